// Stands in for the CMS content calls (apps/index.php?id=..., c=data, c=index): channels and their news lists with
// header blocks, topics, video and audio lists, TV/radio/newspaper/WeChat lists, live lists, services, tourism,
// education, splash ad and version, all built from seed.json and the stored state.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/** Content lists of apps/index.php. */
final class ContentApi {

    private final Store store;
    private final Rows rows;

    ContentApi(Store store, Rows rows) {
        this.store = store;
        this.rows = rows;
    }

    /** apps/index.php?id=...: a named answer, else the list named by cate (or by id itself). */
    JSONObject byId(Request request) {
        String id = request.need("id");
        switch (id) {
            case "dingyuelanmu":
                return channels(request);
            case "news":
                return news(request);
            case "zhuanti":
                return topics(request, null);
            case "shipinzhuanti":
                return videoTopics(request);
            case "xianchangzhibo":
                return live(request);
            case "appad":
                return splash();
            case "fuwuss":
                return services();
            case "yixianlvyou":
                return Envelope.ok(store.array("tourism"));
            case "yixiantechan":
                return specialties(request);
            case "lanmu":
                return subColumns(request);
            case "tvlive":
                return tvLive();
            case "tvcolumn":
                return tvColumn(request);
            case "wechat":
                return weChat(request);
            case "douyins":
                return list(request, "dy");
            default:
                if (store.findIn("topics", "group", id) != null) {
                    return topics(request, id);
                }
                return list(request, request.has("cate") ? request.get("cate") : id);
        }
    }

    /**
     * A plain list: content {pageid, total (pages), totalpage, psize, rslist, newslist}, and pageid, total, psize,
     * rslist and cate at top level for the older beans.
     */
    JSONObject list(Request request, String key) {
        Store.User viewer = store.viewer(request);
        JSONObject page = noPagesWhenUnknown(key, Rows.paged(store.list(key), request, item -> rows.item(item, viewer)));
        page.put("newslist", page.get("rslist"));
        JSONObject json = Envelope.ok(page);
        copyPaging(page, json);
        json.put("rslist", page.get("rslist"));
        json.put("cate", cate(key));
        return json;
    }

    private JSONObject cate(String key) {
        JSONObject cate = new JSONObject(true);
        cate.put("id", key);
        cate.put("title", store.listTitle(key));
        cate.put("url", store.url("apps/index.php?id=news&cate=" + key));
        return cate;
    }

    /** A category that has no list still answers in the success form: its empty page, of total 0 pages. */
    private JSONObject noPagesWhenUnknown(String key, JSONObject page) {
        if (!store.hasList(key)) {
            page.put("total", 0);
            page.put("totalpage", 0);
        }
        return page;
    }

    private static void copyPaging(JSONObject page, JSONObject json) {
        json.put("pageid", page.get("pageid"));
        json.put("total", page.get("total"));
        json.put("totalpage", page.get("totalpage"));
        json.put("psize", page.get("psize"));
    }

    /** id=dingyuelanmu: content.rs_lists, the home channels. */
    private JSONObject channels(Request request) {
        JSONObject page = Rows.paged(Rows.objects(store.array("channels")), request, this::channel);
        page.put("rs_lists", page.get("rslist"));
        return Envelope.ok(page);
    }

    private JSONObject channel(JSONObject seed) {
        JSONObject channel = new JSONObject(true);
        channel.put("id", seed.getString("id"));
        channel.put("title", seed.getString("title"));
        channel.put("subscriber", seed.getString("subscriber"));
        channel.put("identifier", seed.getString("subscriber"));
        channel.put("datalinker", seed.getString("datalinker") == null ? "" : seed.getString("datalinker"));
        channel.put("linkurl", seed.getString("linkurl") == null ? "" : seed.getString("linkurl"));
        channel.put("ico", seed.getString("ico"));
        return channel;
    }

