/*
 * Drives the train-search screen against the railway server that the base class starts at hour 16.
 * Each test reaches the screen through openScreen, so the dashboard runs first and stores the
 * service addresses. search types the source and destination and clicks the button, and waitUntil
 * then runs the main looper until the result card, the list or the message shows. Rows are built
 * straight from the list's adapter by row, and suggestions runs the field adapter's filter to read
 * what a user would be offered. Results are checked as header texts, row fields and the background
 * colours of the day flags.
 */
package com.brivetec.railinfo;

import static com.brivetec.railinfo.PnrStatusTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.railinfo.fragment.SearchTrainListFragment;
import com.brivetec.railinfo.utils.SharedPrefsUtils;

import org.junit.Test;

import java.util.Calendar;

public class SearchTrainsTest extends RailInfoTestCase {

    @Test
    public void findsTodaysTrainsBetweenTwoStationsWithTheirRunningDays() {
        SearchTrainListFragment screen = search("NEW DELHI - NDLS", "MUMBAI CENTRAL - MMCT");
        // The result card becoming VISIBLE marks that the reply has been handled; if it never
        // does, waitUntil fails the test after ten seconds.
        waitUntil(() -> screen.findViewById(R.id.card_view4).getVisibility() == View.VISIBLE);

        // Only the start of the header is compared, so any text after the source code is left
        // unchecked.
        assertTrue(text(screen, R.id.tv_cancel_header).startsWith("TOTAL 1 TRAINS FOUND BETWEEN :  NDLS"));
        View row = row(screen, 0);
        assertEquals("MUMBAI RAJDHANI(12951)", ((TextView) row.findViewById(R.id.trainName)).getText().toString());
        // A daily train: every day is a green "Y".
        for (int day : new int[]{R.id.tv_mon, R.id.tv_tue, R.id.tv_wed, R.id.tv_thus, R.id.tv_frid, R.id.tv_satur, R.id.tv_sun}) {
            TextView flag = (TextView) row.findViewById(day);
            assertTrue(flag.getText().toString().endsWith("Y"));
            // Each flag's background must be a ColorDrawable for this cast; the green is compared
            // as the int that Color.parseColor returns.
            assertEquals(Color.parseColor("#74bd67"), ((ColorDrawable) flag.getBackground()).getColor());
        }
    }

    @Test
    public void whenNoTrainRunsTodayTheSecondRequestListsTheTrainsOfOtherDays() {
        // PASCHIM EXPRESS leaves VADODARA on Tue, Thu and Sat and reaches MATHURA the next day.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean leavesVadodaraToday = today == Calendar.TUESDAY || today == Calendar.THURSDAY || today == Calendar.SATURDAY;
        // The pair is chosen so that the first request finds no train today. On the train's
        // running days the search starts from MATHURA, which it reaches only the next day, and on
        // other days it starts from VADODARA. Either way the screen has to fall back to its second
        // request.
        SearchTrainListFragment screen = leavesVadodaraToday
                ? search("MATHURA JN - MTJ", "NEW DELHI - NDLS")
                : search("VADODARA JN - BRC", "MATHURA JN - MTJ");
        final ListView list = (ListView) screen.findViewById(R.id.list_train_searched);
        // The wait is on the adapter count rather than on card visibility; the null check is
        // needed because the list may have no adapter before a reply arrives.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        assertTrue(text(screen, R.id.tv_cancel_header).startsWith("TOTAL 1 TRAINS FOUND"));
        View row = row(screen, 0);
        assertEquals("PASCHIM EXPRESS(12925)", ((TextView) row.findViewById(R.id.trainName)).getText().toString());
        TextView monday = (TextView) row.findViewById(R.id.tv_mon);
        // The train never runs on Monday, so whatever today is, Monday's flag must end in N on the
        // red background.
        assertTrue(monday.getText().toString().endsWith("N"));
        assertEquals(Color.parseColor("#f74e50"), ((ColorDrawable) monday.getBackground()).getColor());
    }

