package com.briravio.jixi.ui.rmedia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One article row of a digest. The first article is the top row (type 0), the rest are normal rows (type 1).
 */
public class WeChatContentEntity implements MultiItemEntity {

    public static final int ITEM_TOP = 0;
    public static final int ITEM_NORMAL = 1;

    private int itemType;
    private String title;
    private String thumbs;
    private String souce;
    private String time;
    private String pstat;

    public WeChatContentEntity(int itemType, WeChatBean.ArticlesBean article) {
        this.itemType = itemType;
        this.title = article.getTitle();
        this.thumbs = article.getThumbs();
        this.souce = article.getSouce();
        this.time = article.getTime();
        this.pstat = article.getPstat();
    }

    /**
     * One row per article of the digest, in order; an empty list when it has none.
     */
    public static List<WeChatContentEntity> beanToList(WeChatBean bean) {
        List<WeChatContentEntity> list = new ArrayList<>();
        if (bean.getArticles() != null) {
            for (int i = 0; i < bean.getArticles().size(); i++) {
                list.add(new WeChatContentEntity(i == 0 ? ITEM_TOP : ITEM_NORMAL, bean.getArticles().get(i)));
            }
        }
        return list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbs() {
        return thumbs;
    }

    public String getSouce() {
        return souce;
    }

    public String getTime() {
        return time;
    }

    public String getPstat() {
        return pstat;
    }
}
