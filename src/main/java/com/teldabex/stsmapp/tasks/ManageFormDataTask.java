/*
 * Reshapes the current PM's components, a map from tab title to row items, for a tabbed form view.
 * It produces one flat sorted list of all rows tagged with their title, the sorted distinct
 * titles, and a map from tab index to that title's rows. It reads the current PM from DataModel in
 * the background and passes all four results, including the tab count, to the listener on the main
 * thread.
 */
package com.teldabex.stsmapp.tasks;

import android.os.AsyncTask;

import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.objects.DataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ManageFormDataTask extends AsyncTask<Void, Void, Void> {

    private List<CustomRowItemBean> resultList;
    private Map<Integer, List<CustomRowItemBean>> map;
    private int totalSows = 0;
    private OnTaskCompleted onTaskCompleted;
    List<String> titlesList;

    public ManageFormDataTask(OnTaskCompleted onTaskCompleted) {
        this.onTaskCompleted = onTaskCompleted;
        resultList = new ArrayList<>();
        map = new HashMap<>();
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // Get pm components
        Map<String, List<CustomRowItemBean>> components = DataModel.getInstance().getCurrentPm().getPmComponents();
        // A PM without components is treated as empty, which ends with totalSows set to -1.
        if (components == null) {
            components = new HashMap<>();
        }

        // Divide map into DisplayableItems lists
        for (String title : components.keySet()) {
            for (CustomRowItemBean rowItem : components.get(title)) {
                // Sets the title on the row object itself, so the rows held in the components map
                // carry it too.
                rowItem.setTitle(title);
                resultList.add(rowItem);
            }
        }

        // Sort Helper List
        Collections.sort(resultList);

        // Get tabs titles
        Set<String> finalList = new HashSet<>();
        // Titles come from the rows, so a title whose list is empty gets no tab: {"A": []} gives
        // no titles and totalSows -1.
        for (CustomRowItemBean item : resultList) {
            finalList.add(item.getTitle());
        }
        titlesList = new ArrayList<>(finalList);
        Collections.sort(titlesList);

        // Create a map using indices for ViewPager
        for (int i = 0; i < titlesList.size(); i++) {
            map.put(i, components.get(titlesList.get(i)));
        }

        // Get number of sows for tabs visualization
        if (map.size() > 0) {
            totalSows = map.size();
        } else {
            // -1 signals that there are no tabs, rather than a count of 0.
            totalSows = -1;
        }

        // Return no data
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (onTaskCompleted != null) {
            onTaskCompleted.onTaskCompleted(resultList, map, totalSows, titlesList);
        }
    }

    public interface OnTaskCompleted {
        void onTaskCompleted(List<CustomRowItemBean> resultList, Map<Integer, List<CustomRowItemBean>> map, int totalSows, List<String> titles);
    }
}
