// Stand-in for Play services' ConnectionResult: the SUCCESS code; a() (has resolution) is always false here.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    public boolean a() {
        return false;
    }
}
