/*
 * Holds a single nested ResultBean of three double amounts and one boolean, adding only that
 * Result to what CommonBean provides; the accessors store and return values unchanged.
 */
package com.telbenix.meimeidu.bean;

public class Wallet extends CommonBean {

    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        /**
         * All three amounts are doubles that default to 0.0, and nothing links them: TotalMoney is
         * not computed from Money and WithdrawalMoney, and CanWithdrawal is set on its own rather
         * than derived from any balance.
         */
        private double TotalMoney;
        private double Money;
        private double WithdrawalMoney;
        private boolean CanWithdrawal;

        public double getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(double TotalMoney) {
            this.TotalMoney = TotalMoney;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public double getWithdrawalMoney() {
            return WithdrawalMoney;
        }

        public void setWithdrawalMoney(double WithdrawalMoney) {
            this.WithdrawalMoney = WithdrawalMoney;
        }

        public boolean isCanWithdrawal() {
            return CanWithdrawal;
        }

        public void setCanWithdrawal(boolean CanWithdrawal) {
            this.CanWithdrawal = CanWithdrawal;
        }
    }
}
