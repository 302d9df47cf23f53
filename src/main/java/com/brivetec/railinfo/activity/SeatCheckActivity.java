/*
 * Collects a journey (source, destination, train, class, quota, date and age) and shows seat
 * availability from two chained HTTP requests. The submit handler checks the form, splits the
 * station, train and class fields on "-", and starts GetAvailableDetails with a search URL built
 * from a stored base, the date string set by onDateSet and the station codes. On response code
 * "200", that task builds a detail URL from the returned request id and the saved field parts,
 * then starts GetAvi_FareDetails, which fills the result list. The fields cntSource,
 * cntDestination, cntTrain, cntClass, date1, url and pDialog carry state across these steps. A
 * banner and an interstitial ad are loaded on creation, and back navigation goes through the
 * interstitial when it is ready.
 */
package com.brivetec.railinfo.activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.brivetec.railinfo.FrameWork.Utills.StringUtils;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.adapter.AutoTrainCompleteAdapter;
import com.brivetec.railinfo.adapter.Seach_Adapter;
import com.brivetec.railinfo.adapter.Seach_Adapter_Train;
import com.brivetec.railinfo.adapter.Seat_Availablity_Adapter;
import com.brivetec.railinfo.model.FareModel.FareMain;
import com.brivetec.railinfo.model.StationCode.StationMain;
import com.brivetec.railinfo.model.StationCode.Stations;
import com.brivetec.railinfo.model.TrainAvailableList.MainSeatAvailList;
import com.brivetec.railinfo.model.TrainCode.StationCode;
import com.brivetec.railinfo.model.TrainCode.Trains;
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

/**
 * Registered as the listener for both picker types; only the date callback does any work, and the
 * time callback is empty.
 */
