/*
 * Stand-in for the game SDK vendor's passport and debit-card pay servers that com.lib.master.ui calls
 * (passport[.test].portal.example, passport[.test].sdkvendor.example, pay[.test].sdkvendor.example).
 * Not their code: answers are computed from the request and the state kept in StandInServer.state("libmaster"):
 * registered clients (client id -> secret), accounts (user -> password), issued tokens, card orders and the
 * SMS codes "sent" for them.
 */
package standin;

import static standin.StandInServer.md5;

import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LibMasterRoutes implements StandInServer.Route {

    /** Registers the app as an OAuth client, as the vendor does when it issues the id and secret. */
    public static void registerClient(String clientId, String secret) { map("clients").put(clientId, secret); }

    /** Registers a passport account. */
    public static void registerAccount(String user, String password) { map("accounts").put(user, password); }

    /** Signs an account in for a client, as the password grant does; returns the access token. */
    public static String newSession(String user, String clientId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> session = new ConcurrentHashMap<>();
        session.put("user", user);
        session.put("client", clientId);
        map("tokens").put(token, session);
        return token;
    }

    /** The SMS code last sent for a trade (what the card owner reads on the phone), or null. */
    public static String smsCode(String tradeId) {
        Map<String, String> order = order(tradeId);
        return order == null ? null : order.get("sms");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String name) {
        return (Map<String, Object>) StandInServer.state("libmaster").computeIfAbsent(name, k -> new ConcurrentHashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> order(String tradeId) { return (Map<String, String>) map("orders").get(tradeId); }

    @Override
    public StandInServer.Response handle(StandInServer.Request r) throws Exception {
        if (r.path.startsWith("/oauth/access_token")) return token(r);
        if (r.path.startsWith("/resource/userinfo")) return userInfo(r);
        if (r.path.equals("/api/yeepay/debitPayRequest")) return debitPay(r);
        if (r.path.equals("/api/yeepay/confirmPay")) return confirmPay(r);
        return null;
    }

    /** Password grant: the client's id and secret, then the account's password. OAuth errors go with 400/401. */
    private StandInServer.Response token(StandInServer.Request r) {
        Object secret = map("clients").get(r.get("client_id"));
        if (secret == null || !secret.equals(r.get("client_secret"))) return oauthError(401, "invalid_client");
        if (!"password".equals(r.get("grant_type"))) return oauthError(400, "unsupported_grant_type");
        Object password = map("accounts").get(r.get("username"));
        if (password == null || !password.equals(r.get("password"))) return oauthError(400, "invalid_grant");
        String token = newSession(r.get("username"), r.get("client_id"));
        return StandInServer.Response.json("{\"access_token\":" + StandInServer.q(token) + ",\"token_type\":\"Bearer\",\"expires_in\":3600,\"scope\":"
                + StandInServer.q(r.get("scope")) + "}");
    }

    private StandInServer.Response userInfo(StandInServer.Request r) {
        Map<String, String> session = session(r.get("access_token"));
        if (session == null) return oauthError(401, "invalid_token");
        String user = session.get("user");
        String id = String.valueOf(Math.abs(user.hashCode()));
        return StandInServer.Response.json("{\"id\":" + StandInServer.q(id) + ",\"passport_id\":" + StandInServer.q("P" + id)
                + ",\"username\":" + StandInServer.q(user) + ",\"email\":" + StandInServer.q(user + "@passport.portal.example")
                + ",\"mobile\":\"\",\"avatar\":\"\",\"nickname\":" + StandInServer.q(user) + "}");
    }

    /** The card fields come RSA-encrypted: the stand-in cannot read them, it checks each is one 1024-bit block. */
    private StandInServer.Response debitPay(StandInServer.Request r) {
        if (session(r.get("access_token")) == null) return payError(1001, "access_token无效");
        for (String field : new String[] {"cardno", "idcard", "owner", "phone"}) {
            if (!rsaBlock(r.get(field))) return payError(1002, "银行卡信息不完整");
        }
        if (!r.get("sign").matches("[0-9a-f]{32}")) return payError(1003, "签名错误");
        String tradeId = r.get("trade_id");
        Map<String, String> old = order(tradeId);
        if (tradeId.isEmpty() || old != null && "paid".equals(old.get("status"))) return payError(1004, "订单无效");
        Map<String, String> order = new ConcurrentHashMap<>();
        order.put("token", r.get("access_token"));
        order.put("amount", r.get("amount"));
        order.put("status", "sms");
        // Both hosts send a code to the card's phone: no order is paid without it.
        order.put("sms", String.format("%06d", new Random().nextInt(1000000)));
        map("orders").put(tradeId, order);
        return StandInServer.Response.json("{\"trade_id\":" + StandInServer.q(tradeId) + ",\"smsconfirm\":\"1\",\"otherparamsneed\":\"\"}");
    }

    /** sign = md5(md5("access_token=..&trade_id=..&validatecode=..") + the client's secret). */
    private StandInServer.Response confirmPay(StandInServer.Request r) throws Exception {
        Map<String, String> session = session(r.get("access_token"));
        if (session == null) return payError(1001, "access_token无效");
        String plain = "access_token=" + r.get("access_token") + "&trade_id=" + r.get("trade_id") + "&validatecode=" + r.get("validatecode");
        if (!md5(md5(plain) + map("clients").get(session.get("client"))).equals(r.get("sign"))) return payError(1003, "签名错误");
        Map<String, String> order = order(r.get("trade_id"));
        if (order == null || !r.get("access_token").equals(order.get("token")) || !"sms".equals(order.get("status"))) {
            return payError(1004, "订单无效");
        }
        if (!order.get("sms").equals(r.get("validatecode"))) return payError(1005, "验证码错误");
        order.put("status", "paid");
        return StandInServer.Response.json("{\"trade_id\":" + StandInServer.q(r.get("trade_id")) + ",\"amount\":" + StandInServer.q(order.get("amount")) + "}");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> session(String token) { return (Map<String, String>) map("tokens").get(token); }

    private static boolean rsaBlock(String value) {
        try {
            return Base64.getMimeDecoder().decode(value).length == 128;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static StandInServer.Response oauthError(int status, String error) {
        return new StandInServer.Response(status, "application/json; charset=utf-8",
                ("{\"error\":\"" + error + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static StandInServer.Response payError(int code, String msg) {
        return StandInServer.Response.json("{\"error_code\":\"" + code + "\",\"error_msg\":" + StandInServer.q(msg) + "}");
    }
}
