/*
 * Hosts the app's main screen: a navigation drawer, a custom toolbar view with list and grid
 * toggles, and a content container that shows a dashboard fragment. onCreate reads an optional
 * "POSITION" string extra and either shows the dashboard or hands off to one of twelve feature
 * screens and finishes itself. The list and grid toggles write the chosen layout to the
 * "user_info" preferences before swapping in a new dashboard through replaceFragment, which also
 * backs the first display. Drawer items restart this screen, send share text, open the store page
 * or the about screen, and then close the drawer. Back exits only after a second press within two
 * seconds.
 */
package com.brivetec.railinfo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.fragment.AboutUsFragment;
import com.brivetec.railinfo.fragment.CancelChargesFragment;
import com.brivetec.railinfo.fragment.CancelledTrainFragment;
import com.brivetec.railinfo.fragment.DashBoardFragment;
import com.brivetec.railinfo.fragment.DivertedFragment;
import com.brivetec.railinfo.fragment.LiveTrainStatusFragment;
import com.brivetec.railinfo.fragment.PnrStatusFragment;
import com.brivetec.railinfo.fragment.RescheduledFragment;
import com.brivetec.railinfo.fragment.SearchTrainListFragment;
import com.brivetec.railinfo.fragment.SeatMapFragment;
import com.brivetec.railinfo.fragment.TrainBetweenStationFragment;
import com.brivetec.railinfo.fragment.TrainRouteFragment;
import com.brivetec.railinfo.utils.SharedPrefsUtils;

