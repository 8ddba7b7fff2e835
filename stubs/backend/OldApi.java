// Stands in for the oldest generation's member API (the http.AppConfig request_* addresses, /member/<name>.php):
// login with a session cookie, user info, quit, register, forgot password, profile and password change, points, the
// gift shop and exchanges, themes, shake, comments and video lists, answered with int status codes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

/** /member/*.php: the page name (without .php, any case) picks the call. */
final class OldApi {

    private final Store store;
    private final Rows rows;
    private final UserApi users;
    private final MallApi mall;

    OldApi(Store store, Rows rows, UserApi users, MallApi mall) {
        this.store = store;
        this.rows = rows;
        this.users = users;
        this.mall = mall;
    }

    Object handle(String name, Request request) {
        switch (name) {
            case "login":
                return login(request);
            case "userinfo":
                return userInfo(request);
            case "quit":
                return quit(request);
            case "register":
                return register(request);
            case "findpwd":
                return findPassword(request);
            case "modify":
                return modify(request);
            case "theme":
                return themes(request);
            case "shop":
                return shop(request);
            case "giftview":
                return giftView(request);
            case "buygift":
                return buyGift(request);
            case "mygift":
                return myGifts(request);
            case "mygiftview":
                return myGiftView(request);
            case "jifen":
                return shakePoints(request);
            case "shake":
                return shake();
            case "postcom":
                return postComment(request);
            case "commentlist":
                return comments(request);
            case "video":
                return videos(request);
            default:
                throw new Envelope.Fail("未知接口");
        }
    }

    /** The session user; the oldest pages send no user id. */
    private Store.User sessionUser(Request request) {
        Integer id = request.session() == null ? null : store.sessions.get(request.session());
        if (id == null) {
            throw new Envelope.Fail("请先登录");
        }
        return store.user(id);
    }

    /** login: userid (the account), pwd; status 6 on success. */
    private JSONObject login(Request request) {
        Store.User user = users.checkPassword(request.need("userid"), request.need("pwd"));
        request.newSession = store.openSession(user);
        return Envelope.status(6, "登录成功");
    }

    /** userinfo: the session user as entity.UserInfo, with scores. */
    private JSONObject userInfo(Request request) {
        Store.User user = sessionUser(request);
        JSONObject json = Envelope.status(1, "");
        json.put("userid", user.mobile);
        json.put("uname", Rows.alias(user));
        json.put("name", user.fullname);
        json.put("sex", user.gender.equals("1") ? "男" : user.gender.equals("2") ? "女" : user.gender.equals("0") ? "保密" : user.gender);
        json.put("birthday", user.birthday);
        json.put("face", rows.avatar(user));
        json.put("scores", String.valueOf(user.point));
        return json;
    }

    /** quit: ends the session; status 1. */
    private JSONObject quit(Request request) {
        sessionUser(request);
        store.sessions.remove(request.session());
        request.newSession = "";
        return Envelope.status(1, "已退出");
    }

    /** register (multipart): userid, uname, pwd, pwdc, face (file), agree; status 9 on success. */
    private JSONObject register(Request request) {
        if (!request.get("agree").equals("1")) {
            throw new Envelope.Fail("请同意用户协议");
        }
        String account = request.need("userid");
        if (store.userByMobile(account) != null) {
            throw new Envelope.Fail("该账号已注册");
        }
        String password = UserApi.newPassword(request.need("pwd"), request.need("pwdc"));
        Store.User user = store.addUser(account, password);
        user.alias = request.get("uname");
        Request.Upload face = request.file("face");
        if (face != null && face.data.length > 0) {
            user.avatar = store.storeUpload(face);
        }
        store.addPoints(user, store.seed.getJSONObject("points").getIntValue("register"), "注册奖励");
        return Envelope.status(9, "注册成功");
    }

    /** findpwd: step 1 (mobile) marks this session, step 2 (pwd, pwdc) sets the password; status 7, then 8. */
    private JSONObject findPassword(Request request) {
        if (request.get("step").equals("1")) {
            Store.User user = store.userByMobile(request.need("mobile"));
            if (user == null) {
                throw new Envelope.Fail("该账号未注册");
            }
            String session = request.session();
            if (session == null) {
                session = UUID.randomUUID().toString().replace("-", "");
                request.newSession = session;
            }
            store.passwordResets.put(session, user.id);
            return Envelope.status(7, "验证通过");
        }
        Integer id = request.session() == null ? null : store.passwordResets.remove(request.session());
        if (id == null) {
            throw new Envelope.Fail("请先验证手机号");
        }
        store.user(id).password = UserApi.newPassword(request.need("pwd"), request.need("pwdc"));
        return Envelope.status(8, "密码已重置");
    }

