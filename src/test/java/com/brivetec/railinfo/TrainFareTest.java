/*
 * Runs the fare enquiry flow from the journey form to the details screen. The test fills two
 * stations, presses the fare button, checks the one train found, clicks its fare icon and catches
 * the Intent that click asks to start instead of letting it run. That one Intent is then used to
 * build FareDetailsActivity three times: once as is, and twice with a single extra replaced. This
 * lets one captured search check the fare, availability, title and boarding list and then both
 * error messages. The second test hands the unfilled enquiry screen to a class check shared with
 * SeatAvailabilityTest.
 */
package com.brivetec.railinfo;

import static com.brivetec.railinfo.PnrStatusTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.railinfo.activity.FareDetailsActivity;
import com.brivetec.railinfo.activity.FareEnquiryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TrainFareTest extends RailInfoTestCase {

    @Test
    public void fareIconOfATrainShowsItsFareAvailabilityAndBoardingStations() {
        FareEnquiryActivity screen = openScreen(FareEnquiryActivity.class);
        SeatAvailabilityTest.fillJourney(screen, "NEW DELHI - NDLS", "MUMBAI CENTRAL - MMCT");
        screen.findViewById(R.id.getFareTrain_Button).performClick();
        // The result list turning visible is the condition handed to waitUntil. The count text and
        // the adapter are read only after the answer has been put on screen.
        waitUntil(() -> screen.findViewById(R.id.lv_result).getVisibility() == View.VISIBLE);

        assertTrue(text(screen, R.id.tv_cancel_avialable).startsWith("1 Trains Found."));
        ListView trains = (ListView) screen.findViewById(R.id.list_train_avialable_fare);
        // Calling getView(0, null, trains) builds the first row straight from the adapter with no
        // recycled view. The row can then be read and clicked without the ListView having laid it
        // out.
        View row = trains.getAdapter().getView(0, null, trains);
        assertEquals("MUMBAI RAJDHANI(12951)", ((TextView) row.findViewById(R.id.trainName)).getText().toString());
        row.findViewById(R.id.iv_fare_ic).performClick();
        // Robolectric records the Intent the click asked for without starting any activity. Its
        // extras (Class here, Train and Req below) are what the details screens are built from.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("3A", intent.getStringExtra("Class").trim());

        // With setup() the activity is taken through create, start and resume, as a real launch
        // would do.
        FareDetailsActivity details = Robolectric.buildActivity(FareDetailsActivity.class, intent).setup().get();
        waitUntil(() -> text(details, R.id.tv_fareseats).startsWith("₹ "));
        assertEquals("₹ 1909", text(details, R.id.tv_fareseats));
        // The pattern accepts any of three answers: AVAILABLE- with four digits, RAC with a
        // number, or GNWL with a number. The check therefore holds whichever one the service
        // returns for the day.
        assertTrue(text(details, R.id.tv_availablityseats).matches("AVAILABLE-\\d{4}|RAC \\d+|GNWL \\d+"));
        assertEquals("MUMBAI RAJDHANI[12951]", details.getSupportActionBar().getTitle().toString());
        // Boarding is possible at every stop before Mumbai: New Delhi, Kota, Vadodara, Surat.
        assertEquals(4, ((ListView) details.findViewById(R.id.list_train_avialable_fare)).getAdapter().getCount());

        // A train that does not run between the stations, or a search the service no longer
        // knows, gets a message.
        FareDetailsActivity wrong = Robolectric.buildActivity(FareDetailsActivity.class, new Intent(intent).putExtra("Train", "12301")).setup().get();
        waitUntil(() -> wrong.findViewById(R.id.tvMessageFare).getVisibility() == View.VISIBLE);
        assertEquals("Please Check ! You have Selected wrong train so Destination not reachable from Source", text(wrong, R.id.tvMessageFare));
        // new Intent(intent) copies the captured search, so each error case changes one extra.
        // Here only Req changes, and Train keeps the number from the fare icon.
        FareDetailsActivity old = Robolectric.buildActivity(FareDetailsActivity.class, new Intent(intent).putExtra("Req", "no-such-request")).setup().get();
        waitUntil(() -> old.findViewById(R.id.tvMessageFare).getVisibility() == View.VISIBLE);
        assertEquals("Railway server is busy please try again later.", text(old, R.id.tvMessageFare));
    }

    @Test
    public void formNeedsAClassPickedFromTheSuggestions() {
        SeatAvailabilityTest.assertClassNeedsItsCode(openScreen(FareEnquiryActivity.class));
    }
}
