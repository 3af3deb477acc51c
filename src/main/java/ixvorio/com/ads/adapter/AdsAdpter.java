/*
 * A RecyclerView adapter that shows CampaignAds as rows with an icon and a title, inflated from
 * more_app_item. Each icon is loaded with Glide, using a placeholder and an error drawable and
 * caching everything on disk. Tapping a row passes that ad's link to Utils.OpenBrower. The adapter
 * keeps the list it was given by reference, so getItemCount reflects that list's current size.
 */
package ixvorio.com.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ixvorio.com.ads.R;
import ixvorio.com.ads.funtion.Utils;
import ixvorio.com.ads.model.CampaignAds;

public class AdsAdpter extends RecyclerView.Adapter {
    /**
     * The empty initial list is always replaced by the one passed to the constructor.
     */
    ArrayList<CampaignAds> listAds = new ArrayList<>();
    private Context mContext;

    public AdsAdpter(Context mContext, ArrayList<CampaignAds> listAds) {
        this.mContext = mContext;
        this.listAds = listAds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the Activity, so mContext must be an Activity; any other Context
        // makes this cast throw ClassCastException.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        View v = inflater.inflate(R.layout.more_app_item, parent, false);
        return new ProductHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProductHolder mProductHolder = (ProductHolder) holder;
        CampaignAds mProductItem = listAds.get(position);
        mProductHolder.tvName.setText(mProductItem.getsTitle());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_defaul_icon)
                .error(R.drawable.ic_defaul_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH).dontAnimate().dontTransform();
        // While the image loads, the placeholder shows; if loading fails, the same icon shows.
        Glide.with(mContext).load(mProductItem.getsIcon()).apply(options).into(mProductHolder.ivProduct);

        // A new listener is set on each bind, replacing the one left by the row's earlier item
        // when the view is recycled.
        mProductHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.OpenBrower(mContext, listAds.get(position).getsLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listAds.size();
    }

    /**
     * Looks up the icon and title views once per inflated row, so binding does not search the
     * layout again.
     */
    public static class ProductHolder extends RecyclerView.ViewHolder {

        private ImageView ivProduct;
        private TextView tvName;

        public ProductHolder(View itemView) {
            super(itemView);
            ivProduct = itemView.findViewById(R.id.ma_app_icon);
            tvName = itemView.findViewById(R.id.ma_app_name);

        }
    }
}
