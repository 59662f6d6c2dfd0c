/*
 * Lists scanned barcode strings, one row each with a delete button. A tap on the row goes to a
 * static listener, which is checked for null first. The delete button removes an entry from
 * WarehousesFragment.barcodeList at the row's bound position and then rebinds every row.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.fragments.WarehousesFragment;

import java.util.ArrayList;

public class ScanListAdapter extends RecyclerView.Adapter<ScanListAdapter.DataObjectHolder> {

    /**
     * Public, so callers can read or swap the list directly. getItemCount and binding both read
     * this field.
     */
    public ArrayList<String> dataSet;
    /**
     * Static, so it is shared by every instance; the last setOnItemClickListener call wins.
     */
    private static MyClickListener myClickListener;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
                                        implements View.OnClickListener {
        TextView barcode;
        Button btnDelete;

        public DataObjectHolder(View itemView) {
            super(itemView);
            barcode = (TextView) itemView.findViewById(R.id.Item);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myClickListener != null) {
                myClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public ScanListAdapter(ArrayList<String> dataSet) {
        this.dataSet = dataSet;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.in_list_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.barcode.setText(dataSet.get(position));
        // A new listener is attached on each bind, replacing the one a recycled button had. It
        // captures the position from bind time. notifyDataSetChanged then rebinds all rows, so
        // each button gets a fresh position after a removal.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarehousesFragment.barcodeList.remove(position);
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public interface MyClickListener {
        void onItemClick(int position);
    }

}
