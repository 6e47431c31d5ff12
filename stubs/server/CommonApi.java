package server;

import cn.selletia.heartsafetymerchant.httputils.Constants;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.Router.Auth;

/**
 * Part of the stand-in server (see StubServer) for the app's REST servers.
 * The endpoints every role shares, written from their callers: LoginPresenter (roles, codes,
 * logins, password reset), HttpUtil.refreshToken, CheckProPresenter.uploadImage/uploadFile,
 * UpdateApkPresenter (and the download it offers, for AppUpdateService), FeedbackPresenter and
 * MarketPresenter.noticeInsRead.
 */
public final class CommonApi {
    /** RolelType names (what the app sends as "role") and their display names; index + 1 = utype. */
    private static final String[] ROLES = {"MERCHANT", "COURIER", "MEMBER", "MANAGE"};
    private static final String[] ROLE_NAMES = {"商户", "配送员", "巡检员", "市场管理员"};

    private final Db db;

    CommonApi(Db db) {
        this.db = db;
    }

    /** The running server's list of that name (users, notices, feedbacks), for tests that check what it now holds. */
    public static JsonArray list(String name) {
        return StubServer.db().list(name);
    }

    void register(Router r) {
        r.post(Constants.roles, Auth.NONE, this::roles);
        r.post(Constants.sendcode, Auth.NONE, req -> sendCode(req, "login"));
        r.post(Constants.resetPwdSendcode, Auth.NONE, req -> sendCode(req, "reset"));
        r.post(Constants.resetPwd, Auth.NONE, this::resetPwd);
        r.post(Constants.login, Auth.NONE, this::loginByCode);
        r.post(Constants.loginV2, Auth.NONE, this::loginByPassword);
        r.post(Constants.refreshToken, Auth.APP, this::refreshToken);
        r.post(Constants.uploadImg, Auth.ACCESS, this::upload);
        r.post(Constants.uploadFile, Auth.ACCESS, this::upload);
        r.get(Constants.http3 + "files/*", Auth.NONE, this::download);
        r.post(Constants.updateApk, Auth.ACCESS, this::updateApk);
        r.get(db.data.getAsJsonObject("lastVersion").get("url").getAsString(), Auth.NONE, this::apk);
        r.post(Constants.merchantFeedback, Auth.APP, req -> feedback(req, "MERCHANT"));
        r.post(Constants.courierFeedback, Auth.APP, req -> feedback(req, "COURIER"));
        r.post(Constants.noticeInsRead, Auth.ACCESS, this::noticeInsRead);
    }

    // mobile -> ResultList1<Roles>
    private Reply roles(Req req) {
        JsonObject user = db.user(req.param("mobile"));
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        JsonArray list = new JsonArray();
        for (JsonElement role : user.getAsJsonArray("roles")) {
            JsonObject o = new JsonObject();
            o.addProperty("role", role.getAsString());
            o.addProperty("roleName", roleName(role.getAsString()));
            list.add(o);
        }
        return Reply.ok(list);
    }

    // mobile (and role for a reset) -> a code in the log
    private Reply sendCode(Req req, String purpose) {
        String mobile = req.param("mobile");
        JsonObject user = db.user(mobile);
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (purpose.equals("reset") && !hasRole(user, req.param("role"))) {
            return Reply.fail("该手机号没有此角色");
        }
        db.sendCode(purpose, mobile);
        return Reply.ok();
    }

    // mobile, newPwd, code, role
    private Reply resetPwd(Req req) {
        String mobile = req.param("mobile");
        JsonObject user = db.user(mobile);
        if (user == null || !hasRole(user, req.param("role"))) {
            return Reply.fail("该手机号没有此角色");
        }
        if (req.param("newPwd", "").isEmpty()) {
            return Reply.fail("请输入新密码");
        }
        if (!db.takeCode("reset", mobile, req.param("code"))) {
            return Reply.fail("验证码错误");
        }
        user.addProperty("password", req.param("newPwd"));
        return Reply.ok();
    }

