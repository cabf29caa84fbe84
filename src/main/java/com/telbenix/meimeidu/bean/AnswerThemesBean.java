/*
 * Holds the outcome of a request together with a list of theme summaries. The success flag, error
 * message and trace sit beside a List of ResultBean items, each with an id, title, content, two
 * counters, a reward flag and two timing strings. All data passes through private fields and
 * matching getters and setters, with no validation.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

public class AnswerThemesBean {

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * Null until setResult is called. The getter and setter pass the same List reference without
     * copying, so an empty list and a missing one are different states.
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
     * One theme summary; the int counters and the IsReward flag default to 0 and false when never
     * set.
     */
    public static class ResultBean {

        private int ThemeId;
        private String Title;
        private String Content;
        private int ViewCount;
        private int ReplyCount;
        private boolean IsReward;
        /**
         * Kept as text; nothing here parses InputDate or Interval.
         */
        private String InputDate;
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

        /**
         * The getter keeps the field's Is prefix, so the method is named isIsReward.
         */
        public boolean isIsReward() {
            return IsReward;
        }

        public void setIsReward(boolean IsReward) {
            this.IsReward = IsReward;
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
