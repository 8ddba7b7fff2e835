/*
 * Holds an unpaged list of specialties, each a ContentBean of three strings stored and returned
 * unchanged.
 */
package com.briravio.jixi.ui.home.bean;

import java.util.List;

/**
 * Local specialties (content[]).
 */
public class SpecialtyListBean {

    /**
     * Unlike the paged beans, content here is the list itself, with no page number or total; null
     * when never set.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        private String title;
        private String thumb;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
