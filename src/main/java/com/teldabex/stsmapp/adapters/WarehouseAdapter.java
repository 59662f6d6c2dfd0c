/*
 * Shows warehouse item names in spinner_item rows and filters them by typed text. data is the list
 * that is shown and counted, and it is the same list handed to ArrayAdapter. allWarehouse is a
 * copy taken at construction, and every search runs against it. A filter result replaces the
 * contents of data through clear() and add(), so items are never lost from allWarehouse.
 */
package com.teldabex.stsmapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.WarehouseItem;

import java.util.ArrayList;
import java.util.List;

public class WarehouseAdapter extends ArrayAdapter<WarehouseItem> {

    List<WarehouseItem> data;
    List<WarehouseItem> allWarehouse;
    private LayoutInflater inflater;

    public WarehouseAdapter(Context context, List<WarehouseItem> data) {
        super(context, R.layout.spinner_item, R.id.spinner_item_text, data);
        this.data = data;
        // A copy, so clearing data during filtering leaves the full set available for later
        // searches.
        this.allWarehouse = new ArrayList<WarehouseItem>(data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyViewHolder vh;

        // Rows are reused: a new view gets a MyViewHolder stored as its tag, and a recycled view
        // hands that holder back, so findViewById runs once per view.
        if (convertView == null) {
            view = inflater.inflate(R.layout.spinner_item, parent, false);
            vh = new MyViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (MyViewHolder) view.getTag();
        }

        if (data.size() >= position) {
            WarehouseItem warehouse = data.get(position);
            vh.title.setText(warehouse.getItemName());
        }
        return view;
    }

    @Override
    public WarehouseItem getItem(int i) {
        return data.get(i);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * A single filter instance, kept in this field and returned by every getFilter call.
     */
    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // In this function we are filtering the results with the constraint.
            // We are then passing these results to the publish results function.
            if (constraint != null) {
                // Case-insensitive substring match against every item in allWarehouse; the query
                // "bol" matches both "Bolts" and "Steel bolts".
                ArrayList<WarehouseItem> suggestions = new ArrayList<>();
                for (WarehouseItem warehouse : allWarehouse) {
                    if (warehouse.getItemName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(warehouse);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This sets the results of the filter into the adapter.
            // We then tell the data set to change.

            ArrayList<WarehouseItem> tempList = (ArrayList<WarehouseItem>) results.values;
            // With no matches, or after a null constraint (count 0), the shown list keeps its
            // previous contents.
            if (results != null && (results.count) > 0) {
                // clear() and add() change the list ArrayAdapter was built with, which is data, so
                // getCount and getView see the suggestions.
                clear();
                for (WarehouseItem warehouseItem : tempList) {
                    add(warehouseItem);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public String convertResultToString(Object resultValue) {
            // A chosen suggestion is turned into text as its item name.
            return ((WarehouseItem) resultValue).getItemName();
        }
    };

    class MyViewHolder {
        TextView title;

        public MyViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.spinner_item_text);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
