/*
 * Shows one row per train from the Body passed in, reading list.getTrains() afresh on every call,
 * so getCount, getItem and getView all follow whatever that list holds when the ListView asks.
 * getView turns each train into name and station labels, reformatted departure and arrival dates
 * and times, a classes line and seven coloured running-day cells. Tapping the fare icon on a row
 * opens FareDetailsActivity. It sends that train's number, source and destination along with the
 * date, quota, req and class values that the constructor stored once for all rows.
 */
package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.activity.FareDetailsActivity;
import com.brivetec.railinfo.model.TrainAvailableList.Body;
import com.brivetec.railinfo.model.TrainAvailableList.Trains;

import it.sephiroth.android.library.picasso.Picasso;

public class Fare_SearchList_Adapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Response body whose train list backs every row; the reference is kept rather than copied, so
     * changes to that list show on the next bind.
     */
    private Body list;
    /**
     * Request values fixed at construction and sent unchanged with every fare-details launch,
     * whichever row is tapped.
     */
    private String date, quota, req, classType;

    public Fare_SearchList_Adapter(Context context, Body list, String date, String quota, String req, String classType) {
        // Only the layout id is given to ArrayAdapter, with no items, because getCount, getItem
        // and getView are overridden to read the Body instead of ArrayAdapter's own storage.
        super(context, R.layout.list_fare_searchlist_adapter);
        this.context = context;
        this.list = list;
        this.date = date;
        this.quota = quota;
        this.req = req;
        this.classType = classType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.getTrains().size();
    }

    @Override
    public Object getItem(int position) {
        return list.getTrains().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder in its tag, so only a newly inflated row
        // pays for the findViewById lookups; the holder created just above is replaced by the
        // cached one in that case.
        View view = convertView;
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.list_fare_searchlist_adapter, null, true);
            holder.tvTraincodeCancel = view.findViewById(R.id.tv_traincode_cancel);
            holder.trainName = view.findViewById(R.id.trainName);
            holder.sourceName = view.findViewById(R.id.sourceName);
            holder.destinationName = view.findViewById(R.id.destinationName);
            holder.startTime = view.findViewById(R.id.startTime);
            holder.type = view.findViewById(R.id.type);
            holder.tvMon = view.findViewById(R.id.tv_mon);
            holder.tvTue = view.findViewById(R.id.tv_tue);
            holder.tvWed = view.findViewById(R.id.tv_wed);
            holder.tvThus = view.findViewById(R.id.tv_thus);
            holder.tvFrid = view.findViewById(R.id.tv_frid);
            holder.tvSatur = view.findViewById(R.id.tv_satur);
            holder.tvSun = view.findViewById(R.id.tv_sun);
            holder.tv_classes = view.findViewById(R.id.tv_classes);
            holder.tv_endTime = view.findViewById(R.id.tv_endTime);
            holder.tv_startTime = view.findViewById(R.id.tv_startTime);
            holder.iv_fare_ic = view.findViewById(R.id.iv_fare_ic);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each label joins a name with its code in brackets, the train name followed by its number
        // in parentheses, and likewise for both stations.
        holder.trainName.setText(list.getTrains().get(position).getTrainName() + "(" + list.getTrains().get(position).getTrainNumber() + ")");
        holder.sourceName.setText(list.getTrains().get(position).getSource_name() + "(" + list.getTrains().get(position).getSource() + ")");
        holder.destinationName.setText(list.getTrains().get(position).getDestination_name() + "(" + list.getTrains().get(position).getDestination() + ")");

        // The timestamp is split at T; the date part is split on '-' and its pieces reversed, so a
        // yyyy-MM-dd date is shown as dd/MM/yyyy.
        String[] arrival = list.getTrains().get(position).getArrival().split("T");
        String[] dateariv = arrival[0].split("-");
        String arrivalDate = dateariv[2] + "/" + dateariv[1] + "/" + dateariv[0];
        String[] departure = list.getTrains().get(position).getDeparture().split("T");
        String[] datedep = departure[0].split("-");
        String departureDate = datedep[2] + "/" + datedep[1] + "/" + datedep[0];

        holder.startTime.setText("Departure Dt: " + departureDate);
        holder.type.setText("Arrival Dt: " + arrivalDate);

        // The time part is cut at the first '+' and its first five characters kept, so HH:mm:ss
        // followed by an offset shows as HH:mm.
        holder.tv_endTime.setText("Arrival: " + arrival[1].split("\\+")[0].substring(0, 5));
        holder.tv_startTime.setText("Departure: " + departure[1].split("\\+")[0].substring(0, 5));
        String[] classes = list.getTrains().get(position).getClasses();
        String cltxt = "";

        // Each class is followed by " | ", leaving a spare separator at the end that the next line
        // trims.
        for (int i = 0; i < classes.length; i++) {
            cltxt += classes[i] + " | ";
        }
        // Worked example: classes 1A and 2A build "1A | 2A | "; the last '|' sits at index 8, so
        // substring(0, 7) leaves "1A | 2A" with no trailing space.
        cltxt = cltxt.substring(0, cltxt.lastIndexOf("|") - 1);
        holder.tvTraincodeCancel.setText(Html.fromHtml("Classes Available: " + cltxt));

        // A new listener is set on every bind so a recycled row's icon opens the train now at this
        // position; the train's fields are read from the list when the click happens.
        holder.iv_fare_ic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FareDetailsActivity.class);
                intent.putExtra("Date", date);
                intent.putExtra("Source", list.getTrains().get(position).getSource());
                intent.putExtra("Destin", list.getTrains().get(position).getDestination());
                intent.putExtra("Quota", quota);
                intent.putExtra("Req", req);
                intent.putExtra("Class", classType);
                intent.putExtra("Train", list.getTrains().get(position).getTrainNumber());

                context.startActivity(intent);
            }
        });
        // Each day cell turns green with Y when its running-on flag equals "Y" in any case, and
        // red with N for any other value; the <br> puts the day name and the letter on two lines.
        if (list.getTrains().get(position).getRunningOn().getMon().equalsIgnoreCase("Y")) {
            holder.tvMon.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvMon.setText(Html.fromHtml("Mon<br>Y"));
        } else {
            holder.tvMon.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvMon.setText(Html.fromHtml("Mon<br>N"));
        }
        if (list.getTrains().get(position).getRunningOn().getTue().equalsIgnoreCase("Y")) {
            holder.tvTue.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvTue.setText(Html.fromHtml("Tue<br>Y"));
        } else {
            holder.tvTue.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvTue.setText(Html.fromHtml("Tue<br>N"));
        }
        if (list.getTrains().get(position).getRunningOn().getWed().equalsIgnoreCase("Y")) {
            holder.tvWed.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvWed.setText(Html.fromHtml("Wed<br>Y"));
        } else {
            holder.tvWed.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvWed.setText(Html.fromHtml("Wed<br>N"));
        }
        if (list.getTrains().get(position).getRunningOn().getThu().equalsIgnoreCase("Y")) {
            holder.tvThus.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvThus.setText(Html.fromHtml("Thu<br>Y"));
        } else {
            holder.tvThus.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvThus.setText(Html.fromHtml("Thu<br>N"));
        }
        if (list.getTrains().get(position).getRunningOn().getFri().equalsIgnoreCase("Y")) {
            holder.tvFrid.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvFrid.setText(Html.fromHtml("Fri<br>Y"));
        } else {
            holder.tvFrid.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvFrid.setText(Html.fromHtml("Fri<br>N"));
        }
        if (list.getTrains().get(position).getRunningOn().getSat().equalsIgnoreCase("Y")) {
            holder.tvSatur.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvSatur.setText(Html.fromHtml("Sat<br>Y"));
        } else {
            holder.tvSatur.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvSatur.setText(Html.fromHtml("Sat<br>N"));
        }
        if (list.getTrains().get(position).getRunningOn().getSun().equalsIgnoreCase("Y")) {
            holder.tvSun.setBackgroundColor(Color.parseColor("#74bd67"));
            holder.tvSun.setText(Html.fromHtml("Sun<br>Y"));
        } else {
            holder.tvSun.setBackgroundColor(Color.parseColor("#f74e50"));
            holder.tvSun.setText(Html.fromHtml("Sun<br>N"));
        }
        return view;
    }

    private void setImage(ImageView imageView, String url) {
        Picasso.with(context).load(url).error(R.drawable.no_image).placeholder(R.drawable.no_image).into(imageView);
    }

    /**
     * Caches the row's child views so a recycled row is rebound without searching its view
     * hierarchy again.
     */
    private class ViewHolder {
        private TextView tvTraincodeCancel, trainName, sourceName, destinationName, startTime, type, tvMon,
                tvTue, tvWed, tvThus, tvFrid, tvSatur, tvSun, tv_classes, tv_endTime, tv_startTime;
        private ImageView iv_fare_ic;
    }
}
