/*
 * Answers the merchant app's home, message, licence, review, credit, bill, settlement-service and
 * payment-account requests from the JSON lists held by the shared Db. The constructor first turns
 * each "…DaysAgo" field of clearSettlements and clearFees into a yyyy-MM-dd date counted back from
 * the current time. Handlers pick rows by the session's merchantPkey or by the user's mobile, sort
 * them newest first on a text field, and page them. Some handlers change the stored rows in place,
 * such as marking a message read, adding a review reply or a withdrawal application, so later
 * requests and the static list() see those changes. Settlement queries first check an MD5 sign
 * over the body's fields, in order, plus SIGN_SALT.
 */
package server;

import cn.selletia.heartsafetymerchant.httputils.Constants;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import server.Router.Auth;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * The merchant's home and its side screens, written from their callers: MerchantPresenter (home
 * info, voice switch, token, deposit and score, messages, licence, reviews, credit evaluation,
 * rules, deposit records, market bills), ClearQueryPresenter (the market's settlement menu and its
 * signed commission/after-sale queries), CostPresenter, LeavePresenter, CashPresenter (served at
 * the URLs that the menu hands out, on this server's hosts) and AccountPresenter (payment account).
 * Rows belong to the logged-in user's merchant (users.merchantPkey) or, for the market's own
 * services, to the user's mobile and market. Reviews and bills are the market's lists
 * (evaluations, marketBills) seen from the merchant's side.
 * Lists: merchantProfiles, merchantMessages, merchantLicenseChecks, clearMenus, clearSettlements,
 * clearFees, leaves, cashAdjustments, accounts, accountCaths, accountRecords, creditEvaluations,
 * depositRecords, creditRules, creditRuleRemarks.
 */
public final class MerchantApi {
    /** The host the settlement menu's URLs point at (answered here like any other host). */
    private static final String SETTLE = "https://settle.marketplatform.example/";
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    private final Db db;

    MerchantApi(Db db) {
        this.db = db;
        // Settlement and fee rows give their dates as days before the start, so the screens'
        // default range (the last month) holds whenever it runs.
        for (String list : new String[]{"clearSettlements", "clearFees"}) {
            for (JsonElement e : db.list(list)) {
                JsonObject o = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> f : new ArrayList<>(o.entrySet())) {
                    if (f.getKey().endsWith("DaysAgo")) {
                        o.addProperty(f.getKey().substring(0, f.getKey().length() - 7),
                                day(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(f.getValue().getAsLong())));
                        o.remove(f.getKey());
                    }
                }
            }
        }
    }

    /** The running server's list of that name, for tests that check what it now holds. */
    public static JsonArray list(String name) {
        return StubServer.db().list(name);
    }

    void register(Router r) {
        // home
        r.post(Constants.merchantinfo, Auth.APP, this::info);
        r.post(Constants.updRadio, Auth.APP, this::voice);
        r.post(Constants.token, Auth.APP, this::token);
        r.post(Constants.evaluationGet, Auth.APP, this::depositAndScore);
        r.post(Constants.getInfo, Auth.APP, this::clearMenu);
        // messages and licence
        r.post(Constants.merchantMessageList, Auth.APP, this::messages);
        r.post(Constants.merchantMessageContent, Auth.APP, this::message);
        r.post(Constants.selectMerchantOne2, Auth.APP, this::license);
        r.post(Constants.insOne, Auth.COOKIE, this::licenseUpload);
        // customer reviews
        r.post(Constants.commentQuery, Auth.APP, this::comments);
        r.post(Constants.commentDetail, Auth.APP, req -> {
            JsonObject e = comment(req);
            return e == null ? Reply.fail("评价不存在") : Reply.ok(review(e));
        });
        r.post(Constants.commentReply, Auth.APP, this::reply);
        // credit evaluation, rules and deposit
        r.post(Constants.evaluationQuery, Auth.APP, req -> {
            JsonObject o = new JsonObject();
            o.add("score", profile(req).get("score"));
            o.add("data", slice(newest(mine(req, "creditEvaluations"), "date"), req.intParam("start", 0), req.intParam("limit", 10)));
            return Reply.ok(o);
        });
        r.post(Constants.depositGet, Auth.APP, req -> {
            JsonObject o = own(req, "creditEvaluations", req.param("pkey"));
            return o == null ? Reply.fail("考评记录不存在") : Reply.ok(o);
        });
        r.post(Constants.ruleList, Auth.APP, req -> Reply.ok(rows("creditRules", o -> str(o, "market").equals(market(req)))));
        r.post(Constants.ruleRemark, Auth.APP, req -> {
            JsonObject all = db.data.has("creditRuleRemarks") ? db.data.getAsJsonObject("creditRuleRemarks") : new JsonObject();
            return Reply.ok(all.has(market(req)) ? all.get(market(req)).getAsString() : "");
        });
        r.post(Constants.depositList, Auth.APP, req -> {
            JsonObject o = new JsonObject();
            o.add("amt", profile(req).get("depositAmt"));
            o.add("data", slice(newest(mine(req, "depositRecords"), "createdTime"), req.intParam("start", 0), req.intParam("limit", 10)));
            return Reply.ok(o);
        });
        // market bills
        r.post(Constants.billappQuery, Auth.APP, this::bills);
        r.post(Constants.billqueryDet, Auth.APP, req -> {
            JsonObject b = bill(req, req.param("pkey", ""));
            return b == null ? Reply.fail("账单不存在") : Reply.ok(b);
        });
        // the market's settlement services, at the URLs of clearMenus
        r.post(SETTLE + "clear/commission", Auth.ACCESS, req -> settlements(req, "settle"));
        r.post(SETTLE + "clear/return", Auth.ACCESS, req -> settlements(req, "return"));
        r.post(SETTLE + "clear/fee", Auth.ACCESS, this::fees);
        r.post(SETTLE + "leave/query", Auth.ACCESS, req -> Reply.ok(newest(mineByMobile(req, "leaves", "marketPkey"), "startDate")));
        r.post(SETTLE + "leave/apply", Auth.ACCESS, this::leaveApply);
        r.post(SETTLE + "cash/query", Auth.ACCESS, req -> Reply.ok(newest(mineByMobile(req, "cashAdjustments", "marketPkey"), "tradeTime")));
        r.post(SETTLE + "cash/apply", Auth.ACCESS, this::cashApply);
        // payment account
        r.post(Constants.accountMoney, Auth.COOKIE, this::account);
        r.post(Constants.getWithdraw, Auth.COOKIE, req -> {
            JsonObject a = account(req.session);
            String error = a == null ? "没有收款账户" : withdrawError(a, req.param("cathAmt", ""));
            if (error != null) {
                return Reply.fail(error);
            }
            JsonObject o = new JsonObject();
            o.addProperty("makeAmt", afterRate(a, req.param("cathAmt")));
            return Reply.ok(o);
        });
        r.post(Constants.addApply, Auth.COOKIE, this::withdrawApply);
        r.post(Constants.deleteApply, Auth.COOKIE, this::withdrawCancel);
        r.post(Constants.getAccountList, Auth.COOKIE, this::accountRecords);
    }

    // ------------------------------------------------------------------ home

    /** MerchantInfoBean: names, market, revenue, ratings, voice switch, unread messages, card. */
    private Reply info(Req req) {
        JsonObject m = merchant(req), p = profile(req);
        JsonObject market = db.find("markets", "pkey", str(m, "marketPkey"));
        JsonObject o = new JsonObject();
        o.add("name", m.get("name"));
        o.add("mobile", req.session.user.get("mobile"));
        o.addProperty("marketPkey", str(m, "marketPkey"));
        o.addProperty("marketName", market == null ? "" : str(market, "name"));
        for (String f : new String[]{"pointG", "pointL", "radio", "revenueN", "revenueY", "revenueW", "revenueA", "revenueYear", "card"}) {
            o.add(f, p.get(f));
        }
        o.addProperty("unRead", mine(req, "merchantMessages").stream().filter(x -> !x.get("read").getAsBoolean()).count());
        return Reply.ok(o);
    }

    // radio -> the voice broadcast switch
    private Reply voice(Req req) {
        String radio = req.param("radio", "");
        if (!radio.equals("true") && !radio.equals("false")) {
            return Reply.fail("参数错误");
        }
        profile(req).addProperty("radio", Boolean.parseBoolean(radio));
        return Reply.ok();
    }

    /** The session's access token as an OAuth token reply, at the top level (a new one once the old has expired). */
    private Reply token(Req req) {
        if (db.expired(req.session)) {
            db.refresh(req.session);
        }
        long seconds = db.data.has("accessTokenSeconds") ? db.data.get("accessTokenSeconds").getAsLong() : 7200;
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("access_token", req.session.accessToken);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", seconds - (System.currentTimeMillis() - req.session.accessIssued) / 1000);
        return Reply.json(o);
    }

    /** BondAndEvaluation: whether the market takes a deposit, its amount, the score and the mobile. */
    private Reply depositAndScore(Req req) {
        JsonObject p = profile(req);
        JsonObject switches = db.data.has("marketSwitches") ? db.data.getAsJsonObject("marketSwitches") : new JsonObject();
        JsonObject o = new JsonObject();
        o.add("mobile", req.session.user.get("mobile"));
        o.addProperty("deposit", switches.has(market(req)) && switches.getAsJsonObject(market(req)).get("deposit").getAsBoolean());
        o.add("amt", p.get("depositAmt"));
        o.add("score", p.get("score"));
        return Reply.ok(o);
    }

    // marketPkey -> the names and URLs of the market's settlement services (none: an empty result)
    private Reply clearMenu(Req req) {
        if (!req.param("marketPkey", "").equals(market(req))) {
            return Reply.fail("不是您所在的市场");
        }
        JsonObject all = db.data.has("clearMenus") ? db.data.getAsJsonObject("clearMenus") : new JsonObject();
        return Reply.ok(all.has(market(req)) ? all.get(market(req)) : new JsonObject());
    }

    // ------------------------------------------------------------------ messages and licence

    // page (from 0), rows -> MessageListBean
    private Reply messages(Req req) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject m : newest(mine(req, "merchantMessages"), "date")) {
            JsonObject o = new JsonObject();
            o.add("pkey", m.get("pkey"));
            o.add("title", m.get("title"));
            o.add("date", m.get("date"));
            o.add("readStatus", m.get("read"));
            rows.add(o);
        }
        int size = req.intParam("rows", 10);
        return Reply.page(rows, req.intParam("page", 0) * size, size);
    }

    // pkey -> MessageContentBean; the message is read from now on
    private Reply message(Req req) {
        JsonObject m = own(req, "merchantMessages", req.param("pkey"));
        if (m == null) {
            return Reply.fail("消息不存在");
        }
        m.addProperty("read", true);
        JsonObject market = db.find("markets", "pkey", market(req));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"pkey", "title", "date", "content"}) {
            o.add(f, m.get(f));
        }
        o.addProperty("market", market == null ? "" : str(market, "name"));
        return Reply.ok(o);
    }

    /** LicenseBean: the merchant, its market and its licence picture. */
    private Reply license(Req req) {
        JsonObject m = merchant(req);
        JsonObject market = db.find("markets", "pkey", str(m, "marketPkey"));
        JsonObject o = new JsonObject();
        o.add("pkey", m.get("pkey"));
        o.add("name", m.get("name"));
        o.addProperty("marketName", market == null ? "" : str(market, "name"));
        o.add("licenseIcon", profile(req).get("licenseIcon"));
        return Reply.ok(o);
    }

    // multipart file -> a licence check for the market to review; LicenseImageBean
    private Reply licenseUpload(Req req) throws Exception {
        Db.FileItem f = req.file("file");
        if (f == null || f.data.length == 0) {
            return Reply.fail("请选择营业执照图片");
        }
        Db.FileItem stored = db.store(new Db.FileItem(f.fileName, f.contentType, f.data));
        String url = req.baseUrl() + "/" + Router.key(Constants.http3) + "files/" + stored.id + "/"
                + URLEncoder.encode(f.fileName, "UTF-8").replace("+", "%20");
        JsonObject check = new JsonObject();
        check.addProperty("pkey", db.nextId());
        check.addProperty("merchant", merchantPkey(req));
        check.addProperty("file", stored.id);
        check.addProperty("url", url);
        check.addProperty("status", "INIT");
        check.addProperty("createdTime", stored.createdTime);
        db.list("merchantLicenseChecks").add(check);
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("id", stored.id);
        return Reply.ok(o);
    }

    // ------------------------------------------------------------------ customer reviews

    // type ("" all, "1" not replied, "2" replied), page (from 0), size -> Result1<Evaluate>
    private Reply comments(Req req) {
        String type = req.param("type", "");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject e : newest(rows("evaluations", o -> str(o, "merchant").equals(String.valueOf(merchantPkey(req)))), "commentTime")) {
            boolean replied = !str(e, "reply").isEmpty();
            if (type.isEmpty() || type.equals("1") && !replied || type.equals("2") && replied) {
                rows.add(review(e));
            }
        }
        int size = req.intParam("size", 10);
        return Reply.page(rows, req.intParam("page", 0) * size, size);
    }

    // pkey, reply -> the review's answer (one per review)
    private Reply reply(Req req) {
        JsonObject e = comment(req);
        if (e == null) {
            return Reply.fail("评价不存在");
        }
        if (req.param("reply", "").trim().isEmpty()) {
            return Reply.fail("请填写回复内容");
        }
        if (!str(e, "reply").isEmpty()) {
            return Reply.fail("该评价已回复");
        }
        e.addProperty("reply", req.param("reply").trim());
        e.addProperty("replyTime", Db.now());
        return Reply.ok();
    }

    private JsonObject comment(Req req) {
        JsonObject e = db.find("evaluations", "pkey", req.param("pkey", ""));
        return e != null && str(e, "merchant").equals(String.valueOf(merchantPkey(req))) ? e : null;
    }

    /** Evaluate.Content of a review: handled once the market has given its result. */
    private static JsonObject review(JsonObject e) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"pkey", "mobile", "score", "commentTime", "descp", "photos", "result"}) {
            o.add(f, e.get(f));
        }
        o.addProperty("reply", str(e, "reply"));
        o.addProperty("replied", !str(e, "reply").isEmpty());
        o.addProperty("handled", !str(e, "result").isEmpty());
        return o;
    }

    // ------------------------------------------------------------------ market bills

    // payStatus, page (from 0), size -> Result1<MerchantBill>
    private Reply bills(Req req) {
        String pay = req.param("payStatus", "false");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject b : newest(rows("marketBills", o -> str(o, "merchantPkey").equals(String.valueOf(merchantPkey(req)))
                && String.valueOf(o.get("payStatus").getAsBoolean()).equals(pay)), "startDate")) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"pkey", "merchantPkey", "typeName", "thisCost"}) {
                o.add(f, b.get(f));
            }
            o.addProperty("createTime", str(b, "createTime").isEmpty() ? str(b, "startDate") : str(b, "createTime"));
            rows.add(o);
        }
        int size = req.intParam("size", 10);
        return Reply.page(rows, req.intParam("page", 0) * size, size);
    }

    private JsonObject bill(Req req, String pkey) {
        JsonObject b = db.find("marketBills", "pkey", pkey);
        return b != null && str(b, "merchantPkey").equals(String.valueOf(merchantPkey(req))) ? b : null;
    }

    // ------------------------------------------------------------------ settlement services

    /**
     * The signed JSON queries: name, mobile, marketPkey, dateStart, dateEnd (and type for
     * returns: 1 returned, 2 not yet) with sign = md5 of "k=v&..." in that order plus the salt.
     * Reply: ClearQuery (code "0", the two sums and the rows within the dates).
     */
    private Reply settlements(Req req, String kind) throws Exception {
        JsonObject body = req.jsonObject();
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("sign")) {
                signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(e.getValue().getAsString());
            }
        }
        if (!body.has("sign") || !md5(signed + SIGN_SALT).equals(body.get("sign").getAsString())) {
            return Reply.fail("签名错误");
        }
        String start = str(body, "dateStart"), end = str(body, "dateEnd"), type = str(body, "type");
        if (start.isEmpty() || end.isEmpty() || start.compareTo(end) > 0) {
            return Reply.fail("请选择正确的起止日期");
        }
        BigDecimal yes = BigDecimal.ZERO, no = BigDecimal.ZERO;
        JsonArray data = new JsonArray();
        for (JsonObject o : newest(mine(req, "clearSettlements"), "dateStart")) {
            boolean done = o.get("status").getAsInt() == 1;
            if (str(o, "kind").equals(kind) && str(o, "dateStart").compareTo(start) >= 0 && str(o, "dateEnd").compareTo(end) <= 0
                    && (type.isEmpty() || type.equals("1") == done)) {
                data.add(o);
                if (done) {
                    yes = yes.add(new BigDecimal(str(o, "amt")));
                } else {
                    no = no.add(new BigDecimal(str(o, "amt")));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("amtSumYes", yes.toPlainString());
        result.addProperty("amtSumNo", no.toPlainString());
        result.add("data", data);
        return Reply.ok(result);
    }

    // startDate, endDate, mobile, marketPkey -> CostBean
    private Reply fees(Req req) {
        String error = mobileError(req, req.param("mobile"));
        if (error != null) {
            return Reply.fail(error);
        }
        String start = req.param("startDate", ""), end = req.param("endDate", "");
        return Reply.ok(newest(rows("clearFees", o -> str(o, "merchant").equals(String.valueOf(merchantPkey(req)))
                && str(o, "registerDate").compareTo(start) >= 0 && str(o, "registerDate").compareTo(end) <= 0), "registerDate"));
    }

    // JSON startDate, endDate, mobile, market, rem -> a leave of whole days
    private Reply leaveApply(Req req) throws Exception {
        JsonObject b = req.jsonObject();
        String error = mobileError(req, str(b, "mobile"));
        String start = str(b, "startDate"), end = str(b, "endDate");
        if (error == null && (start.isEmpty() || end.isEmpty() || start.compareTo(end) > 0)) {
            error = "结束日期不能早于开始日期";
        } else if (error == null && str(b, "rem").trim().isEmpty()) {
            error = "请填写请假事由";
        }
        for (JsonObject o : mineByMobile(req, "leaves", null)) {
            if (error == null && str(o, "market").equals(str(b, "market"))
                    && str(o, "startDate").compareTo(end) <= 0 && str(o, "endDate").compareTo(start) >= 0) {
                error = "该时间段已请假";
            }
        }
        if (error != null) {
            return Reply.fail(error);
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        JsonObject o = new JsonObject();
        o.addProperty("pkey", db.nextId());
        o.addProperty("mobile", str(b, "mobile"));
        o.addProperty("market", str(b, "market"));
        o.addProperty("startDate", start);
        o.addProperty("endDate", end);
        o.addProperty("days", TimeUnit.MILLISECONDS.toDays(f.parse(end).getTime() - f.parse(start).getTime()) + 1);
        o.addProperty("rem", str(b, "rem").trim());
        db.list("leaves").add(o);
        return Reply.ok();
    }

    // JSON tradeTime, mobile, market, originalAmt, realityAmt, rem -> an adjustment to review
    private Reply cashApply(Req req) {
        JsonObject b = req.jsonObject();
        String error = mobileError(req, str(b, "mobile"));
        BigDecimal original = decimal(str(b, "originalAmt")), reality = decimal(str(b, "realityAmt"));
        if (error == null && (original == null || reality == null || original.signum() < 0 || reality.signum() < 0)) {
            error = "请填写正确的金额";
        } else if (error == null && original.compareTo(reality) == 0) {
            error = "实际金额与原金额相同，无需调整";
        } else if (error == null && (str(b, "tradeTime").isEmpty() || str(b, "tradeTime").compareTo(day(System.currentTimeMillis())) > 0)) {
            error = "交易日期不能晚于今天";
        }
        if (error != null) {
            return Reply.fail(error);
        }
        JsonObject o = new JsonObject();
        o.addProperty("pkey", db.nextId());
        o.addProperty("mobile", str(b, "mobile"));
        o.addProperty("market", str(b, "market"));
        o.addProperty("tradeTime", str(b, "tradeTime"));
        o.addProperty("originalAmt", original);
        o.addProperty("realityAmt", reality);
        o.addProperty("rem", str(b, "rem"));
        o.addProperty("status", "待审核");
        db.list("cashAdjustments").add(o);
        return Reply.ok();
    }

    /** Null when mobile is the logged-in user's, else the refusal. */
    private static String mobileError(Req req, String mobile) {
        return str(req.session.user, "mobile").equals(mobile) ? null : "手机号与登录账号不符";
    }

    /** Rows of a list kept by mobile and market: the user's, in the market the request names (when marketField is given). */
    private List<JsonObject> mineByMobile(Req req, String list, String marketField) {
        String mobile = str(req.session.user, "mobile");
        String market = marketField == null ? null : req.param(marketField, "");
        return rows(list, o -> str(o, "mobile").equals(mobile) && (market == null || str(o, "market").equals(market)));
    }

    // ------------------------------------------------------------------ payment account

    // mobile -> AccountBean: balance, rate, card and the last withdrawal application
    private Reply account(Req req) {
        JsonObject a = account(req.session);
        if (a == null) {
            return Reply.fail("没有收款账户");
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"accountPkey", "account", "rate", "bankCard"}) {
            o.add(f, a.get(f));
        }
        List<JsonObject> caths = newest(rows("accountCaths", c -> str(c, "accountPkey").equals(str(a, "accountPkey"))), "createdTime");
        o.addProperty("hasCath", !caths.isEmpty());
        if (!caths.isEmpty()) {
            JsonObject c = caths.get(0);
            for (String f : new String[]{"cathAmt", "makeAmt", "status", "statusName"}) {
                o.add(f, c.get(f));
            }
            o.add("cathPkey", c.get("pkey"));
        }
        return Reply.ok(o);
    }

    // cathAmt -> a withdrawal application (one at a time)
    private Reply withdrawApply(Req req) {
        JsonObject a = account(req.session);
        String error = a == null ? "没有收款账户" : withdrawError(a, req.param("cathAmt", ""));
        if (error == null && !a.get("bankCard").getAsBoolean()) {
            error = "非本人银行卡不能提现";
        }
        for (JsonObject c : rows("accountCaths", c -> a != null && str(c, "accountPkey").equals(str(a, "accountPkey")))) {
            if (error == null && (str(c, "status").equals("1") || str(c, "status").equals("2"))) {
                error = "已有提现申请在处理中";
            }
        }
        if (error != null) {
            return Reply.fail(error);
        }
        JsonObject c = new JsonObject();
        c.addProperty("pkey", String.valueOf(db.nextId()));
        c.add("accountPkey", a.get("accountPkey"));
        c.addProperty("cathAmt", req.param("cathAmt"));
        c.addProperty("makeAmt", afterRate(a, req.param("cathAmt")));
        c.addProperty("status", "1");
        c.addProperty("statusName", "审核中");
        c.addProperty("createdTime", Db.now());
        db.list("accountCaths").add(c);
        return Reply.ok();
    }

    // pkey -> the application is withdrawn while still under review
    private Reply withdrawCancel(Req req) {
        JsonObject a = account(req.session);
        JsonObject c = db.find("accountCaths", "pkey", req.param("pkey", ""));
        if (a == null || c == null || !str(c, "accountPkey").equals(str(a, "accountPkey"))) {
            return Reply.fail("提现申请不存在");
        }
        if (!str(c, "status").equals("1")) {
            return Reply.fail("该申请已在处理，不能撤销");
        }
        c.addProperty("status", "5");
        c.addProperty("statusName", "已撤销");
        return Reply.ok();
    }

    // accountPkey, index (page from 0) -> TradingRecordBean, 10 a page
    private Reply accountRecords(Req req) {
        JsonObject a = account(req.session);
        if (a == null || !str(a, "accountPkey").equals(req.param("accountPkey", ""))) {
            return Reply.fail("没有收款账户");
        }
        List<JsonObject> all = newest(rows("accountRecords", o -> str(o, "accountPkey").equals(str(a, "accountPkey"))), "createdTime");
        int index = Math.max(req.intParam("index", 0), 0);
        JsonArray page = new JsonArray();
        for (int i = index * 10; i < Math.min(all.size(), index * 10 + 10); i++) {
            page.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("nextPage", index + 1);
        o.add("msgList", page);
        return Reply.ok(o);
    }

    private JsonObject account(Db.Session s) {
        return db.find("accounts", "mobile", str(s.user, "mobile"));
    }

    /** Null when amt is a whole multiple of 100 within the balance, else the refusal. */
    private static String withdrawError(JsonObject account, String amt) {
        BigDecimal a = decimal(amt);
        if (a == null || a.signum() <= 0 || a.remainder(new BigDecimal(100)).signum() != 0) {
            return "提现金额须为100的整数倍";
        }
        return a.compareTo(new BigDecimal(str(account, "account"))) > 0 ? "金额已超过可提现余额" : null;
    }

    /** The amount paid out after the account's rate (percent), to the cent. */
    private static String afterRate(JsonObject account, String amt) {
        BigDecimal rate = decimal(str(account, "rate"));
        BigDecimal a = new BigDecimal(amt);
        return (rate == null ? a : a.subtract(a.multiply(rate).movePointLeft(2))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // ------------------------------------------------------------------ helpers

    private int merchantPkey(Req req) {
        return req.session.userInt("merchantPkey");
    }

    private JsonObject merchant(Req req) {
        JsonObject m = db.find("merchants", "pkey", merchantPkey(req));
        return m != null ? m : new JsonObject();
    }

    /** The merchant's market as text ("" without one). */
    private String market(Req req) {
        return str(merchant(req), "marketPkey");
    }

    /** The merchant's row of merchantProfiles (made when it has none). */
    private JsonObject profile(Req req) {
        JsonObject p = db.find("merchantProfiles", "merchant", merchantPkey(req));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("merchant", merchantPkey(req));
            db.list("merchantProfiles").add(p);
        }
        return p;
    }

    private List<JsonObject> mine(Req req, String list) {
        return rows(list, o -> str(o, "merchant").equals(String.valueOf(merchantPkey(req))));
    }

    private JsonObject own(Req req, String list, String pkey) {
        for (JsonObject o : mine(req, list)) {
            if (str(o, "pkey").equals(pkey)) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> rows(String list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.list(list)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, field)).reversed());
        return rows;
    }

    /** One page by offset, as model Evaluation.Data / Bond.Data read it. */
    private static JsonObject slice(List<JsonObject> all, int start, int limit) {
        JsonArray content = new JsonArray();
        int end = Math.min(all.size(), Math.max(start, 0) + Math.max(limit, 0));
        for (int i = Math.max(start, 0); i < end; i++) {
            content.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("start", start);
        o.addProperty("limit", limit);
        o.addProperty("nextStart", end);
        o.add("content", content);
        return o;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
