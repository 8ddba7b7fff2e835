// Stands in for the volunteer (wmlib) gateway, /v2/api/app/...: member login with a token, register, profile and
// password, member info, service records and certificates, the volunteer check, the daily sign-in score and the member's score record. Members are the CMS accounts.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The gateway calls; the path after /v2/api/app/ (with doubled slashes collapsed) picks the call. */
final class GatewayApi {

    private static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000;

    private final Store store;
    private final Rows rows;
    private final UserApi users;

    GatewayApi(Store store, Rows rows, UserApi users) {
        this.store = store;
        this.rows = rows;
        this.users = users;
    }

    JSONObject handle(String call, Request request) {
        switch (call) {
            case "ap_member/member/login":
                return login(request);
            case "ap_member/member/register":
                return register(request);
            case "ap_member/member/update":
                return update(request);
            case "ap_member/member/update_pwd":
                return updatePassword(request);
            case "ap_member/member/query/member/service":
                return seedRows(request, "services");
            case "ap_member/member/query/member/certificate":
                return seedRows(request, "certificates");
            case "ap_member/member/query_info":
                return Envelope.gateway(member(member(request), null), "查询成功");
            case "ap_member/member/sense_volunteer":
                return volunteer(request);
            case "ad_user/score/add/score":
                return addScore(request);
            case "ap_member/member/query/member/score":
                return scores(request);
            default:
                throw new Envelope.Fail("未知接口");
        }
    }

    /** ap_member/member/login: mobile (or phone / username), password; data is the member with its token. */
    private JSONObject login(Request request) {
        Store.User user = users.checkPassword(request.need(request.has("mobile") ? "mobile" : request.has("phone") ? "phone" : "username"),
                request.need("password"));
        return Envelope.gateway(member(user, store.openSession(user)), "登录成功");
    }

    /** ap_member/member/register: mobile, password, nickname; a new account (shared with the CMS). */
    private JSONObject register(Request request) {
        String mobile = request.need("mobile");
        if (store.userByMobile(mobile) != null) {
            throw new Envelope.Fail("该手机号已注册");
        }
        String password = request.need("password");
        if (password.length() < 6 || password.length() > 20) {
            throw new Envelope.Fail("密码长度为6-20位");
        }
        Store.User user = store.addUser(mobile, password);
        user.alias = request.get("nickname");
        return Envelope.gateway(user.id, "注册成功");
    }

    /** ap_member/member/update: nickname of the member of the token. */
    private JSONObject update(Request request) {
        Store.User user = member(request);
        String nickname = request.need("nickname");
        if (nickname.length() > 10) {
            throw new Envelope.Fail("昵称不能超过10个字");
        }
        user.alias = nickname;
        return Envelope.gateway(member(user, null), "修改成功");
    }

    /** ap_member/member/update_pwd: oldPassword, newPassword of the member of the token. */
    private JSONObject updatePassword(Request request) {
        Store.User user = member(request);
        if (!user.password.equals(request.need("oldPassword"))) {
            throw new Envelope.Fail("原密码错误");
        }
        String password = request.need("newPassword");
        if (password.length() < 6 || password.length() > 20) {
            throw new Envelope.Fail("密码长度为6-20位");
        }
        user.password = password;
        return Envelope.gateway(null, "密码修改成功");
    }

    /** The member's service records or certificates from the seed user of the same mobile: data {total, items}. */
    private JSONObject seedRows(Request request, String key) {
        Store.User user = member(request);
        List<JSONObject> items = new ArrayList<>();
        int total = 0;
        for (Object o : store.seed.getJSONArray("users")) {
            JSONObject seedUser = (JSONObject) o;
            if (user.mobile.equals(seedUser.getString("mobile")) && seedUser.getJSONArray(key) != null) {
                for (Object e : seedUser.getJSONArray(key)) {
                    JSONObject entry = (JSONObject) e;
                    JSONObject row = new JSONObject(true);
                    row.put("title", entry.getString("title"));
                    row.put("score", entry.getIntValue("hours"));
                    row.put("createTime", Rows.time(entry.getLongValue("dateline")));
                    total += entry.getIntValue("hours");
                    items.add(row);
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("total", total);
        data.put("items", items);
        return Envelope.gateway(data, "查询成功");
    }

    /** The member a request speaks for: its token (header token / Authorization, or a token parameter), else id. */
    private Store.User member(Request request) {
        String token = request.header("token");
        if (token.isEmpty()) {
            token = request.header("Authorization").replaceFirst("^Bearer ", "");
        }
        if (token.isEmpty()) {
            token = request.get("token");
        }
        Integer id = store.sessions.get(token);
        if (id == null && request.has("id")) {
            id = request.integer("id", -1);
        }
        Store.User user = id == null ? null : store.user(id);
        if (user == null) {
            user = store.viewer(request);
        }
        if (user == null) {
            throw new Envelope.Fail("请先登录");
        }
        return user;
    }

    private JSONObject member(Store.User user, String token) {
        JSONObject json = new JSONObject(true);
        json.put("id", user.id);
        json.put("mobile", user.mobile);
        json.put("nickname", Rows.alias(user));
        json.put("avatar", rows.avatar(user));
        json.put("score", user.point);
        json.put("starNum", Math.min(5, user.point / 100));
        json.put("volunteer", user.volunteer);
        if (token != null) {
            json.put("token", token);
            json.put("refreshToken", token);
            json.put("expireTime", System.currentTimeMillis() + TOKEN_LIFE);
        }
        return json;
    }

    /** ap_member/member/sense_volunteer: id; data.type tells whether the member is a volunteer. */
    private JSONObject volunteer(Request request) {
        Store.User user = store.user(request.integer("id", -1));
        if (user == null) {
            throw new Envelope.Fail("会员不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("type", user.volunteer);
        return Envelope.gateway(data, "查询成功");
    }

    /** ad_user/score/add/score: body {code, memberId}; code 1 is the daily sign-in. */
    private JSONObject addScore(Request request) {
        Store.User user = store.user(request.integer("memberId", -1));
        if (user == null) {
            throw new Envelope.Fail("会员不存在");
        }
        if (!request.get("code").equals("1")) {
            throw new Envelope.Fail("未知积分类型");
        }
        if (!store.signIn(user)) {
            throw new Envelope.Fail("今天已经签到过了");
        }
        return Envelope.gateway(user.point, "签到成功，积分+" + store.seed.getJSONObject("points").getIntValue("signin"));
    }

    /** ap_member/member/query/member/score: page, size, memberId; data {currentPage, totalPage, items}. */
    private JSONObject scores(Request request) {
        Store.User user = store.user(request.integer("memberId", -1));
        if (user == null) {
            throw new Envelope.Fail("会员不存在");
        }
        List<Store.PointEntry> mine = new ArrayList<>();
        for (Store.PointEntry entry : store.points) {
            if (entry.user == user.id) {
                mine.add(entry);
            }
        }
        JSONObject page = Rows.paged(mine, request, entry -> {
            JSONObject row = new JSONObject(true);
            row.put("id", entry.id);
            row.put("title", entry.note);
            row.put("score", entry.val);
            row.put("createTime", Rows.time(entry.time));
            row.put("type", entry.val >= 0 ? 1 : 2);
            return row;
        });
        JSONObject data = new JSONObject(true);
        data.put("currentPage", page.get("pageid"));
        data.put("totalPage", page.get("totalpage"));
        data.put("total", page.get("count"));
        data.put("items", page.get("rslist"));
        return Envelope.gateway(data, "查询成功");
    }
}
