/*
 * Mutable bean of six String fields, each null until set; it repeats FUWUListInfo's fields and
 * adds thumb.
 */
package com.briravio.jixi.entity;

public class ZhiBoListInfo {

    private String id;
    private String title;
    /**
     * Unlike the Object-typed zhibolink in FUWUListInfo and NewsHeadListInfo, this one is a
     * String, so values copied from those classes need a type check or toString() before
     * setZhibolink accepts them.
     */
    private String zhibolink;
    private String ico;
    private String identifier;

    private String thumb;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setZhibolink(String zhibolink) {
        this.zhibolink = zhibolink;
    }

    public String getZhibolink() {
        return zhibolink;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getIco() {
        return ico;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
