/*
 * Pairs a status string with a content string in a mutable bean; both stay null until set, with no
 * checks.
 */
package com.briravio.jixi.entity;

public class JsonStatus {

    private String status;
    private String content;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

}
