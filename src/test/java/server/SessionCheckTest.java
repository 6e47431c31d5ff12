package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The session rules every area's endpoints rest on: what a missing, replaced or ended token gets. */
public class SessionCheckTest {
    private static final String APP = "/cloud.foodsafety.example/farm-merchantApp/";
    private static final String NOTICE_READ = "/cloud.foodsafety.example/farm-marketApp/v3/notice/insRead";
    private String base;

    @Before
    public void start() throws Exception {
        base = "http://127.0.0.1:" + StubServer.start(0);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void tokensAreCheckedAndEndAsTheAppReadsIt() throws Exception {
        // no token: 401 on a Bearer route, code farmMerchantApp-003 on an App-Token route
        assertEquals("401", post(NOTICE_READ, "pkey=1", "Authorization", "Bearer ").get("code").getAsString());
        assertEquals("farmMerchantApp-003", post(APP + "v1/app/refreshToken", "", "App-Token", "x").get("code").getAsString());

        JsonObject login = post(APP + "v2/app/login", "mobile=13800000001&password=123456&role=MERCHANT", null, null).getAsJsonObject("result");
        String access = login.get("token").getAsString();
        String app = login.get("appToken").getAsString();
        assertTrue(post(NOTICE_READ, "pkey=1", "Authorization", "Bearer " + access).get("success").getAsBoolean());

        // a refresh replaces the access token
        String fresh = post(APP + "v1/app/refreshToken", "appToken=" + app, "App-Token", app)
                .getAsJsonObject("result").get("access_token").getAsString();
        assertEquals("401", post(NOTICE_READ, "pkey=1", "Authorization", "Bearer " + access).get("code").getAsString());
        assertTrue(post(NOTICE_READ, "pkey=1", "Authorization", "Bearer " + fresh).get("success").getAsBoolean());

        // a new login of the same user and role ends the old session
        post(APP + "v2/app/login", "mobile=13800000001&password=123456&role=MERCHANT", null, null);
        assertEquals("farmMerchantApp-003", post(NOTICE_READ, "pkey=1", "Authorization", "Bearer " + fresh).get("code").getAsString());
    }

    private JsonObject post(String path, String form, String header, String value) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (header != null) {
            c.setRequestProperty(header, value);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            body.write(b);
        }
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }
}
