/*
 * Lists schedule sites, each row showing the site's label and how many values it holds, and
 * reports row taps by position. The list is the caller's own, and deleteItem removes from it in
 * place. The click listener is a static field set through setOnItemClickListener, and onClick
 * calls it directly.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.ScheduleSite;

import java.util.List;

public class SiteListAdapter extends RecyclerView.Adapter<SiteListAdapter.DataObjectHolder> {

    private List<ScheduleSite> mDataset;
    /**
     * Static and shared by all instances of this adapter; the most recent setOnItemClickListener
     * call sets it for every one.
     */
    private static MyClickListener myClickListener;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{

        TextView label;
        TextView status;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.schedule_text);
            status = (TextView) itemView.findViewById(R.id.schedule_number);

            // The whole row view is the click target, not the individual text views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition());
        }
    }

    public SiteListAdapter(List<ScheduleSite> myDataset) {
        mDataset = myDataset;
    }

    public void setOnItemClickListener(MyClickListener myClicListener) {
        this.myClickListener = myClicListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scheduling_list_item, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.label.setText(mDataset.get(position).getLabel());
        // Shows the count of the site's values as text; for example, a site with three values
        // shows "3".
        holder.status.setText(Integer.valueOf(mDataset.get(position).getValues().size()).toString());
    }

    /**
     * Removes from the caller's list and notifies only that position, so the remaining rows shift
     * up without a full rebind.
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
}
