/*
 * Starts two static information screens as activities and checks their visible text. The chart
 * test flattens every TextView under the content root with allText and looks for a class name, a
 * fee and a number. The About test reads one TextView and checks that it opens with the app-name
 * string.
 */
package com.brivetec.railinfo;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetec.railinfo.fragment.AboutUsFragment;
import com.brivetec.railinfo.fragment.CancelChargesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The cancellation-charge chart and About us. */
public class InfoScreensTest extends RailInfoTestCase {

    @Test
    public void cancellationChargesShowTheChart() {
        CancelChargesFragment screen = Robolectric.buildActivity(CancelChargesFragment.class).setup().get();

        String chart = allText(screen.findViewById(android.R.id.content));
        // Passing the flattened text as the message shows the whole chart when a value is missing.
        assertTrue(chart, chart.contains("Sleeper") && chart.contains("₹ 240") && chart.contains("48"));
        assertTrue(screen.getSupportActionBar().getTitle().toString().equals("CANCELLATION CHARGES"));
    }

    @Test
    public void aboutUsNamesTheAppAndItsFeatures() {
        AboutUsFragment screen = Robolectric.buildActivity(AboutUsFragment.class).setup().get();

        String about = ((TextView) screen.findViewById(R.id.tv_abtDetail)).getText().toString();
        assertTrue(about, about.startsWith(screen.getString(R.string.app_name1) + " app provides"));
        assertTrue(about, about.contains("Seat Availability") && about.contains("Resheduled Trains"));
    }

    /**
     * Walks the view tree depth first, appending each TextView's text and a newline; other leaf
     * views add nothing.
     */
    private static String allText(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
