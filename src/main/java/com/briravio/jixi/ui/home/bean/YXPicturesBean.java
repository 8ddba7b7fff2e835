/*
 * Describes one page of picture and video items: the outer bean holds a ContentBean with the page
 * number, the total and the item list. Each item holds text fields plus a list of
 * PicstatarraysBean picture entries. Nothing here is Serializable, and accessors store and return
 * fields unchanged, so unset lists stay null.
 */
package com.briravio.jixi.ui.home.bean;

import java.util.List;

/**
 * Paged picture and video items: content.pageid, content.total, content.rslist[].
 */
public class YXPicturesBean {

    /**
     * Null until setContent is called, so check it before reaching pageid or rslist.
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
         * Both ints default to 0 when never set, so a page number of 0 can mean either page 0 or
         * no value.
         */
        private int pageid;
        private int total;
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
         * One item. picstatarrays holds its pictures; a non-empty video makes it a video row.
         */
        public static class RslistBean {

            /**
             * Stored and returned by reference; null when never set, so check it before taking a
             * count or an element.
             */
            private List<PicstatarraysBean> picstatarrays;
            private String title;
            private String source;
            /**
             * Kept as text; any conversion to a time is left to the caller.
             */
            private String dateline;
            private String thumb;
            /**
             * Both null and "" count as no video, so a row test must check for both before
             * treating the item as a video.
             */
            private String video;

            public List<PicstatarraysBean> getPicstatarrays() {
                return picstatarrays;
            }

            public void setPicstatarrays(List<PicstatarraysBean> picstatarrays) {
                this.picstatarrays = picstatarrays;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            /**
             * One picture entry: two strings, thumbs and pstat, stored as received with no
             * parsing.
             */
            public static class PicstatarraysBean {

                private String thumbs;
                private String pstat;

                public String getThumbs() {
                    return thumbs;
                }

                public void setThumbs(String thumbs) {
                    this.thumbs = thumbs;
                }

                public String getPstat() {
                    return pstat;
                }

                public void setPstat(String pstat) {
                    this.pstat = pstat;
                }
            }
        }
    }
}
