package com.brivetec.railinfo.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * One row per entry of the future orders list, showing the entry's text, as the new orders list does.
 */
public class CustomFutureOrdersAdapter extends CustomNewOrdersAdapter {

    public CustomFutureOrdersAdapter(Fragment fragment, ArrayList<String> list) {
        super(fragment, list);
    }
}
