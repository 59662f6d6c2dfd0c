package com.teldabex.stsmapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.LocalDataProvider.LocalDataBaseHandler;
import com.teldabex.stsmapp.objects.DataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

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
        return start(shadowOf(splash).getNextStartedActivity());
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
}
