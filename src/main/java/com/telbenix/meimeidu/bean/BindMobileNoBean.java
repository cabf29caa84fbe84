/*
 * Pairs the usual success flag, error message and trace with a Result object that holds a member
 * id and a user name string, all through plain getters and setters.
 */
package com.telbenix.meimeidu.bean;

public class BindMobileNoBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Null until set; getResult hands back the same object that was stored.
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
         * An int, so a Result built without setting it reports member id 0.
         */
        private int MemberId;
        /**
         * Null until setHxUserName is called.
         */
        private String HxUserName;

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String HxUserName) {
            this.HxUserName = HxUserName;
        }
    }
}
