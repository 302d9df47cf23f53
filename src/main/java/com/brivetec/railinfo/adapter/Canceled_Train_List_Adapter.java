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
 * One row per cancelled train: name and number, end points, type and start time. The rescheduled
 * and diverted lists show the same rows with details of their own.
 */
public class Canceled_Train_List_Adapter extends ArrayAdapter {
    private ArrayList<TrainCancelModel> list;
    private LayoutInflater inflater;
    private int rowLayout;

    public Canceled_Train_List_Adapter(Context context, ArrayList<TrainCancelModel> list) {
        this(context, list, R.layout.canceled_train_list_row);
    }

    protected Canceled_Train_List_Adapter(Context context, ArrayList<TrainCancelModel> list, int rowLayout) {
        super(context, rowLayout);
        this.list = list;
        this.rowLayout = rowLayout;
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
        View view = convertView == null ? inflater.inflate(rowLayout, null, true) : convertView;
        TrainCancelModel train = list.get(position);
        setText(view, R.id.trainName, train.getName() + "(" + train.getNumber() + ")");
        setText(view, R.id.sourceName, "From: " + train.getSource());
        setText(view, R.id.destinationName, "To: " + train.getDest());
        setText(view, R.id.type, "Type: " + train.getType());
        showDetails(view, train);
        return view;
    }

    /**
     * The lines that belong to this list's trains: for a cancelled train, its start time.
     */
    protected void showDetails(View row, TrainCancelModel train) {
        setText(row, R.id.startTime, "Start Time: " + train.getStart_time());
    }

    protected static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
