/*
 * Looks a request up by its method plus its path without the scheme, trying exact routes first and
 * then prefix routes in the order they were registered. It then runs the route's credential check
 * against the Db session maps, answers a missing route with 404 and turns any thrown exception
 * into a 500 fail reply.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * Routes "METHOD host/path" to the handlers that the area classes register, after the session
 * check that each route names. Routes are given by the app's own URL (Constants.xxx): the scheme
 * is dropped and repeated slashes are folded, so http10 and http9 paths stay apart. A URL ending
 * in "*" matches every path that starts with it; Req.rest holds the remainder.
 */
final class Router implements HttpHandler {

    /**
     * The credential a route checks, after the HttpUtil method that its caller uses; each answers
     * a missing or dead session the way that method reads it.
     * <ul>
     * <li>NONE: Post, and the calls made before login (post to roles/sendcode, postlogin).</li>
     * <li>ACCESS: "Authorization: Bearer accessToken" (GetToken, PostToken, PostTokenPkey,
     * PostJsonToken3, PostJsonTokenPkey, PostMerchantToken, PostJson, PostJsonToken, postImgs).
     * An unknown, replaced or expired token gets HTTP 401 (exit() then refreshes); a token of an
     * ended session gets code "farmMerchantApp-003".</li>
     * <li>APP: "App-Token" (GetAppToken, PostAppToken, PostJsonAppToken, refreshToken); an unknown
     * or ended one gets code "farmMerchantApp-003" (exit() opens the login screen).</li>
     * <li>COOKIE: the login's "SESSION" cookie (post, postFile) or its bare value as Authorization
     * (postLicenseImg); an unknown or ended one gets {"loginType":"no"}.</li>
     * </ul>
     */
    enum Auth { NONE, ACCESS, APP, COOKIE }

    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final class Route {
        final Auth auth;
        final Handler handler;

        Route(Auth auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final Db db;
    private final Map<String, Route> exact = new HashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();

    Router(Db db) {
        this.db = db;
    }

    void get(String url, Auth auth, Handler handler) {
        add("GET", url, auth, handler);
    }

    void post(String url, Auth auth, Handler handler) {
        add("POST", url, auth, handler);
    }

    void add(String method, String url, Auth auth, Handler handler) {
        String key = method + " " + key(url);
        if (key.endsWith("*")) {
            prefixes.put(key.substring(0, key.length() - 1), new Route(auth, handler));
        } else {
            exact.put(key, new Route(auth, handler));
        }
    }

    /** "https://host/a//b" and "/host/a/b" both give "host/a/b". */
    static String key(String url) {
        String s = url.replaceFirst("^[a-zA-Z]+://", "").replaceAll("/{2,}", "/");
        return s.startsWith("/") ? s.substring(1) : s;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = key(ex.getRequestURI().getPath());
        String key = ex.getRequestMethod() + " " + path;
        Route route = exact.get(key);
        String rest = "";
        if (route == null) {
            for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                if (key.startsWith(e.getKey())) {
                    route = e.getValue();
                    rest = key.substring(e.getKey().length());
                    break;
                }
            }
        }
        Reply reply;
        try {
            if (route == null) {
                reply = Reply.fail("no such endpoint: " + key).status(404);
            } else {
                Req req = new Req(ex, db, path, rest);
                reply = check(route.auth, req);
                if (reply == null) {
                    reply = route.handler.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(e.toString()).status(500);
        }
        StubServer.log(key + " -> " + reply.status);
        reply.send(ex);
    }

    /** Null when the request may go on (req.session is then set), else the session-end reply. */
    private Reply check(Auth auth, Req req) {
        Db.Session s;
        switch (auth) {
            case ACCESS:
                String bearer = req.header("Authorization");
                s = bearer != null && bearer.startsWith("Bearer ") ? db.byAccess.get(bearer.substring(7).trim()) : null;
                if (s != null && s.ended) {
                    return Reply.sessionEnded();
                }
                if (s == null || db.expired(s)) {
                    return Reply.fail("登录已过期").code("401").status(401);
                }
                break;
            case APP:
                s = db.byApp.get(String.valueOf(req.header("App-Token")));
                if (s == null || s.ended) {
                    return Reply.sessionEnded();
                }
                break;
            case COOKIE:
                s = db.byCookie.get(cookie(req.header("Cookie")));
                if (s == null) {
                    s = db.byCookie.get(String.valueOf(req.header("Authorization")));
                }
                if (s == null || s.ended) {
                    return Reply.loginTypeNo();
                }
                break;
            default:
                return null;
        }
        req.session = s;
        return null;
    }

    private static String cookie(String header) {
        if (header != null) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(Db.COOKIE)) {
                    return kv[1];
                }
            }
        }
        return "";
    }
}
