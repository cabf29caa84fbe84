/*
 * Response wrapper for setting messages read or unread: a success flag, an error message, a trace,
 * and an empty result object.
 */
package com.telbenix.meimeidu.bean;

/**
 * 和服务器交互消息是否读未读
 */

public class SeTMessagesReadBean {


    /**
     * IsOperationSuccess : true
     * ErrorMessage : string
     * Trace : string
     * Result : {}
     */

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    private ResultBean Result;

    /**
     * Reads false until set. Because the result carries nothing, this flag and ErrorMessage are
     * the only signal of the outcome.
     */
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
     * Empty to match the response's Result, which is an empty object. Getting a non-null
     * ResultBean back tells the caller nothing more than the flag does.
     */
    public static class ResultBean {

    }
}
