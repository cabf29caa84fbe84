/*
 * Holds one phone number string, with a setter and no getter.
 */
package com.telbenix.meimeidu.bean;

//注册时获取验证码
public class ReqVerifyCode {

    private String PhoneNumber;

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }
}
