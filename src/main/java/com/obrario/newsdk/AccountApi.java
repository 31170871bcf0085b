/*
 * Acts as a static client for an account and payment backend. init reads the channel id, key and
 * version from the app's manifest meta-data into static fields, and the request methods read those
 * fields later. Most methods follow one pattern: put the fields into a TreeMap, pass it with
 * appKey to CommonUtil.generateSign, then post the same fields plus the sign as form body
 * parameters through xUtils with cookies off. Session-bound calls first read sessionid, username
 * and sometimes userid from PrefsStore, so they depend on values already stored there. Some
 * methods show a loading Dialog and pass it to a dedicated callback class, while others forward
 * the response string to a caller-supplied CommonCallback. Every post is asynchronous, so each
 * method returns before its response arrives.
 */
package com.obrario.newsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obrario.newsdk.interf.LoginCallback;
import com.obrario.newsdk.interf.RoleInfoCallback;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.DialogUtils;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.PrefsStore;

import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Holds no instance state, only public static fields, so every caller in the process shares the
 * same values. init should run before any signed request; until then appId, appKey and version are
 * still null, the Java default for static fields.
 */
public class AccountApi {
	/**
	 * Set from manifest meta-data by init. It is sent as appId in most requests and is part of
	 * each signed map.
	 */
	public static String appId;// 渠道ID
	/**
	 * Used only as the first argument to generateSign and never added to a request body itself.
	 */
	public static String appKey;// 密钥
	/**
	 * Signed and sent only by the upgrade request in fetchStartupInfo.
	 */
	public static String version;// 版本
	/**
	 * Comes from init's argument rather than from the manifest. It is sent as specialid by many
	 * requests, though not by findPassword, getAnnouncement or the three message calls, for
	 * example.
	 */
	public static String specialId;// 特定ID
	
	
	/**
	 * Written in this file only by setLoginCallback. Because it is public and static, one instance
	 * serves the whole process, and a later set replaces an earlier one.
	 */
	public static LoginCallback loginCallback;

