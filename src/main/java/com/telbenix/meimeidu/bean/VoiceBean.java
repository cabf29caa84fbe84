/*
 * Mutable holder that pairs the success flag, error message and trace envelope with a ResultBean
 * of two ints; each accessor only stores or returns a value, and unset fields stay false, null or
 * 0.
 */
package com.telbenix.meimeidu.bean;

public class VoiceBean {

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

        private int ReminderSeconds;
        /**
         * chatDetailId is the one field whose name begins in lower case, so its setter needs this.
         * while setReminderSeconds assigns the capitalised field directly.
         */
        private int chatDetailId;


        public int getReminderSeconds() {
            return ReminderSeconds;
        }

        public void setReminderSeconds(int reminderSeconds) {
            ReminderSeconds = reminderSeconds;
        }

        public int getChatDetailId() {
            return chatDetailId;
        }

        public void setChatDetailId(int chatDetailId) {
            this.chatDetailId = chatDetailId;
        }
    }
}
