/*
 * Response wrapper for a follow-up post (追加). It holds a success flag, error message and trace,
 * plus a result with the created order's id and whether payment is still needed.
 */
package com.telbenix.meimeidu.bean;

/**
 * 追加
 */

public class PostFollowUpBean {

    /**
     * IsOperationSuccess : true
     * ErrorMessage : !message
     * Trace : !trace
     * Result : {"OrderId":"订单ID","NeedToPay":true}
     */

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    private ResultBean Result;

    /**
     * Reads false until set, so a wrapper that was never filled in counts as failed.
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
     * OrderId is a String, so callers compare or pass it as text. NeedToPay reads false until set,
     * so an absent value looks the same as no payment being due.
     */
    public static class ResultBean {
        /**
         * OrderId : 订单ID
         * NeedToPay : true
         */

        private String OrderId;
        private boolean NeedToPay;

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public boolean isNeedToPay() {
            return NeedToPay;
        }

        public void setNeedToPay(boolean NeedToPay) {
            this.NeedToPay = NeedToPay;
        }
    }
}
