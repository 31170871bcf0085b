/*
 * Stand-in for the game SDK's platform servers (com.master): passport (activation, provider login check, token
 * refresh), checkout (pay orders, cancels), the heartbeat hosts and the crash-report collector. Not their code:
 * accounts, tokens and orders live in StandInServer.state("master"); every answer is computed from the request.
 * The app id and secret are the manifest's MASTER_APP_ID / MASTER_APP_SECRET, which SdkConfigLoader reads.
 */
package standin;

import static standin.StandInServer.md5;
import static standin.StandInServer.q;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MasterRoutes implements StandInServer.Route {

    static final String APP_ID = "100231";
    static final String APP_SECRET = "standin-app-secret";
    static final long TOKEN_LIFE = 7200, REFRESH_LIFE = 30 * 24 * 3600;

    static final String[] ACTIVATION_FIELDS = {"client_id", "channel_id", "device_id", "sdk_version", "device", "os", "osver", "sign_time", "sign"};

    @Override
    public StandInServer.Response handle(StandInServer.Request r) throws Exception {
        String p = r.path;
        if (p.equals("/app-activation")) return activation(r);
        if (p.equals("/social/provider-login")) return login(r);
        if (p.equals("/oauth/access_token")) return refresh(r);
        if (p.equals("/api/providerPay/payRequest")) return payOrder(r);
        if (p.equals("/api/order/cancel")) return cancel(r);
        if (p.equals("/heartbeat")) return heartbeat(r);
        if (r.host.equals("analytics.example") && p.equals("/app")) return crash(r);
        return null;
    }

    private static Map<String, Object> state() { return StandInServer.state("master"); }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, String>> table(String name) {
        return (Map<String, Map<String, String>>) state().computeIfAbsent(name, k -> new ConcurrentHashMap<String, Map<String, String>>());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, String>> list(String name) {
        return (List<Map<String, String>>) state().computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    /** md5(md5(k=v&... in key order) + secret), over every field but sign and extra_data. */
    private static String formSign(StandInServer.Request r) throws Exception {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(r.params).entrySet()) {
            if (e.getKey().equals("sign") || e.getKey().equals("extra_data")) continue;
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(md5(b.toString()) + APP_SECRET);
    }

    /** A new install, checked by the form sign as the pay routes are. */
    private static StandInServer.Response activation(StandInServer.Request r) throws Exception {
        for (String f : ACTIVATION_FIELDS) {
            if (r.get(f).isEmpty()) return fail("missing " + f);
        }
        if (!APP_ID.equals(r.get("client_id"))) return fail("unknown client_id");
        if (!formSign(r).equals(r.get("sign"))) return fail("sign error");
        list("activations").add(new TreeMap<>(r.params));
        return StandInServer.Response.json("{\"status\":\"success\"}");
    }

    private static StandInServer.Response fail(String message) {
        return StandInServer.Response.json("{\"status\":\"fail\",\"message\":" + q(message) + "}");
    }

    /** The channel's user, checked by the sign over data + client_id + t; made on first sight of a uid. */
    private static StandInServer.Response login(StandInServer.Request r) throws Exception {
        if (!APP_ID.equals(r.get("client_id"))) return fail("unknown client_id");
        if (!md5(md5(r.get("data") + r.get("client_id") + r.get("t")) + APP_SECRET).equals(r.get("sign"))) return fail("sign error");
        String data = new String(Base64.getMimeDecoder().decode(r.get("data")), StandardCharsets.UTF_8);
        String uid = field(data, "uid"), token = field(data, "token");
        if (uid.isEmpty() || token.isEmpty()) return fail("channel login missing");
        Map<String, String> user = table("users").computeIfAbsent(r.get("provider_id") + ":" + uid, k -> {
            Map<String, String> u = new ConcurrentHashMap<>();
            u.put("id", String.valueOf(100000 + table("users").size()));
            u.put("uid", uid);
            u.put("username", "yz_" + uid);
            return u;
        });
        return StandInServer.Response.json("{\"status\":\"ok\",\"id\":" + q(user.get("id")) + ",\"passport_id\":" + q("p" + user.get("id"))
                + ",\"username\":" + q(user.get("username")) + ",\"email\":\"\",\"mobile\":\"\",\"avatar\":\"\",\"nickname\":"
                + q(user.get("username")) + "," + tokens(user.get("id")) + ",\"provider_info\":{\"id\":" + q(uid) + "}}");
    }

    /** A string or number field of a flat JSON object. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-0-9.]+)").matcher(json);
        return !m.find() ? "" : m.group(2) != null ? m.group(2) : m.group(1);
    }

    /** A new access and refresh token for the user, as the JSON fields the SDK stores. */
    private static String tokens(String userId) {
        long t = now();
        String access = UUID.randomUUID().toString().replace("-", ""), refresh = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> a = new ConcurrentHashMap<>();
        a.put("user", userId);
        a.put("expires", String.valueOf(t + TOKEN_LIFE));
        a.put("refresh", refresh);
        table("tokens").put(access, a);
        Map<String, String> f = new ConcurrentHashMap<>();
        f.put("user", userId);
        f.put("expires", String.valueOf(t + REFRESH_LIFE));
        f.put("access", access);
        table("refreshTokens").put(refresh, f);
        return "\"access_token\":" + q(access) + ",\"token_type\":\"bearer\",\"expires\":" + (t + TOKEN_LIFE) + ",\"expires_in\":" + TOKEN_LIFE
                + ",\"refresh_token\":" + q(refresh) + ",\"refresh_token_expires\":" + (t + REFRESH_LIFE) + ",\"refresh_token_expires_in\":" + REFRESH_LIFE;
    }

    /** A new token pair for a live refresh token; the old pair stops working. */
    private static StandInServer.Response refresh(StandInServer.Request r) {
        if (!"refresh_token".equals(r.get("grant_type"))) return StandInServer.Response.json("{\"error\":\"unsupported_grant_type\"}");
        if (!APP_ID.equals(r.get("client_id")) || !APP_SECRET.equals(r.get("client_secret"))) return StandInServer.Response.json("{\"error\":\"invalid_client\"}");
        Map<String, String> f = table("refreshTokens").remove(r.get("refresh_token"));
        if (f == null || Long.parseLong(f.get("expires")) <= now()) return StandInServer.Response.json("{\"error\":\"invalid_grant\"}");
        table("tokens").remove(f.get("access"));
        return StandInServer.Response.json("{" + tokens(f.get("user")) + "}");
    }

    private static StandInServer.Response error(String code, String msg) {
        return StandInServer.Response.json("{\"error_code\":" + q(code) + ",\"error_msg\":" + q(msg) + "}");
    }

    /** The user of a live access token, or null. */
    private static String user(String accessToken) {
        Map<String, String> a = table("tokens").get(accessToken);
        return a == null || Long.parseLong(a.get("expires")) <= now() ? null : a.get("user");
    }

    private static StandInServer.Response payOrder(StandInServer.Request r) throws Exception {
        if (!formSign(r).equals(r.get("sign"))) return error("100101", "sign error");
        String user = user(r.get("access_token"));
        if (user == null) return error("100103", "invalid access_token");
        double amount;
        try { amount = Double.parseDouble(r.get("amount")); } catch (NumberFormatException e) { amount = 0; }
        if (amount <= 0) return error("100201", "invalid amount");
        if (table("orders").containsKey(r.get("trade_id"))) return error("100202", "trade_id exists");
        Map<String, String> o = new ConcurrentHashMap<>(r.params);
        o.put("user", user);
        o.put("appgame_order_id", "AG" + now() + (1000 + table("orders").size()));
        o.put("status", "unpaid");
        o.put("created_at", String.valueOf(now()));
        table("orders").put(r.get("trade_id"), o);
        return StandInServer.Response.json("{\"trade_id\":" + q(o.get("trade_id")) + ",\"appgame_order_id\":" + q(o.get("appgame_order_id"))
                + ",\"amount\":" + q(o.get("amount")) + ",\"provider\":" + q(o.get("provider")) + ",\"callback_url\":" + q(o.get("developerurl"))
                + ",\"status\":" + q(o.get("status")) + ",\"created_at\":" + q(o.get("created_at")) + ",\"extra_data\":" + q(r.get("extra_data")) + "}");
    }

    private static StandInServer.Response cancel(StandInServer.Request r) throws Exception {
        if (!formSign(r).equals(r.get("sign"))) return error("100101", "sign error");
        String user = user(r.get("access_token"));
        if (user == null) return error("100103", "invalid access_token");
        Map<String, String> o = table("orders").get(r.get("trade_id"));
        if (o == null || !user.equals(o.get("user"))) return error("100301", "no such order");
        if (!"unpaid".equals(o.get("status"))) return error("100302", "order is " + o.get("status"));
        o.put("status", "cancelled");
        return StandInServer.Response.json("{\"trade_id\":" + q(o.get("trade_id")) + ",\"status\":\"cancelled\"}");
    }

    /** Online time: sign = md5(username, client_id, channel_id, device_id, sdk_version, appkey=client_id). */
    private static StandInServer.Response heartbeat(StandInServer.Request r) throws Exception {
        String sign = md5("username=" + r.get("username") + "&client_id=" + r.get("client_id") + "&channel_id=" + r.get("channel_id")
                + "&device_id=" + r.get("device_id") + "&sdk_version=" + r.get("sdk_version") + "&appkey=" + r.get("client_id"));
        if (!APP_ID.equals(r.get("client_id")) || !sign.equals(r.get("sign"))) return fail("sign error");
        Map<String, String> beat = new TreeMap<>(r.params);
        beat.put("host", r.host);
        list("heartbeats").add(beat);
        return StandInServer.Response.json("{\"status\":\"ok\"}");
    }

    /** Crash reports: a JSON body from the app's key with method "exception". */
    private static StandInServer.Response crash(StandInServer.Request r) {
        if (!APP_ID.equals(field(r.body, "appkey")) || !"exception".equals(field(r.body, "method"))) return fail("bad report");
        Map<String, String> report = new TreeMap<>();
        report.put("body", r.body);
        list("crashes").add(report);
        return StandInServer.Response.json("{\"status\":\"ok\"}");
    }
}
