/*
 * Runs as an Android service that keeps a driver's position flowing to a socket server and reacts
 * to travel events pushed back over that socket. onCreate chooses foreground or background mode
 * from the stored online flag and prepares a one-stream alarm SoundPool. It then registers a local
 * receiver for driver on/off and a system receiver for provider and network changes, subscribes to
 * four travel events on the shared socket client, and builds a fused-location client with a
 * six-second high-accuracy request. onStartCommand connects that client, and onConnected starts
 * updates only while the driver is online and location is available. Each fix is emitted to the
 * server and then either polls the stored travel or asks for a new one, with results kept in the
 * LoginManager session; onDestroy undoes the registrations and broadcasts a restart request while
 * online.
 */
package ir.telteno.driver.Map;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;


import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import ir.telteno.driver.DriverEventHub;
import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.MainPage.MainActivity;
import ir.telteno.driver.R;
import ir.telteno.driver.api.Logger;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.tracking.ServiceComponent;
import ir.telteno.driver.tracking.ServiceModule;
import ir.telteno.driver.tracking.TravelInfoLoader;
import ir.telteno.driver.utils.NotificationChannelFactory;
import ir.telteno.driver.utils.NotificationHelper;
import ir.telteno.driver.utils.socket.SocketCallback;
import ir.telteno.driver.utils.socket.SocketClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.socket.emitter.Emitter;

/**
 * The instance is its own connection callback, connection-failure listener and fused location
 * listener. The same object is passed to the client builder, to requestLocationUpdates and to
 * removeLocationUpdates, and removal matches on that object.
 */
