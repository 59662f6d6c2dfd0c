/*
 * Robolectric tests for the NOC and auto NOC ticket screens. Each test logs in, opens a list
 * through a home button and its bottom sheet, opens a ticket and then checks both the screen and
 * the stored ticket in server.data(). The stored statusId records each step as the tests expect
 * it: 1 for a pending request, 3 once accepted, 4 for work in progress, and 2 for an auto NOC
 * ticket closed with a comment. Some tests edit the server's users or tickets first, to change
 * ownership or remove a ticket.
 */
package com.teldabex.stsmapp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldabex.stsmapp.AutoNocClasses.AutoNocView;
import com.teldabex.stsmapp.AutoNocClasses.AutoNocViewAction;
import com.teldabex.stsmapp.InocClasses.NocListActivity;
import com.teldabex.stsmapp.InocClasses.NocView;
import com.teldabex.stsmapp.InocClasses.NocViewAction;
import com.teldabex.stsmapp.NewDesign.BottomAutoNocFragment;
import com.teldabex.stsmapp.NewDesign.BottomNocFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NocTest extends AppTestBase {

    /** The stand-in server's stored ticket. */
    private JsonObject ticket(String list, int nocId) {
        // The object returned is the live entry, so editing or removing it changes what the server
        // holds. A missing id fails the test.
        for (JsonElement element : server.data().getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("nocId").getAsInt() == nocId) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no ticket " + nocId);
    }

    /** The bottom sheet that the home screen shows once its request is answered. */
    private static <T extends Fragment> T sheet(Activity home, Class<T> type) {
        // Polls the support fragment list until a fragment of the requested type is there, then
        // idles so that its view exists before the sheet is returned.
        waitUntil("the bottom sheet", () -> ((AppCompatActivity) home).getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        shadowOf(Looper.getMainLooper()).idle();
        return ((AppCompatActivity) home).getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /** Logs omar in and opens a NOC list through the home screen's NOC button and its bottom sheet. */
    private NocListActivity openNocList(int button) {
        Activity home = logIn("omar", "omar123");
        home.findViewById(R.id.btn_noc).performClick();
        sheet(home, BottomNocFragment.class).getView().findViewById(button).performClick();
        // The sheet starts the list from the home activity, so the intent is read from home's
        // shadow.
        return start(shadowOf(home).getNextStartedActivity());
    }

    /** Taps a row of the list and starts the ticket screen that it opens. */
    private static <T extends Activity> T open(Activity host, RecyclerView list, int position) {
        click(list, position);
        return start(shadowOf(host).getNextStartedActivity());
    }

    /** The dialog with the field that the app asks an ETA in (views/Dialog.showTwoButtonCustomDialog). */
    private static Dialog etaDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Waits for the one-button notice of the app (views/Dialog.showOneButtonDialog) and returns its text. */
    private static String notice() {
        // Requiring dialog_btn keeps an earlier dialog that lacks that button from being taken for
        // the notice. Tapping the button is the user's answer to it.
        waitUntil("a notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog.findViewById(R.id.dialog_msg));
        dialog.findViewById(R.id.dialog_btn).performClick();
        return message;
    }

    @Test
    public void nocButtonShowsTheUsersListsAndAListIsSearched() {
        Activity home = logIn("omar", "omar123");
        assertTrue(home.findViewById(R.id.btn_noc).isShown());
        home.findViewById(R.id.btn_noc).performClick();
        View sheet = sheet(home, BottomNocFragment.class).getView();
        // The sheet shows each list's size: 2 pending requests, 1 pending TT, 1 in progress and 1
        // completed.
        assertEquals("Pending Requests (2)", text(sheet.findViewById(R.id.bottom_noc_requests_pending_btn)));
        assertEquals("Pending TT(s) (1)", text(sheet.findViewById(R.id.bottom_noc_pending_btn)));
        assertEquals("Work in Progress (1)", text(sheet.findViewById(R.id.bottom_noc_progress_btn)));
        assertEquals("Completed TT(s) (1)", text(sheet.findViewById(R.id.bottom_noc_completed_btn)));
        sheet.findViewById(R.id.bottom_noc_requests_pending_btn).performClick();
        NocListActivity list = start(shadowOf(home).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.recyclerViewNocList);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The lowercase query still leaves one ticket, NOC-REF-4002, which is also the second row
        // of the full list.
        type(list, R.id.passive_searchView, "s103");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        NocView view = open(list, rows, 0);
        assertEquals("NOC-REF-4002", text(view.findViewById(R.id.tt_refrence)));
    }

    @Test
    public void ticketIsAcceptedWithAnEtaButNotWithoutOne() {
        NocListActivity list = openNocList(R.id.bottom_noc_requests_pending_btn);
        NocView view = open(list, list.findViewById(R.id.recyclerViewNocList), 0);
        view.findViewById(R.id.accept_btn).performClick();
        Dialog eta = etaDialog();
        eta.findViewById(R.id.confirmpopupconfirm).performClick();
        // An empty ETA is refused with a toast, and the dialog stays open so that it can be filled
        // in.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Empty value can not be updated"));
        assertTrue(eta.isShowing());
        ((TextView) eta.findViewById(R.id.interestsedittextpopup)).setText("1030");
        eta.findViewById(R.id.confirmpopupconfirm).performClick();
        waitUntil("the update", view::isFinishing);
        assertEquals("Ticket Updated...!", ShadowToast.getTextOfLatestToast());
        JsonObject stored = ticket("nocs", 4001);
        assertEquals(3, stored.get("statusId").getAsInt());
        assertEquals("10:30", stored.get("eta").getAsString());
        assertTrue(stored.get("isSiteVisitRequired").getAsBoolean());
    }

    @Test
    public void ticketTakenWithoutASiteVisitNeedsAComment() {
        NocListActivity list = openNocList(R.id.bottom_noc_requests_pending_btn);
        NocView view = open(list, list.findViewById(R.id.recyclerViewNocList), 0);
        // a tick declines the visit, as the box says
        assertEquals("No site visit needed", text(view.findViewById(R.id.site_visit_checkbox)));
        ((CheckBox) view.findViewById(R.id.site_visit_checkbox)).setChecked(true);
        view.findViewById(R.id.accept_btn).performClick();
        // Before the comment is typed, the server's ticket is still at status 1.
        assertEquals("Please Enter Comments", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ticket("nocs", 4001).get("statusId").getAsInt());
        type(view, R.id.noc_comments, "Reset remotely");
        view.findViewById(R.id.accept_btn).performClick();
        waitUntil("the update", view::isFinishing);
        JsonObject stored = ticket("nocs", 4001);
        // A ticket taken without a visit goes straight to status 4, not 3, with the visit flag
        // false and the comment stored.
        assertEquals(4, stored.get("statusId").getAsInt());
        assertFalse(stored.get("isSiteVisitRequired").getAsBoolean());
        assertEquals("Reset remotely", stored.get("comment").getAsString());
    }

    @Test
    public void siteVisitBoxIsHiddenWhereAVisitIsNotOptional() {
        NocListActivity list = openNocList(R.id.bottom_noc_requests_pending_btn);
        NocView view = open(list, list.findViewById(R.id.recyclerViewNocList), 1);
        assertEquals("NOC-REF-4002", text(view.findViewById(R.id.tt_refrence)));
        // For the second ticket neither the box nor the comments field is shown, so accepting goes
        // straight to the ETA dialog.
        assertFalse(view.findViewById(R.id.site_visit_checkbox).isShown());
        assertFalse(view.findViewById(R.id.noc_comments).isShown());
        view.findViewById(R.id.accept_btn).performClick();
        assertEquals("ETA", text(etaDialog().findViewById(R.id.title)));
    }

    @Test
    public void acceptedTicketGoesToWorkInProgressOnlyWithAnEttr() {
        NocListActivity list = openNocList(R.id.bottom_noc_pending_btn);
        NocViewAction view = open(list, list.findViewById(R.id.recyclerViewNocList), 0);
        // The ETTR row appears only when work in progress is ticked.
        assertFalse(view.findViewById(R.id.ettr_layout).isShown());
        ((CheckBox) view.findViewById(R.id.checkbox_work_in_progress)).setChecked(true);
        assertTrue(view.findViewById(R.id.ettr_layout).isShown());
        view.findViewById(R.id.btn_update).performClick();
        assertEquals("ETTR is REQUIRED for updating the state to \"Work in Progress\".", ShadowToast.getTextOfLatestToast());
        // The refused update leaves ticket 4003 at status 3.
        assertEquals(3, ticket("nocs", 4003).get("statusId").getAsInt());

        type(view, R.id.field_eta, "1400");
        type(view, R.id.current_fuel_level, "420");
        LinearLayout generators = view.findViewById(R.id.gen_fuel_ver);
        ((TextView) ((ViewGroup) generators.getChildAt(0)).getChildAt(1)).setText("12460");
        view.findViewById(R.id.btn_update).performClick();
        assertEquals("Ticket Successfully Updated", notice());
        assertTrue(view.isFinishing());
        JsonObject stored = ticket("nocs", 4003);
        assertEquals(4, stored.get("statusId").getAsInt());
        assertEquals("14:00", stored.get("ettr").getAsString());
        assertEquals(420, stored.get("currentLevel").getAsInt());
        // fuelData is true because a fuel level and run hours were sent.
        assertTrue(stored.get("fuelData").getAsBoolean());
        JsonArray hours = stored.getAsJsonArray("generatorsRunHours");
        assertEquals(12460, hours.get(0).getAsJsonObject().get("hrm").getAsInt());
        assertEquals(8120, hours.get(1).getAsJsonObject().get("hrm").getAsInt());
    }

    @Test
    public void acceptedTicketGetsACommentButNotAnEmptyOne() {
        NocListActivity list = openNocList(R.id.bottom_noc_pending_btn);
        NocViewAction view = open(list, list.findViewById(R.id.recyclerViewNocList), 0);
        view.findViewById(R.id.btn_update).performClick();
        assertEquals("Please Enter Comments before updating TT.", ShadowToast.getTextOfLatestToast());
        type(view, R.id.field_comments, "On the way");
        view.findViewById(R.id.btn_update).performClick();
        assertEquals("Ticket Successfully Updated", notice());
        JsonObject stored = ticket("nocs", 4003);
        assertEquals(3, stored.get("statusId").getAsInt());
        assertEquals("On the way", stored.get("comment").getAsString());
        // Without work in progress, only the comment is sent: the status stays at 3, no ettr key
        // is stored and fuelData is false.
        assertFalse(stored.has("ettr"));
        assertFalse(stored.get("fuelData").getAsBoolean());
    }

    @Test
    public void updateOfATicketTheServerDoesNotHoldShowsItsAnswer() {
        NocListActivity list = openNocList(R.id.bottom_noc_requests_pending_btn);
        NocView view = open(list, list.findViewById(R.id.recyclerViewNocList), 0);
        // The ticket is removed after its screen opened, so the screen still tries to update it.
        server.data().getAsJsonArray("nocs").remove(ticket("nocs", 4001));
        view.findViewById(R.id.accept_btn).performClick();
        Dialog eta = etaDialog();
        ((TextView) eta.findViewById(R.id.interestsedittextpopup)).setText("1030");
        eta.findViewById(R.id.confirmpopupconfirm).performClick();
        waitUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("invalid"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("4001"));
        // The server's answer names the ticket, and the screen stays open.
        assertFalse(view.isFinishing());
    }

    @Test
    public void autoNocTicketsAreAcceptedClosedAndSetInProgress() {
        Activity home = logIn("omar", "omar123");
        assertTrue(home.findViewById(R.id.btn_auto_noc).isShown());
        home.findViewById(R.id.btn_auto_noc).performClick();
        View sheet = sheet(home, BottomAutoNocFragment.class).getView();
        RecyclerView rows = sheet.findViewById(R.id.bottom_auto_noc_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());

        AutoNocView first = open(home, rows, 0);
        first.findViewById(R.id.accept_btn).performClick();
        waitUntil("the update", first::isFinishing);
        assertEquals(3, ticket("autoNocs", 5001).get("statusId").getAsInt());
        // Accepting with the box left alone moves 5001 to status 3 with a site visit required.
        assertTrue(ticket("autoNocs", 5001).get("siteVisitRequired").getAsBoolean());

        AutoNocView second = open(home, rows, 1);
        // a tick declines the visit, as the box says
        assertEquals("No site visit needed", text(second.findViewById(R.id.site_visit_checkbox)));
        ((CheckBox) second.findViewById(R.id.site_visit_checkbox)).setChecked(true);
        second.findViewById(R.id.accept_btn).performClick();
        assertEquals("Please Enter Comments", ShadowToast.getTextOfLatestToast());
        type(second, R.id.auto_noc_comments, "Reset remotely");
        second.findViewById(R.id.accept_btn).performClick();
        waitUntil("the update", second::isFinishing);
        JsonObject closed = ticket("autoNocs", 5002);
        // Unlike a NOC ticket, which goes to status 4, an auto NOC ticket taken without a visit is
        // closed with status 2.
        assertEquals(2, closed.get("statusId").getAsInt());
        assertEquals("Reset remotely", closed.get("comment").getAsString());

        // The pending button reloads the same recycler view with the pending list, where 5003 is
        // the first row.
        sheet.findViewById(R.id.bottom_auto_noc_pending_btn).performClick();
        AutoNocViewAction third = open(home, rows, 0);
        ((CheckBox) third.findViewById(R.id.checkbox_work_in_progress)).setChecked(true);
        third.findViewById(R.id.btn_update).performClick();
        assertEquals("Ticket Successfully Updated", notice());
        assertEquals(4, ticket("autoNocs", 5003).get("statusId").getAsInt());
    }

    @Test
    public void autoNocListIsSearched() {
        Activity home = logIn("omar", "omar123");
        home.findViewById(R.id.btn_auto_noc).performClick();
        View sheet = sheet(home, BottomAutoNocFragment.class).getView();
        RecyclerView rows = sheet.findViewById(R.id.bottom_auto_noc_recycler_view);
        ((TextView) sheet.findViewById(R.id.bottom_auto_noc_searchView)).setText("ref-5002");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        AutoNocView view = open(home, rows, 0);
        assertEquals("S106", text(view.findViewById(R.id.tt_site_id)));
    }

    @Test
    public void autoNocListHoldsTheLoggedInUsersTickets() {
        // User 5802, who logs in next, is made non-ESCO and becomes the owner of 5001 and 5003.
        recorded("users", "id", 5802).addProperty("isEsco", false);
        ticket("autoNocs", 5001).addProperty("userId", 5802);
        ticket("autoNocs", 5003).addProperty("userId", 5802);
        Activity home = logIn("sami", "sami123");
        home.findViewById(R.id.btn_auto_noc).performClick();
        View sheet = sheet(home, BottomAutoNocFragment.class).getView();
        RecyclerView rows = sheet.findViewById(R.id.bottom_auto_noc_recycler_view);
        // Only 5001 is in this user's requests list. 5003 belongs to the pending list below.
        assertEquals(1, rows.getAdapter().getItemCount());
        AutoNocView view = open(home, rows, 0);
        assertEquals("S104", text(view.findViewById(R.id.tt_site_id)));
        // his updates go under his own id, which the server checks against the ticket's owner
        view.findViewById(R.id.accept_btn).performClick();
        waitUntil("the update", view::isFinishing);
        assertEquals(3, ticket("autoNocs", 5001).get("statusId").getAsInt());
        sheet.findViewById(R.id.bottom_auto_noc_pending_btn).performClick();
        AutoNocViewAction pending = open(home, rows, 0);
        ((CheckBox) pending.findViewById(R.id.checkbox_work_in_progress)).setChecked(true);
        pending.findViewById(R.id.btn_update).performClick();
        assertEquals("Ticket Successfully Updated", notice());
        assertEquals(4, ticket("autoNocs", 5003).get("statusId").getAsInt());
    }

    @Test
    public void nocButtonsAreHiddenForASkipFlaggedEscoUser() {
        // This seeded user is flagged to skip NOC and is ESCO, and sees neither NOC button on the
        // home screen.
        Activity lina = logIn("lina", "lina123");
        assertFalse(lina.findViewById(R.id.btn_noc).isShown());
        assertFalse(lina.findViewById(R.id.btn_auto_noc).isShown());
    }
}
