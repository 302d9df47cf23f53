/*
 * Builds the home dashboard. It loads two banner ads and shows twelve feature tiles as a list or a
 * grid, chosen by a stored view-mode preference. Tapping a tile opens the navigation dashboard
 * activity with the tile's position. On view creation it also copies seven service URL values from
 * a CSV in the app's files directory into shared preferences, then deletes that directory. The
 * banners follow the fragment's pause, resume and destroy lifecycle, and the feature menu is
 * rebuilt on every resume.
 */
package com.brivetec.railinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brivetec.railinfo.FrameWork.Utills.ConnectivityUtils;
import com.brivetec.railinfo.FrameWork.Utills.StringUtils;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.activity.NavagationDashboardActivity;
import com.brivetec.railinfo.adapter.Category_List_GridAdapter;
import com.brivetec.railinfo.adapter.LocationAdapter;
import com.brivetec.railinfo.utils.CSVFile;
import com.brivetec.railinfo.utils.SharedPrefsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DashBoardFragment extends BaseFragment {
    /**
     * Both banners are null until onCreateView binds them, which is why every lifecycle method
     * null-checks them.
     */
    private AdView mAdView_b1,mAdView_b2;
    private GridView grid;
    private ListView listMenu;
    /**
     * Read once per view creation, so a changed preference only takes effect the next time the
     * view is created.
     */
    private String viewMode;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dash_board, container, false);
            mAdView_b1 = view.findViewById(R.id.adView_TI_1);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView_b1.loadAd(adRequest1);
            mAdView_b2 = view.findViewById(R.id.adView_TI_2);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            mAdView_b2.loadAd(adRequest2);
            grid = view.findViewById(R.id.grid_serverDetails);
            listMenu = view.findViewById(R.id.list_location);
            // When nothing is stored and the empty default comes back, ShowFeatures falls through
            // to the list layout.
            viewMode = SharedPrefsUtils.getSharedPrefString(getActivity(), "user_info", "listview", "");
            ShowFeatures();
            // Category Master ... save all 7 url to shared prefrance
            SaveServiceUrls();
        return view;
    }

    private void ShowFeatures() {
        // When offline, only a toast is shown: no adapter or click listener is attached, so the
        // views keep whatever they showed before.
        if (!ConnectivityUtils.isNetworkEnabled(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.error_internet), Toast.LENGTH_SHORT).show();
        } else {
            // The icon array and the header and detail lists are parallel, so index i in each
            // describes the same feature. The tapped position follows this order, so reordering
            // one without the others mismatches the tiles, and any reordering changes the position
            // sent for a feature.
            Integer[] mResources =
                    {
                            R.drawable.pnr_ic,
                            R.drawable.search_ic,
                            R.drawable.seat_position_ic,
                            R.drawable.runningsts_ic,
                            R.drawable.train_route,
                            R.drawable.livetime_ic,
                            R.drawable.money_ic,
                            R.drawable.divert_ic,
                            R.drawable.seatmap_ic,
                            R.drawable.refund_ic,
                            R.drawable.traincancel_ic,
                            R.drawable.reschduled_ic,
                    };
            ArrayList<String> header = new ArrayList<>();
            header.add("PNR Status");
            header.add("Train Search");
            header.add("Seat Availability");
            header.add("Train Running Status");
            header.add("Train Route");
            header.add("Train Live");
            header.add("Train Fare");
            header.add("Diverted Trains");
            header.add("Seat Map");
            header.add("Ticket Cancel Charges");
            header.add("Canceled Trains");
            header.add("Resheduled Trains");
            ArrayList<String> detail = new ArrayList<>();
            detail.add("Know Your Current Status of PNR.");
            detail.add("Trains b/w Two Station & Running Days.");
            detail.add("Check Seat Availability in Your Train.");
            detail.add("Train Current Position of Train in Route");
            detail.add("List of Stations Via Train Will Visit.");
            detail.add("Arrival & Depart from Particular Station");
            detail.add("Ticket Fare According to Class Selected.");
            detail.add("Trains Diverted from Actual Route.");
            detail.add("Sitting Arrangement Layout of Coach");
            detail.add("Deduction Chart Ticket Cancellation");
            detail.add("Trains Cancelled Due to Some Reason");
            detail.add("Trains Resheduled Due to Some Reason");
            // The match ignores case, so "list" or "Grid" also work, and any other value,
            // including the empty default, gets the list layout.
            if (viewMode.equalsIgnoreCase("LIST")){
                grid.setVisibility(View.GONE);
                listMenu.setVisibility(View.VISIBLE);
                LocationAdapter adapter = new LocationAdapter(getActivity(), header, detail, mResources);
                listMenu.setAdapter(adapter);
            }else if(viewMode.equalsIgnoreCase("GRID")){
                grid.setVisibility(View.VISIBLE);
                listMenu.setVisibility(View.GONE);
                Category_List_GridAdapter adaptergrid = new Category_List_GridAdapter(getActivity(), header, detail, mResources);
                grid.setAdapter(adaptergrid);
            }else{
                grid.setVisibility(View.GONE);
                listMenu.setVisibility(View.VISIBLE);
                LocationAdapter adapter = new LocationAdapter(getActivity(), header, detail, mResources);
                listMenu.setAdapter(adapter);
            }
            // Listeners go on both views whatever the mode; the hidden view simply never receives
            // taps.
            listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!StringUtils.isNullOrEmpty("" + position)) {
                        Bundle bundle = new Bundle();
                        // The position travels as a string, e.g. the third tile sends "2".
                        bundle.putString("POSITION", ""+position);
                        Intent intent = new Intent(getActivity(), NavagationDashboardActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing the host activity means backing out of the opened activity
                        // does not land on this dashboard.
                        getActivity().finish();
                    }
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!StringUtils.isNullOrEmpty("" + position)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("POSITION", ""+position);
                        Intent intent = new Intent(getActivity(), NavagationDashboardActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            });
        }
    }

    private void SaveServiceUrls() {
        // The CSV is expected at <filesDir>/RailInfo/trainMaster.csv.
        File masterCsv = new File(getActivity().getFilesDir().getAbsolutePath() +"/RailInfo/"+"trainMaster.csv");
        try {
            InputStream inputStream = new FileInputStream(masterCsv);
            CSVFile csvFile = new CSVFile(inputStream);
            List<String[]> urlRows = csvFile.read();
           // Every row overwrites the same seven keys, so the last row's values are the ones kept.
           // Each row must have at least seven columns, because indexes 0 to 6 are read.
           for(String [] urls : urlRows){
                SharedPrefsUtils.setSharedPrefString(getActivity(), "baseurl", "baseurl", urls[0]);
                SharedPrefsUtils.setSharedPrefString(getActivity(), "baseurlsearch", "baseurlsearch", urls[1]);
                SharedPrefsUtils.setSharedPrefString(getActivity(), "baseurldetail", "baseurldetail", urls[2]);
                SharedPrefsUtils.setSharedPrefString(getActivity(), "baseapikey", "baseapikey", urls[3]);
                SharedPrefsUtils.setSharedPrefString(getActivity(), "baseurlstatus", "baseurlstatus", urls[4]);
                SharedPrefsUtils.setSharedPrefString(getActivity(), "basepnrstatus", "basepnrstatus", urls[5]);
                SharedPrefsUtils.setSharedPrefString(getActivity(), "basetrainschedule", "basetrainschedule", urls[6]);
            }
            //  Delete File from the app's own storage
            File folder = new File(getActivity().getFilesDir().getAbsolutePath() +"/RailInfo");
            // The folder is removed after reading, so the URLs are copied only while the file
            // exists. Files are deleted first because File.delete only removes an empty directory.
            if (folder.isDirectory()) {
                String[] children = folder.list();
                for (int i = 0; i < children.length; i++) {
                    new File(folder, children[i]).delete();
                }
                 folder.delete();
            }
        }catch(FileNotFoundException e){ e.printStackTrace(); }
    }

    /**
     * These service callbacks are left empty because this fragment issues no service requests of
     * its own.
     */
    @Override
    public void updateUi(boolean isSuccess, int serviceId, Object result) {

    }

    @Override
    public void onEvent(int serviceId, Object result) {

    }

    @Override
    public void getData(int serviceId) {

    }

    @Override
    public void onPause() {
        // Banners are paused before the superclass call and resumed after it, mirroring the
        // lifecycle order.
        if (mAdView_b1 != null) {
            mAdView_b1.pause();
        }
        if (mAdView_b2 != null) {
            mAdView_b2.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView_b1 != null) {
            mAdView_b1.resume();
        }
        if (mAdView_b2 != null) {
            mAdView_b2.resume();
        }
        // Runs on every resume, so on first display the menu is built twice (from onCreateView and
        // then here), and an offline toast can appear twice.
        ShowFeatures();
    }

    /**
     * Called before the fragment is destroyed
     */
    @Override
    public void onDestroy() {
        // Ad views are released before the superclass tears the fragment down.
        if (mAdView_b1 != null) {
            mAdView_b1.destroy();
        }
        if (mAdView_b2 != null) {
            mAdView_b2.destroy();
        }
        super.onDestroy();
    }
}
