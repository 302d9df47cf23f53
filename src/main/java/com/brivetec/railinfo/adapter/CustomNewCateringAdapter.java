package com.brivetec.railinfo.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * One row per entry of the catering orders list, showing the entry's text, as the new orders list does.
 */
public class CustomNewCateringAdapter extends CustomNewOrdersAdapter {

    public CustomNewCateringAdapter(Fragment fragment, ArrayList<String> list) {
        super(fragment, list);
    }
}
