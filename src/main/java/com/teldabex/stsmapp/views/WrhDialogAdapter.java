/*
 * Recycler adapter for a dialog that lists warehouse items, each row with a quantity field. When
 * the user types in a field, the row's item is added to, updated in, or removed from
 * selectedItemsList, which is the caller's own list passed by reference. The Filter swaps the
 * displayed list for name matches while mInitDataSet keeps the full list. Items are matched by
 * their item id and warehouse id pair. Binding sets the holder's selected to null while it writes
 * the field text, so the text watcher ignores those programmatic changes.
 */
package com.teldabex.stsmapp.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.WarehouseItem;

import java.util.ArrayList;
import java.util.List;

class WrhDialogAdapter extends RecyclerView.Adapter<WrhDialogAdapter.DataObjectHolder>
        implements Filterable {

    /**
     * Rows currently shown. The filter replaces this list, so positions index into it and not into
     * the full list.
     */
    List<WarehouseItem> warehouseItems = new ArrayList<>();
    /**
     * Full unfiltered list, used as the source for every filter pass and restored when the query
     * is empty.
     */
    private List<WarehouseItem> mInitDataSet;
    /**
     * Caller's list, changed in place as quantities are typed, so the caller sees the picks
     * without a callback.
     */
    private List<WarehouseItem> selectedItemsList;

    public WrhDialogAdapter(List<WarehouseItem> warehouseItems, List<WarehouseItem> selectedItemsList,
                            Activity activity) {
        // Both fields start out as the same list, and the filter only ever reassigns
        // warehouseItems.
        this.warehouseItems = warehouseItems;
        this.mInitDataSet = warehouseItems;
        this.selectedItemsList = selectedItemsList;
    }


    public class DataObjectHolder extends RecyclerView.ViewHolder {

        public DataObjectHolder(View itemView) {
            super(itemView);

            item = (TextView) itemView.findViewById(R.id.dialog_item);
            itemCode = (TextView) itemView.findViewById(R.id.dialog_item_code);
            qtyField = (EditText) itemView.findViewById(R.id.qty_field);

            // One watcher per holder. It reads the holder's current selected item, so it always
            // acts on whatever row the holder is bound to at that moment.
            qtyField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    System.out.println("before");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // selected is null during binding, so text set by onBindViewHolder does not
                    // add or remove entries here.
                    if (selected != null && s != null && s.length() > 0) {
                        int qty;
                        try {
                            qty = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                            // Text that is not an int, such as one too large to parse, is ignored
                            // and the list is left unchanged.
                            return;
                        }
                        // The entered amount may not exceed the stock quantity. With a stock of 5,
                        // typing 3 stores 3, while typing 7 clears the field.
                        if (qty <= selected.getQty()) {
                            qtyField.setTextColor(Color.parseColor("#00739e"));
                            // A new WarehouseItem is built from the row item and carries the
                            // entered quantity into the selection list.
                            WarehouseItem wrhItem = new WarehouseItem(selected);
                            wrhItem.setEnteredQty(qty);
                            updateSelectedItemList(wrhItem);

                        } else {
                            // Clearing the text fires onTextChanged again with an empty string,
                            // which drops the row item from the selection list below.
                            qtyField.setText("");
                            qtyField.setTextColor(Color.parseColor("#FF5A60"));
                        }
                    } else if (selected != null && s != null) {
                        // Empty text means no quantity, so the item's entry is removed.
                        removeFromSelectedItemList(selected);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                    System.out.println("after");

                }
            });
        }

        TextView item;
        TextView itemCode;
        EditText qtyField;
        WarehouseItem selected;
        int currentPosition;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.wrh_dialog_list_item, parent,
                false);

        return new DataObjectHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the filter changes the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position. This keeps each field and its watcher tied to one row.
        return position;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        // position indexes the filtered list, which may be shorter than the full one.
        WarehouseItem wrhItem = warehouseItems.get(position);
        holder.currentPosition = position;
        holder.item.setText(wrhItem.getItemName());
        holder.itemCode.setText(wrhItem.getCode());
        // Cleared first so that setText below does not trigger the watcher's add or remove logic.
        // selected is only assigned after the field is filled.
        holder.selected = null;
        if (!updateIfQtyExists(holder.qtyField, wrhItem)) {
            holder.qtyField.setText("");
        }
        holder.selected = wrhItem;

    }

    /**
     * Fills the field from the first selection entry with the same item and warehouse ids and
     * returns true. It returns false when there is no match, and the caller then blanks the field.
     */
    private boolean updateIfQtyExists(EditText editText, WarehouseItem wrhItem) {
        for (WarehouseItem item : selectedItemsList) {
            if (item.getItemId() == wrhItem.getItemId() &&
                    item.getWarehouseId() == wrhItem.getWarehouseId()) {
                editText.setText(item.getEnteredQty() + "");
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return this.warehouseItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // The values are whichever list performFiltering produced: either mInitDataSet
                // itself or a new list of matches.
                warehouseItems = (List<WarehouseItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filteredResults = new FilterResults();
                // An empty query restores the full list.
                if (charSequence.length() == 0) {
                    filteredResults.values = mInitDataSet;
                } else {
                    List<WarehouseItem> temp = new ArrayList<>();
                    for (int i = 0; i < mInitDataSet.size(); i++) {
                        // Case-insensitive substring match on the item name. For example, the
                        // query "bolt" matches "Hex Bolt M8".
                        if (mInitDataSet.get(i).getItemName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            temp.add(mInitDataSet.get(i));
                        }
                    }
                    filteredResults.values = temp;
                }

                return filteredResults;
            }
        };
    }

    /**
     * Sets the new quantity on every entry whose ids match. The item is appended only if none
     * matched, so repeated typing updates the entry instead of duplicating it.
     */
    private void updateSelectedItemList(WarehouseItem item) {
        boolean itemExists = false;
        for (WarehouseItem i : selectedItemsList) {
            if (i.getItemId() == item.getItemId() &&
                    i.getWarehouseId() == item.getWarehouseId()) {
                i.setEnteredQty(item.getEnteredQty());
                itemExists = true;
            }
        }
        if (!itemExists)
            selectedItemsList.add(item);
    }

    private void removeFromSelectedItemList(WarehouseItem item) {
        // Walks backward so that removing index i does not shift entries that have not been
        // checked yet.
        for (int i = selectedItemsList.size() - 1; i >= 0; i--) {
            WarehouseItem w = selectedItemsList.get(i);
            if (w.getItemId() == item.getItemId() &&
                    w.getWarehouseId() == item.getWarehouseId()) {
                selectedItemsList.remove(i);
            }
        }
    }

}
