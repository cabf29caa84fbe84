/*
 * The member's orders as parsed by Gson. Each order has a string id, a numeric type code, its
 * creation time as a string and a decimal amount, all read-only.
 */
package com.telbenix.meimeidu.bean;

import java.util.List;

//我的订单
public class MyOrderBean extends CommonBean {

    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        /**
         * OrderId : 订单号
         * OrderType : 1悬赏提问 2删除问题 3树洞文字 4树洞语音 8追问
         * CreateTime : 下单时间
         * Amount : 30
         */

        private String OrderId;
        private int OrderType;
        private String CreateTime;
        private double Amount;

        public String getOrderId() {
            return OrderId;
        }

        public int getOrderType() {
            return OrderType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public double getAmount() {
            return Amount;
        }
    }
}
