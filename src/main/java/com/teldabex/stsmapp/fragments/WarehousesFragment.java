/*
 * Lets the user pick a warehouse, choose spare items with quantities and attach before and after
 * warehouse images for the current Pm, then either opens the submit screen or sends the job at
 * once. onActivityCreated loads the warehouse list from the server, or reuses it, and updateView
 * fills the spinner and rebuilds earlier spare choices from the Pm. The add-items dialog and the
 * row delete button both end in updateSelecteditemsList, which refills listViewList, the list the
 * WrhSelectedItemsAdapter shows. On continue, addWarehouseItemToPm writes the selection onto the
 * Pm as SpareItemMovementBeans before navToPostPhoto or submitCm runs.
 */
package com.teldabex.stsmapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.teldabex.stsmapp.BeforeImageActivity;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.PmActionActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.ScanListAdapter;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.PMEmployeeRoutineBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.PmListPosition;
import com.teldabex.stsmapp.objects.SpareItemMovementBean;
import com.teldabex.stsmapp.objects.ToolTransferBean;
import com.teldabex.stsmapp.objects.Warehouse;
import com.teldabex.stsmapp.objects.WarehouseItem;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.responses.WarehouseResponseBean;
import com.teldabex.stsmapp.tasks.GetWarehousesTask;
import com.teldabex.stsmapp.tasks.SaveCMTask;
import com.teldabex.stsmapp.tasks.SaveWarehousesResponseToFile;
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;
import com.teldabex.stsmapp.wrapper.volley.Rest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as the spinner's listener, so picking a row sets selectedWarehouse, which the
 * add-items button reads.
 */
