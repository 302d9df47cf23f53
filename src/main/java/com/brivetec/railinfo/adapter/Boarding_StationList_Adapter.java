/*
 * Draws one row per Boarding_details from a list the caller keeps, reusing recycled rows through a
 * holder stored as the row's tag. Counts and items come from that list, not from ArrayAdapter's
 * storage, so a change to the list shows once the adapter is told its data changed.
 */
package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.model.FareModel.Boarding_details;

import java.util.ArrayList;

/**
 * One row per boarding station: its name, code and the train's departure time there.
 */
public class Boarding_StationList_Adapter extends ArrayAdapter {
    /**
     * Held by reference, not copied. getCount, getItem and getView all read it, and a null list
     * fails at the first getCount.
     */
    private ArrayList<Boarding_details> list;
    private LayoutInflater inflater;

    public Boarding_StationList_Adapter(Context context, ArrayList<Boarding_details> list) {
        // super is given the row layout but no items; the overrides below keep ArrayAdapter's
        // empty storage out of use.
        super(context, R.layout.boarding_station_list_row);
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A fresh holder is made on each call, and it is replaced by the tagged one when the row
        // is recycled.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            // Inflated with no parent, so the root's layout parameters from the XML are not
            // applied against the list.
            view = inflater.inflate(R.layout.boarding_station_list_row, null, true);
            holder.tvStationName = view.findViewById(R.id.tv_station_name);
            holder.tvStationCode = view.findViewById(R.id.tv_station_code);
            holder.tvDepartureTime = view.findViewById(R.id.tv_departure_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvStationName.setText(list.get(position).getStation_name());
        holder.tvStationCode.setText(list.get(position).getStation_code());
        // A departure_time of "22:15" shows as "Departure: 22:15"; a null time shows as
        // "Departure: null".
        holder.tvDepartureTime.setText("Departure: " + list.get(position).getDeparture_time());
        return view;
    }

    private class ViewHolder {
        private TextView tvStationName, tvStationCode, tvDepartureTime;
    }
}
