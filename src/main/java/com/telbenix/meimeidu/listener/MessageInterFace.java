/*
 * Click callbacks for message items. Each method carries the ids its item needs, such as user,
 * question or discussion ids, while the refresh, check and auth-failure clicks carry none.
 */
package com.telbenix.meimeidu.listener;

public interface MessageInterFace {
    //点击查看其他信息
    void clickOtherMessage();

    //点击刷新
    void clickRefresh();

    //点击树洞
    void clickTreeHole(boolean yesOrNo);

    //点击用户
    void clickUser(int emMessageType,int userID);

    void clickQuestion(int questionID);

    void clickDiscuss(int questionID);

    void clickReply(int discussionID);

    void clickAuthFaild();

    void clickCheck();

    void clickQuestionContent(int questionID,int discussionID,String emMessageType);
}
