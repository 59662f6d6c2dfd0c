/*
 * Shows one vehicle's fuel deliveries in a RecyclerView and opens AddSiteFuelDeliveryActivity to
 * record a new one. newInstance packs the vehicle name and the delivery list into an Intent, and
 * the caller adds the vehicle id. onCreate reads all three back, shows the name in the toolbar and
 * the list in the adapter. The new-delivery button then passes the id and name on.
 */
package com.teldabex.stsmapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.adapters.VehicleDeliveriesListAdapter;
import com.teldabex.stsmapp.objects.VehicleDelivery;

import java.util.ArrayList;

/**
 * Lists the deliveries of one fuel vehicle and records a new delivery from it to a site.
 */
public class VehicleDeliveriesActivity extends AppCompatActivity {

    /**
     * The key of the parcelable delivery-list extra; newInstance writes it and onCreate reads it.
     */
    public static final String VEHICLE_DELIVERIES = "VehicleDeliveries";
    private Toolbar toolbar;
    private TextView title;
    private RecyclerView mRecyclerView;
    private VehicleDeliveriesListAdapter mAdapter;
    private ArrayList<VehicleDelivery> deliveries;
    private String vehicleName;
    private Integer vehicleId;

    /**
     * The caller adds the vehicle's id (VehicleId) and its list positions as extras.
     */
    public static Intent newInstance(Context context, String vehicleName, ArrayList<VehicleDelivery> deliveries) {
        Intent intent = new Intent(context, VehicleDeliveriesActivity.class);
        intent.putExtra(VehiclesFuelActivity.VEHICLE_NAME, vehicleName);
        // A null list is replaced by an empty one, so an Intent built here always carries a list
        // for the adapter.
        intent.putParcelableArrayListExtra(VEHICLE_DELIVERIES, deliveries == null ? new ArrayList<VehicleDelivery>() : deliveries);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_deliveries);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = (TextView) toolbar.findViewById(R.id.title);

        Intent intent = getIntent();
        vehicleName = intent.getStringExtra(VehiclesFuelActivity.VEHICLE_NAME);
        // If no VehicleId extra was put, the id is -1, and that -1 is passed on unchanged to
        // AddSiteFuelDeliveryActivity.
        vehicleId = intent.getIntExtra(VehiclesFuelActivity.VEHICLE_ID, -1);
        deliveries = intent.getParcelableArrayListExtra(VEHICLE_DELIVERIES);
        title.setText(vehicleName);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_vehicle_deliveries_recycler_view);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip measuring itself again.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VehicleDeliveriesListAdapter(deliveries);
        mRecyclerView.setAdapter(mAdapter);

        Button newDeliveryButton = (Button) findViewById(R.id.activity_vehicle_deliveries_new_btn);
        newDeliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is built from the application context, but startActivity is called on
                // this activity, so the new screen opens in the current task.
                startActivity(AddSiteFuelDeliveryActivity.newInstance(getApplicationContext(), vehicleId, vehicleName));
            }
        });
    }
}
