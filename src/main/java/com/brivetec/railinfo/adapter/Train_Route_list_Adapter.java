/*
 * Shows a train's route, one Route per row. Each row holds the upper-cased station name and code,
 * an arrival and departure pair joined by an arrow, the day count and the distance. Like the other
 * list adapters here, it inflates a row once, keeps its views in a ViewHolder on the tag, and
 * shades rows alternately by position.
 */
package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.model.TrainRoute.Route;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

public class Train_Route_list_Adapter extends ArrayAdapter {
    private ArrayList<Route> list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Only the layout goes to the superclass. getCount and getItem read the caller's list held in
     * the list field.
     */
    public Train_Route_list_Adapter(Context context, ArrayList<Route> mapList) {
        super(context, R.layout.train_route_list_row);
        this.context = context;
        this.list = mapList;
        inflater = LayoutInflater.from(context);

    }


    public int getCount() {
        return list.size();
    }

    public Object getItem(int absPosition) {
        return list.get(absPosition);

    }

    public long getItemId(int absPosition) {
        // Returns 0 for every position, so the id does not tell rows apart.
        return 0;
    }

    private class ViewHolder {
        private TextView tvStationName;

        private TextView tvStationCode;

        private TextView tvArvDept;

        private TextView tvTravelDays;

        private TextView tvStationDistance;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.train_route_list_row, null,
                    true);

            holder.tvStationName = v.findViewById(R.id.tv_station_name);

            holder.tvStationCode = v.findViewById(R.id.tv_station_code);
            holder.tvArvDept = v.findViewById(R.id.tv_arv_dept);
            holder.tvTravelDays = v.findViewById(R.id.tv_travel_days);
            holder.tvStationDistance = v.findViewById(R.id.tv_station_distance);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // toUpperCase is called on the name and code, so a null station, name or code throws
        // NullPointerException.
        holder.tvStationName.setText(list.get(position).getStation().getName().toUpperCase());
        holder.tvStationCode.setText(list.get(position).getStation().getCode().toUpperCase());

        // The two times are joined unchanged, so 10:00 and 10:05 give 10:00➡10:05.
        holder.tvArvDept.setText(list.get(position).getScharr() + "➡" + list.get(position).getSchdep());
        // A getDay of 2 shows as 2 Day.
        holder.tvTravelDays.setText(list.get(position).getDay() + " Day");
        holder.tvStationDistance.setText(list.get(position).getDistance() + " KM");


        // Odd positions are white and even ones #E4E5E0, so position 0 is grey. Both branches set
        // a colour so a recycled row loses its old shade.
        if (position % 2 == 1) {
            v.setBackgroundColor(Color.WHITE);

        } else {
            v.setBackgroundColor(Color.parseColor("#E4E5E0"));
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
