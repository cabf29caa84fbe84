/*
 * Holds one draft: its anwserID, its text and a creation time, on a BaseModle base whose member id
 * appears in toString.
 */
package com.telbenix.meimeidu.modle.modlebean;

/**
 * 草稿箱
 */

public class SurnameDraft extends BaseModle {
    private int anwserID;   //唯一标识符
    private String surnameContent; //草稿内容
    /**
     * Kept as the string passed in; nothing here parses or checks its format.
     */
    private String createTime; //创建时间

    public SurnameDraft(int anwserID, String surnameContent, String createTime) {
        this.anwserID = anwserID;
        this.surnameContent = surnameContent;
        this.createTime = createTime;
    }


    public int getAnwserID() {
        return anwserID;
    }

    public void setAnwserID(int anwserID) {
        this.anwserID = anwserID;
    }

    public String getSurnameContent() {
        return surnameContent;
    }

    public void setSurnameContent(String surnameContent) {
        this.surnameContent = surnameContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // memberId is not a field of this class; it comes from BaseModle through getMemberId().
        return "SurnameDraft{" +
                "memberId=" + getMemberId() +
                ", anwserID=" + anwserID +
                ", surnameContent='" + surnameContent + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
