/*
 * A RecyclerView adapter, built on HeaderRecyclerViewAdapter, that shows one header row holding
 * the warehouse list, followed by warehouse items grouped by title. Adapter position 0 is the
 * header, and position p shows items[p - 1]. Item binding compares each item with the one before
 * it to mark where a title group starts. Header and item events go to the HeaderListener and
 * ItemListener given to the constructor, and selectedWarehouse is passed to the header on each
 * bind.
 */
package com.teldabex.stsmapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.Warehouse;
import com.teldabex.stsmapp.objects.WarehouseItem;
import com.teldabex.stsmapp.viewHoldes.WarehouseHeaderViewHolder;
import com.teldabex.stsmapp.viewHoldes.WarehouseItemViewHolder;
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import java.util.List;

public class WarehouseListAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, List<Warehouse>, WarehouseItem, Warehouse> {


    private List<WarehouseItem> items;
    private HeaderListener headerListener;
    private ItemListener itemListener;
    private Context context;
    /**
     * Holds -1 until the constructor or addItem sets it; it is passed unchanged to the header's
     * render.
     */
    private Integer selectedWarehouse = -1;

    public WarehouseListAdapter(List<WarehouseItem> items, List<Warehouse> warehouses, Context context, WarehouseListAdapter.HeaderListener headerListener, WarehouseListAdapter.ItemListener itemListener, Integer selectedWarehouse) {
        this.items = items;
        setHeader(warehouses);
        // The same list object stays in items, which onBindItemViewHolder and addItem read and
        // change.
        setItems(this.items);
        this.context = context;
        this.headerListener = headerListener;
        this.itemListener = itemListener;
        this.selectedWarehouse = selectedWarehouse;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater(parent).inflate(R.layout.warehouse_header_layout, parent, false);
        return new WarehouseHeaderViewHolder(view, headerListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = getLayoutInflater(parent);

        switch (viewType) {
            case 0:
                View view = layoutInflater.inflate(R.layout.warehouse_header_layout, parent, false);
                return new WarehouseHeaderViewHolder(view, headerListener);
            default:
                View view1 = layoutInflater.inflate(R.layout.warehouse_item, parent, false);
                return new WarehouseItemViewHolder(view1, itemListener);
        }
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        List<Warehouse> warehouses = getHeader();
        WarehouseHeaderViewHolder warehouseHeaderViewHolder = (WarehouseHeaderViewHolder) viewHolder;
        warehouseHeaderViewHolder.render(warehouses, context, selectedWarehouse);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Shifted by one for the header at position 0, so position 1 shows items[0].
        WarehouseItem item = items.get(position - 1);
        Boolean isFirstInGroup;
        // For titles A, A, B: position 1 starts a group; position 2 compares A with A and does
        // not; position 3 compares B with A and does.
        if (position == 1) {
            isFirstInGroup = true;
        } else {
            WarehouseItem prevItem = items.get((position - 1) - 1);
            String prevTitle = prevItem.getTitle();
            String title = item.getTitle();
            isFirstInGroup = !title.equals(prevTitle);
        }
        WarehouseItemViewHolder warehouseItemViewHolder = (WarehouseItemViewHolder) viewHolder;
        warehouseItemViewHolder.bindData(item, isFirstInGroup, context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0; every other position gets type 1.
        if (position == 0) {
            return 0;
        }
        return 1;
    }


    public interface ItemListener {
        void onItemTextChanged(Integer warehouseId, String changedText, TextView textView);

        void onDeleteButtonClicked(int adapterPosition, WarehouseItemViewHolder warehouseItemViewHolder);
    }

    public interface HeaderListener {
        void onWarehouseItemSelected(WarehouseItem selectedItem, Integer warehouseId, String itemLabel);

        void onWarehouseSelected(Integer warehouseId);
    }


    /**
     * Inserts the item after the last item with the same title, so groups stay together; it
     * appends when no title matches or the list is empty.
     */
    public void addItem(WarehouseItem item, Integer selectedWarehouse) {
        if (items.size() != 0) {
            boolean added = false;
            // Scanning from the end finds the last member of a group: for titles A, B, B, C,
            // adding a B inserts at index 3, giving A, B, B, B, C.
            for (int i = items.size() - 1; i >= 0; i--) {
                WarehouseItem itm = items.get(i);

                if (item.getTitle().equals(itm.getTitle())) {
                    items.add(i + 1, item);
                    added = true;
                    break;
                }
            }

            if (!added) {
                items.add(item);
            }
        } else {
            items.add(item);
        }

        // This method itself sends no change notification to the RecyclerView.
        this.selectedWarehouse = selectedWarehouse;
    }
}
