/*
 * Header row that shows a nested list of generator run hours.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.GenRunHrsListAdapter;
import com.teldabex.stsmapp.objects.GeneratorRunHoursBean;

import java.util.List;

public class FuelInfoHeaderViewHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecyclerView;

    public FuelInfoHeaderViewHolder(View itemView) {
        super(itemView);
        this.mRecyclerView = itemView.findViewById(R.id.fragment_pm_fuel_info_last_fuel_info_gen_run_hrs);
    }

    /**
     * Each render builds a new adapter and a new layout manager from the given list, so the nested
     * view always shows the latest list passed in.
     */
    public void render(List<GeneratorRunHoursBean> runListGenerator, Context context){
        GenRunHrsListAdapter listAdapter = new GenRunHrsListAdapter(runListGenerator);
        // Tells the nested view that its own size does not depend on its adapter's contents.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }
}
