// Stands in for the CMS member calls (c=login, c=register, c=logout, c=usercp, c=wealth): accounts with a password
// check, a session cookie for the callers that send no user id, profile, password, avatar, sign-in and points.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Account and profile calls of apps/index.php. */
final class UserApi {

    private final Store store;
    private final Rows rows;

    UserApi(Store store, Rows rows) {
        this.store = store;
        this.rows = rows;
    }

    /** c=login: mobile + pass; answers the message, and the user at top level, and opens a session. */
    JSONObject login(Request request) {
        Store.User user = checkPassword(request.need("mobile"), request.need("pass"));
        request.newSession = store.openSession(user);
        JSONObject json = Envelope.ok("登录成功");
        json.putAll(rows.user(user));
        json.put("user", rows.user(user));
        return json;
    }

    Store.User checkPassword(String mobile, String password) {
        Store.User user = store.userByMobile(mobile);
        if (user == null) {
            throw new Envelope.Fail("该账号未注册");
        }
        if (!user.password.equals(password)) {
            throw new Envelope.Fail("密码错误");
        }
        return user;
    }

    /** c=register&f=mobiletest: judge 1 when the mobile can register, 0 (with the reason) when taken. */
    JSONObject mobileTest(Request request) {
        boolean taken = store.userByMobile(request.need("mobile")) != null;
        JSONObject json = Envelope.ok(taken ? "该手机号已注册" : "该手机号可以注册");
        json.put("judge", taken ? 0 : 1);
        return json;
    }

    /** c=register: mobile, newpass, chkpass, alias (or nickname), fullname. */
    JSONObject register(Request request) {
        String mobile = request.need("mobile");
        if (store.userByMobile(mobile) != null) {
            throw new Envelope.Fail("该手机号已注册");
        }
        String password = newPassword(request.need("newpass"), request.need("chkpass"));
        Store.User user = store.addUser(mobile, password);
        user.alias = request.any("alias", "nickname");
        user.fullname = request.get("fullname");
        store.addPoints(user, store.seed.getJSONObject("points").getIntValue("register"), "注册奖励");
        JSONObject json = Envelope.ok("注册成功");
        json.put("user_id", String.valueOf(user.id));
        return json;
    }

    static String newPassword(String password, String check) {
        if (password.length() < 6 || password.length() > 20) {
            throw new Envelope.Fail("密码长度为6-20位");
        }
        if (!password.equals(check)) {
            throw new Envelope.Fail("两次输入的密码不一致");
        }
        return password;
    }

    /** c=login&f=getpass: mobile, newpass, chkpass (the SMS code is checked on the phone). */
    JSONObject findPassword(Request request) {
        Store.User user = store.userByMobile(request.need("mobile"));
        if (user == null) {
            throw new Envelope.Fail("该账号未注册");
        }
        user.password = newPassword(request.need("newpass"), request.need("chkpass"));
        return Envelope.ok("密码已重置");
    }

    /** c=logout: ends the session (the newest generation sends user_id and keeps no session). */
    JSONObject logout(Request request) {
        store.requireUser(request);
        if (request.session() != null) {
            store.sessions.remove(request.session());
            request.newSession = "";
        }
        return Envelope.ok("退出成功");
    }

    /** c=usercp: the user as content, and at top level for the older UserInfo bean. */
    JSONObject info(Request request) {
        JSONObject user = rows.user(store.requireUser(request));
        JSONObject json = Envelope.ok(user);
        json.putAll(user);
        return json;
    }

    /** c=usercp&f=passwd: oldpass, newpass, chkpass. */
    JSONObject password(Request request) {
        Store.User user = store.requireUser(request);
        if (!user.password.equals(request.need("oldpass"))) {
            throw new Envelope.Fail("原密码错误");
        }
        user.password = newPassword(request.need("newpass"), request.need("chkpass"));
        return Envelope.ok("密码修改成功");
    }

    /** c=usercp&f=info: alias, fullname, gender, directionps, tel, localized, address (each only when sent). */
    JSONObject modify(Request request) {
        Store.User user = store.requireUser(request);
        if (request.has("alias")) {
            if (request.get("alias").length() > 10) {
                throw new Envelope.Fail("昵称不能超过10个字");
            }
            user.alias = request.get("alias");
        }
        if (request.has("fullname")) {
            user.fullname = request.get("fullname");
        }
        if (request.has("gender")) {
            user.gender = request.get("gender");
        }
        if (request.has("directionps")) {
            user.directionps = request.get("directionps");
        }
        if (request.has("tel")) {
            user.tel = request.get("tel");
        }
        if (request.has("localized")) {
            user.localized = request.get("localized");
        }
        if (request.has("address")) {
            user.address = request.get("address");
        }
        JSONObject json = Envelope.ok("修改成功");
        json.put("user", rows.user(user));
        return json;
    }

    /** c=usercp&f=avatar: one uploaded image part (any part name). */
    JSONObject avatar(Request request) {
        Store.User user = store.requireUser(request);
        Request.Upload upload = request.firstFile();
        if (upload == null || upload.data.length == 0) {
            throw new Envelope.Fail("请选择头像图片");
        }
        user.avatar = store.storeUpload(upload);
        JSONObject json = Envelope.ok("头像修改成功");
        json.put("avatar", user.avatar);
        return json;
    }

    /** c=usercp&f=sign_integral: once a day, adds the sign-in points. */
    JSONObject signIn(Request request) {
        Store.User user = store.requireUser(request);
        if (!store.signIn(user)) {
            throw new Envelope.Fail("今天已经签到过了");
        }
        JSONObject json = Envelope.ok("签到成功，积分+" + store.seed.getJSONObject("points").getIntValue("signin"));
        json.put("point", String.valueOf(user.point));
        return json;
    }

    /** c=wealth&f=log: the user's points record, paged. */
    JSONObject pointsLog(Request request) {
        Store.User user = store.requireUser(request);
        List<Store.PointEntry> mine = new ArrayList<>();
        for (Store.PointEntry entry : store.points) {
            if (entry.user == user.id) {
                mine.add(entry);
            }
        }
        JSONObject page = Rows.paged(mine, request, rows::point);
        page.put("point", String.valueOf(user.point));
        return Envelope.ok(page);
    }
}
