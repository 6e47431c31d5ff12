/*
 * Each handler that register() binds to an app URL reads and changes the shared in-memory Db
 * lists, and only sees objects whose merchant field matches the session's merchantPkey, through
 * filter() and own(). Most handlers check every input line before they store anything, so a failed
 * request mostly leaves the lists as they were. Purchases come either straight from the app or
 * from warehousing a NOT_WAREHOUSING reservation, which is then marked WAREHOUSING. Purchases,
 * stock checks (the counted quantity minus the current stock) and wastages (the lost quantity,
 * negated) all pass their quantities to stock(). List replies are shaped into pages by pageOf().
 */
package server;

import cn.selletia.heartsafetymerchant.httputils.Constants;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import server.Router.Auth;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * The merchant's goods and stock, written from their callers: ShopsManagePresenter (categories,
 * goods, units), TracePresenter (trace ledger), SupplierPresenter and ReservationPresenter
 * (suppliers, entry reservations), CustomerManagementPresenter, ProcurementPresenter,
 * CommodityInventoryPresenter, CommodityCheckPresenter and CommodityLossPresenter. Every list
 * belongs to the logged-in user's merchant (users.merchantPkey); stock is kept on each goods as
 * inventoryNum, and every change of it is written to stockRecords.
 * Lists: merchantCategories, uoms, merchantGoods, vendors, customers, traceBooks, reservations,
 * purchases, stockChecks, wastages, stockRecords.
 */
public final class MerchantStockApi {
    private static final String[][] VENDOR_TYPES = {{"CNPF", "场内批发商"}, {"CWPS", "场外配送商"}, {"QY", "企业"},
            {"ZCZY", "自产自营"}, {"ZYHZ", "专业合作社"}};

    private final Db db;

    MerchantStockApi(Db db) {
        this.db = db;
    }

    /** The running server's list of that name, for tests that check what it now holds. */
    public static JsonArray list(String name) {
        return StubServer.db().list(name);
    }

    /** The running server's object of that list with this pkey, or null. */
    public static JsonObject find(String list, Object pkey) {
        return StubServer.db().find(list, "pkey", pkey);
    }

    void register(Router r) {
        // goods and categories
        r.post(Constants.merchantTypeList, Auth.APP, this::categoryTree);
        r.post(Constants.merchantAllType, Auth.APP, this::allCategories);
        r.post(Constants.merchantAllTwoType, Auth.APP, this::childCategories);
        r.post(Constants.merchantUpType, Auth.APP, this::updateCategories);
        r.post(Constants.merchantGoodsList, Auth.APP, this::goodsByName);
        r.post(Constants.orderByCategory, Auth.APP, this::goodsByCategory);
        r.post(Constants.batchGoodsSort, Auth.APP, this::sortGoods);
        r.post(Constants.merchantDoGoods, Auth.APP, this::doGoods);
        r.post(Constants.merchantGetGoods, Auth.APP, this::getGoods);
        r.post(Constants.merchantGoodsImg, Auth.APP, this::goodsIcon);
        r.post(Constants.merchantGetUom, Auth.APP, req -> Reply.ok(uoms("uomName")));
        r.post(Constants.merchantAddGoods, Auth.APP, req -> saveGoods(req, null));
        r.post(Constants.merchantUpDateGoods, Auth.APP, req -> saveGoods(req, req.param("pkey")));
        // trace ledger
        r.post(Constants.traceList, Auth.APP, this::traceList);
        r.post(Constants.traceAdd, Auth.APP, this::traceAdd);
        r.post(Constants.updBook, Auth.APP, this::traceUpdate);
        r.post(Constants.insBookList, Auth.APP, this::traceFastAdd);
        r.post(Constants.lastTrace, Auth.APP, this::lastTrace);
        r.post(Constants.traceGoods, Auth.APP, this::traceGoods);
        r.post(Constants.traceGoodsAdd, Auth.APP, this::traceGoodsAdd);
        r.post(Constants.traceUit, Auth.APP, req -> Reply.ok(uoms("name")));
        // suppliers (traceSupplierAdd and vendorIns are the same url)
        r.post(Constants.VendorList, Auth.APP, req -> Reply.ok(vendors(req, "MERCHANT", "")));
        r.post(Constants.sysVendorList, Auth.APP, req -> Reply.ok(vendors(req, "SYSTEM", "")));
        r.post(Constants.traceSupplier, Auth.APP, req -> Reply.ok(vendors(req, null, "")));
        r.post(Constants.LISTVENDOR, Auth.APP, req -> Reply.ok(vendors(req, null, req.param("name", ""))));
        r.post(Constants.vendorIns, Auth.APP, this::addVendor);
        r.post(Constants.vendorget, Auth.APP, this::getVendor);
        r.post(Constants.updVendor, Auth.APP, this::updateVendor);
        r.post(Constants.VENDORDEL, Auth.APP, this::deleteVendor);
        // customers
        r.post(Constants.CUSTOMERQUERY, Auth.APP, this::customerQuery);
        r.post(Constants.CUSTOMERGET, Auth.APP, req -> {
            JsonObject c = own(req, "customers", req.param("pkey"));
            return c == null ? Reply.fail("客户不存在") : Reply.ok(c);
        });
        r.post(Constants.CUSTOMERPUT, Auth.APP, this::customerPut);
        r.post(Constants.CUSTOMERDEL, Auth.APP, req -> remove(req, "customers", "客户不存在"));
        // entry reservations and purchases
        r.post(Constants.RESERVATIONQUERY, Auth.APP, this::reservationQuery);
        r.post(Constants.RESERVATIONADD, Auth.APP, this::reservationAdd);
        r.post(Constants.RESERVATIONGET, Auth.APP, req -> {
            JsonObject o = own(req, "reservations", req.param("pkey"));
            return o == null ? Reply.fail("预约不存在") : Reply.ok(o);
        });
        r.post(Constants.RESERVATIONDEL, Auth.APP, this::reservationDel);
        r.post(Constants.RESERVATIONWAREHOUSING, Auth.APP, this::warehousing);
        r.post(Constants.PURCHASEADD, Auth.APP, req -> {
            String error = purchase(req, req.jsonObject(), "采购入库");
            return error == null ? Reply.ok() : Reply.fail(error);
        });
        r.post(Constants.PURCHASEQUERY, Auth.APP, this::purchaseQuery);
        r.post(Constants.PURCHASEGET, Auth.APP, req -> {
            JsonObject o = own(req, "purchases", req.param("pkey"));
            return o == null ? Reply.fail("采购单不存在") : Reply.ok(o);
        });
        // stock, stock-taking, losses
        r.post(Constants.INVENTORYGOODSQUERY, Auth.APP, this::inventoryQuery);
        r.post(Constants.INVENTORYGOODSRECORDQUERY, Auth.APP, req -> page(req, filter(req, "stockRecords",
                o -> o.get("goods").getAsString().equals(req.param("goods"))), true));
        r.post(Constants.CHECKLISTGOODS, Auth.APP, this::checkListGoods);
        r.post(Constants.CHECKADDS, Auth.APP, this::checkAdds);
        r.post(Constants.CHECKQUERY, Auth.APP, req -> page(req, filter(req, "stockChecks", o -> inRange(req, o)), true));
        r.post(Constants.CHECKGET, Auth.APP, req -> {
            JsonObject check = own(req, "stockChecks", req.param("pkey"));
            return check == null ? Reply.fail("盘点单不存在") : page(req, objects(check.getAsJsonArray("lines")), false);
        });
        r.post(Constants.WASTAGEADD, Auth.APP, this::wastageAdd);
        r.post(Constants.WASTAGEQUERY, Auth.APP, req -> page(req, filter(req, "wastages", o -> inRange(req, o)
                && contains(o, "wastageCode", req.param("wastageCode", "")) && contains(o, "goodsName", req.param("goodsName", ""))), true));
    }

