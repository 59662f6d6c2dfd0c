/*
 * Shows ScheduleDayBean day rows and supports search through getFilter. Two lists are kept:
 * mInitDataSet, the full list, and mDataset, the list on screen. Filtering matches the search
 * label case-insensitively against the constraint, stores each match's index in the full list
 * through setInitPos, and publishes either the full list itself or a new list of matches. Row taps
 * pass the position and the row's label text to a static listener shared by all instances.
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
import com.teldabex.stsmapp.objects.ScheduleDayBean;

import java.util.ArrayList;
import java.util.List;

public class SchedulingListAdapter extends RecyclerView.Adapter<SchedulingListAdapter.DataObjectHolder>
                                    implements Filterable {

    private List<ScheduleDayBean> mDataset;
    /**
     * The unfiltered source. performFiltering always builds its results from this list, never from
     * the shown subset.
     */
    private List<ScheduleDayBean> mInitDataSet;
    private static MyClickListener myClickListener;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
                                            implements View.OnClickListener {
        TextView label;
        TextView date;
        TextView number;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.schedule_text);
            date = (TextView) itemView.findViewById(R.id.schedule_date);
            number = (TextView) itemView.findViewById(R.id.schedule_number);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The second argument is the label text shown on the row, read from the view. There is
            // no null check, so a listener must be set before a row is tapped.
            myClickListener.onItemClick(getAdapterPosition(), label.getText().toString());
        }

    }


    /**
     * Both fields start as the same list object, so changes through either one affect both until a
     * filter publishes a new list.
     */
    public SchedulingListAdapter(List<ScheduleDayBean> list) {
        this.mInitDataSet = list;
        mDataset = list;
    }

    /**
     * Resets both lists to the new one but calls no notify method, so the caller must refresh the
     * view.
     */
    public void initDataSet(List<ScheduleDayBean> list) {
        this.mInitDataSet = list;
        mDataset = mInitDataSet;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public SchedulingListAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scheduling_list_item_dummy, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(SchedulingListAdapter.DataObjectHolder holder, int position) {
        ScheduleDayBean bean = mDataset.get(position);
        holder.label.setText(bean.getDayLbl());
        holder.date.setText(bean.getDateLbl());
        holder.number.setText(bean.getNumOfChildrenLbl());
    }

    public void addItem(ScheduleDayBean item, int position){
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    public void deleteItem(int index) {
        // When a filter is active, the removed bean is also taken out of the full list with
        // List.remove(Object), which matches by equals. The identity check skips that step when
        // both fields are the same list, so a second equal bean is not removed. Example: full list
        // [A, B, C], filter shows [B]; deleteItem(0) removes B from both lists.
        ScheduleDayBean removed = mDataset.remove(index);
        if (mDataset != mInitDataSet) {
            mInitDataSet.remove(removed);
        }
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // After a filter, mDataset is either the full list itself or a new list of
                // matches. In the second case addItem changes only the shown matches, while
                // deleteItem also removes the row from the full list.
                mDataset = (ArrayList<ScheduleDayBean>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                //If there's nothing to filter on, return the original data for your list
                if (constraint.length() == 0) {
                    // The full list itself is published, not a copy. After an empty search,
                    // addItem and deleteItem act on mInitDataSet again.
                    results.values = mInitDataSet;
                }
                else {
                    List<ScheduleDayBean> filteredList = new ArrayList<>();
                    for (int i = 0; i < mInitDataSet.size(); i++) {
                        // Both sides are lowercased, so "Mon" and "mon" match a label of "Monday".
                        if (mInitDataSet.get(i).getSearchLbl().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            ScheduleDayBean bean = mInitDataSet.get(i);
                            // This writes to the shared bean, so its full-list index survives
                            // outside the filtered list. For example, a match at full index 2
                            // shown at row 0 gets initPos 2. Beans that do not match keep whatever
                            // index an earlier search gave them.
                            bean.setInitPos(i);
                            filteredList.add(bean);
                        }
                    }
                    results.values = filteredList;
                }
                return results;
            }
        };
    }

    /**
     * Returns the live list on screen, either the full list or the current matches, not a copy.
     */
    public List<ScheduleDayBean> getDataSet() {
        return mDataset;
    }

    public interface MyClickListener {
        void onItemClick(int position, String date);
    }

}
