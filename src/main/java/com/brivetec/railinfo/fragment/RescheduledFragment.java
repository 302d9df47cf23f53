/*
 * An activity where the user enters a date and views the trains a server reports as rescheduled,
 * with a banner ad and a back-press interstitial around it. onCreate wires the toolbar, ads,
 * progress dialog and button, then prefills today's date. A tap validates the date text, builds
 * the request URL and starts GetResheduleDetails. Its background step performs the HTTP call into
 * its own fields, and onPostExecute on the UI thread either fills the list through
 * ReScheduleTrainAdapter or shows a message. The progress dialog is shown before each request and
 * dismissed on every onPostExecute path and in onDestroy.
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
import com.brivetec.railinfo.adapter.ReScheduleTrainAdapter;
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

public class RescheduledFragment extends AppCompatActivity {

    /**
     * Holds null here and is not read by the code shown in this class.
     */
    SharedPreferences sd=null;
    private static final String TAG = "ReSheduledTrainsFragment";
    private Toolbar mToolbar;
    private ProgressDialog pDialog;
    private RelativeLayout relt;
    private Button getCanceledDetails_Button;
    private CardView cardViewlist;
    /**
     * Declared alongside the response types but not read or written by the code shown in this
     * class.
     */
    private ArrayList<ReSchdeleMain> gridList;
    private ReSchdeleMain responsModel;
    private NonScrollListView listTrainCanceled;
    private TextView tvMessageCanceled,tv_cancel_header;
    private EditText cancel_date_editext;
    /**
     * Last request URL built by the button handler, kept so it can be logged and passed to the
     * task.
     */
    private String url;
    private String title;
    /**
     * Rebuilt from scratch on each successful response, so a new search never mixes with earlier
     * results.
     */
    private ArrayList<TrainCancelModel> trains;
    private AdView mAdView_b1;
    private AdView mAdView_b2;
    private InterstitialAd admob_interstitial;
    private AdRequest interstial_adRequest;
    /**
     * Filled by getCurrentDate; month keeps Calendar's zero-based value, so January is 0 here.
     */
    int c_year, month, day;
    String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rescheduled);
        overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // title stays null when no extras are passed. It is used both as the toolbar title and
            // as the prefix of the result header.
            title = bundle.getString("name");
        }
        mToolbar = findViewById(R.id.toolbar_reschd);
        setUpToolbar(title);

        // The interstitial is created and loaded up front, so it is ready by the time the user
        // presses back; BackPressedAd only shows it if loading finished.
        admob_interstitial = new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstital_TI_2));
        interstial_adRequest= new AdRequest.Builder().build();
        admob_interstitial.loadAd(interstial_adRequest);

        admob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Ad mob","Ad loading...");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("Ad mob","Ad Failed to Load...");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent i = new Intent(RescheduledFragment.this, NavagationDashboardActivity.class);
                i.putExtra("POSITION","");
                startActivity(i);
                finish();
                Log.e("Admob ad ::", "Ad Closed by user....");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("AdMob::","Admob ad Opened...");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("AdMob::","Admob left application...");
            }
        });

        mAdView_b2 =findViewById(R.id.adView_TI_2);
        AdRequest adRequest2= new AdRequest.Builder().build();
        mAdView_b2.loadAd(adRequest2);

        // One dialog instance is reused for every request; it is shown just before a task starts
        // and dismissed in onPostExecute.
        pDialog = new ProgressDialog(this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");
        pDialog.setCanceledOnTouchOutside(false);
        relt=findViewById(R.id.relt);
        getCanceledDetails_Button=findViewById(R.id.getCanceledDetails_Button);
        cardViewlist=findViewById(R.id.card_view4);
        cancel_date_editext=findViewById(R.id.cancel_date_editext);
        tv_cancel_header=findViewById(R.id.tv_cancel_header);


        // Validation runs in order: empty text first, then the split check, then the month-part
        // length; only input passing all three triggers a request.
        getCanceledDetails_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNullOrEmpty(cancel_date_editext.getText().toString())) {
                    cancel_date_editext.setError(getString(R.string.field_required));
                    cancel_date_editext.setFocusable(true);
                    cancel_date_editext.requestFocus();
                }else{
                        // Expected date format: dd-MMM-yyyy
                        String[] dateParts=cancel_date_editext.getText().toString().split("-");

                        if(dateParts.length != 3){
                            cancel_date_editext.setError(getString(R.string.right_dateformat_required));
                            cancel_date_editext.setFocusable(true);
                            cancel_date_editext.requestFocus();
                        }else if(dateParts[1].length() < 3){
                            cancel_date_editext.setError(getString(R.string.right_dateformat_required));
                            cancel_date_editext.setFocusable(true);
                            cancel_date_editext.requestFocus();
                        }else if(dateParts[1].length() > 3){
                            cancel_date_editext.setError(getString(R.string.right_dateformat_required));
                            cancel_date_editext.setFocusable(true);
                            cancel_date_editext.requestFocus();
                        }else{
                                // The dialog appears before the task is created so the user cannot
                                // fire another request while one is pending.
                                pDialog.show();
                                // The base URL is read through SharedPrefsUtils under the name
                                // baseurl, and the raw field text is appended as typed.
                                url = SharedPrefsUtils.getSharedPrefString(RescheduledFragment.this,"baseurl","baseurl","")+"rescheduledtrains?doj/"+cancel_date_editext.getText().toString();
                                // Every space is stripped, including any the user typed inside the
                                // date, because a URL with spaces would not be built correctly.
                                if(url.contains(" ")){
                                    url = url.replaceAll(" ","");
                                }
                                try{
                                    Log.d("url", url);
                                    // A new task instance is created per tap; an AsyncTask can be
                                    // executed only once.
                                    new GetResheduleDetails().execute(url);
                                }catch (Exception e){

                                }

                                Log.d("Code-Date", cancel_date_editext.getText().toString());

                        }

                }
            }
        });

        listTrainCanceled = findViewById(R.id.list_train_canceled);
        tvMessageCanceled = findViewById(R.id.tv_messageCanceled);

        // The result card and message stay hidden until a response arrives, so the screen opens
        // showing only the input.
        cardViewlist.setVisibility(View.GONE);
        tvMessageCanceled.setVisibility(View.GONE);

        // Runs after the views are found, since it writes into cancel_date_editext.
        getCurrentDate();

    }

    /**
     * Prefills the field with today's date as day, hyphen, month name from globel, hyphen,
     * four-digit year, so the button works without typing. Calendar.MONTH is zero-based, so month
     * + 1 turns January's 0 into 1 before it is formatted.
     */
    private void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        c_year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        cancel_date_editext.setText(globel.append_zero(day)+"-"+globel.getMonthName(globel.append_zero(month + 1))+"-" +c_year);
    }

    private void setUpToolbar(String title) {

        // Does nothing when the layout lacks R.id.toolbar_reschd, leaving the default action bar
        // untouched.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar ab = getSupportActionBar();
            ab.setTitle(title);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow opens the dashboard with an empty POSITION extra but does not call
            // finish, so this activity stays on the back stack.
            case android.R.id.home:
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                Intent i = new Intent(this,NavagationDashboardActivity.class);
                i.putExtra("POSITION","");
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the activity is in the foreground.
        if(mAdView_b2!=null){
            mAdView_b2.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdView_b2!=null){
            mAdView_b2.resume();
        }
    }


    @Override
    public void onDestroy() {
        // The banner and a dialog still showing for a request are released before the activity
        // is torn down.
        if(mAdView_b2!=null){
            mAdView_b2.destroy();
        }
        pDialog.dismiss();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        BackPressedAd();
    }
    /**
     * When the interstitial exists but has not loaded, the user goes straight to the dashboard.
     * The ad's onAdClosed or this method finishes the screen; the default back handling does not
     * run first.
     */
    private void BackPressedAd(){
        if(admob_interstitial!=null){
            if(admob_interstitial.isLoaded()){
                admob_interstitial.show();
            }
            else {
                Intent i = new Intent(RescheduledFragment.this,NavagationDashboardActivity.class);
                i.putExtra("POSITION","");
                startActivity(i);
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                finish();
            }
        }
    }

    /**
     * Inner, non-static class so it can read title and the date field and update the activity's
     * views directly. Each instance keeps its own response state.
     */
    public class  GetResheduleDetails extends AsyncTask<String,Void,String> {
        /**
         * Raw response body; set only on HTTP 200, otherwise it stays null.
         */
        String server_response;
        /**
         * Stays 0 when the connection fails before any status is received.
         */
        int responseCode;

        /**
         * The result never travels through the return value: the body is stored in server_response
         * and the status in responseCode, and onPostExecute reads those fields instead
         * of its argument. server_response stays null unless the status is HTTP_OK and the stream
         * was read.
         */
        @Override
        protected String doInBackground(String... strings) {
            URL url = null;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode below sends the request and blocks until the status arrives; the
                // connection uses the default GET method.
                urlConnection.addRequestProperty("Content-type", "application/json");
                responseCode = urlConnection.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK){
                    server_response = globel.readStream(urlConnection.getInputStream());
                    Log.d("CatalogClient", server_response);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is released on success and on every caught exception path.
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
            if(isCancelled()){
                pDialog.dismiss();
            }else {

                // A null body covers non-200 statuses as well as failed connections, since both
                // leave server_response unset; they fall to the generic server message.
                if(server_response!=null){
                    try {
                        if (responseCode == HttpURLConnection.HTTP_OK) {


                            tv_cancel_header.setText(title+" ON :"+cancel_date_editext.getText().toString());
                            // The keyboard is hidden using the window's decor view token, so the
                            // result list is not covered after a successful search.
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(RescheduledFragment.this.getWindow().getDecorView().getWindowToken(), 0);

                            try {
                                trains = new ArrayList<TrainCancelModel>();
                                // Expects a top-level JSON array of objects, each with every key
                                // read below; getString throws if a key is missing.
                                JSONArray jArray = new JSONArray(server_response);
                                // Parsing stops at the first bad element, and items added before
                                // it are kept. For an array of 3 where the second lacks Delay,
                                // trains ends with 1 entry and the list shows that one train.
                                for (int i = 0; i < jArray.length(); i++) {
                                    TrainCancelModel train = new TrainCancelModel();
                                    JSONObject object = jArray.getJSONObject(i);
                                    train.setName(object.getString("TrainName"));
                                    train.setNumber(object.getString("TrainNo"));
                                    train.setSource(object.getString("Source"));
                                    train.setDest(object.getString("Destination"));
                                    train.setType(object.getString("Type"));
                                    train.setScheduledDate(object.getString("ScheduledDate"));
                                    train.setDelay(object.getString("Delay"));

                                    trains.add(train);
                                }
                            } catch (Exception e) {

                            }

                            // A fresh adapter is attached on every success, replacing whatever
                            // list was shown before.
                            ReScheduleTrainAdapter adapter = new ReScheduleTrainAdapter(RescheduledFragment.this, trains);
                            listTrainCanceled.setAdapter(adapter);

                            // Success hides any earlier error message and reveals the card holding
                            // the list.
                            tvMessageCanceled.setVisibility(View.GONE);
                            cardViewlist.setVisibility(View.VISIBLE);


                        } else {

                            if (responsModel.getResponse_code().equals("204")) {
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

                        }
                    } catch (Exception e) {
                        // Any exception from the view updates or branches above is logged here, so
                        // the dismiss below still runs.
                        e.printStackTrace();
                    }
                    // Placed after the try/catch so the dialog closes whether or not anything
                    // above threw.
                    pDialog.dismiss();
                }else{
                    // The dialog is closed before the error text is shown; the card is hidden so
                    // no stale list stays visible under the message.
                    pDialog.dismiss();
                    tvMessageCanceled.setText("The server encountered an internal error and was unable to complete your request. Please retry or try again later!");
                    tvMessageCanceled.setVisibility(View.VISIBLE);
                    cardViewlist.setVisibility(View.GONE);
                }
            }
        }
    }
}
