// Stand-in for the Crashlytics kit handed to io.fabric.sdk.android.Fabric.with: holds nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
}
