/*
 * Drives the app's PM and CM job screens under Robolectric the way a user would, then checks what
 * the test server recorded and what the phone kept. Each test logs in, opens the schedule, a day
 * and a job, and moves through the steps by clicking continue_button. Helpers run the SOW, photo,
 * spare-part and dialog steps. Screens started by a click are built from the shadow's next started
 * activity or service, so each of those helpers has to follow the click that starts its screen.
 * The tests share the server's JSON data, the DataModel singleton and the app field set before
 * each test.
 */
package com.teldabex.stsmapp;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.ScheduleDayBean;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A PM visit from the day's job list to the server, and a CM-type job of the schedule. */
public class PmVisitTest extends AppTestBase {

    /**
     * Set anew before each test; used for string resources and for the shadow that records started
     * services.
     */
    private Application app;

    @Before
    public void setUpPhone() {
        // Every test starts on Wi-Fi with location allowed; the weak-network test later switches
        // to an EDGE mobile connection and back.
        app = RuntimeEnvironment.getApplication();
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        allowLocation();
    }

    @Test
    public void pmJobIsCarriedOutAndItsRoutineAndPhotosReachTheServer() throws Exception {
        // the job has no fuel level yet
        server.data().getAsJsonObject("schedules").getAsJsonObject("5665").getAsJsonObject("current").getAsJsonArray("children")
                .get(0).getAsJsonObject().getAsJsonArray("values").get(0).getAsJsonObject().remove("currentLevel");
        // omar's first day, first job; this day starts with two jobs, 9001 and 9002, as the later
        // asserts show.
        SchedulingActivity schedule = openSchedule(logIn("omar", "omar123"));
        ActivityController<PmActionActivity> action = openJob(openDay(schedule, 0), 0);
        PmActionActivity screen = action.get();
        startJob();

        // fuel info: key, current level, DG I run hours and the base tank
        type(screen, R.id.client_key_access_in, "KEY-IN-7");
        RecyclerView fuel = screen.findViewById(R.id.fragment_pm_fuel_info_recycler_view);
        typeInRow(fuel, 0, R.id.fragment_pm_fuel_info_current_level_val, "410");
        // a decimal point typed first is no number yet
        typeInRow(fuel, 1, R.id.genrunhour_item_hrm_val, ".");
        typeInRow(fuel, 1, R.id.genrunhour_item_hrm_val, "12460.5");
        typeInRow(fuel, 3, R.id.fragment_pm_fuel_info_base_tank_fuel_val, "600");
        screen.findViewById(R.id.continue_button).performClick();
        idle();

        // the SOWs in title order: Air Conditioner, Battery Bank, Generator
        RecyclerView sows = screen.findViewById(R.id.abstract_form_list);
        // Three SOWs must be listed before doSow can find its row by position.
        waitUntil("the SOW list", () -> sows.getAdapter() != null && sows.getAdapter().getItemCount() == 3);
        // SOW 0 is Air Conditioner; its form row 1 is Room Temperature, later read back as "24".
        // SOW 1 row 0 is Battery Bank Voltage, "54". Generator is left undone.
        doSow(action, 0, 1, "24");
        doSow(action, 1, 0, "54");
        screen.findViewById(R.id.continue_button).performClick();

        // the warehouse: photos before and after, then two oil filters from North Store
        idle();
        warehousePhoto(action, R.id.before_btn);
        warehousePhoto(action, R.id.after_btn);
        // Two of item 0 (oil filter 7001 from location 501, as asserted below) go into the
        // warehouse step after both photos exist.
        addSparePart(screen, 0, "2");
        screen.findViewById(R.id.continue_button).performClick();

        // the job is left on its submit step and opened again: its spare parts stay with it
        idle();
        // Tearing the activity down and opening the job again from the day list checks that the
        // spare parts live with the job, not with the screen.
        action.pause().stop().destroy();
        action = openJob(openDay(schedule, 0), 0);
        screen = action.get();
        idle();
        // Each step of the reopened job is passed unchanged: fuel, then the SOW list, then the
        // warehouse, whose spinner must load before continue.
        screen.findViewById(R.id.continue_button).performClick();
        idle();
        RecyclerView again = screen.findViewById(R.id.abstract_form_list);
        waitUntil("the SOW list", () -> again.getAdapter() != null);
        screen.findViewById(R.id.continue_button).performClick();
        idle();
        Spinner warehouses = screen.findViewById(R.id.warehouse_spinner);
        waitUntil("the warehouses", () -> warehouses.getCount() > 0);
        screen.findViewById(R.id.continue_button).performClick();

        idle();
        // The last step takes the key handed back; its continue submits the job and finishes the
        // screen.
        type(screen, R.id.client_access_out, "KEY-OUT-7");
        screen.findViewById(R.id.continue_button).performClick();
        waitUntil("the submit", screen::isFinishing);
        // The submit only starts UploadService; nothing reaches the server until runUpload runs
        // it.
        runUpload();

        JsonObject routine = recorded("routines", "routineId", 9001);
        JsonObject pm = routine.getAsJsonObject("pmRoutineBean");
        assertEquals("KEY-IN-7", pm.get("ATCKeyAccessIn").getAsString());
        assertEquals("KEY-OUT-7", pm.get("ATCKeyAccessOut").getAsString());
        assertEquals("31.95", pm.get("latitude").getAsString());
        assertEquals(410, pm.get("currentLevel").getAsInt());
        assertEquals(600, pm.get("baseTankFuelQty").getAsInt());
        JsonArray generators = pm.getAsJsonArray("generatorsRunHours");
        // The stored run hours are "12460.5", so the earlier lone "." left no value behind.
        assertEquals("12460.5", generators.get(0).getAsJsonObject().get("hrm").getAsString());
        // each generator keeps its own automation mode (DG II is on Timer)
        assertEquals(0, generators.get(0).getAsJsonObject().get("automationMode").getAsInt());
        assertEquals(1, generators.get(1).getAsJsonObject().get("automationMode").getAsInt());
        assertEquals("24", row(pm, "Air Conditioner", "Room Temperature").get("value").getAsString());
        assertEquals("54", row(pm, "Battery Bank", "Voltage").get("value").getAsString());
        // Service Done is true for Battery Bank, which was performed, and false for Generator,
        // which was never started.
        assertTrue(row(pm, "Battery Bank", "Is Service Done").get("value").getAsBoolean());
        assertFalse(row(pm, "Generator", "Is Service Done").get("value").getAsBoolean());
        JsonObject spare = pm.getAsJsonObject("sparesTransferBean").getAsJsonArray("spareItemMovementBeanList").get(0).getAsJsonObject();
        assertEquals(7001, spare.get("itemId").getAsInt());
        assertEquals(501, spare.get("fromLocationId").getAsInt());
        assertEquals(2, spare.get("itemQuantity").getAsInt());
        // The spare transfer carries 5665, the same number the server uses as the key of omar's
        // schedule.
        assertEquals(5665, pm.getAsJsonObject("sparesTransferBean").get("idAppuser").getAsInt());

        // three photo slots (two SOWs and the warehouse), a before and an after photo each
        JsonArray files = routine.getAsJsonArray("files");
        // 3 slots × 2 photos = 6 files; each is a JPEG of nonzero size.
        assertEquals(6, files.size());
        int befores = 0;
        for (JsonElement file : files) {
            assertEquals("image/jpeg", file.getAsJsonObject().get("contentType").getAsString());
            assertTrue(file.getAsJsonObject().get("size").getAsInt() > 0);
            // Before photos are counted by the "_before-" marker in the file name; the other three
            // are the after photos.
            befores += file.getAsJsonObject().get("name").getAsString().contains("_before-") ? 1 : 0;
        }
        assertEquals(3, befores);

        // the job leaves its day and the counts move, on the phone and on the server
        ScheduleDayBean day = schedule.getScheduleDays().get(0);
        // Of the two jobs on day 0, only 9002 remains on the phone.
        assertEquals(1, day.getValues().size());
        assertEquals(9002, day.getValues().get(0).getId().intValue());
        // The completion rate reads 2/6 and the server's done count is 2 after this job.
        assertEquals("2/6", text(schedule.findViewById(R.id.activity_scheduling_completion_rate_val)));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject current = server.data().getAsJsonObject("schedules").getAsJsonObject("5665").getAsJsonObject("current");
        assertEquals(2, current.get("done").getAsInt());
        // An empty submitted-PM map means nothing is left waiting to be sent again.
        assertTrue(DataModel.getInstance().getSubmittedPms().isEmpty());
    }

