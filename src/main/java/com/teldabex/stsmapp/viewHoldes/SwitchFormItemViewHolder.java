/*
 * Binds one form row shown as a labelled on/off switch and reports toggles to
 * FormAdapter.SwitchListener with the row position and the new state. bindData removes the check
 * listener while it writes the bound state and restores it at the end, so only later changes reach
 * the listener. Rows labelled "Is Client Approved" or "Is Service Done" hide the switch.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.FormAdapter;
import com.teldabex.stsmapp.objects.CustomRowItemBean;

public class SwitchFormItemViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
    public TextView sectionTitle;
    public Switch value;
    private FormAdapter.SwitchListener listener;

    public SwitchFormItemViewHolder(View itemView, FormAdapter.SwitchListener listener) {
        super(itemView);
        sectionTitle = itemView.findViewById(R.id.section_header);
        value = itemView.findViewById(R.id.value_switch);
        value.setOnCheckedChangeListener(this);
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        listener.onCheckChanged(getAdapterPosition(), isChecked);
    }

    public void bindData(CustomRowItemBean item, Boolean showSectionTitle) {
        // Detached first so the setChecked calls below do not report a change for this row.
        value.setOnCheckedChangeListener(null);
        // Reset because a recycled holder may have been hidden by one of the two special labels.
        value.setVisibility(View.VISIBLE);
        if (item.getLabel() != null) {
            value.setText(item.getLabel());
        }
        if (item.getValue() != null && !item.getLabel().equals("Is Client Approved") && !item.getLabel().equals("Is Service Done")) {
            // Boolean.valueOf is true only for the text "true" in any letter case, so "TRUE"
            // checks the switch while "1" or "yes" leaves it off.
            Boolean aBoolean = Boolean.valueOf(item.getValue().toString());
            if (aBoolean) {
                value.setChecked(true);
            } else {
                value.setChecked(false);
            }
        } else {
            // These two labels hide the switch whether or not they carry a value; every other row
            // without a value shows unchecked.
            if (item.getLabel().equals("Is Client Approved")
                    || item.getLabel().equals("Is Service Done")) {
                value.setVisibility(View.GONE);
            } else {
                value.setChecked(false);
            }
        }
        if (showSectionTitle) {
            sectionTitle.setText(item.getTitle());
            sectionTitle.setVisibility(View.VISIBLE);
        } else {
            sectionTitle.setVisibility(View.GONE);
        }
        // Reattached only after the bound state and visibility are set.
        value.setOnCheckedChangeListener(this);
    }
}
