// Stand-in of the app's server, for local runs and tests: the endpoint table and its handlers.
package stubserver;

import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

import com.google.gson.*;
import com.ibm.icu.util.ChineseCalendar;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;

/**
 * Paths are relative to the app's base URL. Every answer is computed from the {@link Store};
 * list endpoints answer {list|rows|comment: [...], total, page, page_size, has_more, is_end}.
 */
final class Api {
    /** One parsed request. Params merge query string, form body, multipart text parts and JSON body members. */
    static final class Req {
        String path, method, token = "";
        final Map<String, List<String>> params = new LinkedHashMap<>();
        JsonObject json, user;
        String fileName, fileType;
        byte[] fileBytes;

        List<String> all(String k) {
            List<String> out = new ArrayList<>(params.getOrDefault(k, List.of()));
            out.addAll(params.getOrDefault(k.endsWith("[]") ? k.substring(0, k.length() - 2) : k + "[]", List.of()));
            return out;
        }

        String str(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
        }

        long num(String k, long def) {
            try {
                return str(k).isEmpty() ? def : (long) Double.parseDouble(str(k));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数 " + k + " 应为数字");
            }
        }

        int page() { return (int) Math.max(1, num("page", 1)); }

        int size() { return (int) Math.max(1, Math.min(200, num("page_size", num("pageSize", num("limit", 10))))); }
    }

    /** A failure answered as an envelope with this non-zero code. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    interface H { JsonElement run(Req r); }

    private static final class Route {
        final String method; final boolean auth; final H h;
        Route(String method, boolean auth, H h) { this.method = method; this.auth = auth; this.h = h; }
    }

    /** user/ endpoints that work without a login; every other user/ endpoint needs one. */
    private static final Set<String> OPEN_USER = new HashSet<>(Arrays.asList("sendSms", "login", "thirdLogin", "loginBySim"));
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long SMS_TTL_MS = 10 * 60 * 1000;
    private final StubServer server;
    private final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    Api(StubServer server) {
        this.server = server;
        this.store = server.store;
        table();
    }

    static void put(Map<String, List<String>> m, String k, String v) { m.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }

