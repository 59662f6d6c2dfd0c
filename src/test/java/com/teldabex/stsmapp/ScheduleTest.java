/*
 * Drives the preventive-maintenance schedule end to end. The tests cover login and the maintenance
 * button, the day list with its current and past-due tabs, search, the per-day jobs screen,
 * calendar badges, drawer rows and server refusals. Checks read the rendered views: list rows
 * become "day|date|count" strings and calendar cells become midnight dates. Server changes are
 * made by editing the JSON tree from server.data() before a screen loads. Loading and filtering
 * finish on other threads, so each check first waits for an expected item count and then idles the
 * main looper so the rows are bound.
 */
package com.teldabex.stsmapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldabex.stsmapp.CalanderView.CalanderActivity;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.NewDesign.BottomCmFragment;
import com.teldabex.stsmapp.NewDesign.BottomFuelFragment;
import com.teldabex.stsmapp.NewDesign.BottomSummaryFragment;
import com.teldabex.stsmapp.NewDesign.MainActivity;
import com.teldabex.stsmapp.objects.DataModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Most tests log in with PM rights through openSchedule(), which waits for the current tab's three
 * days before handing the screen on.
 */
public class ScheduleTest extends AppTestBase {

    @Test
    public void maintenanceShowsTheCurrentAndPastDueDaysWithTheirJobCounts() {
        SchedulingActivity schedule = openSchedule();
        // The three current days carry 2, 2 and 1 jobs, five open in all. The rate 1/6 is the one
        // done PM over the five open plus that one, matching the stored counts below.
        assertEquals(Arrays.asList("Monday|Mon, 02 Jun 2025|2", "Tuesday|Tue, 03 Jun 2025|2", "Thursday|Thu, 05 Jun 2025|1"), rows(schedule));
        assertEquals("Current Schedule", text(schedule.findViewById(R.id.title)));
        assertEquals("1/6", text(schedule.findViewById(R.id.activity_scheduling_completion_rate_val)));
        // What the home screen's PM chart reads.
        AppPreferences preferences = AppPreferences.getInstance(schedule);
        assertEquals("5", preferences.getOpenedPms());
        assertEquals("1", preferences.getDonePms());
        // The user's warehouses with their stock come with the schedule.
        assertEquals("North Store", DataModel.getInstance().getWarehouseList().get(0).getWarehouseName());
        assertEquals(3, DataModel.getInstance().getWarehouseList().get(0).getItems().size());

        ((TabLayout) schedule.findViewById(R.id.activity_scheduling_tabs)).getTabAt(1).select();
        // Tab 1 reloads the list as past due with two days, shown newest first: 28 May before 27
        // May.
        waitForDays(schedule, 2);
        assertEquals(Arrays.asList("Wednesday|Wed, 28 May 2025|1", "Tuesday|Tue, 27 May 2025|1"), rows(schedule));
        assertEquals("Past Due", text(schedule.findViewById(R.id.title)));
    }

    @Test
    public void searchFindsDaysByTheirSitesWhateverTheCase() {
        SchedulingActivity schedule = openSchedule();
        // The search matches site names. Each search waits until exactly one day is left in the
        // list.
        search(schedule, "Harbor", 1);
        assertEquals(Arrays.asList("Tuesday|Tue, 03 Jun 2025|2"), rows(schedule));
        // The lower-case "alpha" still finds the Alpha Hill Monday, so the match ignores case.
        search(schedule, "alpha", 1);
        assertEquals(Arrays.asList("Monday|Mon, 02 Jun 2025|2"), rows(schedule));
    }

