/*
 * Covers the splash screen's start-up. launchSplash answers the storage permission request and,
 * when it grants, waits for the download. The tests then look at the CSV in the app's files
 * directory, the stored preferences, and what the splash started.
 */
package com.brivetec.railinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brivetec.railinfo.activity.NavagationDashboardActivity;
import com.brivetec.railinfo.activity.SplashActivity;
import com.brivetec.railinfo.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StartUpTest extends RailInfoTestCase {
    private File masterCsv;

    @Before
    public void whereTheAppKeepsTheCsv() {
        // This is the file under getFilesDir that the download is expected to write.
        masterCsv = new File(app.getFilesDir(), "RailInfo/trainMaster.csv");
    }

    @Test
    public void grantedStorageDownloadsTheMasterCsvClearsTheAddressesAndOpensTheDashboard() throws Exception {
        // An address stored before launch must be cleared to "" by the start-up.
        SharedPrefsUtils.setSharedPrefString(app, "baseurl", "baseurl", "http://old.example/");

        SplashActivity splash = launchSplash(true);

        String csv = new String(Files.readAllBytes(masterCsv.toPath()), StandardCharsets.UTF_8);
        // After trimming, the file holds seven comma-separated fields.
        assertEquals(7, csv.trim().split(",").length);
        assertEquals("", SharedPrefsUtils.getSharedPrefString(app, "baseurl", "baseurl", ""));
        assertEquals(NavagationDashboardActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedStorageFinishesWithoutDownloading() {
        SplashActivity splash = launchSplash(false);

        assertTrue(splash.isFinishing());
        assertFalse(masterCsv.exists());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The default "x" tells a missing key apart from one stored as "".
        assertEquals("", SharedPrefsUtils.getSharedPrefString(app, "permission", "permission", "x"));
    }
}
