// Stands in for the CMS points-mall calls (c=intergral, c=orderapp save/index): goods with their stock, exchange orders paid in
// points, each with a pick-up code and trace.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Points mall of apps/index.php. */
final class MallApi {

    private final Store store;
    private final Rows rows;

    MallApi(Store store, Rows rows) {
        this.store = store;
        this.rows = rows;
    }

    /** c=intergral: banners in intergralslideList_arr, goods paged in content. */
    JSONObject home(Request request) {
        JSONObject page = Rows.paged(Rows.objects(store.array("goods")), request, rows::goods);
        JSONObject json = Envelope.ok(page);
        json.put("intergralslideList_arr", store.array("mallbanners"));
        Store.User user = store.viewer(request);
        if (user != null) {
            json.put("point", String.valueOf(user.point));
        }
        return json;
    }

    /** c=orderapp&f=save: tid (goods), user_id, productsnums; pays with points, takes stock. */
    JSONObject order(Request request) {
        Store.User user = store.requireUser(request);
        JSONObject goods = store.goods(request.need("tid"));
        int qty = request.integer("productsnums", 0);
        return Envelope.ok(rows.order(place(user, goods, qty, user.directionps, user.tel,
                (user.localized + " " + user.address).trim())));
    }

    /** c=orderapp&f=index: the user's exchange orders (CovertRecordActivity), newest first, paged. */
    JSONObject orders(Request request) {
        Store.User user = store.requireUser(request);
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order order : store.orders) {
            if (order.user == user.id) {
                mine.add(order);
            }
        }
        return Envelope.ok(Rows.paged(mine, request, rows::order));
    }

    /** Checks quantity, stock and points, then records the order and the points spent. */
    Store.Order place(Store.User user, JSONObject goods, int qty, String name, String mobile, String addr) {
        if (qty < 1) {
            throw new Envelope.Fail("请选择兑换数量");
        }
        if (qty > store.stock(goods)) {
            throw new Envelope.Fail("库存不足");
        }
        int price = goods.getIntValue("credits") * qty;
        if (price > user.point) {
            throw new Envelope.Fail("积分不足");
        }
        Store.Order order = new Store.Order();
        order.id = store.nextId();
        order.user = user.id;
        order.goods = goods.getString("id");
        order.qty = qty;
        order.price = price;
        order.time = Store.now();
        order.name = name;
        order.mobile = mobile;
        order.addr = addr;
        order.code = "QH" + order.id;
        store.orders.add(0, order);
        store.addPoints(user, -price, "兑换" + goods.getString("title") + "x" + qty);
        return order;
    }
}
