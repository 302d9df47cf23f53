/*
 * Looks up a train's live running status and shows it as a status banner plus a station-by-station
 * list. The user picks a train from a suggestion list of "name - code" strings and picks a day
 * option from a list dialog. UpdateSelected turns that option into the keyword stored in
 * SeletedValue. The Get Status button checks the inputs, joins a stored base URL, the
 * five-character code and that keyword into Url, and starts getDocument. getDocument POSTs in the
 * background and fills the result card, route list and share action on the UI thread. Back press
 * shows an interstitial ad if one is loaded; both the ad-close listener and the no-ad path open
 * the dashboard and finish this screen.
 */
package com.brivetec.railinfo.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brivetec.railinfo.FrameWork.Utills.ConnectivityUtils;
import com.brivetec.railinfo.FrameWork.Utills.StringUtils;
import com.brivetec.railinfo.FrameWork.Utills.ToastUtils;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.activity.NavagationDashboardActivity;
import com.brivetec.railinfo.adapter.AutoTrainCompleteAdapter;
import com.brivetec.railinfo.adapter.PaymentOptionAdapter;
import com.brivetec.railinfo.adapter.Running_Status_list_Adapter;
import com.brivetec.railinfo.model.TestPnr.RunningDtlModel;
import com.brivetec.railinfo.utils.SharedPrefsUtils;
import com.brivetec.railinfo.utils.globel;
import com.brivetec.railinfo.widget.NonScrollListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Registers as a listener for the time picker and the calendar date picker; the time callback is
 * empty and the date callback only writes the formatted date into selectDateEditText.
 */
