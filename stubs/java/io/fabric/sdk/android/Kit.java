// Stand-in for Fabric's Kit: the type of the services handed to Fabric.with. Crash reporting is
// not rebuilt, so a kit holds nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
