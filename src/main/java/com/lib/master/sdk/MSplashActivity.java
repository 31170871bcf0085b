/*
 * A splash activity base whose onCreate runs onSplashBefore and then immediately calls the
 * subclass's onSplashFinish.
 */
package com.lib.master.sdk;

import android.os.Bundle;

import com.master.api.MasterActivity;

public abstract class MSplashActivity extends MasterActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		onSplashBefore(this, savedInstanceState);
		onSplashFinish();
	}

	@Override
	protected abstract void onSplashFinish();
}
