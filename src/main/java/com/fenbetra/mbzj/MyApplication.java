/*
 * Application entry point that publishes itself as a static singleton for code that has no
 * Context. It then initialises the master SDK in landscape mode, taking debug mode from
 * BuildConfig.DEBUG.
 */
package com.fenbetra.mbzj;

import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.master.model.MasterConfig;

public class MyApplication extends MasterApplication {
	private static MyApplication mApp = null;
	public static MyApplication getApplication(){
		return mApp;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("MyApplication oncreate");
		//为最新初始化回调，请放在此接口中做第三方的初始化抽象

		// 设置单例
		mApp = this;
		
		MasterConfig config = new MasterConfig();
		config.setLandscape(true);
		config.setDebug( BuildConfig.DEBUG );
		MasterSDK.getInstance().initApplication(this, config);
	}
	
		@Override
		public void onTerminate() {
		    super.onTerminate();
		}
}
