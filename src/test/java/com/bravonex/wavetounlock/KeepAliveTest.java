/*
 * Checks how WaveService is kept running. The enabled flag in WavePref decides whether a destroyed
 * service is restarted, whether the one-minute check alarm is set again, and whether a
 * package-replaced broadcast starts the service. Started services are popped one at a time from
 * the shadow application's queue, and alarms are read from the shadow AlarmManager. Firing an
 * alarm means re-sending the intent saved in its PendingIntent and idling the main looper so the
 * receiver runs.
 */
package com.bravonex.wavetounlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.bravonex.wavetounlock.RepeatService.AlarmRepeatReceiver;
import com.bravonex.wavetounlock.funtion.WavePref;
import com.bravonex.wavetounlock.service.WaveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;

/** An enabled service comes back when killed, is checked each minute and after an upgrade. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest extends TestSupport {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /**
     * Each call consumes one queued start and returns its class name, or null once the queue is
     * empty.
     */
    private String nextStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void fire(ScheduledAlarm alarm) {
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        idle(Duration.ZERO);
    }

    @Test
    public void killedServiceIsStartedAgain() {
        WavePref.saveEnableDisable(app, true);
        // Destroying right after create models the system killing the service; with the flag on,
        // destroy must queue a new start.
        Robolectric.buildService(WaveService.class).create().destroy();
        idle(Duration.ZERO);
        assertEquals(WaveService.class.getName(), nextStartedService());
    }

    @Test
    public void destroyedWhileDisabledStaysDown() {
        Robolectric.buildService(WaveService.class).create().destroy();
        idle(Duration.ZERO);
        assertNull(nextStartedService());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void startedServiceIsCheckedEveryMinute() {
        WavePref.saveEnableDisable(app, true);
        Robolectric.buildService(WaveService.class).create().startCommand(0, 1);
        ScheduledAlarm check = alarms.getNextScheduledAlarm();
        assertEquals(AlarmRepeatReceiver.class.getName(), shadowOf(check.operation).getSavedIntent().getComponent().getClassName());
        // The delay is measured against the wall clock and rounded to whole seconds, so a trigger
        // 59.6 s ahead still counts as 60.
        assertEquals(60, Math.round((check.triggerAtTime - System.currentTimeMillis()) / 1000.0));

        // While the service is still enabled, one firing both restarts the service and schedules
        // the following check.
        fire(check);
        assertEquals(WaveService.class.getName(), nextStartedService());
        ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertEquals(AlarmRepeatReceiver.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());

        // Once disabled, the next firing must start nothing and set no further alarm, which ends
        // the chain.
        WavePref.saveEnableDisable(app, false);
        fire(next);
        assertNull(nextStartedService());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void upgradeStartsTheEnabledService() {
        // The first broadcast arrives while the enabled flag still has its default, which must
        // start nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        idle(Duration.ZERO);
        assertNull(nextStartedService());
        WavePref.saveEnableDisable(app, true);
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        idle(Duration.ZERO);
        assertEquals(WaveService.class.getName(), nextStartedService());
    }
}
