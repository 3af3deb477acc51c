package ixvorio.com.ads.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.ArrayList;

import ixvorio.com.ads.R;
import ixvorio.com.ads.adapter.AdsAdpter;
import ixvorio.com.ads.adapter.ViewPagerAdapter;
import ixvorio.com.ads.model.CampaignAds;

/**
 * Exit dialog of style 1: the campaigns' icons in a grid, and an exit button that finishes the
 * activity. The other campaign dialogs are this one with banners (style 2) or with a button that
 * only closes it (more apps).
 */
public class Dialog1 extends Dialog {

    public Dialog1(Context context, ArrayList<CampaignAds> listAds) {
        // The public form is exit style 1: an icon grid and a button that finishes the activity.
        this(context, listAds, false, true);
    }

    /**
     * banners chooses the pager over the grid. exit chooses finishing the activity over only
     * closing the dialog.
     */
    Dialog1(final Context context, ArrayList<CampaignAds> listAds, boolean banners, final boolean exit) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (banners) {
            setContentView(R.layout.dialog_ads_pager);
            ViewPager viewPager = findViewById(R.id.vpAds);
            viewPager.setAdapter(new ViewPagerAdapter(context, listAds));
        } else {
            setContentView(R.layout.dialog_ads_list);
            RecyclerView recyclerView = findViewById(R.id.rvAds);
            // The grid has three icons per row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setAdapter(new AdsAdpter(context, listAds));
        }
        Button button = findViewById(R.id.btExit);
        button.setText(exit ? "Exit" : "Close");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so it is not left showing over the finishing
                // activity.
                dismiss();
                // With exit true, context must be an Activity, or the cast throws
                // ClassCastException.
                if (exit) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
