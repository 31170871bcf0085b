/*
 * Exit confirmation dialog that can also show an ad. The constructor builds the views and requests
 * the ad info, ExitGameInfoCallback parses the reply and starts the image load, and
 * ExitAdPicCallback then switches the operate button to the ad and may make the image clickable.
 * Until that happens the operate button only closes the dialog, while the leave button shuts the
 * SDK down and finishes the activity.
 */
package com.obrario.newsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.KWSdk;
import com.obrario.newsdk.bean.ExitGameAdInfo;
import com.obrario.newsdk.interf.ExitGameCallback;
import com.obrario.newsdk.pay.ResourceUtil;

import org.xutils.common.Callback;

public class ExitGameDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_htwd_delete;
    private Button bt_deg_out;
    Button bt_deg_operate;
    ImageView iv_deg_ad_pic;
    ExitGameAdInfo exitGameAdInfo;
    private Callback.CommonCallback<String> mCallBack = new ExitGameInfoCallback(this);
    Callback.CommonCallback<Drawable> adPicback = new ExitAdPicCallback(this);
    private Activity act;
    private ExitGameCallback exitGameCallback;
    /**
     * Set only after the ad image loads, and it decides whether the operate button opens the ad or
     * dismisses the dialog.
     */
    boolean getAdMsg;

    public ExitGameDialog(Activity context, ExitGameCallback exitGameCallback) {
        this(context, ResourceUtil.getStyleId("FloatDlg"));
        this.act = context;
        this.exitGameCallback = exitGameCallback;
        initView();
        // The request is sent after initView, so the callbacks find the views already in place.
        AccountApi.getPicInfo(mCallBack);
    }

    public ExitGameDialog(Context context, int theme) {
        super(context, theme);
    }

    public ExitGameDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(ResourceUtil.getLayoutId("dialog_exit_game"));
        iv_htwd_delete = (ImageView) window.findViewById(ResourceUtil.getIdId("iv_htwd_delete"));
        TextView tv_htwd_title = (TextView) window.findViewById(ResourceUtil.getIdId("tv_htwd_title"));
        iv_deg_ad_pic = (ImageView) window.findViewById(ResourceUtil.getIdId("iv_deg_ad_pic"));
        bt_deg_out = (Button) window.findViewById(ResourceUtil.getIdId("bt_deg_out"));
        bt_deg_operate = (Button) window.findViewById(ResourceUtil.getIdId("bt_deg_operate"));

        tv_htwd_title.setText("退出游戏");

        iv_htwd_delete.setOnClickListener(this);
        bt_deg_out.setOnClickListener(this);
        bt_deg_operate.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == iv_htwd_delete) {
            ExitGameDialog.this.dismiss();
        } else if (v == bt_deg_out) {
            // The SDK is destroyed first, then the game's hook runs, and then the dialog and the
            // activity close.
            KWSdk.getInstance().destroy();
            if(exitGameCallback!=null){
                exitGameCallback.destroyBeforeExit();
            }
            ExitGameDialog.this.dismiss();
            act.finish();
        } else if (v == bt_deg_operate) {
            if (getAdMsg) {
                // Opens the ad URL with an ACTION_VIEW intent and leaves the dialog showing.
                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(exitGameAdInfo.getUrl())));
            } else {
                ExitGameDialog.this.dismiss();
            }
        } else if (v == iv_deg_ad_pic) {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(exitGameAdInfo.getMurl())));
        }
    }
}
