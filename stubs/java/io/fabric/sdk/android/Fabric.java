// Stand-in for Fabric's Fabric: with(context, kits) starts the given kits. Crash reporting is not
// rebuilt, so the call is accepted and nothing is started or sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
