/*
 * Keeps the signed-in user's session, identity, team list, permission flags, screen titles and
 * per-data-set sync timestamps in the app's default SharedPreferences. getInstance must run once
 * with a Context before any other method, because every getter and setter reads the static prefs
 * it sets up. Setters write through apply(), which updates the in-memory values at once and writes
 * to disk in the background, while clearEditor wipes everything synchronously. Timestamps and the
 * first-use flag are stored as strings and converted on the way out, and the stored team names
 * also drive Firebase topic unsubscription.
 */
package com.teldabex.stsmapp.LocalDataProvider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;

public class AppPreferences {

    /**
     * Static, so the single instance and the prefs and editor below are shared by every caller;
     * until getInstance runs, prefs is null and any getter or setter throws NullPointerException.
     */
    protected static AppPreferences INSTANCE = null;
    private static SharedPreferences prefs;
    /**
     * Created once in getInstance and used only by clearEditor; every setter opens its own fresh
     * editor instead.
     */
    private static SharedPreferences.Editor editor;


    public AppPreferences() {

    }

    /**
     * The Context is only read on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static AppPreferences getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AppPreferences();
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
        }

        return INSTANCE;
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public void clearEditor() {
        // Removes every key in the default preferences file and blocks until the write finishes,
        // so getters then return their defaults, e.g. getFirstUse gives true and getLoggedIn gives
        // false.
        editor.clear().commit();
    }

    public String getName() {
        return prefs.getString("name", "name");
    }

    public void setName(String name) {
        prefs.edit().putString("name", name).apply();
    }

    public Integer getUserId() {
        // An unset id reads as 0; the Integer setters auto-unbox, so passing null throws
        // NullPointerException.
        return prefs.getInt("userId", 0);
    }

    public void setUserId(Integer userId) {
        prefs.edit().putInt("userId", userId).apply();
    }

    public Integer getLastUpdateVr() {
        return prefs.getInt("lastUpdateVr", 0);
    }

    public void setLastUpdateVr(Integer lastUpdateVr) {
        prefs.edit().putInt("lastUpdateVr", lastUpdateVr).apply();
    }

    public String getUsername() {
        return prefs.getString("username", "username");
    }

    public void setUsername(String username) {
        prefs.edit().putString("username", username).apply();
    }

    public String getScheduleTitle() {
        return prefs.getString("scheduleTitle", "");
    }

    public void setScheduleTitle(String scheduleTitle) {
        prefs.edit().putString("scheduleTitle", scheduleTitle).apply();
    }

    public String getScheduleCompletionRate() {
        // Defaults to a single space, unlike the empty-string defaults of the neighbouring
        // schedule fields.
        return prefs.getString("scheduleCompletionRate", " ");
    }

    public void setScheduleCompletionRate(String scheduleCompletionRate) {
        prefs.edit().putString("scheduleCompletionRate", scheduleCompletionRate).apply();
    }

    public String getPastDueCompletionRate() {
        return prefs.getString("pastDueCompletionRate", "");
    }

    public void setPastDueCompletionRate(String pastDueCompletionRate) {
        prefs.edit().putString("pastDueCompletionRate", pastDueCompletionRate).apply();
    }

    public String getSchedulePageTitle() {
        return prefs.getString("schedulePageTitle", "SCHEDULE");
    }

    public void setSchedulePageTitle(String schedulePageTitle) {
        prefs.edit().putString("schedulePageTitle", schedulePageTitle).apply();
    }

    public String getPastDuePageTitle() {
        return prefs.getString("pastDuePageTitle", "Past Due Schedule");
    }

    public void setPastDuePageTitle(String pastDuePageTitle) {
        prefs.edit().putString("pastDuePageTitle", pastDuePageTitle).apply();
    }

    public boolean getFirstUse() {
        // Stored as a string; Boolean.valueOf yields true only for "true" in any case, so an unset
        // key (default "true") reads as true and any other stored text reads as false.
        return Boolean.valueOf(prefs.getString("FirstUse", "true"));
    }

    public void setFirstUse(boolean FirstUse) {
        prefs.edit().putString("FirstUse", String.valueOf(FirstUse)).apply();
    }

    public boolean getLoggedIn() {
        return prefs.getBoolean("LoggedIn", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("LoggedIn", loggedIn).apply();
    }

    public boolean getSyncedIsLoaded() {
        return prefs.getBoolean("SyncedIsLoaded", false);
    }

    public void setSyncedIsLoaded(boolean SyncedIsLoaded) {
        prefs.edit().putBoolean("SyncedIsLoaded", SyncedIsLoaded).apply();
    }

    public Long getPmLastUpdate() {
        // Each timestamp is a string parsed back to Long, so an unset key gives 0L. Passing null
        // to a setter stores "null" through String.valueOf(Object), and the next read throws
        // NumberFormatException.
        return Long.parseLong(prefs.getString("PmLastUpdate", "0"));
    }

    public void setPmLastUpdate(Long PmLastUpdate) {
        prefs.edit().putString("PmLastUpdate", String.valueOf(PmLastUpdate)).apply();
    }

    public Long getCmWarehouseLastUpdate() {
        // The key is "CmWarehouse", not a name ending in LastUpdate; the getter and setter must
        // keep using the same string.
        return Long.parseLong(prefs.getString("CmWarehouse", "0"));
    }

    public void setCmWarehouseLastUpdate(Long WarehouseLastUpdate) {
        prefs.edit().putString("CmWarehouse", String.valueOf(WarehouseLastUpdate)).apply();
    }

    public Long getPastDueLastUpdate() {
        return Long.parseLong(prefs.getString("PastDueLastUpdate", "0"));
    }

    public void setPastDueLastUpdate(Long PastDueLastUpdate) {
        prefs.edit().putString("PastDueLastUpdate", String.valueOf(PastDueLastUpdate)).apply();
    }

    public Long getVehiclesLastUpdate() {
        return Long.parseLong(prefs.getString("VehiclesLastUpdate", "0"));
    }

    public void setVehiclesLastUpdate(Long VehiclesLastUpdate) {
        prefs.edit().putString("VehiclesLastUpdate", String.valueOf(VehiclesLastUpdate)).apply();
    }

    public Long getCmLastUpdate() {
        return Long.parseLong(prefs.getString("CmLastUpdate", "0"));
    }

    public void setCmLastUpdate(Long CmLastUpdate) {
        prefs.edit().putString("CmLastUpdate", String.valueOf(CmLastUpdate)).apply();
    }

    public Long getPOSupplierLastUpdate() {
        return Long.parseLong(prefs.getString("POSupplierLastUpdate", "0"));
    }

    public void setPOSupplierLastUpdate(Long POSupplierLastUpdate) {
        prefs.edit().putString("POSupplierLastUpdate", String.valueOf(POSupplierLastUpdate)).apply();
    }

    public Long getSitesLastUpdate() {
        return Long.parseLong(prefs.getString("SitesLastUpdate", "0"));
    }

    public void setSitesLastUpdate(Long SitesLastUpdate) {
        prefs.edit().putString("SitesLastUpdate", String.valueOf(SitesLastUpdate)).apply();
    }

    public Long getSyncedLastUpdate() {
        return Long.parseLong(prefs.getString("SyncedLastUpdate", "0"));
    }

    public void setSyncedLastUpdate(Long SyncedLastUpdate) {
        prefs.edit().putString("SyncedLastUpdate", String.valueOf(SyncedLastUpdate)).apply();
    }

    public void setSkipEnabled(boolean enable) {
        prefs.edit().putBoolean("skipBtnEnabled", enable).apply();
    }

    public boolean isSkipBtnEnabled() {
        return prefs.getBoolean("skipBtnEnabled", false);
    }

    public void setAbstractPmEnabled(boolean enable) {
        prefs.edit().putBoolean("isAbstractPM", enable).apply();
    }

    public boolean isAbstractPMEnabled() {
        return prefs.getBoolean("isAbstractPM", false);
    }

    public void setEsco(boolean enable) {
        prefs.edit().putBoolean("isEsco", enable).apply();
    }

    public boolean isEsco() {
        return prefs.getBoolean("isEsco", false);
    }

    public void setPermissions(boolean canDoPM, boolean canDoCm, boolean canDoFuel, boolean canDoExtraWork) {
        // Each flag is written through its own editor and apply, so the four writes are separate
        // edits rather than one batch.
        prefs.edit().putBoolean("canDoPM", canDoPM).apply();
        prefs.edit().putBoolean("canDoCm", canDoCm).apply();
        prefs.edit().putBoolean("canDoFuel", canDoFuel).apply();
        prefs.edit().putBoolean("canDoExtraWork", canDoExtraWork).apply();
    }

    public boolean isCanDoPM() {
        return prefs.getBoolean("canDoPM", false);
    }

    public boolean isCanDoCm() {
        return prefs.getBoolean("canDoCm", false);
    }

    public boolean isCanDoFuel() {
        return prefs.getBoolean("canDoFuel", false);
    }

    public boolean isCanDoExtraWork() {
        return prefs.getBoolean("canDoExtraWork", false);
    }

    public void clearLastUpdates() {
        // Resets these five timestamps to "0", which the getters parse as 0L; the Cm, CmWarehouse
        // and POSupplier timestamps keep their values.
        prefs.edit().putString("SitesLastUpdate", "0").apply();
        prefs.edit().putString("VehiclesLastUpdate", "0").apply();
        prefs.edit().putString("PastDueLastUpdate", "0").apply();
        prefs.edit().putString("PmLastUpdate", "0").apply();
        prefs.edit().putString("SyncedLastUpdate", "0").apply();
    }

    public void setOpenedPms(String openedPms) {
        prefs.edit().putString("OpenedPms", openedPms).apply();
    }

    public String getOpenedPms() {
        // Stored as free text; an unset value reads as the string "0".
        return prefs.getString("OpenedPms", "0");
    }

    public void setDonePms(String donePms) {
        prefs.edit().putString("DonePms", donePms).apply();
    }

    public String getDonePms() {
        return prefs.getString("DonePms", "0");
    }

    public void setTeamIds(String ids) {
        // Strips every space before saving, e.g. "3, 7, 12" is stored as "3,7,12"; a null argument
        // throws NullPointerException here.
        ids = ids.replaceAll(" ","");
        prefs.edit().putString("teamIds", ids).apply();
    }

    public String getTeamIds() {
        // Spaces are stripped again on read, so the result has none even if the stored text does.
        // An unset key gives "0".
        return prefs.getString("teamIds", "0").replaceAll(" ","");
    }

    public void setTeams(String names) {
        prefs.edit().putString("teamNames", names).apply();
    }

    public String getTeams() {
        return prefs.getString("teamNames", "0");
    }

    public void unSubscribe() {
        try {
            // Splits the stored names on commas without trimming, so each piece, spaces included,
            // is used as a topic name; an unset value gives the single topic "0".
            String[] strings = getTeams().split(",");
            for (int i = 0; i < strings.length; i++) {
                // unsubscribeFromTopic returns a Task that completes later, so failures reported
                // through that Task never reach the catch below.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(strings[i]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
