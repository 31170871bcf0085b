/*
 * Recharge screen for buying 快玩币 (in-game currency). It shows the stored balance, a grid of preset
 * amounts plus a free-entry amount field, and a radio group of payment channels. Pressing pay runs
 * submitRecharge, then createOrder, which sends the order request through AccountApi with the
 * shared orderCallback. The chosen channel (payChannel), the discount from the launching intent
 * and the selected grid cell are fields that the listeners update and that order creation reads.
 * requestSign, getSignType, getPayVersion and runPayTask are not called inside this class; like
 * the handler and dialogs, they are package-visible for the helper objects built with this
 * activity.
 */
package com.obrario.newsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.adapter.RechargeAdapter;
import com.obrario.newsdk.adapter.RechargeHolder;
import com.obrario.newsdk.pay.AccountUtil;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.DialogUtils;
import com.obrario.newsdk.pay.FastClickChecker;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.pay.StatusBarUtils;
import com.obrario.newsdk.widget.ContactServeDialog;
import com.obrario.newsdk.widget.MyGridView;

import org.xutils.common.Callback;

// 支付宝支付、微信支付、银联支付
public class RechargeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {

    private final static String TAG = "RechargeActivity";

    private ImageView backView;
    private TextView titleView;
    private TextView gameNameView;

    private TextView balanceView;  // 余额

    private MyGridView payGrid;
    private EditText amountEdit;
    private RadioGroup payWayGroup;  // 充值方式
    private TextView moreWayView;  // 更多

    private TextView contactServeView;  // 联系客服
    private TextView officialUrlView;  // 官网地址

    Button payButton;

    /**
     * Comes from the "discount" intent extra; null or "0" means no discount, and createOrder then
     * sends a net amount of "0".
     */
    String discount;  // 折扣
    /**
     * Channel code sent to the order API: 20 for radio child 0, 14 for child 1 and 17 for child 2,
     * set by onCheckedChanged.
     */
    int payChannel = 20;  // 默认支付宝支付方式
    /**
     * Holder of the grid cell picked last; null until the first grid click, and until then the
     * first cell's holder is the one deselected.
     */
    private RechargeHolder selectedTag;
    private RechargeAdapter adapter;
    /**
     * Both loading dialogs are created on first use and then reused with show().
     */
    Dialog orderDialog;
    Dialog signDialog;
    private ContactServeDialog contactDialog;

    @SuppressLint("HandlerLeak")
    Handler handler = new RechargeHandler(this);

    //金额输入监听
    private TextWatcher amountWatcher = new AmountWatcher(this);

