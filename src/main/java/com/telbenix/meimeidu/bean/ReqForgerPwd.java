/*
 * Request body for a forgotten-password call, carrying only the account string.
 */
package com.telbenix.meimeidu.bean;

public class ReqForgerPwd {
    /**
     * Account : !account
     */

    private String Account;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }
}
