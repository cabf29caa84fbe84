/*
 * Password reset request body with account, verification code and new password as Strings. Only
 * the default constructor exists, so each field is null until its setter runs.
 */
package com.telbenix.meimeidu.bean;

public class ReqResetPassword {
    /**
     * Account : !account
     * VerifyCode : !verifyCode
     * Password : !password
     */

    private String Account;
    private String VerifyCode;
    private String Password;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String VerifyCode) {
        this.VerifyCode = VerifyCode;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }
}
