/*
 * Starts a StubServer on the port in server.port, 18765 if unset, and sets stsm.server to its
 * loopback address before launching SplashActivity, so the app talks to that server. After a login
 * tap it idles the main looper until a screen is started, a toast shows or 20 seconds pass; with
 * no new screen the launcher is printed again. The server is stopped in the finally block
 * whichever way the run ends. print writes the screen's class name, the visible texts of its
 * window, read by walking its view tree depth first, and the latest toast.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: Robolectric stands in for the phone. It starts the stand-in server, launches
 * the app's launcher screen and prints it; given login.user and login.password, it types them into
 * the login form, taps the button and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("server.port", 18765));
        System.setProperty("stsm.server", "http://127.0.0.1:" + server.port());
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(splash);
            String user = System.getProperty("login.user", "");
            // Without login.user only the launcher is printed.
            if (user.isEmpty()) return;
            ((TextView) splash.findViewById(R.id.username)).setText(user);
            ((TextView) splash.findViewById(R.id.password)).setText(System.getProperty("login.password", ""));
            splash.findViewById(R.id.login_button).performClick();
            long end = System.currentTimeMillis() + 20000;
            Intent next;
            // The loop stops at the first of: a started screen, any toast, or the deadline; each
            // pass runs posted main-thread work, then sleeps 20 ms.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                    && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // No screen started, as after a toast or the deadline: the launcher is printed again
            // with that toast.
            if (next == null) {
                print(splash);
                return;
            }
            // asSubclass throws if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            print(Robolectric.buildActivity(type, next).setup().get());
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shows the text, else the hint in brackets; a view with neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
