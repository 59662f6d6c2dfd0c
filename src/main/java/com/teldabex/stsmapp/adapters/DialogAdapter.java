/*
 * Shows NocCommentBean comments in a RecyclerView and filters them by text. Two references are
 * kept: mInitDataSet, the full list, and mDataset, the list currently displayed. Both start as the
 * same list and part ways once a filter result replaces mDataset. addItem and removeItem keep the
 * two in step, and a click hands back both the position and the bean bound to that row.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.InocClasses.objects.NocCommentBean;
import com.teldabex.stsmapp.R;

import java.util.ArrayList;
import java.util.List;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.DataObjectHolder> implements Filterable {
    /**
     * The displayed list; it is either the same object as mInitDataSet or a filtered list built by
     * getFilter.
     */
    private List<NocCommentBean> mDataset;
    private List<NocCommentBean> mInitDataSet;
    private MyClickListener myClickListener;

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView item;
        /**
         * Set in onBindViewHolder, so a click returns the bean currently shown rather than looking
         * it up again by position.
         */
        NocCommentBean selected;
        public DataObjectHolder(View itemView) {
            super(itemView);
            item = (TextView) itemView.findViewById(R.id.dialog_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), selected);
        }

    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public DialogAdapter(List<NocCommentBean> myDataset) {
        mDataset = myDataset;
        mInitDataSet = myDataset;
    }

    public DialogAdapter(List<NocCommentBean> myDataset,MyClickListener myClickListener) {
        mDataset = myDataset;
        this.myClickListener=myClickListener;
        mInitDataSet = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_list_item, parent, false);
        return new DataObjectHolder(view);
    }

    /**
     * The identity check stops the item being added twice when both fields hold one list; while
     * filtered, the item goes into both lists, so it stays visible even if it does not match the
     * current text.
     */
    public void addItem(NocCommentBean item) {
        mDataset.add(item);
        if (mDataset != mInitDataSet) {
            mInitDataSet.add(item);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (mDataset != null) {
            // The full list drops the removed object through equals, so it removes the first bean
            // there that is equal to it.
            NocCommentBean removed = mDataset.remove(position);
            if (mDataset != mInitDataSet) {
                mInitDataSet.remove(removed);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        NocCommentBean item = mDataset.get(position);
        holder.item.setText(item.getComment());
        holder.selected = item;
    }

    /**
     * Removes only from the displayed list; while filtered, the item stays in mInitDataSet and
     * comes back the next time the filter runs.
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
        void onItemClick(int position, NocCommentBean item);
    }
    /**
     * Replaces only the displayed list, leaving mInitDataSet as it was, and does not notify
     * RecyclerView.
     */
    public void initDataSet(List<NocCommentBean> data) {
        mDataset = data != null ? data : new ArrayList<NocCommentBean>();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering; the unchecked cast holds because
                // performFiltering always stores a List of NocCommentBean.
                mDataset = (List<NocCommentBean>) results.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs performFiltering on a worker thread, and it reads mInitDataSet from
                // there.
                FilterResults results = new FilterResults();
                // An empty constraint restores the full list
                if (constraint.length() == 0) {
                    results.values = mInitDataSet;


                } else {
                    List<NocCommentBean> FiltArr = new ArrayList<NocCommentBean>();


                    // Case-insensitive substring match: with the constraint "Pow", the comment
                    // "Power down" matches, because "power down" contains "pow".
                    for (int i = 0; i < mInitDataSet.size(); i++) {
                        String data =mInitDataSet.get(i).getComment();
                       if (data.toLowerCase().contains(constraint.toString().toLowerCase())) {
                           FiltArr.add(mInitDataSet.get(i));
                       }
                    }

                    results.values = FiltArr;

                }
                return results;
            }
        };
    }
}
