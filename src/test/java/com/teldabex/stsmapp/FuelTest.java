/*
 * Robolectric tests that drive the fuel screens the way a user would: the vehicle list with its
 * search, sync and saved copy, the site delivery with before and after photos, the PO with its
 * bulk delivery, and the checks each form makes before it submits. Each test logs in, taps through
 * the home screen and the fuel sheet, and then asserts on the screen and on the JSON in
 * server.data(). Some tests edit that JSON midway to change what the server answers next, for
 * example by lowering a vehicle's remainingFuel. A system property is set before every test and
 * cleared after it, so each test starts from the same spinner behaviour.
 */
package com.teldabex.stsmapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.fragments.FuelDlvFormFragment;
import com.teldabex.stsmapp.fragments.FuelPOFormFragment;
import com.teldabex.stsmapp.fragments.TimeFragmentDialog;
import com.teldabex.stsmapp.objects.DataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FuelTest extends AppTestBase {

    /**
     * Application context, used to build intents, read string resources and reach AppPreferences.
     */
    private Application app;

    @Before
    public void setUpPhone() {
        // A spinner reports a selection as a phone does: on layout, and only when it changes.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        app = RuntimeEnvironment.getApplication();
        allowLocation();
    }

    /**
     * System properties are shared by the whole JVM, so clearing this one keeps real spinner
     * selection from reaching tests that run later.
     */
    @After
    public void spinnersBack() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void vehiclesAreListedSearchedAndSynced() {
        Activity vehicles = openFromFuelSheet("omar", R.id.bottom_fuel_vehicles_btn);
        RecyclerView list = vehicles.findViewById(R.id.activity_fuel_vehicle_recycleView);
        // The list fills asynchronously, so the test polls until the three seeded vehicles are
        // there. Vehicle 201, Tanker T-1, is in the first row with 4000.0 L.
        waitUntil("the vehicles", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Tanker T-1", text(row(list, 0).findViewById(R.id.fuel_vehicle_item_label)));
        assertEquals("4000.0 L", text(row(list, 0).findViewById(R.id.fuel_vehicle_item_remaining_fuel)));

        type(vehicles, R.id.activity_fuel_vehicle_searchView, "T-2");
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Tanker T-2", text(row(list, 0).findViewById(R.id.fuel_vehicle_item_label)));

        // This edits only the server's copy. The screen still shows 4000.0 L until the sync
        // fetches the list again.
        vehicle(201).addProperty("remainingFuel", 2500.0);
        shadowOf(vehicles).clickMenuItem(R.id.sync_item_update);
        waitUntil("the sync", () -> "Updating View...!".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the whole list", () -> list.getAdapter().getItemCount() == 3);
        // A sync also empties the search box, which is why all three rows come back and not only
        // the T-2 match.
        assertEquals("", text(vehicles.findViewById(R.id.activity_fuel_vehicle_searchView)));
        assertEquals("2500.0 L", text(row(list, 0).findViewById(R.id.fuel_vehicle_item_remaining_fuel)));
    }

    @Test
    public void vehiclesComeFromTheSavedCopyForADay() {
        Activity first = openFromFuelSheet("omar", R.id.bottom_fuel_vehicles_btn);
        RecyclerView firstList = first.findViewById(R.id.activity_fuel_vehicle_recycleView);
        waitUntil("the vehicles", () -> firstList.getAdapter().getItemCount() == 3);
        // The server now holds 2500 for vehicle 201, but a second start within a day reads the
        // saved copy, announced by the "Loading Local Data!" toast, and still shows 4000.0 L.
        vehicle(201).addProperty("remainingFuel", 2500.0);

        Activity again = start(new Intent(app, VehiclesFuelActivity.class));
        RecyclerView list = again.findViewById(R.id.activity_fuel_vehicle_recycleView);
        waitUntil("the saved vehicles", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Loading Local Data!", ShadowToast.getTextOfLatestToast());
        assertEquals("4000.0 L", text(row(list, 0).findViewById(R.id.fuel_vehicle_item_remaining_fuel)));

        // Moving the last update back two days (2 × 24 × 3600 × 1000 = 172,800,000 ms; the L makes
        // the product long) makes the saved copy older than a day. The next start fetches again
        // and shows 2500.0 L.
        AppPreferences.getInstance(app).setVehiclesLastUpdate(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        Activity nextDay = start(new Intent(app, VehiclesFuelActivity.class));
        RecyclerView fresh = nextDay.findViewById(R.id.activity_fuel_vehicle_recycleView);
        waitUntil("the vehicles from the server", () -> fresh.getAdapter().getItemCount() == 3
                && "2500.0 L".equals(text(row(fresh, 0).findViewById(R.id.fuel_vehicle_item_remaining_fuel))));
    }

    @Test
    public void withoutTheFuelPermissionFuellingDoesNotOpen() {
        // This user can log in but has no fuel permission.
        Activity home = logIn("sami", "sami123");
        home.findViewById(R.id.btn_fuelling).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You don't have permission for Fuelling.", ShadowToast.getTextOfLatestToast());
        // No fragment was added, so the fuel sheet never opened.
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void siteDeliveryIsRecordedWithPhotosAndTwoGeneratorsRunHours() throws Exception {
        Activity vehicles = openFromFuelSheet("omar", R.id.bottom_fuel_vehicles_btn);
        RecyclerView list = vehicles.findViewById(R.id.activity_fuel_vehicle_recycleView);
        waitUntil("the vehicles", () -> list.getAdapter().getItemCount() == 3);
        // Tapping the first row opens that vehicle's deliveries, with its id 201 passed in the
        // VEHICLE_ID extra.
        row(list, 0).performClick();
        Intent opened = shadowOf(vehicles).getNextStartedActivity();
        assertEquals(201, opened.getIntExtra(VehiclesFuelActivity.VEHICLE_ID, -1));
        Activity deliveries = start(opened);
        assertEquals("Tanker T-1", text(deliveries.findViewById(R.id.title)));
        RecyclerView deliveryList = deliveries.findViewById(R.id.activity_vehicle_deliveries_recycler_view);
        // Vehicle 201 has three deliveries listed, and the first is the bulk delivery from
        // PO-7781.
        assertEquals(3, deliveryList.getAdapter().getItemCount());
        assertEquals("Bulk PO-7781", text(row(deliveryList, 0).findViewById(R.id.vehicle_delivery_item_label)));
        deliveries.findViewById(R.id.activity_vehicle_deliveries_new_btn).performClick();
        // The new-delivery screen's intent is taken from the application's record of started
        // activities, not from the deliveries activity's.
        AddSiteFuelDeliveryActivity add = start(shadowOf(app).getNextStartedActivity());

        RecyclerView sites = add.findViewById(R.id.fragment_site_selection_recycleView);
        // Six sites are seeded. The search "Alpha" narrows them to one, and openForm then picks it
        // (siteId 101 in the saved delivery below).
        waitUntil("the sites", () -> sites.getAdapter().getItemCount() == 6);
        type(add, R.id.fragment_site_selection_searchView, "Alpha");
        waitUntil("the search", () -> sites.getAdapter().getItemCount() == 1);
        openForm(add, sites);
        type(add, R.id.activity_add_site_fuel_delivery_delivery_delivered_val, "500");
        type(add, R.id.activity_add_site_fuel_delivery_run_hour_val, "12460.5");
        // The second generator's field is found by its hint. Its value, 8130, becomes the second
        // entry of generatorsRunHours.
        EditText second = secondGeneratorField(add);
        second.setText("8130");
        // the DG II field has a row of its own: no other view of the form covers it
        ViewGroup form = add.findViewById(R.id.activity_add_site_fuel_container_layout);
        // The field must have been laid out with a real height, otherwise its top and bottom say
        // nothing about overlap.
        assertTrue(second.getHeight() > 0);
        for (int i = 0; i < form.getChildCount(); i++) {
            View other = form.getChildAt(i);
            assertTrue(other == second || other.getBottom() <= second.getTop() || other.getTop() >= second.getBottom());
        }
        // A valid submit moves the screen to its photo step, where an after photo is taken.
        add.findViewById(R.id.activity_add_site_fuel_delivery_submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.take_pic_button).performClick();
        takePhoto(add, () -> photos(add));
        // Two photos: the before photo that openForm took, plus this after photo.
        waitUntil("the after photo", () -> photos(add) == 2);
        add.findViewById(R.id.continue_button).performClick();
        // Continuing saves the delivery, and the screen finishes once the server has answered.
        waitUntil("the save", add::isFinishing);

        JsonObject delivery = server.data().getAsJsonArray("fuelDeliveries").get(0).getAsJsonObject();
        JsonObject sent = delivery.getAsJsonObject("delivery");
        assertEquals(101, sent.get("siteId").getAsInt());
        assertEquals(201, sent.get("vehicleId").getAsInt());
        assertEquals(500, sent.get("quantity").getAsInt());
        JsonArray runHours = sent.getAsJsonArray("generatorsRunHours");
        assertEquals(12460.5, runHours.get(0).getAsJsonObject().get("hrm").getAsDouble(), 0);
        assertEquals(8130, runHours.get(1).getAsJsonObject().get("hrm").getAsDouble(), 0);
        // The delivery took 500 L from the 4000 L tanker: 4000 − 500 = 3500 on the server.
        assertEquals(3500.0, vehicle(201).get("remainingFuel").getAsDouble(), 0);
        assertEquals(VehiclesFuelActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A last update of zero is older than any one-day limit, so the next vehicle list is
        // fetched again and is not read from the saved copy.
        assertEquals(0L, (long) AppPreferences.getInstance(app).getVehiclesLastUpdate());

        // Photos are not sent with the delivery. They wait under the delivery id until
        // UploadService sends them.
        Intent upload = shadowOf(add).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        String deliveryId = delivery.get("deliveryId").getAsString();
        assertEquals(2, DataModel.getInstance().getFuelNotSyncedImages().get(deliveryId).size());
        // Robolectric does not run a started service by itself, so the test creates it and
        // delivers the start command by hand.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        waitUntil("the photos on the server", () -> delivery.getAsJsonArray("files").size() == 2);
        // Once both files are on the server, the delivery's entry leaves the waiting map.
        waitUntil("the photos leave the waiting list", () -> DataModel.getInstance().getFuelNotSyncedImages().isEmpty());
    }

    /** The phone may recreate the delivery screen while its camera is open: the photo still reaches the delivery. */
    @Test
    public void photoTakenWhileTheScreenWasRecreatedIsKept() throws Exception {
        logIn("omar", "omar123");
        // The screen is built through an ActivityController so that the test can recreate it
        // later.
        ActivityController<AddSiteFuelDeliveryActivity> screen = Robolectric.buildActivity(AddSiteFuelDeliveryActivity.class,
                AddSiteFuelDeliveryActivity.newInstance(app, 201, "Tanker T-1")).setup();
        RecyclerView sites = screen.get().findViewById(R.id.fragment_site_selection_recycleView);
        waitUntil("the sites", () -> sites.getAdapter().getItemCount() == 6);
        openForm(screen.get(), sites);
        type(screen.get(), R.id.activity_add_site_fuel_delivery_delivery_delivered_val, "500");
        screen.get().findViewById(R.id.activity_add_site_fuel_delivery_submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().findViewById(R.id.take_pic_button).performClick();
        // The camera request is captured before recreation, because its request code has to be
        // delivered back afterwards.
        ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
        screen.recreate();
        // The photo is written only after recreation, as if the camera finished while the new
        // instance was on screen.
        writePhoto(camera.intent);
        // After recreate, screen.get() is the new instance, so the result reaches an activity that
        // never started the camera itself.
        shadowOf(screen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        waitUntil("the after photo", () -> photos(screen.get()) == 2);
    }

    @Test
    public void deliveryFormRefusesZeroAndCapsAtTheVehiclesFuel() throws Exception {
        logIn("omar", "omar123");
        AddSiteFuelDeliveryActivity add = start(AddSiteFuelDeliveryActivity.newInstance(app, 201, "Tanker T-1"));
        RecyclerView sites = add.findViewById(R.id.fragment_site_selection_recycleView);
        waitUntil("the sites", () -> sites.getAdapter().getItemCount() == 6);
        openForm(add, sites);

        // Submitting with no quantity raises the missing-quantity alert, and the form fragment
        // stays in the frame.
        add.findViewById(R.id.activity_add_site_fuel_delivery_submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.missing_qty_note), alertMessage());
        assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.activity_add_site_fuel_delivery_frame) instanceof FuelDlvFormFragment);

        // 5000 is more than the 4000 L that vehicle 201 holds. The field is capped to 4000.0, and
        // the bean receives the same 4000.
        type(add, R.id.activity_add_site_fuel_delivery_delivery_delivered_val, "5000");
        assertEquals("Quantity delivered can not exceed remaining from selected bulk", ShadowToast.getTextOfLatestToast());
        assertEquals("4000.0", text(add.findViewById(R.id.activity_add_site_fuel_delivery_delivery_delivered_val)));
        assertEquals(4000, add.getBean().getQuantity().intValue());

        // times shown while the clock was set by hand are cleared, and must be picked again
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        add.findViewById(R.id.activity_add_site_fuel_delivery_submit_button).performClick();
        // The dialog shown on this submit is dismissed so that the next alertMessage reads the
        // dialog raised by the next submit.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("", text(add.findViewById(R.id.activity_add_site_fuel_delivery_delivery_in_val)));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // With the clock automatic again, the cleared in time now blocks the submit with its own
        // alert.
        add.findViewById(R.id.activity_add_site_fuel_delivery_submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.missing_in_time_note), alertMessage());
        assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.activity_add_site_fuel_delivery_frame) instanceof FuelDlvFormFragment);
    }

    @Test
    public void serverRefusalsEndTheDeliveryWithTheirReason() throws Exception {
        logIn("omar", "omar123");
        // Vehicle 999 is not on the server, so the refusal comes when the delivery is created
        // after the before photo.
        AddSiteFuelDeliveryActivity unknown = start(AddSiteFuelDeliveryActivity.newInstance(app, 999, "Gone"));
        RecyclerView unknownSites = unknown.findViewById(R.id.fragment_site_selection_recycleView);
        waitUntil("the sites", () -> unknownSites.getAdapter().getItemCount() == 6);
        pickSiteAndTakeBeforePhoto(unknown, unknownSites);
        unknown.findViewById(R.id.continue_button).performClick();
        waitUntil("the refusal", () -> "no vehicle 999".equals(ShadowToast.getTextOfLatestToast()));
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertEquals("No Internet", text(noInternet.findViewById(R.id.dialog_title)));
        // The "No Internet" dialog's button ends the delivery screen.
        noInternet.findViewById(R.id.dialog_btn).performClick();
        assertTrue(unknown.isFinishing());

        AddSiteFuelDeliveryActivity add = start(AddSiteFuelDeliveryActivity.newInstance(app, 201, "Tanker T-1"));
        RecyclerView sites = add.findViewById(R.id.fragment_site_selection_recycleView);
        waitUntil("the sites", () -> sites.getAdapter().getItemCount() == 6);
        openForm(add, sites);
        type(add, R.id.activity_add_site_fuel_delivery_delivery_delivered_val, "500");
        add.findViewById(R.id.activity_add_site_fuel_delivery_submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.take_pic_button).performClick();
        takePhoto(add, () -> photos(add));
        waitUntil("the after photo", () -> photos(add) == 2);
        // Lowering the tanker to 100 L after a 500 L form is filled makes the server refuse the
        // final save.
        vehicle(201).addProperty("remainingFuel", 100.0);
        add.findViewById(R.id.continue_button).performClick();
        waitUntil("the refusal", () -> "vehicle 201 holds only 100.0".equals(ShadowToast.getTextOfLatestToast()));
        // After this refusal the screen stays open, nothing is stored, no upload starts and no
        // photos are queued.
        assertFalse(add.isFinishing());
        assertEquals(0, server.data().getAsJsonArray("fuelDeliveries").size());
        assertNull(shadowOf(add).getNextStartedService());
        assertNull(DataModel.getInstance().getFuelNotSyncedImages());
    }

    @Test
    public void poWithItsBulkDeliveryIsRecorded() {
        AddFuelPOAndBulkDeliveryActivity add = (AddFuelPOAndBulkDeliveryActivity) openFromFuelSheet("omar", R.id.bottom_fuel_po_btn);
        RecyclerView suppliers = add.findViewById(R.id.fragment_supplier_selection_recycleView);
        // One supplier is seeded. "Desert" matches none and "Gulf" matches it again before
        // openPOForm picks it.
        waitUntil("the suppliers", () -> suppliers.getAdapter().getItemCount() == 1);
        type(add, R.id.fragment_supplier_selection_searchView, "Desert");
        waitUntil("the search", () -> suppliers.getAdapter().getItemCount() == 0);
        type(add, R.id.fragment_supplier_selection_searchView, "Gulf");
        waitUntil("the search", () -> suppliers.getAdapter().getItemCount() == 1);
        openPOForm(add);
        type(add, R.id.activity_add_site_fuel_delivery_po_number_value, "PO-9001");
        type(add, R.id.activity_add_site_fuel_delivery_po_quantity_val, "1200");
        type(add, R.id.activity_add_site_fuel_delivery_unit_price_val, "0.75");
        // The total is quantity × unit price: 1200 × 0.75 = 900.00, shown with two decimals in the
        // field under this id.
        assertEquals("900.00", text(add.findViewById(R.id.activity_add_site_fuel_delivery_delivery_in_val)));
        add.findViewById(R.id.activity_add_site_fuel_po_submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Spinner vehicles = add.findViewById(R.id.vehicle_spinner);
        waitUntil("the contract's vehicles", () -> vehicles.getAdapter() != null);
        // After the PO is submitted, the bulk delivery step offers the contract's two vehicles and
        // takes its quantity, 1200, from the PO.
        assertEquals(2, vehicles.getAdapter().getCount());
        assertEquals("1200", text(add.findViewById(R.id.activity_add_bulk_fuel_delivery_quantity_val)));
        // Position 1 is vehicle 202, the vehicle that receives the bulk delivery below.
        vehicles.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // an in time picked while the clock was set by hand is cleared, on screen too
        add.findViewById(R.id.activity_add_bulk_fuel_delivery_in_val).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimeFragmentDialog) add.getFragmentManager().findFragmentByTag("")).onTimeSet(null, 9, 15);
        assertEquals("09:15 AM", text(add.findViewById(R.id.activity_add_bulk_fuel_delivery_in_val)));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        add.findViewById(R.id.activity_add_bulk_fuel_po_submit_button).performClick();
        // Submitting while the clock is set by hand clears the in time instead of saving.
        assertEquals("", text(add.findViewById(R.id.activity_add_bulk_fuel_delivery_in_val)));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        add.findViewById(R.id.activity_add_bulk_fuel_po_submit_button).performClick();
        waitUntil("the save", add::isFinishing);

        JsonObject po = server.data().getAsJsonArray("fuelPOs").get(0).getAsJsonObject().getAsJsonObject("po");
        assertEquals("PO-9001", po.get("poNumber").getAsString());
        assertEquals(401, po.getAsJsonObject("supplierInfo").get("id").getAsInt());
        assertEquals(301, po.get("contractId").getAsInt());
        assertEquals(202, po.getAsJsonObject("bulkdeliveryInfo").get("vehicleId").getAsInt());
        // Vehicle 202 now holds 2700.0 L after the 1200 L delivered to it. Vehicle 201, which was
        // not selected, keeps its 4000.0 L.
        assertEquals(2700.0, vehicle(202).get("remainingFuel").getAsDouble(), 0);
        assertEquals(4000.0, vehicle(201).get("remainingFuel").getAsDouble(), 0);
        assertEquals(VehiclesFuelActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void poFormRefusesAZeroQuantityAMissingNumberAndAZeroPrice() {
        AddFuelPOAndBulkDeliveryActivity add = (AddFuelPOAndBulkDeliveryActivity) openFromFuelSheet("omar", R.id.bottom_fuel_po_btn);
        openPOForm(add);
        View submit = add.findViewById(R.id.activity_add_site_fuel_po_submit_button);
        type(add, R.id.activity_add_site_fuel_delivery_po_quantity_val, "1200");
        type(add, R.id.activity_add_site_fuel_delivery_unit_price_val, "0.75");
        // The checks run in a fixed order. With quantity and price filled, the missing PO number
        // is reported first.
        submit.performClick();
        assertEquals(app.getString(R.string.missing_po_note), alertMessage());

        type(add, R.id.activity_add_site_fuel_delivery_po_number_value, "PO-9002");
        // "0.0" counts as no quantity even though the field is not empty.
        type(add, R.id.activity_add_site_fuel_delivery_po_quantity_val, "0.0");
        submit.performClick();
        assertEquals(app.getString(R.string.missing_qty_note), alertMessage());

        type(add, R.id.activity_add_site_fuel_delivery_po_quantity_val, "1200");
        type(add, R.id.activity_add_site_fuel_delivery_unit_price_val, "0.00");
        submit.performClick();
        assertEquals(app.getString(R.string.missing_unit_price_note), alertMessage());
        // The main looper is run before the frame is inspected, so the check sees the fragment
        // that is really attached.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.activity_add_site_fuel_po_frame) instanceof FuelPOFormFragment);
    }

    /** Logs in, taps Fuelling and one of the fuel sheet's buttons, and starts what it opens. */
    private Activity openFromFuelSheet(String user, int button) {
        // Every seeded password is the user name followed by "123".
        Activity home = logIn(user, user + "123");
        home.findViewById(R.id.btn_fuelling).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fuel sheet is the home screen's only fragment, and its buttons are in the sheet's
        // dialog.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(0);
        sheet.getDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** Picks the first site shown and takes one before photo. */
    private void pickSiteAndTakeBeforePhoto(AddSiteFuelDeliveryActivity add, RecyclerView sites) throws Exception {
        row(sites, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.take_pic_button).performClick();
        takePhoto(add, () -> photos(add));
        waitUntil("the before photo", () -> photos(add) == 1);
    }

    /** Picks the first site shown, takes a before photo and waits for the form with the server's new delivery. */
    private void openForm(AddSiteFuelDeliveryActivity add, RecyclerView sites) throws Exception {
        pickSiteAndTakeBeforePhoto(add, sites);
        add.findViewById(R.id.continue_button).performClick();
        // A non-null run hours list shows that the server's new delivery has reached the bean.
        // Idling afterwards lets the form finish attaching.
        waitUntil("the new delivery", () -> add.getBean().getGeneratorsRunHours() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the supplier and waits for the PO form with its contracts. */
    private void openPOForm(AddFuelPOAndBulkDeliveryActivity add) {
        RecyclerView suppliers = add.findViewById(R.id.fragment_supplier_selection_recycleView);
        waitUntil("the suppliers", () -> suppliers.getAdapter().getItemCount() == 1);
        row(suppliers, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner contracts = add.findViewById(R.id.contracts_spinner);
        // The contracts spinner gets its adapter only after the supplier's contracts have arrived.
        waitUntil("the contracts", () -> contracts.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The run-hours field the form adds for a site's second generator. */
    private static EditText secondGeneratorField(Activity add) {
        ViewGroup container = add.findViewById(R.id.activity_add_site_fuel_container_layout);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // String.valueOf turns a missing hint into "null", so EditTexts without a hint are
            // skipped instead of throwing.
            if (child instanceof EditText && "DG II".equals(String.valueOf(((EditText) child).getHint())))
                return (EditText) child;
        }
        throw new AssertionError("no DG II field");
    }

    /**
     * Fails unless the latest dialog is showing, then reads the standard message view of an
     * AlertDialog.
     */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = text(dialog.findViewById(android.R.id.message));
        // Dismissing the dialog makes sure a later call cannot read this same dialog again as
        // still showing.
        dialog.dismiss();
        return message;
    }

    private static int photos(AddSiteFuelDeliveryActivity add) {
        // Before any photo is taken the list can be null, which counts as zero.
        return add.getImages() == null ? 0 : add.getImages().size();
    }

    /**
     * Returns the live object from the server data, so editing it changes what the server answers
     * next. Fails the test if the id is absent.
     */
    private JsonObject vehicle(int id) {
        for (JsonElement vehicle : server.data().getAsJsonArray("vehicles"))
            if (vehicle.getAsJsonObject().get("id").getAsInt() == id) return vehicle.getAsJsonObject();
        throw new AssertionError("no vehicle " + id);
    }

    private static View row(RecyclerView list, int position) {
        // Only laid-out rows have a view holder, so the list is laid out first. For a position
        // that still has none, the lookup returns null and itemView throws.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
