/*
 * Opens the coach list screen on its own, picks one coach and follows the activity it starts. It
 * then checks the seat map's title and image, and that a drag closes the map only when it is long
 * enough.
 */
package com.brivetec.railinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.brivetec.railinfo.activity.SeatMapViewDtlActivity;
import com.brivetec.railinfo.fragment.SeatMapFragment;
import com.nshmura.snappyimageviewer.SnappyImageViewer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SeatMapTest extends RailInfoTestCase {

    @Test
    public void pickedCoachShowsItsSeatMapUntilFlungAway() {
        SeatMapFragment screen = Robolectric.buildActivity(SeatMapFragment.class).setup().get();
        ListView coaches = (ListView) screen.findViewById(R.id.list_location);
        assertEquals(8, coaches.getAdapter().getCount());

        // Position 3 is the Second AC entry, which the title and drawable checks below confirm.
        coaches.performItemClick(null, 3, 3);
        SeatMapViewDtlActivity map = (SeatMapViewDtlActivity) follow(screen);
        assertEquals("Second AC Seat Map", map.getSupportActionBar().getTitle().toString());
        SnappyImageViewer viewer = (SnappyImageViewer) map.findViewById(R.id.snappy_image_viewer);
        ImageView image = (ImageView) viewer.getChildAt(0);
        assertEquals(R.drawable.second_ac_seatmap, shadowOf(image.getDrawable()).getCreatedFromResId());

        // A 10-pixel drag leaves the map open, while a drag of half the viewer's height finishes
        // the activity.
        drag(viewer, 10);
        assertFalse(map.isFinishing());
        drag(viewer, viewer.getHeight() / 2f);
        assertTrue(map.isFinishing());
    }

    /**
     * Sends a down, a move and an up along one vertical line, starting a quarter of the way down
     * the viewer, with the events 300 ms apart.
     */
    private static void drag(SnappyImageViewer viewer, float distance) {
        long now = SystemClock.uptimeMillis();
        float x = viewer.getWidth() / 2f;
        float y = viewer.getHeight() / 4f;
        viewer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        viewer.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_MOVE, x, y + distance, 0));
        viewer.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, x, y + distance, 0));
    }
}
