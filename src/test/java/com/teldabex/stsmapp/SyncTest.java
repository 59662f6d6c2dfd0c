/*
 * Robolectric tests that drive the app through its screens to check that PM jobs, CM closures and
 * their photos submitted while the server cannot be reached are kept, listed in the sync summary
 * and sent later. serverDown copies the server's data and stops it, and serverUp starts a new
 * server on the same port and puts that copy back, so a test can fail a submit without losing
 * server state. restart clears the singletons the app keeps in statics and relaunches from
 * SplashActivity, so only what the app persisted survives, and it stores the photo sync intent in
 * autoSync. Photo uploads never run by themselves: runUpload takes the started UploadService
 * intent and handles it in the test thread.
 */
package com.teldabex.stsmapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.LocalDataProvider.LocalDataBaseHandler;
import com.teldabex.stsmapp.NewDesign.BottomCmFragment;
import com.teldabex.stsmapp.NewDesign.BottomNocFragment;
import com.teldabex.stsmapp.NewDesign.BottomSummaryFragment;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.services.AutoImgSyncService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * server and PORT come from AppTestBase; serverUp replaces server with a new instance, so later
 * calls always reach the running one.
 */
public class SyncTest extends AppTestBase {

    /**
     * Used to read the activities and services the app starts, since those are recorded on the
     * application.
     */
    private Application app;
    /** The photo sync that the last restart started. */
    private Intent autoSync;

