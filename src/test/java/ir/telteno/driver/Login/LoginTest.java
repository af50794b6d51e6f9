/*
 * Robolectric tests of the login screen: input checks that show messages without sending anything,
 * a good login that stores the session and moves on to the main screen, server refusals and
 * failures, the skip for a driver who is already logged in, and the prompt that clears an old
 * session. The enter helper fills the phone and password fields and presses the button, so every
 * test drives the form the same way, and request bodies are read back from the loopback server.
 */
package ir.telteno.driver.Login;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ir.telteno.driver.AppTest;
import ir.telteno.driver.MainPage.MainActivity;
import ir.telteno.driver.Map.BackgroundLocationService;
import ir.telteno.driver.R;
import ir.telteno.driver.application.teltenoPartnerApplication;
import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private LoginActivity open() {
        // Builds a new activity on every call and runs it through setup.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The password goes into the field with id rl_edt_shaba, and the button pressed is
     * rl_btn_register.
     */
    private void enter(LoginActivity activity, String phone, String password) {
        ((TextView) activity.findViewById(R.id.rl_edt_phone_number)).setText(phone);
        ((TextView) activity.findViewById(R.id.rl_edt_shaba)).setText(password);
        activity.findViewById(R.id.rl_btn_register).performClick();
    }

    @Test
    public void startShowsTheLoginForm() throws Exception {
        // Starting the app has already started the location service; creating it from that intent
        // opens exactly one socket to the loopback server.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundLocationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BackgroundLocationService.class, service).create();
        await(() -> server.connected.get() == 1);
        LoginActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_btn_register).getVisibility());
    }

    @Test
    public void goodLoginStoresTheDriverAndOpensTheMainScreen() throws Exception {
        reply("/taxi/login/", "{\"result\":{\"result\":true,\"taxi_data\":{\"_id\":\"d7\",\"username\":\"0912\","
                + "\"token\":\"tk7\",\"model\":\"Pride\",\"driver_avatar\":\"a.png\",\"driver_name\":\"Ali\",\"driver_phone_number\":\"0912\","
                + "\"car_code\":\"12\",\"location_lat\":\"35.7\",\"location_lan\":\"51.4\",\"year\":\"1390\",\"credit\":5000,\"email\":\"e\","
                + "\"account_name\":\"n\",\"account_bank\":\"b\",\"account_number\":\"1\",\"passenger_invite_code\":\"p\","
                + "\"driver_invite_code\":\"q\",\"is_online\":0,\"state\":\"active\"}}}");
        LoginActivity activity = open();
        // The phone is typed with spaces around it, and the body's username=0912 shows they are
        // trimmed before sending.
        enter(activity, " 0912 ", "secret");
        await(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());

        String body = sent("/taxi/login/");
        assertTrue(body, body.contains("username=0912") && body.contains("password=secret"));
        LoginManager session = app.getLoginManager();
        assertEquals("d7", session.getDriverId());
        assertEquals("tk7", session.getToken());
        assertEquals(5000, session.getCredit());
        // After a good login the stored id, token and credit come from the reply, the login state
        // is 1, and the login screen finishes.
        assertEquals(1, session.getLoginState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachInputCheckShowsItsMessageWithoutARequest() {
        LoginActivity activity = open();
        // The checks run in this order: empty phone, a password of spaces only, a trimmed password
        // shorter than five characters (" abcd " has four), then no network; none of them sends a
        // request.
        enter(activity, "", "secret");
        assertEquals("لطفا شماره تلفن خود را وارد کنید", message());
        enter(activity, "0912", "  ");
        assertEquals("پسورد نمیتواند خالی باشد", message());
        enter(activity, "0912", " abcd ");
        assertEquals("پسورد بایستی حداقل پنج کاراکتر باشد", message());
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        enter(activity, "0912", "secret");
        assertEquals(app.getString(R.string.err_internet_no_connection), message());
        assertEquals(0, requests.size());
    }

    @Test
    public void falseResultShowsTheServerMessageAndAFailureTheGenericOne() throws Exception {
        // result false shows the server's own message and a 500 shows the generic text; neither
        // stores a driver id, and the button stays enabled for another try.
        reply("/taxi/login/", "{\"result\":{\"result\":false,\"message\":\"رمز اشتباه است\"}}");
        LoginActivity activity = open();
        enter(activity, "0912", "secret");
        await(() -> "رمز اشتباه است".equals(message()));
        replies.put("/taxi/login/", new MockResponse().setResponseCode(500));
        enter(activity, "0912", "secret");
        await(() -> "خطایی رخ داده است.لطفا مجددا تلاش نمایید".equals(message()));
        assertNull(app.getLoginManager().getDriverId());
        assertTrue(activity.findViewById(R.id.rl_btn_register).isEnabled());
    }

    @Test
    public void loggedInDriverSkipsTheForm() {
        // A driver who is already logged in goes straight to MainActivity, and the login screen
        // finishes.
        loggedIn();
        LoginActivity activity = open();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oldSessionPromptClearsTheSession() {
        // A saved session with a driver id and token but blank other fields brings up a prompt;
        // its OK button clears the token and marks the old session as removed.
        app.getLoginManager().saveDriverData("", "d1", "", 0, "", "", "", "", "", "", "", "", "", "tk", 0, "", "", "", "", "");
        open();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.qtd_ok).performClick();
        assertNull(app.getLoginManager().getToken());
        assertTrue(app.getLoginManager().isOldRemoved());
        assertTrue(teltenoPartnerApplication.getInstance() == app);
    }
}
