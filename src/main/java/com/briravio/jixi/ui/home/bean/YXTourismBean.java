/*
 * Holds an unpaged list of tourism entries, each a ContentBean of five strings stored and returned
 * unchanged.
 */
package com.briravio.jixi.ui.home.bean;

import java.util.List;

/**
 * Tourism entries (content[]). projectmarker picks the screen, datalinks is its list URL.
 */
public class YXTourismBean {

    /**
     * The list itself sits under content, with no page number or total; null when never set.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        private String thumb;
        private String title;
        private String preonote;
        /**
         * Kept as text, so choosing a screen is a string match; an unset marker stays null and
         * matches no value.
         */
        private String projectmarker;
        /**
         * Stored unparsed; nothing here checks that it is a usable URL.
         */
        private String datalinks;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPreonote() {
            return preonote;
        }

        public void setPreonote(String preonote) {
            this.preonote = preonote;
        }

        public String getProjectmarker() {
            return projectmarker;
        }

        public void setProjectmarker(String projectmarker) {
            this.projectmarker = projectmarker;
        }

        public String getDatalinks() {
            return datalinks;
        }

        public void setDatalinks(String datalinks) {
            this.datalinks = datalinks;
        }
    }
}
