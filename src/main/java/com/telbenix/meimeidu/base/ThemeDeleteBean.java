/*
 * Plain holder for a server reply: a success flag, an error message and a nested Trace object that
 * carries a payment-required flag and a message.
 */
package com.telbenix.meimeidu.base;

public class ThemeDeleteBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private TraceBean Trace;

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

    public TraceBean getTrace() {
        return Trace;
    }

    public void setTrace(TraceBean Trace) {
        this.Trace = Trace;
    }

    /**
     * Static, so it can be created on its own without a ThemeDeleteBean instance.
     */
    public static class TraceBean {

        private boolean IsRequirePayment;
        private String Message;

        public boolean isIsRequirePayment() {
            return IsRequirePayment;
        }

        public void setIsRequirePayment(boolean IsRequirePayment) {
            this.IsRequirePayment = IsRequirePayment;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }
    }
}
