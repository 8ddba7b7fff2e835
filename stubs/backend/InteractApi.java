// Stands in for the CMS reader-interaction calls: comments, likes, collections, follows of media-matrix accounts,
// read counts and viewing points, community posts with their uploaded pictures or video, and online statistics.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/** Per-user state calls of apps/index.php. */
final class InteractApi {

    private final Store store;
    private final Rows rows;

    InteractApi(Store store, Rows rows) {
        this.store = store;
        this.rows = rows;
    }

    // ---- comments -------------------------------------------------------------------------------------------

    /** c=comment&f=index: id, pageid, psize. content.total is the comment count, totalpage the page count. */
    JSONObject comments(Request request) {
        String id = request.need("id");
        store.item(id);
        List<Store.Comment> all = store.comments(id);
        JSONObject page = Rows.paged(all, request, rows::comment);
        page.put("total", String.valueOf(all.size()));
        JSONObject json = Envelope.ok(page);
        json.put("rslist", page.get("rslist"));
        json.put("total", all.size());
        json.put("totalpage", page.get("totalpage"));
        json.put("pageid", page.get("pageid"));
        return json;
    }

    /** c=comment&f=save: user, id, comment, pid (a reply names the comment it answers). */
    JSONObject saveComment(Request request) {
        Store.User user = store.requireUser(request);
        String id = request.need("id");
        store.item(id);
        String text = request.get("comment").trim();
        if (text.isEmpty()) {
            throw new Envelope.Fail("请输入评论内容");
        }
        String pid = request.get("pid");
        if (pid.equals(id)) {
            pid = "";
        }
        if (!pid.isEmpty()) {
            boolean found = false;
            for (Store.Comment c : store.comments(id)) {
                found |= String.valueOf(c.id).equals(pid);
            }
            if (!found) {
                throw new Envelope.Fail("回复的评论不存在");
            }
        }
        Store.Comment comment = store.addComment(id, user.id, text, pid.isEmpty() ? null : pid, Store.now());
        JSONObject json = Envelope.ok("评论成功");
        json.put("comment", rows.comment(comment));
        return json;
    }

    // ---- likes ----------------------------------------------------------------------------------------------

    /** c=plugin&f=exec&id=zhan&exec=plus|minus: tid, user_id. */
    JSONObject like(Request request) {
        Store.User user = store.requireUser(request);
        String tid = request.need("tid");
        store.item(tid);
        Set<Integer> likes = store.likes(tid);
        String exec = request.need("exec");
        if (exec.equals("plus")) {
            if (!likes.add(user.id)) {
                throw new Envelope.Fail("您已经点过赞了");
            }
            return withCount(Envelope.ok("点赞成功"), likes);
        }
        if (exec.equals("minus")) {
            if (!likes.remove(user.id)) {
                throw new Envelope.Fail("您还没有点赞");
            }
            return withCount(Envelope.ok("已取消点赞"), likes);
        }
        throw new Envelope.Fail("未知操作");
    }

    private static JSONObject withCount(JSONObject json, Set<Integer> likes) {
        json.put("zannums", likes.size());
        return json;
    }

    /** c=index&f=praise_judge: pid, user_id; content "1" when this user likes it. */
    JSONObject isLiked(Request request) {
        String pid = request.need("pid");
        store.item(pid);
        Store.User user = store.viewer(request);
        return Envelope.ok(user != null && store.likes(pid).contains(user.id) ? "1" : "0");
    }

    /** c=index&f=praise_nums: tid; content is the like count. */
    JSONObject likeCount(Request request) {
        String tid = request.need("tid");
        store.item(tid);
        return Envelope.ok(String.valueOf(store.likes(tid).size()));
    }

    // ---- collections ----------------------------------------------------------------------------------------

    /** c=usercp&f=judge_collect: tid, user_id; judgecollect "1" when collected. */
    JSONObject isCollected(Request request) {
        String tid = request.need("tid");
        store.item(tid);
        Store.User user = store.viewer(request);
        String judge = user != null && store.collections(user).contains(tid) ? "1" : "0";
        JSONObject json = Envelope.ok(judge);
        json.put("judgecollect", judge);
        return json;
    }

    /** c=usercp&f=collect_userid / cancle_collect: tid, user_id. */
    JSONObject collect(Request request, boolean add) {
        Store.User user = store.requireUser(request);
        String tid = request.need("tid");
        store.item(tid);
        List<String> mine = store.collections(user);
        if (add) {
            if (mine.contains(tid)) {
                throw new Envelope.Fail("已经收藏过了");
            }
            mine.add(0, tid);
            return Envelope.ok("收藏成功");
        }
        if (!mine.remove(tid)) {
            throw new Envelope.Fail("尚未收藏");
        }
        return Envelope.ok("已取消收藏");
    }

