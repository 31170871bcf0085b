/*
 * Checks that TaskRunner starts an AsyncTask holding the model given to setModel, and that the
 * task finishes and its progress dialog closes.
 */
package com.bramelio.plugin.manager.task;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.model.impl.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void startsATaskWithTheModelSet() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog dialog = ProgressDialog.show(activity, "", "...");
        Model model = new Model();
        TaskRunner.getInstance().setModel(model);
        TaskRunner.getInstance().execute(SERVICE_CODE.PAY, FUNCODE_CODE.QUERY_TRADE_RESULT, dialog, "form");

        // tasks is a static map, hence get(null), keyed by funcode. The entry for
        // QUERY_TRADE_RESULT is the task just started.
        Field tasks = TaskRunner.class.getDeclaredField("tasks");
        tasks.setAccessible(true);
        AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) ((Map<?, ?>) tasks.get(null)).get(FUNCODE_CODE.QUERY_TRADE_RESULT);
        Field taskModel = task.getClass().getDeclaredField("model");
        taskModel.setAccessible(true);
        // The same instance, not a copy, must reach the task.
        assertSame(model, taskModel.get(task));
        // Waits up to 5000 ms for the task to finish and the dialog to close.
        assertTrue(Host.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED && !dialog.isShowing(), 5000));
    }
}
