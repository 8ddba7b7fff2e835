/*
 * Data holder for a list of education categories, where each entry carries a title, an identifier
 * and a thumbnail URL.
 */
package com.briravio.jixi.ui.home.bean;

import java.util.List;

/**
 * Education categories (content[]).
 */
public class EducationCategoryBean {

    /**
     * This stays null when never set. EducationCateAdapter counts a null list as zero rows.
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
        private String identifier;
        /**
         * EducationCateAdapter passes this string to the image loader, and it shows neither the
         * title nor the identifier.
         */
        private String thumb;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
