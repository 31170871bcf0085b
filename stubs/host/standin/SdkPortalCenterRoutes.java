/*
 * Stand-in for the SDK portal's user-centre actions (www.sdkportal.example, index.php?a=...): the balance
 * (getUserInfo), the inbox (messages, check_messages, del_messages), the game recommendations (spreadGame, also
 * asked of www.gamesite.example for the later pages), the exit dialog's ad (getPicInfo) and the role upload
 * (roleinfo). Each answer is computed from the request and the portal's state; null means "not mine".
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.q;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SdkPortalCenterRoutes implements StandInServer.Route {

    /** The portal's memory, shared with the other sdkportal routes. */
    static Map<String, Object> state() { return StandInServer.state("sdkportal"); }

    @Override public StandInServer.Response handle(StandInServer.Request r) {
        switch (r.get("a")) {
            case "getUserInfo": case "messages": case "check_messages": case "del_messages": case "roleinfo":
                if (!SdkPortalRoutes.signed(r)) return fail("签名错误");
        }
        switch (r.get("a")) {
            case "getUserInfo": return userInfo(r);
            case "messages": return messages(r);
            case "check_messages": return checkMessage(r);
            case "del_messages": return deleteMessage(r);
            case "spreadGame": return spreadGame(r);
            case "getPicInfo": return picInfo();
            case "roleinfo": return roleInfo(r);
            default: return null;
        }
    }

    // ---- accounts: the user a request names, when its session is the live one ----

    /** The portal's accounts by user name (state "accounts", shared with the other sdkportal routes). */
    public static Map<String, Map<String, Object>> accounts() { return SdkPortalPayRoutes.accounts(); }

    static Map<String, Object> user(String username) { return accounts().get(username); }

    /** The signed-in user of the request, or null when the name or the session does not match. */
    static Map<String, Object> sessionUser(StandInServer.Request r) {
        Map<String, Object> u = user(r.get("username"));
        return u != null && r.get("sessionid").equals(String.valueOf(u.get("sessionid"))) ? u : null;
    }

    private static StandInServer.Response userInfo(StandInServer.Request r) {
        Map<String, Object> u = sessionUser(r);
        if (u == null) return fail("登录已失效，请重新登录");
        return StandInServer.Response.json("{\"result\":1,\"error\":\"\",\"userinfo\":{\"username\":" + q(r.get("username"))
                + ",\"userid\":" + q(String.valueOf(u.get("userid"))) + ",\"amount\":" + q(String.valueOf(u.getOrDefault("amount", "0"))) + "}}");
    }

    // ---- the inbox: per user, newest first; a read message gets the id its deletion names ----

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> inbox(String username) {
        Map<String, Object> all = (Map<String, Object>) state().computeIfAbsent("messages", k -> new java.util.concurrent.ConcurrentHashMap<String, Object>());
        return (List<Map<String, Object>>) all.computeIfAbsent(username, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    /** Puts a message in a user's inbox, as the portal's operators do; unread, stamped now. */
    public static Map<String, Object> post(String username, String subject, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(next("messageSeq")));
        m.put("status", 0);
        m.put("subject", subject);
        m.put("content", content);
        m.put("inputtime", String.valueOf(System.currentTimeMillis() / 1000));
        inbox(username).add(0, m);
        return m;
    }

    private static synchronized int next(String counter) {
        int n = ((Number) state().getOrDefault(counter, 0)).intValue() + 1;
        state().put(counter, n);
        return n;
    }

    private static StandInServer.Response messages(StandInServer.Request r) {
        if (sessionUser(r) == null) return fail("登录已失效，请重新登录");
        List<Map<String, Object>> box = inbox(r.get("username"));
        if (box.isEmpty()) return fail("暂无消息");
        int count = Math.max(1, parse(r.get("count"), 20)), page = Math.max(1, parse(r.get("page"), 1));
        StringBuilder list = new StringBuilder();
        int unread = 0, i = 0;
        synchronized (box) {
            for (Map<String, Object> m : box) {
                if (((Number) m.get("status")).intValue() == 0) unread++;
                if (i++ / count != page - 1) continue;
                if (list.length() > 0) list.append(',');
                list.append("{\"id\":").append(q((String) m.get("id"))).append(",\"status\":").append(m.get("status"))
                    .append(",\"subject\":").append(q((String) m.get("subject"))).append(",\"content\":").append(q((String) m.get("content")))
                    .append(",\"inputtime\":").append(q((String) m.get("inputtime"))).append('}');
            }
        }
        return StandInServer.Response.json("{\"result\":1,\"error\":\"\",\"list\":[" + list + "],\"pageinfo\":{\"count\":" + unread + ",\"currpage\":" + page + "}}");
    }

    private static Map<String, Object> find(List<Map<String, Object>> box, String key, String value) {
        synchronized (box) {
            for (Map<String, Object> m : box) if (value.equals(m.get(key))) return m;
        }
        return null;
    }

    private static StandInServer.Response checkMessage(StandInServer.Request r) {
        if (sessionUser(r) == null) return fail("登录已失效，请重新登录");
        Map<String, Object> m = find(inbox(r.get("username")), "id", r.get("mid"));
        if (m == null) return fail("消息不存在");
        if (!m.containsKey("mesid")) m.put("mesid", "r" + next("readSeq"));
        m.put("status", 1);
        return StandInServer.Response.json("{\"result\":1,\"error\":\"\",\"mesid\":" + q((String) m.get("mesid")) + "}");
    }

    private static StandInServer.Response deleteMessage(StandInServer.Request r) {
        if (sessionUser(r) == null) return fail("登录已失效，请重新登录");
        List<Map<String, Object>> box = inbox(r.get("username"));
        Map<String, Object> m = find(box, "mesid", r.get("id"));
        if (m == null) return fail("消息不存在");
        box.remove(m);
        return StandInServer.Response.json("{\"result\":1,\"error\":\"删除成功\"}");
    }

    // ---- recommended games: a catalogue of games whose icons and packages the file host serves ----

    /** The catalogue; made on first use with the number of games state "gameCount" names (default 8). */
    @SuppressWarnings("unchecked")
    public static synchronized List<Map<String, String>> games() {
        List<Map<String, String>> games = (List<Map<String, String>>) state().get("games");
        if (games == null) {
            games = Collections.synchronizedList(new ArrayList<Map<String, String>>());
            int n = ((Number) state().getOrDefault("gameCount", 8)).intValue();
            String[] types = {"角色扮演", "休闲益智", "策略", "动作"};
            for (int i = 1; i <= n; i++) {
                Map<String, String> g = new LinkedHashMap<>();
                g.put("title", "推荐游戏" + i);
                g.put("gametype", types[i % types.length]);
                g.put("size", String.valueOf(10 * i));
                g.put("summary", "第" + i + "款推荐游戏的简介");
                g.put("sthumb", SdkPortalFileRoutes.imageUrl("game" + i));
                g.put("downurl", SdkPortalFileRoutes.offer("game" + i + ".apk", 32 * 1024 * i));
                games.add(g);
            }
            state().put("games", games);
        }
        return games;
    }

    private static StandInServer.Response spreadGame(StandInServer.Request r) {
        int count = Math.max(1, parse(r.get("count"), 6)), page = Math.max(1, parse(r.get("page"), 1));
        List<Map<String, String>> games = games();
        StringBuilder list = new StringBuilder();
        synchronized (games) {
            for (int i = (page - 1) * count; i < Math.min(games.size(), page * count); i++) {
                if (list.length() > 0) list.append(',');
                list.append('{');
                int f = 0;
                for (Map.Entry<String, String> e : games.get(i).entrySet())
                    list.append(f++ > 0 ? "," : "").append(q(e.getKey())).append(':').append(q(e.getValue()));
                list.append('}');
            }
        }
        if (list.length() == 0) return fail("没有更多数据");
        return StandInServer.Response.json("{\"result\":1,\"error\":\"\",\"list\":[" + list + "]}");
    }

    // ---- the exit dialog's ad: the latest game of the catalogue ----

    private static StandInServer.Response picInfo() {
        List<Map<String, String>> games = games();
        if (games.isEmpty()) return fail("暂无推荐");
        Map<String, String> g = games.get(games.size() - 1);
        return StandInServer.Response.json("{\"result\":1,\"error\":\"\",\"info\":{\"content\":" + q("下载" + g.get("title"))
                + ",\"murl\":" + q(g.get("downurl")) + ",\"thumb\":" + q(g.get("sthumb")) + ",\"url\":" + q(g.get("downurl")) + "}}");
    }

    // ---- role upload: the roles each user reported, last report per role ----

    @SuppressWarnings("unchecked")
    private static StandInServer.Response roleInfo(StandInServer.Request r) {
        Map<String, Object> u = user(r.get("username"));
        if (u == null || !r.get("userid").equals(String.valueOf(u.get("userid")))) return fail("用户不存在");
        if (r.get("roleId").isEmpty()) return fail("角色ID不能为空");
        Map<String, Object> roles = (Map<String, Object>) state().computeIfAbsent("roles", k -> new java.util.concurrent.ConcurrentHashMap<String, Object>());
        Map<String, String> role = new LinkedHashMap<>();
        for (String k : new String[] {"username", "roleId", "roleName", "roleLevel", "zoneId", "zoneName"}) role.put(k, r.get(k));
        roles.put(r.get("username") + "/" + r.get("roleId"), role);
        return StandInServer.Response.json("{\"result\":1,\"error\":\"\"}");
    }

    private static int parse(String s, int dflt) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return dflt; }
    }
}
