/*
 * Holds the fixed server endpoints the SDK posts to, most of them built by appending a path to
 * DOMAIN.
 */
package ga.ggaa.supersdk;

/**
 * 所有关于服务器配置的都在这里
 *
 */
public class ServerConfig {
	public final static String DOMAIN = "https://sdk.gamehost.example";
	// 超级登录接口地址
	public final static String SUPER_INTERFACE = "https://sdk.gamehost.example/handler/AppInterfaceSup.ashx";
	// 签名接口地址
	public final static String SIGN_ADDRESS = DOMAIN + "/handler/appinterfaceo.ashx";
	// 动态接口地址
	public final static String UPDATE_ADDRESS = DOMAIN + "/Handler/Webapi.ashx";
	//消费记录
	public final static String CONSUM_LOG = DOMAIN + "/3.sdk/ChargeQuery.aspx?";
	
	/**
	 * Points to an HTML page bundled in the app's assets, so it loads without network access.
	 */
	public static final String ERROR_URL = "file:///android_asset/net_err/net_err.html";
	public static final String WEB_PAY = DOMAIN + "/8.PayPP/PpPayBeg.aspx";
}
