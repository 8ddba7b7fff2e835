/*
 * Holds five String values with paired setters and getters and no other behaviour. Every field
 * starts null, and each setter stores the passed reference unchanged.
 */
package com.briravio.jixi.entity;

/**
 * Only the implicit no-arg constructor exists, so an instance is complete only after each of its
 * setters has been called.
 */
public class DianBoInfo {


    private String id;

    public void setId(String value) {
        this.id = value;
    }

    public String getId() {
        return this.id;
    }

    private String title;

    public void setTitle(String value) {
        this.title = value;
    }

    public String getTitle() {
        return this.title;
    }

    private String zhibolink;

    public void setZhibolink(String value) {
        this.zhibolink = value;
    }

    public String getZhibolink() {
        return this.zhibolink;
    }

    private String ico;

    public void setIco(String value) {
        this.ico = value;
    }

    public String getIco() {
        return this.ico;
    }

    private String identifier;

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public String getIdentifier() {
        return this.identifier;
    }

}
