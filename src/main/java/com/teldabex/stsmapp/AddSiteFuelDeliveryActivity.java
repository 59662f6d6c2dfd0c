/*
 * Runs the flow for recording a site fuel delivery for one vehicle. onCreate reads the vehicle id
 * and name from the launching intent and places SiteSelectionFragment in the frame. Fragments fill
 * the shared SiteFuelMovementBean through initSelectedSite and getBean. The vehicle fields and the
 * bean are saved in onSaveInstanceState and put back in onRestoreInstanceState, which runs after
 * onCreate, so restored values replace those just read from the intent. The static fragmentManager
 * and staticTitle give fragments access and are nulled on destroy.
 */
package com.teldabex.stsmapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.teldabex.stsmapp.fragments.SiteSelectionFragment;
import com.teldabex.stsmapp.objects.LabelValueBean;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.SiteFuelMovementBean;

import java.util.ArrayList;

public class AddSiteFuelDeliveryActivity extends AppCompatActivity {

    private Integer idVehicle;
    private String vehicleName;
    private SiteFuelMovementBean bean = new SiteFuelMovementBean();

    public static FragmentManager fragmentManager;
    private Toolbar toolbar;
    private TextView title;
    public static TextView staticTitle;

    public static Intent newInstance(Context context , Integer idVehicle , String vehicleName) {
        Intent intent = new Intent(context, AddSiteFuelDeliveryActivity.class);
        // These keys must match the ones onCreate reads with getIntExtra and getStringExtra.
        intent.putExtra("VehicleId", idVehicle);
        intent.putExtra("VehicleName", vehicleName);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // putInt unboxes idVehicle, so this relies on onCreate having set it from the intent,
        // where a missing extra gives -1.
        outState.putInt("idVehicle", idVehicle);
        outState.putString("vehicleName", vehicleName);

        // The bean is stored as a Parcelable so the delivery data entered so far, images included,
        // survives recreation.
        outState.putParcelable("bean", bean);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            idVehicle = savedInstanceState.getInt("idVehicle");
            vehicleName = savedInstanceState.getString("vehicleName");

            // Replaces the bean created at field initialisation; getImages checks for null in case
            // nothing usable comes back here.
            bean = savedInstanceState.getParcelable("bean");

        }

}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_site_fuel_delivery);
        toolbar = findViewById(R.id.tool_bar);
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

        Intent intent = getIntent();
        // Yields -1 when the launching intent carried no vehicle id.
        setIdVehicle(intent.getIntExtra("VehicleId", -1));
        setVehicleName(intent.getStringExtra("VehicleName"));

        title = toolbar.findViewById(R.id.title);
        staticTitle = title;
        SiteSelectionFragment fragment = new SiteSelectionFragment();
        fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment stack itself, so the first
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.activity_add_site_fuel_delivery_frame , fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // With no fragment steps left, the default back handling runs and finish is then called to
        // make sure the activity closes.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            super.onBackPressed();
            finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

        public Integer getIdVehicle() {
            return idVehicle;
        }

        public void setIdVehicle(Integer idVehicle) {
            this.idVehicle = idVehicle;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public void setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
        }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        staticTitle = null;
        fragmentManager = null;
    }

    public SiteFuelMovementBean getBean() {
        return bean;
    }

    public void setBean(SiteFuelMovementBean bean) {
        this.bean = bean;
    }

    /**
     * The site's label becomes the bean's site name and its value becomes the site id.
     */
    public void initSelectedSite(LabelValueBean mSite) {
        bean.setSiteName(mSite.getLabel());
        bean.setSiteId(mSite.getValue());
    }

    /**
     * Hands back the bean's image list, or a new empty list when the bean is null, so callers
     * never receive null from here.
     */
    public ArrayList<PmImage> getImages(){
        if(bean != null)
            return bean.getImages();
        else
            return new ArrayList<>();
    }
}
