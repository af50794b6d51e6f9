/*
 * A process-wide singleton that passes events from any caller to at most one registered listener
 * of each kind. The kinds are results, progress values, close requests and service callbacks. Each
 * send method checks its listener for null and does nothing without one, so events sent with no
 * listener are dropped. A setter replaces the previous listener, and passing null unregisters it.
 */
package ir.telteno.driver;

import com.google.gson.JsonObject;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

public class DriverEventHub {

    private static DriverEventHub instance;
    private ResultListener resultListener;
    private ProgressListener progressListener;
    private ServiceCallbacks serviceCallbacks;
    private CloseListener closeListener;
    private ReadyListener readyListener;

    private DriverEventHub() {
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setServiceCallbacks(ServiceCallbacks serviceCallbacks) {
        this.serviceCallbacks = serviceCallbacks;
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static DriverEventHub getInstance() {
        if (instance == null) {
            instance = new DriverEventHub();
        }
        return instance;
    }

    /**
     * Passes state and result unchanged to the result listener.
     */
    public void sendResult(String state, JSONObject result) {
        if (resultListener != null) {
            resultListener.onResult(state, result);
        }

    }

    public void notifyProgress(int value) {
        if (progressListener != null) {
            progressListener.onProgress(value);
        }
    }

    public void showTitle(String title) {
        if (serviceCallbacks != null) {
            serviceCallbacks.setTitle(title);
        }
    }

    /**
     * Passes the coordinates, refresh rate and client straight through to ServiceCallbacks.
     */
    public void startLocationUpdates(double lat, double lon, int refreshRate, GoogleApiClient mLocationClient) {
        if (serviceCallbacks != null) {
            serviceCallbacks.startLocationUpdates(lat, lon, refreshRate, mLocationClient);
        }
    }

    public void updateWithData(boolean isReCatch, JsonObject taxiData) {
        if (serviceCallbacks != null) {
            serviceCallbacks.updateWithData(isReCatch, taxiData);
        }
    }

    public void setOnlineStatus(boolean isOnline) {
        if (serviceCallbacks != null) {
            serviceCallbacks.setOnline(isOnline);
        }
    }

    /**
     * DrawerActivity registers itself as CloseListener, so this call finishes it, either at once
     * or on its next resume.
     */
    public void closeDrawer() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public interface ResultListener {
        void onResult(String state, JSONObject result);
    }

    public interface ProgressListener {
        void onProgress(int value);
    }

    public interface ReadyListener {

    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * A single implementer receives the title, online flag, taxi data and location-update requests
     * sent through the hub.
     */
    public interface ServiceCallbacks {
        /**
         * The parameter is named isReCatch, but setOnlineStatus passes its isOnline value here.
         */
        void setOnline(boolean isReCatch);

        void updateWithData(boolean isReCatch, JsonObject taxiData);

        void startLocationUpdates(double lat, double lon, int refreshRate, GoogleApiClient mLocationClient);

        void setTitle(String title);
    }

}
