/*
 * Exercises PushService under Robolectric by calling onStartCommand directly with action intents.
 * Each test then checks what lands in the shadow AlarmManager, the "fenbetra_push" shared
 * preferences, toasts, notifications and the next started service. Each test builds a fresh
 * service through newService, but the AlarmManager shadow from setUp belongs to the application,
 * so alarms scheduled by one service instance are still visible to a second instance in the same
 * test. Firing an alarm and then idling the main looper lets its pending intent and the work it
 * posts run before results are checked.
 */
package com.fenbetra.mbzj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow wraps the application's single AlarmManager, so tests can list, fire and
        // cancel whatever any PushService instance scheduled.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static PushService newService() {
        // create() runs onCreate only; the tests then call onStartCommand by hand with their own
        // intents and start ids.
        return Robolectric.buildService(PushService.class).create().get();
    }

    /** An "add" intent for the time of day secondsAhead from now. */
    private static Intent add(String title, String msg, String ext, long at) {
        // Only the hour, minute and second of at, in the default time zone, are sent, each as a
        // decimal string, and the date is dropped: for a time of 14:05:09 the extras are "14", "5"
        // and "9".
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(at);
        return new Intent(PushService.SERVICE_ACTION_PUSH_ADD)
                .putExtra("title", title).putExtra("msg", msg).putExtra("ext", ext)
                .putExtra("hour", "" + c.get(java.util.Calendar.HOUR_OF_DAY))
                .putExtra("minute", "" + c.get(java.util.Calendar.MINUTE))
                .putExtra("second", "" + c.get(java.util.Calendar.SECOND));
    }

    /**
     * Fails the test unless exactly one alarm is scheduled, so it also checks that no stale or
     * duplicate alarm is left over.
     */
    private ScheduledAlarm only() {
        List<ScheduledAlarm> list = alarms.getScheduledAlarms();
        assertEquals(1, list.size());
        return list.get(0);
    }

    private Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification is the last one in the shadow's list; an empty list would throw
        // IndexOutOfBoundsException here.
        return all.get(all.size() - 1);
    }

    @Test
    public void dailyPushFiresAndRearms() {
        // Trigger times are compared in whole seconds, because add sends no milliseconds and the
        // alarm can match at only to the second.
        long at = System.currentTimeMillis() + 3600_000;
        PushService service = newService();
        service.onStartCommand(add("Daily", "Come back", "e1", at), 0, 1);

        ScheduledAlarm alarm = only();
        assertEquals(at / 1000, alarm.triggerAtTime / 1000);
        // The stored item is found only by its message text inside the preference map's string
        // form, so the key layout is not checked.
        assertTrue(app.getSharedPreferences("fenbetra_push", 0).getAll().toString().contains("Come back"));

        alarms.fireAlarm(alarm);
        // Idling the main looper runs the broadcast and anything it posts before the toast, the
        // notification and the rearm intent are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Come back", ShadowToast.getTextOfLatestToast());
        assertEquals("Daily", lastNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", lastNotification().extras.getString(Notification.EXTRA_TEXT));

        // Robolectric only records started services, so the test hands the SERVICE_ACTION_PUSH
        // intent back to the service itself, and afterwards exactly one alarm at the same time of
        // day must remain.
        Intent rearm = shadowOf(app).getNextStartedService();
        assertEquals(PushService.SERVICE_ACTION_PUSH, rearm.getAction());
        service.onStartCommand(rearm, 0, 2);
        assertEquals(at / 1000, only().triggerAtTime / 1000);
    }

    @Test
    public void oneTimePushFiresOnceAfterItsDelay() {
        long now = System.currentTimeMillis();
        // delaySecond is relative, so the trigger should be now plus 90000 ms; the 2000 ms
        // tolerance covers the time between reading now and scheduling.
        newService().onStartCommand(new Intent(PushService.SERVICE_ACTION_PUSH_ADD_ONETIME)
                .putExtra("title", "Once").putExtra("msg", "Energy full").putExtra("ext", "").putExtra("delaySecond", "90"), 0, 1);

        ScheduledAlarm alarm = only();
        assertEquals(now + 90_000, alarm.triggerAtTime, 2000);
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Energy full", ShadowToast.getTextOfLatestToast());
        assertEquals("Once", lastNotification().extras.getString(Notification.EXTRA_TITLE));
        // A one-time push starts no follow-up service and leaves no alarm behind.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void clearRemovesItemsAndAlarms() {
        long now = System.currentTimeMillis();
        PushService service = newService();
        // Two daily items at different times each get their own alarm, so CLEAR has to empty the
        // preferences and cancel both.
        service.onStartCommand(add("A", "a", "", now + 7200_000), 0, 1);
        service.onStartCommand(add("B", "b", "", now + 3600_000), 0, 2);
        assertEquals(2, alarms.getScheduledAlarms().size());

        service.onStartCommand(new Intent(PushService.SERVICE_ACTION_PUSH_CLEAR), 0, 3);
        assertTrue(app.getSharedPreferences("fenbetra_push", 0).getAll().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void restartRearmsTheNearestStoredItem() {
        long now = System.currentTimeMillis();
        PushService service = newService();
        service.onStartCommand(add("A", "a", "", now + 3 * 3600_000), 0, 1);
        service.onStartCommand(add("B", "b", "", now + 2 * 3600_000), 0, 2);
        service.onStartCommand(add("C", "c", "", now + 3600_000), 0, 3);
        // the device restarts: its alarms are gone, the stored items stay
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Cancelling each alarm through the real AlarmManager with its operation empties the
        // shadow's list, while the preferences still hold A, B and C.
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) am.cancel(alarm.operation);

        // A null intent, as a restarted service may receive, must arm only the earliest stored
        // item, C one hour ahead, rather than A or B.
        newService().onStartCommand(null, 0, 1);
        assertEquals((now + 3600_000) / 1000, only().triggerAtTime / 1000);
    }

    @Test
    public void alarmAfterTheProcessDiedStartsTheService() throws Exception {
        // mInstance is a static field reached by reflection; clearing it means no service exists,
        // so the receiver must start the service with SERVICE_ACTION_PUSH instead of handing the
        // message to an instance.
        java.lang.reflect.Field instance = PushService.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null); // the process was killed: no service instance
        new PushBroadcastReceiver().onReceive(app, new Intent(PushService.RECEIVER_ACTION_PUSH).putExtra("msg", "Come back"));
        assertEquals(PushService.SERVICE_ACTION_PUSH, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void dailyPushesAtOneTimeEachGetAnAlarm() {
        long at = System.currentTimeMillis() + 3600_000;
        PushService service = newService();
        service.onStartCommand(add("A", "a", "", at), 0, 1);
        // Two daily items at the same time must not overwrite each other's alarm, so two alarms
        // are expected rather than one.
        service.onStartCommand(add("B", "b", "", at), 0, 2);
        assertEquals(2, alarms.getScheduledAlarms().size());
    }
}
