/*
 * Stand-in for the game's servers (login verify, orders, user agreement, product config, pay
 * checks and enquiries): one JDK HTTP server on this machine, on the settings' server_port. It
 * answers from the request and its own memory: an order it creates is "unpaid" until setPaid,
 * "consumed" once finishOrder_C has delivered it. A test can make the next request to a path be
 * refused with refuseNext, and set what the product config holds in PRODUCT_CONFIG. Its parts
 * answer the other paths: PlatAnswers, PersonAnswers, CsAnswers and SummaryAnswers the user
 * centre's, GServerAnswers the game servers and roles, AnalysisAnswers the analysis reports. It
 * serves the pictures uploaded to CsAnswers at the addresses they were answered with.
 */
package com.elvano.server;

import android.content.Context;
import android.util.Base64;

import com.elvano.bcore.module.config.ConfigHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    /** The product config's data: each key reaches the login SDK's settings; the three products' prices to begin with. */
    public static final Map<String, String> PRODUCT_CONFIG = new ConcurrentHashMap<String, String>(
            Map.of("gem_60", "0.99", "gem_300", "4.99", "gem_980", "14.99"));
    /** The privacy policy's current version. */
    private static final String PRIVACY_VERSION = "v1.0.1";

    private static final Map<String, JSONObject> ORDERS = new LinkedHashMap<String, JSONObject>();
    private static final Map<String, JSONObject> REFUSALS = new HashMap<String, JSONObject>();
    private static HttpServer server;
    static String base;

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start(Context context) throws Exception {
        if (server != null) {
            return;
        }
        ConfigHandler.getInstance().init(context);
        int port = ConfigHandler.getInstance().getConfig().getInt("server_port");
        base = "http://127.0.0.1:" + port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    /** The address of the web page name that the server serves (PlatAnswers). */
    public static String page(String name) {
        return base + "/page/" + name;
    }

    /** The next request to path is answered with status and msg only. */
    public static synchronized void refuseNext(String path, int status, String msg) throws Exception {
        REFUSALS.put(path, status(status, msg));
    }

    /** The store's receipt for the order has come: it is paid. False for an unknown order. */
    public static synchronized boolean setPaid(String orderId) throws Exception {
        JSONObject order = ORDERS.get(orderId);
        if (order != null) {
            order.put("state", "paid");
        }
        return order != null;
    }

    private static void handle(HttpExchange exchange) {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(body));
            byte[] bytes;
            synchronized (StandInServer.class) {
                JSONObject refusal = REFUSALS.remove(exchange.getRequestURI().getPath());
                // an uploaded picture is served at its address
                bytes = CsAnswers.PICS.get(base + exchange.getRequestURI().getPath());
                bytes = bytes != null ? bytes : (refusal != null ? refusal
                        : answer(exchange.getRequestURI().getPath(), params, exchange.getRequestHeaders().getFirst("X-Game-Id"))).toString()
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static Object answer(String path, Map<String, String> p, String gameId) throws Exception {
        JSONObject order = ORDERS.get(p.getOrDefault("order_id", p.getOrDefault("orderId", "")));
        switch (path) {
            case "/Api/Login/Verify": {
                String[] token = new String(Base64.decode(p.getOrDefault("token", ""), Base64.DEFAULT), StandardCharsets.UTF_8).split("&");
                if (token.length != 4 || empty(p.get("user_id")) || empty(gameId)) {
                    return status(0, "login verify failed: bad token, user or game");
                }
                return status(1, "success").put("data", new JSONObject().put("user_id", p.get("user_id"))
                        .put("game_id", gameId).put("login_time", System.currentTimeMillis() / 1000));
            }
            case "/Api/Pays/Order": {
                for (String key : new String[]{"user_id", "payment_sdk_id", "amount", "product_id", "time"}) {
                    if (empty(p.get(key))) {
                        return status(0, "missing " + key);
                    }
                }
                String orderId = p.get("time") + String.format("%04d", ORDERS.size() + 1);
                order = new JSONObject(p).put("orderId", orderId).put("state", "unpaid");
                order.remove("data");
                ORDERS.put(orderId, order);
                return status(1, "success").put("orderId", orderId).put("amount", p.get("amount"));
            }
            case "/Api/Agreement":
                return status(1, "success").put("services", new JSONObject().put("url", base + "/agreement/services"))
                        .put("privacy", new JSONObject().put("url", base + "/agreement/privacy").put("version", PRIVACY_VERSION));
            case "/Api/Products":
                return status(1, "success").put("data", new JSONObject(PRODUCT_CONFIG).put("scheme_id", p.getOrDefault("scheme_id", "")));
            case "/Api/Pays/Finish":
                if (order == null || !order.getString("user_id").equals(p.get("user_id"))) {
                    return new JSONObject().put("status", -1).put("json", "no such order");
                }
                return new JSONObject().put("status", "unpaid".equals(order.getString("state")) ? 0 : 1).put("json", order);
            case "/Api/Pays/List":
                return new JSONObject().put("status", empty(p.get("user_id")) ? 0 : 1)
                        .put("json", orders(p.get("user_id"), null, null)).put("receipts", orders(p.get("user_id"), null, "paid"));
            case "/Api/Enquiry/getOrderList_C":
                return status(1, "success").put("data", orders(p.get("userId"), p.get("roleId"), "paid"));
            case "/Api/Enquiry/finishOrder_C":
                if (order == null || !order.getString("user_id").equals(p.get("userId"))) {
                    return status(-1, "no such order");
                } else if (!"paid".equals(order.getString("state"))) {
                    return status(0, "order " + order.getString("state"));
                }
                order.put("state", "consumed");
                return status(1, "success").put("orderId", order.getString("orderId"));
            default: {
                // the other parts, each answering its own paths (null: not its path)
                Object part = GServerAnswers.answer(path, p);
                part = part != null ? part : AnalysisAnswers.answer(path, p);
                part = part != null ? part : PlatAnswers.answer(path, p);
                part = part != null ? part : PersonAnswers.answer(path, p);
                part = part != null ? part : CsAnswers.answer(path, p);
                part = part != null ? part : SummaryAnswers.answer(path, p);
                return part != null ? part : status(404, "no such api " + path);
            }
        }
    }

    /** The user's orders, of the role and in the state when those are given. */
    private static JSONArray orders(String userId, String roleId, String state) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject order : ORDERS.values()) {
            if (order.getString("user_id").equals(userId) && (roleId == null || roleId.equals(order.optString("game_role_id")))
                    && (state == null || state.equals(order.getString("state")))) {
                list.put(order);
            }
        }
        return list;
    }

    /** The game server's answer: its status (1 is success) and message. */
    static JSONObject status(int status, String msg) throws Exception {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    /** The user centre's answer: its code ("1000" is success) and message. */
    static JSONObject code(String code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parse(String query) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
