/*
 * Binds one on/off switch per form section and reports each toggle to the adapter's listener,
 * keyed by the section title. bindData first resets the switch, then sets it from any stored "is
 * service done" row whose title matches.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.AbstractFormAdapter;
import com.teldabex.stsmapp.objects.CustomRowItemBean;

import java.util.List;
import java.util.Map;

public class AbstractSwitchFormItemViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

    private AbstractFormAdapter.SwitchListener listener;
    public Switch value;

    public AbstractSwitchFormItemViewHolder(View view, AbstractFormAdapter.SwitchListener listener) {
        super(view);

        value = view.findViewById(R.id.value_switch);
        value.setOnCheckedChangeListener(this);
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // bindData set the switch text to the title, so the title is the key passed on.
        listener.onCheckChanged(value.getText().toString(), isChecked);
    }

    public void bindData(String title, Map<Integer, List<CustomRowItemBean>> parentMapSow) {
        value.setText(title);
        // The listener is detached while the recycled switch is reset to unchecked, so that reset
        // is not reported. It is attached again before the stored values below are applied.
        value.setOnCheckedChangeListener(null);
        value.setChecked(false);
        value.setOnCheckedChangeListener(this);

        for (Integer key : parentMapSow.keySet()) {
            for (CustomRowItemBean rowItem : parentMapSow.get(key)) {
                if (title.equalsIgnoreCase(rowItem.getTitle()) && rowItem.getLabel().equalsIgnoreCase("is service done")) {
                    // The stored value must be a Boolean. A later match in the map overrides an
                    // earlier one.
                    value.setChecked((Boolean) rowItem.getValue());
                }

            }
        }
    }
}
