/*
 * Carries four receiver fields as a Serializable so that an Intent extra can hold it. Each field
 * has a plain getter and setter with no checks.
 */
package com.briravio.jixi.ui.IntegralMall.bean;

import java.io.Serializable;

/**
 * Receiver address handed to the address editor. Built from the stored User; all fields may be null.
 */
public class AddressInfo implements Serializable {

    /**
     * The four fields map to the editor's inputs in order: name, phone, area and detail address.
     */
    private String receivedName;
    private String receivedPhone;
    private String receivedArea;
    private String receivedDetailAdd;

    public String getReceivedName() {
        return receivedName;
    }

    public void setReceivedName(String receivedName) {
        this.receivedName = receivedName;
    }

    public String getReceivedPhone() {
        return receivedPhone;
    }

    public void setReceivedPhone(String receivedPhone) {
        this.receivedPhone = receivedPhone;
    }

    public String getReceivedArea() {
        return receivedArea;
    }

    public void setReceivedArea(String receivedArea) {
        this.receivedArea = receivedArea;
    }

    public String getReceivedDetailAdd() {
        return receivedDetailAdd;
    }

    public void setReceivedDetailAdd(String receivedDetailAdd) {
        this.receivedDetailAdd = receivedDetailAdd;
    }
}