    /** c=usercp&f=user_collectlist: user_id, pageid. */
    JSONObject collections(Request request) {
        Store.User user = store.requireUser(request);
        JSONObject page = Rows.paged(new ArrayList<>(store.collections(user)), request, id -> rows.item(store.item(id), user));
        page.put("rs_list", page.get("rslist"));
        return Envelope.ok(page);
    }

    // ---- media-matrix follows -------------------------------------------------------------------------------

    /** c=matrix&f=attentionmatrix / deselect_focus: pid, user_id. */
    JSONObject follow(Request request, boolean add) {
        Store.User user = store.requireUser(request);
        String pid = request.need("pid");
        if (store.findIn("matrix", "id", pid) == null) {
            throw new Envelope.Fail("该栏目不存在");
        }
        Set<String> mine = store.follows(user);
        if (add) {
            if (!mine.add(pid)) {
                throw new Envelope.Fail("已经关注过了");
            }
            return Envelope.ok("关注成功");
        }
        if (!mine.remove(pid)) {
            throw new Envelope.Fail("尚未关注");
        }
        return Envelope.ok("已取消关注");
    }

    /** c=matrix&f=allcan_focus: user_id; every account with this user's follow state. */
    JSONObject accounts(Request request) {
        Store.User user = store.viewer(request);
        JSONArray list = new JSONArray();
        for (JSONObject account : Rows.objects(store.array("matrix"))) {
            list.add(rows.matrix(account, user));
        }
        return Envelope.ok(list);
    }

    /** c=matrix&f=attentionpay_focus: pageid, psize, user_id; the followed accounts. */
    JSONObject followedAccounts(Request request) {
        Store.User user = store.requireUser(request);
        return Envelope.ok(Rows.paged(new ArrayList<>(store.follows(user)), request,
                pid -> rows.matrix(store.findIn("matrix", "id", pid), user)));
    }

    /** c=matrix&f=focus_news (the "followed" channel): followed accounts in newslist, their news in matrixListinfor. */
    JSONObject followedNews(Request request) {
        Store.User user = store.viewer(request);
        if (user == null) {
            throw new Envelope.Fail("登录后可以看到关注的栏目每日更新");
        }
        Set<String> mine = store.follows(user);
        if (mine.isEmpty()) {
            throw new Envelope.Fail("你还未关注任何栏目哦~");
        }
        JSONArray accounts = new JSONArray();
        for (String pid : mine) {
            accounts.add(rows.matrix(store.findIn("matrix", "id", pid), user));
        }
        List<JSONObject> news = new ArrayList<>();
        for (JSONObject item : store.items.values()) {
            if (mine.contains(item.getString("project_id"))) {
                news.add(item);
            }
        }
        news.sort(Comparator.comparingLong((JSONObject i) -> i.getLongValue("dateline")).reversed());
        JSONObject page = Rows.paged(news, request, item -> rows.item(item, user));
        JSONObject json = Envelope.ok(page);
        json.put("newslist", accounts);
        json.put("matrixListinfor", page.get("rslist"));
        json.put("pageid", page.get("pageid"));
        json.put("totalpage", page.get("totalpage"));
        return json;
    }

    /** c=matrix&f=news: pid; one account's news (its page, pro_date). */
    JSONObject accountNews(Request request) {
        String pid = request.need("pid");
        JSONObject account = store.findIn("matrix", "id", pid);
        if (account == null) {
            throw new Envelope.Fail("该栏目不存在");
        }
        Store.User user = store.viewer(request);
        List<JSONObject> news = new ArrayList<>();
        for (JSONObject item : store.items.values()) {
            if (pid.equals(item.getString("project_id"))) {
                news.add(item);
            }
        }
        news.sort(Comparator.comparingLong((JSONObject i) -> i.getLongValue("dateline")).reversed());
        JSONObject page = Rows.paged(news, request, item -> rows.item(item, user));
        page.put("newslist", page.get("rslist"));
        JSONObject json = Envelope.ok(page);
        json.put("matrix", rows.matrix(account, user));
        return json;
    }

    // ---- reads and viewing points ---------------------------------------------------------------------------

    /** c=content&f=addhits: id; content is the new read count. */
    JSONObject addHit(Request request) {
        JSONObject item = store.item(request.need("id"));
        store.views.merge(item.getString("id"), 1, Integer::sum);
        return Envelope.ok(store.hits(item));
    }

    /** c=content&f=addintegralCont: id, userid; viewing points once per item and user. */
    JSONObject viewPoints(Request request) {
        Store.User user = store.requireUser(request);
        JSONObject item = store.item(request.need("id"));
        if (!store.viewAwards.add(user.id + ":" + item.getString("id"))) {
            throw new Envelope.Fail("该内容已获得过积分");
        }
        int val = store.seed.getJSONObject("points").getIntValue("view");
        store.addPoints(user, val, "观看奖励：" + item.getString("title"));
        JSONObject json = Envelope.ok("积分+" + val);
        json.put("point", String.valueOf(user.point));
        return json;
    }

