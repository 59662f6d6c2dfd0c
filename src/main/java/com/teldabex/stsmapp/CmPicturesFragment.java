/*
 * Shows one CM's picture and comment screen through data binding, and submits the CM when the user
 * taps continue. The before/after picture buttons swap in child fragments that share this
 * fragment's CMBean. Comments can be viewed in a dialog or posted to cm/updateCM. Continue needs
 * at least two images. It marks the CM complete and saves it and its images in DataModel maps
 * keyed by getCmMapKey. On a good network it posts to SAVE_CM and starts UploadService for the
 * images. On a weak network, no network or a server error, a dialog appears; its button saves the
 * warehouse list and closes the activity.
 */
package com.teldabex.stsmapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.databinding.FragmentCmPicturesBinding;
import com.teldabex.stsmapp.objects.CmCommentBean;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.Warehouse;
import com.teldabex.stsmapp.objects.cm.CMBean;
import com.teldabex.stsmapp.objects.cm.CMStatusEnum;
import com.teldabex.stsmapp.responses.GetCmResponse;
import com.teldabex.stsmapp.responses.LoginResponse;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.tasks.SaveCmWarehousesResponseToFile;
import com.teldabex.stsmapp.utilities.CommUtils;
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.wrapper.volley.Rest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CmPicturesFragment extends Fragment {
    TextView beforeBtn;
    TextView afterBtn;
    CardView continueBtn;
    /**
     * Must be set through setCm before onCreateView, because the binding reads it once when the
     * view is created.
     */
    private CMBean cm;
    EditText commentEt;
    CardView updateComments;
    List<String> comments;
    TextView showComments;
    /**
     * Set only by the one-argument constructor; with the no-argument one it stays null and
     * updateWarehouseData writes nothing.
     */
    private List<Warehouse> warehouses;

    public CmPicturesFragment() {
    }

    public CmPicturesFragment(List<Warehouse> warehouses) {
        this.warehouses = warehouses;
    }

    /**
     * Builds a new fragment carrying this instance's warehouse list and an empty arguments bundle;
     * the CMBean isn't passed on, so callers still need setCm.
     */
    public CmPicturesFragment newInstance() {
        CmPicturesFragment fragment = new CmPicturesFragment(warehouses);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCmPicturesBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cm_pictures, container, false);
        binding.setBean(getCm());
        View view = binding.getRoot();
        comments = new ArrayList<>();
        beforeBtn = (TextView) view.findViewById(R.id.cm_img_before_btn);
        afterBtn = (TextView) view.findViewById(R.id.cm_img_after_btn);
        this.updateComments = (CardView) view.findViewById(R.id.btn_update_comments);
        this.showComments = (TextView) view.findViewById(R.id.show_comments);
        this.commentEt = (EditText) view.findViewById(R.id.comments_et);
        showComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list dialog opens only for a non-null CM with at least one comment;
                // otherwise "No Comments Found" is toasted.
                if (cm != null && cm.getCommentList() != null && cm.getCommentList().size() > 0) {
                    Dialog.showCmCommentsListDialog(getActivity(), cm.getCommentList(), "Comments List", null);
                } else
                    Toast.makeText(getContext(), "No Comments Found", Toast.LENGTH_SHORT).show();
            }
        });
        updateComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input only shows a toast and sends nothing.
                if (commentEt.getText().toString().isEmpty() || commentEt.getText().equals("")) {
                    Toast.makeText(getContext(), "Please Enter Comments...!", Toast.LENGTH_SHORT).show();
                } else updateComments();
            }
        });

        beforeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CmBeforePicFragment beforePicFragment = new CmBeforePicFragment();
                // The child fragment gets the same CMBean reference, so changes it makes to that
                // object, such as its image list, are seen by the continue check here.
                beforePicFragment.setCm(cm);
                // Uses the static fragmentManager of CmActivity; adding to the back stack lets
                // Back return to this screen.
                CmActivity.fragmentManager.beginTransaction().
                        replace(R.id.activity_cm_frame, beforePicFragment).addToBackStack("tag").commit();
            }
        });

        afterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CmAfterPicFragment afterPicFragment = new CmAfterPicFragment();
                afterPicFragment.setCm(cm);
                CmActivity.fragmentManager.beginTransaction().
                        replace(R.id.activity_cm_frame, afterPicFragment).addToBackStack("tag").commit();
            }
        });
        continueBtn = (CardView) view.findViewById(R.id.continue_button);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // At least two images are required: with one image, or none, only the "Images
                // Required!" dialog shows and nothing is saved or sent.
                if (cm.getImages() != null && cm.getImages().size() >= 2) {
                    // The employee id is the user id as text, e.g. user id 12 gives "12".
                    cm.setEmployeeId("" + AppPreferences.getInstance(getActivity().getApplicationContext()).getUserId());
                    cm.setUserId(AppPreferences.getInstance(getActivity().getApplicationContext()).getUserId());
                    cm.setStatusId(CMStatusEnum.COMPLETE.getValue());
                    // The CM and its images are saved to DataModel and storage before any network
                    // attempt, so the offline and failure paths below still keep them.
                    if (DataModel.getInstance().getSubmittedCms() == null) {
                        DataModel.getInstance().setSubmittedCms(new HashMap<>());
                    }
                    DataModel.getInstance().getSubmittedCms().put(cm.getCmMapKey(), cm);
                    DataModel.getInstance().saveSubmittedCMBean(getContext());
                    if (DataModel.getInstance().getCmImages() == null) {
                        DataModel.getInstance().setCmImages(new HashMap<>());
                    }
                    DataModel.getInstance().getCmImages().put(cm.getCmMapKey(), cm.getImages());
                    DataModel.getInstance().saveCmImages(getContext());
                    if (CommUtils.isNetworkConnected(getActivity())) {
                        // Only network types "3g", "4g" and "WIFI" count as good enough; any other
                        // type, e.g. "2g", shows the weak-network dialog and nothing is posted.
                        if (!CommUtils.getNetworkType(getActivity()).equals("3g") && !CommUtils.getNetworkType(getActivity()).equals("4g") && !CommUtils.getNetworkType(getActivity()).equals("WIFI")) {
                            Dialog.showOneButtonDialog(R.string.sorry, R.string.week_network, R.string.ok, getActivity(), new Dialog.onOneButtonDialogClickListener() {
                                @Override
                                public void onButtonClicked() {
                                    updateWarehouseData();
                                    getActivity().finish();
                                }
                            });


                        } else {

                            // Posts the whole CMBean as the request body; the result is parsed as
                            // GetCmResponse.
                            Rest.request(getActivity()).callServer(true).params(cm).showLoader("Sending data to server...!").uri(URL.SAVE_CM).response(GetCmResponse.class, new Response.Listener() {
                                @Override
                                public void onResponse(Object result) {


                                    Utilities.Toast(getActivity(), ((GetCmResponse) result).getReturnType());
                                    // The CM id the server returns is used to link the images to
                                    // the saved CM.
                                    int cmId = ((GetCmResponse) result).getDataBean().getCmId();


                                    ArrayList<PmImage> images = cm.getImages();
                                    // Once the server has accepted the CM, it is removed from the
                                    // in-memory map of submitted CMs.
                                    DataModel.getInstance().getSubmittedCms().remove(cm.getCmMapKey());
                                    // Each image takes the server CM id as its id before the
                                    // images are queued and handed to UploadService.
                                    for (PmImage i : images) {
                                        i.setId(cmId);
                                    }

                                    if (DataModel.getInstance().getCmNotSyncedImages() == null) {
                                        DataModel.getInstance().setCmNotSyncedImages(new HashMap<>());
                                    }
                                    updateWarehouseData();
                                    // Keyed by the id as a string, e.g. cmId 57 gives key "57";
                                    // the map is saved before the upload service starts.
                                    DataModel.getInstance().getCmNotSyncedImages().put("" + cmId, images);
                                    DataModel.getInstance().saveCmNotSycnedImagesToFile(getContext());
                                    Intent intent = new Intent(getActivity(), UploadService.class);
                                    // The extras tell UploadService which entity the images belong
                                    // to, that this is a CM upload, and which images to send.
                                    intent.putExtra("idBaseEntity", cmId);
                                    intent.putExtra("isCmDel", true);
                                    intent.putParcelableArrayListExtra("images", images);
                                    getActivity().startService(intent);
                                    getActivity().finish();


                                }
                            }).error(new Rest.GenericRespone() {
                                @Override
                                public void onError(ResponseBean response) {
                                    // A server error is handled like having no connection: the CM
                                    // stays in the local maps, the warehouse list is saved and the
                                    // activity closes.
                                    Dialog.showOneButtonDialog(R.string.sorry, R.string.internet_error, R.string.ok, getActivity(), new Dialog.onOneButtonDialogClickListener() {
                                        @Override
                                        public void onButtonClicked() {
                                            updateWarehouseData();
                                            getActivity().finish();
                                        }
                                    });
                                }
                            }).post();

                        }
                    } else {
                        Dialog.showOneButtonDialog(R.string.sorry, R.string.internet_error, R.string.ok, getActivity(), new Dialog.onOneButtonDialogClickListener() {
                            @Override
                            public void onButtonClicked() {
                                updateWarehouseData();
                                getActivity().finish();
                            }
                        });
                    }
                } else {
                    // The empty callback only dismisses the dialog, leaving the user on this
                    // screen to add images.
                    Dialog.showOneButtonDialog("Images Required!", "Minimum 2 images are required", "Ok", getActivity(), new Dialog.onOneButtonDialogClickListener() {
                        @Override
                        public void onButtonClicked() {

                        }
                    });
                }
            }
        });


        return view;
    }

    private void updateWarehouseData() {
        // A null or empty warehouse list is skipped, so no empty list is written to the file.
        if (warehouses != null && warehouses.size() > 0) {
            new SaveCmWarehousesResponseToFile(getContext(), warehouses).saveNow();
        }
    }

    /**
     * Does nothing when no CM is set. The comment text and user id are written onto the CMBean,
     * and the whole bean is posted.
     */
    private void updateComments() {
        if (cm != null) {
            cm.setComment(commentEt.getText().toString());
            cm.setUserId(AppPreferences.getInstance(getContext()).getUserId());

            Rest.request(getActivity()).uri("cm/updateCM").callServer(true).
                    params(cm).showLoader("Updating CM Comments...!").
                    response(LoginResponse.class, new Response.Listener() {
                        @Override
                        public void onResponse(Object result) {
                            Dialog.showOneButtonDialog("Comments Update result", "Comments Successfully Updated", "OK", getActivity(), new Dialog.onOneButtonDialogClickListener() {
                                @Override
                                public void onButtonClicked() {
                                    Intent i = new Intent();
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                                    // Sets RESULT_OK on the host activity so the screen that
                                    // opened it can see the comment was saved.
                                    getActivity().setResult(FragmentActivity.RESULT_OK, i);

                                    // Appended locally with the text "now" as its time when the
                                    // comment list exists.
                                    if (cm.getCommentList() != null)
                                        cm.getCommentList().add(new CmCommentBean(commentEt.getText().toString(), "now"));
                                    // Cleared only after the text was read into the local comment,
                                    // so the clear can't make an empty entry.
                                    commentEt.getText().clear();

                                }
                            });


                        }
                    }).error(new Rest.GenericRespone() {
                @Override
                public void onError(ResponseBean response) {
                    // On failure the text stays in the field, and on the CMBean, so the user can
                    // try again.
                    Utilities.Toast(getActivity(), response.getMessage());
                }
            }).post();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setCm(CMBean cm) {
        this.cm = cm;
    }

    public CMBean getCm() {
        return cm;
    }
}
