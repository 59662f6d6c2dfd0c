/*
 * Binds one form row that shows its value as tappable text and forwards taps to
 * FormAdapter.TextListener with the row position and the tapped TextView. A null value shows the
 * set_time prompt for "Date" rows and blank text for every other type.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.FormAdapter;
import com.teldabex.stsmapp.objects.CustomRowItemBean;

public class TextFormItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private FormAdapter.TextListener listener;
    public TextView sectionTitle;
    public TextView label;
    public TextView value;

    public TextFormItemViewHolder(View itemView, FormAdapter.TextListener listener) {
        super(itemView);
        sectionTitle = itemView.findViewById(R.id.section_header);
        label = itemView.findViewById(R.id.label);
        value = itemView.findViewById(R.id.value_text);
        this.listener = listener;
        value.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cast holds because the click listener is set only on the value TextView.
        listener.onTextClicked(getAdapterPosition(), (TextView) view);
    }

    public void bindData(CustomRowItemBean item, Boolean showSectionTitle) {
        // With a null label the previous text stays, which on a recycled holder comes from another
        // row.
        if (item.getLabel() != null) {
            this.label.setText(item.getLabel());
        }
        if (item.getValue() != null) {
            // Any value type is shown through its toString form.
            value.setText(item.getValue().toString());
        } else {
            // getType() must be non-null whenever the value is null. A type other than "Date"
            // shows an empty value.
            if (item.getType().equals("Date")) {
                value.setText(R.string.set_time);
            } else {
                value.setText("");
            }
        }
        // The caller decides whether this row starts a new section; GONE also removes the header's
        // space.
        if (showSectionTitle) {
            sectionTitle.setText(item.getTitle());
            sectionTitle.setVisibility(View.VISIBLE);
        } else {
            sectionTitle.setVisibility(View.GONE);
        }
    }
}
