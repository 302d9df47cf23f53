/*
 * Lets the user pick a source and a destination station from autocomplete lists, swap them, and
 * search for trains between them on the current date. A valid search builds a request URL from
 * base strings in shared preferences, the date in DateStr and the text between the hyphens of each
 * field. It then runs GetCanceledDetails, which downloads the body off the main thread, parses it
 * with Gson into MainSeatAvailList, and either fills listTrainSearched or shows a message chosen
 * by the response code. The click handlers and the task share the fields cntSource,
 * cntDestination, DateStr, url and pDialog, so onCreate must set the date and build the dialog
 * before any search runs. A banner ad follows the activity lifecycle, and pressing back either
 * shows a preloaded interstitial, whose close returns to the dashboard, or goes to the dashboard
 * directly.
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
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brivetec.railinfo.adapter.Seach_Adapter;
import com.brivetec.railinfo.adapter.Search_Train_list_Adapter;
import com.brivetec.railinfo.model.StationCode.StationMain;
import com.brivetec.railinfo.model.StationCode.Stations;
import com.brivetec.railinfo.model.TrainAvailableList.MainSeatAvailList;
import com.brivetec.railinfo.utils.SharedPrefsUtils;
import com.brivetec.railinfo.utils.globel;
import com.brivetec.railinfo.widget.NonScrollListView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

public class SearchTrainListFragment extends AppCompatActivity {
    private CardView cardView,cardViewlist,cardView4;
    private Button getChange_Button, getSearchTrain_Button;
    private AutoCompleteTextView searchTrainSource, searchTrainDestination;
    /**
     * Hyphen-split parts of the source and destination text from the last accepted search; the
     * task reads index 1 of each for the header and for the fallback URL.
     */
    private String[] cntSource, cntDestination;
    private String[] trainScr, trainDst;
    private TextView tv_cancel_header;
    private static final String TAG = SearchTrainListFragment.class.getSimpleName();
    private String DateStr1;
    private ArrayList<String> listTrainScr = new ArrayList<>();
    private ArrayList<String> listTrainDst = new ArrayList<>();
    private NonScrollListView listTrainCanceled;
    private ProgressDialog pDialog;
    private TextView tvCancelHeader,tvMessageSearched;
    private RelativeLayout relt;
    /**
     * Last request URL; the search click sets it, and onPostExecute sets it again when it builds
     * the fallback request.
     */
    private String destination, source, url;
    String date;
    /**
     * Today's date as year, month and day digits, set in getCurrentDate and appended to both
     * request URLs.
     */
    private String DateStr;
    private InterstitialAd admob_interstitial;
    private AdRequest interstial_adRequest;
    private AdView mAdView_b1,mAdView_b2;
    private Toolbar mToolbar;

    int c_year, month, day;
    private RadioButton radioCode,radioName;
    private RadioGroup radioGroupsearch;
    /**
     * Parsed body of the latest response, replaced each time onPostExecute parses a response.
     */
    private MainSeatAvailList responsModel;

    private Seach_Adapter adapter1;
    private ArrayList<Stations> sourceArray,destArray;
    private StationMain modeldata, modeldataDestination;
    private NonScrollListView listTrainSearched;
    private int flagfrom,flagto;

    public SearchTrainListFragment() {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_train_list);
        flagfrom = 1;
        flagto = 1;
        // Plays the slide-in enter animation; the matching vk_slide_exit animation is used when
        // leaving for the dashboard.
        overridePendingTransition(R.anim.vk_slide_enter,R.anim.nothing);
        mToolbar = findViewById(R.id.toolbar_search);
        radioGroupsearch = findViewById(R.id.radioGroupsearch);
        radioName = findViewById(R.id.radioName);
        radioCode = findViewById(R.id.radioCode);
        radioCode.setChecked(true);
        radioGroupsearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                radioGroupsearch.check(radioGroupsearch.equals("0") ? R.id.radioCode : R.id.radioName);
            }
        });
        // The interstitial is requested at creation so it has time to load; BackPressedAd shows it
        // only if isLoaded() is true when back is pressed.
        admob_interstitial = new InterstitialAd(this);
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

            // When the interstitial shown by BackPressedAd is closed, this does the navigation
            // that BackPressedAd skipped: it opens the dashboard with an empty POSITION extra and
            // finishes this activity.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent i = new Intent(SearchTrainListFragment.this, NavagationDashboardActivity.class);
                i.putExtra("POSITION", "");
                startActivity(i);
                finish();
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

                    // Relies on mToolbar having been found above; if the layout lacks it,
                    // setUpToolbar leaves the action bar unset.
                    setUpToolbar("SEARCH TRAINS");

        // Must run before any search, because both request URLs append DateStr.
        getCurrentDate();

        // One dialog is built here and reused: the search click and the fallback request show it,
        // and onPostExecute dismisses it.
        pDialog = new ProgressDialog(SearchTrainListFragment.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");
        pDialog.setCanceledOnTouchOutside(false);

        mAdView_b1 = findViewById(R.id.adView_TI_1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView_b1.loadAd(adRequest1);
        cardView = findViewById(R.id.card_view);
        getChange_Button = findViewById(R.id.getChange_Button);
        searchTrainSource = findViewById(R.id.searchTrainSource);
        searchTrainDestination = findViewById(R.id.searchTrainDestination);

        cardView4 = findViewById(R.id.card_view4);
        tvCancelHeader = findViewById(R.id.tv_cancel_header);
        listTrainSearched = findViewById(R.id.list_train_searched);
        tvMessageSearched = findViewById(R.id.tv_messageSearched);
        relt = findViewById(R.id.relt);
        getSearchTrain_Button = findViewById(R.id.getSearchTrain_Button);
        tv_cancel_header = findViewById(R.id.tv_cancel_header);

        getChange_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A swap needs both fields to be non-empty and to contain a hyphen. The first
                // field that fails, source before destination, gets the required-field error and
                // focus, and nothing is swapped.
                if (StringUtils.isNullOrEmpty(searchTrainSource.getText().toString())) {
                    searchTrainSource.setError(getString(R.string.field_required));
                    searchTrainSource.setFocusable(true);
                    searchTrainSource.requestFocus();
                } else if (searchTrainSource.getText().toString().contains("-")==false) {
                    searchTrainSource.setError(getString(R.string.field_required));
                    searchTrainSource.setFocusable(true);
                    searchTrainSource.requestFocus();
                } else if (StringUtils.isNullOrEmpty(searchTrainDestination.getText().toString())) {
                    searchTrainDestination.setError(getString(R.string.field_required));
                    searchTrainDestination.setFocusable(true);
                    searchTrainDestination.requestFocus();
                }  else if (searchTrainDestination.getText().toString().contains("-")==false) {
                    searchTrainDestination.setError(getString(R.string.field_required));
                    searchTrainDestination.setFocusable(true);
                    searchTrainDestination.requestFocus();
                } else {
                    // Both texts are read before either field is set, so each field gets the
                    // other's original text.
                    String edttSource = searchTrainSource.getText().toString();
                    String edttDestination = searchTrainDestination.getText().toString();
                    searchTrainSource.setText(edttDestination);
                    searchTrainDestination.setText(edttSource);
                }

            }
        });
        // The results card and the message start hidden; onPostExecute later shows one of them.
        cardView4.setVisibility(View.GONE);
        tvMessageSearched.setVisibility(View.GONE);

        getSearchTrain_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same checks as the swap button's. Because each field must contain
                // a hyphen, the split below always gives at least two parts, so index 1 exists.
                if (StringUtils.isNullOrEmpty(searchTrainSource.getText().toString())) {
                    searchTrainSource.setError(getString(R.string.field_required));
                    searchTrainSource.setFocusable(true);
                    searchTrainSource.requestFocus();
                } else if (searchTrainSource.getText().toString().contains("-")==false) {
                    searchTrainSource.setError(getString(R.string.field_required));
                    searchTrainSource.setFocusable(true);
                    searchTrainSource.requestFocus();
                } else if (StringUtils.isNullOrEmpty(searchTrainDestination.getText().toString())) {
                    searchTrainDestination.setError(getString(R.string.field_required));
                    searchTrainDestination.setFocusable(true);
                    searchTrainDestination.requestFocus();
                }  else if (searchTrainDestination.getText().toString().contains("-")==false) {
                    searchTrainDestination.setError(getString(R.string.field_required));
                    searchTrainDestination.setFocusable(true);
                    searchTrainDestination.requestFocus();
                } else {
                    // Index 1 is the text between the first and second hyphen, trimmed below. It
                    // is the only part of each field sent to the server and shown in the result
                    // header. A field ending in its only hyphen gives an empty index 1.
                    cntSource = searchTrainSource.getText().toString().split("-", -1);
                    cntDestination = searchTrainDestination.getText().toString().split("-", -1);
                    // The base comes from the preference baseurlsearch, which is empty if unset,
                    // and DateStr follows it directly, then the destination and source parts. For
                    // the source text "Alpha - ABC - Town", the split gives ["Alpha ", " ABC ", "
                    // Town"], and index 1 trims to "ABC".
                    url = SharedPrefsUtils.getSharedPrefString(SearchTrainListFragment.this, "baseurlsearch", "baseurlsearch", "") + DateStr +"&destination=" + cntDestination[1].trim()+"&source=" +cntSource[1].trim();
                    // Removes every space in the whole URL, including spaces inside a station
                    // part, since trim only cleared its ends.
                    if (url.contains(" "))
                        url = url.replaceAll(" ", "");
                    try {
                        Log.d("url", url);
                        // The old adapter is cleared so the list is empty while the request runs;
                        // the URL is the task's only argument.
                        pDialog.show();
                        listTrainSearched.setAdapter(null);
                        new GetCanceledDetails().execute(url);
                    } catch (Exception e) {
                    }
                }

            }
        });
        // Both fields offer the same suggestions from R.array.list, each copied into its own list
        // and adapter.
        searchTrainSource.setImeOptions(EditorInfo.IME_ACTION_DONE);
        trainScr = getResources().getStringArray(R.array.list);
        for (String add : trainScr) {
            listTrainScr.add(add);
        }
        AutoTrainCompleteAdapter adapterSource = new AutoTrainCompleteAdapter(
                SearchTrainListFragment.this, R.layout.layout_search_auto, R.id.actv_textView, listTrainScr
        );
        // A threshold of 1 starts showing suggestions after one typed character.
        searchTrainSource.setThreshold(1);
        searchTrainSource.setAdapter(adapterSource);

        searchTrainDestination.setImeOptions(EditorInfo.IME_ACTION_DONE);
        trainDst = getResources().getStringArray(R.array.list);
        for (String add : trainDst) {
            listTrainDst.add(add);
        }
        AutoTrainCompleteAdapter adapterDestination = new AutoTrainCompleteAdapter(
                SearchTrainListFragment.this, R.layout.layout_search_auto, R.id.actv_textView, listTrainDst
        );
        searchTrainDestination.setThreshold(1);
        searchTrainDestination.setAdapter(adapterDestination);



    }

    /**
     * Calendar months run from 0 to 11, hence month + 1. The month and the day each go through
     * globel.append_zero and are appended after the four-digit year.
     */
    private void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        c_year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        DateStr = new StringBuilder().append(c_year)
                .append(globel.append_zero(month + 1)).append(globel.append_zero(day)).toString();
    }
    /**
     * setup Action bar Title
     */
    private void setUpToolbar(String title) {

        // The title and the up arrow are set only when the layout provides the toolbar.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            final ActionBar ab = getSupportActionBar();
            ab.setTitle(title);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes straight to the dashboard with an empty POSITION extra, without
            // the interstitial that a back press may show.
            case android.R.id.home:
                overridePendingTransition(R.anim.nothing,R.anim.vk_slide_exit);
                Intent i = new Intent(SearchTrainListFragment.this, NavagationDashboardActivity.class);
                i.putExtra("POSITION","");
                startActivity(i);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads one URL in doInBackground and updates the views in onPostExecute. The body passes
     * between the two through server_response, not through the returned result, which is always
     * null.
     */
    public class GetCanceledDetails extends AsyncTask<String, Void, String> {
        /**
         * Holds the body only when the status was 200 and the stream was read; each new task
         * instance starts with this field null.
         */
        String server_response;
        @Override
        protected String doInBackground(String... strings) {

            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();

                // Any other status leaves server_response null, so onPostExecute shows the
                // internal-error message. An IOException, such as a failed connection, ends the
                // same way.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    server_response = globel.readStream(urlConnection.getInputStream());
                    Log.d("CatalogClient", server_response);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the branches are checked, so it closes whatever the
            // outcome.
            pDialog.dismiss();
            if (isCancelled()) {
                pDialog.dismiss();
            } else if (server_response != null) {
                try {
                    Gson gson = new Gson();
                    // Malformed JSON, or a missing code or body, throws here or below and lands in
                    // the catch, which shows the generic message.
                    responsModel = gson.fromJson(server_response, MainSeatAvailList.class);

                    if (responsModel.getCode().equals("200")) {
                        tvMessageSearched.setVisibility(View.GONE);
                        cardView4.setVisibility(View.VISIBLE);
                        // The header uses index 1 of each split untrimmed, so spaces around the
                        // station part in the field text appear in it.
                        tv_cancel_header.setText("TOTAL " + responsModel.getBody().getTrains().size() + " TRAINS FOUND BETWEEN : " + cntSource[1] + " \u21c4 " + cntDestination[1]);
                        // Closes the soft keyboard using the decor view's window token, so it
                        // works whichever field still has focus.
                        InputMethodManager imm = (InputMethodManager) SearchTrainListFragment.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SearchTrainListFragment.this.getWindow().getDecorView()
                                .getWindowToken(), 0);
                        Search_Train_list_Adapter adapter = new Search_Train_list_Adapter(SearchTrainListFragment.this, responsModel.getBody().getTrains());
                        listTrainSearched.setAdapter(adapter);
                        // An empty train list starts one fallback request to a path-style URL
                        // built from the preferences baseurl and baseapikey, with the same station
                        // parts and date. A new task handles its response through this same
                        // method.
                        if (responsModel.getBody().getTrains().size() == 0) {
                            url = SharedPrefsUtils.getSharedPrefString(SearchTrainListFragment.this, "baseurl", "baseurl", "") + "between/source/" +
                                    cntSource[1] + "/dest/" + cntDestination[1] + "/date/" + DateStr + SharedPrefsUtils.getSharedPrefString(SearchTrainListFragment.this, "baseapikey", "baseapikey", "");
                            if (url.contains(" "))
                                url = url.replaceAll(" ", "");
                            try {
                                pDialog.show();
                                new GetCanceledDetails().execute(url);
                            } catch (Exception e) {
                            }
                        }
                        pDialog.hide();
                    }  else if (responsModel.getCode().equals("204")) {
                        tvMessageSearched.setText("Its seems this time railway server is busy please try again later..");
                        tvMessageSearched.setVisibility(View.VISIBLE);
                        cardView4.setVisibility(View.GONE);
                    } else if (responsModel.getCode().equals("410")) {
                        tvMessageSearched.setText("Railway server is busy please try again later.");
                        tvMessageSearched.setVisibility(View.VISIBLE);
                        cardView4.setVisibility(View.GONE);
                    } else if (responsModel.getCode().equals("404")) {
                        tvMessageSearched.setText("Server not responding right now .Please try later.");
                        tvMessageSearched.setVisibility(View.VISIBLE);
                        cardView4.setVisibility(View.GONE);
                    } else if (responsModel.getCode().equals("304")) {
                        tvMessageSearched.setText("Please Enter Valid Date.");
                        tvMessageSearched.setVisibility(View.VISIBLE);
                        cardView4.setVisibility(View.GONE);
                    } else {
                        tvMessageSearched.setText("Something went wrong. check parameter and try again");
                        tvMessageSearched.setVisibility(View.VISIBLE);
                        cardView4.setVisibility(View.GONE);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    tvMessageSearched.setText("Something went wrong. check parameter and try again");
                    tvMessageSearched.setVisibility(View.VISIBLE);
                    cardView4.setVisibility(View.GONE);
                }
            }else {
                pDialog.dismiss();
                tvMessageSearched.setText("The server encountered an internal error and was unable to " +
                        "complete your request. Please retry or try again later!");
                tvMessageSearched.setVisibility(View.VISIBLE);
                cardView4.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause here and resumed after super.onResume below,
        // so it stays inactive while the activity is paused.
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
        // The banner and the dialog are released before the activity is destroyed.
        if (mAdView_b1 != null) {
            mAdView_b1.destroy();
        }
        pDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown if it has loaded; otherwise the dashboard is started directly.
        BackPressedAd();
    }

    /**
     * admob_interstitial is set in onCreate, so the null check only matters if back is pressed
     * before that. When the ad has not loaded, the exit animation is applied after startActivity
     * and before finish.
     */
    private void BackPressedAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                Intent i = new Intent(SearchTrainListFragment.this, NavagationDashboardActivity.class);
                i.putExtra("POSITION","");
                startActivity(i);
                overridePendingTransition(R.anim.nothing,R.anim.vk_slide_exit);
                finish();
            }
        }
    }
}
