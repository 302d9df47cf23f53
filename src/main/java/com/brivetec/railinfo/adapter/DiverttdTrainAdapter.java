package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.view.View;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.model.TrainCancelModel;

import java.util.ArrayList;

/**
 * One row per diverted train: as a cancelled train's row, with the stations where the diversion
 * starts and ends.
 */
public class DiverttdTrainAdapter extends Canceled_Train_List_Adapter {

    public DiverttdTrainAdapter(Context context, ArrayList<TrainCancelModel> list) {
        super(context, list, R.layout.diverted_train_list_row);
    }

    @Override
    protected void showDetails(View row, TrainCancelModel train) {
        super.showDetails(row, train);
        setText(row, R.id.tv_divert_from, "Diverted From: " + train.getDivertFrom());
        setText(row, R.id.tv_divert_to, "Diverted To: " + train.getDivertTo());
    }
}
