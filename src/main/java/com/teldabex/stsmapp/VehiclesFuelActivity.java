/*
 * Screen that shows a searchable list of fuel vehicles and opens a vehicle's deliveries screen
 * when one is tapped. On creation it builds the toolbar and list, then getData asks the server for
 * the vehicle list, saving the response through FuelVehiclesResponseToFile; on error it reloads
 * the last saved copy instead, so the list can still fill offline. Both paths end in setUpView,
 * which pushes the fuelVehicles field into the adapter. The sync menu item forces a server call
 * and, on success, clears the search so the whole refreshed list shows; getData also runs again
 * when the activity receives a new intent.
 */
package com.teldabex.stsmapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.adapters.VehicleFuelListAdapter;
import com.teldabex.stsmapp.objects.FuelVehicle;
import com.teldabex.stsmapp.responses.FuelVehiclesResponse;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.tasks.FuelVehiclesResponseToFile;
import com.teldabex.stsmapp.utilities.LocationStaticClass;
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.wrapper.volley.Rest;

import java.util.ArrayList;
import java.util.List;

public class VehiclesFuelActivity extends AppCompatActivity {
    /**
     * Intent extra keys written when starting the deliveries screen; REQUEST_CODE tags that start
     * so its result can be recognised.
     */
    public static final String VEHICLE_ID = "VehicleId";
    public static final String VEHICLE_POS = "VehiclePos";
    public static final String VEHICLE_INIT_POS = "VehicleInitPos";
    public static final String VEHICLE_NAME = "VehicleName";
    public static final int REQUEST_CODE = 1001;
    public static final String FUEL_VEHICLES = "FuelVehicles";
    private Toolbar toolbar;
    private TextView title;
    private EditText searchView;
    private RecyclerView mRecyclerView;
    /**
     * Built with an empty list at construction, so the RecyclerView and the search filter have an
     * adapter before any data arrives.
     */
    private VehicleFuelListAdapter mAdapter = new VehicleFuelListAdapter(new ArrayList<FuelVehicle>());
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced wholesale by each load path; setUpView copies it into the adapter.
     */
    private List<FuelVehicle> fuelVehicles = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_vehicles);
        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false); // disable the default title element here (for centered title)
        // Routes the toolbar's up arrow to the same back handling as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = (TextView) toolbar.findViewById(R.id.title);
        searchView = (EditText) findViewById(R.id.activity_fuel_vehicle_searchView);
        searchView.addTextChangedListener(textChangeListener());
        title.setText("Fueling");
        // Clears the shared static site and coordinate values on entry so nothing set by an
        // earlier screen carries over here.
        LocationStaticClass.setSiteId("");
        LocationStaticClass.setLat("");
        LocationStaticClass.setLng("");

        // The list must be wired to the adapter before getData, whose callbacks only refresh the
        // adapter and never attach it.
        initRecyclerView();
        getData();
    }

    private TextWatcher textChangeListener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the adapter with the full current text, so deleting
                // back to empty passes an empty query.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.activity_fuel_vehicle_recycleView);
        // Tells the RecyclerView that content changes do not alter its own size, letting it skip
        // relayout of the view itself.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        // Staleness is judged from the vehicles last-update time kept in AppPreferences, and the
        // result decides the callServer setting of the request.
        boolean updateRequired = Utilities.isUpdateRequired(false, AppPreferences.getInstance(this).getVehiclesLastUpdate());
        Rest.request(this).showLoader("Loading Fuel data from server...!").callServer(updateRequired).uri(URL.FUEL_VEHICLE_LIST + URL.EMP_AS_FIRST_PARAM + AppPreferences.getInstance(this).getUserId()).response(FuelVehiclesResponse.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The third constructor argument is false on this path and true in the manual sync
                // path in onOptionsItemSelected.
                final FuelVehiclesResponseToFile fuelVehiclesResponseToFile = new FuelVehiclesResponseToFile((FuelVehiclesResponse) response, getApplicationContext(), false);
                fuelVehiclesResponseToFile.updateFromServerAndSave();
                fuelVehicles = fuelVehiclesResponseToFile.getFuelVehicles();
                setUpView();
            }
        }).error(new Rest.GenericRespone() {
            @Override
            public void onError(ResponseBean bean) {
                Utilities.Toast(VehiclesFuelActivity.this, bean.getMessage());
                // With no response to save, the helper is built with null and reads the previously
                // saved data instead, so a failed request still shows the last stored list.
                FuelVehiclesResponseToFile fuelVehiclesResponseToFile = new FuelVehiclesResponseToFile(null, getApplicationContext(), false);
                fuelVehiclesResponseToFile.updateFromFile();
                fuelVehicles = fuelVehiclesResponseToFile.getFuelVehicles();
                setUpView();
            }
        }).post();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, replacing any earlier listener on the adapter.
        mAdapter.setOnItemClickListener(new VehicleFuelListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, String vehicleName) {
                // Looks the vehicle up in the adapter's own data set, so position matches the row
                // tapped in the possibly filtered list.
                FuelVehicle fuelVehicle = mAdapter.getDataSet().get(position);
                Intent intent = VehicleDeliveriesActivity.newInstance(getBaseContext(), vehicleName, fuelVehicle.getDeliveries());
                intent.putExtra(VEHICLE_ID, fuelVehicle.getId());
                intent.putExtra(VEHICLE_POS, position);
                // Falls back to the tapped position when the vehicle has no initial position, e.g.
                // initPos null at row 3 sends 3.
                intent.putExtra(VEHICLE_INIT_POS, fuelVehicle.getInitPos() != null ? fuelVehicle.getInitPos() : position);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the list whenever the activity is re-delivered an intent.
        getData();
    }

    private void setUpView() {
        // The adapter gets the new list first, then is told to redraw every row.
        mAdapter.initDataSet(fuelVehicles);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.fuel_vehicles_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if(item.getItemId() == R.id.sync_item_update) {
            // Disabled until the request finishes, so repeated taps cannot start overlapping
            // syncs; both the success and error callbacks re-enable it.
            item.setEnabled(false);
            Rest.request(this).showLoader("Loading Fuel data from server...!").callServer(true).uri(URL.FUEL_VEHICLE_LIST + URL.EMP_AS_FIRST_PARAM + AppPreferences.getInstance(this).getUserId()).response(FuelVehiclesResponse.class, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    Utilities.Toast(VehiclesFuelActivity.this, "Updating View...!");
                    final FuelVehiclesResponseToFile fuelVehiclesResponseToFile = new FuelVehiclesResponseToFile((FuelVehiclesResponse) response, getApplicationContext(), true);
                    fuelVehiclesResponseToFile.updateFromServerAndSave();
                    fuelVehicles = fuelVehiclesResponseToFile.getFuelVehicles();
                    setUpView();
                    // Clearing the search box and the filter makes the freshly loaded list show in
                    // full rather than through the old query.
                    searchView.setText("");
                    mAdapter.getFilter().filter("");
                    item.setEnabled(true);
                }
            }).error(new Rest.GenericRespone() {
                @Override
                public void onError(ResponseBean bean) {
                    Utilities.Toast(VehiclesFuelActivity.this, bean.getMessage());
                    // On failure the list already shown is left unchanged and no saved copy is
                    // reloaded.
                    item.setEnabled(true);
                }
            }).post();

        }
        // Every selection, including the sync item, still goes to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
