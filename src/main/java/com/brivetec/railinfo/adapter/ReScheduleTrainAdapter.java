package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.view.View;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.model.TrainCancelModel;

import java.util.ArrayList;

/**
 * One row per rescheduled train: as a cancelled train's row, with the new date and the delay in
 * place of the start time.
 */
public class ReScheduleTrainAdapter extends Canceled_Train_List_Adapter {

    public ReScheduleTrainAdapter(Context context, ArrayList<TrainCancelModel> list) {
        super(context, list, R.layout.rescheduled_train_list_row);
    }

    @Override
    protected void showDetails(View row, TrainCancelModel train) {
        setText(row, R.id.tv_rescheduled_date, "Rescheduled Date: " + train.getScheduledDate());
        setText(row, R.id.tv_delay, "Delay: " + train.getDelay());
    }
}
