/*
 * Stand-in for the game host's servers (not their code): the update check on union.example (ActType=ChkUpd) and
 * the super-SDK server on sdk.gamehost.example (act = sdk_init, login, sign), both taking a raw JSON body.
 * Answers come from the request and the state "gamehost": "version" is the version code last published (a test
 * publishes one to make the clients update), "uids" maps each player id to its uid, "orders" holds signed orders.
 * The server knows each game's app key and checks the request's mdkey = MD5(cpid + gameid + appkey).
 */
package standin;

import static standin.StandInServer.md5;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public final class GameHostRoutes implements StandInServer.Route {

    /** The games this host serves: game id, its cp id and app key. */
    private static final String[][] GAMES = { { "1207", "306", "yz7f3c2a9d5e41b8" } };

    private static final int APK_SIZE = 4096;

    @Override
    public StandInServer.Response handle(StandInServer.Request r) throws Exception {
        Map<String, Object> state = StandInServer.state("gamehost");
        if (r.path.startsWith("/Download/")) {
            Object published = state.get("version");
            for (String[] g : GAMES) {
                if (published != null && r.host.equals("union.example") && r.path.equals(downloadPath(g[0], published))) {
                    return new StandInServer.Response(200, "application/vnd.android.package-archive", new byte[APK_SIZE]);
                }
            }
            return StandInServer.Response.notFound();
        }
        JsonObject req = JsonParser.parseString(r.body).getAsJsonObject();
        if (r.host.equals("union.example") && r.path.equalsIgnoreCase("/Handler/Webapi.ashx")
                && "ChkUpd".equals(str(req, "ActType"))) {
            String url = updateUrl(state, str(req, "GameID"), str(req, "Ver"));
            return answer(url == null ? 1 : 3, url == null ? "ok" : url);
        }
        if (!r.host.equals("sdk.gamehost.example")) return StandInServer.Response.notFound();
        String gameId = str(req, "gameid");
        String[] game = game(gameId);
        if (game == null || !md5(game[1] + game[0] + game[2]).equals(str(req, "mdkey"))) {
            return answer(-1, "mdkey error");
        }
        String act = str(req, "act");
        if (r.path.equalsIgnoreCase("/handler/AppInterfaceSup.ashx") && "sdk_init".equals(act)) {
            String url = updateUrl(state, gameId, str(req, "ver"));
            return answer(url == null ? 1 : 3, url == null ? "ok" : url);
        }
        if (r.path.equalsIgnoreCase("/handler/AppInterfaceSup.ashx") && "login".equals(act)) {
            String player = str(req, "playerid");
            if (player.isEmpty()) return answer(0, "no player");
            Map<String, Object> uids = StandInServer.state("gamehost.uids");
            String uid = (String) uids.computeIfAbsent(gameId + ":" + player, k -> String.valueOf(100000 + uids.size()));
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.addProperty("uid", uid);
            o.addProperty("auth_token", UUID.randomUUID().toString().replace("-", ""));
            return StandInServer.Response.json(o.toString());
        }
        if (r.path.equalsIgnoreCase("/handler/appinterfaceo.ashx") && "sign".equals(act)) {
            String player = str(req, "playerid");
            double amount = req.has("amount") ? Double.parseDouble(str(req, "amount")) : 0;
            if (!StandInServer.state("gamehost.uids").containsKey(gameId + ":" + player) || amount <= 0
                    || str(req, "cporderno").isEmpty()) {
                return answer(-1, "bad order");
            }
            Map<String, Object> orders = StandInServer.state("gamehost.orders");
            String orderId = "YZ" + gameId + (orders.size() + 1) + System.currentTimeMillis() % 100000;
            orders.put(orderId, str(req, "cporderno") + ":" + amount);
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.addProperty("created", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            o.addProperty("orderid", orderId);
            return StandInServer.Response.json(o.toString());
        }
        return StandInServer.Response.notFound();
    }

    /** The download URL when a version newer than the client's is published, else null. */
    private static String updateUrl(Map<String, Object> state, String gameId, String ver) {
        Object published = state.get("version");
        if (published == null || ver.isEmpty() || Integer.parseInt(ver) >= (Integer) published) return null;
        return "http://union.example" + downloadPath(gameId, published);
    }

    /** The path of the package published for a game's version: the only download this host serves. */
    private static String downloadPath(String gameId, Object version) {
        return "/Download/" + gameId + "_" + version + ".apk";
    }

    private static String[] game(String gameId) {
        for (String[] g : GAMES) if (g[0].equals(gameId)) return g;
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static StandInServer.Response answer(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return StandInServer.Response.json(o.toString());
    }
}
