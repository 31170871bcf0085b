/*
 * Stand-in for the SDK vendor's account server (www.sdkportal.example, m=member&c=android3): the account actions
 * of the login and account screens. Not its code: each answer is computed from the request and the accounts,
 * sessions and SMS codes kept in StandInServer.state("sdkportal"). A login checks the password given at register;
 * a code sent to a phone ("sendMsg", "sendMsg3") is kept under "codes" for the test to read as the SMS.
 */
package standin;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkPortalAccountRoutes implements StandInServer.Route {

    private static final SecureRandom RANDOM = new SecureRandom();

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, String>> map(String name) {
        return (Map<String, Map<String, String>>) StandInServer.state("sdkportal")
                .computeIfAbsent(name, k -> new ConcurrentHashMap<String, Map<String, String>>());
    }

    /** Accounts by user name: username, password, userid, sessionid, amount, mobile, headimg. */
    public static Map<String, Map<String, String>> accounts() { return map("accounts"); }

    /** The last SMS code sent to each phone number. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> codes() {
        return (Map<String, String>) StandInServer.state("sdkportal").computeIfAbsent("codes", k -> new ConcurrentHashMap<String, String>());
    }

    /** Creates an account as register does; also what a test uses to have one. */
    public static synchronized Map<String, String> register(String username, String password, String mobile) {
        Map<String, String> a = new ConcurrentHashMap<>();
        a.put("username", username);
        a.put("password", password);
        a.put("userid", String.valueOf(10000 + accounts().size() + 1));
        a.put("amount", "0");
        a.put("mobile", mobile == null ? "" : mobile);
        a.put("headimg", "");
        accounts().put(username, a);
        return a;
    }

    static Map<String, String> byMobile(String mobile) {
        for (Map<String, String> a : accounts().values()) if (!mobile.isEmpty() && mobile.equals(a.get("mobile"))) return a;
        return null;
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request r) {
        String username = r.get("username"), password = r.get("password"), mobile = r.get("mobile");
        Map<String, String> a = accounts().get(username);
        switch (r.get("a")) {
            case "login":
                if (a == null) return fail("用户名不存在");
                if (!a.get("password").equals(password)) return fail("密码错误");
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
                if (a == null || !r.get("sessionid").equals(a.get("sessionid"))) return fail("登录已失效，请重新登录");
                if (!a.get("password").equals(password)) return fail("原密码错误");
                if (r.get("newpwd").isEmpty() || !r.get("newpwd").equals(r.get("renewpwd"))) return fail("两次输入的密码不一致");
                a.put("password", r.get("newpwd"));
                return ok("修改成功");
            case "mobilechange":
                if (a == null || !r.get("sessionid").equals(a.get("sessionid"))) return fail("登录已失效，请重新登录");
                if (!r.get("encrypt").equals(codes().get(mobile))) return fail("验证码错误");
                codes().remove(mobile);
                a.put("mobile", mobile);
                return ok("绑定成功");
            case "announce": {
                Map<String, Object> s = StandInServer.state("sdkportal");
                Object content = s.get("announce.content");
                if (content == null) return fail("暂无公告");
                Object url = s.get("announce.url");
                return StandInServer.Response.json("{\"result\":1,\"data\":{\"content\":" + StandInServer.q(content.toString())
                        + ",\"url\":" + StandInServer.q(url == null ? "" : url.toString()) + "}}");
            }
            default:
                return null;
        }
    }

    private static StandInServer.Response sendCode(String mobile) {
        codes().put(mobile, String.valueOf(100000 + RANDOM.nextInt(900000)));
        return ok("验证码已发送");
    }

    private static StandInServer.Response loggedIn(Map<String, String> a) {
        a.put("sessionid", UUID.randomUUID().toString().replace("-", ""));
        StringBuilder b = new StringBuilder("{\"result\":1,\"error\":\"\",\"userinfo\":{");
        String[] keys = {"username", "userid", "sessionid", "amount", "mobile", "headimg"};
        for (int i = 0; i < keys.length; i++) b.append(i == 0 ? "" : ",").append('"').append(keys[i]).append("\":").append(StandInServer.q(a.get(keys[i])));
        return StandInServer.Response.json(b.append("}}").toString());
    }

    static StandInServer.Response ok(String msg) {
        return StandInServer.Response.json("{\"result\":1,\"error\":" + StandInServer.q(msg) + "}");
    }

    static StandInServer.Response fail(String msg) {
        return StandInServer.Response.json("{\"result\":0,\"error\":" + StandInServer.q(msg) + "}");
    }
}
