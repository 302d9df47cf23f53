/*
 * Collects a fare search (source and destination stations, class, quota, journey date and
 * passenger age), requests the trains running between the two stations from a remote search
 * endpoint, and lists them through Fare_SearchList_Adapter. The search button validates the form,
 * builds the URL from the picked date and the station codes, and starts a GetAvailableDetails
 * task. That task fetches the body off the main thread, then parses it with Gson and picks a
 * screen from the response code. The query form, the result block and the message text are toggled
 * so that each branch that changes the screen shows exactly one of them, and the refresh link goes
 * back to the form.
 */
package com.brivetec.railinfo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.brivetec.railinfo.FrameWork.Utills.StringUtils;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.adapter.AutoTrainCompleteAdapter;
import com.brivetec.railinfo.adapter.Fare_SearchList_Adapter;
import com.brivetec.railinfo.adapter.Seach_Adapter;
import com.brivetec.railinfo.adapter.Seach_Adapter_Train;
import com.brivetec.railinfo.model.StationCode.StationMain;
import com.brivetec.railinfo.model.StationCode.Stations;
import com.brivetec.railinfo.model.TrainAvailableList.MainSeatAvailList;
import com.brivetec.railinfo.model.TrainCode.StationCode;
import com.brivetec.railinfo.utils.SharedPrefsUtils;
import com.brivetec.railinfo.utils.globel;
import com.brivetec.railinfo.widget.NonScrollListView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;

public class FareEnquiryActivity extends AppCompatActivity implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {

    private static final String TAG = "SeatCheckActivity";
    private Toolbar mToolbar;
    private AutoCompleteTextView autoSource, autoDestination,
            autoTrain, autoTrainClass, auto_train_quota;
    /**
     * url is rebuilt on every search. date1 holds the compact date written by onDateSet. sId keeps
     * the request id from the last successful response so it can be passed to the result adapter.
     */
    private String url, source, destination, date1,sId;
    private ProgressDialog pDialog;
    private Button getFareTrain_Button, getChange_Button;
    private NonScrollListView listTrainAvialable;
    private Seach_Adapter adapter1;
    private Seach_Adapter_Train adapter2;
    /**
     * Split results of the field texts, filled by the search button. Index 1 is the text between
     * the first and second "-", which is taken as the code part of an entry.
     */
    private String[] cntSource, cntDestination, cntTrain, cntClass, cntQuota;
    private String[] trainScr;
    private String[] trainDst;
    private String[] trainNames;
    private String[] trainQuota;
    private String[] trainClass;

    private StationCode modeldataTrain;
    private StationMain modeldata;
    private StationMain modeldataDestination;
    /**
     * The parsed body of the last response. It is replaced on each completed search.
     */
    private MainSeatAvailList responsModel;
    private ArrayList<String> listTrainScr = new ArrayList<>();
    private ArrayList<String> listTrainDst = new ArrayList<>();
    private ArrayList<String> listTrain = new ArrayList<>();
    private ArrayList<String> listQuota = new ArrayList<>();
    private ArrayList<String> listClass = new ArrayList<>();
    private ArrayList<Stations> destArray, sourceArray;
    private EditText edit_date,edit_age;
    private LinearLayout lvQuery, lvResult;
    private TextView tvCancelAvialable;
    private TextView tv_refresh,tvMessageFare;
    private int flagTrain;
    private int flagfrom, flagto;

    private AdView mAdView_b1,mAdView_b2;


    private static final String FRAG_TAG_TIME_PICKER = "timePickerDialogFragment";
    private static final String FRAG_TAG_DATE_PICKER = "fragment_date_picker_name";


