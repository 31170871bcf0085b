/*
 * Stand-in for the money actions of the SDK vendor's server (www.sdkportal.example, m=pay and the order lists):
 * coupons and coin balance, the pay-method discount, game orders and coin-recharge orders, paying by coupons and
 * coins, the Alipay order string, and the two order lists. Not their code: each answer is computed from the request
 * and the accounts and orders kept in StandInServer.state("sdkportal").
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.q;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkPortalPayRoutes implements StandInServer.Route {

    /** Where the Alipay order string says Alipay's server reports a payment. */
    static final String ALIPAY_NOTIFY = "http://www.sdkportal.example/index.php?m=pay&c=android3&a=alipaynotify";

    @Override
    public StandInServer.Response handle(StandInServer.Request r) throws Exception {
        switch (r.get("a")) {
            case "alipaysign": return alipaySign(r);
            case "alipaynotify":
                return StandInServer.Response.text("TRADE_SUCCESS".equals(r.get("trade_status")) && paid(r.get("out_trade_no")) ? "success" : "fail");
        }
        Map<String, Object> user;
        switch (r.get("a")) {
            case "getUserYhq": case "payactive": case "createOrder": case "createKwbOrder": case "p_pay1":
            case "orderlist1": case "orderlist":
                user = account(r);
                break;
            default:
                return null;
        }
        if (user == null) return fail(SdkPortalRoutes.signed(r) ? "登录已失效，请重新登录" : "签名错误");
        switch (r.get("a")) {
            case "getUserYhq":
                return ok("\"data\":{\"amount\":" + q(coins(user)) + ",\"sum\":" + q(str(user.get("yhq"), "0"))
                        + ",\"username\":" + q(r.get("username")) + "}");
            case "payactive": {
                String rate = str(state().get("rate"), "0");
                return ok("\"data\":{\"fstatus\":" + q("0".equals(rate) ? "0" : "1") + ",\"rate\":" + q(rate) + "}");
            }
            case "createOrder": {
                int due = num(r.get("rechargePrice")) - num(r.get("kwb")) - num(r.get("yhq"));
                if (due <= 0) return fail("订单金额有误");
                if (num(r.get("kwb")) > num(coins(user))) return fail("快玩币余额不足");
                Map<String, Object> o = order(r, "xiaofei", r.get("rechargePrice"), r.get("paymentMethod"), r.get("payment"));
                o.put("due", String.valueOf(due));
                return orderAnswer(o);
            }
            case "createKwbOrder": {
                int price = num(r.get("rechargePrice"));
                if (price <= 0) return fail("充值金额有误");
                Map<String, Object> o = order(r, "chongzhi", r.get("rechargePrice"), r.get("paymentMethod"), payment(r.get("paymentMethod")));
                o.put("due", String.valueOf(price));
                o.put("bonus", "2".equals(r.get("payactive")) ? r.get("payvalue") : "0");
                return orderAnswer(o);
            }
            case "p_pay1":
                return payByCoins(r, user);
            default: { // the order lists: orderlist1 spending, orderlist recharges
                String type = "orderlist1".equals(r.get("a")) ? "xiaofei" : "chongzhi";
                StringBuilder list = new StringBuilder();
                List<Map<String, Object>> orders = orders();
                synchronized (orders) {
                    for (int i = orders.size() - 1; i >= 0; i--) {
                        Map<String, Object> o = orders.get(i);
                        if (!type.equals(o.get("type")) || !r.get("username").equals(o.get("username"))) continue;
                        if (list.length() > 0) list.append(',');
                        list.append("{\"addtime\":").append(q(str(o.get("addtime"), ""))).append(",\"contactname\":").append(q(str(o.get("contactname"), "")))
                                .append(",\"money\":").append(q(str(o.get("money"), "0"))).append(",\"pay_id\":").append(q(str(o.get("pay_id"), "")))
                                .append(",\"pay_type\":").append(q(str(o.get("pay_type"), ""))).append(",\"pay_value\":").append(q(str(o.get("pay_value"), "0")))
                                .append(",\"payment\":").append(q(str(o.get("payment"), ""))).append(",\"status\":").append(q(str(o.get("status"), "")))
                                .append(",\"trade_sn\":").append(q(str(o.get("trade_sn"), ""))).append(",\"userid\":").append(q(str(o.get("userid"), "")))
                                .append(",\"username\":").append(q(str(o.get("username"), ""))).append('}');
                    }
                }
                return ok("\"orderlist\":[" + list + "]");
            }
        }
    }

    /** p_pay1: the order paid whole by coupons and coins (value = price, kwb coins, yhq coupons). */
    private StandInServer.Response payByCoins(StandInServer.Request r, Map<String, Object> user) {
        int kwb = num(r.get("kwb")), yhq = num(r.get("yhq"));
        synchronized (user) {
            int coins = num(coins(user)), coupons = num(str(user.get("yhq"), "0"));
            if (kwb + yhq < num(r.get("value"))) return fail("支付金额不足");
            if (kwb > coins) return fail("快玩币余额不足");
            if (yhq > coupons) return fail("优惠券余额不足");
            user.put("amount", String.valueOf(coins - kwb));
            user.put("yhq", String.valueOf(coupons - yhq));
        }
        Map<String, Object> o = order(r, "xiaofei", r.get("value"), "0", kwb == 0 ? "优惠券" : yhq == 0 ? "快玩币" : "快玩币+优惠券");
        o.put("contactname", r.get("contactname"));
        o.put("status", "成功");
        return ok("\"userinfo\":{\"username\":" + q(r.get("username")) + ",\"amount\":" + q(coins(user)) + "}");
    }

    /** The order string the Alipay SDK takes, for a known order, signed last ("...&sign_type=\"RSA\"&sign=..."). */
    private StandInServer.Response alipaySign(StandInServer.Request r) throws Exception {
        Map<String, Object> o = find(r.get("orderNumber"));
        if (o == null) return StandInServer.Response.text("");
        String params = "partner=\"2088000000000000\"&seller_id=\"pay@sdkportal.example\"&out_trade_no=\"" + r.get("orderNumber")
                + "\"&subject=\"" + r.get("cpPayName") + "\"&body=\"" + r.get("cpPayBoby") + "\"&total_fee=\"" + r.get("cpPrice")
                + "\"&notify_url=\"" + ALIPAY_NOTIFY + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        // Alipay's "RSA" sign type expects an RSA signature made with the merchant's private key
        // over this string. Here the sign is only a Base64 SHA-256 digest of the parameters, so
        // Alipay's own service would reject it.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(params.getBytes(StandardCharsets.UTF_8));
        return StandInServer.Response.text(params + "&sign_type=\"RSA\"&sign=" + Base64.getEncoder().encodeToString(digest));
    }

    /**
     * A billing service reports an order paid (Alipay's notify here, the plug-in's through GamesitePayRoutes): the
     * order is marked paid once; a recharge adds its coins (price plus the discount's bonus) to the balance, a game
     * order takes the coins and coupons it used.
     */
    static boolean paid(String tradeSn) {
        Map<String, Object> o = find(tradeSn);
        if (o == null) return false;
        synchronized (o) {
            if ("成功".equals(o.get("status"))) return true;
            Map<String, Object> user = accounts().get(str(o.get("username"), ""));
            if (user == null) return false;
            synchronized (user) {
                int coins = num(coins(user));
                if ("chongzhi".equals(o.get("type"))) {
                    coins += num(str(o.get("money"), "0")) + num(str(o.get("bonus"), "0"));
                } else {
                    coins -= num(str(o.get("pay_value"), "0"));
                    user.put("yhq", String.valueOf(Math.max(0, num(str(user.get("yhq"), "0")) - num(str(o.get("yhq"), "0")))));
                }
                user.put("amount", String.valueOf(Math.max(0, coins)));
            }
            o.put("status", "成功");
        }
        return true;
    }

    private static Map<String, Object> order(StandInServer.Request r, String type, String money, String payId, String payment) {
        Map<String, Object> o = new ConcurrentHashMap<>();
        List<Map<String, Object>> orders = orders();
        synchronized (orders) {
            o.put("trade_sn", (type.equals("xiaofei") ? "XF" : "CZ") + System.currentTimeMillis() + orders.size());
            orders.add(o);
        }
        o.put("type", type);
        o.put("username", r.get("username"));
        o.put("userid", r.get("userid").isEmpty() ? r.get("userId") : r.get("userid"));
        o.put("money", String.valueOf(num(money)));
        o.put("contactname", r.get("contactname"));
        o.put("pay_id", str(payId, ""));
        o.put("pay_type", r.get("paytype"));
        o.put("pay_value", String.valueOf(num(r.get("kwb"))));
        o.put("yhq", String.valueOf(num(r.get("yhq"))));
        o.put("payment", str(payment, ""));
        o.put("status", "未支付");
        o.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        if (!r.get("orderId").isEmpty()) o.put("cp_order", r.get("orderId"));
        return o;
    }

    private static StandInServer.Response orderAnswer(Map<String, Object> o) {
        return ok("\"userinfo\":{\"id\":" + q(str(o.get("trade_sn"), "")) + ",\"price\":" + q(str(o.get("due"), "0"))
                + ",\"body\":" + q(str(o.get("contactname"), "")) + ",\"order_time\":" + q(str(o.get("addtime"), "")) + "}");
    }

    private static String payment(String method) {
        switch (method) {
            case "20": return "支付宝";
            case "14": return "微信支付";
            case "17": return "网银支付";
            default: return method;
        }
    }

    private static Map<String, Object> find(String tradeSn) {
        List<Map<String, Object>> orders = orders();
        synchronized (orders) {
            for (Map<String, Object> o : orders) if (tradeSn.equals(o.get("trade_sn"))) return o;
        }
        return null;
    }

    /** The signed-in account a signed request names (username with its session), or null. */
    private static Map<String, Object> account(StandInServer.Request r) {
        if (!SdkPortalRoutes.signed(r)) return null;
        Map<String, Object> user = accounts().get(r.get("username"));
        if (user == null || !r.get("sessionid").equals(user.get("sessionid"))) return null;
        return user;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> accounts() {
        return (Map<String, Map<String, Object>>) state().computeIfAbsent("accounts", k -> new ConcurrentHashMap<String, Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> orders() {
        return (List<Map<String, Object>>) state().computeIfAbsent("orders", k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    private static Map<String, Object> state() { return StandInServer.state("sdkportal"); }

    private static String coins(Map<String, Object> user) { return str(user.get("amount"), "0"); }

    private static String str(Object v, String dflt) { return v == null ? dflt : String.valueOf(v); }

    private static int num(String s) {
        try { return (int) Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
    }

    private static StandInServer.Response ok(String fields) {
        return StandInServer.Response.json("{\"result\":1,\"error\":\"\"," + fields + "}");
    }
}
