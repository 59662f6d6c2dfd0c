/*
 * Lists the CM records kept in DataModel as submitted but not yet synced, and lets the user resend
 * one by tapping its row. The list shown and the list the tap handler reads are the same object,
 * so a row position maps to one bean. Once the user confirms and the network check passes, the
 * bean is posted to the save-CM endpoint. On success, processCmImages removes the CM from the
 * submitted store and moves its images to the not-synced image store. It then starts UploadService
 * with those images and closes the host activity.
 */
package com.teldabex.stsmapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.SummaryActivity;
import com.teldabex.stsmapp.adapters.CmNotSyncedListAdapter;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.Warehouse;
import com.teldabex.stsmapp.objects.cm.CMBean;
import com.teldabex.stsmapp.responses.GetCmResponse;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.utilities.CommUtils;
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.wrapper.volley.Rest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmNotSyncedFragment extends Fragment {

    private RecyclerView cmNotSyncedRecyclerView;
    private CmNotSyncedListAdapter cmNotSyncedAdapter;
    // The LayoutManager for our RecyclerView.
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Keyed by the CM map key. It starts empty and is replaced in onCreateView by DataModel's
     * submitted map whenever that map is not null.
     */
    private Map<String, CMBean> cmNotSynced = new HashMap<>();
    /**
     * Holds the same list that the adapter was built from, so the click handler can turn an
     * adapter position back into its CMBean.
     */
    List<CMBean> notSyncedList = new ArrayList<>();
    private List<Warehouse> warehouses;

    private SummaryActivity summaryActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a SummaryActivity.
        summaryActivity = (SummaryActivity) context;
    }

    public CmNotSyncedFragment() {
    }

    /**
     * The Bundle is empty, so the fragment takes no arguments and reads all of its data from
     * DataModel.
     */
    public static CmNotSyncedFragment newInstance() {
        CmNotSyncedFragment fragment = new CmNotSyncedFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_not_synced, container, false);

        // When DataModel has no submitted map, the empty map from the field stays in place and the
        // list shows no rows.
        if (DataModel.getInstance().getSubmittedCms() != null) {
            cmNotSynced = DataModel.getInstance().getSubmittedCms();
        }

        cmNotSyncedRecyclerView = (RecyclerView) rootView.findViewById(R.id.not_synced_recycler_view);
        cmNotSyncedRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        cmNotSyncedRecyclerView.setLayoutManager(mLayoutManager);

        // The rows follow the map's key order, which a HashMap does not fix, so positions are only
        // valid for this list instance.
        cmNotSyncedAdapter = new CmNotSyncedListAdapter(getListFromMap(cmNotSynced));

        cmNotSyncedRecyclerView.setAdapter(cmNotSyncedAdapter);

        return rootView;
    }

    private List<CMBean> getListFromMap(Map<String, CMBean> cmNotSynced) {
        List<CMBean> list = new ArrayList<>();
        for (String key : cmNotSynced.keySet()) {
            CMBean cmBean = cmNotSynced.get(key);
            list.add(cmBean);
        }
        // This clears the previous list object before notSyncedList is pointed at the new one.
        // Afterwards the field and the adapter share the returned list.
        notSyncedList.clear();
        notSyncedList = list;
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set on each resume rather than in onCreateView, so the adapter created
        // there must already exist.
        cmNotSyncedAdapter.setOnItemClickListener(new CmNotSyncedListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taking the bean as final lets the dialog and network callbacks below use the
                // bean that was tapped.
                final CMBean cmBean = notSyncedList.get(position);
                Dialog.showTwoButtonDialog(R.string.note, R.string.submitted_desc, R.string.yes, R.string.no, getActivity(), new Dialog.onTwoButtonsDialogClickListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        // A send happens only when the device is connected and the network type is
                        // exactly "3g", "4g" or "WIFI". Any other type gets the weak-network
                        // dialog, and having no connection at all gets the internet-error dialog.
                        if (CommUtils.isNetworkConnected(getActivity()))
                            if (CommUtils.getNetworkType(getActivity()).equals("3g") ||
                                    CommUtils.getNetworkType(getActivity()).equals("4g") ||
                                    CommUtils.getNetworkType(getActivity()).equals("WIFI")) {
                                // This posts the whole CMBean as the request parameters to
                                // URL.SAVE_CM, shows a loader while the call runs, and parses a
                                // success into GetCmResponse.
                                Rest.request(getActivity())
                                        .callServer(true)
                                        .params(cmBean)
                                        .showLoader("Sending data to server...!")
                                        .uri(URL.SAVE_CM)
                                        .response(GetCmResponse.class, new Response.Listener<Object>() {
                                            @Override
                                            public void onResponse(Object response) {
                                                // The server's return type is shown as a toast
                                                // before the local stores are updated.
                                                Utilities.Toast(getActivity(), ((GetCmResponse) response).getReturnType());
                                                processCmImages(cmBean);
                                            }
                                        }).error(new Rest.GenericRespone() {
                                    @Override
                                    public void onError(ResponseBean response){
                                        if(response != null){
                                            // A null response shows no dialog at all.
                                            Dialog.showOneButtonDialog(getString(R.string.sorry), response.getMessage(), getString(R.string.ok), getActivity(), new Dialog.onOneButtonDialogClickListener() {
                                                @Override
                                                public void onButtonClicked() {
                                                    // Pressing OK on the error dialog closes the whole
                                                    // host activity, not only this fragment.
                                                    getActivity().finish();
                                                }
                                            });
                                        }
                                    }
                                }).post();
                            } else {
                                Dialog.showOneButtonDialog(R.string.sorry, R.string.week_network, R.string.ok, getActivity(), new Dialog.onOneButtonDialogClickListener() {
                                    @Override
                                    public void onButtonClicked() {
                                    }
                                });
                            }
                        else {
                            Dialog.showOneButtonDialog(R.string.sorry, R.string.internet_error, R.string.ok, getActivity(), new Dialog.onOneButtonDialogClickListener() {
                                @Override
                                public void onButtonClicked() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onNegativeButtonClicked() {

                    }
                });
            }
        });
    }

    /**
     * Runs after a successful save. It hands the CM's images to UploadService, tagging each image
     * with the CM id so the service can link them to the saved entity.
     */
    private void processCmImages(CMBean cmBean) {
        int cmId = cmBean.cmId;
        ArrayList<PmImage> images = (ArrayList<PmImage>) DataModel.getInstance().getCmImages().get(cmBean.getCmMapKey());
        // The CM is removed from the submitted map and the file is saved before the images are
        // touched. The CM therefore leaves this list even if the image steps below fail.
        DataModel.getInstance().getSubmittedCms().remove(cmBean.getCmMapKey());
        DataModel.getInstance().saveSubmittedCMBean(getContext());

        // Every image for this CM gets the CM id. For example, cmId 42 sets the id of each image
        // in the list to 42.
        for (PmImage image : images) {
            image.setId(cmId);
        }
        // The not-synced image map is created on first use so that the put below has a map to
        // write into.
        if (DataModel.getInstance().getCmNotSyncedImages() == null) {
            DataModel.getInstance().setCmNotSyncedImages(new HashMap<String, List<PmImage>>());
        }
        DataModel.getInstance().getCmNotSyncedImages().put(cmBean.getCmMapKey(), images);
        DataModel.getInstance().saveCmNotSycnedImagesToFile(getActivity().getApplicationContext());
        // The extras give the service the entity id, an isCmDel flag set to true and the image
        // list itself.
        Intent uploadIntent = new Intent(getActivity(), UploadService.class);
        uploadIntent.putExtra("idBaseEntity", cmId);
        uploadIntent.putExtra("isCmDel", true);
        uploadIntent.putParcelableArrayListExtra("images", images);
        getActivity().startService(uploadIntent);
        // The activity is closed right after the service starts, so the upload continues without
        // this screen.
        getActivity().finish();
    }
}
