/*
 * Shows a searchable list of sites, each row with its label and a category taken from its first
 * value, and reports the tapped row's position and label. Two references are kept: mInitDataSet is
 * the full list, and mDataset is what is currently shown. Both start as the same list object.
 * getFilter swaps mDataset for either the full list (empty query) or a new list of label matches,
 * then redraws every row. Positions from onItemClick and items from getDataSet both refer to
 * mDataset, the shown list.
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
import com.teldabex.stsmapp.objects.LabelValueBean;

import java.util.ArrayList;
import java.util.List;

public class SiteSelectionListAdapter extends RecyclerView.Adapter<SiteSelectionListAdapter.DataObjectHolder> implements Filterable {

    /**
     * Full list searched by every filter pass; only the constructor and initDataSet replace it.
     */
    private List<LabelValueBean> mInitDataSet = new ArrayList<LabelValueBean>();
    /**
     * Currently shown list; it is the same object as mInitDataSet until a non-empty filter result
     * is published.
     */
    private List<LabelValueBean> mDataset = new ArrayList<LabelValueBean>();
    private static MyClickListener myClickListener;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        TextView label,cat;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.site_list_item_label);
            cat = (TextView) itemView.findViewById(R.id.site_list_category_label);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Sends the label text shown in the row, so the listener gets the name without
            // indexing into the list.
            myClickListener.onItemClick(getAdapterPosition(), label.getText().toString());

        }
    }

    public SiteSelectionListAdapter(List<LabelValueBean> myDataset) {
        mInitDataSet = myDataset;
        mDataset = myDataset;
    }

    public void setOnItemClickListener(MyClickListener myClicListener) {
        this.myClickListener = myClicListener;
    }

    /**
     * Returns the shown list, so after filtering its indexes match the positions passed to
     * onItemClick rather than the full list.
     */
    public List<LabelValueBean> getDataSet(){
        return mDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.site_list_item, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        LabelValueBean bean = mDataset.get(position);
        // The category stays empty when values is null or has no elements; otherwise the first
        // value is shown.
        String cat = "";
        if(bean.getValues()!=null){
            if(bean.getValues().size()>0){
                cat = bean.getValues().get(0);
            }
        }
        holder.label.setText(bean.getLabel());
        holder.cat.setText(cat);
    }

    /**
     * Does not notify RecyclerView, so rows redraw only on a later notify call or filter pass.
     */
    public void initDataSet(List<LabelValueBean> myDataset) {
        mInitDataSet = myDataset;
        mDataset = myDataset;
    }

    /**
     * While unfiltered, mDataset is mInitDataSet, so the insert also lands in the full list; after
     * a non-empty filter it changes only the filtered copy.
     */
    public void addItem(LabelValueBean dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Returns 0 rows for a null list, for example one passed to the constructor or
        // initDataSet.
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
                // Filter calls this on the main thread after performFiltering; the lists are not
                // compared, so notifyDataSetChanged rebinds every row.
                mDataset = (ArrayList<LabelValueBean>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                // An empty query hands back the full list object itself, so "" shows every site
                // again.
                if (constraint.length()==0){
                    oReturn.values = mInitDataSet;
                }
                else{
                    ArrayList<LabelValueBean> results = new ArrayList<>();
                    for (LabelValueBean bean : mInitDataSet) {
                        // Both sides are lower-cased. For example, "yard" and "Yard" both match
                        // "Main Yard".
                        if(bean.getLabel().toLowerCase().contains(constraint.toString().toLowerCase()))
                            results.add(bean);
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }
        };
    }
}
