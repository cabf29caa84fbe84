/*
 * An abstract base that stores the success flag, error message and trace for subclasses such as
 * AnswerDetailBean and ConcernMyOfMember, which add only their own Result field.
 */
package com.telbenix.meimeidu.bean;

public abstract class CommonBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;

    /**
     * Named isOperationSuccess, without the doubled Is that the standalone beans use.
     */
    public boolean isOperationSuccess() {
        return IsOperationSuccess;
    }

    public void setOperationSuccess(boolean operationSuccess) {
        IsOperationSuccess = operationSuccess;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getTrace() {
        return Trace;
    }

    public void setTrace(String trace) {
        Trace = trace;
    }
}
