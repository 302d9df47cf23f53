/*
 * Shows a train's schedule, one Schedule per row. It uses the same train_route_list_row layout as
 * the route adapter, so both fill the same view ids. Each row gets the upper-cased station name
 * and code, an arrival and departure pair, the day count and the distance. A null arrival or
 * departure is replaced by a word instead of being printed. Rows alternate between white and grey.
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
import com.brivetec.railinfo.model.TrainSchedule.Schedule;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

public class Train_Schedule_list_Adapter extends ArrayAdapter {
    private ArrayList<Schedule> list;
    private Context context;
    private LayoutInflater inflater;

    public Train_Schedule_list_Adapter(Context context, ArrayList<Schedule> mapList) {
        // The layout passed here has no effect on the rows, because the overridden getView
        // inflates its own view without calling the superclass. The data comes from the list
        // field.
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

        // toUpperCase is called on getSname and getScode, so a null one throws
        // NullPointerException.
        holder.tvStationName.setText(list.get(position).getSname().toUpperCase());
        holder.tvStationCode.setText(list.get(position).getScode().toUpperCase());

        String arriv = "";

        // A null arrival is shown as Source, so a row with no arrival and departure 06:00 reads
        // Source➡06:00.
        if (list.get(position).getArrive() == null) {
            arriv = "Source";
        } else {
            arriv = list.get(position).getArrive();
        }

        String depart = "";

        // Likewise, a null departure shows as Destination, so arrival 18:30 with no departure
        // reads 18:30➡Destination. Only null is replaced: an empty string is printed as it is.
        if (list.get(position).getDepart() == null) {
            depart = "Destination";
        } else {
            depart = list.get(position).getDepart();
        }
        holder.tvArvDept.setText(arriv + "➡" + depart);
        holder.tvTravelDays.setText(list.get(position).getDay() + " Day");
        holder.tvStationDistance.setText(list.get(position).getDistance() + " KM");


        // Uses the same shading as the route list, with odd positions white and even ones #E4E5E0.
        // Both branches run, so a reused row always gets a fresh colour.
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
