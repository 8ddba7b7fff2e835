/*
 * Describes one page of hotels in three nested beans. The outer bean holds a ContentBean with the
 * page number, a total and the hotel list, and each RslistBean holds one hotel's text fields,
 * pictures and position. Only RslistBean is Serializable, so a single hotel can be put in an
 * Intent while the page wrappers cannot. Every accessor just stores or returns its field.
 */
package com.briravio.jixi.ui.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged hotels near the scenic spots: content.pageid, content.total, content.rslist[].
 */
public class ScenicHotelBean {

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
         * One hotel. longitudet holds "a,b" (two numbers). Serializable, as it travels in an Intent.
         */
        public static class RslistBean implements Serializable {

            private String title;
            private String scenicji;
            private String scenicaddress;
            /**
             * A price kept as text, so the caller shows it or parses it as received.
             */
            private String officialprice;
            /**
             * As a field of a Serializable class, the list object stored here must itself be
             * serializable when the hotel is written into an Intent.
             */
            private List<String> pictures;
            /**
             * Held unparsed: splitting on the comma gives the two numbers, so "12.5,34.5" yields
             * 12.5 and 34.5, while a value without a comma yields only one part.
             */
            private String longitudet;
            private String businesstime;
            private String ltelephone;
            private String scenicnote;
            /**
             * Stored as received; nothing here checks whether it is empty.
             */
            private String video;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getScenicji() {
                return scenicji;
            }

            public void setScenicji(String scenicji) {
                this.scenicji = scenicji;
            }

            public String getScenicaddress() {
                return scenicaddress;
            }

            public void setScenicaddress(String scenicaddress) {
                this.scenicaddress = scenicaddress;
            }

            public String getOfficialprice() {
                return officialprice;
            }

            public void setOfficialprice(String officialprice) {
                this.officialprice = officialprice;
            }

            public List<String> getPictures() {
                return pictures;
            }

            public void setPictures(List<String> pictures) {
                this.pictures = pictures;
            }

            public String getLongitudet() {
                return longitudet;
            }

            public void setLongitudet(String longitudet) {
                this.longitudet = longitudet;
            }

            public String getBusinesstime() {
                return businesstime;
            }

            public void setBusinesstime(String businesstime) {
                this.businesstime = businesstime;
            }

            public String getLtelephone() {
                return ltelephone;
            }

            public void setLtelephone(String ltelephone) {
                this.ltelephone = ltelephone;
            }

            public String getScenicnote() {
                return scenicnote;
            }

            public void setScenicnote(String scenicnote) {
                this.scenicnote = scenicnote;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }
        }
    }
}
