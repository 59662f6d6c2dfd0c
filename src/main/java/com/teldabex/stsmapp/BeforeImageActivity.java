/*
 * Opens a picture-taking screen for a maintenance item. Intent extras choose between the
 * before-picture and the after-picture fragment, and supply the component title, the component
 * list, a site id and a warehouse flag. In a non-CM run the fragment gets the current Pm from the
 * DataModel singleton. In a CM run it gets a new Pm carrying only the site id. Fragment steps go
 * on the static fragmentManager, and back presses pop them before the activity closes.
 */
package com.teldabex.stsmapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.teldabex.stsmapp.fragments.TakeAfterPictureFragment;
import com.teldabex.stsmapp.fragments.TakeBeforePictureFragment;
import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Pm;

import java.util.List;

public class BeforeImageActivity extends AppCompatActivity {

    public static FragmentManager fragmentManager;
    private Toolbar toolbar;
    private TextView title;
    private String componentTitle;
    private boolean isBefore;
    private boolean isCm;
    private Pm pm;

    private List<CustomRowItemBean> pmComponent;
    private int siteId;
    private boolean isWarehouse = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_image);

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
        Intent intent = this.getIntent();
        title = toolbar.findViewById(R.id.title);
        Bundle bundle = intent.getExtras();
        isBefore = intent.getBooleanExtra("isBefore", false);
        componentTitle = intent.getStringExtra("componentTitle");
        isCm = intent.getBooleanExtra("isCm", false);
        // Yields -1 when no id extra was sent; in CM mode this value becomes the Pm id.
        siteId = intent.getIntExtra("id", -1);
        isWarehouse = intent.getBooleanExtra("isWarehouse", false);
        // The extra must have been put as a Serializable list of component rows. A missing extra
        // gives null, which goes on to the before fragment unchanged.
        pmComponent = (List<CustomRowItemBean>) bundle.getSerializable("pmComponent");

        // In non-CM mode the shared current Pm from DataModel is used. In CM mode the field stays
        // unset and a fresh Pm is built for the fragment.
        if (pm == null && !isCm) {
            pm = DataModel.getInstance().getCurrentPm();
        }
        fragmentManager = getSupportFragmentManager();
        if (isBefore) {
            TakeBeforePictureFragment fragment = new TakeBeforePictureFragment(componentTitle, pmComponent, isWarehouse);
            if (!isCm)
                fragment.setPm(pm);
            else {
                // This local Pm hides the field and carries only the site id from the intent; all
                // its other fields keep their defaults.
                Pm pm = new Pm();
                pm.setId(siteId);
                fragment.setPm(pm);
            }
            fragmentManager.beginTransaction().add(R.id.activity_before_image_frame, fragment).commit();
        } else {
            // The after fragment receives only the warehouse flag; the title and component list
            // are passed only for before pictures.
            TakeAfterPictureFragment fragment = new TakeAfterPictureFragment(isWarehouse);
            if (!isCm)
                fragment.setPm(pm);
            else {
                Pm pm = new Pm();
                pm.setId(siteId);
                fragment.setPm(pm);
            }
            fragmentManager.beginTransaction().add(R.id.activity_before_image_frame, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            super.onBackPressed();
            finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static manager so fragments cannot reach a destroyed activity's fragment
        // manager through it.
        fragmentManager = null  ;
    }
}
