/*
 * Holds the reply to a search for members. The reply has a success flag, a user-facing message, a
 * trace string and a list of member entries. Each ResultBean gives a member's id, portrait path,
 * name, identity type, expertise, adopted count and adoption rate. All of these are set and read
 * through plain accessors with no checks. Keys match the sample JSON spelling exactly.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

/**
 * 搜索有关人员的数据
 */


public class SearchMembersBean {

    /**
     * IsOperationSuccess : true
     * ErrorMessage : 【提示语：用户可以看到的】【 不一定是错误 】
     * Trace : C#错误排查用的追踪信息
     */

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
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
         * MemberId : 168218
         * HeadPortrait : /Static/Images/DefaultPortrait/1.png
         * IdentityType : 1
         * GoodAt : 韩式半永久,眼部项目,纹绣半永久,医生整形2,下颌项目,身体项目
         * AdoptedCount : 0
         * AdoptionRate : 1
         */

        private int MemberId;
        /**
         * The sample value is a root-relative path, not a full URL.
         */
        private String HeadPortrait;
        private String Name;
        /**
         * An int code whose meanings come from the server; nothing here maps it to a name.
         */
        private int IdentityType;
        /**
         * Expertise arrives as one comma-separated string rather than a list; the sample has six
         * names. Splitting it into separate names is left to the caller.
         */
        private String GoodAt;
        private int AdoptedCount;
        /**
         * A double, so the sample's whole 1 becomes 1.0 and fractional rates keep their precision.
         */
        private double AdoptionRate;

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

        public double getAdoptionRate() {
            return AdoptionRate;
        }

        public void setAdoptionRate(double AdoptionRate) {
            this.AdoptionRate = AdoptionRate;
        }
    }
}
