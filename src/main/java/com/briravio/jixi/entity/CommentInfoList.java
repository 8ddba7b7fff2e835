/*
 * A plain data holder for one page of comments: a list of comment rows plus a page count and a
 * comment count, each reached through a getter and setter that does no checks or conversion.
 */
package com.briravio.jixi.entity;

import java.util.List;

/**
 * One page of an item's comments (c=comment&f=index): rslist, totalpage (the page count) and total
 * (the comment count).
 */
public class CommentInfoList {

    /**
     * The rows of this page; null until set, so check before iterating.
     */
    private List<TRslist> rslist;
    /**
     * This is an int, so it reads 0 when never set.
     */
    private int totalpage;
    /**
     * Unlike totalpage this count is kept as text, so parse it before comparing or doing sums with
     * it.
     */
    private String total;

    public List<TRslist> getRslist() {
        return rslist;
    }

    public void setRslist(List<TRslist> rslist) {
        this.rslist = rslist;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One comment row: its id, the poster's alias and avatar, the text and addtime, all kept as
     * text exactly as set.
     */
    public static class TRslist {

        private String id;
        private String alias;
        private String avatar;
        private String content;
        private String addtime;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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
