/*
 * Holds a list of direct-message conversations, one ResultBean each; it extends CommentBean, whose
 * members are inherited and not repeated here, and adds only the Result list with plain accessors.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

/**
 * 私信列表
 */
public class GetDirectMessageListBean extends CommentBean{

    /**
     * Null until setResult is called; the getter returns this same list, so changes made through
     * it affect the bean.
     */
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * One conversation summary: the chat id, the other member's id, nickname, tag, image and value
     * in memberhx, plus the creation time and the last message text as Strings.
     */
    public static class ResultBean {

        /**
         * Kept as an int rather than a boolean, so callers compare it against concrete values
         * instead of testing it as a flag.
         */
        private int AuthenticationStatus;
        private int chatID;
        private int memberId;
        private String memberNickName;
        private int memberTag;
        private String memberImg;
        /**
         * Stored as raw text; no date parsing happens here, so any ordering or formatting is left
         * to the caller.
         */
        private String createTime;
        private String lastContents;
        private String memberhx;

        public int getAuthenticationStatus() {
            return AuthenticationStatus;
        }

        public void setAuthenticationStatus(int AuthenticationStatus) {
            this.AuthenticationStatus = AuthenticationStatus;
        }

        public int getChatID() {
            return chatID;
        }

        public void setChatID(int chatID) {
            this.chatID = chatID;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getMemberNickName() {
            return memberNickName;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public int getMemberTag() {
            return memberTag;
        }

        public void setMemberTag(int memberTag) {
            this.memberTag = memberTag;
        }

        public String getMemberImg() {
            return memberImg;
        }

        public void setMemberImg(String memberImg) {
            this.memberImg = memberImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLastContents() {
            return lastContents;
        }

        public void setLastContents(String lastContents) {
            this.lastContents = lastContents;
        }

        public String getMemberhx() {
            return memberhx;
        }

        public void setMemberhx(String memberhx) {
            this.memberhx = memberhx;
        }
    }
}
