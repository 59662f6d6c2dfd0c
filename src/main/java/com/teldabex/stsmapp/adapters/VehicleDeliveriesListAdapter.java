/*
 * Lists vehicle deliveries, each row showing a delivery's name, date and quantity label. The list
 * is held by reference and can be swapped with setDataSet. addItem and deleteItem change the list
 * in place and notify RecyclerView. The click listener is static and shared across all instances.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.VehicleDelivery;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class VehicleDeliveriesListAdapter extends RecyclerView.Adapter<VehicleDeliveriesListAdapter.DataObjectHolder> {

    private List<VehicleDelivery> mDataset;
    private static MyClickListener myClickListener;
    private SimpleDateFormat simpleDateFormat;
    private Calendar calendar;

    /**
     * View-type values compared in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        TextView labelView,dateView,fuelQtyView;
        ImageView inboudLogo,outboundLogo;

        public DataObjectHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.vehicle_delivery_item_label);
            dateView = (TextView)itemView.findViewById(R.id.vehicle_delivery_item_date);
            fuelQtyView = (TextView)itemView.findViewById(R.id.vehicle_delivery_item_fuel_qty);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public VehicleDeliveriesListAdapter(List<VehicleDelivery> myDataset) {
        mDataset = myDataset;
    }

    public void setOnItemClickListener(MyClickListener myClicListener) {
        this.myClickListener = myClicListener;
    }

    public List<VehicleDelivery> getDataSet(){
        return mDataset;
    }

    /**
     * Replaces only the reference and sends no notification, so the caller has to refresh the
     * adapter before rows change.
     */
    public void setDataSet(List<VehicleDelivery> myDataset){
        mDataset = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View view;
        DataObjectHolder dataObjectHolder;
        // This class does not override getItemViewType, and RecyclerView's default view type is 0,
        // equal to TYPE_HEADER, so this branch inflates every row.
        if(viewType==TYPE_HEADER){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vehicle_delivery_item_dummy, parent, false);
            dataObjectHolder = new DataObjectHolder(view);
        } else {
            dataObjectHolder = new DataObjectHolder(null);
        }
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Reads the delivery at the same index in the current list and fills the three text views
        // directly from its getters.
        VehicleDelivery delivery = mDataset.get(position);

        holder.labelView.setText(delivery.getName());
        holder.dateView.setText(delivery.getDate());
        holder.fuelQtyView.setText(delivery.getQtyLbl());
    }

    /**
     * Inserting at an index notifies just that position, so later rows shift down by one.
     */
    public void addItem(VehicleDelivery dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Appending notifies the whole data set rather than only the new last position.
     */
    public void addItem(VehicleDelivery dataObj) {
        mDataset.add(dataObj);
        notifyDataSetChanged();
    }

    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // A null list, such as one passed to setDataSet, gives zero rows.
        if(mDataset == null)
            return 0;
        return mDataset.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, String label);
    }
}
