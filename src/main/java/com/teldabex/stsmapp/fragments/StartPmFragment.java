/*
 * Starts a preventive maintenance visit. It shows the job's site and details, records the client
 * access key as it is typed, and on continue stamps the job with the current time, the user and
 * device coordinates before opening PmFuelInfoFragment. A job already present in DataModel's
 * opened map counts as located, so continue skips the location steps and goes on with the stored
 * object. Otherwise the tap checks for automatic time, then location permission, then reads a
 * location through CheckLM_GpsTask; if location is switched off the user is sent to system
 * settings, and returning from there runs CheckGpsTask via onActivityResult. setPm must be called
 * before the view is created.
 */
package com.teldabex.stsmapp.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.PmActionActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.PmDetailsListAdapter;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.DateBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.tasks.CheckGpsTask;
import com.teldabex.stsmapp.tasks.CheckLM_GpsTask;
import com.teldabex.stsmapp.utilities.DateTimeUtilities;
import com.teldabex.stsmapp.utilities.GpsUtilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Use the {@link StartPmFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StartPmFragment extends Fragment {

    /**
     * Replaced by the stored instance whenever checkOpenedPms finds this job's map key in
     * DataModel, so every later read and write goes to that shared object.
     */
    private Pm pm;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout continueButton;
    private TextView titleTextView;
    private EditText clientAccessIn;
    private GoogleApiClient googleApiClient;
    private GpsUtilities gpsUtilities;
    private ProgressDialog progressDialog = new ProgressDialog();
    /**
     * Set only by checkOpenedPms; once it is true, continue no longer asks for a location.
     */
    Boolean isLocated = false;

    public static StartPmFragment newInstance() {
        return new StartPmFragment();
    }

    public StartPmFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_pm, container, false);

        continueButton = (RelativeLayout) view.findViewById(R.id.continue_button);

        PmActionActivity.staticTitle.setText(getString(R.string.preventive_maintenance).toUpperCase());
        titleTextView = (TextView) view.findViewById(R.id.pm_title);
        titleTextView.setText(pm.getSiteName());
        clientAccessIn = (EditText) view.findViewById(R.id.client_key_access_in);
        ((TextView) view.findViewById(R.id.continue_submit_text)).setText(getString(R.string.start_preventive_maintenance).toUpperCase());

        mRecyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        PmDetailsListAdapter mAdapter = new PmDetailsListAdapter(pm);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setScrollContainer(false);
        // Registered before checkOpenedPms runs. The watcher reads the pm field on each keystroke,
        // so typing updates whichever job that field holds at the time.
        textFieldListeners();

        // Runs when the screen is created and again on every continue tap, so a job that was
        // started earlier shows as located straight away.
        checkOpenedPms();


        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PmFuelInfoFragment pmFuelInfoFragment = new PmFuelInfoFragment();

                checkOpenedPms();

                // Require automatic date/time
                if (!DateTimeUtilities.isTimeAutomatic(getContext())) {
                    DateTimeUtilities.alertTurnOnTimeAutomatic(getActivity());
                    return;
                }

                // A located job needs no new timestamp or coordinates; the stored job is passed on
                // as it is.
                if (isLocated) {
                    pmFuelInfoFragment.setPm(pm);
                    progressDialog.dismiss();
                    PmActionActivity.fragmentManager.beginTransaction()
                            .replace(R.id.activity_pm_action_frame, pmFuelInfoFragment)
                            .addToBackStack("tag")
                            .commit();

                } else {
                    // Without fine location, the permissions are requested and the tap ends here;
                    // the user has to tap again once they are granted.
                    if (ContextCompat.checkSelfPermission(getContext()
                            , Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestLocPermissions();
                        return;
                    } else {
                        // Starts the location lookup asynchronously. The setting check below still
                        // runs straight after it, so the dialog can appear while the lookup is in
                        // progress.
                        checkGpsOldLoc();
                    }

                    // Kept in a field because onActivityResult reads it again when the user comes
                    // back from the settings screen.
                    gpsUtilities = new GpsUtilities(getActivity().getApplicationContext());
                    if (!gpsUtilities.isLocationEnabled()) {
                        Dialog.showOneButtonDialog("Location is not enabled", "Please enable location settings before proceeding", "OK", getActivity(), new Dialog.onOneButtonDialogClickListener() {
                            @Override
                            public void onButtonClicked() {
                                // Must equal the code checked in onActivityResult, or the return
                                // from settings is ignored.
                                final int REQUEST_LOCATION = 1122;
                                Intent onGPS = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(onGPS, REQUEST_LOCATION);
                            }
                        });

                    }

                }
            }
        });
        return view;
    }

    private void textFieldListeners() {
        clientAccessIn.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s != null) {
                    // Stored on every change, so the job always holds the box's latest text
                    // without a separate save step.
                    pm.setATCKeyAccessIn(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateFields() {
        if (pm.getATCKeyAccessIn() != null) {
            clientAccessIn.setText(pm.getATCKeyAccessIn());
        }
    }

    public Pm getPm() {
        return pm;
    }

    public void setPm(Pm pm) {
        this.pm = pm;
    }

    public void checkGps() {
        // Shown uncancelled so the user cannot dismiss the wait while the client connects; the
        // callback dismisses it.
        progressDialog.showUncancelled(R.string.getting_location, getActivity());
        new CheckGpsTask(getActivity(), new CheckGpsTask.onConnectedListener() {
            @Override
            public void onConnected(GoogleApiClient googleApiClientParam) {
                googleApiClient = googleApiClientParam;

                PmFuelInfoFragment pmFuelInfoFragment = new PmFuelInfoFragment();
                pmFuelInfoFragment.setPm(pm);
                progressDialog.dismiss();
                // If setUpPm throws, its message is shown and navigation stops. The job is then
                // not added to the opened map, because that step comes after the coordinate
                // checks.
                try {
                    // If the fragment is no longer added, setUpPm and the transaction below are
                    // skipped.
                    if (!isAdded()) {
                        return;
                    }
                    setUpPm();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                PmActionActivity.fragmentManager.beginTransaction()
                        .replace(R.id.activity_pm_action_frame, pmFuelInfoFragment)
                        .addToBackStack("tag")
                        .commitAllowingStateLoss();
            }
        }).execute();
    }

    public void checkGpsOldLoc() {
        progressDialog.showUncancelled(R.string.getting_location, getActivity());
        new CheckLM_GpsTask(getActivity(), new CheckLM_GpsTask.onConnectedListener() {
            @Override
            public void onConnected(Location location, int count) {
                PmFuelInfoFragment pmFuelInfoFragment = new PmFuelInfoFragment();
                pmFuelInfoFragment.setPm(pm);
                progressDialog.dismiss();
                try {
                    // Unlike checkGps, a detached fragment skips only the setup here; the
                    // transaction below is still committed.
                    if (isAdded()) {
                        // The location comes from the task, and the count is not used.
                        setUpPmOldLoc(location);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                PmActionActivity.fragmentManager.beginTransaction()
                        .replace(R.id.activity_pm_action_frame, pmFuelInfoFragment)
                        .addToBackStack("tag")
                        .commitAllowingStateLoss();
            }
        }).execute();
    }

    /**
     * Asks for coarse and fine location through the activity with request code 2; this fragment
     * does not handle the result itself.
     */
    private void requestLocPermissions() {
        int permReqCode = 2;
        List<String> permissionsList = new ArrayList<>();
        permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]), permReqCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the code used when the settings screen was launched from the continue tap, which
        // had already set gpsUtilities before launching it.
        final int REQUEST_LOCATION = 1122;
        if (requestCode == REQUEST_LOCATION) {
            progressDialog.dismiss();
            // If location is now on, a fresh lookup runs through CheckGpsTask; if not, only an
            // error message is shown and the user stays on this screen.
            if (gpsUtilities.checkingGPS()) {
                if (isAdded()) {
                    checkGps();
                }
            } else {
                Toast.makeText(getActivity().getApplicationContext(), R.string.gps_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Requires pm to be set. When the map already holds an entry under this job's key, that entry
     * becomes both pm and DataModel's current job; otherwise nothing changes and isLocated keeps
     * its value.
     */
    public void checkOpenedPms() {
        // Check if this form is already started
        if (DataModel.getInstance().getOpenedPms() != null
                && DataModel.getInstance().getOpenedPms().size() > 0
                && DataModel.getInstance().getOpenedPms().get(pm.getMapKey()) != null) {

            isLocated = true;

            //switch pm and current pm object to already started form
            pm = DataModel.getInstance().getOpenedPms().get(pm.getMapKey());
            DataModel.getInstance().setCurrentPm(pm);

        }

    }

    private void setUpPm() throws Exception {
        //set up date
        pm.setDate(new DateBean(Calendar.getInstance()));
        // The in time is the same DateBean as the date, taken at setup.
        pm.setInTime(pm.getDate());
        pm.getSparesTransferBean().setIdAppuser(AppPreferences.getInstance(getActivity().getApplication()).getUserId());

        //set up long lat
        if (ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Reached only when fine and coarse location are both granted. Without them, no
            // coordinates are read and the job is still registered with whatever latitude and
            // longitude it already held.
            if (googleApiClient != null) {
                // The last known location can be null, and that case aborts the setup with a
                // message that checkGps shows.
                Location mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                if (mCurrentLocation != null) {
                    pm.setLatitude(String.valueOf(mCurrentLocation.getLatitude()));
                    pm.setLongitude(String.valueOf(mCurrentLocation.getLongitude()));
                } else {
                    throw new Exception("Can not properly set up coordinates, make sure to enable your phone location setting before using this app");
                }
            } else {
                throw new Exception("Can not properly set up location, make sure to enable your phone location setting before using this app");
            }
        }

        // The opened map is created on first use; this job is then stored under its map key,
        // replacing any earlier entry with that key.
        if (DataModel.getInstance().getOpenedPms() == null) {
            DataModel.getInstance().setOpenedPms(new HashMap<String, Pm>());
        }
        DataModel.getInstance().getOpenedPms().put(pm.getMapKey(), pm);
        // For example, a latitude of 51.5 and a longitude of -0.12 produce "51.5, -0.12".
        String latLon = pm.getLatitude() + ", " + pm.getLongitude();
        Log.d("PM_SET_UP", "LatLon : " + latLon);
        Toast.makeText(getContext(), "LongLat Is " + latLon, Toast.LENGTH_LONG).show();
        DataModel.getInstance().setCurrentPm(pm);

    }

    /**
     * Same setup as setUpPm, but it uses the location passed in by CheckLM_GpsTask, with no
     * permission check and no toast of the coordinates; a null location throws before the job is
     * registered.
     */
    private void setUpPmOldLoc(Location location) throws Exception {
        //set up date
        pm.setDate(new DateBean(Calendar.getInstance()));
        pm.setInTime(pm.getDate());
        pm.getSparesTransferBean().setIdAppuser(AppPreferences.getInstance(getActivity().getApplication()).getUserId());

        //set up long lat
        if (location != null) {
            pm.setLatitude(String.valueOf(location.getLatitude()));
            pm.setLongitude(String.valueOf(location.getLongitude()));
        } else {
            throw new Exception("Can not properly set up coordinates, make sure to enable your phone location setting before using this app");
        }

        if (DataModel.getInstance().getOpenedPms() == null) {
            DataModel.getInstance().setOpenedPms(new HashMap<String, Pm>());
        }
        // Registering here, after the coordinate check, is what makes checkOpenedPms treat the job
        // as located on a later visit.
        DataModel.getInstance().getOpenedPms().put(pm.getMapKey(), pm);
        String latLon = pm.getLatitude() + ", " + pm.getLongitude();
        Log.d("PM_SET_UP", "LatLon : " + latLon);
        DataModel.getInstance().setCurrentPm(pm);
    }

}
