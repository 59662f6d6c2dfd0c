/*
 * Builds the navigation drawer's content: a version label, six fixed menu rows in a RecyclerView,
 * and the user's name and schedule title read from AppPreferences. A RecyclerTouchListener turns
 * single taps on rows into ClickListener calls. The fragment passes each tap to the host's
 * FragmentDrawerListener and then closes the drawer. The host must call setDrawerListener and
 * setUp before the first tap, because the tap handler reads drawerListener, mDrawerLayout and
 * containerView, and only those two methods assign them.
 */
package com.teldabex.stsmapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.NavigationDrawerAdapter;
import com.teldabex.stsmapp.objects.DrawerObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
 */
public class FragmentDrawer extends Fragment {

    private static String TAG = FragmentDrawer.class.getSimpleName();

    private RecyclerView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private NavigationDrawerAdapter navigationDrawerAdapter;
    private View containerView;
    private TextView nameTextView;
    private TextView teamNameTextView;
    private String teamName;
    /**
     * Receives the adapter position of each tapped row; it must be set through setDrawerListener
     * before the user can tap a row.
     */
    private FragmentDrawerListener drawerListener;
    /**
     * Rows in display order, so an adapter position is also an index here; for example, position 5
     * is the "Log Out" entry.
     */
    List<DrawerObject> drawerListItems;

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = view.findViewById(R.id.drawer_recycler);
        TextView version = view.findViewById(R.id.version_text_dr);
        version.setText("Version 5.2.3");
        // The list is rebuilt each time the view is created, and the order of these adds fixes the
        // positions the listener receives: 0 Home, 1 Scheduling, 2 Corrective, 3 Summary, 4
        // Fueling, 5 Log Out.
        drawerListItems = new ArrayList<>();
        drawerListItems.add(new DrawerObject("Home", R.drawable.ic_home));
        drawerListItems.add(new DrawerObject("Scheduling", R.drawable.pm));
        drawerListItems.add(new DrawerObject("Corrective", R.drawable.cm));
        drawerListItems.add(new DrawerObject("Summary", R.drawable.summary));
        drawerListItems.add(new DrawerObject("Fueling", R.drawable.fuel));
        drawerListItems.add(new DrawerObject("Log Out", R.drawable.logout));
        navigationDrawerAdapter = new NavigationDrawerAdapter(getActivity().getApplicationContext(), drawerListItems);
        recyclerView.setAdapter(navigationDrawerAdapter);
        nameTextView = (TextView) view.findViewById(R.id.name_text_dr);
        teamNameTextView = (TextView) view.findViewById(R.id.team_name_text);
        nameTextView.setText(AppPreferences.getInstance(getActivity().getApplicationContext()).getName());
        // The team label is written only when a schedule title is stored; otherwise the layout's
        // own text stays.
        if (AppPreferences.getInstance(getActivity().getApplicationContext()).getScheduleTitle() != null)
            teamNameTextView.setText(AppPreferences.getInstance(getActivity().getApplicationContext()).getScheduleTitle());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Taps are caught by an item touch listener rather than by click handlers on each row, so
        // every tap goes through RecyclerTouchListener below.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                drawerListener.onDrawerItemSelected(view, position);
                // The drawer to close is containerView, the view that setUp found by fragmentId.
                mDrawerLayout.closeDrawer(containerView);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return view;
    }

    /**
     * Needs the fragment attached to its activity, because fragmentId is looked up in the
     * activity's view hierarchy and the toggle is built with that activity.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilds the options menu whenever the drawer finishes opening or closing, so
                // menu items can follow the drawer state.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_action_menuicon);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted to the layout's queue so it runs after the current pass, once the
        // drawer's open or closed state is settled and the indicator can match it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

    }


    /**
     * Reports a tapped row to a ClickListener and still lets the RecyclerView scroll normally.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // The detector returns true only from onSingleTapUp, so only the up event that
            // completes a tap counts as a click; long presses do nothing, and onLongClick is never
            // called from here.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // A click needs a row under the finger, a listener, and the detector confirming a
            // single tap; scroll or fling movements give false and are ignored.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never takes over the gesture, so the RecyclerView and its children
            // keep handling scrolling and touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    public static interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }

    public String getTeamName() {
        return teamName;
    }

    /**
     * If the view does not exist yet, only the field is stored; onCreateView later fills the label
     * from preferences, not from this field.
     */
    public void setTeamName(String teamName) {
        this.teamName = teamName;
        if (teamNameTextView != null)
            teamNameTextView.setText(this.teamName);
    }
}
