/*
 * Pairs the same success flag, error message and trace as its sibling beans with one nested Result
 * object, all kept in private fields behind getters and setters.
 */
package com.telbenix.meimeidu.bean;

public class AnswerBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    private ResultBean Result;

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

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * Declares no fields or methods, so a ResultBean instance carries no data; the only thing that
     * can be observed is whether Result is null or set.
     */
    public static class ResultBean {
    }
}
