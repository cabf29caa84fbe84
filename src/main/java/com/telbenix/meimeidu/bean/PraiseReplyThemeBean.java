/*
 * Response wrapper for liking or unliking. Its Result is a plain String rather than a nested
 * object like the other wrappers here, so any extended result arrives only as text.
 */
package com.telbenix.meimeidu.bean;

/**
 * 点赞和取消点赞bean
 */

public class PraiseReplyThemeBean {

    /**
     * IsOperationSuccess : true
     * ErrorMessage : !message
     * Trace : !trace
     * Result : 扩展结果
     */

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    private String Result;

    /**
     * Reads false on a fresh instance, so an unset flag counts as failure. Result stays null in
     * that case.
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

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }
}
