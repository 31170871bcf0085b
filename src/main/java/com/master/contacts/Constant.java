/*
 * Holds SDK-wide constants: channel name strings, numeric channel ids, a bundle key and server
 * endpoints. One static debug flag, true by default, decides which endpoint set the URL getters
 * return. Every getter reads the flag at call time, so setIsDebug must run before requests whose
 * address should follow it. Some endpoints are public fields with no debug variant and stay the
 * same in both modes.
 */
package com.master.contacts;

/**
 * 常量
 */
public class Constant {

    /**
     * 调试模式
     * true表示用于测试的地址
     * false表示用于外网的正式地址
     */
    private static boolean isDebug = true;

    /**
     * The flag is shared process-wide static state; it is not synchronized.
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Switching to false makes every later getter call return release addresses, e.g. getUrlPay
     * switches from the test pay host to the release one.
     */
    public static void setIsDebug(boolean isDebug) {
        Constant.isDebug = isDebug;
    }

    //渠道
    public static final String SDK_VERSION = "1.1.0";
    /**
     * Channel names are compared as string values, and several values do not match their constant
     * names (K07073 holds "Zszst", M4399 holds "Ftnn"), so code must use the constants rather than
     * retype the text.
     */
    public static final String MASTER = "master";
    public static final String QIHOO360 = "Qihoo360";
    public static final String XIAOMI = "Xiaomi";
    public static final String BAIDU = "Baidu";
    public static final String UC = "Uc";
    public static final String HUAWEI = "Huawei";
    public static final String KAOPU = "Kaopu";
    public static final String OPPO = "Oppo";
    public static final String VIVO = "Vivo";
    public static final String WANDOUJIA = "Wandoujia";
    public static final String JINLI = "Jinli";
    public static final String LENOVO = "Lenovo";
    public static final String MEIZU = "Meizu";
    public static final String KUGOU = "Kugou";
    public static final String PPTV = "Pptv";
    public static final String PYW = "Pyw";
    public static final String YINGYONGBAO = "Yingyongbao";
    public static final String YINGYONGBAO2 = "Ysdk";
    public static final String DOWNJOY = "Downjoy";
    public static final String HAIMA = "Haima";
    public static final String COOLPAD = "Coolpad";
    public static final String ANZHI = "Anzhi";
    public static final String GFAN = "Gfan";
    public static final String K07073 = "Zszst";
    public static final String M87873 = "Xtone";
    public static final String M4399 = "Ftnn";
    public static final String GUOPAN = "Guopan";
    public static final String IQIYI = "Iqiyi";
    public static final String SINA = "Sina";
    public static final String SONGGUO = "Songguo";
    public static final String CHONGCHONG = "Ccplay";
    public static final String SOGOU = "Sogou";
    public static final String MUZHIWAN = "Muzhiwan";
    public static final String LETV = "Letv";
    public static final String ZHUOYI = "Zhuoyi";
    public static final String YOUKU = "Youku";
    public static final String NUBIA = "Nubia";
    public static final String YUANZHENG = "Yuanzheng";
    public static final String APPGAME = "Appgame";

    /**
     * Ids are not contiguous: 0 to 22, then 29 to 31, 50 to 58, 60, 70, 80 and 200, so they cannot
     * be used as array indexes or looped over as a range.
     */
    public static final int CHANNEL_360 = 0;
    public static final int CHANNEL_XIAOMI = 1;
    public static final int CHANNEL_BAIDU = 2;
    public static final int CHANNEL_UC = 3;
    public static final int CHANNEL_HUAWEI = 4;
    public static final int CHANNEL_OPPO = 5;
    public static final int CHANNEL_VIVO = 6;
    public static final int CHANNEL_WANDOUJIA = 7;
    public static final int CHANNEL_JINLI = 8;
    public static final int CHANNEL_LIANXIANG = 9;//联想
    public static final int CHANNEL_KUPAI = 10;
    public static final int CHANNEL_4399 = 11;
    public static final int CHANNEL_MEIZU = 12;
    public static final int CHANNEL_ANZHI = 13;
    public static final int CHANNEL_YINGYONGBAO = 14;
    public static final int CHANNEL_PYW = 15;
    public static final int CHANNEL_87873 = 16;
    public static final int CHANNEL_DOWNJOY = 17;
    public static final int CHANNEL_KAOPU = 18;
    public static final int CHANNEL_YINGYONGBAO2 = 19;
    public static final int CHANNEL_GUOPAN = 20;
    public static final int CHANNEL_GFAN = 21;
    public static final int CHANNEL_SINA = 22;
    public static final int CHANNEL_SONGGUO = 29;
    public static final int CHANNEL_PPTV = 30;
    public static final int CHANNEL_KUGOU = 31;
    public static final int CHANNEL_MUZHIWAN = 50;
    public static final int CHANNEL_SOGOU = 51;
    public static final int CHANNEL_LETV = 52;
    public static final int CHANNEL_ZHUOYI = 53;
    public static final int CHANNEL_YOUKU = 54;
    public static final int CHANNEL_NUBIA = 55;
    public static final int CHANNEL_07073 = 56;
    public static final int CHANNEL_YUANZHENG = 57;
    public static final int CHANNEL_CHONGCHONG = 58;
    public static final int CHANNEL_IQIYI = 60;
    public static final int CHANNEL_HAIMA = 70;
    public static final int CHANNEL_APPGAME = 80;
    public static final int CHANNEL_MASTER = 200;
    /**
     * The negative values are status results rather than channels: -1 when no channel matched and
     * -2 before setup.
     */
    public static final int CHANNEL_NOT_FOUND = -1;
    public static final int CHANNEL_NOT_INIT = -2;


