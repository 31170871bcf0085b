/*
 * Stand-in for the game site's pay endpoints (www.gamesite.example) that the pay plug-in's flow uses: sign.php,
 * which signs the plug-in's pre-sign message for the app (PayHelper, SignTask), and the plug-in's notify URL, where
 * the billing service reports a paid order. Not their code: the signature is computed from the message, a notify
 * marks the order paid in the stand-in's state (SdkPortalPayRoutes).
 */
package standin;

import static standin.StandInServer.md5;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GamesitePayRoutes implements StandInServer.Route {

    /** The merchant key the stand-in signs with. */
    static final String KEY = "standin-merchant-key";

    @Override
    public StandInServer.Response handle(StandInServer.Request r) throws Exception {
        if (r.path.equals("/sign.php")) {
            String paydata = r.get("paydata");
            Map<String, String> fields = new LinkedHashMap<>();
            StandInServer.parseForm(paydata, fields);
            if (fields.get("mhtOrderNo") == null || fields.get("mhtOrderAmt") == null) return StandInServer.Response.text("");
            return StandInServer.Response.text("mhtSignType=MD5&mhtSignature=" + md5(paydata + "&" + md5(KEY)));
        }
        if (r.path.equals("/respond2/respond_post/code/Bramelio")) {
            boolean ok = "A001".equals(r.get("transStatus")) && SdkPortalPayRoutes.paid(r.get("mhtOrderNo"));
            return StandInServer.Response.text(ok ? "success=Y" : "success=N");
        }
        if ("spreadGame".equals(r.get("a"))) return new SdkPortalCenterRoutes().handle(r); // the later pages of the recommendations
        return null;
    }
}
