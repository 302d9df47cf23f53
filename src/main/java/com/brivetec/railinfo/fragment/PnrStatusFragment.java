/*
 * Activity (despite its name) that looks up a train booking by PNR, by posting the number to a web
 * page and reading the HTML reply with Jsoup. The Get Status click checks the input and the
 * network, reads the base URL from shared preferences, and starts the getDocument AsyncTask. The
 * task posts the form off the main thread into the shared document field, then on the main thread
 * picks cells out of the page's two "table" elements to fill the result card, the passenger list
 * and the share action. The parsed cells and passenger list stay in fields, so the share button
 * always uses the last page parsed successfully. A banner ad and an interstitial ad are loaded;
 * back and home both lead to the dashboard, the back key going through the interstitial when one
 * is ready.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brivetec.railinfo.FrameWork.Utills.ConnectivityUtils;
import com.brivetec.railinfo.FrameWork.Utills.StringUtils;
import com.brivetec.railinfo.FrameWork.Utills.ToastUtils;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.activity.NavagationDashboardActivity;
import com.brivetec.railinfo.adapter.Passengers_details_Pnr_Adapter;
import com.brivetec.railinfo.model.Pnr.PnrMain;
import com.brivetec.railinfo.model.TestPnr.Pass_Dtl;
import com.brivetec.railinfo.utils.SharedPrefsUtils;
import com.brivetec.railinfo.widget.NonScrollListView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class PnrStatusFragment extends AppCompatActivity {
    /**
     * Set on each valid Get Status click, from the preference with spaces removed, and read by
     * doInBackground.
     */
    String url;
    /**
     * Written on the background thread and read in onPostExecute, which runs after doInBackground
     * has returned.
     */
    private Document document = null;
    private Toolbar mToolbar;
    //Admob
    private AdView mAdView_b2, mAdView_b1;
    /**
     * Back-press ad; when the user closes it, its listener opens the dashboard.
     */
    private InterstitialAd admob_interstitial;
    private AdRequest interstial_adRequest;
    private TextView tvMessagePnr, tvSourcecode, tvSourcename, tvSourcedate,
            tvTrainname, tvTraincode, tvDestinationcode, tvDestinationname, tvDestinationdate, tv_chartStatus;
    private CardView cardViewResultPnr;
    private NonScrollListView listPassengerDtl;
    /**
     * Passengers from the last successful parse; the adapter and the share handler both read it.
     */
    private ArrayList<Pass_Dtl> arrayList;
    private PnrMain responsModel;
    private ImageView iv_cancel, tvTrain, iv_share;
    /**
     * trainCells, journeyCells and statusRows hold cells from the last parsed page; the share
     * click reads trainCells and journeyCells when it fires, not when the listener is set.
     */
    private Elements trainCells;
    private Elements journeyCells;
    private Elements statusRows;
    EditText pnrEditText;

    /**
     * The PNR text is copied here on the main thread before the task starts, so doInBackground
     * never touches the EditText.
     */
    private String pnrstr;

    Button getStatus;

    /**
     * Shown on a valid click and again in onPreExecute, and dismissed in both branches of
     * onPostExecute.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pnr_status);

        overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);

        mAdView_b1 = findViewById(R.id.adView_TI_1);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView_b1.loadAd(adRequest);

        mToolbar = findViewById(R.id.toolbar_pnr);
        setUpToolbar("PNR STATUS");

        //admob interstial Ad()
        admob_interstitial = new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstital_TI_2));
        interstial_adRequest = new AdRequest.Builder()
                .build();

        admob_interstitial.loadAd(interstial_adRequest);
        // onAdClosed starts the dashboard and finishes this activity, so closing the interstitial
        // does what a plain back press would do.
        admob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("Ad mob", "Ad loading...");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("Ad mob", "Ad Failed to Load...");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The dashboard gets an empty POSITION extra on every route out of this screen.
                Intent i = new Intent(PnrStatusFragment.this, NavagationDashboardActivity.class);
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

        pDialog = new ProgressDialog(this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// Setting No Title for Dialog using Window features
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// Progress Dialog Style Spinner
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading...");// Setting Message
        pDialog.setCanceledOnTouchOutside(false);

        tvMessagePnr = findViewById(R.id.tv_messagePnr);
        cardViewResultPnr = findViewById(R.id.card_view_result_pnr);
        tvSourcecode = findViewById(R.id.tv_sourcecode);
        tvSourcename = findViewById(R.id.tv_sourcename);
        tvSourcedate = findViewById(R.id.tv_sourcedate);
        tvTrain = findViewById(R.id.tv_train);
        iv_cancel = findViewById(R.id.iv_cancel);
        iv_share = findViewById(R.id.iv_share);
        tvTrainname = findViewById(R.id.tv_trainname);
        tvTraincode = findViewById(R.id.tv_traincode);
        tvDestinationcode = findViewById(R.id.tv_destinationcode);
        tvDestinationname = findViewById(R.id.tv_destinationname);
        tvDestinationdate = findViewById(R.id.tv_destinationdate);
        tv_chartStatus = findViewById(R.id.tv_chartStatus);

        listPassengerDtl = findViewById(R.id.list_passenger_dtl);

        // The result card and message stay hidden until a request finishes.
        cardViewResultPnr.setVisibility(View.GONE);
        tvMessagePnr.setVisibility(View.GONE);

        //Hide card pnr result onClick cancel button
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardViewResultPnr.setVisibility(View.GONE);
                tvMessagePnr.setVisibility(View.GONE);
                // pnrEditText is assigned further down in onCreate; that is in time because no
                // click can arrive before onCreate returns.
                pnrEditText.setText("");
            }
        });

        getStatus = findViewById(R.id.getpnr_Button);
        pnrEditText = findViewById(R.id.pnr_editext);

        getStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field gets field_required. Fewer than 10 characters gets
                // valid_pnr_required: for example, "123456789" has length 9 and is rejected, while
                // any 10 or more characters pass, since neither length nor digits are checked
                // beyond that.
                if (StringUtils.isNullOrEmpty(pnrEditText.getText().toString())) {
                    pnrEditText.setError(getString(R.string.field_required));
                    pnrEditText.setFocusable(true);
                    pnrEditText.requestFocus();
                } else if (pnrEditText.getText().toString().length() < 10) {
                    pnrEditText.setError(getString(R.string.valid_pnr_required));
                    pnrEditText.setFocusable(true);
                    pnrEditText.requestFocus();
                } else { //validated;
                    //1 get url from Shared pref
                    url = SharedPrefsUtils.getSharedPrefString(PnrStatusFragment.this, "basepnrstatus", "basepnrstatus", "");
                    // Only space characters are stripped, so "a b c" becomes "abc"; tabs or other
                    // whitespace stay.
                    if (url.contains(" ")) {
                        url = url.replaceAll(" ", "");
                    }

                    //2 check net working and call api...
                    try {
                        // When there is no network, only a toast is shown; no dialog opens and no
                        // task starts.
                        if (ConnectivityUtils.isNetworkEnabled(PnrStatusFragment.this)) {
                            pnrstr = pnrEditText.getText().toString();
                            pDialog.show();
                            Log.d("url", url);
                            //3 calling call api...
                            try {
                                // A new task is created on every click, because an AsyncTask
                                // instance can run only once. Two quick clicks can start two tasks
                                // that share the document field.
                                new getDocument().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast(PnrStatusFragment.this, getString(R.string.check_connection));
                        }

                    }catch (Exception e){

                    }
                }
            }
        });
    }

    /**
     * The toolbar is used only if it was found in the layout; after setSupportActionBar the action
     * bar is assumed non-null for the title and the up arrow.
     */
    private void setUpToolbar(String Str) {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(Str);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home opens a new dashboard activity and finishes this one instead of popping the back
        // stack.
        switch (item.getItemId()) {
            case android.R.id.home:
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                Intent i = new Intent(this, NavagationDashboardActivity.class);
                i.putExtra("POSITION", "");
                startActivity(i);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }


    }

    /**
     * The banner is paused before super.onPause, resumed after super.onResume and destroyed before
     * super.onDestroy.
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

    @Override
    public void onBackPressed() {
        // BackPressedAd shows the ad or opens the dashboard.
        BackPressedAd();
    }

    /**
     * A loaded interstitial is shown, and its onAdClosed does the navigation; otherwise the
     * dashboard is opened directly. admob_interstitial is set in onCreate, so the null check only
     * matters if this runs before that.
     */
    private void BackPressedAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                Intent i = new Intent(this, NavagationDashboardActivity.class);
                i.putExtra("POSITION", "");
                startActivity(i);
                overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
                finish();
            }
        }
    }

    /**
     * Posts the form in the background. A caught IOException leaves document null.
     */
    private class getDocument extends AsyncTask<Void, Void, Void> {

        String title;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog may already be showing from the click handler; calling show again keeps
            // it showing.
            pDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // It is cleared first, so a failed request cannot leave the page from an earlier
            // request to be parsed again.
            document = null;
            try {
                // The PNR is sent as the form field lccp_pnrno1, with a 20000 ms timeout and
                // browser-like headers. Only IOException is caught here.
                document = Jsoup.connect(url)
                        .data("lccp_pnrno1", pnrstr)
                        .timeout(20000)
                        .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36")
                        .header("origin", "https://www.trainspnrstatus.com")

                        .header("Accept-Encoding", "gzip, deflate")
                        .header("Accept-Language", "en-us,en;q=0.5")
                        .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                        .referrer("https://www.trainspnrstatus.com/")
                        .post();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // A null document means no page was parsed, which shows the error text instead of the
            // card, as does a page without the two "table" elements.
            if (document != null && document.getElementsByClass("table").size() >= 2) {
                // The keyboard is hidden only on success, so it stays open for a retry when an
                // error is shown.
                InputMethodManager imm = (InputMethodManager) PnrStatusFragment.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(PnrStatusFragment.this.getWindow().getDecorView().getWindowToken(), 0);

                title = document.toString();

                // trainCells are the cells of row index 2 in the first table. Index 0 goes to the
                // train code, 1 to the name, 2 to the date and 3 to the class used by the adapter
                // and the share text. The check above counts tables only, so these rows and cells
                // are assumed to exist.
                trainCells = document.getElementsByClass("table").get(0).getElementsByTag("tr")
                        .get(2).getElementsByTag("td");

                // journeyCells are the cells of row index 4 in the first table: 0 and 1 become the
                // source and destination codes, while 2 and 3 are shown with the "Reserved: " and
                // "Boarding: " prefixes.
                journeyCells = document.getElementsByClass("table").get(0).getElementsByTag("tr")
                        .get(4).getElementsByTag("td");

                // statusRows are the rows of the first tbody in the second table.
                statusRows = document.getElementsByClass("table").get(1).getElementsByTag("tbody")
                        .get(0).getElementsByTag("tr");


                tvSourcecode.setText(journeyCells.get(0).text());
                tvSourcename.setText("Reserved: " + journeyCells.get(2).text());
                tvSourcedate.setText(trainCells.get(2).text());
                tvTrainname.setText(trainCells.get(1).text());
                tvTraincode.setText(trainCells.get(0).text());
                tvDestinationcode.setText(journeyCells.get(1).text());
                tvDestinationname.setText("Boarding: " + journeyCells.get(3).text());
                // "--NA--" stays unless a row whose first cell contains "Fare" overwrites it
                // below.
                tvDestinationdate.setText("--NA--");

                arrayList = new ArrayList<>();

                // Row 0 is never read; the loop starts at index 1.
                for (int i = 1, size = statusRows.size(); i < size; ++i) {
                    // A row is skipped only when its HTML is exactly "<tr></tr>".
                    if (!statusRows.get(i).toString().equals("<tr></tr>")) {
                        String name = statusRows.get(i).getElementsByTag("td").get(0).text();

                        // Each row whose first cell contains "Passenger" adds one entry, taking
                        // booking status from cell 1 and current status from cell 2. For example,
                        // rows "Passenger 1" and "Passenger 2" give two entries in page order.
                        if(name.contains("Passenger")){
                            Pass_Dtl pass_dtl = new Pass_Dtl();
                            pass_dtl.setBooking_sts(statusRows.get(i).getElementsByTag("td").get(1).text());
                            pass_dtl.setCurrent_sts(statusRows.get(i).getElementsByTag("td").get(2).text());
                            arrayList.add(pass_dtl);
                        }

                        if (name.contentEquals("Total Booking Fare")) {

                        } else if (name.contentEquals("Charting Status")) {
                            String chartStatus = statusRows.get(i).getElementsByTag("td").get(1).text();
                            if (chartStatus.contains("Not")) {
                                tv_chartStatus.setText("CHART NOT PREPARED");
                            } else {
                                tv_chartStatus.setText("CHART PREPARED");
                            }
                        } else if (name.contentEquals("Train Status")) {

                        }

                        // This is checked separately from the chain above. A "Total Booking Fare"
                        // row with cell 1 "1234" shows "₹ 1234", and if several rows match, the
                        // last one wins.
                        if (name.contains("Fare")) {
                            tvDestinationdate.setText("₹ " + statusRows.get(i).getElementsByTag("td").get(1).text());
                        }
                    }
                }

                Passengers_details_Pnr_Adapter adapter = new Passengers_details_Pnr_Adapter(
                        PnrStatusFragment.this, arrayList,trainCells.get(3).text());
                listPassengerDtl.setAdapter(adapter);

                tvMessagePnr.setVisibility(View.GONE);
                cardViewResultPnr.setVisibility(View.VISIBLE);

                // The listener is replaced on each successful parse. The PNR in the shared text
                // comes from the EditText at click time, which may differ from the pnrstr that was
                // sent.
                iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        StringBuilder shareText = new StringBuilder();
                        shareText.append("PNR-" + pnrEditText.getText().toString());
                        shareText.append("\n");
                        shareText.append("Train- " + trainCells.get(1).text() + "(" + trainCells.get(0).text()+")");
                        shareText.append("\n");
                        shareText.append("Class- " + trainCells.get(3).text() + "\nFrom- " + journeyCells.get(0).text() + " to " + journeyCells.get(1).text());

                        // Each passenger adds one line, in list order.
                        for (int i = 0; i < arrayList.size(); i++) {
                            shareText.append("\nBooking Sts- " + arrayList.get(i).getBooking_sts() + " Current Sts- "
                                    + arrayList.get(i).getCurrent_sts());
                        }
                        // The YES/NO flag is taken from the displayed text: "CHART NOT PREPARED"
                        // upper-cased contains "NOT", so it gives NO.
                        if(tv_chartStatus.getText().toString().toUpperCase().contains("NOT")){
                            shareText.append("\nChart Prepared- NO");
                        }else {
                            shareText.append("\nChart Prepared- YES");
                        }
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
                    }
                });

                pDialog.dismiss();

            } else {
                pDialog.dismiss();
                // The same message is shown for any null document, including a timeout.
                tvMessagePnr.setText("The server encountered an internal error and was unable to complete your request. Please retry or try again later!");
                tvMessagePnr.setVisibility(View.VISIBLE);
                cardViewResultPnr.setVisibility(View.GONE);
            }


        }

    }
}
