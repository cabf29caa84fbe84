/*
 * Holds a ranked list result: a success flag, an error message, a trace string and a List of
 * ResultBean rows. Unlike MemberOfMyConcern, it declares the flag and messages itself instead of
 * inheriting them. Each row pairs an ID with a member's id, portrait, names, identity code,
 * specialty, adoption count and rate, and introduction; getters and setters pass values through
 * without checks.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

public class MemberRankingBean{

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Rows stay in the order of whatever list was set; this class neither sorts nor ranks them.
     */
    private List<ResultBean> Result;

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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        /**
         * ID and MemberId are separate ints; nothing here links or compares them.
         */
        private int ID;
        private int MemberId;
        private String HeadPortrait;
        /**
         * Both Name and NickName are kept, each with its own accessors, and neither falls back to
         * the other when null.
         */
        private String Name;
        private int IdentityType;
        private String GoodAt;
        /**
         * Named AdoptedCount, where MemberOfMyConcern.ResultBean uses Adopted.
         */
        private int AdoptedCount;
        private int AdoptionRate;
        private String NickName;
        private String Introduction;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getNickName() {
            return NickName;
        }

        /**
         * The setters for NickName and Introduction use lower-case parameters and assign the field
         * directly, while the rest use this.
         */
        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String introduction) {
            Introduction = introduction;
        }

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getIdentityType() {
            return IdentityType;
        }

        public void setIdentityType(int IdentityType) {
            this.IdentityType = IdentityType;
        }

        public String getGoodAt() {
            return GoodAt;
        }

        public void setGoodAt(String GoodAt) {
            this.GoodAt = GoodAt;
        }

        public int getAdoptedCount() {
            return AdoptedCount;
        }

        public void setAdoptedCount(int AdoptedCount) {
            this.AdoptedCount = AdoptedCount;
        }

        public int getAdoptionRate() {
            return AdoptionRate;
        }

        public void setAdoptionRate(int AdoptionRate) {
            this.AdoptionRate = AdoptionRate;
        }
    }
}
