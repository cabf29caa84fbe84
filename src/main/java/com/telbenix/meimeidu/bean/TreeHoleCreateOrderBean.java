/*
 * Holds the reply to an order-creation request: the success flag, the user-facing message, the
 * trace, and the created order id in Result.
 */
package com.telbenix.meimeidu.bean;

public class TreeHoleCreateOrderBean {

    /**
     * IsOperationSuccess : true
     * ErrorMessage : 【提示语：用户可以看到的】【 不一定是错误 】
     * Trace : C#错误排查用的追踪信息
     * Result : 201903141849190542604214
     */

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * A String because the sample id has 24 digits, more than a long's 19-digit range can hold.
     */
    private String Result;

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
