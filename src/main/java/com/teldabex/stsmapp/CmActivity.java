package com.teldabex.stsmapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.teldabex.stsmapp.objects.cm.CMBean;

/**
 * Carries out a work-in-progress CM: spares from a CM warehouse, then the comments and photos, then
 * the submit. The steps are fragments in activity_cm_frame, replaced through the static
 * fragmentManager.
 */
public class CmActivity extends AppCompatActivity {

    /**
     * Set in onCreate and nulled in onDestroy, so the step fragments reach the manager only while
     * this activity lives.
     */
    public static FragmentManager fragmentManager;
    private Toolbar toolbar;
    private TextView title;
    private CMBean cm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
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
        title = (TextView) toolbar.findViewById(R.id.title);

        Intent intent = getIntent();
        cm = (CMBean) intent.getSerializableExtra("data");
        title.setText("CM " + cm.getCmNumber());

        fragmentManager = getSupportFragmentManager();
        // The warehouse step goes on to the CM pictures when "submitCm" is set.
        CmWarehouseFragment fragment = CmWarehouseFragment.newInstance();
        fragment.getArguments().putBoolean("submitCm", true);
        fragment.setCm(cm);
        fragmentManager.beginTransaction().add(R.id.activity_cm_frame, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // With no step left on the back stack, back closes the activity.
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
        fragmentManager = null;
    }
}