    /**
     * id=news&cate=...: a channel's news. Top level as HomeNewBean and the older NewsListInfo read it (newslist /
     * rs_lists, and on page 1 the header blocks hds_list, newxmlbList_arr, firstaslist_arr, wmlist_array,
     * newAdList_arr, recommendArray), content as the URL lists read it.
     */
    private JSONObject news(Request request) {
        String key = request.need("cate");
        Store.User viewer = store.viewer(request);
        List<JSONObject> regular = new ArrayList<>();
        JSONArray banners = new JSONArray();
        JSONArray recommend = new JSONArray();
        for (JSONObject item : store.list(key)) {
            if (item.getBooleanValue("top")) {
                recommend.add(rows.item(item, viewer));
            } else {
                regular.add(item);
            }
            if (item.getBooleanValue("banner")) {
                banners.add(rows.item(item, viewer));
            }
        }
        JSONObject page = noPagesWhenUnknown(key, Rows.paged(regular, request, item -> rows.item(item, viewer)));
        JSONObject json = Envelope.ok(page);
        copyPaging(page, json);
        json.put("newslist", page.get("rslist"));
        json.put("rs_lists", page.get("rslist"));
        json.put("cate", cate(key));
        if (page.getIntValue("pageid") == 1) {
            json.put("hds_list", banners.isEmpty() ? null : banners);
            json.put("hd_list", banners.isEmpty() ? null : banners);
            json.put("recommendArray", recommend);
            JSONObject channel = store.findIn("channels", "subscriber", key);
            if (channel != null) {
                JSONArray columns = new JSONArray();
                for (Object marker : channel.getJSONArray("columns") == null ? new JSONArray() : channel.getJSONArray("columns")) {
                    columns.add(store.findIn("columns", "projectmarker", (String) marker));
                }
                json.put("newxmlbList_arr", columns.isEmpty() ? null : columns);
                json.put("firstaslist_arr", channel.getJSONArray("entries"));
                JSONObject wm = channel.getJSONObject("wm");
                json.put("wmlist_array", wm == null ? null : new JSONArray(List.of(wm)));
                json.put("newAdList_arr", channel.getJSONArray("ads"));
            }
        }
        return json;
    }

    /**
     * id=zhuanti: topics; pageid, total and newslist at top level. id=a topic's subscriber: the
     * topics of that group (seed "group").
     */
    private JSONObject topics(Request request, String group) {
        List<JSONObject> topics = new ArrayList<>();
        for (JSONObject topic : Rows.objects(store.array("topics"))) {
            if (Objects.equals(group, topic.getString("group"))) {
                topics.add(topic);
            }
        }
        JSONObject page = Rows.paged(topics, request, topic -> topic);
        JSONObject json = Envelope.ok(page);
        copyPaging(page, json);
        json.put("newslist", page.get("rslist"));
        return json;
    }

    /** id=shipinzhuanti: video topics; content is the row array, pageid and total at top level. */
    private JSONObject videoTopics(Request request) {
        JSONObject page = Rows.paged(Rows.objects(store.array("videotopics")), request, topic -> topic);
        JSONObject json = Envelope.ok(page.get("rslist"));
        copyPaging(page, json);
        return json;
    }

    /** id=xianchangzhibo: cover, live channels and the paged live list (also sent as pagid). */
    private JSONObject live(Request request) {
        JSONObject live = store.object("live");
        Store.User viewer = store.viewer(request);
        JSONObject page = Rows.paged(store.list("xianchang"), request, item -> rows.item(item, viewer));
        JSONObject json = Envelope.ok(page);
        json.put("slidepicList_arr", new JSONArray(List.of(thumb(live.getString("slide")))));
        json.put("livesList_arr", live.getJSONArray("channels"));
        json.put("livelist", page);
        return json;
    }

    private static JSONObject thumb(String url) {
        JSONObject json = new JSONObject(true);
        json.put("thumb", url);
        return json;
    }

