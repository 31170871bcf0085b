/*
 * Lists unread messages through an UnReadMsgAdapter and registers this activity with AccountUtil.
 * onResume asks AccountApi.getUnreadMessages for the list each time the screen comes to the front,
 * and the result goes to MyMsgCallback. Tapping a row calls showDelete on its holder and opens
 * MsgDetailActivity with that row's message. Back finishes the screen, and the game button returns
 * through AccountUtil.backToGame.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.adapter.UnReadMsgAdapter;
import com.obrario.newsdk.adapter.UnReadMsgHolder;
import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.pay.AccountUtil;
import com.obrario.newsdk.pay.ResourceUtil;

import org.xutils.common.Callback;

public class MyMsgActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	 private TextView gameButton; // '玩游戏'按钮
	 private ImageView backButton; // '后退'按钮
	 ProgressBar loadingBar;
	 
	 TextView emptyView;
	 UnReadMsgAdapter adapter;
	 
	 private void initViews(){
		 backButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwbbg_back"));
		 TextView titleView = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
		 titleView.setText("我的消息");
		 gameButton = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame"));
		 loadingBar = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_amm_loading"));
		 emptyView = (TextView) findViewById(ResourceUtil.getIdId("tv_amm_no_data"));
		 ListView listView = (ListView) findViewById(ResourceUtil.getIdId("lv_amm"));
		 adapter = new UnReadMsgAdapter(this);
		 listView.setAdapter(adapter);
		 listView.setOnItemClickListener(this);
		 
		 backButton.setOnClickListener(this);
		 gameButton.setOnClickListener(this);
	}

	 /**
	  * Built at construction, so it exists before the first onResume passes it to AccountApi.
	  */
	 private Callback.CommonCallback<String> messagesCallback = new MyMsgCallback(this);


	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == gameButton){
			AccountUtil.backToGame();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("activity_my_msg"));
        AccountUtil.addActivity(this);
        initViews();
    }

	/**
	 * Runs after onCreate and again whenever the activity comes to the front, such as when
	 * returning from a message detail, so the list is fetched each time.
	 */
	@Override
	protected void onResume() {
		AccountApi.getUnreadMessages(this, messagesCallback);
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on the adapter storing an UnReadMsgHolder as each row view's tag.
		UnReadMsgHolder holder = (UnReadMsgHolder) view.getTag();
		holder.showDelete();
		// The position indexes the adapter's current data, so the message sent matches the row
		// that was tapped.
		UnReadMsgInfo info = adapter.getMessage(position);
		Intent intent = new Intent(this,MsgDetailActivity.class);
		intent.putExtra("UnReadMsgInfo",info);
		startActivity(intent);
	}
}