public class NavagationDashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = NavagationDashboardActivity.class.getSimpleName();
    private Toolbar toolbar;
    private TextView tv_toolbar,tv_Gridview,tv_Listview;
    /**
     * Set by the first back press and cleared by a task posted for 2000 ms later; while it is
     * true, the next back press goes to the default back handling.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navagation_dashboard);
        overridePendingTransition(R.anim.vk_slide_in,R.anim.vk_slide_out);
        toolbar = findViewById(R.id.toolbar);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent so it can be attached to the toolbar as a child view after
        // setSupportActionBar; the three text views are looked up in this layout, not in the
        // activity's.
        View logo = inflater.inflate(R.layout.toolbar_dashboard_layout, null);
        tv_toolbar = logo.findViewById(R.id.tv_toolbar);
        tv_Listview = logo.findViewById(R.id.tv_list);
        tv_Gridview = logo.findViewById(R.id.tv_grid);

        // Both toggles reset the toolbar text and write their choice under key "listview" of the
        // "user_info" preferences before the dashboard is replaced, so the value is already stored
        // when the new fragment is created.
        tv_Listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_toolbar.setText("TRAIN INFO & PNR");
                SharedPrefsUtils.setSharedPrefString(NavagationDashboardActivity.this,"user_info","listview","LIST");
                replaceFragment(R.id.content_dashboard, new DashBoardFragment());
            }
        });

        // Same steps as the list toggle, storing "GRID" instead of "LIST".
        tv_Gridview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_toolbar.setText("TRAIN INFO & PNR");
                SharedPrefsUtils.setSharedPrefString(NavagationDashboardActivity.this,"user_info","listview","GRID");
                replaceFragment(R.id.content_dashboard, new DashBoardFragment());

            }
        });


        setSupportActionBar(toolbar);
        // The custom view is added after the toolbar becomes the support action bar; tv_toolbar is
        // the visible title text that every branch below sets.
        toolbar.addView(logo);
        // position stays "" when the intent carries no "POSITION" extra. Otherwise it takes the
        // stored "POSITION" string.
        Bundle extras = getIntent().getExtras();
        String position = "";
        if (extras != null) {
            position = extras.getString("POSITION", "");
        }
        // An empty or absent position shows the dashboard in place; any other value is matched
        // against "0" to "11".
        if("".equals(position))
        {
            tv_toolbar.setText("TRAIN INFO & PNR");
            replaceFragment(R.id.content_dashboard, new DashBoardFragment());
        }
        else {
            // Each numbered case starts its screen and finishes this activity; for example "2"
            // opens SeatCheckActivity. Cases "7" and "11" also pass their title as the "name"
            // extra.
            switch (position) {

                case "0":
                    tv_toolbar.setText("PNR STATUS");
                    Intent intentpnr = new Intent(this, PnrStatusFragment.class);
                    startActivity(intentpnr);
                    finish();
                    break;
                case "1":
                    tv_toolbar.setText("SEARCH TRAINS");
                    Intent intentsearch = new Intent(this,SearchTrainListFragment.class);
                    startActivity(intentsearch);
                    finish();
                    break;
                case "2":
                    tv_toolbar.setText("SEAT AVAILABILITY");
                    Intent intent = new Intent(this, SeatCheckActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case "3":
                    tv_toolbar.setText("TRAIN LIVE STATUS");
                    Intent intentliv = new Intent(this, LiveTrainStatusFragment.class);
                    startActivity(intentliv);
                    finish();
                    break;
                case "4":
                    tv_toolbar.setText("TRAIN ROUTE");
                    Intent intentroute = new Intent(this, TrainRouteFragment.class);
                    startActivity(intentroute);
                    finish();
                    break;
                case "5":
                    tv_toolbar.setText("LIVE STATION ");
                    Intent intentbetween = new Intent(this, TrainBetweenStationFragment.class);
                    startActivity(intentbetween);
                    finish();
                    break;
                case "6":
                    tv_toolbar.setText("TRAIN FARE");
                    Intent intentf = new Intent(this, FareEnquiryActivity.class);
                    startActivity(intentf);
                    finish();
                    break;
                case "7":
                    tv_toolbar.setText("DIVERTED TRAIN(S) ");
                    Intent intentdiv = new Intent(this, DivertedFragment.class);
                    intentdiv.putExtra("name", "DIVERTED TRAIN(S) ");
                    startActivity(intentdiv);
                    finish();
                    break;
                case "8":
                    tv_toolbar.setText("TRAIN SEAT MAP");
                    Intent intentseat = new Intent(this, SeatMapFragment.class);
                    startActivity(intentseat);
                    finish();
                    break;
                case "9":
                    tv_toolbar.setText("CANCELLATION CHARGES");
                    Intent intentcharges = new Intent(this, CancelChargesFragment.class);
                    startActivity(intentcharges);
                    finish();
                    break;
                case "10":
                    tv_toolbar.setText("CANCELLED TRAIN(S)");
                    Intent intentcan = new Intent(this, CancelledTrainFragment.class);
                    startActivity(intentcan);
                    finish();
                    break;
                case "11":
                    tv_toolbar.setText("RESCHEDULED TRAIN(S) ");
                    Intent intentRess = new Intent(this, RescheduledFragment.class);
                    intentRess.putExtra("name", "RESCHEDULED TRAIN(S) ");
                    startActivity(intentRess);
                    finish();
                    break;
                // Any other string, such as "12" or "abc", falls back to the dashboard under the
                // title "TRAIN MENU".
                default:
                    tv_toolbar.setText("TRAIN MENU");
                    replaceFragment(R.id.content_dashboard, new DashBoardFragment());
                    break;
            }
        }
        // finish() does not return from onCreate, so the drawer and its toggle are wired up on
        // every path, including the ones that just started another screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle follows drawer slides to animate the toolbar's drawer indicator; syncState
        // then sets the indicator to match whether the drawer is currently open.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * When the container already holds a fragment, the new one replaces it and the transaction
     * goes on the back stack, so back can return to the previous one. The very first fragment is
     * added without a back stack entry, so popping never leaves the container empty.
     */
    public void replaceFragment(int resourceId, Fragment fragment) {

            Fragment oldfragment = getSupportFragmentManager().findFragmentById(resourceId);
            if (oldfragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(resourceId, fragment).addToBackStack(null).commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(resourceId, fragment).commit();
            }
    }

    @Override
    public void onBackPressed() {

        // A second press within 2000 ms goes to the default handling, which pops a fragment back
        // stack entry if there is one and otherwise finishes; the first press only shows the
        // toast. For example, presses at 0 s and 1.5 s go through, while presses at 0 s and 2.5 s
        // show the toast twice.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this,"Please press back again to exit.",Toast.LENGTH_SHORT).show();
            // onBackPressed runs on the main thread, so this Handler posts the reset there; the
            // window therefore lasts 2000 ms from the first press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Set before dispatching, so every drawer item changes the toolbar text, including those
        // that leave this screen.
        tv_toolbar.setText("All Menu");
        if (id == R.id.nav_home)
        {
            // Home restarts this activity with an empty POSITION, which onCreate treats as the
            // plain dashboard, and finishes the current instance so the old one does not stay
            // below the new one.
            Intent intent = new Intent(this, NavagationDashboardActivity.class);
            intent.putExtra("POSITION","");
            startActivity(intent);
            finish();

        }  else if (id == R.id.nav_feedback)
        {
        // Feedback and share both use ACTION_SEND with plain text, letting the user pick any app
        // that accepts it; share appends this app's package name to a store address.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "This is the good metro card app.You may use it.");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

        } else if (id == R.id.nav_share)
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: https://play.google.com/store/apps/details?id="
                    + getApplicationContext().getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        } else if (id == R.id.nav_rateus) {
            // Builds a market URI from the package name and opens it with ACTION_VIEW, which the
            // device's store app handles.
            final String uri = "market://details?id="+getApplicationContext().getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } else if (id == R.id.nav_aboutus)
        {
            Intent intentf = new Intent(this,AboutUsFragment.class);
            startActivity(intentf);
            finish();

        }
        // Any other item id does nothing but close the drawer; returning true marks the tapped
        // item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Sends titles to the support action bar instead of the window title, so setTitle calls show
     * on the toolbar.
     */
    @Override
    public void setTitle(CharSequence title) {
        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle(title);
    }
}