	/**
	 * 初始化
	 * @param context
	 * @param specialId
	 */
	public static void init(Activity context, String specialId) {
		// Assigned before the manifest lookup, so specialId is set even when that lookup throws.
		AccountApi.specialId = specialId;
		// With GET_META_DATA, getApplicationInfo fills metaData with the manifest's meta-data
		// entries. If the package lookup fails or metaData is null, the exception goes to the
		// catch below and none of the three fields below is changed, so they stay null on a first
		// call.
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getString returns null for a missing key, so an absent entry leaves that
			// field null without any exception.
			appId = appInfo.metaData.getString("KUWIWAN_CHANNEL");// 渠道ID
			appKey = appInfo.metaData.getString("KUWIWAN_APPKEY");// 密钥
			version = appInfo.metaData.getString("KUWIWAN_VERSION");// 版本号
		} catch (Exception e) {
			// The failure is only printed and init still returns normally, so later requests sign
			// and send whatever the fields hold.
			e.printStackTrace();
		}
		// Placed after the try block, so it logs the final values whether or not the lookup
		// succeeded.
		LogUtil2.log("RequestManager", "appId=" + appId + "version=" + version + "specialid=" +specialId);
	}
	
    /**
     * 获取公告 和 客服中心 版本号
     *
     * @param noticehandler
     * @param nkefuhandler
     * @param updateHandler
     */
    public static void fetchStartupInfo(Callback.CommonCallback<String> noticehandler, Callback.CommonCallback<String> nkefuhandler, Callback.CommonCallback<String> updateHandler) {
        /**最新公告*/
        TreeMap<String, String> nmap = new TreeMap<>();
        // A TreeMap iterates in ascending key order, so the order of these put calls does not
        // change what generateSign receives. The same holds in every signed method below.
        nmap.put("appId", appId);
        nmap.put("specialid", specialId);
        // The sign covers only the map's entries, and the body then carries those same fields plus
        // the sign. Each signed request keeps map entries and body fields paired like this, so
        // changing a value in one place without the other leaves the sign computed over different
        // data than the body sends.
        String sign = CommonUtil.generateSign(appKey, nmap);
        RequestParams noticeParams = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=point");//获取点信息（公告）
        // Turns off xUtils cookie handling for this request, so no cookies are sent or stored.
        // Every request in this class does the same.
        noticeParams.setUseCookie(false);
        noticeParams.addBodyParameter("sign", sign);
        noticeParams.addBodyParameter("appId", appId);
        noticeParams.addBodyParameter("specialid", specialId);
        LogUtil2.log("RequestManager", "最新公告notice---" + noticeParams.toJSONString());
        // post returns at once. The three requests here are issued independently, so their
        // callbacks can fire in any order, and a failure of one does not stop the others.
        org.xutils.x.http().post(noticeParams, noticehandler);

        /**客服中心*/
        RequestParams nkefuPrams = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=kefu");
        // This request has no body fields and no sign, and its result goes straight to
        // nkefuhandler.
        nkefuPrams.setUseCookie(false);
        org.xutils.x.http().post(nkefuPrams, nkefuhandler);
        /**版本号*/
        TreeMap<String, String> upMap = new TreeMap<>();
        upMap.put("appId", appId);
        upMap.put("specialid", specialId);
        // Unlike the notice request, version is added to both the signed map and the body.
        upMap.put("version", version);
        String upSign = CommonUtil.generateSign(appKey, upMap);
        RequestParams upParams = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=upgrade");
        upParams.setUseCookie(false);
        upParams.addBodyParameter("sign", upSign);
        upParams.addBodyParameter("appId", appId);
        upParams.addBodyParameter("specialid", specialId);
        upParams.addBodyParameter("version", version);
        LogUtil2.log("RequestManager", "升级信息update---" + upParams.toJSONString());
        org.xutils.x.http().post(upParams, updateHandler);


    }
    
    /**
     * 公告
     */
    public static void getAnnouncement(Callback.CommonCallback<String> handler) {
        // Signs appId alone. Unlike the notice request in fetchStartupInfo, specialid is neither
        // signed nor sent.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        String sign = CommonUtil.generateSign(appKey, map);
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=announce");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        // Shows no dialog and hands the response directly to the caller's handler.
        org.xutils.x.http().post(params, handler);
    }
    
    /**
     * 用户登录（显示加载框）
     *
     * @param context
     * @param username
     * @param password
     * @param type
     */
    public static void loginWithProgress(Activity context, String username, String password, int type) {
        // The stored title is read before the request so it can go to LoginWithProgressCallback
        // together with the credentials.
        String title = PrefsStore.getStringOrNull(context, "title");
        // The dialog is shown before the request is built and is never dismissed in this method.
        // Only the callback object receives it, along with the Activity.
        Dialog dialog = DialogUtils.showLoadingDialog(context, "登录中...");

        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("specialid", specialId);
        map.put("username", username);
        map.put("password", password);
        // Username and password are both part of the signed map and are also sent in the body
        // below.
        String sign = CommonUtil.generateSign(appKey, map);
        LogUtil2.log("RequestManager", "login-sign===" + sign);
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=login");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("specialid", specialId);
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        LogUtil2.log("RequestManager", "登录---" + username);
        // type is not sent to the server. It only travels to LoginWithProgressCallback, along with
        // the password, username and title.
        org.xutils.x.http().post(params, new LoginWithProgressCallback(dialog, context, password, username, title, type));
    }
    
    /**
     * 普通用户注册
     *
     * @param context
     * @param username
     * @param password
     */
    public static void register(Activity context, String username, String password) {
        // Same preparation as loginWithProgress: stored title first, then a loading dialog with
        // its own text.
        String title = PrefsStore.getStringOrNull(context, "title");
        Dialog dialog = DialogUtils.showLoadingDialog(context, "注册中...");

        // Signs the same four fields as a login, but posts them to the register endpoint. The
        // callback gets no type argument.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("specialid", specialId);
        map.put("appId", appId);
        map.put("username", username);
        map.put("password", password);
        String sign = CommonUtil.generateSign(appKey, map);

        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=register");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("specialid", specialId);
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        // The dialog, Activity, password, username and title all go to UsernameRegistCallback.
        org.xutils.x.http().post(params, new UsernameRegistCallback(dialog, context, password, username, title));
    }
    

    /**
     * 主动登录（登录页面）--自动登录
     *
     * @param context
     * @param username
     * @param password
     */
    public static Callback.Cancelable login(Activity context, String username, String password, boolean autoLogin) {
        // Unlike loginWithProgress, this method shows no dialog and returns the request handle, so
        // the caller can cancel an in-flight login.
        String title = PrefsStore.getStringOrNull(context, "title");

        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("specialid", specialId);
        map.put("username", username);
        map.put("password", password);
        String sign = CommonUtil.generateSign(appKey, map);
        LogUtil2.log("RequestManager", "login-sign===" + sign);
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=login");
        // setCancelFast lets cancel on the returned Cancelable stop the request promptly instead
        // of waiting for the transfer to finish. It is set only here.
        params.setCancelFast(true);
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("specialid", specialId);
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);

        // Returns the xUtils Cancelable. AutoLoginCallback receives the Activity, password,
        // username and stored title.
        return org.xutils.x.http().post(params, new AutoLoginCallback(context, password, username, title));
    }
    
    /**
     * 修改用户密码
     *
     * @param context
     * @param oldPsw      旧密码
     * @param newPsw
     * @param repeatPsw
     */
    public static void modifyPassword(Activity context, String oldPsw, String newPsw, String repeatPsw) {
        String title = PrefsStore.getStringOrNull(context, "title");
        Dialog dialog = DialogUtils.showLoadingDialog(context, "修改中...");
        // Session id and username come from PrefsStore rather than from arguments, so the change
        // applies to whichever account is currently stored.
        String sessionId = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");

        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("specialid", specialId);
        map.put("sessionid", sessionId);
        map.put("username", username);
        // The old password is signed and sent under the key password. newpwd and renewpwd carry
        // the two new-password entries, and the client does not compare them before sending.
        map.put("password", oldPsw);
        map.put("newpwd", newPsw);
        map.put("renewpwd", repeatPsw);
        String sign = CommonUtil.generateSign(appKey, map);
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=modifyPassword");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("specialid", specialId);
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", oldPsw);
        params.addBodyParameter("newpwd", newPsw);
        params.addBodyParameter("renewpwd", repeatPsw);
        LogUtil2.log("RequestManager", "changePsw==" + username);
        // ChangePasswordCallback receives repeatPsw as its password argument, together with the
        // stored username and title.
        org.xutils.x.http().post(params, new ChangePasswordCallback(dialog, context, repeatPsw, username, title));
    }


    /**
     * 找回密码界面--通过手机找回密码
     *
     * @param context
     * @param phone
     * @param code
     * @param newPsw
     * @param repeatPsw
     */
    public static void findPassword(Activity context, String phone, String code, String newPsw, String repeatPsw) {
        // Needs no stored session or specialid. The request is built only from the phone, the code
        // sent under key encrypt, and the two new-password entries.
        Dialog dialog = DialogUtils.showLoadingDialog(context, "重置中...");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("mobile", phone);
        map.put("encrypt", code);
        map.put("password", newPsw);
        map.put("repassword", repeatPsw);
        String sign = CommonUtil.generateSign(appKey, map);
        LogUtil2.log("RequestManager", "findPsw-sign=" + sign);
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=lookPassword");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("encrypt", code);
        params.addBodyParameter("password", newPsw);
        params.addBodyParameter("repassword", repeatPsw);
        // Only the phone number is passed on to FindPasswordCallback, besides the dialog and
        // Activity.
        org.xutils.x.http().post(params, new FindPasswordCallback(dialog, context, phone));
    }
    
    /**
     * 获取订单记录
     *
     * @param type       0:orderlist1  其他:orderlist
     * @param context
     * @param httpHandle
     */
    public static void getOrderList(int type, Activity context, Callback.CommonCallback<String> httpHandle) {
        // Session id and username come from PrefsStore, and both order-list variants sign these
        // same four fields.
        String sessionid = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("specialid", specialId);
        map.put("appId", appId);
        map.put("username", username);
        map.put("sessionid", sessionid);
        String sign = CommonUtil.generateSign(appKey, map);
        RequestParams orderParams;
        // type 0 selects the orderlist1 endpoint, and any other value, such as 1 or -1, selects
        // orderlist. The body and sign are the same in both cases.
        if (type == 0) {
            orderParams = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=orderlist1");
        } else {
            orderParams = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=orderlist");
        }
        orderParams.setUseCookie(false);
        orderParams.addBodyParameter("sign", sign);
        orderParams.addBodyParameter("appId", appId);
        orderParams.addBodyParameter("specialid", specialId);
        orderParams.addBodyParameter("username", username);
        orderParams.addBodyParameter("sessionid", sessionid);
        LogUtil2.log("RequestManager", "getRecordMsg===" + orderParams.toJSONString());
        org.xutils.x.http().post(orderParams, httpHandle);
    }
    
    /**
     * 请求优惠信息
     *
     * @param context
     * @param productName
     * @param tradeNo
     * @param money
     */
    public static void getUserCoupons(Activity context, String productName, String tradeNo, String money) {
        // The dialog is shown before PrefsStore is read and is handed to CouponInfoCallback.
        Dialog dialog = DialogUtils.showLoadingDialog(context, "加载中...");
        String sessionId = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");

        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("username", username);
        map.put("specialid", specialId);
        map.put("sessionid", sessionId);
        // Only identity fields are signed. productName, tradeNo and money are not sent at all;
        // they are passed only to CouponInfoCallback.
        String sign = CommonUtil.generateSign(appKey, map);
        RequestParams user_params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=getUserYhq");//获取用户优惠券
        user_params.setUseCookie(false);
        user_params.addBodyParameter("sign", sign);
        user_params.addBodyParameter("appId", appId);
        user_params.addBodyParameter("username", username);
        user_params.addBodyParameter("specialid", specialId);
        user_params.addBodyParameter("sessionid", sessionId);
        LogUtil2.log("RequestManager", "getYouHuiJuanMsg--" + user_params.toJSONString());
        org.xutils.x.http().post(user_params, new CouponInfoCallback(dialog, context, productName, tradeNo, money));
    }


    /**
     * 创建订单
     *
     * @param context
     * @param money
     * @param productName
     * @param productDesc
     * @param tradeNo
     * @param type
     * @param kwbValue     //快玩币数量
     * @param youId        //优惠券ID
     * @param payment
     * @param handler
     */
    public static void createOrder(Activity context, String money, String productName, String productDesc, String tradeNo, String type, String kwbValue, String youId,
                                   String payment, final Callback.CommonCallback<String> handler) {
        // Three stored values identify the buyer, and all other order fields come from the
        // arguments.
        String sessionId = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");
        String userId = PrefsStore.getStringOrNull(context, "userid");

        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("username", username);
        map.put("sessionid", sessionId);
        map.put("specialid", specialId);
        map.put("userId", userId);
        map.put("rechargePrice", money);
        // contactname is a fixed string in both the map and the body. productDesc is sent as
        // paymentMethod, tradeNo as orderId and type as paytype.
        map.put("contactname", "游戏消费");
        map.put("paymentMethod", productDesc);
        map.put("orderId", tradeNo);
        map.put("paytype", type);
        // kwbValue is sent as kwb and youId as yhq. Both are signed like every other field, so the
        // map and the body must carry the same values.
        map.put("kwb", kwbValue);
        map.put("yhq", youId);
        map.put("payment", payment);
        String sign = CommonUtil.generateSign(appKey, map);

        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=pay&c=android3&a=createOrder");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("username", username);
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("specialid", specialId);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("rechargePrice", money);
        params.addBodyParameter("contactname", "游戏消费");
        params.addBodyParameter("paymentMethod", productDesc);
        params.addBodyParameter("orderId", tradeNo);
        params.addBodyParameter("paytype", type);
        params.addBodyParameter("kwb", kwbValue);
        params.addBodyParameter("yhq", youId);
        params.addBodyParameter("payment", payment);
        LogUtil2.log("RequestManager", params.toJSONString());
        // The caller's handler receives the response string with no dialog involved.
        org.xutils.x.http().post(params, handler);
    }


    /**
     * 使用快玩币派发商品
     *
     * @param context
     * @param money
     * @param productDesc
     * @param kwbValue
     * @param youId
     * @param productName
     * @param handler
     */
    public static void submitKwbPayOrder(Activity context, String money, String productDesc, String kwbValue, String youId,
                                         String productName, final Callback.CommonCallback<String> handler) {
        String sessionid = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");
        String userid = PrefsStore.getStringOrNull(context, "userid");

        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("username", username);
        map.put("sessionid", sessionid);
        map.put("specialid", specialId);
        // The key is spelled userid here, while createOrder uses userId. The exact spelling is
        // part of both the signed map and the body.
        map.put("userid", userid);
        // money goes out as value, productName as contactname and productDesc as orderId. This
        // endpoint takes no separate trade number.
        map.put("value", money);
        map.put("contactname", productName);
        map.put("orderId", productDesc);
        map.put("kwb", kwbValue);
        map.put("yhq", youId);
        String sign = CommonUtil.generateSign(appKey, map);
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=pay&c=android3&a=p_pay1");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("username", username);
        params.addBodyParameter("sessionid", sessionid);
        params.addBodyParameter("specialid", specialId);
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("value", money);
        params.addBodyParameter("contactname", productName);
        params.addBodyParameter("orderId", productDesc);
        params.addBodyParameter("kwb", kwbValue);
        params.addBodyParameter("yhq", youId);
        LogUtil2.log("RequestManager", "getKWBPayOrder--" + params.toJSONString());
        // Posts to the same host as createOrder but to a different endpoint, and the result goes
        // straight to the caller's handler.
        org.xutils.x.http().post(params, handler);
    }

    /**
     * 创建快玩币充值订单
     *
     * @param context
     * @param money
     * @param isAuto
     * @param payValue
     * @param productDesc
     * @param productName
     * @param handler
     */
    public static void createKwbRechargeOrder(Activity context, String money, boolean isAuto, String payValue, String productDesc, String productName,
                                              final Callback.CommonCallback<String> handler) {
        String sessionId = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");
        String userId = PrefsStore.getStringOrNull(context, "userid");

        // No specialid is signed or sent for this kind of order, unlike createOrder.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("username", username);
        map.put("sessionid", sessionId);
        map.put("userId", userId);
        map.put("rechargePrice", money);
        map.put("contactname", productName);
        map.put("paymentMethod", productDesc);
        // orderId and paytype are fixed strings here rather than arguments, and both are signed
        // and sent.
        map.put("orderId", "kw9665");
        map.put("paytype", "1");
        // isAuto true sends payactive "2", and false sends "0". The same expression is repeated
        // for the body below, so the two must stay identical.
        map.put("payactive", isAuto ? "2" : "0");
        map.put("payvalue", payValue);
        String sign = CommonUtil.generateSign(appKey, map);

        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=pay&c=android3&a=createKwbOrder");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("username", username);
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("rechargePrice", money);
        params.addBodyParameter("contactname", productName);
        params.addBodyParameter("paymentMethod", productDesc);
        params.addBodyParameter("orderId", "kw9665");
        params.addBodyParameter("paytype", "1");
        params.addBodyParameter("payactive", isAuto ? "2" : "0");
        params.addBodyParameter("payvalue", payValue);
        LogUtil2.log("RequestManager", "getRechargeKWBOrder---" + params.toJSONString());
        org.xutils.x.http().post(params, handler);
    }


    /**
     * 上传角色信息
     *
     * @param context
     * @param map     roleId, roleName, roleLevel, zoneId, zoneName
     * @param handler
     */
    public static void uploadRoleInfo(Activity context, TreeMap<String, String> map, RoleInfoCallback handler) {
        String username = PrefsStore.getStringOrNull(context, "username");
        String userid = PrefsStore.getStringOrNull(context, "userid");
        // Writes four entries into the caller's own map, so the map is changed after the call and
        // any same-named keys it already held are overwritten.
        map.put("appId", appId);
        map.put("specialid", specialId);
        map.put("username", username);
        map.put("userid", userid);

        // The sign covers every entry in the map, but the body sends only these four fields plus
        // the five role keys read back below. The map passed in should therefore hold exactly
        // roleId, roleName, roleLevel, zoneId and zoneName.
        String sign = CommonUtil.generateSign(appKey, map);
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=roleinfo");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("specialid", specialId);
        params.addBodyParameter("username", username);
        params.addBodyParameter("userid", userid);
        // Role values are read by exact key, so a key the caller left out gives null from map.get.
        params.addBodyParameter("roleId", map.get("roleId"));
        params.addBodyParameter("roleName", map.get("roleName"));
        params.addBodyParameter("roleLevel", map.get("roleLevel"));
        params.addBodyParameter("zoneId", map.get("zoneId"));
        params.addBodyParameter("zoneName", map.get("zoneName"));
        // The caller's RoleInfoCallback is not given to xUtils directly but is wrapped in
        // UploadRoleInfoCallback.
        org.xutils.x.http().post(params, new UploadRoleInfoCallback(handler));
    }
    
    /**
     * 获取未读消息
     *
     * @param context
     * @param messageHandler
     */
    public static void getUnreadMessages(Activity context, Callback.CommonCallback<String> messageHandler) {
        String sessionId = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");
        // No specialid is signed or sent by this call or by the other two message calls.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("sessionid", sessionId);
        map.put("username", username);
        // count and page are fixed at "20" and "1" in both the map and the body. Asking for
        // another page means changing both places together.
        map.put("count", "20");
        map.put("page", "1");
        String sign = CommonUtil.generateSign(appKey, map);
        RequestParams messages_params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=messages");
        messages_params.setUseCookie(false);
        messages_params.addBodyParameter("sign", sign);
        messages_params.addBodyParameter("appId", appId);
        messages_params.addBodyParameter("sessionid", sessionId);
        messages_params.addBodyParameter("username", username);
        messages_params.addBodyParameter("count", "20");
        messages_params.addBodyParameter("page", "1");
        LogUtil2.log("RequestManager", "getMyUnReadMsg---" + messages_params.toJSONString());
        org.xutils.x.http().post(messages_params, messageHandler);
    }
    
    /**
     * 删除消息
     *
     * @param context
     * @param handler
     * @param mid
     */
    public static void deleteMessage(Activity context, final Callback.CommonCallback<String> handler, String mid) {
        String sessionId = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");

        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("sessionid", sessionId);
        map.put("username", username);
        // The message id is signed and sent under key id here, while markMessageRead sends its id
        // argument under mid.
        map.put("id", mid);
        String sign = CommonUtil.generateSign(appKey, map);
        RequestParams deleteMsgParams = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=del_messages");
        deleteMsgParams.setUseCookie(false);
        deleteMsgParams.addBodyParameter("sign", sign);
        deleteMsgParams.addBodyParameter("appId", appId);
        deleteMsgParams.addBodyParameter("sessionid", sessionId);
        deleteMsgParams.addBodyParameter("username", username);
        deleteMsgParams.addBodyParameter("id", mid);
        LogUtil2.log("RequestManager", "deleteMsg---" + deleteMsgParams.toJSONString());
        org.xutils.x.http().post(deleteMsgParams, handler);
    }
    
    /**
     * 消息已阅读
     *
     * @param context
     * @param messageHandler
     * @param mid
     */

    public static void markMessageRead(Activity context, final Callback.CommonCallback<String> messageHandler, String mid) {
        String sessionId = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("sessionid", sessionId);
        map.put("username", username);
        // Uses key mid for the message id, unlike deleteMessage.
        map.put("mid", mid);
        String sign = CommonUtil.generateSign(appKey, map);
        RequestParams messagesParams = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=check_messages");
        messagesParams.setUseCookie(false);
        messagesParams.addBodyParameter("sign", sign);
        messagesParams.addBodyParameter("appId", appId);
        messagesParams.addBodyParameter("sessionid", sessionId);
        messagesParams.addBodyParameter("username", username);
        messagesParams.addBodyParameter("mid", mid);
        LogUtil2.log("RequestManager", "sendHaveReadMsgRequest---" + messagesParams.toJSONString());
        org.xutils.x.http().post(messagesParams, messageHandler);
    }


    /**
     * 请求充值返利活动信息
     *
     * @param context
     * @param isSpread
     */
    public static void getDiscountMessages(Activity context, boolean isSpread) {
        // The dialog, the Activity and isSpread all go to DiscountCallback. isSpread itself is
        // never sent to the server.
        Dialog dialog = DialogUtils.showLoadingDialog(context, "加载中...");
        String sessionid = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");

        TreeMap<String, String> map = new TreeMap<>();
        map.put("specialid", specialId);
        map.put("appId", appId);
        map.put("username", username);
        map.put("sessionid", sessionid);
        // Signs the same four identity fields as getOrderList, but posts them to a pay endpoint.
        String sign = CommonUtil.generateSign(appKey, map);

        RequestParams payactiveParams = new RequestParams("https://www.sdkportal.example/index.php?m=pay&c=android3&a=payactive");//获取充值返利活动信息
        payactiveParams.setUseCookie(false);
        payactiveParams.addBodyParameter("sign", sign);
        payactiveParams.addBodyParameter("appId", appId);
        payactiveParams.addBodyParameter("specialid", specialId);
        payactiveParams.addBodyParameter("username", username);
        payactiveParams.addBodyParameter("sessionid", sessionid);
        LogUtil2.log("RequestManager", "getDiscountMsg===" + payactiveParams.toJSONString());
        org.xutils.x.http().post(payactiveParams, new DiscountCallback(dialog, context, isSpread));
    }

    /**
     * 更新用户余额
     *
     * @param context
     * @param handler
     */
    public static void getUserInfo(Activity context, final Callback.CommonCallback<String> handler) {
        String sessionId = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");
        String userId = PrefsStore.getStringOrNull(context, "userid");

        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("sessionid", sessionId);
        map.put("username", username);
        // userid is signed and sent here in lowercase, the spelling also used by submitKwbPayOrder
        // and uploadRoleInfo.
        map.put("userid", userId);
        String sign = CommonUtil.generateSign(appKey, map);

        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=getUserInfo");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("username", username);
        params.addBodyParameter("userid", userId);
        LogUtil2.log("RequestManager", "updateUserInfo更新用户余额---" + params.toJSONString());
        // The response goes straight to the caller's handler, with no dialog.
        org.xutils.x.http().post(params, handler);
    }

    /**
     * 获取ALI支付签名
     *
     * @param productName
     * @param price
     * @param body
     * @param orderNumber
     * @param handler
     */
    public static void getAlipaySign(String productName, String price, String body, String orderNumber, final Callback.CommonCallback<String> handler) {
        // Builds no sign and sends no appId, specialid or session fields, so it does not depend on
        // init. The four arguments go out under cpPayName, cpPrice, cpPayBoby and orderNumber.
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=pay&c=android3&a=alipaysign");
        params.setUseCookie(false);
        params.addBodyParameter("cpPayName", productName);
        params.addBodyParameter("cpPrice", price);
        params.addBodyParameter("cpPayBoby", body);
        params.addBodyParameter("orderNumber", orderNumber);
        org.xutils.x.http().post(params, handler);
    }


    /**
     * 获取图片信息
     *
     * @param handler
     */
    public static void getPicInfo(Callback.CommonCallback<String> handler) {
        // Posts with no body fields and no sign, so it works even before init.
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=getPicInfo");
        params.setUseCookie(false);
        org.xutils.x.http().post(params, handler);
    }


    /**
     * 获取手机验证码（sendMsg3）
     *
     * @param phone
     * @param handler
     */
    public static void requestAuthCode(String phone, final Callback.CommonCallback<String> handler) {
        // Signs appId and mobile only. Apart from the endpoint, it matches requestSmsCode below,
        // and both pass the result straight to the handler.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("mobile", phone);
        String sign = CommonUtil.generateSign(appKey, map);
        LogUtil2.log("tel", "sign=" + sign);
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=sendMsg3");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("mobile", phone);
        LogUtil2.log("RequestManager", "getAuthCode" + params.toJSONString());
        org.xutils.x.http().post(params, handler);
    }

    /**
     * 获取手机验证码（sendMsg）
     *
     * @param phone
     * @param handler
     */
    public static void requestSmsCode(String phone, final Callback.CommonCallback<String> handler) {
        // Same two signed fields as requestAuthCode. Only the endpoint differs.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("mobile", phone);
        String sign = CommonUtil.generateSign(appKey, map);
        LogUtil2.log("tel", "sign=" + sign);
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=sendMsg");//获取验证码
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("mobile", phone);
        LogUtil2.log("RequestManager", "getAuthCode" + params.toJSONString());
        org.xutils.x.http().post(params, handler);
    }

    /**
     * 绑定手机号码
     *
     * @param context
     * @param mobile
     * @param encrypt
     */

    public static void bindMobile(Activity context, String mobile, String encrypt) {
        // The dialog is shown before anything is read or signed. The stored session id and
        // username tie the number to the current account.
        Dialog dialog = DialogUtils.showLoadingDialog(context, "绑定中...");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        String sessionId = PrefsStore.getStringOrNull(context, "sessionid");
        String username = PrefsStore.getStringOrNull(context, "username");
        map.put("sessionid", sessionId);
        map.put("username", username);
        map.put("mobile", mobile);
        // The encrypt argument is signed and sent under key encrypt, the key findPassword also
        // uses for its code.
        map.put("encrypt", encrypt);
        String sign = CommonUtil.generateSign(appKey, map);

        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=mobilechange");//手机号码修改
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("sessionid", sessionId);
        params.addBodyParameter("username", username);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("encrypt", encrypt);
        LogUtil2.log("RequestManager", "bindMobile--" + params.toJSONString());
        // BindMobileCallback receives the dialog, the Activity and the mobile number.
        org.xutils.x.http().post(params, new BindMobileCallback(dialog, context, mobile));
    }


    /**
     * 推荐游戏
     *
     * @param handler
     */
    public static void getSpreadGames(final Callback.CommonCallback<String> handler) {
        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=spreadGame");//推荐游戏
        params.setUseCookie(false);
        // count is fixed at "6", and the request carries no sign, appId or session fields.
        params.addBodyParameter("count", "6");
        org.xutils.x.http().post(params, handler);
    }

    /**
     * 快速注册(手机号码注册)
     *
     * @param context
     * @param mobile
     */
    public static void quickRegister(Activity context, String mobile) {
        Dialog dialog = DialogUtils.showLoadingDialog(context, "注册中...");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        map.put("specialid", specialId);
        // The mobile number serves as the username as well, both in the signed map and in the
        // body.
        map.put("username", mobile);
        map.put("mobile", mobile);
        String sign = CommonUtil.generateSign(appKey, map);

        RequestParams params = new RequestParams("https://www.sdkportal.example/index.php?m=member&c=android3&a=mobilefastRegister");
        params.setUseCookie(false);
        params.addBodyParameter("sign", sign);
        params.addBodyParameter("appId", appId);
        params.addBodyParameter("specialid", specialId);
        params.addBodyParameter("username", mobile);
        params.addBodyParameter("mobile", mobile);
        // PhoneRegistCallback receives the dialog, the Activity and the mobile number. No password
        // is sent by this registration path.
        org.xutils.x.http().post(params, new PhoneRegistCallback(dialog, context, mobile));
    }
    
    
    /**
     * Replaces the shared static loginCallback for the whole process. Passing null clears it.
     */
    public static void setLoginCallback(LoginCallback callback){
    	loginCallback = callback;
    }
}
