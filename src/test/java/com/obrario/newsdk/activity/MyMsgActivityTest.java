/*
 * Follows one message through the user centre. The portal inbox is seeded with a single post,
 * which is listed as unread. Opening its detail marks it read and records its ids in the local
 * ReadMsgDao table. Deleting it from the list removes the row, the portal copy and the local
 * entry, and the empty view then shows. The inbox returned by SdkPortalCenterRoutes is the list
 * the portal uses, so the test reads changes to it directly.
 */
package com.obrario.newsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Host.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obrario.newsdk.SignedIn;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.pay.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import standin.Host;
import standin.SdkPortalCenterRoutes;

@RunWith(RobolectricTestRunner.class)
public class MyMsgActivityTest {

    @Test
    public void aMessageIsListedReadThenDeletedUntilTheInboxIsEmpty() throws Exception {
        SignedIn.user("50");
        List<Map<String, Object>> inbox = SdkPortalCenterRoutes.inbox(SignedIn.NAME);
        // The inbox is emptied so the post below is the only message and the list shows exactly
        // one row.
        inbox.clear();
        Map<String, Object> msg = SdkPortalCenterRoutes.post(SignedIn.NAME, "系统通知", "欢迎来到游戏");
        // The post returns a map with an id, which keys the local table, and a mesid, which the
        // table stores for that id.
        String id = (String) msg.get("id");

        // the user centre's "my messages" entry opens the list
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(ResourceUtil.getIdId("tv_auc_four")).performClick();
        // The list screen is built from the intent the user centre's messages entry started.
        ActivityController<MyMsgActivity> list = Robolectric.buildActivity(MyMsgActivity.class, shadowOf(center).getNextStartedActivity()).setup();
        ListView rows = list.get().findViewById(ResourceUtil.getIdId("lv_amm"));
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 1, 5000));
        assertEquals("系统通知", text(rows.getChildAt(0), "tv_imm_title"));
        // The visible circle marks the message as unread.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(ResourceUtil.getIdId("v_imm_circle")).getVisibility());

        // its detail marks it read; the local table keeps the id its deletion names
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        // The list is paused while the detail is in front, so resuming it later refreshes the
        // rows.
        list.pause();
        ActivityController<MsgDetailActivity> detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup();
        assertEquals("欢迎来到游戏", text(detail.get().getWindow().getDecorView(), "tv_amd_content"));
        ReadMsgDao table = new ReadMsgDao(detail.get());
        // The detail writes its local row asynchronously, so the test polls until it appears.
        assertTrue(Host.idleUntil(() -> table.findDeletedMsgId(id) != null, 5000));
        assertEquals(msg.get("mesid"), table.findDeletedMsgId(id));
        // The detail is destroyed before the list resumes, as it would be when leaving it.
        detail.pause().stop().destroy();

        // back on the list it is read and can be deleted: the row, the portal's message and the local row go
        list.resume();
        // After resuming, the single row is now read and shows its delete icon.
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 1
                && rows.getChildAt(0).findViewById(ResourceUtil.getIdId("iv_imm_delete_msg")).getVisibility() == View.VISIBLE, 5000));
        rows.getChildAt(0).findViewById(ResourceUtil.getIdId("iv_imm_delete_msg")).performClick();
        // The adapter drops the row at once; removing it from the portal and the local table
        // happens later and is polled.
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(Host.idleUntil(() -> inbox.isEmpty() && table.findDeletedMsgId(id) == null, 5000));

        // an empty inbox shows the empty view
        list.pause().resume();
        View empty = list.get().findViewById(ResourceUtil.getIdId("tv_amm_no_data"));
        assertTrue(Host.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 5000));
    }
}
