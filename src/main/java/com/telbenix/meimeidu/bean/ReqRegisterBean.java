/*
 * Registration request body built in one step from a phone number, a verification code and a
 * password.
 */
package com.telbenix.meimeidu.bean;

public class ReqRegisterBean {

    /**
     * VerifyCode : yzm111
     * Password : !password
     */

    private String PhoneNumber;
    private String VerifyCode;
    private String Password;

    /**
     * This is the only constructor, so Java supplies no no-arg one. The assignments reach the
     * capitalized fields directly because the lower-case parameters do not shadow them.
     */
    public ReqRegisterBean(String phoneNumber, String verifyCode, String password) {
        PhoneNumber = phoneNumber;
        VerifyCode = verifyCode;
        Password = password;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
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
