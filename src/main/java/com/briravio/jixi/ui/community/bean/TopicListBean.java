/*
 * Holds the list of topic groups: each ContentBean has a title and a sublist of SublistBean
 * topics. Only SublistBean is Serializable, so a single topic can be passed between screens but a
 * whole group cannot. The selected flag is the one field kept on the client, set with setSelected
 * and read back with isSelected.
 */
package com.briravio.jixi.ui.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Topic groups (content[]), each with its topics (sublist[]).
 */
public class TopicListBean {

    /**
     * Null until set; no field here starts with an empty list.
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
        /**
         * May be null for a group without topics.
         */
        private List<SublistBean> sublist;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SublistBean> getSublist() {
            return sublist;
        }

        public void setSublist(List<SublistBean> sublist) {
            this.sublist = sublist;
        }

        /**
         * One topic. selected is a local flag for the upload form, not sent by the server.
         */
        public static class SublistBean implements Serializable {

            private String id;
            private String title;
            private String identifier;
            private String ico;
            /**
             * Returned as stored, so edits made through getTags change this topic's list; it may
             * also be null.
             */
            private List<String> tags;
            /**
             * Starts false, so a newly created topic counts as unselected until setSelected(true).
             */
            private boolean selected;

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

            public String getIdentifier() {
                return identifier;
            }

            public void setIdentifier(String identifier) {
                this.identifier = identifier;
            }

            public String getIco() {
                return ico;
            }

            public void setIco(String ico) {
                this.ico = ico;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
