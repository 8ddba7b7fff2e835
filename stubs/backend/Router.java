// Stands in for the app's servers: picks the call from the path and the c= / f= / id= parameters (whatever the host)
// and turns a refused call into the error form of its family.
package backend;

/** Dispatch by path and parameters; one request at a time holds the store. */
final class Router {

    private final Store store;
    private final UserApi users;
    private final ContentApi content;
    private final InteractApi interact;
    private final MallApi mall;
    private final OldApi old;
    private final GatewayApi gateway;
    private final OutsideApi outside;
    private final Files files;

    Router(Store store) {
        this.store = store;
        Rows rows = new Rows(store);
        users = new UserApi(store, rows);
        content = new ContentApi(store, rows);
        interact = new InteractApi(store, rows);
        mall = new MallApi(store, rows);
        old = new OldApi(store, rows, users, mall);
        gateway = new GatewayApi(store, rows, users);
        outside = new OutsideApi(store);
        files = new Files(store);
    }

    Reply route(Request request) {
        String path = request.path.replaceAll("/{2,}", "/");
        synchronized (store) {
            if (path.contains("/v2/api/app/")) {
                try {
                    return Reply.json(gateway.handle(path.substring(path.indexOf("/v2/api/app/") + 12), request));
                } catch (Envelope.Fail fail) {
                    return Reply.json(Envelope.gatewayError(fail.getMessage()));
                }
            }
            if (path.startsWith("/member/") && !path.endsWith(".html")) {
                try {
                    return Reply.json(old.handle(name(path), request));
                } catch (Envelope.Fail fail) {
                    return Reply.json(Envelope.status(0, fail.getMessage()));
                }
            }
            try {
                Object answer = path.endsWith("index.php") ? cms(request) : other(path, request);
                return answer instanceof Reply ? (Reply) answer : Reply.json(answer);
            } catch (Envelope.Fail fail) {
                return Reply.json(Envelope.error(fail.getMessage()));
            }
        }
    }

    /** Files, pages and the outside services: a Reply, or JSON. */
    private Object other(String path, Request request) {
        if (path.contains("/img/")) {
            return files.image(path.substring(path.lastIndexOf("/img/") + 5));
        }
        if (path.contains("/upload/")) {
            return files.upload(path.substring(path.lastIndexOf("/upload/") + 1));
        }
        if (path.endsWith(".apk")) {
            return files.apk();
        }
        if (path.endsWith(".pdf")) {
            return files.pdf(name(path));
        }
        if (path.contains("/theme/") && path.endsWith(".zip")) {
            return files.theme(path.substring(path.lastIndexOf('/') + 1));
        }
        if (path.startsWith("/v3/weather/weatherInfo")) {
            return outside.weather(request);
        }
        if (path.endsWith(".html")) {
            return files.site(name(path));
        }
        if (path.equals("/") && request.has("mobile")) {
            return outside.phone(request);
        }
        if (path.equals("/")) {
            return files.site("index");
        }
        return Reply.notFound(Envelope.error("未知地址"));
    }

    /** The last path segment without its extension, in lower case. */
    private static String name(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return (dot > 0 ? last.substring(0, dot) : last).toLowerCase();
    }

    /** apps/index.php (and app/index.php): c= and f= pick the call; without c, id= names a list. JSON, or a page. */
    private Object cms(Request request) {
        String c = request.get("c");
        String f = request.get("f");
        switch (c) {
            case "":
                if (f.equals("version")) {
                    return content.version();
                }
                if (request.get("id").equals("paike")) {
                    return interact.posts(request);
                }
                if (!request.has("cate") && store.items.containsKey(request.get("id"))) {
                    return files.show(request);  // an item's page, Commen_Url + "id=" + id (older news detail, share)
                }
                return content.byId(request);
            case "login":
                return f.equals("getpass") ? users.findPassword(request) : users.login(request);
            case "register":
                return f.equals("mobiletest") ? users.mobileTest(request) : users.register(request);
            case "logout":
                return users.logout(request);
            case "usercp":
                return usercp(f, request);
            case "comment":
                return f.equals("save") ? interact.saveComment(request) : interact.comments(request);
            case "plugin":
                if (f.equals("exec") && request.get("id").equals("zhan")) {
                    return interact.like(request);
                }
                break;
            case "index":
                switch (f) {
                    case "praise_judge":
                        return interact.isLiked(request);
                    case "praise_nums":
                        return interact.likeCount(request);
                    case "randomvideo":
                        return content.recommendVideos(request);
                    case "version":
                        return content.version();
                    default:
                        break;
                }
                break;
            case "matrix":
                switch (f) {
                    case "attentionmatrix":
                        return interact.follow(request, true);
                    case "deselect_focus":
                        return interact.follow(request, false);
                    case "allcan_focus":
                        return interact.accounts(request);
                    case "attentionpay_focus":
                        return interact.followedAccounts(request);
                    case "focus_news":
                        return interact.followedNews(request);
                    case "news":
                        return interact.accountNews(request);
                    default:
                        break;
                }
                break;
            case "content":
                if (f.equals("addhits")) {
                    return interact.addHit(request);
                }
                if (f.equals("addintegralCont")) {
                    return interact.viewPoints(request);
                }
                break;
            case "data":
                return content.data(request);
            case "intergral":
                return mall.home(request);
            case "orderapp":
                if (f.equals("save")) {
                    return mall.order(request);
                }
                if (f.equals("index")) {
                    return mall.orders(request);
                }
                break;
            case "wealth":
                return users.pointsLog(request);
            case "appstatistics":
                return interact.statistics(request);
            case "show":
                return files.show(request);
            default:
                break;
        }
        throw new Envelope.Fail("未知接口");
    }

    private Object usercp(String f, Request request) {
        switch (f) {
            case "":
                return users.info(request);
            case "passwd":
                return users.password(request);
            case "info":
                return users.modify(request);
            case "avatar":
                return users.avatar(request);
            case "sign_integral":
                return users.signIn(request);
            case "judge_collect":
                return interact.isCollected(request);
            case "collect_userid":
                return interact.collect(request, true);
            case "cancle_collect":
                return interact.collect(request, false);
            case "user_collectlist":
                return interact.collections(request);
            case "my_paike":
                return interact.myPosts(request);
            case "paikeid":
                return interact.upload(request);
            default:
                throw new Envelope.Fail("未知接口");
        }
    }
}
