/*
 * Pairs the usual success flag, error message and trace with a Result object. That object carries
 * a message string and two boolean flags, IsRequirePayment and IsDeductMoneyFiftyPercent. All
 * values are stored and read back unchanged.
 */
package com.telbenix.meimeidu.bean;

public class DeleteThemeBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Null until set; the same ResultBean object is returned, so edits made to it show through
     * this bean.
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

        private String Message;
        /**
         * Both flags default to false, so a Result whose flags were never set reports false for
         * each of them.
         */
        private boolean IsRequirePayment;
        private boolean IsDeductMoneyFiftyPercent;

        public boolean isIsRequirePayment() {
            return IsRequirePayment;
        }

        public void setIsRequirePayment(boolean IsRequirePayment) {
            this.IsRequirePayment = IsRequirePayment;
        }

        public boolean isIsDeductMoneyFiftyPercent() {
            return IsDeductMoneyFiftyPercent;
        }

        public void setIsDeductMoneyFiftyPercent(boolean IsDeductMoneyFiftyPercent) {
            this.IsDeductMoneyFiftyPercent = IsDeductMoneyFiftyPercent;
        }

        /**
         * Null until setMessage is called.
         */
        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }
    }
}
