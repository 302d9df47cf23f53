/*
 * Feeds a grid one cell per label, pairing label i with drawable id list[i], and recycles cells
 * through a holder kept as the view's tag. The label list sets the cell count, so the id array
 * must be at least as long as that list.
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

/**
 * Grid form of LocationAdapter: each cell shows the drawable id list[i] above listitem[i]. The
 * details are taken for the same call as LocationAdapter but a cell has no room for them.
 */
public class Category_List_GridAdapter extends BaseAdapter {
    /**
     * Held by reference. Its size is the cell count, and getItem returns its entries.
     */
    private ArrayList<String> list_item;
    /**
     * Read by position in getView. A label at an index past the array's end throws
     * ArrayIndexOutOfBoundsException there.
     */
    private Integer[] list;
    private LayoutInflater inflater;

    public Category_List_GridAdapter(Context context, ArrayList<String> listitem, ArrayList<String> details, Integer[] list) {
        list_item = listitem;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list_item.size();
    }

    public Object getItem(int i) {
        return list_item.get(i);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a label only while the label list
        // keeps its order.
        return position;
    }

    public View getView(int position, View convertview, ViewGroup viewGroup) {
        View view = convertview;
        ViewHolder holder = new ViewHolder();
        // A recycled cell always carries the holder set when it was inflated, so the tag cast is
        // sound.
        if (convertview == null) {
            view = inflater.inflate(R.layout.category_grid_row, null, true);
            holder.tvDescription = view.findViewById(R.id.tv_locationitem);
            holder.iv_logo = view.findViewById(R.id.iv_logo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvDescription.setText(list_item.get(position));
        // For example, position 2 shows the image list[2] above the text listitem.get(2).
        holder.iv_logo.setImageResource(list[position]);
        return view;
    }

    protected class ViewHolder {
        private TextView tvDescription;
        private ImageView iv_logo;
    }
}
