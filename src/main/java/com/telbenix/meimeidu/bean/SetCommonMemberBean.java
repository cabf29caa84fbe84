/*
 * Holds the reply to a member update call. It has the success flag, message and trace fields plus
 * a single Result object rather than a list. That object carries only a message string meant for
 * display, such as the sample's reminder text.
 */
package com.telbenix.meimeidu.bean;

public class SetCommonMemberBean {

    /**
     * IsOperationSuccess : true
     * ErrorMessage : 【提示语：用户可以看到的】【 不一定是错误 】
     * Trace : C#错误排查用的追踪信息
     * Result : {"MessageToShow":"你好，医院[1]未回复信息"}
     */

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * A single object, so a reply without Result leaves this null and its MessageToShow cannot be
     * reached until that is checked.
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
         * MessageToShow : 你好，医院[1]未回复信息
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
