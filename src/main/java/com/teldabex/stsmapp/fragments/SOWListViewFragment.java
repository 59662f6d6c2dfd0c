/*
 * Shows the SOW groups of the current pm, opens image capture for a group, and checks image
 * completeness before moving on to warehouses. onCreateView starts ManageFormDataTask and takes pm
 * from DataModel's current pm. The task's completion callback stores the groups in parentMapSow,
 * defaults null String fields and builds the adapter. A row click finds the group holding the
 * clicked title and opens BeforeImageActivity with it. The continue button reads pm's images: each
 * index that has images needs both a before and an after image, and at least one SOW must be
 * complete.
 */
package com.teldabex.stsmapp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.BeforeImageActivity;
import com.teldabex.stsmapp.PmActionActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.SOWListViewAdapter;
import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.tasks.ManageFormDataTask;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SOWListViewFragment extends Fragment {

    public static int warehouse = 9999;
    /**
     * Static, so the group count and the selected row outlive this instance; onTaskCompleted and
     * the row click set them.
     */
    public static int size;
    public static int current;
    private Map<Integer, List<CustomRowItemBean>> parentMapSow;
    private ProgressDialog progressDialog = new ProgressDialog();
    private OnFragmentInteractionListener mListener;
    private RecyclerView sowRecyclerView;
    private RecyclerView.LayoutManager sowLayoutManager;
    private SOWListViewAdapter adapter;
    private List<String> titleList = new ArrayList<>();
    private List<String> sowNotDone  = new ArrayList<>();
    private TextView titleTextView;
    private Pm pm;
    private CardView continueButton;
    private List<CustomRowItemBean> pmComponent;
    /**
     * Set by checkSOW when at least one image index has both a before and an after image.
     */
    private boolean minSowDone = false;
    private boolean markStringEmpty = true;

    private SOWListViewAdapter.OnCLickListener onCLickListener = new SOWListViewAdapter.OnCLickListener() {
        @Override
        public void onClick(String component, int position) {
            // break leaves only the inner loop, so when a title occurs in several groups the last
            // one iterated wins; when none matches, pmComponent keeps its previous value.
            for(Integer i : parentMapSow.keySet()) {
                List<CustomRowItemBean> pmComponents = parentMapSow.get(i);
                for(CustomRowItemBean customRowItemBean : pmComponents){
                    if(component.equalsIgnoreCase(customRowItemBean.getTitle())){
                        pmComponent = pmComponents;
                        break;
                    }
                }
            }
            Intent beforeActivity = new Intent(getContext(), BeforeImageActivity.class);
            beforeActivity.putExtra("title", "Before Image");

            beforeActivity.putExtra("componentTitle", component);
            // The clicked row position is stored statically before the activity starts.
            SOWListViewFragment.current = position;
            beforeActivity.putExtra("isBefore", true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pmComponent", (Serializable) pmComponent);
            beforeActivity.putExtras(bundle);
            beforeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(beforeActivity);
        }
    };

    private ManageFormDataTask.OnTaskCompleted onTaskCompleted = new ManageFormDataTask.OnTaskCompleted() {
        @Override
        public void onTaskCompleted(List<CustomRowItemBean> resultList, Map<Integer, List<CustomRowItemBean>> sowList, int abstractSize, List<String> titles) {
            // A screen left before the form has loaded has nothing to fill.
            if (!isAdded()) {
                return;
            }
            // The dialog is shown and dismissed within this same callback.
            progressDialog.show(R.string.loading_form, getActivity());
            parentMapSow = sowList;
            // Null String fields are defaulted before the adapter sees the map.
            setStringTypeData();
            size = abstractSize;
            titleList = titles;
            // An abstract size of -1 forces the selected group key to -1, so pmComponent becomes
            // the group stored under that key, or null if there is none.
            if(abstractSize==-1){
                current=-1;
            }
            pmComponent = parentMapSow.get(current);
            // The titles are kept on pm as well as in titleList.
            pm.setTitlesList(titles);
            fillRecyclerView();
            progressDialog.dismiss();
        }
    };

    public void fillRecyclerView(){
        // A new adapter is built on each call from the current pm, titleList and parentMapSow.
        adapter = new SOWListViewAdapter(pm, titleList, parentMapSow, onCLickListener, getActivity().getApplicationContext(), getActivity());
        sowRecyclerView.setAdapter(adapter);
    }

    /**
     * Both parameters are ignored, and the arguments bundle stays empty.
     */
    public static SOWListViewFragment newInstance(String param1, String param2) {
        SOWListViewFragment fragment = new SOWListViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SOWListViewFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The form is loaded through the task; its completion callback, not this method, fills the
        // list.
        new ManageFormDataTask(onTaskCompleted).execute();
        setPm(DataModel.getInstance().getCurrentPm());
        View view = inflater.inflate(R.layout.fragment_sowlist_view, container, false);
        continueButton = (CardView)view.findViewById(R.id.continue_button);
        PmActionActivity.staticTitle.setText(getString(R.string.preventive_maintenance).toUpperCase());
        titleTextView = (TextView)view.findViewById(R.id.pm_title);
        titleTextView.setText(pm.getSiteName());
        minSowDone = false;
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both are worked out afresh on each press.
                minSowDone = false;
                sowNotDone.clear();
                checkSOW();
                // There are three outcomes: all touched SOWs complete with at least one done moves
                // to warehouses; some incomplete with at least one done lists the incomplete ones;
                // none done shows a toast. For example, if index 0 has before and after images and
                // index 1 only a before image, the dialog names index 1's SOW.
                if(sowNotDone.isEmpty() && minSowDone){
                    WarehousesFragment warehousesFragment = new WarehousesFragment();
                    PmActionActivity.fragmentManager.beginTransaction().replace(R.id.activity_pm_action_frame, warehousesFragment)
                            .addToBackStack("tag")
                            .commit();
                }else if(!sowNotDone.isEmpty() && minSowDone){
                    Dialog.showOneButtonDialog("Images required", "After image required for these SOW's: " +String.valueOf(sowNotDone), "Ok", getActivity(), new Dialog.onOneButtonDialogClickListener() {
                        @Override
                        public void onButtonClicked() {
                            sowNotDone.clear();
                        }
                    } );
                }else{
                    Toast.makeText(getContext(),"You have to perform atleast 1 SOW",Toast.LENGTH_SHORT).show();
                }

            }
        });

        initializeRecyclerView(view);


        return view;
    }


    /**
     * Walks image indexes 0 to parentMapSow.size()-1. An index with an empty image list is
     * removed. An index with images counts as done only when one name contains "after" and one
     * contains "before"; otherwise it is recorded as missing. Results go into sowNotDone and
     * minSowDone, and the boolean only reports whether sowNotDone is non-empty.
     */
    private boolean checkSOW(){
        if(pm.getImages()!=null){
            if(pm.getImages().size()>0){
                for(int i =0;i<parentMapSow.size();i++){
                    if(pm.getImages()!=null && pm.getImages().get(i)!=null && pm.getImages().get(i).size()==0){
                        pm.getImages().remove(i);
                    }
                    if(pm.getImages().get(i)!=null && !pm.getImages().get(i).isEmpty()){
                        if(isAfterImgTaken(i) && isBeforeImgTaken(i)){
                            minSowDone=true;
                        }else{
                            // The SOW label is the first image name's text before its first "_",
                            // so a name "Cable_before_1" is listed as "Cable".
                            sowNotDone.add(pm.getImages().get(i).get(0).getName().split("_")[0]);
                        }

                    }
                }
                if(!sowNotDone.isEmpty()){
                    return true;
                }
            }

        }
        return false;
    }
    private boolean isAfterImgTaken(int position){
        for(Integer z =0; z<pm.getImages().get(position).size(); z++){
            // Matching is a case-sensitive substring test on the name, so any name containing
            // "after" counts; the before check works the same way.
            if(pm.getImages().get(position).get(z).getName().contains("after")){
                return true;
            }
        }
        return false;
    }
    private boolean isBeforeImgTaken(int position){
        for(Integer z =0; z<pm.getImages().get(position).size(); z++){
            if(pm.getImages().get(position).get(z).getName().contains("before")){
                return true;
            }
        }
        return false;
    }
    private void setStringTypeData(){
        if(parentMapSow!=null) {
            for (Integer integer: parentMapSow.keySet()) {
                List<CustomRowItemBean> list = parentMapSow.get(integer);

                for (CustomRowItemBean item : list) {
                    // Only items whose type is "String" in any letter case and whose value is null
                    // become "".
                    if (item.getType().equalsIgnoreCase("String") && item.getValue()==null) {
                        item.setValue("");
                    }
                }
            }
        }
    }
    private void initializeRecyclerView(View view) {
        // Only the layout is set here; fillRecyclerView attaches the adapter.
        sowRecyclerView = (RecyclerView) view.findViewById(R.id.abstract_form_list);
        sowRecyclerView.setHasFixedSize(true);
        sowLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        sowRecyclerView.setLayoutManager(sowLayoutManager);
    }

    public void onButtonPressed(Uri uri) {
        if(mListener != null) mListener.onFragmentInteraction(uri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume, including the return from BeforeImageActivity,
        // so the rows reflect pm as it is now.
        fillRecyclerView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    public void setPm(Pm pm){
        this.pm = pm;
    }

}
