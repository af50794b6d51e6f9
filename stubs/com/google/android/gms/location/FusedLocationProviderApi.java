// Stand-in for Play services' fused location API: GPS fixes from the platform LocationManager, through the client.
package com.google.android.gms.location;


import com.google.android.gms.common.api.GoogleApiClient;

public final class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    /**
     * Returns nothing, while the real method returns a PendingResult.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        client.requestLocationUpdates(request, listener);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        client.removeLocationUpdates(listener);
    }
}
