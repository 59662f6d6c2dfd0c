/*
 * Home screen that shows the user's name, three pie charts of PM, CM and NOC counts, and tiles
 * that open work flows, most of them gated by permission flags in AppPreferences. onCreate binds
 * the views, wires the tile listeners and draws the charts. onResume redraws the charts from
 * AppPreferences and the DataModel singleton, so counts changed elsewhere show up on return. The
 * CM, NOC and Auto NOC tiles fetch lists through the Rest builder, replace missing lists with
 * empty ones, store and save the result in DataModel, then open a bottom sheet (mode 1) or a list
 * screen. Logout deletes the local user, clears preferences and restarts at the splash screen.
 */
package com.teldabex.stsmapp.NewDesign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.teldabex.stsmapp.AutoNocClasses.AutoNocBean;
import com.teldabex.stsmapp.CmListActivity;
import com.teldabex.stsmapp.InocClasses.NocDataBean;
import com.teldabex.stsmapp.InocClasses.NocListActivity;
import com.teldabex.stsmapp.InocClasses.objects.NocBean;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.LocalDataProvider.LocalDataSource;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.SchedulingActivity;
import com.teldabex.stsmapp.SplashActivity;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.cm.CMBean;
import com.teldabex.stsmapp.objects.cm.CMDataBean;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.wrapper.volley.Rest;
import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import io.fabric.sdk.android.Fabric;

