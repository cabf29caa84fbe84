/*
 * Caller details sent with a voice call: chat id, member id, name and avatar, all held as strings.
 * Gson matches JSON keys to these capitalised field names, so renaming a field changes its key.
 */
package com.telbenix.meimeidu.bean;

/**
 * 语音通话时主叫方随呼叫带给被叫方的信息（Gson 转成 json 作为 ext）
 */
public class CallExtBean {

    private String ChatId;
    private String MemberId;
    private String Name;
    private String HeadImg;

    public String getChatId() {
        return ChatId;
    }

    public void setChatId(String ChatId) {
        this.ChatId = ChatId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }
}
