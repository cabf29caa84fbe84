/*
 * Records only whether an operation succeeded plus its error message and trace, with no result
 * object; the fields are private and reached through getters and setters.
 */
package com.telbenix.meimeidu.bean;

public class CommentBean {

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
