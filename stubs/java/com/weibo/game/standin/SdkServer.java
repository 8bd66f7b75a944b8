// Stand-in for the SDK's game server (the distsvc/2/ user and pay API), which cannot run here:
// a small HTTP server on 127.0.0.1 keeping accounts and orders in memory.
package com.weibo.game.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weibo.game.google.util.DES;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers what the request classes of com.weibo.game.eversdk.http send: a success is the JSON
 * object their parsers read, a refusal {"error_code": N, "error": "text"} (HTTP 200 both).
 */
public final class SdkServer {

    private static final String PREFIX = "/distsvc/2/";

    private static final class Account {
        final String uid;
        final String token = UUID.randomUUID().toString().replace("-", "");
        /** "google" / "facebook" to {third-party id, name} */
        final Map<String, String[]> bound = new HashMap<>();

        Account(String uid) {
            this.uid = uid;
        }
    }

    private final HttpServer http;
    private String billingKey;
    private boolean available = true;
    private int nextId = 1;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> deviceAccounts = new HashMap<>();
    /** "google:ID" / "facebook:ID" to uid */
    private final Map<String, String> thirdPartyAccounts = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();

    private SdkServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static SdkServer start() throws IOException {
        return new SdkServer();
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The Play billing public key (Base64) that every answer's cdata carries, DES-encrypted. */
    public synchronized void setBillingKey(String base64PublicKey) {
        billingKey = base64PublicKey;
    }

    /** false: every request answers HTTP 503, as a server that is down. */
    public synchronized void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * The parameters (query and form merged) of each request to path, e.g. "user/verify", in
     * order; requests answered 503 included.
     */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = requests.get(path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Forgets accounts, orders and requests; available again. */
    public synchronized void reset() {
        accounts.clear();
        deviceAccounts.clear();
        thirdPartyAccounts.clear();
        orders.clear();
        requests.clear();
        available = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String answer;
        synchronized (this) {
            String path = exchange.getRequestURI().getPath();
            String api = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            if (api != null) {
                requests.computeIfAbsent(api, k -> new ArrayList<>()).add(params);
            }
            if (!available) {
                status = 503;
                answer = "service unavailable";
            } else if (api == null) {
                status = 404;
                answer = "not found";
            } else {
                try {
                    JSONObject json = answer(api, params);
                    status = json == null ? 404 : 200;
                    answer = json == null ? "not found" : json.toString();
                } catch (JSONException | IllegalArgumentException e) {
                    answer = error(10001, "bad request: " + e.getMessage()).toString();
                }
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "user/sdkinit":
                return new JSONObject().put("action", p.get("action"));
            case "user/devicelogin": {
                String uid = deviceAccounts.get(p.get("deviceid"));
                Account account = uid == null ? newAccount() : accounts.get(uid);
                deviceAccounts.put(p.get("deviceid"), account.uid);
                return user(account);
            }
            case "user/verify":
                return verify(p);
            case "user/linkaccount": {
                Account account = signedIn(p);
                if (account == null) {
                    return error(10013, "access_token invalid");
                }
                String provider = provider(p.get("authtype"));
                if ("release".equals(p.get("operation"))) {
                    String[] old = account.bound.remove(provider);
                    if (old != null) {
                        thirdPartyAccounts.remove(provider + ":" + old[0]);
                    }
                    return user(account);
                }
                JSONObject third = thirdParty(p);
                String holder = thirdPartyAccounts.get(provider + ":" + third.optString("userID"));
                if (holder != null && !holder.equals(account.uid)) {
                    return error(10112, "this account is bound to another user");
                }
                bind(account, provider, third);
                return user(account);
            }
            case "pay/order":
            case "pay/updateorder":
                return order(p);
            case "pay/query":
                return query(p);
            default:
                return null;
        }
    }

    private JSONObject verify(Map<String, String> p) throws JSONException {
        if ("1000".equals(p.get("authtype"))) {
            if (p.get("uid") == null || p.get("uid").isEmpty()) {
                return user(newAccount());
            }
            Account account = signedIn(p);
            return account == null ? error(10013, "access_token invalid") : user(account);
        }
        String provider = provider(p.get("authtype"));
        JSONObject third = thirdParty(p);
        String uid = thirdPartyAccounts.get(provider + ":" + third.optString("userID"));
        Account account = uid == null ? newAccount() : accounts.get(uid);
        bind(account, provider, third);
        return user(account);
    }

    private JSONObject order(Map<String, String> p) throws JSONException {
        Account account = signedIn(p);
        if (account == null) {
            return error(10013, "access_token invalid");
        }
        Map<String, String> order = new HashMap<>();
        order.put("id", String.valueOf(nextId++));
        order.put("uid", account.uid);
        order.put("cporderid", p.get("cporderid"));
        order.put("amount", p.get("amount"));
        order.put("product_id", p.get("ext"));
        order.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        orders.put(order.get("id"), order);
        return new JSONObject().put("id", order.get("id")).put("product_id", order.get("product_id"))
            .put("cdata", cdata());
    }

    private JSONObject query(Map<String, String> p) throws JSONException {
        Map<String, String> order = orders.get(p.get("orderid"));
        if (order == null || !order.get("uid").equals(p.get("uid"))) {
            return new JSONObject().put("order_status", -2);
        }
        String token = p.get("query_params") == null ? ""
            : new String(Base64.getMimeDecoder().decode(p.get("query_params")), StandardCharsets.UTF_8);
        boolean paid = !token.isEmpty();
        if (paid && !order.containsKey("updatetime")) {
            order.put("updatetime", String.valueOf(System.currentTimeMillis() / 1000));
        }
        return new JSONObject().put("order_status", paid ? 1 : 0).put("cporderid", order.get("cporderid"))
            .put("uid", order.get("uid")).put("suid", order.get("uid"))
            .put("amount", Integer.parseInt(order.get("amount"))).put("addtime", order.get("addtime"))
            .put("updatetime", order.containsKey("updatetime") ? order.get("updatetime") : order.get("addtime"));
    }

    private Account newAccount() {
        Account account = new Account(String.valueOf(100000 + nextId++));
        accounts.put(account.uid, account);
        return account;
    }

    /** The account of uid when access_token matches its token, else null. */
    private Account signedIn(Map<String, String> p) {
        Account account = accounts.get(p.get("uid"));
        return account != null && account.token.equals(p.get("access_token")) ? account : null;
    }

    private static String provider(String authtype) {
        if ("1001".equals(authtype)) {
            return "google";
        }
        if ("1003".equals(authtype)) {
            return "facebook";
        }
        throw new IllegalArgumentException("authtype " + authtype);
    }

    /** auth_params: Base64 (line breaks allowed) of JSON {userID, tokenString, name}. */
    private static JSONObject thirdParty(Map<String, String> p) throws JSONException {
        String authParams = p.get("auth_params") == null ? "" : p.get("auth_params");
        JSONObject third = new JSONObject(new String(Base64.getMimeDecoder().decode(authParams), StandardCharsets.UTF_8));
        if (third.optString("userID").isEmpty()) {
            throw new IllegalArgumentException("no userID in auth_params");
        }
        return third;
    }

    private void bind(Account account, String provider, JSONObject third) {
        String[] old = account.bound.put(provider, new String[] {third.optString("userID"), third.optString("name")});
        if (old != null) {
            thirdPartyAccounts.remove(provider + ":" + old[0]);
        }
        thirdPartyAccounts.put(provider + ":" + third.optString("userID"), account.uid);
    }

    private JSONObject user(Account account) throws JSONException {
        JSONObject status = new JSONObject();
        for (Map.Entry<String, String[]> e : account.bound.entrySet()) {
            status.put(e.getKey(), "1").put(e.getKey() + "_name", e.getValue()[1]);
        }
        return new JSONObject().put("uid", account.uid).put("access_token", account.token)
            .put("authorize_status", status).put("cdata", cdata());
    }

    private String cdata() {
        return billingKey == null ? "" : DES.CBCEncrypt(billingKey);
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("error_code", code).put("error", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
