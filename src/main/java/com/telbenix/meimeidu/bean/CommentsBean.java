/*
 * Response listing the comments on an answer. Gson fills Result and each comment's fields by their
 * capitalised names, and there are only getters.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

//回答的评论列表
public class CommentsBean extends CommonBean {

    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * One comment: the commenter's name, avatar address, identity type and authentication status
     * as sent by the server, plus the comment text.
     */
    public static class ResultBean {
        /**
         * CommentId : 1
         * Name : 昵称
         * HeadPortrait : 头像地址
         * IdentityType : 1
         * AuthenticationStatus : 2
         * Content : 评论内容
         */

        private int CommentId;
        private String Name;
        private String HeadPortrait;
        private int IdentityType;
        private int AuthenticationStatus;
        private String Content;

        public int getCommentId() {
            return CommentId;
        }

        public String getName() {
            return Name;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public int getIdentityType() {
            return IdentityType;
        }

        public int getAuthenticationStatus() {
            return AuthenticationStatus;
        }

        public String getContent() {
            return Content;
        }
    }
}
