/*
 * Drives the live train status screen as a user would: lookUp types a train, picks a day in the
 * date dialog by its row index, and starts the search. Each test then waits for the result card or
 * for loading to end. Results are checked by text, background colour, the stop list and the share
 * intent, and the form tests check the error shown on each field. One test serves its own page
 * through a preference to check that a page without the route table leaves the card hidden.
 */
package com.brivetec.railinfo;

import static com.brivetec.railinfo.PnrStatusTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.railinfo.fragment.LiveTrainStatusFragment;
import com.brivetec.railinfo.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;

public class LiveTrainStatusTest extends RailInfoTestCase {

    @Test
    public void showsWhereALateTrainIsAndSharesIt() throws Exception {
        railwayAt(18);
        LiveTrainStatusFragment screen = openScreen(LiveTrainStatusFragment.class);
        lookUp(screen, "MUMBAI RAJDHANI - 12951", 0);
        waitUntil(() -> screen.findViewById(R.id.card_view_livedetails).getVisibility() == View.VISIBLE);

        TextView status = (TextView) screen.findViewById(R.id.tv_doucment);
        // The late status uses the red colour; the next test expects green for an on-time train.
        assertTrue(status.getText().toString().contains("25 minutes late"));
        assertEquals(app.getColor(R.color.red_status_color), ((ColorDrawable) status.getBackground()).getColor());
        // Day index 0 in the dialog is the one shown as Today.
        assertEquals("Today", text(screen, R.id.tv_date_live));
        ListView stops = (ListView) screen.findViewById(R.id.list_train_running);
        assertEquals(5, stops.getAdapter().getCount());
        // The train has left New Delhi: its row has the train icon instead of a distance.
        int iconRows = 0;
        for (int i = 0; i < 5; i++) {
            // Each stop row is built fresh through the adapter; an empty distance text marks the
            // row that carries the icon.
            String km = ((TextView) stops.getAdapter().getView(i, null, stops).findViewById(R.id.tv_station_distance)).getText().toString();
            iconRows += km.isEmpty() ? 1 : 0;
        }
        assertEquals(1, iconRows);

        screen.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        // The shared text opens with the train, day and status lines in this order, separated by
        // newlines.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Train Name- MUMBAI RAJDHANI - 12951\nDOJ- Today\nLive Status- "));
    }

    @Test
    public void anOnTimeTrainIsGreen() throws Exception {
        railwayAt(18);
        LiveTrainStatusFragment screen = openScreen(LiveTrainStatusFragment.class);
        lookUp(screen, "NEW DELHI RAJDHANI - 12952", 0);
        waitUntil(() -> screen.findViewById(R.id.card_view_livedetails).getVisibility() == View.VISIBLE);

        TextView status = (TextView) screen.findViewById(R.id.tv_doucment);
        assertFalse(status.getText().toString().contains("late"));
        assertEquals(app.getColor(R.color.green_status_color), ((ColorDrawable) status.getBackground()).getColor());
    }

    @Test
    public void formNeedsAFiveCharacterTrainNumberAndADay() {
        LiveTrainStatusFragment screen = openScreen(LiveTrainStatusFragment.class);
        EditText train = (EditText) screen.findViewById(R.id.searchTrainEditText);
        // Four digits after the dash is too short to pass.
        type(train, "MUMBAI RAJDHANI - 1295");
        screen.findViewById(R.id.getLiveTrain_Button).performClick();
        assertEquals(screen.getString(R.string.field_required), train.getError().toString());
        // Clearing the error makes the next assertion prove that the second input sets it again,
        // rather than reading the old error.
        train.setError(null);
        type(train, "MUMBAI RAJDHANI -");
        screen.findViewById(R.id.getLiveTrain_Button).performClick();
        assertEquals(screen.getString(R.string.field_required), train.getError().toString());

        // With a valid train number the check moves on to the date field, which is still empty.
        type(train, "MUMBAI RAJDHANI - 12951");
        screen.findViewById(R.id.getLiveTrain_Button).performClick();
        assertEquals(screen.getString(R.string.field_required), ((EditText) screen.findViewById(R.id.traveldate_editext)).getError().toString());
    }

    @Test
    public void aDayTheTrainDidNotStartAfterOneItDidShowsNoOldStatus() {
        // PASCHIM EXPRESS starts on Tuesdays, Thursdays and Saturdays: of today, yesterday and the
        // day before, it started on one and not on another.
        int started = -1;
        int notStarted = -1;
        // The index back counts days before today, matching the dialog row that lookUp picks. Any
        // three consecutive days hold at least one of Tuesday, Thursday or Saturday and at least
        // one other day, so neither index stays -1. For a Wednesday, back 1 is Tuesday (started
        // 1), and back 2 is Monday (notStarted 2, overwriting back 0).
        for (int back = 0; back < 3; back++) {
            DayOfWeek day = LocalDate.now().minusDays(back).getDayOfWeek();
            if (day == DayOfWeek.TUESDAY || day == DayOfWeek.THURSDAY || day == DayOfWeek.SATURDAY) {
                started = back;
            } else {
                notStarted = back;
            }
        }
        LiveTrainStatusFragment screen = openScreen(LiveTrainStatusFragment.class);
        lookUp(screen, "PASCHIM EXPRESS - 12925", started);
        waitUntil(() -> screen.findViewById(R.id.card_view_livedetails).getVisibility() == View.VISIBLE);

        lookUp(screen, "PASCHIM EXPRESS - 12925", notStarted);
        // The dialog closing marks the end of the second lookup, after which the card from the
        // first lookup must be hidden again.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.card_view_livedetails).getVisibility());
    }

    @Test
    public void aPageWithoutTheRouteTableShowsNoCard() throws Exception {
        LiveTrainStatusFragment screen = openScreen(LiveTrainStatusFragment.class);
        // The served page's address goes into the baseurlstatus preference before the lookup; its
        // only content is a warning, with no route table.
        SharedPrefsUtils.setSharedPrefString(app, "baseurlstatus", "baseurlstatus",
                servePage("<html><body><div class=\"alert alert-warning\">No running status for this day.</div></body></html>"));
        lookUp(screen, "MUMBAI RAJDHANI - 12951", 0);
        // No view becomes visible here, so the test waits until spinnerShows reports false.
        waitUntil(() -> !spinnerShows());
        assertEquals(View.GONE, screen.findViewById(R.id.card_view_livedetails).getVisibility());
    }

    /** Types the train, picks the day in the dialog as a user does, and asks. */
    private static void lookUp(LiveTrainStatusFragment screen, String train, int day) {
        type((EditText) screen.findViewById(R.id.searchTrainEditText), train);
        screen.findViewById(R.id.traveldate_editext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView days = (ListView) dialog.findViewById(R.id.lv_paymment_methods);
        // Clicks the checkbox of the picked row; the dialog must then close by itself, which the
        // next assertion checks.
        days.getAdapter().getView(day, null, days).findViewById(R.id.singleitemCheckBox).performClick();
        assertFalse(dialog.isShowing());
        screen.findViewById(R.id.getLiveTrain_Button).performClick();
    }
}
