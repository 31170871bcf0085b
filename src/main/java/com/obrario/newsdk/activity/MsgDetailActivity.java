/*
 * Shows one message received as the Parcelable extra "UnReadMsgInfo" and registers this activity
 * with AccountUtil. When the message's status is 0, initViews asks AccountApi to mark it read,
 * with the result going to markReadCallback. Back finishes this screen, and the game button calls
 * AccountUtil.backToGame.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.pay.AccountUtil;
import com.obrario.newsdk.pay.ResourceUtil;

import org.xutils.common.Callback;

public class MsgDetailActivity extends Activity implements View.OnClickListener {
	 private TextView gameButton; // '玩游戏'按钮
	 private ImageView backButton; // '后退'按钮
	 ReadMsgDao readMsgDao;
	 UnReadMsgInfo msgInfo;
	 
	 private void initViews(){
		// Only status 0 triggers the request, and it is sent before any views are bound.
		if (msgInfo.getStatus() == 0) {
			AccountApi.markMessageRead(this, markReadCallback, msgInfo.getId());
		}
		 
		backButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwbbg_back"));
		TextView titleView = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
		titleView.setText(msgInfo.getSubject());
		gameButton = (TextView) findViewById(ResourceUtil
				.getIdId("tv_htwbbg_bgame"));
		TextView contentView = (TextView) findViewById(ResourceUtil.getIdId("tv_amd_content"));
		contentView.setText(msgInfo.getContent());
		
		backButton.setOnClickListener(this);
		gameButton.setOnClickListener(this);
	}


	/**
	 * Created at construction, before onCreate, so the callback exists before initViews uses it.
	 */
	private Callback.CommonCallback<String> markReadCallback = new MsgDetailCallback(this);
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == gameButton) {
			AccountUtil.backToGame();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent(); 
        // The extra is required, because initViews reads msgInfo right away and a null would fail
        // there.
        msgInfo = intent.getParcelableExtra("UnReadMsgInfo");
        setContentView(ResourceUtil.getLayoutId("activity_msg_detail"));
        AccountUtil.addActivity(this);
        initViews();
    }
}