public class SeatCheckActivity extends AppCompatActivity implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {
	private static final String TAG = SeatCheckActivity.class.getSimpleName();
	private static final String FRAG_TAG_TIME_PICKER = "timePickerDialogFragment";
	private static final String FRAG_TAG_DATE_PICKER = "fragment_date_picker_name";
	private Seach_Adapter adapter1;
	private Seach_Adapter_Train adapter2;
	private AutoCompleteTextView autoSource, autoDestination, autoTrain, autoTrainClass, auto_train_quota;
	private TextView tvCancelAvialable, tv_refresh, tvMessageFare;
	private EditText edit_date, edit_age;
	private LinearLayout lvQuery, lvResult;
	private NonScrollListView listTrainAvialable;
	/**
	 * url first holds the search URL and is then overwritten with the detail URL in
	 * GetAvailableDetails.onPostExecute before the second task starts; sId holds the request id
	 * taken from the first response.
	 */
	private String url, destination, source, traincode, sId;
	private StationMain modeldata;
	private StationCode modeldataTrain;
	private StationMain modeldataDestination;
	private Button getSeatAvi_Train_Button, getChange_Button;
	private String[] trainQuota, trainDst, trainClass, trainScr, trainNames;
	private ProgressDialog pDialog;
	private ArrayList<Trains> trainArray;
	private ArrayList<Stations> sourceArray, destArray;
	private MainSeatAvailList responsModel;
	/**
	 * Filled by split("-", -1) in the submit handler and read later by
	 * GetAvailableDetails.onPostExecute, where index 1 is always taken as the code part.
	 */
	private String[] cntSource, cntDestination, cntClass, cntQuota, cntTrain;
	private int flagfrom, flagto, flagTrain;
	private FareMain responsModelFare;
	private Toolbar mToolbar;
	private AdView mAdView_b1, mAdView_b2;
	private InterstitialAd admob_interstitial;
	private AdRequest interstial_adRequest;
	private ArrayList<String> listQuota=new ArrayList<>();
	private ArrayList<String> listClass=new ArrayList<>();
	private ArrayList<String> listTrainDst=new ArrayList<>();
	private ArrayList<String> listTrainScr=new ArrayList<>();
	private ArrayList<String> listTrain=new ArrayList<>();
	/**
	 * Year, month and day as one digit string, for example "…0105" for the fifth of the first
	 * month; it stays null until onDateSet runs, and both request URLs append it.
	 */
	private String date1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seat_check);
		overridePendingTransition(R.anim.vk_slide_enter, R.anim.nothing);
		// One spinner dialog shared by both tasks: it is shown once at submit and dismissed by
		// whichever step ends the request chain.
		pDialog = new ProgressDialog(SeatCheckActivity.this);
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setIndeterminate(true);
		pDialog.setMessage("Loading...");
		pDialog.setCanceledOnTouchOutside(false);
		mAdView_b1= findViewById(R.id.adView_TI_1);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView_b1.loadAd(adRequest1);
		// The interstitial is loaded once here and never reloaded, because closing it finishes
		// this activity.
		admob_interstitial=new InterstitialAd(SeatCheckActivity.this);
		admob_interstitial.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstital_TI_2));
		interstial_adRequest=new AdRequest.Builder().build();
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

			// Reached when the user dismisses a shown interstitial, which happens only from the
			// back path, so it completes that navigation by finishing and opening the dashboard
			// with an empty POSITION extra.
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				finish();
				Intent i=new Intent(SeatCheckActivity.this,NavagationDashboardActivity.class);
				i.putExtra("POSITION","");
				startActivity(i);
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

		flagfrom = 1;
		flagto = 1;
		flagTrain = 1;
		getChange_Button = findViewById(R.id.getChange_Button);
		mToolbar = findViewById(R.id.toolbar_seat_avail);
		lvQuery = findViewById(R.id.lv_query);
		autoSource = findViewById(R.id.auto_source);
		autoDestination = findViewById(R.id.auto_destination);
		autoTrain = findViewById(R.id.auto_train);
		autoTrainClass = findViewById(R.id.auto_train_class);
		auto_train_quota = findViewById(R.id.auto_train_quota);
		getSeatAvi_Train_Button = findViewById(R.id.getFareTrain_Button);
		lvResult = findViewById(R.id.lv_result);
		tvCancelAvialable = findViewById(R.id.tv_cancel_avialable);
		tv_refresh = findViewById(R.id.tv_refresh);
		listTrainAvialable = findViewById(R.id.list_train_avialable);
		edit_date = findViewById(R.id.editTexr_doj);
		edit_age = findViewById(R.id.edit_age);
		tvMessageFare = findViewById(R.id.tvMessageFare);
		// Swaps the two station texts, but only after both are non-empty and contain "-"; the
		// first field that fails gets the error and the focus, and nothing is swapped.
		getChange_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (StringUtils.isNullOrEmpty(autoSource.getText().toString())) {
					autoSource.setError(getString(R.string.field_required));
					autoSource.setFocusable(true);
					autoSource.requestFocus();
				} else if (!autoSource.getText().toString().contains("-")) {
					autoSource.setError(getString(R.string.field_required));
					autoSource.setFocusable(true);
					autoSource.requestFocus();
				} else if (StringUtils.isNullOrEmpty(autoDestination.getText().toString())) {
					autoDestination.setError(getString(R.string.field_required));
					autoDestination.setFocusable(true);
					autoDestination.requestFocus();
				} else if (!autoDestination.getText().toString().contains("-")) {
					autoDestination.setError(getString(R.string.field_required));
					autoDestination.setFocusable(true);
					autoDestination.requestFocus();
				} else {
					String edttSource = autoSource.getText().toString();
					String edttDestination = autoDestination.getText().toString();
					autoSource.setText(edttDestination);
					autoDestination.setText(edttSource);
				}
			}
		});
		// Initial state: the query form is visible and both the result panel and the message are
		// hidden; tv_refresh below restores exactly this state.
		tvMessageFare.setVisibility(View.GONE);
		lvQuery.setVisibility(View.VISIBLE);
		lvResult.setVisibility(View.GONE);
		// Returns to the form without clearing any inputs, so the same search can be edited and
		// sent again.
		tv_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tvMessageFare.setVisibility(View.GONE);
				lvQuery.setVisibility(View.VISIBLE);
				lvResult.setVisibility(View.GONE);
			}
		});
		setUpToolbar("Seat Availability");
		edit_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DateTime now = DateTime.now();
				// The range runs from today to today's day of month plus 119. The months are
				// zero-based here, hence the "- 1".
				MonthAdapter.CalendarDay minDate = new MonthAdapter.CalendarDay(now.getYear(), now.getMonthOfYear() - 1,
						now.getDayOfMonth());
				MonthAdapter.CalendarDay maxDate = new MonthAdapter
						.CalendarDay(now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth() + 119);
				CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
						.setOnDateSetListener(SeatCheckActivity.this)
						.setFirstDayOfWeek(Calendar.SUNDAY)
						.setDateRange(minDate, maxDate)
						.setDoneText("Ok")
						.setCancelText("Cancel")
						.setThemeDark();
				// The chosen date arrives in onDateSet because this activity was set as the
				// listener.
				cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
			}
		});
		// Checks the fields in a fixed order and stops at the first failure, which gets an error
		// and the focus. Station, train and class must each be non-empty and contain "-". Quota,
		// date and age only need to be non-empty. Age is required here but is used in neither URL.
		getSeatAvi_Train_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (StringUtils.isNullOrEmpty(autoSource.getText().toString())) {
					autoSource.setError(getString(R.string.field_required));
					autoSource.setFocusable(true);
					autoSource.requestFocus();
				} else if (!autoSource.getText().toString().contains("-")) {
					autoSource.setError(getString(R.string.field_required));
					autoSource.setFocusable(true);
					autoSource.requestFocus();
				} else if (StringUtils.isNullOrEmpty(autoDestination.getText().toString())) {
					autoDestination.setError(getString(R.string.field_required));
					autoDestination.setFocusable(true);
					autoDestination.requestFocus();
				} else if (!autoDestination.getText().toString().contains("-")) {
					autoDestination.setError(getString(R.string.field_required));
					autoDestination.setFocusable(true);
					autoDestination.requestFocus();
				} else if (StringUtils.isNullOrEmpty(autoTrain.getText().toString())) {
					autoTrain.setError(getString(R.string.field_required));
					autoTrain.setFocusable(true);
					autoTrain.requestFocus();
				} else if (!autoTrain.getText().toString().contains("-")) {
					autoTrain.setError(getString(R.string.field_required));
					autoTrain.setFocusable(true);
					autoTrain.requestFocus();
				} else if (StringUtils.isNullOrEmpty(autoTrainClass.getText().toString())) {
					autoTrainClass.setError(getString(R.string.field_required));
					autoTrainClass.setFocusable(true);
					autoTrainClass.requestFocus();
				} else if (!autoTrainClass.getText().toString().contains("-")) {
					autoTrainClass.setError(getString(R.string.field_required));
					autoTrainClass.setFocusable(true);
					autoTrainClass.requestFocus();
				} else if (StringUtils.isNullOrEmpty(auto_train_quota.getText().toString())) {
					auto_train_quota.setError(getString(R.string.field_required));
					auto_train_quota.setFocusable(true);
					auto_train_quota.requestFocus();
				} else if (StringUtils.isNullOrEmpty(edit_date.getText().toString())) {
					edit_date.setError(getString(R.string.field_required));
					edit_date.setFocusable(true);
					edit_date.requestFocus();
				} else if (StringUtils.isNullOrEmpty(auto_train_quota.getText().toString())) {
					auto_train_quota.setError(getString(R.string.field_required));
					auto_train_quota.setFocusable(true);
					auto_train_quota.requestFocus();
				} else if (StringUtils.isNullOrEmpty(edit_age.getText().toString())) {
					edit_age.setError(getString(R.string.field_required));
					edit_age.setFocusable(true);
					edit_age.requestFocus();
				} else {
					// A limit of -1 keeps trailing empty strings, so "X-" splits into "X" and ""
					// and index 1 exists for every field that passed the "-" check.
					cntSource = autoSource.getText().toString().split("-", -1);
					cntDestination = autoDestination.getText().toString().split("-", -1);
					cntTrain = autoTrain.getText().toString().split("-", -1);
					cntClass = autoTrainClass.getText().toString().split("-", -1);
					pDialog.show();
					// The part after the first "-" in each field is the code sent, trimmed. For
					// example "Some Station - ABC" splits into "Some Station " and " ABC", giving
					// "ABC". The checks above ensure each field contains a "-"; after a trailing
					// "-" the code is empty.
					url = SharedPrefsUtils.getSharedPrefString(SeatCheckActivity.this, "baseurlsearch", "baseurlsearch", "") + date1 + "&destination=" + cntDestination[1].trim() + "&source=" + cntSource[1].trim();
					// Strips every space from the whole URL, not only from the codes, so an inner
					// space such as "A B" becomes "AB" anywhere in the string.
					if (url.contains(" ")) {
						url = url.replaceAll(" ", "");
					}
					try {
						Log.d("url1", url);
						// Clears the previous result list so stale rows are not shown while the
						// new request runs.
						listTrainAvialable.setAdapter(null);
						new GetAvailableDetails().execute(url);
					} catch (Exception e) {

					}
				}
			}
		});

		/*set Auto Complete view for Quota*/
		auto_train_quota.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Quota suggestions come from a resource array, and the field is prefilled with its first
		// entry, so the quota check normally passes unless the user clears it.
		trainQuota = getResources().getStringArray(R.array.quota);
		for (String add:trainQuota){
			listQuota.add(add);
		}
		AutoTrainCompleteAdapter adapterquota = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listQuota);
		// A threshold of 1 shows suggestions after a single typed character.
		auto_train_quota.setThreshold(1);
		auto_train_quota.setAdapter(adapterquota);
		auto_train_quota.setText(trainQuota[0]);
		/*set Auto Complete view for Class*/

		autoTrainClass.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// The class field is prefilled with entry index 3, so the coach_types array must have at
		// least four entries or an ArrayIndexOutOfBoundsException is thrown in onCreate.
		trainClass = getResources().getStringArray(R.array.coach_types);
		for (String add:trainClass)
		{
			listClass.add(add);
		}
		AutoTrainCompleteAdapter adapterclass = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listClass);
		autoTrainClass.setThreshold(1);
		autoTrainClass.setAdapter(adapterclass);
		autoTrainClass.setText(trainClass[3]);

		/*set Auto Complete view for Source Code*/
		autoSource.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Source and destination read the same resource array but each gets its own list copy and
		// its own adapter.
		trainScr = getResources().getStringArray(R.array.list);
		for(String add:trainScr)
		{
			listTrainScr.add(add);
		}
		AutoTrainCompleteAdapter adaptersource = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listTrainScr);
		autoSource.setThreshold(1);
		autoSource.setAdapter(adaptersource);

		/*set Auto Complete view for Destination Code*/
		autoDestination.setImeOptions(EditorInfo.IME_ACTION_DONE);
		trainDst = getResources().getStringArray(R.array.list);
		for (String add:trainDst)
		{
			listTrainDst.add(add);
		}
		AutoTrainCompleteAdapter adapterdestination = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listTrainDst);
        autoDestination.setThreshold(1);
        autoDestination.setAdapter(adapterdestination);

		autoTrain.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Train suggestions are built the same way; a picked entry must contain "-" so that the
		// train number can be taken from index 1.
		trainNames = getResources().getStringArray(R.array.train);
		for (String add:trainNames)
		{
			listTrain.add(add);
		}
        AutoTrainCompleteAdapter adaptertrain = new AutoTrainCompleteAdapter(this, R.layout.layout_search_auto, R.id.actv_textView, listTrain);
        autoTrain.setThreshold(1);
        autoTrain.setAdapter(adaptertrain);

	}
	/**
	 * Required by the time-picker interface; no time picker is shown by this activity.
	 */
	@Override
	public void onTimeSet(RadialTimePickerDialogFragment dialog, int SelectHour, int SelectMinute) {
	}

	/**
	 * The picker's month is zero-based, so it is incremented first. Day and month are then padded
	 * to two digits: month 0 and day 5 give "01" and "05", so date1 becomes the year followed by
	 * "0105" and the field shows "05-01-" plus the year.
	 */
	@Override
	public void onDateSet(CalendarDatePickerDialogFragment dialog, int SelectYear, int SelectMonth, int SelectDay) {

		String DaySelect;
		String MonSelect;
		SelectMonth++;
		if (SelectDay < 10) {
			DaySelect = "0" + SelectDay;
		} else {
			DaySelect = SelectDay + "";
		}
		if (SelectMonth < 10) {
			MonSelect = "0" + SelectMonth;
		} else {
			MonSelect = SelectMonth + "";
		}
		date1 = SelectYear + "" + MonSelect + "" + DaySelect;
		edit_date.setText(DaySelect + "-" + MonSelect + "-" + SelectYear);
	}

	/**
	 * Does nothing when the layout has no toolbar; otherwise it sets the title and the up arrow,
	 * whose click reaches onOptionsItemSelected as android.R.id.home.
	 */
	private void setUpToolbar(final String Str) {
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
			final ActionBar actionBar = getSupportActionBar();
			actionBar.setTitle(Str);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Up navigation opens the dashboard with the same empty POSITION extra as the back path;
	 * unlike that path, it never shows the interstitial and never calls finish().
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case android.R.id.home:
				overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
				Intent i=new Intent(SeatCheckActivity.this, NavagationDashboardActivity.class);
				i.putExtra("POSITION", "");
				startActivity(i);
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	/**
	 * The banner is paused before super.onPause and resumed after super.onResume, so it only runs
	 * while the activity is in the foreground.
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

	/**
	 * Releases the banner before the activity is torn down; the interstitial has no matching
	 * release here.
	 */
	@Override
	public void onDestroy() {
		if (mAdView_b1 != null) {
			mAdView_b1.destroy();
		}
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// Either the interstitial is shown, and its onAdClosed opens the dashboard, or the
		// dashboard is opened directly. If the ad object is null, nothing happens.
		BackPressedAd();
	}
	private void BackPressedAd() {
		if(admob_interstitial!=null)
		{
			if(admob_interstitial.isLoaded()){
				admob_interstitial.show();
			}else {
				Intent i=new Intent(SeatCheckActivity.this, NavagationDashboardActivity.class);
				i.putExtra("POSITION", "");
				startActivity(i);
				overridePendingTransition(R.anim.nothing, R.anim.vk_slide_exit);
				finish();

			}
		}
	}

	/**
	 * First request of the chain. The body is kept in the server_response field, and
	 * doInBackground always returns null, so onPostExecute ignores its parameter and reads the
	 * field instead.
	 */
	public class GetAvailableDetails extends AsyncTask<String, Void, String> {

		String server_response;

		@Override
		protected String doInBackground(String... strings) {
			URL url;
			HttpURLConnection urlConnection = null;
			try {
				url = new URL(strings[0]);
				urlConnection = (HttpURLConnection) url.openConnection();
				int responseCode = urlConnection.getResponseCode();

				// Only an HTTP 200 body is read. Any other status, or a MalformedURLException or
				// IOException, leaves server_response null, which onPostExecute reports as an
				// unreachable route.
				if (responseCode == HttpURLConnection.HTTP_OK) {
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
		protected void onPostExecute(String s) {

			super.onPostExecute(s);
			// A cancelled task only hides the spinner and leaves the views unchanged.
			if (isCancelled()) {
				pDialog.dismiss();
			} else {
				if (server_response != null) {
					try {
						Gson gson = new Gson();
						// Malformed JSON, or a response with no code, throws here; the catch below
						// only hides the spinner and returns, so the form stays visible with no
						// message.
						responsModel = gson.fromJson(server_response, MainSeatAvailList.class);
						if (responsModel.getCode().equals("200")) {
							InputMethodManager inputManager = (InputMethodManager) SeatCheckActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
							// The keyboard is hidden through the window's token.
							inputManager.hideSoftInputFromWindow(SeatCheckActivity.this.getWindow().getDecorView().getWindowToken(), 0);
							/*build the detail request URL from the response's request id*/
							sId = responsModel.getMeta().getRequestid();
							// The detail request combines the request id from the first response
							// with the class, date, stations, quota and train number from the
							// form.
							url = SharedPrefsUtils.getSharedPrefString(SeatCheckActivity.this, "baseurldetail", "baseurldetail", "") + cntClass[1] + "&client=web&departureDate=" + date1 + "&destination=" + cntDestination[1].trim() + "&quota=" + auto_train_quota.getText().toString() + "&requestid=" + sId + "&source=" + cntSource[1].trim() + "&trainNumber=" + cntTrain[1].trim() + "&train_type=O";

							// cntClass[1] and the quota text are not trimmed, so this space
							// removal is what strips their spaces before the detail request is
							// sent.
							if (url.contains(" ")) {
								url = url.replaceAll(" ", "");
							}

						} else if (responsModel.getCode().equals("204")) {
							pDialog.dismiss();
							tvMessageFare.setText("Its seems this time railway server is busy please try again later..");
							tvMessageFare.setVisibility(View.VISIBLE);
							lvQuery.setVisibility(View.GONE);
							lvResult.setVisibility(View.GONE);
							return;
						} else if (responsModel.getCode().equals("410")) {
							pDialog.dismiss();
							tvMessageFare.setText("Server error Occured.");
							tvMessageFare.setVisibility(View.VISIBLE);
							lvQuery.setVisibility(View.GONE);
							lvResult.setVisibility(View.GONE);
							return;
						} else if (responsModel.getCode().equals("404")) {
							pDialog.dismiss();
							tvMessageFare.setText("Server not responding for this Train number");
							tvMessageFare.setVisibility(View.VISIBLE);
							lvQuery.setVisibility(View.GONE);
							lvResult.setVisibility(View.GONE);
							return;
						} else if (responsModel.getCode().equals("304")) {
							pDialog.dismiss();
							tvMessageFare.setText("Please Enter Valid Date.");
							tvMessageFare.setVisibility(View.VISIBLE);
							lvQuery.setVisibility(View.GONE);
							lvResult.setVisibility(View.GONE);
							return;
						} else {
							pDialog.dismiss();
							tvMessageFare.setText("Something went wrong. check parameter and try again");
							tvMessageFare.setVisibility(View.VISIBLE);
							lvQuery.setVisibility(View.GONE);
							lvResult.setVisibility(View.GONE);

							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						pDialog.dismiss();
						return;
					}
					// Reached only on code "200", because every other branch above returns; url
					// now holds the detail URL built just above.
					try {
						Log.d("url2", url);
						new GetAvi_FareDetails().execute(url);
					} catch (Exception e) {
					}
				} else {
					pDialog.dismiss();
					tvCancelAvialable.setText("Please ! Make Changes to Your Search");
					tvMessageFare.setText("Please Check ! You have Selected wrong train so Destination not reachable from Source");
					tvMessageFare.setVisibility(View.VISIBLE);
					lvQuery.setVisibility(View.GONE);
					lvResult.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Second request of the chain, using the detail URL built by GetAvailableDetails. It fetches
	 * the same way: the body is kept in its own server_response field and null is returned.
	 */
	public class GetAvi_FareDetails extends AsyncTask<String, Void, String> {

		String server_response;

		@Override
		protected String doInBackground(String... strings) {
			URL url;
			HttpURLConnection urlConnection = null;
			try {
				url = new URL(strings[0]);
				urlConnection = (HttpURLConnection) url.openConnection();
				int responseCode = urlConnection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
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
		protected void onPostExecute(String s) {

			super.onPostExecute(s);
			if (isCancelled()) {
				pDialog.dismiss();
			} else {
				if (server_response != null) {
					try {
						Gson gson = new Gson();
						responsModelFare = gson.fromJson(server_response, FareMain.class);
						// On success, the header shows the train name in bold above a fixed
						// caption, the body is handed to the list adapter, and only the result
						// panel is shown.
						if (responsModelFare.getCode().equals("200")) {
							tvCancelAvialable.setText(Html.fromHtml("<b>" + responsModelFare.getBody().getTrainName() + "</b><br>Next 7 Days Seat Booking Availability"));
							InputMethodManager inputManager = (InputMethodManager) SeatCheckActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.hideSoftInputFromWindow(SeatCheckActivity.this.getWindow().getDecorView().getWindowToken(), 0);
							Seat_Availablity_Adapter adapter = new Seat_Availablity_Adapter(SeatCheckActivity.this, responsModelFare.getBody());
							listTrainAvialable.setAdapter(adapter);
							tvMessageFare.setVisibility(View.GONE);
							lvQuery.setVisibility(View.GONE);
							lvResult.setVisibility(View.VISIBLE);
						} else if (responsModelFare.getCode().equals("204")) {
							tvCancelAvialable.setText("Please ! Make Changes to Your Search");
							tvMessageFare.setText("Its seems this time railway server is busy please try again later..");
							tvMessageFare.setVisibility(View.VISIBLE);
							lvQuery.setVisibility(View.GONE);
							lvResult.setVisibility(View.VISIBLE);
						} else if (responsModelFare.getCode().equals("410")) {
							tvMessageFare.setText("PNR yet not generated");
							tvMessageFare.setVisibility(View.VISIBLE);
							lvQuery.setVisibility(View.GONE);
							lvResult.setVisibility(View.VISIBLE);
						} else if (responsModelFare.getCode().equals("404")) {
							tvMessageFare.setText("Server not responding right not .please try again.");
							tvMessageFare.setVisibility(View.VISIBLE);
							lvQuery.setVisibility(View.GONE);
							lvResult.setVisibility(View.VISIBLE);
						} else if (responsModelFare.getCode().equals("304")) {
							tvMessageFare.setText("Please Enter Valid Date.");
							tvMessageFare.setVisibility(View.VISIBLE);
							lvQuery.setVisibility(View.GONE);
							lvResult.setVisibility(View.VISIBLE);
						} else {
							tvMessageFare.setText("Something went wrong. check parameter and try again");
							tvMessageFare.setVisibility(View.VISIBLE);
							lvQuery.setVisibility(View.GONE);
							lvResult.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Placed after the try block, so the spinner is hidden on every parsed
					// outcome, including a parse exception.
					pDialog.dismiss();
				} else {
					pDialog.dismiss();
					tvCancelAvialable.setText("Please ! Make Changes to Your Search");
					tvMessageFare.setText("Please Check ! You have Selected wrong train so Destination not reachable from Source");
					tvMessageFare.setVisibility(View.VISIBLE);
					lvQuery.setVisibility(View.GONE);
					lvResult.setVisibility(View.VISIBLE);
				}
			}
		}
	}


}
