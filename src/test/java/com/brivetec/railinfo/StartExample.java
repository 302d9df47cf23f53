package com.brivetec.railinfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.railinfo.activity.SplashActivity;
import com.brivetec.railinfo.standin.RailwayStandIn;
import com.brivetec.railinfo.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: does the host's part and no more. Run it with {@code mvn -B test -Dtest=StartExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        RailwayStandIn railway = RailwayStandIn.start();
        try {
            // Points the master-CSV setting at the stand-in on this machine.
            SharedPrefsUtils.setSharedPrefString(RuntimeEnvironment.getApplication(), "settings", "master_csv_url", railway.masterCsvUrl());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

            // The system's answer to the storage permission request: granted.
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});

            // Lets the download finish, then starts the activity that the splash starts (the
            // permission request itself was the first start, the system's own dialog).
            shadowOf(splash).getNextStartedActivity();
            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            Class<?> type = Class.forName(next.getComponent().getClassName());
            android.app.Activity dashboard = Robolectric.buildActivity(type.asSubclass(android.app.Activity.class), next).setup().get();

            System.out.println("Started: " + type.getSimpleName());
            System.out.println("Title: " + ((TextView) dashboard.findViewById(R.id.tv_toolbar)).getText());
            ListAdapter features = ((ListView) dashboard.findViewById(R.id.list_location)).getAdapter();
            for (int i = 0; i < features.getCount(); i++) {
                System.out.println("  " + features.getItem(i));
            }
        } finally {
            railway.stop();
        }
    }
}
