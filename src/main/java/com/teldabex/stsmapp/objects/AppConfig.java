/*
 * Holds application settings read from a JSON object: feature switches, a session timeout, display
 * strings, paths, date formats, versions and a currency formatter map. The JSON constructor copies
 * each known key into its field through the matching setter. It skips keys that are missing or
 * JSON null, so those fields stay null. Every field is a wrapper or reference type, so null means
 * "not supplied", and callers must check for null before unboxing a Boolean or Integer. The
 * no-argument constructor leaves every field null, and the currency map is never read from JSON,
 * so it can only be set directly.
 */
package com.teldabex.stsmapp.objects;

import java.util.Map;

import org.json.JSONObject;

public class AppConfig {

    /**
     * Fields are public as well as exposed through accessors. A direct write here and a call to
     * setAllowRememberMe change the same value, and neither path adds any logic.
     */
    public Boolean allowRememberMe;

    /**
     * Null when the key was missing. A present but unparseable value is stored as 0 by the JSON
     * constructor, so 0 can mean either a real zero or bad input.
     */
    public Integer sessionTimeOut;

    public Boolean helpVisible;

    public Boolean contactUsVisible;

    public String userGuideUrl;

    public String catchAllDomain;

    public String applicationTitle;

    public Boolean messagingOpen;

    public Boolean singleChatOnly;

    public Boolean notificationsDisabled;

    public Boolean disableConnectionPopup;

    public Boolean chatEnabled;

    public Boolean projectsEnabled;

    public Boolean documentsEnabled;

    public Boolean calendarEnabled;

    public Boolean groupsEnabled;

    public Boolean dashboardEnabled;

    public Boolean customizeThemeEnabled;

    public Boolean multilingual;

    public Boolean homeDisabled;

    /**
     * Stored exactly as the JSON gave it, with no trimming, no check for a trailing slash and no
     * URL validation.
     */
    public String serverPath;

    public String guiPath;

    public String dateFormat;

    public String dateTimeFormat;

    public Boolean reportsEnabled;

    public Boolean formsEnabled;

    public String landingModule;

    public Boolean teamDisabled;

    public String applicationVersion;

    public String systemVersion;

    public String companyLogo;

    /**
     * The setter stores the map by reference, so later changes the caller makes to that map show
     * up here as well.
     */
    public Map<String, String> currencyFormatter;

    /**
     * Returns the boxed value. Null means the flag was not supplied, and using it directly in an
     * if statement throws NullPointerException, so compare against Boolean.TRUE when null should
     * count as false.
     */
    public Boolean getAllowRememberMe() {
        return allowRememberMe;
    }

    public void setAllowRememberMe(Boolean allowRememberMe) {
        this.allowRememberMe = allowRememberMe;
    }

    /**
     * Returns null when no timeout was supplied. Auto-unboxing the result into an int throws
     * NullPointerException in that case.
     */
    public Integer getSessionTimeOut() {
        return sessionTimeOut;
    }

    public void setSessionTimeOut(Integer sessionTimeOut) {
        this.sessionTimeOut = sessionTimeOut;
    }

    public Boolean getHelpVisible() {
        return helpVisible;
    }

    public void setHelpVisible(Boolean helpVisible) {
        this.helpVisible = helpVisible;
    }

    public Boolean getContactUsVisible() {
        return contactUsVisible;
    }

    public void setContactUsVisible(Boolean contactUsVisible) {
        this.contactUsVisible = contactUsVisible;
    }

    public String getUserGuideUrl() {
        return userGuideUrl;
    }

    public void setUserGuideUrl(String userGuideUrl) {
        this.userGuideUrl = userGuideUrl;
    }

    public String getCatchAllDomain() {
        return catchAllDomain;
    }

    public void setCatchAllDomain(String catchAllDomain) {
        this.catchAllDomain = catchAllDomain;
    }

    public String getApplicationTitle() {
        return applicationTitle;
    }

    public void setApplicationTitle(String applicationTitle) {
        this.applicationTitle = applicationTitle;
    }

    public Boolean getMessagingOpen() {
        return messagingOpen;
    }

    public void setMessagingOpen(Boolean messagingOpen) {
        this.messagingOpen = messagingOpen;
    }

    public Boolean getSingleChatOnly() {
        return singleChatOnly;
    }

    public void setSingleChatOnly(Boolean singleChatOnly) {
        this.singleChatOnly = singleChatOnly;
    }

    public Boolean getNotificationsDisabled() {
        return notificationsDisabled;
    }

    public void setNotificationsDisabled(Boolean notificationsDisabled) {
        this.notificationsDisabled = notificationsDisabled;
    }

    public Boolean getDisableConnectionPopup() {
        return disableConnectionPopup;
    }

