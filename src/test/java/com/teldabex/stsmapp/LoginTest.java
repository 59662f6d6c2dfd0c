/*
 * Robolectric tests for signing in and out. They cover a seeded user reaching the home screen with
 * a name, permissions and team ids stored in AppPreferences; a wrong password that shows the
 * server's reason; a missing field refused before anything is sent; and logout, which returns to
 * the login screen and clears the logged-in flag.
 */
package com.teldabex.stsmapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.NewDesign.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void seededUserReachesHomeWithNameAndPermissions() {
        Activity home = logIn("omar", "omar123");
        assertTrue(home instanceof MainActivity);
        assertEquals("Omar Haddad", text(home.findViewById(R.id.user_name)));
        assertTrue(home.findViewById(R.id.pm_pie_chart).isShown());
        AppPreferences preferences = AppPreferences.getInstance(home);
        assertTrue(preferences.getLoggedIn());
        assertTrue(preferences.isCanDoPM() && preferences.isCanDoCm() && preferences.isCanDoFuel());
        // The user's team ids are stored as one comma-joined string.
        assertEquals("4947,4948", preferences.getTeamIds());
    }

    @Test
    public void wrongPasswordShowsTheServersReason() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        type(splash, R.id.username, "omar");
        type(splash, R.id.password, "nope");
        splash.findViewById(R.id.login_button).performClick();
        // The answer comes asynchronously. Only the word "password" is required in the toast, in
        // any case, not an exact message.
        waitUntil("the login answer", () -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("password"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(AppPreferences.getInstance(splash).getLoggedIn());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnythingIsSent() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        type(splash, R.id.username, "omar");
        // With no password typed, the toast is checked right away without waiting, because nothing
        // is sent.
        splash.findViewById(R.id.login_button).performClick();
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        Activity home = logIn("omar", "omar123");
        home.findViewById(R.id.user_name).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPreferences.getInstance(home).getLoggedIn());
    }
}
