/*
 * Fills a list with one RunningDtlModel per row, read from the list passed to the constructor.
 * getView inflates running_sts_layout_row only for a new row. It keeps that row's views in a
 * ViewHolder stored as the view's tag and takes them back from the tag when a row is reused. A row
 * whose station name is null or empty has all its views hidden. Any other row shows the station,
 * two arrow-joined time pairs and a distance. Rows alternate between white and grey by position.
 */
package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.railinfo.FrameWork.Utills.StringUtils;
import com.brivetec.railinfo.R;
import com.brivetec.railinfo.model.TestPnr.RunningDtlModel;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

public class Running_Status_list_Adapter extends ArrayAdapter {
    private ArrayList<RunningDtlModel> list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The superclass gets only the row layout, so its own item store stays empty. getCount and
     * getItem read the list field instead, and that field refers to the caller's list itself, so
     * changes made to it appear on the next redraw.
     */
    public Running_Status_list_Adapter(Context context, ArrayList<RunningDtlModel> mapList) {
        super(context, R.layout.running_sts_layout_row);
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

        private LinearLayout lv_dist;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View v = convertView;

        // Only a freshly inflated row runs the findViewById lookups. A recycled row already
        // carries its holder in the tag.
        if (v == null) {
            v = inflater.inflate(R.layout.running_sts_layout_row, null,
                    true);

            holder.tvStationName = v.findViewById(R.id.tv_station_name);

            holder.tvArvDept = v.findViewById(R.id.tv_arv_dept);
            holder.tvTravelDays = v.findViewById(R.id.tv_travel_days);
            holder.tvStationDistance = v.findViewById(R.id.tv_station_distance);
            holder.lv_dist = v.findViewById(R.id.lv_dist);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The station name decides the whole row: every text and visibility below is set only
        // through this test.
        if (!StringUtils.isNullOrEmpty(list.get(position).getStnname())) {
            holder.tvStationName.setText(list.get(position).getStnname());

            holder.tvArvDept.setText(list.get(position).getSch_arriv() + "➡" + list.get(position).getSch_deprt());
            holder.tvTravelDays.setText(list.get(position).getAct_arriv() + "➡" + list.get(position).getAct_deprt());

            // A non-empty distance shows as, for example, 12 KM on a transparent background.
            // Otherwise the text is cleared and the train_ic_sts drawable becomes the background,
            // so both branches overwrite whatever a recycled row held.
            if (!StringUtils.isNullOrEmpty("" + list.get(position).getDistance())) {
                holder.tvStationDistance.setText(list.get(position).getDistance() + " KM");
                holder.tvStationDistance.setBackgroundResource(R.color.transparentfull);
            } else {
                holder.tvStationDistance.setBackgroundResource(R.drawable.train_ic_sts);
                holder.tvStationDistance.setText("");
            }

            // Rows are recycled, so a row that was hidden for a nameless station must be made
            // visible again here.
            holder.tvStationName.setVisibility(View.VISIBLE);
            holder.tvArvDept.setVisibility(View.VISIBLE);
            holder.tvTravelDays.setVisibility(View.VISIBLE);
            holder.tvStationDistance.setVisibility(View.VISIBLE);
            holder.lv_dist.setVisibility(View.VISIBLE);

        } else {
            holder.tvStationName.setVisibility(View.GONE);
            holder.tvArvDept.setVisibility(View.GONE);
            holder.tvTravelDays.setVisibility(View.GONE);
            holder.tvStationDistance.setVisibility(View.GONE);
            holder.lv_dist.setVisibility(View.GONE);
        }


        // Odd positions are white and even ones #E4E5E0, so position 0 is grey and position 1 is
        // white. Both branches set a colour, so a recycled row never keeps its old shade.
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
