/*
 * Chat history payload that extends CommentBean and adds Result as a list of messages. Each
 * message names its sender and receiver by id, nickname and head image, alongside the content and
 * creation time. The list keeps whatever order it was filled in; nothing here sorts it or checks
 * that sender and receiver differ.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

/**
 * 聊天数据
 */
public class PrivateletterMessgeBean extends CommentBean {


    /**
     * Null until set. The getter returns this same list object rather than a copy, so changes made
     * through it also change this bean.
     */
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * One message. Fields prefixed Target describe the receiver, the unprefixed ones the sender. A
     * caller can tell outgoing from incoming messages by comparing MemberID or TargetMemberID with
     * the current user's id.
     */
    public static class ResultBean {
        /**
         * MemberID : 发送者ID
         * TargetMemberID : 接收者ID
         * MemberNickName : 发送者昵称
         * TargetMemberNickName : 接收者昵称
         * MemberImg : 发送者头像
         * TargetMemberImg : 接收者头像
         * Contents : 消息内容
         * CreateTime : 创建时间
         */

        private int MemberID;
        /**
         * Both ids are ints and read 0 when never set.
         */
        private int TargetMemberID;
        private String MemberNickName;
        private String TargetMemberNickName;
        private String MemberImg;
        private String TargetMemberImg;
        private String Contents;
        /**
         * CreateTime is a String, so any sorting or formatting by time must parse it first.
         */
        private String CreateTime;

        public int getMemberID() {
            return MemberID;
        }

        public void setMemberID(int MemberID) {
            this.MemberID = MemberID;
        }

        public int getTargetMemberID() {
            return TargetMemberID;
        }

        public void setTargetMemberID(int TargetMemberID) {
            this.TargetMemberID = TargetMemberID;
        }

        public String getMemberNickName() {
            return MemberNickName;
        }

        public void setMemberNickName(String MemberNickName) {
            this.MemberNickName = MemberNickName;
        }

        public String getTargetMemberNickName() {
            return TargetMemberNickName;
        }

        public void setTargetMemberNickName(String TargetMemberNickName) {
            this.TargetMemberNickName = TargetMemberNickName;
        }

        public String getMemberImg() {
            return MemberImg;
        }

        public void setMemberImg(String MemberImg) {
            this.MemberImg = MemberImg;
        }

        public String getTargetMemberImg() {
            return TargetMemberImg;
        }

        public void setTargetMemberImg(String TargetMemberImg) {
            this.TargetMemberImg = TargetMemberImg;
        }

        public String getContents() {
            return Contents;
        }

        public void setContents(String Contents) {
            this.Contents = Contents;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