public class LiveTrainStatusFragment extends AppCompatActivity implements

        RadialTimePickerDialogFragment.OnTimeSetListener,
        CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * Static so the static nested DatePickerFragment can write into it; it holds either the day
     * label chosen in the dialog or a dd-MM-yyyy date.
     */
    static EditText selectDateEditText;
    private static final String TAG = LiveTrainStatusFragment.class.getSimpleName();
    private static final String FRAG_TAG_TIME_PICKER = "timePickerDialogFragment";
    private static final String FRAG_TAG_DATE_PICKER = "fragment_date_picker_name";
    private AutoCompleteTextView searchEditText;
    TextView tv_doucment;
    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute; it is set back to null at the start of every request.
     */
    Document document;
    /**
     * Filled from R.array.train in onCreate and handed to the autocomplete adapter; the button
     * handler expects each entry to contain a "-" before the train code.
     */
    ArrayList<String> listTrain = new ArrayList<String>();
    String[] train;
    private ProgressDialog pDialog;
    /**
     * Url is rebuilt on each Get Status click. SeletedValue is the day keyword appended to it and
     * is assigned only in UpdateSelected.
     */
    private String Url, SeletedValue;
    /**
     * Replaced by a new list on each response that contains the route table, then wrapped in a new
     * adapter.
     */
    private ArrayList<RunningDtlModel> arrayList;
    private NonScrollListView listTrainRoute;
    Button getStatus;
    private DialogFragment newFragment;
    private CardView cardViewLive;
    private TextView tvDateLive, tvTrainnameLive;
    String DT;
    private ImageView ivShare, ivCancel;

    /**
     * Holds the most recently built day dialog; the done and close buttons and UpdateSelected all
     * cancel whichever dialog is stored here.
     */
    private AlertDialog alert;
    private AlertDialog.Builder builder;
    private ListView lv_paymentmethod;
    private ArrayList<String> listOptions;
    private String optionlist[];
    private PaymentOptionAdapter optionAdapter;
    private AdView mAdView_b1, mAdView_b2;
    private Animation animBlink;
    private InterstitialAd admob_interstitial;
    private AdRequest interstial_adRequest;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live_train_status);
        overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);
        mToolbar = findViewById(R.id.toolbar_live);
        setUpToolbar("TRAIN LIVE STATUS");

        // Loaded once here so it can already be loaded when the user presses back; BackPressedAd
        // checks isLoaded before showing it.
        admob_interstitial = new InterstitialAd(LiveTrainStatusFragment.this);
        admob_interstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstital_TI_2));
        interstial_adRequest = new AdRequest.Builder()
                .build();
        admob_interstitial.loadAd(interstial_adRequest);



        // Prepare an Interstitial Ad Listener
        admob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Ad mob", "Ad loading...");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Ad mob", "Ad Failed to Load...");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent i = new Intent(LiveTrainStatusFragment.this, NavagationDashboardActivity.class);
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

        /**=========================Ad mob banner implementation========================**/

        mAdView_b1 = findViewById(R.id.adView_TI_1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView_b1.loadAd(adRequest1);



        // One progress dialog is shared by all requests: onPreExecute shows it and both branches
        // of onPostExecute dismiss it.
        pDialog = new ProgressDialog(this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");
        pDialog.setCanceledOnTouchOutside(false);
        listTrainRoute = findViewById(R.id.list_train_running);
        cardViewLive = findViewById(R.id.card_view_livedetails);
        ivShare = findViewById(R.id.iv_share);
        ivCancel = findViewById(R.id.iv_cancel);
        tvTrainnameLive = findViewById(R.id.tv_trainname_live);
        tvDateLive = findViewById(R.id.tv_date_live);
        cardViewLive.setVisibility(View.GONE);
        searchEditText = findViewById(R.id.searchTrainEditText);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        train = getResources().getStringArray(R.array.train);
        for (String add : train) {
            listTrain.add(add);
        }

        AutoTrainCompleteAdapter adapter = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listTrain);
        // With a threshold of 1, suggestions appear after the first typed character.
        searchEditText.setThreshold(1);
        searchEditText.setAdapter(adapter);
        selectDateEditText = findViewById(R.id.traveldate_editext);

        // Every tap inflates a new dialog, rebuilds the option list from
        // R.array.entries_trainlive_dates and replaces builder, adapter and alert, so later
        // cancels always act on the newest dialog.
        selectDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater li = LayoutInflater.from(LiveTrainStatusFragment.this);
                final View promptView = li.inflate(R.layout.payment_option_list_dialog, null);
                builder = new AlertDialog.Builder(LiveTrainStatusFragment.this);
                builder.setView(promptView);
                lv_paymentmethod = promptView.findViewById(R.id.lv_paymment_methods);
                ImageView iv_close = promptView.findViewById(R.id.resetClose);
                Button btn_paymentOption = promptView.findViewById(R.id.btn_donepaymentoption);
                btn_paymentOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only makes the field visible and closes the dialog; this handler does
                        // not read the chosen option.
                        selectDateEditText.setVisibility(View.VISIBLE);
                        alert.cancel();
                    }
                });

                listOptions = new ArrayList<String>();
                optionlist = getResources().getStringArray(R.array.entries_trainlive_dates);
                for (String add : optionlist) {
                    listOptions.add(add);
                }

                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alert.cancel();

                    }
                });
                optionAdapter = new PaymentOptionAdapter(LiveTrainStatusFragment.this, listOptions);
                lv_paymentmethod.setAdapter(optionAdapter);
                alert = builder.create();
                alert.setCanceledOnTouchOutside(false);
                // getWindow is called only after builder.create(), when the dialog window exists,
                // so the custom enter/exit animation can be set before show.
                alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                alert.show();


            }
        });


        // Clears the result card and both input fields; SeletedValue and the route list keep their
        // previous contents.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardViewLive.setVisibility(View.GONE);
                searchEditText.setText("");
                selectDateEditText.setText("");
            }
        });


        tv_doucment = findViewById(R.id.tv_doucment);
        getStatus = findViewById(R.id.getLiveTrain_Button);
        getStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure: network, empty train
                // text, missing "-", code length not 5, empty date. Each failing input check sets
                // an error on that field and moves focus to it.
                if (ConnectivityUtils.isNetworkEnabled(LiveTrainStatusFragment.this)) {
                    if (StringUtils.isNullOrEmpty(searchEditText.getText().toString())) {
                        searchEditText.setError(getString(R.string.field_required));
                        searchEditText.setFocusable(true);
                        searchEditText.requestFocus();
                    } else if (!searchEditText.getText().toString().contains("-")) {
                        searchEditText.setError(getString(R.string.field_required));
                        searchEditText.setFocusable(true);
                        searchEditText.requestFocus();
                    } else {

                        // The train code is the text after the first "-", trimmed, and must be
                        // exactly 5 characters. For example, "SOMENAME - 12345" gives "12345".
                        // With more than one dash, only the second segment is used; a trailing
                        // dash gives an empty code.
                        String TrainCode = searchEditText.getText().toString().split("-", -1)[1].trim();
                        if (TrainCode.length() != 5) {
                            searchEditText.setError(getString(R.string.field_required));
                            searchEditText.setFocusable(true);
                            searchEditText.requestFocus();
                        } else if (StringUtils.isNullOrEmpty(selectDateEditText.getText().toString())) {
                            selectDateEditText.setError(getString(R.string.field_required));
                            selectDateEditText.setFocusable(true);
                            selectDateEditText.requestFocus();
                        } else {
                            try {
                                // Clears the previous route list before the request, so it stays
                                // empty if the new response has no route table.
                                listTrainRoute.setAdapter(null);
                                // For example, code "12345" with the Yesterday option adds
                                // "12345-yesterday" after the stored base URL. If SeletedValue was
                                // never set by UpdateSelected, the toString call throws and the
                                // catch below hides the card.
                                Url = SharedPrefsUtils.getSharedPrefString(LiveTrainStatusFragment.this, "baseurlstatus", "baseurlstatus", "")
                                        + TrainCode + "-" + SeletedValue.toString();
                                // A new task instance is created per click because an AsyncTask
                                // instance can run only once.
                                new getDocument().execute();
                            } catch (Exception e) {
                                cardViewLive.setVisibility(View.GONE);
                                pDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Without a network connection the card is hidden and a toast is shown; no
                    // request is made.
                    cardViewLive.setVisibility(View.GONE);
                    pDialog.dismiss();
                    ToastUtils.showToast(LiveTrainStatusFragment.this, getString(R.string.check_connection));
                }
            }
        });

        // permitAll turns off StrictMode checks for the main thread, so disk or network calls made
        // there are not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


    }


    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {

    }

    /**
     * The picker's month is zero-based, hence the +1. Day and month are zero-padded to two digits;
     * for example, day 5 with month index 8 gives "05-09-" followed by the year.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        monthOfYear = monthOfYear + 1;
        String DaySelect = "";
        if (dayOfMonth < 10) {
            DaySelect = "0" + dayOfMonth;
        } else {
            DaySelect = dayOfMonth + "";
        }
        String MonSelect = "";
        if (monthOfYear < 10) {
            MonSelect = "0" + monthOfYear;
        } else {
            MonSelect = monthOfYear + "";
        }
        selectDateEditText.setText(DaySelect + "-" + MonSelect + "-" + year);
    }


    /**
     * initializing toolbar
     *
     * @param title
     */
    private void setUpToolbar(String title) {
        // With no toolbar in the layout, the action bar is left unset; otherwise the title and up
        // arrow are set on the support action bar.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow opens the dashboard but, unlike back press, does not finish this
            // activity.
            case android.R.id.home:
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                Intent i = new Intent(LiveTrainStatusFragment.this, NavagationDashboardActivity.class);
                i.putExtra("POSITION", "");
                startActivity(i);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one status request. onPreExecute shows the progress dialog, doInBackground fetches the
     * page into the document field, and onPostExecute fills the UI from that field.
     */
    private class getDocument extends AsyncTask<Void, Void, Void> {

        String title;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before sending http request
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Resetting first keeps a failed fetch from reusing the page of an earlier request.
            document = null;
            try {
                // Posts to Url with a 30 s timeout and browser-like headers. On IOException,
                // document stays null.
                document = Jsoup.connect(Url).timeout(30000).userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.116 Safari/537.36")
                        .header("Connection", "keep-alive")
                        .header("Accept-Encoding", "gzip, deflate")
                        .header("Accept-Language", "en-us,en;q=0.8")
                        .header("Accept", "application/x-www-form-urlencoded")
                        .post();
            } catch (IOException e) {
                e.printStackTrace();

            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // A null document means this request fetched no page, so the result card is hidden;
            // so is a page without the route table.
            if (document != null && !document.getElementsByAttributeValue("class", "table table-striped runtable").isEmpty()) {
                // Then parse the result and display them in listview
                InputMethodManager inputManager = (InputMethodManager)
                        LiveTrainStatusFragment.this.getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard so the result card is not covered by it.
                inputManager.hideSoftInputFromWindow(LiveTrainStatusFragment.this.getWindow().getDecorView().getWindowToken(), 0);

                tvTrainnameLive.setText(searchEditText.getText().toString());
                tvDateLive.setText(selectDateEditText.getText().toString());
                // The warning div's HTML is rendered into the banner; the same markup also decides
                // the banner color below.
                tv_doucment.setText(Html.fromHtml(document.select("div.alert-warning").toString()));
                cardViewLive.setVisibility(View.VISIBLE);


                // A banner text containing "late" or "Late" turns the banner red; any other text,
                // such as an on-time message, turns it green.
                if (document.select("div.alert-warning").toString().contains("late") || document.select("div.alert-warning").toString().contains("Late")) {
                    tv_doucment.setBackgroundResource(R.color.red_status_color);
                } else {
                    tv_doucment.setBackgroundResource(R.color.green_status_color);
                }

                document.getElementsByAttributeValue("class", "alert alert-warning");
                // Takes the rows of the first tbody of the first table with exactly the class
                // "table table-striped runtable"; the outer if has already confirmed that such a
                // table exists.
                Elements rows = document.getElementsByAttributeValue("class", "table table-striped runtable").get(0).getElementsByTag("tbody").get(0).getElementsByTag("tr");

                /**Getting Data from table*/
                int size = rows.size();
                arrayList = new ArrayList<>();
                if (size > 0) {
                    // The loop stops before the last row, so ten rows give nine entries. An empty
                    // "<tr></tr>" row still adds a blank model. For a row with fewer than seven
                    // cells, the setters before the missing cell still apply and the rest stay
                    // unset, because the exception is swallowed.
                    for (int i = 0; i < size - 1; i++) {
                        RunningDtlModel runningDtl = new RunningDtlModel();
                        if (!rows.get(i).toString().equals("<tr></tr>")) {
                            try {
                                runningDtl.setSno(rows.get(i).getElementsByTag("td").get(0).text());
                                runningDtl.setStnname(rows.get(i).getElementsByTag("td").get(1).text());
                                runningDtl.setSch_arriv(rows.get(i).getElementsByTag("td").get(2).text());
                                runningDtl.setSch_deprt(rows.get(i).getElementsByTag("td").get(3).text());
                                runningDtl.setAct_arriv(rows.get(i).getElementsByTag("td").get(4).text());
                                runningDtl.setAct_deprt(rows.get(i).getElementsByTag("td").get(5).text());
                                runningDtl.setDistance(rows.get(i).getElementsByTag("td").get(6).text());
                            } catch (Exception e) {

                            }
                        }
                        arrayList.add(runningDtl);
                    }
                }
                Running_Status_list_Adapter adapter = new Running_Status_list_Adapter(LiveTrainStatusFragment.this, arrayList);
                listTrainRoute.setAdapter(adapter);

                //Creating animation
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(2500); //You can manage the time of the blink with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                tv_doucment.startAnimation(anim);

                // The share listener captures this request's document, so the shared status
                // matches what is shown even after the document field is reset by a later request.
                final Document finalDocument = document;
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The shared text is three lines: the train text as typed, the date field,
                        // and the banner converted from HTML to plain text.
                        String TrainName = "Train Name- " + searchEditText.getText().toString();
                        String DateOfJourney = "DOJ- " + selectDateEditText.getText().toString();
                        String LiveStatus = "Live Status- " + Html.fromHtml(finalDocument.select("div.alert-warning").toString());

                        String ShareBody = TrainName + "\n" + DateOfJourney + "\n" + LiveStatus;

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, ShareBody);
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                });
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                cardViewLive.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the chosen label to a URL keyword by substring: "Today", "Yesterday" or "Days". The
     * checks run in sequence, so a label matching several keeps the last match, and a label
     * matching none keeps the previous keyword. It also shows the label in the date field and
     * cancels alert, so the dialog must have been built first.
     */
    public void UpdateSelected(String selected) {
        selectDateEditText.setText(selected);
        if (selected.contains("Today")) {
            SeletedValue = "today";
        }
        if (selected.contains("Yesterday")) {
            SeletedValue = "yesterday";
        }
        if (selected.contains("Days")) {
            SeletedValue = "2daysago";
        }
        alert.cancel();
    }

    /**
     * A standalone date picker whose minimum and maximum dates are one second either side of now,
     * so only the current day can be selected.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datepickerdialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datepickerdialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 1000);
            return datepickerdialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date as dd-MM-yyyy
            selectDateEditText.setText(globel.append_zero(day) + "-" + globel.append_zero(month + 1) + "-" + year);
            // Logs the same dd-MM-yyyy string that was written to the field.
            Log.d("@Datereceived", globel.append_zero(day) + "-" + globel.append_zero(month + 1) + "-" + year);

        }
    }

    //OverRIDE PAUSE CODE
    @Override
    public void onPause() {
        // The banner ad is paused, resumed and destroyed in step with the activity lifecycle; the
        // null checks cover calls made before the banner view is found.
        if (mAdView_b1 != null) {
            mAdView_b1.pause();
        }
        super.onPause();
    }

    //OVERRIDE RESUME METHOD
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView_b1 != null) {
            mAdView_b1.resume();
        }
    }

    //ON DESTROY METHOD OVERRIDE WHEN ACTIVITY DESTROYS
    @Override
    public void onDestroy() {
        if (mAdView_b1 != null) {
            mAdView_b1.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // If the interstitial is loaded, the dashboard is opened by onAdClosed; otherwise it is
        // opened by the else branch below. Either one finishes this screen.
        BackPressedAd();
    }

    private void BackPressedAd() {
        // When no interstitial object exists, nothing happens.
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                // With no loaded ad, it navigates directly. The exit transition is set right after
                // startActivity, and finish removes this screen from the back stack.
                Intent i = new Intent(LiveTrainStatusFragment.this, NavagationDashboardActivity.class);
                i.putExtra("POSITION", "");
                startActivity(i);
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                finish();
            }
        }
    }
}
