/*
 * Holds one page of posts for a topic, in the shape the server returns. The outer object wraps a
 * ContentBean with the post list, the paging numbers and the topic's category note. Each post
 * (RslistBeanX) nests a CommentBean whose list holds comments with an id, an alias and text. Only
 * the post, the comment holder and the comment types implement Serializable, so a post can go into
 * an Intent together with its comments while ContentBean and CateBean cannot. Object fields stay
 * null and int fields stay 0 until they are set, so callers check content, rslist, cate and
 * comment before use.
 */
package com.briravio.jixi.ui.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reader posts / short videos of one topic: content.rslist[], content.total (pages), content.pageid, content.cate.note.
 */
public class BaoLiaoListBean {

    /**
     * Null until set; getContent then returns null.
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
         * May be null rather than empty when no list was set; callers check before iterating.
         */
        private List<RslistBeanX> rslist;
        /**
         * As ints, total and pageid read 0 when unset. For example, with total 3 and pageid 3 the
         * last page has been reached.
         */
        private int total;
        private int pageid;
        /**
         * May be null, in which case getCate().getNote() throws.
         */
        private CateBean cate;

        public List<RslistBeanX> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBeanX> rslist) {
            this.rslist = rslist;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageid() {
            return pageid;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public CateBean getCate() {
            return cate;
        }

        public void setCate(CateBean cate) {
            this.cate = cate;
        }

        public static class CateBean {

            private String note;

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }
        }

        /**
         * One post. praiseid and is_zan are 0 when the user has not liked it. Serializable, as lists of it travel in Intents.
         */
        public static class RslistBeanX implements Serializable {

            private String id;
            private String title;
            private String thumb;
            private String shareUrl;
            private String avatar;
            private String writer;
            private String video;
            /**
             * zan is a String, unlike praiseid and is_zan, so a like count must be parsed before
             * any arithmetic.
             */
            private String zan;
            private int praiseid;
            private int is_zan;
            /**
             * May be null for a post without a comment block.
             */
            private CommentBean comment;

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

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getWriter() {
                return writer;
            }

            public void setWriter(String writer) {
                this.writer = writer;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getZan() {
                return zan;
            }

            public void setZan(String zan) {
                this.zan = zan;
            }

            public int getPraiseid() {
                return praiseid;
            }

            public void setPraiseid(int praiseid) {
                this.praiseid = praiseid;
            }

            public int getIs_zan() {
                return is_zan;
            }

            public void setIs_zan(int is_zan) {
                this.is_zan = is_zan;
            }

            public CommentBean getComment() {
                return comment;
            }

            public void setComment(CommentBean comment) {
                this.comment = comment;
            }

            /**
             * Must stay Serializable: writing a Serializable post that holds a non-Serializable
             * field fails with NotSerializableException.
             */
            public static class CommentBean implements Serializable {

                private List<RslistBean> rslist;

                public List<RslistBean> getRslist() {
                    return rslist;
                }

                public void setRslist(List<RslistBean> rslist) {
                    this.rslist = rslist;
                }

                /**
                 * Serializable for the same reason, since CommentBean writes its list of these.
                 */
                public static class RslistBean implements Serializable {

                    private String id;
                    private String alias;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getAlias() {
                        return alias;
                    }

                    public void setAlias(String alias) {
                        this.alias = alias;
                    }

                    /**
                     * Declared after the accessors; field order has no effect on how the object
                     * behaves.
                     */
                    private String content;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }
                }
            }
        }
    }
}
