/*
 * Exercises the three date screens for cancelled, rescheduled and diverted trains. Each test opens
 * the dashboard first so the service addresses are stored, then builds the screen, some with a
 * "name" extra that the rescheduled header shows. ask enters a date, clicks the button and waits
 * until the list's adapter is replaced, and rowText reads fields from freshly built rows.
 */
package com.brivetec.railinfo;

import static com.brivetec.railinfo.PnrStatusTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.railinfo.fragment.CancelledTrainFragment;
import com.brivetec.railinfo.fragment.DivertedFragment;
import com.brivetec.railinfo.fragment.RescheduledFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Arrays;

/** Cancelled, rescheduled and diverted trains of a date. */
public class TrainEventsTest extends RailInfoTestCase {

    @Test
    public void cancelledTrainsOfADate() {
        openDashboard();
        CancelledTrainFragment screen = Robolectric.buildActivity(CancelledTrainFragment.class).setup().get();
        // ask returns only once the adapter has changed, so the list holds this date's reply.
        ListView list = ask(screen, "17-Dec-2026");

        assertEquals("CANCELLED TRAIN(S)  ON :17-Dec-2026", text(screen, R.id.tv_cancel_header));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("GRAND TRUNK EXPRESS(12616)", rowText(list, 0, R.id.trainName));
        assertEquals("Start Time: 16:10", rowText(list, 0, R.id.startTime));
        // A date with no cancellations still replaces the adapter, with zero rows; ask on the same
        // screen waits for that new adapter.
        assertEquals(0, ask(screen, "01-Jan-2027").getAdapter().getCount());
    }

    @Test
    public void rescheduledTrainsOfADateWithTheirDelay() {
        openDashboard();
        RescheduledFragment screen = Robolectric.buildActivity(RescheduledFragment.class,
                new Intent().putExtra("name", "RESCHEDULED TRAIN(S) ")).setup().get();
        ListView list = ask(screen, "17-Dec-2026");

        assertEquals("RESCHEDULED TRAIN(S)  ON :17-Dec-2026", text(screen, R.id.tv_cancel_header));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("HOWRAH RAJDHANI(12301)", rowText(list, 0, R.id.trainName));
        assertEquals("Delay: 02:30", rowText(list, 0, R.id.tv_delay));
    }

    @Test
    public void divertedTrainsOfADateSetByCodeWithWhereTheDiversionRuns() {
        openDashboard();
        // A user opens the screen with a tap, which puts the device in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        DivertedFragment screen = Robolectric.buildActivity(DivertedFragment.class,
                new Intent().putExtra("name", "DIVERTED TRAIN(S) ")).setup().get();
        // The date is put into the box by code, as the screen puts today's date there, and the
        // button is tapped without typing or focusing the box.
        ((EditText) screen.findViewById(R.id.cancel_date_editext)).setText("17-Dec-2026");
        // With a null date, ask leaves the box as set by code and only hands the activity the
        // window's focus.
        ListView list = ask(screen, null);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("PASCHIM EXPRESS(12925)", rowText(list, 0, R.id.trainName));
        assertEquals("Diverted From: VADODARA JN", rowText(list, 0, R.id.tv_divert_from));
        assertEquals("Diverted To: KOTA JN", rowText(list, 0, R.id.tv_divert_to));
    }

    @Test
    public void screenClosedWhileLoadingTakesItsLoadingDialogAlong() {
        openDashboard();
        for (Class<? extends Activity> type : Arrays.asList(CancelledTrainFragment.class,
                RescheduledFragment.class, DivertedFragment.class)) {
            // Every screen gets the same "name" extra here, including CancelledTrainFragment,
            // which other tests build without one.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type,
                    new Intent().putExtra("name", "TRAIN(S) ")).setup();
            Activity screen = controller.get();
            final ListView list = (ListView) screen.findViewById(R.id.list_train_canceled);
            type((EditText) screen.findViewById(R.id.cancel_date_editext), "17-Dec-2026");
            screen.findViewById(R.id.getCanceledDetails_Button).performClick();
            // Read right after the click, the latest dialog is the screen's loading dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());

            // The user leaves before the answer arrives; the answer then finds the screen gone.
            controller.pause().stop().destroy();
            // Destroying the screen must dismiss the dialog straight away, not only when the
            // answer comes.
            assertFalse(type.getSimpleName(), loading.isShowing());
            // The test then waits for the late reply to set an adapter on the list of the
            // destroyed screen, and checks the dialog stays dismissed.
            waitUntil(() -> list.getAdapter() != null);
            assertFalse(type.getSimpleName(), loading.isShowing());
        }
    }

    @Test
    public void dateMustBeDayMonthNameYear() {
        CancelledTrainFragment screen = Robolectric.buildActivity(CancelledTrainFragment.class).setup().get();
        EditText date = (EditText) screen.findViewById(R.id.cancel_date_editext);
        for (String wrong : new String[]{"17-12-2026", "17-December-2026", "17122026"}) {
            // The previous pass's error is cleared, so each wrong format has to set the error
            // again.
            date.setError(null);
            type(date, wrong);
            screen.findViewById(R.id.getCanceledDetails_Button).performClick();
            assertEquals(wrong, screen.getString(R.string.right_dateformat_required), date.getError().toString());
        }
        // No wrong format reaches a request, so the result card stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.card_view4).getVisibility());
    }

    private static ListView ask(final Activity screen, String date) {
        final ListView list = (ListView) screen.findViewById(R.id.list_train_canceled);
        // The current adapter, possibly null, is kept so the wait ends only on a new one; a reply
        // that reused the same adapter would time out after ten seconds.
        final android.widget.ListAdapter before = list.getAdapter();
        if (date != null) {
            type((EditText) screen.findViewById(R.id.cancel_date_editext), date);
        } else {
            // Robolectric's activity keeps no focus of its own: hand it the window's, as a device does.
            shadowOf(screen).setCurrentFocus(screen.getWindow().getDecorView().findFocus());
        }
        screen.findViewById(R.id.getCanceledDetails_Button).performClick();
        waitUntil(() -> list.getAdapter() != before);
        return list;
    }

    private static String rowText(ListView list, int row, int id) {
        // Builds the row with a null convertView and reads one of its TextViews.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}
