/*
 * Checks the seat availability screen. fillJourney sets the stations, a date through the screen's
 * own date listener, and an age; check then adds the train and clicks, and waitUntil runs the
 * looper until the result list or the message shows. fillJourney and assertClassNeedsItsCode are
 * static and package-visible and accept any Activity that has these field ids. Rows are built from
 * the list's adapter and judged by their status text, background colour and distance.
 */
package com.brivetec.railinfo;

import static com.brivetec.railinfo.PnrStatusTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.railinfo.activity.SeatCheckActivity;
import com.brivetec.railinfo.model.FareModel.Availability;

import org.junit.Test;

import java.util.Calendar;

public class SeatAvailabilityTest extends RailInfoTestCase {

    @Test
    public void showsSevenDaysOfAvailabilityColouredByStatus() {
        SeatCheckActivity screen = check("MUMBAI RAJDHANI - 12951");
        waitUntil(() -> screen.findViewById(R.id.lv_result).getVisibility() == View.VISIBLE);

        assertTrue(text(screen, R.id.tv_cancel_avialable).startsWith("MUMBAI RAJDHANI"));
        ListView list = (ListView) screen.findViewById(R.id.list_train_avialable);
        // Seven adapter items are expected, one for each day of the week shown.
        assertEquals(7, list.getAdapter().getCount());
        // The list sits in a scrolling screen and is as tall as all its rows.
        assertEquals(7, list.getChildCount());
        int available = 0;
        for (int i = 0; i < 7; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView status = (TextView) row.findViewById(R.id.tv_availability);
            String text = status.getText().toString();
            // The expected colour follows from the text: an AVAILABLE prefix gives green, any RAC
            // gives the RAC colour, and anything else gives red.
            String colour = text.startsWith("AVAILABLE") ? "#74bd67" : text.contains("RAC") ? "#FFA500" : "#f74e50";
            assertEquals(text, Color.parseColor(colour), ((ColorDrawable) status.getBackground()).getColor());
            // Only "AVAILABLE-" statuses are counted; with RAC on Saturday and a waiting list on
            // Sunday, 7 − 2 leaves 5.
            available += text.startsWith("AVAILABLE-") ? 1 : 0;
            assertEquals("Dist: 1386 KM", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
        }
        // Third AC of this train is full on Saturdays (RAC) and Sundays (waiting list).
        assertEquals(5, available);

        // A date whose seats are not for sale is red, not green.
        ((Availability) list.getAdapter().getItem(0)).setStatus("NOT AVAILABLE");
        // Row 0 is rebuilt after its model item changes, so its colour reflects the status at
        // getView time. "NOT AVAILABLE" does not start with AVAILABLE, so it must come out red.
        TextView notAvailable = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_availability);
        assertEquals(Color.parseColor("#f74e50"), ((ColorDrawable) notAvailable.getBackground()).getColor());
    }

    @Test
    public void aTrainThatDoesNotRunBetweenTheStationsIsTheWrongTrain() {
        // This train is asked for on the same NEW DELHI to MUMBAI CENTRAL journey, which it does
        // not run, so the reply is the wrong-train message.
        SeatCheckActivity screen = check("HOWRAH RAJDHANI - 12301");
        waitUntil(() -> screen.findViewById(R.id.tvMessageFare).getVisibility() == View.VISIBLE);

        assertEquals("Please Check ! You have Selected wrong train so Destination not reachable from Source", text(screen, R.id.tvMessageFare));
    }

    @Test
    public void formNeedsATrainPickedFromTheSuggestionsAndADate() {
        SeatCheckActivity screen = openScreen(SeatCheckActivity.class);
        type((EditText) screen.findViewById(R.id.auto_source), "NEW DELHI - NDLS");
        type((EditText) screen.findViewById(R.id.auto_destination), "MUMBAI CENTRAL - MMCT");
        EditText train = (EditText) screen.findViewById(R.id.auto_train);
        // A bare train number does not match the form of a suggestion, so the train field gets
        // field_required.
        type(train, "12951");
        screen.findViewById(R.id.getFareTrain_Button).performClick();
        assertEquals(screen.getString(R.string.field_required), train.getError().toString());

        type(train, "MUMBAI RAJDHANI - 12951");
        screen.findViewById(R.id.getFareTrain_Button).performClick();
        // Once the train is picked, the date is the next field refused, because fillJourney has
        // not run here.
        assertEquals(screen.getString(R.string.field_required), ((EditText) screen.findViewById(R.id.editTexr_doj)).getError().toString());

        assertClassNeedsItsCode(screen);
    }

    /** A class typed without its code is refused. */
    static void assertClassNeedsItsCode(android.app.Activity screen) {
        // The form is filled again, including the date and age, so the class is the only field
        // left wrong.
        fillJourney(screen, "NEW DELHI - NDLS", "MUMBAI CENTRAL - MMCT");
        EditText coachClass = (EditText) screen.findViewById(R.id.auto_train_class);
        type(coachClass, "Third AC");
        screen.findViewById(R.id.getFareTrain_Button).performClick();
        assertEquals(screen.getString(R.string.field_required), coachClass.getError().toString());
    }

    private SeatCheckActivity check(String train) {
        SeatCheckActivity screen = openScreen(SeatCheckActivity.class);
        fillJourney(screen, "NEW DELHI - NDLS", "MUMBAI CENTRAL - MMCT");
        type((EditText) screen.findViewById(R.id.auto_train), train);
        screen.findViewById(R.id.getFareTrain_Button).performClick();
        return screen;
    }

    /** Fills the stations, today's date from the picker and the age; class and quota keep their defaults. */
    static void fillJourney(android.app.Activity screen, String from, String to) {
        type((EditText) screen.findViewById(R.id.auto_source), from);
        type((EditText) screen.findViewById(R.id.auto_destination), to);
        // The date goes straight to the screen's listener with a null dialog, as a picker would
        // report a choice. The cast fails unless the screen implements that listener, and the
        // month is passed as Calendar's zero-based value.
        Calendar today = Calendar.getInstance();
        ((com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment.OnDateSetListener) screen)
                .onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        type((EditText) screen.findViewById(R.id.edit_age), "30");
    }
}
