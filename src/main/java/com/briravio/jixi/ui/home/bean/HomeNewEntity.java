/*
 * Describes one row of the home news list as a type code plus that row's payload;
 * ChildNewsFragment builds these rows into the list it gives HomeNewAdapter. The four-argument
 * constructor fills the banner, news and column slots, and the two-argument one fills only the
 * FirstaslistArrBean slot. The ad list can be set only through setAds after construction.
 * getItemType reports the code to the multi-item adapter, so the code given must match the slot
 * that was filled.
 */
package com.briravio.jixi.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeNewEntity implements MultiItemEntity {

    /**
     * Codes 0 to 10. ChildNewsFragment picks ITEM_ZB, ITEM_IMGS or one of the ITEM_NEWS_ codes for
     * each news item. It uses ITEM_COLUMN, ITEM_ZZJX, ITEM_WM and ITEM_AD for rows built once per
     * refresh.
     */
    public static final int ITEM_BANNER = 0;
    public static final int ITEM_COLUMN = 1;
    public static final int ITEM_NEWS_VIDEO = 2;
    public static final int ITEM_NEWS_ONE_IMAGE = 3;
    public static final int ITEM_NEWS_IMAGES = 4;
    public static final int ITEM_NEWS_NORMAL = 5;
    public static final int ITEM_IMGS = 6;
    public static final int ITEM_ZB = 7;
    public static final int ITEM_AD = 8;
    public static final int ITEM_WM = 9;
    public static final int ITEM_ZZJX = 10;

    private Integer type;
    private List<HomeNewBean.HdsListBean> banners;
    private NewslistBean news;
    private List<HomeNewBean.NewxmlbListArrBean> columns;
    private List<HomeNewBean.NewAdListArrBean> ads;

    private FirstaslistArrBean firstaslistArrBean;

    public HomeNewEntity(Integer type, List<HomeNewBean.HdsListBean> banners, NewslistBean news, List<HomeNewBean.NewxmlbListArrBean> columns) {
        this.type = type;
        this.banners = banners;
        this.news = news;
        this.columns = columns;
    }

    public HomeNewEntity(Integer type, FirstaslistArrBean firstaslistArrBean) {
        this.type = type;
        this.firstaslistArrBean = firstaslistArrBean;
    }

    public List<HomeNewBean.NewAdListArrBean> getAds() {
        return ads;
    }

    public void setAds(List<HomeNewBean.NewAdListArrBean> ads) {
        this.ads = ads;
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

    public FirstaslistArrBean getFirstaslistArrBean() {
        return firstaslistArrBean;
    }

    public void setFirstaslistArrBean(FirstaslistArrBean firstaslistArrBean) {
        this.firstaslistArrBean = firstaslistArrBean;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
