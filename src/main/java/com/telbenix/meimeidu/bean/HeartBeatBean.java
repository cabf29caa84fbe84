/*
 * Holds one response whose ResultBean carries a single boolean, isCanContinue, next to the success
 * flag, error message and trace.
 */
package com.telbenix.meimeidu.bean;

public class HeartBeatBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Null until setResult is called, so reading the flag needs a null check first.
     */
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
         * Defaults to false, so a ResultBean that was never filled reports that it cannot
         * continue.
         */
        private boolean isCanContinue;

        /**
         * The getter repeats the "Is" prefix of the field, giving isIsCanContinue.
         */
        public boolean isIsCanContinue() {
            return isCanContinue;
        }

        public void setIsCanContinue(boolean isCanContinue) {
            this.isCanContinue = isCanContinue;
        }
    }
}
