/*
 * Stand-in for the SDK vendor's portal server (www.sdkportal.example, index.php?m=..&c=android3&a=<action>): the
 * three startup actions KWSdk.init asks for (point: the notice, kefu: the service numbers, upgrade: the update
 * offer), each computed from the request and the portal's state. Every other action goes to the routes in MORE,
 * tried in turn; each answers null for an action that is not its own.
 *
 * The portal's state, StandInServer.state("sdkportal"), shared by all its routes:
 *   "apps"     Map<appId, appKey>        the key each app signs with (sign = md5hex(sorted "k=v&..." + appKey))
 *   "accounts" Map<username, Map<String, Object>>, each account holding
 *              password, mobile, userid, sessionid (its live session: a login or register gives a new one),
 *              amount (coin balance, an integer string), yhq (coupon sum, an integer string), headimg
 *   "notice"   Map<String, String> content, thumb, title, type, url: the notice "point" hands out (none if absent)
 *   "kefu"     Map<String, String> qq, weixin, tel: the service numbers "kefu" hands out
 *   "upgrade"  Map<String, String> version, content, durl, special, ustatus ("0" optional): the newest version (none if absent)
 *   "messages" Map<username, List<Map>> each user's inbox, newest first: id, status (0 unread), subject, content,
 *              inputtime, mesid (given when read; del_messages names it)        (SdkPortalCenterRoutes)
 *   "games"    List<Map<String, String>> the recommended games (made on first use, "gameCount" of them)
 *   "roles"    Map<"username/roleId", Map> the last role upload of each role
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.md5;
import static standin.StandInServer.q;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkPortalRoutes implements StandInServer.Route {

    public static final String HOST = "www.sdkportal.example";

    /** The portal's other actions, one Route per area; each answers null for actions not its own. */
    static final List<StandInServer.Route> MORE = Arrays.asList(
            new SdkPortalPayRoutes(),
            new SdkPortalCenterRoutes(),
            new SdkPortalAccountRoutes());

    @Override
    public StandInServer.Response handle(StandInServer.Request r) throws Exception {
        switch (r.get("a")) {
            case "point": return notice(r);
            case "kefu": return serveNumbers();
            case "upgrade": return upgrade(r);
        }
        for (StandInServer.Route route : MORE) {
            StandInServer.Response answer = route.handle(r);
            if (answer != null) return answer;
        }
        return null;
    }

    private static StandInServer.Response notice(StandInServer.Request r) {
        if (!signed(r)) return fail("签名错误");
        Map<String, String> n = map("notice");
        if (n.isEmpty()) return fail("暂无公告");
        return StandInServer.Response.json("{\"result\":1,\"error\":\"\",\"info\":{\"content\":" + q(n.get("content"))
                + ",\"thumb\":" + q(n.get("thumb")) + ",\"title\":" + q(n.get("title")) + ",\"type\":" + q(n.get("type"))
                + ",\"url\":" + q(n.get("url")) + "}}");
    }

    private static StandInServer.Response serveNumbers() {
        Map<String, String> k = map("kefu");
        return StandInServer.Response.json("{\"qq\":" + q(k.getOrDefault("qq", "800009665")) + ",\"weixin\":"
                + q(k.getOrDefault("weixin", "sdkportal_kefu")) + ",\"tel\":" + q(k.getOrDefault("tel", "400-000-9665")) + "}");
    }

    /** An update is offered when the portal knows a newer version than the one the app sends. */
    private static StandInServer.Response upgrade(StandInServer.Request r) {
        if (!signed(r)) return fail("签名错误");
        Map<String, String> u = map("upgrade");
        if (u.isEmpty() || compareVersions(u.get("version"), r.get("version")) <= 0) return fail("已是最新版本");
        return StandInServer.Response.json("{\"result\":1,\"error\":\"\",\"info\":{\"content\":" + q(u.get("content"))
                + ",\"durl\":" + q(u.get("durl")) + ",\"special\":" + q(u.get("special"))
                + ",\"ustatus\":" + Integer.parseInt(u.getOrDefault("ustatus", "0")) + "}}");
    }

    /** Whether the request's sign is the one its app's key gives over every other field, as the SDK signs. */
    public static boolean signed(StandInServer.Request r) {
        String key = apps().get(r.get("appId"));
        if (key == null) return false;
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(r.params).entrySet()) {
            if (e.getKey().equals("sign") || e.getKey().equals("m") || e.getKey().equals("c") || e.getKey().equals("a")) continue;
            if (s.length() > 0) s.append('&');
            s.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(s + key).equals(r.get("sign"));
    }

    /** The apps the portal knows, by appId; the app in the manifest (KUWIWAN_CHANNEL / KUWIWAN_APPKEY) first. */
    @SuppressWarnings("unchecked")
    static Map<String, String> apps() {
        return (Map<String, String>) state().computeIfAbsent("apps", k -> {
            Map<String, String> apps = new ConcurrentHashMap<>();
            apps.put("kw9665", "standin-kuwiwan-appkey");
            return apps;
        });
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> map(String name) {
        return (Map<String, String>) state().computeIfAbsent(name, k -> new ConcurrentHashMap<String, String>());
    }

    private static Map<String, Object> state() { return StandInServer.state("sdkportal"); }
}
