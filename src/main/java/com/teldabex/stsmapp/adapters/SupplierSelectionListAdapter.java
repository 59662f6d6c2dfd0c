/*
 * Shows a searchable list of purchase-order suppliers by supplier name and reports the tapped
 * row's position and name. The full list (mInitDataSet) and the shown list (mDataset) start as the
 * same object. The filter from getFilter replaces mDataset with the full list for an empty query
 * or a new list of name matches, then redraws all rows. addItem and deleteItem edit whichever list
 * is currently shown, and getDataSet returns that list, so click positions index into it.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.POSuppliersBean;

import java.util.ArrayList;
import java.util.List;

public class SupplierSelectionListAdapter extends RecyclerView.Adapter<SupplierSelectionListAdapter.DataObjectHolder> implements Filterable {

    /**
     * Full supplier list that every filter pass searches; only the constructor and initDataSet
     * replace it.
     */
    private List<POSuppliersBean> mInitDataSet = new ArrayList<POSuppliersBean>();
    /**
     * List currently displayed; it is the same object as mInitDataSet until a non-empty query
     * publishes a new list.
     */
    private List<POSuppliersBean> mDataset = new ArrayList<POSuppliersBean>();
    /**
     * Static, so every instance of this adapter shares the listener most recently set.
     */
    private static MyClickListener myClickListener;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        TextView label;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.supplier_list_item_label);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the displayed supplier name along with the position in the shown list.
            myClickListener.onItemClick(getAdapterPosition(), label.getText().toString());

        }
    }

    public SupplierSelectionListAdapter(List<POSuppliersBean> myDataset) {
        mInitDataSet = myDataset;
        mDataset = myDataset;
    }

    public void setOnItemClickListener(MyClickListener myClicListener) {
        this.myClickListener = myClicListener;
    }

    /**
     * Returns the shown list, which after filtering holds only the matches; index it with
     * positions from onItemClick.
     */
    public List<POSuppliersBean> getDataSet(){
        return mDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.supplier_list_item, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        POSuppliersBean bean = mDataset.get(position);
        holder.label.setText(bean.getSupplierName());
    }

    /**
     * Resets both references to the new list but sends no notification, so rows update only on a
     * later notify call or filter pass.
     */
    public void initDataSet(List<POSuppliersBean> myDataset) {
        mInitDataSet = myDataset;
        mDataset = myDataset;
    }

    /**
     * If no filter has narrowed the list, this also inserts into the full list, because both
     * fields point at one object.
     */
    public void addItem(POSuppliersBean dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of calling size on it.
        if(mDataset == null)
            return 0;
        return mDataset.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, String label);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Applies the filter result on the main thread; since the old and new lists are
                // not compared, every row is rebound.
                mDataset = (ArrayList<POSuppliersBean>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                // An empty query returns the full list object itself rather than a copy.
                if (constraint.length()==0){
                    oReturn.values = mInitDataSet;
                }
                else{
                    ArrayList<POSuppliersBean> results = new ArrayList<POSuppliersBean>();
                    for (POSuppliersBean bean : mInitDataSet) {
                        // Both sides are lower-cased. For example, "ac" and "Ac" both match
                        // "Acme Parts".
                        if(bean.getSupplierName().toLowerCase().contains(constraint.toString().toLowerCase()))
                            results.add(bean);
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }
        };
    }
}
