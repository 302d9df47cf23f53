/*
 * Shows a fixed list of sixteen hard-coded placeholder strings in a vertical RecyclerView. The
 * list, layout manager and adapter are built anew each time the fragment's view is created.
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
import com.brivetec.railinfo.adapter.CustomNewCateringAdapter;

import java.util.ArrayList;

public class CateringOrdersFragment extends Fragment {
    private static final String TAG = "CateringOrdersFragment";

    private RecyclerView listView;
    private CustomNewCateringAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catering_orders, container, false);


        // Built fresh on every onCreateView call and passed to the adapter. One entry is far
        // longer than the rest.
        ArrayList<String> singleAddress = new ArrayList<String>();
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
        // Vertical and not reversed, so entries run top to bottom in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter receives the fragment itself, not its activity.
        adapter = new CustomNewCateringAdapter(this,singleAddress);
        // Called before setAdapter, so the list is drawn from the adapter's data once it is
        // attached.
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        return view;
    }
}
