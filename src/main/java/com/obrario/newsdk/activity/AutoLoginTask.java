package com.obrario.newsdk.activity;

import com.obrario.newsdk.AccountApi;

/**
 * Runnable that starts an auto-login with the stored user's credentials. The returned request is
 * kept in loginTask so the activity can cancel it when the account is switched or the screen closes.
 */
class AutoLoginTask implements Runnable{
	
	final AutoOrQuickLoginActivity loginActivity;

	AutoLoginTask(AutoOrQuickLoginActivity loginActivity){
		this.loginActivity = loginActivity;
	}
	
	 @Override
	 public void run() {
		 loginActivity.loginTask = AccountApi.login(loginActivity, loginActivity.user.getUsername(),
				 loginActivity.user.getPassword(),true);
	 }
}
