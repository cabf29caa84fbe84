/*
 * Holds the list of all themes a member has posted, adding a Result list to what CommonBean
 * supplies. Each ResultBean gives a theme's id, title, body, view and reply counts, reward and
 * paid flags, an input date and an interval string. All of these are reached through plain
 * accessors.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

//用户的所有主题
public class ThemesByMember extends CommonBean {


    /**
     * Null when the reply has no Result key; otherwise one element per theme, in the order the
     * reply gives them.
     */
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        /**
         * ThemeId : 1
         * Title : 问题标题
         * Content : 问题内容
         * ViewCount : 323
         * ReplyCount : 3
         * IsReward : false
         */

        private int ThemeId;
        private String Title;
        private String Content;
        private int ViewCount;
        private int ReplyCount;
        private boolean IsReward;
        /**
         * Kept as text with no date parsing here, so whatever format the server sends passes
         * through unchanged.
         */
        private String InputDate;
        /**
         * False by default, so a theme whose JSON lacks IsPaid reads as unpaid.
         */
        private boolean IsPaid;
        /**
         * Also raw text, rather than a number or duration type.
         */
        private String Interval;

        public int getThemeId() {
            return ThemeId;
        }

        public void setThemeId(int ThemeId) {
            this.ThemeId = ThemeId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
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

        public boolean isIsReward() {
            return IsReward;
        }

        public void setIsReward(boolean IsReward) {
            this.IsReward = IsReward;
        }

        public boolean isIsPaid() {
            return IsPaid;
        }

        public void setIsPaid(boolean IsPaid) {
            this.IsPaid = IsPaid;
        }

        public String getInputDate() {
            return InputDate;
        }

        public void setInputDate(String InputDate) {
            this.InputDate = InputDate;
        }

        public String getInterval() {
            return Interval;
        }

        public void setInterval(String Interval) {
            this.Interval = Interval;
        }
    }
}
