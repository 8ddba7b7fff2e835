/*
 * Holds one page of comments read from a reply: a status code, the rows of that page and the page
 * count, with ListBean carrying one row. Every field has a plain getter and setter, which is the
 * shape a bean-style JSON mapper fills.
 */
package entity;

import java.util.List;

/**
 * A page of comments: status 3 = none yet; each row with the writer (uname, face), text (msg) and time (dtime).
 */
public class CommentInfoList {

    private int status;
    /**
     * Stays null until setList is called, so a reader must check it before walking the rows.
     */
    private List<ListBean> list;
    /**
     * The page count is an int here, while the mall, gift and theme pages keep theirs as a String.
     */
    private int totalpage;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public static class ListBean {
        /**
         * Every row field is text, so a numeric id in the reply is held as a String.
         */
        private String id;
        private String uname;
        private String face;
        private String msg;
        /**
         * The time is kept exactly as the server sent it; nothing here parses it.
         */
        private String dtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getDtime() {
            return dtime;
        }

        public void setDtime(String dtime) {
            this.dtime = dtime;
        }
    }
}
