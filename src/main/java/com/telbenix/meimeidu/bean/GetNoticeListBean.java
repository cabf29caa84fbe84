/*
 * Holds a list of notices, one ResultBean each; it extends CommentBean, whose members are
 * inherited and not repeated here, and adds only the Result list with plain accessors.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

/**
 * 通知列表
 */
public class GetNoticeListBean extends CommentBean{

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
     * One notice: ids for the notice, the member, the target member and a related object, both
     * member names, time, title and contents as text, and int values for type, AdopMoney, read
     * state and tag.
     */
    public static class ResultBean {

        private int ID;
        private int MemberID;
        private int TargetMemberID;
        private String TargetMemberName;
        private String MemberName;
        private String CreateTime;
        private String Contents;
        private String Titles;
        private int MessageType;
        private int ObjectID;
        private int AdopMoney;
        /**
         * Read state is an int rather than a boolean, so code checking it compares against
         * concrete values; it starts at 0.
         */
        private int IsRead;
        private int MemberTag;

        /**
         * The only field whose name starts in lower case; its boolean accessors are isCheck and
         * setCheck, and it starts false until set.
         */
        private boolean isCheck;
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * The setter's parameter is isRead, but it still writes the IsRead field because the two
         * names differ in case.
         */
        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int isRead) {
            IsRead = isRead;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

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

        public String getTargetMemberName() {
            return TargetMemberName;
        }

        public void setTargetMemberName(String TargetMemberName) {
            this.TargetMemberName = TargetMemberName;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getContents() {
            return Contents;
        }

        public void setContents(String Contents) {
            this.Contents = Contents;
        }

        public String getTitles() {
            return Titles;
        }

        public void setTitles(String Titles) {
            this.Titles = Titles;
        }

        public int getMessageType() {
            return MessageType;
        }

        public void setMessageType(int MessageType) {
            this.MessageType = MessageType;
        }

        public int getObjectID() {
            return ObjectID;
        }

        public void setObjectID(int ObjectID) {
            this.ObjectID = ObjectID;
        }

        public int getAdopMoney() {
            return AdopMoney;
        }

        public void setAdopMoney(int AdopMoney) {
            this.AdopMoney = AdopMoney;
        }

        public int getMemberTag() {
            return MemberTag;
        }

        public void setMemberTag(int MemberTag) {
            this.MemberTag = MemberTag;
        }
    }
}
