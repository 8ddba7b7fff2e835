package com.briravio.jixi.ui.matrix.bean;

/**
 * One followed column (newslist[] of the followed feed). pro_date is its page URL.
 * judegeproject is "1" when the user follows it (allcan_focus rows).
 */
public class MatrixBean {

    private String pro_ico;
    private String pro_title;
    private String pro_date;
    private String matrixpid;
    private String judegeproject;

    public String getPro_ico() {
        return pro_ico;
    }

    public void setPro_ico(String pro_ico) {
        this.pro_ico = pro_ico;
    }

    public String getPro_title() {
        return pro_title;
    }

    public void setPro_title(String pro_title) {
        this.pro_title = pro_title;
    }

    public String getPro_date() {
        return pro_date;
    }

    public void setPro_date(String pro_date) {
        this.pro_date = pro_date;
    }

    public String getMatrixpid() {
        return matrixpid;
    }

    public void setMatrixpid(String matrixpid) {
        this.matrixpid = matrixpid;
    }

    public String getJudegeproject() {
        return judegeproject;
    }

    public void setJudegeproject(String judegeproject) {
        this.judegeproject = judegeproject;
    }
}
