// Stands in for the app's servers: their data. The content comes from seed.json beside this file; users, sessions,
// comments, likes, collections, follows, points, sign-ins, orders and uploads are kept in memory while the JVM runs.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Seed content plus the state the requests build up. Callers hold the store's lock (see Router). */
final class Store {

    static final class User {
        final int id;
        String mobile;
        String password;
        String alias = "";
        String fullname = "";
        String gender = "0";
        String birthday = "";
        /** Uploaded avatar URL; empty means the generated default picture. */
        String avatar = "";
        int point;
        boolean volunteer;
        String directionps = "";
        String tel = "";
        String localized = "";
        String address = "";

        User(int id, String mobile, String password) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
        }
    }

    static final class Comment {
        int id;
        String item;
        int user;
        String content;
        String pid;
        long time;
    }

    static final class Order {
        int id;
        int user;
        String goods;
        int qty;
        int price;
        long time;
        String name;
        String mobile;
        String addr;
        String code;
    }

    static final class PointEntry {
        int id;
        int user;
        String note;
        int val;
        long time;
    }

    final JSONObject seed;
    final String host;

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** Session cookies and gateway tokens, both naming a user id. */
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, JSONObject> items = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Set<Integer>> likes = new HashMap<>();
    final Map<Integer, List<String>> collections = new HashMap<>();
    final Map<Integer, Set<String>> follows = new HashMap<>();
    final Map<String, Integer> views = new HashMap<>();
    final Set<String> viewAwards = new HashSet<>();
    final Map<Integer, LocalDate> signIns = new HashMap<>();
    final List<PointEntry> points = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Request.Upload> uploads = new HashMap<>();
    final Map<String, Long> devices = new HashMap<>();
    /** Oldest forgot-password flow: session whose mobile passed step 1. */
    final Map<String, Integer> passwordResets = new HashMap<>();

    private int nextUser = 1;
    private int nextId = 1000;

    Store() {
        JSONObject raw = JSON.parseObject(readSeed(), Feature.OrderedField);
        host = raw.getString("host");
        seed = (JSONObject) resolve(raw);
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            User user = addUser(u.getString("mobile"), u.getString("password"));
            user.alias = u.getString("alias");
            user.fullname = u.getString("fullname");
            user.gender = u.getString("gender");
            user.birthday = u.getString("birthday");
            for (Object e : u.getJSONArray("points")) {
                JSONObject entry = (JSONObject) e;
                addPoints(user, entry.getIntValue("val"), entry.getString("note"), entry.getLongValue("dateline"));
            }
            user.volunteer = u.getBooleanValue("volunteer");
            user.directionps = u.getString("directionps") == null ? "" : u.getString("directionps");
            user.tel = u.getString("tel") == null ? "" : u.getString("tel");
            user.localized = u.getString("localized") == null ? "" : u.getString("localized");
            user.address = u.getString("address") == null ? "" : u.getString("address");
        }
        for (Object o : seed.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            items.put(item.getString("id"), item);
        }
        for (Object o : seed.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            addComment(c.getString("item"), c.getIntValue("user"), c.getString("content"), null, c.getLongValue("dateline"));
        }
    }

    // ---- seed ----------------------------------------------------------------------------------------------

    JSONArray array(String name) {
        JSONArray array = seed.getJSONArray(name);
        return array == null ? new JSONArray() : array;
    }

    JSONObject object(String name) {
        JSONObject object = seed.getJSONObject(name);
        return object == null ? new JSONObject() : object;
    }

    /** An absolute URL on this server for a path like "img/x.png". */
    String url(String path) {
        return host + path;
    }

    String listTitle(String list) {
        String title = object("lists").getString(list);
        return title == null ? "" : title;
    }

    boolean hasList(String list) {
        return object("lists").containsKey(list);
    }

    /** The items of a list, newest first. */
    List<JSONObject> list(String list) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject item : items.values()) {
            if (list.equals(item.getString("list"))) {
                result.add(item);
            }
        }
        result.sort(Comparator.comparingLong((JSONObject i) -> i.getLongValue("dateline")).reversed());
        return result;
    }

    JSONObject item(String id) {
        JSONObject item = items.get(id);
        if (item == null) {
            throw new Envelope.Fail("内容不存在");
        }
        return item;
    }

    JSONObject findIn(String array, String key, String value) {
        for (Object o : array(array)) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    JSONObject goods(String id) {
        JSONObject goods = findIn("goods", "id", id);
        if (goods == null) {
            throw new Envelope.Fail("商品不存在");
        }
        return goods;
    }

    int stock(JSONObject goods) {
        int sold = 0;
        for (Order order : orders) {
            if (order.goods.equals(goods.getString("id"))) {
                sold += order.qty;
            }
        }
        return goods.getIntValue("commoditynums") - sold;
    }

    /** The topic (sub-list entry of the community topic groups) with this id or identifier, and its group. */
    JSONObject[] topic(String idOrIdentifier) {
        for (Object g : array("paike")) {
            for (Object t : ((JSONObject) g).getJSONArray("sublist")) {
                JSONObject topic = (JSONObject) t;
                if (idOrIdentifier.equals(topic.getString("id")) || idOrIdentifier.equals(topic.getString("identifier"))) {
                    return new JSONObject[]{(JSONObject) g, topic};
                }
            }
        }
        return null;
    }

    // ---- users and sessions --------------------------------------------------------------------------------

    User addUser(String mobile, String password) {
        User user = new User(nextUser++, mobile, password);
        users.put(user.id, user);
        return user;
    }

    User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    User user(int id) {
        return users.get(id);
    }

    /**
     * The caller: user_id (or userid / memberId) when given, else the session cookie; null for a guest or an
     * unknown id.
     */
    User viewer(Request request) {
        String id = request.any("user_id", "userid", "memberId");
        if (!id.isEmpty()) {
            try {
                return users.get(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        Integer bySession = request.session() == null ? null : sessions.get(request.session());
        return bySession == null ? null : users.get(bySession);
    }

    User requireUser(Request request) {
        User user = viewer(request);
        if (user == null) {
            throw new Envelope.Fail(request.any("user_id", "userid", "memberId").isEmpty() ? "请先登录" : "用户不存在");
        }
        return user;
    }

    String openSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        return token;
    }

    void addPoints(User user, int val, String note) {
        addPoints(user, val, note, now());
    }

    /** Books points at a time (the seed's record is given oldest first); the record is kept newest first. */
    private void addPoints(User user, int val, String note, long time) {
        user.point += val;
        PointEntry entry = new PointEntry();
        entry.id = nextId();
        entry.user = user.id;
        entry.note = note;
        entry.val = val;
        entry.time = time;
        points.add(0, entry);
    }

    /** Daily sign-in shared by the CMS and the gateway: false when the user signed in today already. */
    boolean signIn(User user) {
        LocalDate today = LocalDate.now();
        if (today.equals(signIns.get(user.id))) {
            return false;
        }
        signIns.put(user.id, today);
        addPoints(user, seed.getJSONObject("points").getIntValue("signin"), "每日签到");
        return true;
    }

    // ---- interactions ---------------------------------------------------------------------------------------

    Comment addComment(String item, int user, String content, String pid, long time) {
        Comment comment = new Comment();
        comment.id = nextId();
        comment.item = item;
        comment.user = user;
        comment.content = content;
        comment.pid = pid;
        comment.time = time;
        comments.add(0, comment);
        return comment;
    }

    List<Comment> comments(String item) {
        List<Comment> result = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.item.equals(item)) {
                result.add(comment);
            }
        }
        result.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        return result;
    }

    Set<Integer> likes(String item) {
        return likes.computeIfAbsent(item, k -> new HashSet<>());
    }

    List<String> collections(User user) {
        return collections.computeIfAbsent(user.id, k -> new ArrayList<>());
    }

    Set<String> follows(User user) {
        return follows.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
    }

    boolean follows(User user, String pid) {
        return user != null && pid != null && follows(user).contains(pid);
    }

    int hits(JSONObject item) {
        return item.getIntValue("hits") + views.getOrDefault(item.getString("id"), 0);
    }

    String storeUpload(Request.Upload upload) {
        String name = upload.name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "upload/" + nextId() + "/" + (name.isEmpty() ? "file" : name);
        uploads.put(path, upload);
        return url(path);
    }

    JSONObject addItem(JSONObject item) {
        item.put("id", String.valueOf(nextId()));
        items.put(item.getString("id"), item);
        return item;
    }

    int nextId() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- seed loading --------------------------------------------------------------------------------------

    /** Replaces every "@/path" string with an absolute URL on this server. */
    private Object resolve(Object value) {
        if (value instanceof String && ((String) value).startsWith("@/")) {
            return url(((String) value).substring(2));
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Map.Entry<String, Object> e : object.entrySet()) {
                e.setValue(resolve(e.getValue()));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i)));
            }
        }
        return value;
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("backend/seed.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
