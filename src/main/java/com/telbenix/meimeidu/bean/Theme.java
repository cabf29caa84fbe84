/*
 * Holds the reply returned after posting a theme, adding a Result object to what CommonBean
 * supplies. The result gives the new theme's id, an order id string and whether the theme is
 * rewarded.
 */
package com.telbenix.meimeidu.bean;

//发表主题后返回的数据
public class Theme extends CommonBean {


    /**
     * Result : {"ThemeId":292760,"OrderId":"201903150956127117940865099764%7C1231608","IsReward":true}
     * IsOperationSuccess : true
     * ErrorMessage : null
     * Trace : null
     */

    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        /**
         * ThemeId : 292760
         * OrderId : 201903150956127117940865099764%7C1231608
         * IsReward : true
         */

        private int ThemeId;
        /**
         * Kept as a String because the sample value mixes a long run of digits with a
         * percent-encoded sequence. It is stored as received and is not decoded here.
         */
        private String OrderId;
        private boolean IsReward;

        public int getThemeId() {
            return ThemeId;
        }

        public void setThemeId(int themeId) {
            ThemeId = themeId;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public boolean isIsReward() {
            return IsReward;
        }

        public void setIsReward(boolean IsReward) {
            this.IsReward = IsReward;
        }
    }
}
