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
        listener.onCheckChanged(value.getText().toString(), isChecked);
    }

    public void bindData(String title, Map<Integer, List<CustomRowItemBean>> mapNora) {
        value.setText(title);
        value.setOnCheckedChangeListener(null);
        value.setChecked(false);
        value.setOnCheckedChangeListener(this);

        for (Integer in : mapNora.keySet()) {
            for (CustomRowItemBean nora : mapNora.get(in)) {
                if (title.equalsIgnoreCase(nora.getTitle()) && nora.getLabel().equalsIgnoreCase("is service done")) {
                    value.setChecked((Boolean) nora.getValue());
                }

            }
        }
    }
}
