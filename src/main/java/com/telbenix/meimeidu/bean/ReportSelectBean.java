/*
 * A report reason with a fixed name and id. Only the selected flag can change, through setSelect,
 * to track the member's choice.
 */
package com.telbenix.meimeidu.bean;

//举报原因
public class ReportSelectBean {
    private String name;
    private int id;
    private boolean select;

    public ReportSelectBean(String name, int id, boolean select) {
        this.name = name;
        this.id = id;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
