package ir.telteno.driver;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.function.BooleanSupplier;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.application.teltenoPartnerApplication;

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

    @Before
    public void createApp() throws Exception {
        teltenoPartnerApplication.serverUrl = server.start();
        teltenoPartnerApplication.setServiceStarted(false);
        app = (teltenoPartnerApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        app.getSocketClient().close();
        long end = System.currentTimeMillis() + 3000;
        while (server.connected.get() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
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
