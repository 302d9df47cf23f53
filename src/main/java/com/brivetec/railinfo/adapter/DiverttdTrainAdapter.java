package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.model.TrainCancelModel;

import java.util.ArrayList;

/**
 * One row per diverted train: name and number, end points, type, start time and the stations
 * where the diversion starts and ends.
 */
public class DiverttdTrainAdapter extends ArrayAdapter {
    private ArrayList<TrainCancelModel> list;
    private LayoutInflater inflater;

    public DiverttdTrainAdapter(Context context, ArrayList<TrainCancelModel> list) {
        super(context, R.layout.diverted_train_list_row);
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.diverted_train_list_row, null, true);
            holder.trainName = (TextView) view.findViewById(R.id.trainName);
            holder.sourceName = (TextView) view.findViewById(R.id.sourceName);
            holder.destinationName = (TextView) view.findViewById(R.id.destinationName);
            holder.type = (TextView) view.findViewById(R.id.type);
            holder.startTime = (TextView) view.findViewById(R.id.startTime);
            holder.tvDivertFrom = (TextView) view.findViewById(R.id.tv_divert_from);
            holder.tvDivertTo = (TextView) view.findViewById(R.id.tv_divert_to);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.trainName.setText(list.get(position).getName() + "(" + list.get(position).getNumber() + ")");
        holder.sourceName.setText("From: " + list.get(position).getSource());
        holder.destinationName.setText("To: " + list.get(position).getDest());
        holder.type.setText("Type: " + list.get(position).getType());
        holder.startTime.setText("Start Time: " + list.get(position).getStart_time());
        holder.tvDivertFrom.setText("Diverted From: " + list.get(position).getDivertFrom());
        holder.tvDivertTo.setText("Diverted To: " + list.get(position).getDivertTo());
        return view;
    }

    private class ViewHolder {
        private TextView trainName, sourceName, destinationName, type, startTime, tvDivertFrom, tvDivertTo;
    }
}
