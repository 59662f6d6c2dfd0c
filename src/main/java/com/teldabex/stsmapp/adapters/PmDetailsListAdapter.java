/*
 * Shows six fixed label and value rows about one Pm: site number, cluster, region, due date, site
 * category and last delivery date. The row count is constant, and each position picks its own
 * label and value in onBindViewHolder. To add a row, raise getItemCount and add a matching
 * position branch. A missing site number or last service date is shown as N/A.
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

public class PmDetailsListAdapter extends RecyclerView.Adapter<PmDetailsListAdapter.DataObjectHolder> {

    /**
     * Held per instance, so each adapter keeps only the listener set on it.
     */
    private MyClickListener myClickListener;
    /**
     * Every row reads from this one Pm, set once in the constructor; after changing it, a notify
     * call is needed to redraw.
     */
    private Pm pm;

    public PmDetailsListAdapter(Pm pm) {
        this.pm = pm;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pm_info_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Positions 0 to 5 each match exactly one branch, which covers every row that getItemCount
        // reports.
        if (position == 0) {
            holder.label.setText(R.string.site_number);
            holder.desc.setText(pm.getSiteNumber() == null ? "N/A" : pm.getSiteNumber());
        }
        if (position == 1) {
            holder.label.setText(R.string.cluster);
            holder.desc.setText(pm.getClusterName());
        }
        if (position == 2) {
            holder.label.setText(R.string.region);
            holder.desc.setText(pm.getRegionName());
        }

        if (position == 3) {
            holder.label.setText(R.string.due_date);
            // Formatted through the shared DateTimeUtilities instance, the same way as the last
            // service date in row 5.
            holder.desc.setText(DateTimeUtilities.getInstance().formatDateBeanUtc(pm.getDueDate()));
        }
        if (position == 4) {
            // A literal label, while the other rows take theirs from string resources.
            holder.label.setText("Site Category:");
            holder.desc.setText(pm.getSiteCategory());
        }
        if (position == 5) {
            holder.label.setText(R.string.last_delivery_date);
            // Only this date and the site number have an N/A fallback; the other rows pass their
            // values to setText as they are.
            if (pm.getLastServiceDate() != null) {
                holder.desc.setText(DateTimeUtilities.getInstance().formatDateBeanUtc(pm.getLastServiceDate()));
            } else {
                holder.desc.setText("N/A");
            }
        }
    }

    public void deleteItem(int index) {
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Must match the number of position branches in onBindViewHolder, or the extra rows keep
        // stale text from recycled views.
        return 6;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView label, desc;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.label);
            desc = (TextView) itemView.findViewById(R.id.value);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public interface MyClickListener {
        public void onItemClick(int position);
    }

}
