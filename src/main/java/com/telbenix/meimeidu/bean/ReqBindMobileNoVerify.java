/*
 * Request body holding one mobile number, kept as a String so leading zeros survive.
 */
package com.telbenix.meimeidu.bean;

public class ReqBindMobileNoVerify {

    private String MobileNo;

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }
}
