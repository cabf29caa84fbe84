/*
 * Request body naming one member, by String id, to set as a frequent contact.
 */
package com.telbenix.meimeidu.bean;

/**
 * 置为常用联系人的bean
 */

public class ReqSetCommonMemberBean {

    /**
     * MemberID : 用户ID
     */

    private String MemberID;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }
}
