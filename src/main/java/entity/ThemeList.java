/*
 * Wraps one page of Theme rows together with the page count, which is kept as text.
 */
package entity;

import java.util.List;

/**
 * A page of themes.
 */
public class ThemeList {

    private List<Theme> list;
    private String totalpage;

    public List<Theme> getList() {
        return list;
    }

    public void setList(List<Theme> list) {
        this.list = list;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }
}
