/*
 * Sets up a maintenance record (pm) for fuel-info entry and lets the user edit its key access
 * value and generator run hours before moving on. setPm must be called before the view is created,
 * because onCreateView first calls checkOpenedPms, which reads pm's map key and may swap pm for
 * the instance already kept in DataModel's opened-pm map. When no such instance exists,
 * getLocation checks automatic time and location permission. A GPS task's callback then stamps
 * time, user and coordinates onto pm and stores it both in that map and as DataModel's current pm.
 * The text watcher and the two adapter listeners write user input straight into pm.
 */
package com.teldabex.stsmapp.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.PmActionActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.FormAdapter;
import com.teldabex.stsmapp.adapters.PmFuelInfoAdapter;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.DateBean;
import com.teldabex.stsmapp.objects.DropDownFieldBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.tasks.CheckLM_GpsTask;
import com.teldabex.stsmapp.utilities.DateTimeUtilities;
import com.teldabex.stsmapp.utilities.GpsUtilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PmFuelInfoFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private PmFuelInfoAdapter mAdapter;
    private EditText clientKeyAccessIn;
    List<String> titlesList;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * One dialog instance is shown while the GPS task runs and is dismissed by its callback, or by
     * getLocation when no lookup is needed.
     */
    private ProgressDialog progressDialog = new ProgressDialog();
    private GpsUtilities gpsUtilities;
    /**
     * Set by checkOpenedPms when pm was opened before; getLocation then skips the GPS lookup
     * entirely.
     */
    Boolean isLocated = false;
    private Pm pm;
    private CardView continueButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        checkOpenedPms();
        getLocation();
        View view = inflater.inflate(R.layout.fragment_pm_fuel_info, container, false);
        clientKeyAccessIn = (EditText) view.findViewById(R.id.client_key_access_in);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_pm_fuel_info_recycler_view);
        PmActionActivity.staticTitle.setText("FUEL INFO");
        continueButton = (CardView)view.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference chooses the next screen: the abstract PM form when enabled, the
                // SOW list otherwise; both go on the back stack, so Back returns here.
                if(AppPreferences.getInstance(getContext()).isAbstractPMEnabled()){
                    AbstractPmFragment abstractPmFragment = new AbstractPmFragment();
                    // The shared static page index is restarted at 0 only when positive; zero or a
                    // negative value such as -1 is left as it is.
                    if(AbstractPmFragment.current>0){
                        AbstractPmFragment.current=0;
                    }
                    PmActionActivity.fragmentManager.beginTransaction().replace(R.id.activity_pm_action_frame, abstractPmFragment)
                            .addToBackStack("tag")
                            .commit();
                } else {
                    SOWListViewFragment sowListViewFragment = new SOWListViewFragment();
                    PmActionActivity.fragmentManager.beginTransaction().replace(R.id.activity_pm_action_frame, sowListViewFragment)
                            .addToBackStack("tag")
                            .commit();
                }

            }
        });
        clientKeyAccessIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke copies the whole current text into pm, so pm always holds the
                // latest field contents; pm must be non-null by then.
                if(s != null){
                    pm.setATCKeyAccessIn(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        initGenRunHoursList();
        return view;
    }

    private void getLocation() {
        // Without automatic time only an alert is shown; no location lookup starts, and pm gets no
        // date or coordinates in this pass.
        if (!DateTimeUtilities.isTimeAutomatic(getContext())) {
            DateTimeUtilities.alertTurnOnTimeAutomatic(getActivity());
        }else {
            if (!isLocated) {
                // Only fine-location permission is checked; without it both permissions are
                // requested, and nothing in this class starts the lookup again once they are
                // granted.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The GPS task starts before the location-enabled check, so it runs even when
                    // the settings dialog below is shown.
                    checkGpsOldLoc();
                    gpsUtilities = new GpsUtilities(getActivity().getApplicationContext());
                    if (!gpsUtilities.isLocationEnabled()) {
                        Dialog.showOneButtonDialog("Location is not enabled", "Please enable location settings before proceeding", "OK", getActivity(), new Dialog.onOneButtonDialogClickListener() {
                            @Override
                            public void onButtonClicked() {
                                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1122);
                            }
                        });
                    }
                } else {
                    requestLocPermissions();
                }
            } else {
                // pm is already set up, so no lookup runs and any progress dialog is dismissed.
                progressDialog.dismiss();
            }
        }
    }
    public void checkGpsOldLoc() {

        // The dialog cannot be cancelled by the user, so it stays until the callback below
        // dismisses it.
        progressDialog.showUncancelled(R.string.getting_location, getActivity());

        CheckLM_GpsTask check = new CheckLM_GpsTask(getActivity(), new CheckLM_GpsTask.onConnectedListener() {
            @Override
            public void onConnected(Location location, int count) {
                progressDialog.dismiss();
                try {
                    // The callback can arrive after the fragment has been removed; setup is then
                    // skipped so that getActivity() is not used while detached.
                    if(isAdded()) {
                        setUpPmOldLoc(location);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null location makes setUpPmOldLoc throw, and its message is shown to the
                    // user here.
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });
        check.execute();
    }

    private void setUpPmOldLoc(Location cordinates) throws Exception {

        // Date, in-time and user id are written before the null check, so a null location still
        // updates them but leaves the coordinates unset and pm unregistered.
        pm.setDate(new DateBean(Calendar.getInstance()));
        pm.setInTime(pm.getDate());
        pm.getSparesTransferBean().setIdAppuser(AppPreferences.getInstance(getActivity().getApplication()).getUserId());

        if(cordinates == null){
            throw new Exception("Can not properly set up coordinates, make sure to enable your phone location setting before using this app");
        }
        pm.setLatitude(String.valueOf(cordinates.getLatitude()));
        pm.setLongitude(String.valueOf(cordinates.getLongitude()));

        // The opened-pm map is created on first use; pm is then stored under its map key, so
        // checkOpenedPms finds it the next time this screen opens.
        if(DataModel.getInstance().getOpenedPms()==null){
            DataModel.getInstance().setOpenedPms(new HashMap<String, Pm>());
        }
        DataModel.getInstance().getOpenedPms().put(pm.getMapKey(), pm);

        String latlon = pm.getLatitude()+", "+pm.getLongitude();
        Log.d("PM_SET_UP", "LatLon : "+latlon);

        DataModel.getInstance().setCurrentPm(pm);
    }

    private void requestLocPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        String [] permissionList = new String[permissions.size()];
        permissionList = permissions.toArray(permissionList);
        // Request code 2; ActivityCompat delivers the grant result to the activity passed in, not
        // to this fragment.
        ActivityCompat.requestPermissions(getActivity(), permissionList, 2);
    }

    public void checkOpenedPms(){
        // The null and size checks come first, so the lookup is made only on an existing,
        // non-empty map; the lookup itself needs pm already set.
        if(DataModel.getInstance().getOpenedPms() != null && DataModel.getInstance().getOpenedPms().size()>0
                && DataModel.getInstance().getOpenedPms().get(pm.getMapKey()) != null) {
            isLocated = true;
            // pm is replaced by the stored instance, so edits made on this screen go into the same
            // object held in the map and as the current pm.
            pm = DataModel.getInstance().getOpenedPms().get(pm.getMapKey());
            DataModel.getInstance().setCurrentPm(pm);
        }
    }
    private void initGenRunHoursList(){
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives pm's generator run-hours list itself; the two listeners below write
        // back into that list by row position.
        mAdapter = new PmFuelInfoAdapter(getContext(),getPm().getGeneratorsRunHours(),onHrmChange(),onSpinnerChange(),getPm());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }
    private FormAdapter.EditTextListener onHrmChange() {
        return new FormAdapter.EditTextListener() {
            @Override
            public void afterTextChanged(Integer position, String s) {
                // Text that is not a number, such as "" or "12,5", leaves the hrm as it was;
                // "12.5" parses.
                getPm().getGeneratorsRunHours().get(position).setHrmLbl(s);
            }
        };
    }
    private FormAdapter.SpinnerListener onSpinnerChange() {
        return new FormAdapter.SpinnerListener() {
            @Override
            public void onItemSelected(Integer componentPosition, Integer position, DropDownFieldBean selected) {
                // The chosen dropdown entry's id, not its label, becomes the automation mode of
                // the generator at componentPosition.
                getPm().getGeneratorsRunHours().get(componentPosition).setAutomationMode(selected.getId());
            }
        };
    }

    public Pm getPm(){
        return pm;
    }
    public void setPm(Pm pm){
        this.pm = pm;
    }
}
