/*
 * Binds a list of strings the caller owns to a RecyclerView, one order_list_row per entry. The
 * future-orders and catering adapters reuse it unchanged.
 */
package com.brivetec.railinfo.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetec.railinfo.R;

import java.util.ArrayList;

/**
 * One row per entry of the new orders list, showing the entry's text.
 */
public class CustomNewOrdersAdapter extends RecyclerView.Adapter<CustomNewOrdersAdapter.ViewHolder> {
    /**
     * Held by reference. getItemCount and onBindViewHolder read it live, so whoever changes it
     * must then notify the adapter.
     */
    private ArrayList<String> list;
    private LayoutInflater inflater;

    public CustomNewOrdersAdapter(Fragment fragment, ArrayList<String> list) {
        this.list = list;
        // The inflater comes from the fragment's activity, so the fragment must be attached when
        // this adapter is built.
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout parameters but not attached, since
        // RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.order_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvOrderItem.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderItem;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only sets text.
            tvOrderItem = itemView.findViewById(R.id.tv_order_item);
        }
    }
}
