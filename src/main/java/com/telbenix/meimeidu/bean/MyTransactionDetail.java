package com.telbenix.meimeidu.bean;

import java.util.List;

//钱包明细
public class MyTransactionDetail extends CommonBean {

    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        /**
         * Type : 1悬赏 2删帖 3树洞文字 4树洞语音 5退款 6提现 7平台服务费 8追问
         * FlowDirection : 1收入 2支出
         * Money : 30
         * Time : 时间
         */

        private int Type;
        private int FlowDirection;
        private double Money;
        private String Time;

        public int getType() {
            return Type;
        }

        public int getFlowDirection() {
            return FlowDirection;
        }

        public double getMoney() {
            return Money;
        }

        public String getTime() {
            return Time;
        }
    }
}
