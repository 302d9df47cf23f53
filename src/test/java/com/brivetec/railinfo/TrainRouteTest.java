package com.brivetec.railinfo;

import static com.brivetec.railinfo.PnrStatusTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.railinfo.fragment.TrainRouteFragment;
import com.brivetec.railinfo.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TrainRouteTest extends RailInfoTestCase {

    @Test
    public void showsTheScheduleOfATrain() {
        TrainRouteFragment screen = ask("GRAND TRUNK EXPRESS - 12616");
        waitUntil(() -> screen.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);

        ListView stops = (ListView) screen.findViewById(R.id.list_train_route);
        assertEquals(4, stops.getAdapter().getCount());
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
        type(train, "GRAND TRUNK EXPRESS - 126");
        screen.findViewById(R.id.getTrain_Button).performClick();
        assertEquals(screen.getString(R.string.field_required), train.getError().toString());
    }

    @Test
    public void closingTheScreenWhileLoadingTakesTheSpinnerAlong() throws Exception {
        openDashboard();
        SharedPrefsUtils.setSharedPrefString(app, "basetrainschedule", "basetrainschedule", silentAddress());
        ActivityController<TrainRouteFragment> controller = Robolectric.buildActivity(TrainRouteFragment.class).setup();
        type((EditText) controller.get().findViewById(R.id.searchEditText), "GRAND TRUNK EXPRESS - 12616");
        controller.get().findViewById(R.id.getTrain_Button).performClick();
        assertTrue(spinnerShows());

        controller.pause().stop().destroy();
        assertFalse(spinnerShows());
    }

    private TrainRouteFragment ask(String train) {
        TrainRouteFragment screen = openScreen(TrainRouteFragment.class);
        type((EditText) screen.findViewById(R.id.searchEditText), train);
        screen.findViewById(R.id.getTrain_Button).performClick();
        return screen;
    }
}
