/*
 * Holds a member id, mobile number and verification code as strings. There are setters only, so
 * nothing here reads the values back.
 */
package com.telbenix.meimeidu.bean;

//绑定手机号
public class ReqBindMobileNoBean {

    private String MemberId;
    private String MobileNo;
    private String VerifyCode;

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public void setVerifyCode(String VerifyCode) {
        this.VerifyCode = VerifyCode;
    }
}
