/*
 * Header row for a warehouse list: render adds one radio button per warehouse, and checking one
 * enables an auto-complete field whose suggestions are that warehouse's items. A check reports the
 * warehouse id to HeaderListener.onWarehouseSelected and rebuilds the suggestion adapter. Picking
 * a suggestion sets that warehouse's name as the item's title, passes the item to
 * onWarehouseItemSelected, and clears the field. render must run before any user input, because
 * both handlers read warehouses and the suggestion handler reads adapter. selectedWarehouseId is
 * shared by render and both handlers.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.WarehouseAdapter;
import com.teldabex.stsmapp.adapters.WarehouseListAdapter;
import com.teldabex.stsmapp.objects.Warehouse;
import com.teldabex.stsmapp.objects.WarehouseItem;

import java.util.ArrayList;
import java.util.List;

public class WarehouseHeaderViewHolder extends RecyclerView.ViewHolder {
    public RadioGroup radioGroup;
    public AutoCompleteTextView warehouseAutoCompleteTextView;
    /**
     * -1 means no warehouse is chosen, the same value RadioGroup uses for no checked button.
     */
    private Integer selectedWarehouseId = -1;
    private List<Warehouse> warehouses;
    private WarehouseAdapter adapter;
    private Context context;
    private WarehouseListAdapter.HeaderListener listener;

    public WarehouseHeaderViewHolder(View itemView, WarehouseListAdapter.HeaderListener listener) {
        super(itemView);
        this.listener = listener;
        warehouseAutoCompleteTextView = itemView.findViewById(R.id.warehouse_text);
        // Suggestions appear only after three characters have been typed.
        warehouseAutoCompleteTextView.setThreshold(3);
        warehouseAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current, possibly filtered list. The loop does
                // not stop at a match, so each warehouse whose id equals selectedWarehouseId
                // produces one listener call.
                for (Warehouse warehouse : warehouses) {
                    if (warehouse.getWarehouseId().equals(selectedWarehouseId)) {
                        adapter.getItem(position).setTitle(warehouse.getWarehouseName());
                        listener.onWarehouseItemSelected(adapter.getItem(position), selectedWarehouseId, warehouse.getWarehouseName());
                        // Clearing the field leaves it ready for the next item to be picked.
                        warehouseAutoCompleteTextView.setText("");
                    }
                }
            }
        });
        radioGroup = itemView.findViewById(R.id.warehouse_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck in render fires this listener with -1. Returning here avoids a
                // listener call and an adapter rebuild while the buttons are replaced.
                if (checkedId == -1) {
                    return;
                }
                warehouseAutoCompleteTextView.setEnabled(true);
                warehouseAutoCompleteTextView.setText("");
                // Button ids are set to warehouse ids in render, so the checked id is a warehouse
                // id.
                listener.onWarehouseSelected(group.getCheckedRadioButtonId());
                selectedWarehouseId = group.getCheckedRadioButtonId();
                for (Warehouse warehouse : warehouses) {
                    if (warehouse.getWarehouseId().equals(selectedWarehouseId)) {
                        adapter = new WarehouseAdapter(context, new ArrayList<>(warehouse.getItems()));
                        warehouseAutoCompleteTextView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    public void render(List<Warehouse> warehouses, Context context, Integer selectedWarehouseId) {
        this.warehouses = warehouses;
        this.selectedWarehouseId = selectedWarehouseId;
        this.context = context;
        ArrayList<WarehouseItem> warehouseItems = new ArrayList<>();
        // Buttons are rebuilt only when their count differs from the list size. For example, 3
        // buttons and 3 warehouses keep the existing buttons and their check, even if the names
        // have changed.
        if (radioGroup.getChildCount() != warehouses.size()) {
            radioGroup.removeAllViews();
            radioGroup.clearCheck();
            for (Warehouse warehouse : warehouses) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(warehouse.getWarehouseName());
                radioButton.setId(warehouse.getWarehouseId());
                radioButton.setTextColor(Color.BLACK);
                radioGroup.addView(radioButton);
                if (warehouse.getWarehouseId().equals(this.selectedWarehouseId)) {
                    warehouseItems = new ArrayList<>(warehouse.getItems());
                }
            }
            // Disabled until a radio check enables it again.
            warehouseAutoCompleteTextView.setEnabled(false);
            if (this.selectedWarehouseId != null && this.selectedWarehouseId > -1) {
                // check() fires the listener above, which enables the field again, reports
                // onWarehouseSelected and builds an adapter that the one created at the end of
                // render replaces.
                radioGroup.check(this.selectedWarehouseId);
            }
        } else {
            // In this branch suggestions follow the checked button rather than the
            // selectedWarehouseId argument. With nothing checked, -1 matches no warehouse and the
            // list stays empty.
            int checkedId = radioGroup.getCheckedRadioButtonId();
            for (Warehouse warehouse : warehouses) {
                if (checkedId == warehouse.getWarehouseId()) {
                    warehouseItems = new ArrayList<>(warehouse.getItems());
                }
            }
        }
        // An empty list is used when no warehouse matched, so the field offers no suggestions.
        adapter = new WarehouseAdapter(context, warehouseItems);
        warehouseAutoCompleteTextView.setAdapter(adapter);
    }

}
