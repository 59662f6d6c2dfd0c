/*
 * Holds the title and the editable price field of a child row in an expandable list.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.teldabex.stsmapp.R;

public class ExpandableChildViewHolder extends ChildViewHolder {
    public TextView titleTextView;
    public EditText priceEditText;

    /**
     * Default constructor.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public ExpandableChildViewHolder(View itemView) {
        super(itemView);
        // Looks the title up by the same view id that ExpandableParentViewHolder uses for its
        // title.
        titleTextView = itemView.findViewById(R.id.parent_list_item_text);
        priceEditText = itemView.findViewById(R.id.child_list_item_edit_text);
    }
}
