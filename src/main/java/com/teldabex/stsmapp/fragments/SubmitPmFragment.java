/*
 * Runs the submit step for the Pm held as current in DataModel. It binds that Pm to the layout and
 * copies the access-out field onto it on every keystroke. The continue button stamps the out time,
 * records the Pm's list position, registers its images and moves it from the opened map to the
 * submitted map. It then posts the routine to the server, but only on a 3g, 4g or WIFI connection.
 * Both server outcomes save DataModel to files, clear the current Pm and the location values, and
 * finish the hosting PmActionActivity; on success, doFurtherWork first hands the images to
 * UploadService.
 */
package com.teldabex.stsmapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.PmActionActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.databinding.FragmentSubmitPmBinding;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.DateBean;
import com.teldabex.stsmapp.objects.ImageObject;
import com.teldabex.stsmapp.objects.PMEmployeeRoutineBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.PmListPosition;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.responses.SaveRoutineResponse;
import com.teldabex.stsmapp.utilities.CommUtils;
import com.teldabex.stsmapp.utilities.DateTimeUtilities;
import com.teldabex.stsmapp.utilities.LocationStaticClass;
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.wrapper.volley.Rest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SubmitPmFragment extends Fragment {
    private PmActionActivity pmActionActivity;
    /**
     * Reused by each doFurtherWork call as the flat list of this Pm's images handed to
     * UploadService; it is cleared before each fill.
     */
    ArrayList<PmImage> imagesList = new ArrayList<>();
    private TextView titleTextView;
    private CardView continueButton;
    private TextView submitTextView;
    private Pm pm;
    private EditText clientAccessOut;


    private List<ImageObject> images = new ArrayList<>();

    private View.OnClickListener continueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The time check comes before any change, so an early return leaves the Pm and
            // DataModel untouched and the out time set below comes from an automatically set
            // clock.
            if (!DateTimeUtilities.isTimeAutomatic(getContext())) {
                DateTimeUtilities.alertTurnOnTimeAutomatic(getActivity());
                return;
            }
            pm.setOutTime(new DateBean(Calendar.getInstance()));
            // The submitted maps may not exist yet, so they are created here before the put calls
            // below.
            if (DataModel.getInstance().getSubmittedPms() == null) {
                DataModel.getInstance().setSubmittedPms(new HashMap<String, Pm>());
            }
            if (DataModel.getInstance().getSubmittedPmPositions() == null) {
                DataModel.getInstance().setSubmittedPmPositions(new HashMap<String, PmListPosition>());
            }

            // The position is stored under the same key as the submitted Pm and is removed again
            // in doFurtherWork once the server accepts the routine.
            PmListPosition p = new PmListPosition();
            p.setDayPos(pmActionActivity.getDayInitPos());
            p.setPmPos(pmActionActivity.getPmPosition());
            p.setPastDue(pmActionActivity.getPastDue());
            DataModel.getInstance().getSubmittedPmPositions().put(pm.getMapKey(), p);
            // A Pm without images stops here only when abstract PM is off. By then the out time
            // and the position entry above are already recorded. With abstract PM on, a Pm without
            // images goes on and nothing is put into the images map.
            if (pm.getImages() == null && !AppPreferences.getInstance(getContext()).isAbstractPMEnabled()) {
                Toast.makeText(getContext(), "Images for pm" + pm.getJobNumber() + " are not available", Toast.LENGTH_LONG).show();

                return;
            } else {
                if (DataModel.getInstance().getImages() == null) {
                    DataModel.getInstance().setImages(new HashMap<Integer, Map<Integer, List<PmImage>>>());
                }
                if (pm.getImages() != null) {
                    // DataModel's images are keyed by the Pm's integer id, while the submitted and
                    // opened maps use getMapKey().
                    DataModel.getInstance().getImages().put(pm.getId(), pm.getImages());
                    // Tag the first image of the first group with the job number
                    int key = (int) DataModel.getInstance().getImages().get(pm.getId()).keySet().toArray()[0];
                    List<PmImage> pmImages = DataModel.getInstance().getImages().get(pm.getId()).get(key);
                    pmImages.get(0).setExtraDetais(pm.getJobNumber());
                }
            }
            // Done only after the image checks, so a Pm stopped for missing images is never
            // counted as submitted.
            DataModel.getInstance().getSubmittedPms().put(pm.getMapKey(), pm);
            DataModel.getInstance().getOpenedPms().remove(pm.getMapKey());
            // The bean pairs the Pm with the logged-in user's id and is sent as the request
            // parameters.
            PMEmployeeRoutineBean pmEmployeeRoutineBean = new PMEmployeeRoutineBean();
            pmEmployeeRoutineBean.setPmRoutineBean(pm);
            pmEmployeeRoutineBean.setEmployeeId(AppPreferences.getInstance(getActivity().getApplicationContext()).getUserId());

            if (CommUtils.isNetworkConnected(pmActionActivity)) {
                // Any other network type gets the weak-network dialog. In that branch and the
                // no-network branch nothing is sent, and the Pm stays in the submitted map and out
                // of the opened map.
                if (CommUtils.getNetworkType(pmActionActivity).equals("3g") || CommUtils.getNetworkType(pmActionActivity).equals("4g") || CommUtils.getNetworkType(pmActionActivity).equals("WIFI")) {
                    // If the fragment is detached, no request is sent and no dialog is shown.
                    if (isAdded()) {
                        Rest.request(getActivity()).uri(URL.SAVE_ROUTINE).callServer(true).params(pmEmployeeRoutineBean).showLoader("Sending Data to Server...!").response(SaveRoutineResponse.class, new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                Utilities.Toast(pmActionActivity, "Successfull");
                                // doFurtherWork runs before savePmDataToFiles, so its removals
                                // from the submitted maps and the images map are already made when
                                // the data is saved.
                                doFurtherWork();
                                DataModel.getInstance().savePmDataToFiles(pmActionActivity.getApplicationContext());
                                DataModel.getInstance().setCurrentPm(null);
                                // The location values are reset to empty strings on both outcomes
                                // before the activity closes.
                                LocationStaticClass.setLat("");
                                LocationStaticClass.setLng("");
                                LocationStaticClass.setSiteId("");
                                pmActionActivity.finish();

                            }
                        }).error(new Rest.GenericRespone() {
                            @Override
                            public void onError(ResponseBean error) {
                                // The error path skips doFurtherWork. The Pm stays in the
                                // submitted map with its position and images, is not uploaded, and
                                // is not added to the synced list.
                                Utilities.Toast(pmActionActivity, error.getMessage());
                                DataModel.getInstance().savePmDataToFiles(pmActionActivity.getApplicationContext());
                                DataModel.getInstance().setCurrentPm(null);
                                LocationStaticClass.setLat("");
                                LocationStaticClass.setLng("");
                                LocationStaticClass.setSiteId("");
                                pmActionActivity.finish();

                            }
                        }).post();
                    }
                } else {
                    // Pressing OK finishes the host activity; the Pm is not sent.
                    Dialog.showOneButtonDialog(R.string.sorry, R.string.week_network, R.string.ok, getActivity(), new Dialog.onOneButtonDialogClickListener() {
                        @Override
                        public void onButtonClicked() {
                            getActivity().finish();
                        }
                    });
                }
            } else {
                Dialog.showOneButtonDialog(R.string.sorry, R.string.internet_error, R.string.ok, getActivity(), new Dialog.onOneButtonDialogClickListener() {
                    @Override
                    public void onButtonClicked() {
                        getActivity().finish();
                    }
                });
            }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PmActionActivity, or this cast throws ClassCastException.
        pmActionActivity = (PmActionActivity) context;
    }

    /**
     * Runs only after the server accepts the routine. It clears the submitted entries, keeps the
     * images as not synced, starts the upload, removes the Pm from the activity and, when the
     * synced list is loaded, adds the Pm to it.
     */
    private void doFurtherWork() {
        DataModel.getInstance().getSubmittedPms().remove(pm.getMapKey());
        DataModel.getInstance().getSubmittedPmPositions().remove(pm.getMapKey());
        if (DataModel.getInstance().getPmNotSyncedImages() == null) {
            DataModel.getInstance().setPmNotSyncedImages(new HashMap<String, Map<Integer, List<PmImage>>>());
        }
        // The not-synced map is keyed by the id as a string. If the Pm had no images, the value
        // stored here is null.
        DataModel.getInstance().getPmNotSyncedImages().put(pm.getId() + "", DataModel.getInstance().getImages().get(pm.getId()));
        DataModel.getInstance().savePmNotSycnedImagesToFile(pmActionActivity.getApplicationContext());
        Map<Integer, List<PmImage>> imageMap = DataModel.getInstance().getImages().get(pm.getId());
        // Groups are flattened in the map's key order. For example, groups {1: [a, b], 2: [c]}
        // give [a, b, c]. The list is cleared first, so a second call does not repeat images.
        imagesList.clear();
        if (imageMap != null) {
            Iterator<Integer> iterator = imageMap.keySet().iterator();
            while (iterator.hasNext()) {
                int key = iterator.next();
                List<PmImage> pmImages = imageMap.get(key);
                for (PmImage pmImage : pmImages) {
                    imagesList.add(pmImage);
                }
            }
            // The service gets the images before they leave the images map, and the not-synced map
            // still holds them under the string id.
            uploadByOlderWay();
            DataModel.getInstance().getImages().remove(pm.getId());
        }


        pmActionActivity.removeSelectedPm();

        // The Pm is appended only when the synced list has been loaded, so the in-memory list
        // matches what the server now holds; the list is created if it is still null.
        if (AppPreferences.getInstance(pmActionActivity.getApplicationContext()).getSyncedIsLoaded()) {
            if (DataModel.getInstance().getSyncedPms() == null) {
                DataModel.getInstance().setSyncedPms(new ArrayList<Pm>());
            }
            DataModel.getInstance().getSyncedPms().add(pm);
        }
    }

    private void uploadByOlderWay() {
        Intent i = new Intent(pmActionActivity, UploadService.class);
        i.putExtra("idBaseEntity", pm.getId());
        // putParcelableArrayListExtra requires PmImage to be Parcelable. UploadService reads the
        // extras "idBaseEntity" and "images".
        i.putParcelableArrayListExtra("images", imagesList);
        pmActionActivity.startService(i);
    }

    public static SubmitPmFragment newInstance() {

        SubmitPmFragment fragment = new SubmitPmFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Pm is read from DataModel each time the view is built and must be non-null, because
        // its site name is read a few lines below.
        setPm(DataModel.getInstance().getCurrentPm());
        FragmentSubmitPmBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_submit_pm, container, false);
        binding.setBean(getPm());
        View view = binding.getRoot();
        PmActionActivity.staticTitle.setText("Submit Pm".toUpperCase());
        titleTextView = (TextView) view.findViewById(R.id.title_text);
        titleTextView.setText(pm.getSiteName());
        continueButton = (CardView) view.findViewById(R.id.continue_button);
        submitTextView = (TextView) view.findViewById(R.id.continue_submit_text);
        clientAccessOut = (EditText) view.findViewById(R.id.client_access_out);
        submitTextView.setText(R.string.submit);
        // The watcher is attached before any typing can happen, so every change to the field
        // reaches the Pm before continue is pressed.
        textFieldListeners();
        continueButton.setOnClickListener(continueClickListener);
        return view;
    }

    private void textFieldListeners() {
        clientAccessOut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // The whole field text is written on every change, so the Pm always holds the
                    // latest value when the routine bean is built.
                    pm.setATCKeyAccessOut(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void updateFields() {
        if (pm.getATCKeyAccessOut() != null) {
            clientAccessOut.setText(pm.getATCKeyAccessOut());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        images = null;
    }

    public Pm getPm() {
        return pm;
    }

    public void setPm(Pm pm) {
        this.pm = pm;
    }
}
