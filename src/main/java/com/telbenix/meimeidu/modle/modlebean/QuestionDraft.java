/*
 * Holds an unsent question's title, description and creation time, all fixed by the constructor.
 * The owning member is set afterwards through the inherited setMemberId and stays 0 until then.
 */
package com.telbenix.meimeidu.modle.modlebean;

/**
 * 提问草稿
 */

public class QuestionDraft extends BaseModle {
    private String questionTitle; //问题标题
    private String descriptionContent; //描述内容
    private String createTime; //创建时间

    public QuestionDraft(String questionTitle, String descriptionContent, String createTime) {
        this.questionTitle = questionTitle;
        this.descriptionContent = descriptionContent;
        this.createTime = createTime;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getDescriptionContent() {
        return descriptionContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}
