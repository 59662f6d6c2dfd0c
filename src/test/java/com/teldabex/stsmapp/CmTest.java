/*
 * Drives the corrective-maintenance (CM) screens the way a user would, from login and the CM sheet
 * through the four lists to accepting, commenting on, progressing and submitting a CM. Each check
 * is made against the JSON that the test server holds. Per-user data decides what each test sees.
 * omar has two new CMs, one accepted, two in progress and one completed; lina's team has one in
 * each list; sami lacks the CM permission. The status ids checked here are 3 for a new CM, 4 for
 * accepted, 5 for work in progress and 1 after submit. Other tests cover failures: validation
 * refusals, a refusal from the server, a load with the server stopped, and a submit held for
 * missing photos or a weak network.
 */
package com.teldabex.stsmapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldabex.stsmapp.NewDesign.BottomCmFragment;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.cm.CMBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CmTest extends AppTestBase {

    private Application app;

    @Before
    public void setUpPhone() {
        app = RuntimeEnvironment.getApplication();
        // Wi-Fi counts as a good network; the weak-network test later switches to EDGE to make the
        // submit hold its data back.
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        allowLocation();
    }

    @Test
    public void cmButtonShowsTheFourListsOfTheServer() {
        // The counts in the button labels come from the lists the server sends for omar, not from
        // anything stored on the phone.
        BottomCmFragment sheet = openCmSheet(logIn("omar", "omar123"));
        assertEquals("New Requests (2)", text(sheet.getView().findViewById(R.id.bottom_cm_requests_pending_btn)));
        assertEquals("Accepted (1)", text(sheet.getView().findViewById(R.id.bottom_cm_pending_btn)));
        assertEquals("Work in Progress (2)", text(sheet.getView().findViewById(R.id.bottom_cm_progress_btn)));
        assertEquals("Completed (1)", text(sheet.getView().findViewById(R.id.bottom_cm_completed_btn)));
    }

    @Test
    public void listIsSearchedBySiteOrNumber() {
        Activity list = openList(logIn("omar", "omar123"), R.id.bottom_cm_requests_pending_btn);
        RecyclerView rows = list.findViewById(R.id.recyclerview_cm_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        type(list, R.id.passive_searchView, "harbor");
        // The filter may apply after a posted step, so the test waits for the count to drop from 2
        // to 1.
        waitUntil("the filtered list", () -> rows.getAdapter().getItemCount() == 1);
        // A view holder exists only after the list has been measured and laid out.
        layout(rows);
        assertEquals("CM-3002", text(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cm_site_no)));
    }

    @Test
    public void newCmIsAcceptedWithAnEta() {
        Activity view = openRow(openList(logIn("omar", "omar123"), R.id.bottom_cm_requests_pending_btn), 0);
        assertEquals("CM-3001", text(view.findViewById(R.id.cm_title)));
        view.findViewById(R.id.accept_btn).performClick();
        // The accept button opens the ETA popup, which is the latest dialog at this point.
        Dialog eta = ShadowDialog.getLatestDialog();
        ((EditText) eta.findViewById(R.id.interestsedittextpopup)).setText("1045");
        // The typed "1045" reaches the server as "10:45", and the status moves from 3 to 4.
        eta.findViewById(R.id.confirmpopupconfirm).performClick();
        // The view screen finishes only once the server's answer has come back.
        waitUntil("the accepted CM", view::isFinishing);
        assertEquals(4, cm(3001).get("statusId").getAsInt());
        assertEquals("10:45", cm(3001).get("eta").getAsString());
    }

    @Test
    public void acceptedCmGetsAComment() {
        Activity action = openRow(openList(logIn("omar", "omar123"), R.id.bottom_cm_pending_btn), 0);
        assertEquals("CM-3003", text(action.findViewById(R.id.tt_no)));
        ((View) action.findViewById(R.id.cm_last_comment).getParent()).performClick();
        // The dialog opened by tapping the last-comment row lists the history; this assertion
        // reads its second child.
        LinearLayout comments = ShadowDialog.getLatestDialog().findViewById(R.id.comments_panel);
        assertEquals("Accepted, on the way", text(comments.getChildAt(1)));
        ShadowDialog.getLatestDialog().dismiss();
        type(action, R.id.field_comments, "Fan ordered");
        action.findViewById(R.id.btn_update).performClick();
        // The server's answer opens a one-button dialog; pressing its button closes the screen.
        answer().findViewById(R.id.dialog_btn).performClick();
        assertTrue(action.isFinishing());
        assertEquals("Fan ordered", lastComment(cm(3003)));
        // Adding a comment leaves the CM accepted, with status 4.
        assertEquals(4, cm(3003).get("statusId").getAsInt());
    }

    @Test
    public void acceptedCmIsSetToWorkInProgressWithAnEttr() {
        Activity action = openRow(openList(logIn("omar", "omar123"), R.id.bottom_cm_pending_btn), 0);
        // Once work in progress is ticked, the time field is sent as the ETTR: "1530" becomes
        // "15:30" and the status becomes 5.
        action.findViewById(R.id.checkbox_work_in_progress).performClick();
        type(action, R.id.field_eta, "1530");
        action.findViewById(R.id.btn_update).performClick();
        answer().findViewById(R.id.dialog_btn).performClick();
        assertTrue(action.isFinishing());
        assertEquals(5, cm(3003).get("statusId").getAsInt());
        assertEquals("15:30", cm(3003).get("ettr").getAsString());
    }

    @Test
    public void cmIsCarriedOutWithASpareACommentAndPhotos() throws Exception {
        // The first row of the in-progress list is CM 3004, as the server checks below show.
        CmActivity cmActivity = (CmActivity) openRow(openList(logIn("omar", "omar123"), R.id.bottom_cm_progress_btn), 0);
        // The item at position 1 with quantity 2 is item 7102 from location 601, as checked after
        // the submit.
        chooseSpare(cmActivity, 1, "2");
        RecyclerView chosen = cmActivity.findViewById(R.id.cm_wrh_selected_items_recylcer_view);
        layout(chosen);
        assertEquals("Circuit Breaker 32A", text(chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Item)));
        assertEquals("2", text(chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Quantity)));
        cmActivity.findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // back to the spares and on again: the spare is still sent once
        cmActivity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        cmActivity.findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Battery bank low voltage", text(cmActivity.findViewById(R.id.cm_remarks_text)));
        type(cmActivity, R.id.comments_et, "Cells replaced");
        // The comment goes to the server straight away, before the CM is submitted.
        cmActivity.findViewById(R.id.btn_update_comments).performClick();
        answer().findViewById(R.id.dialog_btn).performClick();
        assertEquals("Cells replaced", lastComment(cm(3004)));
        takeCmPicture(cmActivity, R.id.cm_img_before_btn);
        takeCmPicture(cmActivity, R.id.cm_img_after_btn);

        // Continuing from the hub with both photos taken submits the CM, which closes the screen
        // and sets status 1.
        cmActivity.findViewById(R.id.continue_button).performClick();
        waitUntil("the submit", cmActivity::isFinishing);
        assertEquals(1, cm(3004).get("statusId").getAsInt());
        assertEquals(1, cm(3004).getAsJsonObject("sparesTransferBean").getAsJsonArray("spareItemMovementBeanList").size());
        JsonObject spare = cm(3004).getAsJsonObject("sparesTransferBean").getAsJsonArray("spareItemMovementBeanList").get(0).getAsJsonObject();
        assertEquals(7102, spare.get("itemId").getAsInt());
        assertEquals(2, spare.get("itemQuantity").getAsInt());
        assertEquals(601, spare.get("fromLocationId").getAsInt());
        // The submit starts the upload service, which is run here by hand; handleIntent processes
        // the intent on this thread.
        Robolectric.buildIntentService(UploadService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // the service's worker holds on until the upload has ended
        assertEquals(2, cm(3004).getAsJsonArray("files").size());
    }

    @Test
    public void cmMainScreenOpensTheFourLists() {
        // lina's login runs the same way as omar's, but this test opens the CM main screen
        // directly rather than the sheet.
        logIn("lina", "lina123");
        Activity main = Robolectric.buildActivity(CmMainActivity.class).setup().get();
        waitUntil("the CMs", () -> DataModel.getInstance().getCm() != null);
        int[] buttons = {R.id.btn_pending_requests_cm, R.id.btn_pending_cm, R.id.btn_work_in_progress_cm, R.id.btn_completed_cm};
        String[] types = {"requestsPending", "pending", "progress", "completed"};
        // Each click starts a CmListActivity, and getNextStartedActivity removes it from the
        // queue, so every pass reads its own intent.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(CmListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("type"));
        }
        // the CMs of lina's own team, one in each list
        assertEquals(1, DataModel.getInstance().getCm().getOpenCms().size());
        assertEquals(1, DataModel.getInstance().getCm().getAcceptedCms().size());
        assertEquals(1, DataModel.getInstance().getCm().getWorkInProgressCms().size());
        assertEquals(1, DataModel.getInstance().getCm().getCompletedCms().size());
    }

    @Test
    public void userWithoutTheCmPermissionIsRefused() {
        Activity home = logIn("sami", "sami123");
        home.findViewById(R.id.btn_cm_maintenance).performClick();
        assertEquals("You don't have permisson for Corrective Maintenance", ShadowToast.getTextOfLatestToast());
        // After the refusal no CM sheet is attached to the home screen.
        assertNull(sheet((AppCompatActivity) home, BottomCmFragment.class));
    }

    @Test
    public void failedLoadOpensTheSheetFromTheCopyOnThePhone() {
        Activity home = logIn("omar", "omar123");
        // The first open fills the phone's copy. It is dismissed and the main looper idled so that
        // the sheet found after the second click is the new one.
        openCmSheet(home).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // With the server gone, the load fails and the sheet is filled from the copy, so it still
        // shows two in progress.
        server.stop();
        BottomCmFragment sheet = openCmSheet(home);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Internet Connection!"));
        assertEquals("Work in Progress (2)", text(sheet.getView().findViewById(R.id.bottom_cm_progress_btn)));
    }

    @Test
    public void updateIsRefusedWithoutItsEtaEttrOrComment() {
        Activity home = logIn("omar", "omar123");
        Activity view = openRow(openList(home, R.id.bottom_cm_requests_pending_btn), 0);
        view.findViewById(R.id.accept_btn).performClick();
        // Confirming with no ETA is refused on the phone before any request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmpopupconfirm).performClick();
        assertEquals("Please Enter ETA", ShadowToast.getTextOfLatestToast());
        Activity action = openRow(openList(home, R.id.bottom_cm_pending_btn), 0);
        action.findViewById(R.id.btn_update).performClick();
        assertEquals("Please Enter Comments before updating CM.", ShadowToast.getTextOfLatestToast());
        action.findViewById(R.id.checkbox_work_in_progress).performClick();
        action.findViewById(R.id.btn_update).performClick();
        assertEquals("ETTR is REQUIRED for updating the state to \"Work in Progress\".", ShadowToast.getTextOfLatestToast());
        // Any request the app had posted is flushed before the server's statuses are read; they
        // must still be 3 and 4.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, cm(3001).get("statusId").getAsInt());
        assertEquals(4, cm(3003).get("statusId").getAsInt());
        assertFalse(view.isFinishing() || action.isFinishing());
    }

    @Test
    public void cmNoLongerTheUsersIsRefusedWithTheServersReason() {
        Activity view = openRow(openList(logIn("omar", "omar123"), R.id.bottom_cm_requests_pending_btn), 0);
        // The CM is moved to another team on the server after the list has loaded, so the server
        // refuses the accept and its reason shows in the toast.
        cm(3001).addProperty("teamId", 4950);
        view.findViewById(R.id.accept_btn).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.interestsedittextpopup)).setText("1045");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmpopupconfirm).performClick();
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("invalid\nCM 3001 belongs to team 4950"));
        assertFalse(view.isFinishing());
        assertEquals(3, cm(3001).get("statusId").getAsInt());
    }

    /**
     * The submit checks photos before the network: with one photo it shows the minimum-photos
     * dialog. With two photos on EDGE it asks first, and agreeing keeps the CM on the phone with
     * status 1 and its two photos, while the server still holds status 5.
     */
    @Test
    public void submitIsHeldWithoutTwoPhotosOrOnAWeakNetwork() throws Exception {
        CmActivity cmActivity = (CmActivity) openRow(openList(logIn("omar", "omar123"), R.id.bottom_cm_progress_btn), 0);
        chooseSpare(cmActivity, 0, "1");
        cmActivity.findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        takeCmPicture(cmActivity, R.id.cm_img_before_btn);
        cmActivity.findViewById(R.id.continue_button).performClick();
        assertEquals("Minimum 2 images are required", text(answer().findViewById(R.id.dialog_msg)));
        answer().findViewById(R.id.dialog_btn).performClick();
        takeCmPicture(cmActivity, R.id.cm_img_after_btn);
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        cmActivity.findViewById(R.id.continue_button).performClick();
        AlertDialog weak = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.week_network), text(weak.findViewById(android.R.id.message)));
        weak.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cmActivity.isFinishing());
        CMBean kept = DataModel.getInstance().getSubmittedCms().get("3004");
        assertEquals(1, (int) kept.getStatusId());
        assertEquals(2, DataModel.getInstance().getCmImages().get("3004").size());
        assertEquals(5, cm(3004).get("statusId").getAsInt());
    }

    /** Picks the first CM warehouse's item at the position with a quantity, as the add dialog takes it. */
    private static void chooseSpare(CmActivity cmActivity, int position, String quantity) {
        Spinner warehouses = cmActivity.findViewById(R.id.cm_warehouse_spinner);
        // The spinner holding one entry shows that the CM warehouses have loaded.
        waitUntil("the CM warehouses", () -> warehouses.getAdapter() != null && warehouses.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        cmActivity.findViewById(R.id.cm_add_wrh_item_btn).performClick();
        Dialog items = ShadowDialog.getLatestDialog();
        RecyclerView itemRows = items.findViewById(R.id.wrh_dialog_recycler);
        // The dialog's rows need a layout before their holders can be found.
        layout(itemRows);
        ((EditText) itemRows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.qty_field)).setText(quantity);
        items.findViewById(R.id.ok_btn).performClick();
    }

    /** The one-button dialog that an answer or a refusal opens. */
    private static Dialog answer() {
        // The check requires the dialog to be showing and to have the one button, which tells this
        // dialog apart from others still recorded as the latest.
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String lastComment(JsonObject cm) {
        JsonArray comments = cm.getAsJsonArray("commentList");
        // Reads the last entry of the list, so the CM must have at least one comment.
        return comments.get(comments.size() - 1).getAsJsonObject().get("comment").getAsString();
    }

    private Activity openList(Activity home, int button) {
        openCmSheet(home).getView().findViewById(button).performClick();
        // The list activity was started from the application context, so it is taken from the
        // application's queue of started activities.
        return start(shadowOf(app).getNextStartedActivity());
    }

    private static Activity openRow(Activity list, int position) {
        click(list.findViewById(R.id.recyclerview_cm_list), position);
        // Rows open their screen for a result, so the intent comes from the list's queue of
        // activities started for a result.
        return start(shadowOf(list).getNextStartedActivityForResult().intent);
    }

    private static BottomCmFragment openCmSheet(Activity home) {
        AppCompatActivity main = (AppCompatActivity) home;
        main.findViewById(R.id.btn_cm_maintenance).performClick();
        // The fragment is added before its view exists, so the test waits for both before it looks
        // up buttons in the sheet.
        waitUntil("the CM sheet", () -> sheet(main, BottomCmFragment.class) != null && sheet(main, BottomCmFragment.class).getView() != null);
        return sheet(main, BottomCmFragment.class);
    }
}
