/*
 * Each handler wired up in register reads the shared Db lists through filter and own, which keep
 * only objects whose merchant equals the session's merchantPkey. A manual sale and a shipped scale
 * trade take the same path: fillSale checks and copies the customer and payment fields, takeStock
 * lowers each goods' inventoryNum and logs an OUT record, and saved stores the sale and, for a
 * known customer not marked NO_BOOKKEEPING, adds a line through addBillLine. Bill totals and the
 * payment, customer, total and line reports are recomputed from customerBillLines on every call,
 * while the goods reports sum the sales' goodsList lines. The constructor must run before any
 * request, since it turns each starting object's daysAgo into the date strings that between
 * compares.
 */
package server;

import cn.selletia.heartsafetymerchant.httputils.Constants;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.Router.Auth;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * The merchant's sales, scale orders, customer bills, reports and orders, written from their
 * callers: SalePresenter, BillPresenter (merchant), StatisticsPresenter and OrderPresenter.
 * Lists (each object carries its merchant): sales (outbound sales in SaleBean's shape),
 * scaleTrades (trades weighed on a scale, waiting to be shipped; shipping one makes a sale),
 * customerBillLines (what each customer owes and has paid: every billed sale and manual bill),
 * merchantOrders (the merchant's shop orders, channel 1 offline, 2 online).
 * Customers and goods are MerchantStockApi's lists (customers, merchantGoods); a sale takes its
 * goods out of stock there. Starting objects may give "daysAgo" (and "at", a time of day) instead
 * of a date, so that "today" and "the last 7 days" hold data whenever the server starts.
 */
public final class MerchantSaleApi {
    private static final Map<String, String> COLLECTION = names("CASH_RECEIPT", "现收", "ON_ACCOUNT", "挂账", "NO_BOOKKEEPING", "不计入账单");
    private static final Map<String, String> PAYMENT = names("CASH", "现金", "WX", "微信", "ZHIFUBAO", "支付宝", "BANK_TRANSFER", "银行转账");
    private static final Map<String, String> LINE_TYPE = names("SALES_STATEMENT", "商品销售", "MANUAL_RECEIPT", "手动录入", "COLLECTION", "收款");
    private static final Map<String, String> SOURCE = names("SCALE", "交易订单", "MANUAL_ENTRY", "手动录入");
    /** Shop order payment kinds by the screens' filter: all/"0", noCash/"1" (e-payment), onlyCash/"2", card. */
    private static final Map<String, String> ORDER_PAY = names("WX", "微信", "ZHIFUBAO", "支付宝", "CASH", "现金", "CARD", "会员卡");

    private final Db db;

    MerchantSaleApi(Db db) {
        this.db = db;
        dated("sales", "tradeCreatedTime", "createdTime");
        dated("scaleTrades", "tradeCreatedTime");
        dated("customerBillLines", "collectionDate", "createdTime");
        dated("merchantOrders", "tradeTime");
    }

    /** The running server's objects of that list (for tests: what a job stored). */
    public static List<JsonObject> all(String list) {
        return objects(StubServer.db().list(list));
    }

    void register(Router r) {
        // sales
        r.post(Constants.SALEQUERY, Auth.APP, req -> page(req, sales(req)));
        r.post(Constants.SALEQUERYCOUNT, Auth.APP, this::saleCount);
        r.post(Constants.SALEGET, Auth.APP, req -> found(own(req, "sales", req.param("pkey")), "销售单不存在"));
        r.post(Constants.SALEADD, Auth.APP, this::saleAdd);
        // scale orders
        r.post(Constants.SALETRADENOWAREHOUSINGQUERY, Auth.APP, req -> page(req, tradeRows(trades(req, false))));
        r.post(Constants.SALETRADENOWAREHOUSINGQUERYCOUNT, Auth.APP, req -> tradeCount(trades(req, false)));
        r.post(Constants.SALETRADEWAREHOUSINGQUERY, Auth.APP, req -> page(req, tradeRows(trades(req, true))));
        r.post(Constants.SALETRADEWAREHOUSINGQUERYCOUNT, Auth.APP, req -> tradeCount(trades(req, true)));
        r.post(Constants.SALETRADENOWAREHOUSINGGET, Auth.APP, this::tradeGet);
        r.post(Constants.SALETRADEWAREHOUSINGGET, Auth.APP, this::shippedGet);
        r.post(Constants.SALETRADEADD, Auth.APP, req -> ship(req, req.jsonObject(), true));
        r.post(Constants.SALETRADEADDBATCH, Auth.APP, this::shipBatch);
        // customer bills
        r.post(Constants.BILLQUERY, Auth.APP, req -> page(req, customerBills(req)));
        r.post(Constants.BILLQUERYCOUNT, Auth.APP, this::billCount);
        r.post(Constants.BILLQUERYLINE, Auth.APP, this::billLines);
        r.post(Constants.BILLADD, Auth.APP, this::billAdd);
        // reports
        r.post(Constants.CUSTOMERPAYMENT, Auth.APP, this::reportPayment);
        r.post(Constants.CUSTOMERSALE, Auth.APP, this::reportCustomers);
        r.post(Constants.CUSTOMERTOTAL + "*", Auth.APP, this::reportTotal);
        r.post(Constants.CUSTOMERLINECHART, Auth.APP, this::reportLine);
        r.post(Constants.CUSTOMERCOLUMNCHART, Auth.APP, req -> reportGoods(req, true));
        r.post(Constants.CUSTOMERLIST, Auth.APP, req -> reportGoods(req, false));
        // shop orders
        r.post(Constants.newOrderList, Auth.APP, this::orderList);
        r.post(Constants.merchantOderOnLineDetails, Auth.APP, this::onlineOrderDetails);
        r.post(Constants.orderList, Auth.COOKIE, this::orderListByType);
    }

    // ---- sales ----

    // pkey (number contains), customerName, collectionMethod, paymentMethod, startDate, endDate, sourceSale
    private List<JsonObject> sales(Req req) {
        List<JsonObject> out = filter(req, "sales", o -> contains(o, "pkey", req.param("pkey"))
                && contains(o, "customerName", req.param("customerName"))
                && same(o, "collectionMethod", req.param("collectionMethod"))
                && same(o, "paymentMethod", req.param("paymentMethod"))
                && same(o, "sourceSale", req.param("sourceSale"))
                && between(s(o, "tradeCreatedTime"), req.param("startDate", ""), req.param("endDate", "")));
        out.sort((a, b) -> s(b, "tradeCreatedTime").compareTo(s(a, "tradeCreatedTime")));
        return out;
    }

    // the same filter -> Result1<SaleCountBean>: orderNum, orderSum (order amounts), receivableAmtSum
    private Reply saleCount(Req req) {
        List<JsonObject> all = sales(req);
        JsonObject o = new JsonObject();
        o.addProperty("orderNum", String.valueOf(all.size()));
        o.addProperty("orderSum", money(sum(all, "orderAmt")));
        o.addProperty("receivableAmtSum", money(sum(all, "receivableAmt")));
        return Reply.ok(o);
    }

    // SaleBean as JSON: customer, collectionMethod, paymentMethod, orderAmt, receivableAmt, remark, tradeCreatedTime, goodsList
    private Reply saleAdd(Req req) {
        JsonObject in = req.jsonObject();
        JsonArray goods = in.has("goodsList") && in.get("goodsList").isJsonArray() ? in.getAsJsonArray("goodsList") : new JsonArray();
        if (goods.size() == 0) {
            return Reply.fail("请选择商品");
        }
        JsonArray lines = new JsonArray();
        BigDecimal orderAmt = BigDecimal.ZERO;
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            JsonObject own = own(req, "merchantGoods", s(g, "pkey").isEmpty() ? s(g, "goods") : s(g, "pkey"));
            if (own == null) {
                return Reply.fail("商品不存在");
            }
            BigDecimal num = amount(s(g, "num"));
            BigDecimal price = amount(s(g, "price"));
            if (num == null || num.signum() <= 0 || price == null || price.signum() < 0) {
                return Reply.fail("请填写" + s(own, "name") + "的数量和单价");
            }
            lines.add(goodsLine(own, num, price));
            orderAmt = orderAmt.add(num.multiply(price));
        }
        JsonObject sale = new JsonObject();
        sale.addProperty("orderAmt", money(orderAmt));
        String error = fillSale(req, sale, in, "receivableAmt");
        if (error != null) {
            return Reply.fail(error);
        }
        sale.addProperty("sourceSale", "MANUAL_ENTRY");
        sale.addProperty("tradeCreatedTime", s(in, "tradeCreatedTime").isEmpty() ? Db.now() : s(in, "tradeCreatedTime"));
        sale.add("goodsList", lines);
        for (JsonElement e : lines) {
            JsonObject g = e.getAsJsonObject();
            takeStock(req, own(req, "merchantGoods", s(g, "pkey")), new BigDecimal(s(g, "num")), "销售出库");
        }
        return saved(req, sale);
    }

    /**
     * Checks and copies what a sale and a shipped trade share: the customer, the collection and
     * (for a cash receipt only) the payment method, the amount received (amountField) and the
     * remark. Null when fine, else the refusal.
     */
    private String fillSale(Req req, JsonObject sale, JsonObject in, String amountField) {
        String collection = s(in, "collectionMethod");
        if (!COLLECTION.containsKey(collection)) {
            return "请选择收款方式";
        }
        String payment = s(in, "paymentMethod");
        if (collection.equals("CASH_RECEIPT") && !PAYMENT.containsKey(payment)) {
            return "现收请选择支付方式";
        }
        BigDecimal amt = amount(s(in, amountField));
        if (amt == null || amt.signum() < 0) {
            return "请填写正确的金额";
        }
        JsonObject customer = s(in, "customer").isEmpty() ? null : own(req, "customers", s(in, "customer"));
        if (!s(in, "customer").isEmpty() && customer == null) {
            return "客户不存在";
        }
        if (customer == null && collection.equals("ON_ACCOUNT")) {
            return "挂账请选择客户";
        }
        sale.addProperty("customer", customer == null ? "" : s(customer, "pkey"));
        sale.addProperty("customerName", customer == null ? "散客" : s(customer, "name"));
        sale.addProperty("contacts", customer == null ? "" : s(customer, "contacts"));
        sale.addProperty("mobile", customer == null ? "" : s(customer, "mobile"));
        sale.addProperty("collectionMethod", collection);
        sale.addProperty("collectionMethodName", COLLECTION.get(collection));
        sale.addProperty("paymentMethod", collection.equals("CASH_RECEIPT") ? payment : "");
        sale.addProperty("paymentMethodName", collection.equals("CASH_RECEIPT") ? PAYMENT.get(payment) : "");
        sale.addProperty("receivableAmt", money(amt));
        sale.addProperty("tradeAmt", money(amt));
        sale.addProperty("remark", s(in, "remark"));
        return null;
    }

    /** Stores a new sale and, unless it is not to be billed, its line on the customer's bill. */
    private Reply saved(Req req, JsonObject sale) {
        sale.addProperty("pkey", String.valueOf(db.nextId()));
        sale.addProperty("merchant", merchantPkey(req));
        sale.addProperty("createdTime", Db.now());
        db.list("sales").add(sale);
        if (!s(sale, "customer").isEmpty() && !s(sale, "collectionMethod").equals("NO_BOOKKEEPING")) {
            addBillLine(req, s(sale, "customer"), "SALES_STATEMENT", s(sale, "collectionMethod"), s(sale, "paymentMethod"),
                    new BigDecimal(s(sale, "receivableAmt")), s(sale, "remark"), s(sale, "tradeCreatedTime"), s(sale, "pkey"));
        }
        return Reply.ok(s(sale, "pkey"));
    }

    private JsonObject goodsLine(JsonObject own, BigDecimal num, BigDecimal price) {
        JsonObject line = new JsonObject();
        line.addProperty("pkey", s(own, "pkey"));
        line.addProperty("goods", own.get("pkey").getAsInt());
        line.addProperty("name", s(own, "name"));
        line.addProperty("icon", s(own, "icon"));
        line.addProperty("space", s(own, "space"));
        line.addProperty("uom", s(own, "uom"));
        line.addProperty("uomName", s(own, "uom"));
        line.addProperty("num", num.stripTrailingZeros().toPlainString());
        line.addProperty("price", money(price));
        line.addProperty("amt", money(num.multiply(price)));
        return line;
    }

    /** Takes num of the goods out of stock and records it in MerchantStockApi's stock records. */
    private void takeStock(Req req, JsonObject g, BigDecimal num, String sourceTypeName) {
        if (g == null || amount(s(g, "inventoryNum")) == null) {
            return;
        }
        g.addProperty("inventoryNum", new BigDecimal(s(g, "inventoryNum")).subtract(num).stripTrailingZeros().toPlainString());
        JsonObject r = new JsonObject();
        r.addProperty("pkey", db.nextId());
        r.addProperty("merchant", merchantPkey(req));
        r.addProperty("goods", s(g, "pkey"));
        r.addProperty("goodsName", s(g, "name"));
        r.addProperty("space", s(g, "space"));
        r.addProperty("uom", s(g, "uom"));
        r.addProperty("num", num.stripTrailingZeros().toPlainString());
        r.addProperty("accessType", "OUT");
        r.addProperty("sourceType", "SALE");
        r.addProperty("sourceTypeName", sourceTypeName);
        r.addProperty("inventoryNum", s(g, "inventoryNum"));
        r.addProperty("createdTime", Db.now());
        db.list("stockRecords").add(r);
    }

    // ---- scale orders ----

    // goodsName, startDate, endDate, tradeStartAmt, tradeEndAmt; orders not shipped count only for 7 days
    private List<JsonObject> trades(Req req, boolean shipped) {
        String weekAgo = format("yyyy-MM-dd HH:mm:ss", daysFromNow(-7));
        BigDecimal min = amount(req.param("tradeStartAmt", ""));
        BigDecimal max = amount(req.param("tradeEndAmt", ""));
        List<JsonObject> out = filter(req, "scaleTrades", o -> o.get("shipped").getAsBoolean() == shipped
                && (shipped || s(o, "tradeCreatedTime").compareTo(weekAgo) >= 0)
                && hasGoods(o, req.param("goodsName"))
                && between(s(o, "tradeCreatedTime"), req.param("startDate", ""), req.param("endDate", ""))
                && (min == null || new BigDecimal(s(o, "tradeAmt")).compareTo(min) >= 0)
                && (max == null || new BigDecimal(s(o, "tradeAmt")).compareTo(max) <= 0));
        out.sort((a, b) -> s(b, "tradeCreatedTime").compareTo(s(a, "tradeCreatedTime")));
        return out;
    }

    private static boolean hasGoods(JsonObject trade, String name) {
        if (name == null || name.isEmpty()) {
            return true;
        }
        for (JsonElement g : trade.getAsJsonArray("goodsList")) {
            if (s(g.getAsJsonObject(), "name").contains(name)) {
                return true;
            }
        }
        return false;
    }

    /** SaleTradeLineBean rows: pkey, tradeCreatedTime, deviceNumber, photos, goodsNum, tradeAmt. */
    private static List<JsonObject> tradeRows(List<JsonObject> trades) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : trades) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"pkey", "tradeCreatedTime", "deviceNumber", "tradeAmt"}) {
                row.addProperty(f, s(t, f));
            }
            row.add("photos", t.has("photos") ? t.get("photos") : new JsonArray());
            row.addProperty("goodsNum", String.valueOf(t.getAsJsonArray("goodsList").size()));
            out.add(row);
        }
        return out;
    }

    private static Reply tradeCount(List<JsonObject> trades) {
        JsonObject o = new JsonObject();
        o.addProperty("orderNum", String.valueOf(trades.size()));
        o.addProperty("orderSum", money(sum(trades, "tradeAmt")));
        return Reply.ok(o);
    }

    // pkey -> SaleTradeBean: pkey (a number), merchant, tradeAmt, orderAmt, tradeTime, goodsList
    private Reply tradeGet(Req req) {
        JsonObject t = own(req, "scaleTrades", req.param("pkey"));
        if (t == null || t.get("shipped").getAsBoolean()) {
            return Reply.fail("订单不存在或已出库");
        }
        JsonObject o = new JsonObject();
        o.addProperty("pkey", t.get("pkey").getAsInt());
        o.addProperty("merchant", s(t, "merchant"));
        o.addProperty("tradeAmt", s(t, "tradeAmt"));
        o.addProperty("orderAmt", s(t, "tradeAmt"));
        o.addProperty("tradeTime", s(t, "tradeCreatedTime"));
        o.add("goodsList", t.get("goodsList"));
        return Reply.ok(o);
    }

    // pkey of a shipped trade -> Result1<SaleBean>: the sale it became
    private Reply shippedGet(Req req) {
        JsonObject t = own(req, "scaleTrades", req.param("pkey"));
        JsonObject sale = t == null ? null : own(req, "sales", s(t, "sale"));
        return found(sale, "订单不存在");
    }

    // SaleTradeAdd: pkey, customer, collectionMethod, paymentMethod, tradeAmt (single: may differ from the weighed amount), remark
    private Reply ship(Req req, JsonObject in, boolean single) {
        JsonObject t = own(req, "scaleTrades", s(in, "pkey"));
        if (t == null || t.get("shipped").getAsBoolean()) {
            return Reply.fail("订单不存在或已出库");
        }
        JsonObject sale = new JsonObject();
        sale.addProperty("orderAmt", s(t, "tradeAmt"));
        if (!single) {
            in.addProperty("tradeAmt", s(t, "tradeAmt"));
        }
        String error = fillSale(req, sale, in, "tradeAmt");
        if (error != null) {
            return Reply.fail(error);
        }
        sale.addProperty("sourceSale", "SCALE");
        sale.addProperty("tradeKey", s(t, "pkey"));
        sale.addProperty("tradeCreatedTime", s(t, "tradeCreatedTime"));
        sale.add("goodsList", t.get("goodsList"));
        for (JsonElement e : t.getAsJsonArray("goodsList")) {
            JsonObject g = e.getAsJsonObject();
            takeStock(req, own(req, "merchantGoods", s(g, "pkey")), new BigDecimal(s(g, "num")), "交易订单出库");
        }
        Reply reply = saved(req, sale);
        t.addProperty("shipped", true);
        t.addProperty("sale", s(sale, "pkey"));
        return reply;
    }

    // SaleTradeAdd2: pkey (a list), customer, collectionMethod, paymentMethod, remark; each at its weighed amount
    private Reply shipBatch(Req req) {
        JsonObject in = req.jsonObject();
        JsonArray keys = in.has("pkey") && in.get("pkey").isJsonArray() ? in.getAsJsonArray("pkey") : new JsonArray();
        if (keys.size() == 0) {
            return Reply.fail("请选择订单");
        }
        for (JsonElement k : keys) {
            JsonObject t = own(req, "scaleTrades", k.getAsString());
            if (t == null || t.get("shipped").getAsBoolean()) {
                return Reply.fail("订单不存在或已出库");
            }
        }
        // checked once (with the first order's amount) before any order ships
        JsonObject probe = in.deepCopy();
        probe.addProperty("tradeAmt", s(own(req, "scaleTrades", keys.get(0).getAsString()), "tradeAmt"));
        String error = fillSale(req, new JsonObject(), probe, "tradeAmt");
        if (error != null) {
            return Reply.fail(error);
        }
        for (JsonElement k : keys) {
            JsonObject one = in.deepCopy();
            one.addProperty("pkey", k.getAsString());
            ship(req, one, false);
        }
        return Reply.ok();
    }

    // ---- customer bills ----

    /** The customer's line: paid now (cash receipt) or owed (on account). */
    private void addBillLine(Req req, String customer, String type, String collection, String payment, BigDecimal amt,
                             String remark, String date, String source) {
        boolean paid = collection.equals("CASH_RECEIPT");
        JsonObject l = new JsonObject();
        l.addProperty("pkey", String.valueOf(db.nextId()));
        l.addProperty("merchant", merchantPkey(req));
        l.addProperty("customer", customer);
        l.addProperty("customerLineType", type);
        l.addProperty("customerLineTypeName", LINE_TYPE.get(type));
        l.addProperty("collectionMethod", collection);
        l.addProperty("collectionMethodName", COLLECTION.get(collection));
        l.addProperty("paymentMethod", paid ? payment : "");
        l.addProperty("paymentMethodName", paid ? PAYMENT.get(payment) : "");
        l.addProperty("receivableAmt", money(amt));
        l.addProperty("receivedAmt", money(paid ? amt : BigDecimal.ZERO));
        l.addProperty("uncollectedAmt", money(paid ? BigDecimal.ZERO : amt));
        l.addProperty("remark", remark);
        l.addProperty("source", source);
        l.addProperty("collectionDate", date);
        l.addProperty("createdTime", Db.now());
        db.list("customerBillLines").add(l);
    }

    /** One BillBean per customer with bill lines: receivable, received and what is still owed. */
    private List<JsonObject> customerBills(Req req) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject l : filter(req, "customerBillLines", o -> true)) {
            JsonObject c = own(req, "customers", s(l, "customer"));
            if (c == null) {
                continue;
            }
            JsonObject row = rows.get(s(c, "pkey"));
            if (row == null) {
                row = new JsonObject();
                for (String f : new String[]{"pkey", "name", "contacts", "mobile"}) {
                    row.addProperty(f, s(c, f));
                }
                row.addProperty("receivableAmt", "0");
                row.addProperty("receivedAmt", "0");
                rows.put(s(c, "pkey"), row);
            }
            row.addProperty("receivableAmt", money(new BigDecimal(s(row, "receivableAmt")).add(new BigDecimal(s(l, "receivableAmt")))));
            row.addProperty("receivedAmt", money(new BigDecimal(s(row, "receivedAmt")).add(new BigDecimal(s(l, "receivedAmt")))));
            row.addProperty("uncollectedAmt", money(new BigDecimal(s(row, "receivableAmt")).subtract(new BigDecimal(s(row, "receivedAmt")))));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows.values()) {
            if (contains(row, "name", req.param("name"))
                    && inRange(row, "receivableAmt", req.param("receivableStartAmt"), req.param("receivableEndAmt"))
                    && inRange(row, "receivedAmt", req.param("receivedStartAmt"), req.param("receivedEndAmt"))
                    && inRange(row, "uncollectedAmt", req.param("uncollectedStartAmt"), req.param("uncollectedEndAmt"))) {
                out.add(row);
            }
        }
        return out;
    }

    // the BILLQUERY filter -> Result1<BillCountBean>: receivableAmt, uncollectedAmt
    private Reply billCount(Req req) {
        List<JsonObject> all = customerBills(req);
        JsonObject o = new JsonObject();
        o.addProperty("receivableAmt", money(sum(all, "receivableAmt")));
        o.addProperty("uncollectedAmt", money(sum(all, "uncollectedAmt")));
        return Reply.ok(o);
    }

    // pkey (customer), customerLineType, collectionMethod, paymentMethod, amount ranges, startDate, endDate -> ResultPage<BillBean>
    private Reply billLines(Req req) {
        JsonObject c = own(req, "customers", req.param("pkey"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : filter(req, "customerBillLines", o -> s(o, "customer").equals(req.param("pkey"))
                && same(o, "customerLineType", req.param("customerLineType"))
                && same(o, "collectionMethod", req.param("collectionMethod"))
                && same(o, "paymentMethod", req.param("paymentMethod"))
                && inRange(o, "receivableAmt", req.param("receivableStartAmt"), req.param("receivableEndAmt"))
                && inRange(o, "receivedAmt", req.param("receivedStartAmt"), req.param("receivedEndAmt"))
                && between(s(o, "collectionDate"), req.param("startDate", ""), req.param("endDate", "")))) {
            JsonObject row = l.deepCopy();
            for (String f : new String[]{"name", "contacts", "mobile"}) {
                row.addProperty(f, c == null ? "" : s(c, f));
            }
            out.add(row);
        }
        out.sort((a, b) -> s(b, "collectionDate").compareTo(s(a, "collectionDate")));
        return page(req, out);
    }

    // BillBean as JSON: pkey (customer), customerLineType MANUAL_RECEIPT, receivableAmt,
    // collectionMethod (CASH_RECEIPT or ON_ACCOUNT), paymentMethod (cash receipt only), remark
    private Reply billAdd(Req req) {
        JsonObject in = req.jsonObject();
        JsonObject c = own(req, "customers", s(in, "pkey"));
        if (c == null) {
            return Reply.fail("请选择客户");
        }
        if (!s(in, "customerLineType").equals("MANUAL_RECEIPT")) {
            return Reply.fail("账单类型错误");
        }
        String collection = s(in, "collectionMethod");
        BigDecimal amt = amount(s(in, "receivableAmt"));
        if (amt == null || amt.signum() <= 0) {
            return Reply.fail("请填写应收金额");
        }
        if (!collection.equals("CASH_RECEIPT") && !collection.equals("ON_ACCOUNT")) {
            return Reply.fail("请选择收款方式");
        }
        if (collection.equals("CASH_RECEIPT") && !PAYMENT.containsKey(s(in, "paymentMethod"))) {
            return Reply.fail("现收请选择支付方式");
        }
        addBillLine(req, s(c, "pkey"), "MANUAL_RECEIPT", collection, s(in, "paymentMethod"), amt, s(in, "remark"), Db.now(), "");
        return Reply.ok();
    }

    // ---- reports: bill lines and sales between startDate and endDate ----

    private List<JsonObject> linesIn(Req req, String start, String end) {
        return filter(req, "customerBillLines", o -> between(s(o, "collectionDate"), start, end));
    }

    // -> Result1<CustomerPaymentBean>: totalNum (paid lines), lines per payment method with num and ratio (%)
    private Reply reportPayment(Req req) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (String m : new String[]{"WX", "ZHIFUBAO", "CASH", "BANK_TRANSFER"}) {
            count.put(m, 0);
        }
        int total = 0;
        for (JsonObject l : linesIn(req, req.param("startDate", ""), req.param("endDate", ""))) {
            if (count.containsKey(s(l, "paymentMethod"))) {
                count.put(s(l, "paymentMethod"), count.get(s(l, "paymentMethod")) + 1);
                total++;
            }
        }
        JsonArray lines = new JsonArray();
        for (Map.Entry<String, Integer> e : count.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("paymentMethod", e.getKey());
            o.addProperty("paymentMethodName", PAYMENT.get(e.getKey()));
            o.addProperty("paymentMethodNum", String.valueOf(e.getValue()));
            o.addProperty("ratio", ratio(BigDecimal.valueOf(e.getValue()), BigDecimal.valueOf(total)));
            lines.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalNum", String.valueOf(total));
        o.add("lines", lines);
        return Reply.ok(o);
    }

    // -> ResultList1<CustomerSaleBean>: the five customers with the most receivable, with their share (whole %)
    private Reply reportCustomers(Req req) {
        Map<String, BigDecimal> byCustomer = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject l : linesIn(req, req.param("startDate", ""), req.param("endDate", ""))) {
            BigDecimal amt = new BigDecimal(s(l, "receivableAmt"));
            if (amt.signum() > 0) {
                byCustomer.merge(s(l, "customer"), amt, BigDecimal::add);
                total = total.add(amt);
            }
        }
        List<Map.Entry<String, BigDecimal>> ranked = new ArrayList<>(byCustomer.entrySet());
        ranked.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : ranked.subList(0, Math.min(5, ranked.size()))) {
            JsonObject c = own(req, "customers", e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("customerName", c == null ? "" : s(c, "name"));
            o.addProperty("receivableAmt", money(e.getValue()));
            // a whole percentage: SaleView draws it as a progress value
            o.addProperty("ratio", e.getValue().multiply(BigDecimal.valueOf(100)).divide(total, 0, RoundingMode.HALF_UP).toPlainString());
            out.add(o);
        }
        return Reply.ok(out);
    }

    // -> Result1<CustomerTotalBean>: receivableAmt, receivedAmt, uncollectedAmt (numbers)
    private Reply reportTotal(Req req) {
        List<JsonObject> lines = linesIn(req, req.param("startDate", ""), req.param("endDate", ""));
        JsonObject o = new JsonObject();
        o.addProperty("receivableAmt", sum(lines, "receivableAmt"));
        o.addProperty("receivedAmt", sum(lines, "receivedAmt"));
        o.addProperty("uncollectedAmt", sum(lines, "receivableAmt").subtract(sum(lines, "receivedAmt")));
        return Reply.ok(o);
    }

    // timeType MONTH (startDate "yyyy-MM": one point a day) or YEAR ("yyyy": one a month), type
    // receivableAmt/receivedAmt/uncollectedAmt -> ResultList1<CustomerLinechartBean>: time, saleAmt, monetaryUnit
    private Reply reportLine(Req req) {
        String period = req.param("startDate", "");
        boolean year = "YEAR".equals(req.param("timeType"));
        if (!(year ? period.matches("\\d{4}") : period.matches("\\d{4}-\\d{2}"))) {
            return Reply.fail("时间格式错误");
        }
        String field = req.param("type", "receivableAmt");
        Map<String, BigDecimal> points = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(period.substring(0, 4)), year ? 0 : Integer.parseInt(period.substring(5, 7)) - 1, 1);
        int n = year ? 12 : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < n; i++) {
            points.put(format(year ? "yyyy-MM" : "yyyy-MM-dd", c.getTime()), BigDecimal.ZERO);
            c.add(year ? Calendar.MONTH : Calendar.DATE, 1);
        }
        for (JsonObject l : linesIn(req, period, period + "\uffff")) {
            String key = s(l, "collectionDate").substring(0, year ? 7 : 10);
            if (points.containsKey(key) && amount(s(l, field)) != null) {
                points.put(key, points.get(key).add(new BigDecimal(s(l, field))));
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : points.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("time", e.getKey());
            o.addProperty("saleAmt", e.getValue().setScale(2, RoundingMode.HALF_UP));
            o.addProperty("monetaryUnit", "元");
            out.add(o);
        }
        return Reply.ok(out);
    }

    // goods sold in the period, most sold (by amount) first: chart points (goodsName, saleAmt,
    // monetaryUnit; the top 10) or list rows (goodsName, space, uom, salesVolume, saleAmt)
    private Reply reportGoods(Req req, boolean chart) {
        Map<String, JsonObject> byGoods = new LinkedHashMap<>();
        for (JsonObject sale : filter(req, "sales", o -> between(s(o, "tradeCreatedTime"), req.param("startDate", ""), req.param("endDate", "")))) {
            for (JsonElement e : sale.getAsJsonArray("goodsList")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject row = byGoods.computeIfAbsent(s(g, "pkey"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("goodsName", s(g, "name"));
                    o.addProperty("space", s(g, "space"));
                    o.addProperty("uom", s(g, "uom"));
                    o.addProperty("salesVolume", "0");
                    o.addProperty("saleAmt", BigDecimal.ZERO);
                    return o;
                });
                row.addProperty("salesVolume", new BigDecimal(s(row, "salesVolume")).add(new BigDecimal(s(g, "num"))).stripTrailingZeros().toPlainString());
                row.addProperty("saleAmt", new BigDecimal(s(row, "saleAmt")).add(new BigDecimal(s(g, "amt"))).setScale(2, RoundingMode.HALF_UP));
            }
        }
        List<JsonObject> rows = new ArrayList<>(byGoods.values());
        rows.sort((a, b) -> new BigDecimal(s(b, "saleAmt")).compareTo(new BigDecimal(s(a, "saleAmt"))));
        JsonArray out = new JsonArray();
        for (JsonObject row : chart ? rows.subList(0, Math.min(10, rows.size())) : rows) {
            if (chart) {
                row.remove("space");
                row.remove("uom");
                row.remove("salesVolume");
                row.addProperty("monetaryUnit", "元");
            }
            out.add(row);
        }
        return Reply.ok(out);
    }

    // ---- shop orders ----

    // page, pagesize, startdate, enddate ("yyyy-MM-dd"), channel (0 all, 1 offline, 2 online),
    // type (all/0, noCash/1 e-payment, onlyCash/2, card) -> OrderBean: result.data, nextPage, countAll, sumAll
    private Reply orderList(Req req) {
        String type = req.param("type", "all");
        String channel = req.param("channel", "0");
        String start = req.param("startdate", "");
        String end = req.param("enddate", "");
        List<JsonObject> all = filter(req, "merchantOrders", o -> (channel.equals("0") || s(o, "channel").equals(channel))
                && payKind(s(o, "pay"), type)
                && between(s(o, "tradeTime"), start, end.isEmpty() ? "" : end + " 23:59:59"));
        all.sort((a, b) -> s(b, "tradeTime").compareTo(s(a, "tradeTime")));
        int size = Math.max(req.intParam("pagesize", 100), 1);
        int page = Math.max(req.intParam("page", 0), 0);
        JsonArray data = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            data.add(orderRow(all.get(i)));
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("nextPage", (page + 1) * size < all.size() ? page + 1 : 0);
        result.addProperty("countAll", String.valueOf(all.size()));
        result.addProperty("sumAll", money(sum(all, "tradeAmt")));
        return Reply.ok(result);
    }

    private static boolean payKind(String pay, String type) {
        switch (type) {
            case "noCash":
            case "1":
                return pay.equals("WX") || pay.equals("ZHIFUBAO");
            case "onlyCash":
            case "2":
                return pay.equals("CASH");
            case "card":
                return pay.equals("CARD");
            default:
                return true;
        }
    }

    /** The order's payType (现金支付, 会员卡支付 or 电子支付) and, for a non-cash order, its epayType. */
    private static void payNames(JsonObject row, String pay) {
        row.addProperty("payType", pay.equals("CASH") ? "现金支付" : pay.equals("CARD") ? "会员卡支付" : "电子支付");
        row.addProperty("epayType", pay.equals("CASH") ? "" : ORDER_PAY.get(pay));
    }

    /** OrderData: orderNumber, statusName, tradeTime, tradeAmt, originCount, payType, epayType, cardNumber, channel, originList. */
    private static JsonObject orderRow(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"pkey", "orderNumber", "statusName", "tradeTime", "tradeAmt", "cardNumber", "otype"}) {
            row.addProperty(f, s(o, f));
        }
        payNames(row, s(o, "pay"));
        row.addProperty("channel", o.get("channel").getAsInt());
        row.addProperty("originCount", String.valueOf(o.getAsJsonArray("goods").size()));
        row.add("originList", o.get("goods"));
        return row;
    }

    // orderPkey -> OrderOnlineDetailsBean (result): the online order with receiver and goodsArray
    private Reply onlineOrderDetails(Req req) {
        JsonObject o = own(req, "merchantOrders", req.param("orderPkey"));
        if (o == null || o.get("channel").getAsInt() != 2) {
            return Reply.fail("订单不存在");
        }
        JsonObject d = new JsonObject();
        for (String f : new String[]{"orderNumber", "statusName", "status", "receiver", "receiverMobile", "receiverAddr", "fastTime", "tradeAmt", "postAmt"}) {
            d.addProperty(f, s(o, f));
        }
        d.addProperty("createdTime", s(o, "tradeTime"));
        d.addProperty("goodsNum", String.valueOf(o.getAsJsonArray("goods").size()));
        d.addProperty("goodsAmt", money(sum(objects(o.getAsJsonArray("goods")), "amt")));
        d.add("goodsArray", goodsArray(o));
        return Reply.ok(d);
    }

    private static JsonArray goodsArray(JsonObject order) {
        JsonArray out = new JsonArray();
        for (JsonObject g : objects(order.getAsJsonArray("goods"))) {
            JsonObject a = new JsonObject();
            a.addProperty("goodsName", s(g, "name"));
            a.addProperty("price", s(g, "price"));
            a.addProperty("uom", s(g, "uom"));
            a.addProperty("num", s(g, "number"));
            a.addProperty("val", s(g, "weight"));
            a.addProperty("icon", s(g, "photo"));
            out.add(a);
        }
        return out;
    }

    // page, type belowLine (offline) or onLine -> {"success","data":{"arry","nextPage"}} (10 a page; nextPage 0 at the end)
    private Reply orderListByType(Req req) {
        boolean online = "onLine".equals(req.param("type"));
        List<JsonObject> all = filter(req, "merchantOrders", o -> o.get("channel").getAsInt() == (online ? 2 : 1));
        all.sort((a, b) -> s(b, "tradeTime").compareTo(s(a, "tradeTime")));
        int page = Math.max(req.intParam("page", 0), 0);
        JsonArray arry = new JsonArray();
        for (int i = page * 10; i < Math.min(all.size(), page * 10 + 10); i++) {
            JsonObject o = all.get(i);
            JsonObject row = new JsonObject();
            for (String f : new String[]{"pkey", "orderNumber", "tradeAmt", "otype"}) {
                row.addProperty(f, s(o, f));
            }
            if (online) {
                row.addProperty("statusName", s(o, "statusName"));
                row.addProperty("status", s(o, "status"));
                row.addProperty("fastTime", s(o, "fastTime"));
                row.addProperty("goodsNum", String.valueOf(o.getAsJsonArray("goods").size()));
                row.add("goodsArray", goodsArray(o));
            } else {
                row.addProperty("status", s(o, "statusName"));
                row.addProperty("tradeTime", s(o, "tradeTime"));
                row.addProperty("originCount", String.valueOf(o.getAsJsonArray("goods").size()));
                row.add("originList", o.get("goods"));
                payNames(row, s(o, "pay"));
                row.addProperty("cardNumber", s(o, "cardNumber"));
            }
            arry.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("arry", arry);
        data.addProperty("nextPage", page * 10 + 10 < all.size() ? page + 1 : 0);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return Reply.json(o);
    }

    // ---- shared ----

    private int merchantPkey(Req req) {
        return req.session.userInt("merchantPkey");
    }

    private List<JsonObject> filter(Req req, String list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(db.list(list))) {
            if (o.has("merchant") && o.get("merchant").getAsInt() == merchantPkey(req) && test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject own(Req req, String list, String pkey) {
        List<JsonObject> found = filter(req, list, o -> s(o, "pkey").equals(pkey));
        return pkey == null || found.isEmpty() ? null : found.get(0);
    }

    private static Reply found(JsonObject o, String missing) {
        return o == null ? Reply.fail(missing) : Reply.ok(o);
    }

    /** One page (page from 0, pagesize) in ResultPage's shape. */
    private static Reply page(Req req, List<JsonObject> all) {
        int size = Math.max(req.intParam("pagesize", 10), 1);
        return Reply.page(all, Math.max(req.intParam("page", 0), 0) * size, size);
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Replaces "daysAgo" (and "at") of the list's starting objects by a date in each field. */
    private void dated(String list, String... fields) {
        for (JsonObject o : objects(db.list(list))) {
            if (o.has("daysAgo")) {
                String time = format("yyyy-MM-dd", daysFromNow(-o.get("daysAgo").getAsInt())) + " " + (o.has("at") ? s(o, "at") : "09:00:00");
                for (String f : fields) {
                    o.addProperty(f, time);
                }
                o.remove("daysAgo");
                o.remove("at");
            }
        }
    }

    private static Date daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static boolean contains(JsonObject o, String field, String text) {
        return text == null || text.isEmpty() || s(o, field).contains(text);
    }

    private static boolean same(JsonObject o, String field, String value) {
        return value == null || value.isEmpty() || s(o, field).equals(value);
    }

    private static boolean between(String time, String start, String end) {
        return (start.isEmpty() || time.compareTo(start) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0);
    }

    /** The field's amount lies in [min, max]; an empty or non-numeric bound is open. */
    private static boolean inRange(JsonObject o, String field, String min, String max) {
        BigDecimal v = amount(s(o, field));
        BigDecimal lo = amount(min);
        BigDecimal hi = amount(max);
        return v == null || ((lo == null || v.compareTo(lo) >= 0) && (hi == null || v.compareTo(hi) <= 0));
    }

    private static BigDecimal amount(String s) {
        return s != null && s.trim().matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(s.trim()) : null;
    }

    private static BigDecimal sum(List<JsonObject> list, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : list) {
            BigDecimal v = amount(s(o, field));
            total = v == null ? total : total.add(v);
        }
        return total;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String ratio(BigDecimal part, BigDecimal total) {
        return total.signum() == 0 ? "0.00" : money(part.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP));
    }

    private static Map<String, String> names(String... pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
