/*
 * Holds only the outcome of an operation: a success flag plus error message and trace strings,
 * with no result payload. Each value is read and written through a plain getter and setter.
 */
package com.telbenix.meimeidu.bean;

public class AdoptAnswerBean {

    /**
     * Defaults to false, so a flag that was never set reads as failure.
     */
    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;

    public boolean isIsOperationSuccess() {
        return IsOperationSuccess;
    }

    public void setIsOperationSuccess(boolean IsOperationSuccess) {
        this.IsOperationSuccess = IsOperationSuccess;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public String getTrace() {
        return Trace;
    }

    public void setTrace(String Trace) {
        this.Trace = Trace;
    }
}
