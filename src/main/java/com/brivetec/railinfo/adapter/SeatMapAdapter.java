/*
 * Backs a list of plain strings, one per row, each shown as the text of tv_locationitem in
 * seat_row_listview. A row is inflated only when no view is offered for reuse. The TextView found
 * in it is kept in a ViewHolder on the view's tag, so later calls skip the lookup.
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

public class SeatMapAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list_item;
    private LayoutInflater inflater;

    public SeatMapAdapter(Context context, ArrayList<String> listitem) {
        this.context = context;
        this.list_item = listitem;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list_item.size();
    }

    @Override
    public Object getItem(int i) {
        return list_item.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Unlike the ArrayAdapter-based lists, the id here is the position itself.
        return i;
    }


    private Integer[] list;
    private ArrayList<String> details;

    protected class ViewHolder {
        private TextView tvDescription;

        private ImageView iv_logo;

        private TextView tv_details;

    }


    public View getView(int position, View convertview, ViewGroup parent) {
        SeatMapAdapter.ViewHolder holder = new SeatMapAdapter.ViewHolder();
        View rowview = convertview;

        if (rowview == null) {
            rowview = inflater.inflate(R.layout.seat_row_listview, null, true);
            holder.tvDescription = rowview.findViewById(R.id.tv_locationitem);
            rowview.setTag(holder);
        } else {
            holder = (SeatMapAdapter.ViewHolder) rowview.getTag();
        }
        // Calling toString on a String returns the same text, but a null entry throws
        // NullPointerException.
        holder.tvDescription.setText(list_item.get(position).toString());

        return rowview;
    }

}
