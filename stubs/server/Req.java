/*
 * Reads the whole request up front and merges the query string, then a urlencoded form or the
 * multipart text parts, into one parameter map, so a later source overwrites an earlier value of
 * the same name; multipart file parts are kept apart by field name.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * One request as a handler reads it: params by the names the presenters send (query string,
 * form body, or the text parts of a multipart body), the JSON body (upJson), multipart files,
 * the headers and, on a checked route, the caller's session.
 */
final class Req {
    final Db db;
    /** "host/path" without the leading slash. */
    final String path;
    /** What follows the prefix of a route registered with a trailing "*". */
    final String rest;
    /** Set by the router on ACCESS/APP/COOKIE routes. */
    Db.Session session;

    private final HttpExchange ex;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Db.FileItem> files = new HashMap<>();

    Req(HttpExchange ex, Db db, String path, String rest) throws IOException {
        this.ex = ex;
        this.db = db;
        this.path = path;
        this.rest = rest;
        this.body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(header("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(m.group(1));
            }
        }
    }

    String param(String name) {
        return params.get(name);
    }

    String param(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    Map<String, String> params() {
        return params;
    }

    /** The body parsed as JSON (JsonNull when empty). */
    JsonElement json() {
        return body.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }

    /** The body as a JSON object (an empty one when the body is empty or not an object). */
    JsonObject jsonObject() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The multipart file part of that name, or null. */
    Db.FileItem file(String name) {
        return files.get(name);
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The market the app has chosen (CurrentMarket header), or "". */
    String market() {
        String m = header("CurrentMarket");
        return m == null ? "" : m;
    }

    /** This server's address as the caller reached it, e.g. "http://127.0.0.1:40123". */
    String baseUrl() {
        String host = header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    private void parseForm(String s) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName == null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
                files.put(name, new Db.FileItem(fileName, ct.find() ? ct.group(1) : "application/octet-stream", data));
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