    // ---- community posts ------------------------------------------------------------------------------------

    /**
     * id=paike: cate is a topic group (baoliaofenlei, xiaoshipin: all its topics) or one topic (then content.cate
     * carries its notice); sort "...zannums..." orders by likes.
     */
    JSONObject posts(Request request) {
        Store.User user = store.viewer(request);
        String cate = request.need("cate");
        List<String> topics = new ArrayList<>();
        JSONObject cateJson = new JSONObject(true);
        JSONObject group = store.findIn("paike", "identifier", cate);
        if (group != null) {
            for (JSONObject topic : Rows.objects(group.getJSONArray("sublist"))) {
                topics.add(topic.getString("identifier"));
            }
            cateJson.put("id", group.getString("id"));
            cateJson.put("title", group.getString("title"));
            cateJson.put("note", "");
        } else {
            JSONObject[] found = store.topic(cate);
            if (found == null) {
                throw new Envelope.Fail("话题不存在");
            }
            topics.add(found[1].getString("identifier"));
            cateJson.put("id", found[1].getString("id"));
            cateJson.put("title", found[1].getString("title"));
            cateJson.put("note", found[1].getString("note"));
        }
        cateJson.put("identifier", cate);
        List<JSONObject> all = new ArrayList<>();
        for (String topic : topics) {
            all.addAll(store.list(topic));
        }
        all.sort(Comparator.comparingLong((JSONObject i) -> i.getLongValue("dateline")).reversed());
        if (request.get("sort").contains("zannums")) {
            all.sort(Comparator.comparingInt((JSONObject i) -> store.likes(i.getString("id")).size()).reversed());
        }
        JSONObject page = Rows.paged(all, request, item -> rows.item(item, user));
        page.put("cate", cateJson);
        return Envelope.ok(page);
    }

    /**
     * c=usercp&f=paikeid: user_id, cate_id (topic id), tags; form parts title, locationuid, videoclass and the
     * files video, thumb, picture[].
     */
    JSONObject upload(Request request) {
        Store.User user = store.requireUser(request);
        JSONObject[] topic = store.topic(request.need("cate_id"));
        if (topic == null) {
            throw new Envelope.Fail("话题不存在");
        }
        String title = request.get("title").trim();
        if (title.isEmpty()) {
            throw new Envelope.Fail("请输入发布内容");
        }
        JSONObject item = new JSONObject(true);
        item.put("list", topic[1].getString("identifier"));
        item.put("title", title);
        item.put("user", user.id);
        item.put("dateline", Store.now());
        item.put("hits", 0);
        item.put("tags", request.get("tags"));
        item.put("locationuid", request.get("locationuid"));
        item.put("videoclass", request.get("videoclass"));
        JSONArray pictures = new JSONArray();
        List<Request.Upload> images = new ArrayList<>(request.files("picture[]"));
        images.addAll(request.files("picture"));
        for (Request.Upload image : images) {
            pictures.add(store.storeUpload(image));
        }
        item.put("pictures", pictures);
        Request.Upload video = request.file("video");
        item.put("video", video == null ? "" : store.storeUpload(video));
        Request.Upload thumb = request.file("thumb");
        item.put("thumb", thumb != null ? store.storeUpload(thumb) : pictures.isEmpty() ? "" : pictures.getString(0));
        store.addItem(item);
        JSONObject json = Envelope.ok("发布成功");
        json.put("id", item.getString("id"));
        return json;
    }

    /** c=usercp&f=my_paike: the user's own posts, paged. */
    JSONObject myPosts(Request request) {
        Store.User user = store.requireUser(request);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject item : store.items.values()) {
            if (item.containsKey("user") && item.getIntValue("user") == user.id) {
                mine.add(item);
            }
        }
        mine.sort(Comparator.comparingLong((JSONObject i) -> i.getLongValue("dateline")).reversed());
        return Envelope.ok(Rows.paged(mine, request, item -> rows.item(item, user)));
    }

    // ---- statistics -----------------------------------------------------------------------------------------

    /**
     * c=appstatistics: f=recipient_Equipment / app_onlineNums (device alive) or delete_exsitEquipment (device
     * gone), equipment, dateline; content.online is the count of devices online.
     */
    JSONObject statistics(Request request) {
        String equipment = request.need("equipment");
        long time = request.integer("dateline", (int) Store.now());
        switch (request.get("f")) {
            case "recipient_Equipment":
            case "app_onlineNums":
                store.devices.put(equipment, time);
                break;
            case "delete_exsitEquipment":
                store.devices.remove(equipment);
                break;
            default:
                throw new Envelope.Fail("未知统计");
        }
        JSONObject content = new JSONObject(true);
        content.put("online", store.devices.size());
        return Envelope.ok(content);
    }
}
