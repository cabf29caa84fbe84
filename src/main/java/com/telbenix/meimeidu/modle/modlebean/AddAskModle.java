/*
 * xUtils-mapped row for a draft follow-up or reply, keyed by answer ID, with answerType telling
 * the two apart.
 */
package com.telbenix.meimeidu.modle.modlebean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 追问/回复的草稿箱（DbHelper2 保存，AnswerType 区分追问和回复）
 */
@Table(name = "AddAskModle")
public class AddAskModle {
    /**
     * Generated by the database on insert because autoGen is true; it has no getter or setter
     * here.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "AnswerId")
    private int answerId;   //回答ID
    @Column(name = "AnswerType")
    private int answerType; //2追问 其他回复
    @Column(name = "Content")
    private String content; //草稿内容

    public AddAskModle() {
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
