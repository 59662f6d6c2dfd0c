/*
 * Shows the chosen warehouse items as rows of name and quantity, read from the map list
 * WarehousesFragment fills and refreshes in place. A row's delete button sends the shown item name
 * back through the fragment's listener, which zeroes that item and rebuilds the list.
 */
package com.teldabex.stsmapp.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link RecyclerView.Adapter} that displays the selected warehouse items.
 */
public class WrhSelectedItemsAdapter extends  RecyclerView.Adapter<WrhSelectedItemsAdapter.ViewHolder> {

    /**
     * The same list the fragment clears and refills, so no copy is kept here.
     */
    private final ArrayList<HashMap<String,String>> mValues;
    private final WarehousesFragment.OnListFragmentInteractionListener mListener;

    public WrhSelectedItemsAdapter(ArrayList<HashMap<String, String>> items, WarehousesFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.in_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

                final Map map = mValues.get(position);
        // Both values go through toString, since the fragment stores them in a raw map.
        holder. item.setText(map.get("item").toString());
                holder. qty.setText(map.get("quantity").toString());

            holder.btn.setOnClickListener(v -> {

                System.out.println(holder.item.getText());
                // The item is named by its displayed text, so every item with that name is zeroed,
                // not only this row.
                mListener.onItemDelete(holder.item.getText().toString());
                notifyDataSetChanged();
            });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so a holder is reused only for the same position.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView item;
        public  TextView qty;
        public final Button btn;
        public Map<String,String> mItem;

        /**
         * Expects the in_list_item layout to contain Item and Quantity text views and a btnDelete
         * button.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            item = (TextView) view.findViewById(R.id.Item);
            qty = (TextView) view.findViewById(R.id.Quantity);
            btn = (Button) view.findViewById(R.id.btnDelete);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + item.getText() + "'";
        }
    }
}