    /** id=appad: the splash picture. */
    private JSONObject splash() {
        String thumb = store.seed.getString("splash");
        JSONObject json = Envelope.ok(thumb);
        json.put("thumb", thumb);
        return json;
    }

    /** id=fuwuss: travalList (the travel category) and list (the other categories). */
    private JSONObject services() {
        JSONObject travel = null;
        JSONArray others = new JSONArray();
        for (JSONObject category : Rows.objects(store.array("services"))) {
            JSONObject bean = new JSONObject(true);
            bean.put("catetitle", category.getString("catetitle"));
            JSONArray entries = new JSONArray();
            for (JSONObject entry : Rows.objects(category.getJSONArray("entries"))) {
                entries.add(serviceEntry(entry));
            }
            bean.put("list", entries);
            if (travel == null && category.getBooleanValue("travel")) {
                travel = bean;
            } else {
                others.add(bean);
            }
        }
        JSONObject json = Envelope.ok(others);
        json.put("travalList", travel);
        json.put("list", others);
        return json;
    }

    JSONObject serviceEntry(JSONObject entry) {
        String list = entry.getString("list");
        JSONObject row = new JSONObject(true);
        row.put("title", entry.getString("title"));
        row.put("thumb", entry.getString("thumb"));
        row.put("outlink", entry.getString("outlink") == null ? "" : entry.getString("outlink"));
        row.put("comid", entry.getString("comid") == null ? "" : entry.getString("comid"));
        row.put("identifierdate", list == null ? "" : store.url("apps/index.php?id=news&cate=" + list));
        row.put("identifier", list == null ? "" : list);
        return row;
    }

    /** id=yixiantechan: content is the specialty rows. */
    private JSONObject specialties(Request request) {
        Store.User viewer = store.viewer(request);
        JSONArray list = new JSONArray();
        for (JSONObject item : store.list("techan")) {
            list.add(rows.item(item, viewer));
        }
        return Envelope.ok(list);
    }

    /** id=lanmu&cate=...: vodSubList_arr, the sub-tabs of a column. */
    private JSONObject subColumns(Request request) {
        JSONArray tabs = store.object("lanmu").getJSONArray(request.need("cate"));
        if (tabs == null) {
            throw new Envelope.Fail("栏目不存在");
        }
        JSONObject json = Envelope.ok(tabs);
        json.put("vodSubList_arr", tabs);
        return json;
    }

    /** id=tvlive: cover, live streams and sub-channels of the TV page. */
    private JSONObject tvLive() {
        JSONObject tv = store.object("tvlive");
        JSONObject content = new JSONObject(true);
        content.put("slidepicList_arr", new JSONArray(List.of(thumb(tv.getString("slide")))));
        content.put("livesList_arr", tv.getJSONArray("lives"));
        content.put("sublivesList_arr", tv.getJSONArray("sublives"));
        JSONObject json = Envelope.ok(content);
        json.putAll(content);
        return json;
    }

    /** id=tvcolumn&cate=...: a TV column's programmes, each with the column's other programmes as relevancecon. */
    private JSONObject tvColumn(Request request) {
        JSONObject json = list(request, request.need("cate"));
        Store.User viewer = store.viewer(request);
        for (Object o : json.getJSONObject("content").getJSONArray("rslist")) {
            JSONObject row = (JSONObject) o;
            JSONArray related = new JSONArray();
            for (JSONObject other : store.list(request.get("cate"))) {
                if (!other.getString("id").equals(row.getString("id"))) {
                    related.add(rows.item(other, viewer));
                }
            }
            row.put("relevancecon", related);
        }
        return json;
    }

