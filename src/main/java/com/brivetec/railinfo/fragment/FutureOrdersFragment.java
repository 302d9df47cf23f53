/*
 * Builds a vertical scrolling list of fixed strings when the fragment's view is created. It
 * inflates the layout, fills a list in code, and gives that list and the fragment to
 * CustomFutureOrdersAdapter, which the RecyclerView then uses to draw the rows.
 */
package com.brivetec.railinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.adapter.CustomFutureOrdersAdapter;

import java.util.ArrayList;

public class FutureOrdersFragment extends Fragment {


    private static final String TAG = "FutureOrdersFragment";

    /**
     * Kept as a field so the list stays reachable after onCreateView returns, and replaced each
     * time the view is rebuilt.
     */
    private RecyclerView listView;
    private CustomFutureOrdersAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_future_orders, container, false);
        ArrayList<String> singleAddress = new ArrayList<>();

        // Placeholder entries shown in the list
        singleAddress.add("17 Fake Street");
        singleAddress.add("Phoney town");
        singleAddress.add("Makebelieveland jkjkjkjkjkjjkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk");
        singleAddress.add("Makebelieveland1");
        singleAddress.add("Makebelieveland2");
        singleAddress.add("Makebelieveland3");
        singleAddress.add("Makebelieveland4");
        singleAddress.add("Makebelieveland5");
        singleAddress.add("Makebelieveland6");
        singleAddress.add("Makebelieveland7");
        singleAddress.add("Makebelieveland8");
        singleAddress.add("Makebelieveland9");
        singleAddress.add("Makebelieveland10");
        singleAddress.add("Makebelieveland11");
        singleAddress.add("Makebelieveland12");
        singleAddress.add("Makebelieveland13");

        listView = view.findViewById(R.id.futureListView);

        // Vertical with reverseLayout false, so the first added string appears at the top and rows
        // follow insertion order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new CustomFutureOrdersAdapter(this, singleAddress);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        return view;

    }

}
