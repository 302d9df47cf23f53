/*
 * Robolectric tests that build NavagationDashboardActivity and check what it leaves behind and
 * starts. They cover the seven server addresses kept in preferences, the removal of the RailInfo
 * file, the twelve features in list or grid, the stored view choice, the offline toast, the double
 * back press exit and the intents that the drawer items start. Preferences are read through
 * SharedPrefsUtils with the app context, and setup and stepping between screens rely on helpers
 * inherited from RailInfoTestCase.
 */
package com.brivetec.railinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brivetec.railinfo.activity.NavagationDashboardActivity;
import com.brivetec.railinfo.fragment.AboutUsFragment;
import com.brivetec.railinfo.fragment.PnrStatusFragment;
import com.brivetec.railinfo.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DashboardTest extends RailInfoTestCase {

    @Test
    public void storesTheSevenAddressesDeletesTheCsvAndOpensAFeature() {
        NavagationDashboardActivity dashboard = openDashboard();

        // Each address sits in a preferences file whose name is also its key, so these seven pairs
        // must match what the dashboard writes. An empty or missing value fails with the name as
        // the message.
        String[] names = {"baseurl", "baseurlsearch", "baseurldetail", "baseapikey", "baseurlstatus", "basepnrstatus", "basetrainschedule"};
        for (String name : names) {
            assertFalse(name, SharedPrefsUtils.getSharedPrefString(app, name, name, "").isEmpty());
        }
        // The base address must be a loopback address on some port.
        assertTrue(SharedPrefsUtils.getSharedPrefString(app, "baseurl", "baseurl", "").startsWith("http://127.0.0.1:"));
        // After setup, no RailInfo entry may remain in the app's files directory.
        assertFalse(new File(app.getFilesDir(), "RailInfo").exists());

        ListView list = (ListView) dashboard.findViewById(R.id.list_location);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Twelve features are listed.
        assertEquals(12, list.getAdapter().getCount());
        // Clicking row 0 must start the dashboard again with POSITION "0", and that one must in
        // turn open the PNR status screen.
        list.performItemClick(null, 0, 0);
        NavagationDashboardActivity router = (NavagationDashboardActivity) follow(dashboard);
        assertEquals("0", router.getIntent().getStringExtra("POSITION"));
        assertTrue(follow(router) instanceof PnrStatusFragment);
    }

    @Test
    public void aCsvThatAnotherAppPutsInSharedStorageIsNotRead() throws Exception {
        openDashboard();
        // Puts a CSV with a different address into shared external storage and starts a new
        // dashboard. The stored base URL must still be the loopback one, so the file there is not
        // used.
        File shared = new File(Environment.getExternalStorageDirectory(), "RailInfo/trainMaster.csv");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), "http://elsewhere.example/,a,b,c,d,e,f\n".getBytes(StandardCharsets.UTF_8));

        Robolectric.buildActivity(NavagationDashboardActivity.class).setup();
        assertTrue(SharedPrefsUtils.getSharedPrefString(app, "baseurl", "baseurl", "").startsWith("http://127.0.0.1:"));
    }

    @Test
    public void toolbarTogglesBetweenListAndGridAndKeepsTheChoice() {
        NavagationDashboardActivity dashboard = openDashboard();

        dashboard.findViewById(R.id.tv_grid).performClick();
        // Idling the main looper lets any work the click posted run before the checks read the
        // result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView grid = (GridView) dashboard.findViewById(R.id.grid_serverDetails);
        // The view choice is stored under the key listview in the user_info file, as "GRID" or
        // "LIST".
        assertEquals("GRID", SharedPrefsUtils.getSharedPrefString(app, "user_info", "listview", ""));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.list_location).getVisibility());
        assertEquals(12, grid.getAdapter().getCount());

        // Started with extras but no POSITION, it is the dashboard too.
        NavagationDashboardActivity again = Robolectric.buildActivity(NavagationDashboardActivity.class,
                new Intent(app, NavagationDashboardActivity.class).putExtra("from", "widget")).setup().get();
        // A new activity with an unrelated extra still shows the grid, matching the stored choice.
        assertEquals(View.VISIBLE, again.findViewById(R.id.grid_serverDetails).getVisibility());

        again.findViewById(R.id.tv_list).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Switching back is stored as "LIST" and shows the list again.
        assertEquals("LIST", SharedPrefsUtils.getSharedPrefString(app, "user_info", "listview", ""));
        assertEquals(View.VISIBLE, again.findViewById(R.id.list_location).getVisibility());
    }

    @Test
    public void withoutNetworkTheDashboardSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, starting the dashboard must leave the error_internet string as
        // the latest toast.
        shadowOf(manager).setActiveNetworkInfo(null);

        Robolectric.buildActivity(NavagationDashboardActivity.class).setup();

        assertEquals(app.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceExits() {
        NavagationDashboardActivity dashboard = Robolectric.buildActivity(NavagationDashboardActivity.class).setup().get();

        // The first back press only warns with a toast; the second one finishes the activity.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        assertEquals("Please press back again to exit.", ShadowToast.getTextOfLatestToast());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void drawerOpensHomeFeedbackShareRateUsAndAboutUs() {
        NavagationDashboardActivity dashboard = Robolectric.buildActivity(NavagationDashboardActivity.class).setup().get();

        // Home restarts this activity, feedback sends an ACTION_SEND intent, share text ends with
        // the package name, rate-us opens the market details page and about-us names
        // AboutUsFragment's class.
        assertEquals(NavagationDashboardActivity.class.getName(), drawerItem(dashboard, R.id.nav_home).getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, drawerItem(dashboard, R.id.nav_feedback).getAction());
        assertTrue(drawerItem(dashboard, R.id.nav_share).getStringExtra(Intent.EXTRA_TEXT).endsWith("com.brivetec.railinfo"));
        assertEquals("market://details?id=com.brivetec.railinfo", drawerItem(dashboard, R.id.nav_rateus).getDataString());
        assertEquals(AboutUsFragment.class.getName(), drawerItem(dashboard, R.id.nav_aboutus).getComponent().getClassName());
    }

    /**
     * Selects the menu item with the given id as the drawer would, then returns the next started
     * activity intent the shadow recorded, which is null if none was started.
     */
    private static Intent drawerItem(NavagationDashboardActivity dashboard, int id) {
        android.support.design.widget.NavigationView nav = (android.support.design.widget.NavigationView) dashboard.findViewById(R.id.nav_view);
        dashboard.onNavigationItemSelected(nav.getMenu().findItem(id));
        return shadowOf(dashboard).getNextStartedActivity();
    }
}
