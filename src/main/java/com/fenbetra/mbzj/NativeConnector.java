/*
 * Declares static native methods through which Java reports SDK login, payment, memory and
 * lifecycle events to the native game and queries its state. Each method must be bound by a loaded
 * native library before it is called, or the call throws UnsatisfiedLinkError.
 */
package com.fenbetra.mbzj;

public class NativeConnector{
	public static native void initSDK(String initData);
	/**
	 * The back-key handler treats a result of "1" as loading finished.
	 */
	public  static native  String getIsFinishLoadingRes( ); 
	public static native void newMessageComming(boolean isFromFb);
	public static native void needRelogin();
	public static native void payCallBack(int status, String time, String userID, String msg);
	public static native void exitSDK();
	/**
	 * JNI binds this method by name and parameter types, so the argument order must match the
	 * native implementation.
	 */
	public static native void callLogin(
			String nickname, 
			String openID, 
			String session, 
			String timestamp, 
			String zoneID, 
			String phoneModel,
			String sdkName, 
			int statusCode,
			String userID,			
			String gateKey,			
			String sdkExt);
	public static native void cancelLogin(boolean isCanceled);
	public static native  void nativeOnLowMemory( );
	public static native  void pauseLogo();
	public static native  void resumeLogo(); 
	public static native  String getCompileTag();
	public static native void exitApplication();
	public static native void triggerCrash();
	public static native void setAppName(String point);
	
	public static native void paramCollect(
			String eventType,
			String eventId,
			boolean isFirst,
			boolean isNewRole,
			String userId,
			String roleId,
			String zoneId,
			int roleLv,
			String nickName,
			String channelId,
			String gateway,
			String extend,
			String vipLevel,
			String guild,
			long createTimestamp);
	
}
