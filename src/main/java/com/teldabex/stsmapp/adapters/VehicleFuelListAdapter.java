/*
 * Shows a list of vehicles, each with its name and remaining-fuel label, in a RecyclerView, and
 * narrows the list by a name search. mInitDataSet is the unfiltered source, and mDataset holds the
 * rows that are displayed, counted and bound by position. The filter reads mInitDataSet and
 * replaces mDataset. A click on a row goes to the single static listener with the row's position
 * and label text.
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
import com.teldabex.stsmapp.objects.FuelVehicle;

import java.util.ArrayList;
import java.util.List;

public class VehicleFuelListAdapter extends RecyclerView.Adapter<VehicleFuelListAdapter.DataObjectHolder> implements Filterable {

    /**
     * After a filter publishes results, this is a different list from mInitDataSet; the
     * constructor and initDataSet make both fields the same list.
     */
    private List<FuelVehicle> mDataset = new ArrayList<>();
    private List<FuelVehicle> mInitDataSet = new ArrayList<>();

    /**
     * Static, so the listener set through any instance is the one that rows of every instance
     * report to.
     */
    private static MyClickListener myClickListener;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        VehicleFuelListAdapter.myClickListener = myClickListener;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView label;
        TextView number;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.fuel_vehicle_item_label);
            number = (TextView) itemView.findViewById(R.id.fuel_vehicle_item_remaining_fuel);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is the row's place in the displayed list, which after filtering
            // can differ from its index in mInitDataSet.
            myClickListener.onItemClick(getAdapterPosition(), label.getText().toString());
        }
    }

    public VehicleFuelListAdapter(List<FuelVehicle> myDataset) {
        // Both fields hold the same list object, so addItem and deleteItem change the unfiltered
        // set too, until a filter result replaces mDataset.
        mInitDataSet = myDataset;
        mDataset = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fuel_vehicle_item, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        FuelVehicle fuelVehicle = mDataset.get(position);
        holder.label.setText(fuelVehicle.getName());
        holder.number.setText(fuelVehicle.getRemainingFuelLbl());
    }

    public void addItem(FuelVehicle dataObj, int index) {
        // index is a position in the displayed list and must lie between 0 and its size, or
        // List.add throws IndexOutOfBoundsException.
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public List<FuelVehicle> getInitDataSet() {
        return mInitDataSet;
    }

    public void setInitDataSet(ArrayList<FuelVehicle> initialDataset) {
        this.mInitDataSet = initialDataset;
    }

    public List<FuelVehicle> getDataSet() {
        return mDataset;
    }

    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    public void initDataSet(List<FuelVehicle> vehicles) {
        mInitDataSet = vehicles;
        mDataset = vehicles;
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor or initDataSet counts as zero rows.
        return mDataset == null ? 0 : mDataset.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, String label);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The reference is replaced rather than copied, so an empty search shows
                // mInitDataSet itself.
                mDataset = (ArrayList<FuelVehicle>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint.length() == 0) {
                    results.values = mInitDataSet;
                } else {
                    List<FuelVehicle> filteredVehicles = new ArrayList<>();
                    for (int i = 0; i < mInitDataSet.size(); i++) {
                        // Case-insensitive substring match on the name: for vehicles Truck A,
                        // Loader and Truck B, the query "truck" keeps Truck A and Truck B.
                        if (mInitDataSet.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            FuelVehicle fuelVehicleTemp = mInitDataSet.get(i);
                            // Stores i, the index in the unfiltered list, on the vehicle object
                            // itself; in the example above Truck B gets 2 while it shows at row 1.
                            fuelVehicleTemp.setInitPos(i);
                            filteredVehicles.add(fuelVehicleTemp);
                        }
                    }
                    results.values = filteredVehicles;
                }
                return results;
            }
        };
    }

}
