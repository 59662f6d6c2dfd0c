/*
 * Shows a searchable list of CMs of one kind, chosen by the "type" intent extra. It takes the
 * matching list from the shared DataModel CM bean and drops those already submitted. It then hands
 * the list to CmListAdapter, whose filter is driven by the search box. Closing through the toolbar
 * returns RESULT_OK, and any screen the adapter opens with request code 1 also finishes this
 * activity when it returns.
 */
package com.teldabex.stsmapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.cm.CMBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CmListActivity extends AppCompatActivity {

    List<CMBean> list = new ArrayList<>();
    RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView title;
    private EditText searchView;

    CmListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_list);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        searchView = (EditText) findViewById(R.id.passive_searchView);

        searchView.addTextChangedListener(textChangeListener());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back(view);
            }
        });
        title = (TextView) toolbar.findViewById(R.id.title);

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");

        // The raw extra goes into the title, so type "pending" reads "List of pending CM".
        title.setText("List of " + type + " CM");

        populateList(type);
        // Must run before the adapter is built, so submitted CMs never appear in the list.
        removeSubmittedCms();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_cm_list);
        adapter = new CmListAdapter(getApplicationContext(), list, type);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter.notifyDataSetChanged();
    }

    /**
     * For each key in the submitted map, removes the first list entry whose map key equals it. The
     * break stops the inner loop right after a removal, so the loop bound taken before the removal
     * is not used past the shortened list. Exceptions are only printed, leaving whatever was
     * removed so far.
     */
    private void removeSubmittedCms() {
        int index = 0;
        try {
            if (DataModel.getInstance().getSubmittedCms() != null) {

                Iterator iterator = DataModel.getInstance().getSubmittedCms().keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    index = list.size();
                    for (int i = 0; i < index; i++) {
                        if (list.get(i).getCmMapKey().equals(key)) {
                            list.remove(i);
                            break;
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            System.out.println("\n------------------->INDEX OUT OF BOUND----------------->Pre: " + index + " New: " + list.size());
        } catch (Exception e) {
            System.out.println("\n------------------->OTHER EXCEPTION");
            e.printStackTrace();
        }


    }


    public void back(View view) {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Maps "pending" to accepted CMs, "progress" to work in progress and "completed" to completed;
     * any other type falls back to open CMs. If DataModel holds no CM bean, the list stays the
     * empty one created with the field.
     */
    private void populateList(String type) {
        CMBean cmData = DataModel.getInstance().getCm();

        if (cmData != null) {
            if (type.equalsIgnoreCase("pending")) {
                this.list = cmData.getAcceptedCms();
            } else if (type.equalsIgnoreCase("progress")) {
                this.list = cmData.getWorkInProgressCms();
            } else if (type.equalsIgnoreCase("completed")) {
                this.list = cmData.getCompletedCms();
            } else {
                this.list = cmData.getOpenCms();
            }
        }
    }

    private TextWatcher textChangeListener() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke reruns the adapter's filter on the full text of the box.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 is the request code CmListAdapter uses to open a CM, so returning from any CM
        // screen closes this list as well.
        if (requestCode == 1) {
            finish();
        }
    }
}
