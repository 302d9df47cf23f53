/*
 * Lists seat availability for one Body, one row per entry of getAvailability, each showing that
 * entry's date and status. The berth codes and the distance come from the Body itself, so every
 * row repeats the same berth line and distance. getView inflates list_seat_availablity_adapter_row
 * for new rows and reuses the ViewHolder kept on the tag for recycled ones.
 */
package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.model.FareModel.Body;

import it.sephiroth.android.library.picasso.Picasso;

public class Seat_Availablity_Adapter extends ArrayAdapter {
    private Body list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The superclass gets only the layout. Count and items come from list.getAvailability(), which
     * is read anew on each call, so the Body must hold a non-null availability list.
     */
    public Seat_Availablity_Adapter(Context context, Body list) {
        super(context, R.layout.list_seat_availablity_adapter_row);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

    }


    public int getCount() {
        return list.getAvailability().size();
    }

    public Object getItem(int absPosition) {
        return list.getAvailability().get(absPosition);

    }

    public long getItemId(int absPosition) {
        // Returns 0 for every position, so the id does not tell rows apart.
        return 0;
    }

    private class ViewHolder {
        private CardView cardView;
        private TextView tvTraincodeCancel;
        private TextView trainDate;

        private TextView tvAvailability;

        private TextView tvBirthAvailable;

        private TextView tvDistance;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.list_seat_availablity_adapter_row, null,
                    true);

            holder.cardView = v.findViewById(R.id.card_view);
            holder.tvTraincodeCancel = v.findViewById(R.id.tv_traincode_cancel);
            holder.trainDate = v.findViewById(R.id.trainDate);
            holder.tvAvailability = v.findViewById(R.id.tv_availability);
            holder.tvBirthAvailable = v.findViewById(R.id.tv_birth_Available);
            holder.tvDistance = v.findViewById(R.id.tv_distance);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.trainDate.setText(list.getAvailability().get(position).getDate());

        // The status is lower-cased. One starting with "available" is shown green, so "not
        // available" is not. RAC is orange, and anything else is red. A null status throws
        // NullPointerException.
        if (list.getAvailability().get(position).getStatus().toLowerCase().startsWith("available")){
            holder.tvAvailability.setBackgroundColor(Color.parseColor("#74bd67"));
        } else if (list.getAvailability().get(position).getStatus().toLowerCase().contains("rac")){
        holder.tvAvailability.setBackgroundColor(Color.parseColor("#FFA500"));
    }else {
            holder.tvAvailability.setBackgroundColor(Color.parseColor("#f74e50"));
        }

        // The status text is shown as received, in its original case.
        holder.tvAvailability.setText(list.getAvailability().get(position).getStatus());

        // Each berth code is followed by a space, a bar and a space, so codes SL and 3A build SL |
        // 3A | with a trailing separator.
        String cltxt = "";
        for (int i = 0; i < list.getBerths().size(); i++) {
            cltxt = cltxt + list.getBerths().get(i).getBerthCode() + " | ";
        }

        // Drop the trailing separator, if any berths were added
        if (cltxt.contains("|")) {
            // lastIndexOf finds the final bar, and the minus one also drops the space before it.
            // In SL | 3A | the last bar is at index 8, so substring(0, 7) leaves SL | 3A. With no
            // berths cltxt stays empty and the label ends after the colon.
            cltxt = cltxt.substring(0, cltxt.lastIndexOf("|") - 1);
        }

        holder.tvBirthAvailable.setText("Birth Available: " + cltxt);
        // getDistance is appended unchanged, giving for example Dist: 120 KM.
        holder.tvDistance.setText("Dist: " + list.getDistance() + " KM");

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
