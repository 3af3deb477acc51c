/*
 * Runs the excluded-apps flow under Robolectric. Fake launcher apps are registered with the shadow
 * package manager, and a saved JSON selection is seeded in the "data_app" preferences. The main
 * screen's button is then clicked, first without usage access and then with it. The list in the
 * activity it starts can fill after setup, so the test polls the adapter before checking order and
 * pruning. Taps on rows then toggle entries, and each change is checked in the stored JSON and, by
 * reflection, in the WaveUpState singleton's list, which TestSupport resets before each test.
 */
package com.bravonex.wavetounlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bravonex.wavetounlock.funtion.WaveUpState;
import com.bravonex.wavetounlock.model.ApplicationInfoToShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Excluded apps, opened from the main screen, selected and cleared by a tap. */
@RunWith(RobolectricTestRunner.class)
public class ExcludedAppsTest extends TestSupport {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test seeds and inspects the "apps_list2" key of this preferences file directly, as the
     * saved selection of excluded packages.
     */
    private final SharedPreferences data = app.getSharedPreferences("data_app", Context.MODE_PRIVATE);

    /**
     * Makes a package both installed and resolvable as an ACTION_MAIN/CATEGORY_LAUNCHER activity,
     * so it can appear in the list; the nonLocalizedLabel is what row names are later compared
     * against.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        resolve.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }

    @Test
    public void appsAreListedSelectedClearedAndTheEngineReloads() throws Exception {
        install("com.example.beta", "Beta");
        install("com.example.alpha", "Alpha");
        // com.example.gone is never installed, so the screen is expected to drop it from the saved
        // JSON.
        data.edit().putString("apps_list2", "[{\"packageName\":\"com.example.beta\"},{\"packageName\":\"com.example.gone\"}]").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With usage access ignored, the button must lead to the system usage-access settings
        // instead of the list.
        usageAccess(AppOpsManager.MODE_IGNORED);
        main.findViewById(R.id.btExcludedApps).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        main.findViewById(R.id.btExcludedApps).performClick();
        // The second click, with access allowed, yields the intent the list activity is then built
        // from.
        Intent next = shadowOf(main).getNextStartedActivity();

        ManagerAppsActivity activity = Robolectric.buildActivity(ManagerAppsActivity.class, next).setup().get();
        ListView list = activity.findViewById(R.id.manage_app_listview);
        // Waits for up to 100 rounds of a 20 ms sleep plus a looper idle, until both fake apps and
        // this app's own launcher entries are listed; with one own launcher activity the target is
        // 3 rows.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 2 + launchersOfThisApp(); i++) {
            Thread.sleep(20);
            idle(Duration.ZERO);
        }
        // Beta leads although Alpha would sort before it by name, because selected apps come
        // first; the rewritten JSON already lacks the uninstalled package.
        assertEquals("selected first, dropped the uninstalled", "Beta", row(list, 0).getName());
        assertEquals("[{\"packageName\":\"com.example.beta\"}]", data.getString("apps_list2", null));

        int alpha = position(list, "Alpha");
        // A single tap both saves Alpha after Beta and reloads the engine, whose list grows to
        // two.
        list.performItemClick(null, alpha, alpha);
        assertEquals("[{\"packageName\":\"com.example.beta\"},{\"packageName\":\"com.example.alpha\"}]", data.getString("apps_list2", null));
        assertEquals(2, excludedInEngine().size());

        // Both taps reuse positions found earlier, which the assertions show still hold Beta and
        // Alpha; with nothing selected the stored value is an empty string and the engine's list
        // is null, not empty.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, alpha, alpha);
        assertEquals("", data.getString("apps_list2", null));
        assertEquals(null, excludedInEngine());
    }

    /**
     * Sets the shadowed GET_USAGE_STATS app-op for this app's uid and package, which decides where
     * the excluded-apps button leads.
     */
    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * This app's own launcher activities also appear in the list, so counting them keeps the
     * expected size independent of the manifest.
     */
    private int launchersOfThisApp() {
        return app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0).size();
    }

    private static ApplicationInfoToShow row(ListView list, int position) {
        return (ApplicationInfoToShow) list.getAdapter().getItem(position);
    }

    private static int position(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) if (name.equals(row(list, i).getName())) return i;
        throw new AssertionError(name + " not listed");
    }

    /**
     * Reads the private selectedAppsList field from the WaveUpState singleton for this
     * application.
     */
    private List<?> excludedInEngine() throws Exception {
        Field field = WaveUpState.class.getDeclaredField("selectedAppsList");
        field.setAccessible(true);
        return (List<?>) field.get(WaveUpState.getInstance(app));
    }
}
