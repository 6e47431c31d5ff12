/*
 * Serves the inspector's routes by binding each Router path to a handler that reads the Req's
 * params or JSON body and the session's user, then reads or changes the shared Db lists in place
 * and answers through Reply. "Today" is the first ten characters of Db.now(), so records match a
 * day by the prefix of their checkTime. Patrol records and evaluations are all checked before any
 * is appended, so one bad entry stores none of them. The older flow keeps each user's open project
 * inspection as one checkProgress row, which checkPro and isCheck replace or drop.
 */
package server;

import cn.selletia.heartsafetymerchant.httputils.Constants;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import server.Router.Auth;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * The inspector's endpoints (utype 3, role MEMBER), written from CheckProPresenter,
 * MerchantEvaluationPresenter and RepairPresenter: the home page and its markets, patrol places
 * found by their QR code with today's records per item, patrol records, the route of a day,
 * merchant evaluations and repair reports. A request acts on the market in its CurrentMarket
 * header (else the user's first market). Lists: checkPlaces (a place, its QR code and its items),
 * checkRecords, checkEvalTemplate, checkEvaluations, checkDevices (merchant 0: a public device),
 * checkRepairs; merchants and users are read from the shared lists.
 */
public final class CheckApi {
    private static final String[] REPAIR_TYPES = {"PUBLICREPAIRED", "公用设备报修", "MERCHANTREPAIRED", "商户设备报修", "OTHERREPAIRED", "其他设备报修"};
    private static final String[] EXCEPTION_TYPES = {"DISPLAYBROKEN", "黑屏/白屏", "ABNORMALDATA", "数据异常", "NONETWORK", "无网络", "CANTPOWERON", "不能开机", "OTHERANOMALIES", "其他异常"};

    private final Db db;

    CheckApi(Db db) {
        this.db = db;
        // Records in the data file give their day as "daysAgo", so "today" and "yesterday" hold
        // whenever the server runs.
        for (JsonElement e : db.list("checkRecords")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("daysAgo")) {
                long when = System.currentTimeMillis() - o.get("daysAgo").getAsLong() * 24 * 3600_000L;
                o.addProperty("checkTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(when)));
                o.remove("daysAgo");
            }
        }
    }

    /** For tests: the rows of one of this area's lists on the running server. */
    public static JsonArray list(String name) {
        return StubServer.db().list(name);
    }

    void register(Router r) {
        r.post(Constants.userMarkets2, Auth.ACCESS, this::markets);
        r.get(Constants.getFirstPage, Auth.ACCESS, this::firstPage);
        r.get(Constants.place, Auth.ACCESS, this::place);
        r.get(Constants.getRecordItemPoints, Auth.ACCESS, this::itemPoints);
        r.post(Constants.addPatrolRecord, Auth.ACCESS, this::addPatrolRecord);
        r.get(Constants.getRoute, Auth.ACCESS, this::route);
        r.post(Constants.template, Auth.ACCESS, this::template);
        r.get(Constants.getMerchantInfo, Auth.ACCESS, this::merchantInfo);
        r.post(Constants.addMercantEvaluation, Auth.ACCESS, this::addEvaluation);
        r.post(Constants.queryMerchantDevice, Auth.ACCESS, this::merchantDevices);
        r.post(Constants.queryDevice, Auth.ACCESS, this::publicDevices);
        r.post(Constants.queryRepairRecord, Auth.ACCESS, this::repairRecords);
        r.post(Constants.addRepairRecord, Auth.ACCESS, this::addRepair);
        r.post(Constants.modRepairRecord, Auth.ACCESS, this::modRepair);
        r.post(Constants.cancelRepairRecord, Auth.ACCESS, this::cancelRepair);
        // the older flow: projects, sign-in and project inspection at a place, the vending cabinet
        r.post(Constants.checkHome, Auth.APP, this::oldHome);
        r.post(Constants.checkOut, Auth.COOKIE, this::checkOut);
        r.post(Constants.isCheck, Auth.COOKIE, this::isCheck);
        r.post(Constants.checkQRInfo, Auth.COOKIE, this::qrInfo);
        r.post(Constants.checkSignIn, Auth.COOKIE, this::signIn);
        r.post(Constants.getStore, Auth.COOKIE, this::stores);
        r.post(Constants.getGrade, Auth.COOKIE, this::grades);
        r.post(Constants.checkpro, Auth.COOKIE, this::checkPro);
        r.post(Constants.repertoryNumber, Auth.COOKIE, this::lockerState);
        r.post(Constants.openLock, Auth.COOKIE, req -> locker(req, "2", "1", "柜门已打开，请补货"));
        r.post(Constants.closeLock, Auth.COOKIE, req -> locker(req, "1", "2", "补货完成"));
    }

    private int market(Req req) {
        try {
            return Integer.parseInt(req.market().trim());
        } catch (NumberFormatException e) {
            JsonArray markets = req.session.user.getAsJsonArray("markets");
            return markets != null && markets.size() > 0 ? markets.get(0).getAsInt() : 0;
        }
    }

    private static String today() {
        return Db.now().substring(0, 10);
    }

    private static int i(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    private static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private List<JsonObject> rows(String list, String field, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.list(list)) {
            if (i(e.getAsJsonObject(), field) == value) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---- home ----

    private Reply markets(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement m : req.session.user.getAsJsonArray("markets")) {
            JsonObject market = db.find("markets", "pkey", m.getAsInt());
            if (market != null) {
                JsonObject o = new JsonObject();
                o.add("pkey", market.get("pkey"));
                o.add("name", market.get("name"));
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    /** The records of (place, item) made on day (yyyy-MM-dd), oldest first. */
    private List<JsonObject> records(int place, int item, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.list("checkRecords")) {
            JsonObject o = e.getAsJsonObject();
            if (i(o, "place") == place && i(o, "item") == item && s(o, "checkTime").startsWith(day)) {
                out.add(o);
            }
        }
        return out;
    }

    private Reply firstPage(Req req) {
        int m = market(req);
        JsonObject market = db.find("markets", "pkey", m);
        JsonArray points = new JsonArray();
        int checked = 0;
        for (JsonObject place : rows("checkPlaces", "market", m)) {
            for (JsonElement e : place.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                boolean done = !records(i(place, "pkey"), i(item, "pkey"), today()).isEmpty();
                checked += done ? 1 : 0;
                JsonObject p = new JsonObject();
                p.add("pkey", item.get("pkey"));
                p.add("name", item.get("name"));
                p.add("pointName", place.get("name"));
                p.addProperty("status", done ? "已巡检" : "未巡检");
                points.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", points.size());
        o.addProperty("checked", checked);
        o.addProperty("getTime", today());
        o.addProperty("marketName", market == null ? "" : s(market, "name"));
        o.addProperty("photo", "");
        o.add("name", req.session.user.get("name"));
        o.add("checkPoint", points);
        return Reply.ok(o);
    }

    // ---- patrol ----

    /** The place of this QR code (or pkey) in the request's market, or null. */
    private JsonObject placeOf(Req req, String code) {
        for (JsonObject place : rows("checkPlaces", "market", market(req))) {
            if (s(place, "code").equals(code) || s(place, "pkey").equals(code)) {
                return place;
            }
        }
        return null;
    }

    /** Project.Point: an item of the place with today's records (Project.ItemPoint). */
    private JsonObject point(JsonObject place, JsonObject item) {
        JsonArray today = new JsonArray();
        for (JsonObject r : records(i(place, "pkey"), i(item, "pkey"), today())) {
            JsonObject o = new JsonObject();
            o.add("compliance", r.get("compliance"));
            o.add("createdTime", r.get("checkTime"));
            o.add("checktime", r.get("checkTime"));
            o.add("checkerName", r.get("checkerName"));
            today.add(o);
        }
        JsonObject p = new JsonObject();
        p.add("name", item.get("name"));
        p.add("pkey", item.get("pkey"));
        p.add("itemPoint", today);
        return p;
    }

    private Reply place(Req req) {
        JsonObject place = placeOf(req, req.param("code", ""));
        if (place == null) {
            return Reply.fail("未找到该巡检地点");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : place.getAsJsonArray("items")) {
            items.add(point(place, e.getAsJsonObject()));
        }
        JsonObject o = new JsonObject();
        o.add("name", place.get("name"));
        o.add("point", place.get("pkey"));
        o.add("item", items);
        return Reply.ok(o);
    }

    private JsonObject itemOf(JsonObject place, int item) {
        for (JsonElement e : place.getAsJsonArray("items")) {
            if (i(e.getAsJsonObject(), "pkey") == item) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply itemPoints(Req req) {
        JsonObject place = placeOf(req, req.param("pointPkey", ""));
        JsonObject item = place == null ? null : itemOf(place, req.intParam("itemPkey", -1));
        if (item == null) {
            return Reply.fail("未找到该巡检项");
        }
        return Reply.ok(point(place, item));
    }

    private Reply addPatrolRecord(Req req) {
        JsonArray items = req.jsonObject().has("recordItems") ? req.jsonObject().getAsJsonArray("recordItems") : new JsonArray();
        if (items.size() == 0) {
            return Reply.fail("没有要提交的巡检项");
        }
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject in = e.getAsJsonObject();
            JsonObject place = placeOf(req, s(in, "point"));
            if (place == null || itemOf(place, i(in, "item")) == null) {
                return Reply.fail("巡检地点或巡检项不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("pkey", db.nextId());
            o.addProperty("market", market(req));
            o.add("place", place.get("pkey"));
            o.add("item", in.get("item"));
            o.addProperty("compliance", i(in, "compliance") == 1);
            o.addProperty("remark", s(in, "remark"));
            JsonArray urls = new JsonArray();
            for (String k : new String[]{"image1", "image2"}) {
                if (!s(in, k).isEmpty()) {
                    urls.add(s(in, k));
                }
            }
            o.add("urls", urls);
            o.addProperty("checker", req.session.userPkey());
            o.add("checkerName", req.session.user.get("name"));
            o.addProperty("checkTime", Db.now());
            made.add(o);
        }
        for (JsonObject o : made) {
            db.list("checkRecords").add(o);
        }
        return Reply.ok(true);
    }

    /** Route: each item of every place of the market, whether it was checked that day and the records. */
    private Reply route(Req req) {
        String day = req.param("time", today());
        JsonArray out = new JsonArray();
        for (JsonObject place : rows("checkPlaces", "market", market(req))) {
            for (JsonElement e : place.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonArray recs = new JsonArray();
                String last = "";
                for (JsonObject r : records(i(place, "pkey"), i(item, "pkey"), day)) {
                    JsonObject c = new JsonObject();
                    c.add("checkerName", r.get("checkerName"));
                    c.add("checkTime", r.get("checkTime"));
                    c.add("rem", r.get("remark"));
                    c.add("itemName", item.get("name"));
                    c.add("pointName", place.get("name"));
                    c.add("compliance", r.get("compliance"));
                    c.add("urls", r.get("urls"));
                    recs.add(c);
                    last = s(r, "checkTime");
                }
                JsonObject o = new JsonObject();
                o.add("itemName", item.get("name"));
                o.add("pointName", place.get("name"));
                o.addProperty("check", recs.size() > 0);
                o.addProperty("checkTime", last);
                o.add("checkRecord", recs);
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    // ---- merchant evaluation ----

    private Reply template(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject t : rows("checkEvalTemplate", "market", market(req))) {
            out.add(t);
        }
        return Reply.ok(out);
    }

    private JsonObject merchantRow(JsonObject m) {
        JsonObject user = db.find("users", "pkey", i(m, "userPkey"));
        JsonObject o = new JsonObject();
        o.add("pkey", m.get("pkey"));
        o.add("name", m.get("name"));
        o.addProperty("mobile", user == null ? "" : s(user, "mobile"));
        o.add("booth", m.get("stallNo"));
        o.addProperty("viewName", s(m, "name") + " " + s(m, "stallNo"));
        return o;
    }

    /** A page (page from 0, pagesize rows) of the market's merchants whose name, booth or mobile holds keyword. */
    private Reply merchantInfo(Req req) {
        String keyword = req.param("keyword", "");
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject m : rows("merchants", "marketPkey", market(req))) {
            JsonObject o = merchantRow(m);
            if (s(o, "viewName").contains(keyword) || s(o, "mobile").contains(keyword)) {
                all.add(o);
            }
        }
        int size = req.intParam("pagesize", 20);
        return Reply.page(all, req.intParam("page", 0) * size, size);
    }

    private JsonObject evalLine(int market, int pkey) {
        for (JsonObject t : rows("checkEvalTemplate", "market", market)) {
            for (JsonElement e : t.getAsJsonArray("lines")) {
                if (i(e.getAsJsonObject(), "pkey") == pkey) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private Reply addEvaluation(Req req) {
        JsonElement body = req.json();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            return Reply.fail("请选择商户及加减分项");
        }
        int m = market(req);
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject merchant = db.find("merchants", "pkey", i(in, "merchantPkey"));
            JsonObject line = evalLine(m, i(in, "type"));
            if (merchant == null || i(merchant, "marketPkey") != m || line == null) {
                return Reply.fail("商户或考评项不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("pkey", db.nextId());
            o.addProperty("market", m);
            o.add("merchant", merchant.get("pkey"));
            o.add("type", line.get("pkey"));
            o.add("typeName", line.get("name"));
            o.addProperty("points", ("PLUS".equals(s(line, "plusReduce")) ? 1 : -1) * line.get("points").getAsDouble());
            o.addProperty("rems", s(in, "rems"));
            o.add("image", in.has("image") ? in.get("image") : new JsonArray());
            o.addProperty("checker", req.session.userPkey());
            o.addProperty("createdTime", Db.now());
            made.add(o);
        }
        for (JsonObject o : made) {
            db.list("checkEvaluations").add(o);
        }
        return Reply.ok(true);
    }

    // ---- repairs ----

    private static boolean has(String text, String keyword) {
        return keyword.isEmpty() || text.contains(keyword);
    }

    private JsonObject device(JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("deviceId", d.get("deviceId"));
        o.add("type", d.get("type"));
        o.add("viewName", d.get("viewName"));
        return o;
    }

    /** MerchantDevice: merchants of the market that have devices, from offset start, limit of them. */
    private Reply merchantDevices(Req req) {
        int m = market(req);
        String keyword = req.param("keyword", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject merchant : rows("merchants", "marketPkey", m)) {
            JsonObject o = merchantRow(merchant);
            JsonArray devices = new JsonArray();
            for (JsonObject d : rows("checkDevices", "merchant", i(merchant, "pkey"))) {
                devices.add(device(d));
            }
            if (devices.size() > 0 && (has(s(o, "viewName"), keyword) || has(s(o, "mobile"), keyword))) {
                o.add("devices", devices);
                all.add(o);
            }
        }
        int start = Math.max(0, req.intParam("start", 0));
        int end = Math.min(all.size(), start + req.intParam("limit", 10));
        JsonArray content = new JsonArray();
        for (int k = start; k < end; k++) {
            content.add(all.get(k));
        }
        JsonObject o = new JsonObject();
        o.addProperty("nextStart", Math.max(start, end));
        o.add("content", content);
        return Reply.ok(o);
    }

    private Reply publicDevices(Req req) {
        int m = market(req);
        String keyword = req.param("keyword", "");
        JsonArray out = new JsonArray();
        for (JsonObject d : rows("checkDevices", "merchant", 0)) {
            if (i(d, "market") == m && (has(s(d, "viewName"), keyword) || has(s(d, "deviceId"), keyword))) {
                out.add(device(d));
            }
        }
        return Reply.ok(out);
    }

    private static String name(String[] pairs, String key) {
        for (int k = 0; k < pairs.length; k += 2) {
            if (pairs[k].equals(key)) {
                return pairs[k + 1];
            }
        }
        return null;
    }

    /** The user's repairs in the market, newest first: unhandled (INIT) or handled (FINISH, CANCLE). */
    private Reply repairRecords(Req req) {
        boolean unHandle = !"false".equals(req.param("isUnHandle"));
        String keyword = req.param("keyword", "");
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject r : rows("checkRepairs", "market", market(req))) {
            if (i(r, "userPkey") == req.session.userPkey() && "INIT".equals(s(r, "status")) == unHandle
                    && (has(s(r, "content"), keyword) || has(s(r, "deviceViewName"), keyword))) {
                all.add(r);
            }
        }
        Collections.reverse(all);
        int size = req.intParam("pagesize", 10);
        return Reply.page(all, req.intParam("page", 0) * size, size);
    }

    private Reply addRepair(Req req) {
        JsonObject in = req.jsonObject();
        String type = s(in, "repairType");
        String typeName = name(REPAIR_TYPES, type);
        if (typeName == null) {
            return Reply.fail("请选择报修分类");
        }
        JsonArray lines = in.has("lines") ? in.getAsJsonArray("lines") : new JsonArray();
        String exceptionName = name(EXCEPTION_TYPES, s(in, "exceptionType"));
        if (!type.equals("OTHERREPAIRED") && (lines.size() == 0 || exceptionName == null)) {
            return Reply.fail(lines.size() == 0 ? "请选择设备" : "请选择异常类型");
        }
        int m = market(req);
        StringBuilder views = new StringBuilder();
        JsonArray saved = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject d = db.find("checkDevices", "deviceId", s(line, "deviceId"));
            if (d == null || i(d, "market") != m) {
                return Reply.fail("设备不存在：" + s(line, "deviceId"));
            }
            JsonObject l = line.deepCopy();
            l.addProperty("id", db.nextId());
            l.add("viewName", d.get("viewName"));
            saved.add(l);
            views.append(views.length() > 0 ? "、" : "").append(s(d, "viewName"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("pkey", db.nextId());
        r.addProperty("market", m);
        r.addProperty("userPkey", req.session.userPkey());
        r.add("userName", req.session.user.get("name"));
        r.add("mobile", req.session.user.get("mobile"));
        r.addProperty("roleName", "巡检员");
        r.addProperty("repairType", type);
        r.addProperty("repairTypeName", typeName);
        r.addProperty("exceptionTypeName", exceptionName == null ? "" : exceptionName);
        r.addProperty("content", s(in, "content"));
        r.addProperty("img1", s(in, "img1"));
        r.addProperty("img2", s(in, "img2"));
        r.addProperty("deviceViewName", views.toString());
        r.add("lines", saved);
        r.addProperty("status", "INIT");
        r.addProperty("statusName", "未处理");
        r.addProperty("remark", "");
        r.addProperty("createdTime", Db.now());
        r.addProperty("updatedTime", Db.now());
        db.list("checkRepairs").add(r);
        return Reply.ok(true);
    }

    /** The caller's own unhandled repair of pkey, or null. */
    private JsonObject ownOpenRepair(Req req) {
        JsonObject r = db.find("checkRepairs", "pkey", req.param("pkey", "-1"));
        return r != null && i(r, "userPkey") == req.session.userPkey() && "INIT".equals(s(r, "status")) ? r : null;
    }

    private Reply modRepair(Req req) {
        JsonObject r = ownOpenRepair(req);
        if (r == null) {
            return Reply.fail("该报修已处理或已撤销，不能修改");
        }
        r.addProperty("content", req.param("content", ""));
        r.addProperty("img1", req.param("img1", ""));
        r.addProperty("img2", req.param("img2", ""));
        r.addProperty("updatedTime", Db.now());
        return Reply.ok(true);
    }

    private Reply cancelRepair(Req req) {
        JsonObject r = ownOpenRepair(req);
        if (r == null) {
            return Reply.fail("该报修已处理或已撤销");
        }
        r.addProperty("status", "CANCLE");
        r.addProperty("statusName", "已撤销");
        r.addProperty("updatedTime", Db.now());
        return Reply.ok(true);
    }

    // ---- the older flow ----

    /** The user's first market: the older calls name none. */
    private int firstMarket(Req req) {
        JsonArray markets = req.session.user.getAsJsonArray("markets");
        return markets != null && markets.size() > 0 ? markets.get(0).getAsInt() : 0;
    }

    /** Body {"success":..,"data":data} as the older beans read it. */
    private static Reply data(boolean success, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", Reply.GSON.toJsonTree(data));
        }
        return Reply.json(o);
    }

    private Reply oldHome(Req req) {
        int m = firstMarket(req);
        JsonObject market = db.find("markets", "pkey", m);
        JsonArray projects = new JsonArray();
        for (JsonObject p : rows("checkProjects", "market", m)) {
            projects.add(p);
        }
        JsonObject o = new JsonObject();
        o.addProperty("marketName", market == null ? "" : s(market, "name"));
        o.add("name", req.session.user.get("name"));
        o.addProperty("type", rows("checkLockers", "market", m).isEmpty() ? "0" : "1");
        o.add("pictureNameList", projects);
        return Reply.ok(o);
    }

    /** The caller's unfinished project inspection (a "next" without a "finish"), or null. */
    private JsonObject progress(Req req) {
        return db.find("checkProgress", "user", req.session.userPkey());
    }

    private Reply checkOut(Req req) {
        JsonObject p = progress(req);
        JsonObject o = new JsonObject();
        o.addProperty("isLast", p == null ? "1" : "0");
        if (p != null) {
            o.add("placeName", p.get("placeName"));
            o.add("projectName", p.get("projectName"));
            o.add("projectPkey", p.get("project"));
        }
        return data(true, "", o);
    }

    /** tp 1: start over (the unfinished inspection is dropped); tp 2: go on with it. */
    private Reply isCheck(Req req) {
        String tp = req.param("tp", "");
        if (!tp.equals("1") && !tp.equals("2")) {
            return data(false, "参数错误", null);
        }
        if (tp.equals("1")) {
            db.list("checkProgress").remove(progress(req));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", tp);
        return data(true, "", o);
    }

    /** The place of that pkey in one of the user's markets, or null. */
    private JsonObject oldPlace(Req req) {
        JsonObject place = db.find("checkPlaces", "pkey", req.param("placePkey", "-1"));
        return place != null && req.session.user.getAsJsonArray("markets").contains(place.get("market")) ? place : null;
    }

    private Reply qrInfo(Req req) {
        JsonObject place = oldPlace(req);
        if (place == null) {
            return data(false, "无效的巡检码", null);
        }
        JsonObject o = new JsonObject();
        o.add("placeName", place.get("name"));
        o.addProperty("nowTime", Db.now());
        return data(true, "", o);
    }

    /** Keeps what a sign-in or an inspection sent: the place, the fields, the number of photos. */
    private JsonObject keep(Req req, String list, JsonObject place, String... fields) {
        JsonObject o = new JsonObject();
        o.addProperty("pkey", db.nextId());
        o.addProperty("user", req.session.userPkey());
        o.add("place", place.get("pkey"));
        for (String f : fields) {
            o.addProperty(f, req.param(f, ""));
        }
        int files = 0;
        for (String part : new String[]{"pic", "pic1", "pic2", "pic3", "pic4"}) {
            files += req.file(part) != null ? 1 : 0;
        }
        o.addProperty("files", files);
        o.addProperty("time", Db.now());
        db.list(list).add(o);
        return o;
    }

    private Reply signIn(Req req) {
        JsonObject place = oldPlace(req);
        if (place == null) {
            return Reply.fail("无效的巡检码");
        }
        keep(req, "checkSignIns", place, "content", "flag");
        return Reply.ok(true);
    }

    private Reply stores(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject m : rows("merchants", "marketPkey", firstMarket(req))) {
            JsonObject o = new JsonObject();
            o.addProperty("pkey", s(m, "pkey"));
            o.add("name", m.get("name"));
            o.addProperty("booth", s(m, "stallNo"));
            out.add(o);
        }
        return data(true, "", out);
    }

    private Reply grades(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject t : rows("checkEvalTemplate", "market", firstMarket(req))) {
            for (JsonElement e : t.getAsJsonArray("lines")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("pkey", s(line, "pkey"));
                o.add("typeName", line.get("name"));
                o.addProperty("points", s(line, "points"));
                // the older project inspection reads "1" as a plus item, any other value as a deduction
                o.addProperty("plusReduce", "PLUS".equals(s(line, "plusReduce")) ? "1" : "0");
                out.add(o);
            }
        }
        return data(true, "", out);
    }

    /** One project item at a place; flag 1 (next) leaves the inspection open, flag 2 finishes it. */
    private Reply checkPro(Req req) {
        JsonObject place = oldPlace(req);
        JsonObject project = db.find("checkProjects", "pkey", req.param("projectPkey", "-1"));
        if (place == null || project == null) {
            return Reply.fail("请扫描正确的巡检码");
        }
        if (!req.param("status", "").equals("0") && !req.param("status", "").equals("1")) {
            return Reply.fail("请选择巡检结果");
        }
        keep(req, "checkProRecords", place, "content", "flag", "projectPkey", "status", "merchantPkey", "typePkey");
        db.list("checkProgress").remove(progress(req));
        if (req.param("flag", "").equals("1")) {
            JsonObject p = new JsonObject();
            p.addProperty("user", req.session.userPkey());
            p.add("project", project.get("pkey"));
            p.add("projectName", project.get("name"));
            p.add("placeName", place.get("name"));
            db.list("checkProgress").add(p);
        }
        return Reply.ok(true);
    }

    private JsonObject lockerOf(String field, String value) {
        return db.find("checkLockers", field, value);
    }

    private static JsonObject lockerResult(JsonObject l, boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        if (l != null) {
            o.addProperty("remain", s(l, "remain"));
            o.add("grid", l.get("grid"));
            o.add("state", l.get("state"));
        }
        return o;
    }

    private Reply lockerState(Req req) {
        JsonObject l = lockerOf("market", req.param("marketPkey", "-1"));
        return Reply.ok(lockerResult(l, l != null, l == null ? "该市场没有售货柜" : ""));
    }

    /**
     * Opening (state 2 to 1) unlocks every door for restocking; closing (1 to 2) marks the
     * cabinet filled. The outcome is in the result, as FacilityActivity reads it.
     */
    private Reply locker(Req req, String from, String to, String message) {
        JsonObject l = lockerOf("grid", req.param("gridNum", ""));
        if (l == null) {
            return Reply.ok(lockerResult(null, false, "柜号不存在"));
        }
        if (!s(l, "state").equals(from)) {
            return Reply.ok(lockerResult(l, false, from.equals("2") ? "柜门已打开" : "柜门未打开"));
        }
        l.addProperty("state", to);
        if (to.equals("2")) {
            l.add("remain", l.get("capacity"));
        }
        return Reply.ok(lockerResult(l, true, message));
    }
}
