/*
 * Turns the screen off as soon as the activity opens, if device-admin rights are already granted.
 * Otherwise it first opens the system prompt to grant those rights. The prompt's answer comes back
 * through onActivityResult, matched by REQUEST_LOCK. Either way the activity closes itself, so it
 * never stays on screen.
 */
package com.bravonex.wavetounlock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.bravonex.wavetounlock.Receive.AdminReceiver;
import com.bravonex.wavetounlock.Receive.ScreenHandler;
import com.bravonex.wavetounlock.funtion.WaveUpState;

public class LockActivity extends Activity {
    /**
     * Request code that ties the admin prompt to its result. A result with any other code is only
     * passed to super.
     */
    private final int REQUEST_LOCK = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With admin rights already held, the activity shows no UI of its own and closes right
        // after turning the screen off.
        if (WaveUpState.getInstance(this).isLockScreenAdmin()) {
            ScreenHandler.getInstance(this).doTurnOffScreen();
            this.finish();
        } else {
            activeAdminDevice();
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private void activeAdminDevice() {
        // Names AdminReceiver as the admin component to enable. The system prompt shows the
        // explanation extra to the user.
        ComponentName mDeviceAdminSample = new ComponentName(this, AdminReceiver.class);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                mDeviceAdminSample);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                "Use administrator for application to can lock screen");
        // The user's answer arrives in onActivityResult with REQUEST_LOCK.
        startActivityForResult(intent, REQUEST_LOCK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the screen is turned off and the activity closes; a refusal or cancel shows
        // the toast and closes it.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOCK) {
                ScreenHandler.getInstance(this).doTurnOffScreen();
                finish();
            }
        } else {
            if (requestCode == REQUEST_LOCK) {
                Toast.makeText(this, "Activate administrator not successfully.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

}
