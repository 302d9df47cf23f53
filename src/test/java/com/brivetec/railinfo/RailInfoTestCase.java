package com.brivetec.railinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brivetec.railinfo.activity.NavagationDashboardActivity;
import com.brivetec.railinfo.activity.SplashActivity;
import com.brivetec.railinfo.standin.RailwayStandIn;
import com.brivetec.railinfo.utils.SharedPrefsUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.Callable;

/**
 * Starts the railway stand-in for each test, and does the host's part: starts activities, answers
 * the permission request, runs the main looper while the app's background work finishes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RailInfoTestCase {
    protected RailwayStandIn railway;
    protected Application app;
    private HttpServer page;
    private ServerSocket silent;

    @Before
    public void startRailway() throws IOException {
        app = RuntimeEnvironment.getApplication();
        railwayAt(16);
    }

    @After
    public void stopRailway() throws IOException {
        railway.stop();
        if (page != null) {
            page.stop(0);
        }
        if (silent != null) {
            silent.close();
        }
    }

    /** Answers every request with this HTML page, as a site other than the expected one would; returns its address. */
    protected String servePage(final String html) throws IOException {
        if (page != null) {
            page.stop(0);
        }
        page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/", exchange -> {
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        page.start();
        return "http://127.0.0.1:" + page.getAddress().getPort() + "/";
    }

    /**
     * Points the service at an address that takes connections and never answers, asks on the
     * screen, and closes the screen while the request loads: its spinner goes with it.
     */
    protected void assertSpinnerGoesWithTheScreen(Class<? extends Activity> type, String service, int field, String text, int button) throws IOException {
        openDashboard();
        silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        SharedPrefsUtils.setSharedPrefString(app, service, service, "http://127.0.0.1:" + silent.getLocalPort() + "/");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        type((EditText) controller.get().findViewById(field), text);
        controller.get().findViewById(button).performClick();
        assertTrue(spinnerShows());

        controller.pause().stop().destroy();
        assertFalse(spinnerShows());
    }

    /** Whether a dialog, such as a screen's loading spinner, is showing. */
    protected static boolean spinnerShows() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing();
    }

    /**
     * (Re)starts the stand-in with its clock at this hour of the real date, so "now" is known.
     * Call it before the app starts, which reads the stand-in's addresses.
     */
    protected void railwayAt(int hour) throws IOException {
        if (railway != null) {
            railway.stop();
        }
        ZoneId zone = ZoneId.systemDefault();
        railway = RailwayStandIn.start(Clock.fixed(LocalDate.now(zone).atTime(hour, 0).atZone(zone).toInstant(), zone));
    }

    /** Launches the app as the system does and returns the splash screen, download finished. */
    protected SplashActivity launchSplash(boolean grantStorage) {
        SharedPrefsUtils.setSharedPrefString(app, "settings", "master_csv_url", railway.masterCsvUrl());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // No request once a grant is stored; otherwise the system's permission dialog is the
        // first activity the request starts.
        if (request != null) {
            shadowOf(splash).getNextStartedActivity();
            if (grantStorage) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            }
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{grantStorage ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        }
        if (grantStorage) {
            waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        }
        return splash;
    }

    /** Runs the start-up and returns the dashboard that the splash opens. */
    protected NavagationDashboardActivity openDashboard() {
        return (NavagationDashboardActivity) follow(launchSplash(true));
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a feature screen once the start-up has stored the service addresses. */
    protected <T extends Activity> T openScreen(Class<T> screen) {
        openDashboard();
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Types into a field as a user does: the field takes the focus, then the text. */
    protected static void type(EditText field, String text) {
        field.requestFocus();
        Context context = field.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        shadowOf((Activity) context).setCurrentFocus(field);
        field.setText(text);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app's background work did not finish");
    }

    /** Clicks and waits until the view's visibility is VISIBLE. */
    protected static void clickAndWaitFor(View button, final View shown) {
        button.performClick();
        waitUntil(() -> shown.getVisibility() == View.VISIBLE);
    }
}
