/*
 * Stand-in for the SDK vendor's account server (www.sdkportal.example, m=member&c=android3): the account actions
 * of the login and account screens. Not its code: each answer is computed from the request and the accounts,
 * sessions and SMS codes kept in StandInServer.state("sdkportal") (its shape: SdkPortalRoutes);
 * "announce" there is a Map content, url: the one-line announcement (none if absent). A login checks the password given at register;
 * a code sent to a phone ("sendMsg", "sendMsg3") is kept under "codes" for the test to read as the SMS.
 */
package standin;

import static standin.StandInServer.fail;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkPortalAccountRoutes implements StandInServer.Route {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<String> ACTIONS = Arrays.asList("login", "register", "mobilefastRegister", "sendMsg3", "sendMsg",
            "lookPassword", "modifyPassword", "mobilechange", "announce");

    /** The portal's accounts (state "accounts", shared with the other sdkportal routes). */
    public static Map<String, Map<String, Object>> accounts() { return SdkPortalPayRoutes.accounts(); }

    /** The last SMS code sent to each phone number. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> codes() {
        return (Map<String, String>) StandInServer.state("sdkportal").computeIfAbsent("codes", k -> new ConcurrentHashMap<String, String>());
    }

    /** Creates an account as register does; also what a test uses to have one. */
    public static synchronized Map<String, Object> register(String username, String password, String mobile) {
        Map<String, Object> a = new ConcurrentHashMap<>();
        a.put("username", username);
        a.put("password", password);
        a.put("userid", String.valueOf(10000 + accounts().size() + 1));
        a.put("amount", "0");
        a.put("mobile", mobile == null ? "" : mobile);
        a.put("headimg", "");
        accounts().put(username, a);
        return a;
    }

    static Map<String, Object> byMobile(String mobile) {
        for (Map<String, Object> a : accounts().values()) if (!mobile.isEmpty() && mobile.equals(a.get("mobile"))) return a;
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public StandInServer.Response handle(StandInServer.Request r) {
        String username = r.get("username"), password = r.get("password"), mobile = r.get("mobile");
        Map<String, Object> a = accounts().get(username);
        if (ACTIONS.contains(r.get("a")) && !SdkPortalRoutes.signed(r)) return fail("签名错误");
        switch (r.get("a")) {
            case "login": // by user name or by the bound phone
                if (a == null) a = byMobile(username);
                if (a == null) return fail("用户名不存在");
                if (!password.equals(a.get("password"))) return fail("密码错误");
                return loggedIn(a);
            case "register":
                if (username.isEmpty() || password.isEmpty()) return fail("用户名和密码不能为空");
                if (a != null) return fail("用户名已存在");
                return loggedIn(register(username, password, null));
            case "mobilefastRegister":
                if (byMobile(mobile) != null || a != null) return fail("该手机号已注册");
                return loggedIn(register(mobile, String.valueOf(100000 + RANDOM.nextInt(900000)), mobile));
            case "sendMsg3":
                if (byMobile(mobile) == null) return fail("该手机号未绑定账号");
                return sendCode(mobile);
            case "sendMsg":
                if (byMobile(mobile) != null) return fail("该手机号已绑定其他账号");
                return sendCode(mobile);
            case "lookPassword":
                a = byMobile(mobile);
                if (a == null) return fail("该手机号未绑定账号");
                if (!r.get("encrypt").equals(codes().get(mobile))) return fail("验证码错误");
                if (password.isEmpty() || !password.equals(r.get("repassword"))) return fail("两次输入的密码不一致");
                codes().remove(mobile);
                a.put("password", password);
                return ok("密码已重置");
            case "modifyPassword":
                if (a == null || !r.get("sessionid").equals(str(a.get("sessionid")))) return fail("登录已失效，请重新登录");
                if (!password.equals(a.get("password"))) return fail("原密码错误");
                if (r.get("newpwd").isEmpty() || !r.get("newpwd").equals(r.get("renewpwd"))) return fail("两次输入的密码不一致");
                a.put("password", r.get("newpwd"));
                return ok("修改成功");
            case "mobilechange":
                if (a == null || !r.get("sessionid").equals(str(a.get("sessionid")))) return fail("登录已失效，请重新登录");
                if (!r.get("encrypt").equals(codes().get(mobile))) return fail("验证码错误");
                codes().remove(mobile);
                a.put("mobile", mobile);
                return ok("绑定成功");
            case "announce": {
                Map<String, Object> n = (Map<String, Object>) StandInServer.state("sdkportal").get("announce");
                if (n == null || n.get("content") == null) return fail("暂无公告");
                return StandInServer.Response.json("{\"result\":1,\"data\":{\"content\":" + StandInServer.q(str(n.get("content")))
                        + ",\"url\":" + StandInServer.q(str(n.get("url"))) + "}}");
            }
            default:
                return null;
        }
    }

    private static StandInServer.Response sendCode(String mobile) {
        codes().put(mobile, String.valueOf(100000 + RANDOM.nextInt(900000)));
        return ok("验证码已发送");
    }

    private static StandInServer.Response loggedIn(Map<String, Object> a) {
        a.put("sessionid", UUID.randomUUID().toString().replace("-", ""));
        StringBuilder b = new StringBuilder("{\"result\":1,\"error\":\"\",\"userinfo\":{");
        String[] keys = {"username", "userid", "sessionid", "amount", "mobile", "headimg"};
        for (int i = 0; i < keys.length; i++) b.append(i == 0 ? "" : ",").append('"').append(keys[i]).append("\":").append(StandInServer.q(str(a.get(keys[i]))));
        return StandInServer.Response.json(b.append("}}").toString());
    }

    private static String str(Object v) { return v == null ? "" : String.valueOf(v); }

    static StandInServer.Response ok(String msg) {
        return StandInServer.Response.json("{\"result\":1,\"error\":" + StandInServer.q(msg) + "}");
    }
}
