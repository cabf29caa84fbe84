/*
 * Owner ID shared by every local record; an unset memberId is 0.
 */
package com.telbenix.meimeidu.modle.modlebean;

/**
 * 本地数据库实体的基类：每条数据都属于一个用户
 */

public class BaseModle {
    private int memberId; //用户ID

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
