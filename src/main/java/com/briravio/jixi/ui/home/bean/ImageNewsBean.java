package com.briravio.jixi.ui.home.bean;

import java.io.Serializable;

/**
 * One picture of a picture set with its caption. Lists of it travel in Intents.
 */
public class ImageNewsBean implements Serializable {

    private String imgPath;
    private String imgContent;

    public ImageNewsBean() {
    }

    public ImageNewsBean(String imgPath, String imgContent) {
        this.imgPath = imgPath;
        this.imgContent = imgContent;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgContent() {
        return imgContent;
    }

    public void setImgContent(String imgContent) {
        this.imgContent = imgContent;
    }
}
