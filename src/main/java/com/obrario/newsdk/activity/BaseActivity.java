/*
 * Abstract base for the SDK's screens. Subclasses set their own layout and implement initView,
 * calling the shared helpers for the title bar, logo, customer-service numbers and announcement
 * marquee. Each helper looks up fixed resource ids, so the subclass layout must contain those
 * views and setContentView must come first.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.app.AppManager;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.widget.MarqueeTextView;

import org.xutils.common.Callback;

/**
 * 创建父类，用于统一 initView 等
 * 
 */
public abstract class BaseActivity extends Activity{
	protected MarqueeTextView marqueeView;
	
	 final void dialPhone(String num){
		 CommonUtil.dialPhone(this, num);
	}
	
	/**
	 * Checks for the WeChat package first. Only when it is installed is the number copied to the
	 * clipboard and the app then launched, so the number is ready to paste there.
	 */
	final void copyWeixinAndOpen(String number) {
		boolean appInstalled = AppManager.isAppInstalled(this,
				"com.tencent.mm");
		if (!appInstalled) {
			CommonUtil.showToast("未安装微信!");
		} else {
			CommonUtil.copyToClipboard(this, number);
			CommonUtil.showToast("已复制微信公众号到剪切板！");
			AppManager.launchApp(this, "com.tencent.mm");
		}
	}
	
	/**
	 * 初始化活动中的UI
	 */
	protected abstract void initView();
	
	/**
	 * 设置 titlebar
	 */
	protected void setTitleBar(String who)
	{
		//返回
		View back = findViewById(ResourceUtil.getIdId("iv_htwb_back"));
		back.setOnClickListener(new BaseFinishClickListener(this));
		
		//标题
		TextView title = (TextView)findViewById(ResourceUtil.getIdId("tv_htwb_title"));
		title.setText(who);
	}
	
	/**
	 * 初始化logo
	 */
	protected void initLogo()
	{
		//Logo
		View logo = findViewById(ResourceUtil.getIdId("iv_hlwd_logo"));
		logo.setOnClickListener(new BaseOpenWebsiteClickListener(this));
	}
	
	/**
	 * 初始化客服电话和微信
	 */
	protected void initServeNumbers()
	{
		// The result is dereferenced straight away, so getServeNumbers must return an object. The
		// same instance is handed to both click listeners.
		final ServeNumbersInfo ssi = PrefsStore
				.getServeNumbers(this);
		// 拨打客服电话
		//tv_pw_phone_serve
		TextView phoneServe = (TextView) findViewById(ResourceUtil
				.getIdId("tv_pw_phone_serve"));
		phoneServe.setText("电话:" + ssi.getTel());
		
		phoneServe.setOnClickListener(new BaseCallServeClickListener(this,ssi));
		//复制微信
		//tv_pw_weixin_serve
		TextView weixinServe = (TextView) findViewById(ResourceUtil
				.getIdId("tv_pw_weixin_serve"));
		weixinServe.setText("客服微信:" + ssi.getWeixin());
		
		weixinServe.setOnClickListener(new BaseCopyWeixinClickListener(this,ssi));
		
	}
	
	/**
	 * One callback, built with this activity at construction, is reused by every loadMarquee call.
	 */
	private Callback.CommonCallback<String> announcementCallback = new BaseOneLineNoticeCallback(this);

	protected void loadMarquee()
	{
        marqueeView = (MarqueeTextView) findViewById(ResourceUtil
                .getIdId("mtv_foln"));
		// The announcement is requested again on each call, and every result goes to the same
		// announcementCallback.
		AccountApi.getAnnouncement(announcementCallback);
	}
}