    @Before
    public void setUpPhone() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts on Wi-Fi with location allowed; tests that need a failed send take the
        // server down instead of the network.
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        allowLocation();
    }

    @Test
    public void pmSubmittedWhileTheServerWasDownIsSentFromTheSummaryAfterARestart() throws Exception {
        Activity home = logIn("omar", "omar123");
        PmActionActivity submit = carryOutPm(home, 0);
        // The copy is taken before the submit, so the restored server lacks only what the failed
        // submit would have added.
        JsonObject held = serverDown();
        submit.findViewById(R.id.continue_button).performClick();
        // The screen finishes even though the submit failed, which is what leaves the job waiting.
        waitUntil("the failed submit", submit::isFinishing);
        // The server is back before the restart; the job now exists only in what the app kept on
        // the phone.
        serverUp(held);
        home = restart();
        // After restart the kept data is read back later, so the summary is opened only once
        // getSubmittedPms is no longer null.
        waitUntil("the kept job", () -> DataModel.getInstance().getSubmittedPms() != null);

        SummaryActivity summary = openSummary(home);
        RecyclerView synced = list(summary, 0);
        // Before the resend the synced tab holds only the one job already in the server data.
        waitUntil("the synced list", () -> synced.getAdapter().getItemCount() == 1);
        RecyclerView notSynced = list(summary, 1);
        assertEquals("PM-9001", text(notSynced.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pm_name)));
        resend(notSynced);
        waitUntil("the sent job", () -> notSynced.getAdapter().getItemCount() == 0);
        // The server's routine 9001 carries employee 5665, the id the app sent for the logged-in
        // user.
        assertEquals(5665, recorded("routines", "routineId", 9001).get("employeeId").getAsInt());
        // The list is laid out again so a view holder exists for the new row at position 1, after
        // the job already synced.
        layout(synced);
        assertEquals(2, synced.getAdapter().getItemCount());
        assertEquals("PM-9001", text(synced.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pm_name)));
        // The resend started an upload of the job's two photos, before and after, which lands in
        // the routine's files.
        runUpload();
        waitUntil("the uploaded photos", () -> DataModel.getInstance().getPmNotSyncedImages().isEmpty());
        assertEquals(2, recorded("routines", "routineId", 9001).getAsJsonArray("files").size());

        // the job has left the day kept on the phone
        SchedulingActivity schedule = openSchedule(home);
        // The first day kept on the phone now starts with 9002 and holds nothing else.
        assertEquals(9002, schedule.getScheduleDays().get(0).getValues().get(0).getId().intValue());
        assertEquals(1, schedule.getScheduleDays().get(0).getValues().size());
    }

    @Test
    public void bothJobsOfADaySentInTurnLeaveTheDay() throws Exception {
        Activity home = logIn("omar", "omar123");
        // Jobs 0 and 1 of the first day are each submitted with the server down, leaving two rows
        // in the not-synced tab.
        for (int job = 0; job < 2; job++) {
            PmActionActivity submit = carryOutPm(home, job);
            JsonObject held = serverDown();
            submit.findViewById(R.id.continue_button).performClick();
            waitUntil("the failed submit", submit::isFinishing);
            serverUp(held);
        }
        RecyclerView notSynced = list(openSummary(home), 1);
        // Each resend removes the first row: the count goes 2 to 1 to 0.
        for (int left = 1; left >= 0; left--) {
            resend(notSynced);
            // Copied because the lambda needs an effectively final value, and left changes each
            // pass.
            int count = left;
            waitUntil("the sent job", () -> notSynced.getAdapter().getItemCount() == count);
        }
        // With both jobs sent, the first day's first job is now 9003.
        assertEquals(9003, openSchedule(home).getScheduleDays().get(0).getValues().get(0).getId().intValue());
    }

    @Test
    public void scheduledCmJobIsSentAgainThroughSaveCm() {
        Activity home = logIn("omar", "omar123");
        // The second job of the second day is a CM job; three continue taps reach its submit, the
        // last with the server down.
        PmActionActivity job = openJob(openDay(openSchedule(home), 1), 1).get();
        job.findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        job.findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject held = serverDown();
        job.findViewById(R.id.continue_button).performClick();
        waitUntil("the failed submit", job::isFinishing);
        serverUp(held);

        RecyclerView notSynced = list(openSummary(home), 1);
        // A CM job from the schedule is listed in the PM not-synced tab under its CM job number.
        assertEquals("CM-9004", text(notSynced.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pm_name)));
        resend(notSynced);
        waitUntil("the sent job", () -> notSynced.getAdapter().getItemCount() == 0);
        // The resend arrives in the server's scheduledCms, not in routines, with the routine bean
        // inside it.
        JsonObject saved = server.data().getAsJsonArray("scheduledCms").get(0).getAsJsonObject();
        assertEquals(9004, saved.getAsJsonObject("pmRoutineBean").get("id").getAsInt());
        assertTrue(DataModel.getInstance().getSubmittedPms().isEmpty());
    }

    @Test
    public void autoSyncUploadsEachWaitingPmJobOnce() throws Exception {
        Activity home = logIn("omar", "omar123");
        for (int job = 0; job < 2; job++) {
            // Index 0 each time: after the first submit 9001 leaves the day, so the second pass
            // carries out 9002.
            PmActionActivity submit = carryOutPm(home, 0);
            // The server is up for the submit, so only the photo upload fails and the photos wait.
            submit.findViewById(R.id.continue_button).performClick();
            waitUntil("the submit", submit::isFinishing);
            uploadWhileTheServerIsDown();
        }
        assertEquals(2, DataModel.getInstance().getPmNotSyncedImages().size());

        // after a restart the app starts the sync by itself, with the pending photos read back
        restart();
        // The pending photos of both jobs were read back from the phone, not kept in statics.
        assertEquals(2, DataModel.getInstance().getPmNotSyncedImages().size());
        // Runs the sync the restart started, with flags 0 and start id 1.
        Robolectric.buildService(AutoImgSyncService.class, autoSync).create().startCommand(0, 1);
        List<Intent> uploads = new ArrayList<>();
        // Drains every service the sync started; getNextStartedService returns null once none is
        // left.
        for (Intent upload; (upload = shadowOf(app).getNextStartedService()) != null; ) {
            uploads.add(upload);
        }
        // One upload per waiting job, two in all, with no job started twice.
        assertEquals(2, uploads.size());
        for (Intent upload : uploads) {
            Robolectric.buildIntentService(UploadService.class, upload).create().handleIntent();
        }
        waitUntil("the uploaded photos", () -> DataModel.getInstance().getPmNotSyncedImages().isEmpty());
        assertEquals(2, recorded("routines", "routineId", 9001).getAsJsonArray("files").size());
        assertEquals(2, recorded("routines", "routineId", 9002).getAsJsonArray("files").size());
    }

    @Test
    public void cmClosedWhileTheServerWasDownIsSentFromItsTab() throws Exception {
        Activity home = logIn("omar", "omar123");
        // The server stays down through the restart, so the first resend must fail.
        JsonObject held = closeCm(home, true);
        home = restart();
        waitUntil("the kept CM", () -> DataModel.getInstance().getSubmittedCms() != null);

        SummaryActivity summary = openSummary(home);
        resend(list(summary, 2));
        // The refusal dialog appears only after the send is attempted, so the test waits for its
        // message view.
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg) != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(text(refusal.findViewById(R.id.dialog_msg)).startsWith("No Internet Connection!"));
        refusal.findViewById(R.id.dialog_btn).performClick();
        // Dismissing the refusal keeps CM 3004 among the submitted CMs under its id as a string
        // key.
        assertTrue(DataModel.getInstance().getSubmittedCms().containsKey("3004"));

        serverUp(held);
        // A new summary is opened because the first one stays on screen after the refusal.
        SummaryActivity again = openSummary(home);
        resend(list(again, 2));
        // A successful CM send closes the summary screen.
        waitUntil("the sent CM", again::isFinishing);
        assertEquals(1, cm(3004).get("statusId").getAsInt());
        assertTrue(DataModel.getInstance().getSubmittedCms().isEmpty());
        // Photos follow the CM's status change, so the test waits until both files are recorded.
        runUpload();
        waitUntil("the CM's photos", () -> cm(3004).has("files") && cm(3004).getAsJsonArray("files").size() == 2);
    }

    @Test
    public void waitingPhotosAreListedAndUploadedOnATap() throws Exception {
        Activity home = logIn("omar", "omar123");
        // The CM is closed with the server up; only its photo upload fails next, so the photos
        // wait.
        closeCm(home, false);
        uploadWhileTheServerIsDown();
        Activity pending = openSheetButton(home, R.id.bottom_summary_images_btn);
        TabLayout tabs = pending.findViewById(R.id.tabs);
        assertEquals("CM", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = pending.findViewById(R.id.container);
        assertEquals(2, pager.getCurrentItem());
        // The page fragment is taken from the adapter, since ViewPager gives no direct access to
        // the current page.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        assertEquals("Pending CM Images Tasks: 1", text(page.findViewById(R.id.section_label)));
        RecyclerView rows = page.findViewById(R.id.not_synced_images_recycler_view);
        layout(rows);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("3004", text(row.findViewById(R.id.pm_name)));
        assertEquals("Total Captured Images (2)", text(row.findViewById(R.id.pm_description2)));
        // Tapping a row closes the pending screen and starts an upload of that CM's photos.
        row.performClick();
        assertTrue(pending.isFinishing());
        runUpload();
        waitUntil("the uploaded photos", () -> DataModel.getInstance().getCmNotSyncedImages().isEmpty());
        assertEquals(2, cm(3004).getAsJsonArray("files").size());
    }

    @Test
    public void openedJobAndCmAndNocListsAreBackAfterARestart() throws Exception {
        AppCompatActivity home = (AppCompatActivity) logIn("omar", "omar123");
        // The second job of the first day; a key value is typed after starting it.
        ActivityController<PmActionActivity> action = openJob(openDay(openSchedule(home), 0), 1);
        startJob();
        type(action.get(), R.id.client_key_access_in, "KEY-IN-7");
        // pause runs the screen's onPause before the restart, where unsaved input would otherwise
        // be lost.
        action.pause();
        // The opened job's key, used after restart to find it among getOpenedPms.
        String openedKey = DataModel.getInstance().getCurrentPm().getMapKey();
        // Opening both sheets makes the app load its CM and NOC lists before the restart.
        home.findViewById(R.id.btn_cm_maintenance).performClick();
        waitUntil("the CM sheet", () -> sheet(home, BottomCmFragment.class) != null);
        home.findViewById(R.id.btn_noc).performClick();
        waitUntil("the NOC sheet", () -> sheet(home, BottomNocFragment.class) != null && sheet(home, BottomNocFragment.class).getView() != null);
        String nocRequests = text(sheet(home, BottomNocFragment.class).getView().findViewById(R.id.bottom_noc_requests_pending_btn));
        // The server stays stopped, so after restart the lists can only come from what the phone
        // kept.
        server.stop();

        AppCompatActivity after = (AppCompatActivity) restart();
        waitUntil("the saved work", () -> DataModel.getInstance().getCm() != null);
        assertEquals("KEY-IN-7", DataModel.getInstance().getOpenedPms().get(openedKey).getATCKeyAccessIn());
        // The NOC button's count before restart must equal the number of requests read back.
        assertEquals(nocRequests, "Pending Requests (" + DataModel.getInstance().getNocBean().getNotAcceptedListTTs().size() + ")");
        after.findViewById(R.id.btn_cm_maintenance).performClick();
        waitUntil("the CM sheet", () -> sheet(after, BottomCmFragment.class) != null && sheet(after, BottomCmFragment.class).getView() != null);
        assertEquals("Work in Progress (2)", text(sheet(after, BottomCmFragment.class).getView().findViewById(R.id.bottom_cm_progress_btn)));
    }

    @Test
    public void syncedTabKeepsItsListForADayUntilSyncedFromTheMenu() {
        Activity home = logIn("omar", "omar123");
        SummaryActivity summary = openSummary(home);
        RecyclerView synced = summary.findViewById(R.id.synced_recycler_view);
        waitUntil("the synced list", () -> synced.getAdapter().getItemCount() == 1);
        layout(synced);
        assertEquals("PM-8950", text(synced.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pm_name)));

        // A copy of the first routine with a new job number gives the server a second synced job.
        JsonObject other = server.data().getAsJsonArray("routines").get(0).getAsJsonObject().deepCopy();
        other.getAsJsonObject("pmRoutineBean").addProperty("jobNumber", "PM-8951");
        server.data().getAsJsonArray("routines").add(other);
        SummaryActivity later = openSummary(home);
        RecyclerView cached = later.findViewById(R.id.synced_recycler_view);
        // The reopened summary still shows the one job kept from the first opening, not the
        // server's two.
        waitUntil("the saved list", () -> cached.getAdapter().getItemCount() == 1);
        // Only the menu's sync item fetches again, bringing the count to 2.
        shadowOf(later).clickMenuItem(R.id.sync_item);
        waitUntil("the synced list", () -> cached.getAdapter().getItemCount() == 2);
    }

    @Test
    public void userWithoutPmCmOrFuelPermissionGetsNoSummary() {
        // This user lacks PM, CM and fuel permission, so the Summary button shows a toast and
        // opens no sheet.
        AppCompatActivity home = (AppCompatActivity) logIn("sami", "sami123");
        home.findViewById(R.id.btn_Summary_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You don't have permission for Sync Summary.", ShadowToast.getTextOfLatestToast());
        assertNull(sheet(home, BottomSummaryFragment.class));
    }

    // ---- the app as a user drives it ----

    /** Closes CM 3004 (work in progress) with two photos; the server may go down just before the submit (its data is returned). */
    private JsonObject closeCm(Activity home, boolean serverDown) throws Exception {
        AppCompatActivity main = (AppCompatActivity) home;
        main.findViewById(R.id.btn_cm_maintenance).performClick();
        waitUntil("the CM sheet", () -> sheet(main, BottomCmFragment.class) != null && sheet(main, BottomCmFragment.class).getView() != null);
        sheet(main, BottomCmFragment.class).getView().findViewById(R.id.bottom_cm_progress_btn).performClick();
        // The progress button starts the CM list; the test builds that screen from the started
        // intent.
        Activity list = start(shadowOf(app).getNextStartedActivity());
        click(list.findViewById(R.id.recyclerview_cm_list), 0);
        // The CM screen is started for a result, so its intent is read from the list's results.
        CmActivity cm = start(shadowOf(list).getNextStartedActivityForResult().intent);
        // The warehouse spinner fills later; the screen is ready once it holds its one warehouse.
        waitUntil("the CM warehouses", () -> ((Spinner) cm.findViewById(R.id.cm_warehouse_spinner)).getCount() == 1);
        cm.findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        takeCmPicture(cm, R.id.cm_img_before_btn);
        takeCmPicture(cm, R.id.cm_img_after_btn);
        // held is null when the server stays up, and the caller then has nothing to restore.
        JsonObject held = serverDown ? serverDown() : null;
        cm.findViewById(R.id.continue_button).performClick();
        if (serverDown) {
            // With the server down the app asks before closing; Yes goes on, and the screen still
            // finishes.
            waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil("the closed CM", cm::isFinishing);
        return held;
    }

    /** A job of the first day: fuel info, one SOW with its photos, no spare parts; returns on its submit step. */
    private PmActionActivity carryOutPm(Activity home, int job) throws Exception {
        // Submits nothing itself: the caller presses the last continue, so it can take the server
        // down first.
        ActivityController<PmActionActivity> action = openJob(openDay(openSchedule(home), 0), job);
        PmActionActivity screen = action.get();
        startJob();
        screen.findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sows = screen.findViewById(R.id.abstract_form_list);
        waitUntil("the SOW list", () -> sows.getAdapter() != null && sows.getAdapter().getItemCount() > 0);
        layout(sows);
        // Starting the SOW opens BeforeImageActivity, built here from the intent the action screen
        // started.
        sows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.start_sow).performClick();
        ActivityController<BeforeImageActivity> photos = Robolectric.buildActivity(BeforeImageActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        photos.get().findViewById(R.id.take_pic_button).performClick();
        takePhoto(photos.get(), AppTestBase::pmImages);
        // pmImages counts the PM photos the app holds, 1 after the before photo and 2 after the
        // after photo.
        waitUntil("the before photo", () -> pmImages() == 1);
        // Two continue taps move the photo screen from the before step to the after step.
        photos.get().findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        photos.get().findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        photos.get().findViewById(R.id.take_pic_button).performClick();
        takePhoto(photos.get(), AppTestBase::pmImages);
        waitUntil("the after photo", () -> pmImages() == 2);
        photos.get().findViewById(R.id.continue_button).performClick();
        // The photo screen is closed and the action screen paused and resumed, as when returning
        // to it.
        photos.pause().stop().destroy();
        action.pause().resume();
        // Two more continue taps lead to the submit step.
        screen.findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The server goes down; what it holds is returned, for when it comes back. */
    private JsonObject serverDown() {
        // Copied first because the data goes with the stopped server; the copy is what serverUp
        // restores.
        JsonObject held = server.data().deepCopy();
        server.stop();
        return held;
    }

    private void serverUp(JsonObject held) {
        // Same PORT, so the address the app uses stays valid for the new server.
        server = StubServer.start(PORT);
        // Each top-level key of the copy replaces that key in the new server's data.
        for (String key : held.keySet()) {
            server.data().add(key, held.get(key));
        }
    }

    /** The app's process ends and starts again from SplashActivity: its statics go, its files and preferences stay. */
    private Activity restart() throws Exception {
        // Clearing these singletons makes the app rebuild its preferences and database handler
        // from files.
        setStatic(AppPreferences.class, "INSTANCE", null);
        setStatic(LocalDataBaseHandler.class, "mInstance", null);
        // A new empty DataModel, not null, so code reading it before the reload still finds an
        // instance.
        setStatic(DataModel.class, "dataModel", new DataModel());
        setStatic(SchedulingActivity.class, "schedulingActivity", null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the home screen itself; the test builds that screen from the started
        // intent.
        Activity home = start(shadowOf(splash).getNextStartedActivity());
        // Stored for tests that run the sync; the restart does not run it.
        autoSync = autoSyncStart();
        return home;
    }

    /** Home's Summary button, then a button of its sheet: the screen that button opens. */
    private <T extends Activity> T openSheetButton(Activity home, int button) {
        AppCompatActivity main = (AppCompatActivity) home;
        main.findViewById(R.id.btn_Summary_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the sheet show, so its view exists before its button is found.
        sheet(main, BottomSummaryFragment.class).getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return start(shadowOf(app).getNextStartedActivity());
    }

    private SummaryActivity openSummary(Activity home) {
        return openSheetButton(home, R.id.bottom_summary_sync_btn);
    }

    /** The list of a summary tab (0 PM synced, 1 PM not synced, 2 CM not synced). */
    private static RecyclerView list(SummaryActivity summary, int tab) {
        // Tab 0 is PM synced, 1 PM not synced and 2 CM not synced.
        ViewPager pager = summary.findViewById(R.id.activity_summary_pager);
        pager.setCurrentItem(tab);
        // Idling after the page change creates the page's view, which getView needs.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // Tab 0 lists in synced_recycler_view; both not-synced tabs share the id
        // not_synced_recycler_view.
        RecyclerView rows = page.getView().findViewById(tab == 0 ? R.id.synced_recycler_view : R.id.not_synced_recycler_view);
        // Without a layout pass the list has no view holders, and findViewHolderForAdapterPosition
        // returns null.
        layout(rows);
        return rows;
    }

    /** Taps the first row and answers Yes to sending it again. */
    private static void resend(RecyclerView rows) {
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The confirm dialog shows only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Runs the photo upload the app last started, as the system runs its services. */
    private void runUpload() {
        Intent upload = shadowOf(app).getNextStartedService();
        // Fails fast if the next started service is not an upload.
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        // handleIntent runs the upload in the test's thread, as the system would on its worker.
        Robolectric.buildIntentService(UploadService.class, upload).create().handleIntent();
    }

    /** Runs the photo upload the app last started while the server is down, so its photos wait. */
    private void uploadWhileTheServerIsDown() {
        JsonObject held = serverDown();
        // The toast count before the upload, so a failure toast counts only if it is new.
        int toasts = ShadowToast.shownToastCount();
        runUpload();
        waitUntil("the failed upload", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
        // The server comes back with its data, while the photos stay waiting on the phone.
        serverUp(held);
    }
}