    /** id=wechat&cate=...: content is the digest rows (each with its articles), page and totalpage at top level. */
    private JSONObject weChat(Request request) {
        String key = request.need("cate");
        JSONObject page = noPagesWhenUnknown(key, Rows.paged(store.list(key), request, item -> {
            JSONArray articles = item.getJSONArray("articles");
            JSONObject first = articles.getJSONObject(0);
            JSONObject row = new JSONObject(true);
            row.put("id", item.getString("id"));
            row.put("title", item.getString("title"));
            row.put("dateline", String.valueOf(item.getLongValue("dateline")));
            row.put("thumbs", first.getString("thumbs"));
            row.put("souce", first.getString("souce"));
            row.put("time", first.getString("time"));
            row.put("pstat", first.getString("pstat"));
            row.put("articles", articles);
            return row;
        }));
        JSONObject json = Envelope.ok(page.get("rslist"));
        json.put("page", page.get("pageid"));
        json.put("pageid", page.get("pageid"));
        json.put("totalpage", page.get("totalpage"));
        return json;
    }

    /**
     * c=data&data=...: paikefenlei (topic groups) and qicaijiaoyufenlei (education categories) in the envelope;
     * the older generation's newlist, appzb, apptsxz, xzdw, appmljx and appbmfw as bare arrays.
     */
    Object data(Request request) {
        String data = request.need("data");
        switch (data) {
            case "paikefenlei":
                return Envelope.ok(store.array("paike"));
            case "qicaijiaoyufenlei":
                return Envelope.ok(store.array("education"));
            case "newlist": {
                JSONArray tabs = new JSONArray();
                for (JSONObject channel : Rows.objects(store.array("channels"))) {
                    if (store.hasList(channel.getString("subscriber"))) {
                        tabs.add(oldEntry(channel.getString("id"), channel.getString("title"), "", channel.getString("ico"),
                                channel.getString("subscriber")));
                    }
                }
                return tabs;
            }
            case "appzb": {
                JSONArray lives = new JSONArray();
                for (JSONObject channel : Rows.objects(store.object("live").getJSONArray("channels"))) {
                    JSONObject entry = oldEntry(channel.getString("id"), channel.getString("title"),
                            channel.getString("zhibourl"), channel.getString("ico"), channel.getString("id"));
                    entry.put("thumb", channel.getString("thumb"));
                    lives.add(entry);
                }
                return lives;
            }
            default: {
                JSONObject category = store.findIn("services", "data", data);
                if (category == null) {
                    throw new Envelope.Fail("数据不存在");
                }
                JSONArray entries = new JSONArray();
                int n = 1;
                for (JSONObject entry : Rows.objects(category.getJSONArray("entries"))) {
                    JSONObject row = serviceEntry(entry);
                    entries.add(oldEntry(String.valueOf(n++), row.getString("title"), row.getString("outlink"),
                            row.getString("thumb"), row.getString("identifier")));
                }
                return entries;
            }
        }
    }

    private static JSONObject oldEntry(String id, String title, String link, String ico, String identifier) {
        JSONObject entry = new JSONObject(true);
        entry.put("id", id);
        entry.put("title", title);
        entry.put("zhibolink", link);
        entry.put("ico", ico);
        entry.put("identifier", identifier);
        return entry;
    }

    /** c=index&f=randomvideo: the most-read videos. */
    JSONObject recommendVideos(Request request) {
        Store.User viewer = store.viewer(request);
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject item : store.items.values()) {
            if (item.getString("video") != null && !item.getString("video").isEmpty()) {
                videos.add(item);
            }
        }
        videos.sort(Comparator.comparingInt(store::hits).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject item : videos.subList(0, Math.min(6, videos.size()))) {
            list.add(rows.item(item, viewer));
        }
        return Envelope.ok(list);
    }

    /** f=version (also c=index): content.version is the newest version code, content.url the APK address. */
    JSONObject version() {
        JSONObject seed = store.object("version");
        JSONObject version = new JSONObject(true);
        version.put("version", seed.getIntValue("versioncode"));
        version.put("url", seed.getString("apk"));
        return Envelope.ok(version);
    }
}
