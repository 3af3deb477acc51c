/*
 * Binds every switch, checkbox and spinner of the settings screen to its value in WavePref, and
 * saves each change at once together with its side effect: starting or stopping WaveService,
 * asking for device-admin rights, or arming or cancelling WaveAuto's alarm. After each toggle
 * ProximityHandler decides again whether to listen, since it reads many of these settings. The on
 * and off times are stored as one integer, hour * 100 + minute, shown by showTimes and edited in a
 * TimePickerDialog. The back key and the options menu hand over to IxvoRio and UpgradeDialog.
 */
package com.bravonex.wavetounlock;

import android.app.TimePickerDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.bravonex.wavetounlock.Receive.AdminReceiver;
import com.bravonex.wavetounlock.funtion.ProximityHandler;
import com.bravonex.wavetounlock.funtion.WaveAuto;
import com.bravonex.wavetounlock.funtion.WavePref;
import com.bravonex.wavetounlock.funtion.WaveUpState;
import com.bravonex.wavetounlock.service.WaveService;

import java.util.Locale;

import ixvorio.com.ads.funtion.IxvoRio;

/**
 * Main screen: switches the wave service on and off and edits each setting that it reads. The
 * controls show the saved values, and every change is saved through WavePref and applied at once.
 */
public class MainActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Item ids of the options menu, matched in onOptionsItemSelected; the more-apps entry is id 1.
     */
    private static final int MENU_MORE_APPS = 1;
    private static final int MENU_UPGRADE = 2;

    /**
     * Created in onCreate and used for the more-apps item and for the back key, which never
     * reaches super.
     */
    private IxvoRio ixvoRio;
    private Button btTimeOn, btTimeOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ixvoRio = new IxvoRio(this);

        bind(R.id.swEnable, WavePref.readEnableDisable(this));
        bind(R.id.cbWave, WavePref.readWaveMode(this));
        bind(R.id.cbPocket, WavePref.readPocketMode(this));
        bind(R.id.cbLock, WavePref.readLock(this));
        bind(R.id.cbLandscape, WavePref.readLand(this));
        bind(R.id.cbVibrate, WavePref.readVibrator(this));
        bind(R.id.cbNotification, WavePref.readNotification(this));
        bind(R.id.swAuto, WavePref.readAutoOnOff(this));
        bindSpinner(R.id.spNumberWave, "Number of waves: ", 5, WavePref.readNumberWave(this));
        bindSpinner(R.id.spTimeCover, "Cover time to lock, seconds: ", 10, WavePref.readTimeCover(this));

        btTimeOn = findViewById(R.id.btTimeOn);
        btTimeOff = findViewById(R.id.btTimeOff);
        btTimeOn.setOnClickListener(this);
        btTimeOff.setOnClickListener(this);
        findViewById(R.id.btExcludedApps).setOnClickListener(this);
        // Needs btTimeOn and btTimeOff found first, since it writes their labels.
        showTimes();
    }

    /**
     * The saved state is set before the listener is attached, so restoring it neither saves the
     * value again nor starts or stops the service.
     */
    private void bind(int id, boolean checked) {
        CompoundButton button = findViewById(id);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(this);
    }

    /**
     * A spinner of the values 1 to max after their label, showing value.
     */
    private void bindSpinner(int id, String label, int max, int value) {
        // With max 5 the entries run from "Number of waves: 1" to "Number of waves: 5", so entry i
        // stands for the value i + 1.
        String[] values = new String[max];
        for (int i = 0; i < max; i++) {
            values[i] = label + (i + 1);
        }
        Spinner spinner = findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, values));
        // Positions are values minus one: a saved 3 selects index 2, so value must lie in 1..max.
        spinner.setSelection(value - 1);
        spinner.setOnItemSelectedListener(this);
    }

    private void showTimes() {
        int on = WavePref.readTimeOn(this);
        int off = WavePref.readTimeOff(this);
        // A stored 730 splits into 730 / 100 = 7 and 730 % 100 = 30 and shows as "On at 07:30";
        // Locale.US keeps the digits ASCII.
        btTimeOn.setText(String.format(Locale.US, "On at %02d:%02d", on / 100, on % 100));
        btTimeOff.setText(String.format(Locale.US, "Off at %02d:%02d", off / 100, off % 100));
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Built for every change, though only swEnable and cbNotification use it.
        Intent service = new Intent(this, WaveService.class);
        switch (button.getId()) {
            case R.id.swEnable:
                WavePref.saveEnableDisable(this, checked);
                if (checked) {
                    startService(service);
                } else {
                    stopService(service);
                }
                break;
            case R.id.cbWave:
                WavePref.saveWaveMode(this, checked);
                break;
            case R.id.cbPocket:
                WavePref.savePocketMode(this, checked);
                break;
            case R.id.cbLock:
                WavePref.saveLock(this, checked);
                // The choice is saved even without admin rights; in that case the system screen
                // for adding AdminReceiver as device admin opens.
                if (checked && !WaveUpState.getInstance(this).isLockScreenAdmin()) {
                    startActivity(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                            .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                                    new ComponentName(this, AdminReceiver.class)));
                }
                break;
            case R.id.cbLandscape:
                WavePref.saveLand(this, checked);
                break;
            case R.id.cbVibrate:
                WavePref.saveVibrator(this, checked);
                break;
            case R.id.cbNotification:
                WavePref.saveNotification(this, checked);
                // A running service shows the notification on its next start command.
                if (WavePref.readEnableDisable(this)) {
                    startService(service);
                }
                break;
            case R.id.swAuto:
                WavePref.saveAutoOnOff(this, checked);
                if (checked) {
                    WaveAuto.startAlarm(this);
                } else {
                    WaveAuto.stopAlarm(this);
                }
                break;
        }
        // Runs after every case, so listening follows the new settings: turning swEnable off, for
        // one, makes startorstoplistener stop the sensor.
        ProximityHandler.getInstance(this).startorstoplistener();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 saves 1; the other spinner, spTimeCover, maps the same way, so position 4
        // saves 5 seconds.
        if (parent.getId() == R.id.spNumberWave) {
            WavePref.saveNumberWave(this, position + 1);
        } else {
            WavePref.saveTimeCover(this, position + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View view) {
        // Excluded apps need usage access; without it the user lands in the system's usage-access
        // settings and has to tap the button again after granting it.
        if (view.getId() == R.id.btExcludedApps) {
            if (WaveUpState.getInstance(this).isUsageAccessAllowed()) {
                startActivity(new Intent(this, ManagerAppsActivity.class));
            } else {
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
            return;
        }
        // Any click past this point counts as the on time only for btTimeOn; every other view is
        // taken as the off time.
        final boolean on = view.getId() == R.id.btTimeOn;
        int time = on ? WavePref.readTimeOn(this) : WavePref.readTimeOff(this);
        // The picker opens at the saved time in 24-hour mode; picking 22:05 saves 22 * 100 + 5 =
        // 2205.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                if (on) {
                    WavePref.saveTimeOn(MainActivity.this, hour * 100 + minute);
                } else {
                    WavePref.saveTimeOff(MainActivity.this, hour * 100 + minute);
                }
                showTimes();
                // The alarm is armed again so it uses the new time, but only while auto on/off is
                // enabled.
                if (WavePref.readAutoOnOff(MainActivity.this)) {
                    WaveAuto.startAlarm(MainActivity.this);
                }
            }
        }, time / 100, time % 100, true).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_MORE_APPS, 0, "More apps");
        menu.add(0, MENU_UPGRADE, 0, "Upgrade");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MORE_APPS) {
            ixvoRio.showMoreApp();
        } else if (item.getItemId() == MENU_UPGRADE) {
            new UpgradeDialog(this).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so leaving the screen is up to IxvoRio's exit flow, which may ask
        // for a rating or show campaigns first.
        ixvoRio.showExit();
    }
}