    // mobile, code, role, sysType, registration -> Result1<Login>
    private Reply loginByCode(Req req) {
        JsonObject user = db.user(req.param("mobile"));
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!db.takeCode("login", req.param("mobile"), req.param("code"))) {
            return Reply.fail("验证码错误");
        }
        return login(user, req.param("role"));
    }

    // mobile, password, role, sysType, registration -> Result1<Login>
    private Reply loginByPassword(Req req) {
        JsonObject user = db.user(req.param("mobile"));
        if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
            return Reply.fail("账号或密码错误");
        }
        return login(user, req.param("role"));
    }

    /** The tokens postlogin stores (appToken, token), the user and the role's merchant or courier, and the session cookie. */
    private Reply login(JsonObject user, String role) {
        if (!hasRole(user, role)) {
            return Reply.fail("该账号没有此角色");
        }
        Db.Session s = db.login(user, role);
        JsonObject result = new JsonObject();
        result.addProperty("appToken", s.appToken);
        result.addProperty("token", s.accessToken);
        JsonObject u = new JsonObject();
        u.add("pkey", user.get("pkey"));
        u.add("name", user.get("name"));
        u.addProperty("token", s.accessToken);
        result.add("user", u);
        if (role.equals("MERCHANT")) {
            result.add("merchant", brief(db.find("merchants", "pkey", s.userInt("merchantPkey"))));
        } else if (role.equals("COURIER")) {
            result.add("courier", brief(db.find("couriers", "pkey", s.userInt("courierPkey"))));
        }
        return Reply.ok(result).header("Set-Cookie", Db.COOKIE + "=" + s.cookie + "; Path=/; HttpOnly");
    }

    // App-Token header (and appToken) -> Result1<Token>
    private Reply refreshToken(Req req) {
        db.refresh(req.session);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", req.session.accessToken);
        return Reply.ok(token);
    }

    // multipart file, title (market), memo -> Result1<model.File>, served at its url
    private Reply upload(Req req) throws Exception {
        Db.FileItem f = req.file("file");
        if (f == null) {
            return Reply.fail("请选择上传的文件");
        }
        String type = f.contentType;
        if (type.equals("application/octet-stream") && URLConnection.guessContentTypeFromName(f.fileName) != null) {
            type = URLConnection.guessContentTypeFromName(f.fileName);
        }
        Db.FileItem stored = db.store(new Db.FileItem(f.fileName, type, f.data));
        JsonObject o = new JsonObject();
        o.addProperty("id", stored.id);
        o.addProperty("name", f.fileName);
        o.addProperty("fileName", stored.id + "-" + f.fileName);
        o.addProperty("url", req.baseUrl() + "/" + Router.key(Constants.http3) + "files/" + stored.id + "/"
                + URLEncoder.encode(f.fileName, "UTF-8").replace("+", "%20"));
        o.addProperty("contentType", type);
        o.addProperty("createdTime", stored.createdTime);
        o.addProperty("size", f.data.length);
        return Reply.ok(o);
    }

    // files/{id}/{name}
    private Reply download(Req req) {
        Db.FileItem f;
        try {
            f = db.files.get(Integer.parseInt(req.rest.split("/")[0]));
        } catch (NumberFormatException e) {
            f = null;
        }
        return f == null ? Reply.fail("文件不存在").status(404) : Reply.bytes(f.contentType, f.data);
    }

    // version (the app's), type, subType, subVersion -> UpdateApkBean
    private Reply updateApk(Req req) {
        JsonObject last = db.data.getAsJsonObject("lastVersion");
        boolean newer = compare(last.get("version").getAsString(), req.param("version", "0")) > 0;
        JsonObject result = new JsonObject();
        result.addProperty("update", newer ? "1" : "0");
        result.addProperty("url", newer ? last.get("url").getAsString() : "");
        if (newer) {
            JsonObject detail = new JsonObject();
            detail.add("title", last.get("title"));
            detail.add("version", last.get("versionName"));
            detail.add("content", last.get("content"));
            result.add("detail", detail);
        }
        return Reply.ok(result);
    }

    // the download that updateApk offers: a package (a zip) naming the version it stands for
    private Reply apk(Req req) throws IOException {
        // The download is a zip holding only version.txt, sent with the Android package MIME type;
        // a real APK also carries a manifest, compiled code and a signature, so Android's
        // installer cannot install this file, and only the download and version check can be
        // exercised.
        JsonObject last = db.data.getAsJsonObject("lastVersion");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((last.get("version").getAsString() + " " + last.get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return Reply.bytes("application/vnd.android.package-archive", bytes.toByteArray());
    }

    // content, mobile, pics ("a,b") -> stored under "feedbacks"
    private Reply feedback(Req req, String role) {
        if (req.param("content", "").isEmpty()) {
            return Reply.fail("请填写反馈内容");
        }
        JsonObject o = new JsonObject();
        o.addProperty("pkey", db.nextId());
        o.addProperty("role", role);
        o.addProperty("userPkey", req.session.userPkey());
        o.addProperty("mobile", req.param("mobile"));
        o.addProperty("content", req.param("content"));
        o.addProperty("pics", req.param("pics", ""));
        o.addProperty("createTime", Db.now());
        db.list("feedbacks").add(o);
        return Reply.ok();
    }

    // pkey -> the notice counts as read by this user
    private Reply noticeInsRead(Req req) {
        JsonObject notice = db.find("notices", "pkey", req.param("pkey"));
        if (notice == null) {
            return Reply.fail("通知不存在");
        }
        if (!notice.has("readUsers")) {
            notice.add("readUsers", new JsonArray());
        }
        JsonPrimitive me = new JsonPrimitive(req.session.userPkey());
        if (!notice.getAsJsonArray("readUsers").contains(me)) {
            notice.getAsJsonArray("readUsers").add(me);
        }
        return Reply.ok();
    }

    private static boolean hasRole(JsonObject user, String role) {
        return role != null && user.getAsJsonArray("roles").contains(new JsonPrimitive(role));
    }

    private static String roleName(String role) {
        for (int i = 0; i < ROLES.length; i++) {
            if (ROLES[i].equals(role)) {
                return ROLE_NAMES[i];
            }
        }
        return role;
    }

    private static JsonObject brief(JsonObject o) {
        if (o == null) {
            return null;
        }
        JsonObject b = new JsonObject();
        b.add("pkey", o.get("pkey"));
        b.add("name", o.get("name"));
        return b;
    }

    /** Compares dotted versions ("105" with "104", "1.0.5" with "1.0.4") number by number. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
