/*
 * Shows the exit dialog twice, cancelling once and confirming once, and records every callback as
 * code, status and error message. The callback's onError adds "error", so any error call breaks
 * the final list comparison. Each round checks the title and message of the latest dialog and that
 * the dialog has closed.
 */
package com.velvevo.sdk.standard.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void confirmAnswersOneAndCancelZeroUnderTheExitCode() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        ISDKKitCallBack cb = new ISDKKitCallBack() {
            @Override public void onResponse(SDKKitResponse r, int code) { answers.add(code + ":" + r.getHead().getStatus() + ":" + r.getHead().getErrorMsg()); }
            @Override public void onError(SDKKitResponse r, int code) { answers.add("error"); }
        };
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            ExitDialog.showExitDialog(game, cb);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("退出", shadowOf(d).getTitle().toString());
            assertEquals("\n亲，您确定离开吗？\n", shadowOf(d).getMessage().toString());
            d.getButton(button).performClick();
            // Idling the main looper runs the dismissal and any callback posted by the click
            // before isShowing is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(d.isShowing());
        }
        // The list order follows the loop: cancel first, then confirm, both reported under code 8.
        assertEquals(java.util.Arrays.asList("8:1:确定", "8:0:取消"), answers);
    }
}
