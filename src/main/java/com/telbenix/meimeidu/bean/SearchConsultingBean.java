/*
 * Holds the reply to a search for consultants by tag. The reply has a success flag, a user-facing
 * message, a trace string and a list of matching entries. Each ResultBean entry carries a person's
 * ID, nickname, tag, portrait path, adoption and reply counts and adoption rate. It also holds a
 * nested list of the domain classes that person covers, each with an id and a name. Field names
 * copy the keys in the sample JSON exactly, so renaming a field stops name-based mapping of that
 * key. Every member is a plain getter or setter; nothing is validated or derived.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

/**
 * 搜索有关标签的数据
 */


public class SearchConsultingBean {

    /**
     * IsOperationSuccess : true
     * ErrorMessage : 【提示语：用户可以看到的】【 不一定是错误 】
     * Trace : C#错误排查用的追踪信息
     */


    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Left null, not empty, when the reply has no Result key, so iterating it needs a null check
     * first.
     */
    private List<ResultBean> Result;

    /**
     * A boolean field defaults to false, so a reply that omits IsOperationSuccess reads as a
     * failure. ErrorMessage may still hold a prompt when this is true, as the sample notes that it
     * is not always an error.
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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        /**
         * ID : 168218
         * Tag : 1
         * Img : /Static/Images/DefaultPortrait/1.png
         * AdoptionNum : 0
         * ReplyNum : 0
         * AdoptionRate : 1
         * DomainSuperClasses : [{"ID":7,"Names":"韩式半永久"},{"ID":6,"Names":"眼部项目"},{"ID":114,"Names":"纹绣半永久"},{"ID":102,"Names":"医生整形2"},{"ID":404,"Names":"下颌项目"},{"ID":405,"Names":"身体项目"}]
         */

        private int ID;
        private String NickName;
        private int Tag;
        private String Img;
        private int AdoptionNum;
        private int ReplyNum;
        /**
         * A double, so a whole-number rate such as the sample's 1 is read as 1.0 and fractional
         * rates keep their precision.
         */
        private double AdoptionRate;
        /**
         * Each element pairs a numeric ID with a display name. The sample gives six classes for
         * one person, so this list can run long, and it keeps the order in which the reply lists
         * them.
         */
        private List<DomainSuperClassesBean> DomainSuperClasses;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getTag() {
            return Tag;
        }

        public void setTag(int Tag) {
            this.Tag = Tag;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public int getAdoptionNum() {
            return AdoptionNum;
        }

        public void setAdoptionNum(int AdoptionNum) {
            this.AdoptionNum = AdoptionNum;
        }

        public int getReplyNum() {
            return ReplyNum;
        }

        public void setReplyNum(int ReplyNum) {
            this.ReplyNum = ReplyNum;
        }

        public double getAdoptionRate() {
            return AdoptionRate;
        }

        public void setAdoptionRate(double AdoptionRate) {
            this.AdoptionRate = AdoptionRate;
        }

        public List<DomainSuperClassesBean> getDomainSuperClasses() {
            return DomainSuperClasses;
        }

        public void setDomainSuperClasses(List<DomainSuperClassesBean> DomainSuperClasses) {
            this.DomainSuperClasses = DomainSuperClasses;
        }

        public static class DomainSuperClassesBean {
            /**
             * ID : 7
             * Names : 韩式半永久
             */

            private int ID;
            private String Names;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getNames() {
                return Names;
            }

            public void setNames(String Names) {
                this.Names = Names;
            }
        }
    }
}