    public static final String KEY_TRADE_ID = "key_trade_id";

    // 数据请求地址
    private static final String URL_LOGIN = "https://portal.example/social/provider-login?";
    /**
     * Release addresses use HTTPS, except the anzhi order query and the two public endpoints
     * below.
     */
    private static final String URL_REFRESH_TOKEN = "https://portal.example/oauth/access_token?";
    private static final String URL_PAY_CANCEL = "https://checkout.example/api/order/cancel";
    private static final String URL_GOT_PAY = "https://checkout.example/api/providerPay/payRequest";
    private static final String URL_BASE_APPGAME = "https://passport.example/";
    private static final String URL_NEW_BASE_APPGAME = "https://portal.example/";
    private static final String URL_CHECK_ORDER_ANZHI = "http://pay.example/api/providerPay/anzhiQuery";
    private static final String URL_ACTIVATION = "https://portal.example/app-activation";
    /**
     * These two are public with no debug counterpart, so the heartbeat and exception-report
     * addresses are the same in both modes.
     */
    public static final String URL_HEART_BEAT = "http://heartbeat.example/heartbeat?";
    public static final String URL_SUBMIT_EXCEPTION = "http://analytics.example/app?";

    //获取登陆地址
    public static String getUrlLogin() {
        // The test login address has no trailing "?" while the release one does, so callers that
        // append query text get different joins in the two modes.
        return isDebug ? URL_DEBUG_LOGIN : URL_LOGIN;
    }

    //获取刷新token的地址
    public static String getUrlRefreshToken() {
        return isDebug ? URL_DEBUG_REFRESH_TOKEN : URL_REFRESH_TOKEN;
    }

    public static String getUrlPayCancel() {
        // isDebug() returns the same field the other getters read directly, so the result is
        // identical.
        return isDebug() ? URL_DEBUG_PAY_CANCEL : URL_PAY_CANCEL;
    }

    public static String getUrlPay() {
        return isDebug ? URL_DEBUG_GOT_PAY : URL_GOT_PAY;
    }

    public static String getUrlCheckOrderAnzhi() {
        return isDebug ? URL_DEBUG_CHECK_ORDER_ANZHI : URL_CHECK_ORDER_ANZHI;
    }

    //激活的地址
    public static String getUrlActivation() {
        return isDebug ? URL_DEBUG_ACTIVATION : URL_ACTIVATION;
    }

    //调试用的地址
    private static final String URL_DEBUG_BASE_APPGAME = "http://passport-test.example/";
    /**
     * Test addresses all use plain HTTP on separate test hosts and mirror the release paths one
     * for one.
     */
    private static final String URL_DEBUG_LOGIN = "http://passport-test.example/social/provider-login";
    private static final String URL_DEBUG_REFRESH_TOKEN = "http://passport-test.example/oauth/access_token?";
    private static final String URL_DEBUG_PAY_CANCEL = "http://pay-test.example/api/order/cancel";
    private static final String URL_DEBUG_GOT_PAY = "http://pay-test.example/api/providerPay/payRequest";
    private static final String URL_DEBUG_CHECK_ORDER_ANZHI = "http://pay-test.example/api/providerPay/anzhiQuery";
    private static final String URL_DEBUG_ACTIVATION = "http://passport-test.example/app-activation";
}
