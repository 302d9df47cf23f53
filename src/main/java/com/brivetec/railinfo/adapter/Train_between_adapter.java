/*
 * Fills each row of a list view with one train's scheduled, actual and delayed arrival and
 * departure figures, colouring each figure by whether its text contains "RIGHT". The constructor
 * keeps the caller's list, and getCount and getItem read that list directly, so it is the only
 * data the list view sees. getView inflates a row once, caches its text views in a ViewHolder
 * stored as the view's tag, and reuses that holder on recycled rows before rebinding every field.
 */
package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.model.TrainBetweenSts.Trains;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

public class Train_between_adapter extends ArrayAdapter {


    private LayoutInflater inflater;
    private ArrayList<Trains> list;
    private Context context;

    public Train_between_adapter(Context context, ArrayList<Trains> list) {
        // The layout id given to the superclass is not what renders rows, because getView inflates
        // the row itself; no items are added to the superclass, so the overridden count and item
        // methods decide what is shown.
        super(context, R.layout.running_train_between_row_layout);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes straight from the caller's list, so adding to or removing from that list
        // changes what the list view reads.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        // Only a freshly inflated row looks up its views; a recycled row already carries a holder
        // as its tag, because every row this method returns was built in this branch.
        if (convertView == null) {
            // With a null parent the row's root layout parameters from the XML are not resolved
            // against the list, and the attach flag has no effect.
            convertView = inflater.inflate(R.layout.running_train_between_row_layout, null, true);

            holder.tvTraincodeCancel = convertView.findViewById(R.id.tv_traincode_cancel);
            holder.trainName = convertView.findViewById(R.id.trainName);
            holder.sourceName = convertView.findViewById(R.id.sourceName);
            holder.destinationName = convertView.findViewById(R.id.destinationName);
            holder.startTime = convertView.findViewById(R.id.startTime);
            holder.type = convertView.findViewById(R.id.type);
            holder.tv_finalSts_arrival_delay = convertView.findViewById(R.id.tv_finalSts_arrival_delay);
            holder.tv_finalSts_departure_delay = convertView.findViewById(R.id.tv_finalSts_depart_delay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every text and colour is rewritten on each call, because a recycled row still shows the
        // previous train's values and colours.
        holder.tvTraincodeCancel.setText(list.get(position).getNumber());
        holder.trainName.setText(list.get(position).getName() + "(" + list.get(position).getNumber() + ")");
        holder.sourceName.setText("Sch Arrival:" + list.get(position).getScharr());
        holder.destinationName.setText("Sch Departure:" + list.get(position).getSchdep());
        holder.startTime.setText("Actual Arrival: " + list.get(position).getActarr());
        holder.type.setText("Actual Departure: " + list.get(position).getActdep());

        // This is a case-sensitive substring test: an actual arrival containing "RIGHT" turns
        // green (#74bd67), and any other text, including an empty string, turns red (#f74e50).
        if (list.get(position).getActarr().contains("RIGHT")) {

            holder.startTime.setTextColor(Color.parseColor("#74bd67"));
        } else {

            holder.startTime.setTextColor(Color.parseColor("#f74e50"));
        }
        // "RIGHT" is checked before "DSTN", so a departure status containing both words is shown
        // green.
        if (list.get(position).getActdep().contains("RIGHT")) {

            holder.type.setTextColor(Color.parseColor("#74bd67"));
        } else {
            // Statuses containing "DSTN" are shown in the row's own dark text colour.
            if (!list.get(position).getActdep().contains("DSTN")) {

                holder.type.setTextColor(Color.parseColor("#f74e50"));
            } else {
                holder.type.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
            }
        }

        holder.tv_finalSts_arrival_delay.setText("Delayed Arrival: " + list.get(position).getDelayarr());
        holder.tv_finalSts_departure_delay.setText("Delayed Departure: " + list.get(position).getDelaydep());
        // The delay rows are coloured through their background rather than their text, using the
        // same "RIGHT" test and the same green and red values.
        if (list.get(position).getDelayarr().contains("RIGHT")) {

            holder.tv_finalSts_arrival_delay.setBackgroundColor(Color.parseColor("#74bd67"));
        } else {

            holder.tv_finalSts_arrival_delay.setBackgroundColor(Color.parseColor("#f74e50"));
        }
        if (list.get(position).getDelaydep().contains("RIGHT")) {

            holder.tv_finalSts_departure_delay.setBackgroundColor(Color.parseColor("#74bd67"));
        } else {

            holder.tv_finalSts_departure_delay.setBackgroundColor(Color.parseColor("#f74e50"));
        }

        return convertView;
    }

    /**
     * Holds one row's text views so that recycled rows skip findViewById; one instance is attached
     * to each inflated row through setTag.
     */
    private class ViewHolder {
        private TextView tvTraincodeCancel;

        private TextView trainName;
        private TextView startTime;
        private TextView type;
        private TextView sourceName;
        private TextView destinationName;
        private TextView tv_finalSts_arrival_delay;
        private TextView tv_finalSts_departure_delay;
    }

    /**
     * Loads the image at url into imageView with Picasso, showing the no_image drawable while
     * loading and when loading fails.
     */
    private void setImage(ImageView imageView, String url) {
        Picasso.with(context).load(url).error(R.drawable.no_image).placeholder(R.drawable.no_image).into(imageView);
    }
}
