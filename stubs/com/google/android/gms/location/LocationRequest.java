// Stand-in for Play services' LocationRequest: setPriority, setInterval and setFastestInterval.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000L;
    private long fastestInterval = -1L;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    // Fixes always come from the GPS provider, whatever the priority.
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    // The shortest time between two fixes handed to the listener.
    public long getMinTime() {
        // Without setFastestInterval this is the interval itself, whereas the real fastest
        // interval defaults to a sixth of the interval.
        return fastestInterval >= 0 ? fastestInterval : interval;
    }
}
