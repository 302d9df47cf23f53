/*
 * Shows the fare and seat availability for one train journey. onCreate reads the journey values
 * from the intent extras and builds a query URL on a base stored in shared preferences. It then
 * shows a progress dialog and starts GetAvi_FareDetails. That task fetches the URL on a background
 * thread and keeps the body in its own field. On the main thread it parses the body with Gson into
 * FareMain and fills the views according to the response code. An interstitial ad is loaded at
 * start and shown on back press, and closing it finishes the activity; a banner ad follows the
 * activity lifecycle.
 */
package com.brivetec.railinfo.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.adapter.Boarding_StationList_Adapter;
import com.brivetec.railinfo.model.FareModel.FareMain;
import com.brivetec.railinfo.utils.SharedPrefsUtils;
import com.brivetec.railinfo.utils.globel;
import com.brivetec.railinfo.widget.NonScrollListView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FareDetailsActivity extends AppCompatActivity {
    /**
     * Built from the intent extras in onCreate and handed to the background task.
     */
    String url;
    private LinearLayout lvResult, lvDetails;
    private ProgressDialog pDialog;
    /**
     * Set in onPostExecute from the parsed server body.
     */
    private FareMain responsModelFare;
    private NonScrollListView listTrainAvialableFare;

    private TextView tvSourcecode, tvDestinationcode, tvTraincode, tvMessageFare, tv_class, tv_quota, tvTrainname, tv_fareseats, tv_availablityseats;
    private ImageView tvTrain;
    /**
     * Kept as a field because onPostExecute reads the train number again for the toolbar title.
     */
    private Bundle extras;

    // Admob
    private InterstitialAd admob_interstitial;
    private AdRequest interstial_adRequest;
    //AdView
    private AdView mAdView_b1,mAdView_b2;
    private Toolbar mToolbar;
    private RelativeLayout relt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_details);

        // The spinner stays up from the start of the request until onPostExecute, which dismisses
        // it on each of its paths.
        pDialog = new ProgressDialog(FareDetailsActivity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");
        // A touch outside does not close the dialog, but the back key still can, since
        // setCancelable keeps its default.
        pDialog.setCanceledOnTouchOutside(false);

        mToolbar = findViewById(R.id.toolbar_fare_avail);
        relt = findViewById(R.id.relt);
        lvResult = findViewById(R.id.lv_result);

        lvDetails = findViewById(R.id.lv_details);
        tvSourcecode = findViewById(R.id.tv_sourcecode);
        tv_class = findViewById(R.id.tv_class);
        tvTrain = findViewById(R.id.tv_train);
        tvTrainname = findViewById(R.id.tv_trainname);
        tvTraincode = findViewById(R.id.tv_traincode);
        tvDestinationcode = findViewById(R.id.tv_destinationcode);
        tv_quota = findViewById(R.id.tv_quota);
        listTrainAvialableFare = findViewById(R.id.list_train_avialable_fare);
        tvMessageFare = findViewById(R.id.tvMessageFare);
        tv_fareseats = findViewById(R.id.tv_fareseats);
        tv_availablityseats = findViewById(R.id.tv_availablityseats);

        /*Initialize Admob*/
        admob_interstitial = new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstital_TI_2));
        interstial_adRequest = new AdRequest.Builder().build();
        admob_interstitial.loadAd(interstial_adRequest);
        admob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Ad mob", "Ad loading...");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad mob", "Ad Failed to Load...");
            }

            // The ad is only shown from BackPressedAd, so closing it completes that back press by
            // finishing the activity.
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
        /*Admob ends*/

        //AdView admob
        mAdView_b2 = findViewById(R.id.adView_TI_2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // The banner is loaded once here and is paused, resumed and destroyed along with the
        // activity below.
        mAdView_b2.loadAd(adRequest2);

        // Get Data passed from previous activity in intent.
        extras = getIntent().getExtras();
        if (extras != null)
        {
            tvSourcecode.setText(extras.getString("Source"));
            tvDestinationcode.setText(extras.getString("Destin"));
            tv_class.setText(extras.getString("Class"));
            tv_quota.setText(extras.getString("Quota"));

            // Class is appended straight after the stored base, so the base must end where the
            // class value belongs. With Source "AAA", Destin "BBB", Class "SL", Quota "GN" and
            // Train "12345", the result is base +
            // "SL&client=web&departureDate=<Date>&destination=BBB&quota=GN&requestid=<Req>&source=AAA&trainNumber=12345&train_type=O".
            // Values are appended as they are, without encoding.
            url = SharedPrefsUtils.getSharedPrefString(this, "baseurldetail", "baseurldetail", "") + extras.getString("Class") + "&client=web&departureDate=" + extras.getString("Date")
                    + "&destination=" + extras.getString("Destin") + "&quota=" + extras.getString("Quota")
                    + "&requestid=" + extras.getString("Req") + "&source=" + extras.getString("Source")
                    + "&trainNumber=" + extras.getString("Train") + "&train_type=O";

        }
        // Every space is removed, so a value such as "A B" is sent as "AB".
        if (url.contains(" "))
        {
            url = url.replaceAll(" ", "");
            pDialog.show();
        }

        try {
            // The dialog is shown again here, so it is up whether or not the URL had spaces.
            pDialog.show();
            Log.d("url2", url);
            new GetAvi_FareDetails().execute(url);
        } catch (Exception e) {

        }
    }

    private void setUpToolbar(String trainName) {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(trainName);
        }
    }

    // Fetches fare and availability details in the background.
    public class GetAvi_FareDetails extends AsyncTask<String, Void, String> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the main thread.
         */
        String server_response;

        @Override
        protected String doInBackground(String... strings) {
            URL url;

            try {
                // strings[0] is the URL passed to execute in onCreate.
                url = new URL(strings[0]);
                // Open New URL connection channel.
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                // The only body read is one sent with HTTP 200. Any other status leaves
                // server_response null.
                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The body is turned into a string by globel.readStream and kept for
                    // onPostExecute.
                    server_response = globel.readStream(urlConnection.getInputStream());
                    Log.d("CatalogClient", server_response);
                }

            } catch (MalformedURLException e) {
                // On either failure server_response stays null, so onPostExecute shows the message
                // from its final else branch.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Always returns null; onPostExecute reads server_response instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A cancelled task only hides the dialog and leaves the views untouched.
            if (isCancelled())
            {
                pDialog.dismiss();
            }
            else
                {
                    if (server_response != null)
                    {
                        try {

                            Gson gson = new Gson();
                            // Any exception thrown while parsing or by the getters below is caught
                            // by the catch at the end, and then only the dialog is dismissed. This
                            // covers a body that is not valid for FareMain, a missing code, or an
                            // empty availability list.
                            responsModelFare = gson.fromJson(server_response, FareMain.class);

                            // The code is a string field in the body, compared against fixed
                            // values and separate from the HTTP status.
                            if (responsModelFare.getCode().equals("200"))
                            {
                                String totalFare = responsModelFare.getBody().getFare().getTotal_fare();
                                // Only the first availability entry is shown.
                                String status = responsModelFare.getBody().getAvailability().get(0).getStatus();
                                tv_fareseats.setText("₹ " + totalFare);
                                tv_availablityseats.setText(status);

                                // The list shows the boarding details from the same response body.
                                Boarding_StationList_Adapter adapter = new Boarding_StationList_Adapter(FareDetailsActivity.this, responsModelFare.getBody().getBoarding_details());
                                listTrainAvialableFare.setAdapter(adapter);

                                // On success the message view is hidden and the result block is
                                // shown.
                                tvMessageFare.setVisibility(View.GONE);
                                lvResult.setVisibility(View.VISIBLE);

                                // The title joins the returned train name and the requested
                                // number, e.g. "Express[12345]".
                                setUpToolbar(responsModelFare.getBody().getTrainName()+"[" + extras.getString("Train") +"]");

                            } else if (responsModelFare.getCode().equals("204"))
                            {
                                // Each non-200 code sets its own message text and shows it, then
                                // takes the same visibility steps as the other branches.
                                tvMessageFare.setText("Its seems this time railway server is busy please try again later..");
                                tvMessageFare.setVisibility(View.VISIBLE);
                                lvResult.setVisibility(View.VISIBLE);
                            } else if (responsModelFare.getCode().equals("410"))
                            {
                                tvMessageFare.setText("Railway server is busy please try again later.");
                                tvMessageFare.setVisibility(View.VISIBLE);
                                lvResult.setVisibility(View.VISIBLE);
                            } else if (responsModelFare.getCode().equals("404"))
                            {
                                tvMessageFare.setText("Server not responding right now.Please try later.");
                                tvMessageFare.setVisibility(View.VISIBLE);
                                lvResult.setVisibility(View.VISIBLE);
                            } else if (responsModelFare.getCode().equals("304"))
                            {
                                tvMessageFare.setText("Please Enter Valid Date.");
                                tvMessageFare.setVisibility(View.VISIBLE);
                                lvResult.setVisibility(View.VISIBLE);
                            } else
                            {
                                tvMessageFare.setText("Something went wrong. check parameter and try again.");
                                tvMessageFare.setVisibility(View.VISIBLE);
                                lvResult.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Runs after the try/catch, so a parse failure still hides the dialog.
                        pDialog.dismiss();
                    }
                    else
                    {
                        // Reached whenever server_response is null: a non-200 HTTP status, a
                        // malformed URL or an I/O failure.
                        pDialog.dismiss();
                        tvMessageFare.setText("Please Check ! You have Selected wrong train so Destination not reachable from Source");
                        tvMessageFare.setVisibility(View.VISIBLE);
                        lvResult.setVisibility(View.VISIBLE);
                    }
            }
        }
    }


    // Option menu click event..
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The toolbar's up button finishes with a slide-exit animation and reports the event
            // as handled; any other item goes to the default handling.
            case android.R.id.home:
                result = true;
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;

    }


    @Override
    public void onPause() {
        // The banner is paused before super.onPause, and resumed after super.onResume below.
        if (mAdView_b2 != null) {
            mAdView_b2.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView_b2 != null) {
            mAdView_b2.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView_b2 != null) {
            mAdView_b2.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back presses go through the ad helper instead of super, so the activity only finishes
        // there or in onAdClosed.
        BackPressedAd();
    }

    private void BackPressedAd() {
        // Assigned in onCreate, so it is set by the time a back press can arrive.
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                // Finishing is left to onAdClosed once the user dismisses the ad.
                admob_interstitial.show();
            } else {
                // While the ad is still loading, or after it failed to load, the activity finishes
                // at once with the slide-out animation.
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_out);
            }
        }
    }
}
