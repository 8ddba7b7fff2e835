/*
 * Mutable bean with four String fields and one Object field, each null until its setter runs.
 */
package com.briravio.jixi.entity;

public class FUWUListInfo {

    private String id;
    private String title;
    /**
     * zhibolink is typed Object, so it accepts any value and readers must test its runtime type
     * before casting; ZhiBoListInfo declares the same field as String.
     */
    private Object zhibolink;
    private String ico;
    private String identifier;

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

    public void setZhibolink(Object zhibolink) {
        this.zhibolink = zhibolink;
    }

    public Object getZhibolink() {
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


}
