package com.briravio.jixi.ui.community.bean;

/**
 * EventBus event: the picture at uri was deleted in the big-picture viewer.
 */
public class DeleteImgMsg {

    private String uri;

    public DeleteImgMsg() {
    }

    public DeleteImgMsg(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
