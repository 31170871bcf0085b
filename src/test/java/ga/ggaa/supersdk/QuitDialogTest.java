/*
 * Opens one QuitDialog and presses its right button, then a second one and presses its left
 * button, checking what each press reports to the QuitCallBack. The buttons are found by resource
 * name through getIdentifier.
 */
package ga.ggaa.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ga.ggaa.supersdk.callback.QuitCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {

    @Test
    public void quitAnswersOneAndCancelAnswersZero() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        QuitCallBack cb = (flag, msg) -> answers.add(flag + ":" + msg);
        QuitDialog quit = new QuitDialog(game, cb);
        quit.show();
        assertTrue(quit.isShowing());
        quit.findViewById(game.getResources().getIdentifier("yz_quit_btn_right", "id", game.getPackageName())).performClick();
        assertEquals("1:quit", answers.get(0));

        // Clearing the list means the singleton check below counts only the cancel dialog's
        // answers, so a doubled callback would fail it.
        answers.clear();
        QuitDialog cancel = new QuitDialog(game, cb);
        cancel.show();
        cancel.findViewById(game.getResources().getIdentifier("yz_quit_btn_left", "id", game.getPackageName())).performClick();
        assertEquals(java.util.Collections.singletonList("0:cancel"), answers); // once: dismiss answers it
        assertTrue(!cancel.isShowing());
    }
}
