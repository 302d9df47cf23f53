/*
 * Checks the train-schedule fragment through its search box. The ask helper types a "NAME -
 * NUMBER" string and presses the search button, and each test then waits for the view its expected
 * outcome shows. Together the tests cover a known train's stops, the message for an unknown
 * number, the required-field error for a short number, and the shared check that a loading spinner
 * closes with the screen.
 */
package com.brivetec.railinfo;

import static com.brivetec.railinfo.PnrStatusTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.railinfo.fragment.TrainRouteFragment;

import org.junit.Test;

public class TrainRouteTest extends RailInfoTestCase {

    @Test
    public void showsTheScheduleOfATrain() {
        TrainRouteFragment screen = ask("GRAND TRUNK EXPRESS - 12616");
        // The card turning visible is the condition handed to waitUntil. Stops are counted and
        // read only after the answer has arrived.
        waitUntil(() -> screen.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);

        ListView stops = (ListView) screen.findViewById(R.id.list_train_route);
        assertEquals(4, stops.getAdapter().getCount());
        // Index 3 is the last of the four stops counted above, so this row carries the end of the
        // route with its day and distance.
        View last = stops.getAdapter().getView(3, null, stops);
        assertEquals("CHENNAI CENTRAL", ((TextView) last.findViewById(R.id.tv_station_name)).getText().toString());
        assertEquals("3 Day", ((TextView) last.findViewById(R.id.tv_travel_days)).getText().toString());
        assertEquals("2176 KM", ((TextView) last.findViewById(R.id.tv_station_distance)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.getTrain_Cancel).getVisibility());
    }

    @Test
    public void unknownTrainOrNumberNotFiveCharacters() {
        TrainRouteFragment screen = ask("NO SUCH TRAIN - 99999");
        waitUntil(() -> screen.findViewById(R.id.tv_messageRoute).getVisibility() == View.VISIBLE);
        assertEquals("Its seems this time railway server is busy please try again later..", text(screen, R.id.tv_messageRoute));

        EditText train = (EditText) screen.findViewById(R.id.searchEditText);
        // The number part here has three characters instead of five. The error is read straight
        // after the click with no waitUntil, so it must be set during the click itself.
        type(train, "GRAND TRUNK EXPRESS - 126");
        screen.findViewById(R.id.getTrain_Button).performClick();
        assertEquals(screen.getString(R.string.field_required), train.getError().toString());
    }

    @Test
    public void closingTheScreenWhileLoadingTakesTheSpinnerAlong() throws Exception {
        assertSpinnerGoesWithTheScreen(TrainRouteFragment.class, "basetrainschedule", R.id.searchEditText, "GRAND TRUNK EXPRESS - 12616", R.id.getTrain_Button);
    }

    /**
     * Returns right after the click, so each caller waits for the outcome on its own.
     */
    private TrainRouteFragment ask(String train) {
        TrainRouteFragment screen = openScreen(TrainRouteFragment.class);
        type((EditText) screen.findViewById(R.id.searchEditText), train);
        screen.findViewById(R.id.getTrain_Button).performClick();
        return screen;
    }
}
