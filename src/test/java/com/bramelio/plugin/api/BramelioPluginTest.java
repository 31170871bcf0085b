package com.bramelio.plugin.api;

import static org.junit.Assert.*;

import android.app.Activity;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class BramelioPluginTest {

    @Test
    public void payAnswersUnpaidByDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<ResponseParams> got = new AtomicReference<>();
        BramelioPlugin.getInstance().init(activity);
        BramelioPlugin.getInstance().setCallResultReceiver(got::set).pay("mhtOrderNo=1&payChannelType=13&sign=x");
        assertNull(got.get());
        assertTrue(Host.idleUntil(() -> got.get() != null, 2000));
        assertEquals("02", got.get().respCode);
    }
}
