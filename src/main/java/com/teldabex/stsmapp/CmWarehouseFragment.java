/*
 * Lets the user pick a warehouse in a spinner, choose spare items and quantities from it, and pass
 * the selection on to the next screen. Warehouse data comes from a server request keyed by the
 * user id. On success the list is saved to a file and the spinner is rebuilt; on failure the list
 * held by DataModel is used. The add-items dialog fills selectedItemsList, and
 * updateSelecteditemsList turns each item with a positive entered quantity into a recycler row.
 * Continue either copies the selection into the CM bean and opens the pictures screen, or opens
 * the PM submit screen, depending on the submitCm argument.
 */
package com.teldabex.stsmapp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.adapters.CmWrhSelectedItemsAdapter;
import com.teldabex.stsmapp.adapters.ScanListAdapter;
import com.teldabex.stsmapp.fragments.SubmitPmFragment;
import com.teldabex.stsmapp.fragments.WarehousesFragment;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.SpareItemMovementBean;
import com.teldabex.stsmapp.objects.ToolTransferBean;
import com.teldabex.stsmapp.objects.Warehouse;
import com.teldabex.stsmapp.objects.WarehouseItem;
import com.teldabex.stsmapp.objects.cm.CMBean;
import com.teldabex.stsmapp.responses.GetCmResponse;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.tasks.SaveCmWarehousesResponseToFile;
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;
import com.teldabex.stsmapp.wrapper.volley.Rest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CmWarehouseFragment extends Fragment {

    private final String KEY_RECYCLER_STATE = "recycler_state";
    private static Bundle mBundleRecyclerViewState;
    private Spinner cmWarehouseSpinner;
    /**
     * Set only when the user picks a spinner entry while isBack is false; until it holds a
     * warehouse with items, the add-items button shows a toast instead of the dialog.
     */
    private Warehouse selectedWarehouse;
    private CardView continueButton;
    private List<Warehouse> warehouses;
    /**
     * Items that onItemDelete zeroes; after the dialog's OK it is the same list object as
     * selectedItemsList, so a change to one shows in the other.
     */
    private List<WarehouseItem> warehouseItems = new ArrayList<>();
    /**
     * Current selection handed to the dialog and to addWarehouseItemToCm; it lives on the
     * fragment, so it outlasts a rebuilt view.
     */
    private List<WarehouseItem> selectedItemsList = new ArrayList<>();
    private FloatingActionButton cmAddWrhItemsfab, cmAddBarcodeItemsfab;
    RecyclerView cmWrhSelectedItemsRecyclerView;
    private CMBean cm;
    private WarehousesFragment.OnListFragmentInteractionListener mListener;
    /**
     * Recycler rows, one map per item with keys "item" and "quantity", rebuilt from scratch on
     * each updateSelecteditemsList call.
     */
    private ArrayList<HashMap<String, String>> listViewList = null;
    private CmWrhSelectedItemsAdapter cmWrhSelectedItemsAdapter;
    private CmActivity cmActivity;
    /**
     * True while a restored selection must be kept: set when the view is rebuilt with items
     * already chosen, cleared as soon as the spinner is touched.
     */
    private boolean isBack = false;
    /**
     * Spinner index of the chosen warehouse, -1 meaning no choice yet; lastPosition copies it when
     * leaving for the PM submit screen.
     */
    int currentPosition = -1, lastPosition = -1;
    /**
     * Static, so one list is shared by every instance of this fragment and outlives each of them.
     */
    public static ArrayList<String> cmBarcodeList = new ArrayList<String>();
    private ScanListAdapter mAdapter = new ScanListAdapter(cmBarcodeList);
    /**
     * Tracks whether the tooltip is showing; it starts true because showTooltip shows the tooltip
     * before the timer starts.
     */
    public boolean counter = true;
    TextView wrhRefreshBtn;
    private Tooltip tooltip;
    private CountDownTimer countDownTimer;
    private ProgressDialog progressDialog = new ProgressDialog();

    public CmWarehouseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CmActivity; any other host makes this cast throw ClassCastException.
        cmActivity = (CmActivity) context;
    }

    public static CmWarehouseFragment newInstance() {
        CmWarehouseFragment fragment = new CmWarehouseFragment();
        // The bundle starts empty, so getBoolean("submitCm", false) reads false unless a caller
        // adds that key.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_cm_warehouse, container, false);
        continueButton = rootView.findViewById(R.id.continue_button);
        cmWarehouseSpinner = rootView.findViewById(R.id.cm_warehouse_spinner);
        cmAddWrhItemsfab = rootView.findViewById(R.id.cm_add_wrh_item_btn);
        // Created here, before any updateSelecteditemsList call adds rows to it.
        listViewList = new ArrayList<>();
        wrhRefreshBtn = rootView.findViewById(R.id.wrh_refresh_btn);

        // The reply arrives through a listener, so the updateView call below builds the spinner
        // from whatever warehouses holds now, which is empty if it is still null; the response
        // handler rebuilds it.
        getWarehouseData();

        updateView();

        cmWrhSelectedItemsRecyclerView = rootView.findViewById(R.id.cm_wrh_selected_items_recylcer_view);
        cmWrhSelectedItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // When a row is deleted, every item whose name equals that row's name gets quantity 0, and
        // the rebuild drops it because only positive quantities become rows.
        mListener = new WarehousesFragment.OnListFragmentInteractionListener() {
            @Override
            public void onItemDelete(String item) {
                for (WarehouseItem warehouseItem : warehouseItems) {
                    if (warehouseItem.getItemName().equals(item))
                        warehouseItem.setEnteredQty(0);
                }
                updateSelecteditemsList(warehouseItems);
            }
        };

        if (getArguments() != null && getArguments().getBoolean("submitCm", false)) {
            TextView submitText = rootView.findViewById(R.id.continue_submit_text);
        }

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: newInstance alone leaves submitCm false, so the button goes to
                // navToPostPhoto; a bundle with submitCm true goes to submitCm instead.
                if (getArguments() != null && getArguments().getBoolean("submitCm", false))
                    submitCm();
                else
                    navToPostPhoto();
            }
        });

        cmAddWrhItemsfab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null warehouse, null items or an empty item list shows the toast, since the
                // dialog needs at least one item to offer.
                if (selectedWarehouse != null && selectedWarehouse.getItems() != null && selectedWarehouse.getItems().size() > 0) {
                    Dialog.showWrhAddItemsTwoButtonCustomDialog("Add warehouse Items", selectedWarehouse.getItems(),
                            selectedItemsList, "Ok", "Cancel",
                            false, false, getActivity(), new Dialog.onWrhAddItemsTwoButtonCustomDialogClickListener() {
                                @Override
                                public void onPositiveButtonClicked(List<WarehouseItem> itemsList) {
                                    // Both fields now point at the dialog's returned list, so the
                                    // delete callback and the submit path work on the same
                                    // objects.
                                    warehouseItems = itemsList;
                                    selectedItemsList = itemsList;
                                    updateSelecteditemsList(selectedItemsList);
                                }

                                @Override
                                public void onNegativeButtonClicked() {
                                }
                            });
                } else {
                    Toast.makeText(getActivity(), "No Warehouse Found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        wrhRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same request as getWarehouseData, but a failure here also shows the server
                // message, or a fixed text when that message is null or empty.
                Rest.request(getActivity()).callServer(true).showLoader("Loading data from server...!")
                        .uri(URL.CM_DATA + AppPreferences.getInstance(getContext()).getUserId())
                        .response(GetCmResponse.class, new Response.Listener<GetCmResponse>() {
                            @Override
                            public void onResponse(GetCmResponse response) {
                                warehouses = response.getDataBean().getWarehouseItemsBean();
                                new SaveCmWarehousesResponseToFile(getContext(), warehouses).saveNow();
                                updateView();
                            }
                        }).error(new Rest.GenericRespone() {
                    @Override
                    public void onError(ResponseBean errorResponse) {
                        warehouses = DataModel.getInstance().getCmWarehouseList();
                        String errorMessage = (errorResponse.getMessage() != null && !errorResponse.getMessage().isEmpty()) ?
                                errorResponse.getMessage() : "Server Side Error. Please contact the admin.";
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                })
                        .post();
            }
        });
        // Non-empty only when this fragment's view is rebuilt, such as on return from the next
        // screen; isBack then stops the spinner's first selection callback from clearing the
        // restored items.
        if (selectedItemsList.size() > 0) {
            updateSelecteditemsList(selectedItemsList);
            isBack = true;
        }

        showTooltip(rootView);

        return rootView;
    }

    private void showTooltip(View rootView) {
        tooltip = new Tooltip.Builder(rootView.findViewById(R.id.wrh_refresh_btn))
                .setText("Refresh Warehouse Data")
                .setBackgroundColor(Color.BLUE)
                .setTextColor(Color.WHITE)
                .setCornerRadius(R.dimen.circle_radius)
                .setGravity(Gravity.START)
                .setCancelable(true)
                .show();
        // Toggles the tooltip every 4 seconds for 20 seconds
        countDownTimer = new CountDownTimer(20000, 4000) {

            @Override
            public void onTick(long l) {
                // Each tick flips visibility: with counter true the tooltip is hidden and counter
                // becomes false, and the next tick shows it again.
                if (counter) {
                    tooltip.dismiss();
                    counter = false;
                } else {
                    tooltip.show();
                    counter = true;
                }
            }

            @Override
            public void onFinish() {
                // Leaves the tooltip hidden once the 20 seconds end, whatever the last tick did.
                tooltip.dismiss();
            }
        };

        countDownTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops further ticks so the timer no longer shows or hides the tooltip once the view is
        // gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroyView();
    }

    private void getWarehouseData() {
        Rest.request(getActivity()).callServer(true).showLoader("Loading data from server...!")
                .uri(URL.CM_DATA + AppPreferences.getInstance(getContext()).getUserId())
                .response(GetCmResponse.class, new Response.Listener<GetCmResponse>() {
                    @Override
                    public void onResponse(GetCmResponse response) {
                        warehouses = response.getDataBean().getWarehouseItemsBean();
                        new SaveCmWarehousesResponseToFile(getContext(), warehouses).saveNow();
                        updateView();
                    }
                }).error(new Rest.GenericRespone() {
            @Override
            public void onError(ResponseBean errorResponse) {
                // On failure the list held by DataModel is used, with no message shown.
                warehouses = DataModel.getInstance().getCmWarehouseList();

            }
        }).post();
    }

    private void updateSelecteditemsList(List<WarehouseItem> itemsList) {
        if (listViewList != null)
            listViewList.clear();
        for (WarehouseItem item : itemsList) {
            // Example: item A with entered quantity 2 and item B with 0 give one row, {item=A,
            // quantity="2"}.
            if (item.getEnteredQty() > 0) {
                HashMap listViewMap = new HashMap<>();
                listViewMap.put("item", item.getItemName());
                listViewMap.put("quantity", String.valueOf(item.getEnteredQty()));
                listViewList.add(listViewMap);
            }
        }

        // A new adapter is made on each call, bound to the current mListener, and attached to the
        // recycler view.
        cmWrhSelectedItemsAdapter = new CmWrhSelectedItemsAdapter(listViewList, mListener);
        cmWrhSelectedItemsAdapter.notifyDataSetChanged();
        cmWrhSelectedItemsRecyclerView.setAdapter(cmWrhSelectedItemsAdapter);
        cmWrhSelectedItemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Adapters created after this point receive a null delete callback.
        mListener = null;
    }

    private void updateView() {
        List<String> warehouseNamesList = new ArrayList<>();
        // Names are added in list order, so spinner position i matches warehouses.get(i), which
        // onItemSelected relies on.
        updateNamesList(warehouseNamesList, warehouses);
        ArrayAdapter<String> adapter =
                new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, warehouseNamesList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmWarehouseSpinner.setAdapter(adapter);
        cmWarehouseSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // A touch means the user is choosing, so the next selection must apply rather than
                // keep the restored items.
                isBack = false;
                return false;
            }
        });
        cmWarehouseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A null view or a set isBack keeps the current selection; only a selection made
                // by the user replaces it.
                if (view != null && !isBack) {
                    selectedWarehouse = warehouses.get(position);
                    // Switching warehouses drops every chosen item; since selectedItemsList may be
                    // the same object as warehouseItems, that list empties too.
                    selectedItemsList.clear();
                    updateSelecteditemsList(selectedItemsList);
                    currentPosition = position;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
                System.out.println("nothing");
            }
        });
    }

    private void updateNamesList(List<String> warehouseNamesList, List<Warehouse> warehouses) {
        // A null list adds nothing, which leaves the spinner empty.
        if (warehouses != null) {
            for (Warehouse warehouse : warehouses) {
                warehouseNamesList.add(warehouse.getWarehouseName());
            }
        }
    }

    private void navToPostPhoto() {
        lastPosition = currentPosition;
        SubmitPmFragment submitPmFragment = new SubmitPmFragment();
        progressDialog.dismiss();
        // Goes through PmActionActivity's static fragment manager; the back stack entry lets Back
        // return here.
        PmActionActivity.fragmentManager.beginTransaction().replace(
                R.id.activity_pm_action_frame, submitPmFragment)
                .addToBackStack(null).commit();
    }

    /**
     * Each call stores the selected items on cm in place of the earlier ones. cm must have been set
     * through setCm before this runs with any selected items.
     */
    private void submitCm() {
        // Copies the selection into cm before the next screen receives it.
        addWarehouseItemToCm(selectedItemsList);
        // The pictures screen gets the same warehouse list object this fragment uses.
        CmPicturesFragment cmPicturesFragment = new CmPicturesFragment(warehouses);
        cmPicturesFragment.setCm(cm);
        // The back stack entry named "tag" lets Back return to this fragment, whose fields still
        // hold the selection.
        CmActivity.fragmentManager.beginTransaction().replace(
                R.id.activity_cm_frame, cmPicturesFragment)
                .addToBackStack("tag").commit();
    }

    private void addWarehouseItemToCm(List<WarehouseItem> selectedItemsList) {
        // Earlier movements go first, so pressing continue again does not duplicate them.
        if (cm.getSparesTransferBean() != null && cm.getSparesTransferBean().getSpareItemMovementBeanList() != null) {
            cm.getSparesTransferBean().getSpareItemMovementBeanList().clear();
        }
        // Each item in the list becomes one movement, whatever its entered quantity.
        for (WarehouseItem warehouseItem : selectedItemsList) {
            SpareItemMovementBean spareItemMovement = new SpareItemMovementBean();
            spareItemMovement.setIsChanged(false);
            spareItemMovement.setFromLocationId(warehouseItem.getWarehouseId());
            spareItemMovement.setFromLocationName(getWrhNameFromWrhID(warehouseItem.getWarehouseId()));
            spareItemMovement.setItemId(warehouseItem.getItemId());
            // Max quantity is the item's stock quantity; item quantity is the amount the user
            // entered.
            spareItemMovement.setMaxQty(warehouseItem.getQty());
            spareItemMovement.setItemQuantity(warehouseItem.getEnteredQty());
            spareItemMovement.setItemName(warehouseItem.getItemName());
            spareItemMovement.setCode(warehouseItem.getCode());

            // The transfer bean is created only when there is at least one item to add; an empty
            // list leaves cm without one if it had none.
            if (cm.getSparesTransferBean() == null) {
                cm.setSparesTransferBean(new ToolTransferBean());
            }
            cm.getSparesTransferBean().addSpareItemMovementBeanListItem(spareItemMovement);
        }
    }

    private String getWrhNameFromWrhID(Integer warehouseId) {
        // Returns the first matching warehouse's name, or null when no id matches; warehouses must
        // be non-null here, and equals compares the Integer values.
        for (Warehouse warehouse : warehouses) {
            if (warehouse.getWarehouseId().equals(warehouseId)) {
                return warehouse.getWarehouseName();
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Rebuilds the spinner once the host activity exists, from the list held at that moment.
        updateView();
    }

    public void setWarehouses(List<Warehouse> warehouses) {
        // Lets a caller supply the list before the view is built, so the first updateView has
        // entries to show.
        this.warehouses = warehouses;
    }

    public void setCm(CMBean cm) {
        // Stores the reference that submitCm fills and passes on; the bean is not copied.
        this.cm = cm;
    }
}
