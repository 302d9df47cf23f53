/*
 * Checks the live-station screen: a station is typed and searched, and the test waits for either
 * the result card or the message view before reading it. The train list's rows are built through
 * the adapter, and each delay label's colour is compared with its text. Text is read through
 * PnrStatusTest's shared helper.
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

import com.brivetec.railinfo.fragment.TrainBetweenStationFragment;

import org.junit.Test;

public class LiveStationTest extends RailInfoTestCase {

    @Test
    public void listsTheTrainsOfTheNextTwoHoursWithTheirDelays() {
        TrainBetweenStationFragment screen = ask("NEW DELHI - NDLS");
        // The card becomes visible only once a result has arrived, so the assertions below never
        // read a half-filled screen.
        waitUntil(() -> screen.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);

        // At 16:00 three trains leave New Delhi within two hours, all late.
        assertEquals("3 Trains Departing OR Arriving at NEW DELHI - NDLS in next 2 Hours", text(screen, R.id.tv_header));
        // With onTime 0 the helper demands that no row reads RIGHT TIME, so all three rows must be
        // red.
        assertDelayColours((ListView) screen.findViewById(R.id.list_train_running_between), 3, 0);
    }

    @Test
    public void onTimeTrainsAreGreen() throws Exception {
        railwayAt(7);
        TrainBetweenStationFragment screen = ask("NEW DELHI - NDLS");
        waitUntil(() -> screen.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);

        // At 07:00 both Rajdhanis from Mumbai and Howrah arrive on time.
        ListView list = (ListView) screen.findViewById(R.id.list_train_running_between);
        // The row count is taken from the adapter itself, so only the colours and the at-least-two
        // on-time rows are really checked.
        assertDelayColours(list, list.getAdapter().getCount(), 2);
    }

    @Test
    public void unknownStationGetsTheAppsMessage() {
        TrainBetweenStationFragment screen = ask("NOWHERE - XYZ");
        waitUntil(() -> screen.findViewById(R.id.tv_messageRoute).getVisibility() == View.VISIBLE);

        assertEquals("Server not responding right now.Please try later.", text(screen, R.id.tv_messageRoute));
    }

    @Test
    public void closingTheScreenWhileLoadingTakesTheSpinnerAlong() throws Exception {
        assertSpinnerGoesWithTheScreen(TrainBetweenStationFragment.class, "baseurl", R.id.searchStationEditText, "NEW DELHI - NDLS", R.id.getTrainRunning_Button);
    }

    /**
     * Each row is built fresh through getView. A label reading RIGHT TIME must have the green
     * background, and any other label the red one. The last check means that onTime 2 passes with
     * two or more green rows, while onTime 0 passes only with none.
     */
    private static void assertDelayColours(ListView list, int rows, int onTime) {
        assertEquals(rows, list.getAdapter().getCount());
        int green = 0;
        for (int i = 0; i < rows; i++) {
            TextView delay = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_finalSts_arrival_delay);
            boolean rightTime = delay.getText().toString().contains("RIGHT TIME");
            assertEquals(Color.parseColor(rightTime ? "#74bd67" : "#f74e50"), ((ColorDrawable) delay.getBackground()).getColor());
            green += rightTime ? 1 : 0;
        }
        assertTrue(green >= onTime && (onTime > 0 || green == 0));
    }

    /**
     * Returns as soon as the search is clicked; each caller waits for the view it expects.
     */
    private TrainBetweenStationFragment ask(String station) {
        TrainBetweenStationFragment screen = openScreen(TrainBetweenStationFragment.class);
        type((EditText) screen.findViewById(R.id.searchStationEditText), station);
        screen.findViewById(R.id.getTrainRunning_Button).performClick();
        return screen;
    }
}
