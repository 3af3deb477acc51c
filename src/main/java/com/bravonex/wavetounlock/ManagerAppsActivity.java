/*
 * Lists every launcher app sorted by label and lets the user tick apps. The ticked set is saved as
 * a JSON list under "apps_list2" in the "data_app" preferences. AppLoader first reads the saved
 * list, drops packages that are no longer installed and writes the list back. It then hands each
 * launcher app to the UI thread, where selected rows are grouped at the top. Each tap toggles one
 * row, rebuilds selectedAppsList from the row flags, commits it and asks WaveUpState to refresh.
 * appsListShow backs the adapter and is touched by both the loader thread and the UI thread.
 */
package com.bravonex.wavetounlock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravonex.wavetounlock.adapter.ApplicationAdapter;
import com.bravonex.wavetounlock.funtion.WaveUpState;
import com.bravonex.wavetounlock.model.ApplicationInfo;
import com.bravonex.wavetounlock.model.ApplicationInfoToShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ManagerAppsActivity extends AppCompatActivity {


    /**
     * Editor of pre. Every save calls commit, which writes synchronously before returning.
     */
    private SharedPreferences.Editor editor;
    /**
     * Static, so it outlives any one activity instance. It is reassigned on each onCreate.
     */
    private static SharedPreferences pre;
    private ListView lvApps;
    private ApplicationAdapter appsAdapter;
    /**
     * Backing list of appsAdapter, so the same list object must be kept. Rows are added in
     * onProgressUpdate on the UI thread but cleared in doInBackground.
     */
    private ArrayList<ApplicationInfoToShow> appsListShow = new ArrayList<>();
    /**
     * Mirror of the saved selection. doInBackground replaces it with the deserialized list, and
     * each tap rebuilds it from appsListShow.
     */
    private ArrayList<ApplicationInfo> selectedAppsList = new ArrayList<>();
    private TextView tvCount;
    private Dialog progressDialog;
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slide-in transition. onBackPressed plays the reverse pair.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        setContentView(R.layout.activity_manager_apps);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Any exception during setup is swallowed, leaving the screen as far as it got.
        try {
            pre = getSharedPreferences("data_app",
                    Context.MODE_PRIVATE);
            editor = pre.edit();

            // Shown by AppLoader.onPreExecute and dismissed in onPostExecute. Touching outside
            // does not close it while apps load.
            progressDialog = new Dialog(ManagerAppsActivity.this);
            progressDialog.setContentView(R.layout.progress_layout);
            progressDialog.setCanceledOnTouchOutside(false);

            lvApps = findViewById(R.id.manage_app_listview);
            appsAdapter = new ApplicationAdapter(this, 0, appsListShow);
            lvApps.setAdapter(appsAdapter);

            // Started only after the adapter is attached, so every published row has a list to
            // land in.
            new AppLoader().execute();

            lvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // A selected row is deselected here. The early return keeps the select
                        // branch below from running on the same tap.
                        if (appsListShow.get(i).isSelected()) {
                            appsListShow.get(i).setSelected(false);
                            appsAdapter.notifyDataSetChanged();

                            // The whole selection is rebuilt from the row flags rather than
                            // editing one entry, so the saved order follows the list order.
                            selectedAppsList.clear();
                            for (ApplicationInfoToShow appInfo : appsListShow) {
                                if (appInfo.isSelected())
                                    selectedAppsList.add(appInfo.toApplicationInfo());
                            }
                            // An empty selection is stored as "" rather than as a JSON array. The
                            // loader maps it back to an empty list.
                            if (!selectedAppsList.isEmpty()) {
                                editor.putString("apps_list2",
                                        new Gson().toJson(selectedAppsList));
                                editor.commit();
                            } else {
                                editor.putString("apps_list2",
                                        "");
                                editor.commit();

                            }
                            // Called after commit, so the new value is already written when
                            // WaveUpState refreshes.
                            WaveUpState.getInstance(ManagerAppsActivity.this).refeshListExcludeApp();
                            return;
                        }
                        // Select branch: same rebuild-and-save steps as the branch above.
                        appsListShow.get(i).setSelected(true);
                        appsAdapter.notifyDataSetChanged();


                        selectedAppsList.clear();
                        for (ApplicationInfoToShow appInfo : appsListShow) {
                            if (appInfo.isSelected())
                                selectedAppsList.add(appInfo.toApplicationInfo());
                        }
                        if (!selectedAppsList.isEmpty()) {
                            editor.putString("apps_list2",
                                    new Gson().toJson(selectedAppsList));
                            editor.commit();
                        } else {
                            editor.putString("apps_list2",
                                    "");
                            editor.commit();
                        }
                        WaveUpState.getInstance(ManagerAppsActivity.this).refeshListExcludeApp();

                    } catch (Exception ignored) {
                    }

                }
            });
        } catch (Exception ignored) {

        }

    }


    /**
     * Shows the selection count, or empty text when nothing is selected. It writes only when
     * tvCount is set.
     */
    private void updateCount() {
        if (tvCount != null && selectedAppsList != null)
            tvCount.setText((selectedAppsList.size() > 0) ? selectedAppsList.size()
                    + "" : "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed so it gets the same reverse animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    /**
     * Runs in three stages: onPreExecute shows the dialog, doInBackground prunes the saved list
     * and lists launcher apps, and each app reaches onProgressUpdate on the UI thread one at a
     * time.
     */
    class AppLoader extends AsyncTask<Void, ApplicationInfoToShow, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A null default means nothing has been saved yet, so pruning is skipped entirely.
                String jsonAppList = pre.getString(
                        "apps_list2", null);

                if (jsonAppList != null) {
                    selectedAppsList = (new Gson())
                            .fromJson(
                                    jsonAppList,
                                    new TypeToken<ArrayList<ApplicationInfo>>() {
                                    }.getType());

                    // Gson returns null for "", which is how an empty selection is saved, so the
                    // list falls back to empty.
                    if (selectedAppsList == null) {
                        selectedAppsList = new ArrayList<>();
                    }
                    // The loop runs over a copy because removing from the list being iterated by
                    // for-each would throw ConcurrentModificationException.
                    ArrayList<ApplicationInfo> appInfos = new ArrayList<ApplicationInfo>();
                    appInfos.addAll(selectedAppsList);

                    PackageManager pk = getPackageManager();
                    for (ApplicationInfo appInfo : appInfos) {
                        if (!appInstalledOrNot(pk, appInfo.getPackageName())) {
                            selectedAppsList.remove(appInfo);
                        }

                    }
                    // The pruned list is written back so uninstalled packages do not stay saved.
                    if (!selectedAppsList.isEmpty()) {
                        editor.putString("apps_list2",
                                new Gson().toJson(selectedAppsList));
                        editor.commit();
                    } else {
                        editor.putString("apps_list2",
                                "");
                        editor.commit();
                    }
                }

                final PackageManager pm = getApplicationContext().getPackageManager();
                // MAIN plus LAUNCHER matches activities shown in the launcher. An app with several
                // such activities yields one row per activity.
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                ArrayList<ResolveInfo> packages = (ArrayList<ResolveInfo>) getApplicationContext().getPackageManager()
                        .queryIntentActivities(mainIntent, 0);
                // Case-insensitive label order, e.g. "camera" sorts before "Clock" because 'a'
                // comes before 'l'.
                Collections.sort(packages, new Comparator<ResolveInfo>() {
                    @Override
                    public int compare(ResolveInfo resolveInfo, ResolveInfo t1) {
                        return resolveInfo.loadLabel(pm).toString().compareToIgnoreCase(t1.loadLabel(pm).toString());
                    }
                });


                appsListShow.clear();
                for (ResolveInfo appInfo : packages) {
                    ApplicationInfoToShow application = new ApplicationInfoToShow();
                    application.setName(appInfo.loadLabel(pm).toString());
                    application.setPackageName(appInfo.activityInfo.packageName);
                    application.setIcon(appInfo.loadIcon(pm));
                    // Rows are sent one at a time, so the list fills in while the apps are still
                    // being read.
                    publishProgress(application);
                }
            } catch (Exception e) {
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(ApplicationInfoToShow... values) {
            super.onProgressUpdate(values);
            try {
                ApplicationInfoToShow application = values[0];
                updateCount();
                // A row counts as selected when its converted ApplicationInfo is contained in the
                // saved selection.
                if (selectedAppsList.contains(application
                        .toApplicationInfo())) {
                    application.setSelected(true);
                    if (!appsListShow.isEmpty()) {
                        // A selected row is inserted before the first unselected row, keeping
                        // selected rows grouped at the top in arrival order. Example: with rows
                        // [A*, C, D], a selected B stops at i=1 and gives [A*, B*, C, D].
                        int i = 0;

                        // The scan reads a snapshot, and the loop breaks right after the first
                        // insert.
                        ArrayList<ApplicationInfoToShow> tempList = new ArrayList<>();
                        tempList.addAll(appsListShow);


                        for (i = 0; i < tempList.size(); i++) {
                            ApplicationInfoToShow info = tempList.get(i);
                            if (!info.isSelected()) {

                                appsListShow.add(i, application);
                                break;
                            }
                        }
                        // If every existing row is selected, the loop ends with i equal to the
                        // size and the row is appended.
                        if (i == tempList.size()) {
                            appsListShow.add(application);
                        }
                    } else {
                        appsListShow.add(0, application);
                    }
                } else {
                    // Unselected rows are appended, so they keep the sorted order they arrive in.
                    appsListShow.add(application);
                }
                appsAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {

            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false. The uri argument is a package name.
     */
    public boolean appInstalledOrNot(PackageManager packageManager, String uri) {
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * With inJustDecodeBounds set, decodeResource fills only the size fields of options and
     * returns no bitmap. Those fields are dropped when the method returns.
     */
    public void getBimap(int resId) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 3;
        BitmapFactory.decodeResource(getResources(), resId,
                options);
    }
}
