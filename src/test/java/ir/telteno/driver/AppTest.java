/*
 * Base for Robolectric tests that run the real application against LoopbackServer. createApp
 * routes HTTP requests through a recording dispatcher, points serverUrl at the server and resets
 * static state, then fetches the lazily created application. stopServer closes the app's socket,
 * waits up to three seconds for the server to see no connections, and stops it. The helpers set
 * replies, read what was sent and spin the main looper.
 */
package ir.telteno.driver;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.application.teltenoPartnerApplication;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creates the real application from the manifest with serverUrl on the loopback stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {
    protected final LoopbackServer server = new LoopbackServer();
    protected teltenoPartnerApplication app;
    /** The reply of the HTTP stand-in for each path; a path without one gets 404. */
    protected final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    /**
     * Every HTTP request in arrival order; the server's thread adds to it while the test thread
     * reads.
     */
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void createApp() throws Exception {
        server.http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Lookup is by the full path including any query, so a reply must be registered
                // under exactly that path.
                MockResponse reply = replies.get(request.getPath());
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        // Each taxi_update_location emit is acknowledged with a single false.
        server.acks.put("taxi_update_location", new Object[]{false});
        // Must be set before the application is fetched, because its creation is deferred and
        // RetrofitModule reads serverUrl when it builds Retrofit.
        teltenoPartnerApplication.serverUrl = server.start();
        // a new process: the static state of an earlier test is gone
        teltenoPartnerApplication.setServiceStarted(false);
        teltenoPartnerApplication.appInForeground = teltenoPartnerApplication.notificationsEnabled = false;
        // DriverEventHub's listeners are cleared the same way.
        DriverEventHub.getInstance().setResultListener(null);
        DriverEventHub.getInstance().setProgressListener(null);
        DriverEventHub.getInstance().setServiceCallbacks(null);
        DriverEventHub.getInstance().setCloseListener(null);
        // With lazy loading, this call creates the application, after the settings above.
        app = (teltenoPartnerApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        app.getSocketClient().close();
        long end = System.currentTimeMillis() + 3000;
        // Polls every 20 ms until the server reports no connections or three seconds pass; the
        // server is stopped either way.
        while (server.connected.get() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        server.stop();
    }

    protected void reply(String path, String json) {
        // The body is served with the default status 200.
        replies.put(path, new MockResponse().setBody(json));
    }

    /** The form body of the last request to the path, or null before one came. */
    protected String sent(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            // Scanning from the end finds the latest request, and clone leaves the body readable
            // for later calls.
            if (requests.get(i).getPath().equals(path)) return requests.get(i).getBody().clone().readUtf8();
        }
        return null;
    }

    protected int count(String path) {
        // Counts exact path matches only, so a request with a query string is counted apart from
        // one without.
        return (int) requests.stream().filter(r -> r.getPath().equals(path)).count();
    }

    /** The message of the latest dialog shown, or null. */
    protected static String message() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs posted work, such as socket callbacks handed to the main Handler,
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Fails with this message after ten seconds; otherwise sleeps 20 ms so background
            // threads can progress.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Stores a logged-in, offline driver "d1" with token "tk". */
    protected LoginManager loggedIn() {
        LoginManager session = app.getLoginManager();
        session.saveDriverData("", "d1", "0912", 0, "", "Reza", "0912", "", "", "", "", "", "",
                "tk", 1000, "", "", "", "", "");
        session.setLoginState(1);
        session.setOldRemoved(true);
        return session;
    }
}
