// Stand-in for Play services' LocationRequest: a(int) priority, a(long) interval, b(long) fastest interval.
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval = 3600000L;
    private long fastestInterval = -1L;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    // Fixes always come from the GPS provider, whatever the priority.
    public LocationRequest a(int priority) {
        return this;
    }

    public LocationRequest a(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest b(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    // The shortest time between two fixes handed to the listener.
    public long getMinTime() {
        return fastestInterval >= 0 ? fastestInterval : interval;
    }
}
