/*
 * Shows one coach seat map image full screen in a SnappyImageViewer, picking the drawable from the
 * "ViewPosition" extra and the toolbar title from "ViewName". An interstitial ad starts loading in
 * onCreate; back shows it when loaded, and closing it finishes the screen, while an unloaded ad
 * lets back finish straight away. Dismissing the image viewer or pressing the toolbar home button
 * also finishes the screen, without the ad.
 */
package com.brivetec.railinfo.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.util.Log;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brivetec.railinfo.R;
import com.nshmura.snappyimageviewer.SnappyImageViewer;

public class SeatMapViewDtlActivity extends AppCompatActivity {

    /**
     * Loaded once in onCreate and checked again in BackPressedAd; its listener ends the activity
     * when the user closes the shown ad.
     */
    private InterstitialAd admob_interstitial;
    private AdRequest interstial_adRequest;
    private Toolbar mToolbar;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_map_view_dtl);
        // Looked up before setUpToolbar runs below, since that method skips the action bar setup
        // when this is null.
        mToolbar = findViewById(R.id.toolbar_fare_avail);
        admob_interstitial = new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstital_TI_2));
        interstial_adRequest = new AdRequest.Builder().build();
        admob_interstitial.loadAd(interstial_adRequest);
        // Only onAdClosed changes behaviour: it finishes with the slide-out animation, which is
        // how back ends the screen once an ad is shown. The other callbacks just log.
        admob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.e("Ad mob", "Ad loading...");
            }
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("Ad mob", "Ad Failed to Load...");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_out);
                Log.e("Admob ad ::", "Ad Closed by user....");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("AdMob::", "Admob ad Opened...");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("AdMob::", "Admob left application...");
            }
        });
        SnappyImageViewer snappyImageViewer = findViewById(R.id.snappy_image_viewer);
        // Null when the caller passed no "ViewPosition"; then no image is set here.
        String position = getIntent().getStringExtra("ViewPosition");
        setUpToolbar(getIntent().getStringExtra("ViewName"));
        if(position != null) {
            // "3" parses to 3 and shows the second AC map; numbers outside 0 to 7 match no branch
            // and leave the viewer without an image set here, and text that isn't a decimal
            // integer makes parseInt throw NumberFormatException.
            int pos = Integer.parseInt(position);

            if (pos == 0) {
                snappyImageViewer.setImageResource(R.drawable.sleeper_seatmap);

            }
            if (pos == 1) {
                snappyImageViewer.setImageResource(R.drawable.second_seating_seatmap);
            }
            if (pos == 2) {
                snappyImageViewer.setImageResource(R.drawable.third_ac_seatmap);
            }
            if (pos == 3) {
                snappyImageViewer.setImageResource(R.drawable.second_ac_seatmap);
            }
            if (pos == 4) {
                snappyImageViewer.setImageResource(R.drawable.garib_rath_seatmap);
            }
            if (pos == 5) {
                snappyImageViewer.setImageResource(R.drawable.first_class_seatmap);
            }
            if (pos == 6) {
                snappyImageViewer.setImageResource(R.drawable.ec_shatabdi_seatmap);
            }
            if (pos == 7) {
                snappyImageViewer.setImageResource(R.drawable.cc_shatabdi_seatmap);
            }

        }

        // Fires when the viewer is dismissed. On Lollipop and later a fading shared element return
        // transition is set first; finishAfterTransition then plays it, while on older versions it
        // just finishes.
        snappyImageViewer.addOnClosedListener(new SnappyImageViewer.OnClosedListener() {
            @Override
            public void onClosed() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setSharedElementReturnTransition(new Fade(Fade.MODE_IN));
                }
                ActivityCompat.finishAfterTransition(SeatMapViewDtlActivity.this);
            }
        });
    }

    private void setUpToolbar(String Str) {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(Str);
        }
    }

    /**
     * The toolbar home button finishes at once with a different exit animation and does not go
     * through the ad.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The ad, or the slide-out exit when no ad is loaded, finishes this screen.
        BackPressedAd();
    }

    /**
     * Either the shown ad's close callback or the else branch finishes the activity, so a back
     * press while an ad is loaded does not end the screen until the ad is dismissed.
     */
    private void BackPressedAd()
    {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_out);
            }
        }
    }

}
