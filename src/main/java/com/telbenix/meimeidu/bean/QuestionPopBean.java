/*
 * One menu entry: a name that can be changed and an int image value fixed at construction.
 */
package com.telbenix.meimeidu.bean;

//问题、回答页右上角弹出菜单的一项
public class QuestionPopBean {
    private String name;
    private int img;

    public QuestionPopBean(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }
}
