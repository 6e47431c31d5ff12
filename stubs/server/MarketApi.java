/*
 * Serves the market manager's endpoints from the in-memory Db tree, registering each handler in
 * register behind access-token auth. The constructor must run before any request: it rewrites "@N"
 * and "@N time" texts in the listed lists into dates N days from today, then merges
 * marketMerchants and marketNotices into the shared merchants and notices lists, so the merged
 * notices already carry real dates. Most handlers see only the records whose market field matches
 * the CurrentMarket header, through mine, of, filter and one, and they change those JsonObjects in
 * place. Each reply is built with Reply.ok or Reply.fail, and lists are paged by page. A test
 * record moves through stages: samplingAdd creates it without a result, detectionAdd fills in the
 * result, and detectionhandleAdd adds handling to a failed one, while samplingScan reports which
 * stage it has reached. The synced flags and the marketSwitches entries decide what sync sends and
 * whether the market may send at all.
 */
package server;

import cn.selletia.heartsafetymerchant.httputils.Constants;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import server.Router.Auth;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * The market manager's endpoints, written from MarketPresenter's callers: the
 * home (markets, home figures, badges, bell), the market profile, merchant info, trades,
 * today's overview, notices, patrol records, repair reports, product testing, commodity prices
 * and traceability books. Every call carries the chosen market in the CurrentMarket header and
 * sees that market's records only. Starting data: marketProfiles, areaTypes, marketMerchants
 * (merged into merchants), firms, qrCodeTypes, marketTrades, marketFlows, marketNotices (merged
 * into notices), marketPatrols, marketRepairs, testItems, testCfg, marketTests, goodsLetters,
 * goodsPrices, marketBooks (a sample taken in steps is a test of marketTests until its result comes); the merchants' goods, categories, units and vendors are the shared
 * merchantGoods, merchantCategories, uoms and vendors. A date text "@N HH:mm:ss" in those lists is
 * N days from today. The sync switches (enableStatus, goodsPrice/enable, score) are MarketApi2's:
 * marketSwitches per market, with goodsItems for single commodity prices.
 */
public final class MarketApi {
    private static final String[] LISTS = {"marketTrades", "marketFlows", "marketNotices", "marketPatrols", "marketRepairs", "marketTests",
            "goodsPrices", "goodsPriceSyncRecords", "marketBooks"};

    private final Db db;