import java.sql.SQLException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Tile views bound once in onCreate; showOrHideStats changes visibility on btnNoc and
     * btnAutoNoc.
     */
    RelativeLayout btnMaintenance, btnCmMaint, btnNoc, btnAutoNoc;
    RelativeLayout btnSummaryInfo, btnfuellng, btnExtraWork;
    TextView btnUserName;
    PieChart pmPieChart;
    PieData pmPieData, cmPieData, nocPieData;
    PieChart cmPieChart;
    PieChart nocPieChart;
    PieDataSet pmPieDataSet, cmPieDataSet, nocPieDataSet;
    /**
     * Slice lists rebuilt by getEntries on every setGraphData call; each chart list holds at most
     * two entries, the open count first and the done count second.
     */
    ArrayList pmPieEntries, cmPieEntries, nocPieEntries, PieEntryLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starts Crashlytics crash reporting through Fabric when the activity is created.
        Fabric.with(this, new Crashlytics());
        btnMaintenance = findViewById(R.id.btn_maintenance);
        btnCmMaint = findViewById(R.id.btn_cm_maintenance);
        btnNoc = findViewById(R.id.btn_noc);
        btnAutoNoc = findViewById(R.id.btn_auto_noc);
        btnfuellng = findViewById(R.id.btn_fuelling);
        btnSummaryInfo = findViewById(R.id.btn_Summary_info);
        btnExtraWork = findViewById(R.id.btn_extrawork);
        btnUserName = findViewById(R.id.user_name);
        pmPieChart = findViewById(R.id.pm_pie_chart);
        cmPieChart = findViewById(R.id.cm_pie_chart);
        nocPieChart = findViewById(R.id.noc_pie_chart);
        // The name tile shows the name stored in preferences and also acts as the logout button.
        btnUserName.setText(AppPreferences.getInstance(getApplicationContext()).getName());
        // Runs after the findViewById calls because it changes the visibility of btnNoc and
        // btnAutoNoc, which must already be bound.
        showOrHideStats();
        setStats();

        // Prints each key of the DataModel opened-PM map to standard output; nothing in this class
        // reads them otherwise.
        if (DataModel.getInstance().getOpenedPms() != null) {
            for (String s : DataModel.getInstance().getOpenedPms().keySet()) {
                System.out.println(s);
            }
        }

        // Tapping the name asks for confirmation first; only the positive button logs out, and the
        // negative button just closes the dialog.
        btnUserName.setOnClickListener(view ->
                Dialog.showTwoButtonDialog(R.string.logout_title, R.string.logout_msg, R.string.yes, R.string.no, MainActivity.this, new Dialog.onTwoButtonsDialogClickListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        logOutUser(MainActivity.this);
                    }

                    @Override
                    public void onNegativeButtonClicked() {

                    }
                }));

        // Opens the scheduling screen at position 0 when the PM flag is set, otherwise only shows
        // a toast.
        btnMaintenance.setOnClickListener(view -> {
            if (AppPreferences.getInstance(MainActivity.this).isCanDoPM()) {
                Intent intent = new Intent(getApplicationContext(), SchedulingActivity.class);
                intent.putExtra("lastPosition", 0);
                startActivity(intent);
            } else {
                Toast.makeText(MainActivity.this, "You don't have permisson for Preventive Maintenance", Toast.LENGTH_SHORT).show();
            }
        });

        btnCmMaint.setOnClickListener(view -> {
            if (AppPreferences.getInstance(MainActivity.this).isCanDoCm()) {
                // Mode 1 makes onSuccessResponse show the CM bottom sheet instead of starting
                // CmListActivity.
                callCmServer(MainActivity.this, 1);
            } else {
                Toast.makeText(MainActivity.this, "You don't have permisson for Corrective Maintenance", Toast.LENGTH_SHORT).show();
            }
        });

        // Unlike the PM, CM and fuel tiles, the NOC and Auto NOC tiles check no permission flag
        // here; mode 1 again selects the bottom sheet.
        btnNoc.setOnClickListener(view -> {
            callServer(1);
        });

        btnAutoNoc.setOnClickListener(view -> {
            callAutoNocServer(1);
        });

        btnSummaryInfo.setOnClickListener(view -> {
            // The summary sheet opens if at least one of the fuel, PM or CM flags is set; with all
            // three false a toast is shown instead.
            if (!AppPreferences.getInstance(MainActivity.this).isCanDoFuel() &&
                    !AppPreferences.getInstance(MainActivity.this).isCanDoPM() &&
                    !AppPreferences.getInstance(MainActivity.this).isCanDoCm()) {
                Toast.makeText(getApplicationContext(), "You don't have permission for Sync Summary.", Toast.LENGTH_SHORT).show();
            } else {
                BottomSummaryFragment bottomSheet = new BottomSummaryFragment();
                bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
            }
        });

        btnfuellng.setOnClickListener(view -> {
            if (AppPreferences.getInstance(MainActivity.this).isCanDoFuel()) {
                BottomFuelFragment bottomSheet = new BottomFuelFragment();
                bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
            } else {
                Toast.makeText(MainActivity.this, "You don't have permission for Fuelling.", Toast.LENGTH_SHORT).show();
            }
        });
        // The charts are drawn here and again by onResume, which Android calls right after
        // onCreate, so on first start they are set twice.
        setGraphData();
    }

    private void setStats() {

    }


    /**
     * Builds the slice lists from two sources: PM counts are strings in AppPreferences parsed as
     * floats, while CM and NOC counts are sizes of lists in DataModel. A missing source adds no
     * slice, so a chart can have zero, one or two slices. For example, opened "5" and done "3"
     * give PM slices 5 and 3. A PM string that is not a number makes Float.parseFloat throw
     * NumberFormatException.
     */
    private void getEntries() {
        // New lists each call, so a redraw never keeps slices from an earlier draw.
        pmPieEntries = new ArrayList<>();
        cmPieEntries = new ArrayList<>();
        nocPieEntries = new ArrayList<>();
        if (AppPreferences.getInstance(this).getOpenedPms() != null) {
            pmPieEntries.add(new PieEntry(Float.parseFloat(AppPreferences.getInstance(this).getOpenedPms()), ""));
        }
        if (AppPreferences.getInstance(this).getDonePms() != null) {
            pmPieEntries.add(new PieEntry(Float.parseFloat(AppPreferences.getInstance(this).getDonePms()), ""));
        }
        // CM slices are the open and completed list sizes; accepted and in-progress CMs are not
        // counted in the chart.
        if (DataModel.getInstance().getCm() != null && DataModel.getInstance().getCm().getOpenCms() != null) {
            cmPieEntries.add(new PieEntry(DataModel.getInstance().getCm().getOpenCms().size(), ""));
        }
        if (DataModel.getInstance().getCm() != null && DataModel.getInstance().getCm().getCompletedCms() != null) {
            cmPieEntries.add(new PieEntry(DataModel.getInstance().getCm().getCompletedCms().size(), ""));
        }
        // NOC slices are the not-accepted and completed list sizes; pending and in-progress
        // tickets are not counted.
        if (DataModel.getInstance().getNocBean() != null && DataModel.getInstance().getNocBean().getNotAcceptedListTTs() != null) {
            nocPieEntries.add(new PieEntry(DataModel.getInstance().getNocBean().getNotAcceptedListTTs().size(), ""));
        }
        if (DataModel.getInstance().getNocBean() != null && DataModel.getInstance().getNocBean().getCompletedTTS() != null) {
            nocPieEntries.add(new PieEntry(DataModel.getInstance().getNocBean().getCompletedTTS().size(), ""));
        }
    }

    /**
     * Calls getEntries, wraps each list in a PieDataSet and PieData, and sets them on the three
     * charts. It then applies identical styling to all three, and gives each a different easing
     * curve on a 3000 ms Y animation.
     */
    private void setGraphData() {
        getEntries();
        pmPieDataSet = new PieDataSet(pmPieEntries, "");
        cmPieDataSet = new PieDataSet(cmPieEntries, "");
        nocPieDataSet = new PieDataSet(nocPieEntries, "");
        pmPieData = new PieData(pmPieDataSet);
        cmPieData = new PieData(cmPieDataSet);
        nocPieData = new PieData(nocPieDataSet);
        pmPieChart.setData(pmPieData);
        cmPieChart.setData(cmPieData);
        nocPieChart.setData(nocPieData);
        pmPieDataSet.setValueTextColor(Color.WHITE);
        pmPieDataSet.setValueTextSize(10);
        pmPieDataSet.setSliceSpace(3f);
        // Colour resource ids are resolved through the context; slice 0 gets light_blue and slice
        // 1 gets cyan, matching the open-then-done order from getEntries.
        pmPieDataSet.setColors(new int[]{R.color.light_blue, R.color.cyan}, getApplicationContext());
        cmPieDataSet.setValueTextColor(Color.WHITE);
        cmPieDataSet.setValueTextSize(10);
        cmPieDataSet.setSliceSpace(3f);
        cmPieDataSet.setColors(new int[]{R.color.light_blue, R.color.cyan}, getApplicationContext());
        nocPieDataSet.setValueTextColor(Color.WHITE);
        nocPieDataSet.setValueTextSize(10);
        nocPieDataSet.setSliceSpace(3f);
        nocPieDataSet.setColors(new int[]{R.color.light_blue, R.color.cyan}, getApplicationContext());

        Legend pmLegend = pmPieChart.getLegend();
        Legend cmLegend = cmPieChart.getLegend();
        Legend nocLegend = nocPieChart.getLegend();

        // Legends are hidden because every entry has an empty label; the centre text names each
        // chart instead.
        pmLegend.setEnabled(false);
        cmLegend.setEnabled(false);
        nocLegend.setEnabled(false);

        pmPieChart.animateY(3000, Easing.EaseInBack);
        cmPieChart.animateY(3000, Easing.EaseOutBack);
        nocPieChart.animateY(3000, Easing.EaseInOutBack);

        Description pmDescription = pmPieChart.getDescription();
        Description cmtDescription = cmPieChart.getDescription();
        Description nocDescription = nocPieChart.getDescription();

        pmDescription.setTextSize(14f);
        cmtDescription.setTextSize(14f);
        nocDescription.setTextSize(14f);

        pmPieChart.setCenterText("PM");
        cmPieChart.setCenterText("CM");
        nocPieChart.setCenterText("NOC");
        pmPieChart.setCenterTextSize(13f);
        cmPieChart.setCenterTextSize(13f);
        nocPieChart.setCenterTextSize(13f);
        // Descriptions are turned off, so the chart name appears only as centre text.
        pmDescription.setEnabled(false);
        cmtDescription.setEnabled(false);
        nocDescription.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current DataModel and preferences, so counts saved by other screens or
        // by the fetch methods appear when this screen returns.
        setGraphData();
    }

    private void showOrHideStats() {

        // When the skip-button flag is set, the NOC tile is removed from the layout.
        if (AppPreferences.getInstance(this).isSkipBtnEnabled()) {
            btnNoc.setVisibility(View.GONE);
        }

        if (!AppPreferences.getInstance(this).isCanDoPM()) {
        }

        if (!AppPreferences.getInstance(this).isCanDoCm()) {
        }

        // The Auto NOC tile is only made visible for non-Esco users; for Esco users it keeps
        // whatever visibility the layout gives it.
        if (!AppPreferences.getInstance(this).isEsco()) {
            btnAutoNoc.setVisibility(View.VISIBLE);
        }
    }

    /** Also the scheduling screen's drawer row, with mode 1. */
    public static void callCmServer(final AppCompatActivity activity, final int mode) {
        // Without team ids in preferences no request is sent and the user is asked to log in
        // again.
        if (AppPreferences.getInstance(activity.getApplicationContext()).getTeamIds() != null) {
            Rest
                    .request(activity)
                    .uri("cm/getAllCmData?userId=" + AppPreferences.getInstance(activity.getApplicationContext()).getUserId() + "&teamId=" + AppPreferences.getInstance(activity.getApplicationContext()).getTeamIds())
                    .callServer(true)
                    .showLoader("Loading Data from Server...!")
                    .response(CMDataBean.class, new Response.Listener<CMDataBean>() {
                        @Override
                        public void onResponse(CMDataBean response) {
                            // The returned bean is stored in the DataModel singleton and saved
                            // before onSuccessResponse opens any screen.
                            final CMBean bean = response.getReturnBean();
                            DataModel.getInstance().setCm(bean);
                            DataModel.getInstance().saveCMBean(activity);
                            onSuccessResponse(activity, bean, mode);
                        }
                    })
                    .error(responseBean -> {
                        Utilities.Toast(activity, responseBean.getMessage());
                        onSuccessResponse(activity, DataModel.getInstance().getCm(), mode);
                    }).get();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please Relogin!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared by the success and error paths of callCmServer. A null bean opens nothing. Each CM
     * list that is null is replaced with an empty ArrayList, so later code can iterate and count
     * without null checks. Mode 1 shows the CM bottom sheet; any other value starts CmListActivity
     * with type requestsPending and request code 1.
     */
    private static void onSuccessResponse(AppCompatActivity activity, CMBean bean, int mode) {
        if (bean != null) {
            if (bean.getOpenCms() == null) {
                bean.setOpenCms(new ArrayList<>());
            }
            if (bean.getAcceptedCms() == null) {
                bean.setAcceptedCms(new ArrayList<>());
            }
            if (bean.getWorkInProgressCms() == null) {
                bean.setWorkInProgressCms(new ArrayList<>());
            }
            if (bean.getCompletedCms() == null) {
                bean.setCompletedCms(new ArrayList<>());
            }
            if (mode == 1) {
                BottomCmFragment bottomSheet = new BottomCmFragment();
                bottomSheet.show(activity.getSupportFragmentManager(), bottomSheet.getTag());
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), CmListActivity.class);
                intent.putExtra("type", "requestsPending");
                activity.startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Same flow as callServer, with three differences: it uses the builder's newApi option, the
     * response body itself is the bean rather than a wrapper holding a return bean, and the result
     * is stored with setAutoNocBean and saveAutoNocBean.
     */
    private void callAutoNocServer(int mode) {
        Rest
                .request(this)
                .newApi()
                .uri("autoNoc/mobile?userId=" + AppPreferences.getInstance(getApplicationContext()).getUserId())
                .callServer(true)
                .showLoader("Loading Data from Server...!")
                .response(AutoNocBean.class, new Response.Listener<AutoNocBean>() {
                    @Override
                    public void onResponse(AutoNocBean noc) {
                        // A null body opens nothing. Null ticket lists are replaced with empty
                        // ones before the bean is stored and saved.
                        if (noc != null) {
                            if (noc.getNotAcceptedListTTs() == null) {
                                noc.setNotAcceptedListTTs(new ArrayList<>());
                            }
                            if (noc.getPendingTTs() == null) {
                                noc.setPendingTTs(new ArrayList<>());
                            }
                            if (noc.getWorkInProgressTTs() == null) {
                                noc.setWorkInProgressTTs(new ArrayList<>());
                            }
                            if (noc.getCompletedTTS() == null) {
                                noc.setCompletedTTS(new ArrayList<>());
                            }
                            DataModel.getInstance().setAutoNocBean(noc);
                            DataModel.getInstance().saveAutoNocBean(MainActivity.this);
                            // Mode 1 shows the Auto NOC bottom sheet; any other mode starts
                            // NocListActivity with type requestsPending, the same screen the plain
                            // NOC flow uses.
                            if (mode == 1) {
                                BottomAutoNocFragment bottomSheet = new BottomAutoNocFragment();
                                bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
                            } else {
                                Intent intent = new Intent(getApplicationContext(), NocListActivity.class);
                                intent.putExtra("type", "requestsPending");
                                startActivityForResult(intent, 1);
                            }
                        }
                    }
                })
                .error(new Rest.GenericRespone() {
                    @Override
                    public void onError(ResponseBean responseBean) {
                        // Errors only show the message; unlike the CM flow, no cached bean is used
                        // to open a screen.
                        Utilities.Toast(MainActivity.this, responseBean.getMessage());
                    }
                }).get();
    }

    /**
     * Fetches all NOC data for the current user. On success the wrapper's return bean is
     * normalised, stored and saved in DataModel, then a screen chosen by mode is opened.
     */
    private void callServer(final int mode) {
        Rest
                .request(this)
                .uri("noc/getAllNocData?userId=" + AppPreferences.getInstance(getApplicationContext()).getUserId())
                .callServer(true)
                .showLoader("Loading Data from Server...!")
                .response(NocDataBean.class, new Response.Listener<NocDataBean>() {
                    @Override
                    public void onResponse(NocDataBean response) {
                        // A null return bean stops the flow silently: nothing is stored and no
                        // screen opens.
                        final NocBean noc = response.getReturnBean();
                        if (noc != null) {
                            // Null ticket lists become empty ones, so the chart's size calls and
                            // the NOC screens never see null lists.
                            if (noc.getNotAcceptedListTTs() == null) {
                                noc.setNotAcceptedListTTs(new ArrayList<>());
                            }
                            if (noc.getPendingTTs() == null) {
                                noc.setPendingTTs(new ArrayList<>());
                            }
                            if (noc.getWorkInProgressTTs() == null) {
                                noc.setWorkInProgressTTs(new ArrayList<>());
                            }
                            if (noc.getCompletedTTS() == null) {
                                noc.setCompletedTTS(new ArrayList<>());
                            }
                            DataModel.getInstance().setNocBean(noc);
                            DataModel.getInstance().saveNocBean(MainActivity.this);
                            // Mode 1 shows the NOC bottom sheet; other modes start NocListActivity
                            // with type requestsPending and request code 1.
                            if (mode == 1) {
                                BottomNocFragment bottomSheet = new BottomNocFragment();
                                bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
                            } else {
                                Intent intent = new Intent(getApplicationContext(), NocListActivity.class);
                                intent.putExtra("type", "requestsPending");
                                startActivityForResult(intent, 1);
                            }
                        }
                    }
                })
                .error(new Rest.GenericRespone() {
                    @Override
                    public void onError(ResponseBean responseBean) {
                        Utilities.Toast(MainActivity.this, responseBean.getMessage());
                    }
                }).get();
    }

    /**
     * Also the scheduling screen's drawer row. The task is cleared, so Back from the splash screen
     * returns to no screen of the logged-out user.
     */
    public static void logOutUser(Activity activity) {

        // The local user row is deleted first. An SQLException shows a toast and returns early, so
        // preferences and the logged-in flag stay untouched and the user remains on the current
        // screen.
        try {

            LocalDataSource dbhelper = new LocalDataSource(activity.getBaseContext());
            dbhelper.open();
            dbhelper.deleteUser();
            dbhelper.close();
        } catch (SQLException e1) {
            e1.printStackTrace();
            Toast.makeText(activity.getBaseContext(), "Could not log out, please contact the admin", Toast.LENGTH_LONG).show();
            return;
        }

        // Runs before the preferences are cleared.
        AppPreferences.getInstance(activity).unSubscribe();

        AppPreferences.getInstance(activity.getBaseContext()).clearEditor();

        // Set after clearEditor, so the logged-in flag ends up false after the preferences are
        // cleared.
        AppPreferences.getInstance(activity.getBaseContext()).setLoggedIn(false);

        Intent intent = new Intent(activity.getBaseContext(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Finishes the calling screen after the splash screen is started.
        activity.finish();

    }
}
