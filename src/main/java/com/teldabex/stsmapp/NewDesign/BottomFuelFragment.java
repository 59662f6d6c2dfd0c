/*
 * A bottom sheet with two buttons. One opens VehiclesFuelActivity, the other a new fuel PO through
 * AddFuelPOAndBulkDeliveryActivity.newInstance. Each closes the sheet after starting its screen.
 */
package com.teldabex.stsmapp.NewDesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.teldabex.stsmapp.AddFuelPOAndBulkDeliveryActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.VehiclesFuelActivity;

/**
 * Opens the fuel vehicles with their site deliveries, or a new fuel PO with its bulk delivery.
 */
public class BottomFuelFragment extends BottomSheetDialogFragment {

    public BottomFuelFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_fuel, container, false);
        Button vehiclesButton = view.findViewById(R.id.bottom_fuel_vehicles_btn);
        Button poButton = view.findViewById(R.id.bottom_fuel_po_btn);
        vehiclesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the application context, but it is started from the
                // fragment, so the new screen joins the host's task.
                startActivity(new Intent(getActivity().getApplicationContext(), VehiclesFuelActivity.class));
                // The sheet is dismissed after launching, so it does not reappear on return.
                dismiss();
            }
        });
        poButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity loads the suppliers itself, so none are handed over.
                startActivity(AddFuelPOAndBulkDeliveryActivity.newInstance(getActivity().getApplicationContext(), null));
                dismiss();
            }
        });
        return view;
    }
}
