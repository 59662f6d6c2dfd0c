/*
 * Lists CMBean records as rows showing site id, site name and team name. The constructor keeps the
 * caller's list itself rather than a copy, so addItem, removeItem and deleteItem also change the
 * caller's list. Row taps report the adapter position to the MyClickListener given in the
 * constructor or through setOnItemClickListener.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.cm.CMBean;

import java.util.ArrayList;
import java.util.List;

public class CmNotSyncedListAdapter extends RecyclerView.Adapter<CmNotSyncedListAdapter.DataObjectHolder> {
    private List<CMBean> mDataset;
    /**
     * onClick calls this without a null check, so it must be set before a row is clicked.
     */
    private MyClickListener myClickListener;

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView label;
        TextView desc;
        TextView desc2, status;


        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.pm_name);
            desc = (TextView) itemView.findViewById(R.id.pm_description);
            desc2 = (TextView) itemView.findViewById(R.id.pm_description2);
            status = (TextView) itemView.findViewById(R.id.pm_type_text);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition());
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public CmNotSyncedListAdapter(List<CMBean> myDataset) {
        mDataset = myDataset;
    }
    public CmNotSyncedListAdapter(List<CMBean> myDataset,MyClickListener myClickListener) {
        mDataset = myDataset;
        this.myClickListener=myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pm_list_item, parent, false);
        return new DataObjectHolder(view);
    }

    public void addItem(CMBean cm) {
        // Appends to the shared list and redraws every row rather than notifying a single
        // insertion.
        mDataset.add(cm);
        notifyDataSetChanged();
    }

    /**
     * Guards only against a null list; a position outside 0..size-1 still makes List.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        if (mDataset != null) {
            mDataset.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        CMBean cm = mDataset.get(position);
        // getSiteId returns an object, so toString turns it into text; a null id throws
        // NullPointerException here.
        holder.label.setText(cm.getSiteId().toString());
        holder.desc.setText(cm.getSiteName());
        holder.desc2.setText(cm.getTeamName());
    }

    /**
     * Unlike removeItem, this notifies only the removed position, so RecyclerView can animate that
     * single row.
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
     * Swaps in a new backing list and uses an empty list for null, so getItemCount never fails; it
     * does not notify, so callers must call notifyDataSetChanged afterwards.
     */
    public void initDataSet(List<CMBean> data) {
        mDataset = data != null ? data : new ArrayList<CMBean>();
    }
}
