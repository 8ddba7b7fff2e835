/*
 * Maps one page of a comments response onto nested JavaBeans, with the page counters and a list of
 * RslistBean comments. CommentListActivity fills it with fastjson and reads pageid, totalpage and
 * rslist from it. No member checks or computes anything; missing keys give null objects and zero
 * counters.
 */
package com.briravio.jixi.ui.rmedia.bean;

import java.util.List;

/**
 * Paged comments: content.total (count as text), content.pageid, content.totalpage, content.rslist[].
 */
public class CommentListBean {

    /**
     * Null when the response has no content key, and the caller's getContent().getPageid() then
     * throws.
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
         * Text, unlike the two integer counters beside it, so it must be parsed before any
         * arithmetic.
         */
        private String total;
        private int pageid;
        /**
         * A missing key leaves this 0, and that value goes straight into the list screen's
         * totalPage.
         */
        private int totalpage;
        /**
         * Can be null; CommentListActivity checks for that before adding the rows.
         */
        private List<RslistBean> rslist;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getPageid() {
            return pageid;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public int getTotalpage() {
            return totalpage;
        }

        public void setTotalpage(int totalpage) {
            this.totalpage = totalpage;
        }

        public List<RslistBean> getRslist() {
            return rslist;
        }

        public void setRslist(List<RslistBean> rslist) {
            this.rslist = rslist;
        }

        /**
         * One comment. addtime holds seconds.
         */
        public static class RslistBean {

            private String avatar;
            private String alias;
            /**
             * The comment's own text, one level below the outer content object.
             */
            private String content;
            /**
             * Text, so callers parse it before using it as a number of seconds.
             */
            private String addtime;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }
        }
    }
}
