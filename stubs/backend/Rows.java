// Stands in for the app's servers: the JSON rows they answer with (news and media items, users, comments, orders,
// points), computed from the seed content and the stored state, and the paging every list shares.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/** Row builders and paging. */
final class Rows {

    /** Seed keys that are the server's own bookkeeping, not row fields. */
    private static final Set<String> INTERNAL = Set.of("list", "body", "user", "banner", "top", "articles");

    private final Store store;

    Rows(Store store) {
        this.store = store;
    }

    // ---- paging ---------------------------------------------------------------------------------------------

    /** The page asked for: pageid, or page / pagid / pagerid / currentPage as other callers send it. */
    static int page(Request request) {
        String value = request.any("pageid", "page", "pagid", "pagerid", "currentPage");
        try {
            return Math.max(1, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static int size(Request request, int fallback) {
        String value = request.any("psize", "num", "size", "pageSize");
        try {
            return Math.max(1, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * One page of a list: {@code pageid}, {@code psize}, {@code total} and {@code totalpage} (page count),
     * {@code count} (rows in all) and {@code rslist}.
     */
    static <T> JSONObject paged(List<T> all, Request request, Function<T, Object> row) {
        int page = page(request);
        int size = size(request, 10);
        int pages = Math.max(1, (all.size() + size - 1) / size);
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(row.apply(all.get(i)));
        }
        JSONObject json = new JSONObject(true);
        json.put("pageid", page);
        json.put("psize", String.valueOf(size));
        json.put("total", pages);
        json.put("totalpage", pages);
        json.put("count", all.size());
        json.put("rslist", rows);
        return json;
    }

    // ---- content items --------------------------------------------------------------------------------------

    /** A news / video / audio / post row as the list beans read it, for this viewer (may be null). */
    JSONObject item(JSONObject item, Store.User viewer) {
        JSONObject row = new JSONObject(true);
        for (String key : item.keySet()) {
            if (!INTERNAL.contains(key)) {
                row.put(key, item.get(key));
            }
        }
        String id = item.getString("id");
        String list = item.getString("list");
        String show = store.url("apps/index.php?c=show&id=" + id);
        row.put("id", id);
        putDefault(row, "title", "");
        putDefault(row, "source", "");
        putDefault(row, "thumb", "");
        putDefault(row, "video", "");
        putDefault(row, "atlasif", "0");
        putDefault(row, "linkerapp", "");
        putDefault(row, "writer", "");
        putDefault(row, "viewingTime", 0);
        putDefault(row, "pictures", new JSONArray());
        putDefault(row, "url", show);
        JSONArray body = item.getJSONArray("body");
        putDefault(row, "note", body == null || body.isEmpty() ? "" : body.getString(0));
        row.put("dateline", String.valueOf(item.getLongValue("dateline")));
        row.put("shareurl", row.getString("url"));
        row.put("share", row.getString("url"));
        row.put("hits", String.valueOf(store.hits(item)));
        row.put("cate_id", list);
        row.put("cate_name", store.listTitle(list));
        row.put("cate_url", store.url("apps/index.php?id=news&cate=" + list));
        Set<Integer> likes = store.likes(id);
        int liked = viewer != null && likes.contains(viewer.id) ? 1 : 0;
        row.put("zan", likes.size());
        row.put("zannums", likes.size());
        row.put("praiseid", liked);
        row.put("is_zan", liked);
        List<Store.Comment> comments = store.comments(id);
        row.put("comments", comments.size());
        String pid = item.getString("project_id");
        JSONObject account = pid == null ? null : store.findIn("matrix", "id", pid);
        if (account != null) {
            row.put("articlesource", account.getString("title"));
            row.put("unitico", account.getString("ico"));
            row.put("identifierdate", matrixUrl(pid));
            row.put("judegeproject", store.follows(viewer, pid) ? "1" : "0");
            row.put("ifprojectFocus", "1");
        } else {
            row.put("project_id", "");
            row.put("judegeproject", "0");
        }
        if (item.containsKey("user")) {
            Store.User author = store.user(item.getIntValue("user"));
            row.put("user_id", String.valueOf(author.id));
            row.put("writer", alias(author));
            row.put("avatar", avatar(author));
            row.put("shareUrl", row.getString("url"));
            JSONArray latest = new JSONArray();
            for (Store.Comment c : comments.subList(0, Math.min(3, comments.size()))) {
                latest.add(comment(c));
            }
            JSONObject comment = new JSONObject(true);
            comment.put("total", comments.size());
            comment.put("rslist", latest);
            row.put("comment", comment);
        }
        return row;
    }

    String matrixUrl(String pid) {
        return store.url("apps/index.php?c=matrix&f=news&pid=" + pid);
    }

    /** A media-matrix account as MatrixBean reads it. */
    JSONObject matrix(JSONObject account, Store.User viewer) {
        String pid = account.getString("id");
        JSONObject row = new JSONObject(true);
        row.put("matrixpid", pid);
        row.put("pro_title", account.getString("title"));
        row.put("pro_ico", account.getString("ico"));
        row.put("pro_date", matrixUrl(pid));
        row.put("note", account.getString("note"));
        row.put("judegeproject", store.follows(viewer, pid) ? "1" : "0");
        int fans = 0;
        for (Set<String> followed : store.follows.values()) {
            fans += followed.contains(pid) ? 1 : 0;
        }
        row.put("fans", fans);
        return row;
    }

    // ---- users ----------------------------------------------------------------------------------------------

    static String alias(Store.User user) {
        if (!user.alias.isEmpty()) {
            return user.alias;
        }
        String mobile = user.mobile;
        return "用户" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile);
    }

    String avatar(Store.User user) {
        return user.avatar.isEmpty() ? store.url("img/avatar-" + user.id + ".png") : user.avatar;
    }

    String honor(Store.User user) {
        String honor = "";
        for (Object o : store.array("honors")) {
            JSONObject level = (JSONObject) o;
            if (user.point >= level.getIntValue("point")) {
                honor = level.getString("title");
            }
        }
        return honor;
    }

    /** The CMS user (newest User bean and the older UserInfo bean read the same object). */
    JSONObject user(Store.User user) {
        JSONObject json = new JSONObject(true);
        json.put("user_id", String.valueOf(user.id));
        json.put("mobile", user.mobile);
        json.put("alias", alias(user));
        json.put("fullname", user.fullname);
        json.put("gender", user.gender);
        json.put("honor", honor(user));
        json.put("avatar", avatar(user));
        json.put("point", String.valueOf(user.point));
        json.put("directionps", user.directionps);
        json.put("tel", user.tel);
        json.put("localized", user.localized);
        json.put("address", user.address);
        return json;
    }

    JSONObject comment(Store.Comment comment) {
        Store.User author = store.user(comment.user);
        JSONObject json = new JSONObject(true);
        json.put("id", String.valueOf(comment.id));
        json.put("tid", comment.item);
        json.put("pid", comment.pid == null ? "" : comment.pid);
        json.put("user_id", String.valueOf(author.id));
        json.put("alias", alias(author));
        json.put("avatar", avatar(author));
        json.put("content", comment.content);
        json.put("addtime", String.valueOf(comment.time));
        return json;
    }

    JSONObject point(Store.PointEntry entry) {
        JSONObject json = new JSONObject(true);
        json.put("id", String.valueOf(entry.id));
        json.put("note", entry.note);
        json.put("dateline", String.valueOf(entry.time));
        json.put("typecolour", entry.val >= 0 ? 1 : 2);
        json.put("val", (entry.val >= 0 ? "+" : "") + entry.val);
        return json;
    }

    // ---- mall -----------------------------------------------------------------------------------------------

    JSONObject goods(JSONObject goods) {
        JSONObject json = new JSONObject(true);
        json.put("id", goods.getString("id"));
        json.put("title", goods.getString("title"));
        json.put("pictures", goods.getJSONArray("pictures"));
        json.put("thumb", goods.getJSONArray("pictures").getString(0));
        json.put("credits", goods.getString("credits"));
        json.put("originalprice", goods.getString("originalprice"));
        json.put("cuttime", goods.getString("cuttime"));
        json.put("commoditynums", String.valueOf(store.stock(goods)));
        json.put("unit", goods.getString("unit"));
        json.put("url", store.url("apps/index.php?c=show&gid=" + goods.getString("id")));
        return json;
    }

    /** An exchange order as OrderBean reads it, with its pick-up trace. */
    JSONObject order(Store.Order order) {
        JSONObject goods = store.goods(order.goods);
        JSONObject json = new JSONObject(true);
        json.put("id", String.valueOf(order.id));
        json.put("tid", order.goods);
        json.put("title", goods.getString("title"));
        json.put("thumb", goods.getJSONArray("pictures").getString(0));
        json.put("addtime", String.valueOf(order.time));
        json.put("price", order.price);
        json.put("qty", String.valueOf(order.qty));
        json.put("is_virtual", goods.getString("virtual"));
        json.put("code", order.code);
        json.put("expresstitle", goods.getString("pickup"));
        JSONObject express = new JSONObject(true);
        express.put("state", "1");
        JSONArray traces = new JSONArray();
        JSONObject placed = new JSONObject(true);
        placed.put("acceptTime", time(order.time));
        placed.put("acceptStation", "订单已提交，取货码" + order.code);
        traces.add(placed);
        JSONObject ready = new JSONObject(true);
        ready.put("acceptTime", time(order.time));
        ready.put("acceptStation", "物品已备好，请到" + goods.getString("pickup") + "取货");
        traces.add(ready);
        express.put("traces", traces);
        json.put("urlexpress", express);
        return json;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : array) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private static void putDefault(JSONObject row, String key, Object value) {
        if (row.get(key) == null) {
            row.put(key, value);
        }
    }
}