    @Test
    public void stationsWithoutAnyTrainOrUnknownGetTheAppsMessages() {
        SearchTrainListFragment screen = search("SURAT - ST", "HOWRAH JN - HWH");
        waitUntil(() -> screen.findViewById(R.id.tv_messageSearched).getVisibility() == View.VISIBLE);
        // Two known stations with no train between them get the busy-server message, not an empty
        // list.
        assertEquals("Its seems this time railway server is busy please try again later..", text(screen, R.id.tv_messageSearched));
        assertEquals(View.GONE, screen.findViewById(R.id.card_view4).getVisibility());
        // Besides the result card staying hidden, the loading spinner must already be dismissed
        // when the message shows.
        assertFalse(spinnerShows());

        // Each search opens a fresh screen, so each message comes from its own request.
        SearchTrainListFragment unknown = search("NOWHERE - XYZ", "NEW DELHI - NDLS");
        waitUntil(() -> unknown.findViewById(R.id.tv_messageSearched).getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong. check parameter and try again", text(unknown, R.id.tv_messageSearched));

        // A station typed up to its hyphen has no code.
        SearchTrainListFragment noCode = search("NEW DELHI -", "MUMBAI CENTRAL - MMCT");
        // The hyphen is there but no code follows it, so the reply is the same as for an unknown
        // station.
        waitUntil(() -> noCode.findViewById(R.id.tv_messageSearched).getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong. check parameter and try again", text(noCode, R.id.tv_messageSearched));
        assertFalse(spinnerShows());
    }

    @Test
    public void trainsShowWithNoFieldFocusedAndAReplyThatIsNoSearchGetsAMessage() throws Exception {
        // The texts are set without type here, so no field has the focus when the button is
        // clicked.
        SearchTrainListFragment screen = openScreen(SearchTrainListFragment.class);
        ((AutoCompleteTextView) screen.findViewById(R.id.searchTrainSource)).setText("NEW DELHI - NDLS");
        ((AutoCompleteTextView) screen.findViewById(R.id.searchTrainDestination)).setText("MUMBAI CENTRAL - MMCT");
        screen.findViewById(R.id.getSearchTrain_Button).performClick();
        final ListView list = (ListView) screen.findViewById(R.id.list_train_searched);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The address of a plain HTML page is stored under the search service's key, so the second
        // click gets a reply that is not a search result.
        SharedPrefsUtils.setSharedPrefString(app, "baseurlsearch", "baseurlsearch", servePage("<html><body>Down for maintenance</body></html>"));
        screen.findViewById(R.id.getSearchTrain_Button).performClick();
        waitUntil(() -> screen.findViewById(R.id.tv_messageSearched).getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong. check parameter and try again", text(screen, R.id.tv_messageSearched));
        // The earlier result must not stay on screen: the card is hidden and the spinner is
        // dismissed.
        assertEquals(View.GONE, screen.findViewById(R.id.card_view4).getVisibility());
        assertFalse(spinnerShows());
    }

    @Test
    public void formNeedsBothStationsAsPickedAndSwapsThem() {
        SearchTrainListFragment screen = openScreen(SearchTrainListFragment.class);
        AutoCompleteTextView source = (AutoCompleteTextView) screen.findViewById(R.id.searchTrainSource);
        AutoCompleteTextView destination = (AutoCompleteTextView) screen.findViewById(R.id.searchTrainDestination);

        type(source, "NEW DELHI");
        screen.findViewById(R.id.getSearchTrain_Button).performClick();
        // A name without its " - CODE" part counts as not picked from the suggestions; the source
        // gets field_required and no spinner appears.
        assertEquals(screen.getString(R.string.field_required), source.getError().toString());
        assertFalse(spinnerShows());
        type(source, "NEW DELHI - NDLS");
        screen.findViewById(R.id.getSearchTrain_Button).performClick();
        // With the source valid, the empty destination is the next field refused.
        assertEquals(screen.getString(R.string.field_required), destination.getError().toString());

        // Suggestions match a typed name or code in any case.
        assertEquals(java.util.Arrays.asList("MUMBAI CENTRAL - MMCT"), suggestions(destination, "mmct"));
        assertEquals(java.util.Arrays.asList("MUMBAI CENTRAL - MMCT"), suggestions(destination, "Mumbai"));

        // Swapping exchanges the two fields' texts even though the destination was typed rather
        // than picked.
        type(destination, "SURAT - ST");
        screen.findViewById(R.id.getChange_Button).performClick();
        assertEquals("SURAT - ST", source.getText().toString());
        assertEquals("NEW DELHI - NDLS", destination.getText().toString());
    }

    /**
     * Each call goes through openScreen, so the dashboard is opened again, and it uses type so
     * both fields take focus as a user's would.
     */
    private SearchTrainListFragment search(String from, String to) {
        SearchTrainListFragment screen = openScreen(SearchTrainListFragment.class);
        type((AutoCompleteTextView) screen.findViewById(R.id.searchTrainSource), from);
        type((AutoCompleteTextView) screen.findViewById(R.id.searchTrainDestination), to);
        screen.findViewById(R.id.getSearchTrain_Button).performClick();
        return screen;
    }

    /**
     * Runs the adapter's filter and collects the matches in its completion listener. The result is
     * published on the main looper, which waitUntil runs. The wait ends on the first non-empty
     * result, so a filter that offers nothing fails after ten seconds.
     */
    private static java.util.List<String> suggestions(AutoCompleteTextView field, String typed) {
        final android.widget.ListAdapter adapter = field.getAdapter();
        final java.util.List<String> offered = new java.util.ArrayList<>();
        ((android.widget.Filterable) adapter).getFilter().filter(typed, count -> {
            for (int i = 0; i < count; i++) {
                offered.add((String) adapter.getItem(i));
            }
        });
        waitUntil(() -> !offered.isEmpty());
        return offered;
    }

    /**
     * getView with a null convertView builds a fresh row, so its fields can be read without laying
     * out the list.
     */
    private static View row(SearchTrainListFragment screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.list_train_searched);
        return list.getAdapter().getView(position, null, list);
    }
}
