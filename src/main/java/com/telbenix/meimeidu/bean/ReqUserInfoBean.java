/*
 * Request body for another user's profile. It pairs the current member id with the target member
 * id, both as Strings that stay null until set.
 */
package com.telbenix.meimeidu.bean;

/**
 * 他人信息数据
 */

public class ReqUserInfoBean {

    /**
     * MemberId : 当前用户ID
     * TargetMemberId : 对方用户ID
     */

    private String MemberId;
    private String TargetMemberId;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getTargetMemberId() {
        return TargetMemberId;
    }

    public void setTargetMemberId(String targetMemberId) {
        TargetMemberId = targetMemberId;
    }
}