    MarketApi(Db db) {
        this.db = db;
        for (String name : LISTS) {
            for (JsonElement e : db.list(name)) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    if (f.getValue().isJsonPrimitive() && f.getValue().getAsString().matches("@-?\\d+( .*)?")) {
                        String[] v = f.getValue().getAsString().substring(1).split(" ", 2);
                        f.setValue(new JsonPrimitive(day(Integer.parseInt(v[0])) + (v.length > 1 ? " " + v[1] : "")));
                    }
                }
            }
        }
        merge("marketMerchants", "merchants");
        merge("marketNotices", "notices");
    }

    /** Adds each object of the starting list to the shared list, or its missing fields to the one of the same pkey. */
    private void merge(String from, String into) {
        for (JsonElement e : db.list(from)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject old = db.find(into, "pkey", o.get("pkey").getAsString());
            if (old == null) {
                db.list(into).add(o.deepCopy());
            } else {
                for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                    if (!old.has(f.getKey())) {
                        old.add(f.getKey(), f.getValue().deepCopy());
                    }
                }
            }
        }
    }

    /** For tests: the running server's list of that name (live). */
    public static JsonArray rows(String list) {
        return StubServer.db().list(list);
    }

    void register(Router r) {
        // home
        r.post(Constants.userMarkets, Auth.ACCESS, this::userMarkets);
        r.post(Constants.home, Auth.ACCESS, this::home);
        r.post(Constants.unreadModule, Auth.ACCESS, this::unread);
        r.post(Constants.bellReadStatus, Auth.ACCESS, this::bell);
        // market profile
        r.post(Constants.marketInfo, Auth.ACCESS, this::marketInfo);
        r.post(Constants.marketUpd, Auth.ACCESS, this::marketUpd);
        // merchant info
        r.post(Constants.merchantAreaType, Auth.ACCESS, req -> Reply.ok(mine(req, "areaTypes")));
        r.post(Constants.merchantList, Auth.ACCESS, this::merchantList);
        r.post(Constants.getMerchant, Auth.ACCESS, this::getMerchant);
        r.post(Constants.areaTypeList, Auth.ACCESS, this::areaTypeList);
        r.post(Constants.updMerchant, Auth.ACCESS, this::updMerchant);
        r.post(Constants.firmList, Auth.ACCESS, req -> Reply.ok(db.list("firms")));
        r.post(Constants.qrCodeTypeList, Auth.ACCESS, req -> Reply.ok(db.list("qrCodeTypes")));
        // trades and today's overview
        r.post(Constants.tradeOverview, Auth.ACCESS, this::tradeOverview);
        r.post(Constants.tradeList, Auth.ACCESS, this::tradeList);
        r.post(Constants.merchantDownList, Auth.ACCESS, this::merchantDownList);
        r.post(Constants.tradeInfo, Auth.ACCESS, this::tradeInfo);
        r.post(Constants.orderShopDetails, Auth.ACCESS, this::orderShopDetails);
        r.post(Constants.marketTrade, Auth.ACCESS, this::marketTrade);
        r.post(Constants.marketFlow, Auth.ACCESS, this::marketFlow);
        r.post(Constants.marketBookAndTest, Auth.ACCESS, this::marketBookAndTest);
        // notices (noticeInsRead is CommonApi's)
        r.post(Constants.noticeQuery, Auth.ACCESS, this::noticeQuery);
        r.post(Constants.noticeAllRead, Auth.ACCESS, this::noticeAllRead);
        // patrols and repairs
        r.post(Constants.patrolList, Auth.ACCESS, this::patrolList);
        r.post(Constants.repairReport, Auth.ACCESS, this::repairReport);
        r.post(Constants.repairUpd, Auth.ACCESS, this::repairUpd);
        // product testing
        r.post(Constants.testManage, Auth.ACCESS, this::testManage);
        r.post(Constants.testManageListByItem, Auth.ACCESS, req -> Reply.ok(mine(req, "testItems")));
        r.post(Constants.testcfg, Auth.ACCESS, req -> Reply.ok(db.data.get("testCfg")));
        r.post(Constants.testManageSync, Auth.ACCESS, req -> sync(req, "marketTests", "test", null));
        r.post(Constants.testManageListByMerchant, Auth.ACCESS, this::listByMerchant);
        r.post(Constants.testManageListByCategory, Auth.ACCESS, this::listByCategory);
        r.post(Constants.testManageListByGoods, Auth.ACCESS, this::listByGoods);
        r.post(Constants.testManageIns, Auth.ACCESS, this::testManageIns);
        r.post(Constants.testManageDel, Auth.ACCESS, req -> delete(req, "marketTests", "检测记录"));
        // sampling, detection and handling (TestingAddActivity1): a sample is a test of marketTests without a result yet
        r.post(Constants.testResultList, Auth.ACCESS, this::testResultList);
        r.post(Constants.samplingAdd, Auth.ACCESS, this::samplingAdd);
        r.post(Constants.samplingScan, Auth.ACCESS, this::samplingScan);
        r.post(Constants.samplingGet, Auth.ACCESS, req -> sample(req, sampleOf(req, req.param("code", ""))));
        r.post(Constants.detectionAdd, Auth.ACCESS, this::detectionAdd);
        r.post(Constants.detectionGet, Auth.ACCESS, req -> sample(req, one(req, "marketTests", req.param("pkey", ""))));
        r.post(Constants.detectionhandleAdd, Auth.ACCESS, this::detectionhandleAdd);
        r.post(Constants.detectionhandleGet, Auth.ACCESS, this::detectionhandleGet);
        // commodity prices
        r.post(Constants.goodsPriceListByGoodsPrice, Auth.ACCESS, this::goodsPrices);
        r.post(Constants.goodsPriceIns, Auth.ACCESS, this::goodsPriceIns);
        r.post(Constants.goodsPriceDel, Auth.ACCESS, req -> delete(req, "goodsPrices", "采价商品"));
        r.post(Constants.goodsPriceSync, Auth.ACCESS, req -> sync(req, "goodsPrices", "goods", "goodsPriceSyncRecords"));
        r.post(Constants.goodsPriceListSyncRecord, Auth.ACCESS,
                req -> Reply.ok(filter(req, "goodsPriceSyncRecords", o -> text(o, "date").equals(req.param("date")))));
        // traceability
        r.post(Constants.queryTraceability, Auth.ACCESS, this::queryTraceability);
        r.post(Constants.uom, Auth.ACCESS, req -> Reply.ok(db.list("uoms")));
        r.post(Constants.vendor, Auth.ACCESS, req -> Reply.ok(mine(req, "vendors")));
        r.post(Constants.addTraceability, Auth.ACCESS, this::addTraceability);
        r.post(Constants.getTraceability, Auth.ACCESS, this::getTraceability);
        r.post(Constants.delTraceability, Auth.ACCESS, req -> delete(req, "marketBooks", "溯源记录"));
    }

    // -> ResultList1<Markets>: the markets of the logged-in user
    private Reply userMarkets(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement m : req.session.user.getAsJsonArray("markets")) {
            JsonObject market = db.find("markets", "pkey", m.getAsString());
            JsonObject o = new JsonObject();
            o.add("pkey", market.get("pkey"));
            o.add("name", market.get("name"));
            list.add(o);
        }
        return Reply.ok(list);
    }

    // startDate, endDate, marketPkey -> Result1<MarketHome>: the market's figures over the range
    private Reply home(Req req) {
        String market = req.param("marketPkey", req.market());
        String from = req.param("startDate", day(0)), to = req.param("endDate", day(0));
        double amts = 0;
        int trades = 0;
        for (JsonObject t : of(market, "marketTrades")) {
            if (within(text(t, "createdTime"), from, to)) {
                amts += t.get("tradeAmt").getAsDouble();
                trades++;
            }
        }
        int custFlow = 0;
        for (JsonObject f : of(market, "marketFlows")) {
            if (within(text(f, "date"), from, to)) {
                custFlow += f.get("num").getAsInt();
            }
        }
        int tests = 0;
        for (JsonObject t : of(market, "marketTests")) {
            tests += within(text(t, "date"), from, to) ? 1 : 0;
        }
        int books = 0;
        for (JsonObject b : of(market, "marketBooks")) {
            books += within(text(b, "stockDate"), from, to) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("custFlow", custFlow);
        o.addProperty("amts", Math.round(amts * 100) / 100.0);
        o.addProperty("testNum", tests);
        o.addProperty("tradeNum", trades);
        o.addProperty("source", books);
        return Reply.ok(o);
    }

    // -> Result1<Unread>: when the market's newest repair report and evaluation came in (the app
    // compares them with the time it last opened those screens)
    private Reply unread(Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("epair", iso(newest(mine(req, "marketRepairs"), "createdTime")));
        o.addProperty("evaluation", iso(newest(mine(req, "evaluations"), "commentTime")));
        return Reply.ok(o);
    }

    // type, subType -> Result1<Integer>: the notices of the market this user has not read
    private Reply bell(Req req) {
        int n = 0;
        for (JsonObject notice : notices(req)) {
            n += read(notice, req) ? 0 : 1;
        }
        return Reply.ok(n);
    }

    // -> Result1<MarketInfo>: the market's name and its profile
    private Reply marketInfo(Req req) {
        JsonObject market = db.find("markets", "pkey", req.param("marketPkey", req.market()));
        if (market == null) {
            return Reply.fail("请先选择市场");
        }
        JsonObject o = profile(req).deepCopy();
        o.add("pkey", market.get("pkey"));
        o.add("name", market.get("name"));
        return Reply.ok(o);
    }

    // MarketInfo as JSON -> the profile keeps every field sent; the name goes to the market
    private Reply marketUpd(Req req) {
        JsonObject sent = req.jsonObject();
        if (text(sent, "name").trim().isEmpty()) {
            return Reply.fail("请填写市场名称");
        }
        JsonObject market = db.find("markets", "pkey", req.market());
        JsonObject profile = profile(req);
        for (Map.Entry<String, JsonElement> f : sent.entrySet()) {
            if (!f.getKey().equals("pkey") && !f.getKey().equals("name") && !f.getValue().isJsonNull()) {
                profile.add(f.getKey(), f.getValue());
            }
        }
        market.addProperty("name", text(sent, "name").trim());
        return Reply.ok();
    }

    // area (areaPkey or empty), keyword -> MerchantInfos: the market's merchants grouped by the
    // first letter of their pinyin
    private Reply merchantList(Req req) {
        String area = req.param("area", "");
        String keyword = req.param("keyword", "");
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject m : merchants(req)) {
            if (!area.isEmpty() && !area.equals("null") && !text(m, "areaType").equals(area)) {
                continue;
            }
            if (!keyword.isEmpty() && !text(m, "name").contains(keyword) && !text(m, "booth").contains(keyword)) {
                continue;
            }
            String py = text(m, "py").toUpperCase();
            String letter = py.isEmpty() || !Character.isLetter(py.charAt(0)) ? "#" : py.substring(0, 1);
            JsonObject lb = new JsonObject();
            lb.addProperty("pinying", py);
            lb.addProperty("displayinfo", text(m, "name") + (m.has("booth") ? "（" + text(m, "booth") + "）" : ""));
            lb.add("pkey", m.get("pkey"));
            lb.addProperty("picture", text(m, "headIcon"));
            groups.computeIfAbsent(letter, k -> new JsonArray()).add(lb);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("character", g.getKey());
            o.add("lb", g.getValue());
            result.add(o);
        }
        return Reply.ok(result);
    }

    // pkey -> Result1<Merchant>
    private Reply getMerchant(Req req) {
        JsonObject m = merchant(req, req.param("pkey"));
        return m == null ? Reply.fail("商户不存在") : Reply.ok(m);
    }

    // -> ResultList1<listByItem>: the market's area types
    private Reply areaTypeList(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject a : mine(req, "areaTypes")) {
            JsonObject o = new JsonObject();
            o.add("pkey", a.get("areaPkey"));
            o.add("name", a.get("name"));
            list.add(o);
        }
        return Reply.ok(list);
    }

    // Merchant as JSON -> the merchant keeps every field sent
    private Reply updMerchant(Req req) {
        JsonObject sent = req.jsonObject();
        JsonObject m = merchant(req, text(sent, "pkey"));
        if (m == null) {
            return Reply.fail("商户不存在");
        }
        if (text(sent, "name").trim().isEmpty()) {
            return Reply.fail("请填写商户名称");
        }
        for (Map.Entry<String, JsonElement> f : sent.entrySet()) {
            if (!f.getKey().equals("pkey") && !f.getValue().isJsonNull()) {
                m.add(f.getKey(), f.getValue());
            }
        }
        JsonObject area = db.find("areaTypes", "areaPkey", text(m, "areaType"));
        if (area != null) {
            m.add("areaTypeName", area.get("name"));
        }
        return Reply.ok();
    }

    // -> Result1<TradeOver>: orders and amounts today and in all
    private Reply tradeOverview(Req req) {
        double amtAll = 0, amtToday = 0;
        int orderAll = 0, orderToday = 0;
        for (JsonObject t : mine(req, "marketTrades")) {
            amtAll += t.get("tradeAmt").getAsDouble();
            orderAll++;
            if (text(t, "createdTime").startsWith(day(0))) {
                amtToday += t.get("tradeAmt").getAsDouble();
                orderToday++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderToday", orderToday);
        o.addProperty("orderAll", orderAll);
        o.addProperty("amtToday", Math.round(amtToday * 100) / 100.0);
        o.addProperty("amtAll", Math.round(amtAll * 100) / 100.0);
        return Reply.ok(o);
    }

    // startTime, endTime, channelType, merchant, orderNumber, payType, page, pagesize ->
    // Result1<TtransactionList>: the sums of what matches and one page of it
    private Reply tradeList(Req req) {
        String from = req.param("startTime", ""), to = req.param("endTime", "");
        String channel = req.param("channelType", ""), merchant = req.param("merchant", "");
        String number = req.param("orderNumber", ""), payType = req.param("payType", "");
        List<JsonObject> found = filter(req, "marketTrades", t -> within(text(t, "createdTime"), from, to)
                && (channel.isEmpty() || text(t, "channel").equals(channel))
                && (merchant.isEmpty() || text(t, "merchant").equals(merchant))
                && text(t, "orderNumber").contains(number)
                && (payType.isEmpty() || text(t, "tradeType").equals(payType)));
        double amt = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : found) {
            amt += t.get("tradeAmt").getAsDouble();
            JsonObject row = t.deepCopy();
            row.remove("goods");
            row.addProperty("merchantName", merchantName(text(t, "merchant")));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("amtTime", Math.round(amt * 100) / 100.0);
        o.addProperty("orderTime", found.size());
        o.add("tradeOnList", page(req, rows));
        return Reply.ok(o);
    }

    // -> ResultList1<MerchantSimple>
    private Reply merchantDownList(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject m : merchants(req)) {
            JsonObject o = new JsonObject();
            o.add("pkey", m.get("pkey"));
            o.addProperty("code", text(m, "code"));
            o.add("name", m.get("name"));
            list.add(o);
        }
        return Reply.ok(list);
    }

    // tradePkey, offlineTrade (the row's channel) -> Result1<TradeInfo>
    private Reply tradeInfo(Req req) {
        JsonObject t = trade(req);
        if (t == null || !text(t, "channel").equals(req.param("offlineTrade"))) {
            return Reply.fail("交易不存在");
        }
        JsonObject o = t.deepCopy();
        o.remove("goods");
        o.addProperty("merchantName", merchantName(text(t, "merchant")));
        o.addProperty("tradeTime", text(t, "createdTime"));
        return Reply.ok(o);
    }

    // tradePkey -> ResultList1<OrderDetails>
    private Reply orderShopDetails(Req req) {
        JsonObject t = trade(req);
        return t == null ? Reply.fail("交易不存在") : Reply.ok(t.has("goods") ? t.get("goods") : new JsonArray());
    }

    // channelType ("" for all) -> Result1<MarketTrade>: today's trades, by hour
    private Reply marketTrade(Req req) {
        String channel = req.param("channelType", "");
        Map<String, double[]> hours = new TreeMap<>();
        double amt = 0;
        int num = 0;
        for (JsonObject t : filter(req, "marketTrades", t -> text(t, "createdTime").startsWith(day(0))
                && (channel.isEmpty() || text(t, "channel").equals(channel)))) {
            double[] h = hours.computeIfAbsent(text(t, "createdTime").substring(11, 13), k -> new double[2]);
            h[0] += t.get("tradeAmt").getAsDouble();
            h[1]++;
            amt += t.get("tradeAmt").getAsDouble();
            num++;
        }
        JsonArray amtList = new JsonArray(), numList = new JsonArray();
        for (Map.Entry<String, double[]> h : hours.entrySet()) {
            JsonObject a = new JsonObject();
            a.addProperty("hour", h.getKey());
            a.addProperty("amts", Math.round(h.getValue()[0] * 100) / 100.0);
            amtList.add(a);
            JsonObject n = new JsonObject();
            n.addProperty("hour", h.getKey());
            n.addProperty("nums", (int) h.getValue()[1]);
            numList.add(n);
        }
        JsonObject o = new JsonObject();
        o.addProperty("dayNum", num);
        o.addProperty("dayAmt", Math.round(amt * 100) / 100.0);
        o.add("amtList", amtList);
        o.add("numList", numList);
        return Reply.ok(o);
    }

    // -> Result1<MarketFlow>: today's visitors by hour
    private Reply marketFlow(Req req) {
        JsonArray hours = new JsonArray();
        int total = 0, current = 0;
        for (JsonObject f : filter(req, "marketFlows", f -> text(f, "date").equals(day(0)))) {
            JsonObject h = new JsonObject();
            h.add("currentHour", f.get("hour"));
            h.add("currentPassengerFlow", f.get("num"));
            hours.add(h);
            total += f.get("num").getAsInt();
            current = f.get("num").getAsInt();
        }
        JsonObject o = new JsonObject();
        o.addProperty("currentPassengerFlow", current);
        o.addProperty("accumulatedPassengerFlow", total);
        o.addProperty("maximumCapacity", profile(req).has("maximumCapacity") ? profile(req).get("maximumCapacity").getAsInt() : 0);
        o.add("hourPassengerFlowList", hours);
        return Reply.ok(o);
    }

    // -> Result1<MarketBook>: today's purchases (traceability books) and tests
    private Reply marketBookAndTest(Req req) {
        Set<String> bookMerchants = new LinkedHashSet<>(), testMerchants = new LinkedHashSet<>();
        int books = 0, qty = 0, tests = 0, passed = 0;
        for (JsonObject b : filter(req, "marketBooks", b -> text(b, "stockDate").startsWith(day(0)))) {
            books++;
            qty += b.get("qty").getAsInt();
            bookMerchants.add(text(b, "merchant"));
        }
        for (JsonObject t : filter(req, "marketTests", t -> text(t, "date").startsWith(day(0)))) {
            tests++;
            passed += text(t, "testResult").equals("CHKOUT") ? 1 : 0;
            testMerchants.add(text(t, "testMerchant"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("purchaseNumber", books);
        o.addProperty("totalPurchase", qty);
        o.addProperty("purchaseMerchant", bookMerchants.size());
        o.addProperty("testBatch", tests);
        o.addProperty("testMerchant", testMerchants.size());
        o.addProperty("passRate", tests == 0 ? "0%" : Math.round(passed * 100.0 / tests) + "%");
        return Reply.ok(o);
    }

    // type, subType, page, pagesize -> ResultPage<Notice>, newest first; red marks an unread one
    private Reply noticeQuery(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : notices(req)) {
            JsonObject row = n.deepCopy();
            row.remove("readUsers");
            row.addProperty("red", !read(n, req));
            rows.add(row);
        }
        rows.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        int size = req.intParam("pagesize", 15);
        return Reply.page(rows, req.intParam("page", 0) * size, size);
    }

    // type, subType -> every notice of the market counts as read by this user
    private Reply noticeAllRead(Req req) {
        for (JsonObject n : notices(req)) {
            if (!read(n, req)) {
                n.getAsJsonArray("readUsers").add(req.session.userPkey());
            }
        }
        return Reply.ok();
    }

    // date, page, pagesize -> Result1<MarketCheckRecord>: that day's patrol records
    private Reply patrolList(Req req) {
        String date = req.param("date", day(0));
        return Reply.ok(page(req, filter(req, "marketPatrols", p -> text(p, "patrolTime").startsWith(date))));
    }

    // repairStatus (INIT pending, FINISH done), page, pagesize -> Result1<RepairRecord>
    private Reply repairReport(Req req) {
        String status = req.param("repairStatus", "INIT");
        List<JsonObject> found = filter(req, "marketRepairs", r -> text(r, "status").equals(status));
        found.sort((a, b) -> text(b, "createdTime").compareTo(text(a, "createdTime")));
        return Reply.ok(page(req, found));
    }

    // resultContent, pkey -> the report is handled
    private Reply repairUpd(Req req) {
        JsonObject r = one(req, "marketRepairs", req.param("pkey"));
        if (r == null) {
            return Reply.fail("报修记录不存在");
        }
        if (req.param("resultContent", "").trim().isEmpty()) {
            return Reply.fail("请填写处理结果");
        }
        r.addProperty("remark", req.param("resultContent").trim());
        r.addProperty("status", "FINISH");
        r.addProperty("statusName", "已处理");
        r.addProperty("updatedTime", Db.now());
        return Reply.ok();
    }

    // name, startDate, endDate, item, testResult, page, pagesize -> Result1<TestManage>, newest first
    private Reply testManage(Req req) {
        String name = req.param("name", ""), item = req.param("item", ""), result = req.param("testResult", "");
        String from = req.param("startDate", ""), to = req.param("endDate", "");
        List<JsonObject> found = filter(req, "marketTests", t -> within(text(t, "date"), from, to)
                && (item.isEmpty() || text(t, "test").equals(item))
                && (result.isEmpty() || text(t, "testResult").equals(result))
                && (text(t, "goodsName").contains(name) || text(t, "merchantName").contains(name)));
        found.sort((a, b) -> text(b, "date").compareTo(text(a, "date")));
        return Reply.ok(page(req, found));
    }

    // -> ResultList1<Merchant>: the market's merchants with their booths
    private Reply listByMerchant(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject m : merchants(req)) {
            JsonObject o = new JsonObject();
            o.add("pkey", m.get("pkey"));
            o.add("name", m.get("name"));
            o.addProperty("booth", text(m, "booth"));
            list.add(o);
        }
        return Reply.ok(list);
    }

    // merchantPkey, categorys ("a,b" of second-level category keys), name -> ResultList1<Commodity>
    // sorted by first letter
    private Reply listByGoods(Req req) {
        String merchant = req.param("merchantPkey", "");
        String name = req.param("name", "");
        List<String> categories = new ArrayList<>();
        for (String c : req.param("categorys", "").split(",")) {
            if (!c.trim().isEmpty()) {
                categories.add(c.trim());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.list("merchantGoods")) {
            JsonObject g = e.getAsJsonObject();
            if ((merchant.isEmpty() || text(g, "merchant").equals(merchant))
                    && (categories.isEmpty() || categories.contains(text(g, "category")))
                    && text(g, "name").contains(name)) {
                found.add(g);
            }
        }
        JsonObject letters = db.data.has("goodsLetters") ? db.data.getAsJsonObject("goodsLetters") : new JsonObject();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : found) {
            JsonObject o = new JsonObject();
            o.add("pkey", g.get("pkey"));
            o.add("name", g.get("name"));
            o.addProperty("first", letters.has(text(g, "pkey")) ? letters.get(text(g, "pkey")).getAsString() : "#");
            list.add(o);
        }
        list.sort((a, b) -> text(a, "first").compareTo(text(b, "first")));
        return Reply.ok(list);
    }

    // merchantPkey -> ResultList1<ClassificationAndIndexOne>: the merchant's categories, each with
    // its second level in sub
    private Reply listByCategory(Req req) {
        String merchant = req.param("merchantPkey", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : db.list("merchantCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (text(c, "merchant").equals(merchant) && text(c, "parent").equals("0")) {
                JsonArray sub = new JsonArray();
                for (JsonElement x : db.list("merchantCategories")) {
                    if (text(x.getAsJsonObject(), "parent").equals(text(c, "pkey"))) {
                        JsonObject two = new JsonObject();
                        two.add("pkey", x.getAsJsonObject().get("pkey"));
                        two.add("name", x.getAsJsonObject().get("name"));
                        sub.add(two);
                    }
                }
                JsonObject one = new JsonObject();
                one.add("pkey", c.get("pkey"));
                one.add("name", c.get("name"));
                one.add("sub", sub);
                list.add(one);
            }
        }
        return Reply.ok(list);
    }

    // booth, merchantGoods, goodsName, test, testAccording, testBasis, testDevice, testMerchant,
    // testResult, testTime, testValue (JSON) -> a new test record
    private Reply testManageIns(Req req) {
        JsonObject s = req.jsonObject();
        JsonObject merchant = merchant(req, text(s, "testMerchant"));
        JsonObject item = db.find("testItems", "pkey", text(s, "test"));
        String result = text(s, "testResult");
        if (merchant == null || text(s, "merchantGoods").isEmpty() || item == null) {
            return Reply.fail("请选择商户、商品和检测项目");
        }
        if (!result.equals("CHKOUT") && !result.equals("NOCHKOUT")) {
            return Reply.fail("请选择检测结果");
        }
        JsonObject cfg = db.data.getAsJsonObject("testCfg");
        JsonObject t = new JsonObject();
        int pkey = db.nextId();
        t.addProperty("pkey", "" + pkey);
        t.addProperty("market", market(req));
        t.addProperty("code", "JC" + day(0).replace("-", "") + pkey);
        for (String f : new String[]{"goodsName", "merchantGoods", "booth", "testMerchant", "test", "testAccording",
                "testBasis", "testDevice", "testValue", "testResult"}) {
            t.addProperty(f, text(s, f));
        }
        t.add("merchantName", merchant.get("name"));
        t.add("itemName", item.get("name"));
        t.addProperty("resultName", text(cfg, result.equals("CHKOUT") ? "checkName" : "noCheckName"));
        t.addProperty("colour", result.equals("CHKOUT") ? 0 : 1);
        t.addProperty("testName", text(req.session.user, "name"));
        String time = text(s, "testTime").isEmpty() ? Db.now() : text(s, "testTime");
        t.addProperty("date", time);
        t.addProperty("testTime", time);
        t.addProperty("synced", false);
        db.list("marketTests").add(t);
        return Reply.ok();
    }

    private static final String[][] HANDLE_MODES = {{"HARMLESS", "无害化处理"}, {"REGISTER", "登记备案"}, {"REVIEW", "复检"}};

    // -> ResultList1<KeyNameType>: the results a detection may have, named as the market's test config names them
    private Reply testResultList(Req req) {
        JsonObject cfg = db.data.getAsJsonObject("testCfg");
        JsonArray list = new JsonArray();
        for (String[] r : new String[][]{{"CHKOUT", "checkName"}, {"NOCHKOUT", "noCheckName"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("pkey", r[0]);
            o.addProperty("name", text(cfg, r[1]));
            list.add(o);
        }
        return Reply.ok(list);
    }

    // JSON testMerchant, merchantGoods, goodsName, test, samplingDate, picture.., video.. -> Result1<String>: the new sample's code
    private Reply samplingAdd(Req req) {
        JsonObject s = req.jsonObject();
        JsonObject merchant = merchant(req, text(s, "testMerchant"));
        JsonObject item = db.find("testItems", "pkey", text(s, "test"));
        if (merchant == null || text(s, "merchantGoods").isEmpty() || item == null || text(s, "samplingDate").isEmpty()) {
            return Reply.fail("请填写完整信息");
        }
        JsonObject t = new JsonObject();
        int pkey = db.nextId();
        t.addProperty("pkey", "" + pkey);
        t.addProperty("market", market(req));
        t.addProperty("code", "CY" + day(0).replace("-", "") + pkey);
        for (String f : new String[]{"goodsName", "merchantGoods", "booth", "testMerchant", "test", "samplingDate",
                "picture", "picture2", "picture3", "video", "video2", "video3"}) {
            t.addProperty(f, text(s, f));
        }
        t.add("merchantName", merchant.get("name"));
        t.add("itemName", item.get("name"));
        t.addProperty("date", text(s, "samplingDate"));
        t.addProperty("synced", false);
        db.list("marketTests").add(t);
        return Reply.ok(t.get("code"));
    }

    /** The chosen market's sample of that code, or null. */
    private JsonObject sampleOf(Req req, String code) {
        for (JsonObject o : mine(req, "marketTests")) {
            if (text(o, "code").equals(code)) {
                return o;
            }
        }
        return null;
    }

    // code -> Result1<Integer>: where the sample stands: 2 to detect, 1 passed, 3 failed and to handle, 4 handled
    private Reply samplingScan(Req req) {
        JsonObject t = sampleOf(req, req.param("code", ""));
        if (t == null) {
            return Reply.fail("未找到该样品");
        }
        String result = text(t, "testResult");
        return Reply.ok(result.isEmpty() ? 2 : result.equals("CHKOUT") ? 1 : text(t, "handleMode").isEmpty() ? 3 : 4);
    }

    // -> Result1<TestManage.Content>: a sample with its detection (testName is the item's name on this screen)
    private Reply sample(Req req, JsonObject t) {
        if (t == null) {
            return Reply.fail("未找到该样品");
        }
        JsonObject o = t.deepCopy();
        o.remove("handle");
        o.add("detectionPkey", t.get("pkey"));
        o.add("testName", t.get("itemName"));
        return Reply.ok(o);
    }

    // JSON code, test, testAccording, testBasis, testDevice, testTime, testValue, testResult -> Result1<Integer>: the detection's pkey
    private Reply detectionAdd(Req req) {
        JsonObject s = req.jsonObject();
        JsonObject t = sampleOf(req, text(s, "code"));
        JsonObject item = db.find("testItems", "pkey", text(s, "test"));
        String result = text(s, "testResult");
        if (t == null || !text(t, "testResult").isEmpty()) {
            return Reply.fail(t == null ? "未找到该样品" : "该样品已检测");
        }
        if (item == null || text(s, "testTime").isEmpty() || (!result.equals("CHKOUT") && !result.equals("NOCHKOUT"))) {
            return Reply.fail("请填写完整信息");
        }
        for (String f : new String[]{"test", "testAccording", "testBasis", "testDevice", "testValue", "testResult", "testTime"}) {
            t.addProperty(f, text(s, f));
        }
        t.add("itemName", item.get("name"));
        t.addProperty("resultName", text(db.data.getAsJsonObject("testCfg"), result.equals("CHKOUT") ? "checkName" : "noCheckName"));
        t.addProperty("colour", result.equals("CHKOUT") ? 0 : 1);
        t.addProperty("testName", text(req.session.user, "name"));
        t.addProperty("date", text(s, "testTime"));
        return Reply.ok(Integer.parseInt(text(t, "pkey")));
    }

    // JSON detectionPkey, handleMode, handleNum, handleMan, handleDate, rem, picture.., video.. -> Result1: a failed test's handling
    private Reply detectionhandleAdd(Req req) {
        JsonObject s = req.jsonObject();
        JsonObject t = one(req, "marketTests", text(s, "detectionPkey"));
        if (t == null || !text(t, "testResult").equals("NOCHKOUT") || !text(t, "handleMode").isEmpty()) {
            return Reply.fail("该检测无需处理");
        }
        String name = null;
        for (String[] m : HANDLE_MODES) {
            name = m[0].equals(text(s, "handleMode")) ? m[1] : name;
        }
        if (name == null || text(s, "handleMan").isEmpty() || text(s, "handleDate").isEmpty() || !text(s, "handleNum").matches("\\d+")) {
            return Reply.fail("请填写完整信息");
        }
        t.add("handle", s.deepCopy());
        t.addProperty("handleMode", name);
        t.add("handleMan", s.get("handleMan"));
        t.add("handleDate", s.get("handleDate"));
        return Reply.ok();
    }

    // pkey -> Result1<TestManage.Content>: the handling of a failed test
    private Reply detectionhandleGet(Req req) {
        JsonObject t = one(req, "marketTests", req.param("pkey", ""));
        if (t == null || text(t, "handleMode").isEmpty()) {
            return Reply.fail("暂无处理记录");
        }
        if (t.has("handle")) {
            return Reply.ok(t.get("handle"));
        }
        JsonObject o = new JsonObject();   // handled before its media were kept
        for (String f : new String[]{"handleMode", "handleMan", "handleDate"}) {
            o.add(f, t.get(f));
        }
        return Reply.ok(o);
    }

    // status -> ResultList1<CommodityPrice>: all of the market's prices, or only those marked
    // for publishing when status is true
    private Reply goodsPrices(Req req) {
        boolean only = Boolean.parseBoolean(req.param("status", "false"));
        JsonArray list = new JsonArray();
        for (JsonObject p : filter(req, "goodsPrices", p -> !only || p.get("status").getAsBoolean())) {
            JsonObject o = p.deepCopy();
            o.addProperty("enable", enabled(req, p));
            list.add(o);
        }
        return Reply.ok(list);
    }

    // pkey (empty for a new one), goodsName, maxPrice, minPrice, specs, status (JSON)
    private Reply goodsPriceIns(Req req) {
        JsonObject s = req.jsonObject();
        double min, max;
        try {
            min = Double.parseDouble(text(s, "minPrice"));
            max = Double.parseDouble(text(s, "maxPrice"));
        } catch (NumberFormatException e) {
            return Reply.fail("请填写正确的价格");
        }
        if (text(s, "goodsName").trim().isEmpty()) {
            return Reply.fail("请填写商品名称");
        }
        if (max < min) {
            return Reply.fail("最高价格应该大于最低价格");
        }
        JsonObject p;
        if (text(s, "pkey").isEmpty()) {
            p = new JsonObject();
            p.addProperty("pkey", db.nextId());
            p.addProperty("market", market(req));
            db.list("goodsPrices").add(p);
        } else {
            p = one(req, "goodsPrices", text(s, "pkey"));
            if (p == null) {
                return Reply.fail("采价商品不存在");
            }
        }
        p.addProperty("goodsName", text(s, "goodsName").trim());
        p.addProperty("specs", text(s, "specs"));
        p.addProperty("minPrice", text(s, "minPrice"));
        p.addProperty("maxPrice", text(s, "maxPrice"));
        p.addProperty("status", Boolean.parseBoolean(text(s, "status")));
        p.addProperty("synced", false);
        return Reply.ok();
    }

    /**
     * sync -> Result1<Integer>: 1 when every record the market sends (for commodity prices, those
     * switched on) has gone to the outside platform, 0 when some wait. With sync true the waiting
     * ones are sent first (a copy of each kept in the record list, when one is named); a market
     * whose sync switch for type is off gets a refusal.
     */
    private Reply sync(Req req, String list, String type, String records) {
        List<JsonObject> waiting = filter(req, list, o -> !o.get("synced").getAsBoolean()
                && (!type.equals("goods") || enabled(req, o)));
        if (Boolean.parseBoolean(req.param("sync", "false"))) {
            if (!switches(req).has(type) || !switches(req).get(type).getAsBoolean()) {
                return Reply.fail("市场未开通数据同步");
            }
            for (JsonObject o : waiting) {
                o.addProperty("synced", true);
                if (records != null) {
                    JsonObject copy = o.deepCopy();
                    copy.addProperty("date", day(0));
                    db.list(records).add(copy);
                }
            }
            waiting.clear();
        }
        return Reply.ok(waiting.isEmpty() ? 1 : 0);
    }

    // keyword, startTime, endTime, page, pagesize -> Result1<Traceability>, newest first
    private Reply queryTraceability(Req req) {
        String keyword = req.param("keyword", ""), from = req.param("startTime", ""), to = req.param("endTime", "");
        List<JsonObject> found = filter(req, "marketBooks", b -> within(text(b, "stockDate"), from, to)
                && (text(b, "goodsName").contains(keyword) || text(b, "name").contains(keyword) || text(b, "vendorName").contains(keyword)));
        found.sort((a, b) -> text(b, "stockDate").compareTo(text(a, "stockDate")));
        return Reply.ok(page(req, found));
    }

    // pkey (empty for a new one), stockDate, merchant, merchantGoods, vendor, qty, uom, stockPrice,
    // location, voucher (JSON) -> the book entry, with the names of what the keys point at
    private Reply addTraceability(Req req) {
        JsonObject s = req.jsonObject();
        JsonObject merchant = merchant(req, text(s, "merchant"));
        JsonObject goods = db.find("merchantGoods", "pkey", text(s, "merchantGoods"));
        int qty;
        try {
            qty = Integer.parseInt(text(s, "qty").trim());
        } catch (NumberFormatException e) {
            qty = 0;
        }
        if (merchant == null || goods == null) {
            return Reply.fail("请选择商户和商品");
        }
        if (qty <= 0) {
            return Reply.fail("请填写进货数量");
        }
        JsonObject b;
        if (text(s, "pkey").isEmpty()) {
            b = new JsonObject();
            b.addProperty("pkey", db.nextId());
            b.addProperty("market", market(req));
            db.list("marketBooks").add(b);
        } else {
            b = one(req, "marketBooks", text(s, "pkey"));
            if (b == null) {
                return Reply.fail("溯源记录不存在");
            }
        }
        JsonObject uom = db.find("uoms", "pkey", text(s, "uom"));
        JsonObject vendor = db.find("vendors", "pkey", text(s, "vendor"));
        b.addProperty("merchant", text(s, "merchant"));
        b.add("name", merchant.get("name"));
        b.addProperty("merchantGoods", text(s, "merchantGoods"));
        b.add("goodsName", goods.get("name"));
        b.addProperty("qty", qty);
        b.addProperty("uom", text(s, "uom"));
        b.addProperty("uomName", uom == null ? "" : text(uom, "name"));
        b.addProperty("vendor", text(s, "vendor"));
        b.addProperty("vendorName", vendor == null ? "" : text(vendor, "name"));
        for (String f : new String[]{"stockPrice", "location", "voucher", "stockDate"}) {
            b.addProperty(f, text(s, f));
        }
        return Reply.ok();
    }

    // pkey -> Result1<Traceability.Content>
    private Reply getTraceability(Req req) {
        JsonObject b = one(req, "marketBooks", req.param("pkey"));
        return b == null ? Reply.fail("溯源记录不存在") : Reply.ok(b);
    }

    // pkey -> the market's record of that key is gone
    private Reply delete(Req req, String list, String what) {
        JsonObject o = one(req, list, req.param("pkey"));
        if (o == null) {
            return Reply.fail(what + "不存在");
        }
        db.list(list).remove(o);
        return Reply.ok();
    }

    // ---- helpers ----

    /** The market's sync switches (MarketApi2's marketSwitches). */
    private JsonObject switches(Req req) {
        JsonObject all = db.data.has("marketSwitches") ? db.data.getAsJsonObject("marketSwitches") : new JsonObject();
        return all.has(req.market()) ? all.getAsJsonObject(req.market()) : new JsonObject();
    }

    /** Whether a commodity price is sent on sync: its own switch, else the market's goods switch. */
    private boolean enabled(Req req, JsonObject price) {
        JsonObject s = switches(req);
        JsonObject items = s.has("goodsItems") ? s.getAsJsonObject("goodsItems") : new JsonObject();
        String key = text(price, "pkey");
        return items.has(key) ? items.get(key).getAsBoolean() : s.has("goods") && s.get("goods").getAsBoolean();
    }

    /** The chosen market (CurrentMarket header). */
    private static String market(Req req) {
        return req.market();
    }

    /** The market's profile (made when it has none). */
    private JsonObject profile(Req req) {
        JsonObject p = db.find("marketProfiles", "pkey", req.market());
        if (p == null) {
            p = new JsonObject();
            p.addProperty("pkey", req.market());
            db.list("marketProfiles").add(p);
        }
        return p;
    }

    /** The records of the list that belong to the chosen market ("market" field). */
    private List<JsonObject> mine(Req req, String list) {
        return of(req.market(), list);
    }

    private List<JsonObject> of(String market, String list) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.list(list)) {
            if (text(e.getAsJsonObject(), "market").equals(market)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private List<JsonObject> filter(Req req, String list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : mine(req, list)) {
            if (test.test(o)) {
                found.add(o);
            }
        }
        return found;
    }

    /** The chosen market's record of this pkey, or null. */
    private JsonObject one(Req req, String list, String pkey) {
        for (JsonObject o : mine(req, list)) {
            if (text(o, "pkey").equals(pkey)) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> merchants(Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.list("merchants")) {
            if (text(e.getAsJsonObject(), "marketPkey").equals(req.market())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonObject merchant(Req req, String pkey) {
        for (JsonObject m : merchants(req)) {
            if (text(m, "pkey").equals(pkey)) {
                return m;
            }
        }
        return null;
    }

    private String merchantName(String pkey) {
        JsonObject m = db.find("merchants", "pkey", pkey);
        return m == null ? "" : text(m, "name");
    }

    private JsonObject trade(Req req) {
        return one(req, "marketTrades", req.param("tradePkey"));
    }

    /** The market's notices (shared list, merged with marketNotices). */
    private List<JsonObject> notices(Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (text(n, "marketPkey").equals(req.market())) {
                if (!n.has("readUsers")) {
                    n.add("readUsers", new JsonArray());
                }
                found.add(n);
            }
        }
        return found;
    }

    private static boolean read(JsonObject notice, Req req) {
        return notice.has("readUsers") && notice.getAsJsonArray("readUsers").contains(new JsonPrimitive(req.session.userPkey()));
    }

    /** One page (page from 0, pagesize) as the app's page models read it: content and last. */
    private static JsonObject page(Req req, List<JsonObject> all) {
        int size = req.intParam("pagesize", 10), start = req.intParam("page", 0) * size;
        JsonArray content = new JsonArray();
        for (int i = Math.max(start, 0); i < Math.min(all.size(), start + size); i++) {
            content.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.addProperty("last", start + size >= all.size());
        o.addProperty("totalElements", all.size());
        return o;
    }

    /** Whether the date (or date and time) text falls in [from, to] by day; an empty bound is open. */
    private static boolean within(String date, String from, String to) {
        String d = date.length() >= 10 ? date.substring(0, 10) : date;
        return (from == null || from.isEmpty() || d.compareTo(from) >= 0) && (to == null || to.isEmpty() || d.compareTo(to) <= 0);
    }

    private static String newest(List<JsonObject> list, String field) {
        String max = null;
        for (JsonObject o : list) {
            String v = text(o, field);
            if (!v.isEmpty() && (max == null || v.compareTo(max) > 0)) {
                max = v;
            }
        }
        return max;
    }

    /** "yyyy-MM-dd HH:mm:ss" as ISO 8601 with the zone, which Gson reads into a Date; null stays null. */
    private static String iso(String time) {
        if (time == null) {
            return null;
        }
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(d);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The day offset days from today, "yyyy-MM-dd". */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
