/*
 * Opens the records screen from the user centre after seeding one spending order in the portal
 * state. It then checks both record fragments: one spending row, and an empty recharge list whose
 * no-data view is shown. It also checks that a tab click and a pager swipe keep the tab group, the
 * pager page and the title in step. spent appends an order map to the portal's shared "orders"
 * list, and page and list find a fragment by its "type" argument and read its views.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Host.text;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.newsdk.SignedIn;
import com.obrario.newsdk.pay.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.Host;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /** Records from the user centre: spending and recharge tabs, switched by tab and by swipe, rows and the empty view. */
    @Test
    public void recordsShowSpendingRowsAndAnEmptyRechargeTab() throws Exception {
        Application app = SignedIn.user("12");
        // The order is seeded before the user centre opens, so the spending list fetched later
        // finds it.
        spent(SignedIn.NAME, "XF1001", "60元宝", "30");

        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(ResourceUtil.getIdId("tv_auc_two")).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, started).setup().get();

        ViewPager pager = (ViewPager) records.findViewById(ResourceUtil.getIdId("vp_ar_record"));
        // Both fragments load their lists asynchronously. The check polls until both have views,
        // spending has one row and the recharge page shows no-data.
        assertTrue("both lists answered", Host.idleUntil(() -> page(records, "xiaofei") != null && page(records, "chongzhi") != null
                && list(records, "xiaofei").getAdapter().getCount() == 1 && page(records, "chongzhi").findViewById(ResourceUtil.getIdId("tv_fr_no_data")).getVisibility() == View.VISIBLE, 10000));
        ListView spending = list(records, "xiaofei");
        // The row is built straight from the adapter with no convert view, so its text can be read
        // whether or not the list has laid it out. The money "30" shows as "30.0".
        View row = spending.getAdapter().getView(0, null, spending);
        assertEquals("示例游戏-60元宝", text(row, "tv_iod_title"));
        assertEquals("30.0 快玩币", text(row, "tv_iod_pay_money"));
        assertEquals("订单号：XF1001", text(row, "tv_iod_order_number"));
        assertTrue(text(row, "tv_iod_time_and_state").endsWith("状态:快玩币成功"));
        assertEquals(0, list(records, "chongzhi").getAdapter().getCount());

        TextView title = (TextView) records.findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
        RadioGroup tabs = (RadioGroup) records.findViewById(ResourceUtil.getIdId("rg_ar_record"));
        assertEquals("消费记录", title.getText().toString());
        // Clicking the second tab moves the pager to page 1 and switches the title to recharge
        // records.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("充值记录", title.getText().toString());
        // The one-second idle lets the page scroll finish before the pager is moved back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page scrolls over
        // Going back to page 0 must check the first tab and restore the spending title, so the
        // pager drives the tabs as well as the other way round.
        pager.setCurrentItem(0); // a swipe back
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
        assertEquals("消费记录", title.getText().toString());
    }

    /** An order the portal holds for the user, as p_pay1 leaves one. */
    @SuppressWarnings("unchecked")
    private static void spent(String username, String tradeSn, String name, String coins) {
        // The keys match the ones the record list reads. addtime is the current time in Unix
        // seconds.
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("type", "xiaofei");
        order.put("username", username);
        order.put("trade_sn", tradeSn);
        order.put("contactname", name);
        order.put("money", coins);
        order.put("pay_id", "0");
        order.put("payment", "快玩币");
        order.put("status", "成功");
        order.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        ((List<Object>) StandInServer.state("sdkportal").computeIfAbsent("orders", k -> Collections.synchronizedList(new java.util.ArrayList<Object>()))).add(order);
    }

    /** The record page of one type ("xiaofei" spending, "chongzhi" recharges), once its fragment has a view. */
    private static View page(RecordActivity records, String type) {
        // A fragment's view is null until it is created, so page can return null and callers poll.
        // Fragments whose "type" argument differs are skipped.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f != null && type.equals(f.getArguments().getString("type"))) return f.getView();
        }
        return null;
    }

    private static ListView list(RecordActivity records, String type) {
        return (ListView) page(records, type).findViewById(ResourceUtil.getIdId("lv_fr_data"));
    }
}
