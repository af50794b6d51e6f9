/*
 * Starts process-wide services when the Android process launches and keeps the driver's travel in
 * step with the server over a Socket.IO connection. onCreate registers crash reporting and push,
 * builds the dependency component, creates helpers and the socket, and attaches its listeners. On
 * each connect the handler reads LoginManager state, re-announces the driver, and then, depending
 * on whether a travel id is stored and whether the main activity is marked as showing, may send a
 * closed, opened or free reconnect event. Results reach the UI through dispatchTravelState. The
 * static instance and appContext are set only by onCreate.
 */
package ir.telteno.driver.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.onesignal.OneSignal;

import ir.telteno.driver.DriverEventHub;
import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.Map.BackgroundLocationService;
import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.utils.DialogUtils;
import ir.telteno.driver.utils.FontUtils;
import ir.telteno.driver.utils.LocationChecker;
import ir.telteno.driver.utils.NetworkChecker;
import ir.telteno.driver.utils.NotificationHelper;
import ir.telteno.driver.utils.RequestManager;
import ir.telteno.driver.utils.socket.SocketCallback;
import ir.telteno.driver.utils.socket.SocketClient;
import ir.telteno.driver.utils.socket.SocketUtils;

import java.net.URISyntaxException;


import org.json.JSONException;
import org.json.JSONObject;
import io.socket.emitter.Emitter;

public class teltenoPartnerApplication extends android.support.multidex.MultiDexApplication {
    public static final String TAG = teltenoPartnerApplication.class.getSimpleName();
    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static teltenoPartnerApplication instance;
    /**
     * Assigned in onCreate; goOnline and goOffline build LoginManager from it, so calling them
     * earlier passes null to LoginManager.
     */
    private static Context appContext;
    /* app State Values */
    public static boolean appInForeground = false;
    /**
     * True after a socket connect and false after disconnect or connect_error; it starts false
     * before the first event.
     */
    public static boolean connected;
    public static boolean onlineMode = false;
    public static boolean rideMode = false;
    /**
     * dispatchTravelState delivers only while both this and appInForeground are true; otherwise it
     * keeps retrying.
     */
    public static boolean notificationsEnabled = false;
    /**
     * Both start at 0 and change through the static setters.
     */
    public static double currentLatitude = 0, currentLongitude = 0;
    /**
     * onCreate starts the location service at launch only while this is false.
     */
    public static boolean serviceStarted = false;
    public static LayoutInflater layoutInflater;
    public AppComponent appComponent;
    /**
     * Created in onCreate from serverUrl; stays null when that address fails to parse.
     */
    private SocketClient socketClient;
    TaxiApi apiService;
    public NetworkChecker storage;
    /**
     * App-wide instance assigned in onCreate. The socket handlers also create their own
     * LoginManager objects, and the closed-reconnect callback reads and writes this field
     * explicitly.
     */
    public LoginManager loginManager;
    NotificationHelper notificationHelper;

    /**
     * This one address is used for the socket created in onCreate and as the base URL in
     * RetrofitModule.provideRetrofit, so changing it moves both.
     */
    static public String serverUrl = "https://203.0.113.10:443";


    /**
     * Casts the activity's Application; the cast throws ClassCastException if the process runs a
     * different Application class.
     */
    public static teltenoPartnerApplication getFromActivity(Activity activity) {
        return (teltenoPartnerApplication) activity.getApplication();
    }

    public static teltenoPartnerApplication getFromService(BackgroundLocationService service) {
        return (teltenoPartnerApplication) service.getApplication();
    }

    /**
     * Forwards to the RequestManager created with this object; does nothing if eventBus has been
     * set to null.
     */
    public void logEvent(String event) {
        if (eventBus != null) {
            eventBus.log(event);
        }
    }

