/*
 * Covers what the application and BackgroundLocationService do on their own: the reconnect emits
 * on connect, the overlay shown while the link is down, and location fixes that are sent, answered
 * and used to poll the stored travel. Tests log in, optionally store a travel and state in the
 * session, and preset socket acks before calling service. service enables GPS and starts the
 * service, whose connection triggers the reconnect emits. fix feeds simulated locations through
 * the shadow LocationManager. Some tests open MainActivity first through mainScreen so the
 * service's results can be seen on it.
 */
package ir.telteno.driver.Map;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import ir.telteno.driver.AppTest;
import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.MainPage.MainActivity;
import ir.telteno.driver.R;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.utils.BoldTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reconnect (the application's connect listener) and location tracking (the service). */
public class TrackingTest extends AppTest {
    private LoginManager session;

    /**
     * These three HTTP replies are the ones MainActivity requests on start, so they must be queued
     * before it is built.
     */
    private void replies() {
        reply("/taxi/info/", "{\"result\":{\"result\":false}}");
        reply("/taxi/appopen/", "{\"result\":{\"taxi_data\":{\"credit\":0,\"taxi_today_income\":0}}}");
        reply("/taxi/checkdriverupdate/", "{\"result\":{\"result\":\"no_update\",\"is_force_location\":0}}");
    }

    private MainActivity mainScreen() {
        replies();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ServiceController<BackgroundLocationService> service() {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled before the service starts, which it needs in order to take fixes.
        // startCommand passes flags 0 and start id 1.
        return Robolectric.buildService(BackgroundLocationService.class).create().startCommand(0, 1);
    }

    private void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // fixes at least the request's fastest interval apart
        location.setTime(System.currentTimeMillis() + (long) (lat * 1e6));
        // Worked numbers: lat 35.7 puts the fix 35,700,000 ms ahead in wall time and 35,700 s
        // ahead in elapsed time. The next fix at 35.8 lands 100,000 ms and 100 s later.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + (long) (lat * 1e12));
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    @Test
    public void connectWithoutATravelReportsTheFreeDriver() throws Exception {
        loggedIn();
        service();
        await(() -> server.last("taxi_free_reconnect") != null);
        // With no stored travel the connect emits taxi_socket_reconnect with the driver id, then
        // taxi_free_reconnect with the token.
        assertEquals("d1", server.last("taxi_socket_reconnect").getString("taxi_id"));
        assertEquals("tk", server.last("taxi_free_reconnect").getString("token"));
    }

    @Test
    public void closedReconnectClearsAnEndedTravelWithOneNotification() throws Exception {
        session = loggedIn();
        session.setTravelId("t1");
        session.setTravelState("taxi_arrived");
        // The preset ack answers taxi_closed_reconnect with a finished travel. That clears the
        // stored travel, posts one notification and records t1_travel_finished.
        server.acks.put("taxi_closed_reconnect", new Object[]{new JSONObject("{\"result\":true,\"travel_data\":{\"_id\":\"t1\",\"state\":\"finished\"}}")});
        service();
        await(() -> session.getTravelId() == null);
        // The closed reconnect reports the stored state as travel_state, here taxi_arrived.
        assertEquals("taxi_arrived", server.last("taxi_closed_reconnect").getString("travel_state"));
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertEquals("t1_travel_finished", session.getNotifyToken());
    }

    @Test
    public void openedReconnectShowsTheChangedStateAndDisconnectShowsProgress() throws Exception {
        session = loggedIn();
        session.setTravelId("t1");
        session.setTravelState("taxi_confirmed");
        replies();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        View overlay = activity.findViewById(R.id.app_start_loading_layout);
        // With the main screen open the opened variant is emitted. Its ack, which says the travel
        // has started, is stored as the new state and shows the rate bar.
        server.acks.put("taxi_opened_reconnect", new Object[]{new JSONObject("{\"result\":true,\"travel_data\":{\"_id\":\"t1\",\"state\":\"travel_started\"}}")});
        service();
        await(() -> "travel_started".equals(session.getTravelState()));
        assertEquals("t1", server.last("taxi_opened_reconnect").getString("travel_id"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.travel_rate_bar).getVisibility());

        // server.drop cuts the link, making the loading overlay appear.
        server.drop();
        await(() -> overlay.getVisibility() == View.VISIBLE);
        // the link comes back with the state unchanged: the overlay hides
        await(() -> server.emits.stream().filter(e -> e[0].equals("taxi_opened_reconnect")).count() == 2
                && overlay.getVisibility() == View.GONE);

        // lost and back while another screen is in front: the late progress leaves the screen free
        screen.pause();
        server.drop();
        await(() -> server.last("taxi_closed_reconnect") != null);
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void onlineFixIsSentAndItsTitleShown() throws Exception {
        session = loggedIn();
        session.setIsOnline(1);
        MainActivity activity = mainScreen();
        // The ack's second value is the title written into the map's center state text.
        server.acks.put("taxi_update_location", new Object[]{true, "در محدوده فعال هستید"});
        reply("/taxi/havenewtravel/", "{\"result\":true,\"travel_data\":{\"_id\":\"t2\",\"taxi_id\":\"d1\",\"state\":\"taxi_founded\",\"source_address\":\"ونک\"}}");
        ServiceController<BackgroundLocationService> controller = service();
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        await(() -> app.getSocketClient().isConnected());
        fix(35.7, 51.4);
        await(() -> "در محدوده فعال هستید".contentEquals(((BoldTextView) activity.findViewById(R.id.map_setting_center_state_txt)).getText()));
        JSONObject sent = server.last("taxi_update_location");
        // The longitude is sent under the key location_lan.
        assertEquals(35.7, sent.getDouble("location_lat"), 0);
        assertEquals(51.4, sent.getDouble("location_lan"), 0);
        assertEquals(1, sent.getInt("is_online"));
        assertEquals("tk", sent.getString("token"));

        await(() -> "t2".equals(session.getTravelId()));
        assertTrue(sent("/taxi/havenewtravel/").contains("taxi_id=d1"));
        // The new travel from havenewtravel is offered in a dialog rather than inside the
        // activity's own view tree, so its ok button is not found there.
        await(() -> activity.findViewById(R.id.new_travel_suggest_popup_ok_btn) == null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storedTravelIsPolledOnEachFix() throws Exception {
        session = loggedIn();
        session.setIsOnline(1);
        session.setTravelId("t1");
        session.setTravelState("taxi_confirmed");
        MainActivity activity = mainScreen();
        reply("/taxi/gettravelinfo/", "{\"result\":true,\"travel_data\":{\"_id\":\"t1\",\"taxi_id\":\"d1\",\"state\":\"travel_started\"}}");
        service();
        fix(35.7, 51.4);
        // With a travel stored, a fix polls gettravelinfo for it. The started state in the reply
        // shows the rate bar.
        await(() -> activity.findViewById(R.id.travel_rate_bar).getVisibility() == View.VISIBLE);
        assertTrue(sent("/taxi/gettravelinfo/").contains("travel_id=t1"));
    }

    @Test
    public void withoutTheMainScreenOnlyEndedStatesClearTheTravel() throws Exception {
        session = loggedIn();
        session.setIsOnline(1);
        session.setTravelId("t1");
        service();
        reply("/taxi/gettravelinfo/", "{\"result\":true,\"travel_data\":{\"_id\":\"t1\",\"taxi_id\":\"d1\",\"state\":\"taxi_arrived\"}}");
        fix(35.7, 51.4);
        // With no main screen open, taxi_arrived leaves the travel stored, while the canceled
        // state on the next fix clears it.
        await(() -> count("/taxi/gettravelinfo/") == 1);
        await(() -> true);
        assertEquals("t1", session.getTravelId());
        reply("/taxi/gettravelinfo/", "{\"result\":true,\"travel_data\":{\"_id\":\"t1\",\"taxi_id\":\"d1\",\"state\":\"taxi_canceled\"}}");
        fix(35.8, 51.4);
        await(() -> session.getTravelId() == null);

        // a reply without a state keeps the travel, whatever the last state was
        session.setTravelId("t2");
        reply("/taxi/gettravelinfo/", "{\"result\":true,\"travel_data\":{\"_id\":\"t2\",\"taxi_id\":\"d1\"}}");
        fix(35.9, 51.4);
        // The count reaches 3 because each of the three fixes polled once.
        await(() -> count("/taxi/gettravelinfo/") == 3);
        Thread.sleep(300);
        await(() -> true);
        assertEquals("t2", session.getTravelId());
    }

    @Test
    public void driverOffRestartsTheServiceAndDestroyAsksForARestart() throws Exception {
        session = loggedIn();
        session.setIsOnline(1);
        mainScreen();
        ServiceController<BackgroundLocationService> controller = service();
        // location off: one prompt, cancelable as is_force_location 0 allows, that opens the settings
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        // The second broadcast still yields only one prompt. Its positive button opens the
        // location source settings.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        await(() -> "لطفا موقعیت مکانی (GPS) را روشن کنید".equals(message()));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(prompt).isCancelable());
        shadowOf(app).clearNextStartedActivities();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).clearStartedServices();
        // The driveroff local broadcast starts the service again.
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("driveroff"));
        await(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(BackgroundLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Destroying the service broadcasts IWillStartAuto, and the application still reports the
        // service as started.
        controller.destroy();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "IWillStartAuto".equals(i.getAction())));
        assertTrue(teltenoPartnerApplication.isServiceStarted());
    }
}
