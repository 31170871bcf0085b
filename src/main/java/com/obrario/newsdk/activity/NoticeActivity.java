/*
 * Shows the notice stored in PrefsStore in one of two layouts chosen by its type. Type "1" shows
 * only an image, loaded into picView by xUtils with NoticeImageCallback reporting progress. Any
 * other type shows a title, HTML content with tappable links and an optional details link. In both
 * layouts a non-empty url becomes a click target that opens the address through ACTION_VIEW. When
 * the activity is destroyed it calls KWSdk.suggestBindPhone.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.bean.NoticeInfo;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;

import org.xutils.common.Callback;

public class NoticeActivity extends Activity implements View.OnClickListener{

    private ImageView deleteButton; // 关闭弹唱公告按钮
    private TextView detailsView; // 查看公告详情
    ProgressBar loadingBar; // 加载图片进度条

    private ImageView picView; // 只显示公告图片
    private ImageView closeButton; // 关闭弹唱公告按钮

    private NoticeInfo notice;  // 公告对象

    /**
     * Built at construction, so it exists before initViews binds the image.
     */
    private Callback.CommonCallback<Drawable> imageCallback = new NoticeImageCallback(this);

    /**
     * 修改弹窗布局
     */
    private void initViews(){
        // Calls setContentView itself, and onCreate does not, so the layout depends on the stored
        // notice type.
        notice = PrefsStore.getNotice(this);
        String url = notice.getUrl();
        // The type is compared as the string "1", so any other value, including null, chooses the
        // text layout.
        if ("1".equals(notice.getType())) { // 类型为1：只显示公告图片
            setContentView(ResourceUtil.getLayoutId("dialog_notice_only_pic"));
            closeButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_dnop_close"));
            picView = (ImageView) findViewById(ResourceUtil.getIdId("iv_dnop_notice_pic"));
            loadingBar = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_dnop"));

            // The image comes from the thumb address and loads asynchronously, while url is only
            // the click target.
            org.xutils.x.image().bind(picView, notice.getThumb(),imageCallback);

            closeButton.setOnClickListener(this);
            // With an empty url, picView gets no listener, so tapping the image does nothing.
            if (!TextUtils.isEmpty(url)){ // 如果有url,则设置点击跳转
                picView.setOnClickListener(this);
            }
        } else { // 否则：显示公告标题、公告内容、公告详情
            setContentView(ResourceUtil.getLayoutId("dialog_notice"));
            deleteButton = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwd_delete"));
            TextView tv_title = (TextView) findViewById(ResourceUtil.getIdId("tv_htwd_title"));
            TextView titleView = (TextView) findViewById(ResourceUtil.getIdId("tv_dn_title"));
            TextView contentView = (TextView) findViewById(ResourceUtil.getIdId("tv_dn_content"));
            detailsView = (TextView) findViewById(ResourceUtil.getIdId("tv_dn_details"));

            titleView.setText(notice.getTitle());
            // Html.fromHtml together with LinkMovementMethod lets links inside the content be
            // tapped.
            contentView.setText(Html.fromHtml(notice.getContent()));
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            tv_title.setText("最新公告");

            deleteButton.setOnClickListener(this);

            if(TextUtils.isEmpty(url)){ // 如果无url,则取消点击事件
                detailsView.setVisibility(View.GONE);
            } else { // 如果有url,则设置点击跳转
                detailsView.setVisibility(View.VISIBLE);
                detailsView.setOnClickListener(this);
            }
        }

    }

    /**
     * Views from the layout that was not chosen stay null and never equal v, so these identity
     * checks work in both layouts.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == deleteButton) {
            finish();
        } else if (v == detailsView) { // 跳转url
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(notice.getUrl())));
        } else if (v == picView) {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(notice.getUrl())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // This runs on every destroy, whichever button closed the notice, and before
        // super.onDestroy.
        KWSdk.getInstance().suggestBindPhone(this);
        super.onDestroy();
    }
}