    /**
     * Wires the form, the date picker, the autocomplete lists and the progress dialog. Listeners
     * registered here only fire after onCreate returns, so objects created further down, such as
     * pDialog, already exist when a click handler runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_enquiry);

        // Only the first banner is looked up and loaded. The lifecycle overrides below forward
        // pause, resume and destroy to that same view.
        overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);
        mAdView_b1 = findViewById(R.id.adView_TI_1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView_b1.loadAd(adRequest1);

        getChange_Button = findViewById(R.id.getChange_Button);
        mToolbar = findViewById(R.id.toolbar_seat_avail);
        lvQuery = findViewById(R.id.lv_query);
        autoSource = findViewById(R.id.auto_source);
        autoDestination = findViewById(R.id.auto_destination);
        autoTrain = findViewById(R.id.auto_train);
        autoTrainClass = findViewById(R.id.auto_train_class);
        auto_train_quota = findViewById(R.id.auto_train_quota);
        getFareTrain_Button = findViewById(R.id.getFareTrain_Button);
        lvResult = findViewById(R.id.lv_result);
        tvCancelAvialable = findViewById(R.id.tv_cancel_avialable);
        tv_refresh = findViewById(R.id.tv_refresh);
        listTrainAvialable = findViewById(R.id.list_train_avialable_fare);
        edit_date = findViewById(R.id.editTexr_doj);
        edit_age = findViewById(R.id.edit_age);
        tvMessageFare = findViewById(R.id.tvMessageFare);
        // Start state: the form is visible, while the results and the message are hidden until a
        // search finishes.
        tvMessageFare.setVisibility(View.GONE);

        lvQuery.setVisibility(View.VISIBLE);
        lvResult.setVisibility(View.GONE);

        // Resets the screen to the form without clearing any field, so the user can edit the
        // previous search and run it again.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMessageFare.setVisibility(View.GONE);
                lvQuery.setVisibility(View.VISIBLE);
                lvResult.setVisibility(View.GONE);
            }
        });

        // Swaps the two station fields, but only once both pass the same non-empty and
        // contains-"-" checks as a search. An invalid field gets an error and focus, and no swap
        // happens.
        getChange_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isNullOrEmpty(autoSource.getText().toString())) {
                    autoSource.setError(getString(R.string.field_required));
                    autoSource.setFocusable(true);
                    autoSource.requestFocus();
                }
                else if(!autoSource.getText().toString().contains("-")){
                    autoSource.setError(getString(R.string.field_required));
                    autoSource.setFocusable(true);
                    autoSource.requestFocus();
                }
                else if(StringUtils.isNullOrEmpty(autoDestination.getText().toString())) {
                    autoDestination.setError(getString(R.string.field_required));
                    autoDestination.setFocusable(true);
                    autoDestination.requestFocus();
                }
                else if(!autoDestination.getText().toString().contains("-")){
                    autoDestination.setError(getString(R.string.field_required));
                    autoDestination.setFocusable(true);
                    autoDestination.requestFocus();
                }
                else {
                    // swap source and destination stations
                    String edttSource = autoSource.getText().toString();
                    String edttDestination = autoDestination.getText().toString();
                    autoSource.setText(edttDestination);
                    autoDestination.setText(edttSource);
                }
            }




        });
        setUpToolbar("Train Fare Enquiry");
        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CalendarDay takes a zero-based month, like java.util.Calendar, while Joda's
                // getMonthOfYear is one-based, hence the -1 on both bounds. The upper bound keeps
                // today's year and month and adds 119 to the day of month.
                DateTime now = DateTime.now();
                MonthAdapter.CalendarDay minDate = new MonthAdapter.CalendarDay(now.getYear(), now.getMonthOfYear()-1, now.getDayOfMonth());
                MonthAdapter.CalendarDay maxDate = new MonthAdapter.CalendarDay(now.getYear(), now.getMonthOfYear()-1, now.getDayOfMonth() + 119);

                final CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(FareEnquiryActivity.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setDateRange(minDate, maxDate)
                        .setDoneText("Ok")
                        .setCancelText("Cancel")
                        .setThemeDark();
                cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);


            }
        });

        // Each check is tried in order, and the first failing field gets the error and focus, so
        // only one error is shown per tap. The station and class fields must contain "-" because
        // their text after the first dash is used later as a code.
        getFareTrain_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isNullOrEmpty(autoSource.getText().toString())) {
                    autoSource.setError(getString(R.string.field_required));
                    autoSource.setFocusable(true);
                    autoSource.requestFocus();
                }
                else if(!autoSource.getText().toString().contains("-")){
                    autoSource.setError(getString(R.string.field_required));
                    autoSource.setFocusable(true);
                    autoSource.requestFocus();
                }
                else if(StringUtils.isNullOrEmpty(autoDestination.getText().toString())) {
                    autoDestination.setError(getString(R.string.field_required));
                    autoDestination.setFocusable(true);
                    autoDestination.requestFocus();
                }
                else if(!autoDestination.getText().toString().contains("-")){
                    autoDestination.setError(getString(R.string.field_required));
                    autoDestination.setFocusable(true);
                    autoDestination.requestFocus();
                }
                else if(StringUtils.isNullOrEmpty(autoTrainClass.getText().toString())) {
                    autoTrainClass.setError(getString(R.string.field_required));
                    autoTrainClass.setFocusable(true);
                    autoTrainClass.requestFocus();
                }
                else if(!autoTrainClass.getText().toString().contains("-")){
                    autoTrainClass.setError(getString(R.string.field_required));
                    autoTrainClass.setFocusable(true);
                    autoTrainClass.requestFocus();
                }
                else if(StringUtils.isNullOrEmpty(auto_train_quota.getText().toString())) {
                    auto_train_quota.setError(getString(R.string.field_required));
                    auto_train_quota.setFocusable(true);
                    auto_train_quota.requestFocus();
                }
                else if (StringUtils.isNullOrEmpty(edit_date.getText().toString())) {
                    edit_date.setError(getString(R.string.field_required));
                    edit_date.setFocusable(true);
                    edit_date.requestFocus();
                }
                else if(StringUtils.isNullOrEmpty(auto_train_quota.getText().toString())) {
                    auto_train_quota.setError(getString(R.string.field_required));
                    auto_train_quota.setFocusable(true);
                    auto_train_quota.requestFocus();
                }
                else if(StringUtils.isNullOrEmpty(edit_age.getText().toString())) {
                    edit_age.setError(getString(R.string.field_required));
                    edit_age.setFocusable(true);
                    edit_age.requestFocus();
                }
                else {
                    // The source, destination and class splits must happen after validation.
                    // Without a "-" in the text, index 1 would not exist; after a trailing "-" it
                    // is empty.
                    cntSource = autoSource.getText().toString().split("-", -1);
                    cntDestination = autoDestination.getText().toString().split("-", -1);
                    cntTrain = autoTrain.getText().toString().split("-");
                    cntClass = autoTrainClass.getText().toString().split("-", -1);
                    // The dialog is shown before the task starts. Every completed path in
                    // onPostExecute dismisses it.
                    pDialog.show();
                    // The URL is the base stored under "baseurlsearch" in shared preferences, then
                    // date1, then the destination and source codes. For example, "Some Junction -
                    // SJN" splits to ["Some Junction ", " SJN"], and trim gives "SJN". date1 is
                    // appended straight after the base, so the stored base is expected to end with
                    // its date parameter.
                    url = SharedPrefsUtils.getSharedPrefString(FareEnquiryActivity.this, "baseurlsearch", "baseurlsearch", "") + date1 + "&destination=" + cntDestination[1].trim() + "&source=" + cntSource[1].trim();
                    // Strips every remaining space anywhere in the URL, including any inside the
                    // stored base or the station codes.
                    if (url.contains(" ")) {
                        url = url.replaceAll(" ", "");
                    }
                    try {
                        Log.d("url1", url);
                        // Clears the old result list before the new request, so stale rows are not
                        // shown while loading.
                        listTrainAvialable.setAdapter(null);
                        // A new task instance is created for every search, because an AsyncTask
                        // can execute only once. That also means server_response starts out null
                        // each time.
                        new GetAvailableDetails().execute(url);
                    } catch (Exception e) {
                    }
                }
            }
        });



        // Each autocomplete field gets its own list copied from a string-array resource, and
        // threshold 1 shows suggestions after the first typed character. The quota field starts on
        // the first quota entry.
        auto_train_quota.setImeOptions(EditorInfo.IME_ACTION_DONE);
        trainQuota = getResources().getStringArray(R.array.quota);
        for (String add : trainQuota) {
            listQuota.add(add);
        }
        AutoTrainCompleteAdapter adapterquota = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listQuota);
        auto_train_quota.setThreshold(1);
        auto_train_quota.setAdapter(adapterquota);
        auto_train_quota.setText(trainQuota[0]);

        autoTrainClass.setImeOptions(EditorInfo.IME_ACTION_DONE);
        trainClass = getResources().getStringArray(R.array.coach_types);
        for (String add : trainClass) {
            listClass.add(add);
        }
        AutoTrainCompleteAdapter adapterclass = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listClass);
        autoTrainClass.setThreshold(1);
        autoTrainClass.setAdapter(adapterclass);
        // The class field starts on the fourth coach_types entry (index 3). The search relies on
        // the class text containing "-".
        autoTrainClass.setText(trainClass[3]);

        autoSource.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Source and destination load the same station resource into separate lists, so each field
        // has its own adapter over its own data.
        trainScr = getResources().getStringArray(R.array.list);
        for (String add : trainScr) {
            listTrainScr.add(add);
        }
        AutoTrainCompleteAdapter adaptersource = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listTrainScr);
        autoSource.setThreshold(1);
        autoSource.setAdapter(adaptersource);

        autoDestination.setImeOptions(EditorInfo.IME_ACTION_DONE);
        trainDst = getResources().getStringArray(R.array.list);
        for (String add : trainDst) {
            listTrainDst.add(add);
        }
        AutoTrainCompleteAdapter adapterdestination = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listTrainDst);
        autoDestination.setThreshold(1);
        autoDestination.setAdapter(adapterdestination);

        autoTrain.setImeOptions(EditorInfo.IME_ACTION_DONE);
        trainNames = getResources().getStringArray(R.array.train);
        for (String add : trainNames) {
            listTrain.add(add);
        }
        AutoTrainCompleteAdapter adaptertrain = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listTrain);
        autoTrain.setThreshold(1);
        autoTrain.setAdapter(adaptertrain);

        // Built once per activity and reused for every search. Touching outside the dialog does
        // not dismiss it, so the form stays blocked until onPostExecute dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");
        pDialog.setCanceledOnTouchOutside(false);

    }


    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {

    }

    /**
     * The picker passes a zero-based month, so one is added back, and day and month are
     * zero-padded to two digits. For day 7 of zero-based month 2, date1 becomes the year followed
     * by "0307", and the field shows "07-03-" followed by the year. date1 is the value sent in the
     * URL, while the field text only serves the non-empty check.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

        monthOfYear = monthOfYear + 1;
        String DaySelect, MonSelect;
        if (dayOfMonth < 10)
            DaySelect = "0" + dayOfMonth;
        else
            DaySelect = "" + dayOfMonth;
        if (monthOfYear < 10)
            MonSelect = "0" + monthOfYear;
        else
            MonSelect = "" + monthOfYear;
        date1 = year + MonSelect + DaySelect;
        edit_date.setText(DaySelect + "-" + MonSelect + "-" + year);

    }

    /**
     * Fetches the search response on a background thread and updates the screen on the main thread
     * once it completes.
     */
    public class GetAvailableDetails extends AsyncTask<String, Void, String> {

