/*
 * Checks the PNR status screen end to end: check opens the screen, types a PNR and waits for the
 * result card. Tests then read the card's fields, the passenger list, the share intent and the
 * cancel button. The chance-of-confirmation test builds passenger rows through the adapter and
 * compares each row's percentage and background colour with its current status. Other tests cover
 * form errors, the back button, an unknown PNR after a known one, and two served pages: one
 * without tables and one whose passenger table has only a header.
 */
package com.brivetec.railinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.railinfo.fragment.PnrStatusFragment;
import com.brivetec.railinfo.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PnrStatusTest extends RailInfoTestCase {

    @Test
    public void knownPnrFillsTheCardWithPassengersChartAndFareAndShares() {
        PnrStatusFragment screen = check("3390127745");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_view_result_pnr).getVisibility());
        assertEquals("12002", text(screen, R.id.tv_traincode));
        assertEquals("BHOPAL SHATABDI", text(screen, R.id.tv_trainname));
        assertEquals("NDLS", text(screen, R.id.tv_sourcecode));
        assertEquals("BPL", text(screen, R.id.tv_destinationcode));
        assertEquals("CHART PREPARED", text(screen, R.id.tv_chartStatus));
        // The fare view starts with the rupee sign and a space; the exact amount is not pinned.
        assertTrue(text(screen, R.id.tv_destinationdate).startsWith("₹ "));
        ListAdapter passengers = ((ListView) screen.findViewById(R.id.list_passenger_dtl)).getAdapter();
        assertEquals(2, passengers.getCount());

        screen.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text opens with the PNR, then the train name with its number in brackets, and
        // closes with the chart line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("PNR-3390127745\nTrain- BHOPAL SHATABDI(12002)"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Chart Prepared- YES"));

        screen.findViewById(R.id.iv_cancel).performClick();
        // Cancel both hides the card and empties the PNR field.
        assertEquals(View.GONE, screen.findViewById(R.id.card_view_result_pnr).getVisibility());
        assertEquals("", text(screen, R.id.pnr_editext));
    }

    @Test
    public void chanceOfConfirmationFollowsTheCurrentStatus() {
        PnrStatusFragment screen = check("6234019875");
        ListView list = (ListView) screen.findViewById(R.id.list_passenger_dtl);
        assertChance(list, 0, "72% ", R.color.orange_status_color);   // RLWL/12/8: waitlist 8
        assertChance(list, 1, "20% ", R.color.red_status_color);      // GNWL/75/64: waitlist above 50
        assertChance(list, 2, "100% ", R.color.green_status_color);   // CNF/S4/22

        list = (ListView) check("8104567239").findViewById(R.id.list_passenger_dtl);
        assertChance(list, 0, "72% ", R.color.orange_status_color);   // GNWL/30/12: waitlist 12
        assertChance(list, 1, "80% ", R.color.green_status_color);    // RAC/5

        list = (ListView) check("5178320946").findViewById(R.id.list_passenger_dtl);
        assertChance(list, 0, "55% ", R.color.orange_status_color);   // GNWL/48/35: waitlist 21 to 50
        assertChance(list, 1, "80% ", R.color.green_status_color);    // GNWL/26/20: waitlist 20
        assertChance(list, 2, "65% ", R.color.orange_status_color);   // RSWL/44/31: waitlist 20 to 50
        assertChance(list, 3, "100% ", R.color.green_status_color);   // CNF/B1: a coach, no number
        // CAN, bound to the row that showed GNWL/60/52, keeps neither its chance nor its colour.
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("20% ", ((TextView) row.findViewById(R.id.tv_confirm_pers)).getText().toString());
        TextView cancelled = (TextView) list.getAdapter().getView(5, row, list).findViewById(R.id.tv_confirm_pers);
        assertEquals("--NA--", cancelled.getText().toString());
        assertNull(cancelled.getBackground());

        list = (ListView) check("3390127745").findViewById(R.id.list_passenger_dtl);
        assertChance(list, 1, "100% ", R.color.green_status_color);   // a lone CNF
    }

    @Test
    public void formRejectsAnEmptyOrShortPnr() {
        PnrStatusFragment screen = openScreen(PnrStatusFragment.class);
        EditText pnr = (EditText) screen.findViewById(R.id.pnr_editext);

        screen.findViewById(R.id.getpnr_Button).performClick();
        // An empty field gets the required message and nine digits get the valid-PNR message, so
        // the emptiness check runs before the length check.
        assertEquals(screen.getString(R.string.field_required), pnr.getError().toString());
        type(pnr, "123456789");
        screen.findViewById(R.id.getpnr_Button).performClick();
        assertEquals(screen.getString(R.string.valid_pnr_required), pnr.getError().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.card_view_result_pnr).getVisibility());

        // No interstitial ever loads, so back goes straight to the dashboard.
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.brivetec.railinfo.activity.NavagationDashboardActivity", back.getComponent().getClassName());
        // The back intent names the dashboard class and carries an empty POSITION extra.
        assertEquals("", back.getStringExtra("POSITION"));
    }

    @Test
    public void unknownPnrAfterAKnownOneShowsTheAppsMessageAndNoCard() {
        PnrStatusFragment screen = check("3390127745");
        type((EditText) screen.findViewById(R.id.pnr_editext), "1111111111");
        // The second search waits for the message view instead of the card, and the card must end
        // hidden even though the first PNR showed it.
        clickAndWaitFor(screen.findViewById(R.id.getpnr_Button), screen.findViewById(R.id.tv_messagePnr));

        assertTrue(text(screen, R.id.tv_messagePnr).startsWith("The server encountered an internal error"));
        assertEquals(View.GONE, screen.findViewById(R.id.card_view_result_pnr).getVisibility());
    }

    @Test
    public void aPageWithoutTheTablesGetsTheMessageAndOneWithoutPassengerRowsTheCard() throws Exception {
        // The dashboard is opened before the PNR screen is built directly; the preference then
        // points the PNR lookup at a served page without any table.
        openDashboard();
        SharedPrefsUtils.setSharedPrefString(app, "basepnrstatus", "basepnrstatus", servePage("<html><body><p>Service unavailable</p></body></html>"));
        PnrStatusFragment screen = Robolectric.buildActivity(PnrStatusFragment.class).setup().get();
        type((EditText) screen.findViewById(R.id.pnr_editext), "3390127745");
        clickAndWaitFor(screen.findViewById(R.id.getpnr_Button), screen.findViewById(R.id.tv_messagePnr));
        assertTrue(text(screen, R.id.tv_messagePnr).startsWith("The server encountered an internal error"));
        // The spinner must be gone after the failure, not left running.
        assertFalse(spinnerShows());

        // The second page keeps the train table but has a passenger table with only its header
        // row, so the card appears with the train filled in and an empty list.
        SharedPrefsUtils.setSharedPrefString(app, "basepnrstatus", "basepnrstatus", servePage("<html><body><table class=\"table\">"
                + "<tr><th colspan=\"4\">PNR 3390127745</th></tr><tr><th>Train No.</th><th>Train Name</th><th>Date</th><th>Class</th></tr>"
                + "<tr><td>12002</td><td>BHOPAL SHATABDI</td><td>17-12-2026</td><td>CC</td></tr>"
                + "<tr><th>From</th><th>To</th><th>Reserved Up To</th><th>Boarding</th></tr>"
                + "<tr><td>NDLS</td><td>BPL</td><td>BHOPAL JN - BPL</td><td>NEW DELHI - NDLS</td></tr></table>"
                + "<table class=\"table\"><tbody><tr><th>Passenger</th><th>Booking Status</th><th>Current Status</th></tr></tbody></table></body></html>"));
        clickAndWaitFor(screen.findViewById(R.id.getpnr_Button), screen.findViewById(R.id.card_view_result_pnr));
        assertEquals("BHOPAL SHATABDI", text(screen, R.id.tv_trainname));
        assertEquals(0, ((ListView) screen.findViewById(R.id.list_passenger_dtl)).getAdapter().getCount());
    }

    /**
     * Returns once the card is waited for, so callers can read the results at once.
     */
    private PnrStatusFragment check(String pnr) {
        PnrStatusFragment screen = openScreen(PnrStatusFragment.class);
        type((EditText) screen.findViewById(R.id.pnr_editext), pnr);
        clickAndWaitFor(screen.findViewById(R.id.getpnr_Button), screen.findViewById(R.id.card_view_result_pnr));
        return screen;
    }

    private void assertChance(ListView list, int row, String chance, int colour) {
        // Builds the row fresh and compares its text, and the colour of its ColorDrawable
        // background, with the resource colour resolved by the app.
        TextView view = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_confirm_pers);
        assertEquals(chance, view.getText().toString());
        assertEquals(app.getColor(colour), ((ColorDrawable) view.getBackground()).getColor());
    }

    /**
     * Static and package-visible, so the other screen tests share it by static import.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
