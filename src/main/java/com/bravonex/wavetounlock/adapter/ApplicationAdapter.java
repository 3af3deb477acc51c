/*
 * Binds a list of ApplicationInfoToShow items to rows that show each app's name, its icon and a
 * check box reflecting whether the item is selected. getView reuses recycled rows through a holder
 * stored in the row's tag, so child views are looked up only when a row is first inflated. appList
 * is the same list handed to ArrayAdapter, so the adapter's count and this class's lookups read
 * one shared list. An inner AsyncTask can fetch an icon from PackageManager off the main thread
 * and, if the lookup fails, drop the entry at its position from that list.
 */
package com.bravonex.wavetounlock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravonex.wavetounlock.R;
import com.bravonex.wavetounlock.model.ApplicationInfoToShow;

import java.util.ArrayList;

public class ApplicationAdapter extends ArrayAdapter<ApplicationInfoToShow> {
    /**
     * Caches the three child views of one row, so a recycled row needs no findViewById calls.
     */
    private static class AppViewHolder {
        ImageView ivIcon,ivSelectApp;
        TextView tvName;
    }
    /**
     * This is the same list passed to the ArrayAdapter base class, so any change to it also
     * changes the adapter's data.
     */
    ArrayList<ApplicationInfoToShow> appList = null;
    Context context;
    Integer[] data;
    PackageManager packageManager;

    public ApplicationAdapter(Context context, int resource, ArrayList<ApplicationInfoToShow> objects) {
        super(context, resource, objects);
        this.appList = objects;
        this.context = context;
        // Kept for LoadAppIcon, which resolves icons by package name.
        packageManager = context.getPackageManager();
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        AppViewHolder holder = null;
        // A null view means there is no row to reuse, so one is inflated and its holder is built
        // once and stored as the tag. Recycled rows read that holder back instead.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.row_app_layout, null);
            holder = new AppViewHolder();
            holder.tvName = view.findViewById(R.id.row_app_layput_tv_name);
            holder.ivIcon = view.findViewById(R.id.row_app_layout_iv_icon);
            holder.ivSelectApp = view.findViewById(R.id.row_app_layout_iv_cb);
            view.setTag(holder);
        } else {
            holder = (AppViewHolder) view.getTag();
        }
        try {
            /**
             * Get each Application object and show its name, icon and selection state
             */
            ApplicationInfoToShow item = appList.get(position);
            holder.tvName.setText(item.getName());
            holder.ivIcon.setImageDrawable(item.getIcon());
            // Both branches are needed because a recycled row may still show the previous item's
            // check state.
            if (item.isSelected() == true) {
                holder.ivSelectApp.setImageResource(R.drawable.ic_check_box_white_24dp);
            }
            else{
                holder.ivSelectApp.setImageResource(R.drawable.ic_check_box_outline_blank_white_24dp);
            }
            // MULTIPLY tints the white check box icon with the primary color.
            holder.ivSelectApp.getDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {}
        return view;
    }

    class LoadAppIcon extends AsyncTask<String, Void, Drawable> {
        private AppViewHolder appViewHolder;
        private int position;

        /**
         * position is the index removed from appList when the icon lookup fails.
         */
        public LoadAppIcon(AppViewHolder appViewHolder, int position) {
            this.appViewHolder = appViewHolder;
            this.position = position;
        }

        @Override
        protected Drawable doInBackground(String... packageNames) {
            try {
                // Any lookup failure makes this return null.
                return packageManager.getApplicationIcon(packageNames[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            // A null drawable means the icon lookup failed or threw.
            if (drawable != null && appViewHolder.ivIcon != null) {
                appViewHolder.ivIcon.setImageDrawable(drawable);
                appViewHolder.tvName.setVisibility(View.VISIBLE);
            } else {
                // Removes by index from the list the adapter shares, so the item at this position
                // leaves the adapter's data.
                appList.remove(position);
            }
        }
    }

}
