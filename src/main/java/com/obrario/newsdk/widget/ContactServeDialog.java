/*
 * Dialog showing the support phone, QQ and WeChat contacts read from stored preferences, with one
 * button for each and a close icon. The Activity constructor applies the FloatDlg style, keeps the
 * activity and builds the views. Each button acts on its contact and then dismisses the dialog.
 */
package com.obrario.newsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.obrario.newsdk.app.AppManager;
import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;

//联系客服对话框
public class ContactServeDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_htwd_delete;
    private Button bt_dcs_call, bt_dcs_qq, bt_dcs_weixin;
    private ServeNumbersInfo serveNumbersInfo;
    private Activity act;

    public ContactServeDialog(Activity context) {
        // Only this constructor builds the content; the other two leave the window without the
        // layout.
        this(context, ResourceUtil.getStyleId("FloatDlg"));
        // The activity must be stored before initView runs, because initView reads the stored
        // contacts through it.
        act = context;
        initView();

    }

    public ContactServeDialog(Context context, int theme) {
        super(context, theme);

    }

    public ContactServeDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(ResourceUtil.getLayoutId("dialog_contact_serve"));
        iv_htwd_delete = (ImageView) window.findViewById(ResourceUtil.getIdId("iv_htwd_delete"));
        bt_dcs_call = (Button) window.findViewById(ResourceUtil.getIdId("bt_dcs_call"));
        bt_dcs_qq = (Button) window.findViewById(ResourceUtil.getIdId("bt_dcs_qq"));
        bt_dcs_weixin = (Button) window.findViewById(ResourceUtil.getIdId("bt_dcs_weixin"));
        // The contacts are read once, when the dialog is built, so later changes in storage show
        // only in a new dialog.
        serveNumbersInfo = PrefsStore.getServeNumbers(act);
        bt_dcs_call.setText("客服电话：" + serveNumbersInfo.getTel());
        bt_dcs_qq.setText("客服QQ：" + serveNumbersInfo.getQq());
        bt_dcs_weixin.setText("微信客服：" + serveNumbersInfo.getWeixin());

        iv_htwd_delete.setOnClickListener(this);
        bt_dcs_call.setOnClickListener(this);
        bt_dcs_qq.setOnClickListener(this);
        bt_dcs_weixin.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clicked views are matched by reference against the fields captured in initView.
        if (v == iv_htwd_delete) {
            ContactServeDialog.this.dismiss();
        } else if (v == bt_dcs_call) {
            CommonUtil.dialPhone(act, serveNumbersInfo.getTel());
            ContactServeDialog.this.dismiss();

        } else if (v == bt_dcs_qq) {
            // The QQ chat opens only when the QQ package is installed; otherwise a toast says it
            // is missing, and the dialog closes in both cases.
            if (AppManager.isAppInstalled(act, "com.tencent.mobileqq"))
                CommonUtil.openQqChat(act, serveNumbersInfo.getQq());
            else
                CommonUtil.showToast("未安装QQ！");
            ContactServeDialog.this.dismiss();

        } else if (v == bt_dcs_weixin) {
            if (!AppManager.isAppInstalled(act, "com.tencent.mm"))
                CommonUtil.showToast("未安装微信!");
            else {
                // The WeChat contact goes to the clipboard before the app launches, and a toast
                // says it was copied.
                CommonUtil.copyToClipboard(act, serveNumbersInfo.getWeixin());
                CommonUtil.showToast("已复制微信公众号到剪切板！");
                AppManager.launchApp(act, "com.tencent.mm");
            }
            ContactServeDialog.this.dismiss();
        }
    }
}
