/*
 * Lists seven fixed promotion items, each with yes and no buttons. "No" clears an item's flag.
 * "Yes" sets it and opens PromotionImagesActivity for a result. The whole list is redrawn after
 * each click. The result from the image screen goes only to the superclass.
 */
package com.teldabex.stsmapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.adapters.PromotionsListAdapter;
import com.teldabex.stsmapp.objects.PromotionListObject;

import java.util.ArrayList;
import java.util.List;

public class PromotionActivity extends AppCompatActivity {

    /**
     * Same value as Activity.RESULT_OK.
     */
    public static final int RESULT_OK = -1;
    /**
     * Request code used when starting PromotionImagesActivity.
     */
    public static final int REQUEST_ADD_IMAGES = 2;
    private Toolbar toolbar;
    private TextView title;
    private RelativeLayout saveButton;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<PromotionListObject> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("Promotions");


        mRecyclerView = (RecyclerView) findViewById(R.id.promotion_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        items = getDataSet();

        PromotionsListAdapter.MyClickListener listener = new PromotionsListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Chooses by the id of the clicked button. Other ids change nothing but still
                // cause the redraw below.
                switch (v.getId()) {
                    case R.id.button_no:
                        if(items.get(position).getYes()) {
                            items.get(position).setYes(false);
                        }
                        break;
                    case R.id.button_yes:
                        // The image screen opens on every "yes" tap, even when the item was
                        // already marked yes.
                        if(!items.get(position).getYes()) {
                            items.get(position).setYes(true);
                        }
                        Intent intent = new Intent(getApplicationContext(),PromotionImagesActivity.class);
                        startActivityForResult(intent, REQUEST_ADD_IMAGES);
                        break;
                }
                // Redraws every row, not just the one that was clicked.
                mAdapter.notifyDataSetChanged();
            }
        };

        mAdapter = new PromotionsListAdapter(items, listener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private List<PromotionListObject> getDataSet() {
        // Seven items, "Item 1" to "Item 7", in that order. Positions from the adapter index into
        // this list.
        List<PromotionListObject> promotions = new ArrayList<>();
        promotions.add(new PromotionListObject("Item 1"));
        promotions.add(new PromotionListObject("Item 2"));
        promotions.add(new PromotionListObject("Item 3"));
        promotions.add(new PromotionListObject("Item 4"));
        promotions.add(new PromotionListObject("Item 5"));
        promotions.add(new PromotionListObject("Item 6"));
        promotions.add(new PromotionListObject("Item 7"));

        return promotions;

    }


}
