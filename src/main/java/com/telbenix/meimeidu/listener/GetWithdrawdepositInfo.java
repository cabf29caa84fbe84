/*
 * Receives payout account details, either a uid with name and account or bank card fields.
 */
package com.telbenix.meimeidu.listener;

public interface GetWithdrawdepositInfo {

    void getAliPayInfo(int uid,String name,String account);

    void getBankInfo(int bid,String bankName,String cardNumber,String cardholder);
}
