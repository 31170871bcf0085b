/*
 * Static helpers for the pay screens. They format times, run two BigDecimal calculations on
 * decimal strings, build a request signature from sorted parameters and perform small Android
 * actions such as showing the keyboard, dialer, toast or clipboard. The methods share no state and
 * can be called in any order.
 */
package com.obrario.newsdk.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import org.xutils.x;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class CommonUtil {

    /**
     * 把长整型类型的时间转换成"yyyy-MM-dd HH:mm:ss"的时间字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long time) {
        // Formatting uses the device's default time zone; if anything throws, the empty string is
        // returned instead.
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 金额减去 金额*fee/10，取整，小于等于0时返回0
     */
    public static String calcNetAmount(String money, String fee) {
        BigDecimal totalAmount = new BigDecimal(money);
        // Example: money "99" and fee "3" give 99*3/10 = 29.70 (two decimals, half-up), then 99 -
        // 29.70 = 69.30, which the int cast truncates to "69". Money "10" and fee "20" give -10,
        // so "0" is returned. Non-numeric strings throw NumberFormatException from BigDecimal.
        double netAmount = totalAmount.subtract(
                totalAmount.multiply(new BigDecimal(fee)).divide(new BigDecimal("10"), 2, BigDecimal.ROUND_HALF_UP))
                .doubleValue();
        return String.valueOf(netAmount > 0 ? (int) netAmount : 0);
    }

    /**
     * 生成签名
     */
    public static String generateSign(String secret, TreeMap<String, String> params) {

        StringBuilder signStr = new StringBuilder();
        // TreeMap iterates keys in ascending order, so {b=2, a=1} always becomes "a=1&b=2&" before
        // trimming.
        for (Map.Entry<String, String> m : params.entrySet()) {
            signStr.append(m.getKey() + "=" + m.getValue() + "&");
        }
        // Drops the trailing "&". params must be non-empty, because an empty map makes this
        // deleteCharAt(-1), which throws.
        signStr.deleteCharAt(signStr.length() - 1);

        LogUtil2.log("generate_sign", "signStr=" + signStr.toString());

        // The secret is appended with no separator and after the log call, so "a=1&b=2" with
        // secret "s" reaches SignUtil.encrypt as "a=1&b=2s".
        signStr.append(secret);

        return SignUtil.encrypt(signStr.toString());
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 拨打电话
     */
    public static void dialPhone(Context context, String number) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + number));
        context.startActivity(dialIntent);
    }

    public static void showToast(String text) {
        Toast.makeText(x.app(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * fee为"0"时直接返回amount，否则返回 amount*2 - amount*fee/10
     */
    public static int calcPoints(String amount, String fee) {
        int points = 0;
        if ("0".equals(fee)) {
            // amount must be a whole-number string here, since parseInt throws on "12.5".
            points = Integer.parseInt(amount);
        } else {
            BigDecimal totalAmount = new BigDecimal(amount);
            double netAmount = totalAmount.multiply(new BigDecimal(fee)).divide(new BigDecimal("10"), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Example: amount "100" and fee "3" give 100*3/10 = 30.00, then (int)(200 - 30.00) =
            // 170.
            points = (int) ((Double.valueOf(amount) * 2 - netAmount));
        }
        return points;
    }

    public static void openQqChat(Context context, String number) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + number;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // matches() requires the whole string to fit: 11 digits, first 1, second 3, 5 or 8, so
        // "13812345678" passes and "17812345678" fails.
        return phoneNumber.matches("[1][358]\\d{9}");
    }

    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(content);
    }

}
