/*
 * Shows a payment screen for one order whose name, id, price and voucher sum arrive as intent
 * extras, and adds the game title and kwb balance read from PrefsStore. initViews parses price,
 * discount and kwbBalance once, and both toggleKwb and submitOrder later compare these three
 * integers. submitOrder calls AccountApi.submitKwbPayOrder when vouchers and kwb cover the whole
 * price, and AccountApi.createOrder when cash is still due. The results go to the callback fields
 * built on this activity. requestSign, startAlipayPay and getAlipayVersion are package-visible
 * Alipay steps, and requestSign hands its result to a PaySignCallback built on this activity.
 */
package com.obrario.newsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.pay.DialogUtils;
import com.obrario.newsdk.pay.ResourceUtil;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ToastUtils;

import org.xutils.common.Callback;

public class GamePayActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView deleteView;
    private TextView rechargeView;
    private LinearLayout kwbLayout;
    private CheckBox useKwbCheckBox;
    private Button payButton;
    private RadioGroup payWayGroup;
    private String orderName;
    private String orderPrice;
    private String orderId;
    // 支付方式：20支付宝 14微信支付 17网银支付
    int payType = 20;
    /**
     * Starts as the label for the default payType 20. submitOrder overwrites it with the chosen
     * channel label, sometimes prefixed with "快玩币+", and sends it to the toast and to createOrder.
     */
    private String payTypeName = "支付宝";

    /**
     * These are integer copies of the price, voucher sum and kwb balance. They are compared
     * directly with each other, so one voucher unit, one kwb and one yuan count as equal.
     */
    private int price,discount,kwbBalance;
    /**
     * This is the raw "youHuiJuanSum" extra. initViews needs it to be a non-null integer string,
     * and exactly "0" hides the voucher row.
     */
    private String discountSum;

    /**
     * Created on first use by showLoadingDialog from DialogUtils.showPayCancelDialog, and then
     * re-shown rather than rebuilt.
     */
    private Dialog loadingDialog;

    /**
     * Returns null for any code other than 20, 17 or 14. onCheckedChanged only ever assigns those
     * three codes.
     */
    private String getPayTypeName(int payType) {
        String payTypeName = null;
        switch (payType) {
            case 20:
                payTypeName = "支付宝";
                break;
            case 17:
                payTypeName = "网银支付";
                break;
            case 14: // 微信支付
                payTypeName = "微信支付";
                break;

            default:
                break;
        }
        return payTypeName;
    }

    /**
     * Must run after setContentView and after the extras are read, because it parses orderPrice
     * and discountSum. Example: price "30" and voucher "10" give the button text "立即支付（20元）". A
     * voucher of "30" or more hides both the kwb row and the channel group.
     */
    private void initViews() {
        deleteView = (ImageView) findViewById(ResourceUtil.getIdId("iv_htwd_delete"));
        TextView tv_title = (TextView) findViewById(ResourceUtil.getIdId("tv_htwd_title"));
        TextView orderNameView = (TextView) findViewById(ResourceUtil.getIdId("tv_acpw_ordername"));
        TextView orderPriceView = (TextView) findViewById(ResourceUtil.getIdId("tv_acpw_pay_price"));
        LinearLayout discountLayout = (LinearLayout) findViewById(ResourceUtil.getIdId("ll_youhuijuan"));
        TextView yhjView = (TextView) findViewById(ResourceUtil.getIdId("tv_acpw_pay_yhj"));
        kwbLayout = (LinearLayout) findViewById(ResourceUtil.getIdId("ll_acpw_kwb_pay"));
        useKwbCheckBox = (CheckBox) findViewById(ResourceUtil.getIdId("cb_acpw_use_kwb"));
        TextView kwbBalanceView = (TextView) findViewById(ResourceUtil.getIdId("tv_acpw_left_kwb"));
        rechargeView = (TextView) findViewById(ResourceUtil.getIdId("tv_acpw_recharge"));
        payWayGroup = (RadioGroup) findViewById(ResourceUtil.getIdId("rg_acpw_choose_pay_way"));
        payButton = (Button) findViewById(ResourceUtil.getIdId("bt_acpw_pay_now"));

        // The listener is registered before the first child is checked, so that check runs through
        // onCheckedChanged and sets payType to 20.
        payWayGroup.setOnCheckedChangeListener(this);
        RadioButton button = (RadioButton) payWayGroup.getChildAt(0);
        button.setChecked(true);

        tv_title.setText("订单支付");
        String gameName = PrefsStore.getStringOrNull(this, "title");
        orderNameView.setText(gameName+"-"+orderName);
        // The highlight starts at 3 because the prefix "应付:" has three characters. For price "30"
        // the text "应付:30元" colours indices 3 to 5, which is "30".
        setHighlightText(orderPriceView,"应付:"+orderPrice+"元",3,3+orderPrice.length());
        setHighlightText(yhjView, "余额:" + discountSum + "劵", 3, 3 + discountSum.length());
        if ("0".equals(discountSum))
            discountLayout.setVisibility(View.GONE);

        // The default "0" lets the parseInt below succeed when no balance has been stored.
        String kwbBalanceAmount = PrefsStore.getString(this, "amount", "0");
        setHighlightText(kwbBalanceView, "余额：" + kwbBalanceAmount + "币", 3, 3+kwbBalanceAmount.length());

        // Integer.parseInt throws NumberFormatException for values such as "30.5" or an empty
        // string, so all three strings must be plain integers.
        price = Integer.parseInt(orderPrice);
        discount = Integer.parseInt(discountSum);
        kwbBalance = Integer.parseInt(kwbBalanceAmount);
        // When vouchers alone cover the price, no cash or kwb choice is offered, and submitOrder
        // takes its voucher-only branch.
        if (discount >= price) {
            kwbLayout.setVisibility(View.GONE);
            payWayGroup.setVisibility(View.GONE);
        } else {
            int diff = price - discount;
            if (diff > 0) {
                payButton.setText("立即支付（"+diff+"元）");
            }
        }

        deleteView.setOnClickListener(this);
        kwbLayout.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * Enables or disables every direct child of the group. The enabled state of the RadioGroup
     * itself is left unchanged.
     */
    private void setGroupEnabled(RadioGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            view.setEnabled(enabled);
        }
    }

    /**
     * Colours the range [start, end) orange. Callers pass end as start plus the length of the
     * inserted number, so each label prefix must be exactly start characters long.
     */
    private void setHighlightText(TextView textView, String content,int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7800")),start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    /**
     * Keeps the new loading dialog in progressDialog and then asks AccountApi for an Alipay
     * signature for these order fields.
     */
    final void requestSign(String subject, String body, String price,final String outTradeNo) {
        progressDialog = DialogUtils.showLoadingDialog(this, "获取支付宝签名中...");
         AccountApi.getAlipaySign(subject,body,price,outTradeNo,new PaySignCallback(this));
    }

    /**
     * Returns a fixed key=value fragment whose value is wrapped in quotes.
     */
    final String getSignType(){
        return "sign_type=\"RSA\"";
    }

    /**
     * Runs AccountCheckRunnable on a new thread, so its work stays off the UI thread.
     */
    final void startAlipayPay(){
        AccountCheckRunnable checkRunnable = new AccountCheckRunnable(this);
        new Thread(checkRunnable).start();
    }

    /**
     * Builds a PayTask on this activity only to read the Alipay SDK version.
     */
    final String getAlipayVersion() {
        // 构造PayTask 对象
        PayTask payTask = new PayTask(this);
        // 获取支付宝SDK版本
        return  payTask.getVersion();
    }

    /**
     * Holds the latest loading dialog from requestSign or submitOrder. Each call replaces the
     * previous reference.
     */
    Dialog progressDialog;
    /**
     * submitOrder only ever sets this to true, and it does so whenever kwb will be spent.
     */
    boolean kwbUsed; // 是否使用快玩币

    /**
     * Example with price 30: a voucher of 30 takes the voucher-only path. Voucher 10, balance 25
     * and the box checked call submitKwbPayOrder with 20 kwb. The same figures with the box
     * unchecked call createOrder with paymode "3" and 0 kwb. Voucher 0, balance 5 and the box
     * checked use the last branch with 5 kwb plus cash.
     */
    private void submitOrder() {
        if (discount >= price) { // 优惠券抵扣
            progressDialog = DialogUtils.showLoadingDialog(this, "支付中...");
            ToastUtils.showToast("仅优惠劵支付！");
            // The voucher amount sent here is price, not discount, so any surplus voucher beyond
            // the price is not submitted.
            AccountApi.submitKwbPayOrder(this, orderPrice,orderId,"0",String.valueOf(price),orderName,payCallback);
        } else {
            // This branch means vouchers plus the full kwb balance reach the price.
            if (discount+kwbBalance >= price){ // 优惠券+快玩币抵扣
                if (useKwbCheckBox.isChecked()) { //优惠券+快玩币抵扣
                    progressDialog = DialogUtils.showLoadingDialog(this, "支付中...");
                    // Only the shortfall after vouchers is taken from kwb, for example 30 - 10 =
                    // 20 even when the balance is 25.
                    int kwbCount = price - discount;
                    kwbUsed = true;
                    ToastUtils.showToast("优惠劵Or快玩币支付！");
                    AccountApi.submitKwbPayOrder(this, orderPrice, orderId, String.valueOf(kwbCount),String.valueOf(discount), orderName, payCallback);
                } else { // 创建订单
                    progressDialog = DialogUtils.showLoadingDialog(this, "获取订单中...");
                    String paymode;
                    // Paymode is "2" with no voucher and "3" with one. The kwb count is sent as
                    // "0" because the box is unchecked.
                    if (discount == 0) {
                        payTypeName = getPayTypeName(payType);
                        paymode = "2";
                    } else {
                        payTypeName = "快玩币+" + getPayTypeName(payType);
                        paymode = "3";
                    }
                    ToastUtils.showToast(payTypeName);
                    AccountApi.createOrder(this,orderPrice,orderName,String.valueOf(payType),orderId,paymode,"0",String.valueOf(discount),payTypeName,orderCallback);
                }
            } else { // 单独创建订单
                // Here vouchers plus the whole balance stay below the price, so cash is always
                // due, and a checked box spends the entire balance.
                progressDialog = DialogUtils.showLoadingDialog(this, "获取订单中...");
                String paymode;
                int kwbCount;
                if (discount == 0){
                    if (kwbBalance == 0) { //现金支付
                        payTypeName = getPayTypeName(payType);
                        paymode = "2";
                    } else {
                        if (useKwbCheckBox.isChecked()) { //快玩币+剩余现金
                            kwbUsed = true;
                            payTypeName = "快玩币+" + getPayTypeName(payType);
                            paymode = "3";
                        } else {
                            payTypeName = getPayTypeName(payType);
                            paymode = "2";
                        }
                    }
                } else {//优惠券+快玩币+剩余现金支付
                        // With a voucher present, the prefix and paymode "3" are used whether or
                        // not the box is checked.
                        payTypeName = "快玩币+" + getPayTypeName(payType);
                        paymode = "3";

                }
                // kwbUsed follows the count, so a checked box with a zero balance does not mark
                // kwb as used.
                kwbCount = useKwbCheckBox.isChecked() ? kwbBalance : 0;
                if (kwbCount != 0) kwbUsed = true;
                ToastUtils.showToast(payTypeName);
                AccountApi.createOrder(this, orderPrice, orderName, String.valueOf(payType),orderId, paymode, String.valueOf(kwbCount), String.valueOf(discount), payTypeName, orderCallback);

            }
        }
    }

    /**
     * Example with price 30, voucher 10 and balance 25: checking gives diff -5, so the group is
     * cleared and disabled. Unchecking gives diff 20, re-enables the group and re-checks the first
     * option, which resets payType to 20.
     */
    private void toggleKwb() {
        useKwbCheckBox.setChecked(!useKwbCheckBox.isChecked()); // 切换选中状态
        int diff;
        if (useKwbCheckBox.isChecked()) { 
            diff = price - discount - kwbBalance;
        } else {
            diff = price - discount;
        }
        if (diff > 0) {
            setGroupEnabled(payWayGroup, true);
            payButton.setText("立即支付（"+diff+"元）");
            RadioButton button = (RadioButton) payWayGroup.getChildAt(0);
            button.setChecked(true);
        } else {
            payButton.setText("立即支付");
            // clearCheck reports checkedId -1, which matches no child, so onCheckedChanged leaves
            // payType as it was.
            payWayGroup.clearCheck();
            setGroupEnabled(payWayGroup, false);
        }

    }

    /**
     * Backs the close icon by creating the pay-cancel dialog once and re-showing the cached
     * instance afterwards.
     */
    private  void showLoadingDialog(){
        if (loadingDialog == null){
            loadingDialog = DialogUtils.showPayCancelDialog(this);
        } else {
            loadingDialog.show();
        }

    }

    /**
     * super is not called, so back never finishes the activity directly. Each press builds a new
     * pay-cancel dialog.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.showPayCancelDialog(this);
    }

    /**
     * Maps child position to a code: 0 gives 20, 1 gives 14 and 2 gives 17. This depends on the
     * order of the radio buttons in the layout, and any other index leaves payType unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        switch (index){
            case 0:
                payType = 20;
                break;
            case 1:
                payType = 14;
                break;
            case 2:
                payType = 17;
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == deleteView) { // 返回
            showLoadingDialog();
        } else if (v == kwbLayout) { // 切换快玩币选中状态
             toggleKwb();
        } else if (v == rechargeView) {
        	AccountApi.getDiscountMessages(this, true);
        } else if (v == payButton) { // 立即支付
            submitOrder();
        }
    }

    /**
     * Field initialisers run when the activity is constructed, so both callbacks exist before
     * submitOrder passes them on.
     */
    private Callback.CommonCallback<String> orderCallback = new GamePayOrderCallback(this);

    private Callback.CommonCallback<String> payCallback = new GamePayKwbResultCallback(this);

    ReceivePayResult payResultReceiver = new GamePayResultReceiver(this);

     /**
      * Lint's Handler-leak warning is suppressed for this handler, which is built on this
      * activity.
      */
     @SuppressLint("HandlerLeak")
     Handler handler = new GamePayHandler(this);

    /**
     * The extras must be read before initViews. A missing orderPrice or youHuiJuanSum is null and
     * fails at length() or parseInt.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderName = intent.getStringExtra("orderName");
        orderId = intent.getStringExtra("orderId");
        orderPrice = intent.getStringExtra("orderPrice");
        discountSum = intent.getStringExtra("youHuiJuanSum");
        setContentView(ResourceUtil.getLayoutId("activity_game_pay"));
        initViews();
    }
}
