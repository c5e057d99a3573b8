/*
 * StandInServer: a stand-in for the app's two backend APIs, kept entirely in memory, for local
 * runs and tests. It answers the JSON API (POST/GET "/app/..." paths, envelope
 * {"code","msg","data"}) and the ISO-style API ("/posp-proxy/request.app", fields keyed by their
 * number, dispatched on field "3"). Starting data comes from a JSON file (system property
 * "standin.data", default stubs/server/data.json); the pictures and pages it names are files in www/
 * beside it, served at their path on any host, as uploaded files are (a page of "pages" shows the
 * row its query names). It speaks HTTPS with the key in tls.p12 (see OcrServer.tls). Point the
 * app's hosts at it with -Djdk.net.hosts.file=stubs/hosts. Only
 * the JDK's com.sun.net.httpserver and Gson are used.
 *
 * Adding an endpoint: write one method and register it in routes(), either
 *   json.put("app/x/y", this::xy);   // Object xy(Req r): return data (or ok(msg, data)), throw fail(msg)
 *   iso.put("123456", this::foo);    // Map<String,Object> foo(Map<String,String> f): return isoReply(f, "00")
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** A JSON API endpoint: returns the "data" value (or an {@link Reply}); throws {@link Fail} to fail. */
    public interface Handler { Object handle(Req r) throws Exception; }

    /** An ISO API transaction (keyed by field "3"): returns the reply fields, usually built with isoReply. */
    public interface IsoHandler { Map<String, Object> handle(Map<String, String> f) throws Exception; }

    /** A parsed JSON API request: merged params (query + form/JSON body) and the "token" header. */
    public static class Req {
        public final String path, method, token;
        public final Map<String, String> p;
        Req(String path, String method, String token, Map<String, String> p) {
            this.path = path; this.method = method; this.token = token; this.p = p;
        }
        /** First non-empty value among the given names, or "". */
        public String get(String... names) {
            for (String n : names) { String v = p.get(n); if (v != null && !v.isEmpty()) return v; }
            return "";
        }
        /** Like get, but fails with msg when all are empty. */
        public String need(String msg, String... names) {
            String v = get(names);
            if (v.isEmpty()) throw fail(msg);
            return v;
        }
    }

    public static class Fail extends RuntimeException { Fail(String m) { super(m); } }
    public static class Reply { final String msg; final Object data; Reply(String m, Object d) { msg = m; data = d; } }
    public static Fail fail(String msg) { return new Fail(msg); }
    public static Reply ok(String msg, Object data) { return new Reply(msg, data); }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    protected final Map<String, Handler> json = new HashMap<String, Handler>();
    protected final Map<String, IsoHandler> iso = new HashMap<String, IsoHandler>();
    /** All stored data: table name -> rows (e.g. "users"). */
    protected final Map<String, List<Map<String, Object>>> db = new LinkedHashMap<String, List<Map<String, Object>>>();
    protected final Map<String, String> sms = new HashMap<String, String>();     // phone -> last code
    protected final Map<String, String> tokens = new HashMap<String, String>();  // token -> phone
    protected final Random rnd = new SecureRandom();
    /** Uploaded files by path ("/upload/1.jpg"), served back like the files of {@link #www}. */
    protected final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** The pictures and pages the data names: www/ beside the data file, served at their path on any host. */
    File www;
    /** Pages of www/ that show a row of the data, by path: the row the query names (or null), whose {column}s fill the page. */
    protected final Map<String, Function<Map<String, String>, Map<String, Object>>> pages = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    /** The outside OCR service's stand-in (null when port 443 can't be bound). */
    OcrServer ocr;

    void routes() {
        json.put("app/user/getSms", this::getSms);
        json.put("app/user/register", this::register);
        json.put("app/user/login", this::login);
        json.put("app/user/resetPassword", this::resetPassword);
        json.put("app/user/changePassword", this::changePassword);
        json.put("app/user/userInfo", this::userInfo);
        HomeApi.routes(this);
        PlanApi.routes(this);
        PayApi.routes(this);
        ShopApi.routes(this);
        CardApi.routes(this);
    }

    // ---------------------------------------------------------------- JSON API: users

    Object getSms(Req r) {
        String phone = r.need("手机号不能为空", "phone");
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    Object register(Req r) {
        String phone = r.need("手机号不能为空", "phone");
        String passwd = r.need("密码不能为空", "passwd", "password");
        checkCode(phone, r);
        if (find("users", "phone", phone) != null) throw fail("该手机号已注册");
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("phone", phone);
        u.put("passwd", passwd);
        if (!r.get("expandCode").isEmpty()) u.put("expandCode", r.get("expandCode"));
        table("users").add(u);
        fillUser(u);
        return ok("注册成功", null);
    }

    Object login(Req r) throws Exception {
        String phone = r.need("手机号不能为空", "phone");
        Map<String, Object> u = find("users", "phone", phone);
        if (u == null) throw fail("用户不存在");
        if (!r.get("passwd", "password").equals(String.valueOf(u.get("passwd")))) throw fail("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return ok("登录成功", userObject(u, token));
    }

    Object resetPassword(Req r) {
        String phone = r.need("手机号不能为空", "phone");
        String passwd = r.need("密码不能为空", "passwd", "password");
        checkCode(phone, r);
        Map<String, Object> u = find("users", "phone", phone);
        if (u == null) throw fail("用户不存在");
        u.put("passwd", passwd);
        return ok("密码已重置", null);
    }

    Object changePassword(Req r) {
        Map<String, Object> u = user(r);
        String old = r.need("原密码不能为空", "oldPasswd", "oldPassword");
        String neu = r.need("新密码不能为空", "newPasswd", "newPassword");
        if (!old.equals(String.valueOf(u.get("passwd")))) throw fail("原密码错误");
        u.put("passwd", neu);
        return ok("密码已修改", null);
    }

    Object userInfo(Req r) throws Exception { return ok("成功", userObject(user(r), r.token)); }

    // ---------------------------------------------------------------- helpers for handlers

    void checkCode(String phone, Req r) {
        String code = r.get("code", "smsCode", "checkCode");
        if (code.isEmpty() || !code.equals(sms.get(phone))) throw fail("验证码错误");
    }

    /** The signed-in user (by the "token" header); fails "请先登录". */
    protected Map<String, Object> user(Req r) {
        String phone = r.token == null ? null : tokens.get(r.token);
        Map<String, Object> u = phone == null ? null : find("users", "phone", phone);
        if (u == null) throw fail("请先登录");
        return u;
    }

    /** Gives a stored user its generated fields (id, customerNum, merId, merchantId) if missing. */
    void fillUser(Map<String, Object> u) {
        if (!u.containsKey("id")) u.put("id", nextId("users"));
        if (!u.containsKey("customerNum")) u.put("customerNum", String.format("M%08d", rnd.nextInt(100000000)));
        if (!u.containsKey("merId")) u.put("merId", u.get("customerNum"));
        if (!u.containsKey("merchantId")) u.put("merchantId", String.valueOf(100000 + ((Number) u.get("id")).longValue()));
        if (!u.containsKey("aboutUsUrl")) u.put("aboutUsUrl", "https://app-api.example:6442/about.html");
    }

    /**
     * The login/userInfo data: what the app stores for its screens, computed from what the server holds for the
     * user (real name, photos, cards, activation, members row), overlaid with every stored field of the user
     * except passwd; the prices and posters are the data file's "appConfig" row.
     */
    Map<String, Object> userObject(Map<String, Object> u, String token) throws Exception {
        Map<String, Object> m = ShopApi.member(this, u);
        boolean vip = "1".equals(ShopApi.str(m.get("vipFlag"))), named = "1".equals(u.get("merchantStatus"));
        Map<String, Object> U = new LinkedHashMap<String, Object>();
        U.put("id", u.get("id")); U.put("phone", u.get("phone")); U.put("merchantName", "");
        U.put("customerNum", u.get("customerNum")); U.put("merId", u.get("merId")); U.put("agentNo", "");
        U.put("merchantId", u.get("merchantId")); U.put("merchantStatus", ""); U.put("payPassword", "0");
        U.put("vipFlag", vip ? 1 : 0); U.put("serviceTel", "400-000-0000"); U.put("aboutUsUrl", "");
        U.put("bankAccount", ""); U.put("bankName", ""); U.put("idCard", "");
        U.put("freezeStatus", named ? "10B" : "10A");
        U.put("level", "1".equals(ShopApi.str(m.get("agentFlag"))) ? "3" : vip ? "2" : "1");
        if (!table("appConfig").isEmpty()) U.putAll(table("appConfig").get(0));
        U.put("isAuth", CardApi.mine(this, "creditCards", "phone", u).isEmpty() ? "0" : "1");
        U.put("isTuiguang", "1".equals(ShopApi.str(m.get("isTuiguang"))) ? "1" : "0");
        U.put("isYangka", find("activationCodes", "usedBy", u.get("phone")) == null ? "0" : "1");
        U.put("tradePassword", ShopApi.str(m.get("payPassword")).isEmpty() ? "" : md5(ShopApi.str(m.get("payPassword"))));
        U.put("source", u.getOrDefault("expandCode", ""));
        U.put("zhifutype", channels(ShopApi.str(u.get("closedChannels"))));
        // the holder's photo (10M): the ID card's portrait side, the one photo of the holder the real-name steps send;
        // the bank-card photos (10K, 10L): only a stored field gives them (10K: app/info/addBank stores bankCardImgZ)
        U.put("halfBodyImg", u.getOrDefault("idCardImgZ", "")); U.put("bankCardImgZ", ""); U.put("bankCardImgF", "");
        for (Map.Entry<String, Object> e : u.entrySet()) if (!e.getKey().equals("passwd")) U.put(e.getKey(), e.getValue());
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("token", token);
        o.put("vipEndDate", m.get("vipEndDate"));
        o.put("tradeRate", u.containsKey("tradeRate") ? u.get("tradeRate") : "0.6");
        o.put("user", U);
        o.put("userInfo", U);
        return o;
    }

    /**
     * The pay-channel switches the screens parse ("zhifutype"): 2-character tags w z s k at 0-7 (characters 8-9 no
     * screen reads), then the 3-character tags sw, sz at 10-15; a tag ends in 2 when closed (a comma list such as
     * "w,sz" in the user's "closedChannels"), else 0.
     */
    static String channels(String closed) {
        String out = "";
        for (String tag : new String[]{"w", "z", "s", "k", "", "sw", "sz"})
            out += tag.isEmpty() ? "00" : tag + (("," + closed + ",").contains("," + tag + ",") ? "2" : "0");
        return out;
    }

    /** MD5 in upper-case hex, as the app compares its trade password. */
    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
            sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = db.get(name);
        if (t == null) db.put(name, t = new ArrayList<Map<String, Object>>());
        return t;
    }

    protected Map<String, Object> find(String tableName, String key, Object value) {
        for (Map<String, Object> row : table(tableName)) if (String.valueOf(value).equals(String.valueOf(row.get(key)))) return row;
        return null;
    }

    protected long nextId(String tableName) {
        long max = 0;
        for (Map<String, Object> row : table(tableName))
            if (row.get("id") instanceof Number) max = Math.max(max, ((Number) row.get("id")).longValue());
        return max + 1;
    }

    /** An ISO reply echoing request fields "0" and "3", with field "39" = code. */
    protected static Map<String, Object> isoReply(Map<String, String> f, String code) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (f.containsKey("0")) m.put("0", f.get("0"));
        if (f.containsKey("3")) m.put("3", f.get("3"));
        m.put("39", code);
        return m;
    }

    /** A map of one entry (the APIs' replies such as {"list": rows}). */
    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    public static StandInServer start(int port) throws Exception {
        StandInServer s = new StandInServer();
        s.routes();
        String data = System.getProperty("standin.data", "stubs/server/data.json");
        s.load(data);
        s.www = new File(new File(data).getAbsoluteFile().getParentFile(), "www");
        HttpsConfigurator tls = new HttpsConfigurator(OcrServer.tls());
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(tls);
        s.http = https;
        s.pool = Executors.newFixedThreadPool(8);
        s.http.setExecutor(s.pool);
        s.http.createContext("/posp-proxy/request.app", s::serveIso);
        s.http.createContext("/", s::serveJson);
        s.http.start();
        s.ocr = OcrServer.start(s, tls);
        return s;
    }

    public void stop() { http.stop(0); pool.shutdownNow(); if (ocr != null) ocr.stop(); }

    public int port() { return http.getAddress().getPort(); }

    /** The last SMS code sent to phone, or null. */
    public synchronized String smsCode(String phone) { return sms.get(phone); }

    public static void main(String[] a) throws Exception {
        StandInServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 6442);
        System.out.println("StandInServer listening on 127.0.0.1:" + s.port());
    }

    void load(String path) throws Exception {
        File f = new File(path);
        if (!f.isFile()) return;
        Map<String, List<Map<String, Object>>> m = GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
        if (m == null) return;
        for (Map.Entry<String, List<Map<String, Object>>> e : m.entrySet()) {
            for (Map<String, Object> row : e.getValue()) {
                for (Map.Entry<String, Object> c : row.entrySet())   // Gson reads numbers as Double; keep integers integral
                    if (c.getValue() instanceof Double && (Double) c.getValue() == Math.rint((Double) c.getValue()))
                        c.setValue(((Double) c.getValue()).longValue());
                table(e.getKey()).add(row);
            }
        }
        for (Map<String, Object> u : table("users")) fillUser(u);
    }

    void serveJson(HttpExchange x) {
        Map<String, Object> env = new LinkedHashMap<String, Object>();
        String path = x.getRequestURI().getPath();
        int i = path.indexOf("/app/");
        if (i < 0 && serveFile(x, path)) return;
        String key = i < 0 ? path : path.substring(i + 1).replaceAll("/+$", "");
        Handler h = i < 0 ? null : json.get(key);
        try {
            if (h == null) { env.put("code", "404"); env.put("msg", "接口不存在"); }
            else {
                Req r = new Req(key, x.getRequestMethod(), x.getRequestHeaders().getFirst("token"), params(x));
                Object out;
                synchronized (this) { out = h.handle(r); }
                Reply rep = out instanceof Reply ? (Reply) out : new Reply("成功", out);
                env.put("code", "200"); env.put("msg", rep.msg); env.put("data", rep.data);
            }
        } catch (Fail e) {
            env.put("code", "500"); env.put("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            env.clear(); env.put("code", "500"); env.put("msg", "服务器错误: " + e);
        }
        System.out.println("[standin] " + x.getRequestMethod() + " " + path + " -> " + env.get("code") + " " + env.get("msg"));
        send(x, env);
    }

    void serveIso(HttpExchange x) {
        Map<String, Object> out;
        try {
            Map<String, String> f = params(x);
            IsoHandler h = iso.get(f.get("3"));
            if (h == null) { out = isoReply(f, "96"); out.put("57", "不支持的交易"); }
            else synchronized (this) { out = h.handle(f); }
        } catch (Exception e) {
            e.printStackTrace();
            out = new LinkedHashMap<String, Object>(); out.put("39", "96"); out.put("57", "系统错误: " + e);
        }
        System.out.println("[standin] ISO " + x.getRequestMethod() + " -> " + out);
        send(x, out);
    }

    /** Sends an uploaded file or a file of www/ (html as a page, else a picture); false when there is none. */
    boolean serveFile(HttpExchange x, String path) {
        byte[] b = files.get(path);
        File f = new File(www, path);
        try {
            if (b == null && f.isFile() && f.getCanonicalPath().startsWith(www.getCanonicalPath())) b = Files.readAllBytes(f.toPath());
            if (b != null && pages.containsKey(path)) synchronized (this) { b = fill(new String(b, StandardCharsets.UTF_8), pages.get(path).apply(params(x))); }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (b == null) return false;
        String ext = path.substring(path.lastIndexOf('.') + 1);
        System.out.println("[standin] GET " + path + " -> " + b.length + " bytes");
        send(x, ext.equals("html") || ext.equals("jsp") ? "text/html;charset=utf-8" : "image/" + (ext.equals("jpg") ? "jpeg" : ext), b);
        return true;
    }

    /** The page with the row's {column}s filled in; null when there is no row. */
    static byte[] fill(String page, Map<String, Object> row) {
        if (row == null) return null;
        for (Map.Entry<String, Object> e : row.entrySet()) page = page.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
        return page.getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange x, Object body) {
        send(x, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, String type, byte[] b) {
        try {
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(200, b.length);
            OutputStream os = x.getResponseBody();
            os.write(b);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            x.close();
        }
    }

    /** Query string, then form-urlencoded or JSON body, merged into one map (body wins). */
    static Map<String, String> params(HttpExchange x) throws Exception {
        Map<String, String> p = new LinkedHashMap<String, String>();
        parseForm(x.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        InputStream in = x.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        String body = bo.toString("UTF-8").trim();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (ct.contains("json") || body.startsWith("{")) {
            if (!body.isEmpty()) {
                JsonObject o = new JsonParser().parse(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    p.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (ct.contains("multipart")) parseMultipart(bo.toByteArray(), x.getRequestHeaders().getFirst("Content-Type"), p);
        else parseForm(body, p);
        return p;
    }

    /** Multipart parts by name; a file part's bytes as ISO-8859-1 text (a char a byte), its file name under name + ".name". */
    static void parseMultipart(byte[] raw, String type, Map<String, String> p) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String v = part.substring(h + 4, Math.max(h + 4, part.length() - 2));   // less the CRLF before the next boundary
            p.put(m.group(1), m.group(3) == null ? new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : v);
            if (m.group(3) != null) p.put(m.group(1) + ".name", m.group(3));
        }
    }

    static void parseForm(String s, Map<String, String> p) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }
}