        /**
         * Written by doInBackground and read by onPostExecute. AsyncTask runs onPostExecute after
         * doInBackground has returned, so the value set in the background is the one seen there.
         */
        String server_response;

        @Override
        protected String doInBackground(String... strings) {

            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A cancelled task only removes the dialog and leaves the screen as it was.
            if (isCancelled()) {
                pDialog.dismiss();
            } else {
                if (server_response != null) {
                    try {

                        Gson gson = new Gson();
                        // The service's own status is the string in code, which is separate from
                        // the HTTP status. It is compared as text against each known value in
                        // turn.
                        responsModel = gson.fromJson(server_response, MainSeatAvailList.class);
                        // Success path: hide the keyboard, store the request id, show the train
                        // count with the source and destination names, and switch to the result
                        // block.
                        if (responsModel.getCode().equals("200")) {

                            // Hides the soft keyboard using the window's decor view token, so the
                            // list is not covered after a search typed from the keyboard.
                            InputMethodManager inputMManager = (InputMethodManager) getSystemService (INPUT_METHOD_SERVICE);
                            inputMManager.hideSoftInputFromWindow (FareEnquiryActivity.this.getWindow ().getDecorView ().getWindowToken (), 0);

                            sId = responsModel.getMeta().getRequestid();
                            tvCancelAvialable.setText(Html.fromHtml("" + responsModel.getBody().getTrains().size() + " Trains Found.<br><strong>" + responsModel.getBody().getSearch_source_name() + " - " + responsModel.getBody().getSearch_destination_name() + "</strong>"));
                            // cntClass[1] is the part of the class text after the first "-", which
                            // the class field's validation requires.
                            Fare_SearchList_Adapter adapter = new Fare_SearchList_Adapter(FareEnquiryActivity.this, responsModel.getBody(), date1,auto_train_quota.getText().toString(),sId,cntClass[1]);
                            listTrainAvialable.setAdapter(adapter);
                            tvMessageFare.setVisibility(View.GONE);
                            lvQuery.setVisibility(View.GONE);
                            lvResult.setVisibility(View.VISIBLE);

                        } else if (responsModel.getCode().equals("204")) {
                            tvMessageFare.setText("Its seems this time railway server is busy please try again later..");
                            tvMessageFare.setVisibility(View.VISIBLE);
                            lvQuery.setVisibility(View.GONE);
                            lvResult.setVisibility(View.GONE);
                        } else if (responsModel.getCode().equals("410")) {
                            tvMessageFare.setText("Server error Occured.");
                            tvMessageFare.setVisibility(View.VISIBLE);
                            lvQuery.setVisibility(View.GONE);
                            lvResult.setVisibility(View.GONE);
                        } else if (responsModel.getCode().equals("404")) {
                            tvMessageFare.setText("Server not responding for this Train number");
                            tvMessageFare.setVisibility(View.VISIBLE);
                            lvQuery.setVisibility(View.GONE);
                            lvResult.setVisibility(View.GONE);
                        } else if (responsModel.getCode().equals("304")) {
                            tvMessageFare.setText("Please Enter Valid Date.");
                            tvMessageFare.setVisibility(View.VISIBLE);
                            lvQuery.setVisibility(View.GONE);
                            lvResult.setVisibility(View.GONE);
                        } else {
                            tvMessageFare.setText("Something went wrong. check parameter and try again");
                            tvMessageFare.setVisibility(View.VISIBLE);
                            lvQuery.setVisibility(View.GONE);
                            lvResult.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();

                } else {
                    pDialog.dismiss();
                    tvMessageFare.setText("Please Check ! You have Selected wrong train so Destination not reachable from Source");
                    tvMessageFare.setVisibility(View.VISIBLE);
                    lvQuery.setVisibility(View.GONE);
                    lvResult.setVisibility(View.GONE);

                }
            }
        }
    }


    /**
     * The toolbar is installed only if the layout has one. Enabling the home-as-up arrow is what
     * makes android.R.id.home reach onOptionsItemSelected.
     */
    private void setUpToolbar (String Str){
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar ab = getSupportActionBar();
            ab.setTitle(Str);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the dashboard with an empty POSITION extra. Unlike the back key, this path
            // does not finish this activity.
            case android.R.id.home:
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                Intent i = new Intent(FareEnquiryActivity.this, NavagationDashboardActivity.class);
                i.putExtra("POSITION", "");
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * The banner is paused before super and resumed after super, so it does no work while the
     * activity is not in the foreground.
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
        super.onDestroy();
    }

    /**
     * super finishes the activity; the dashboard is then started with the same empty POSITION
     * extra the up arrow uses, with the exit slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
        Intent i = new Intent(FareEnquiryActivity.this, NavagationDashboardActivity.class);
        i.putExtra("POSITION", "");
        startActivity(i);
        finish();
    }
}
