package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * The server's state, all in memory: the data file's tree (changed in place by the handlers),
 * the sessions with their tokens, the codes sent out, and the uploaded files.
 */
public final class Db {
    static final String COOKIE = "SESSION";

    /** data.json as parsed; lists by name: users, markets, merchants, couriers, notices, ... */
    final JsonObject data;
    final Map<String, Session> byCookie = new HashMap<>();
    final Map<String, Session> byApp = new HashMap<>();
    final Map<String, Session> byAccess = new HashMap<>();
    final Map<Integer, FileItem> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Db() throws IOException {
        InputStream in = Db.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            throw new IOException("/server/data.json is not on the class path");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** The named list of the data tree (made empty when the file has none). */
    JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of the list whose field has this value (compared as text), or null. */
    JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    JsonObject user(String mobile) {
        return find("users", "mobile", mobile);
    }

    int nextId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Makes a 6-digit code for (purpose, mobile), keeps it and prints it to the log. */
    String sendCode(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + mobile, code);
        StubServer.log("code for " + mobile + " (" + purpose + "): " + code);
        return code;
    }

    /** The code last sent for (purpose, mobile), or null. */
    public String code(String purpose, String mobile) {
        return codes.get(purpose + ":" + mobile);
    }

    /** True when code is the one kept for (purpose, mobile); a matching code is used up. */
    boolean takeCode(String purpose, String mobile, String code) {
        boolean ok = code != null && code.equals(codes.get(purpose + ":" + mobile));
        if (ok) {
            codes.remove(purpose + ":" + mobile);
        }
        return ok;
    }

    /** A new session of user in role; the user's earlier session in that role ends. */
    Session login(JsonObject user, String role) {
        for (Session s : byApp.values()) {
            if (s.user == user && s.role.equals(role)) {
                s.ended = true;
            }
        }
        Session s = new Session(user, role, token(), token());
        byCookie.put(s.cookie, s);
        byApp.put(s.appToken, s);
        refresh(s);
        return s;
    }

    /** Gives the session a new access token; the old one is no longer accepted. */
    void refresh(Session s) {
        byAccess.remove(s.accessToken);
        s.accessToken = token();
        s.accessIssued = System.currentTimeMillis();
        byAccess.put(s.accessToken, s);
    }

    boolean expired(Session s) {
        long seconds = data.has("accessTokenSeconds") ? data.get("accessTokenSeconds").getAsLong() : 7200;
        return System.currentTimeMillis() - s.accessIssued > seconds * 1000;
    }

    FileItem store(FileItem f) {
        f.id = nextId();
        f.createdTime = now();
        files.put(f.id, f);
        return f;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A login: the user (an object of "users"), the role it logged in as, and its three credentials. */
    public static final class Session {
        final JsonObject user;
        /** MERCHANT, COURIER, MEMBER or MANAGE (RolelType names, utype 1-4). */
        final String role;
        final String cookie;
        final String appToken;
        String accessToken;
        long accessIssued;
        boolean ended;

        Session(JsonObject user, String role, String cookie, String appToken) {
            this.user = user;
            this.role = role;
            this.cookie = cookie;
            this.appToken = appToken;
        }

        int userPkey() {
            return user.get("pkey").getAsInt();
        }

        /** A number field of the user such as merchantPkey or courierPkey, or 0. */
        int userInt(String field) {
            return user.has(field) ? user.get(field).getAsInt() : 0;
        }
    }

    /** An uploaded (or multipart) file. */
    static final class FileItem {
        int id;
        final String fileName;
        final String contentType;
        final byte[] data;
        String createdTime;

        FileItem(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }
}
