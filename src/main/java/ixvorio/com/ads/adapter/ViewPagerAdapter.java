/*
 * A PagerAdapter that shows CampaignAds banners as swipeable pages, inflating item_slider for each
 * page and loading the ad's image with Glide. Tapping a page opens the ad's link through
 * Utils.OpenBrower. The root view of each page also serves as its key object, so isViewFromObject
 * is an identity check and destroyItem removes that same view from the container.
 */
package ixvorio.com.ads.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ixvorio.com.ads.R;
import ixvorio.com.ads.funtion.Utils;
import ixvorio.com.ads.model.CampaignAds;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Replaced by the constructor's list; getCount follows that list's size.
     */
    ArrayList<CampaignAds> listAds = new ArrayList<>();
    private Context context;

    public ViewPagerAdapter(Context context, ArrayList<CampaignAds> listAds) {
        this.context = context;
        this.listAds = listAds;
    }

    @Override
    public int getCount() {
        return listAds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the view joins the pager only through container.addView
        // below.
        View itemView = layoutInflater.inflate(R.layout.item_slider, null);
        ImageView imageView = itemView.findViewById(R.id.mimageview);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.defaulview)
                .error(R.drawable.defaulview)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH).dontAnimate().dontTransform();
        // Uses the ad's image (getsImage) rather than the icon used in the list adapter, with
        // defaulview shown while loading and on error.
        Glide.with(context).load(listAds.get(position).getsImage()).apply(options).into(imageView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.OpenBrower(context, listAds.get(position).getsLink());
            }
        });
        container.addView(itemView);

        // The returned view is the key that the pager later passes back to isViewFromObject and
        // destroyItem.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view returned by instantiateItem; the cast expects item_slider's
        // root to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

}
