/*
 * Works MainActivity's controls by clicks, spinner selections, the time picker and the options
 * menu. Results are checked in three places: the values WavePref reads back, the services and
 * activities queued on the shadow application or activity, and the alarms in the shadow
 * AlarmManager. Each click idles the main looper, so listeners finish before the asserts. To see
 * the foreground notification, a service is built from the captured start intent. Settings made in
 * one activity must show again in a second one opened afterwards.
 */
package com.bravonex.wavetounlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.bravonex.wavetounlock.Receive.AlarmReceiver;
import com.bravonex.wavetounlock.funtion.WavePref;
import com.bravonex.wavetounlock.service.WaveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** The main screen's controls, as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a new MainActivity through setup() and idles, so anything posted during setup has run
     * before the test touches it.
     */
    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    @Test
    public void enableSwitchStartsAndStopsTheServiceWithItsNotification() {
        MainActivity activity = open();
        // From the default off state one click enables and starts the service; the same click
        // again stops it.
        click(activity, R.id.swEnable);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WaveService.class.getName(), started.getComponent().getClassName());
        assertTrue(WavePref.readEnableDisable(app));
        // Running the service from the captured intent is what posts the foreground notification
        // whose title is checked.
        WaveService service = Robolectric.buildService(WaveService.class, started).create().startCommand(0, 1).get();
        assertEquals(app.getString(R.string.app_name),
                shadowOf(service).getLastForegroundNotification().extras.getString("android.title"));

        click(activity, R.id.swEnable);
        assertEquals(WaveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(WavePref.readEnableDisable(app));
    }

    @Test
    public void noNotificationWhenItIsSwitchedOff() {
        MainActivity activity = open();
        // Notification is on by default, so this click turns it off before the service is enabled.
        click(activity, R.id.cbNotification);
        click(activity, R.id.swEnable);
        WaveService service = Robolectric.buildService(WaveService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void settingsAreSavedAndShownAgain() {
        MainActivity activity = open();
        int[] toggles = {R.id.cbWave, R.id.cbPocket, R.id.cbLandscape, R.id.cbVibrate, R.id.cbNotification};
        // One click each flips the defaults; the asserts show the defaults are on for wave,
        // pocket, vibrate and notification and off for landscape.
        for (int id : toggles) click(activity, id);
        ((Spinner) activity.findViewById(R.id.spNumberWave)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.spTimeCover)).setSelection(4);
        // Spinner selections are reported through posted callbacks, hence the 100 ms idle before
        // preferences are read.
        idle(Duration.ofMillis(100));
        assertFalse(WavePref.readWaveMode(app));
        assertFalse(WavePref.readPocketMode(app));
        assertTrue(WavePref.readLand(app));
        assertFalse(WavePref.readVibrator(app));
        assertFalse(WavePref.readNotification(app));
        // Stored values are position plus one: position 2 saves 3 waves and position 4 a 5-second
        // cover time.
        assertEquals(3, WavePref.readNumberWave(app));
        assertEquals(5, WavePref.readTimeCover(app));

        MainActivity again = open();
        boolean[] shown = {false, false, true, false, false};
        for (int i = 0; i < toggles.length; i++) {
            assertEquals(shown[i], ((CompoundButton) again.findViewById(toggles[i])).isChecked());
        }
        assertEquals(2, ((Spinner) again.findViewById(R.id.spNumberWave)).getSelectedItemPosition());
        assertEquals(4, ((Spinner) again.findViewById(R.id.spTimeCover)).getSelectedItemPosition());
    }

    @Test
    public void lockWithoutAdminAsksForIt() {
        MainActivity activity = open();
        click(activity, R.id.cbLock);
        assertTrue(WavePref.readLock(app));
        // Turning lock on saves it before admin is granted and starts the add-device-admin screen.
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void automaticOnOffSetsAlarmsAtTheChosenTimes() {
        MainActivity activity = open();
        click(activity, R.id.swAuto);
        click(activity, R.id.btTimeOn);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 45);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        // The time is stored as hour times 100 plus minutes, so 7:45 becomes 745.
        assertEquals(745, WavePref.readTimeOn(app));

        List<ScheduledAlarm> alarms = alarms();
        assertEquals(2, alarms.size());
        // Two alarms are expected, in either order: the chosen 7:45 on time and a 23:00 off time
        // that the test never sets.
        assertTrue(at(alarms.get(0), 7, 45) && at(alarms.get(1), 23, 0) || at(alarms.get(0), 23, 0) && at(alarms.get(1), 7, 45));

        ScheduledAlarm on = at(alarms.get(0), 7, 45) ? alarms.get(0) : alarms.get(1);
        Intent fired = shadowOf(on.operation).getSavedIntent();
        // Calling the receiver directly with the on alarm's saved intent enables and starts the
        // service; the count stays two, so firing neither drops nor adds alarms.
        new AlarmReceiver().onReceive(app, fired);
        assertTrue(WavePref.readEnableDisable(app));
        assertEquals(WaveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(2, alarms().size());

        // The off path is driven by a hand-built intent with the boolean extra TimeOff set.
        Intent off = new Intent(app, AlarmReceiver.class).putExtra("TimeOff", true);
        new AlarmReceiver().onReceive(app, off);
        assertFalse(WavePref.readEnableDisable(app));
        assertEquals(WaveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        click(activity, R.id.swAuto);
        // Switching automatic mode off cancels both alarms.
        assertEquals(0, alarms().size());
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /**
     * True when the trigger falls on the given local hour and minute and lies in the future, so a
     * time already past today only matches if it was set for a later day.
     */
    private static boolean at(ScheduledAlarm alarm, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarm.triggerAtTime);
        return calendar.get(Calendar.HOUR_OF_DAY) == hour && calendar.get(Calendar.MINUTE) == minute
                && alarm.triggerAtTime > System.currentTimeMillis();
    }

    @Test
    public void upgradeDialogOpensTheUpgradeLinkAndExitCloses() {
        MainActivity activity = open();
        // Menu item id 2 is the one expected to open UpgradeDialog.
        shadowOf(activity).clickMenuItem(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog);
        dialog.findViewById(R.id.btRate).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The rate button must open R.string.link_upgrade with ACTION_VIEW; the exit button then
        // dismisses the dialog.
        assertEquals(activity.getString(R.string.link_upgrade), browser.getDataString());
        dialog.findViewById(R.id.btExit).performClick();
        assertFalse(dialog.isShowing());
    }
}