    JsonObject dispatch(Req r) {
        try {
            Route rt = routes.get(r.path);
            if (rt == null) throw new Fail(404, "no such endpoint: " + r.path);
            if (!r.params.containsKey("sign") || r.str("t").isEmpty()) throw new Fail(403, "missing sign or t");
            if (!rt.method.equalsIgnoreCase(r.method)) throw new Fail(405, r.path + " expects " + rt.method);
            r.user = userByToken(r.token);
            if (rt.auth && r.user == null) throw new Fail(406, r.token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            return StubServer.envelope(0, "ok", rt.h.run(r));
        } catch (Fail f) {
            return StubServer.envelope(f.code, f.getMessage(), null);
        }
    }

    // ================================================================ the endpoint table

    private void table() {
        // ---- app start
        get("start/get", r -> launcher());
        get("api/tools/skin/get", r -> Store.copy(store.single("skin")));
        get("api/tools/package/checkVersion", this::checkVersion);
        list("j/tab/get", S("tabs"));
        list("banner/listV2", S("banners").f("location", "location", "TOP").sort("sort"));
        list("j/activity/list", S("banners").where("location", "ACTIVITY").sort("sort"));

        // ---- account
        get("user/sendSms", this::sendSms);
        post("user/login", r -> {
            JsonObject u = userByMobile(r.str("mobile"), r.str("smsCode"));
            return userOut(u, newSession(u));
        });
        post("user/thirdLogin", this::thirdLogin);
        get("user/loginBySim", r -> {
            throw new Fail(1001, "本机号码一键登录在本地服务不可用，请用短信验证码登录");
        });
        get("user/validMobile", this::validMobile);
        post("user/bindMobile", this::bindMobile);
        get("user/logOut", r -> {
            store.removeIf("sessions", s -> str(s, "token").equals(r.token));
            return new JsonObject();
        });
        get("user/userInfo", r -> userOut(r.user, r.token));
        get("user/getUserInfo", r -> publicUser(need("users", r.num("uid", 0)), r));
        post("user/update", this::updateProfile);
        get("user/del", this::deleteAccount);
        post("user/feedback", r -> obj("id", store.add("feedbacks", obj("uid", uid(r), "content", required(r, "content"), "create_time", now())).get("id")));
        get("user/notice", this::notices);
        get("user/star", r -> page(r, joined(sorted(store.where("likes", x -> num(x, "uid") == uid(r) && str(x, "kind").equals("star")), "-id"), "target", "news"), "news", "list"));
        get("user/followlist", r -> page(r, joined(store.where("follows", f -> num(f, "uid") == uid(r)), "target", "users"), "users", "list"));
        get("user/fanlist", r -> page(r, joined(store.where("follows", f -> num(f, "target") == uid(r)), "uid", "users"), "users", "list"));
        post("user/follow", this::follow);
        get("user/defriend", r -> block(r, 1));
        post("user/black", r -> block(r, (int) r.num("action", 1)));
        get("user/blackList", r -> page(r, joined(store.where("blacks", f -> num(f, "uid") == uid(r)), "target", "users"), "users", "list"));
        get("user/delStory", this::deleteStory);
        get("user/signList", r -> signInfo(r.user));
        get("user/sign", this::signIn);
        get("user/orderList", r -> page(r, sorted(store.where("orders", o -> num(o, "uid") == uid(r)), "-id"), "orders", "list"));
        get("user/orderGet", this::orderGet);
        get("user/createOrder", this::createOrder);

        // ---- tasks and score mall
        auth("GET", "user_task/list", this::taskList);
        auth("POST", "user_task/visit", r -> {
            JsonObject p = progress(r, taskByNo(r.str("no")));
            p.addProperty("visited", 1);
            return obj("no", str(p, "no"), "visited", 1, "count", num(p, "count"));
        });
        auth("POST", "user_task/finish", r -> finishTask(r.user, r.str("no")));
        get("commodity/list", this::commodities);
        get("commodity/get", r -> {
            JsonObject c = view("commodities", need("commodities", r.num("id", 0)), r);
            c.addProperty("user_score", r.user == null ? 0 : num(r.user, "score"));
            return c;
        });
        auth("POST", "j/draw-card-game/lottery-chance/view", r -> {
            JsonObject l = store.first("lottery", o -> num(o, "uid") == uid(r));
            if (l == null) l = store.add("lottery", obj("uid", uid(r), "chances", 0));
            l.addProperty("chances", num(l, "chances") + 1);
            return obj("chances", num(l, "chances"));
        });

        // ---- museums, exhibitions, collections
        list("category/listV3", S("categories"));
        list("category/list", S("categories").f("type", "type"));
        list("category/indexList", S("categories").f("type", "type"));
        list("j/museum/listCities", S("cities"));
        list("j/museum/listPopular", S("museums").where("popular", "1").f("city", "city"));
        list("j/museum/list", S("museums").f("city_list[]", "city").f("museum_type_list[]", "museumType").search("name", "location"));
        list("museum/listV2", S("museums").f("city", "city").f("city_list[]", "city").f("museum_type", "museumType").f("is_special", "is_special")
                .f("museum_type_list[]", "museumType").search("name", "location", "city_name"));
        get("museum/getOverview", this::museumOverview);
        get("exhibition/todayMuseum", this::todayMuseum);
        list("exhibition/list", S("exhibitions").f("area", "city").sort("-showTimeBegin"));
        list("exhibition/listV2", S("exhibitions").f("museum_id", "museumId").f("museum_id_list[]", "museumId")
                .f("exhibition_type", "exhibitionType").exact("status_list[]", "status").f("city_list[]", "city")
                .f("offline_type_list[]", "offlineType").search("name", "museumName", "summary"));
        byId("exhibition/info", "exhibitions", "exhibition_id");
        list("dynasty/list", S("dynasties"));
        list("collection/listCollectionTypes", S("collection_types").where("kind", "museum"));
        list("j/collection/ctList4China", S("collection_types").where("kind", "china"));
        list("j/collection/ctList4Picture", S("collection_types").where("kind", "picture"));
        list("collection/listV2", S("collections").f("museum_id", "museumId").f("museum_id_list[]", "museumId")
                .f("collection_type", "collectionType").f("collection_type_list[]", "collectionType")
                .f("dynasty", "dynasty").f("dynasty_list[]", "dynasty").f("city_list[]", "city")
                .flag("with3d", "file3d").search("name", "summary", "museumName"));
        list("j/collection/songChinaList", S("collections").where("song", "china").f("collectionType", "collectionType"));
        list("j/collection/songPicList", S("collections").where("song", "picture").f("collectionType", "collectionType"));
        list("j/picture/list", S("collections").where("song", "picture"));
        list("j/collection/search", S("collections").search("name", "summary", "museumName", "dynastyName"));
        byId("j/collection/info", "collections", "collection_id");
        // type "poem" asks for a poetry relic (poem_artefacts), answered in a collection's shape.
        get("collection/mergedInfo", r -> r.str("type").equals("poem") ? relicAsCollection(need("poem_artefacts", r.num("id", 0)))
                : view("collections", need("collections", r.num("id", 0)), r));
        list("j/theme/list", S("themes"));
        list("j/theme/recommend", S("themes").where("recommend", "1"));
        list("j/themeCollection/list", S("theme_collections").f("themeId", "themeId"));
        byId("j/themeCollection/get", "theme_collections", "id");
        list("j/famous/celebrityList", S("celebrities"));

        // ---- news, columns, videos
        list("content/channelList", S("columns"));
        list("content/list", S("news").f("channel_id", "channel_id").sort("-publish_time"));
        list("content/hot", S("news").sort("-like_cnt"));
        get("content/get", this::contentGet);
        get("content/relate", this::related);
        auth("POST", "content/like", r -> like(r, "content", "news", r.num("id", 0)));
        auth("POST", "content/star", r -> {
            boolean on = toggle(uid(r), "star", need("news", r.num("id", 0)), r.num("action", 1) == 1, null);
            return obj("is_stared", on ? 1 : 0);
        });
        auth("POST", "content/report", r -> record(r, "reports", "content"));
        list("content_news/listByAlbum", S("news").where("album", "1").sort("-publish_time"));
        list("content_news/search", S("news").where("type", "3").search("title", "content").sort("-publish_time"));
        list("content_news_jingping/list", S("news").where("type", "3").f("museum_id", "museum_id"));
        byId("content_news_jingping/get", "news", "id");
        list("content_video_h/list", S("news").where("type", "1").f("channel_id", "vchannel"));
        list("content_video_h/topList", S("news").where("type", "1").where("top", "1"));
        get("content_video_h/channelList", this::videoChannels);
        list("api/operate/song/question/recommend", S("news").where("song", "1").where("recommend", "1"));
        list("api/operate/song/question/list", S("news").where("song", "1"));
        get("api/operate/song/front/info", r -> Store.copy(store.single("song_front")));

        // ---- comments and stories
        list("comment/getMain", S("comments").f("type", "type").f("post_id", "post_id").where("p_id", "0").sort("-id").as("comment"));
        list("comment/getsub", S("comments").f("type", "type").f("post_id", "post_id").f("main_id", "p_id").sort("id"));
        auth("POST", "comment/add", this::addComment);
        auth("POST", "comment/like", r -> like(r, "comment", "comments", r.num("id", 0)));
        get("story/list", r -> { Spec s = S("stories").f("uid", "create_uid").sort("-id"); List<JsonObject> rows = s.select(r); rows.removeIf(o -> hiddenStory(r, o)); return page(r, rows, s.col, s.key); });
        list("story/search", S("stories").search("title").sort("-id"));
        byId("story/get", "stories", "id");
        auth("POST", "story/add", this::addStory);
        auth("POST", "story/like", r -> like(r, "story", "stories", r.num("id", 0)));
        auth("POST", "story/report", r -> record(r, "reports", "story"));

        // ---- poems
        get("poem/recommendPoem", this::recommendPoems);
        get("poem/poemGet", r -> {
            List<JsonObject> all = store.all("poems");
            if (all.isEmpty()) throw new Fail(404, "没有诗词");
            long id = r.num("id", 0);
            return view("poems", id > 0 ? need("poems", id) : all.get(random.nextInt(all.size())), r);
        });
        get("poem/tags", this::poemTags);
        get("poem/poemList", this::poemList);
        auth("GET", "poem/poemVisit", this::poemVisit);
        get("poem/aiPoemV2", this::aiPoem);
        list("poem_artefact/list", S("poem_artefacts"));
        byId("poem_artefact/get", "poem_artefacts", "id");

        // ---- tools, statistics, upload
        get("api/share/badword/isvalid", r -> {
            List<String> hits = badWords(r.str("content"));
            return obj("valid", hits.isEmpty() ? 1 : 0, "words", strings(hits));
        });
        post("api/share/app_stat/add", r -> record(r, "events", "app_stat"));
        post("event/click", r -> record(r, "events", "click"));
        auth("POST", "upload/image", this::upload);
    }

    // ---- registration helpers

    private static String full(String p) { return p.startsWith("api/") ? p : "api/museum/app/" + p; }

    private void reg(String method, String path, boolean auth, H h) {
        String p = full(path);
        boolean userPath = p.startsWith("api/museum/app/user/") && !OPEN_USER.contains(p.substring(20));
        routes.put(p, new Route(method, auth || userPath, h));
    }

    private void get(String path, H h) { reg("GET", path, false, h); }
    private void post(String path, H h) { reg("POST", path, false, h); }
    private void auth(String method, String path, H h) { reg(method, path, true, h); }
    private void list(String path, Spec s) { get(path, r -> page(r, s.select(r), s.col, s.key)); }
    private void byId(String path, String col, String idParam) { get(path, r -> view(col, need(col, r.num(idParam, 0)), r)); }
    Spec S(String col) { return new Spec(col); }
    /** A list/search endpoint over one collection: constant filters, param filters, key search, order. */
    final class Spec {
        final String col;
        String key = "list", order;
        final List<String[]> filters = new ArrayList<>(), fixed = new ArrayList<>(), flags = new ArrayList<>();
        String[] searchIn = {};
        Spec(String col) { this.col = col; }
        /** Keep records whose field equals one of the param's values (absent, empty, 0 or -1 = no filter). */
        Spec f(String param, String field) { return f(param, field, null); }
        Spec f(String param, String field, String def) { filters.add(new String[]{param, field, def}); return this; }
        /** As f, but 0 and -1 are values too (an exhibition's status: 0 not yet open, -1 ended). */
        Spec exact(String param, String field) { filters.add(new String[]{param, field, null, "exact"}); return this; }
        Spec where(String field, String value) { fixed.add(new String[]{field, value}); return this; }
        /** When the param is "true" or "1", keep only records whose field is non-empty. */
        Spec flag(String param, String field) { flags.add(new String[]{param, field}); return this; }
        Spec search(String... fields) { searchIn = fields; return this; }
        /** "field" ascending or "-field" descending. */
        Spec sort(String o) { order = o; return this; }
        Spec as(String k) { key = k; return this; }

        List<JsonObject> select(Req r) {
            List<JsonObject> rows = store.where(col, o -> fixed.stream().allMatch(w -> Store.matches(o, w[0], w[1])));
            for (String[] f : filters) {
                List<String> vals = new ArrayList<>();
                for (String v : r.all(f[0])) if (!v.isEmpty() && (f.length > 3 || !v.equals("0") && !v.equals("-1"))) vals.add(v);
                if (vals.isEmpty() && f[2] != null) vals.add(f[2]);
                if (!vals.isEmpty()) rows.removeIf(o -> vals.stream().noneMatch(v -> Store.matches(o, f[1], v)));
            }
            for (String[] fl : flags)
                if (r.str(fl[0]).equals("true") || r.str(fl[0]).equals("1")) rows.removeIf(o -> str(o, fl[1]).isEmpty());
            String k = (r.str("key").isEmpty() ? r.str("keyword") : r.str("key")).toLowerCase();
            if (!k.isEmpty() && searchIn.length > 0)
                rows.removeIf(o -> Arrays.stream(searchIn).noneMatch(f -> str(o, f).toLowerCase().contains(k)));
            if (order != null) rows = sorted(rows, order);
            if (r.str("is_random").equals("1")) {
                // One order for a listing across its pages: the shuffle is seeded by the request without its
                // page fields and the app's per-request stamp (t, request_id, sign).
                Map<String, List<String>> listing = new TreeMap<>(r.params);
                listing.keySet().removeAll(List.of("page", "page_size", "pageSize", "limit", "t", "request_id", "sign"));
                Collections.shuffle(rows, new Random((r.path + listing).hashCode()));
            }
            return rows;
        }
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String order) {
        boolean desc = order.startsWith("-");
        String f = desc ? order.substring(1) : order;
        Comparator<JsonObject> c = (a, b) -> str(a, f).matches("-?[\\d.]+") && str(b, f).matches("-?[\\d.]+")
                ? Double.compare(Double.parseDouble(str(a, f)), Double.parseDouble(str(b, f))) : str(a, f).compareTo(str(b, f));
        rows.sort(desc ? c.reversed() : c);
        return rows;
    }

    /** One page of rows, each shown through {@link #view}. */
    private JsonObject page(Req r, List<JsonObject> rows, String col, String key) {
        int page = r.page(), size = r.size();
        // is_xunhuan=1 pages round: a page past the end starts over (the home page's "switch" of pavilions).
        if (r.str("is_xunhuan").equals("1") && !rows.isEmpty()) page = (page - 1) % ((rows.size() + size - 1) / size) + 1;
        int from = (int) Math.min((long) (page - 1) * size, rows.size()), to = Math.min(from + size, rows.size());
        JsonArray out = new JsonArray();
        for (JsonObject o : rows.subList(from, to)) out.add(view(col, o, r));
        boolean more = to < rows.size();
        return obj(key, out, "total", rows.size(), "page", page, "page_size", size, "has_more", more ? 1 : 0, "is_end", more ? 0 : 1);
    }

    private JsonObject need(String col, long id) {
        JsonObject o = store.find(col, id);
        if (o == null) throw new Fail(404, "记录不存在: " + col + " " + id);
        return o;
    }

    private static String required(Req r, String k) {
        if (r.str(k).isEmpty()) throw new Fail(400, "缺少参数 " + k);
        return r.str(k);
    }

    private static long uid(Req r) { return r.user == null ? 0 : num(r.user, "id"); }
    private static String now() { return LocalDateTime.now().format(TIME); }

    private static JsonArray strings(List<String> items) { return StubServer.GSON.toJsonTree(items).getAsJsonArray(); }
    private String randomHex(int bytes) { return String.format("%0" + bytes * 2 + "x", new java.math.BigInteger(bytes * 8, random)); }

    // ================================================================ views

    /** The record as the app reads it, with per-viewer fields (is_liked, author, ...) filled in. */
    JsonObject view(String col, JsonObject rec, Req r) {
        if (col.equals("users")) return publicUser(rec, r);
        JsonObject o = Store.copy(rec);
        long me = uid(r), id = num(rec, "id");
        switch (col) {
            case "news":
                o.addProperty("is_liked", liked(me, "content", id) ? 1 : 0);
                o.addProperty("is_stared", liked(me, "star", id) ? 1 : 0);
                author(o, r);
                break;
            case "stories":
                o.addProperty("type", 1);
                o.addProperty("publish_time", str(rec, "create_time"));
                o.addProperty("is_liked", liked(me, "story", id) ? 1 : 0);
                if (!o.has("first_frame_url")) o.addProperty("first_frame_url", str(rec, "cover_image_url"));
                author(o, r);
                break;
            case "comments":
                o.addProperty("is_liked", liked(me, "comment", id) ? 1 : 0);
                author(o, r);
                break;
            case "poems":
                o.addProperty("is_visit", store.first("poem_visits", v -> num(v, "uid") == me && num(v, "poem_id") == id) != null ? 1 : 0);
                break;
            default:
        }
        return o;
    }

    private void author(JsonObject o, Req r) {
        JsonObject u = store.find("users", num(o, "create_uid"));
        if (u == null) return;
        o.addProperty("create_username", str(u, "nickname"));
        o.addProperty("create_avatar", str(u, "avatar"));
        o.addProperty("follow_state", follows(uid(r), num(u, "id")) ? 1 : 0);
    }

    private JsonObject publicUser(JsonObject u, Req r) {
        long id = num(u, "id");
        boolean f = follows(uid(r), id);
        return obj("id", id, "uid", id, "user_id", id, "nickname", str(u, "nickname"), "avatar", str(u, "avatar"),
                "cover", str(u, "avatar"), "fans_num", store.where("follows", x -> num(x, "target") == id).size(),
                "follow_num", store.where("follows", x -> num(x, "uid") == id).size(), "follow_state", f ? 1 : 0,
                "followed", f ? 1 : 0, "is_black", store.first("blacks", b -> num(b, "uid") == uid(r) && num(b, "target") == id) != null ? 1 : 0);
    }

    /** The logged-in user as UserInfo reads it: token and real_token carry the session token. */
    private JsonObject userOut(JsonObject u, String token) {
        JsonObject o = Store.copy(u);
        o.remove("third_key");
        long id = num(u, "id");
        o.addProperty("token", token);
        o.addProperty("real_token", token);
        o.addProperty("fans_num", store.where("follows", x -> num(x, "target") == id).size());
        o.addProperty("follow_num", store.where("follows", x -> num(x, "uid") == id).size());
        o.addProperty("notice_count", store.where("notices", n -> num(n, "uid") == id && num(n, "read") == 0).size());
        return o;
    }

    private boolean follows(long me, long other) { return me > 0 && store.first("follows", f -> num(f, "uid") == me && num(f, "target") == other) != null; }
    private boolean liked(long me, String kind, long id) { return me > 0 && store.first("likes", l -> num(l, "uid") == me && str(l, "kind").equals(kind) && num(l, "target") == id) != null; }
    /** Sets or clears a like/star; adjusts counter on the record when given. Returns the new state. */
    private boolean toggle(long me, String kind, JsonObject rec, boolean on, String counter) {
        long id = num(rec, "id");
        boolean was = liked(me, kind, id);
        if (on && !was) store.add("likes", obj("uid", me, "kind", kind, "target", id, "create_time", now()));
        if (!on && was) store.removeIf("likes", l -> num(l, "uid") == me && str(l, "kind").equals(kind) && num(l, "target") == id);
        if (counter != null && on != was) rec.addProperty(counter, Math.max(0, num(rec, counter) + (on ? 1 : -1)));
        return on;
    }

    private JsonObject like(Req r, String kind, String col, long id) {
        JsonObject rec = need(col, id);
        boolean was = liked(uid(r), kind, id);
        boolean on = toggle(uid(r), kind, rec, r.num("action", 1) == 1, "like_cnt");
        if (on && !was) {
            boolean comment = kind.equals("comment");
            notify(num(rec, "create_uid"), uid(r), 1, comment ? 2 : 1, "", (int) (comment ? num(rec, "type") : kind.equals("story") ? 4 : num(rec, "type")),
                    comment ? num(rec, "post_id") : id, comment ? id : 0);
        }
        return obj("is_liked", on ? 1 : 0, "like_cnt", num(rec, "like_cnt"));
    }

    /** The records of col whose ids sit in the given field of each link record (follows, blacks, likes). */
    private List<JsonObject> joined(List<JsonObject> links, String field, String col) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : links) if (store.find(col, num(l, field)) != null) out.add(store.find(col, num(l, field)));
        return out;
    }

    // ================================================================ app start

    /** Today's launch banner: a dated one ("launchers", date MM-dd, e.g. a holiday card) on its day, else the daily date card. */
    private JsonObject launcher() {
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd"));
        JsonObject dated = store.first("launchers", x -> str(x, "date").equals(today));
        JsonObject o = Store.copy(dated != null ? dated : store.single("launcher"));
        o.add("day_info", dayInfo());
        return o;
    }

    /** Today's date info, computed: the lunar date (ICU's Chinese calendar), its ganzhi year, month and day, the zodiac. */
    private JsonObject dayInfo() {
        JsonObject o = new JsonObject();
        LocalDate d = LocalDate.now();
        String stems = "甲乙丙丁戊己庚辛壬癸", branches = "子丑寅卯辰巳午未申酉戌亥", animals = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
        ChineseCalendar lunar = new ChineseCalendar(Date.from(d.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()));
        int y = lunar.get(ChineseCalendar.YEAR) - 1; // 0 is 甲子 in the 60-year cycle
        int month = lunar.get(ChineseCalendar.MONTH), dom = lunar.get(ChineseCalendar.DAY_OF_MONTH); // month 0 is 正月
        long day = Math.floorMod(ChronoUnit.DAYS.between(LocalDate.of(1949, 10, 1), d), 60L); // 1949-10-01 was a 甲子 day
        String monthName = (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + "正二三四五六七八九十冬腊".charAt(month);
        String digits = "一二三四五六七八九十";
        String dayName = dom <= 10 ? "初" + digits.charAt(dom - 1) : dom < 20 ? "十" + digits.charAt(dom - 11)
                : dom == 20 ? "二十" : dom < 30 ? "廿" + digits.charAt(dom - 21) : "三十";
        String ganzhiYear = "" + stems.charAt(y % 10) + branches.charAt(y % 12);
        o.addProperty("gregorian_year", d.getYear());
        o.addProperty("gregorian_month", d.getMonthValue());
        o.addProperty("gregorian_day", d.getDayOfMonth());
        o.addProperty("lunar_year_chinese", ganzhiYear);
        o.addProperty("lunar_month_chinese", monthName + "月");
        o.addProperty("lunar_day_chinese", dayName);
        o.addProperty("month", monthName);
        o.addProperty("day", dayName);
        o.addProperty("ganzhi_year", ganzhiYear);
        o.addProperty("animal", "" + animals.charAt(y % 12));
        // 正月 is a 寅 month; its stem follows the year's (甲 and 己 years begin with 丙寅); a leap month repeats the one before.
        o.addProperty("ganzhi_month", "" + stems.charAt((y % 10 * 2 + 2 + month) % 10) + branches.charAt((month + 2) % 12));
        o.addProperty("ganzhi_day", "" + stems.charAt((int) (day % 10)) + branches.charAt((int) (day % 12)));
        o.addProperty("week_name", "星期" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1));
        return o;
    }

    /** notice=0 and empty new_version when the app's app_version is not older than the stored one. */
    private JsonObject checkVersion(Req r) {
        JsonObject v = Store.copy(store.single("version"));
        String mine = r.str("app_version");
        if (!mine.isEmpty() && compareVersions(mine, str(v, "new_version")) >= 0) {
            v.addProperty("notice", 0);
            v.addProperty("new_version", "");
        }
        return v;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    // ================================================================ account

    private JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        JsonObject s = store.first("sessions", x -> str(x, "token").equals(token));
        return s == null ? null : store.find("users", num(s, "uid"));
    }

    private String newSession(JsonObject u) {
        String token = randomHex(16);
        store.add("sessions", obj("token", token, "uid", num(u, "id"), "create_time", now()));
        return token;
    }

    private static String checkMobile(String m) {
        if (!m.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        return m;
    }

    private JsonObject sendSms(Req r) {
        String m = checkMobile(r.str("mobile"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.add("sms_codes", obj("mobile", m, "code", code, "type", r.num("type", 1), "time", System.currentTimeMillis(), "used", 0));
        StubServer.log("sms code for " + m + ": " + code);
        return obj("mobile", m, "expire_in", SMS_TTL_MS / 1000);
    }

    /** Accepts the latest unused, unexpired code sent to this mobile, once. */
    private void useCode(String mobile, String code) {
        JsonObject last = null;
        for (JsonObject o : store.where("sms_codes", o -> str(o, "mobile").equals(mobile))) last = o;
        if (last == null || num(last, "used") == 1 || !str(last, "code").equals(code)
                || System.currentTimeMillis() - num(last, "time") > SMS_TTL_MS) throw new Fail(1001, "验证码错误或已过期");
        last.addProperty("used", 1);
    }

    /** Checks the SMS code, then finds the user of this mobile or creates one (first_login=1). */
    private JsonObject userByMobile(String mobile, String code) {
        if (code.isEmpty()) throw new Fail(400, "验证码不能为空");
        useCode(checkMobile(mobile), code);
        JsonObject u = store.first("users", x -> str(x, "mobile").equals(mobile));
        if (u != null) u.addProperty("first_login", 0);
        return u != null ? u : store.add("users", obj("nickname", "文博用户" + mobile.substring(7), "mobile", mobile, "avatar", "/static/img/avatar-default.png",
                "score", 0, "is_third", 0, "first_login", 1, "create_time", now()));
    }

    private JsonObject thirdLogin(Req r) {
        String key = required(r, "third") + ":" + required(r, "open_id");
        JsonObject u = store.first("users", x -> str(x, "third_key").equals(key));
        if (u != null) u.addProperty("first_login", 0);
        else u = store.add("users", obj("nickname", r.str("third") + "用户", "mobile", "", "avatar", "/static/img/avatar-default.png",
                "score", 0, "is_third", 1, "first_login", 1, "third_key", key, "create_time", now()));
        return userOut(u, newSession(u));
    }

    /** Checks a code sent to the current mobile and hands out a one-time ticket for bindMobile. */
    private JsonObject validMobile(Req r) {
        String m = checkMobile(r.str("mobile"));
        if (!m.equals(str(r.user, "mobile"))) throw new Fail(1003, "手机号与当前账号不一致");
        useCode(m, required(r, "code"));
        String ticket = randomHex(8);
        store.add("mobile_tickets", obj("token", ticket, "uid", uid(r), "create_time", now()));
        return obj("token", ticket);
    }

    private JsonObject bindMobile(Req r) {
        String m = checkMobile(r.str("mobile")), t = r.str("token");
        boolean ok = str(r.user, "mobile").isEmpty() || t.equals(r.token)
                || store.first("mobile_tickets", x -> str(x, "token").equals(t) && num(x, "uid") == uid(r)) != null;
        if (!ok) throw new Fail(1003, "请先验证原手机号");
        if (store.first("users", x -> str(x, "mobile").equals(m) && num(x, "id") != uid(r)) != null)
            throw new Fail(1004, "该手机号已绑定其他账号");
        useCode(m, required(r, "code"));
        r.user.addProperty("mobile", m);
        store.removeIf("mobile_tickets", x -> num(x, "uid") == uid(r));
        return userOut(r.user, r.token);
    }

    private JsonObject updateProfile(Req r) {
        for (String k : new String[]{"nickname", "avatar", "signature", "gender"}) {
            if (!r.params.containsKey(k)) continue;
            if (k.equals("nickname") && (r.str(k).isEmpty() || !badWords(r.str(k)).isEmpty())) throw new Fail(1002, "昵称不可用");
            r.user.addProperty(k, r.str(k));
        }
        return userOut(r.user, r.token);
    }

    private JsonObject deleteAccount(Req r) {
        long me = uid(r);
        store.removeIf("users", u -> num(u, "id") == me);
        store.removeIf("sessions", s -> num(s, "uid") == me);
        store.removeIf("follows", f -> num(f, "uid") == me || num(f, "target") == me);
        store.removeIf("stories", s -> num(s, "create_uid") == me);
        store.removeIf("likes", l -> num(l, "uid") == me);
        return obj("id", me);
    }

    private JsonObject notices(Req r) {
        // uid 0: system notices, for every user
        List<JsonObject> mine = sorted(store.where("notices", n -> num(n, "uid") == uid(r) || num(n, "uid") == 0), "-id");
        JsonObject out = page(r, mine, "notices", "list");
        for (JsonElement e : out.getAsJsonArray("list")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject from = store.find("users", num(n, "from_uid"));
            if (from != null) n.add("from_user", obj("id", num(from, "id"), "nickname", str(from, "nickname"), "avatar", str(from, "avatar")));
            else if (num(n, "type") == 5) n.add("from_user", obj("id", 0, "nickname", "系统通知", "avatar", ""));
            n.add("to_user", obj("id", uid(r), "nickname", str(r.user, "nickname"), "avatar", str(r.user, "avatar")));
            // comment: the comment on my content, or my comment that was liked or answered;
            // reply_comment: the answer to my comment (type 2, target_type 2)
            JsonObject c = store.find("comments", num(n, "comment_id"));
            boolean reply = num(n, "type") == 2 && num(n, "target_type") == 2 && c != null;
            JsonObject own = reply ? store.find("comments", num(c, "reply_to")) : c;
            if (own != null) n.add("comment", view("comments", own, r));
            if (reply) n.add("reply_comment", view("comments", c, r));
            long ct = num(n, "content_type");
            JsonObject content = ct == 0 ? null : store.find(ct == 1 || ct == 3 ? "news" : "stories", num(n, "content_id"));
            if (content != null) n.addProperty("cover_image_url", str(content, "cover_image_url"));
            JsonObject stored = store.find("notices", num(n, "id"));
            if (stored != null) stored.addProperty("read", 1);
        }
        return out;
    }

    /** type: 1 like, 2 comment or reply, 4 follow, 5 system; targetType: 1 my content, 2 my comment. */
    private void notify(long to, long from, int type, int targetType, String msg, int contentType, long contentId, long commentId) {
        if (to <= 0 || to == from) return;
        store.add("notices", obj("uid", to, "from_uid", from, "target_type", targetType, "type", type, "msg", msg, "content_type", contentType,
                "content_id", contentId, "comment_id", commentId, "read", 0, "create_time", now()));
    }

    private JsonObject follow(Req r) {
        JsonObject other = need("users", r.num("uid", 0));
        long me = uid(r), id = num(other, "id");
        if (me == id) throw new Fail(400, "不能关注自己");
        boolean on = r.num("action", 1) == 1;
        if (on && !follows(me, id)) {
            store.add("follows", obj("uid", me, "target", id, "create_time", now()));
            notify(id, me, 4, 1, "关注了你", 0, 0, 0);
        }
        if (!on) store.removeIf("follows", f -> num(f, "uid") == me && num(f, "target") == id);
        return obj("follow_state", on ? 1 : 0, "fans_num", store.where("follows", x -> num(x, "target") == id).size());
    }

    /** action 1 blocks the user, anything else unblocks. */
    private JsonObject block(Req r, int action) {
        long me = uid(r), id = num(need("users", r.num("uid", 0)), "id");
        store.removeIf("blacks", b -> num(b, "uid") == me && num(b, "target") == id);
        if (action == 1) store.add("blacks", obj("uid", me, "target", id, "create_time", now()));
        return obj("uid", id, "is_black", action == 1 ? 1 : 0);
    }

    /** A story the viewer has blocked the author of, or marked not interested (story/report with action_type 1). */
    private boolean hiddenStory(Req r, JsonObject s) {
        long me = uid(r);
        return me > 0 && (store.first("blacks", b -> num(b, "uid") == me && num(b, "target") == num(s, "create_uid")) != null
                || store.first("reports", x -> num(x, "uid") == me && str(x, "kind").equals("story") && str(x, "action_type").equals("1")
                        && num(x, "target_id") == num(s, "id")) != null);
    }

    private JsonObject deleteStory(Req r) {
        JsonObject s = need("stories", r.num("id", 0));
        if (num(s, "create_uid") != uid(r)) throw new Fail(1005, "只能删除自己的视频");
        store.removeIf("stories", x -> x == s);
        return obj("id", num(s, "id"));
    }

    // ================================================================ sign-in, tasks, mall

    private Set<String> signedDays(long uid) {
        Set<String> days = new HashSet<>();
        for (JsonObject s : store.where("signs", x -> num(x, "uid") == uid)) days.add(str(s, "day"));
        return days;
    }

    /** Days signed in a row before today. */
    private static int streak(Set<String> days) {
        int n = 0;
        for (LocalDate d = LocalDate.now().minusDays(1); days.contains(d.toString()); d = d.minusDays(1)) n++;
        return n;
    }

    private int signScore(int dayIndex) {
        JsonObject rule = store.single("sign_rule");
        JsonArray extra = rule.has("extra") ? rule.getAsJsonArray("extra") : new JsonArray();
        long base = rule.has("base") ? num(rule, "base") : 5;
        return (int) (base + (dayIndex >= 0 && dayIndex < extra.size() ? extra.get(dayIndex).getAsLong() : 0));
    }

    /** The 7-day cycle holding today: sign_list, score_extra, user_score. */
    private JsonObject signInfo(JsonObject u) {
        Set<String> days = signedDays(num(u, "id"));
        int streak = streak(days);
        LocalDate start = LocalDate.now().minusDays(streak % 7);
        JsonArray list = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String day = start.plusDays(i).toString();
            list.add(obj("day", day, "cycle_day", i + 1, "is_signed", days.contains(day) ? 1 : 0,
                    "origin_score", signScore(-1), "score", signScore(i)));
        }
        // score_extra: the awards of a 3-, 5- and 7-day run, the extras of those cycle days
        JsonArray awards = new JsonArray();
        for (int day : new int[]{3, 5, 7}) awards.add(signScore(day - 1) - signScore(-1));
        boolean today = days.contains(LocalDate.now().toString());
        return obj("sign_list", list, "score_extra", awards,
                "user_score", num(u, "score"), "today_signed", today ? 1 : 0, "continuous_days", streak + (today ? 1 : 0));
    }

    private JsonObject signIn(Req r) {
        Set<String> days = signedDays(uid(r));
        String today = LocalDate.now().toString();
        // The app signs in each time the task centre opens: a second call today grants nothing.
        if (days.contains(today)) return obj("score", 0, "user_score", num(r.user, "score"), "cycle_day", streak(days) % 7 + 1);
        int index = streak(days) % 7, gain = signScore(index);
        store.add("signs", obj("uid", uid(r), "day", today, "score", gain));
        r.user.addProperty("score", num(r.user, "score") + gain);
        JsonObject task = store.first("tasks", t -> str(t, "no").equals("QIANDAO"));
        if (task != null) {
            JsonObject p = progress(r, task);
            p.addProperty("count", Math.max(1, num(p, "count")));
            p.addProperty("finished", 1);
        }
        return obj("score", gain, "user_score", num(r.user, "score"), "cycle_day", index + 1);
    }

    private JsonObject taskByNo(String no) {
        JsonObject t = store.first("tasks", x -> str(x, "no").equals(no));
        if (t == null) throw new Fail(404, "任务不存在: " + no);
        return t;
    }

    /** Today's progress record of this user on this task. */
    private JsonObject progress(Req r, JsonObject task) {
        String day = LocalDate.now().toString(), no = str(task, "no");
        Predicate<JsonObject> p = x -> num(x, "uid") == uid(r) && str(x, "no").equals(no) && str(x, "day").equals(day);
        JsonObject o = store.first("task_progress", p);
        return o != null ? o : store.add("task_progress", obj("uid", uid(r), "no", no, "day", day, "count", 0, "finished", 0));
    }

    private JsonObject taskList(Req r) {
        JsonObject out = page(r, store.all("tasks"), "tasks", "list");
        for (JsonElement e : out.getAsJsonArray("list")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject p = progress(r, t);
            t.addProperty("count", num(p, "count"));
            t.addProperty("finished", num(p, "finished"));
        }
        return out;
    }

    /** Counts one completion; finished=1 (with the score granted) only on the call that completes it. */
    private JsonObject finishTask(JsonObject user, String no) {
        Req r = new Req();
        r.user = user;
        JsonObject t = taskByNo(no), p = progress(r, t);
        if (num(p, "finished") == 1) return obj("finished", 0, "count", num(p, "count"), "score", 0);
        p.addProperty("count", num(p, "count") + 1);
        if (num(p, "count") < Math.max(1, num(t, "require_count"))) return obj("finished", 0, "count", num(p, "count"), "score", 0);
        p.addProperty("finished", 1);
        user.addProperty("score", num(user, "score") + num(t, "score"));
        return obj("finished", 1, "count", num(p, "count"), "score", num(t, "score"), "user_score", num(user, "score"));
    }

    private JsonObject commodities(Req r) {
        JsonArray discount = new JsonArray(), normal = new JsonArray();
        for (JsonObject c : store.all("commodities")) (num(c, "discount") == 1 ? discount : normal).add(view("commodities", c, r));
        return obj("discount_list", discount, "normal_list", normal, "user_score", r.user == null ? 0 : num(r.user, "score"));
    }

    private JsonObject createOrder(Req r) {
        JsonObject c = need("commodities", r.num("commodity_id", 0));
        if (num(c, "remain_number") <= 0) throw new Fail(1007, "已兑换完");
        long price = num(c, "discount") == 1 && num(c, "discount_integral") > 0 ? num(c, "discount_integral") : num(c, "exchange_integral");
        if (num(r.user, "score") < price) throw new Fail(1008, "积分不足");
        r.user.addProperty("score", num(r.user, "score") - price);
        c.addProperty("remain_number", num(c, "remain_number") - 1);
        LocalDateTime now = LocalDateTime.now();
        JsonObject card = obj("value", randomHex(6).toUpperCase(), "description", str(c, "description"),
                "create_time", now.format(TIME), "expire_time", now.plusYears(1).format(TIME));
        JsonObject o = store.add("orders", obj("uid", uid(r), "commodity_id", num(c, "id"), "goods_title", str(c, "name"),
                "cover_image_url", str(c, "cover_image_url"), "logo_url", str(c, "logo_url"), "des", str(c, "description"),
                "score_pay", price, "score_remain", num(r.user, "score"), "create_time", now.format(TIME), "card", card));
        card.addProperty("id", num(o, "id"));
        return obj("order_id", num(o, "id"), "score_pay", price, "score_remain", num(r.user, "score"));
    }

    private JsonObject orderGet(Req r) {
        JsonObject o = need("orders", r.num("id", 0));
        if (num(o, "uid") != uid(r)) throw new Fail(404, "记录不存在: orders " + num(o, "id"));
        JsonObject order = Store.copy(o);
        JsonElement card = order.remove("card");
        return obj("order", order, "card", card);
    }

    // ================================================================ museums and content

    private JsonObject museumOverview(Req r) {
        JsonObject m = need("museums", r.num("museum_id", 0));
        long id = num(m, "id");
        return obj("museum", view("museums", m, r),
                "exhibition_online_list", views("exhibitions", store.where("exhibitions", e -> num(e, "museumId") == id && num(e, "exhibitionType") == 2), r),
                "exhibition_list", views("exhibitions", store.where("exhibitions", e -> num(e, "museumId") == id && num(e, "exhibitionType") != 2), r),
                "content_news_list", views("news", store.where("news", n -> num(n, "museum_id") == id && num(n, "type") == 3), r),
                "collection_list", views("collections", store.where("collections", c -> num(c, "museumId") == id), r));
    }

    private JsonArray views(String col, List<JsonObject> rows, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(view(col, o, r));
        return a;
    }

    /** The museum of the day (by day of year) with a page of its collections. */
    private JsonObject todayMuseum(Req r) {
        List<JsonObject> ms = store.all("museums");
        if (ms.isEmpty()) throw new Fail(404, "没有场馆");
        JsonObject m = ms.get(LocalDate.now().getDayOfYear() % ms.size());
        long id = num(m, "id");
        JsonObject out = page(r, store.where("collections", c -> num(c, "museumId") == id), "collections", "list");
        out.add("museumInfo", view("museums", m, r));
        return out;
    }

    private JsonObject contentGet(Req r) {
        JsonObject n = need("news", r.num("id", 0));
        n.addProperty("view", num(n, "view") + 1);
        return view("news", n, r);
    }

    /** Up to 6 other items of the same column (or of the same type when it has none). */
    private JsonObject related(Req r) {
        JsonObject n = need("news", r.num("content_id", 0));
        String by = num(n, "channel_id") > 0 ? "channel_id" : "type";
        List<JsonObject> rows = store.where("news", x -> x != n && str(x, by).equals(str(n, by)));
        return obj("list", views("news", rows.subList(0, Math.min(6, rows.size())), r));
    }

    private JsonObject videoChannels(Req r) {
        JsonObject out = page(r, store.all("video_channels"), "video_channels", "list");
        for (JsonElement e : out.getAsJsonArray("list")) {
            long id = num(e.getAsJsonObject(), "id");
            e.getAsJsonObject().add("video_list", views("news", store.where("news", n -> num(n, "type") == 1 && num(n, "vchannel") == id), r));
        }
        return out;
    }

    /** Stores the request's own params (not the common ones every request carries) as a record of col; its "id" param as target_id. */
    private JsonObject record(Req r, String col, String kind) {
        JsonObject o = obj("uid", uid(r), "kind", kind, "create_time", now());
        for (Map.Entry<String, List<String>> e : r.params.entrySet())
            if (!e.getValue().isEmpty() && !e.getKey().matches("sign|t|request_id|device_.*|app_.*|os_version|channel|platform|terminal"))
                o.addProperty(e.getKey().equals("id") ? "target_id" : e.getKey(), e.getValue().get(0));
        return obj("id", num(store.add(col, o), "id"));
    }

    // ================================================================ comments and stories

    private List<String> badWords(String text) {
        List<String> hits = new ArrayList<>();
        JsonArray words = store.single("badwords").getAsJsonArray("words");
        if (words != null) for (JsonElement w : words) if (text.contains(w.getAsString())) hits.add(w.getAsString());
        return hits;
    }

    /** level 1: a comment on post id; otherwise a reply to comment id. Answers the new comment (CommentBean). */
    private JsonObject addComment(Req r) {
        String content = required(r, "content");
        if (!badWords(content).isEmpty()) throw new Fail(1002, "内容包含敏感词");
        long me = uid(r), id = r.num("id", 0);
        JsonObject c = obj("type", r.num("type", 3), "post_id", id, "p_id", 0, "content", content, "create_uid", me,
                "create_time", now(), "like_cnt", 0, "comment_cnt", 0);
        if (r.num("level", 1) <= 1) {
            long type = r.num("type", 3);
            JsonObject post = store.find(type == 1 || type == 3 ? "news" : "stories", id);
            if (post == null) throw new Fail(404, "内容不存在: " + id);
            post.addProperty("comment_cnt", num(post, "comment_cnt") + 1);
            store.add("comments", c);
            notify(num(post, "create_uid"), me, 2, 1, content, (int) type, id, num(c, "id"));
        } else {
            JsonObject parent = need("comments", id);
            JsonObject main = num(parent, "p_id") == 0 ? parent : need("comments", num(parent, "p_id"));
            c.addProperty("type", num(parent, "type"));
            c.addProperty("post_id", num(parent, "post_id"));
            c.addProperty("p_id", num(main, "id"));
            c.addProperty("reply_to", num(parent, "id"));
            if (parent != main) {
                JsonObject pu = store.find("users", num(parent, "create_uid"));
                c.add("at", obj("user_name", pu == null ? "" : str(pu, "nickname"), "msg", str(parent, "content")));
            }
            main.addProperty("comment_cnt", num(main, "comment_cnt") + 1);
            store.add("comments", c);
            notify(num(parent, "create_uid"), me, 2, 2, content, (int) num(parent, "type"), num(parent, "post_id"), num(c, "id"));
        }
        return view("comments", c, r);
    }

    private JsonObject addStory(Req r) {
        JsonObject s = store.add("stories", obj("create_uid", uid(r), "title", required(r, "title"),
                "cover_image_url", r.str("cover_image_url"), "video_play_url", required(r, "video_play_url"),
                "duration", r.num("duration", 0), "width", r.num("width", 720), "height", r.num("height", 1280),
                "like_cnt", 0, "comment_cnt", 0, "create_time", now()));
        return view("stories", s, r);
    }

    // ================================================================ poems

    private JsonObject recommendPoems(Req r) {
        List<JsonObject> ps = store.all("poems");
        JsonArray rows = new JsonArray();
        for (int i = 0; i < Math.min(3, ps.size()); i++) {
            JsonObject p = ps.get((LocalDate.now().getDayOfYear() + i) % ps.size());
            rows.add(obj("id", num(p, "id"), "title", str(p, "title"), "poem_author_name", str(p, "poem_author_name"),
                    "cover_url", str(p, "cover_url"), "sentence1", str(p, "sentence1"), "sentence2", str(p, "sentence2")));
        }
        return obj("rows", rows, "day_info", dayInfo());
    }

    /** Main tags under "rows"; with tag1_id, that tag alone with a page of its children. */
    private JsonObject poemTags(Req r) {
        long t1 = r.num("tag1_id", 0);
        if (t1 <= 0) return page(r, store.all("poem_tags"), "poem_tags", "rows");
        JsonObject tag = Store.copy(need("poem_tags", t1));
        JsonArray kids = tag.has("children") ? tag.getAsJsonArray("children") : new JsonArray();
        int from = Math.min((r.page() - 1) * r.size(), kids.size()), to = Math.min(from + r.size(), kids.size());
        JsonArray slice = new JsonArray();
        for (int i = from; i < to; i++) slice.add(kids.get(i));
        tag.add("children", slice);
        JsonArray rows = new JsonArray();
        rows.add(tag);
        return obj("rows", rows, "total", kids.size(), "page", r.page(), "page_size", r.size(), "is_end", to < kids.size() ? 0 : 1);
    }

    private JsonObject poemList(Req r) {
        String tag2 = required(r, "tag2_id");
        List<JsonObject> rows = store.where("poems", p -> Store.matches(p, "poem_tags", tag2) || Store.matches(p, "tag2_id", tag2));
        String title = "";
        for (JsonObject t : store.all("poem_tags"))
            if (t.has("children")) for (JsonElement c : t.getAsJsonArray("children"))
                if (Store.matches(c.getAsJsonObject(), "id", tag2)) title = str(c.getAsJsonObject(), "title");
        JsonObject out = page(r, rows, "poems", "list");
        long me = uid(r);
        out.addProperty("tag2_id", tag2);
        out.addProperty("tag2_title", title);
        out.addProperty("visit_total", rows.size());
        out.addProperty("visit_count", rows.stream().filter(p -> store.first("poem_visits", v -> num(v, "uid") == me && num(v, "poem_id") == num(p, "id")) != null).count());
        return out;
    }

    private JsonObject poemVisit(Req r) {
        JsonObject p = need("poems", r.num("id", 0));
        long id = num(p, "id"), me = uid(r);
        if (store.first("poem_visits", v -> num(v, "uid") == me && num(v, "poem_id") == id) == null) {
            store.add("poem_visits", obj("uid", me, "poem_id", id, "create_time", now()));
            p.addProperty("visit_count", num(p, "visit_count") + 1);
        }
        return obj("id", id, "is_visit", 1, "visit_count", num(p, "visit_count"));
    }

    /**
     * Composes a poem from phrases of the stored poems, seeded by the keyword and the form asked:
     * AROUSIC heads one line with each keyword character (acrostic, 4 lines at least); JIJU keeps
     * the keyword as its first line and matches its length; LVSHI and SONGCI have 8 lines, the
     * others 4. Lines are yan (5 or 7) characters long; SONGCI's lengths follow the cipai number.
     * The cover is that of one stored poem.
     */
    private JsonObject aiPoem(Req r) {
        String kw = required(r, "keyword").replaceAll("\\s", "");
        if (!badWords(kw).isEmpty()) throw new Fail(1002, "关键词包含敏感词");
        String type = r.str("type");
        boolean jiju = type.equals("JIJU"), acrostic = type.equals("AROUSIC");
        if (jiju && kw.length() != 5 && kw.length() != 7) throw new Fail(400, "集句须为五字句或七字句");
        int yan = jiju ? kw.length() : r.str("yan").equals("7") ? 7 : 5;
        List<JsonObject> poems = store.all("poems");
        List<String> phrases = new ArrayList<>();
        for (JsonObject p : poems)
            for (String s : str(p, "content").split("[，。！？、；\\n\\s]+")) if (s.length() >= 4) phrases.add(s);
        if (phrases.isEmpty()) throw new Fail(404, "没有可用的诗句");
        Random rnd = new Random(kw.hashCode() * 31L + type.hashCode() + r.str("style").hashCode() + r.str("cipai").hashCode()
                + r.str("sentiment").hashCode() + yan);
        int n = acrostic ? Math.max(4, kw.length()) : type.equals("LVSHI") || type.equals("SONGCI") ? 8 : 4;
        int[] ciLengths = {4, 5, 7, 6, 5, 7, 4, 7};
        int cipai = (int) Math.max(1, r.num("cipai", 1));
        List<String> lines = new ArrayList<>();
        if (jiju) lines.add(kw);
        while (lines.size() < n) {
            int len = type.equals("SONGCI") ? ciLengths[(lines.size() + cipai) % ciLengths.length] : yan;
            StringBuilder s = new StringBuilder(phrases.get(rnd.nextInt(phrases.size())));
            while (s.length() < len) s.append(phrases.get(rnd.nextInt(phrases.size())));
            s.setLength(len);
            if (acrostic && lines.size() < kw.length()) s.setCharAt(0, kw.charAt(lines.size()));
            lines.add(s.toString());
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) rows.add(lines.get(i) + (i % 2 == 0 ? "，" : "。"));
        return obj("rows", strings(rows), "keyword", kw, "type", type, "cover_url", str(poems.get(rnd.nextInt(poems.size())), "cover_url"));
    }

    private JsonObject relicAsCollection(JsonObject a) {
        JsonArray covers = a.has("cover_image_urls") ? a.getAsJsonArray("cover_image_urls") : new JsonArray();
        return obj("id", num(a, "id"), "name", str(a, "artefact_title"), "coverUrl", covers.size() > 0 ? covers.get(0).getAsString() : "",
                "summary", "<p>" + str(a, "poem_title") + "</p><p>" + str(a, "content") + "</p>",
                "summaryImages", a.has("content_images") ? a.get("content_images") : new JsonArray(), "images", covers, "tags", new JsonArray());
    }

    // ================================================================ upload

    private JsonObject upload(Req r) {
        if (r.fileBytes == null || r.fileBytes.length == 0) throw new Fail(400, "缺少文件");
        String name = r.fileName == null ? "file" : r.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase().replaceAll("[^a-z0-9]", "") : "bin";
        JsonObject rec = store.add("uploads", obj("uid", uid(r), "name", name, "type", r.fileType, "size", r.fileBytes.length, "create_time", now()));
        String url = "/static/upload/" + num(rec, "id") + "." + ext;
        rec.addProperty("url", url);
        server.uploads.put(url, r.fileBytes);
        return obj("id", num(rec, "id"), "url", url);
    }
}
