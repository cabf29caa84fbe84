/*
 * Holds the reply to a theme search. The reply has a success flag, a user-facing message, a trace
 * string and a list of matching themes. Each ResultBean describes one theme by its id, the id and
 * type of the object it belongs to, its title and body, its view and reply counts, and whether it
 * carries a reward. Fields map one-to-one onto the JSON keys in the sample and are read and
 * written through plain accessors with no checks.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

/**
 * 搜索有关主题的数据
 */


public class SearchThemesBean {

    /**
     * IsOperationSuccess : true
     * ErrorMessage : 【提示语：用户可以看到的】【 不一定是错误 】
     * Trace : C#错误排查用的追踪信息
     * Result : [{"ThemeId":252577,"ObjectId":200,"ObjectType":4,"Title":"XXXSSS打撒","Content":"西头微微","ViewCount":6,"ReplyCount":0,"IsReward":true}]
     */

    private boolean IsOperationSuccess;
    private String ErrorMessage;
    private String Trace;
    /**
     * One element per matching theme, as in the single-entry sample; null if the reply omits
     * Result.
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
         * ThemeId : 252577
         * ObjectId : 200
         * ObjectType : 4
         * Title : XXXSSS打撒
         * Content : 西头微微
         * ViewCount : 6
         * ReplyCount : 0
         * IsReward : true
         */

        private int ThemeId;
        private int ObjectId;
        /**
         * A numeric type code paired with ObjectId; the sample pairs object 200 with type 4. The
         * codes are not translated here.
         */
        private int ObjectType;
        private String Title;
        private String Content;
        private int ViewCount;
        private int ReplyCount;
        /**
         * False by default, so a theme whose reply lacks this key reads as unrewarded.
         */
        private boolean IsReward;

        public int getThemeId() {
            return ThemeId;
        }

        /**
         * Takes a lower-case parameter, unlike its siblings, but still writes the same ThemeId
         * field.
         */
        public void setThemeId(int themeId) {
            ThemeId = themeId;
        }

        public int getObjectId() {
            return ObjectId;
        }

        public void setObjectId(int ObjectId) {
            this.ObjectId = ObjectId;
        }

        public int getObjectType() {
            return ObjectType;
        }

        public void setObjectType(int ObjectType) {
            this.ObjectType = ObjectType;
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
    }
}
