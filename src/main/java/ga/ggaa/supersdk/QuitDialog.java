/*
 * Shows a title-less dialog with a transparent background whose layout and buttons are looked up
 * by resource name at runtime; the right button reports quit through QuitCallBack, and any
 * dismissal reports cancel.
 */
package ga.ggaa.supersdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import ga.ggaa.supersdk.callback.QuitCallBack;

public class QuitDialog extends Dialog {
	private Context mContext;
	private LayoutInflater inflater;
	private Button btnQuit, btnCancel;
	private RelativeLayout rootView;
	private QuitCallBack quitCallBack;
	public QuitDialog(Context context,QuitCallBack callBack) {
		super(context);
		mContext = context;
		inflater = getLayoutInflater();
		quitCallBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView below, because window features cannot be requested
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The layout's root must be a RelativeLayout, or this cast fails.
		rootView = (RelativeLayout) inflater.inflate(
				getIdByName("ga_ggaa_yz_quit_dialog", "layout"), null);
		setContentView(rootView);
		btnInit();
	}

	private void btnInit() {
		btnQuit = (Button) rootView.findViewById(getIdByName("yz_quit_btn_right", "id"));
		btnCancel = (Button) rootView.findViewById(getIdByName("yz_quit_btn_left", "id"));

		btnQuit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				quitCallBack.callback(1, "quit");
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
	}
	
	/**
	 * Every dismissal, including the left button and a back-key cancel, reports (0, "cancel"); the
	 * quit button does not dismiss, so it reports only (1, "quit").
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		quitCallBack.callback(0, "cancel");
	}
	/**
	 * getIdentifier returns 0 for an unknown name, which makes the inflate or findViewById calls
	 * above fail.
	 */
	public int getIdByName(String name, String type) {
		return mContext.getResources().getIdentifier(name, type,
				mContext.getPackageName());
	}
}
