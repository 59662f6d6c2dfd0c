/*
 * Footer row holding the base tank and external tank fuel fields of a Pm. render attaches a
 * capacity check to a field only when the Pm has that tank, and otherwise makes the field
 * non-editable. Each check runs as the user types. When the value exceeds the tank's capacity, it
 * shows a toast and writes the capacity back into the field.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.Pm;

public class FuelInfoFooterViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    EditText baseEditView, externalEditView;
    Pm pm;
    /**
     * Each watcher is created once per holder, so render can remove the same instance it added
     * earlier; a new watcher on each render could never be removed. The watchers read pm and
     * mContext only when text changes, and by then the constructor and render have set both
     * fields.
     */
    private final TextWatcher baseFuelWatcher = onChangeBaseFuel();
    private final TextWatcher externalFuelWatcher = onChangeExternalFuel();

    public FuelInfoFooterViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        baseEditView = itemView.findViewById(R.id.fragment_pm_fuel_info_base_tank_fuel_val);
        externalEditView = itemView.findViewById(R.id.fragment_pm_fuel_info_external_tank_fuel_qty_val);
    }

    public void render(Pm pm) {
        this.pm = pm;
        // Removing the watchers first stops a recycled holder from stacking them, and from still
        // checking a field whose new Pm has no such tank.
        this.baseEditView.removeTextChangedListener(baseFuelWatcher);
        this.externalEditView.removeTextChangedListener(externalFuelWatcher);

        if (!pm.getHasBaseFuelTank()) {
            this.baseEditView.setBackground(null);
            // A missing tank shows the field as plain text that cannot take focus.
            this.baseEditView.setFocusable(false);
        } else {
            this.baseEditView.addTextChangedListener(baseFuelWatcher);
        }

        if (!pm.getHasExternalFuelTank()) {
            this.externalEditView.setBackground(null);
            this.externalEditView.setFocusable(false);
        } else {
            this.externalEditView.addTextChangedListener(externalFuelWatcher);
        }
    }

    private TextWatcher onChangeBaseFuel() {
        return new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    // Only a whole number is accepted here, and any other text makes parseInt
                    // throw.
                    Integer targetAmount = Integer.valueOf(Integer.parseInt(s.toString()));
                    if (targetAmount > pm.getBaseFuelTankCapacity()) {
                        Toast.makeText(mContext, "Invalid quantity, can not exceed Base Fuel Capacity", Toast.LENGTH_LONG).show();
                        // With a capacity of 500, typing 600 shows the toast and sets the text to
                        // "500". That setText calls this watcher again with 500, which passes the
                        // check, so the correction happens only once.
                        baseEditView.setText(pm.getBaseFuelTankCapacity().toString());
                    }
                }
            }
        };
    }

    private TextWatcher onChangeExternalFuel() {
        return new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    // Applies the same rule as the base tank, checked against the external tank's
                    // capacity.
                    Integer extAmount = Integer.valueOf(Integer.parseInt(s.toString()));
                    if (extAmount > pm.getExternalFuelTankCapacity()) {
                        Toast.makeText(mContext, "Invalid quantity, can not exceed External Fuel Capacity", Toast.LENGTH_LONG).show();
                        externalEditView.setText(pm.getExternalFuelTankCapacity().toString());
                    }
                }
            }
        };
    }
}
