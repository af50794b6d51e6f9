// Stand-in for Play services' ConnectionResult: the SUCCESS code; hasResolution() is always false here.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    public boolean hasResolution() {
        return false;
    }
}
