package com.teldabex.stsmapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.LocalDataProvider.LocalDataBaseHandler;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.cm.CMBean;
import com.teldabex.stsmapp.services.AutoImgSyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for each test and clears the app's process-wide state between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The app reads the server's address once per class loader, so every test uses this one (-Dstsm.test.port to run beside another run). */
    static final int PORT = Integer.getInteger("stsm.test.port", 18765);
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        System.setProperty("stsm.server", "http://127.0.0.1:" + PORT);
        setStatic(AppPreferences.class, "INSTANCE", null);
        setStatic(LocalDataBaseHandler.class, "mInstance", null);
        setStatic(DataModel.class, "dataModel", new DataModel());
        setStatic(SchedulingActivity.class, "schedulingActivity", null);
        setStatic(com.teldabex.stsmapp.wrapper.volley.RestClient.class, "instance", null);
        setStatic(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        server = StubServer.start(PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, while the app's network threads work. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in as the app does, through the login screen, and returns the home screen it opens. */
    protected Activity logIn(String username, String password) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        type(splash, R.id.username, username);
        type(splash, R.id.password, password);
        splash.findViewById(R.id.login_button).performClick();
        waitUntil("the home screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity home = start(shadowOf(splash).getNextStartedActivity());
        autoSyncStart();
        return home;
    }

    /** The photo sync that the app starts by itself once the saved work is read back, taken off the started services. */
    protected static Intent autoSyncStart() {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil("the automatic photo sync", () -> shadowOf(app).peekNextStartedService() != null);
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(AutoImgSyncService.class.getName(), sync.getComponent().getClassName());
        return sync;
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // ---- the phone and the screens, as a user meets them ----

    protected static void setNetwork(int type, int subType) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subType, true, NetworkInfo.State.CONNECTED));
    }

    /** The app may ask for the phone's location, and the GPS is on. */
    protected static void allowLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Gives the location task a fix once it listens. */
    protected static void locate() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.95);
        fix.setLongitude(35.91);
        fix.setTime(System.currentTimeMillis());
        waitUntil("a location request", () -> !shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        shadowOf(locations).simulateLocation(fix);
        idle();
    }

    protected static SchedulingActivity openSchedule(Activity home) {
        home.findViewById(R.id.btn_maintenance).performClick();
        SchedulingActivity schedule = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil("the schedule", () -> schedule.getScheduleDays().size() > 0);
        return schedule;
    }

    protected static PmListActivity openDay(SchedulingActivity schedule, int position) {
        click(schedule.findViewById(R.id.activity_scheduling_recycler_view), position);
        return start(shadowOf(schedule).getNextStartedActivityForResult().intent);
    }

    protected static ActivityController<PmActionActivity> openJob(PmListActivity day, int position) {
        click(day.findViewById(R.id.visit_recycler_view), position);
        return Robolectric.buildActivity(PmActionActivity.class, shadowOf(day).getNextStartedActivityForResult().intent).setup();
    }

    /** The phone gets a fix once the job's start listens for one; the job is then under way. */
    protected static void startJob() {
        locate();
        waitUntil("the job's start", () -> DataModel.getInstance().getCurrentPm() != null);
    }

    /** Opens a CM photo step, plays the phone's camera once and goes back to the CM's hub. */
    protected static void takeCmPicture(CmActivity cmActivity, int button) throws Exception {
        cmActivity.findViewById(button).performClick();
        idle();
        locate();
        // the before and the after step share one layout, whose button names neither
        assertEquals("Take pictures", text(cmActivity.findViewById(R.id.take_pic_button)));
        cmActivity.findViewById(R.id.take_pic_button).performClick();
        takePhoto(cmActivity, AppTestBase::cmImages);
        cmActivity.findViewById(R.id.continue_button).performClick();
        idle();
    }

    /** Plays the phone's camera: writes a picture where the app asked for it, answers OK and waits until the photos count it. */
    protected static void takePhoto(Activity activity, IntSupplier photos) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        writePhoto(camera.intent);
        int before = photos.getAsInt();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil("the stamped photo", () -> photos.getAsInt() > before);
    }

    /** Writes a picture where the camera intent asks for it. */
    protected static void writePhoto(Intent camera) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the app's FileProvider names the pictures folder by the first path segment
        String folderName = output.getPathSegments().get(0);
        File folder = "pictures".equals(folderName)
                ? app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : new File(app.getFilesDir(), "Pictures");
        try (OutputStream out = new FileOutputStream(new File(folder, output.getPath().substring(folderName.length() + 2)))) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The photos of the open PM job. */
    protected static int pmImages() {
        Pm pm = DataModel.getInstance().getCurrentPm();
        int count = 0;
        if (pm != null && pm.getImages() != null)
            for (List<PmImage> images : pm.getImages().values())
                count += images.size();
        return count;
    }

    /** The photos of the CM whose photo step is shown. */
    protected static int cmImages() {
        for (Fragment fragment : CmActivity.fragmentManager.getFragments()) {
            CMBean cm = fragment instanceof CmBeforePicFragment ? ((CmBeforePicFragment) fragment).getCm()
                    : fragment instanceof CmAfterPicFragment ? ((CmAfterPicFragment) fragment).getCm() : null;
            if (cm != null) return cm.getImages() == null ? 0 : cm.getImages().size();
        }
        return 0;
    }

    protected static <T extends Fragment> T sheet(AppCompatActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    protected static void click(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        layout(recycler);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lays a list out and lets a frame pass, as the screen draws it before anyone taps. */
    protected static void layout(RecyclerView recycler) {
        idle();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- what the server holds ----

    protected JsonObject cm(int id) {
        for (JsonElement cm : server.data().getAsJsonArray("cms")) {
            if (cm.getAsJsonObject().get("cmId").getAsInt() == id) return cm.getAsJsonObject();
        }
        throw new AssertionError("no CM " + id);
    }

    protected JsonObject recorded(String list, String key, int id) {
        for (JsonElement element : server.data().getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsInt() == id)
                return element.getAsJsonObject();
        }
        throw new AssertionError("the server holds no " + key + " " + id);
    }
}
