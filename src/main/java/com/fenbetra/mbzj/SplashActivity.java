/*
 * Splash screen that initialises the master SDK before the splash shows. One second after the
 * splash finishes, it launches GameActivity and closes itself.
 */
package com.fenbetra.mbzj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lib.master.sdk.MSplashActivity;
import com.lib.master.sdk.MasterSDK;

public class SplashActivity extends MSplashActivity {

	@Override
	protected void onSplashBefore(Context context, Bundle arg1) {
		Log.i("SplashActivity","onSplashBefore");
		MasterSDK.getInstance().initSDK(this);
	}

	@Override
	protected void onSplashFinish() {
		Log.i("SplashActivity","onSplashFinish");
		mMainHandler.sendEmptyMessageDelayed(0, 1000);
	}
	
	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there.
	 * Finishing the splash keeps the back key from returning to it.
	 */
	private Handler mMainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Intent intent = new Intent("android.intent.action.MAIN");
			intent.setClass(getApplication(), GameActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SplashActivity.this.startActivity(intent);
			SplashActivity.this.finish();
		}
	};
}
