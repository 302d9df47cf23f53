/*
 * Shows the station schedule of a train the user picks from an autocomplete list of entries shaped
 * like NAME-CODE, alongside banner and interstitial ads. A tap on the Get button checks the entry,
 * builds a request URL from a base address and key kept in shared preferences, and starts a
 * GetRouteDetails task with it. The task reads the response on a background thread into its
 * server_response field, then on the UI thread parses it with Gson and fills the list with the
 * first route's schedule, or shows a message. The activity and the task share the progress dialog,
 * the views and the schedule fields, and every onPostExecute branch dismisses the dialog shown
 * before the request. Back press shows the interstitial when it is loaded, and closing it opens
 * the dashboard.
 */
package com.brivetec.railinfo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.brivetec.railinfo.FrameWork.Utills.StringUtils;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.activity.NavagationDashboardActivity;
import com.brivetec.railinfo.adapter.AutoTrainCompleteAdapter;
import com.brivetec.railinfo.adapter.Train_Schedule_list_Adapter;
import com.brivetec.railinfo.model.TrainSchedule.Schedule;
import com.brivetec.railinfo.model.TrainSchedule.TrainScheduleMain;
import com.brivetec.railinfo.utils.SharedPrefsUtils;
import com.brivetec.railinfo.utils.globel;
import com.brivetec.railinfo.widget.NonScrollListView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * The views are looked up once in onCreate, and the inner task writes responsModel and schedule
 * afresh on each successful response.
 */
