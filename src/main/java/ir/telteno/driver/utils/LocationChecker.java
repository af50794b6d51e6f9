/*
 * Asks the LocationManager whether the GPS provider is enabled; a missing LocationManager counts
 * as off.
 */
package ir.telteno.driver.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Answers whether the device's GPS location is switched on.
 */
public class LocationChecker {
    private final Context context;

    public LocationChecker(Context context) {
        this.context = context;
    }

    public boolean isLocationAvailable() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only GPS is checked, so network-only location reads as unavailable.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