public class WarehousesFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * Stays null until the spinner reports a selection; the add-items button shows "No Warehouse
     * Found" while it is null or has no items.
     */
    private Warehouse selectedWarehouse;
    private CardView continueButton;
    private Spinner warehouseSpinner;
    private TextView titleTextView;
    private TextView beforeBtn;
    private TextView afterBtn;
    private Pm pm;
    /**
     * Taken from the refresh button's first compound drawable in onCreateView and started there;
     * only a successful manual refresh stops it.
     */
    AnimationDrawable refreshAnimation;
     RecyclerView mRecyclerView;


      TextView wrhRefreshBtn ;
    private FloatingActionButton addWrhItemsfab;
    /**
     * Set only in updateView from DataModel; the spinner rows are built from this list in the same
     * order, so spinner position i is warehouses.get(i).
     */
    private List<Warehouse> warehouses;
    private OnListFragmentInteractionListener mListener;
    private PmActionActivity pmActionActivity;

    public static ArrayList<String> barcodeList = new ArrayList<>();

    private static ArrayList<String> myListData ;
 private WrhSelectedItemsAdapter   wrhSelectedItemsAdapter;
    /**
     * Passed by reference to WrhSelectedItemsAdapter, so clearing and refilling it here changes
     * what the adapter draws; each map holds an "item" name and a "quantity".
     */
    private ArrayList<HashMap<String, String>> listViewList=null ;

    private ScanListAdapter mAdapter = new ScanListAdapter(barcodeList);

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener reference is dropped; onCreateView builds a new one each time the view
        // is created.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer first keeps later ticks from showing the tooltip again once its
        // anchor view is gone.
        if (tooltipTimer != null) {
            tooltipTimer.cancel();
        }
        if (tooltip != null) {
            tooltip.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PmActionActivity or this cast throws; submitCm later reads the day
        // and Pm positions and the past-due flag from it.
        pmActionActivity = (PmActionActivity) context;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public WarehousesFragment() {
    }

    /**
     * The Bundle is empty, so getBoolean("submitCm", false) is false and the continue button goes
     * to navToPostPhoto unless a caller sets that flag.
     */
    public static WarehousesFragment newInstance() {
        WarehousesFragment fragment = new WarehousesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
 /**
  * After the add-items dialog or a restore from the Pm, this and selectedItemsList point to the
  * same list, so changing one changes the other.
  */
 private    List<WarehouseItem> warehouseItems=new ArrayList<>();
    private    List<WarehouseItem> selectedItemsList =new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Switched by each timer tick: true means the tooltip is showing, so the next tick hides it.
     */
    public boolean counter = true;
    private CountDownTimer tooltipTimer;





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every image check and spare update below reads this Pm, so DataModel must hold a current
        // Pm before the view is built.
        setPm(DataModel.getInstance().getCurrentPm());
        View view = inflater.inflate(R.layout.fragment_warehouses, container, false);
        continueButton = (CardView) view.findViewById(R.id.continue_button);
         wrhRefreshBtn =(TextView) view.findViewById(R.id.wrh_refresh_btn);
        warehouseSpinner = (Spinner) view.findViewById(R.id.warehouse_spinner);
        PmActionActivity.staticTitle.setText(getString(R.string.preventive_maintenance).toUpperCase());
        titleTextView = (TextView) view.findViewById(R.id.pm_title);
        addWrhItemsfab=(FloatingActionButton) view.findViewById(R.id.add_wrh_item_btn);
        beforeBtn = (TextView) view.findViewById(R.id.before_btn);
        afterBtn = (TextView) view.findViewById(R.id.after_btn);
         listViewList = new ArrayList<HashMap<String, String>>();
        myListData = new ArrayList<String>();
        tooltip = new Tooltip.Builder(view.findViewById(R.id.wrh_refresh_btn))
                .setText("Refresh Warehouse Data.")
                .setBackgroundColor(Color.BLUE)
                .setTextColor(Color.WHITE)
                .setCornerRadius(R.dimen.circle_radius)
                .setGravity(Gravity.START)
                .setCancelable(true)
                .show();



        // Runs for 20 s with a 4 s interval; counter starts true, so the first tick hides the
        // tooltip shown just above, the next shows it, and so on, and onFinish hides it for good.
        tooltipTimer = new CountDownTimer(20000, 4000) {

            public void onTick(long millisUntilFinished) {


                 if (counter) {
                    tooltip.dismiss();
                    counter = false;
                } else {
                    tooltip.show();
                    counter = true;
                }
            }

            public void onFinish() {

                tooltip.dismiss();

            }
        }.start();


        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.wrh_selected_items_recylcer_view);
         Context context = getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));


        warehouseSpinner.setOnItemSelectedListener(this);
        // Row deletes come back as an item name; every entry in warehouseItems with that name gets
        // quantity 0, and the rebuild then skips it, since only quantities above 0 become rows.
        mListener = new  WarehousesFragment.OnListFragmentInteractionListener() {
            @Override
            public void onItemDelete(String itemName) {
                for(WarehouseItem item:warehouseItems){
                    //find item and set counter 0;
                     if(item.getItemName().equals(itemName)){
                        item.setEnteredQty(0);
                    }
                }
                updateSelecteditemsList(warehouseItems);
            }
        };

        // Only a "submitCm" argument set to true relabels the button; the click handler below
        // checks the same flag to pick submitCm over navToPostPhoto.
        if (getArguments() != null && getArguments().getBoolean("submitCm", false)) {
            TextView textView = (TextView) view.findViewById(R.id.continue_submit_text);
            textView.setText(getString(R.string.submit));
        }





        beforeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BeforeImageActivity.class);
                intent.putExtra("title", "Warehouse Before Image");
                intent.putExtra("isBefore", true);
                intent.putExtra("isWarehouse", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);


            }
        });

        afterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A before image is found by name: any warehouse image whose name contains
                // "before" counts.
                if (isBeforeImageTaken()) {
                    Intent intent = new Intent(getContext(), BeforeImageActivity.class);
                    intent.putExtra("title", "Warehouse After Image");
                    intent.putExtra("isBefore", false);
                    intent.putExtra("isWarehouse", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "Please Take Before Image first..!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Images stored under key 9999 gate this button. If that list is null or empty, no photos
        // are demanded and the flow goes straight on. The && chain keeps the order:
        // isAfterImageTaken reads that list without its own null check, so it runs only after the
        // earlier terms prove the list non-null and non-empty.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pm.getImages() != null && pm.getImages().get(SOWListViewFragment.warehouse) != null && !pm.getImages().get(SOWListViewFragment.warehouse).isEmpty() && (!isAfterImageTaken() || !isBeforeImageTaken())) {
                    Toast.makeText(getContext(), "Please Take Before and After Images", Toast.LENGTH_LONG).show();
                } else {
                    // With images in place, or none required, the same submitCm flag picks the
                    // direct send or the submit screen.
                    if (getArguments() != null && getArguments().getBoolean("submitCm", false)) {
                        submitCm();
                    } else {
                        navToPostPhoto();
                    }
                }
            }
        });

 wrhRefreshBtn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Manual refresh: on success the response is saved, the tooltip is hidden and the
            // refresh animation stopped before updateView; on error the message is shown and
            // updateView still runs, so the spinner shows whatever warehouse list DataModel
            // already holds.
            Rest.request(getActivity())
                    .callServer(true)
                    .uri(URL.WAREHOUSE_LIST + URL.EMP_AS_FIRST_PARAM + AppPreferences.getInstance(getContext()).getUserId())
                    .showLoader("Loading Warehouses/items from Server...!")

                    .response(WarehouseResponseBean.class, new Response.Listener<WarehouseResponseBean>() {
                        @Override
                        public void onResponse(WarehouseResponseBean response) {
                            //save to file
                            tooltip.dismiss();
                            refreshAnimation.stop();

                            SaveWarehousesResponseToFile saver = new SaveWarehousesResponseToFile(getContext(), response);
                            saver.saveNow();
                            updateView();

                        }
                    })
                    .error(new Rest.GenericRespone() {
                        @Override
                        public void onError(ResponseBean response) {
                            Utilities.Toast(getActivity(), response.getMessage());
                                    updateView();


                        }
                    })
                    .post();

        }
    });

        addWrhItemsfab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Items can be added only once the warehouse image list has at least one entry;
                // any image counts here, not just a "before" one.
                if(pm.getImages() != null && pm.getImages().get(SOWListViewFragment.warehouse) != null && !pm.getImages().get(SOWListViewFragment.warehouse).isEmpty()) {

                    if(selectedWarehouse!=null && selectedWarehouse.getItems()!=null && selectedWarehouse.getItems().size()>0) {


                        // The current selection is passed in so the dialog can show it; Ok
                        // replaces both item lists with the returned list and redraws the rows.
                        com.teldabex.stsmapp.views.Dialog.showWrhAddItemsTwoButtonCustomDialog("Add warehouse Items", selectedWarehouse.getItems(), selectedItemsList, "Ok", "Cancel", false, false, getActivity(),
                                new Dialog.onWrhAddItemsTwoButtonCustomDialogClickListener() {
                                    @Override
                                    public void onPositiveButtonClicked(List<WarehouseItem> items) {
                                        warehouseItems = items;
                                        selectedItemsList=items;
                                        updateSelecteditemsList(selectedItemsList);
                                    }

                                    @Override
                                    public void onNegativeButtonClicked() {

                                    }
                                });
                    }else {
                        Toast.makeText(getActivity(), "No Warehouse Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Please Take Before Image", Toast.LENGTH_LONG).show();
                }
            }
        });





        // The adapter must exist before updateSelecteditemsList runs, since that method calls
        // notifyDataSetChanged on it.
        wrhSelectedItemsAdapter =new  WrhSelectedItemsAdapter(listViewList,mListener);
        wrhSelectedItemsAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(wrhSelectedItemsAdapter);
        updateSelecteditemsList(warehouseItems);

        refreshAnimation =(AnimationDrawable) wrhRefreshBtn.getCompoundDrawables()[0];
        refreshAnimation.start();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
            // When no warehouse image or no before image exists, the selection is emptied on each
            // resume; because selectedItemsList may be the same list as warehouseItems, that can
            // empty both.
            if (pm.getImages() == null || pm.getImages().get(SOWListViewFragment.warehouse) == null || pm.getImages().get(SOWListViewFragment.warehouse).isEmpty()||!isBeforeImageTaken()) {
                selectedItemsList.clear();
                updateSelecteditemsList(selectedItemsList);
            }
    }

    /**
     * Returns true when any warehouse image name contains "before"; a null image map or a null
     * warehouse entry gives false.
     */
    private boolean isBeforeImageTaken() {
        if (pm.getImages() != null && pm.getImages().get(SOWListViewFragment.warehouse) != null) {
            for (Integer x = 0; x < pm.getImages().get(SOWListViewFragment.warehouse).size(); x++) {
                if (pm.getImages().get(SOWListViewFragment.warehouse).get(x).getName().contains("before")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when any warehouse image name contains "after"; the continue check calls it
     * only after the list is proven non-null.
     */
    private boolean isAfterImageTaken() {
        if (pm.getImages() != null) {
            for (Integer x = 0; x < pm.getImages().get(SOWListViewFragment.warehouse).size(); x++) {
                if (pm.getImages().get(SOWListViewFragment.warehouse).get(x).getName().contains("after")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces the Pm's spare movement list with one SpareItemMovementBean per item in the given
     * list, whatever its entered quantity; the item's available qty becomes the movement's max
     * quantity.
     */
    private void addWarehouseItemToPm( List<WarehouseItem> selectedItemsList) {
        if (pm.getSparesTransferBean() != null && pm.getSparesTransferBean().getSpareItemMovementBeanList() != null) {
            pm.getSparesTransferBean().getSpareItemMovementBeanList().clear();
        }
        for(WarehouseItem item:selectedItemsList){
            SpareItemMovementBean sim = new SpareItemMovementBean();
            sim.setIsChanged(false);
            sim.setFromLocationId(item.getWarehouseId());
            sim.setFromLocationName(getWrhNameFromWrhID(item.getWarehouseId()));
            sim.setItemId(item.getItemId());
            sim.setMaxQty(item.getQty());
            sim.setItemQuantity(item.getEnteredQty());
            sim.setItemName(item.getItemName());
            sim.setCode(item.getCode());

            // A Pm with no transfer bean gets a new ToolTransferBean here, made once, when the
            // first item is added.
            if (pm.getSparesTransferBean() == null) {
                pm.setSparesTransferBean(new ToolTransferBean());
            }
            pm.getSparesTransferBean().addSpareItemMovementBeanListItem(sim);
        }


    }


    /**
     * Linear search over the loaded warehouses; gives the first matching name, or null when no ID
     * matches.
     */
    private String getWrhNameFromWrhID(Integer warehouseId) {
        for(Warehouse wr:warehouses){
            if(wr.getWarehouseId().equals(warehouseId) ){
                return wr.getWarehouseName();
            }

        }
        return null;
    }

    /**
     * Update Selected items List*/
    private void updateSelecteditemsList(List<WarehouseItem> warehouseItems) {
        // The list is cleared and refilled in place, never replaced, so the adapter holding the
        // same reference sees the new rows.
        if(listViewList != null){
            listViewList.clear();
        }
        for(WarehouseItem item :warehouseItems)
        { if(item.getEnteredQty() >0) {
            // A raw HashMap, so the quantity is stored as whatever getEnteredQty returns; the
            // adapter calls toString on both values.
            HashMap map = new HashMap();
            map.put("item", item.getItemName());
            map.put("quantity", item.getEnteredQty());
            listViewList.add(map);
        }
        }
        wrhSelectedItemsAdapter.notifyDataSetChanged();


    }

    /**
     * Reads warehouses from DataModel rather than from a response, so it works the same after a
     * fetch, a failed fetch or with no fetch at all.
     */
    private void updateView(){
        warehouses = DataModel.getInstance().getWarehouseList();
        // Earlier spares are rebuilt only when nothing is selected yet and the Pm has saved
        // movements, so a later refresh does not add them a second time.
        if (warehouseItems.size() == 0 && pm.getSparesTransferBean() != null && pm.getSparesTransferBean().getSpareItemMovementBeanList()!=null && pm.getSparesTransferBean().getSpareItemMovementBeanList().size() != 0) {
            for(SpareItemMovementBean item :pm.getSparesTransferBean().getSpareItemMovementBeanList() ){
                addWarehouseItemFromPm(item);
            }
            // The restored items are the selection, as after the add-items dialog, so continue
            // stores them again.
            selectedItemsList = warehouseItems;
        }
        // Names are added in list order, keeping spinner positions lined up with warehouses for
        // onItemSelected.
        List<String> list = new ArrayList<>();
        updateNamesList(list, warehouses);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        warehouseSpinner.setAdapter(dataAdapter);
    }

    private void updateNamesList(List<String> list, List<Warehouse> warehouses) {
        if(warehouses !=null) {
            for (Warehouse warehouse : warehouses) {
                list.add(warehouse.getWarehouseName());
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the spinner row, which indexes warehouses because updateNamesList built the rows in
        // the same order.
        selectedWarehouse = warehouses.get(i);


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void navToPostPhoto() {
        // The Pm gets its spare movements before SubmitPmFragment replaces this screen; the back
        // stack entry lets Back return here.
        addWarehouseItemToPm(selectedItemsList);

        SubmitPmFragment fragment = new SubmitPmFragment();
        progressDialog.dismiss();
        PmActionActivity.fragmentManager.beginTransaction()
                .replace(R.id.activity_pm_action_frame, fragment)
                .addToBackStack("tag")
                .commit();
    }


    /**
     * Shown in submitCm before the save task starts and dismissed in its callback.
     */
    private ProgressDialog progressDialog = new ProgressDialog();

    private void submitCm() {
        // The submitted maps are created on first use, so the put calls below never hit a null
        // map.
        if (DataModel.getInstance().getSubmittedPms() == null) {
            DataModel.getInstance().setSubmittedPms(new HashMap<>());
        }
        if (DataModel.getInstance().getSubmittedPmPositions() == null) {
            DataModel.getInstance().setSubmittedPmPositions(new HashMap<>());
        }

        PmListPosition pmListPosition = new PmListPosition();
        pmListPosition.setDayPos(pmActionActivity.getDayInitPos());
        pmListPosition.setPmPos(pmActionActivity.getPmPosition());
        pmListPosition.setPastDue(pmActionActivity.getPastDue());
        // The Pm is filed as submitted under its map key and taken out of the opened ones before
        // the save runs; it leaves the submitted maps again only when the save reports success.
        DataModel.getInstance().getSubmittedPmPositions().put(pm.getMapKey(), pmListPosition);
        DataModel.getInstance().getSubmittedPms().put(pm.getMapKey(), pm);
        DataModel.getInstance().getOpenedPms().remove(pm.getMapKey());
        addWarehouseItemToPm(selectedItemsList);
        // The whole Pm goes out wrapped with the signed-in user's ID from AppPreferences.
        PMEmployeeRoutineBean visitBean = new PMEmployeeRoutineBean();
        visitBean.setPmRoutineBean(pm);
        visitBean.setEmployeeId(AppPreferences.getInstance(getActivity().getApplicationContext()).getUserId());
        progressDialog.show("Syncing...", getActivity());

        SaveCMTask.OnTaskCompleted saveCmListener = new SaveCMTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(Integer responseCode, String message) {
                progressDialog.dismiss();
                // When the fragment is no longer attached, only the dialog is dismissed and the Pm
                // stays in the submitted maps.
                if (isAdded()) {
                    // A response code above 0 counts as success; null, 0 or a negative code goes
                    // to the failure branch, which shows the message and marks the result as
                    // canceled.
                    if (responseCode != null && responseCode > 0) {
                        DataModel.getInstance().getSubmittedPms().remove(pm.getMapKey());
                        DataModel.getInstance().getSubmittedPmPositions().remove(pm.getMapKey());
                        pmActionActivity.removeSelectedPm();
                        // The Pm is added to the synced list only when that list has been loaded;
                        // the list is created if still null.
                        if (AppPreferences.getInstance(getActivity().getApplicationContext()).getSyncedIsLoaded()) {
                            if (DataModel.getInstance().getSyncedPms() == null) {
                                DataModel.getInstance().setSyncedPms(new ArrayList<Pm>());
                            }
                            DataModel.getInstance().getSyncedPms().add(pm);
                        }
                        Toast.makeText(getActivity().getApplicationContext(), "Job submission was Successful", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        WarehousesFragment.this.getActivity().setResult(Activity.RESULT_CANCELED);
                    }
                    // Both outcomes save the Pm data to files, clear the current Pm and close the
                    // activity.
                    DataModel.getInstance().savePmDataToFiles(getActivity().getApplicationContext());
                    DataModel.getInstance().setCurrentPm(null);
                    WarehousesFragment.this.getActivity().finish();
                }
            }
        };
        new SaveCMTask(saveCmListener, getActivity().getApplicationContext(), visitBean).execute();
    }

    public Pm getPm() {
        return pm;
    }

    public void setPm(Pm pm) {
        this.pm = pm;
    }


    /**
     * Turns a saved SpareItemMovementBean back into a WarehouseItem; the saved quantity becomes
     * its value, and the saved max quantity its qty.
     */
    private   void addWarehouseItemFromPm(SpareItemMovementBean spareBean){
         WarehouseItem item =  new WarehouseItem();
         item.setWarehouseId(spareBean.getFromLocationId());
         item.setItemId(spareBean.getItemId());
         item.setValue(spareBean.getItemQuantity());
         item.setQty(spareBean.getMaxQty());
         item.setCode(spareBean.getCode());
         /** match the warehouse id and item id with the loaded warehouse items to refresh the available quantity */
        if(warehouses != null) {
        for(Warehouse warehouse:warehouses){
            if(warehouse.getWarehouseId().equals(item.getWarehouseId())){
                for(WarehouseItem warehouseItem:warehouse.getItems()){
                    if(warehouseItem.getItemId().equals(item.getItemId())){
                        item.setQty(warehouseItem.getQty());
                        if(item.getValue()!= null && warehouseItem.getQty() < item.getValue()) {
                            item.setValue(warehouseItem.getQty());
                            break;
                        }
                    }
                }
            }
        }
        }
        item.setItemName(spareBean.getItemName());
        item.setTitle(spareBean.getFromLocationName());
        // The list and continue read the entered quantity.
        item.setEnteredQty(item.getValue());
        warehouseItems.add(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        if(warehouses ==null) {
            Rest.request(getActivity())
                    .uri(URL.WAREHOUSE_LIST + URL.EMP_AS_FIRST_PARAM + AppPreferences.getInstance(getContext()).getUserId())
                    .showLoader("Loading Warehouses/items from Server...!")

                    .response(WarehouseResponseBean.class, new Response.Listener<WarehouseResponseBean>() {
                        @Override
                        public void onResponse(WarehouseResponseBean response) {
                            //save to file
                            SaveWarehousesResponseToFile saver = new SaveWarehousesResponseToFile(getContext(), response);
                            saver.saveNow();
                            updateView();
                        }
                    })
                    .error(new Rest.GenericRespone() {
                        @Override
                        public void onError(ResponseBean response) {
                            Utilities.Toast(getActivity(), response.getMessage());
                           updateView();

                        }
                    })
                    .post();
        }else{
            updateView();
        }
    }
    /**
     * Called by WrhSelectedItemsAdapter with the displayed item name when a row's delete button is
     * pressed.
     */
    public interface OnListFragmentInteractionListener {
        void onItemDelete( String item);
    }
    GetWarehousesTask.OnTaskCompleted onTaskCompleted = new GetWarehousesTask.OnTaskCompleted() {
        @Override
        public void onTaskCompleted(boolean data, String message) {
        }

    };
    private Tooltip tooltip ;
}
