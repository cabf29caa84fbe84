/*
 * Holds an unsent reply in a follow-up thread, tied to an answer ID and a reply ID, with its text
 * and creation time. Only the inherited memberId can change after construction, and it stays 0
 * until set.
 */
package com.telbenix.meimeidu.modle.modlebean;

/**
 * 追问回复草稿
 */

public class SurnameReplyDraft extends BaseModle {
    private int anwserID;   //回答ID
    private int replyID;    //回复ID
    private String replyContent; //回复内容
    private String createTime; //创建时间

    public SurnameReplyDraft(int anwserID, int replyID, String replyContent, String createTime) {
        this.anwserID = anwserID;
        this.replyID = replyID;
        this.replyContent = replyContent;
        this.createTime = createTime;
    }

    public int getAnwserID() {
        return anwserID;
    }

    public int getReplyID() {
        return replyID;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}
