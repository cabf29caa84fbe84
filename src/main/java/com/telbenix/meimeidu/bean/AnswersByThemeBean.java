/*
 * Holds an operation outcome and a list of answers under one theme. Besides the success flag,
 * error message and trace, Result is a List of ResultBean items. Each item joins an answer's id,
 * content and counters with its author's member id, name, identity type and head portrait. Every
 * value is stored in a private field and exposed unchanged through a getter and setter pair.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

public class AnswersByThemeBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Null until set; getResult returns the stored list itself, so callers share it with this bean
     * rather than getting a copy.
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

    /**
     * A flatter record than the Result of AnswerDetailBean, with no follow-ups, viewer flags or
     * theme fields, only answer and author data.
     */
    public static class ResultBean {

        /**
         * AnswerId and MemberId are plain ints, so an unset id reads as 0.
         */
        private int AnswerId;
        private String Content;
        private int ViewCount;
        private int ReplyCount;
        private int PraiseCount;
        /**
         * Defaults to false; its getter is isIsAdopt, keeping the field's Is prefix.
         */
        private boolean IsAdopt;
        private int MemberId;
        private String Name;
        private int IdentityType;
        /**
         * Stored as given; nothing here checks the string's form.
         */
        private String HeadPortrait;

        public int getAnswerId() {
            return AnswerId;
        }

        public void setAnswerId(int AnswerId) {
            this.AnswerId = AnswerId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getViewCount() {
            return ViewCount;
        }

        public void setViewCount(int ViewCount) {
            this.ViewCount = ViewCount;
        }

        public int getReplyCount() {
            return ReplyCount;
        }

        public void setReplyCount(int ReplyCount) {
            this.ReplyCount = ReplyCount;
        }

        public int getPraiseCount() {
            return PraiseCount;
        }

        public void setPraiseCount(int PraiseCount) {
            this.PraiseCount = PraiseCount;
        }

        public boolean isIsAdopt() {
            return IsAdopt;
        }

        public void setIsAdopt(boolean IsAdopt) {
            this.IsAdopt = IsAdopt;
        }

        public int getMemberId() {
            return MemberId;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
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

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
        }
    }
}
