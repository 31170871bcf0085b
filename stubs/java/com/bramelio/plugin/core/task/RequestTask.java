/*
 * Stand-in for the pay plug-in's client of its billing server (third-party billing): it runs as
 * an AsyncTask and closes the wait dialog, but sends nothing; there is no billing server here.
 */
package com.bramelio.plugin.core.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.model.impl.Model;

public class RequestTask extends AsyncTask<String, Void, String> {

	final Model model;
	final SERVICE_CODE serviceCode;
	final FUNCODE_CODE funCode;
	private final ProgressDialog dialog;

	public RequestTask(Model model, SERVICE_CODE serviceCode, FUNCODE_CODE funCode, ProgressDialog dialog) {
		this.model = model;
		this.serviceCode = serviceCode;
		this.funCode = funCode;
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(String... params) {
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
