package com.bravonex.wavetounlock.Receive;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives device admin state broadcasts; only the admin-disabled action gets its own branch.
 */
public class AdminReceiver extends DeviceAdminReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED.equals(intent.getAction())) {
            // TODO: handle the user dropping the device admin permission
        }
    }

}