    public void setDisableConnectionPopup(Boolean disableConnectionPopup) {
        this.disableConnectionPopup = disableConnectionPopup;
    }

    public Boolean getChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(Boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public Boolean getProjectsEnabled() {
        return projectsEnabled;
    }

    public void setProjectsEnabled(Boolean projectsEnabled) {
        this.projectsEnabled = projectsEnabled;
    }

    public Boolean getDocumentsEnabled() {
        return documentsEnabled;
    }

    public void setDocumentsEnabled(Boolean documentsEnabled) {
        this.documentsEnabled = documentsEnabled;
    }

    public Boolean getCalendarEnabled() {
        return calendarEnabled;
    }

    public void setCalendarEnabled(Boolean calendarEnabled) {
        this.calendarEnabled = calendarEnabled;
    }

    public Boolean getGroupsEnabled() {
        return groupsEnabled;
    }

    public void setGroupsEnabled(Boolean groupsEnabled) {
        this.groupsEnabled = groupsEnabled;
    }

    public Boolean getDashboardEnabled() {
        return dashboardEnabled;
    }

    public void setDashboardEnabled(Boolean dashboardEnabled) {
        this.dashboardEnabled = dashboardEnabled;
    }

    public Boolean getCustomizeThemeEnabled() {
        return customizeThemeEnabled;
    }

    public void setCustomizeThemeEnabled(Boolean customizeThemeEnabled) {
        this.customizeThemeEnabled = customizeThemeEnabled;
    }

    public Boolean getMultilingual() {
        return multilingual;
    }

    public void setMultilingual(Boolean multilingual) {
        this.multilingual = multilingual;
    }

    public Boolean getHomeDisabled() {
        return homeDisabled;
    }

    public void setHomeDisabled(Boolean homeDisabled) {
        this.homeDisabled = homeDisabled;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public String getGuiPath() {
        return guiPath;
    }

    public void setGuiPath(String guiPath) {
        this.guiPath = guiPath;
    }

    /**
     * Returns the text of the dateFormatUtc key unchanged. Nothing in this class checks that it is
     * a valid date pattern.
     */
    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDateTimeFormat() {
        return dateTimeFormat;
    }

    public void setDateTimeFormat(String dateTimeFormat) {
        this.dateTimeFormat = dateTimeFormat;
    }

    public Boolean getReportsEnabled() {
        return reportsEnabled;
    }

    public void setReportsEnabled(Boolean reportsEnabled) {
        this.reportsEnabled = reportsEnabled;
    }

    public Boolean getFormsEnabled() {
        return formsEnabled;
    }

    public void setFormsEnabled(Boolean formsEnabled) {
        this.formsEnabled = formsEnabled;
    }

    public String getLandingModule() {
        return landingModule;
    }

    public void setLandingModule(String landingModule) {
        this.landingModule = landingModule;
    }

    public Boolean getTeamDisabled() {
        return teamDisabled;
    }

    public void setTeamDisabled(Boolean teamDisabled) {
        this.teamDisabled = teamDisabled;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * Returns the stored map itself rather than a copy, so a caller that modifies it changes this
     * configuration.
     */
    public Map<String, String> getCurrencyFormatter() {
        return currencyFormatter;
    }

    public void setCurrencyFormatter(Map<String, String> currencyFormatter) {
        this.currencyFormatter = currencyFormatter;
    }

    /**
     * Leaves every field null. Values must come from the setters or from direct field writes.
     */
    public AppConfig() {}

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**
     * Each key is read independently, so the order of the checks has no effect on the result.
     * isNull returns true both for an absent key and for an explicit JSON null, which is why
     * either case leaves the field null instead of storing a default. A null jsonObject throws
     * NullPointerException at the first isNull call.
     */
    public AppConfig(JSONObject jsonObject) {
        if (!jsonObject.isNull("sessionTimeOut")) {
            // optInt converts leniently. A numeric string such as "30" becomes 30, a fraction such
            // as 30.7 is truncated to 30, and a value that cannot be parsed, such as "abc",
            // becomes 0 instead of staying null.
            this.setSessionTimeOut(jsonObject.optInt("sessionTimeOut"));
        }
        if (!jsonObject.isNull("allowRememberMe")) {
            // optBoolean accepts a JSON boolean or the strings "true" and "false" in any letter
            // case. Any other present value, such as 1 or "yes", is stored as false rather than
            // left null. The same rule applies to every Boolean key that follows.
            this.setAllowRememberMe(jsonObject.optBoolean("allowRememberMe"));
        }
        if (!jsonObject.isNull("helpVisible")) {
            this.setHelpVisible(jsonObject.optBoolean("helpVisible"));
        }
        if (!jsonObject.isNull("contactUsVisible")) {
            this.setContactUsVisible(jsonObject.optBoolean("contactUsVisible"));
        }
        if (!jsonObject.isNull("messagingOpen")) {
            this.setMessagingOpen(jsonObject.optBoolean("messagingOpen"));
        }
        if (!jsonObject.isNull("singleChatOnly")) {
            this.setSingleChatOnly(jsonObject.optBoolean("singleChatOnly"));
        }
        if (!jsonObject.isNull("notificationsDisabled")) {
            this.setNotificationsDisabled(jsonObject.optBoolean("notificationsDisabled"));
        }
        if (!jsonObject.isNull("disableConnectionPopup")) {
            this.setDisableConnectionPopup(jsonObject.optBoolean("disableConnectionPopup"));
        }
        if (!jsonObject.isNull("chatEnabled")) {
            this.setChatEnabled(jsonObject.optBoolean("chatEnabled"));
        }
        if (!jsonObject.isNull("projectsEnabled")) {
            this.setProjectsEnabled(jsonObject.optBoolean("projectsEnabled"));
        }
        if (!jsonObject.isNull("documentsEnabled")) {
            this.setDocumentsEnabled(jsonObject.optBoolean("documentsEnabled"));
        }
        if (!jsonObject.isNull("calendarEnabled")) {
            this.setCalendarEnabled(jsonObject.optBoolean("calendarEnabled"));
        }
        if (!jsonObject.isNull("groupsEnabled")) {
            this.setGroupsEnabled(jsonObject.optBoolean("groupsEnabled"));
        }
        if (!jsonObject.isNull("dashboardEnabled")) {
            this.setDashboardEnabled(jsonObject.optBoolean("dashboardEnabled"));
        }
        if (!jsonObject.isNull("customizeThemeEnabled")) {
            this.setCustomizeThemeEnabled(jsonObject.optBoolean("customizeThemeEnabled"));
        }
        if (!jsonObject.isNull("multilingual")) {
            this.setMultilingual(jsonObject.optBoolean("multilingual"));
        }
        if (!jsonObject.isNull("homeDisabled")) {
            this.setHomeDisabled(jsonObject.optBoolean("homeDisabled"));
        }
        if (!jsonObject.isNull("reportsEnabled")) {
            this.setReportsEnabled(jsonObject.optBoolean("reportsEnabled"));
        }
        if (!jsonObject.isNull("formsEnabled")) {
            this.setFormsEnabled(jsonObject.optBoolean("formsEnabled"));
        }
        if (!jsonObject.isNull("teamDisabled")) {
            this.setTeamDisabled(jsonObject.optBoolean("teamDisabled"));
        }

        // The null fallback of optString is never reached here, because the isNull guard has
        // already excluded missing and null keys. A non-string value is stored as its text: a JSON
        // number 5 becomes "5". The same holds for every string key below.
        if (!jsonObject.isNull("userGuideUrl")) {
            this.setUserGuideUrl(jsonObject.optString("userGuideUrl", null));
        }
        if (!jsonObject.isNull("catchAllDomain")) {
            this.setCatchAllDomain(jsonObject.optString("catchAllDomain", null));
        }
        if (!jsonObject.isNull("applicationTitle")) {
            this.setApplicationTitle(jsonObject.optString("applicationTitle", null));
        }
        if (!jsonObject.isNull("serverPath")) {
            this.setServerPath(jsonObject.optString("serverPath", null));
        }
        if (!jsonObject.isNull("guiPath")) {
            this.setGuiPath(jsonObject.optString("guiPath", null));
        }
        // The JSON key is dateFormatUtc, not dateFormat, so a payload that only carries a key
        // named dateFormat leaves this field null.
        if (!jsonObject.isNull("dateFormatUtc")) {
            this.setDateFormat(jsonObject.optString("dateFormatUtc", null));
        }
        if (!jsonObject.isNull("dateTimeFormat")) {
            this.setDateTimeFormat(jsonObject.optString("dateTimeFormat", null));
        }
        if (!jsonObject.isNull("landingModule")) {
            this.setLandingModule(jsonObject.optString("landingModule", null));
        }
        // Version values are kept as raw text. A JSON number such as 2.1 is stored as "2.1" and is
        // never parsed or compared here.
        if (!jsonObject.isNull("applicationVersion")) {
            this.setApplicationVersion(jsonObject.optString("applicationVersion", null));
        }
        if (!jsonObject.isNull("systemVersion")) {
            this.setSystemVersion(jsonObject.optString("systemVersion", null));
        }
        if (!jsonObject.isNull("companyLogo")) {
            this.setCompanyLogo(jsonObject.optString("companyLogo", null));
        }

    }
}
