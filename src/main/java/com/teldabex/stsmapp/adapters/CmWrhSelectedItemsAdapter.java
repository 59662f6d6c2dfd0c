/*
 * Displays selected warehouse items, each held as a map with "item" and "quantity" entries, with a
 * delete button on each row. Pressing delete hands the row's item name to the fragment listener
 * and then redraws every row. The adapter never removes entries itself, so a row disappears only
 * when the list it was given changes elsewhere.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.fragments.WarehousesFragment;
import com.teldabex.stsmapp.objects.WarehouseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmWrhSelectedItemsAdapter extends RecyclerView.Adapter<CmWrhSelectedItemsAdapter.ViewHolder> {

    /**
     * The caller's list, used as is; getItemCount and binding read it live on each pass.
     */
    private final ArrayList<HashMap<String,String>> mValues;
    private final WarehousesFragment.OnListFragmentInteractionListener mListener;

    public CmWrhSelectedItemsAdapter(ArrayList<HashMap<String,String>> selectedItems, WarehousesFragment.OnListFragmentInteractionListener listener) {
        mValues = selectedItems;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.in_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( final ViewHolder holder, int position) {
        Map<String, String> entry = mValues.get(position);

        // Both keys must be present, because a missing key gives null and toString then throws
        // NullPointerException.
        holder.item.setText(entry.get("item").toString());
        holder.qty.setText(entry.get("quantity").toString());
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(holder.item.getText());
                // The shown item name is what identifies the deletion, so the listener cannot tell
                // apart two rows that have the same name.
                mListener.onItemDelete(holder.item.getText().toString());
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Using the position as the view type gives each row a type of its own, so RecyclerView never
     * reuses a holder from one position at another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setList(List<WarehouseItem> items) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView item;
        public TextView qty;
        public final Button btn;

        public Map<String,String> mItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            item = (TextView) itemView.findViewById(R.id.Item);
            qty = (TextView) itemView.findViewById(R.id.Quantity);
            this.btn = (Button) itemView.findViewById(R.id.btnDelete);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + item.getText() + "'";
        }
    }
}
