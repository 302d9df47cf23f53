/*
 * Shows each option string as a radio button and keeps one selection across all rows, which
 * recycled row views cannot hold by themselves. mSelectedPosition records the chosen row and
 * mSelectedRB the button currently showing it. A click unchecks that button, records the new row
 * and passes the option text to UpdateSelected on the context, which must be a
 * LiveTrainStatusFragment for the cast to succeed.
 */
package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.fragment.LiveTrainStatusFragment;

import java.util.ArrayList;

public class PaymentOptionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list;
    private LayoutInflater inflater;

    public PaymentOptionAdapter(Context ctx, ArrayList<String> options) {
        context = ctx;
        list = options;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * -1 means nothing is selected yet, so every row binds unchecked until the first click.
     */
    private int mSelectedPosition = -1;
    private RadioButton mSelectedRB;
    private String mUserApllication = "";

    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        View view = convertview;
        ViewHolder holder = new ViewHolder();
        if (convertview == null) {
            view = inflater.inflate(R.layout.payment_option_list_row, null, true);
            holder.mRadioButton = view.findViewById(R.id.singleitemCheckBox);
            holder.option_holder = view.findViewById(R.id.option_holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set again on every bind so the captured position matches the row this recycled view now
        // shows.
        holder.mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectedPosition != position && mSelectedRB != null && mSelectedRB != view) {
                    mSelectedRB.setChecked(false);
                }
                mUserApllication = "";
                mSelectedPosition = position;
                mSelectedRB = (RadioButton) view;
                // notify the host of the newly selected option
                ((LiveTrainStatusFragment) context).UpdateSelected(list.get(position).toString());
            }
        });

        // Check state comes from mSelectedPosition on every bind, so a recycled button never keeps
        // the check of its previous row; binding the selected row also repoints mSelectedRB at its
        // button.
        if (mSelectedPosition != position) {
            holder.mRadioButton.setChecked(false);
        } else {
            holder.mRadioButton.setChecked(true);
            mSelectedRB = holder.mRadioButton;
        }
        holder.mRadioButton.setText(list.get(position).toString());
        return view;
    }

    private class ViewHolder {
        private TextView tvOptionName;
        private RadioButton mRadioButton;
        private LinearLayout option_holder;
    }
}
