// Stand-in for the crash-reporting framework's start call, io.fabric.sdk.android.Fabric.with: a no-op.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
