/*
 * Looks up trains arriving at or leaving a station in the next two hours and lists them. The user
 * picks an entry shaped like name-code from an autocomplete list built from a string-array
 * resource. The button handler checks the entry, builds a request URL from the code and the base
 * URL and API key stored in shared preferences, and runs GetRunningTrainsDetails. That task
 * fetches the reply off the main thread, leaves the body in a field, and then parses it with Gson
 * on the main thread. The response code decides whether the result card or an error message is
 * shown, and whether Get or Cancel is visible. Cancel clears the input and restores the starting
 * view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.brivetec.railinfo.FrameWork.Utills.StringUtils;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.activity.NavagationDashboardActivity;
import com.brivetec.railinfo.adapter.AutoTrainCompleteAdapter;
import com.brivetec.railinfo.adapter.Train_between_adapter;
import com.brivetec.railinfo.model.TrainBetweenSts.TrainBetweenMain;
import com.brivetec.railinfo.utils.SharedPrefsUtils;
import com.brivetec.railinfo.utils.globel;
import com.brivetec.railinfo.widget.NonScrollListView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class TrainBetweenStationFragment extends AppCompatActivity {
    private Toolbar mToolbar;
    private AutoCompleteTextView searchStationEditText;
    private TextView getTrain_Button,getTrain_Cancel,tvMessageRoute,tv_header;
    private NonScrollListView listTrainRunningBetween;
    /**
     * Holds the last parsed reply; it is replaced on every successful parse in onPostExecute.
     */
    private TrainBetweenMain responsModel;
    private CardView cardView, card_view;
    /**
     * Rebuilt on each Get click and passed to the task as its only argument.
     */
    private String url;
    private RelativeLayout relt, rlHeader;
    private LinearLayout lvRouteDtl;
    private AdView mAdView_b1,mAdView_b2;
    private ProgressDialog pDialog;
    /**
     * Filled once in onCreate from R.array.list and used as the autocomplete source.
     */
    ArrayList<String> listStation=new ArrayList<String>();
    String[] stations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_train_between_station);
        overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);
        mToolbar = findViewById(R.id.toolbar_between);
        setUpToolbar("LIVE STATION");

        mAdView_b1 = findViewById(R.id.adView_TI_1);
        AdRequest adRequest1= new AdRequest.Builder().build();
        mAdView_b1.loadAd(adRequest1);

        // A spinner with no title that cannot be dismissed by touching outside. It is shown before
        // each request and dismissed on every path through onPostExecute.
        pDialog = new ProgressDialog(this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");
        pDialog.setCanceledOnTouchOutside(false);

        getTrain_Button = findViewById(R.id.getTrainRunning_Button);
        getTrain_Cancel = findViewById(R.id.getTrain_Cancel);
        tv_header = findViewById(R.id.tv_header);
        relt = findViewById(R.id.relt);
        rlHeader = findViewById(R.id.rl_header);
        searchStationEditText = findViewById(R.id.searchStationEditText);
        card_view= findViewById(R.id.card_view);
        lvRouteDtl= findViewById(R.id.lv_route_dtl);
        listTrainRunningBetween= findViewById(R.id.list_train_running_between);
        tvMessageRoute=findViewById(R.id.tv_messageRoute);
        tvMessageRoute.setVisibility(View.GONE);
        card_view.setVisibility(View.GONE);
        getTrain_Cancel.setVisibility(View.GONE);
        // Returns the screen to its starting state: input cleared, Get visible, and both the
        // message and the result card hidden.
        getTrain_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchStationEditText.setText("");
                getTrain_Button.setVisibility(View.VISIBLE);
                getTrain_Cancel.setVisibility(View.GONE);
                tvMessageRoute.setVisibility(View.GONE);
                card_view.setVisibility(View.GONE);

            }
        });

        getTrain_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two checks run in order: empty input first, then the name-code shape. Both set
                // the same required-field error and move focus back to the input.
                if (StringUtils.isNullOrEmpty(searchStationEditText.getText().toString()))
                {
                    searchStationEditText.setError(getString(R.string.field_required));
                    searchStationEditText.setFocusable(true);
                    searchStationEditText.requestFocus();
                }
                // the station code is expected after the dash
                else if (!searchStationEditText.getText().toString().contains("-")
                        || searchStationEditText.getText().toString().split("-").length < 2)
                {
                    searchStationEditText.setError(getString(R.string.field_required));
                    searchStationEditText.setFocusable(true);
                    searchStationEditText.requestFocus();
                }
                else {

                    // Takes the text after the first dash. For "Foo Bar-FB" the split gives ["Foo
                    // Bar", "FB"], so the code is "FB". Input like "-FB" also passes, because the
                    // split gives ["", "FB"]. "Foo-" fails the check above, because split drops
                    // trailing empty strings and leaves length 1.
                    String stationCode= searchStationEditText.getText().toString().split("-")[1];
                    pDialog.show();
                    // The URL is the stored base URL, then arrivals/station/, the code, /hours/2,
                    // and then the stored API key. If either preference is missing, its empty
                    // default is used. The 2 is the time window shown again in the header text.
                    url = SharedPrefsUtils.getSharedPrefString(TrainBetweenStationFragment.this,"baseurl", "baseurl", "") + "arrivals/station/" + stationCode + "/hours/2" + SharedPrefsUtils.getSharedPrefString(TrainBetweenStationFragment.this,"baseapikey", "baseapikey", "");
                    // Strips every space from the URL, including one left after the dash. For
                    // example, "Foo - FB" gives the code " FB", which becomes "FB" here.
                    if (url.contains(" ")) {
                        url = url.replaceAll(" ", "");
                    }
                    try {
                        // Clears the previous results before the new request starts, so a failed
                        // lookup does not leave stale trains on screen.
                        listTrainRunningBetween.setAdapter(null);
                        new GetRunningTrainsDetails().execute(url);
                    } catch (Exception e) {
                    }
                    // Logs the code as extracted by the split, before the spaces are removed from
                    // the URL.
                    Log.d("Code",stationCode);
                }

            }
        });

        // Sets the keyboard action to Done. Searching still happens only through the Get button.
        searchStationEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        stations=getResources().getStringArray(R.array.list);
        for (String add : stations) {
            listStation.add(add);
        }
        AutoTrainCompleteAdapter adapter = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView,listStation);
        // A threshold of 1 shows suggestions after the first character typed.
        searchStationEditText.setThreshold(1);
        searchStationEditText.setAdapter(adapter);
    }
    /**
     * doInBackground stores the body in server_response instead of returning it. onPostExecute
     * therefore reads the field and ignores its strFromDoInBg argument, which is always null.
     */
    public class GetRunningTrainsDetails extends AsyncTask<String, Void, String> {
        String server_response;

        @Override
        protected String doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // The body is read only for HTTP 200. Any other status, or an IOException, leaves
                // server_response null, so onPostExecute takes its final else branch.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    server_response = globel.readStream(urlConnection.getInputStream());
                    Log.d("CatalogClient", server_response);
                }
                urlConnection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            // A cancelled task only dismisses the dialog and leaves the views as they were.
            if (isCancelled()) {
                pDialog.dismiss();
            } else if (server_response != null) {
                // A body that Gson cannot parse, or a reply without a response code, throws inside
                // this try. The exception is printed, and only the dialog dismissal at the end of
                // the branch runs, with no message shown.
                try {

                    Gson gson = new Gson();
                    responsModel = gson.fromJson(server_response, TrainBetweenMain.class);
                    // The code is compared as a string. Only "200" shows the list; "204", "410"
                    // and "404" get their own messages, and every other value gets the generic
                    // one.
                    if (responsModel.getResponse_code().equals("200")) {
                        // Hides the keyboard so that the result card, which becomes visible below,
                        // is not covered.
                        InputMethodManager imm = (InputMethodManager) TrainBetweenStationFragment.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        // The header reuses the raw input, upper-cased. For example, a total of 5
                        // and the input "Foo Bar-FB" give "5 Trains Departing OR Arriving at FOO
                        // BAR-FB in next 2 Hours".
                        tv_header.setText(responsModel.getTotal()+" Trains Departing OR Arriving at " + searchStationEditText.getText().toString().toUpperCase() + " in next 2 Hours");
                        Train_between_adapter adapter=new Train_between_adapter(TrainBetweenStationFragment.this,responsModel.getTrains());
                        listTrainRunningBetween.setAdapter(adapter);
                        tvMessageRoute.setVisibility(View.GONE);
                        card_view.setVisibility(View.VISIBLE);
                        getTrain_Cancel.setVisibility(View.VISIBLE);
                        // On success only Cancel stays visible, so a new search first requires
                        // clearing the input through Cancel.
                        getTrain_Button.setVisibility(View.GONE);
                    } else if (responsModel.getResponse_code().equals("204")) {
                        tvMessageRoute.setText("Its seems this time railway server is busy please try again later.");
                        tvMessageRoute.setVisibility(View.VISIBLE);
                        card_view.setVisibility(View.GONE);
                        getTrain_Cancel.setVisibility(View.GONE);
                        getTrain_Button.setVisibility(View.VISIBLE);

                    } else if (responsModel.getResponse_code().equals("410")) {
                        tvMessageRoute.setText("railway server is busy please try again later.");
                        tvMessageRoute.setVisibility(View.VISIBLE);
                        card_view.setVisibility(View.GONE);
                        getTrain_Cancel.setVisibility(View.GONE);
                        getTrain_Button.setVisibility(View.VISIBLE);

                    } else if (responsModel.getResponse_code().equals("404")) {
                        tvMessageRoute.setText("Server not responding right now.Please try later.");
                        tvMessageRoute.setVisibility(View.VISIBLE);
                        card_view.setVisibility(View.GONE);
                        getTrain_Cancel.setVisibility(View.GONE);
                        getTrain_Button.setVisibility(View.VISIBLE);

                    } else {
                        tvMessageRoute.setText("Something went wrong. check parameter and try again.");
                        tvMessageRoute.setVisibility(View.VISIBLE);
                        card_view.setVisibility(View.GONE);
                        getTrain_Cancel.setVisibility(View.GONE);
                        getTrain_Button.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                tvMessageRoute.setText("The server encountered an internal error and was unable to complete your request. Please retry or try again later!");
                tvMessageRoute.setVisibility(View.VISIBLE);
                card_view.setVisibility(View.GONE);
                getTrain_Cancel.setVisibility(View.GONE);
                getTrain_Button.setVisibility(View.VISIBLE);

            }

        }
    }

    private void setUpToolbar(String title) {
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

            case android.R.id.home:
                // This path does not call finish, so this activity remains below the dashboard on
                // the back stack.
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                Intent i = new Intent(this, NavagationDashboardActivity.class);
                i.putExtra("POSITION","");
                startActivity(i);

                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses adView_TI_1, the only banner this screen loads, before the activity pauses.
     */
    @Override
    public void onPause() {
        if (mAdView_b1 != null) {
            mAdView_b1.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView_b1 != null) {
            mAdView_b1.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView_b1 != null) {
            mAdView_b1.destroy();
        }
        // Dismisses the dialog before super.onDestroy, so its window is not left attached to an
        // activity that is being destroyed while a request is in flight.
        pDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. The dashboard is then started with an empty
        // POSITION extra, so Back always leads there.
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
        Intent i = new Intent(this, NavagationDashboardActivity.class);
        i.putExtra("POSITION","");
        startActivity(i);
        finish();
    }
}
