/*
 * Binds one editable warehouse item row, with a name label, a text value, a delete button and an
 * optional section title, and forwards edits and delete taps to WarehouseListAdapter.ItemListener.
 * Every reported index is the adapter position minus one, so the count skips one leading row:
 * adapter position 1 becomes index 0. The text watcher stays attached during bindData, so setting
 * the value there also reports it through onItemTextChanged.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.WarehouseListAdapter;
import com.teldabex.stsmapp.objects.WarehouseItem;

public class WarehouseItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
    public TextView label;
    public ImageButton deleteButton;
    public TextView sectionTitle;
    public EditText value;
    private WarehouseListAdapter.ItemListener listener;

    public WarehouseItemViewHolder(View itemView, WarehouseListAdapter.ItemListener listener) {
        super(itemView);
        label = itemView.findViewById(R.id.label);
        value = itemView.findViewById(R.id.value_picker);
        deleteButton = itemView.findViewById(R.id.delete_button);
        sectionTitle = itemView.findViewById(R.id.section_header);
        value.addTextChangedListener(this);
        deleteButton.setOnClickListener(this);
        this.listener = listener;
    }

    public void bindData(WarehouseItem item, Boolean showSectionTitle, Context context) {
        if (item.getItemName() != null) {
            this.label.setText(item.getItemName());
        }
        if (item.getValue() != null) {
            // Because the watcher is still attached, this setText triggers afterTextChanged and
            // reports the bound text for this row.
            value.setText(item.getValue().toString());
        } else {
            // Cleared so a recycled holder does not keep the previous row's value.
            value.setText("");
        }
        if (showSectionTitle) {
            this.sectionTitle.setText(item.getTitle());
            this.sectionTitle.setVisibility(View.VISIBLE);
        } else {
            this.sectionTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // An adapter position of 3 gives index 2. A detached holder's NO_POSITION (-1) gives -2.
        // The holder itself is passed so the listener can reach its views.
        listener.onDeleteButtonClicked(getAdapterPosition() - 1, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reports the whole current text, not the changed span, together with the EditText that
        // holds it.
        listener.onItemTextChanged(getAdapterPosition() - 1, s.toString(), this.value);
    }
}
