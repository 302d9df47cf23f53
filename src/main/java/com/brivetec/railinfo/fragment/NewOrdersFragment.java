/*
 * Shows a vertical RecyclerView list built from a fixed, hard-coded list of sixteen strings, which
 * are handed to CustomNewOrdersAdapter together with this fragment.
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
import com.brivetec.railinfo.adapter.CustomNewOrdersAdapter;

import java.util.ArrayList;

public class NewOrdersFragment extends Fragment {


    private static final String TAG = "NewOrdersFragment";
    private CustomNewOrdersAdapter adapter;
    private RecyclerView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_new_orders, container, false);

        // The list is built again on each onCreateView call, so every time the view is recreated
        // the adapter gets a new copy with the same sixteen entries in this order.
        ArrayList<String> singleAddress = new ArrayList<>();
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

        // The view is looked up in the view just inflated, because getView() is not yet set inside
        // onCreateView.
        listView = v.findViewById(R.id.newOrdersListView);
        // The layout manager must be set before the RecyclerView can lay out any rows; the false
        // argument keeps the first string at the top.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        listView.setLayoutManager(llm);
        adapter = new CustomNewOrdersAdapter(this, singleAddress);
        // This runs before setAdapter, so no RecyclerView is listening to this adapter yet when it
        // fires.
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        return v;
    }


}
