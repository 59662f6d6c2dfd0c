/*
 * Shows two fixed label/value rows for one Pm object: row 0 is the cluster name and row 1 the
 * region name. Row clicks go to a static listener that setOnItemClickListener installs for every
 * instance of the adapter.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.Pm;

public class CmDetailsListAdapter extends RecyclerView.Adapter<CmDetailsListAdapter.DataObjectHolder> {
    /**
     * Static, so the listener last set on any instance is the one every holder of every instance
     * calls; onClick calls it without a null check, so it must be set before a row is tapped.
     */
    private static MyClickListener myClickListener;

    private Pm pm;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView label;
        TextView desc;


        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.label);
            desc = (TextView) itemView.findViewById(R.id.value);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition());
        }

    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        CmDetailsListAdapter.myClickListener = myClickListener;
    }

    public CmDetailsListAdapter(Pm pm) {
        this.pm = pm;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pm_info_item, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        // Positions map to fixed fields, and getItemCount keeps the range to 0 and 1.
        if (position==0){
            holder.label.setText(R.string.cluster);
            holder.desc.setText(pm.getClusterName());
        }
        if (position==1){
            holder.label.setText(R.string.region);
            holder.desc.setText(pm.getRegionName());
        }

    }

    /**
     * Notifies RecyclerView of a removal at index without changing any data, while getItemCount
     * keeps reporting 2.
     */
    public void deleteItem(int index) {
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public interface MyClickListener {
        void onItemClick(int position);
    }

}
