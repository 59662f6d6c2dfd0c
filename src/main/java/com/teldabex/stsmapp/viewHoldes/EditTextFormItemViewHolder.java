/*
 * Binds one labelled text field of a form row and passes every edit back to the adapter with the
 * row's position. A section header above the field is shown only when the caller asks for it, and
 * the keyboard type follows the row's type.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.FormAdapter;
import com.teldabex.stsmapp.objects.CustomRowItemBean;

public class EditTextFormItemViewHolder extends RecyclerView.ViewHolder implements TextWatcher {

    private FormAdapter.EditTextListener listener;
    public TextView label;
    public TextView sectionTitle;
    public EditText value;

    public EditTextFormItemViewHolder(View view, FormAdapter.EditTextListener listener) {
        super(view);

        sectionTitle = view.findViewById(R.id.section_header);
        label = view.findViewById(R.id.label);
        value = view.findViewById(R.id.value_edit_text);
        this.listener = listener;
        // The watcher is attached once for the holder's life rather than on each bind, so
        // recycling never stacks watchers.
        value.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The position is read at edit time, so a recycled holder reports the row it now shows.
        // The setText calls in bindData also arrive here, which echoes the bound value back to the
        // listener.
        listener.afterTextChanged(getAdapterPosition(), editable.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void bindData(CustomRowItemBean customRowItemBean, Boolean showSectionTitle) {
        // A null label leaves the text from the row this holder showed before.
        if (customRowItemBean.getLabel() != null)
            label.setText(customRowItemBean.getLabel());

        if (customRowItemBean.getValue() != null)
            value.setText(customRowItemBean.getValue().toString());
        else
            value.setText("");

        // Only the exact type "String" gets a text keyboard, and any other type gets a signed
        // decimal number keyboard. getType must not be null.
        if (customRowItemBean.getType().equals("String"))
            value.setInputType(InputType.TYPE_CLASS_TEXT);
        else
            //Number Type
            value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        if (showSectionTitle) {
            sectionTitle.setText(customRowItemBean.getTitle());
            sectionTitle.setVisibility(View.VISIBLE);
        } else {
            sectionTitle.setVisibility(View.GONE);
        }
    }
}
