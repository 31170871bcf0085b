/*
 * Forwards a login button click to the activity, which checks the inputs and starts the token
 * request.
 */
package com.lib.master.ui;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

	private final MasterLoginActivity activity;

	LoginClickListener(MasterLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.validateAndLogin();
	}
}
