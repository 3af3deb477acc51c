/*
 * Calls ProximityHandler.startorstoplistener on every broadcast it receives, whatever its action
 * or extras.
 */
package com.bravonex.wavetounlock.Receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravonex.wavetounlock.funtion.ProximityHandler;

public class OrientationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context mContext, Intent intent) {
        ProximityHandler.getInstance(mContext).startorstoplistener();

    }
}
