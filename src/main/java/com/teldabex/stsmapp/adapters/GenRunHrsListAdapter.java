/*
 * Shows generator run-hour beans in a RecyclerView, one row per bean with its name and the text
 * from getHrmLbl. Each holder looks up its two TextViews once when it is created, and
 * onBindViewHolder only sets their text. addItem and deleteItem change the backing list first and
 * then notify just the affected position. initDataSet swaps in a new list without notifying, so
 * the caller must refresh the view afterwards.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.GeneratorRunHoursBean;

import java.util.ArrayList;
import java.util.List;

public class GenRunHrsListAdapter extends RecyclerView.Adapter<GenRunHrsListAdapter.DataObjectHolder> {

    /**
     * The constructor or initDataSet can set this to null; getItemCount then reports zero rows
     * instead of throwing.
     */
    private List<GeneratorRunHoursBean> mDataset = new ArrayList<GeneratorRunHoursBean>();

    public GenRunHrsListAdapter(List<GeneratorRunHoursBean> list) {
        this.mDataset = list;
    }

    public List<GeneratorRunHoursBean> getDataSet() {
        return mDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.last_gen_run_hr_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // position comes from the RecyclerView and is always below getItemCount, so get never goes
        // out of range here.
        GeneratorRunHoursBean bean = mDataset.get(position);
        holder.engineView.setText(bean.getName());
        holder.hrmView.setText(bean.getHrmLbl());
    }

    public void initDataSet(List<GeneratorRunHoursBean> dataset) {
        mDataset = dataset;
    }

    /**
     * index must be between 0 and the list size. The list changes before notifyItemInserted so the
     * count is already updated when the view asks again; with 3 items, index 3 appends a fourth.
     */
    public void addItem(GeneratorRunHoursBean dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // Same order as addItem, so the removal animation sees the reduced count.
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView engineView, hrmView;

        public DataObjectHolder(View itemView) {
            super(itemView);
            engineView = (TextView) itemView.findViewById(R.id.last_gen_run_hr_item_name);
            hrmView = (TextView) itemView.findViewById(R.id.last_gen_run_hr_item_hrm);
        }
    }

    public interface MyClickListener {
        public void onItemClick(int position, String tag);
    }

}