    @Test
    public void tappingAFoundDayOpensThatDaysJobs() {
        SchedulingActivity schedule = openSchedule();
        search(schedule, "riverside", 1);
        // After the search only the Thursday is shown, so child 0 is that day.
        list(schedule).getChildAt(0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(schedule).getNextStartedActivityForResult();
        assertEquals(SchedulingActivity.REQUEST_CODE, opened.requestCode);
        Intent intent = opened.intent;
        // day_init_pos is 2, the Thursday's index in the full three-day list, not its position 0
        // in the filtered list.
        assertEquals(2, intent.getIntExtra("day_init_pos", -1));
        // The default here is true, so false proves the screen sent the extra for the current tab.
        assertFalse(intent.getBooleanExtra("is_past_due", true));

        PmListActivity jobs = start(intent);
        // Idling lets the jobs screen bind its list before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("THURSDAY JOBS", text(jobs.findViewById(R.id.title)));
        // The Thursday has one job and none of it is done.
        assertEquals("0/1", text(jobs.findViewById(R.id.activity_pm_list_completion_rate_val)));
        RecyclerView list = jobs.findViewById(R.id.visit_recycler_view);
        assertEquals(1, list.getChildCount());
        assertEquals("PM-9005", text(list.getChildAt(0).findViewById(R.id.pm_name)));
        assertEquals("S105-Riverside", text(list.getChildAt(0).findViewById(R.id.pm_description)));
    }

    @Test
    public void calendarPutsEachDaysBadgeOnItsOwnDays() {
        SchedulingActivity schedule = openSchedule();
        schedule.findViewById(R.id.activity_scheduling_calendar_btn).performClick();
        // The calendar button starts the calendar without a result code, so the captured intent is
        // started by hand.
        CalanderActivity calendar = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Badges are drawn after loading, so the test polls until at least one cell shows one.
        waitUntil("the badges", () -> !badgedDays(calendar).isEmpty());

        // The schedule has jobs on a Monday, a Tuesday and a Thursday: the month's days of those
        // weekdays carry a badge drawn in full (none of them lies before the minimum date), and no
        // other day does.
        Set<Date> badged = badgedDays(calendar);
        Set<Date> expected = new TreeSet<>();
        Calendar day = Calendar.getInstance();
        // Only days 1 to 28 are checked: every month has them, so setting DAY_OF_MONTH never rolls
        // the calendar into the next month.
        for (int dayOfMonth = 1; dayOfMonth <= 28; dayOfMonth++) {
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if (weekday == Calendar.MONDAY || weekday == Calendar.TUESDAY || weekday == Calendar.THURSDAY) {
                // Dates are cut to midnight so they compare equal to the dates badgedDays
                // collects.
                expected.add(midnight(day));
            }
        }
        assertTrue("badged " + badged, badged.containsAll(expected));
        // The reverse check: any badged date must fall on one of the three scheduled weekdays.
        for (Date date : badged) {
            day.setTime(date);
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            assertTrue("badge on " + date, weekday == Calendar.MONDAY || weekday == Calendar.TUESDAY || weekday == Calendar.THURSDAY);
        }
    }

    @Test
    public void savedSchedulesServeTheirTimeAndTheSchedulingRowReloads() {
        SchedulingActivity first = openSchedule();
        ((TabLayout) first.findViewById(R.id.activity_scheduling_tabs)).getTabAt(1).select();
        // Opening both tabs once stores a copy of each schedule on the device.
        waitForDays(first, 2);
        // The server drops a day of each; screens opened again the same day show the saved copies.
        JsonObject schedules = server.data().getAsJsonObject("schedules").getAsJsonObject("5665");
        // Index 2 of the current children is the Thursday; one past-due day is also dropped.
        schedules.getAsJsonObject("current").getAsJsonArray("children").remove(2);
        schedules.getAsJsonObject("pastDue").getAsJsonArray("children").remove(1);
        // lastPosition 1 opens the screen straight on the past-due tab. It still shows two days
        // because the stored copy is served.
        SchedulingActivity pastDue = start(new Intent(RuntimeEnvironment.getApplication(), SchedulingActivity.class).putExtra("lastPosition", 1));
        waitForDays(pastDue, 2);
        SchedulingActivity again = start(new Intent(RuntimeEnvironment.getApplication(), SchedulingActivity.class));
        // The current tab likewise still shows the three stored days.
        waitForDays(again, 3);

        // Drawer row 1, scheduling, fetches again from the server: two current days now, the
        // Thursday gone.
        tapDrawerRow(again, 1);
        waitForDays(again, 2);
        assertEquals(Arrays.asList("Monday|Mon, 02 Jun 2025|2", "Tuesday|Tue, 03 Jun 2025|2"), rows(again));
    }

    @Test
    public void drawerRowsOpenWhatTheHomeButtonsOpen() {
        SchedulingActivity schedule = openSchedule();
        // The drawer header shows the logged-in user's full name.
        assertEquals("Omar Haddad", text(schedule.findViewById(R.id.name_text_dr)));
        // From the past-due tab, Scheduling goes back to the current schedule.
        ((TabLayout) schedule.findViewById(R.id.activity_scheduling_tabs)).getTabAt(1).select();
        waitForDays(schedule, 2);
        // From the past-due tab, row 1 brings back the three current days under the current title.
        tapDrawerRow(schedule, 1);
        waitForDays(schedule, 3);
        assertEquals("Current Schedule", text(schedule.findViewById(R.id.title)));

        // Rows 2 to 4 each add a bottom sheet, for CM, summary and fuel in that order, shown over
        // the schedule.
        tapDrawerRow(schedule, 2);
        waitUntil("the CM sheet", () -> shown(schedule, BottomCmFragment.class));
        tapDrawerRow(schedule, 3);
        waitUntil("the summary sheet", () -> shown(schedule, BottomSummaryFragment.class));
        tapDrawerRow(schedule, 4);
        waitUntil("the fuel sheet", () -> shown(schedule, BottomFuelFragment.class));

        // Row 0 starts the home screen and finishes the schedule.
        tapDrawerRow(schedule, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(schedule.isFinishing());

        // A new schedule screen is opened because the previous one is finishing.
        SchedulingActivity other = start(new Intent(RuntimeEnvironment.getApplication(), SchedulingActivity.class));
        waitForDays(other, 3);
        // Row 5 logs out: it starts the splash screen, clears the logged-in flag and finishes.
        tapDrawerRow(other, 5);
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPreferences.getInstance(other).getLoggedIn());
        assertTrue(other.isFinishing());
    }

    @Test
    public void userWithoutThePmPermissionIsRefused() {
        // This user has no Preventive Maintenance rights, so the button only shows a toast and
        // starts no screen.
        Activity home = logIn("sami", "sami123");
        home.findViewById(R.id.btn_maintenance).performClick();
        assertEquals("You don't have permisson for Preventive Maintenance", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void invalidAnswerShowsTheServersReasonAndNoDays() {
        Activity home = logIn("omar", "omar123");
        // The server no longer knows the employee.
        JsonArray users = server.data().getAsJsonArray("users");
        // Drops the entry with id 5665 from the server's user list, so the schedule request for
        // that employee is refused.
        for (int i = 0; i < users.size(); i++) {
            if (((JsonObject) users.get(i)).get("id").getAsInt() == 5665) users.remove(i);
        }
        home.findViewById(R.id.btn_maintenance).performClick();
        // The home button still starts the schedule screen; the refusal comes when it loads.
        SchedulingActivity schedule = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The refusal arrives on another thread, so the test waits for any toast before reading
        // its text.
        waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("unknown employee 5665", ShadowToast.getTextOfLatestToast());
        // The server's reason is shown as given, and the list stays empty.
        assertEquals(0, list(schedule).getAdapter().getItemCount());
    }

    private SchedulingActivity openSchedule() {
        // Logs in with PM rights and opens the schedule from home.
        SchedulingActivity schedule = openSchedule(logIn("omar", "omar123"));
        // The lastPosition extra of 0 checks that home asked for the current tab.
        assertEquals(0, schedule.getIntent().getIntExtra("lastPosition", -1));
        waitForDays(schedule, 3);
        return schedule;
    }

    private static RecyclerView list(Activity schedule) {
        return schedule.findViewById(R.id.activity_scheduling_recycler_view);
    }

    private static void waitForDays(Activity schedule, int count) {
        // Polls the adapter's item count, not the laid-out children, because the list of items
        // changes before rows are drawn.
        waitUntil(count + " days", () -> list(schedule).getAdapter().getItemCount() == count);
        // The idle afterwards lets the new rows bind, since rows() reads attached child views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the search box and waits for the filter (a background thread) to show found days. */
    private static void search(Activity schedule, String text, int found) {
        // Typing starts the background filter; the wait then confirms how many days it left.
        type(schedule, R.id.activity_scheduling_searchView, text);
        waitForDays(schedule, found);
    }

    /** Each row as "day|date|number of jobs". */
    private static List<String> rows(Activity schedule) {
        // Reads only attached children, so a day scrolled out of view would be missing; the lists
        // here hold at most three days.
        RecyclerView list = list(schedule);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row.findViewById(R.id.schedule_text)) + "|" + text(row.findViewById(R.id.schedule_date)) + "|" + text(row.findViewById(R.id.schedule_number)));
        }
        return rows;
    }

    /** Opens the drawer and taps the row at position, with a finger's down and up. */
    private static void tapDrawerRow(Activity activity, int position) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Idling lets the drawer finish opening before its rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(R.id.drawer_recycler);
        // Scrolling and idling make sure the row at this position is laid out; otherwise
        // findViewByPosition returns null.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rows.getLayoutManager().findViewByPosition(position);
        // The row's centre in the RecyclerView's own coordinates: left edge plus half the width,
        // top plus half the height.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart, at the same point and sent through the list's touch
        // dispatch, make one complete tap.
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(SchedulingActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isAdded excludes fragments the manager still lists but that were removed, so only a
            // sheet actually showing counts.
            if (type.isInstance(fragment) && fragment.isAdded()) return true;
        }
        return false;
    }

