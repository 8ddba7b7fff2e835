// Stands in for the volunteer (wmlib) gateway, /v2/api/app/...: member info, the
// volunteer check, the daily sign-in score and the member's score record. Members are the CMS accounts.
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
