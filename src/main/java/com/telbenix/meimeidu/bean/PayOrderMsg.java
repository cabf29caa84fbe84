/*
 * Response for one order to pay, so Result is a single object rather than a list. Amount, wallet
 * balance and Difference are taken as the server sends them; nothing here computes one from the
 * others.
 */
package com.telbenix.meimeidu.bean;

//待支付订单：金额、钱包余额和还需另付的金额
public class PayOrderMsg extends CommonBean {

    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        /**
         * OrderId : 订单号
         * Amount : 30
         * WalletMoney : 10
         * Difference : 20
         */

        private String OrderId;
        private double Amount;
        private double WalletMoney;
        private double Difference;

        public String getOrderId() {
            return OrderId;
        }

        public double getAmount() {
            return Amount;
        }

        public double getWalletMoney() {
            return WalletMoney;
        }

        public double getDifference() {
            return Difference;
        }
    }
}
