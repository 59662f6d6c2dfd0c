/*
 * Shows the current user's schedule on a month calendar. onCreate posts to the scheduled-list URL
 * with the user id and passes the reply to updateList. updateList shows a progress dialog and runs
 * ScheduledListTask, which reports back through onTaskCompleted. On success the returned
 * TeamScheduleBean is stored and setUpView closes the dialog, limits the calendar to the current
 * month and builds one marker per matching day. On failure the dialog is closed and the error is
 * shown as a toast.
 */
package com.teldabex.stsmapp.CalanderView;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.teldabex.stsmapp.CalanderView.utils.DrawableUtils;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.TeamScheduleBean;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.responses.UserSchedulesResponse;
import com.teldabex.stsmapp.tasks.ScheduledListTask;
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.views.ProgressDialog;
import com.teldabex.stsmapp.wrapper.volley.Rest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalanderActivity extends AppCompatActivity {

    CalendarView calendarView;
    private ProgressDialog progressDialog = new ProgressDialog();
    /**
     * Starts as an empty bean and is replaced by the task's result before iterateMonth reads it.
     */
    private TeamScheduleBean teamScheduleBean = new TeamScheduleBean();
    private List<EventDay> events = new ArrayList<>();

    /**
     * Either branch dismisses the progress dialog opened in updateList: the success path does it
     * inside setUpView.
     */
    ScheduledListTask.OnTaskCompleted onTaskCompleted = new ScheduledListTask.OnTaskCompleted() {

        @Override
        public void onTaskCompleted(boolean isSuccess, TeamScheduleBean teamScheduleBean, String errorMsg) {
            if (isSuccess) {
                setTeamScheduleBean(teamScheduleBean);
                setUpView();
            } else {
                progressDialog.dismiss();
                Utilities.Toast(CalanderActivity.this, errorMsg);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calander);
        calendarView = (CalendarView) findViewById(R.id.calendar_view);
        // The user id is appended to the URI, so the request depends on AppPreferences already
        // holding it.
        Rest.request(this)
                .callServer(true)
                .showLoader("Loading data from server...!")
                .uri(URL.SCHEDULED_LIST + URL.EMP_AS_FIRST_PARAM + AppPreferences.getInstance(this).getUserId())
                .response(UserSchedulesResponse.class, new Response.Listener() {
                    @Override
                    public void onResponse(Object data) {
                        UserSchedulesResponse response = (UserSchedulesResponse) data;
                        updateList(response, true);
                    }
                })
                .error(new Rest.GenericRespone() {
                    @Override
                    public void onError(ResponseBean responseBean) {
                        Utilities.Toast(CalanderActivity.this, responseBean.getMessage());
                    }
                })
                .post();
        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
            }
        });
    }


    /**
     * Advances the given calendar one day before each check. Starting from the day before the 1st,
     * it visits day 1 through the last day of the month. The day count comes from the current
     * date, not from the argument. Each visited day is matched against the schedule children by
     * the first three letters of the child's date label and of Date.toString(), which begin with
     * the weekday abbreviation (e.g. "Mon"). The first child matching that weekday supplies the
     * count drawn on that day's marker.
     */
    private void iterateMonth(Calendar calendar) {
        int daysInMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < daysInMonth; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            for (int j = 0; j < teamScheduleBean.getChildren().size(); j++) {
                if (teamScheduleBean.getChildren().get(j).getDateLbl().substring(0, 3).equalsIgnoreCase(calendar.getTime().toString().substring(0, 3))) {
                    // The calendar is cloned because the loop keeps moving the same instance.
                    // Without the clone every EventDay would point to the final day.
                    events.add(new EventDay((Calendar) calendar.clone(), DrawableUtils.getCircleDrawableWithText(this, teamScheduleBean.getChildren().get(j).getOpenedPms())));
                    break;
                }
            }
        }
    }

    private void updateList(UserSchedulesResponse userSchedulesResponse, boolean isNetwork) {
        // The dialog cannot be cancelled, so it stays up until onTaskCompleted dismisses it.
        progressDialog.showUncancelled("Updating View", CalanderActivity.this);
        new ScheduledListTask(onTaskCompleted, CalanderActivity.this, false, isNetwork, userSchedulesResponse).execute();
    }

    private void setUpView() {
        progressDialog.dismiss();
        Calendar min = Calendar.getInstance();
        // With lenient Calendar, day 0 rolls back to the last day of the previous month, e.g. 0 in
        // March becomes the last day of February. The maximum is the last day of the current
        // month.
        min.set(Calendar.DAY_OF_MONTH, 0);
        Calendar max = Calendar.getInstance();
        max.set(Calendar.DAY_OF_MONTH, max.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendarView.setMaximumDate(max);
        calendarView.setMinimumDate(min);
        // Passes a copy so min, already set as the calendar's minimum date, is not moved by
        // iterateMonth's day-by-day additions.
        iterateMonth((Calendar) min.clone());
        // events is never cleared, so markers from each run are added to those already in the
        // list.
        calendarView.setEvents(events);

    }

    public void setTeamScheduleBean(TeamScheduleBean teamScheduleBean) {
        this.teamScheduleBean = teamScheduleBean;
    }
}
