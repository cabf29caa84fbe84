/*
 * Holds one chat message for display: a numeric type, the message text, a head-image string and a
 * numeric status, all set at construction and changeable afterwards through setters.
 */
package com.telbenix.meimeidu.bean;

/**
 * 消息
 */

public class MessageBean {

    private int type;
    private String cotent;
    private String headImg;
    private int statu;

    /**
     * This is the only constructor, so Java supplies no no-arg one and every instance needs all
     * four values. The content argument is stored in the field cotent.
     */
    public MessageBean(int type,String content,String headImg,int statu){
        this.type =type;
        this.cotent = content;
        this.headImg = headImg;
        this.statu = statu;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCotent() {
        return cotent;
    }

    public void setCotent(String cotent) {
        this.cotent = cotent;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }
}
