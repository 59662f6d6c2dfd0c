/*
 * Runs the fuel purchase-order flow. On start it shows a loading dialog, fetches the PO supplier
 * list in the background with GetPOSupplierTask, and places SupplierSelectionFragment in the frame
 * on a fresh start. Fragments share one POBean through initSelectedSupplier, initBulkDelivery and
 * getBean. They also use the static fragmentManager and staticTitle, which are valid only between
 * onCreate and onDestroy. Back presses pop fragment steps before the activity itself closes.
 */
package com.teldabex.stsmapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.teldabex.stsmapp.fragments.SupplierSelectionFragment;
import com.teldabex.stsmapp.objects.POBean;
import com.teldabex.stsmapp.objects.POBulkDeliveryBean;
import com.teldabex.stsmapp.objects.POSuppliersBean;
import com.teldabex.stsmapp.tasks.GetPOSupplierTask;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class AddFuelPOAndBulkDeliveryActivity extends AppCompatActivity {

    /**
     * Static so fragments can run their own transactions without a reference to the activity; it
     * is null before onCreate and after onDestroy.
     */
    public static FragmentManager fragmentManager;
    private ProgressDialog progressDialog = new ProgressDialog();
    private POBean bean = new POBean();
    private List<POSuppliersBean> poSuplier = new ArrayList<>();

    public static final String PO_Suppliers = "POSuppliers";

    private Toolbar toolbar;
    private TextView title;
    /**
     * Static handle to the toolbar's title view so fragments can change the heading; it is cleared
     * in onDestroy.
     */
    public static TextView staticTitle;

    public static Intent newInstance(Context context , ArrayList<POSuppliersBean> POSuppliers) {
        Intent intent = new Intent(context, AddFuelPOAndBulkDeliveryActivity.class);
        // A null list is replaced with an empty one, so the extra is always present under the
        // PO_Suppliers key.
        intent.putParcelableArrayListExtra(PO_Suppliers, POSuppliers == null ? new ArrayList<>() : POSuppliers);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_site_fuel_po);
        toolbar = findViewById(R.id.tool_bar_po);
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

        // The dialog stays up until the task callback dismisses it, on both the success and the
        // failure path.
        progressDialog.show(R.string.loading_data, AddFuelPOAndBulkDeliveryActivity.this);



        GetPOSupplierTask.OnTaskCompleted onTaskCompleted = new GetPOSupplierTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(boolean success, List<POSuppliersBean> result, String message) {
                // On success the supplier list is replaced by the task's result; on failure the
                // message is shown as a short toast and the earlier list, empty at start, is kept.
                if(success) {
                    poSuplier = result;
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        };
        new GetPOSupplierTask(onTaskCompleted , getApplicationContext(), true).execute();

        title = toolbar.findViewById(R.id.title);
        staticTitle = title;
        SupplierSelectionFragment fragment = new SupplierSelectionFragment();
        fragmentManager = getSupportFragmentManager();
        // Added only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.activity_add_site_fuel_po_frame , fragment).commit();
        }
    }

   /**
    * Writes the chosen supplier into the shared bean that fragments later read back through
    * getBean.
    */
   public void initSelectedSupplier(POSuppliersBean supplier){
       bean.setSupplierInfo(supplier);
    }

    public void initBulkDelivery(POBulkDeliveryBean bulkdelivery){
        bean.setBulkdeliveryInfo(bulkdelivery);
    }

    @Override
    public void onBackPressed() {

        // Each back press removes one fragment step; only an empty back stack falls through to the
        // default back handling that closes the activity.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static references so the destroyed activity's views and fragment manager are
        // not kept alive.
        staticTitle = null;
        fragmentManager = null;
    }

    public POBean getBean() {
        return bean;
    }

    public void setBean(POBean bean) {
        this.bean = bean;
    }
}
