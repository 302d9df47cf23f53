/*
 * An activity that looks up trains diverted on a date the user types. It pre-fills the date field
 * with today's date and checks that the entry has three dash-separated parts with a
 * three-character middle part. It then builds a request URL from the stored base URL and runs
 * GetResheduleDetails, which fetches a JSON array and turns it into TrainCancelModel rows shown in
 * a list. A progress dialog is shown before each request and dismissed when the task finishes. On
 * back, a loaded interstitial ad is shown first and the dashboard opens when it closes; otherwise
 * the dashboard opens immediately.
 */
package com.brivetec.railinfo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brivetec.railinfo.FrameWork.Utills.StringUtils;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.activity.NavagationDashboardActivity;
import com.brivetec.railinfo.adapter.DiverttdTrainAdapter;
import com.brivetec.railinfo.model.ReSheduled.ReSchdeleMain;
import com.brivetec.railinfo.model.TrainCancelModel;
import com.brivetec.railinfo.utils.SharedPrefsUtils;
import com.brivetec.railinfo.utils.globel;
import com.brivetec.railinfo.widget.NonScrollListView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class DivertedFragment extends AppCompatActivity {
 private static final String TAG = "ReSheduledTrainsFragment";
    private String title;
    private EditText cancel_date_editext;
    private Button getCanceledDetails_Button;
    private NonScrollListView listTrainCanceled;
    private CardView cardViewlist;
    /**
     * One dialog is shared by the click handler, which shows it, and the task and onDestroy, which
     * dismiss it.
     */
    private ProgressDialog pDialog;
    private TextView tvMessageCanceled,tv_cancel_header;
    private Toolbar mToolbar;
    private ArrayList<TrainCancelModel> trains;
    private ReSchdeleMain responsModel;
    private String url;
    SharedPreferences sd = null;
    private RelativeLayout relt;
    /**
     * Filled by getCurrentDate; month holds Calendar's zero-based value.
     */
    int day, month, c_year;
    private ArrayList<ReSchdeleMain> gridList;
    private AdRequest interstial_adRequest;
    private AdView mAdView_b1,mAdView_b2;
    private InterstitialAd admob_interstitial;

        @Override
    protected void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_diverted);
        overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);
            // The "name" extra becomes the toolbar title and the prefix of the results header; it
            // stays null if no extras were passed.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                title = extras.getString("name");
            }
        mToolbar = findViewById(R.id.toolbar_reschd);
           // Must run after mToolbar is bound just above, because setUpToolbar skips all setup
           // when it is null.
           setUpToolbar(title);
           //Interstial View loading
           admob_interstitial = new InterstitialAd(this);
           // Loading starts at creation so the interstitial can be ready by the time the user
           // presses back.
           admob_interstitial.setAdUnitId(this.getApplicationContext().getResources().getString(R.string.interstital_TI_2));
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

               // Navigation happens here rather than in BackPressedAd because show() returns
               // before the user dismisses the ad.
               @Override
               public void onAdClosed() {
                   super.onAdClosed();
                   Intent i = new Intent(DivertedFragment.this, NavagationDashboardActivity.class);
                   i.putExtra("POSITION", "");
                   DivertedFragment.this.startActivity(i);
                   DivertedFragment.this.finish();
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

           mAdView_b2 = findViewById(R.id.adView_TI_2);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            mAdView_b2.loadAd(adRequest2);
        // Configured once and reused for every request; with outside taps disabled, only the task
        // or onDestroy closes it.
        pDialog = new ProgressDialog(this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");
        pDialog.setCanceledOnTouchOutside(false);
        relt = findViewById(R.id.relt);
        getCanceledDetails_Button = findViewById(R.id.getCanceledDetails_Button);
        cardViewlist = findViewById(R.id.card_view4);
        cancel_date_editext = findViewById(R.id.cancel_date_editext);
        tv_cancel_header = findViewById(R.id.tv_cancel_header);
        getCanceledDetails_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNullOrEmpty(cancel_date_editext.getText().toString())) {
                    cancel_date_editext.setError(getString(R.string.field_required));
                    cancel_date_editext.setFocusable(true);
                    cancel_date_editext.requestFocus();
                } else {
                    // A text with two dashes splits into three parts. Only the middle part's
                    // length is checked: 2 or 4 characters are rejected and exactly 3 passes,
                    // while the day and year parts are not checked.
                    String[] dateParts = cancel_date_editext.getText().toString().split("-");
                    if (dateParts.length != 3) {
                        cancel_date_editext.setError(getString(R.string.right_dateformat_required));
                        cancel_date_editext.setFocusable(true);
                        cancel_date_editext.requestFocus();
                    } else if(dateParts[1].length() < 3){
                        cancel_date_editext.setError(getString(R.string.right_dateformat_required));
                        cancel_date_editext.setFocusable(true);
                        cancel_date_editext.requestFocus();
                    }else if(dateParts[1].length() > 3){
                        cancel_date_editext.setError(getString(R.string.right_dateformat_required));
                        cancel_date_editext.setFocusable(true);
                        cancel_date_editext.requestFocus();
                    }else {
                        // The dialog is shown before the task starts; the task's onPostExecute
                        // dismisses it on every path.
                        pDialog.show();
                        // The URL is the stored base URL, then a fixed path, then the date text.
                        // With no base URL stored, the empty default leaves a string new URL
                        // cannot parse. The background step catches that, leaving server_response
                        // null, so the generic error message is shown.
                        url = SharedPrefsUtils.getSharedPrefString(DivertedFragment.this, "baseurl","baseurl" ,"")+
                                "divertedtrains?doj/"+cancel_date_editext.getText().toString();
                        // replaceAll removes every space, whether it came from the typed date or
                        // the stored base URL.
                        if(url.contains(" ")) {
                            url = url.replaceAll(" ", "");
                        }
                        try {
                        Log.d("url", url);
                            // A new task is created per click because an AsyncTask instance can
                            // execute only once.
                            new GetResheduleDetails().execute(url);
                        }catch(Exception ex){}
                       Log.d("Code-Date",cancel_date_editext.getText().toString());

                    }
                }
            }
        });
        listTrainCanceled = findViewById(R.id.list_train_canceled);
        tvMessageCanceled = findViewById(R.id.tv_messageCanceled);
        cardViewlist.setVisibility(View.GONE);
        tvMessageCanceled.setVisibility(View.GONE);
       // Called last, after the date field is bound, because it writes the default text into it.
       getCurrentDate();
    }

    private void getCurrentDate() {
        Calendar now = Calendar.getInstance();
        c_year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) ;
        day = now.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so one is added before formatting. The parts are joined with
        // dashes in the same day-month-year order the click handler splits.
        cancel_date_editext.setText(globel.append_zero(day)+"-"+globel.getMonthName(globel.append_zero(month+1))+"-"+c_year);
    }

    private void setUpToolbar(String Str) {
            // Without a toolbar no action bar is set, so the title and up arrow are skipped.
            if (mToolbar != null) {
                setSupportActionBar(mToolbar);
                ActionBar actionBar = getSupportActionBar();
                actionBar.setTitle(Str);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
    }

    /**
     * Handle Toolbar Options Selection
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up starts the dashboard with an empty POSITION without finishing this activity; other
        // items go to the superclass.
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                Intent i = new Intent(DivertedFragment.this, NavagationDashboardActivity.class);
                i.putExtra("POSITION", "");
                startActivity(i);
                result = true;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return result;
    }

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
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView_b2 != null) {
            mAdView_b2.destroy();
        }
        // The dialog is dismissed so it is not left attached to the window of a destroyed
        // activity.
        pDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced entirely, so this screen closes only through the
        // explicit finish calls on the ad paths.
        BackPressedAd();
    }

    private void BackPressedAd() {
        if (admob_interstitial != null) {
            // When the ad is loaded, navigation waits for onAdClosed. Otherwise the dashboard
            // opens now with the exit animation, and this activity finishes.
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            }else{
                Intent i = new Intent(DivertedFragment.this, NavagationDashboardActivity.class);
                i.putExtra("POSITION", "");
                startActivity(i);
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                DivertedFragment.this.finish();
            }
        }
    }

    /**
     * doInBackground stores the status code and body in fields and always returns null, so
     * onPostExecute reads those fields rather than its parameter.
     */
    public class GetResheduleDetails extends AsyncTask<String,Void,String>{
        String server_response;
        int responseCode;
        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection urlConnection = null;
            try {
                URL serverURL = new URL(strings[0]);
                urlConnection = (HttpURLConnection) serverURL.openConnection();
                urlConnection.addRequestProperty("Content-type", "application/json");
                //Get Response
                responseCode = urlConnection.getResponseCode();
                // The body is read only on HTTP 200. Any other status leaves server_response null,
                // which sends onPostExecute to its generic error message.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    server_response = globel.readStream(urlConnection.getInputStream());
                    Log.d("CatalogClient", server_response);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Disconnect runs in finally, so the connection is released on success, error
                // status or exception alike.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A cancelled task only closes the dialog and leaves the previous results on screen.
            if (isCancelled()) {
                pDialog.dismiss();
                return;
            }

        // This is null after a non-200 status, an I/O failure or a malformed URL.
        if (server_response != null) {
            try {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    tv_cancel_header.setText(title+" ON :" + cancel_date_editext.getText().toString());
                    // The keyboard is hidden once results arrive, so it does not cover the list.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    try{
                        // A fresh list is built per response, and each array element must carry
                        // all eight keys. A missing key or a non-array body throws into the empty
                        // catch, keeping only the rows parsed before it: a failure on the third
                        // element keeps two rows.
                        trains = new ArrayList<>();
                        JSONArray trainArray = new JSONArray(server_response);
                        for(int i=0;i<trainArray.length();i++){
                            TrainCancelModel model = new TrainCancelModel();
                            JSONObject trainObject = trainArray.getJSONObject(i);
                            model.setName(trainObject.getString("TrainName"));
                            model.setNumber(trainObject.getString("TrainNo"));
                            model.setSource(trainObject.getString("Source"));
                            model.setDest(trainObject.getString("Destination"));
                            model.setType(trainObject.getString("Type"));
                            model.setDivertFrom(trainObject.getString("DivertFrom"));
                            model.setDivertTo(trainObject.getString("DivertTo"));
                            model.setStart_time(trainObject.getString("StartTime"));
                            trains.add(model);
                        }
                    }catch (Exception e){}
                    // The adapter is set and the card shown even when parsing produced no rows.
                    DiverttdTrainAdapter adapter = new DiverttdTrainAdapter(DivertedFragment.this,trains);
                    listTrainCanceled.setAdapter(adapter);
                    tvMessageCanceled.setVisibility(View.GONE);
                    cardViewlist.setVisibility(View.VISIBLE);
                } else if (responsModel.getResponse_code().equals("204")) {
                    tvMessageCanceled.setText("Its seems this time railway server is busy please try again later..");
                    tvMessageCanceled.setVisibility(View.VISIBLE);
                    cardViewlist.setVisibility(View.GONE);
                } else if (responsModel.getResponse_code().equals("410")) {
                    tvMessageCanceled.setText("Railway server is busy please try again later.");
                    tvMessageCanceled.setVisibility(View.VISIBLE);
                    cardViewlist.setVisibility(View.GONE);
                } else if (responsModel.getResponse_code().equals("404")) {
                    tvMessageCanceled.setText("Server not responding .please try again later..");
                    tvMessageCanceled.setVisibility(View.VISIBLE);
                    cardViewlist.setVisibility(View.GONE);
                } else if (responsModel.getResponse_code().equals("304")) {
                    tvMessageCanceled.setText("Please Enter Valid Date.");
                    tvMessageCanceled.setVisibility(View.VISIBLE);
                    cardViewlist.setVisibility(View.GONE);
                } else {
                    tvMessageCanceled.setText("Something went wrong. check parameter and try again");
                    tvMessageCanceled.setVisibility(View.VISIBLE);
                    cardViewlist.setVisibility(View.GONE);
                }
            } catch (
                    Exception e) {
                // Exceptions from the branches above are only logged; the dialog is still
                // dismissed just below.
                e.printStackTrace();
            }
            pDialog.dismiss();
        }
        else{
            // The no-response path dismisses the dialog first, then shows the error text and hides
            // the results card.
            pDialog.dismiss();
            tvMessageCanceled.setText("The server encountered an internal error and was unable to complete your request. Please retry or try again later!");
            tvMessageCanceled.setVisibility(View.VISIBLE);
            cardViewlist.setVisibility(View.GONE);
        }

        }
    }
}
