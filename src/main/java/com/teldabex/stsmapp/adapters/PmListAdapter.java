/*
 * Feeds a RecyclerView with Pm rows, filling each row with the job number, site name, site
 * category and a formatted due date. Row taps go through the holder to the MyClickListener set by
 * setOnItemClickListener, along with the row's adapter position. The list passed to the
 * constructor or to initDataSet is used directly rather than copied, so adds and removes made here
 * also change the caller's list.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.utilities.DateTimeUtilities;

import java.util.ArrayList;
import java.util.List;

public class PmListAdapter extends RecyclerView.Adapter<PmListAdapter.DataObjectHolder> {

    private List<Pm> mDataset;
    private MyClickListener myClickListener;

    public PmListAdapter(List<Pm> list) {
        mDataset = list;
    }

    /**
     * Inner (non-static) class, so onClick reads whichever listener the enclosing adapter holds at
     * tap time. There is no null check, so setOnItemClickListener must run before any row can be
     * tapped.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView label;
        TextView desc;
        TextView pmCategory;
        TextView pmDueDate;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.pm_name);
            desc = (TextView) itemView.findViewById(R.id.pm_description);
            pmCategory = itemView.findViewById(R.id.pm_category);
            pmDueDate = itemView.findViewById(R.id.pm_due_date);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a removal is pending
            // layout, so the listener can receive -1.
            myClickListener.onItemClick(getAdapterPosition());
        }
    }


    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public PmListAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pm_list_item_dummy, parent, false);
        return new DataObjectHolder(view);
    }

    public void addItem(Pm item){
        mDataset.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if(mDataset != null) {
            mDataset.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(PmListAdapter.DataObjectHolder holder, int position) {
        Pm pm = mDataset.get(position);

        holder.label.setText(pm.getJobNumber());
        holder.desc.setText(pm.getSiteName());
        holder.pmCategory.setText(pm.getSiteCategory());
        // The date text comes from the shared DateTimeUtilities instance, and the branch chooses
        // between it and "N/A". A recycled row is written in both cases, so it never keeps the
        // previous row's date.
        if(pm.getLastServiceDate() != null)
            holder.pmDueDate.setText(DateTimeUtilities.getInstance().formatDateBeanUtc(pm.getDueDate()));
        else
            holder.pmDueDate.setText("N/A");
    }

    /**
     * Unlike removeItem, this signals only the one removed index, so RecyclerView can animate that
     * row instead of redrawing the whole list.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        void onItemClick(int position);
    }

    /**
     * A null list becomes an empty ArrayList, so getItemCount stays at 0 rather than throwing. No
     * notify call is made, so the caller must refresh the view.
     */
    public void initDataSet(List<Pm> list) {
        mDataset = (list != null) ? list : new ArrayList<Pm>();
    }

}
