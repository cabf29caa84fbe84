/*
 * Holds one chat transcript: it extends CommentBean, whose members are inherited and not repeated
 * here, and adds a single ResultBean. That ResultBean carries a chat id, a reminderCount, an
 * expiry time as text and a list of ChatRecordListBean messages. Every level is reached through
 * plain getters, so getResult() and then getChatRecordList() can each return null.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

public class GetTextChatRecordsBean extends CommentBean{

    /**
     * Null until setResult is called, so reading the transcript needs a null check at this level
     * first.
     */
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        private int chatId;
        private int reminderCount;
        /**
         * Kept as raw text; nothing here parses it or compares it with the current time.
         */
        private String expiredTime;
        /**
         * Null until set; the getter returns this list itself, so changes made through it change
         * the transcript.
         */
        private List<ChatRecordListBean> chatRecordList;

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

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public List<ChatRecordListBean> getChatRecordList() {
            return chatRecordList;
        }

        public void setChatRecordList(List<ChatRecordListBean> chatRecordList) {
            this.chatRecordList = chatRecordList;
        }

        /**
         * One message, holding the id, image and nickname of both the sender and the target
         * member, plus the creation time and text.
         */
        public static class ChatRecordListBean {

            private int memberId;
            private String memberImg;
            private int targetMemberId;
            private String targetMemberImg;
            private String createTime;
            private String memberNickName;
            private String targetMemberNickName;
            /**
             * Unlike the other fields this one starts with a capital letter; its accessors are
             * still getContents and setContents.
             */
            private String Contents;


            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            public String getMemberImg() {
                return memberImg;
            }

            public void setMemberImg(String memberImg) {
                this.memberImg = memberImg;
            }

            public int getTargetMemberId() {
                return targetMemberId;
            }

            public void setTargetMemberId(int targetMemberId) {
                this.targetMemberId = targetMemberId;
            }

            public String getTargetMemberImg() {
                return targetMemberImg;
            }

            public void setTargetMemberImg(String targetMemberImg) {
                this.targetMemberImg = targetMemberImg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getMemberNickName() {
                return memberNickName;
            }

            public void setMemberNickName(String memberNickName) {
                this.memberNickName = memberNickName;
            }

            public String getTargetMemberNickName() {
                return targetMemberNickName;
            }

            public void setTargetMemberNickName(String targetMemberNickName) {
                this.targetMemberNickName = targetMemberNickName;
            }

            public String getContents() {
                return Contents;
            }

            public void setContents(String Contents) {
                this.Contents = Contents;
            }
        }
    }
}
