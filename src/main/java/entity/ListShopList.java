/*
 * Wraps one page of ListShop gifts together with the page count.
 */
package entity;

import java.util.List;

/**
 * A page of the points mall.
 */
public class ListShopList {

    private List<ListShop> list;
    /**
     * The page count is text, so it must be turned into a number before it is compared with a page
     * index.
     */
    private String totalpage;

    public List<ListShop> getList() {
        return list;
    }

    public void setList(List<ListShop> list) {
        this.list = list;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }
}
