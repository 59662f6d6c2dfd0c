// Stand-in for Crashlytics' Crashlytics: the crash-reporting kit and the user it reports for.
// Crash reporting is not rebuilt, so the calls are accepted and nothing is recorded or sent.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserName(String name) {
    }
}
