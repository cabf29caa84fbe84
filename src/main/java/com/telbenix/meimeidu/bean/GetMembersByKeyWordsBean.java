/*
 * Search response whose items reuse every field of SearchConsultingBean.ResultBean. Gson fills the
 * inherited fields as well as the three added here.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

/**
 * 按关键字搜索用户。每项是 SearchConsultingBean 的搜索结果加上环信用户名、认证状态和是否已关注
 */
public class GetMembersByKeyWordsBean extends CommonBean {

    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean extends SearchConsultingBean.ResultBean {
        /**
         * HxUserName : 环信用户名
         * AuthenticationStatus : 2
         * IsFollow : false
         */

        private String HxUserName;
        private int AuthenticationStatus;
        private boolean IsFollow;

        public String getHxUserName() {
            return HxUserName;
        }

        public int getAuthenticationStatus() {
            return AuthenticationStatus;
        }

        public boolean isIsFollow() {
            return IsFollow;
        }

        /**
         * The only setter, so the follow state can be changed on the parsed object without parsing
         * again.
         */
        public void setIsFollow(boolean IsFollow) {
            this.IsFollow = IsFollow;
        }
    }
}
