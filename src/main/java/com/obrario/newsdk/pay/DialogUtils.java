/*
 * Builds the SDK's dialogs: a loading dialog, an amount-limit notice, a pay-success dialog and
 * several two-button prompts. Each custom dialog is first shown through
 * AlertDialog.Builder.show(), and then its window content is replaced with a layout found by name
 * through ResourceUtil. Button actions live in small listener classes that keep the dialog and
 * activity, dismiss the dialog, and then finish the activity, open another screen or call back
 * into KWSdk.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obrario.newsdk.bean.UpdateInfo;

public class DialogUtils {


    /**
     * 加载中对话框
     * text 弹窗提示文字
     */
    public static Dialog showLoadingDialog(Context context, String text) {
        // show() comes before setContentView because the window's content is replaced once the
        // dialog exists. The dialog is returned so the caller can dismiss it when loading ends.
        AlertDialog dialog = new AlertDialog.Builder(context, ResourceUtil.getStyleId("FloatDlg")).show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setContentView(ResourceUtil.getLayoutId("dialog_loading"));
        TextView tv = (TextView) window.findViewById(ResourceUtil.getIdId("loading_text"));
        tv.setText(text);
        return dialog;
    }


    /**
     * 额度超出2000  弹窗提示
     */
    public static void showAmountLimitDialog(Activity context) {
        // The only button has a null listener, so tapping it simply closes the dialog.
        new AlertDialog.Builder(context, ResourceUtil.getStyleId("FloatDlg"))
                .setTitle("提示")//设置对话框标题
                .setIcon(android.R.drawable.ic_menu_info_details)//设置对话框图标
                .setMessage("额度大于2000请使用支付宝支付！")//设置对话框的文本
                .setNegativeButton("确定", null)//添加确定按钮

                .show();//显示对话框

    }


    /**
     * @param ad
     * @param title
     * @param msg
     * @param button_left
     * @param button_right
     * @param OnClickListener_left
     * @param OnClickListener_right
     */
    private static void showTipDialog(Activity activity, final AlertDialog ad, String title, String msg, String button_left, String button_right, View.OnClickListener OnClickListener_left, View.OnClickListener OnClickListener_right) {
        // Shared two-button prompt: the left button takes id bt_dt_cancel and the right takes
        // bt_dt_sure. Making it non-cancelable means the user has to pick a button, and a null
        // title keeps the layout's own title text.
        ad.setCancelable(false);
        Window window = ad.getWindow();
        window.setContentView(ResourceUtil.getLayoutId("dialog_tishi"));
        TextView titleView = (TextView) window.findViewById(ResourceUtil.getIdId("tv_dt_title"));
        if (title != null) {
            titleView.setText(title);
        }
        TextView contentView = (TextView) window.findViewById(ResourceUtil.getIdId("tv_dt_content"));
        contentView.setText(msg);
        Button bt_left = (Button) window.findViewById(ResourceUtil.getIdId("bt_dt_cancel"));
        bt_left.setText(button_left);
        Button bt_right = (Button) window.findViewById(ResourceUtil.getIdId("bt_dt_sure"));
        bt_right.setText(button_right);
        bt_left.setOnClickListener(OnClickListener_left);
        bt_right.setOnClickListener(OnClickListener_right);
    }


    /**
     * 详情：展示发现新版本的对话框
     */

    public static void showUpdateDialog(final Activity activity, final UpdateInfo updateInfo) {
        final AlertDialog ad = new AlertDialog.Builder(activity, ResourceUtil.getStyleId("DlgStyle")).show();
        String rightString;
        // A ustatus of 0 labels the left button "later", and any other value labels it "exit".
        // UpdateListener repeats the same check to decide between continuing init and finishing
        // the activity.
        if (updateInfo.getUstatus() == 0) {
            rightString = "下次再说";
        } else {
            rightString = "退\t出";
        }
        // The right button always starts the download path through UpdateDownloadListener.
        showTipDialog(activity, ad, "升级提示", updateInfo.getContent(), rightString, "立即升级", new UpdateListener(updateInfo, ad, activity), new UpdateDownloadListener(ad, activity, updateInfo));
    }


    /**
     * 详情：展示需要登录的对话框
     */
    public static void showLoginDialog(final Activity activity, String msg) {
        final AlertDialog ad = new AlertDialog.Builder(activity, ResourceUtil.getStyleId("DlgStyle")).show();
        // The left button opens password recovery, and the right button only closes the prompt so
        // the user can type again.
        showTipDialog(activity, ad, "登录提示", msg, "忘记密码", "重新输入", new ForgotPasswordListener(activity, ad), new DismissOnlyListener(ad));

    }

    /**
     * 详情：展示wifi提示框
     */
    public static void showWifiWarningDialog(final Activity activity, String filename, String updateurl) {
        final AlertDialog ad = new AlertDialog.Builder(activity, ResourceUtil.getStyleId("DlgStyle")).show();
        // With no title, the layout's default is shown. The left button finishes the activity, and
        // the right button continues the download to the given URL.
        showTipDialog(activity, ad, null, "检测到当前非wifi环境，继续更新会产生流量费用！", "退出游戏", "继续更新", new ForceUpdateExitListener(ad, activity), new ContinueDownloadListener(ad, activity, filename, updateurl));

    }

    /**
     * Describe：检查失败对话框显示
     */
    public static void showNetworkErrorDialog(final Activity activity, final boolean retry) {
        final AlertDialog ad = new AlertDialog.Builder(activity, ResourceUtil.getStyleId("DlgStyle")).show();
        // The left button retries through NetworkRetryListener with the caller's retry flag, and
        // the right button finishes the activity.
        showTipDialog(activity, ad, null, "服务器或网络连接有误，请检查您的网络！", "重\t试", "退出游戏", new NetworkRetryListener(activity, ad, retry), new NetworkErrorExitListener(ad, activity));
    }

    /**
     * 详情：新建支付，支付成功弹窗提示
     */
    public static Dialog showPaySuccessDialog(final Activity activity) {
        // This dialog uses its own layout instead of the shared prompt, and its single button
        // dismisses it and finishes the activity.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity, ResourceUtil.getStyleId("FloatDlg")).show();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        window.setContentView(ResourceUtil.getLayoutId("dialog_kwb_pay_success"));
        window.findViewById(ResourceUtil.getIdId("bt_dkps_sure")).setOnClickListener(new PaySuccessListener(alertDialog, activity));
        return alertDialog;

    }

    /**
     * 详情：新建支付，退出时弹窗提示
     */
    public static Dialog showPayCancelDialog(final Activity activity) {
        final AlertDialog ad = new AlertDialog.Builder(activity, ResourceUtil.getStyleId("FloatDlg")).show();
        // The left button ends payment by finishing the activity, and the right button only closes
        // the dialog so payment goes on. The dialog is returned to the caller.
        showTipDialog(activity, ad, null, "支付尚未完成，是否结束支付？", "确认退出", "继续支付", new ExitPayListener(ad, activity),
                new DismissDialogListener(ad));
        return ad;

    }
}
