package com.brivetec.railinfo;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.railinfo.activity.NavagationDashboardActivity;

import org.junit.Test;

/**
 * The start: does the host's part and no more (see RailInfoTestCase): starts the railway
 * stand-in, points the master-CSV setting at it, launches SplashActivity, answers the storage
 * permission request as the system would, lets the download finish and starts the activity that
 * the splash starts. Then prints what the dashboard shows. Run it with
 * {@code mvn -B test -Dtest=StartExample}.
 */
public class StartExample extends RailInfoTestCase {

    @Test
    public void start() {
        NavagationDashboardActivity dashboard = openDashboard();

        System.out.println("Started: " + dashboard.getClass().getSimpleName());
        System.out.println("Title: " + ((TextView) dashboard.findViewById(R.id.tv_toolbar)).getText());
        ListAdapter features = ((ListView) dashboard.findViewById(R.id.list_location)).getAdapter();
        for (int i = 0; i < features.getCount(); i++) {
            System.out.println("  " + features.getItem(i));
        }
    }
}
