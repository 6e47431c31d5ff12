/*
 * Each start() stops any running server, builds a fresh Db and a router carrying every area's
 * endpoints, and binds to the loopback address only, so state never outlives a restart.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's REST servers (the hosts in httputils/Constants), none of which can be
 * reached here. It listens on a loopback port; the OkGo replacement, given -Dokgo.server, sends
 * "scheme://host/path?query" to "${okgo.server}/host/path?query", and the router answers by
 * host+path. State is kept in memory, starting from /server/data.json on the class path.
 * Each area of the app adds its endpoints as one class registered in start().
 */
public final class StubServer {
    private static HttpServer http;
    private static Db db;

    private StubServer() {
    }

    /** args[0]: the port (0 picks a free one). */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        log("listening on http://127.0.0.1:" + port + "  (run the app with -Dokgo.server=http://127.0.0.1:" + port + ")");
    }

    /** Starts a fresh server (new state from the data file) on the loopback port; returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        db = new Db();
        Router router = new Router(db);
        new CommonApi(db).register(router);
        new MarketApi(db).register(router);
        new MarketApi2(db).register(router);
        new MerchantStockApi(db).register(router);
        new MerchantSaleApi(db).register(router);
        new MerchantApi(db).register(router);
        new CheckApi(db).register(router);
        new CourierApi(db).register(router);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", router);
        http.start();
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The running server's state, for tests that need what the server keeps (e.g. a sent code). */
    public static Db db() {
        return db;
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }
}