public class BackgroundLocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Taken from the application in onCreate, so it is shared rather than created here; onDestroy
     * only detaches the listeners this service added and leaves the client itself alone.
     */
    private SocketClient socketEventBus;
    /**
     * Keyed by event name so removeSocketListeners can pass the same listener object to off;
     * registering a name twice keeps only the later listener in this map.
     */
    HashMap<String, Emitter.Listener> socketListeners = new HashMap<>();

    private GoogleApiClient apiClient;
    /**
     * -1 means no alert has been played; otherwise it holds the stream id from the last
     * SoundPool.play, which every play path stops before starting a new one so at most one alert
     * sounds.
     */
    int soundStreamId = -1;
    private LocationRequest locationRequest;
    /**
     * onBind hands this out, and LocalBinder declares no members, so a bound client gets nothing
     * from it beyond the binding.
     */
    IBinder binder = new LocalBinder();
    private SoundPool soundPool;
    LoginManager sessionStore;
    NotificationHelper utils;
    teltenoPartnerApplication application;
    /**
     * Filled from the latest travel poll reply and reset to null at the start of each reply, so
     * the branch after the parse sees only that reply's state.
     */
    String travelState = null;
    NotificationManager notificationManager;
    ConnectivityReceiver connectivityReceiver;
    DriverStateReceiver driverReceiver;
    IntentFilter connectivityFilter;
    IntentFilter driverFilter;
    /**
     * Filled by the ServiceComponent injection in onCreate; onLocationChanged uses its
     * handleResponse and requestNewTravel, so the injection has to run before the first fix.
     */
    TravelInfoLoader socketManager;
    /**
     * Read once in onCreate; onDestroy disconnects and drops the API client only when this is
     * true.
     */
    private Boolean playServicesAvailable = false;
    /**
     * Set when onStartCommand calls connect and cleared on suspension, on connection failure and
     * in onDestroy; onStartCommand reads it to decide between connecting and re-registering
     * updates.
     */
    private boolean locationRequesting;
    /**
     * Starts at 0 and becomes 1 after the first fix the server acknowledges with true; it never
     * returns to 0 and is passed to DriverEventHub with every fix.
     */
    private int locationUpdateSent = 0;

    /**
     * Sample id from SoundPool.load, used by every play call; load runs asynchronously, so a play
     * issued before loading completes may produce no sound.
     */
    int notificationSoundId;

    @Override
    public void onCreate() {
        super.onCreate();


        //Turning Service Foreground
        if (teltenoPartnerApplication.getInstance().getLoginManager().getIsOnline() == 1) {
            setForegroundMode(true);
        } else {
            setForegroundMode(false);
        }

        // The injection gives this service its socketManager through a ServiceModule bound to this
        // instance and the application's component.
        ServiceComponent.builder().setServiceModule(new ServiceModule(this)).setApplicationComponent(teltenoPartnerApplication.getFromService(BackgroundLocationService.this).appComponent).build().inject(this);

        try {
            System.gc();
        } catch (Exception ignored) {

        }


        // On a new instance soundPool is still null, so this branch builds the pool; the else
        // branch stops and releases an existing pool before building a replacement the same way.
        if (soundPool == null) {
            if (soundStreamId != -1) {
                soundPool.stop(soundStreamId);
            }


            // From Lollipop the pool is built with alarm usage and sonification content type;
            // older versions use the legacy constructor on STREAM_ALARM. Both allow one stream, so
            // a new play cuts off any older one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes attrib = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();

                soundPool = new SoundPool.Builder()
                        .setMaxStreams(1)
                        .setAudioAttributes(attrib)
                        .build();
                notificationSoundId = soundPool.load(this, R.raw.notification_sound, 1);
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 1);
                notificationSoundId = soundPool.load(this, R.raw.notification_sound, 1);
            }
        } else {
            try {
                if (soundPool != null) {
                    if (soundStreamId != -1) {
                        soundPool.stop(soundStreamId);
                    }
                    soundPool.release();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AudioAttributes attrib = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build();

                        soundPool = new SoundPool.Builder()
                                .setMaxStreams(1)
                                .setAudioAttributes(attrib)
                                .build();
                        notificationSoundId = soundPool.load(this, R.raw.notification_sound, 1);
                    } else {
                        soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 1);
                        notificationSoundId = soundPool.load(this, R.raw.notification_sound, 1);
                    }

                }
            } catch (Exception ignored) {

            }

        }

        // Location-provider changes and network connectivity changes both go to
        // ConnectivityReceiver, which is registered on the service context rather than through
        // LocalBroadcastManager.
        connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityFilter.addCategory(Intent.CATEGORY_DEFAULT);


        // The driveron and driveroff actions are delivered through LocalBroadcastManager, so only
        // broadcasts sent inside this process reach DriverStateReceiver.
        driverFilter = new IntentFilter();
        driverFilter.addAction("driveron");
        driverFilter.addAction("driveroff");
        driverFilter.addCategory(Intent.CATEGORY_DEFAULT);

        connectivityReceiver = new ConnectivityReceiver();

        driverReceiver = new DriverStateReceiver();
        // Unregistering throws when this receiver object was not registered; the exception is
        // swallowed so the registration below still runs.
        try {
            LocalBroadcastManager.getInstance(teltenoPartnerApplication.getInstance()).unregisterReceiver(driverReceiver);
        } catch (Exception e) {

        }
        try {
            LocalBroadcastManager.getInstance(teltenoPartnerApplication.getInstance()).registerReceiver(driverReceiver, driverFilter);
        } catch (Exception e) {

        }

        try {
            this.unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {

        }
        try {
            this.registerReceiver(connectivityReceiver, connectivityFilter);
        } catch (Exception e) {

        }

        // sessionStore holds the persistent driver session (driver id, online flag, token, travel
        // id and state, notify token) that every handler below reads and writes.
        sessionStore = new LoginManager(this.getApplicationContext());
        utils = new NotificationHelper(this.getApplicationContext());

        application = (teltenoPartnerApplication) teltenoPartnerApplication.getAppContext();

        // connect is called here once; onLocationChanged calls it again whenever the client
        // reports itself disconnected.
        socketEventBus = application.getSocketClient();
        socketEventBus.connect();


        //region Socket Handlers
        registerSocketListener("support_canceled_travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The payload is a travel id and is acted on only when it equals the stored one,
                // ignoring case. The notify token joins travel id and event name: for travel abc
                // the first event stores abc_support_canceled_travel and notifies, and a repeat
                // finds the same token and stays silent.
                if (args[0].toString().equalsIgnoreCase(sessionStore.getTravelId())) {
                    // Notify only once per travel and event
                    if (sessionStore.getNotifyToken() != null) {
                        if (!sessionStore.getNotifyToken().equalsIgnoreCase(sessionStore.getTravelId() + "_support_canceled_travel")) {
                            sessionStore.setNotifyToken(sessionStore.getTravelId() + "_support_canceled_travel");
                            utils.showNotification("کنسل", "سفر بواسطه ی پشتیبانی، کنسل شد", true, true);
                        }
                    } else {
                        sessionStore.setNotifyToken(sessionStore.getTravelId() + "_support_canceled_travel");
                        utils.showNotification("کنسل", "سفر بواسطه ی پشتیبانی، کنسل شد", true, true);
                    }
                    // Travel id and state are cleared even when the notification was suppressed,
                    // so a repeated event still leaves no stored travel.
                    sessionStore.setTravelId(null);
                    sessionStore.setTravelState(null);
                }




            }
        });
        registerSocketListener("new-travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The alert is raised before the payload is read, so it sounds for every
                // new-travel event, including ones for another driver or while a travel is already
                // stored.
                try {
                    try {
                        AudioManager audioManager = ((AudioManager) BackgroundLocationService.this.getSystemService(Context.AUDIO_SERVICE));
                        // Alarm volume is set to its maximum only when below it; flag 0 changes it
                        // without showing the volume UI.
                        if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)) {
                            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
                        }

                        if (soundStreamId != -1) {
                            soundPool.stop(soundStreamId);
                        }
                        soundStreamId = soundPool.play(notificationSoundId, 1, 1, 1, 0, 1);

                    } catch (Exception ignored) {

                    }
                    // This cast requires the socket payload to be an org.json JSONObject; a
                    // missing taxi_id or _id field throws JSONException, which the outer catch
                    // prints.
                    JSONObject recivedTravel = (JSONObject) args[0];
                    // The travel is taken only when none is stored (null or empty) and its taxi_id
                    // matches this driver, ignoring case; the id is written through a fresh
                    // LoginManager over the application context.
                    if (sessionStore.getTravelId() == null || sessionStore.getTravelId().equalsIgnoreCase("")) {
                        if (recivedTravel.getString("taxi_id").equalsIgnoreCase(sessionStore.getDriverId())) {
                            new LoginManager(BackgroundLocationService.this.getApplicationContext()).setTravelId(recivedTravel.getString("_id"));
                            utils.showNotification("سرویس جدید", "کلیک کنید و سرویس جدید را بپذیرید", true, true);
                            // Brings the app forward. From Lollipop every task of this app is
                            // moved to the front, or MainActivity starts in a new task with
                            // fromBackground=ok when there is none; earlier versions scan running
                            // tasks instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                ActivityManager mActivityManager = (ActivityManager) BackgroundLocationService.this.getSystemService(ACTIVITY_SERVICE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    final List<ActivityManager.AppTask> tasks = mActivityManager.getAppTasks();
                                    if (tasks.size() != 0) {
                                        for (int i = 0; i < tasks.size(); i++) {
                                            mActivityManager.moveTaskToFront(tasks.get(i).getTaskInfo().id, ActivityManager.MOVE_TASK_WITH_HOME);
                                        }
                                    } else {
                                        Intent intent = new Intent(BackgroundLocationService.this.getApplicationContext(), MainActivity.class);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("fromBackground", "ok");
                                        BackgroundLocationService.this.startActivity(intent);
                                    }
                                } else {
                                    // Every running task whose base activity name contains the
                                    // package string is moved to the front; searching stays true
                                    // only when none matched, and then MainActivity is started as
                                    // above.
                                    List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
                                    boolean searching = true;
                                    for (int i = 0; i < tasks.size(); i++) {
                                        if (tasks.get(i).baseActivity.toShortString().indexOf("ir.telteno.driver") > -1) {
                                            mActivityManager.moveTaskToFront(tasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                                            searching = false;
                                        }
                                    }
                                    if (searching) {
                                        Intent intent = new Intent(BackgroundLocationService.this.getApplicationContext(), MainActivity.class);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("fromBackground", "ok");
                                        BackgroundLocationService.this.startActivity(intent);
                                    }
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        registerSocketListener("travel_finished", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Same once-per-travel rule as the support cancel, using the _travel_finished
                // suffix; a finish event for another travel id changes nothing.
                if (args[0].toString().equalsIgnoreCase(sessionStore.getTravelId())) {
                    if (sessionStore.getNotifyToken() != null) {

                        if (!sessionStore.getNotifyToken().equalsIgnoreCase(sessionStore.getTravelId() + "_travel_finished")) {
                            sessionStore.setNotifyToken(sessionStore.getTravelId() + "_travel_finished");
                            utils.showNotification("پایان سفر", "سفر پایان یافت", true, true);
                        }
                    } else {
                        sessionStore.setNotifyToken(sessionStore.getTravelId() + "_travel_finished");
                        utils.showNotification("پایان سفر", "سفر پایان یافت", true, true);
                    }
                    sessionStore.setTravelId(null);
                    sessionStore.setTravelState(null);
                }
            }
        });

        registerSocketListener("customer_canceled_travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Same once-per-travel rule with the _customer_canceled_travel suffix, followed by
                // clearing the stored travel id and state.
                if (args[0].toString().equalsIgnoreCase(sessionStore.getTravelId())) {
                    if (sessionStore.getNotifyToken() != null) {

                        if (!sessionStore.getNotifyToken().equalsIgnoreCase(sessionStore.getTravelId() + "_customer_canceled_travel")) {
                            sessionStore.setNotifyToken(sessionStore.getTravelId() + "_customer_canceled_travel");
                            utils.showNotification("لغو سفر", "سفر از جانب مسافر کنسل شد", true, true);
                        }
                    } else {
                        sessionStore.setNotifyToken(sessionStore.getTravelId() + "_customer_canceled_travel");
                        utils.showNotification("لغو سفر", "سفر از جانب مسافر کنسل شد", true, true);
                    }
                    sessionStore.setTravelId(null);
                    sessionStore.setTravelState(null);
                }
            }
        });
        //endregion
        teltenoPartnerApplication.setServiceStarted(true);
        // High-accuracy fixes every 6000 ms, with the fastest interval equal to it, so this
        // listener is not handed fixes more often than every six seconds even when other apps
        // request faster ones.
        locationRequesting = false;
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(6000L);
        locationRequest.setFastestInterval(6000L);
        // The client is built here but not connected; connect happens in onStartCommand, which the
        // system calls after onCreate for a started service.
        playServicesAvailable = isPlayServicesAvailable();
        ensureApiClient();

    }

    /**
     * Attaches the listener to the shared socket and records it under its event name; the null
     * check only guards the record, and the socket subscription happens either way.
     */
    public void registerSocketListener(String eventName, Emitter.Listener listener) {
        socketEventBus.on(eventName, listener);
        if (socketListeners != null) {
            socketListeners.put(eventName, listener);
        }
    }

    /**
     * Registers this service for connection callbacks and failures with only the LocationServices
     * API; building does not connect.
     */
    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

    }

    /**
     * True only for ConnectionResult.SUCCESS; any other status code gives false.
     */
    private boolean isPlayServicesAvailable() {
        int resultCode =
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    @SuppressLint("LongLogTag")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs for every start request, including those from restartService, so foreground mode
        // follows whatever the online flag holds at that moment.
        super.onStartCommand(intent, flags, startId);
        try {
            if (teltenoPartnerApplication.getInstance().getLoginManager().getIsOnline() == 1) {
                setForegroundMode(true);
            } else {
                setForegroundMode(false);
            }

            try {
                ensureApiClient();
                // Trace: a new client is not connected, so the flag is set and connect starts.
                // Once connected with the flag set, both halves are false and nothing reconnects.
                // A connected client with the flag cleared is sent to connect again, and the flag
                // is set.
                if (!apiClient.isConnected() || (!apiClient.isConnecting() && !locationRequesting)) {
                    locationRequesting = true;
                    apiClient.connect();
                }
                // On a connected client the request is removed and added again so this listener
                // carries the current locationRequest; a client still connecting skips this and
                // relies on onConnected.
                if (apiClient.isConnected() && locationRequesting) {
                    removeLocationUpdates();
                    requestLocationUpdates();
                }
            } catch (Exception ignored) {

            }


            if (playServicesAvailable && !apiClient.isConnected() && locationRequesting) {
            }
        } catch (Exception ignored) {

        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent; the intent is not read here.
        return START_STICKY;
    }

    /**
     * Builds the client only when none exists; after onConnectionSuspended or onDestroy drops it,
     * the next call builds a fresh one.
     */
    private void ensureApiClient() {
        if (apiClient == null) {
            buildApiClient();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // A latitude of exactly 0 is treated as no fix; sending also needs a stored driver id and
        // an online flag of 1.
        if (location.getLatitude() != 0 && sessionStore.getDriverId() != null && sessionStore.getIsOnline() == 1) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("location_lat", location.getLatitude());
                // Longitude goes under the key location_lan; the payload also carries the driver
                // id, the online flag and the session token.
                jsonObject.put("location_lan", location.getLongitude());
                jsonObject.put("taxi_id", sessionStore.getDriverId());
                jsonObject.put("is_online", sessionStore.getIsOnline());
                jsonObject.put("token", sessionStore.getToken());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A reconnect is attempted when the client reports itself disconnected; the emit below
            // runs either way.
            if (!socketEventBus.isConnected()) {
                socketEventBus.connect();
            }
            socketEventBus.emit("taxi_update_location", jsonObject, new SocketCallback() {
                @Override
                public void onResponse(Object... args) {

                    // The reply is read as a Boolean success in args[0] and a String title in
                    // args[1], which goes to DriverEventHub.showTitle; any other reply shape makes
                    // these casts throw.
                    if ((Boolean) args[0]) {
                        locationUpdateSent = 1;
                        DriverEventHub.getInstance().showTitle((String) args[1]);
                    }

                }

                @Override
                public void onError() {

                }
            });

        } else if (sessionStore.getIsOnline() == 0 || !teltenoPartnerApplication.getInstance().getLocationChecker().isLocationAvailable()) {
            // Updates stop when the driver is offline or location is unavailable; a fix skipped
            // only for latitude 0 or a missing driver id leaves them running.
            removeLocationUpdates();
        }
        // The application's current coordinates are updated for every fix, whether or not it was
        // sent.
        teltenoPartnerApplication.setCurrentLatitude(location.getLatitude());
        teltenoPartnerApplication.setCurrentLongitude(location.getLongitude());
        // With a stored travel, each fix also polls that travel's state through handleResponse;
        // without one it asks for a new travel through requestNewTravel.
        if (sessionStore.getTravelId() != null) {
            socketManager.handleResponse(new Logger() {
                @Override
                public void log(Object... args) {
                    // a reply without a state leaves none, not the previous reply's
                    travelState = null;
                    try {
                        // The reply is parsed from the string form of args[0]; getString throws
                        // when state is absent, which skips the rest of this try block.
                        JSONObject recivedTravel = new JSONObject(args[0].toString());
                        travelState = recivedTravel.getString("state");
                        // A taxi_founded reply for this driver plays the alert, stores the reply's
                        // _id as the travel id and brings the app forward; unlike the new-travel
                        // paths it shows no notification.
                        if (travelState.equalsIgnoreCase("taxi_founded")) {
                            if (recivedTravel.getString("taxi_id").equalsIgnoreCase(sessionStore.getDriverId())) {
                                try {
                                    if (soundStreamId != -1) {
                                        soundPool.stop(soundStreamId);
                                    }
                                    AudioManager audioManager = ((AudioManager) BackgroundLocationService.this.getSystemService(Context.AUDIO_SERVICE));
                                    if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)) {
                                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
                                    }

                                    soundStreamId = soundPool.play(notificationSoundId, 1, 1, 1, 0, 1);
                                } catch (Exception ignored) {

                                }

                                new LoginManager(BackgroundLocationService.this.getApplicationContext()).setTravelId(recivedTravel.getString("_id"));

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    ActivityManager mActivityManager = (ActivityManager) BackgroundLocationService.this.getSystemService(ACTIVITY_SERVICE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        final List<ActivityManager.AppTask> tasks = mActivityManager.getAppTasks();
                                        if (tasks.size() != 0) {
                                            for (int i = 0; i < tasks.size(); i++) {
                                                mActivityManager.moveTaskToFront(tasks.get(i).getTaskInfo().id, ActivityManager.MOVE_TASK_WITH_HOME);
                                            }
                                        } else {
                                            Intent intent = new Intent(BackgroundLocationService.this.getApplicationContext(), MainActivity.class);
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            intent.putExtra("fromBackground", "ok");
                                            BackgroundLocationService.this.startActivity(intent);
                                        }
                                    } else {
                                        List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
                                        boolean searching = true;
                                        for (int i = 0; i < tasks.size(); i++) {
                                            if (tasks.get(i).baseActivity.toShortString().indexOf("ir.telteno.driver") > -1) {
                                                mActivityManager.moveTaskToFront(tasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                                                searching = false;
                                            }
                                        }
                                        if (searching) {
                                            Intent intent = new Intent(BackgroundLocationService.this.getApplicationContext(), MainActivity.class);
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            intent.putExtra("fromBackground", "ok");
                                            BackgroundLocationService.this.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // When notificationsEnabled the hub gets the raw payload. Otherwise this
                    // service clears the stored travel itself, and only for the terminal states
                    // listed. Any other state, or none, keeps the travel.
                    if (teltenoPartnerApplication.notificationsEnabled) {
                        DriverEventHub.getInstance().updateWithData(false, (com.google.gson.JsonObject) (args[0]));
                    } else if (travelState != null) {
                        if (travelState.equalsIgnoreCase("customer_canceled")) {
                            sessionStore.setTravelId(null);
                            sessionStore.setTravelState(null);
                        } else if (travelState.equalsIgnoreCase("support_canceled")) {
                            sessionStore.setTravelId(null);
                            sessionStore.setTravelState(null);
                        } else if (travelState.equalsIgnoreCase("finished")) {
                            sessionStore.setTravelId(null);
                            sessionStore.setTravelState(null);
                        } else if (travelState.equalsIgnoreCase("taxi_not_found")) {
                            sessionStore.setTravelId(null);
                            sessionStore.setTravelState(null);
                        } else if (travelState.equalsIgnoreCase("finish_commented")) {
                            sessionStore.setTravelId(null);
                            sessionStore.setTravelState(null);
                        } else if (travelState.equalsIgnoreCase("taxi_canceled")) {
                            sessionStore.setTravelId(null);
                            sessionStore.setTravelState(null);
                        } else if (travelState.equalsIgnoreCase("put_off_searching")) {
                            sessionStore.setTravelId(null);
                            sessionStore.setTravelState(null);
                        }
                    }
                }

                @Override
                public void log(String message) {

                }
            });
        } else {
            // The new-travel reply is accepted only when no travel is stored and its taxi_id
            // matches this driver. The id is stored for any state, but only taxi_founded shows the
            // notification and brings the app forward.
            socketManager.requestNewTravel(new Logger() {
                @Override
                public void log(Object... args) {
                    try {
                        JSONObject recivedTravel = new JSONObject(args[0].toString());

                        if (sessionStore.getTravelId() == null || sessionStore.getTravelId().equalsIgnoreCase("")) {
                            if (recivedTravel.getString("taxi_id").equalsIgnoreCase(sessionStore.getDriverId())) {
                                try {
                                    if (soundStreamId != -1) {
                                        soundPool.stop(soundStreamId);
                                    }
                                    AudioManager audioManager = ((AudioManager) BackgroundLocationService.this.getSystemService(Context.AUDIO_SERVICE));
                                    if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)) {
                                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
                                    }

                                    soundStreamId = soundPool.play(notificationSoundId, 1, 1, 1, 0, 1);
                                } catch (Exception ignored) {

                                }

                                new LoginManager(BackgroundLocationService.this.getApplicationContext()).setTravelId(recivedTravel.getString("_id"));
                                if (recivedTravel.getString("state") != null) {
                                    if (recivedTravel.getString("state").equalsIgnoreCase("taxi_founded")) {
                                        utils.showNotification("سرویس جدید", "کلیک کنید و سرویس جدید را بپذیرید", true, true);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                            ActivityManager mActivityManager = (ActivityManager) BackgroundLocationService.this.getSystemService(ACTIVITY_SERVICE);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                final List<ActivityManager.AppTask> tasks = mActivityManager.getAppTasks();
                                                if (tasks.size() != 0) {
                                                    for (int i = 0; i < tasks.size(); i++) {
                                                        mActivityManager.moveTaskToFront(tasks.get(i).getTaskInfo().id, ActivityManager.MOVE_TASK_WITH_HOME);
                                                    }
                                                } else {
                                                    Intent intent = new Intent(BackgroundLocationService.this.getApplicationContext(), MainActivity.class);
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                    intent.putExtra("fromBackground", "ok");
                                                    BackgroundLocationService.this.startActivity(intent);
                                                }
                                            } else {
                                                List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
                                                boolean searching = true;
                                                for (int i = 0; i < tasks.size(); i++) {
                                                    if (tasks.get(i).baseActivity.toShortString().indexOf("ir.telteno.driver") > -1) {
                                                        mActivityManager.moveTaskToFront(tasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                                                        searching = false;
                                                    }
                                                }
                                                if (searching) {
                                                    Intent intent = new Intent(BackgroundLocationService.this.getApplicationContext(), MainActivity.class);
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                    intent.putExtra("fromBackground", "ok");
                                                    BackgroundLocationService.this.startActivity(intent);
                                                }
                                            }
                                        }
                                    }

                                }

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // With notifications enabled the hub receives every new-travel reply, with
                    // true here where the travel poll passes false.
                    if (teltenoPartnerApplication.notificationsEnabled) {
                        DriverEventHub.getInstance().updateWithData(true, (com.google.gson.JsonObject) (args[0]));
                    }
                }

                @Override
                public void log(String message) {

                }
            });
        }
        // Every fix ends here, sent or not, handing the coordinates, the sent flag and the API
        // client to DriverEventHub.
        DriverEventHub.getInstance().startLocationUpdates(location.getLatitude(), location.getLongitude(), locationUpdateSent, apiClient);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Each cleanup step has its own try block, so a failure in one does not skip the steps after
     * it.
     */
    @Override
    public void onDestroy() {
        try {
            removeSocketListeners();
            if (driverReceiver != null) {
                LocalBroadcastManager.getInstance(teltenoPartnerApplication.getInstance()).unregisterReceiver(driverReceiver);
            }
        } catch (Exception ignored) {

        }
        try {
            if (connectivityReceiver != null) {
                this.unregisterReceiver(connectivityReceiver);
            }
        } catch (Exception ignored) {

        }
        try {
            if (soundStreamId != -1) {
                soundPool.stop(soundStreamId);
            }
            // A playing alert is stopped before the pool is released.
            soundPool.release();
        } catch (Exception ignored) {

        }


        // Clearing the flag lets a later onStartCommand on a new instance connect; notification 2
        // is the one startForeground posts.
        locationRequesting = false;
        try {
            ((NotificationManager) getSystemService(this.NOTIFICATION_SERVICE)).cancel(2);
        } catch (Exception ignored) {

        }
        try {
            // The API client is disconnected and dropped only when Play services was available at
            // creation; callbacks are removed first so the client keeps no link back to this
            // service.
            if (playServicesAvailable) {
                if (apiClient != null) {
                    apiClient.unregisterConnectionCallbacks(this);
                    apiClient.unregisterConnectionFailedListener(this);
                    apiClient.disconnect();
                    apiClient = null;
                }
            }
        } catch (Exception ignored) {

        }
        try {
            // While online, IWillStartAuto is sent as a system-wide broadcast; this class
            // registers no receiver for that action.
            if (teltenoPartnerApplication.getInstance().getLoginManager().getIsOnline() == 1) {
                sendBroadcast(new Intent("IWillStartAuto"));
            }
        } catch (Exception ignored) {

        }

        super.onDestroy();
    }

    /**
     * The client stays connected without a request when the driver is offline or location is
     * unavailable, until a receiver or onStartCommand calls requestLocationUpdates.
     */
    @Override
    @SuppressLint("LongLogTag")
    public void onConnected(Bundle bundle) {

        try {
            if (apiClient != null) {
                if (sessionStore.getIsOnline() == 1 && teltenoPartnerApplication.getInstance().getLocationChecker().isLocationAvailable()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Does nothing when the client is null or not connected; exceptions are swallowed, so callers
     * may invoke it at any time.
     */
    protected void removeLocationUpdates() {
        try {
            if (apiClient != null) {
                if (apiClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Needs a client, a request and a live connection; unlike onConnected it does not check the
     * online flag or location availability itself.
     */
    public void requestLocationUpdates() {
        try {
            if (apiClient != null) {
                if (locationRequest != null) {
                    if (apiClient.isConnected()) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The client is disconnected and dropped so that ensureApiClient builds a new one on the next
     * onStartCommand.
     */
    @Override
    public void onConnectionSuspended(int i) {
        // Clearing the flag lets the next onStartCommand call connect on the rebuilt client.
        locationRequesting = false;
        if (apiClient != null) {
            apiClient.unregisterConnectionCallbacks(this);
            apiClient.unregisterConnectionFailedListener(this);
            apiClient.disconnect();
        }
        apiClient = null;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The flag is cleared so the next onStartCommand tries connect again on the same client.
        locationRequesting = false;
        if (connectionResult.hasResolution()) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            System.gc();
        } catch (Exception ignored) {

        }
        // The service is already running, so restartService sends it a new start request that
        // reaches onStartCommand and reapplies foreground mode and location updates.
        restartService();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task stops any playing alert, and IWillStartAuto is broadcast
        // whatever the online flag says, unlike in onDestroy.
        try {
            if (soundStreamId != -1) {
                soundPool.stop(soundStreamId);
            }
        } catch (Exception ignored) {

        }
        try {
            sendBroadcast(new Intent("IWillStartAuto"));
        } catch (Exception ignored) {

        }
        super.onTaskRemoved(rootIntent);
    }

    public boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;

        // From KitKat the LOCATION_MODE setting is read; when it is missing, locationMode stays 0,
        // which equals LOCATION_MODE_OFF, so the result is false.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            try {
                locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            // Before KitKat the allowed-providers string is mapped: both gps and network give 3,
            // gps alone 1, network alone 2, and an empty string or one naming neither gives 0.
            // Only 0 returns false, so a string naming gps alone returns true.
            locationProviders = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(locationProviders)) {
                locationMode = 0;
            } else if (locationProviders.contains(LocationManager.GPS_PROVIDER) && locationProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                locationMode = 3;
            } else if (locationProviders.contains(LocationManager.GPS_PROVIDER)) {
                locationMode = 1;
            } else if (locationProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                locationMode = 2;
            }

            return locationMode != 0;
        }

    }

    public void restartService() {
        try {
            if (teltenoPartnerApplication.getInstance().getLoginManager().getIsOnline() == 1) {
                // Online starts via ContextCompat.startForegroundService, which from Oreo requires
                // startForeground soon after; onStartCommand meets that through
                // setForegroundMode(true). Offline uses a plain startService.
                android.support.v4.content.ContextCompat.startForegroundService(teltenoPartnerApplication.getInstance(), new Intent(teltenoPartnerApplication.getInstance(), BackgroundLocationService.class));
            } else {
                startService(new Intent(teltenoPartnerApplication.getInstance(), BackgroundLocationService.class));
            }
        } catch (Exception ignored) {

        }
    }

    //Set Foreground or Background for Service
    public void setForegroundMode(boolean isForeground) {

        // Online posts notification 2 as ongoing with maximum priority; tapping it opens
        // MainActivity with CLEAR_TOP and SINGLE_TOP through PendingIntent request code 2. Any
        // exception is swallowed, and the service keeps running without the notification.
        if (isForeground) {
            try {
                NotificationCompat.Builder mBuilder;

                final Intent notificationIntent = new Intent(this, MainActivity.class);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                final PendingIntent pendingIntent = PendingIntent.getActivity(this, 2, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This channel id must stay equal to the one passed to the builder below, or
                    // the notification has no channel on Oreo and later.
                    String channelId = "ir.telteno.driver.notification.public.ANDROID";
                    String channelName = "Public Notification";

                    NotificationChannel notificationChannel =
                            NotificationChannelFactory.createChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher);

                mBuilder
                        = new NotificationCompat.Builder(this, "ir.telteno.driver.notification.public.ANDROID")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(icon)
                        .setContentTitle("رهپو")
                        .setOngoing(true)
                        .setContentText("شما در رهپو فعال هستید")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText("برنامه در حال اجراست"))
                        .setPriority(NotificationCompat.PRIORITY_MAX);
                mBuilder.setContentIntent(pendingIntent);
                //Starting foreground service
                this.startForeground(2, mBuilder.build());

            } catch (Exception ignored) {

            }

        } else {
            try {
                // Passing true also removes the notification that startForeground posted.
                this.stopForeground(true);
            } catch (Exception ignored) {

            }

        }
    }

    public class LocalBinder extends Binder {
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two registered actions are handled. When notifications are enabled, the
            // hub's online status follows isLocationEnabled; the location checker gates the
            // re-registration below separately.
            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION) || intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!isLocationEnabled()) {
                    if (teltenoPartnerApplication.notificationsEnabled) {
                        DriverEventHub.getInstance().setOnlineStatus(false);
                    }
                } else {
                    if (teltenoPartnerApplication.notificationsEnabled) {
                        DriverEventHub.getInstance().setOnlineStatus(true);
                    }
                }
                // While location is available and the driver online, updates are re-registered and
                // the service gets a new start request; otherwise updates are stopped and the
                // service is left as it is.
                if (teltenoPartnerApplication.getInstance().getLocationChecker().isLocationAvailable() && sessionStore.getIsOnline() == 1) {
                    try {
                        removeLocationUpdates();
                    } catch (Exception ignored) {

                    }
                    try {
                        requestLocationUpdates();
                    } catch (Exception ignored) {

                    }
                    try {
                        restartService();
                    } catch (Exception ignored) {

                    }

                } else {
                    try {
                        removeLocationUpdates();
                    } catch (Exception ignored) {

                    }
                }
            }
        }
    }

    public class DriverStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // driveron re-registers updates only while location is available but always restarts
            // the service; onStartCommand then chooses foreground or background from whatever the
            // online flag holds when it runs.
            if (intent.getAction().equals("driveron")) {
                if (teltenoPartnerApplication.getInstance().getLocationChecker().isLocationAvailable()) {
                    try {
                        removeLocationUpdates();
                    } catch (Exception ignored) {

                    }
                    try {
                        requestLocationUpdates();
                    } catch (Exception ignored) {

                    }
                }
                try {
                    restartService();
                } catch (Exception ignored) {

                }
            } else if (intent.getAction().equals("driveroff")) {
                // driveroff stops updates and restarts the service, so onStartCommand leaves
                // foreground mode once the stored online flag is no longer 1.
                try {
                    removeLocationUpdates();
                } catch (Exception ignored) {

                }
                try {
                    restartService();
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Detaches each recorded listener from the socket client; the map is not emptied.
     */
    public void removeSocketListeners() {
        try {
            if (socketListeners != null) {
                // The loop runs over an array copy of the keys; a null entry fails the instanceof
                // check and is skipped, and each off has its own catch so one failure does not
                // stop the rest.
                for (Object key : socketListeners.keySet().toArray()) {
                    if (socketListeners.get(String.valueOf(key)) instanceof Emitter.Listener) {
                        try {
                            if (socketEventBus != null) {
                                socketEventBus.off(String.valueOf(key), socketListeners.get(String.valueOf(key)));
                            }
                        } catch (Throwable ignored) {

                        }
                    }

                }
            }
        } catch (Exception ignored) {

        }

    }
}
