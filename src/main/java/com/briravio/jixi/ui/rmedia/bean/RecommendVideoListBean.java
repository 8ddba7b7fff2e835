/*
 * Maps a related-videos response whose content key is an array, so the outer object holds the list
 * directly with no page counters. Each ContentBean is Serializable, so a list of them can be put
 * in an Intent. There are no other members beyond the accessors.
 */
package com.briravio.jixi.ui.rmedia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Related videos (content[]).
 */
public class RecommendVideoListBean {

    /**
     * A list, not a wrapper object; it is null when the response has no content key.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One related video; share is its share URL. Lists of it travel in Intents.
     */
    public static class ContentBean implements Serializable {

        private String id;
        private String title;
        /**
         * Text, so callers parse it before any time arithmetic.
         */
        private String dateline;
        private String source;
        private String thumb;
        /**
         * The share address under the key share, unlike the other beans, which use shareurl.
         */
        private String share;
        /**
         * The playable address, carried as received.
         */
        private String video;
        /**
         * The count is kept as text.
         */
        private String hits;
        /**
         * The only int field; it reads 0 when the key is missing and can be set locally without a
         * response.
         */
        private int viewingTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public int getViewingTime() {
            return viewingTime;
        }

        public void setViewingTime(int viewingTime) {
            this.viewingTime = viewingTime;
        }
    }
}
