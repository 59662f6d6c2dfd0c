/*
 * Drives the app under Robolectric through push messages and through screens that the tests start
 * straight from intents. push() builds MyFirebaseMessagingService and hands it a RemoteMessage
 * made from a title and body. The tests then read what was posted from the shadow
 * NotificationManager and start the intent behind the newest notification's content PendingIntent.
 * The screen tests drive RecyclerView rows through row(). PM fragments are committed into
 * PmActionActivity's frame through its static fragmentManager, which frame() reads back. Each
 * fragment test starts the host activity before it commits anything.
 */
package com.teldabex.stsmapp;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.teldabex.stsmapp.AutoNocClasses.AutoNocView;
import com.teldabex.stsmapp.InocClasses.NocView;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.NewDesign.MainActivity;
import com.teldabex.stsmapp.fragments.PmFuelInfoFragment;
import com.teldabex.stsmapp.fragments.ShelfFragment;
import com.teldabex.stsmapp.fragments.StartPmFragment;
import com.teldabex.stsmapp.fragments.SubmitPmFragment;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.services.MyFirebaseMessagingService;
import com.teldabex.stsmapp.utilities.GSONUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages (the test plays Google's messaging host by handing the service a RemoteMessage)
 * and the screens that nothing in the app opens yet; fragments are hosted in PmActionActivity's
 * frame, whose static fragment manager they use.
 */
public class PushAndScreensTest extends AppTestBase {

    /** Plays Google's messaging host: hands the service a data message with this title and body. */
    private static void push(String title, String body) {
        // Title and body go in as plain bundle entries, so they arrive as the message's data
        // rather than as a system-built notification.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("body", body);
        // Each push builds and creates a new service instance, so nothing held in an earlier
        // instance's fields carries over to the next message.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));
    }

    /**
     * Lists what the shadow manager still holds as posted; tapLatestNotification takes the last
     * element of this list as the newest.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Taps the latest notification: starts the screen its intent names. */
    private static <T extends Activity> T tapLatestNotification() {
        List<Notification> posted = notifications();
        // Throws an index error when nothing was posted, so each caller first pushes something the
        // logged-in user may receive.
        PendingIntent tap = posted.get(posted.size() - 1).contentIntent;
        // The shadow gives back the Intent saved inside the PendingIntent, and starting it opens
        // the screen a tap would open. The generic return lets each test assign the screen type it
        // expects, and a different screen fails with a ClassCastException.
        return start(shadowOf(tap).getSavedIntent());
    }

    @Test
    public void cmPushOpensTheCmFromTheServer() {
        logIn("omar", "omar123");
        // "ID:" followed by a number under the CM title names the CM to open. CMView fills its
        // title only after the server answers, which is why the next line waits.
        push("Corrective Maintenance", "New CM ID:3001 raised for S101");
        CMView view = tapLatestNotification();
        waitUntil("the CM", () -> text(view.findViewById(R.id.cm_title)).equals("CM-3001"));
        assertEquals("S101-Alpha Hill", text(view.findViewById(R.id.cm_site_name)));
        assertTrue(view.findViewById(R.id.accept_btn).isEnabled());
    }

    @Test
    public void nocPushOpensTheTicketFromTheServer() {
        logIn("omar", "omar123");
        // The NOC title routes the same kind of ID to NocView, which prefixes the ticket number
        // with TT-.
        push("NOC Ticket", "New TT ID:4001 raised");
        NocView view = tapLatestNotification();
        waitUntil("the ticket", () -> text(view.findViewById(R.id.tt_no)).equals("TT-4001"));
        assertEquals("S101-Alpha Hill", text(view.findViewById(R.id.tt_site_name)));
    }

    @Test
    public void autoNocPushOpensTheTicketFromTheAutoNocServer() {
        logIn("omar", "omar123");
        // The Auto Ticket title goes to AutoNocView with the ATT- prefix. Its site differs from
        // the NOC ticket's, which shows it reads a separate server's data.
        push("Auto Ticket", "New TT ID:5001 raised");
        AutoNocView view = tapLatestNotification();
        waitUntil("the ticket", () -> text(view.findViewById(R.id.tt_no)).equals("ATT-5001"));
        assertEquals("S104-Old Mill", text(view.findViewById(R.id.tt_site_name)));
    }

    @Test
    public void pushWithoutAnIdOpensTheHomeScreen() {
        logIn("omar", "omar123");
        // The CM title without an "ID:" in the body falls back to the home screen.
        push("Corrective Maintenance", "Schedules were updated");
        Activity home = tapLatestNotification();
        assertTrue(home instanceof MainActivity);
        // An ID under a title that is none of the three ticket kinds also opens home, so a detail
        // screen needs both the right title and an ID.
        push("Schedules", "Report ID:7 is ready");
        Activity other = tapLatestNotification();
        assertTrue(other instanceof MainActivity);
    }

    @Test
    public void beforeLoginTheTokenIsKeptAndMessagesAreIgnored() {
        // No login happens here; the service is built directly so that onNewToken can be called on
        // it.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-1");
        // The token is stored even though no user is logged in.
        assertEquals("token-1", AppPreferences.getInstance(service).getToken());
        push("Schedules", "Schedules were updated");
        // The message pushed in between posts nothing, because nobody is logged in.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void cmAndNocPushesAreNotPostedToAUserWhoCannotTakeThem() {
        // This user may not take CM or NOC tickets, so those two pushes post nothing. The
        // auto-ticket push still posts exactly one notification, which shows the filter works per
        // ticket kind.
        logIn("sami", "sami123");
        push("Corrective Maintenance", "New CM ID:3001 raised");
        push("NOC Ticket", "New TT ID:4001 raised");
        assertTrue(notifications().isEmpty());
        push("Auto Ticket", "New TT ID:5001 raised");
        assertEquals(1, notifications().size());
    }

    @Test
    public void promotionYesOpensThePhotosScreenAndNoTakesTheAnswerBack() {
        PromotionActivity promotions = start(new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class));
        RecyclerView list = promotions.findViewById(R.id.promotion_recycler_view);
        idle();
        // The promotions list comes up with seven rows once the main looper is idle.
        assertEquals(7, list.getAdapter().getItemCount());
        // No on row 0 hides its camera icon and starts nothing, which the null next-for-result
        // checks.
        row(list, 0).findViewById(R.id.button_no).performClick();
        idle();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.cam_icon).getVisibility());
        assertNull(shadowOf(promotions).getNextStartedActivityForResult());
        // Yes on the same row shows the icon again and starts the photos screen for a result with
        // REQUEST_ADD_IMAGES.
        row(list, 0).findViewById(R.id.button_yes).performClick();
        idle();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.cam_icon).getVisibility());
        ShadowActivity.IntentForResult photos = shadowOf(promotions).getNextStartedActivityForResult();
        assertEquals(PromotionActivity.REQUEST_ADD_IMAGES, photos.requestCode);
        assertTrue(start(photos.intent) instanceof PromotionImagesActivity);
    }

    @Test
    public void promotionPhotoIsTakenShownAndDeletedWithItsFile() throws Exception {
        PromotionImagesActivity photos = start(new Intent(RuntimeEnvironment.getApplication(), PromotionImagesActivity.class));
        // The take-photo button has already created exactly one file under Pictures/Promotion in
        // the app's external files directory when the capture intent is launched.
        photos.findViewById(R.id.activity_promotion_images_take_photo_btn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File[] taken = new File(photos.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Promotion").listFiles();
        assertEquals(1, taken.length);
        // No camera runs here, so the test writes a 40x30 JPEG into that file itself before the
        // result arrives.
        try (FileOutputStream out = new FileOutputStream(taken[0])) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with null data, so the screen has to read the image from the file it
        // created, not from the result.
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        RecyclerView list = photos.findViewById(R.id.activity_promotion_images_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.image_preview)).getDrawable());
        // Removing the row empties the list and also deletes the photo's file on disk.
        row(list, 0).findViewById(R.id.image_x_button).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(taken[0].exists());
    }

    @Test
    public void priceListExpandsOneItemAtATime() {
        PriceFishingItemActivity prices = start(new Intent(RuntimeEnvironment.getApplication(), PriceFishingItemActivity.class));
        RecyclerView list = prices.findViewById(R.id.price_fishing_recycler_view);
        idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Item 1", text(row(list, 0).findViewById(R.id.parent_list_item_text)));
        // Tapping Item 1 inserts its children right after it, taking the count from 5 rows to 10.
        // So Item 1 has five children, and row 1 is the first child, with an edit text.
        row(list, 0).performClick();
        idle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertNotNull(row(list, 1).findViewById(R.id.child_list_item_edit_text));
        // Row 6 is Item 2: Item 1 is at 0 and its five children fill 1 to 5. Tapping it collapses
        // Item 1 and expands Item 2, so the count stays 10 and Item 2 moves up to row 1.
        row(list, 6).performClick();
        idle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Item 2", text(row(list, 1).findViewById(R.id.parent_list_item_text)));
    }

    @Test
    public void theServiceAndTheScreensNothingOpensAreRegisteredAndOpen() {
        Context app = RuntimeEnvironment.getApplication();
        // The messaging host looks the service up by this action within the app's own package.
        // Resolving it shows the manifest ties MyFirebaseMessagingService to that action.
        Intent messagingEvent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(messagingEvent, 0).serviceInfo.name);
        // Each screen must resolve through the package manager, which means it is declared; the
        // class's simple name labels any failure.
        for (Class<?> screen : new Class<?>[]{PromotionActivity.class, PromotionImagesActivity.class,
                PriceFishingItemActivity.class, ScannerActivity.class, CMScannerActivity.class, AfterImageActivity.class}) {
            assertNotNull(screen.getSimpleName(), app.getPackageManager().resolveActivity(new Intent(app, screen), 0));
        }
        // Both scanner screens stay open after their start, neither finishing itself on creation.
        assertFalse(start(new Intent(app, ScannerActivity.class)).isFinishing());
        assertFalse(start(new Intent(app, CMScannerActivity.class)).isFinishing());
        Activity afterImage = start(new Intent(app, AfterImageActivity.class));
        // AfterImageActivity puts exactly one root view into the content frame.
        assertEquals(1, ((ViewGroup) afterImage.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void shelfCheckWantsTheLowCountBeforeItGoesOnToSubmit() {
        PmActionActivity host = start(new Intent(RuntimeEnvironment.getApplication(), PmActionActivity.class));
        // The fragment is created with no arguments, so the current PM goes into DataModel before
        // the commit.
        DataModel.getInstance().setCurrentPm(seedPm());
        // commitNow runs the transaction at once, so the fragment's views can be found on the next
        // line.
        PmActionActivity.fragmentManager.beginTransaction().add(R.id.activity_pm_action_frame, ShelfFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.shelf_recycler_view);
        idle();
        assertEquals(7, list.getAdapter().getItemCount());
        // Focusing the low-count field of row 2 and leaving it empty makes Continue refuse with a
        // toast and stay on ShelfFragment.
        row(list, 2).findViewById(R.id.button_low_text).requestFocus();
        idle();
        host.findViewById(R.id.continue_button).performClick();
        assertEquals("please complete the missing data first", ShadowToast.getTextOfLatestToast());
        assertTrue(frame() instanceof ShelfFragment);
        ((EditText) row(list, 2).findViewById(R.id.button_low_text)).setText("3");
        // With 3 entered in that field, Continue replaces the shelf with SubmitPmFragment.
        host.findViewById(R.id.continue_button).performClick();
        idle();
        assertTrue(frame() instanceof SubmitPmFragment);
    }

    @Test
    public void startPmAsksForLocationThenLocatesTheVisitAndOpensFuelInfo() {
        PmActionActivity host = start(new Intent(RuntimeEnvironment.getApplication(), PmActionActivity.class));
        Pm pm = seedPm();
        StartPmFragment startPm = StartPmFragment.newInstance();
        // The PM is set on the fragment before the commit, so its title and fields are filled when
        // the views are made.
        startPm.setPm(pm);
        PmActionActivity.fragmentManager.beginTransaction().add(R.id.activity_pm_action_frame, startPm).commitNow();
        assertEquals("S101-Alpha Hill", text(host.findViewById(R.id.pm_title)));
        assertEquals("START PREVENTIVE MAINTENANCE", text(host.findViewById(R.id.continue_submit_text)));
        type(host, R.id.client_key_access_in, "KEY-7");
        // Typing writes through to the same Pm object at once, with no save step.
        assertEquals("KEY-7", pm.getATCKeyAccessIn());

        // Without the location permission, Continue only asks for fine location and stays on
        // StartPmFragment.
        host.findViewById(R.id.continue_button).performClick();
        assertTrue(Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(frame() instanceof StartPmFragment);

        // Both location permissions are granted and GPS is enabled, so the second tap can go ahead
        // to locating.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.95);
        fix.setLongitude(35.91);
        host.findViewById(R.id.continue_button).performClick();
        // The fix is sent again on every poll, so a location listener registered after the tap
        // still gets one before the wait gives up.
        waitUntil("the fuel info", () -> {
            shadowOf(locations).simulateLocation(fix);
            return frame() instanceof PmFuelInfoFragment;
        });
        // The latitude is kept on the PM as the string "31.95".
        assertEquals("31.95", pm.getLatitude());
        // The same Pm instance, not a copy, is recorded among the opened PMs under its map key.
        assertSame(pm, DataModel.getInstance().getOpenedPms().get(pm.getMapKey()));
    }

    /** The first PM of omar's current schedule on the stand-in server, as the schedule screen hands it on. */
    private Pm seedPm() {
        // Walks the server's JSON from the schedules of employee 5665, to current, to the first
        // child (the first day), to that day's first value.
        JsonElement json = server.data().getAsJsonObject("schedules").getAsJsonObject("5665").getAsJsonObject("current")
                .getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("values").get(0);
        // Parsing with the app's own Gson instance gives the Pm the same field mapping the app
        // uses.
        return GSONUtils.getInstance().getGson().fromJson(json, Pm.class);
    }

    private static Fragment frame() {
        // Returns whatever fragment currently fills the host's frame, which is null if nothing was
        // committed.
        return PmActionActivity.fragmentManager.findFragmentById(R.id.activity_pm_action_frame);
    }

    private static View row(RecyclerView list, int position) {
        // Only bound rows have a view holder. A position not yet laid out gives null and a
        // NullPointerException, so callers idle the looper first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
