/*
 * Shows one Trains result per row: name and number, source and destination with their codes,
 * departure and arrival clock times, travel time and seven day cells. getView inflates
 * search_train_list_row_layout only for a new row and keeps its views in a ViewHolder on the
 * view's tag, so a recycled row skips the lookups. Each visible field is rewritten on every call,
 * which keeps a reused row from showing an earlier train. The data comes from the list given to
 * the constructor, which getCount and getItem read directly.
 */
package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.model.TrainAvailableList.Trains;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

public class Search_Train_list_Adapter extends ArrayAdapter {
    private ArrayList<Trains> list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Only the layout goes to the superclass, leaving its own item store empty. Counts and items
     * come from the list field, which is the caller's list, not a copy made here.
     */
    public Search_Train_list_Adapter(Context context, ArrayList<Trains> list) {
        super(context, R.layout.search_train_list_row_layout);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

    }


    public int getCount() {
        return list.size();
    }

    public Object getItem(int absPosition) {
        return list.get(absPosition);

    }

    /**
     * Returns 0 for every position, so the id does not tell rows apart.
     */
    public long getItemId(int absPosition) {
        return 0;
    }

    private class ViewHolder {

        private TextView trainName;
        private TextView tvTraincodeCancel;
        private TextView sourceName;

        private TextView destinationName;

        private TextView startTime;

        private TextView type;

        private TextView tvMon;

        private TextView tvTue;

        private TextView tvWed;

        private TextView tvThus;

        private TextView tvFrid;

        private TextView tvSatur;

        private TextView tvSun;

        private TextView tv_classes;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built on each call, but on reuse it is replaced by the one stored in the
        // tag. The views filled below are therefore the ones belonging to this row.
        ViewHolder holder = new ViewHolder();
        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.search_train_list_row_layout, null,
                    true);

            holder.tvTraincodeCancel = v.findViewById(R.id.tv_traincode_cancel);
            holder.trainName = v.findViewById(R.id.trainName);
            holder.sourceName = v.findViewById(R.id.sourceName);
            holder.destinationName = v.findViewById(R.id.destinationName);
            holder.startTime = v.findViewById(R.id.startTime);
            holder.type = v.findViewById(R.id.type);
            holder.tvMon = v.findViewById(R.id.tv_mon);
            holder.tvTue = v.findViewById(R.id.tv_tue);
            holder.tvWed = v.findViewById(R.id.tv_wed);
            holder.tvThus = v.findViewById(R.id.tv_thus);
            holder.tvFrid = v.findViewById(R.id.tv_frid);
            holder.tvSatur = v.findViewById(R.id.tv_satur);
            holder.tvSun = v.findViewById(R.id.tv_sun);
            holder.tv_classes = v.findViewById(R.id.tv_classes);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The train number goes into its own view and is repeated in brackets after the name,
        // giving for example NAME(12345). Source and destination follow the same name(code) form.
        holder.tvTraincodeCancel.setText(list.get(position).getTrainNumber());
        holder.trainName.setText(list.get(position).getTrainName() + "(" + list.get(position).getTrainNumber() + ")");
        holder.sourceName.setText(list.get(position).getSource_name() + "(" + list.get(position).getSource() + ")");
        holder.destinationName.setText(list.get(position).getDestination_name() + "(" + list.get(position).getDestination() + ")");

        // The text after the first T is cut to its first five characters, so a value whose time
        // part is 14:05:00 yields 14:05. With no T in the value, strdate has one element and
        // strdate[1] throws ArrayIndexOutOfBoundsException. Fewer than five characters after the T
        // makes substring throw.
        String[] strdate = list.get(position).getArrival().split("T");
        String dateariv = strdate[1].substring(0, 5);


        // getDeparture is cut the same way. The label below prints departure first and arrival
        // second.
        String[] enddate = list.get(position).getDeparture().split("T");
        String datedep = enddate[1].substring(0, 5);

        holder.startTime.setText("Depture: " + datedep + " - Arrival: " + dateariv);
        // getDuration is shown exactly as returned, after the Travel Time prefix.
        holder.type.setText("Travel Time: " + list.get(position).getDuration());

        // Each day flag is compared to Y ignoring case. Y or y gives a green cell with the day
        // name over Y, and anything else gives a red cell over N. Html.fromHtml turns the br tag
        // into a line break, which puts the letter under the day name. A null flag or a null
        // getRunningOn throws NullPointerException.
        if (list.get(position).getRunningOn().getMon().equalsIgnoreCase("Y")) {
            holder.tvMon.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvMon.setText(Html.fromHtml("Mon<br>Y"));
        } else {
            holder.tvMon.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvMon.setText(Html.fromHtml("Mon<br>N"));
        }
        if (list.get(position).getRunningOn().getTue().equalsIgnoreCase("Y")) {
            holder.tvTue.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvTue.setText(Html.fromHtml("Tue<br>Y"));
        } else {
            holder.tvTue.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvTue.setText(Html.fromHtml("Tue<br>N"));
        }
        if (list.get(position).getRunningOn().getWed().equalsIgnoreCase("Y")) {
            holder.tvWed.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvWed.setText(Html.fromHtml("Wed<br>Y"));
        } else {
            holder.tvWed.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvWed.setText(Html.fromHtml("Wed<br>N"));
        }
        if (list.get(position).getRunningOn().getThu().equalsIgnoreCase("Y")) {
            holder.tvThus.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvThus.setText(Html.fromHtml("Thu<br>Y"));
        } else {
            holder.tvThus.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvThus.setText(Html.fromHtml("Thu<br>N"));
        }
        if (list.get(position).getRunningOn().getFri().equalsIgnoreCase("Y")) {
            holder.tvFrid.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvFrid.setText(Html.fromHtml("Fri<br>Y"));
        } else {
            holder.tvFrid.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvFrid.setText(Html.fromHtml("Fri<br>N"));
        }
        if (list.get(position).getRunningOn().getSat().equalsIgnoreCase("Y")) {
            holder.tvSatur.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvSatur.setText(Html.fromHtml("Sat<br>Y"));
        } else {
            holder.tvSatur.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvSatur.setText(Html.fromHtml("Sat<br>N"));
        }
        // Sun is the seventh and last cell. Each cell gets both a colour and a text in either
        // branch, so nothing survives from a recycled row.
        if (list.get(position).getRunningOn().getSun().equalsIgnoreCase("Y")) {
            holder.tvSun.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvSun.setText(Html.fromHtml("Sun<br>Y"));
        } else {
            holder.tvSun.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvSun.setText(Html.fromHtml("Sun<br>N"));
        }


        return v;
    }


    /**
     * Loads url into image_view with Picasso, showing no_image while loading and if the load
     * fails.
     */
    private void setImage(ImageView image_view, String url) {
        Picasso.with(context).load(url).error(R.drawable.no_image).placeholder(R.drawable.no_image).into(image_view);
    }

}
