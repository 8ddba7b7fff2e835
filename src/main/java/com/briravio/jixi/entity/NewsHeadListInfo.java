/*
 * Mutable bean of four String fields and one Object field, all null until set; its fields and
 * accessors match FUWUListInfo, yet the two are separate types that cannot be assigned to each
 * other.
 */
package com.briravio.jixi.entity;

public class NewsHeadListInfo {

    private String id;
    private String title;
    /**
     * Typed Object, so any value fits and readers must check its runtime type before casting.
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
