/*
 * Pairs the usual success flag, error message and trace with a Result object. That object holds an
 * expiry time string, a continue flag and a remaining-time count, each exposed through a getter
 * and setter.
 */
package com.telbenix.meimeidu.bean;

public class EndVoiceBean {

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
         * Stored as text under the name ExpriedTime as it stands; nothing here parses it.
         */
        private String ExpriedTime;
        /**
         * The field name itself starts with is, so the accessors become isIsCanContinue and
         * setIsCanContinue; it defaults to false.
         */
        private boolean isCanContinue;
        /**
         * A plain int that defaults to 0; nothing here enforces a unit or range.
         */
        private int RemainingTime;

        public String getExpriedTime() {
            return ExpriedTime;
        }

        public void setExpriedTime(String expriedTime) {
            ExpriedTime = expriedTime;
        }

        public boolean isIsCanContinue() {
            return isCanContinue;
        }

        public void setIsCanContinue(boolean isCanContinue) {
            this.isCanContinue = isCanContinue;
        }

        public int getRemainingTime() {
            return RemainingTime;
        }

        public void setRemainingTime(int RemainingTime) {
            this.RemainingTime = RemainingTime;
        }
    }
}