    /**
     * Starts BackgroundLocationService. When getIsOnline() returns 1 the start goes through
     * ContextCompat.startForegroundService, otherwise through plain startService. Any exception is dropped,
     * so callers never see a failed start. Needs loginManager to be assigned already.
     */
    public void startLocationService() {
        try {
            if (getLoginManager().getIsOnline() == 1) {
                android.support.v4.content.ContextCompat.startForegroundService(this, new Intent(this, BackgroundLocationService.class));
            } else {
                startService(new Intent(this, BackgroundLocationService.class));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so that a crash in the rest of onCreate is reported.
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        /**
         * Hockey App
         */
        net.hockeyapp.android.CrashManager.register(this);

        /**
         * Enable external Notifications
         */

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        /** Dagger component */

        appComponent = DaggerApplicationComponent.builder()
                .setApplicationModule(new ContextHolder(this))
                .build();

        // Needs appComponent, so it must follow the build above.
        apiService = appComponent.getApiService();
        storage = new NetworkChecker(getApplicationContext());
        // instance and appContext become available only here; code earlier in onCreate must not
        // call getInstance or getAppContext.
        instance = this;
        appContext = getApplicationContext();
        notificationHelper = new NotificationHelper(getApplicationContext());
        // Must be assigned before startLocationService below reads it through getLoginManager.
        this.loginManager = new LoginManager(getApplicationContext());
        /** inflater config */
        layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /**
         * Apply Font
         */
        FontUtils fontUtils = new FontUtils();
        // The font file name is passed to FontUtils unchanged, together with the appContext
        // assigned a few lines earlier.
        fontUtils.applyFont(appContext, "IRANSansMobile_Light.ttf");
        /** SocketIO Client configuration */
        SocketUtils.setOkHttpBuilder(appComponent.getOkHttpClient());
        SocketUtils.setCallFactory(appComponent.getOkHttpClient());
        SocketUtils.SocketOptions option = new SocketUtils.SocketOptions();
        // OkHttp client used for http requests
        option.callFactory = appComponent.getOkHttpClient();
        // OkHttp client used for websocket connections
        option.webSocketFactory = appComponent.getOkHttpClient();

        try {
            // On URISyntaxException only the stack trace is printed, and socketClient stays null.
            socketClient = SocketUtils.createSocket(serverUrl + "", option);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Skipped when serviceStarted is already true; the connect listener below starts the
        // service again on every connect, whatever this flag says.
        if (!isServiceStarted()) {
            startLocationService();
        }
        // Runs on each connect and reconnect. It flags the connection, restarts the location
        // service and re-announces the driver. Then it takes one of three paths: a stored travel
        // with the main activity not showing, a stored travel with it showing, or no stored
        // travel.
        socketClient.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                startLocationService();

                connected = true;
                // This local LoginManager shadows the field for the rest of the listener, so a
                // plain loginManager below means this instance, not
                // teltenoPartnerApplication.this.loginManager.
                final LoginManager loginManager = new LoginManager(getApplicationContext());
                if (loginManager.getDriverId() != null) {

                    JSONObject data = new JSONObject();
                    try {
                        // org.json drops a key whose value is null, so a missing token leaves only
                        // taxi_id in the payload.
                        data.put("taxi_id",
                                loginManager.getDriverId());
                        data.put("token",
                                loginManager.getToken());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sent without an acknowledgement callback; no answer from the server is read
                    // here.
                    socketClient.emit("taxi_socket_reconnect", data);


                }
                /**
                 * try to reconnect to travel
                 */
                if (loginManager.getTravelId() != null
                        ) {

                    // The main-activity marker, set by goOnline and cleared by goOffline, decides
                    // the path. When it is not showing, this listener handles travel outcomes
                    // itself. When it is showing, state changes are forwarded to the UI.
                    if (!new LoginManager(getAppContext()).isMainActivityShowing()) {

                        // A JSONException while filling the payload is ignored, so the event is
                        // still sent with whatever keys were added.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("travel_id",
                                    loginManager.getTravelId());
                            data.put("travel_state",
                                    loginManager.getTravelState());
                            data.put("taxi_id", loginManager.getDriverId());
                            data.put("token",
                                    loginManager.getToken());
                        } catch (JSONException e) {

                        }
                        socketClient.emit("taxi_closed_reconnect", data, new SocketCallback() {
                            @Override
                            public void onResult(Object... args) {

                                try {
                                    // A null first argument ends the callback. A missing or false
                                    // result field leaves the stored travel untouched; when the
                                    // field is missing, getBoolean throws a JSONException into the
                                    // empty catch.
                                    if (args[0] == null) return;
                                    if(((JSONObject) args[0]).getBoolean("result")){
                                        JSONObject travelData = ((JSONObject) args[0]).getJSONObject("travel_data");
                                        // Each state matched below clears the stored travel id and
                                        // state; any other state, or a missing one, keeps them.
                                        String res = travelData.getString("state");

                                        if (res.equalsIgnoreCase("customer_canceled")) {
                                            /**
                                             * receive cancel travel
                                             */
                                            // The notify token holds the travel id plus an outcome
                                            // suffix, e.g. travel "42" gives
                                            // "42_customer_canceled_travel". The notification is
                                            // shown only when the token differs, so a repeated
                                            // reply for the same travel and outcome stays silent.
                                            if (travelData.optString("_id")
                                                    .equalsIgnoreCase(teltenoPartnerApplication.this.loginManager.getTravelId())) {
                                                // A null notify token counts as a differing token:
                                                // the else branch records the token and shows the
                                                // notification just the same.
                                                if (teltenoPartnerApplication.this.loginManager.getNotifyToken() != null) {
                                                    if (!teltenoPartnerApplication.this.loginManager.getNotifyToken()
                                                            .equalsIgnoreCase
                                                                    (teltenoPartnerApplication.this.loginManager.getTravelId() +
                                                                            "_customer_canceled_travel")) {
                                                        teltenoPartnerApplication.this.loginManager.setNotifyToken(teltenoPartnerApplication.this.loginManager.getTravelId() +
                                                                "_customer_canceled_travel");
                                                        notificationHelper.showNotification("سفر کنسل شد",
                                                                "مسافر، سفر فعلی را کنسل کرد", true, true);

                                                    }
                                                } else {
                                                    teltenoPartnerApplication.this.loginManager.setNotifyToken(teltenoPartnerApplication.this.loginManager.getTravelId() +
                                                            "_customer_canceled_travel");
                                                    notificationHelper.showNotification("سفر کنسل شد",
                                                            "مسافر، سفر فعلی را کنسل کرد", true, true);

                                                }
                                            }
                                            // Cleared even when the reply's _id differs from the
                                            // stored travel id, in which case no notification is
                                            // shown.
                                            teltenoPartnerApplication.this.loginManager.setTravelId(null);
                                            teltenoPartnerApplication.this.loginManager.setTravelState(null);
                                        }
                                        else if (res.equalsIgnoreCase("support_canceled")) {
                                            /**
                                             * cancel travel from support
                                             */
                                            // Same single-notification rule as above, keyed with
                                            // the "_support_canceled_travel" suffix.
                                            if (travelData.optString("_id")
                                                    .equalsIgnoreCase(teltenoPartnerApplication.this.loginManager.getTravelId())) {
                                                if (teltenoPartnerApplication.this.loginManager.getNotifyToken() != null) {
                                                    if (!teltenoPartnerApplication.this.loginManager.getNotifyToken()
                                                            .equalsIgnoreCase
                                                                    (teltenoPartnerApplication.this.loginManager.getTravelId() +
                                                                            "_support_canceled_travel")) {
                                                        teltenoPartnerApplication.this.loginManager.setNotifyToken(teltenoPartnerApplication.this.loginManager.getTravelId() +
                                                                "_support_canceled_travel");
                                                        notificationHelper.showNotification("سفر کنسل شد",
                                                                "پشتیبانی نمونه، سفر شما را کنسل کرد", true, true);

                                                    }
                                                } else {
                                                    teltenoPartnerApplication.this.loginManager.setNotifyToken(teltenoPartnerApplication.this.loginManager.getTravelId() +
                                                            "_support_canceled_travel");
                                                    notificationHelper.showNotification("سفر کنسل شد",
                                                            "پشتیبانی نمونه، سفر شما را کنسل کرد", true, true);

                                                }
                                            }
                                            // Cleared whether or not the _id matches, as in the
                                            // customer-cancel branch.
                                            teltenoPartnerApplication.this.loginManager.setTravelId(null);
                                            teltenoPartnerApplication.this.loginManager.setTravelState(null);

                                        }

                                        else if (res.equalsIgnoreCase("finished")) {
                                            /**
                                             * Travel completed
                                             */
                                            // Same single-notification rule, keyed with the
                                            // "_travel_finished" suffix.
                                            if (travelData.optString("_id").equalsIgnoreCase(teltenoPartnerApplication.this.loginManager.getTravelId())) {
                                                if (teltenoPartnerApplication.this.loginManager.getNotifyToken() != null) {
                                                    if (!teltenoPartnerApplication.this.loginManager.getNotifyToken()
                                                            .equalsIgnoreCase
                                                                    (teltenoPartnerApplication.this.loginManager.getTravelId() +
                                                                            "_travel_finished")) {
                                                        teltenoPartnerApplication.this.loginManager.setNotifyToken(teltenoPartnerApplication.this.loginManager.getTravelId() +
                                                                "_travel_finished");
                                                        notificationHelper.showNotification("پایان سفر",
                                                                "سفر پایان یافت", true, true);

                                                    }
                                                } else {
                                                    teltenoPartnerApplication.this.loginManager.setNotifyToken(teltenoPartnerApplication.this.loginManager.getTravelId() +
                                                            "_travel_finished");
                                                    notificationHelper.showNotification("پایان سفر",
                                                            "سفر پایان یافت", true, true);

                                                }
                                            }
                                            // Cleared the same way after a finish.
                                            teltenoPartnerApplication.this.loginManager.setTravelId(null);
                                            teltenoPartnerApplication.this.loginManager.setTravelState(null);

                                        }
                                        else if (res.equalsIgnoreCase("taxi_not_found")) {
                                            // This state and the three after it only clear the
                                            // stored travel; none of them shows a notification.
                                            teltenoPartnerApplication.this.loginManager.setTravelId(null);
                                            teltenoPartnerApplication.this.loginManager.setTravelState(null);


                                        }
                                        else if (res.equalsIgnoreCase("finish_commented")) {
                                            /**
                                             * commented
                                             */
                                            teltenoPartnerApplication.this.loginManager.setTravelId(null);
                                            teltenoPartnerApplication.this.loginManager.setTravelState(null);


                                        }

                                        else if (res.equalsIgnoreCase("taxi_canceled")) {
                                            teltenoPartnerApplication.this.loginManager.setTravelId(null);
                                            teltenoPartnerApplication.this.loginManager.setTravelState(null);

                                        }
                                        else if (res.equalsIgnoreCase("put_off_searching")) {

                                            teltenoPartnerApplication.this.loginManager.setTravelId(null);
                                            teltenoPartnerApplication.this.loginManager.setTravelState(null);

                                        }

                                    }

                                } catch (JSONException e) {
                                }

                            }


                            // A failed acknowledgement leaves everything as it was; nothing here
                            // retries the request.
                            @Override
                            public void onError() {

                            }
                        });
                    } else {

                        // Unlike the closed path, this payload carries no travel_state; the
                        // comparison is done locally in the callback.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("travel_id",
                                    loginManager.getTravelId());
                            data.put("token",
                                    loginManager.getToken());
                            data.put("taxi_id", loginManager.getDriverId());
                        } catch (JSONException e) {

                        }
                        socketClient.emit("taxi_opened_reconnect", data, new SocketCallback() {
                            @Override
                            public void onResult(Object... args) {

                                try {
                                    // As in the closed path, a null first argument stops here and
                                    // any JSONException is swallowed.
                                    if (args[0] == null) return;
                                    if(((JSONObject) args[0]).getBoolean("result")){

                                        JSONObject travelData = ((JSONObject) args[0]).getJSONObject("travel_data");

                                        String res = travelData.getString("state");
                                        /**
                                         * if connected and changed
                                         */
                                        if (!res.equals(loginManager.getTravelState())) {

                                            // Compares against the listener's local LoginManager,
                                            // and only a changed state is forwarded as action 0.
                                            // For example, a stored state of null with a reply of
                                            // finished still dispatches, since equals(null) is
                                            // false; equal states send nothing.
                                            dispatchTravelState(0, res, travelData);

                                        }
                                    }
                                    else {
                                        // A false result is forwarded as action 0 with an empty
                                        // state string and no travel data, so sendResult receives
                                        // these values.
                                        dispatchTravelState(0, "", null);
                                    }


                                } catch (JSONException e) {
                                }
                            }

                            @Override
                            public void onError() {

                            }

                        });

                    }
                }
                /**
                 * RideState is Free
                 */
                else {

                    // No stored travel: action 1 is queued for DriverEventHub.notifyProgress
                    // before the free-state event is sent.
                    dispatchTravelState(1, null, null);
                    /**
                     * Set Free State if ride not started
                     */
                    if (loginManager.getDriverId() != null) {

                        JSONObject data = new JSONObject();
                        try {
                            data.put("taxi_id",
                                    loginManager.getDriverId());
                            data.put("token",
                                    loginManager.getToken());
                        } catch (JSONException e) {

                        }
                        // Only a driver with a stored id announces the free state.
                        socketClient.emit("taxi_free_reconnect", data);
                    }
                }
            }
        }).on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Disconnect and connect_error both clear connected and queue action 2 for
                // notifyProgress.
                connected = false;
                dispatchTravelState(2, null, null);
            }
        }).on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                connected = false;
                dispatchTravelState(2, null, null);
            }
        }).on("reconnect", new Emitter.Listener() {
            // The reconnect-phase listeners below are empty, so those events change no state;
            // connected is updated only by connect, disconnect and connect_error.
            @Override
            public void call(Object... args) {

            }
        }).on("reconnecting", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

            }
        }).on("reconnect_attempt", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        }).on("reconnect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

            }
        }).on("reconnect_failed", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

            }
        });


    }

    /**
     * Delivers a travel result or a progress code to DriverEventHub once the UI can take it.
     * Action 0 goes to sendResult with res and travelData; any other action, 1 or 2 as used above,
     * goes to notifyProgress. Until notificationsEnabled, appInForeground and the main-activity
     * marker are all true, the call re-posts itself after 500 ms with no limit. For example, two
     * disconnects while the app is in the background leave two polling chains, and each delivers
     * its own notifyProgress(2) once the conditions hold.
     */
    public void dispatchTravelState(final int action, final String res, final JSONObject travelData) {
        if (notificationsEnabled && appInForeground) {
            // Read through a fresh LoginManager on every attempt, so a later goOnline takes effect
            // on the next retry.
            if (!new LoginManager(getAppContext()).isMainActivityShowing()) {
                // Retries run on the main thread. A first call that passes every check delivers at
                // once on the thread that called it, such as the socket listener's.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dispatchTravelState(action, res, travelData);

                    }
                }, 500);
            } else {
                if (action == 0)
                    DriverEventHub.getInstance().sendResult(res, travelData);
                else
                    DriverEventHub.getInstance().notifyProgress(action);
            }
        } else {
            // the main screen is not ready yet, try again shortly
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchTravelState(action, res, travelData);

                }
            }, 500);
        }
    }


    /**
     * Created when the object is constructed, before onCreate, so logEvent and getEventBus work
     * even before startup finishes.
     */
    RequestManager eventBus = new RequestManager();

    public RequestManager getEventBus() {
        return eventBus;
    }

    public NetworkChecker getStorage() {
        return storage;
    }

    /**
     * Builds a new LocationChecker on each call; nothing is cached.
     */
    public LocationChecker getLocationChecker() {
        return new LocationChecker(this);
    }


    public SocketClient getSocketClient() {
        return socketClient;
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return teltenoPartnerApplication.appContext;
    }

    /**
     * Returns the instance stored in onCreate; null before then.
     */
    public static synchronized teltenoPartnerApplication getInstance() {
        return instance;
    }


    /**
     * Android does not call onTerminate on production devices, so this close runs only in emulated
     * processes.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        socketClient.close();
    }


    /**
     * Besides the flag, writes the main-activity marker through LoginManager. That marker lets
     * dispatchTravelState deliver, and it makes the next connect with a stored travel take the
     * opened-reconnect path.
     */
    public static void goOnline() {
        onlineMode = true;
        LoginManager loginManager = new LoginManager(getAppContext());
        loginManager.setMainActivityShowing(true);

    }

    /**
     * Clears the marker, so pending dispatches keep polling and the next connect with a stored
     * travel uses the closed-reconnect path.
     */
    public static void goOffline() {
        onlineMode = false;
        LoginManager loginManager = new LoginManager(getAppContext());
        loginManager.setMainActivityShowing(false);
    }

    public static void startRideMode() {
        rideMode = true;
    }

    public static void stopRideMode() {
        rideMode = false;
    }

    public static void setCurrentLatitude(double currentLatitude) {
        teltenoPartnerApplication.currentLatitude = currentLatitude;
    }

    public static void setCurrentLongitude(double currentLongitude) {
        teltenoPartnerApplication.currentLongitude = currentLongitude;
    }

    /**
     * onCreate reads this flag through isServiceStarted to decide whether to start the service at
     * launch.
     */
    public static void setServiceStarted(boolean serviceStarted) {
        teltenoPartnerApplication.serviceStarted = serviceStarted;
    }

    public static boolean isServiceStarted() {
        return serviceStarted;
    }

    /**
     * A null activity is ignored, and no dialog is shown.
     */
    public void showMessage(String res, Activity activity) {
        if (activity != null) {
            DialogUtils.showDialog(activity, res, true);
        }
    }

    /**
     * Returns the field set in onCreate; null before then.
     */
    public LoginManager getLoginManager() {
        return loginManager;
    }
}
