/*
 * Feeds proximity readings straight to the sensor manager's listeners while WaveService runs.
 * Three outputs are watched: the screen wake lock captured at setup, the keyguard's locked state,
 * and whether ProximityHandler is registered. A reading of 0 means covered, and 5, the sensor's
 * maximum range, means uncovered. The engine times covers by the wall clock, so durations come
 * from real Thread.sleep calls and lock checks poll in 50 ms steps. WavePref values are set before
 * the events they affect, and screen, call and configuration broadcasts are each followed by a
 * looper idle.
 */
package com.bravonex.wavetounlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.os.Process;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.bravonex.wavetounlock.Receive.ScreenHandler;
import com.bravonex.wavetounlock.funtion.ProximityHandler;
import com.bravonex.wavetounlock.funtion.WavePref;
import com.bravonex.wavetounlock.funtion.WaveUpState;
import com.bravonex.wavetounlock.service.WaveService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

/** Proximity events, as WaveService's listener gets them, drive the screen. */
@RunWith(RobolectricTestRunner.class)
public class WaveEngineTest extends TestSupport {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensorManager = app.getSystemService(SensorManager.class);
    private final KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
    private Sensor sensor;
    private PowerManager.WakeLock screenWakeLock;

    /**
     * The proximity sensor must exist before the service registers with it, and ScreenHandler is
     * created before the service so that the latest wake lock just after it is the one used to
     * wake the screen.
     */
    @Before
    public void startService() {
        sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // With a maximum range of 5, the 5f reading sent by event() is the far state.
        shadowOf(sensor).setMaximumRange(5f);
        shadowOf(sensorManager).addSensor(sensor);
        screen(false);
        ScreenHandler.getInstance(app);
        screenWakeLock = ShadowPowerManager.getLatestWakeLock();
        WavePref.saveEnableDisable(app, true);
        Robolectric.buildService(WaveService.class).create().startCommand(0, 1);
    }

    private void screen(boolean on) {
        shadowOf(app.getSystemService(PowerManager.class)).turnScreenOn(on);
    }

    /** The engine times covers by the wall clock, which Robolectric does not move: real sleeps. */
    private void cover(long millis) throws InterruptedException {
        event(0f);
        Thread.sleep(millis);
        event(5f);
    }

    private void event(float distance) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{distance}).build());
    }

    private boolean listening() {
        return shadowOf(sensorManager).hasListener(ProximityHandler.getInstance(app));
    }

    private boolean lockedWithin(long millis) throws InterruptedException {
        // Checks every 50 ms up to the limit (3000 ms allows 60 checks) and returns the final
        // state, so a lock at the last moment still counts.
        for (long waited = 0; waited < millis && !keyguard.isKeyguardLocked(); waited += 50) Thread.sleep(50);
        return keyguard.isKeyguardLocked();
    }

    @Test
    public void oneWaveWakesTheScreen() throws Exception {
        cover(100);
        assertTrue(screenWakeLock.isHeld());
    }

    @Test
    public void twoQuickWavesWakeTheScreenWhenNumberWaveIsTwo() throws Exception {
        // With two waves needed, the 2.1 s pause keeps the first two covers from adding up; the
        // third, right after the second, completes the pair.
        WavePref.saveNumberWave(app, 2);
        cover(100);
        Thread.sleep(2100);
        cover(100);
        assertFalse("waves over 2 s apart do not add up", screenWakeLock.isHeld());
        cover(100);
        assertTrue(screenWakeLock.isHeld());
    }

    @Test
    public void pocketModeWakesTheScreenAfterALongCover() throws Exception {
        WavePref.saveWaveMode(app, false);
        cover(100);
        assertFalse("a wave with wave mode off", screenWakeLock.isHeld());
        // With wave mode off, a 100 ms cover does nothing, while a cover of over 2 s wakes the
        // screen through pocket mode.
        cover(2100);
        assertTrue(screenWakeLock.isHeld());
    }

    @Test
    public void longCoverWithoutPocketModeLeavesTheScreenOff() throws Exception {
        WavePref.savePocketMode(app, false);
        cover(2100);
        assertFalse(screenWakeLock.isHeld());
    }

    @Test
    public void coverLocksAfterTheCoverTimeAndVibrates() throws Exception {
        WavePref.saveLock(app, true);
        screen(true);
        // The screen-on broadcast makes the engine listen for a cover to lock; the cover is never
        // lifted and must lock within 3 s.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(Duration.ZERO);
        event(0f);
        assertTrue(lockedWithin(3000));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The lock also vibrates for 50 ms, since vibrate is on by default; uncovering the
        // now-locked phone must not wake it.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());

        screen(false);
        event(5f);
        assertFalse("uncovering the phone it locked does not wake it", screenWakeLock.isHeld());
    }

    @Test
    public void uncoveringSoonerKeepsTheScreenOn() throws Exception {
        WavePref.saveLock(app, true);
        WavePref.saveTimeCover(app, 2);
        screen(true);
        // Listening is started directly here instead of through the screen-on broadcast.
        ProximityHandler.getInstance(app).startorstoplistener();
        event(0f);
        Thread.sleep(500);
        event(5f);
        // The cover time is 2 s, so lifting after 500 ms must cancel the lock, checked over 2.5 s.
        assertFalse(lockedWithin(2500));
    }

    @Test
    public void excludedAppInFrontKeepsTheScreenOn() throws Exception {
        app.getSharedPreferences("data_app", Context.MODE_PRIVATE).edit()
                .putString("apps_list2", "[{\"packageName\":\"com.example.reader\"}]").commit();
        // The engine keeps its own copy of the excluded list, so it is reloaded after the
        // preference is written.
        WaveUpState.getInstance(app).refeshListExcludeApp();
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        // Daily usage with a last use 1 s ago makes the excluded package the most recent app in
        // front.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.reader")
                        .setFirstTimeStamp(now - 5000).setLastTimeStamp(now - 1000).setLastTimeUsed(now - 1000).build());
        WavePref.saveLock(app, true);
        screen(true);
        ProximityHandler.getInstance(app).startorstoplistener();
        event(0f);
        assertFalse(lockedWithin(2000));
    }

    @Test
    public void noListeningDuringACallOrInLandscapeWhenSet() {
        assertTrue(listening());
        // An off-hook call unregisters the listener, and returning to idle registers it again.
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertFalse(listening());
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(listening());

        // Landscape stops listening only once the landscape setting is on; going back to portrait
        // resumes it.
        WavePref.saveLand(app, true);
        orientation("land");
        assertFalse(listening());
        orientation("port");
        assertTrue(listening());

        screen(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(Duration.ZERO);
        // With lock at its default of off, turning the screen on leaves no cover to wait for, so
        // the listener is removed.
        assertFalse("screen on without cover to lock", listening());
    }

    private void callState(String state) {
        // Sends the phone-state broadcast with the given state extra, then idles so the receiver
        // runs.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        idle(Duration.ZERO);
    }

    private void orientation(String qualifier) {
        // Changing qualifiers switches the resource configuration; the broadcast then prompts the
        // app to act on the new orientation.
        RuntimeEnvironment.setQualifiers("+" + qualifier);
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idle(Duration.ZERO);
    }
}