public class TrainRouteFragment extends AppCompatActivity
{ NonScrollListView listTrainRoute;
    private Toolbar mToolbar;
    AutoCompleteTextView searchEditText;
    String[] train;
    private ArrayList<Schedule> schedule;
    ArrayList<String> listTrain = new ArrayList<>();
    private ProgressDialog pDialog;
    private RelativeLayout rlHeader;
    private TextView getTrain_Button,tvMessageRoute,getTrain_Cancel;
    private CardView card_view;
    private TrainScheduleMain responsModel;
    private String url;
    private AdView mAdView_b1,mAdView_b2;
    private AdRequest interstial_adRequest;
    private InterstitialAd admob_interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_train_route);
        // Pairs with the vk_slide_exit animation used when leaving through the home button or the
        // back path.
        overridePendingTransition(R.anim.vk_slide_enter,R.anim.nothing);
        mAdView_b2 = findViewById(R.id.adView_TI_2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView_b2.loadAd(adRequest2);

        // The interstitial is created and loaded here so that it may be ready by the time the user
        // presses back.
        admob_interstitial = new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstital_TI_2));
        interstial_adRequest = new AdRequest.Builder().build();
        admob_interstitial.loadAd(interstial_adRequest);
        admob_interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                Log.e("Ad mob", "Ad loading...");
            }

            @Override
            public void onAdFailedToLoad(int error)
            {
                Log.e("Ad mob", "Ad Failed to Load...");
            }

            @Override
            public void onAdClosed()
            {
                // Closing the ad finishes this screen and then opens the dashboard, so the back
                // path ends here when an ad was shown.
                super.onAdClosed();
                finish();
                Intent i = new Intent(TrainRouteFragment.this, NavagationDashboardActivity.class);
                // The same empty POSITION extra is passed on every route to the dashboard in this
                // class.
                i.putExtra("POSITION", "");
                startActivity(i);
                Log.e("Admob ad ::", "Ad Closed by user....");
            }

            @Override
            public void onAdOpened()
            {
                super.onAdOpened();
                Log.e("AdMob::", "Admob ad Opened...");
            }

            @Override
            public void onAdLeftApplication()
            {
                super.onAdLeftApplication();
                Log.e("AdMob::", "Admob left application...");
            }

        });

        mToolbar=findViewById(R.id.toolbar_route);
        setUpToolbar("TRAIN ROUTE");

        pDialog = new ProgressDialog(TrainRouteFragment.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");
        // Touching outside does not close the spinner; only the request task or onDestroy
        // dismisses it.
        pDialog.setCanceledOnTouchOutside(false);

        rlHeader = findViewById(R.id.rl_header);
        searchEditText = findViewById(R.id.searchEditText);
        listTrainRoute = findViewById(R.id.list_train_route);
        tvMessageRoute = findViewById(R.id.tv_messageRoute);
        getTrain_Button = findViewById(R.id.getTrain_Button);
        getTrain_Cancel = findViewById(R.id.getTrain_Cancel);
        card_view = findViewById(R.id.card_view);

        // Starting state: only the search field and the Get button are visible until a request
        // completes.
        tvMessageRoute.setVisibility(View.GONE);
        card_view.setVisibility(View.GONE);
        getTrain_Cancel.setVisibility(View.GONE);

        // Cancel resets the screen to the starting state and clears the entry so a new train can
        // be searched.
        getTrain_Cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                searchEditText.setText("");
                getTrain_Button.setVisibility(View.VISIBLE);
                getTrain_Cancel.setVisibility(View.GONE);
                tvMessageRoute.setVisibility(View.GONE);
                card_view.setVisibility(View.GONE);
            }
        });

        getTrain_Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Both an empty entry and one with no dash get the same required-field error, and
                // no request is sent.
                if (StringUtils.isNullOrEmpty(searchEditText.getText().toString()))
                {
                    searchEditText.setError(getString(R.string.field_required));
                    searchEditText.setFocusable(true);
                    searchEditText.requestFocus();
                }

                else if(!searchEditText.getText().toString().contains("-"))
                {
                    searchEditText.setError(getString(R.string.field_required));
                    searchEditText.setFocusable(true);
                    searchEditText.requestFocus();
                }
                else
                {
                    // Entries look like "NAME-CODE"; a missing code part counts as invalid input
                    String[] parts = searchEditText.getText().toString().split("-");
                    // Example: "NAME - 12345" splits into "NAME " and " 12345", and the trim gives
                    // "12345". "A-B-12345" yields "B" and fails the length check below.
                    String TrainCode = parts.length > 1 ? parts[1].trim() : "";
                    // Only a code of exactly five characters goes on to a request; any other
                    // length shows the required-field error.
                    if(TrainCode.length()!=5)
                    {
                        searchEditText.setError(getString(R.string.field_required));
                        searchEditText.setFocusable(true);
                        searchEditText.requestFocus();
                    }
                    else
                    {
                        // Shown before the task starts; every branch of onPostExecute dismisses
                        // it.
                        pDialog.show();
                        String basetrainschedule = SharedPrefsUtils.getSharedPrefString(TrainRouteFragment.this, "basetrainschedule", "basetrainschedule", "");
                        String key = SharedPrefsUtils.getSharedPrefString(TrainRouteFragment.this,"baseapikey","baseapikey","");
                        // Example: with code 12345 the URL is the stored base, then
                        // "train/12345?key=", then the stored key.
                        url = basetrainschedule +"train/" +TrainCode +"?key="+key;
                        if(url.contains(" "))
                        {
                            // Removes every space anywhere in the URL, including any in the stored
                            // base or key.
                            url = url.replaceAll(" ","");
                        }
                        try
                        {
                            // Log without the API key
                            Log.d("url",url.split("\\?key=")[0]);
                            // Clears the previous schedule so that old rows are not left showing
                            // while the new request runs.
                            listTrainRoute.setAdapter(null);
                            new GetRouteDetails().execute(url);
                        }
                        catch (Exception e)
                        {

                        }
                        Log.d("Code", TrainCode);
                    }
                }
            }
        });
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The train entries for the autocomplete come from a resource array, copied into listTrain
        // for the adapter.
        train = getResources().getStringArray(R.array.train);
        for (String add : train) {
            listTrain.add(add);
        }
        AutoTrainCompleteAdapter adapter = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listTrain);
        // Suggestions appear after the first typed character.
        searchEditText.setThreshold(1);
        searchEditText.setAdapter(adapter);
    }

    private void setUpToolbar(String title)
    {
        // The title and up arrow are set only when the layout holds the toolbar.
        if(mToolbar !=null)
        {
            setSupportActionBar(mToolbar);
            ActionBar ab=getSupportActionBar();
            ab.setTitle(title);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow opens the dashboard without calling finish(), unlike the back path.
            case android.R.id.home:
                overridePendingTransition(R.anim.nothing,R.anim.vk_slide_exit);
                Intent i = new Intent(TrainRouteFragment.this, NavagationDashboardActivity.class);
                i.putExtra("POSITION", "");
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause()
    {
        // The banner is paused before super.onPause() and resumed after super.onResume().
        if (mAdView_b2 != null)
        {
            mAdView_b2.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mAdView_b2 != null)
        {
            mAdView_b2.resume();
        }
    }
    @Override
    public void onDestroy()
    {
        if (mAdView_b2 != null)
        {
            mAdView_b2.destroy();
        }
        // pDialog is created in onCreate, so it exists here and any spinner still showing is
        // closed.
        pDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The interstitial or the dashboard navigation finishes this screen.
        BackPressedAd();
    }

    /**
     * If the interstitial is loaded it is shown, and onAdClosed then finishes and opens the
     * dashboard. Otherwise the dashboard opens at once. If the interstitial is null, nothing
     * happens.
     */
    private void BackPressedAd()
    {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                Intent i = new Intent(TrainRouteFragment.this, NavagationDashboardActivity.class);
                i.putExtra("POSITION", "");
                startActivity(i);
                overridePendingTransition(R.anim.nothing,R.anim.vk_slide_exit);
                finish();
            }
        }
    }

    /**
     * Fetches one URL off the UI thread and updates the screen from the result; a new instance is
     * made for each request, so server_response starts as null.
     */
    public class GetRouteDetails extends AsyncTask<String,Void,String>
    {
        /**
         * Holds the response body between doInBackground and onPostExecute; it stays null on a
         * non-200 status or an exception.
         */
        String server_response;
        @Override
        protected String doInBackground(String... strings)
        {
            URL url;
            try
            {
                url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only a 200 response is read; any other status leaves server_response null, which
                // leads to the internal-error message.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    server_response = globel.readStream(urlConnection.getInputStream());
                    Log.d("CatalogClient", server_response);
                }
                urlConnection.disconnect();
            }

            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Always returns null, so the body reaches onPostExecute only through server_response,
            // not through s.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(isCancelled()){
                pDialog.dismiss();
            }
            else if (server_response != null)
            {
                try
                {
                    Gson gson = new Gson();
                    responsModel = gson.fromJson(server_response, TrainScheduleMain.class);

                    // A non-null origin is taken as a valid schedule; a response that parses but
                    // has no origin shows the busy-server message instead.
                    if (responsModel.getOrigin() != null)
                    {
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        // Hides the keyboard so that the filled list is not covered.
                        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                        schedule = new ArrayList<>();
                        // Only the first route's schedule is shown. An empty routes list throws
                        // here, and the catch below only logs it, so the view states stay as they
                        // were.
                        for (int i = 0; i < responsModel.getRoutes().get(0).getSchedule().size(); i++)
                        {
                            schedule.add(responsModel.getRoutes().get(0).getSchedule().get(i));
                        }
                        Train_Schedule_list_Adapter adapter = new Train_Schedule_list_Adapter(TrainRouteFragment.this,schedule);
                        listTrainRoute.setAdapter(adapter);

                        // On success the Get button is replaced by Cancel, which the user must tap
                        // to search again.
                        tvMessageRoute.setVisibility(View.GONE);
                        card_view.setVisibility(View.VISIBLE);
                        getTrain_Cancel.setVisibility(View.VISIBLE);
                        getTrain_Button.setVisibility(View.GONE);
                    }
                    else if(responsModel.getOrigin() == null)
                    {
                        tvMessageRoute.setText("Its seems this time railway server is busy please try again later..");
                        tvMessageRoute.setVisibility(View.VISIBLE);
                        card_view.setVisibility(View.GONE);
                        getTrain_Cancel.setVisibility(View.GONE);
                        getTrain_Button.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Placed after the try so the spinner closes whether parsing succeeds, takes the
                // no-origin branch or throws.
                pDialog.dismiss();
            }
            else
            {
                // Reached when the request failed, threw or returned a non-200 status, so the
                // error text is shown and the Get button comes back for a retry.
                pDialog.dismiss();
                tvMessageRoute.setText("The server encountered an internal error and was unable to complete your request. Please retry or try again later!");
                tvMessageRoute.setVisibility(View.VISIBLE);
                card_view.setVisibility(View.GONE);
                getTrain_Cancel.setVisibility(View.GONE);
                getTrain_Button.setVisibility(View.VISIBLE);
            }
        }
    }
}
