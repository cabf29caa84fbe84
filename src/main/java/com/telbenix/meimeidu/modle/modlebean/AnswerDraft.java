/*
 * Holds an unsent answer to one question, with its text and creation time. The constructor fixes
 * these fields, and only the inherited memberId can change afterwards.
 */
package com.telbenix.meimeidu.modle.modlebean;

/**
 * 回答草稿
 */

public class AnswerDraft extends BaseModle {
    private int questionID;   //问题ID
    private String answerContent; //回答内容
    private String createTime; //创建时间

    public AnswerDraft(int questionID, String answerContent, String createTime) {
        this.questionID = questionID;
        this.answerContent = answerContent;
        this.createTime = createTime;
    }

    public int getQuestionID() {
        return questionID;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}
