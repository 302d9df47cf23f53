/*
 * Keeps its own full copy of the entries. Each time the typed text changes, it rebuilds the shown
 * list from that copy by substring match, in performFiltering, and swaps the result into the
 * adapter in publishResults.
 */
package com.brivetec.railinfo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Suggestions for a station or train field. Entries look like "NAME - CODE"; the typed text
 * matches an entry when its name or its code contains it, in any case.
 */
public class AutoTrainCompleteAdapter extends ArrayAdapter<String> {
    /**
     * The entries before any filtering. publishResults clears and refills only the adapter's own
     * list, so a short earlier match never limits what a later, wider text can match.
     */
    private final ArrayList<String> allItems;

    public AutoTrainCompleteAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> items) {
        // The adapter and allItems each take their own copy, so clearing the shown rows leaves the
        // caller's list and allItems untouched.
        super(context, resource, textViewResourceId, new ArrayList<String>(items));
        this.allItems = new ArrayList<>(items);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<String> suggestions = new ArrayList<>();
                if (constraint != null) {
                    // The text is trimmed and lowered: "cst " becomes "cst" and matches "MUMBAI -
                    // CST". Text that is blank after trimming matches every entry. A null
                    // constraint gives no suggestions.
                    String typed = constraint.toString().trim().toLowerCase(Locale.ENGLISH);
                    for (String item : allItems) {
                        if (item.toLowerCase(Locale.ENGLISH).contains(typed)) {
                            suggestions.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = suggestions;
                results.count = suggestions.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                if (results.values != null) {
                    addAll((ArrayList<String>) results.values);
                }
                notifyDataSetChanged();
            }
        };
    }
}
