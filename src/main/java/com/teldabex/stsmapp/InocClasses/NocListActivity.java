/*
 * Shows one category of NOC trouble tickets in a searchable vertical list. onCreate reads the
 * "type" extra, sets the toolbar title from it, picks the matching list out of the NocBean cached
 * in DataModel and hands that list to NocListAdapter. Typing in the search field runs the
 * adapter's filter on the current text. callServer fetches all NOC lists for the stored user,
 * replaces missing lists with empty ones and caches and saves the result in DataModel. The
 * toolbar's back arrow returns RESULT_OK, and a result for request code 1 also closes the screen.
 */
package com.teldabex.stsmapp.InocClasses;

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

import com.android.volley.Response;
import com.teldabex.stsmapp.InocClasses.adapters.NocListAdapter;
import com.teldabex.stsmapp.InocClasses.objects.NocBean;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.wrapper.volley.Rest;

import java.util.ArrayList;
import java.util.List;

public class NocListActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView title;
    private EditText searchView;
    /**
     * Starts as an empty list so the adapter has something to show when DataModel holds no
     * NocBean; populateList may swap this reference for one of the bean's own lists.
     */
    List<NocBean> list=new ArrayList<NocBean>();
    NocListAdapter adapter;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noc_list);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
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
        searchView = (EditText) findViewById(R.id.passive_searchView);
        searchView.addTextChangedListener(textChangeListener());
        // The "type" extra must be present, because setNocTitle and populateList both call
        // equalsIgnoreCase on it.
        String screen = getIntent().getStringExtra("type");
        setNocTitle(screen);
        // populateList has to run before the adapter is built, because it reassigns list; an
        // adapter created first would keep the old empty list.
        populateList(screen);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewNocList);
        // The screen type is passed on as well, so the adapter knows which category its rows
        // belong to.
        adapter = new NocListAdapter(getApplicationContext(), list,screen);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the type to a heading, ignoring case, so "Pending" and "pending" both give "Pending
     * TT(s)"; any value not listed leaves the title empty.
     */
    private void setNocTitle(String screen) {
        String screenTiTle = "";

        if(screen.equalsIgnoreCase("pending")){
            screenTiTle = "Pending TT(s)";
        }
        else  if(screen.equalsIgnoreCase("requestsPending")){
            screenTiTle = "Pending Requests(s)";
        } else if(screen.equalsIgnoreCase("progress")){
            screenTiTle = "Work in Progress";
        }else if(screen.equalsIgnoreCase("completed")){
            screenTiTle = "Completed TT(s)";
        }

        title.setText(screenTiTle);
    }


    /**
     * Sends a GET for every NOC list of the user id stored in AppPreferences, with a loader shown.
     * On success each null list on the returned NocBean is replaced by an empty ArrayList, so
     * later readers such as populateList get a list rather than null. The bean is then put in
     * DataModel and saved. A null payload leaves the cache as it was, and an error shows the
     * server message as a toast.
     */
    private void callServer() {
        Rest.request(this).uri("noc/getAllNocData?userId=" + AppPreferences.getInstance(getApplicationContext()).getUserId()).callServer(true)
                .showLoader("Loading Data from Server...!").response(NocDataBean.class, new Response.Listener<NocDataBean>() {
            @Override
            public void onResponse(NocDataBean response) {
                NocBean nocBean  = response.getReturnBean();
                if(nocBean != null){
                    if(nocBean.getNotAcceptedListTTs() == null){
                        nocBean.setNotAcceptedListTTs(new ArrayList<NocBean>());
                    }
                    if(nocBean.getPendingTTs() == null){
                        nocBean.setPendingTTs(new ArrayList<NocBean>());
                    }
                    if(nocBean.getWorkInProgressTTs() == null){
                        nocBean.setWorkInProgressTTs(new ArrayList<NocBean>());
                    }
                    if(nocBean.getCompletedTTS() == null){
                        nocBean.setCompletedTTS(new ArrayList<NocBean>());
                    }
                    DataModel.getInstance().setNocBean(nocBean);
                    DataModel.getInstance().saveNocBean(NocListActivity.this);
                }
            }
        }).error(new Rest.GenericRespone() {
            @Override
            public void onError(ResponseBean error) {
                Utilities.Toast(NocListActivity.this, error.getMessage());
            }
        }).get();
    }

    /**
     * Reports RESULT_OK with an empty Intent before closing, so the caller gets a result even
     * though nothing is returned.
     */
    public void back(View view) {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Chooses which cached list to show: "pending", "progress" and "completed" select their own
     * lists, and every other type, including "requestsPending", falls back to the not-accepted
     * list. If DataModel has no bean, the initial empty list stays.
     */
    private void populateList(String screen) {
        NocBean bean = DataModel.getInstance().getNocBean();
        if(bean == null) return;
        if(screen.equalsIgnoreCase("pending")){
            list = bean.getPendingTTs();
        }else if(screen.equalsIgnoreCase("progress")){
            list = bean.getWorkInProgressTTs();
        }
        else if(screen.equalsIgnoreCase("completed")){
            list = bean.getCompletedTTS();
        }else{
            list = bean.getNotAcceptedListTTs();
        }
    }
    /**
     * The listener is attached in onCreate before adapter is assigned, so it relies on no text
     * change arriving until onCreate has finished. Each change passes the whole current text to
     * the filter, so the filter always works from the full query. For example, typing "ab" filters
     * on "a" and then on "ab".
     */
    private TextWatcher textChangeListener() {


        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }
    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 closes this list too, whatever its result code; results for
        // any other request code leave it open.
        if (requestCode == 1) {
            finish();
        }
            }

}
