package ixvorio.com.ads.Dialog;

import android.content.Context;

import java.util.ArrayList;

import ixvorio.com.ads.model.CampaignAds;

/**
 * More-apps dialog of style 1: the campaigns' icons in a grid, and a button that closes it.
 */
public class Dialog3 extends Dialog1 {

    public Dialog3(Context context, ArrayList<CampaignAds> listAds) {
        // Grid with exit off: the button only dismisses the dialog.
        super(context, listAds, false, false);
    }
}
