/*
 * Builds the HTTP replies the in-memory server sends: ok and fail wrap a result in the
 * success/code/msg envelope, json and bytes send a body as given, and send serialises whichever of
 * the two was set and writes it with the status and headers.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * A reply and the envelopes the app parses: model.Result1 / ResultList1 / BaseBean
 * ({"success","code","msg","descript","result"}), ResultPage (result = one page), the raw
 * {"loginType":"no"} that HttpUtil.post reads, or bytes (served files).
 */
final class Reply {
    static final Gson GSON = new Gson();

    int status = 200;
    private String contentType = "application/json;charset=utf-8";
    private byte[] body;
    private JsonObject envelope;
    private final Map<String, String> headers = new LinkedHashMap<>();

    private Reply() {
    }

    /** {"success":true,"code":"0","msg":"操作成功","result":result}; result may be any object Gson writes, or null. */
    static Reply ok(Object result) {
        Reply r = envelope(true, "0", "操作成功");
        if (result != null) {
            r.envelope.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        }
        return r;
    }

    static Reply ok() {
        return ok(null);
    }

    /**
     * {"success":false,"code":"1","msg":msg,...}; descript (read by postImgs) carries msg too and
     * message is empty, since post and postFile show msg + message.
     */
    static Reply fail(String msg) {
        Reply r = envelope(false, "1", msg);
        r.envelope.addProperty("descript", msg);
        r.envelope.addProperty("message", "");
        return r;
    }

    /** ok() with a ResultPage page: items[start, start+limit) of all. */
    static Reply page(List<? extends JsonElement> all, int start, int limit) {
        return ok(pageOf(all, start, limit));
    }

    /** The page itself: items[start, start+limit) of all with the paging fields. */
    static JsonObject pageOf(List<? extends JsonElement> all, int start, int limit) {
        JsonObject page = new JsonObject();
        JsonArray content = new JsonArray();
        int end = Math.min(all.size(), Math.max(start, 0) + Math.max(limit, 0));
        for (int i = Math.max(start, 0); i < end; i++) {
            content.add(all.get(i));
        }
        page.add("content", content);
        page.addProperty("start", start);
        page.addProperty("limit", limit);
        page.addProperty("nextStart", end);
        page.addProperty("total", all.size());
        page.addProperty("totalElements", all.size());
        page.addProperty("last", end >= all.size());
        return page;
    }

    /** The body is this JSON as it is, no envelope. */
    static Reply json(Object any) {
        Reply r = new Reply();
        r.body = GSON.toJson(any).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    static Reply bytes(String contentType, byte[] data) {
        Reply r = new Reply();
        r.contentType = contentType;
        r.body = data;
        return r;
    }

    /** Session end as exit() reads it (token-bearing calls). */
    static Reply sessionEnded() {
        return fail("登录已失效，请重新登录").code("farmMerchantApp-003");
    }

    /** Session end as post/postFile/postLicenseImg/postlogin read it. */
    static Reply loginTypeNo() {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("loginType", "no");
        o.addProperty("msg", "登录已失效，请重新登录");
        return json(o);
    }

    Reply code(String code) {
        envelope.addProperty("code", code);
        return this;
    }

    Reply status(int status) {
        this.status = status;
        return this;
    }

    Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    private static Reply envelope(boolean success, String code, String msg) {
        Reply r = new Reply();
        r.envelope = new JsonObject();
        r.envelope.addProperty("success", success);
        r.envelope.addProperty("code", code);
        r.envelope.addProperty("msg", msg);
        return r;
    }

    void send(HttpExchange ex) throws IOException {
        byte[] data = envelope != null ? GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8) : body;
        ex.getResponseHeaders().set("Content-Type", contentType);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
