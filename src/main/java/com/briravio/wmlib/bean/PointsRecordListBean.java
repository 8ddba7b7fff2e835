package com.briravio.wmlib.bean;

/**
 * One line of the volunteer points history (data.items[]). createTime is a date text.
 */
public class PointsRecordListBean {

    private String title;
    private int score;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
