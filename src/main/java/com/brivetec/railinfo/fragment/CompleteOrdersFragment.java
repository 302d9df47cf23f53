/*
 * Fragment that only inflates the fragment_complete_orders layout, with no data or listeners
 * attached.
 */
package com.brivetec.railinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetec.railinfo.R;

public class CompleteOrdersFragment extends Fragment {
    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_complete_orders, container, false);

    }
}
