/*
 * Shows one row per passenger of a PNR result: booking status, current status, the class name
 * given to the constructor, and a confirmation-chance label. getView parses a number out of the
 * current status into the statusNumber field. It then tests the status text for a series of quota
 * codes in a fixed order and picks a percentage and background colour from the first matching code
 * and that number. statusNumber is overwritten on each bind, so it only ever holds the value for
 * the row bound last.
 */
package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.railinfo.R;
import com.brivetec.railinfo.model.TestPnr.Pass_Dtl;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

public class Passengers_details_Pnr_Adapter extends ArrayAdapter {
    private Context context;
    /**
     * Passenger entries in display order; count and items come from this list, not from
     * ArrayAdapter's own storage.
     */
    private ArrayList<Pass_Dtl> list;
    /**
     * Shown unchanged as the class on every row.
     */
    private String ClassName;
    private LayoutInflater inflater;
    /**
     * Set from the current status of the row being bound, 0 when that status has no number.
     */
    private int statusNumber;

    public Passengers_details_Pnr_Adapter(Context context, ArrayList<Pass_Dtl> list, String ClassName) {
        super(context, R.layout.passenger_details_row);
        this.context = context;
        this.list = list;
        this.ClassName = ClassName;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = new ViewHolder();
        // Only a newly inflated row looks up its views; a recycled one reuses the holder stored in
        // its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.passenger_details_row, null, true);
            holder.tvBookingSts = view.findViewById(R.id.tv_booking_sts);
            holder.tvCurrentSts = view.findViewById(R.id.tv_current_sts);
            holder.tvClassSts = view.findViewById(R.id.tv_class_sts);
            holder.tvConfirmPers = view.findViewById(R.id.tv_confirm_pers);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvBookingSts.setText(list.get(position).getBooking_sts());
        holder.tvCurrentSts.setText(list.get(position).getCurrent_sts());
        holder.tvClassSts.setText(ClassName);
        // This text and no background stay when the status matches none of the codes below.
        holder.tvConfirmPers.setText("--NA--");
        // Clearing the background here matters because a recycled row would otherwise keep the
        // colour of the passenger it showed before.
        holder.tvConfirmPers.setBackgroundResource(0);

        /* current status:*/
        String statusParts[] = list.get(position).getCurrent_sts().split("/");
        // Reset for every row so a number from the previous bind never carries into a status with
        // no number, such as a lone RAC.
        statusNumber = 0;

        // Status is split on '/'. With three parts the third is used, with two parts the second.
        // "RLWL/12/8" gives 8 and "GNWL/30" gives 30. A lone "CNF" gives 90. A part that is not a
        // number, such as the coach of "CNF/B1", leaves 0.
        if (statusParts.length == 3 && statusParts[2].matches("[0-9]+")) {
            // The [0-9]+ test just before guarantees parseInt is only handed digits.
            statusNumber = Integer.parseInt(statusParts[2]);
        } else if (statusParts.length == 2 && statusParts[1].matches("[0-9]+")) {
            statusNumber = Integer.parseInt(statusParts[1]);
        } else if (statusParts.length == 1) {
            if (statusParts[0].equalsIgnoreCase("CNF")) {
                statusNumber = 90;
            }
        }

        // The codes are tested with contains, in this order, and the first match wins, so a status
        // holding a waitlist code is rated by its number even if RAC or CNF also appear in it.
        if (list.get(position).getCurrent_sts().contains("RLWL")) {
            // Above 50 shows red "20%", 21 to 50 orange "55%", below 20 orange "72%" and 20 green
            // "80%". The same applies to each waitlist branch that uses statusNumber.
            if (statusNumber > 50) {
                holder.tvConfirmPers.setBackgroundResource(R.color.red_status_color);
                holder.tvConfirmPers.setText("20% ");
            } else if (statusNumber <= 50 && statusNumber > 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("55% ");
            } else if (statusNumber < 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("72% ");
            } else if (statusNumber <= 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.green_status_color);
                holder.tvConfirmPers.setText("80% ");
            }

        } else if (list.get(position).getCurrent_sts().contains("GNWL")) {
            // GNWL uses the same bands as RLWL: GNWL/30 parses to 30, falls in the 21 to 50 band
            // and shows orange 55%.
            if (statusNumber > 50) {
                holder.tvConfirmPers.setBackgroundResource(R.color.red_status_color);
                holder.tvConfirmPers.setText("20% ");
            } else if (statusNumber <= 50 && statusNumber > 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("55% ");
            } else if (statusNumber < 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("72% ");
            } else if (statusNumber <= 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.green_status_color);
                holder.tvConfirmPers.setText("80% ");
            }
        } else if (list.get(position).getCurrent_sts().contains("PQWL")) {
            // A PQWL status whose number part is not numeric keeps statusNumber at 0 and so lands
            // in the below-20 band, orange 72%.
            if (statusNumber > 50) {
                holder.tvConfirmPers.setBackgroundResource(R.color.red_status_color);
                holder.tvConfirmPers.setText("20% ");
            } else if (statusNumber <= 50 && statusNumber > 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("55% ");
            } else if (statusNumber < 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("72% ");
            } else if (statusNumber <= 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.green_status_color);
                holder.tvConfirmPers.setText("80% ");
            }

        } else if (list.get(position).getCurrent_sts().contains("RLGN")) {
            // RLGN is tested after RLWL, GNWL and PQWL, so it only decides statuses containing
            // none of those codes.
            if (statusNumber > 50) {
                holder.tvConfirmPers.setBackgroundResource(R.color.red_status_color);
                holder.tvConfirmPers.setText("20% ");
            } else if (statusNumber <= 50 && statusNumber > 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("55% ");
            } else if (statusNumber < 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("72% ");
            } else if (statusNumber <= 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.green_status_color);
                holder.tvConfirmPers.setText("80% ");
            }
        } else if (list.get(position).getCurrent_sts().contains("RSWL")) {

            // Above 50 shows red "20%", 20 to 50 orange "65%" and below 20 green "80%".
            if (statusNumber > 50) {
                // Unlike the other waitlist codes, 20 itself counts as orange here and anything
                // below goes straight to green: RSWL/20 shows 65% and RSWL/19 shows 80%.
                holder.tvConfirmPers.setBackgroundResource(R.color.red_status_color);
                holder.tvConfirmPers.setText("20% ");
            } else if (statusNumber <= 50 && statusNumber >= 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("65% ");
            } else if (statusNumber < 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.green_status_color);
                holder.tvConfirmPers.setText("80% ");
            }

        } else if (list.get(position).getCurrent_sts().contains("RQWL")) {
            // RQWL, CKWL and TQWL repeat the RLWL bands; for example RQWL/51 shows red 20% and
            // RQWL/50 orange 55%.
            if (statusNumber > 50) {
                holder.tvConfirmPers.setBackgroundResource(R.color.red_status_color);
                holder.tvConfirmPers.setText("20% ");
            } else if (statusNumber <= 50 && statusNumber > 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("55% ");
            } else if (statusNumber < 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("72% ");
            } else if (statusNumber <= 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.green_status_color);
                holder.tvConfirmPers.setText("80% ");
            }
        } else if (list.get(position).getCurrent_sts().contains("CKWL")) {
            if (statusNumber > 50) {
                holder.tvConfirmPers.setBackgroundResource(R.color.red_status_color);
                holder.tvConfirmPers.setText("20% ");
            } else if (statusNumber <= 50 && statusNumber > 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("55% ");
            } else if (statusNumber < 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("72% ");
            } else if (statusNumber <= 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.green_status_color);
                holder.tvConfirmPers.setText("80% ");
            }
        } else if (list.get(position).getCurrent_sts().contains("TQWL")) {
            if (statusNumber > 50) {
                holder.tvConfirmPers.setBackgroundResource(R.color.red_status_color);
                holder.tvConfirmPers.setText("20% ");
            } else if (statusNumber <= 50 && statusNumber > 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("55% ");
            } else if (statusNumber < 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.orange_status_color);
                holder.tvConfirmPers.setText("72% ");
            } else if (statusNumber <= 20) {
                holder.tvConfirmPers.setBackgroundResource(R.color.green_status_color);
                holder.tvConfirmPers.setText("80% ");
            }

        } else if (list.get(position).getCurrent_sts().contains("RAC")) {
            // statusNumber is not consulted for RAC, so RAC/12 and RAC/40 both show green 80%.
            holder.tvConfirmPers.setBackgroundResource(R.color.green_status_color);
            holder.tvConfirmPers.setText("80% ");
        } else if (list.get(position).getCurrent_sts().contains("CNF")) {
            // Reached only when no waitlist code or RAC matched; CNF/B1/23 shows green 100% even
            // though its third part parsed to 23.
            holder.tvConfirmPers.setBackgroundResource(R.color.green_status_color);
            holder.tvConfirmPers.setText("100% ");
        }

        return view;
    }

    private void setImage(ImageView imageView, String url) {
        Picasso.with(context).load(url).error(R.drawable.no_image).placeholder(R.drawable.no_image).into(imageView);
    }

    /**
     * Caches the four labels so recycled rows are rebound without new lookups.
     */
    private class ViewHolder {
        private TextView tvBookingSts, tvCurrentSts, tvClassSts, tvConfirmPers;
    }
}
