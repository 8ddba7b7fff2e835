/*
 * Plain holder for one points-history entry, filled and read through its getters and setters with
 * no checks. Only typecolour is an int; the amount val and the timestamp dateline stay strings, so
 * summing or sorting them needs a parse that can fail.
 */
package com.briravio.jixi.ui.IntegralMall.bean;

/**
 * One line of the points history (content.rslist[]). dateline holds seconds; typecolour 1 marks a gain.
 */
public class PointRecordBean {

    private String note;
    private String dateline;
    private int typecolour;
    private String val;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public int getTypecolour() {
        return typecolour;
    }

    public void setTypecolour(int typecolour) {
        this.typecolour = typecolour;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
