/*
 * Registration response holding a success flag, error message and trace, plus a result with the
 * new member's numeric id and a messaging-service user name.
 */
package com.telbenix.meimeidu.bean;

/**
 * 注册
 */

public class RegisterBean {

    /**
     * IsOperationSuccess : true
     * ErrorMessage : !message
     * Trace : !trace
     * Result : {"HxUserName":"环信用户名","MemberId":3504}
     */

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    private ResultBean Result;

    /**
     * Reads false on a fresh instance, so an unset response counts as failed.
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
     * MemberId is an int and reads 0 until set; HxUserName stays null likewise. A 0 id therefore
     * means nothing was filled in.
     */
    public static class ResultBean {
        /**
         * HxUserName : 环信用户名
         * MemberId : 3504
         */

        private int MemberId;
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
