/*
 * Runs each subclass's four setup steps in a fixed order during onCreate.
 */
package com.lib.master.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Some general things for activities in this module
 */
public abstract class MasterBaseActivity extends Activity {

	abstract void initLayout();

	abstract void initViews();

	abstract void initListeners();

	abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes before initLayout because window features can't be requested after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initLayout();
		initViews();
		initListeners();
		initData();
	}

}