    /**
     * One callback instance serves every order request made from this screen.
     */
    private Callback.CommonCallback<String> orderCallback = new OrderInfoCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews because the adapter is built with the discount.
        discount = getIntent().getStringExtra("discount");
        setContentView(ResourceUtil.getLayoutId("activity_recharge"));
        AccountUtil.addActivity(this);
        initViews();

    }

    private void initViews() {
        backView = (ImageView) this.findViewById(ResourceUtil.getIdId("iv_htwbbg_back"));
        titleView = (TextView) this.findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
        gameNameView = (TextView) this.findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame"));
        balanceView = (TextView) this.findViewById(ResourceUtil.getIdId("tv_ar_left_money"));

        payGrid = (MyGridView) this.findViewById(ResourceUtil.getIdId("mgv_ar"));
        amountEdit = (EditText) this.findViewById(ResourceUtil.getIdId("et_ar_pay_money"));
        payWayGroup = (RadioGroup) this.findViewById(ResourceUtil.getIdId("rg_ar_choose_pay_way"));
        moreWayView = (TextView) this.findViewById(ResourceUtil.getIdId("tv_ar_more_way"));
        payButton = (Button) this.findViewById(ResourceUtil.getIdId("bt_ar_pay_now"));

        contactServeView = (TextView) this.findViewById(ResourceUtil.getIdId("tv_contact_serve"));
        officialUrlView = (TextView) this.findViewById(ResourceUtil.getIdId("tv_offical_url"));

        titleView.setText("支付宝充值");
        // Balance cached under the "amount" key, shown as "0" when nothing is stored.
        String balance = PrefsStore.getString(this, "amount", "0");
        setBalanceText(balanceView, balance);

        adapter = new RechargeAdapter(this, discount);
        payGrid.setAdapter(adapter);
        // Set before amountWatcher is attached at 121, so this default of 10 does not reach the
        // watcher.
        amountEdit.setText("10");
        amountEdit.requestFocusFromTouch();

        payGrid.setOnItemClickListener(this);
        backView.setOnClickListener(this);
        gameNameView.setOnClickListener(this);
        amountEdit.setOnClickListener(this);
        amountEdit.addTextChangedListener(amountWatcher);
        moreWayView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        contactServeView.setOnClickListener(this);
        officialUrlView.setOnClickListener(this);
        payWayGroup.setOnCheckedChangeListener(this);

        // 支付宝设置推荐
        RadioButton radioButton = (RadioButton) payWayGroup.getChildAt(0);
        // The checked-change listener is registered first, so setChecked below also runs
        // onCheckedChanged, which sets payChannel to 20 and the title.
        highlightRecommend(radioButton);
        radioButton.setChecked(true);
        // 微信、银联方式隐藏
        payWayGroup.getChildAt(1).setVisibility(View.GONE);
        payWayGroup.getChildAt(2).setVisibility(View.GONE);

    }

    // 充值方式显示 推荐 为橘黄色
    private void highlightRecommend(RadioButton radioButton) {
        String originStr = "支付宝充值（推荐）";
        SpannableStringBuilder ssb = new SpannableStringBuilder(originStr);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(StatusBarUtils.dpToPx(this, 13.0F));
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        // Range 5 to 9 covers the four characters "（推荐）" at the end of the nine-character label,
        // giving them the 13dp size and orange color.
        ssb.setSpan(ass, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(fcs, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        radioButton.setText(ssb);
    }

    // 账户余额
    private void setBalanceText(TextView balanceView, String balance) {
        int len = balance.length();
        String originStr = "余额：￥" + balance + " 快玩币";
        SpannableStringBuilder ssb = new SpannableStringBuilder(originStr);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(StatusBarUtils.dpToPx(this, 19.0F));
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        // "余额：￥" is four characters, so 3 to 4+len covers the currency sign plus the balance; for
        // "25", len is 2 and the span is 3 to 6, "￥25".
        ssb.setSpan(ass, 3, 4 + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(fcs, 3, 4 + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        balanceView.setText(ssb);
    }

    // 发送请求获取订单号
    private void createOrder(String amount) {
        String netAmount = "0";
        // True only when a discount exists and is not "0"; the flag and the computed net amount
        // are both passed to the order API.
        boolean answer = discount != null && !"0".equals(discount);
        if (answer) {
            netAmount = CommonUtil.calcNetAmount(amount, discount);
        }
        LogUtil2.debug(TAG, "是否有折扣--" + answer);

        if (orderDialog == null) {
            orderDialog = DialogUtils.showLoadingDialog(this, "生成订单中...");
        } else {
            orderDialog.show();
        }
        // The channel code is sent as a string, so the order is tied to whichever radio button was
        // checked at submit time.
        AccountApi.createKwbRechargeOrder(this, amount, answer, netAmount, String.valueOf(payChannel), "充值快玩币", orderCallback);
    }

    // 发送请求获取支付宝签名数据
    final void requestSign(String outTradeNo, String subject, String body, String totalFee) {
        if (signDialog == null) {
            signDialog = DialogUtils.showLoadingDialog(this, "获取支付宝签名中...");
        } else {
            signDialog.show();
        }
        // Each sign request gets a fresh AlipaySignCallback bound to this activity.
        AccountApi.getAlipaySign(outTradeNo, subject, body, totalFee, new AlipaySignCallback(this));
    }

    // 充值提交
    private void submitRecharge() {
        // isFastClick returning true means the tap came too soon after the previous one, and it is
        // only logged.
        if (!FastClickChecker.isFastClick()) {
            String amount = amountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                CommonUtil.showToast("请选择或输入充值额度！");
            } else {
                // 微信、银联每笔充值限额2000元
                boolean isCheckMax = false;
                // The 2000 limit applies only to channels 14 and 17; for example "2500" on channel
                // 14 opens the limit dialog, while on channel 20 it goes straight to createOrder.
                if (payChannel == 14 || payChannel == 17) {
                    isCheckMax = Integer.parseInt(amount) > 2000;
                }

                if (isCheckMax) {
                    DialogUtils.showAmountLimitDialog(this);
                } else {  //发送订单请求
                    createOrder(amount);
                }
            }
        } else {
            LogUtil2.debug(TAG, "点击了一次");
        }
    }

    // 显示支付更多方式
    private void showMoreWays() {
        // One-way: the two hidden channels become visible and the "more" link disappears for the
        // rest of the screen.
        payWayGroup.getChildAt(1).setVisibility(View.VISIBLE);
        payWayGroup.getChildAt(2).setVisibility(View.VISIBLE);
        moreWayView.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View radioButton = group.findViewById(checkedId);
        // Works by child index rather than view id, so the order of the radio buttons in the
        // layout decides the channel codes; an index outside 0 to 2 leaves payChannel and the
        // title unchanged.
        int radioButtonId = group.indexOfChild(radioButton);

        switch (radioButtonId) {
            case 0:
                payChannel = 20;
                titleView.setText("支付宝充值");
                break;
            case 1:
                payChannel = 14;
                titleView.setText("微信充值");
                break;
            case 2:
                payChannel = 17;
                titleView.setText("银联充值");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        } else if (v == gameNameView) {
            AccountUtil.backToGame();
        } else if (v == amountEdit) {
            // Tapping the amount field clears the grid highlight; before any grid click the first
            // cell is treated as the selected one.
            if (selectedTag == null) {
                RechargeHolder tag0 = (RechargeHolder) payGrid.getChildAt(0).getTag();
                tag0.deselect();
            } else {
                selectedTag.deselect();
            }
        } else if (v == moreWayView) {
            showMoreWays();
        } else if (v == payButton) {
            submitRecharge();
        } else if (v == contactServeView) {
            if (contactDialog == null) {
                contactDialog = new ContactServeDialog(this);
            }
            contactDialog.show();
        } else if (v == officialUrlView) {
            // Opens the official site through any app that handles ACTION_VIEW.
            Uri uri = Uri.parse("http://www.gamesite.example/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid items are amount strings that are copied into the edit field below.
        String amount = (String) parent.getItemAtPosition(position);
        RechargeHolder tag = (RechargeHolder) view.getTag();

        if (selectedTag != null) {
            // Clicking the already selected cell returns early and leaves the amount field
            // untouched.
            if (selectedTag != tag) {
                selectedTag.deselect();
            } else {
                return;
            }
        } else {
            RechargeHolder tag0 = (RechargeHolder) payGrid.getChildAt(0).getTag();
            tag0.deselect();
        }

        tag.select();
        selectedTag = tag;
        // The watcher is attached by now, so this text change reaches amountWatcher.
        amountEdit.setText(amount);
    }

    // 支付结果回调
    ReceivePayResult payResultCallback = new BramelioResultReceiver(this);

    final String getSignType() {
        // Returns the key and the quoted value as one fragment.
        return "sign_type=\"RSA\"";
    }

    final String getPayVersion() {
        // A new PayTask is created only to read the SDK version.
        PayTask payTask = new PayTask(this);
        return payTask.getVersion();
    }

    // 在子线程中执行支付宝任务
    final void runPayTask() {
        // Each call starts a separate thread; nothing keeps or joins it.
        AlipayAccountCheckTask alipayRunnable = new AlipayAccountCheckTask(this);
        Thread alipayThread = new Thread(alipayRunnable);
        alipayThread.start();
    }
}
