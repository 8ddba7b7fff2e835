/*
 * Maps one WeChat digest onto a timestamp and an ordered list of ArticlesBean.
 * WeChatContentEntity.beanToList turns the list into rows, making the first article the top row.
 * There are no other members beyond the accessors.
 */
package com.briravio.jixi.ui.rmedia.bean;

import java.util.List;

/**
 * One WeChat digest (content[]): its time (dateline, seconds) and its articles.
 */
public class WeChatBean {

    /**
     * Text, so callers parse it before treating it as seconds.
     */
    private String dateline;
    /**
     * Can be null; beanToList returns an empty row list in that case.
     */
    private List<ArticlesBean> articles;

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesBean> articles) {
        this.articles = articles;
    }

    /**
     * One article; pstat is its page URL.
     */
    public static class ArticlesBean {

        private String title;
        /**
         * A single string, passed on as it is to each row.
         */
        private String thumbs;
        /**
         * The accessor names make the bound property souce, so renaming them changes which key
         * fills it.
         */
        private String souce;
        /**
         * Each article's own time as text, kept apart from the digest's dateline.
         */
        private String time;
        private String pstat;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbs() {
            return thumbs;
        }

        public void setThumbs(String thumbs) {
            this.thumbs = thumbs;
        }

        public String getSouce() {
            return souce;
        }

        public void setSouce(String souce) {
            this.souce = souce;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPstat() {
            return pstat;
        }

        public void setPstat(String pstat) {
            this.pstat = pstat;
        }
    }
}
