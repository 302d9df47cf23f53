/*
 * Tests the app's Gson request class through Volley queues. SearchRequest parses answers into
 * MainSeatAvailList and hands them to its Screen through deliverResponse. Failures go to a
 * VolleyErrorListener built on the same Screen with action SEARCH. Screen only records its last
 * updateUi call, so success and failure both end in the same three fields, and each test waits
 * until success is no longer null. All URLs are read from shared preferences after openDashboard,
 * which every test calls first.
 */
package com.brivetec.railinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brivetec.railinfo.FrameWork.Volley.GsonObjectRequest;
import com.brivetec.railinfo.Listener.VolleyErrorListener;
import com.brivetec.railinfo.model.TrainAvailableList.MainSeatAvailList;
import com.brivetec.railinfo.utils.SharedPrefsUtils;
import com.brivetec.railinfo.widget.IScreen;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

public class VolleyRequestTest extends RailInfoTestCase {
    /**
     * The value matters only because the failure test checks it comes back as the action of the
     * failed update.
     */
    private static final int SEARCH = 7;

    /** A caller's request: Gson parses the answer, the screen gets it. */
    private static class SearchRequest extends GsonObjectRequest<MainSeatAvailList> {
        /**
         * Kept for deliverResponse. The error path reaches the same screen through the listener
         * passed to super.
         */
        private final Screen screen;

        SearchRequest(String url, Screen screen) {
            super(url, null, MainSeatAvailList.class, new VolleyErrorListener(screen, SEARCH));
            this.screen = screen;
        }

        @Override
        protected void deliverResponse(MainSeatAvailList response) {
            screen.updateUi(true, SEARCH, response);
        }
    }

    /** A screen that keeps the last update it was given. */
    private static class Screen implements IScreen {
        /**
         * A boxed Boolean, so null means no update has come yet. Every wait in this class tests
         * for non-null.
         */
        Boolean success;
        int action;
        Object result;

        @Override
        public void getData(int type) {
        }

        @Override
        public void handleUiUpdate(boolean isSuccess, int responseCode, Object response) {
        }

        @Override
        public void updateUi(boolean isSuccess, int responseCode, Object response) {
            success = isSuccess;
            action = responseCode;
            result = response;
        }

        @Override
        public void onEvent(int eventType, Object eventData) {
        }
    }

    @Test
    public void parsedAnswerReachesTheCaller() {
        openDashboard();
        // On failure, result holds the Volley error instead of the model, so this cast would throw
        // if the search failed.
        MainSeatAvailList answer = (MainSeatAvailList) send(searchUrl()).result;
        assertEquals("200", answer.getCode());
        assertEquals("12951", answer.getBody().getTrains().get(0).getTrainNumber());
    }

    @Test
    public void requestWithoutPriorityWaitsBesideAStandardRequest() {
        openDashboard();
        Screen screen = new Screen();
        // Not started yet, so both requests wait together in the queue, which orders them by
        // priority.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.add(new StringRequest(searchUrl(), answer -> { }, error -> { }));
        // Both requests are added before start(), so they sit in the queue together when dispatch
        // begins. Only this one reports to screen, so success shows it completed beside the plain
        // StringRequest.
        queue.add(new SearchRequest(searchUrl(), screen));
        queue.start();
        waitUntil(() -> screen.success != null);
        // stop() ends the queue's dispatcher threads so they do not run on after the test.
        queue.stop();
        assertTrue(screen.success);
    }

    @Test
    public void failuresReachTheScreensUpdateUi() {
        openDashboard();
        String base = SharedPrefsUtils.getSharedPrefString(app, "baseurl", "baseurl", "");

        Screen notFound = send(base + "no/such/service");
        assertFalse(notFound.success);
        assertEquals(SEARCH, notFound.action);
        // A failed update carries the Volley error, whose toString begins with its class name. A
        // path the server does not have is expected to give a client error.
        assertTrue(notFound.result.toString().startsWith("com.android.volley.ClientError"));

        // The live-status page is HTML, which Gson can't read as the model.
        Screen notJson = send(base.replace("/api/", "/pnr"));
        assertFalse(notJson.success);
    }

    private String searchUrl() {
        Calendar today = Calendar.getInstance();
        // %<t reuses the previous argument, so the one Calendar gives year, month and day as eight
        // digits with no separators. Locale.ENGLISH keeps the digits plain whatever the default
        // locale is.
        return SharedPrefsUtils.getSharedPrefString(app, "baseurlsearch", "baseurlsearch", "")
                + String.format(Locale.ENGLISH, "%tY%<tm%<td", today) + "&destination=MMCT&source=NDLS";
    }

    private Screen send(String url) {
        final Screen screen = new Screen();
        // Volley.newRequestQueue starts its queue at once, unlike the hand-built queue above, so
        // the request is sent as soon as it is added.
        RequestQueue queue = Volley.newRequestQueue(app);
        queue.add(new SearchRequest(url, screen));
        waitUntil(() -> screen.success != null);
        // Stopped after the answer so each call's queue threads end with it.
        queue.stop();
        return screen;
    }
}
