/*
 * Mutable holder for a success flag, an error message, a trace string and a nested ResultBean
 * whose only content is one String; all are stored and returned unchanged, with defaults of false
 * and null.
 */
package com.telbenix.meimeidu.bean;

public class WiseRealNameAuthenticationBean {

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

    public static class ResultBean {

        /**
         * MessageToShow is null until set, and Result is null until setResult runs, so a reader
         * must check both before using the text.
         */
        private String MessageToShow;

        public String getMessageToShow() {
            return MessageToShow;
        }

        public void setMessageToShow(String MessageToShow) {
            this.MessageToShow = MessageToShow;
        }
    }
}
