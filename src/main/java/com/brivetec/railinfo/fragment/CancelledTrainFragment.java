/*
 * Screen that looks up the trains cancelled on a typed day. onCreate sets up the toolbar, a shared
 * progress dialog, an interstitial ad and a banner ad, then fills the date field with today's
 * date. A button click checks the date text, builds a request URL from a base URL held in shared
 * preferences, and hands it to a GetCanceledDetails task. That task fetches the response off the
 * main thread and keeps the status and body in its own fields. Back on the main thread it turns a
 * JSON array into list rows or shows a message instead. Back navigation shows the interstitial if
 * it has loaded; closing it, or having none loaded, opens the dashboard and finishes this screen.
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
import com.brivetec.railinfo.adapter.Canceled_Train_List_Adapter;
import com.brivetec.railinfo.model.CancelTrains.CancelMain;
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

/**
 * Runs as an AppCompatActivity, not a fragment, so the views, dialog, ads and task state below all
 * live for the life of one screen instance.
 */
public class CancelledTrainFragment extends AppCompatActivity{
    private static final String TAG = "CancelledTrainFragment";
    private EditText cancel_date_editext;
    private ProgressDialog pDialog;
    private Button getCanceledDetails_Button;
    String date;
    private String url;
    /**
     * Replaced with a new list on each successful response, so rows from an earlier lookup never
     * carry over into a later one.
     */
    private ArrayList<TrainCancelModel> trains;
    private CardView cardViewlist;
    private CancelMain responsModel;
    private NonScrollListView listTrainCanceled;
    private TextView tvMessageCanceled,tv_cancel_header;
    /**
     * These three are set by getCurrentDate; month keeps Calendar's zero-based value.
     */
    int c_year;
    int month;
    int day;
    private Toolbar mToolbar;
    private RelativeLayout relt;
    private InterstitialAd admob_interstitial;
    private AdRequest interstial_adRequest;
    private AdView mAdView_b1;
    private AdView mAdView_b2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cancelled_train);
        overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);
        mToolbar = findViewById(R.id.toolbar_cancel);
        setUpToolbar("CANCELLED TRAIN(S)");

        // Built once and reused for every request. Shown on a valid click and dismissed in every
        // branch of onPostExecute, or in onDestroy when the screen goes while a request loads.
        pDialog = new ProgressDialog(this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");
        pDialog.setCanceledOnTouchOutside(false);

        // Requested once when the screen opens. BackPressedAd shows it only if loading has
        // finished by the time back is pressed.
        admob_interstitial= new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstital_TI_2));
        // Create ad request.
        interstial_adRequest = new AdRequest.Builder().build();
        admob_interstitial.loadAd(interstial_adRequest);
        admob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Ad mob","Ad loading...");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad mob", "Ad Failed to Load...");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Once the ad has been shown, closing it is the way out of this screen: it opens
                // the dashboard with an empty POSITION extra and finishes this activity.
                Intent i=new Intent(CancelledTrainFragment.this,NavagationDashboardActivity.class);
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

        mAdView_b2 = findViewById(R.id.adView_TI_2);
        AdRequest adRequest2= new AdRequest.Builder().build();
        mAdView_b2.loadAd(adRequest2);

        relt=findViewById(R.id.relt);
        getCanceledDetails_Button=findViewById(R.id.getCanceledDetails_Button);
        cardViewlist=findViewById(R.id.card_view4);
        cancel_date_editext=findViewById(R.id.cancel_date_editext);
        tv_cancel_header=findViewById(R.id.tv_cancel_header);

        getCanceledDetails_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: empty text, then a count of dash-separated parts other than
                // three, then a middle part that is not exactly three characters. Each failure
                // marks and focuses the field and sends no request. For example "ab-cdef-gh" has
                // three parts but fails on its four-character middle part. "ab-abc-" fails the
                // part count, because split drops the trailing empty part and leaves two.
                if(StringUtils.isNullOrEmpty(cancel_date_editext.getText().toString())){
                    cancel_date_editext.setError(getString(R.string.field_required));
                    cancel_date_editext.setFocusable(true);
                    cancel_date_editext.requestFocus();
                }else{
                    String dateParts[] =cancel_date_editext.getText().toString().split("-");
                    if( dateParts.length != 3){
                        cancel_date_editext.setError(getString(R.string.right_dateformat_required));
                        cancel_date_editext.setFocusable(true);
                        cancel_date_editext.requestFocus();
                    }else if(dateParts[1].length()<3){
                        cancel_date_editext.setError(getString(R.string.right_dateformat_required));
                        cancel_date_editext.setFocusable(true);
                        cancel_date_editext.requestFocus();

                    }else if(dateParts[1].length()>3){
                        cancel_date_editext.setError(getString(R.string.right_dateformat_required));
                        cancel_date_editext.setFocusable(true);
                        cancel_date_editext.requestFocus();
                    }else{
                        pDialog.show();
                        // The date text goes after a fixed path segment. Any space, whether in the
                        // stored base URL or in the date text, is then removed, so "a b" would
                        // become "ab".
                        url = SharedPrefsUtils.getSharedPrefString(CancelledTrainFragment.this,"baseurl","baseurl","")+"cancelledtrains?doj/"+cancel_date_editext.getText().toString();
                        if(url.contains(" ")){
                            url= url.replaceAll(" ", "");
                        }
                        try{
                            Log.d("url",url);
                            // Each click starts a new task, which keeps its own response code.
                            new GetCanceledDetails().execute(url);
                        }catch (Exception e){

                        }

                        Log.d("Code-Date", cancel_date_editext.getText().toString());
                    }
                }
            }
        });

        listTrainCanceled=findViewById(R.id.list_train_canceled);
        tvMessageCanceled=findViewById(R.id.tv_messageCanceled);
        cardViewlist.setVisibility(View.GONE);
        tvMessageCanceled.setVisibility(View.GONE);
        getCurrentDate();

    }

    /**
     * Each instance runs once with a single URL. Its results travel through server_response and
     * responseCode rather than the return value, which is always null.
     */
    public class GetCanceledDetails extends AsyncTask<String, Void, String> {
        String server_response;
        int responseCode;

        @Override
        protected String doInBackground(String... strings) {
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url
                        .openConnection();
                // Written on the background thread into this task's field and read again on the
                // main thread in onPostExecute.
                responseCode=urlConnection.getResponseCode();

                // The body is read only for HTTP 200. For any other status, or when an exception
                // is thrown, server_response stays null, which sends onPostExecute to its final
                // error branch.
                if(responseCode == HttpURLConnection.HTTP_OK){
                    server_response = globel.readStream(urlConnection.getInputStream());
                    Log.d("CatalogClient", server_response);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure alike, so each task releases its connection.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A cancelled task only dismisses the dialog and leaves the list and message views as
            // they were.
            if(isCancelled()){
                pDialog.dismiss();
            }
            else if (server_response != null){
                try {
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        tv_cancel_header.setText("CANCELLED TRAIN(S)  ON :"+cancel_date_editext.getText().toString());
                        // Hides the soft keyboard using the decor view's window token, so the
                        // results are not covered by it.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                        try{
                            // A missing key or a malformed entry throws and ends the loop, and the
                            // adapter then gets only the rows parsed before it. An empty array
                            // gives an empty list, and the card is still shown.
                            trains = new ArrayList<>();
                            JSONArray jsonArray=new JSONArray(server_response);
                            for(int i=0;i<jsonArray.length();i++) {
                                TrainCancelModel trainCancelModel=new TrainCancelModel();
                                JSONObject  jsonObject=jsonArray.getJSONObject(i);
                                trainCancelModel.setName(jsonObject.getString("TrainName"));
                                trainCancelModel.setNumber(jsonObject.getString("TrainNo"));
                                trainCancelModel.setSource(jsonObject.getString("Source"));
                                trainCancelModel.setDest(jsonObject.getString("Destination"));
                                trainCancelModel.setType(jsonObject.getString("Type"));
                                trainCancelModel.setStart_time(jsonObject.getString("StartTime"));
                                trains.add(trainCancelModel);
                            }
                        }catch (Exception e){

                        }
                        // A new adapter replaces the previous one on every successful lookup
                        // instead of updating it.
                        Canceled_Train_List_Adapter adapter =new Canceled_Train_List_Adapter(CancelledTrainFragment.this,trains);
                        listTrainCanceled.setAdapter(adapter);

                        tvMessageCanceled.setVisibility(View.GONE);
                        cardViewlist.setVisibility(View.VISIBLE);

                    }else if(responsModel.getResponse_code().equals("204")){
                        tvMessageCanceled.setText("Its seems this time railway server is busy please try again later..");
                        tvMessageCanceled.setVisibility(View.VISIBLE);
                        cardViewlist.setVisibility(View.GONE);
                    }else if(responsModel.getResponse_code().equals("410")){
                        tvMessageCanceled.setText("Railway server is busy please try again later.");
                        tvMessageCanceled.setVisibility(View.VISIBLE);
                        cardViewlist.setVisibility(View.GONE);
                    }else if(responsModel.getResponse_code().equals("404")){
                        tvMessageCanceled.setText("Server not responding right now.Please try later.");
                        tvMessageCanceled.setVisibility(View.VISIBLE);
                        cardViewlist.setVisibility(View.GONE);
                    }else if(responsModel.getResponse_code().equals("304")){
                        tvMessageCanceled.setText("Please Enter Valid Date.");
                        tvMessageCanceled.setVisibility(View.VISIBLE);
                        cardViewlist.setVisibility(View.GONE);
                    }else{

                        tvMessageCanceled.setText("Something went wrong. check parameter and try again");
                        tvMessageCanceled.setVisibility(View.VISIBLE);
                        cardViewlist.setVisibility(View.GONE);
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
                // Placed after the whole try, so the dialog closes even when a branch above
                // throws.
                pDialog.dismiss();
            }else{
                pDialog.dismiss();
                tvMessageCanceled.setText("The server encountered an internal error and was unable to complete your request. Please retry or try again later!");
                tvMessageCanceled.setVisibility(View.VISIBLE);
                cardViewlist.setVisibility(View.GONE);
            }

        }
    }




    private void getCurrentDate() {
        final Calendar cal = Calendar.getInstance();
        c_year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DATE);
        // Calendar months count from zero, so month+1 is passed on; for example the sixth month,
        // held as 5, goes in as 6. The result is a dash-joined day, month and year, the shape the
        // button's check splits again.
        cancel_date_editext.setText( globel.append_zero(day)+"-"+globel.getMonthName(globel.append_zero(month+1))+"-"+c_year);

    }

    private void setUpToolbar(String Str) {
        // Without the toolbar view nothing is set up, so no title or up arrow appears.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);

            final ActionBar ab = getSupportActionBar();
            ab.setTitle(Str);
            ab.setDisplayHomeAsUpEnabled(true);
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            // The up arrow opens the dashboard with an empty POSITION extra. Unlike the back
            // button, it neither shows the ad nor finishes this screen.
            case android.R.id.home:
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                Intent i=new Intent(this,NavagationDashboardActivity.class);
                i.putExtra("POSITION","");

                startActivity(i);
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public void onDestroy() {
        // A request still loading leaves the dialog showing; it goes with the screen.
        pDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The ad or the dashboard launch finishes this screen, so the default back handling,
        // which would finish it first, does not run.
        BackPressedAd();
    }

    private void BackPressedAd() {
        // With the ad loaded, showing it is the whole effect here; the listener's onAdClosed then
        // does the navigation. Otherwise the dashboard opens straight away with the exit slide and
        // this screen finishes.
        if (admob_interstitial!= null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                Intent i=new Intent(CancelledTrainFragment.this,NavagationDashboardActivity.class);
                i.putExtra("POSITION","");

                startActivity(i);
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                finish();
            }
        }


    }
}
