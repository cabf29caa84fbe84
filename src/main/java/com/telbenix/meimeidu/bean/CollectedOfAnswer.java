/*
 * Server response holding a list of answers, parsed by Gson into the capitalised fields. There are
 * only getters, so the objects are read-only after parsing. Result is null when its key is absent
 * from the JSON.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

//用户的回答 / 收藏的回答
public class CollectedOfAnswer extends CommonBean {

    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * One answer, with the id and title of the question it belongs to, whether it was adopted, and
     * its view, praise and reply counts.
     */
    public static class ResultBean {
        /**
         * AnswerId : 1
         * ThemeId : 1
         * Title : 问题标题
         * Content : 回答内容
         * IsAdopt : false
         * ViewCount : 323
         * PraiseCount : 3
         * ReplyCount : 3
         */

        private int AnswerId;
        private int ThemeId;
        private String Title;
        private String Content;
        private boolean IsAdopt;
        private int ViewCount;
        private int PraiseCount;
        private int ReplyCount;

        public int getAnswerId() {
            return AnswerId;
        }

        public int getThemeId() {
            return ThemeId;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public boolean isIsAdopt() {
            return IsAdopt;
        }

        public int getViewCount() {
            return ViewCount;
        }

        public int getPraiseCount() {
            return PraiseCount;
        }

        public int getReplyCount() {
            return ReplyCount;
        }
    }
}
