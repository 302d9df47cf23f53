/*
 * Shows the cancellation charges screen with a banner ad and a toolbar titled CANCELLATION
 * CHARGES. The ad view loaded in onCreate is paused, resumed and destroyed together with the
 * activity. The up arrow and the back key both open the dashboard activity with an empty POSITION
 * extra, and back also finishes this activity.
 */
package com.brivetec.railinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.activity.NavagationDashboardActivity;

public class CancelChargesFragment extends AppCompatActivity {

    private Toolbar mToolbar;
    private AdView mAdView_b1, mAdView_b2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cancel_charges);
        overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);

        mAdView_b2 = findViewById(R.id.adView_TI_2);
        // A default AdRequest with no extra options is built, and the banner starts loading as
        // soon as the screen is created.
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView_b2.loadAd(adRequest2);



        mToolbar = findViewById(R.id.toolbar_cancel_charges);
        setUpToolbar("CANCELLATION CHARGES");
    }


    private void setUpToolbar(String title) {
        // If the layout has no toolbar view, no action bar is set and the title and up arrow are
        // skipped.
        if (mToolbar != null) {

            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // The up arrow starts the dashboard with an empty POSITION extra and reports the item as
        // handled; any other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                Intent intent = new Intent(CancelChargesFragment.this, NavagationDashboardActivity.class);
                intent.putExtra("POSITION", "");
                startActivity(intent);
                handled = true;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * The ad is paused before the superclass pause and resumed after the superclass resume, so it
     * runs only while the activity is in the foreground.
     */
    @Override
    public void onPause() {
        if (mAdView_b2 != null) {
            mAdView_b2.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView_b2 != null) {
            mAdView_b2.resume();
        }
    }

    /**
     * The ad is destroyed before the superclass tears down the activity, which releases the banner
     * together with this screen.
     */
    @Override
    public void onDestroy() {
        if (mAdView_b2 != null) {
            mAdView_b2.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back runs the superclass handling, requests the slide-out animation, opens the dashboard
        // and then finishes this activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
        Intent intent = new Intent(CancelChargesFragment.this, NavagationDashboardActivity.class);
        intent.putExtra("POSITION", "");
        startActivity(intent);
        finish();
    }
}
