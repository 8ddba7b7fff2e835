/*
 * Wraps one row of a multi-type list: a type code plus the payload that row shows, which is a
 * banner list, one news item, a column list or a list of MatrixBean. getItemType hands the code to
 * the multi-item adapter, which uses it to pick the row's layout, and that row's code reads the
 * matching getter. Nothing ties the payload to the code, so any field a caller passes as null
 * stays null.
 */
package com.briravio.jixi.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briravio.jixi.ui.matrix.bean.MatrixBean;

import java.util.List;

public class FocusEntity implements MultiItemEntity {

    /**
     * Codes 0 to 7. Codes 0 to 5 have the same numbers as in HomeNewEntity, but 6 and 7 mean
     * matrix and big image here.
     */
    public static final int ITEM_BANNER = 0;
    public static final int ITEM_COLUMN = 1;
    public static final int ITEM_NEWS_VIDEO = 2;
    public static final int ITEM_NEWS_ONE_IMAGE = 3;
    public static final int ITEM_NEWS_IMAGES = 4;
    public static final int ITEM_NEWS_NORMAL = 5;
    public static final int ITEM_MATRIX = 6;
    public static final int ITEM_BIG_IMG = 7;

    private Integer type;
    private List<HomeNewBean.HdsListBean> banners;
    private NewslistBean news;
    private List<HomeNewBean.NewxmlbListArrBean> columns;
    private List<MatrixBean> matrixBeans;

    public FocusEntity(Integer type, List<HomeNewBean.HdsListBean> banners, NewslistBean news, List<HomeNewBean.NewxmlbListArrBean> columns, List<MatrixBean> matrixBeans) {
        this.type = type;
        this.banners = banners;
        this.news = news;
        this.columns = columns;
        this.matrixBeans = matrixBeans;
    }

    public List<HomeNewBean.HdsListBean> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeNewBean.HdsListBean> banners) {
        this.banners = banners;
    }

    public NewslistBean getNews() {
        return news;
    }

    public void setNews(NewslistBean news) {
        this.news = news;
    }

    public List<HomeNewBean.NewxmlbListArrBean> getColumns() {
        return columns;
    }

    public void setColumns(List<HomeNewBean.NewxmlbListArrBean> columns) {
        this.columns = columns;
    }

    public List<MatrixBean> getMatrixBeans() {
        return matrixBeans;
    }

    public void setMatrixBeans(List<MatrixBean> matrixBeans) {
        this.matrixBeans = matrixBeans;
    }

    @Override
    public int getItemType() {
        // type is unboxed here, so an entity built with a null type throws NullPointerException
        // when the adapter asks for its code.
        return type;
    }
}
