/*
 * Dialog with two buttons. One opens the link_upgrade string in a browser through
 * Utils.OpenBrower, and the other closes the dialog. Back closes it, but a touch outside does not.
 */
package com.bravonex.wavetounlock;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ixvorio.com.ads.funtion.Utils;

public class UpgradeDialog extends Dialog {


    /**
     * Activity used to resolve the link string and to launch the browser.
     */
    private Activity mContext;

    public UpgradeDialog(@NonNull Activity context) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        this.mContext = context;
        // requestWindowFeature must run before setContentView, or Android throws once content has
        // been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_upgrade);

        TextView tvRate = findViewById(R.id.btRate);
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.OpenBrower(mContext, mContext.getResources().getString(R.string.link_upgrade));
            }
        });

        TextView tvExit = findViewById(R.id.btExit);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

    }


}