    // ---- goods and categories ----

    /** ShopsTypeBean: the shown categories as a tree (categoryTree of value/sub). */
    private Reply categoryTree(Req req) {
        JsonObject result = new JsonObject();
        result.add("categoryTree", tree(req, false));
        result.addProperty("market", merchant(req).get("marketPkey").getAsString());
        return Reply.ok(result);
    }

    /** GoodsAllTypeBean: every category with its status and whether it may be closed (enable). */
    private Reply allCategories(Req req) {
        return Reply.ok(tree(req, true));
    }

    /** GoodsAllTworankBean: the shown second-level categories. */
    private Reply childCategories(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : filter(req, "merchantCategories", c -> c.get("parent").getAsInt() != 0 && "SHOW".equals(s(c, "status")))) {
            list.add(categoryValue(req, c));
        }
        return Reply.ok(list);
    }

    private JsonArray tree(Req req, boolean all) {
        List<JsonObject> categories = filter(req, "merchantCategories", c -> all || "SHOW".equals(s(c, "status")));
        JsonArray tree = new JsonArray();
        for (JsonObject one : categories) {
            if (one.get("parent").getAsInt() != 0) {
                continue;
            }
            JsonObject node = new JsonObject();
            node.add("value", categoryValue(req, one));
            JsonArray sub = new JsonArray();
            for (JsonObject two : categories) {
                if (two.get("parent").getAsInt() == one.get("pkey").getAsInt()) {
                    JsonObject leaf = new JsonObject();
                    leaf.add("value", categoryValue(req, two));
                    sub.add(leaf);
                }
            }
            node.add("sub", sub);
            tree.add(node);
        }
        return tree;
    }

    /** pkey, name, icon, status, and enable "0" while goods are filed under it (it may not be closed). */
    private JsonObject categoryValue(Req req, JsonObject c) {
        JsonObject v = new JsonObject();
        v.addProperty("pkey", s(c, "pkey"));
        v.addProperty("name", s(c, "name"));
        v.addProperty("icon", s(c, "icon"));
        v.addProperty("status", s(c, "status"));
        boolean used = !filter(req, "merchantGoods", g -> inCategory(req, g, s(c, "pkey"))).isEmpty();
        v.addProperty("enable", used ? "0" : "1");
        return v;
    }

    // JSON [{pkey, status}]
    private Reply updateCategories(Req req) {
        for (JsonElement e : req.json().getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject c = own(req, "merchantCategories", s(in, "pkey"));
            if (c == null) {
                return Reply.fail("分类不存在");
            }
            c.addProperty("status", s(in, "status"));
        }
        return Reply.ok();
    }

    // page, pagesize, goodsName -> GoodsListBean
    private Reply goodsByName(Req req) {
        String name = req.param("goodsName", "");
        return page(req, sorted(filter(req, "merchantGoods", g -> s(g, "name").contains(name))), false, this::goodsRow);
    }

    // page, pagesize, categoryPkey ("" = all), status (EB only when sent) -> GoodsListBean
    private Reply goodsByCategory(Req req) {
        String category = req.param("categoryPkey", "");
        String status = req.param("status", "");
        return page(req, sorted(filter(req, "merchantGoods", g -> (category.isEmpty() || inCategory(req, g, category))
                && (status.isEmpty() || status.equals(s(g, "status"))))), false, this::goodsRow);
    }

    private boolean inCategory(Req req, JsonObject goods, String category) {
        if (category.equals(s(goods, "category"))) {
            return true;
        }
        JsonObject c = own(req, "merchantCategories", s(goods, "category"));
        return c != null && category.equals(s(c, "parent"));
    }

    private List<JsonObject> sorted(List<JsonObject> goods) {
        goods.sort(Comparator.comparingInt(g -> g.get("sortNumber").getAsInt()));
        return goods;
    }

    // JSON [GoodsDetails with pkey, sortNumber]
    private Reply sortGoods(Req req) {
        for (JsonElement e : req.json().getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject g = own(req, "merchantGoods", s(in, "pkey"));
            if (g == null || !s(in, "sortNumber").matches("\\d+")) {
                return Reply.fail("排序号须为数字");
            }
            g.addProperty("sortNumber", Integer.parseInt(s(in, "sortNumber")));
        }
        return Reply.ok();
    }

    // goodsPkeys "1,2", type eb | uneb | del
    private Reply doGoods(Req req) {
        String type = req.param("type", "");
        List<JsonObject> goods = new ArrayList<>();
        for (String key : req.param("goodsPkeys", "").split(",")) {
            JsonObject g = own(req, "merchantGoods", key.trim());
            if (g == null) {
                return Reply.fail("商品不存在");
            }
            goods.add(g);
        }
        for (JsonObject g : goods) {
            if (type.equals("del")) {
                db.list("merchantGoods").remove(g);
            } else if (type.equals("eb") || type.equals("uneb")) {
                g.addProperty("status", type.toUpperCase());
            } else {
                return Reply.fail("未知操作");
            }
        }
        return Reply.ok();
    }

    // goodsPkeys -> GoodsDetailsBean
    private Reply getGoods(Req req) {
        JsonObject g = own(req, "merchantGoods", req.param("goodsPkeys"));
        return g == null ? Reply.fail("商品不存在") : Reply.ok(goodsRow(g));
    }

    // name -> the icon of a goods of that name (this merchant's or another's), or ""
    private Reply goodsIcon(Req req) {
        String name = req.param("name", "");
        for (JsonElement e : db.list("merchantGoods")) {
            JsonObject g = e.getAsJsonObject();
            if (!name.isEmpty() && name.equals(s(g, "name")) && !s(g, "icon").isEmpty()) {
                return Reply.ok(s(g, "icon"));
            }
        }
        return Reply.ok("");
    }

    private JsonArray uoms(String nameField) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.list("uoms")) {
            JsonObject u = new JsonObject();
            u.add("pkey", e.getAsJsonObject().get("pkey"));
            u.add(nameField, e.getAsJsonObject().get("name"));
            list.add(u);
        }
        return list;
    }

    // name, category, weight, status (1-4 already mapped), val, uom (its name), price, icon, space, label
    private Reply saveGoods(Req req, String pkey) {
        String name = req.param("name", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("名称不可为空");
        }
        if (own(req, "merchantCategories", req.param("category")) == null) {
            return Reply.fail("请选择商品分类");
        }
        if (!req.param("price", "").matches("\\d+(\\.\\d+)?")) {
            return Reply.fail("请输入价钱");
        }
        JsonObject g;
        if (pkey == null) {
            g = new JsonObject();
            g.addProperty("pkey", db.nextId());
            g.addProperty("scaleCode", g.get("pkey").getAsString());
            g.addProperty("merchant", merchantPkey(req));
            g.addProperty("sortNumber", 0);
            g.addProperty("inventoryNum", "0");
            g.addProperty("createdTime", Db.now());
            db.list("merchantGoods").add(g);
        } else if ((g = own(req, "merchantGoods", pkey)) == null) {
            return Reply.fail("商品不存在");
        }
        g.addProperty("name", name);
        for (String field : new String[]{"category", "weight", "val", "uom", "price", "icon", "space", "label"}) {
            g.addProperty(field, req.param(field, ""));
        }
        g.addProperty("status", "EB".equals(req.param("status")) ? "EB" : "UNEB");
        return Reply.ok(g.get("pkey"));
    }

    /** A goods as GoodsListBean / GoodsDetailsBean read it. */
    private JsonObject goodsRow(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("pkey", s(g, "pkey"));
        o.addProperty("goods", g.get("pkey").getAsInt());
        o.addProperty("goodsName", s(g, "name"));
        o.addProperty("uomName", s(g, "uom"));
        o.addProperty("statusName", "EB".equals(s(g, "status")) ? "上架中" : "已下架");
        JsonObject c = db.find("merchantCategories", "pkey", s(g, "category"));
        o.addProperty("categoryName", c == null ? "" : s(c, "name"));
        return o;
    }

    // ---- trace ledger ----

    // page, pagesize -> TraceBean (size = all entries, newest first)
    private Reply traceList(Req req) {
        List<JsonObject> books = filter(req, "traceBooks", o -> true);
        books.sort((a, b) -> s(b, "createdTime").compareTo(s(a, "createdTime")));
        JsonObject page = pageOf(req, books);
        page.addProperty("size", books.size());
        return Reply.ok(page);
    }

    // JSON [{merchantGoods (-1 = new, with goodsName), vendor, voucher, qty, uom, location, stockDate}]
    private Reply traceAdd(Req req) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement e : req.json().getAsJsonArray()) {
            JsonObject book = new JsonObject();
            book.addProperty("pkey", db.nextId());
            book.addProperty("merchant", merchantPkey(req));
            String error = fillBook(req, book, e.getAsJsonObject());
            if (error != null) {
                return Reply.fail(error);
            }
            books.add(book);
        }
        books.forEach(db.list("traceBooks")::add);
        return Reply.ok();
    }

    // JSON {pkey, type, merchantGoods, goodsName, vendor, qty, uom, location, stockDate, voucher}
    private Reply traceUpdate(Req req) {
        JsonObject in = req.jsonObject();
        JsonObject book = own(req, "traceBooks", s(in, "pkey"));
        if (book == null) {
            return Reply.fail("台账不存在");
        }
        JsonObject edited = book.deepCopy();
        String error = fillBook(req, edited, in);
        if (error != null) {
            return Reply.fail(error);
        }
        for (String key : edited.keySet()) {
            book.add(key, edited.get(key));
        }
        return Reply.ok();
    }

    private String fillBook(Req req, JsonObject book, JsonObject in) {
        String goodsKey = s(in, "merchantGoods");
        JsonObject goods = "-1".equals(goodsKey) ? newGoods(req, s(in, "goodsName")) : own(req, "merchantGoods", goodsKey);
        JsonObject vendor = db.find("vendors", "pkey", s(in, "vendor"));
        JsonObject uom = db.find("uoms", "pkey", s(in, "uom"));
        if (goods == null) {
            return "请选择商品名称";
        }
        if (vendor == null) {
            return "请选择供应商";
        }
        if (uom == null) {
            return "请选择单位";
        }
        if (!s(in, "qty").matches("\\d+(\\.\\d+)?")) {
            return "请输入进货数量";
        }
        book.addProperty("merchantGoods", goods.get("pkey").getAsInt());
        book.addProperty("goodsName", s(goods, "name"));
        book.addProperty("exsistGoods", true);
        book.addProperty("vendor", s(vendor, "pkey"));
        book.addProperty("vendorName", s(vendor, "name"));
        book.addProperty("qty", s(in, "qty"));
        book.addProperty("uom", uom.get("pkey").getAsInt());
        book.addProperty("uomName", s(uom, "name"));
        book.addProperty("location", s(in, "location"));
        book.addProperty("voucher", s(in, "voucher"));
        book.addProperty("createdTime", s(in, "stockDate").isEmpty() ? Db.now() : s(in, "stockDate"));
        return null;
    }

    // JSON ["photo url", ...]: one entry per photographed voucher, to be completed later
    private Reply traceFastAdd(Req req) {
        JsonArray urls = req.json().getAsJsonArray();
        if (urls.size() == 0) {
            return Reply.fail("请选择照片");
        }
        for (JsonElement url : urls) {
            JsonObject book = new JsonObject();
            book.addProperty("pkey", db.nextId());
            book.addProperty("merchant", merchantPkey(req));
            book.addProperty("voucher", url.getAsString());
            book.addProperty("exsistGoods", false);
            book.addProperty("createdTime", Db.now());
            db.list("traceBooks").add(book);
        }
        return Reply.ok();
    }

    // -> the newest complete entry, or {}
    private Reply lastTrace(Req req) {
        JsonObject last = new JsonObject();
        for (JsonObject b : filter(req, "traceBooks", b -> b.has("vendor"))) {
            if (s(b, "createdTime").compareTo(s(last, "createdTime")) >= 0) {
                last = b;
            }
        }
        return Reply.ok(last);
    }

    // -> TraceGoodsBean: the merchant's goods (name, pkey, merchant, space)
    private Reply traceGoods(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject g : filter(req, "merchantGoods", g -> true)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", s(g, "name"));
            o.addProperty("pkey", s(g, "pkey"));
            o.addProperty("merchant", s(g, "merchant"));
            o.addProperty("space", s(g, "space"));
            list.add(o);
        }
        return Reply.ok(list);
    }

    // goodsName
    private Reply traceGoodsAdd(Req req) {
        JsonObject g = newGoods(req, req.param("goodsName", "").trim());
        return g == null ? Reply.fail("请输入商品名称") : Reply.ok(g.get("pkey"));
    }

    /** The merchant's goods of that name, made (unlisted, in its first category) when missing. */
    private JsonObject newGoods(Req req, String name) {
        if (name.isEmpty()) {
            return null;
        }
        for (JsonObject g : filter(req, "merchantGoods", g -> name.equals(s(g, "name")))) {
            return g;
        }
        List<JsonObject> categories = filter(req, "merchantCategories", c -> c.get("parent").getAsInt() != 0);
        JsonObject g = new JsonObject();
        g.addProperty("pkey", db.nextId());
        g.addProperty("scaleCode", g.get("pkey").getAsString());
        g.addProperty("merchant", merchantPkey(req));
        g.addProperty("name", name);
        g.addProperty("category", categories.isEmpty() ? "" : s(categories.get(0), "pkey"));
        g.addProperty("uom", "");
        g.addProperty("price", "0.00");
        g.addProperty("space", "");
        g.addProperty("icon", "");
        g.addProperty("status", "UNEB");
        g.addProperty("sortNumber", 0);
        g.addProperty("inventoryNum", "0");
        g.addProperty("createdTime", Db.now());
        db.list("merchantGoods").add(g);
        return g;
    }

    // ---- suppliers ----

    /** source MERCHANT: the merchant's own; SYSTEM: the market's; null: both; filtered by name. */
    private JsonArray vendors(Req req, String source, String name) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.list("vendors")) {
            JsonObject v = e.getAsJsonObject();
            boolean own = v.has("merchant") && v.get("merchant").getAsInt() == merchantPkey(req);
            boolean market = "SYSTEM".equals(s(v, "source")) && s(v, "market").equals(s(merchant(req), "marketPkey"));
            if ((source == null ? own || market : source.equals("MERCHANT") ? own : market) && s(v, "name").contains(name)) {
                list.add(v);
            }
        }
        return list;
    }

    // JSON {name, type, manager, tel, address}
    private Reply addVendor(Req req) {
        JsonObject v = new JsonObject();
        v.addProperty("pkey", db.nextId());
        v.addProperty("source", "MERCHANT");
        v.addProperty("merchant", merchantPkey(req));
        v.addProperty("enable", true);
        String error = fillVendor(v, req.jsonObject());
        if (error != null) {
            return Reply.fail(error);
        }
        db.list("vendors").add(v);
        return Reply.ok(v.get("pkey"));
    }

    // JSON SupplierBean2.VendorInfo
    private Reply updateVendor(Req req) {
        JsonObject in = req.jsonObject();
        JsonObject v = own(req, "vendors", s(in, "pkey"));
        if (v == null) {
            return Reply.fail("只能修改自己的供应商");
        }
        JsonObject edited = v.deepCopy();
        String error = fillVendor(edited, in);
        if (error != null) {
            return Reply.fail(error);
        }
        for (String key : edited.keySet()) {
            v.add(key, edited.get(key));
        }
        return Reply.ok();
    }

    private static String fillVendor(JsonObject v, JsonObject in) {
        if (s(in, "name").trim().isEmpty()) {
            return "请输入供应商名称";
        }
        String typeName = null;
        for (String[] t : VENDOR_TYPES) {
            if (t[0].equals(s(in, "type"))) {
                typeName = t[1];
            }
        }
        if (typeName == null) {
            return "请选择供应商类型";
        }
        v.addProperty("name", s(in, "name").trim());
        v.addProperty("type", s(in, "type"));
        v.addProperty("typeName", typeName);
        for (String field : new String[]{"manager", "tel", "address"}) {
            v.addProperty(field, s(in, field));
        }
        return null;
    }

    // pkey -> SupplierBean2 (own or the market's)
    private Reply getVendor(Req req) {
        for (JsonElement v : vendors(req, null, "")) {
            if (s(v.getAsJsonObject(), "pkey").equals(req.param("pkey"))) {
                return Reply.ok(v);
            }
        }
        return Reply.fail("供应商不存在");
    }

    // pkey: only the merchant's own, and not while a reservation or ledger entry names it
    private Reply deleteVendor(Req req) {
        String pkey = req.param("pkey", "");
        if (!filter(req, "reservations", o -> pkey.equals(s(o, "vendor")) && "NOT_WAREHOUSING".equals(s(o, "status"))).isEmpty()) {
            return Reply.fail("该供应商有未入库的预约，不能删除");
        }
        return remove(req, "vendors", "只能删除自己的供应商");
    }

    // ---- customers ----

    // content (name, contacts or mobile), page, pagesize -> ResultPage<CustomerBean>
    private Reply customerQuery(Req req) {
        String text = req.param("content", "");
        return page(req, filter(req, "customers", c -> contains(c, "name", text) || contains(c, "contacts", text)
                || contains(c, "mobile", text)), false);
    }

    // JSON CustomerBean: no pkey adds, a pkey edits
    private Reply customerPut(Req req) {
        JsonObject in = req.jsonObject();
        if (s(in, "name").trim().isEmpty()) {
            return Reply.fail("请输入客户名称");
        }
        if (!s(in, "mobile").isEmpty() && !s(in, "mobile").matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        JsonObject c;
        if (s(in, "pkey").isEmpty()) {
            c = new JsonObject();
            c.addProperty("pkey", String.valueOf(db.nextId()));
            c.addProperty("merchant", merchantPkey(req));
            db.list("customers").add(c);
        } else if ((c = own(req, "customers", s(in, "pkey"))) == null) {
            return Reply.fail("客户不存在");
        }
        for (String key : in.keySet()) {
            if (!key.equals("pkey") && !key.equals("merchant")) {
                c.add(key, in.get(key));
            }
        }
        return Reply.ok(c.get("pkey"));
    }

    // ---- entry reservations ----

    // startDate, endDate, licensePlate, mobile, pkey, vendorName, reservation (true: recent, not yet in), page, pagesize
    private Reply reservationQuery(Req req) {
        boolean recent = "true".equals(req.param("reservation"));
        String today = Db.now().substring(0, 10);
        List<JsonObject> list = filter(req, "reservations", o -> (!recent || ("NOT_WAREHOUSING".equals(s(o, "status"))
                && s(o, "endTime").compareTo(today) >= 0))
                && between(s(o, "startTime"), req.param("startDate", ""), req.param("endDate", ""))
                && contains(o, "licensePlate", req.param("licensePlate", "")) && contains(o, "mobile", req.param("mobile", ""))
                && contains(o, "pkey", req.param("pkey", "")) && contains(o, "vendorName", req.param("vendorName", "")));
        list.sort((a, b) -> s(b, "startTime").compareTo(s(a, "startTime")));
        return page(req, list, false);
    }

    // JSON ReservationBean: vendor, startTime, endTime, driverName, mobile, licensePlate, remark, voucher, lines
    private Reply reservationAdd(Req req) {
        JsonObject in = req.jsonObject();
        JsonObject vendor = vendor(req, s(in, "vendor"));
        if (vendor == null) {
            return Reply.fail("请选择供应商");
        }
        if (s(in, "startTime").length() < 16 || s(in, "endTime").compareTo(s(in, "startTime")) < 0) {
            return Reply.fail("请选择入场时间");
        }
        for (String field : new String[]{"driverName", "mobile", "licensePlate"}) {
            if (s(in, field).trim().isEmpty()) {
                return Reply.fail("请填写司机、电话和车牌");
            }
        }
        JsonArray goodsList = new JsonArray();
        for (JsonElement e : array(in, "lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = own(req, "merchantGoods", s(line, "goods"));
            if (g == null || !isNumber(s(line, "num"))) {
                return Reply.fail("请填写商品数量");
            }
            JsonObject row = goodsRow(g);
            row.addProperty("num", s(line, "num"));
            goodsList.add(row);
        }
        if (goodsList.size() == 0) {
            return Reply.fail("请选择商品");
        }
        JsonObject o = new JsonObject();
        o.addProperty("pkey", String.valueOf(db.nextId()));
        o.addProperty("merchant", merchantPkey(req));
        o.addProperty("vendor", vendor.get("pkey").getAsInt());
        o.addProperty("vendorName", s(vendor, "name"));
        for (String field : new String[]{"startTime", "endTime", "driverName", "mobile", "licensePlate", "remark"}) {
            o.addProperty(field, s(in, field));
        }
        o.add("voucher", in.has("voucher") && in.get("voucher").isJsonArray() ? in.get("voucher") : new JsonArray());
        o.addProperty("status", "NOT_WAREHOUSING");
        o.addProperty("statusName", "未入库");
        o.addProperty("readOnly", false);
        o.add("goodsList", goodsList);
        o.addProperty("createdTime", Db.now());
        db.list("reservations").add(o);
        return Reply.ok(o.get("pkey"));
    }

    // pkey: only one not yet in stock
    private Reply reservationDel(Req req) {
        JsonObject o = own(req, "reservations", req.param("pkey"));
        if (o == null) {
            return Reply.fail("预约不存在");
        }
        if (!"NOT_WAREHOUSING".equals(s(o, "status"))) {
            return Reply.fail("已入库的预约不能删除");
        }
        db.list("reservations").remove(o);
        return Reply.ok();
    }

    // JSON ReservationBean (pkey, vendor, vendorName, purchaseTime, goodsList with num and price, voucher)
    private Reply warehousing(Req req) {
        JsonObject in = req.jsonObject();
        JsonObject o = own(req, "reservations", s(in, "pkey"));
        if (o == null) {
            return Reply.fail("预约不存在");
        }
        if (!"NOT_WAREHOUSING".equals(s(o, "status"))) {
            return Reply.fail("该预约已入库");
        }
        String error = purchase(req, in, "预约入库");
        if (error != null) {
            return Reply.fail(error);
        }
        o.addProperty("status", "WAREHOUSING");
        o.addProperty("statusName", "已入库");
        o.addProperty("purchaseTime", s(in, "purchaseTime"));
        return Reply.ok();
    }

    // ---- purchases ----

    /** Stores a purchase (ReservationBean shape) and puts its goods into stock; an error text or null. */
    private String purchase(Req req, JsonObject in, String source) {
        JsonObject vendor = vendor(req, s(in, "vendor"));
        if (vendor == null) {
            return "请选择供应商";
        }
        if (s(in, "purchaseTime").length() < 10) {
            return "请选择采购日期";
        }
        JsonArray goodsList = new JsonArray();
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : array(in, "goodsList")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = own(req, "merchantGoods", s(line, "goods").equals("0") ? s(line, "pkey") : s(line, "goods"));
            if (g == null || !isNumber(s(line, "num")) || (!s(line, "price").isEmpty() && !isNumber(s(line, "price")))) {
                return "请填写商品数量和单价";
            }
            JsonObject row = goodsRow(g);
            row.addProperty("num", s(line, "num"));
            row.addProperty("price", s(line, "price"));
            goodsList.add(row);
            goods.add(g);
        }
        if (goods.isEmpty()) {
            return "请选择商品";
        }
        JsonObject p = new JsonObject();
        p.addProperty("pkey", String.valueOf(db.nextId()));
        p.addProperty("merchant", merchantPkey(req));
        p.addProperty("vendor", vendor.get("pkey").getAsInt());
        p.addProperty("vendorName", s(vendor, "name"));
        p.addProperty("purchaseTime", s(in, "purchaseTime"));
        p.add("voucher", in.has("voucher") && in.get("voucher").isJsonArray() ? in.get("voucher") : new JsonArray());
        p.add("goodsList", goodsList);
        p.addProperty("createdTime", Db.now());
        db.list("purchases").add(p);
        for (int i = 0; i < goods.size(); i++) {
            stock(req, goods.get(i), new BigDecimal(s(goodsList.get(i).getAsJsonObject(), "num")), "PURCHASE", source);
        }
        return null;
    }

    // startDate, endDate (purchase time), goodsName, vendorName, page, pagesize -> ResultPage<Purchase>
    private Reply purchaseQuery(Req req) {
        String goodsName = req.param("goodsName", "");
        List<JsonObject> list = filter(req, "purchases", p -> between(s(p, "purchaseTime"), req.param("startDate", ""), req.param("endDate", ""))
                && contains(p, "vendorName", req.param("vendorName", ""))
                && (goodsName.isEmpty() || objects(p.getAsJsonArray("goodsList")).stream().anyMatch(g -> contains(g, "name", goodsName))));
        list.sort((a, b) -> s(b, "purchaseTime").compareTo(s(a, "purchaseTime")));
        return page(req, list, false);
    }

    // ---- stock ----

    // goodsName, desc (by stock; absent: by name), page, pagesize -> ResultPage<InventoryBean>
    private Reply inventoryQuery(Req req) {
        String name = req.param("goodsName", "");
        List<JsonObject> goods = filter(req, "merchantGoods", g -> s(g, "name").contains(name));
        String desc = req.param("desc", "");
        if (desc.isEmpty()) {
            goods.sort(Comparator.comparing(g -> s(g, "name")));
        } else {
            goods.sort(Comparator.comparing(g -> new BigDecimal(s(g, "inventoryNum"))));
            if (desc.equals("true")) {
                Collections.reverse(goods);
            }
        }
        return page(req, goods, false, g -> {
            JsonObject o = new JsonObject();
            o.addProperty("pkey", g.get("pkey").getAsInt());
            o.addProperty("inventoryNum", s(g, "inventoryNum"));
            JsonObject info = new JsonObject();
            for (String field : new String[]{"space", "icon", "price", "name", "uom"}) {
                info.addProperty(field, s(g, field));
            }
            info.addProperty("uomName", s(g, "uom"));
            o.add("info", info);
            return o;
        });
    }

    /** Adds num (negative: takes away) to the goods' stock and records the change. */
    private void stock(Req req, JsonObject g, BigDecimal num, String sourceType, String sourceTypeName) {
        BigDecimal now = new BigDecimal(s(g, "inventoryNum")).add(num);
        g.addProperty("inventoryNum", now.stripTrailingZeros().toPlainString());
        JsonObject r = new JsonObject();
        r.addProperty("pkey", db.nextId());
        r.addProperty("merchant", merchantPkey(req));
        r.addProperty("goods", s(g, "pkey"));
        r.addProperty("goodsName", s(g, "name"));
        r.addProperty("space", s(g, "space"));
        r.addProperty("uom", s(g, "uom"));
        r.addProperty("num", num.abs().stripTrailingZeros().toPlainString());
        r.addProperty("accessType", num.signum() < 0 ? "OUT" : "IN");
        r.addProperty("sourceType", sourceType);
        r.addProperty("sourceTypeName", sourceTypeName);
        r.addProperty("inventoryNum", s(g, "inventoryNum"));
        r.addProperty("createdTime", Db.now());
        db.list("stockRecords").add(r);
    }

    // keys "1,2" -> ResultList1<GoodsDetails> with the current stock
    private Reply checkListGoods(Req req) {
        JsonArray list = new JsonArray();
        for (String key : req.param("keys", "").split(",")) {
            JsonObject g = own(req, "merchantGoods", key.trim());
            if (g != null) {
                list.add(goodsRow(g));
            }
        }
        return Reply.ok(list);
    }

    // JSON CheckAdds {infos: [GoodsDetails with goods, firmOffer (counted)], remark}: the
    // difference is worked out here against the stock, which becomes the counted quantity
    private Reply checkAdds(Req req) {
        JsonObject in = req.jsonObject();
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : array(in, "infos")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = own(req, "merchantGoods", s(line, "goods"));
            if (g == null || !isNumber(s(line, "firmOffer"))) {
                return Reply.fail("请填写实盘数量");
            }
            goods.add(g);
        }
        if (goods.isEmpty()) {
            return Reply.fail("请选择盘点商品");
        }
        JsonArray lines = new JsonArray();
        BigDecimal surplus = BigDecimal.ZERO;
        BigDecimal loss = BigDecimal.ZERO;
        JsonArray infos = array(in, "infos");
        for (int i = 0; i < goods.size(); i++) {
            JsonObject g = goods.get(i);
            BigDecimal counted = new BigDecimal(s(infos.get(i).getAsJsonObject(), "firmOffer"));
            BigDecimal diff = counted.subtract(new BigDecimal(s(g, "inventoryNum")));
            JsonObject row = goodsRow(g);
            row.addProperty("firmOffer", counted.stripTrailingZeros().toPlainString());
            row.addProperty("num", diff.stripTrailingZeros().toPlainString());
            lines.add(row);
            if (diff.signum() > 0) {
                surplus = surplus.add(diff);
            } else {
                loss = loss.add(diff.negate());
            }
            if (diff.signum() != 0) {
                stock(req, g, diff, "CHECK", "盘点");
            }
        }
        JsonObject check = new JsonObject();
        check.addProperty("pkey", String.valueOf(db.nextId()));
        check.addProperty("merchant", merchantPkey(req));
        check.addProperty("remark", s(in, "remark"));
        check.addProperty("inventorySurplus", surplus.stripTrailingZeros().toPlainString());
        check.addProperty("inventoryLoss", loss.stripTrailingZeros().toPlainString());
        check.addProperty("createdTime", Db.now());
        check.add("lines", lines);
        db.list("stockChecks").add(check);
        return Reply.ok(check.get("pkey"));
    }

    // JSON [GoodsDetails with goods, num (lost), reason]
    private Reply wastageAdd(Req req) {
        List<JsonObject> goods = new ArrayList<>();
        JsonArray in = req.json().getAsJsonArray();
        for (JsonElement e : in) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = own(req, "merchantGoods", s(line, "goods"));
            if (g == null || !isNumber(s(line, "num")) || new BigDecimal(s(line, "num")).signum() <= 0) {
                return Reply.fail("请填写损耗数量");
            }
            goods.add(g);
        }
        if (goods.isEmpty()) {
            return Reply.fail("请选择商品");
        }
        String code = String.valueOf(db.nextId());
        for (int i = 0; i < goods.size(); i++) {
            JsonObject g = goods.get(i);
            JsonObject line = in.get(i).getAsJsonObject();
            BigDecimal num = new BigDecimal(s(line, "num"));
            JsonObject w = goodsRow(g);
            w.addProperty("pkey", String.valueOf(db.nextId()));
            w.addProperty("merchant", merchantPkey(req));
            w.addProperty("wastageCode", code);
            w.addProperty("num", num.stripTrailingZeros().toPlainString());
            w.addProperty("reason", s(line, "reason"));
            w.addProperty("createdTime", Db.now());
            db.list("wastages").add(w);
            stock(req, g, num.negate(), "WASTAGE", "损耗");
        }
        return Reply.ok(code);
    }

    // ---- shared ----

    private JsonObject merchant(Req req) {
        return db.find("merchants", "pkey", merchantPkey(req));
    }

    private int merchantPkey(Req req) {
        return req.session.userInt("merchantPkey");
    }

    /** The merchant's objects of that list that pass the test, in list order. */
    private List<JsonObject> filter(Req req, String list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(db.list(list))) {
            if (o.has("merchant") && o.get("merchant").getAsInt() == merchantPkey(req) && test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The merchant's object of that list with this pkey, or null. */
    private JsonObject own(Req req, String list, String pkey) {
        for (JsonObject o : filter(req, list, o -> s(o, "pkey").equals(pkey))) {
            return o;
        }
        return null;
    }

    /** A supplier the merchant may use (its own or the market's). */
    private JsonObject vendor(Req req, String pkey) {
        for (JsonElement v : vendors(req, null, "")) {
            if (s(v.getAsJsonObject(), "pkey").equals(pkey)) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply remove(Req req, String list, String missing) {
        JsonObject o = own(req, list, req.param("pkey"));
        if (o == null) {
            return Reply.fail(missing);
        }
        db.list(list).remove(o);
        return Reply.ok();
    }

    private boolean inRange(Req req, JsonObject o) {
        return between(s(o, "createdTime"), req.param("startDate", ""), req.param("endDate", ""));
    }

    private static boolean between(String time, String start, String end) {
        return (start.isEmpty() || time.compareTo(start) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0);
    }

    private static boolean contains(JsonObject o, String field, String text) {
        return text == null || text.isEmpty() || s(o, field).contains(text);
    }

    private static boolean isNumber(String s) {
        return s.matches("-?\\d+(\\.\\d+)?");
    }

    private Reply page(Req req, List<JsonObject> all, boolean newestFirst) {
        return page(req, all, newestFirst, o -> o);
    }

    private Reply page(Req req, List<JsonObject> all, boolean newestFirst, Function<JsonObject, JsonObject> row) {
        return Reply.ok(pageOf(req, mapped(all, newestFirst, row)));
    }

    private static List<JsonObject> mapped(List<JsonObject> all, boolean newestFirst, Function<JsonObject, JsonObject> row) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            out.add(row.apply(o));
        }
        if (newestFirst) {
            // later entries first, also among those of the same second
            Collections.reverse(out);
            out.sort((a, b) -> s(b, "createdTime").compareTo(s(a, "createdTime")));
        }
        return out;
    }

    /** One page (page from 0, pagesize) in ResultPage's shape: content, total, totalElements, last. */
    private static JsonObject pageOf(Req req, List<JsonObject> all) {
        int size = Math.max(req.intParam("pagesize", 10), 1);
        int start = Math.max(req.intParam("page", 0), 0) * size;
        int end = Math.min(all.size(), start + size);
        JsonArray content = new JsonArray();
        for (int i = start; i < end; i++) {
            content.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("start", start);
        page.addProperty("limit", size);
        page.addProperty("nextStart", Math.max(end, start));
        page.addProperty("total", all.size());
        page.addProperty("totalElements", all.size());
        page.addProperty("last", end >= all.size());
        return page;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    /** The field as text, "" when absent or null. */
    private static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
