/*
 * Answers the market manager's POST routes from the JSON lists that Db holds, and register must be
 * called on a Router before any handler can be reached. Each handler reads query parameters or a
 * JSON body and keeps only the rows whose market matches the one market() resolves. A query
 * filters those rows, sorts them newest first by comparing time strings, and returns one page
 * through Reply. A write either changes the shared row objects in place or adds and removes rows,
 * so every later call on the same Db sees the change. The constructor runs once and turns each
 * HoursAgo or DaysAgo field into an absolute time. Per-user read state lives in each row's
 * readUsers array, and each market's switches live under marketSwitches, created the first time
 * they are used.
 */
package server;

import cn.selletia.heartsafetymerchant.httputils.Constants;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.Router.Auth;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * The market manager's endpoints, part 2, written from their callers: MarketPresenter (evaluations,
 * devices online, daily report, warnings, nucleic-acid tests, detection appointments, warning
 * management, merchant patrols and their indicators, turnover and the sync switches),
 * ReservationPresenter (the market's view of entry reservations), BillPresenter (merchant bills),
 * SupervisionPresenter (assignments) and TaskPresenter (task collaboration). Every list holds the
 * rows of all markets; a row belongs to the market in its "market" field, and a request acts on
 * the market it names in the CurrentMarket header (else the user's first market).
 */
public final class MarketApi2 {
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    private static final long HOUR = 3600_000L;

    private final Db db;

    MarketApi2(Db db) {
        this.db = db;
        // Rows in the data file give their times relative to the start ("hoursAgo", "daysAgo"),
        // so ranges such as "tested within 48 h" or "recent reservations" hold whenever it runs.
        for (String list : Arrays.asList("nucleicAcidTests", "evaluations", "marketReservations", "marketBills", "warnings", "detections", "monitorBehaviors", "priceWarnings", "credentials", "patrolChecks", "tradeAmts", "assigns", "tasks")) {
            for (JsonElement e : db.list(list)) {
                relativeTimes(e.getAsJsonObject());
            }
        }
    }

    /** For tests: the first row of the running server's list whose field has this value, or null. */
    public static JsonObject find(String list, String field, Object value) {
        return StubServer.db().find(list, field, value);
    }

    /** For tests: the state of a market's sync switch on the running server. */
    public static boolean switchOn(int market, String type) {
        JsonObject all = StubServer.db().data.getAsJsonObject("marketSwitches");
        return all.getAsJsonObject(String.valueOf(market)).get(type).getAsBoolean();
    }

    void register(Router r) {
        // evaluations
        r.post(Constants.listEvaluation, Auth.ACCESS, this::listEvaluation);
        r.post(Constants.listEvaluationOnline, Auth.ACCESS, this::listEvaluationOnline);
        r.post(Constants.addEvaluation, Auth.ACCESS, this::addEvaluation);
        r.post(Constants.detailsEvaluation, Auth.ACCESS, this::detailsEvaluation);
        r.post(Constants.handleEvaluation, Auth.ACCESS, this::handleEvaluation);
        // devices online
        r.post(Constants.onlinelist, Auth.ACCESS, this::onlineList);
        // entry reservations
        r.post(Constants.MARKETRESERVATIONQUERY, Auth.ACCESS, this::reservationQuery);
        r.post(Constants.RESERVATIOMARKETNGET, Auth.ACCESS, this::reservationGet);
        // merchant bills
        r.post(Constants.BILLTYPELIST, Auth.ACCESS, req -> Reply.ok(db.list("billTypes")));
        r.post(Constants.TOTALGET, Auth.ACCESS, this::billTotal);
        r.post(Constants.TOTALQUERY, Auth.ACCESS, this::billQuery);
        r.post(Constants.CALL, Auth.ACCESS, this::billCall);
        r.post(Constants.ALLCALL, Auth.ACCESS, this::billAllCall);
        // daily report and warnings
        r.post(Constants.SCORE, Auth.ACCESS, req -> Reply.ok(score(req)));
        r.post(Constants.ANTIEPIDEMIC, Auth.ACCESS, this::antiEpidemic);
        r.post(Constants.warningQuery, Auth.ACCESS, this::warningQuery);
        r.post(Constants.warningCountUnread, Auth.ACCESS, this::warningCountUnread);
        r.post(Constants.warningAllRead, Auth.ACCESS, this::warningAllRead);
        r.post(Constants.warningInfo, Auth.ACCESS, this::warningInfo);
        r.post(Constants.warningHandle, Auth.ACCESS, this::warningHandle);
        r.post(Constants.warninginsRead, Auth.ACCESS, this::warningInsRead);
        // nucleic-acid tests
        r.post(Constants.NUCLEICACIDTESTQUERY, Auth.ACCESS, this::nucleicQuery);
        r.post(Constants.NUCLEICACIDTESTDEL, Auth.ACCESS, this::nucleicDel);
        r.post(Constants.QRCODE, Auth.ACCESS, req -> Reply.ok(req.baseUrl() + "/nucleicAcidTest/report?market=" + market(req)));
        // detection appointments
        r.post(Constants.queryDetection, Auth.ACCESS, this::queryDetection);
        r.post(Constants.handleDetection, Auth.ACCESS, this::handleDetection);
        r.post(Constants.getQRCode, Auth.ACCESS, req -> Reply.ok(req.baseUrl() + "/reservationDetection/apply?market=" + market(req)));
        // supervision assignments
        r.post(Constants.assignqueryAll, Auth.ACCESS, req -> assignQuery(req, false));
        r.post(Constants.assignqueryUnProcess, Auth.ACCESS, req -> assignQuery(req, false));
        r.post(Constants.assignqueryProcessFeedback, Auth.ACCESS, req -> assignQuery(req, false));
        r.post(Constants.assignqueryTimeOut, Auth.ACCESS, req -> assignQuery(req, false));
        r.post(Constants.assignqueryAlready, Auth.ACCESS, req -> assignQuery(req, true));
        r.post(Constants.assignDetail, Auth.ACCESS, this::assignDetail);
        r.post(Constants.assignDetailWord, Auth.ACCESS, this::assignDetailWord);
        r.post(Constants.assigninsRead, Auth.ACCESS, this::assignInsRead);
        r.post(Constants.assignAddProcess, Auth.ACCESS, this::assignAddProcess);
        r.post(Constants.assignFeedbackCommit, Auth.ACCESS, this::assignFeedbackCommit);
        r.post(Constants.assignFeedbackOne, Auth.ACCESS, this::assignFeedbackOne);
        r.post(Constants.assignFeedbackAll, Auth.ACCESS, this::assignFeedbackAll);
        // task collaboration
        r.post(Constants.collaborationquery, Auth.ACCESS, this::taskQuery);
        r.post(Constants.typelist, Auth.ACCESS, req -> Reply.ok(db.list("taskTypes")));
        r.post(Constants.collaborationget, Auth.ACCESS, this::taskGet);
        r.post(Constants.lineadd, Auth.ACCESS, this::taskFeedback);
        // warning management
        r.post(Constants.warningPromptCount, Auth.ACCESS, this::warningPromptCount);
        r.post(Constants.BEHAVIORQUERY, Auth.ACCESS, this::behaviorQuery);
        r.post(Constants.BEHAVIORUPD, Auth.ACCESS, this::behaviorUpd);
        r.post(Constants.CREDENTIALSQUERY, Auth.ACCESS, this::credentialsQuery);
        r.post(Constants.CODEOFCONDUCTQUERY, Auth.ACCESS, req -> page(req, rows("codeOfConduct", req, null)));
        r.post(Constants.PRICEWARNINGQUERY, Auth.ACCESS, this::priceWarningQuery);
        r.post(Constants.enableGet, Auth.ACCESS, req -> Reply.ok(switches(req).get("deposit").getAsBoolean()));
        // merchant patrols and their indicators
        r.post(Constants.patrolCheckQuery, Auth.ACCESS, this::patrolQuery);
        r.post(Constants.patrolCheckIns, Auth.ACCESS, this::patrolIns);
        r.post(Constants.patrolCheckDel, Auth.ACCESS, this::patrolDel);
        r.post(Constants.patrolCheckSync, Auth.ACCESS, req -> sync(req, "patrolChecks"));
        r.post(Constants.patrolCheckListByLine, Auth.ACCESS, this::patrolLines);
        r.post(Constants.patrolCheckListByDetails, Auth.ACCESS, this::patrolLineDetails);
        r.post(Constants.patrolCheckSaveByDetails, Auth.ACCESS, this::patrolLineSave);
        r.post(Constants.patrolCheckListByTarget, Auth.ACCESS, req -> Reply.ok(targets(req, "", true)));
        r.post(Constants.targetList, Auth.ACCESS, req -> Reply.ok(targets(req, req.param("keyword", ""), false)));
        r.post(Constants.targetListByUpTarget, Auth.ACCESS, this::targetCategories);
        r.post(Constants.targetGetTarget, Auth.ACCESS, this::targetGet);
        r.post(Constants.targetIns, Auth.ACCESS, this::targetIns);
        r.post(Constants.targetEnable, Auth.ACCESS, this::targetEnable);
        r.post(Constants.targetDel, Auth.ACCESS, this::targetDel);
        // turnover and the sync switches
        r.post(Constants.tradeAmt, Auth.ACCESS, this::tradeQuery);
        r.post(Constants.tradeAmtIns, Auth.ACCESS, this::tradeIns);
        r.post(Constants.tradeAmtSync, Auth.ACCESS, req -> sync(req, "tradeAmts"));
        r.post(Constants.enableStatus, Auth.ACCESS, this::enableStatus);
        r.post(Constants.tradeAmtEnable, Auth.ACCESS, req -> toggle(req, "tradeAmt"));
        r.post(Constants.testManageEnable, Auth.ACCESS, req -> toggle(req, "test"));
        r.post(Constants.patrolCheckEenable, Auth.ACCESS, req -> toggle(req, "inspection"));
        r.post(Constants.goodsPricEenable, Auth.ACCESS, this::goodsEnable);
    }

    // ------------------------------------------------------------------ shared helpers

    /** The market the request acts on: the CurrentMarket header, else the user's first market. */
    private int market(Req req) {
        try {
            return Integer.parseInt(req.market().trim());
        } catch (NumberFormatException e) {
            JsonArray markets = req.session.user.getAsJsonArray("markets");
            return markets != null && markets.size() > 0 ? markets.get(0).getAsInt() : 0;
        }
    }

    /** The rows of the list that belong to the request's market and pass the filter, in list order. */
    private List<JsonObject> rows(String list, Req req, Predicate<JsonObject> filter) {
        int m = market(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("market") && o.get("market").getAsInt() == m && (filter == null || filter.test(o))) {
                out.add(o);
            }
        }
        return out;
    }

    /** One page (the app's page from 0 and pagesize) of the rows, as ResultPage. */
    private static Reply page(Req req, List<? extends JsonElement> all) {
        return Reply.ok(pageOf(req, all));
    }

    /** The page itself, for a reply that carries it under a name of its own. */
    private static JsonObject pageOf(Req req, List<? extends JsonElement> all) {
        int size = Math.max(1, req.intParam("pagesize", 10));
        return Reply.pageOf(all, Math.max(0, req.intParam("page", 0)) * size, size);
    }

    /** The same, for a JSON body that carries page and pagesize. */
    private static Reply page(JsonObject body, List<? extends JsonElement> all) {
        int size = Math.max(1, intOf(body, "pagesize", 10));
        return Reply.page(all, Math.max(0, intOf(body, "page", 0)) * size, size);
    }

    private JsonObject row(String list, Req req, String field, Object value) {
        for (JsonObject o : rows(list, req, null)) {
            if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static int intOf(JsonObject o, String field, int fallback) {
        try {
            return Integer.parseInt(str(o, field).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }

    /** Whether the day of time (yyyy-MM-dd...) lies within [start, end] (either may be empty). */
    private static boolean inRange(String time, String start, String end) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return (empty(start) || day.compareTo(start.substring(0, Math.min(10, start.length()))) >= 0)
                && (empty(end) || day.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0);
    }

    private static String time(long millis) {
        synchronized (TIME) {
            return TIME.format(new Date(millis));
        }
    }

    private static long millis(String time) {
        try {
            synchronized (TIME) {
                return TIME.parse(time.length() == 10 ? time + " 00:00:00" : time).getTime();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static String today() {
        synchronized (DAY) {
            return DAY.format(new Date());
        }
    }

    private static void relativeTimes(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : new ArrayList<>(o.entrySet())) {
            String k = e.getKey();
            if (k.endsWith("HoursAgo") || k.endsWith("DaysAgo")) {
                boolean days = k.endsWith("DaysAgo");
                String field = k.substring(0, k.length() - (days ? 7 : 8));
                long when = System.currentTimeMillis() - Math.round(e.getValue().getAsDouble() * (days ? 24 : 1) * HOUR);
                String t = time(when);
                o.addProperty(field, field.endsWith("Date") || field.equals("effectiveTime") ? t.substring(0, 10) : t);
                o.remove(k);
            } else if (e.getValue().isJsonArray()) {
                for (JsonElement x : e.getValue().getAsJsonArray()) {
                    if (x.isJsonObject()) {
                        relativeTimes(x.getAsJsonObject());
                    }
                }
            }
        }
    }

    private String userName(Req req) {
        return str(req.session.user, "name");
    }

    private static boolean readBy(JsonObject o, Req req) {
        if (!o.has("readUsers")) {
            o.add("readUsers", new JsonArray());
        }
        for (JsonElement u : o.getAsJsonArray("readUsers")) {
            if (u.getAsInt() == req.session.userPkey()) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(JsonObject o, Req req) {
        if (!readBy(o, req)) {
            o.getAsJsonArray("readUsers").add(req.session.userPkey());
        }
    }

    private static JsonArray keys(String csv) {
        JsonArray a = new JsonArray();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                a.add(s.trim());
            }
        }
        return a;
    }

    // ------------------------------------------------------------------ evaluations

    /** Offline evaluations summed per merchant: ResultPage<Evaluation>. */
    private Reply listEvaluation(Req req) {
        Map<Integer, JsonObject> byMerchant = new LinkedHashMap<>();
        List<JsonObject> rows = rows("evaluations", req, o -> !o.get("online").getAsBoolean());
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "commentTime")).reversed());
        for (JsonObject e : rows) {
            int merchant = e.get("merchant").getAsInt();
            JsonObject s = byMerchant.get(merchant);
            if (s == null) {
                s = new JsonObject();
                s.addProperty("market", market(req));
                for (String f : new String[]{"merchant", "merchantName", "merchantManager", "merchantBooth", "mobile", "descp"}) {
                    s.add(f, e.get(f));
                }
                s.addProperty("createdTime", str(e, "commentTime"));
                s.add("photos", e.get("photos"));
                s.addProperty("num", 0);
                s.addProperty("sum", 0);
                byMerchant.put(merchant, s);
            }
            s.addProperty("num", s.get("num").getAsInt() + 1);
            s.addProperty("sum", s.get("sum").getAsInt() + e.get("score").getAsInt());
            s.addProperty("avgScore", Math.round(s.get("sum").getAsDouble() / s.get("num").getAsInt() * 10) / 10.0);
        }
        return page(req, new ArrayList<>(byMerchant.values()));
    }

    /** Online evaluations one by one: ResultPage<Evaluation>. */
    private Reply listEvaluationOnline(Req req) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = rows("evaluations", req, o -> o.get("online").getAsBoolean());
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "commentTime")).reversed());
        for (JsonObject e : rows) {
            JsonObject o = e.deepCopy();
            o.addProperty("avgScore", e.get("score").getAsInt());
            o.addProperty("createdTime", str(e, "commentTime"));
            o.addProperty("num", 1);
            out.add(o);
        }
        return page(req, out);
    }

    // JSON merchant, score, commentTime, mobile, descp, result, operator, photos
    private Reply addEvaluation(Req req) {
        JsonObject b = req.jsonObject();
        int score = intOf(b, "score", 0);
        if (empty(str(b, "merchant"))) {
            return Reply.fail("请选择商户");
        }
        if (score < 1 || score > 5) {
            return Reply.fail("请评分");
        }
        JsonObject merchant = db.find("merchants", "pkey", str(b, "merchant"));
        JsonObject e = new JsonObject();
        e.addProperty("pkey", db.nextId());
        e.addProperty("market", market(req));
        e.addProperty("online", false);
        e.addProperty("merchant", intOf(b, "merchant", 0));
        e.addProperty("merchantName", merchant != null ? str(merchant, "name") : str(b, "merchant"));
        e.addProperty("merchantBooth", merchant != null ? str(merchant, "booth") : "");
        e.addProperty("merchantManager", "");
        e.addProperty("mobile", str(b, "mobile"));
        e.addProperty("customer", empty(str(b, "mobile")) ? "线下录入" : str(b, "mobile"));
        e.addProperty("score", score);
        e.addProperty("commentTime", empty(str(b, "commentTime")) ? Db.now() : str(b, "commentTime"));
        e.addProperty("descp", str(b, "descp"));
        e.add("photos", b.has("photos") && b.get("photos").isJsonArray() ? b.get("photos") : new JsonArray());
        e.addProperty("result", str(b, "result"));
        e.addProperty("handleStatus", str(b, "result"));
        e.addProperty("operator", str(b, "operator"));
        db.list("evaluations").add(e);
        return Reply.ok();
    }

    // merchant, handleStatus (empty all, HANDLED, UNHANDLED), page, pagesize -> Result1<EvaluationDetails>
    private Reply detailsEvaluation(Req req) {
        String merchant = req.param("merchant", "");
        String status = req.param("handleStatus", "");
        List<JsonObject> all = rows("evaluations", req, o -> !o.get("online").getAsBoolean() && str(o, "merchant").equals(merchant));
        if (all.isEmpty()) {
            return Reply.fail("该商户没有评价");
        }
        double sum = 0;
        for (JsonObject o : all) {
            sum += o.get("score").getAsInt();
        }
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject o : all) {
            boolean handled = !empty(str(o, "operator"));
            if (status.isEmpty() || (status.equals("HANDLED") && handled) || (status.equals("UNHANDLED") && !handled)) {
                shown.add(o);
            }
        }
        shown.sort(Comparator.comparing((JsonObject o) -> str(o, "commentTime")).reversed());
        JsonObject first = all.get(0);
        JsonObject result = new JsonObject();
        result.addProperty("merchant", first.get("merchant").getAsInt());
        result.add("merchantName", first.get("merchantName"));
        result.add("merchantBooth", first.get("merchantBooth"));
        result.addProperty("merchantHeadIcon", "");
        result.addProperty("avgScore", Math.round(sum / all.size() * 10) / 10.0);
        result.addProperty("num", all.size());
        JsonObject pageList = new JsonObject();
        int size = Math.max(1, req.intParam("pagesize", 10));
        int start = Math.max(0, req.intParam("page", 0)) * size;
        JsonArray content = new JsonArray();
        for (int i = start; i < Math.min(shown.size(), start + size); i++) {
            content.add(shown.get(i));
        }
        pageList.add("content", content);
        pageList.addProperty("last", start + size >= shown.size());
        result.add("pageList", pageList);
        return Reply.ok(result);
    }

    // JSON pkey, operator, result
    private Reply handleEvaluation(Req req) {
        JsonObject b = req.jsonObject();
        JsonObject e = row("evaluations", req, "pkey", str(b, "pkey"));
        if (e == null) {
            return Reply.fail("评价不存在");
        }
        if (empty(str(b, "result"))) {
            return Reply.fail("请输入处理结果");
        }
        if (!empty(str(e, "operator"))) {
            return Reply.fail("该评价已处理");
        }
        e.addProperty("handleStatus", str(b, "result"));
        e.addProperty("operator", empty(str(b, "operator")) ? userName(req) : str(b, "operator"));
        return Reply.ok();
    }

    // ------------------------------------------------------------------ devices online

    /** Devices counted per type: ResultList1<onLine>. */
    private Reply onlineList(Req req) {
        Map<String, JsonObject> byType = new LinkedHashMap<>();
        for (JsonObject d : rows("devices", req, null)) {
            String type = str(d, "deviceType");
            JsonObject c = byType.get(type);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("deviceType", type);
                c.addProperty("deviceName", str(d, "deviceName"));
                c.addProperty("onLineCount", 0);
                c.addProperty("offlineCount", 0);
                byType.put(type, c);
            }
            String f = d.get("online").getAsBoolean() ? "onLineCount" : "offlineCount";
            c.addProperty(f, c.get(f).getAsInt() + 1);
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : byType.values()) {
            c.addProperty("onLineCount", c.get("onLineCount").getAsString());
            c.addProperty("offlineCount", c.get("offlineCount").getAsString());
            out.add(c);
        }
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------ entry reservations

    // startDate, endDate, licensePlate, merchantMobile, pkey, reservation, merchantName, status, page
    private Reply reservationQuery(Req req) {
        boolean recent = "true".equals(req.param("reservation"));
        String from = time(System.currentTimeMillis() - 7 * 24 * HOUR);
        String start = req.param("startDate", ""), end = req.param("endDate", "");
        String plate = req.param("licensePlate", ""), mobile = req.param("merchantMobile", "");
        String pkey = req.param("pkey", ""), name = req.param("merchantName", ""), status = req.param("status", "");
        List<JsonObject> found = rows("marketReservations", req, o ->
                (!recent || str(o, "startTime").compareTo(from) >= 0)
                        && inRange(str(o, "startTime"), start, end)
                        && str(o, "licensePlate").contains(plate) && str(o, "merchantMobile").contains(mobile)
                        && (pkey.isEmpty() || str(o, "pkey").equals(pkey))
                        && str(o, "merchantName").contains(name)
                        && (status.isEmpty() || str(o, "status").equals(status)));
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "startTime")).reversed());
        return page(req, found);
    }

    private Reply reservationGet(Req req) {
        JsonObject o = row("marketReservations", req, "pkey", req.param("pkey", ""));
        return o == null ? Reply.fail("预约单不存在") : Reply.ok(o);
    }

    // ------------------------------------------------------------------ merchant bills

    /** The bills of the market under the bill filter (types, month range, merchant); payStatus only when asked. */
    private List<JsonObject> bills(Req req, boolean byPayStatus) {
        JsonArray types = keys(req.param("billTypePkeys", ""));
        String start = req.param("startDate", ""), end = req.param("endDate", "");
        String merchant = req.param("merchant", "");
        String pay = req.param("payStatus", "");
        return rows("marketBills", req, o -> {
            String month = str(o, "startDate").substring(0, 7);
            return (types.size() == 0 || types.contains(new JsonPrimitive(str(o, "billTypePkey"))))
                    && (empty(start) || month.compareTo(start) >= 0) && (empty(end) || month.compareTo(end) <= 0)
                    && (empty(merchant) || str(o, "merchantPkey").equals(merchant))
                    && (!byPayStatus || empty(pay) || String.valueOf(o.get("payStatus").getAsBoolean()).equals(pay));
        });
    }

    private Reply billTotal(Req req) {
        List<JsonObject> all = bills(req, false);
        int paid = 0;
        double total = 0, unpaid = 0;
        for (JsonObject b : all) {
            total += b.get("thisCost").getAsDouble();
            if (b.get("payStatus").getAsBoolean()) {
                paid++;
            } else {
                unpaid += b.get("thisCost").getAsDouble();
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("totalNum", all.size());
        t.addProperty("totalAmt", Math.round(total * 100) / 100.0);
        t.addProperty("payStatusNum", paid);
        t.addProperty("payStatusNoNum", all.size() - paid);
        t.addProperty("noPayAmt", Math.round(unpaid * 100) / 100.0);
        return Reply.ok(t);
    }

    private Reply billQuery(Req req) {
        List<JsonObject> all = bills(req, true);
        all.sort(Comparator.comparing((JsonObject o) -> str(o, "startDate")).reversed());
        return page(req, all);
    }

    /** An SMS reminder for one unpaid bill; Result1<Boolean> says whether it went out. */
    private Reply billCall(Req req) {
        JsonObject b = row("marketBills", req, "pkey", req.param("pkey", ""));
        if (b == null) {
            return Reply.fail("账单不存在");
        }
        boolean send = !b.get("payStatus").getAsBoolean() && !empty(str(b, "moblie"));
        if (send) {
            b.addProperty("call", true);
        }
        return Reply.ok(send);
    }

    private Reply billAllCall(Req req) {
        boolean any = false;
        for (JsonObject b : rows("marketBills", req, o -> !o.get("payStatus").getAsBoolean() && !empty(str(o, "moblie")))) {
            b.addProperty("call", true);
            any = true;
        }
        return Reply.ok(any);
    }

    // ------------------------------------------------------------------ daily report and warnings

    /** Hours since each person's latest nucleic-acid test, latest first. */
    private List<JsonObject> latestTests(Req req) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject t : rows("nucleicAcidTests", req, null)) {
            JsonObject old = latest.get(str(t, "mobile"));
            if (old == null || str(t, "time").compareTo(str(old, "time")) > 0) {
                latest.put(str(t, "mobile"), t);
            }
        }
        return new ArrayList<>(latest.values());
    }

    private static double hoursSince(JsonObject test) {
        return (System.currentTimeMillis() - millis(str(test, "time"))) / (double) HOUR;
    }

    private int overdue(Req req) {
        int n = 0;
        for (JsonObject t : latestTests(req)) {
            if (hoursSince(t) >= 48) {
                n++;
            }
        }
        return n;
    }

    /** 100, less 5 for each person overdue for a test and 2 for each unhandled warning. */
    private int score(Req req) {
        int unhandled = rows("warnings", req, o -> str(o, "status").equals("INIT")).size();
        return Math.max(0, 100 - 5 * overdue(req) - 2 * unhandled);
    }

    private Reply antiEpidemic(Req req) {
        int n = overdue(req);
        JsonObject test = new JsonObject();
        test.addProperty("overtime", 48);
        test.addProperty("num", n);
        test.addProperty("normal", n == 0);
        test.addProperty("score", 5 * n);
        JsonObject o = new JsonObject();
        o.add("nucleicAcidTest", test);
        return Reply.ok(o);
    }

    /** The market's warnings under the list's filters (type name, INIT/FINISH, day range), newest first. */
    private List<JsonObject> warnings(Req req, JsonObject body) {
        String type = body != null ? str(body, "type") : req.param("type", "");
        String status = body != null ? str(body, "status") : req.param("status", "");
        String start = body != null ? str(body, "startDate") : req.param("startDate", "");
        String end = body != null ? str(body, "endDate") : req.param("endDate", "");
        List<JsonObject> found = rows("warnings", req, o -> (empty(type) || str(o, "type").equals(type))
                && (empty(status) || str(o, "status").equals(status)) && inRange(str(o, "createdTime"), start, end));
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "createdTime")).reversed());
        return found;
    }

    private JsonObject warningOut(JsonObject w, Req req) {
        JsonObject o = w.deepCopy();
        o.remove("readUsers");
        JsonObject pkey = new JsonObject();
        pkey.add("appid", w.get("appid"));
        pkey.add("notifyPkey", w.get("notifyPkey"));
        o.add("pkey", pkey);
        o.addProperty("readStatus", !readBy(w, req));
        return o;
    }

    private Reply warningQuery(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : warnings(req, null)) {
            out.add(warningOut(w, req));
        }
        return page(req, out);
    }

    private Reply warningCountUnread(Req req) {
        int n = 0;
        for (JsonObject w : warnings(req, null)) {
            if (!readBy(w, req)) {
                n++;
            }
        }
        return Reply.ok(n);
    }

    private Reply warningAllRead(Req req) {
        for (JsonObject w : warnings(req, req.jsonObject())) {
            markRead(w, req);
        }
        return Reply.ok();
    }

    private JsonObject warning(Req req, JsonObject key) {
        for (JsonObject w : rows("warnings", req, null)) {
            if (str(w, "appid").equals(str(key, "appid")) && str(w, "notifyPkey").equals(str(key, "notifyPkey"))) {
                return w;
            }
        }
        return null;
    }

    private Reply warningInfo(Req req) {
        JsonObject w = warning(req, req.jsonObject());
        return w == null ? Reply.fail("预警不存在") : Reply.ok(warningOut(w, req));
    }

    // JSON contents, pkeys [{appid, notifyPkey}]
    private Reply warningHandle(Req req) {
        JsonObject b = req.jsonObject();
        if (empty(str(b, "contents"))) {
            return Reply.fail("请输入反馈内容");
        }
        List<JsonObject> targets = new ArrayList<>();
        for (JsonElement k : b.has("pkeys") ? b.getAsJsonArray("pkeys") : new JsonArray()) {
            JsonObject w = warning(req, k.getAsJsonObject());
            if (w == null) {
                return Reply.fail("预警不存在");
            }
            if (str(w, "status").equals("FINISH")) {
                return Reply.fail("该预警已反馈");
            }
            targets.add(w);
        }
        if (targets.isEmpty()) {
            return Reply.fail("请选择预警");
        }
        for (JsonObject w : targets) {
            w.addProperty("status", "FINISH");
            w.addProperty("statusName", "已反馈");
            w.addProperty("feedback", str(b, "contents"));
            w.addProperty("feedbackTime", Db.now());
            markRead(w, req);
        }
        return Reply.ok();
    }

    private Reply warningInsRead(Req req) {
        JsonObject w = warning(req, req.jsonObject());
        if (w == null) {
            return Reply.fail("预警不存在");
        }
        markRead(w, req);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ nucleic-acid tests

    // timeRange LT48, GE48_LT72, GE72_LT96, GE96 (empty: all), page, pagesize
    private Reply nucleicQuery(Req req) {
        String range = req.param("timeRange", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : latestTests(req)) {
            double h = hoursSince(t);
            boolean in = range.isEmpty() || (range.equals("LT48") && h < 48) || (range.equals("GE48_LT72") && h >= 48 && h < 72)
                    || (range.equals("GE72_LT96") && h >= 72 && h < 96) || (range.equals("GE96") && h >= 96);
            if (in) {
                JsonObject o = t.deepCopy();
                o.addProperty("tag", h < 48 ? "normal" : h < 72 ? "warn" : "abnormal");
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "time")).reversed());
        return page(req, out);
    }

    private Reply nucleicDel(Req req) {
        JsonObject t = row("nucleicAcidTests", req, "pkey", req.param("pkey", ""));
        if (t == null) {
            return Reply.fail("记录不存在");
        }
        db.list("nucleicAcidTests").remove(t);
        return Reply.ok(true);
    }

    // ------------------------------------------------------------------ detection appointments

    // JSON status (HANDLED, UNHANDLED or null), page, pagesize -> ResultPage<Detection>
    private Reply queryDetection(Req req) {
        JsonObject b = req.jsonObject();
        String status = str(b, "status");
        List<JsonObject> found = rows("detections", req, o -> empty(status)
                || status.equals("HANDLED") == !empty(str(o, "handleResult")));
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "createdTime")).reversed());
        return page(b, found);
    }

    // JSON pkey, handleResult, handlePersonName
    private Reply handleDetection(Req req) {
        JsonObject b = req.jsonObject();
        JsonObject d = row("detections", req, "pkey", str(b, "pkey"));
        if (d == null) {
            return Reply.fail("预约不存在");
        }
        if (empty(str(b, "handleResult"))) {
            return Reply.fail("请输入处理结果");
        }
        if (!empty(str(d, "handleResult"))) {
            return Reply.fail("该预约已处理");
        }
        d.addProperty("handleResult", str(b, "handleResult"));
        d.addProperty("handlePersonName", str(b, "handlePersonName"));
        d.addProperty("status", "已处理");
        return Reply.ok();
    }

    // ------------------------------------------------------------------ supervision assignments

    private static boolean done(JsonObject a) {
        return str(a, "stage").equals("COMPLETE") || str(a, "status").equals("ALREADY_WITHDRAW");
    }

    // orgName, stages, statuss, page, startDate, endDate; the "already" list holds the finished ones
    private Reply assignQuery(Req req, boolean already) {
        String org = req.param("orgName", ""), stages = req.param("stages", ""), statuss = req.param("statuss", "");
        String start = req.param("startDate", ""), end = req.param("endDate", "");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> found = rows("assigns", req, o -> done(o) == already && str(o, "unit").contains(org)
                && (empty(stages) || str(o, "stage").equals(stages)) && (empty(statuss) || str(o, "status").equals(statuss))
                && inRange(str(o, "createdTime"), start, end));
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "createdTime")).reversed());
        for (JsonObject a : found) {
            out.add(assignOut(a, req));
        }
        return page(req, out);
    }

    private JsonObject assignOut(JsonObject a, Req req) {
        JsonObject o = a.deepCopy();
        o.remove("readUsers");
        JsonObject pkey = new JsonObject();
        pkey.add("appid", a.get("appid"));
        pkey.add("assignPkey", a.get("assignPkey"));
        o.add("pkey", pkey);
        o.addProperty("readStatus", !readBy(a, req));
        return o;
    }

    private JsonObject assign(Req req, String assignPkey) {
        return row("assigns", req, "assignPkey", assignPkey);
    }

    private Reply assignDetail(Req req) {
        JsonObject a = assign(req, req.param("assignPkey", ""));
        return a == null ? Reply.fail("交办单不存在") : Reply.ok(assignOut(a, req));
    }

    private Reply assignDetailWord(Req req) {
        JsonObject a = assign(req, req.param("assignPkey", ""));
        if (a == null) {
            return Reply.fail("交办单不存在");
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"code", "title", "createdTime", "content", "ccName", "unit", "lines"}) {
            o.add(f, a.get(f));
        }
        return Reply.ok(o);
    }

    private Reply assignInsRead(Req req) {
        JsonObject a = assign(req, str(req.jsonObject(), "assignPkey"));
        if (a == null) {
            return Reply.fail("交办单不存在");
        }
        markRead(a, req);
        return Reply.ok();
    }

    // JSON [AssignHandle...] (supervise = the assignment's key): the handling of each violation
    private Reply assignAddProcess(Req req) {
        JsonElement body = req.json();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            return Reply.fail("请填写处理内容");
        }
        JsonObject a = assign(req, str(body.getAsJsonArray().get(0).getAsJsonObject(), "supervise"));
        if (a == null) {
            return Reply.fail("交办单不存在");
        }
        if (!str(a, "stage").equals("UN_PROCESS")) {
            return Reply.fail("交办单已处理");
        }
        JsonArray processes = new JsonArray();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            if (empty(str(h, "title")) || empty(str(h, "processTime"))) {
                return Reply.fail("请填写处理标题和处理时间");
            }
            h.remove("selectList");
            JsonObject merchant = db.find("merchants", "pkey", str(h, "merchant"));
            h.addProperty("booth", merchant == null ? "" : str(merchant, "booth"));   // the handling's notice names it
            h.addProperty("pkey", db.nextId());
            h.addProperty("marketName", str(db.find("markets", "pkey", market(req)), "name"));
            h.addProperty("handle", userName(req));
            h.add("photos2", new JsonArray());
            processes.add(h);
        }
        a.add("processes", processes);
        a.addProperty("stage", "PROCESS_FEEDBACK");
        a.addProperty("stageName", "待反馈");
        return Reply.ok();
    }

    // JSON [Processes {pkey, photos2}]: the feedback photos; the assignment is then complete
    private Reply assignFeedbackCommit(Req req) {
        JsonElement body = req.json();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            return Reply.fail("没有可反馈的处理");
        }
        JsonObject a = null;
        for (JsonObject o : rows("assigns", req, x -> str(x, "stage").equals("PROCESS_FEEDBACK"))) {
            for (JsonElement p : o.getAsJsonArray("processes")) {
                if (str(p.getAsJsonObject(), "pkey").equals(str(body.getAsJsonArray().get(0).getAsJsonObject(), "pkey"))) {
                    a = o;
                }
            }
        }
        if (a == null) {
            return Reply.fail("交办单不在待反馈阶段");
        }
        for (JsonElement e : body.getAsJsonArray()) {
            for (JsonElement p : a.getAsJsonArray("processes")) {
                if (str(p.getAsJsonObject(), "pkey").equals(str(e.getAsJsonObject(), "pkey")) && e.getAsJsonObject().has("photos2")) {
                    p.getAsJsonObject().add("photos2", e.getAsJsonObject().get("photos2"));
                }
            }
        }
        a.addProperty("stage", "COMPLETE");
        a.addProperty("stageName", "已完成");
        return Reply.ok();
    }

    private JsonObject process(Req req, String pkey) {
        for (JsonObject a : rows("assigns", req, null)) {
            for (JsonElement p : a.has("processes") ? a.getAsJsonArray("processes") : new JsonArray()) {
                if (str(p.getAsJsonObject(), "pkey").equals(pkey)) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private Reply assignFeedbackOne(Req req) {
        JsonObject p = process(req, req.param("pkey", ""));
        return p == null ? Reply.fail("反馈不存在") : Reply.ok(p);
    }

    private Reply assignFeedbackAll(Req req) {
        JsonObject a = assign(req, req.param("assignPkey", ""));
        if (a == null) {
            return Reply.fail("交办单不存在");
        }
        return Reply.ok(a.has("processes") ? a.getAsJsonArray("processes") : new JsonArray());
    }

    // ------------------------------------------------------------------ task collaboration

    // startTime, endTime, status, name, flag (1 published, 0 received), taskType "a,b", feedbackStatus, page
    private Reply taskQuery(Req req) {
        String start = req.param("startTime", ""), end = req.param("endTime", ""), status = req.param("status", "");
        String name = req.param("name", ""), flag = req.param("flag", "");
        JsonArray types = keys(req.param("taskType", ""));
        JsonArray feedback = keys(req.param("feedbackStatus", ""));
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> found = rows("tasks", req, o -> (empty(flag) || str(o, "flag").equals(flag))
                && (empty(status) || str(o, "status").equals(status)) && str(o, "name").contains(name)
                && (types.size() == 0 || types.contains(o.get("taskType")))
                && (feedback.size() == 0 || feedback.contains(new JsonPrimitive(feedbackStatus(o))))
                && inRange(str(o, "createdTime"), start, end));
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "createdTime")).reversed());
        for (JsonObject t : found) {
            out.add(taskOut(t));
        }
        return page(req, out);
    }

    private static String feedbackStatus(JsonObject t) {
        if (!t.get("isFeedback").getAsBoolean()) {
            return "EMPTY";
        }
        return t.getAsJsonArray("feedbacks").size() > 0 ? "ALREADY_FEEDBACK" : "UN_FEEDBACK";
    }

    private static JsonObject taskOut(JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonObject pkey = new JsonObject();
        pkey.add("appid", t.get("appid"));
        pkey.add("taskPkey", t.get("taskPkey"));
        o.add("pkey", pkey);
        o.addProperty("feedbackNum", String.valueOf(t.getAsJsonArray("feedbacks").size()));
        o.add("feedbackUnit", t.get("feedbacks"));
        o.remove("feedbacks");
        return o;
    }

    private Reply taskGet(Req req) {
        JsonObject t = row("tasks", req, "taskPkey", req.param("taskPkey", ""));
        return t == null ? Reply.fail("任务不存在") : Reply.ok(taskOut(t));
    }

    // JSON taskCode {appid, taskPkey}, feedbackUnit, content, files [{name, size, url, contentType}]
    private Reply taskFeedback(Req req) {
        JsonObject b = req.jsonObject();
        JsonObject code = b.has("taskCode") && b.get("taskCode").isJsonObject() ? b.getAsJsonObject("taskCode") : new JsonObject();
        JsonObject t = row("tasks", req, "taskPkey", str(code, "taskPkey"));
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        if (!t.get("isFeedback").getAsBoolean()) {
            return Reply.fail("该任务无需反馈");
        }
        if (empty(str(b, "content"))) {
            return Reply.fail("请输入反馈内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("feedbackUnit", empty(str(b, "feedbackUnit")) ? str(db.find("markets", "pkey", market(req)), "name") : str(b, "feedbackUnit"));
        f.addProperty("feedbackTime", Db.now());
        f.addProperty("feedbackName", userName(req));
        f.addProperty("content", str(b, "content"));
        f.add("files", b.has("files") && b.get("files").isJsonArray() ? b.get("files") : new JsonArray());
        t.getAsJsonArray("feedbacks").add(f);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ warning management

    private static String rate(int n, int of) {
        return of == 0 ? "0%" : Math.round(n * 1000.0 / of) / 10.0 + "%";
    }

    private Reply warningPromptCount(Req req) {
        JsonObject o = new JsonObject();
        List<JsonObject> behaviors = rows("monitorBehaviors", req, null);
        int processed = 0;
        for (JsonObject b : behaviors) {
            if (b.get("status").getAsBoolean()) {
                processed++;
            }
        }
        JsonObject monitor = new JsonObject();
        monitor.addProperty("process", processed);
        monitor.addProperty("noProcess", behaviors.size() - processed);
        o.add("monitorWarning", monitor);

        List<JsonObject> creds = rows("credentials", req, null);
        String today = today();
        String soon = time(System.currentTimeMillis() + 30 * 24 * HOUR).substring(0, 10);
        int expired = 0, due = 0;
        for (JsonObject c : creds) {
            String until = str(c, "effectiveTime");
            if (until.compareTo(today) < 0) {
                expired++;
            } else if (until.compareTo(soon) <= 0) {
                due++;
            }
        }
        JsonObject credentials = new JsonObject();
        credentials.addProperty("expireCount", expired);
        credentials.addProperty("expireRate", rate(expired, creds.size()));
        credentials.addProperty("dueCount", due);
        credentials.addProperty("dueRate", rate(due, creds.size()));
        o.add("credentialsWarning", credentials);

        List<JsonObject> conduct = rows("codeOfConduct", req, null);
        int warned = 0;
        for (JsonObject c : conduct) {
            if (!c.get("isNormal").getAsBoolean()) {
                warned++;
            }
        }
        JsonObject code = new JsonObject();
        code.addProperty("warningCount", warned);
        code.addProperty("warningRate", rate(warned, conduct.size()));
        o.add("codeOfConductWarning", code);

        List<JsonObject> prices = rows("priceWarnings", req, null);
        int high = 0;
        for (JsonObject p : prices) {
            if (str(p, "warningPrice").equals("HIGH")) {
                high++;
            }
        }
        JsonObject price = new JsonObject();
        price.addProperty("high", high);
        price.addProperty("low", prices.size() - high);
        o.add("priceWarning", price);

        JsonObject stats = row("supervisionStats", req, "market", market(req));
        o.add("custFlowWarning", stats != null ? stats.get("custFlowWarning") : new JsonObject());
        return Reply.ok(o);
    }

    // keyword, startTime, endTime, page, pagesize, status ("true", "false" or "")
    private Reply behaviorQuery(Req req) {
        String keyword = req.param("keyword", ""), status = req.param("status", "");
        String start = req.param("startTime", ""), end = req.param("endTime", "");
        List<JsonObject> found = rows("monitorBehaviors", req, o -> (empty(keyword) || str(o, "behaviorName").contains(keyword) || str(o, "remarket").contains(keyword))
                && (empty(status) || str(o, "status").equals(status)) && inRange(str(o, "happenTime"), start, end));
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "happenTime")).reversed());
        return page(req, found);
    }

    // page, pagesize -> Result1<PriceWarning>: the page under "details", newest first
    private Reply priceWarningQuery(Req req) {
        List<JsonObject> found = rows("priceWarnings", req, null);
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "monitorTime")).reversed());
        JsonObject o = new JsonObject();
        o.add("details", pageOf(req, found));
        return Reply.ok(o);
    }

    // pkey, remarks: the handling of an abnormal behaviour
    private Reply behaviorUpd(Req req) {
        JsonObject b = row("monitorBehaviors", req, "pkey", req.param("pkey", ""));
        if (b == null) {
            return Reply.fail("记录不存在");
        }
        if (empty(req.param("remarks"))) {
            return Reply.fail("请输入处理意见");
        }
        b.addProperty("result", req.param("remarks"));
        b.addProperty("status", true);
        b.addProperty("statusName", "已处理");
        return Reply.ok(true);
    }

    // credentialType BUSSINESS, HEALTH, HYGIENE (empty: all), page, pagesize
    private Reply credentialsQuery(Req req) {
        String type = req.param("credentialType", "");
        String today = today();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("credentials", req, o -> empty(type) || str(o, "credentialsType").equals(type))) {
            JsonObject o = c.deepCopy();
            boolean valid = str(c, "effectiveTime").compareTo(today) >= 0;
            o.addProperty("status", valid);
            o.addProperty("statusName", valid ? "有效" : "已过期");
            out.add(o);
        }
        return page(req, out);
    }

    // ------------------------------------------------------------------ merchant patrols

    // startDate, endDate, status (UNEXECUTED, EXECUTED or ""), page, pagesize -> Result1<Inspection>
    private Reply patrolQuery(Req req) {
        String start = req.param("startDate", ""), end = req.param("endDate", ""), status = req.param("status", "");
        List<JsonObject> found = rows("patrolChecks", req, o -> (empty(status) || str(o, "status").equals(status))
                && inRange(str(o, "createdTime"), start, end));
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "createdTime")).reversed());
        return page(req, found);
    }

    // JSON startDate, endDate, name, target [{pkey, name}], merchants [{pkey, name}] -> Result1<Integer>
    private Reply patrolIns(Req req) {
        JsonObject b = req.jsonObject();
        JsonArray targets = b.has("target") ? b.getAsJsonArray("target") : new JsonArray();
        JsonArray merchants = b.has("merchants") ? b.getAsJsonArray("merchants") : new JsonArray();
        if (empty(str(b, "startDate")) || empty(str(b, "endDate")) || str(b, "startDate").compareTo(str(b, "endDate")) > 0) {
            return Reply.fail("巡查时间不正确");
        }
        if (targets.size() == 0) {
            return Reply.fail("请选择指标");
        }
        if (merchants.size() == 0) {
            return Reply.fail("请选择商户");
        }
        JsonObject plan = new JsonObject();
        int pkey = db.nextId();
        plan.addProperty("pkey", pkey);
        plan.addProperty("market", market(req));
        plan.addProperty("name", str(b, "name"));
        plan.addProperty("startDate", str(b, "startDate"));
        plan.addProperty("endDate", str(b, "endDate"));
        plan.addProperty("createdTime", Db.now());
        plan.addProperty("status", "UNEXECUTED");
        plan.addProperty("statusName", "未执行");
        plan.addProperty("synced", false);
        JsonArray lines = new JsonArray();
        for (JsonElement m : merchants) {
            JsonObject line = new JsonObject();
            line.addProperty("pkey", db.nextId());
            line.add("merchant", m.getAsJsonObject().get("pkey"));
            line.add("merchantName", m.getAsJsonObject().get("name"));
            line.addProperty("statusName", "未执行");
            line.addProperty("rem", "");
            JsonArray targetLines = new JsonArray();
            for (JsonElement t : targets) {
                JsonObject tl = new JsonObject();
                tl.addProperty("pkey", db.nextId());
                tl.add("target", t.getAsJsonObject().get("pkey"));
                tl.add("targetName", t.getAsJsonObject().get("name"));
                tl.add("urls", new JsonArray());
                tl.addProperty("enable", false);
                targetLines.add(tl);
            }
            line.add("targetLines", targetLines);
            lines.add(line);
        }
        plan.add("lines", lines);
        db.list("patrolChecks").add(plan);
        return Reply.ok(pkey);
    }

    private Reply patrolDel(Req req) {
        JsonObject plan = row("patrolChecks", req, "pkey", req.param("pkey", ""));
        if (plan == null) {
            return Reply.fail("巡查计划不存在");
        }
        db.list("patrolChecks").remove(plan);
        return Reply.ok();
    }

    private Reply patrolLines(Req req) {
        JsonObject plan = row("patrolChecks", req, "pkey", req.param("mainPkey", ""));
        if (plan == null) {
            return Reply.fail("巡查计划不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement l : plan.getAsJsonArray("lines")) {
            JsonObject o = new JsonObject();
            o.add("pkey", l.getAsJsonObject().get("pkey"));
            o.add("merchantName", l.getAsJsonObject().get("merchantName"));
            o.add("statusName", l.getAsJsonObject().get("statusName"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** The plan line (one merchant) of that key, with its plan, or null. */
    private JsonObject[] patrolLine(Req req, String pkey) {
        for (JsonObject plan : rows("patrolChecks", req, null)) {
            for (JsonElement l : plan.getAsJsonArray("lines")) {
                if (str(l.getAsJsonObject(), "pkey").equals(pkey)) {
                    return new JsonObject[]{plan, l.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private Reply patrolLineDetails(Req req) {
        JsonObject[] found = patrolLine(req, req.param("pkey", ""));
        return found == null ? Reply.fail("巡查记录不存在") : Reply.ok(found[1]);
    }

    // JSON pkey, rem, targetLines [{pkey, enable, urls}]: the line is then executed
    private Reply patrolLineSave(Req req) {
        JsonObject b = req.jsonObject();
        JsonObject[] found = patrolLine(req, str(b, "pkey"));
        if (found == null) {
            return Reply.fail("巡查记录不存在");
        }
        JsonArray sent = b.has("targetLines") ? b.getAsJsonArray("targetLines") : new JsonArray();
        boolean any = false;
        for (JsonElement s : sent) {
            any |= s.getAsJsonObject().has("enable") && s.getAsJsonObject().get("enable").getAsBoolean();
        }
        if (!any) {
            return Reply.fail("请选择指标");
        }
        JsonObject line = found[1];
        for (JsonElement t : line.getAsJsonArray("targetLines")) {
            for (JsonElement s : sent) {
                if (str(t.getAsJsonObject(), "pkey").equals(str(s.getAsJsonObject(), "pkey"))) {
                    t.getAsJsonObject().add("enable", s.getAsJsonObject().get("enable"));
                    if (s.getAsJsonObject().has("urls") && s.getAsJsonObject().get("urls").isJsonArray()) {
                        t.getAsJsonObject().add("urls", s.getAsJsonObject().get("urls"));
                    }
                }
            }
        }
        line.addProperty("rem", str(b, "rem"));
        line.addProperty("statusName", "已执行");
        boolean all = true;
        for (JsonElement l : found[0].getAsJsonArray("lines")) {
            all &= str(l.getAsJsonObject(), "statusName").equals("已执行");
        }
        if (all) {
            found[0].addProperty("status", "EXECUTED");
            found[0].addProperty("statusName", "已执行");
        }
        found[0].addProperty("synced", false);
        return Reply.ok();
    }

    /** Status of the sync to the outside platform: 1 all synced, 0 some not; sync=true syncs them. */
    private Reply sync(Req req, String list) {
        boolean doSync = "true".equals(req.param("sync"));
        int status = 1;
        for (JsonObject o : rows(list, req, null)) {
            if (doSync) {
                o.addProperty("synced", true);
            } else if (!o.has("synced") || !o.get("synced").getAsBoolean()) {
                status = 0;
            }
        }
        return Reply.ok(status);
    }

    // ------------------------------------------------------------------ patrol indicators

    /** Categories of the market with their indicators; enabledOnly for a new plan, keyword filters by name. */
    private JsonArray targets(Req req, String keyword, boolean enabledOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject c : rows("patrolTargets", req, null)) {
            if (enabledOnly && !c.get("show").getAsBoolean()) {
                continue;
            }
            JsonObject o = c.deepCopy();
            JsonArray subs = new JsonArray();
            for (JsonElement s : c.getAsJsonArray("sub")) {
                if ((!enabledOnly || s.getAsJsonObject().get("show").getAsBoolean())
                        && (empty(keyword) || str(c, "name").contains(keyword) || str(s.getAsJsonObject(), "name").contains(keyword))) {
                    subs.add(s);
                }
            }
            o.add("sub", subs);
            if (empty(keyword) || str(c, "name").contains(keyword) || subs.size() > 0) {
                out.add(o);
            }
        }
        return out;
    }

    private Reply targetCategories(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject c : rows("patrolTargets", req, null)) {
            JsonObject o = new JsonObject();
            o.add("pkey", c.get("pkey"));
            o.add("name", c.get("name"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** The category or indicator of that key and its category (the same object for a category). */
    private JsonObject[] target(Req req, String pkey) {
        for (JsonObject c : rows("patrolTargets", req, null)) {
            if (str(c, "pkey").equals(pkey)) {
                return new JsonObject[]{c, c};
            }
            for (JsonElement s : c.getAsJsonArray("sub")) {
                if (str(s.getAsJsonObject(), "pkey").equals(pkey)) {
                    return new JsonObject[]{s.getAsJsonObject(), c};
                }
            }
        }
        return null;
    }

    private Reply targetGet(Req req) {
        JsonObject[] t = target(req, req.param("pkey", ""));
        if (t == null) {
            return Reply.fail("指标不存在");
        }
        JsonObject o = new JsonObject();
        o.add("pkey", t[0].get("pkey"));
        o.add("name", t[0].get("name"));
        o.add("enable", t[0].get("show"));
        o.addProperty("sort", str(t[0], "sort"));
        o.addProperty("rem", str(t[0], "rem"));
        o.addProperty("targetUp", t[0] == t[1] ? "" : str(t[1], "pkey"));
        return Reply.ok(o);
    }

    // JSON pkey (empty: new), enable, name, rem, sort, targetUp (the category; empty for a category)
    private Reply targetIns(Req req) {
        JsonObject b = req.jsonObject();
        String name = str(b, "name").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入名称");
        }
        String up = str(b, "targetUp");
        JsonObject parent = null;
        if (!empty(up)) {
            JsonObject[] p = target(req, up);
            if (p == null || p[0] != p[1]) {
                return Reply.fail("请选择所属分类");
            }
            parent = p[0];
        }
        JsonObject t;
        if (empty(str(b, "pkey"))) {
            t = new JsonObject();
            t.addProperty("pkey", db.nextId());
            if (parent == null) {
                t.addProperty("market", market(req));
                t.add("sub", new JsonArray());
                db.list("patrolTargets").add(t);
            } else {
                parent.getAsJsonArray("sub").add(t);
            }
        } else {
            JsonObject[] found = target(req, str(b, "pkey"));
            if (found == null) {
                return Reply.fail("指标不存在");
            }
            t = found[0];
            if (parent != null && found[0] != found[1] && parent != found[1]) {
                found[1].getAsJsonArray("sub").remove(t);
                parent.getAsJsonArray("sub").add(t);
            }
        }
        t.addProperty("name", name);
        t.addProperty("show", "true".equals(str(b, "enable")));
        t.addProperty("rem", str(b, "rem"));
        t.addProperty("sort", str(b, "sort"));
        return Reply.ok();
    }

    private Reply targetEnable(Req req) {
        JsonObject[] t = target(req, req.param("pkey", ""));
        if (t == null) {
            return Reply.fail("指标不存在");
        }
        t[0].addProperty("show", !t[0].get("show").getAsBoolean());
        return Reply.ok();
    }

    // pkeys "a,b": categories go with their indicators
    private Reply targetDel(Req req) {
        JsonArray pkeys = keys(req.param("pkeys", ""));
        if (pkeys.size() == 0) {
            return Reply.fail("请选择要删除的指标");
        }
        for (JsonElement k : pkeys) {
            JsonObject[] t = target(req, k.getAsString());
            if (t == null) {
                return Reply.fail("指标不存在");
            }
            if (t[0] == t[1]) {
                db.list("patrolTargets").remove(t[0]);
            } else {
                t[1].getAsJsonArray("sub").remove(t[0]);
            }
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ turnover and switches

    // startDate, endDate, sort (DATE_DESC, DATE, AMT_DESC, AMT or ""), page -> Result1<TradeTotalRecord>
    private Reply tradeQuery(Req req) {
        String start = req.param("startDate", ""), end = req.param("endDate", ""), sort = req.param("sort", "");
        List<JsonObject> found = rows("tradeAmts", req, o -> inRange(str(o, "tradeDate"), start, end));
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject o) -> str(o, "tradeDate"));
        Comparator<JsonObject> byAmt = Comparator.comparingDouble((JsonObject o) -> o.get("tradeAmt").getAsDouble());
        switch (sort) {
            case "DATE":
                found.sort(byDate);
                break;
            case "AMT_DESC":
                found.sort(byAmt.reversed());
                break;
            case "AMT":
                found.sort(byAmt);
                break;
            default:
                found.sort(byDate.reversed());
                break;
        }
        return page(req, found);
    }

    // JSON tradeAmt, tradeDate: one entry a day
    private Reply tradeIns(Req req) {
        JsonObject b = req.jsonObject();
        String date = str(b, "tradeDate");
        double amt;
        try {
            amt = Double.parseDouble(str(b, "tradeAmt"));
        } catch (NumberFormatException e) {
            return Reply.fail("请输入交易额");
        }
        if (amt < 0 || empty(date)) {
            return Reply.fail("请输入交易日期和交易额");
        }
        if (date.compareTo(today()) > 0) {
            return Reply.fail("交易日期不能晚于今天");
        }
        if (row("tradeAmts", req, "tradeDate", date) != null) {
            return Reply.fail(date + "的交易额已录入");
        }
        JsonObject o = new JsonObject();
        o.addProperty("market", market(req));
        o.addProperty("tradeDate", date);
        o.addProperty("tradeAmt", str(b, "tradeAmt"));
        o.addProperty("synced", false);
        db.list("tradeAmts").add(o);
        return Reply.ok();
    }

    /** The market's switches (tradeAmt, test, goods, inspection, deposit), made on first use. */
    private JsonObject switches(Req req) {
        JsonObject all = db.data.has("marketSwitches") ? db.data.getAsJsonObject("marketSwitches") : new JsonObject();
        db.data.add("marketSwitches", all);
        String m = String.valueOf(market(req));
        if (!all.has(m)) {
            JsonObject s = new JsonObject();
            for (String k : new String[]{"tradeAmt", "test", "goods", "inspection", "deposit"}) {
                s.addProperty(k, false);
            }
            all.add(m, s);
        }
        return all.getAsJsonObject(m);
    }

    // type tradeAmt, test, goods, inspection -> Result1<Boolean>
    private Reply enableStatus(Req req) {
        JsonObject s = switches(req);
        String type = req.param("type", "");
        return s.has(type) ? Reply.ok(s.get(type).getAsBoolean()) : Reply.fail("未知的开关：" + type);
    }

    /** Flips the switch; Result1<Boolean> is its new state. */
    private Reply toggle(Req req, String type) {
        JsonObject s = switches(req);
        s.addProperty(type, !s.get(type).getAsBoolean());
        return Reply.ok(s.get(type).getAsBoolean());
    }

    // sync (the new state), pkey (a commodity, or empty for the market's switch)
    private Reply goodsEnable(Req req) {
        JsonObject s = switches(req);
        boolean on = "true".equals(req.param("sync"));
        String pkey = req.param("pkey", "");
        if (empty(pkey)) {
            s.addProperty("goods", on);
            s.remove("goodsItems");   // the market's switch turns every commodity's
        } else {
            if (!s.has("goodsItems")) {
                s.add("goodsItems", new JsonObject());
            }
            s.getAsJsonObject("goodsItems").addProperty(pkey, on);
        }
        return Reply.ok(on);
    }
}
