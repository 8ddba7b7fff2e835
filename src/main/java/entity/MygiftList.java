/*
 * Wraps one page of Mygift rows together with the page count, which is kept as text.
 */
package entity;

import java.util.List;

/**
 * A page of exchanged gifts.
 */
public class MygiftList {

    private List<Mygift> list;
    private String totalpage;

    public List<Mygift> getList() {
        return list;
    }

    public void setList(List<Mygift> list) {
        this.list = list;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }
}
