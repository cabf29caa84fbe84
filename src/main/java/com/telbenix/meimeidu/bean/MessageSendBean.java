/*
 * Response wrapper for sending a message. It holds a success flag, an error message and a trace
 * string, plus a nested result with the reply message's id, a reminder count and an expiry time
 * string.
 */
package com.telbenix.meimeidu.bean;

public class MessageSendBean {

    /**
     * IsOperationSuccess : true
     * ErrorMessage : !message
     * Trace : !trace
     * Result : {"ChatId":"（发送的用作回复的那条消息的id）","ReminderCount":3,"ExpriedTime":"到期时间"}
     */

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    private ResultBean Result;

    /**
     * The getter keeps the is-prefix convention for a field already named IsOperationSuccess,
     * hence the doubled isIs. On a fresh instance the flag reads false, so an unset flag looks
     * like a failure.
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
     * Nested result object. chatId and reminderCount are ints, so they read 0 when never set,
     * while expriedTime stays null. A caller cannot tell a missing count from a real count of 0.
     */
    public static class ResultBean {
        /**
         * ChatId : （发送的用作回复的那条消息的id）
         * ReminderCount : 3
         * ExpriedTime : 到期时间
         */

        private int chatId;
        private int reminderCount;
        private String expriedTime;

        public int getChatId() {
            return chatId;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }

        public int getReminderCount() {
            return reminderCount;
        }

        public void setReminderCount(int reminderCount) {
            this.reminderCount = reminderCount;
        }

        public String getExpriedTime() {
            return expriedTime;
        }

        public void setExpriedTime(String expriedTime) {
            this.expriedTime = expriedTime;
        }
    }
}