    /** modify: dopost face / uname / name / sex / birthday (status 1-5, res = new value) or pass (status 11). */
    private JSONObject modify(Request request) {
        Store.User user = sessionUser(request);
        String dopost = request.need("dopost");
        int status;
        String res;
        switch (dopost) {
            case "face": {
                Request.Upload face = request.file("face");
                if (face == null || face.data.length == 0) {
                    throw new Envelope.Fail("请选择头像");
                }
                user.avatar = store.storeUpload(face);
                status = 1;
                res = user.avatar;
                break;
            }
            case "uname":
                user.alias = request.need("uname");
                status = 2;
                res = user.alias;
                break;
            case "name":
                user.fullname = request.need("name");
                status = 3;
                res = user.fullname;
                break;
            case "sex":
                user.gender = request.need("sex");
                status = 4;
                res = user.gender;
                break;
            case "birthday":
                user.birthday = request.need("birthday");
                status = 5;
                res = user.birthday;
                break;
            case "pass":
                if (!user.password.equals(request.need("opwd"))) {
                    throw new Envelope.Fail("原密码错误");
                }
                user.password = UserApi.newPassword(request.need("pwd"), request.need("pwdc"));
                return Envelope.status(11, "密码修改成功");
            default:
                throw new Envelope.Fail("未知操作");
        }
        JSONObject json = Envelope.status(status, "修改成功");
        json.put("res", res);
        return json;
    }

    /** A page of rows as {list, totalpage (string)}. */
    private static <T> JSONObject oldPage(List<T> all, Request request, Function<T, Object> row) {
        JSONObject page = Rows.paged(all, request, row);
        JSONObject json = Envelope.status(1, "");
        json.put("list", page.get("rslist"));
        json.put("totalpage", String.valueOf(page.get("totalpage")));
        json.put("page", page.get("pageid"));
        return json;
    }

    /** theme: page, num; path is relative to mainUrl and ends with the 18-character archive name. */
    private JSONObject themes(Request request) {
        return oldPage(Rows.objects(store.array("themes")), request, theme -> {
            JSONObject row = new JSONObject(true);
            row.put("id", theme.getString("id"));
            row.put("title", theme.getString("title"));
            row.put("litpic", store.url("img/" + theme.getString("color").substring(1) + "/theme-" + theme.getString("id") + ".png"));
            row.put("path", "theme/" + theme.getString("zip"));
            row.put("istrue", false);
            return row;
        });
    }

    /** shop: page, num; the mall goods as ListShop. */
    private JSONObject shop(Request request) {
        return oldPage(Rows.objects(store.array("goods")), request, goods -> {
            JSONObject row = new JSONObject(true);
            row.put("cid", goods.getIntValue("id"));
            row.put("giftname", goods.getString("title"));
            row.put("litpic", relative(goods.getJSONArray("pictures").getString(0)));
            row.put("price", goods.getIntValue("credits"));
            row.put("stock", store.stock(goods));
            return row;
        });
    }

    /** A picture address relative to photomainUrl (the host), as the gift screens prefix it. */
    private String relative(String url) {
        return url.startsWith(store.host) ? url.substring(store.host.length()) : url;
    }

    /** giftview: id. */
    private JSONObject giftView(Request request) {
        JSONObject goods = store.goods(request.need("id"));
        JSONObject json = Envelope.status(1, "");
        json.put("giftname", goods.getString("title"));
        json.put("note", String.join("", goods.getJSONArray("body").toJavaList(String.class)));
        json.put("price", goods.getIntValue("credits"));
        json.put("stock", store.stock(goods));
        json.put("litpic", relative(goods.getJSONArray("pictures").getString(0)));
        return json;
    }

    /** buygift: cid, num, name, mobile, addr; status 6 on success. */
    private JSONObject buyGift(Request request) {
        Store.User user = sessionUser(request);
        JSONObject goods = store.goods(request.need("cid"));
        mall.place(user, goods, request.integer("num", 0), request.need("name"), request.need("mobile"), request.need("addr"));
        return Envelope.status(6, "兑换成功");
    }

