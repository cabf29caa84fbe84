/*
 * Holds one response whose ResultBean carries a welcome message and update information: a
 * NeedToUpdate flag, an int NewVersionNo and the text in NewVersionURL.
 */
package com.telbenix.meimeidu.bean;

public class GetVersionInfoBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Null until setResult is called, so callers must check it before reading any update field.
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
        private String WelcomeMessage;
        /**
         * Defaults to false and is stored apart from NewVersionNo; this bean does not compare the
         * version number against anything, so deciding to update rests on whoever reads these
         * fields.
         */
        private boolean NeedToUpdate;
        /**
         * An int that starts at 0, so an unset value reads as version 0.
         */
        private int NewVersionNo;
        private String NewVersionURL;

        public String getWelcomeMessage() {
            return WelcomeMessage;
        }

        public void setWelcomeMessage(String welcomeMessage) {
            WelcomeMessage = welcomeMessage;
        }

        public boolean isNeedToUpdate() {
            return NeedToUpdate;
        }

        public void setNeedToUpdate(boolean NeedToUpdate) {
            this.NeedToUpdate = NeedToUpdate;
        }

        public int getNewVersionNo() {
            return NewVersionNo;
        }

        public void setNewVersionNo(int NewVersionNo) {
            this.NewVersionNo = NewVersionNo;
        }

        public String getNewVersionURL() {
            return NewVersionURL;
        }

        public void setNewVersionURL(String NewVersionURL) {
            this.NewVersionURL = NewVersionURL;
        }
    }
}