    /** The dates of the calendar's day cells that show a badge. */
    private static Set<Date> badgedDays(Activity calendar) {
        // Idling first lets pending badge updates draw before the cells are read.
        shadowOf(Looper.getMainLooper()).idle();
        Set<Date> days = new TreeSet<>();
        // Walks the whole view tree from the decor view, wherever the grid sits in the layout.
        collectBadges(calendar.getWindow().getDecorView(), days);
        return days;
    }

    private static void collectBadges(View view, Set<Date> days) {
        // Only the calendar grid's cells are read; any other group is searched further down.
        if (view instanceof GridView && view.getId() == R.id.calendarGridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView icon = grid.getChildAt(i).findViewById(R.id.dayIcon);
                // A cell counts only if its icon is visible, has a drawable and is fully opaque,
                // so dimmed, hidden or empty icons are left out.
                if (icon != null && icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null && icon.getAlpha() == 1f) {
                    Calendar day = Calendar.getInstance();
                    // A GridView holds views only for visible cells, so child i is at adapter
                    // position firstVisible + i; the item there is the cell's Date.
                    day.setTime((Date) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i));
                    days.add(midnight(day));
                }
            }
        } else if (view instanceof ViewGroup) {
            // Recurses into every child of any other view group, to find grids nested at any
            // depth.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectBadges(((ViewGroup) view).getChildAt(i), days);
            }
        }
    }

    private static Date midnight(Calendar day) {
        // Works on a clone because callers reuse their Calendar; the test loop keeps setting days
        // on the same instance.
        Calendar copy = (Calendar) day.clone();
        copy.set(Calendar.HOUR_OF_DAY, 0);
        copy.set(Calendar.MINUTE, 0);
        copy.set(Calendar.SECOND, 0);
        copy.set(Calendar.MILLISECOND, 0);
        return copy.getTime();
    }
}
