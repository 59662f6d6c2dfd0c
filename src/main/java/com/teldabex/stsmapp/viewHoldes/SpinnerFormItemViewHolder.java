/*
 * Binds one form row whose value is chosen from a drop-down, filling the label, the spinner's
 * choices and its current selection from a CustomRowItemBean. Each selection is reported to
 * FormAdapter.SpinnerListener with the row position, the chosen index and the chosen
 * DropDownFieldBean. The selection listener is attached once in the constructor and stays attached
 * during bindData, so the setAdapter and setSelection calls there can also lead to listener calls.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.DropDownFieldAdapter;
import com.teldabex.stsmapp.adapters.FormAdapter;
import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.objects.DropDownFieldBean;

public class SpinnerFormItemViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {
    public TextView sectionTitle;
    public TextView label;
    public Spinner value;
    private FormAdapter.SpinnerListener listener;
    private DropDownFieldAdapter adapter;

    public SpinnerFormItemViewHolder(View itemView, FormAdapter.SpinnerListener listener) {
        super(itemView);
        sectionTitle = itemView.findViewById(R.id.section_header);
        label = itemView.findViewById(R.id.label);
        value = itemView.findViewById(R.id.value_spinner);
        value.setOnItemSelectedListener(this);
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // getAdapterPosition is the row's current place in the RecyclerView adapter, or
        // NO_POSITION (-1) while the holder is detached. The cast relies on the spinner's adapter
        // supplying DropDownFieldBean items.
        listener.onItemSelected(getAdapterPosition(), i, (DropDownFieldBean) adapterView.getSelectedItem());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void bindData(CustomRowItemBean item, Boolean showSectionTitle, Context context) {
        if (item.getLabel() != null) {
            this.label.setText(item.getLabel());
        }
        if (item.getFieldValues() != null) {
            // A fresh adapter is built on every bind. When getFieldValues is null, the spinner
            // keeps the adapter left by whichever row last used this holder.
            adapter = new DropDownFieldAdapter(context, item.getFieldValues());

            value.setAdapter(adapter);
        }
        if (item.getValue() != null && item.getFieldValues() != null) {
            // Compares the value's string form with each option name and stops at the first match.
            // For example, value "Open" with options [Closed, Open] selects index 1; if nothing
            // matches, the selection is left unchanged.
            for (int i = 0; i < item.getFieldValues().size(); i++) {
                if (item.getValue().toString().equals(item.getFieldValues().get(i).getName())) {
                    value.setSelection(i);
                    break;
                }
            }
        }
        if (showSectionTitle) {
            sectionTitle.setText(item.getTitle());
            sectionTitle.setVisibility(View.VISIBLE);
        } else {
            sectionTitle.setVisibility(View.GONE);
        }
    }
}
