/*
 * Stand-in for the app's own API server, which can't be had: a small HTTP server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver) with all state in memory (Store), for tests and the start.
 * Every app-level answer is HTTP 200 with the envelope the app parses (BaseSubscriber):
 * {"success":true,"code":0,"msg":"","items":..,"timestamp":..} or {"success":false,"code":n,"msg":..}.
 * Endpoints are rows of a route table (method + path, "{name}" marks a path parameter); each
 * request is recorded for tests to read. Sign-in, settings, the own profile and files are here;
 * MatchRoutes, ProfileRoutes and PremiumRoutes add the other areas' rows.
 */
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    /** What reached the server: method, path (no leading slash), query/form/JSON parameters, and the caller's account id (null without a session). */
    public record Request(String method, String path, JSONObject params, String accountId) {}

    /** One call being answered: its parameters, path parameters, headers, raw body and the caller's account. */
    public static class Call {
        public final String method, path;
        public final JSONObject params;
        public final Map<String, String> pathParams;
        public final Headers headers;
        public final byte[] body;
        public final Store.Account account;

        Call(String method, String path, JSONObject params, Map<String, String> pathParams, Headers headers, byte[] body, Store.Account account) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.pathParams = pathParams;
            this.headers = headers;
            this.body = body;
            this.account = account;
        }

        public String path(String name) {
            return pathParams.get(name);
        }

        /** A header's value, or "" when absent. */
        public String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }

        /** A parameter that must be present and non-empty, else the call fails with 10400. */
        public String require(String name) {
            String v = params.getString(name);
            if (v == null || v.isEmpty()) throw new ApiError(10400, "Missing parameter: " + name);
            return v;
        }
    }

    /** Thrown by a handler to answer {"success":false,"code":code,"msg":msg[,"items":items]}. */
    public static class ApiError extends RuntimeException {
        final int code;
        final Object items;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, Object items) {
            super(msg);
            this.code = code;
            this.items = items;
        }
    }

    /** Answers a call with the envelope's items (null for none), or a Raw answer sent as it is. */
    public interface Handler {
        Object handle(Call call);
    }

    /** An answer outside the envelope, such as a file. */
    public record Raw(int status, String type, byte[] bytes) {}

    private record Route(String method, String[] parts, boolean needsSession, Handler handler) {}

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "api-server");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API server", e);
        }
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store = new Store(baseUrl());
        // public (no session needed)
        route("POST", "v1/verifycodes", false, this::verifyCodes);
        route("POST", "v1/auth/phone", false, this::authPhone);
        route("GET", "v1/countries", false, c -> store.countries());
        route("GET", "v4/config", false, this::config);
        route("POST", "v1/events", false, this::event);
        route("GET", "files/{name}", false, this::file);
        route("GET", "pages/{name}", false, this::page);
        // session
        route("GET", "v1/me", true, c -> store.profileView(c.account));
        route("GET", "v2/profile", true, c -> store.profileView(c.account));
        route("PUT", "v2/profile", true, this::putProfile);
        route("GET", "v1/privileges", true, c -> store.privileges(c.account));
        route("GET", "v1/imtoken", true, this::imToken);
        route("GET", "v1/sts_token", true, this::stsToken);
        MatchRoutes.register(this);
        ProfileRoutes.register(this);
        PremiumRoutes.register(this);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Adds an endpoint; pattern is a path like "v2/users/{id}" without the leading slash. */
    public void route(String method, String pattern, boolean needsSession, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), needsSession, handler));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** Every request so far, newest last. */
    public List<Request> requests() {
        return List.copyOf(requests);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server alone until killed, printing its address. */
    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }

    // ---- plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            JSONObject params = new JSONObject(true);
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.contains("json") && body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                Object json;
                try {
                    json = JSON.parse(text);
                } catch (JSONException e) {
                    json = text;   // kept as sent; a handler reading a field finds it missing
                }
                if (json instanceof JSONObject) params.putAll((JSONObject) json);
                else params.put("body", json);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Store.Account account = auth != null && auth.startsWith("Bearer ") ? store.accountForToken(auth.substring(7).trim()) : null;
            requests.add(new Request(method, path, params, account == null ? null : account.id));

            Object answer;
            try {
                answer = dispatch(method, path, params, ex.getRequestHeaders(), body, account);
            } catch (ApiError e) {
                answer = failure(e.code, e.getMessage(), e.items);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = failure(10500, "Server error: " + e, null);
            }
            if (answer instanceof Raw raw) {
                send(ex, raw.status, raw.type, raw.bytes);
            } else {
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The envelope (or Raw answer) of the matching route. */
    private Object dispatch(String method, String path, JSONObject params, Headers headers, byte[] body, Store.Account account) {
        String[] parts = path.split("/");
        for (Route r : routes) {
            Map<String, String> pathParams = match(r, method, parts);
            if (pathParams == null) continue;
            if (r.needsSession && account == null) return failure(10401, "Please log in again", null);
            if (r.needsSession && account.bannedReason != null) throw banned(account);
            synchronized (store) {
                Object items = r.handler.handle(new Call(method, path, params, pathParams, headers, body, account));
                return items instanceof Raw ? items : ok(items);
            }
        }
        return failure(10405, "No such endpoint: " + method + " " + path, null);
    }

    private static Map<String, String> match(Route r, String method, String[] parts) {
        if (!r.method.equals(method) || r.parts.length != parts.length) return null;
        Map<String, String> pathParams = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            String p = r.parts[i];
            if (p.startsWith("{") && p.endsWith("}")) pathParams.put(p.substring(1, p.length() - 1), decode(parts[i]));
            else if (!p.equals(parts[i])) return null;
        }
        return pathParams;
    }

    public static JSONObject ok(Object items) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("code", 0);
        o.put("msg", "");
        o.put("items", items == null ? new JSONObject() : items);
        o.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    /** A JSON answer sent as it is, outside the envelope (for callers that parse the raw body). */
    public static Raw json(Object o) {
        return new Raw(200, "application/json; charset=utf-8", JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    public static JSONObject failure(int code, String msg, Object items) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("code", code);
        o.put("msg", msg);
        if (items != null) o.put("items", items);
        return o;
    }

    private ApiError banned(Store.Account a) {
        JSONObject items = new JSONObject(true);
        items.put("content", a.bannedReason);
        items.put("email", store.config.getJSONObject("app_config").getString("support_email"));
        return new ApiError(20110, "Your account has been banned", items);
    }

    private static void parseForm(String raw, JSONObject into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- endpoints ----

    /** POST v1/verifycodes {phone, purpose}: issues a code for the phone (read by tests as store.codeFor(phone)). */
    private Object verifyCodes(Call c) {
        String phone = c.require("phone");
        if (!phone.matches("\\d{7,15}")) throw new ApiError(10400, "Please enter a valid phone number");
        store.issueCode(phone);
        JSONObject items = new JSONObject(true);
        items.put("phone", phone);
        items.put("purpose", c.params.getString("purpose"));
        return items;
    }

    /** POST v1/auth/phone {phone, code}: signs in, making the account on a first login. */
    private Object authPhone(Call c) {
        String phone = c.require("phone");
        if (!store.useCode(phone, c.params.getString("code"))) {
            throw new ApiError(20101, "The verification code is incorrect");
        }
        Store.Account a = store.accountByPhone(phone);
        if (a == null) a = store.createAccount(phone, null);
        if (a.bannedReason != null) throw banned(a);
        JSONObject items = new JSONObject(true);
        items.put("access_token", store.newSession(a.id));
        items.put("refresh_token", a.refreshToken);
        items.put("user_id", a.id);
        items.put("activated", a.profile.getBooleanValue("activated"));
        items.put("privileges", store.privileges(a));
        return items;
    }

    /** GET v4/config: the server settings, with the caller's boost state. */
    private Object config(Call c) {
        JSONObject items = store.config.clone();
        long until = c.account == null ? 0 : c.account.boostExpiredAt;
        items.put("is_boost", until > System.currentTimeMillis());
        items.put("boost_expired_time", until);
        return items;
    }

    /** POST v1/events {event_name, ts, ...}: recorded with the caller's account id. */
    private Object event(Call c) {
        JSONObject e = new JSONObject(true);
        e.put("account_id", c.account == null ? null : c.account.id);
        e.putAll(c.params);
        store.recordEvent(e);
        return e;
    }

    /** GET files/{name}: the stored bytes, or HTTP 404. */
    private Object file(Call c) {
        String name = c.pathParams.get("name");
        byte[] bytes = store.file(name);
        return bytes == null ? new Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8))
                : new Raw(200, contentType(name), bytes);
    }

    /** GET pages/{name}: one of the app's agreement pages (pages.json) as HTML. */
    private Object page(Call c) {
        JSONObject page = store.page(c.path("name"));
        if (page == null) return new Raw(404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title") + "</title></head><body><h1>"
                + page.getString("title") + "</h1><p>" + page.getString("text") + "</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** PUT v2/profile, a JSON body (putNormalBody) or query parameters (putNormalRequest, e.g. height): see updateProfile. */
    private Object putProfile(Call c) {
        if (c.params.containsKey("body")) throw new ApiError(10400, "The profile must be a JSON object");
        updateProfile(c.account, c.params);
        return store.profileView(c.account);
    }

    /**
     * Stores profile fields in the places where GET v2/profile shows them, as a whole or, on a bad
     * value, not at all (10400): hometown and hide_* go into extra_profile, covers (signed ids of
     * uploaded files) become cover objects, arrays of bitmasks (intention, interests, profession,
     * fantasies, pet, ...) become extra_profile option lists with the options' names and icons,
     * birthday is kept as yyyy-MM-dd with age worked out, anything else is kept as sent.
     */
    void updateProfile(Store.Account a, JSONObject fields) {
        JSONObject p = a.profile.clone();
        JSONObject extra = p.getJSONObject("extra_profile").clone();
        p.put("extra_profile", extra);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            String key = e.getKey();
            Object value = e.getValue();
            if (key.equals("hometown") || key.startsWith("hide_")) {
                extra.put(key, key.equals("hometown") ? String.valueOf(value) : Boolean.valueOf(String.valueOf(value)));
            } else if (key.equals("covers")) {
                setCovers(p, JSON.parseArray(JSON.toJSONString(value), String.class));
            } else if (key.equals("birthday")) {
                LocalDate day = birthday(String.valueOf(value));
                p.put("birthday", day.toString());
                p.put("age", Store.age(day));
            } else if (key.equals("height")) {
                String h = String.valueOf(value);
                if (!h.matches("\\d{0,3}")) throw new ApiError(10400, "Invalid height: " + h);
                p.put("height", h.isEmpty() ? 0 : Integer.parseInt(h));
            } else if (value instanceof JSONArray arr && arr.stream().allMatch(v -> v instanceof Number)) {
                JSONArray options = store.optionList(key, arr.stream().map(v -> ((Number) v).longValue()).toList());
                if (options == null) throw new ApiError(10400, "Unknown " + key + " option in " + arr);
                extra.put(key, options);
            } else {
                p.put(key, value);
            }
        }
        a.profile.putAll(p);
    }

    private void setCovers(JSONObject p, List<String> signedIds) {
        Map<String, JSONObject> known = new HashMap<>();
        for (Object o : p.getJSONArray("covers")) known.put(((JSONObject) o).getString("signed_id"), (JSONObject) o);
        JSONArray covers = new JSONArray();
        for (String id : signedIds) {
            JSONObject cover = known.get(id);
            if (cover == null) {
                if (store.file(id) == null) throw new ApiError(10400, "Unknown photo: " + id);
                cover = new JSONObject(true);
                cover.put("signed_id", id);
                cover.put("url", store.fileUrl(id));
                cover.put("type", 0);
            }
            covers.add(cover);
        }
        p.put("covers", covers);
        p.put("avatar", covers.isEmpty() ? new JSONObject() : covers.getJSONObject(0).clone());
    }

    static LocalDate birthday(String s) {
        try {
            String[] ymd = s.split("-");
            return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        } catch (RuntimeException e) {
            throw new ApiError(10400, "Invalid birthday: " + s);
        }
    }

    /** GET v1/imtoken: the caller's token for the IM client (store.accountForImToken maps it back). */
    private Object imToken(Call c) {
        JSONObject items = new JSONObject(true);
        items.put("token", store.imTokenFor(c.account));
        items.put("user_id", c.account.id);
        return items;
    }

    /** GET v1/sts_token: fresh one-hour credentials for the log service. */
    private Object stsToken(Call c) {
        JSONObject items = new JSONObject(true);
        items.put("endpoint", baseUrl() + "sls");
        items.put("project", "sedux");
        items.put("logstore", "crushLog");
        items.put("access_key_id", "STS." + store.randomHex(16));
        items.put("access_key_secret", store.randomHex(32));
        items.put("security_token", store.randomHex(64));
        items.put("expiration", Instant.now().plusSeconds(3600).toString());
        return items;
    }
}