    @Test
    public void cmTypeJobOfTheScheduleIsSavedThroughSaveCm() throws Exception {
        // Day 1, job 1 is a CM-type job, so the screen shows the corrective-maintenance title.
        SchedulingActivity schedule = openSchedule(logIn("omar", "omar123"));
        ActivityController<PmActionActivity> action = openJob(openDay(schedule, 1), 1);
        PmActionActivity screen = action.get();
        assertEquals("CORRECTIVE MAINTENANCE", text(screen.findViewById(R.id.title)));
        screen.findViewById(R.id.continue_button).performClick();
        idle();
        // The first continue makes job CM-9004 the current PM of DataModel.
        assertEquals("CM-9004", DataModel.getInstance().getCurrentPm().getJobNumber());
        // a date picked three days ahead, and an oil filter with its photos
        Calendar picked = Calendar.getInstance();
        // Three days ahead, so the picked date differs from today's and the stored date proves the
        // picker was used.
        picked.add(Calendar.DAY_OF_MONTH, 3);
        screen.findViewById(R.id.fragment_cm_fragment_date_val).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH counts from 0, and the assert on the server's date.month compares with
        // this same value, so that field keeps the zero-based month.
        picker.updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.continue_button).performClick();
        idle();
        // After the date step the continue button reads submit, so the next continue saves the
        // job.
        assertEquals(app.getString(R.string.submit), text(screen.findViewById(R.id.continue_submit_text)));
        warehousePhoto(action, R.id.before_btn);
        warehousePhoto(action, R.id.after_btn);
        addSparePart(screen, 0, "1");
        screen.findViewById(R.id.continue_button).performClick();
        // A CM save needs no runUpload: the screen finishes once the server has stored the job
        // under scheduledCms.
        waitUntil("the CM save", screen::isFinishing);

