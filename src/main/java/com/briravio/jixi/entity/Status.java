/*
 * Pairs a status string with a content string, both null until set; same fields as JsonStatus, yet
 * a separate type.
 */
package com.briravio.jixi.entity;

public class Status {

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
