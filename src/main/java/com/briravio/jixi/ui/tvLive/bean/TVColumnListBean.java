/*
 * Holds one page of a TV column's programmes. A single content object carries the page number, the
 * total and the rows, and each row can carry its own list of related programmes. Every field is a
 * plain value with a getter and a setter, and nothing is computed or checked. A response without
 * content leaves getContent() null, and a content without rows gives a null getRslist().
 */
package com.briravio.jixi.ui.tvLive.bean;

import java.util.List;

/**
 * Paged programmes of a column: content.pageid, content.total, content.rslist[].
 */
public class TVColumnListBean {

    /**
     * The whole page sits under this one object, which is null until set.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Plain ints, 0 when the response omits them. Nothing here relates pageid or total to the
         * size of rslist, so paging decisions must be made by the caller.
         */
        private int pageid;
        private int total;
        /**
         * Rows of this page in response order; null when the key is missing, and not replaced by
         * an empty list.
         */
        private List<RslistBean> rslist;

        public int getPageid() {
            return pageid;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RslistBean> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBean> rslist) {
            this.rslist = rslist;
        }

        /**
         * One programme: string fields for its identity, texts and links, an int view time and a
         * nested list of related programmes. TvColumnAdapter reads only title and thumb.
         */
        public static class RslistBean {

            private String id;
            private String title;
            private String dateline;
            private String source;
            private String thumb;
            private String url;
            private String shareurl;
            private String video;
            /**
             * Kept as a string, so a count has to be parsed before any arithmetic.
             */
            private String hits;
            /**
             * An int, so it reads 0 when absent, unlike the string fields, which stay null.
             */
            private int viewingTime;
            /**
             * May be null or empty. Each entry has the same fields as this row except url and a
             * further nested list.
             */
            private List<RelevanceconBean> relevancecon;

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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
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

            public List<RelevanceconBean> getRelevancecon() {
                return relevancecon;
            }

            public void setRelevancecon(List<RelevanceconBean> relevancecon) {
                this.relevancecon = relevancecon;
            }

            /**
             * A related programme; copied field by field into RecommendVideoListBean.ContentBean.
             */
            public static class RelevanceconBean {

                /**
                 * Names and types match the fields of RslistBean one to one, so each value can be
                 * copied straight across.
                 */
                private String id;
                private String title;
                private String dateline;
                private String source;
                private String thumb;
                private String shareurl;
                private String video;
                private String hits;
                /**
                 * Reads 0 when the response leaves it out.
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

                public String getShareurl() {
                    return shareurl;
                }

                public void setShareurl(String shareurl) {
                    this.shareurl = shareurl;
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
    }
}
