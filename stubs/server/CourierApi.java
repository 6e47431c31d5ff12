package server;

import cn.selletia.heartsafetymerchant.httputils.Constants;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.Router.Auth;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * The courier's endpoints (utype 2), written from CourierOrderPresenter and CourierPresenter: the
 * courier's orders by status ("2" waiting for pickup, "3" in delivery, "4" delivered), paged from
 * page 0; taking an order (2 to 3) and confirming its arrival (3 to 4); and the profile with the
 * day's figures. Lists: courierOrders (each order names its courier and marketPkey; takeTime and
 * ctime are set as it moves on) and courierStars (courier pkey to stars).
 */
public final class CourierApi {
    private final Db db;

    CourierApi(Db db) {
        this.db = db;
    }

    void register(Router r) {
        r.post(Constants.courierOrderDetails, Auth.APP, this::orders);
        r.post(Constants.courierTakeGoods, Auth.APP, req -> move(req, "2", "3"));
        r.post(Constants.courierArrive, Auth.APP, req -> move(req, "3", "4"));
        r.post(Constants.courierInfo, Auth.APP, this::info);
    }

    private static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The caller's orders in that status, oldest first. */
    private List<JsonObject> mine(Req req, String status) {
        int courier = req.session.userInt("courierPkey");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.list("courierOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("courier").getAsInt() == courier && (status == null || s(o, "status").equals(status))) {
                out.add(o);
            }
        }
        return out;
    }

    private Reply orders(Req req) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject o : mine(req, req.param("status", "2"))) {
            JsonObject row = o.deepCopy();
            JsonObject market = db.find("markets", "pkey", o.get("marketPkey").getAsInt());
            row.addProperty("market", market == null ? "" : s(market, "name"));
            row.addProperty("runhour", runHours(s(o, "takeTime"), s(o, "ctime")));
            rows.add(row);
        }
        int size = req.intParam("pagesize", 10);
        return Reply.page(rows, req.intParam("page", 0) * size, size);
    }

    /** Whole hours (rounded up) from pickup to arrival; 0 while either is missing. */
    private static int runHours(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long ms = f.parse(to).getTime() - f.parse(from).getTime();
            return (int) Math.max(0, (ms + 3600_000L - 1) / 3600_000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Moves one of the caller's orders from one status to the next; the reply is read as raw JSON. */
    private Reply move(Req req, String from, String to) {
        JsonObject order = null;
        for (JsonObject o : mine(req, null)) {
            if (s(o, "pkey").equals(req.param("pkey", ""))) {
                order = o;
            }
        }
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (!s(order, "status").equals(from)) {
            return Reply.fail(from.equals("2") ? "该订单已揽货" : "该订单不在配送中");
        }
        order.addProperty("status", to);
        order.addProperty(to.equals("3") ? "takeTime" : "ctime", Db.now());
        return Reply.ok(true);
    }

    private Reply info(Req req) {
        int courier = req.session.userInt("courierPkey");
        JsonObject me = db.find("couriers", "pkey", courier);
        JsonObject market = me == null ? null : db.find("markets", "pkey", me.get("marketPkey").getAsInt());
        String today = Db.now().substring(0, 10);
        int receipt = 0, deliveryN = 0, deliveryA = 0;
        Set<String> customers = new HashSet<>();
        for (JsonObject o : mine(req, null)) {
            receipt += s(o, "takeTime").startsWith(today) ? 1 : 0;
            if (s(o, "status").equals("4")) {
                deliveryA++;
                deliveryN += s(o, "ctime").startsWith(today) ? 1 : 0;
                customers.add(s(o, "tel"));
            }
        }
        JsonObject stars = db.data.has("courierStars") ? db.data.getAsJsonObject("courierStars") : new JsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("logName", "配送员");
        o.addProperty("pointL", stars.has(String.valueOf(courier)) ? stars.get(String.valueOf(courier)).getAsInt() : 0);
        o.addProperty("marketName", market == null ? "" : s(market, "name"));
        o.addProperty("name", me == null ? "" : s(me, "name"));
        o.addProperty("custNum", String.valueOf(customers.size()));
        o.addProperty("receipt", String.valueOf(receipt));
        o.addProperty("deliveryN", String.valueOf(deliveryN));
        o.addProperty("deliveryA", String.valueOf(deliveryA));
        return Reply.ok(o);
    }
}