    /** mygift: page, num; the session user's exchanges as Mygift. */
    private JSONObject myGifts(Request request) {
        Store.User user = sessionUser(request);
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order order : store.orders) {
            if (order.user == user.id) {
                mine.add(order);
            }
        }
        return oldPage(mine, request, order -> {
            JSONObject row = gift(order);
            row.put("gid", order.id);
            return row;
        });
    }

    private JSONObject gift(Store.Order order) {
        JSONObject goods = store.goods(order.goods);
        JSONObject row = new JSONObject(true);
        row.put("giftname", goods.getString("title"));
        row.put("litpic", relative(goods.getJSONArray("pictures").getString(0)));
        row.put("price", String.valueOf(order.price));
        row.put("num", String.valueOf(order.qty));
        row.put("times", Rows.time(order.time));
        row.put("isfh", "1");
        return row;
    }

    /** mygiftview: id (an exchange of the session user). */
    private JSONObject myGiftView(Request request) {
        Store.User user = sessionUser(request);
        String id = request.need("id");
        for (Store.Order order : store.orders) {
            if (String.valueOf(order.id).equals(id) && order.user == user.id) {
                JSONObject goods = store.goods(order.goods);
                JSONObject json = Envelope.status(1, "");
                json.putAll(gift(order));
                json.put("note", String.join("", goods.getJSONArray("body").toJavaList(String.class)));
                json.put("postname", goods.getString("pickup"));
                json.put("postno", order.code);
                return json;
            }
        }
        throw new Envelope.Fail("兑换记录不存在");
    }

    /** shake (shak_set): whether shaking is open, the prizes and the time windows. */
    private JSONObject shake() {
        JSONObject shake = store.object("shake");
        JSONObject json = new JSONObject(true);
        json.put("is_open", shake.getIntValue("open"));
        json.put("prize", shake.getJSONArray("prize"));
        json.put("time", shake.getJSONArray("time"));
        return json;
    }

    /** jifen: score, a shake prize won on the phone; only a listed prize is accepted. */
    private JSONObject shakePoints(Request request) {
        Store.User user = sessionUser(request);
        String score = request.need("score");
        for (Object o : store.object("shake").getJSONArray("prize")) {
            if (((JSONArray) o).getString(1).equals(score)) {
                store.addPoints(user, Integer.parseInt(score), "摇一摇奖励");
                return Envelope.status(1, "增加" + score + "积分");
            }
        }
        throw new Envelope.Fail("无效的积分");
    }

    /** postcom: id, msg (arctitle, typeid ignored); status 8 on success. */
    private JSONObject postComment(Request request) {
        Store.User user = sessionUser(request);
        String id = request.need("id");
        store.item(id);
        String text = request.get("msg").trim();
        if (text.isEmpty()) {
            throw new Envelope.Fail("请输入评论内容");
        }
        store.addComment(id, user.id, text, null, Store.now());
        return Envelope.status(8, "评论成功");
    }

    /** commentlist: id, page, num; status 3 when there are none. */
    private JSONObject comments(Request request) {
        String id = request.need("id");
        store.item(id);
        List<Store.Comment> all = store.comments(id);
        JSONObject json = oldPage(all, request, comment -> {
            Store.User author = store.user(comment.user);
            JSONObject row = new JSONObject(true);
            row.put("id", String.valueOf(comment.id));
            row.put("userid", author.mobile);
            row.put("uname", Rows.alias(author));
            row.put("face", rows.avatar(author));
            row.put("msg", comment.content);
            row.put("dtime", Rows.time(comment.time));
            return row;
        });
        json.put("status", all.isEmpty() ? 3 : 1);
        json.put("totalpage", Integer.parseInt(json.getString("totalpage")));
        return json;
    }

    /** video: Id (one video) or typeid (a video list); list rows carry ship, the video path under mainUrl. */
    private JSONObject videos(Request request) {
        List<JSONObject> items = new ArrayList<>();
        if (request.has("Id") || request.has("id")) {
            items.add(store.item(request.any("Id", "id")));
        } else {
            items.addAll(store.list(request.need("typeid")));
        }
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            String video = item.getString("video") == null ? "" : item.getString("video");
            JSONObject row = new JSONObject(true);
            row.put("id", item.getString("id"));
            row.put("title", item.getString("title"));
            row.put("litpic", item.getString("thumb"));
            row.put("ship", video.startsWith(store.host) ? video.substring(store.host.length()) : video);
            list.add(row);
        }
        JSONObject json = Envelope.status(1, "");
        json.put("list", list);
        return json;
    }
}
