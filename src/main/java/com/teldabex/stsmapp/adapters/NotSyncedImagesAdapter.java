/*
 * Lists PmImage records, showing a label, name, extension and type on each row. The label depends
 * on the type: PM rows show the extra details text, and any other type shows the id. A click
 * reports the row position and the type text shown on the row to the listener set through
 * setOnItemClickListener. addItem and removeItem redraw the whole list, while deleteItem notifies
 * only the removed position.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.PmImage;

import java.util.ArrayList;
import java.util.List;

public class NotSyncedImagesAdapter extends RecyclerView.Adapter<NotSyncedImagesAdapter.DataObjectHolder> {

    private MyClickListener myClickListener;
    /**
     * initDataSet turns a null list into an empty one, but the constructor stores its argument as
     * given, so getItemCount needs a non-null list from one of them.
     */
    private List<PmImage> mDataset;


    public NotSyncedImagesAdapter(List<PmImage> data) {
        this.mDataset = data;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pm_list_item, parent, false);
        return new DataObjectHolder(view);
    }

    /**
     * Appends at the end and redraws all rows rather than animating one insert.
     */
    public void addItem(PmImage dataObj) {
        mDataset.add(dataObj);
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the list is null; otherwise pos must be within range.
     */
    public void removeItem(int pos) {
        if (mDataset != null) {
            mDataset.remove(pos);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        PmImage pmObj = mDataset.get(position);
        // A null item or null name clears the row's texts and returns early, so a reused row does
        // not keep the previous item's text.
        if (pmObj == null || pmObj.getName() == null) {
            holder.label.setText("");
            holder.desc.setText("");
            holder.desc2.setText("");
            holder.status.setText("");
            return;
        }
        // Case is ignored, so "pm" or "FUEL" take the same branches. The Fuel and default branches
        // both show the id, turned into text by concatenating an empty string.
        if(pmObj.getType().equalsIgnoreCase("PM")){
            holder.label.setText(pmObj.getExtraDetais());
        }else if(pmObj.getType().equalsIgnoreCase("Fuel")){
            holder.label.setText(pmObj.getId() + "");
        }
        else{
            holder.label.setText(pmObj.getId() + "");
        }
        holder.desc.setText(pmObj.getName());
        holder.desc2.setText(pmObj.getExtension());
        // The type shown here is what onClick later passes as the tag.
        holder.status.setText(pmObj.getType());
    }

    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Does not notify the RecyclerView; call notifyDataSetChanged afterwards to show the new list.
     */
    public void initDataSet(List<PmImage> dataSet) {
        mDataset = dataSet == null ? new ArrayList<PmImage>() : dataSet;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView label, desc, desc2, status , dateHeader, countHeader;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.pm_name);
            desc = (TextView) itemView.findViewById(R.id.pm_description);
            desc2 = (TextView) itemView.findViewById(R.id.pm_description2);
            status = (TextView) itemView.findViewById(R.id.pm_type_text);
            dateHeader = (TextView) itemView.findViewById(R.id.siteHeaderItem);
            countHeader = (TextView) itemView.findViewById(R.id.teamHeaderItem);

            // The header labels are set once per holder because they never depend on the bound
            // item.
            dateHeader.setText("Date");
            countHeader.setText("Count");

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position even after inserts or removals,
            // and is -1 (NO_POSITION) while the row is being removed. A listener must be set
            // before any click, as it is called without a check.
            myClickListener.onItemClick(getAdapterPosition(), status.getText().toString());
        }
    }

    public interface MyClickListener {
        public void onItemClick(int position, String tag);
    }

}