        JsonObject saved = server.data().getAsJsonArray("scheduledCms").get(0).getAsJsonObject();
        assertEquals(9004, saved.getAsJsonObject("pmRoutineBean").get("id").getAsInt());
        JsonObject date = saved.getAsJsonObject("pmRoutineBean").getAsJsonObject("date");
        assertEquals(picked.get(Calendar.DAY_OF_MONTH), date.get("day").getAsInt());
        assertEquals(picked.get(Calendar.MONTH), date.get("month").getAsInt());
        JsonObject spare = saved.getAsJsonObject("pmRoutineBean").getAsJsonObject("sparesTransferBean")
                .getAsJsonArray("spareItemMovementBeanList").get(0).getAsJsonObject();
        assertEquals(7001, spare.get("itemId").getAsInt());
        assertEquals(1, spare.get("itemQuantity").getAsInt());
        assertEquals(5665, saved.get("employeeId").getAsInt());
        assertEquals("Job submission was Successful", ShadowToast.getTextOfLatestToast());
        // Day 1 still holds one job after the CM save.
        assertEquals(1, schedule.getScheduleDays().get(1).getValues().size());
        assertTrue(DataModel.getInstance().getSubmittedPms().isEmpty());
    }

    /** The abstract variant: switches instead of photos; on a weak network it waits to be resent. */
    @Test
    public void abstractPmKeptOnAWeakNetworkIsResentFromTheDayList() {
        SchedulingActivity schedule = openSchedule(logIn("lina", "lina123"));
        // Row 1 of lina's schedule opens that day's PmListActivity, which is built from the intent
        // the schedule started for a result.
        click(schedule.findViewById(R.id.activity_scheduling_recycler_view), 1);
        ActivityController<PmListActivity> list = Robolectric.buildActivity(PmListActivity.class,
                shadowOf(schedule).getNextStartedActivityForResult().intent).setup();
        PmListActivity day = list.get();
        // Pausing the list now lets list.resume() later run its resume path, as the user's return
        // would.
        list.pause();
        PmActionActivity screen = openJob(day, 0).get();
        // Two SOW switches; position 1 is Generator, later asserted true while Battery Bank stays
        // false.
        switchOnOneSow(screen, 2, 1);

        // On a weak network the submit is held back; the server's routines array stays at the two
        // entries it had.
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        screen.findViewById(R.id.continue_button).performClick();
        assertEquals(app.getString(R.string.week_network), dialogMessage());
        answerDialog();
        // After the user answers the weak-network dialog the job screen closes without sending
        // anything.
        assertTrue(screen.isFinishing());
        assertEquals(2, server.data().getAsJsonArray("routines").size());

        // back on the same day list, the job now offers to be sent again
        list.resume();
        // Back on Wi-Fi, tapping the job's row offers to send it again (submitted_desc), and
        // confirming sends it and closes the day list.
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        click(day.findViewById(R.id.visit_recycler_view), 0);
        assertEquals(app.getString(R.string.submitted_desc), dialogMessage());
        answerDialog();
        waitUntil("the resend", day::isFinishing);

        JsonObject pm = recorded("routines", "routineId", 9102).getAsJsonObject("pmRoutineBean");
        assertTrue(row(pm, "Generator", "Is Service Done").get("value").getAsBoolean());
        assertFalse(row(pm, "Battery Bank", "Is Service Done").get("value").getAsBoolean());
        // No service was started: the resend goes out from the list itself, not through
        // UploadService.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(DataModel.getInstance().getSubmittedPms().isEmpty());
        assertEquals(1, schedule.getScheduleDays().get(1).getValues().size());
    }

    /** What the server refuses stays submitted on the phone, with the server's reason shown. */
    @Test
    public void routineTheServerRefusesStaysSubmitted() {
        SchedulingActivity schedule = openSchedule(logIn("lina", "lina123"));
        PmActionActivity screen = openJob(openDay(schedule, 0), 0).get();
        // Three switches here; position 0 is switched on.
        switchOnOneSow(screen, 3, 0);
        // meanwhile the job was taken off lina's schedule on the server
        server.data().getAsJsonObject("schedules").getAsJsonObject("5701").getAsJsonObject("current")
                .getAsJsonArray("children").remove(0);
        screen.findViewById(R.id.continue_button).performClick();
        waitUntil("the answer", screen::isFinishing);

        // The toast carries the server's refusal reason word for word.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("job 9101 is not open in the schedule of employee 5701"));
        // The refused routine is not recorded; the routines array keeps its two entries.
        assertEquals(2, server.data().getAsJsonArray("routines").size());
        // The refused job stays in the submitted-PM map with its out time set, ready to be sent
        // again.
        Pm kept = DataModel.getInstance().getSubmittedPms().values().iterator().next();
        assertEquals(9101, kept.getId().intValue());
        assertNotNull(kept.getOutTime());
        assertEquals(1, schedule.getScheduleDays().get(0).getValues().size());
        // The screen finishes with RESULT_CANCELED, not RESULT_OK, and the job stays on its day.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    /** Each step that needs a photo refuses to go on without it, as the screens say. */
    @Test
    public void stepsRefuseToGoOnWithoutTheirPhotos() throws Exception {
        SchedulingActivity schedule = openSchedule(logIn("omar", "omar123"));
        // Job 1 of omar's first day has two SOWs: 0 and then 1, which is Generator.
        ActivityController<PmActionActivity> action = openJob(openDay(schedule, 0), 1);
        PmActionActivity screen = action.get();
        startJob();
        screen.findViewById(R.id.continue_button).performClick();
        idle();
        RecyclerView sows = screen.findViewById(R.id.abstract_form_list);
        waitUntil("the SOW list", () -> sows.getAdapter() != null && sows.getAdapter().getItemCount() == 2);

        // no SOW done yet
        screen.findViewById(R.id.continue_button).performClick();
        assertEquals("You have to perform atleast 1 SOW", ShadowToast.getTextOfLatestToast());

        // a SOW's form needs a before photo, and its end an after photo
        doSow(action, 0, 0, "52");
        layout(sows);
        sows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.start_sow).performClick();
        ActivityController<BeforeImageActivity> photos = photoScreen(screen);
        // Continue with no before photo shows one_before_pic, and no form list appears, so the
        // screen stays on its photo step.
        photos.get().findViewById(R.id.continue_button).performClick();
        assertEquals(app.getString(R.string.one_before_pic), dialogMessage());
        answerDialog();
        assertNull(photos.get().findViewById(R.id.form_list));
        photos.get().findViewById(R.id.take_pic_button).performClick();
        takePhoto(photos.get(), AppTestBase::pmImages);
        photos.get().findViewById(R.id.continue_button).performClick();
        idle();
        // The first continue leaves the before photos, the second passes the form, and the third,
        // with no after photo, shows one_before_pic again.
        photos.get().findViewById(R.id.continue_button).performClick();
        idle();
        photos.get().findViewById(R.id.continue_button).performClick();
        assertEquals(app.getString(R.string.one_before_pic), dialogMessage());
        answerDialog();
        // The photo screen stays open until the after photo exists.
        assertFalse(photos.get().isFinishing());

        // the user leaves it half done: the SOW list names it and holds back
        photos.pause().stop().destroy();
        action.pause().resume();
        screen.findViewById(R.id.continue_button).performClick();
        // The dialog names each SOW still missing its after photo, here only Generator.
        assertEquals("After image required for these SOW's: [Generator]", dialogMessage());
        answerDialog();
        idle();
        // No warehouse spinner means the job did not pass the SOW step.
        assertNull(screen.findViewById(R.id.warehouse_spinner));

        // spare parts need a warehouse photo, and a warehouse photo its after photo
        doSow(action, 1, 1, "70");
        screen.findViewById(R.id.continue_button).performClick();
        idle();
        // Adding a spare part before any warehouse photo only shows a toast.
        screen.findViewById(R.id.add_wrh_item_btn).performClick();
        assertEquals("Please Take Before Image", ShadowToast.getTextOfLatestToast());
        warehousePhoto(action, R.id.before_btn);
        // With a before photo but no after photo, continue shows another toast and the key-out
        // step never appears.
        screen.findViewById(R.id.continue_button).performClick();
        assertEquals("Please Take Before and After Images", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(screen.findViewById(R.id.client_access_out));
    }

    /** A SOW left half done holds the job back; once finished, the job goes on. */
    @Test
    public void sowFinishedAfterARefusalLetsTheJobGoOn() throws Exception {
        ActivityController<PmActionActivity> action = openJob(openDay(openSchedule(logIn("omar", "omar123")), 0), 1);
        // Only the before photo is taken before the user leaves, so this SOW is not counted as
        // performed.
        ActivityController<BeforeImageActivity> photos = startFirstSow(action);
        photos.get().findViewById(R.id.take_pic_button).performClick();
        takePhoto(photos.get(), AppTestBase::pmImages);
        photos.pause().stop().destroy();
        action.pause().resume();
        action.get().findViewById(R.id.continue_button).performClick();
        // A SOW with just a before photo still counts as none performed.
        assertEquals("You have to perform atleast 1 SOW", ShadowToast.getTextOfLatestToast());
        // Doing the same SOW fully afterwards is enough to reach the warehouse step.
        doSow(action, 0, 0, "52");
        action.get().findViewById(R.id.continue_button).performClick();
        idle();
        assertNotNull(action.get().findViewById(R.id.warehouse_spinner));
    }

    /** A tap on a photo's delete button removes that photo alone, on the before and the after step. */
    @Test
    public void aDeletedPhotoLeavesTheOthersOfItsStep() throws Exception {
        ActivityController<PmActionActivity> action = openJob(openDay(openSchedule(logIn("omar", "omar123")), 0), 1);
        ActivityController<BeforeImageActivity> photos = startFirstSow(action);
        // Three before photos, one deleted, leaves 2 images in the PM store.
        deleteOneOfThree(photos.get());
        assertEquals(2, pmImages());
        photos.get().findViewById(R.id.continue_button).performClick();
        idle();
        // The second continue passes the form and reaches the after step with the form left empty.
        photos.get().findViewById(R.id.continue_button).performClick();
        idle();
        deleteOneOfThree(photos.get());
        // 2 before + 3 after − 1 deleted = 4, so the delete removed only an after photo.
        assertEquals(4, pmImages());
    }

    /** Starts the job and opens the photo screen of its first SOW. */
    private ActivityController<BeforeImageActivity> startFirstSow(ActivityController<PmActionActivity> action) {
        startJob();
        action.get().findViewById(R.id.continue_button).performClick();
        idle();
        RecyclerView sows = action.get().findViewById(R.id.abstract_form_list);
        waitUntil("the SOW list", () -> sows.getAdapter() != null && sows.getAdapter().getItemCount() == 2);
        layout(sows);
        sows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.start_sow).performClick();
        return photoScreen(action.get());
    }

    /**
     * Takes three photos and deletes the one at adapter position 1, the middle of the three.
     */
    private static void deleteOneOfThree(Activity photos) throws Exception {
        for (int photo = 0; photo < 3; photo++) {
            photos.findViewById(R.id.take_pic_button).performClick();
            takePhoto(photos, AppTestBase::pmImages);
        }
        RecyclerView shown = photos.findViewById(R.id.images_recycler_view);
        layout(shown);
        // The delete button sits in each photo's row, so the row has to be laid out and bound
        // first.
        shown.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_image_button).performClick();
        idle();
    }

    // ---- the phone and the screens, as a user meets them ----

    /** Before photo, a form value, after photo; back to the SOW list. */
    private void doSow(ActivityController<PmActionActivity> action, int sow, int row, String value) throws Exception {
        RecyclerView sows = action.get().findViewById(R.id.abstract_form_list);
        layout(sows);
        sows.findViewHolderForAdapterPosition(sow).itemView.findViewById(R.id.start_sow).performClick();
        ActivityController<BeforeImageActivity> photos = photoScreen(action.get());
        photos.get().findViewById(R.id.take_pic_button).performClick();
        takePhoto(photos.get(), AppTestBase::pmImages);
        photos.get().findViewById(R.id.continue_button).performClick();
        idle();
        RecyclerView form = photos.get().findViewById(R.id.form_list);
        // The form list gets its adapter only after the before step, so typing waits for it.
        waitUntil("the form", () -> form.getAdapter() != null);
        typeInRow(form, row, R.id.value_edit_text, value);
        photos.get().findViewById(R.id.continue_button).performClick();
        idle();
        photos.get().findViewById(R.id.take_pic_button).performClick();
        takePhoto(photos.get(), AppTestBase::pmImages);
        photos.get().findViewById(R.id.continue_button).performClick();
        // Continue with an after photo present must close the photo screen, or the SOW did not
        // finish.
        assertTrue(photos.get().isFinishing());
        photos.pause().stop().destroy();
        // Pause and resume let the job screen run its resume path after the photo screen closes.
        action.pause().resume();
    }

    /** Starts the abstract job, switches on the SOW at the position (of the count shown) and goes on to the submit step. */
    private static void switchOnOneSow(PmActionActivity screen, int sowCount, int position) {
        startJob();
        screen.findViewById(R.id.continue_button).performClick();
        idle();
        RecyclerView sows = screen.findViewById(R.id.abstract_form_list);
        waitUntil("the SOW switches", () -> sows.getAdapter() != null && sows.getAdapter().getItemCount() == sowCount);
        layout(sows);
        ((CompoundButton) sows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.value_switch)).setChecked(true);
        screen.findViewById(R.id.continue_button).performClick();
        idle();
        screen.findViewById(R.id.continue_button).performClick();
        idle();
    }

    /**
     * `button` is the warehouse before_btn or after_btn; a single photo is enough for either.
     */
    private void warehousePhoto(ActivityController<PmActionActivity> action, int button) throws Exception {
        action.get().findViewById(button).performClick();
        ActivityController<BeforeImageActivity> photos = photoScreen(action.get());
        photos.get().findViewById(R.id.take_pic_button).performClick();
        takePhoto(photos.get(), AppTestBase::pmImages);
        photos.get().findViewById(R.id.continue_button).performClick();
        assertTrue(photos.get().isFinishing());
        photos.pause().stop().destroy();
        action.pause().resume();
    }

    private ActivityController<BeforeImageActivity> photoScreen(Activity from) {
        // Takes the next started activity from the shadow, so it must run right after the click
        // that opened the photo screen.
        return Robolectric.buildActivity(BeforeImageActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /**
     * Opens the spare-part dialog, types the quantity in row `item` and confirms; the latest
     * dialog is taken to be this one.
     */
    private void addSparePart(Activity screen, int item, String quantity) {
        screen.findViewById(R.id.add_wrh_item_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.findViewById(R.id.wrh_dialog_recycler);
        typeInRow(items, item, R.id.qty_field, quantity);
        dialog.findViewById(R.id.ok_btn).performClick();
        idle();
    }

    /** Runs the upload the submit started, as the phone would, until the server has answered. */
    private void runUpload() {
        Intent upload = shadowOf(app).getNextStartedService();
        // Fails unless the submit started UploadService; the service is then created and given one
        // start command by hand.
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        // The upload counts as done once DataModel holds no unsynced PM images.
        waitUntil("the photo upload", () -> DataModel.getInstance().getPmNotSyncedImages().isEmpty());
    }

    private static void typeInRow(RecyclerView recycler, int position, int id, String text) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the recycler is
        // laid out before every lookup.
        layout(recycler);
        ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).setText(text);
    }

    /** The message of the dialog on screen (an AlertDialog or the app's own notification_dialog). */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View message = dialog.findViewById(android.R.id.message);
        // AlertDialogs show their text in android.R.id.message; the app's own dialog has no such
        // view and uses dialog_msg.
        return text(message != null ? message : dialog.findViewById(R.id.dialog_msg));
    }

    /** Taps the dialog's positive (or only) button. */
    private static void answerDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // AlertDialogs are answered with their positive button; any other dialog uses its single
        // dialog_btn.
        if (dialog instanceof AlertDialog)
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else
            dialog.findViewById(R.id.dialog_btn).performClick();
        idle();
    }

    // ---- what the server holds ----

    private static JsonObject row(JsonObject pm, String sow, String label) {
        // Looks in the pmComponents array named after the SOW for the first entry whose label
        // matches exactly.
        for (JsonElement element : pm.getAsJsonObject("pmComponents").getAsJsonArray(sow)) {
            if (label.equals(element.getAsJsonObject().get("label").getAsString()))
                return element.getAsJsonObject();
        }
        // A missing row fails the test with the SOW and label named, not with a null.
        throw new AssertionError("no row " + label + " in " + sow);
    }
}
