/*
 * Lists rows built from three parallel sources: list_item gives each row's main text and sets the
 * row count, details gives the second line at the same index, and the Integer array gives the row
 * logo's drawable resource. details and the array must therefore hold at least as many entries as
 * list_item. Rows are recycled through a ViewHolder stored in the view's tag, so only new rows
 * inflate and look up their views.
 */
package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.railinfo.R;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list_item, details;
    private Integer[] list;
    private LayoutInflater inflater;

    public LocationAdapter(Context context, ArrayList<String> listitem, ArrayList<String> details, Integer[] list) {
        this.context = context;
        list_item = listitem;
        this.list = list;
        this.details = details;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list_item.size();
    }

    public Object getItem(int i) {
        return list_item.get(i);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertview, ViewGroup viewGroup) {
        View view = convertview;
        ViewHolder holder = new ViewHolder();

        if (convertview == null) {
            view = inflater.inflate(R.layout.location_row_listview, null, true);
            holder.tvDescription = view.findViewById(R.id.tv_locationitem);
            holder.tv_details = view.findViewById(R.id.tv_details);
            holder.iv_logo = view.findViewById(R.id.iv_logo);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvDescription.setText(list_item.get(position).toString());
        holder.tv_details.setText(details.get(position).toString());
        // Each array entry is used as a drawable resource id for the row's logo.
        holder.iv_logo.setImageResource(list[position]);
        return view;
    }

    protected class ViewHolder {

        private TextView tvDescription, tv_details;
        private ImageView iv_logo;
    }

}
