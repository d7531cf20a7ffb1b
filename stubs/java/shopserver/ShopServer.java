// Stand-in for the app's shop server, and for the SMS gateway, the WeChat sign-in server and the Qiniu upload host it reaches.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop server on 127.0.0.1: POST Api/&lt;endpoint&gt; with content = Base64(JSON), answered from
 * in-memory state. Keys starting with "_" are the server's own and never leave it (see pub).
 */
public final class ShopServer {
    interface Route {
        JSONObject handle(Req r) throws Exception;
    }

    /** A reply with a code other than 200 and its message as result. */
    static final class Fail extends Exception {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One decoded API request: its parameters and, where a uid was sent, the checked user. */
    static final class Req {
        final JSONObject p;
        JSONObject user;

        Req(JSONObject p) {
            this.p = p;
        }

        String p(String key) {
            return p.optString(key, "").trim();
        }

        String need(String key, String message) throws Fail {
            String v = p(key);
            if (v.isEmpty()) throw new Fail("400", message);
            return v;
        }

        JSONObject user() throws Fail {
            if (user == null) throw new Fail("403", "请先登录");
            return user;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(p("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    static final String SECRET = "API_SECRET_PLACEHOLDER";
    static final int PAGE = 10;

    private final HttpServer http;
    private final String host;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();   // phone -> {code, sent millis}
    private final Map<String, String> lastSms = new HashMap<>();   // phone -> last code sent
    private final Map<String, String> wxTokens = new HashMap<>();  // access_token -> openid
    private final Map<String, byte[]> files = new HashMap<>();     // uploaded key -> bytes
    private final Map<String, byte[]> images = new HashMap<>();
    final Random random = new Random();
    private int lastId = 1000;

    final List<JSONObject> users = new ArrayList<>();
    final List<JSONObject> addresses = new ArrayList<>();
    final List<JSONObject> cars = new ArrayList<>();
    final List<JSONObject> carts = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> coupons = new ArrayList<>();
    final List<JSONObject> notices = new ArrayList<>();
    final List<JSONObject> goods = new ArrayList<>();
    final List<JSONObject> stores = new ArrayList<>();
    final List<JSONObject> news = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();           // _goods or _store set

    public static ShopServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ShopServer server = new ShopServer(http);
            http.createContext("/", server::serve);
            http.start();
            System.setProperty("maintain.host", server.host);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private ShopServer(HttpServer http) throws Exception {
        this.http = http;
        host = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        new CatalogRoutes(this);
        new AccountRoutes(this);
        new CarRoutes(this);
        new OrderRoutes(this);
    }

    public void stop() {
        http.stop(0);
    }

    public String host() {
        return host;
    }

    public synchronized String sentCode(String phone) {
        return lastSms.get(phone);
    }

    public static void main(String[] args) {
        System.out.println(start().host());
    }

    void route(String endpoint, Route route) {
        routes.put(endpoint.toLowerCase(), route);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) parseUrlEncoded(query, form);
            byte[] file = readBody(ex, form);
            int status = 200;
            String type = "application/json; charset=utf-8";
            byte[] body;
            synchronized (this) {
                if (path.regionMatches(true, 0, "/Api/", 0, 5)) {
                    body = bytes(api(path.substring(5), form.get("content")));
                } else if (path.equals("/alipay/notify")) {
                    body = alipayNotify(form);
                } else if (path.equals("/sns/oauth2/access_token")) {
                    body = bytes(wxAccessToken(form));
                } else if (path.equals("/sns/userinfo")) {
                    body = bytes(wxUserInfo(form));
                } else if (path.startsWith("/img/")) {
                    body = png(path.substring(5));
                    type = "image/png";
                } else if (file != null && form.containsKey("token")) {
                    ex.getResponseHeaders().set("X-Reqid", md5(path + System.nanoTime()).substring(0, 16));
                    JSONObject answer = upload(form, file);
                    status = answer.has("error") ? 401 : 200;
                    body = bytes(answer);
                } else if (ex.getRequestMethod().equals("GET") && files.containsKey(path.substring(1))) {
                    body = files.get(path.substring(1));
                    type = URLConnection.guessContentTypeFromName(path);
                    if (type == null) type = "application/octet-stream";
                } else {
                    status = 404;
                    body = bytes(obj("error", "not found: " + path));
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void parseUrlEncoded(String text, Map<String, String> form) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Puts the body's form fields into form; returns the bytes of a multipart file part, if any. */
    private static byte[] readBody(HttpExchange ex, Map<String, String> form) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) return null;
        if (type == null || !type.startsWith("multipart/form-data")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);  // one char per byte
        byte[] file = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) continue;
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, part.length() - 2);  // drops the closing CRLF
            byte[] raw = value.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                file = raw;
            } else {
                form.put(field, new String(raw, StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    // ---- the shop API ----

    private JSONObject api(String endpoint, String content) throws JSONException {
        try {
            Route route = routes.get(endpoint.toLowerCase());
            if (route == null) throw new Fail("404", "接口不存在: " + endpoint);
            JSONObject p;
            try {
                p = new JSONObject(new String(Base64.getDecoder().decode(content.replace(' ', '+')),
                        StandardCharsets.UTF_8));
            } catch (RuntimeException | JSONException e) {
                throw new Fail("400", "请求格式错误");
            }
            if (!md5(endpoint.replace("/", "+") + "+" + SECRET).equals(p.optString("api_token"))) {
                throw new Fail("401", "api_token 校验失败");
            }
            Req req = new Req(p);
            String uid = req.p("uid");
            if (!uid.isEmpty()) {
                JSONObject user = find(users, "id", uid);
                if (user == null || user.optString("token").isEmpty()
                        || !user.optString("token").equals(req.p("user_token"))) {
                    throw new Fail("403", "登录已失效，请重新登录");
                }
                req.user = user;
            }
            return route.handle(req);
        } catch (Fail f) {
            return obj("code", f.code, "result", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return obj("code", "500", "result", "服务器错误: " + e);
        }
    }

    /** Alipay's payment notice (form fields, no app token): "success" once the route has taken it. */
    private byte[] alipayNotify(Map<String, String> form) {
        try {
            routes.get("alipay/notify").handle(new Req(new JSONObject(form)));
            return "success".getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return ("failure: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
    }

    // ---- reply building ----

    static JSONObject ok(Object list) throws JSONException {
        return ok(list, "操作成功");
    }

    static JSONObject ok(Object list, String message) throws JSONException {
        JSONObject reply = obj("code", "200", "result", message);
        if (list != null) reply.put("list", list);
        return reply;
    }

    /** One page of rows (page size PAGE) as list, with current_page and all_page. */
    static JSONObject paged(List<JSONObject> rows, Req r) throws JSONException {
        int page = r.page();
        JSONArray array = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            array.put(pub(rows.get(i)));
        }
        return ok(array).put("current_page", page).put("all_page", (rows.size() + PAGE - 1) / PAGE);
    }

    static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** A copy without the server's own "_" keys. */
    static JSONObject pub(JSONObject o) {
        JSONObject copy = new JSONObject();
        try {
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!key.startsWith("_")) copy.put(key, o.opt(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return copy;
    }

    static JSONArray pubList(List<JSONObject> rows) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) array.put(pub(row));
        return array;
    }

    static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject row : rows) {
            if (row.optString(key).equals(value)) return row;
        }
        return null;
    }

    static List<JSONObject> where(List<JSONObject> rows, Predicate<JSONObject> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    /** The row with that id owned by the request's user, or a failure naming what is missing. */
    static JSONObject owned(List<JSONObject> rows, String id, Req r, String what) throws Fail {
        String uid = r.user().optString("id");
        for (JSONObject row : rows) {
            if (row.optString("id").equals(id) && row.optString("_uid").equals(uid)) return row;
        }
        throw new Fail("400", what + "不存在");
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    String nextId() {
        return String.valueOf(++lastId);
    }

    String img(String name) {
        return host + "img/" + name + ".png";
    }

    static String md5(String text) {
        return hex(digest("MD5", text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ---- users, sessions, SMS ----

    /** Starts a new session for the user (a new token) and answers with the user as the app reads it. */
    JSONObject login(JSONObject user, String message) throws JSONException {
        user.put("token", md5(user.optString("id") + System.nanoTime() + random.nextLong()));
        return ok(obj("id", user.optString("id"), "name", user.optString("name"),
                "avatar", user.optString("avatar"), "phone", user.optString("phone"),
                "token", user.optString("token"), "sid", user.optString("sid")), message);
    }

    /** The SMS gateway: sends a 6-digit code, valid for 10 minutes, and logs it. */
    void sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        lastSms.put(phone, code);
        System.out.println("[SMS gateway] to " + phone + " (" + type + "): 您的验证码是" + code + "，10分钟内有效。");
    }

    /** Accepts the code last sent to the phone once. */
    void useCode(String phone, String code) throws Fail {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60 * 1000) {
            throw new Fail("400", "验证码错误或已过期");
        }
        codes.remove(phone);
    }

    void notice(String uid, String title, String desc, String type, String id) {
        notices.add(0, obj("id", nextId(), "_uid", uid, "title", title, "desc", desc, "add_time", now(),
                "extras", obj("type", type, "id", id)));
    }

    // ---- WeChat sign-in ----

    private JSONObject wxAccessToken(Map<String, String> form) {
        String code = form.getOrDefault("code", "");
        // Any non-empty appid and secret pass here, while WeChat checks that the pair is a
        // registered app and rejects a wrong secret.
        if (form.getOrDefault("appid", "").isEmpty() || form.getOrDefault("secret", "").isEmpty()) {
            return obj("errcode", 40013, "errmsg", "invalid appid");
        }
        if (code.isEmpty() || !"authorization_code".equals(form.get("grant_type"))) {
            return obj("errcode", 40029, "errmsg", "invalid code");
        }
        // The openid is derived from the code, so the same code gives the same openid every time
        // and can be exchanged again and again; WeChat issues the openid itself and accepts each
        // code only once, for a few minutes.
        String openid = "o" + md5("openid:" + code).substring(0, 27);
        String token = md5(openid + System.nanoTime());
        // Tokens stay in this map for the server's life, so they never lapse, although the reply
        // claims 7200 seconds, as WeChat does.
        wxTokens.put(token, openid);
        return obj("access_token", token, "expires_in", 7200, "refresh_token", md5(token),
                "openid", openid, "scope", "snsapi_userinfo", "unionid", unionId(openid));
    }

    private JSONObject wxUserInfo(Map<String, String> form) {
        String openid = form.getOrDefault("openid", "");
        if (!openid.equals(wxTokens.get(form.getOrDefault("access_token", "")))) {
            return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
        }
        // Province, city and sex are fixed here for every openid, where WeChat returns the
        // signed-in user's own profile.
        return obj("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 1,
                "province", "Zhejiang", "city", "Hangzhou", "country", "CN", "headimgurl", img("wx_" + openid),
                "privilege", new JSONArray(), "unionid", unionId(openid));
    }

    private static String unionId(String openid) {
        return "u" + md5("unionid:" + openid).substring(0, 27);
    }

    // ---- Qiniu upload host ----

    /** An upload token as Qiniu writes them: access key, signature, encoded put policy. */
    String uploadToken() {
        String policy = Base64.getUrlEncoder().encodeToString(obj("scope", "maintain",
                "deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8));
        // Qiniu signs the encoded policy with HMAC-SHA1 under the secret key and writes the
        // signature in URL-safe Base64; this stub uses a hex MD5 of the policy plus SECRET. A real
        // Qiniu token would not pass the check in upload.
        return "standin:" + md5(policy + SECRET) + ":" + policy;
    }

    private JSONObject upload(Map<String, String> form, byte[] data) {
        String[] token = form.get("token").split(":");
        try {
            JSONObject policy = new JSONObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
            if (!token[1].equals(md5(token[2] + SECRET)) || policy.getLong("deadline") < System.currentTimeMillis() / 1000) {
                return obj("error", "expired token");
            }
        } catch (RuntimeException | JSONException e) {
            return obj("error", "bad token");
        }
        byte[] sha1 = digest("SHA-1", data);
        byte[] etag = new byte[21];
        // Qiniu computes the hash this way (0x16, then the SHA-1 of the data) only for data of up
        // to 4 MB. For larger data it uses 0x96 and the SHA-1 of the 4 MB blocks' SHA-1s, so this
        // stub's hash differs there.
        etag[0] = 0x16;
        System.arraycopy(sha1, 0, etag, 1, 20);
        String hash = Base64.getUrlEncoder().encodeToString(etag);
        String key = form.getOrDefault("key", hash);
        // An upload to a key that already holds other bytes overwrites them here. Qiniu, under a
        // scope naming only the bucket, refuses such an upload with a "file exists" error.
        files.put(key, data);
        return obj("key", key, "hash", hash);
    }

    // ---- images ----

    /** A solid-colour 96x96 PNG, its colour taken from the name. */
    private byte[] png(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            int size = 96, hash = name.hashCode();
            byte[] rows = new byte[size * (1 + size * 3)];  // each row: filter byte 0, then RGB
            for (int i = 0; i < rows.length; i++) {
                int x = i % (1 + size * 3);
                rows[i] = x == 0 ? 0 : (byte) (96 + (hash >> (8 * ((x - 1) % 3)) & 0x7f));
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(rows);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
