/*
 * Robolectric tests for the main screen: driver info and avatar, credit and income, going online
 * and offline, buying credit through a bank page that is verified on return, logout, the menu
 * buttons that open drawer screens, and the modes of the update check. open logs in and sets
 * replies for every request the screen makes at start, then waits until each has been sent once
 * and the income loading view is hidden, so every test begins on a settled screen. The controller
 * field lets tests pause and resume the same activity.
 */
package ir.telteno.driver.MainPage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ir.telteno.driver.AppTest;
import ir.telteno.driver.DriverEventHub;
import ir.telteno.driver.Drawer.DrawerActivity;
import ir.telteno.driver.Login.LoginActivity;
import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.R;
import ir.telteno.driver.application.teltenoPartnerApplication;
import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * The default reply to the update check, used unless a test has set its own before calling
     * open.
     */
    static final String NO_UPDATE = "{\"result\":{\"result\":\"no_update\",\"is_force_location\":0}}";

    private ActivityController<MainActivity> controller;

    private MainActivity open() throws Exception {
        loggedIn();
        reply("/taxi/info/", "{\"result\":{\"result\":true,\"taxi_data\":{\"driver_avatar\":\"img/d1.png\",\"driver_name\":\"Reza Ahmadi\"}}}");
        // The avatar path is answered with the launcher icon's bytes, so the image loader has a
        // real picture to decode.
        replies.put("/img/d1.png", new MockResponse().setBody(new okio.Buffer().write(
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/mipmap/ic_launcher.png")))));
        reply("/taxi/appopen/", "{\"result\":{\"taxi_data\":{\"credit\":25000,\"taxi_today_income\":7000,\"username\":\"0912\","
                + "\"email\":\"\",\"driver_avatar\":\"\",\"driver_name\":\"Reza Ahmadi\",\"driver_phone_number\":\"0912\","
                + "\"driver_invite_code\":\"\",\"passenger_invite_code\":\"\",\"sheba_number\":\"\",\"account_name\":\"\","
                + "\"account_number\":\"\"},\"support_data\":{\"driver_support\":\"02112345\"}}}");
        // Leaves in place any update reply a test set beforehand, such as a different update mode.
        if (!replies.containsKey("/taxi/checkdriverupdate/")) reply("/taxi/checkdriverupdate/", NO_UPDATE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        await(() -> count("/taxi/appopen/") == 1 && count("/taxi/info/") == 1 && count("/taxi/checkdriverupdate/") == 1
                && activity.map_overlay_fragment_income_loading.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void showsTheDriverCreditAndIncomeFromTheServer() throws Exception {
        MainActivity activity = open();
        await(() -> "Reza Ahmadi".contentEquals(activity.ab_center_txt.getText()) && count("/img/d1.png") == 1);
        // Picasso hands decoded images to the screen in batches, after a delay on its own clock
        await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return activity.avatarImage.getDrawable() != null
                && shadowOf(activity.avatarImage.getDrawable()).getCreatedFromResId() != R.drawable.grey_circle;
        });
        // A credit of 25000 and an income of 7000 are shown grouped with commas.
        assertEquals("25,000", activity.map_setting_credit_txt.getText().toString());
        assertEquals("7,000", activity.map_setting_income_txt.getText().toString());
        assertTrue(sent("/taxi/appopen/").contains("taxi_id=d1"));
        // Resuming sets both static flags, and pausing clears both.
        assertTrue(teltenoPartnerApplication.appInForeground && teltenoPartnerApplication.notificationsEnabled);
        // Progress value 2 from the event hub makes the start loading layout visible.
        DriverEventHub.getInstance().notifyProgress(2);
        assertEquals(View.VISIBLE, activity.app_start_loading_layout.getVisibility());
        controller.pause();
        assertFalse(teltenoPartnerApplication.appInForeground || teltenoPartnerApplication.notificationsEnabled);
    }

    @Test
    public void goingOnlineAndOfflinePostsAndChangesTheButtons() throws Exception {
        MainActivity activity = open();
        // Collects the actions of the local broadcasts sent when the online state changes.
        List<String> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter("driveron");
        filter.addAction("driveroff");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
        reply("/taxi/setonline/", "{\"result\":true}");
        activity.map_setting_available_btn_container.performClick();
        // Going online stores 1, broadcasts "driveron", sets onlineMode and moves the underline to
        // the online button; going offline reverses each of these.
        await(() -> app.getLoginManager().getIsOnline() == 1 && broadcasts.contains("driveron"));
        assertTrue(sent("/taxi/setonline/").contains("token=tk"));
        assertTrue(teltenoPartnerApplication.onlineMode);
        assertEquals(View.VISIBLE, activity.map_setting_available_btn_bottom_line.getVisibility());
        assertEquals(View.INVISIBLE, activity.map_setting_not_available_bottom_line.getVisibility());

        reply("/taxi/setoffline/", "{\"result\":true}");
        activity.map_setting_not_available_btn_container.performClick();
        await(() -> app.getLoginManager().getIsOnline() == 0 && broadcasts.contains("driveroff"));
        assertEquals(View.VISIBLE, activity.map_setting_not_available_bottom_line.getVisibility());
    }

    @Test
    public void failedSetTaxiActiveShowsItsMessageAndKeepsTheState() throws Exception {
        MainActivity activity = open();
        // result false shows a short error and a 500 shows the connection error; neither changes
        // the stored state or the underline.
        reply("/taxi/setonline/", "{\"result\":false}");
        activity.map_setting_available_btn_container.performClick();
        await(() -> "خطایی رخ داده است".equals(message()));
        replies.put("/taxi/setonline/", new MockResponse().setResponseCode(500));
        activity.map_setting_available_btn_container.performClick();
        await(() -> "خطا در برقراری اتصال.لطفا مجددا تلاش فرمایید".equals(message()));
        assertEquals(0, app.getLoginManager().getIsOnline());
        assertEquals(View.INVISIBLE, activity.map_setting_available_btn_bottom_line.getVisibility());
    }

    @Test
    public void addingCreditOpensTheBankAndVerifiesOnReturn() throws Exception {
        MainActivity activity = open();
        activity.add_credit_btn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.pd_cost_input)).setText("20000");
        // The typed 20000 is shown as "20,000" but sent as amount=20000, without separators.
        assertEquals("20,000", ((TextView) dialog.findViewById(R.id.pd_cost_input)).getText().toString());
        reply("/taxi/paymentrequest", "{\"result\":true,\"payment_result\":\"https://bank.test/pay/A1\",\"transaction_id\":\"A1\"}");
        dialog.findViewById(R.id.pd_ok_btn).performClick();
        // The reply's transaction_id is kept as paymentAuthority, and payment_result is opened as
        // the bank page's URL.
        await(() -> "A1".equals(activity.paymentAuthority));
        assertTrue(sent("/taxi/paymentrequest").contains("amount=20000"));
        assertEquals("https://bank.test/pay/A1", shadowOf(activity).getNextStartedActivity().getDataString());

        reply("/taxi/paymentverification", "{\"result\":true,\"wallet_data\":{\"money\":45000}}");
        // Returning to the screen with an authority pending sends the verification with that id;
        // on success the new wallet money is shown and the authority is cleared.
        controller.pause().resume();
        await(() -> "45,000".contentEquals(activity.map_setting_credit_txt.getText()));
        assertTrue(sent("/taxi/paymentverification").contains("transaction_id=A1"));
        assertNull(activity.paymentAuthority);
    }

    @Test
    public void paymentChecksAndFailuresShowTheirMessages() throws Exception {
        MainActivity activity = open();
        activity.add_credit_btn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty amount is refused before any request is made.
        dialog.findViewById(R.id.pd_ok_btn).performClick();
        assertEquals("مبلغ مورد نظر جهت افزایش اعتبار را وارد نمایید.", message());

        ((TextView) dialog.findViewById(R.id.pd_cost_input)).setText("5000");
        reply("/taxi/paymentrequest", "{\"result\":false}");
        dialog.findViewById(R.id.pd_ok_btn).performClick();
        await(() -> "خطا در اتصال به درگاه بانک".equals(message()));

        activity.add_credit_btn.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.pd_cost_input)).setText("5000");
        replies.put("/taxi/paymentrequest", new MockResponse().setResponseCode(500));
        dialog.findViewById(R.id.pd_ok_btn).performClick();
        await(() -> "خطا در برقراری ارتباط با سرور، مجدد تلاش نمایید!".equals(message()));

        // Sets a pending authority directly so that the next resume verifies it; result false
        // shows the refusal message.
        activity.paymentAuthority = "A2";
        reply("/taxi/paymentverification", "{\"result\":false}");
        controller.pause().resume();
        await(() -> "پرداخت تایید نشد".equals(message()));

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.add_credit_btn.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.pd_cost_input)).setText("5000");
        dialog.findViewById(R.id.pd_ok_btn).performClick();
        // With no network the payment dialog shows the internet error immediately, without any
        // await.
        assertEquals("خطا در اتصال به اینترنت", message());
    }

    @Test
    public void logoutPrunesExtraListenersAndReturnsToLogin() throws Exception {
        MainActivity activity = open();
        io.socket.emitter.Emitter.Listener extra = args -> { };
        // Adds a second listener next to the app's own; logout removes the added one and leaves
        // exactly one listener for that event.
        app.getSocketClient().on("travel_started", extra);
        assertEquals(2, app.getSocketClient().getListeners("travel_started").size());
        reply("/taxi/logout/", "{\"result\":true}");
        activity.ab_logout_icon.performClick();
        await(activity::isFinishing);
        assertEquals(1, app.getSocketClient().getListeners("travel_started").size());
        assertFalse(app.getSocketClient().getListeners("travel_started").contains(extra));
        // A successful logout clears the token and opens the login screen.
        assertNull(app.getLoginManager().getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLogoutKeepsTheSession() throws Exception {
        MainActivity activity = open();
        reply("/taxi/logout/", "{\"result\":false}");
        activity.ab_logout_icon.performClick();
        await(() -> "خطایی رخ داده است".equals(message()));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no network the message appears immediately; after both failures the token is still
        // "tk" and the screen stays open.
        activity.ab_logout_icon.performClick();
        assertEquals("اتصال به اینترنت برقرار نیست.لطفا مجددا تلاش فرمایید", message());
        assertEquals("tk", app.getLoginManager().getToken());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuButtonsOpenTheirScreensAndDialSupport() throws Exception {
        MainActivity activity = open();
        int[] buttons = {R.id.map_fragment_travel_list_btn, R.id.map_fragment_transaction_list_btn,
                R.id.map_fragment_setting_btn, R.id.map_fragment_edit_profile_btn};
        String[] screens = {"travel_list_item", "transaction_list", "required_setting", "my_bank"};
        // Each menu button starts DrawerActivity with its screen name, the same names that
        // DrawerTest opens.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(DrawerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(screens[i], intent.getStringExtra("replaced_fragment"));
        }
        activity.map_fragment_support_btn.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Support dials the driver_support number taken from the appopen reply, and the refresh
        // button asks for appopen a second time.
        assertEquals("tel:02112345", dial.getDataString());
        activity.ab_update_credit_btn.performClick();
        await(() -> count("/taxi/appopen/") == 2);
    }

    @Test
    public void updateModesShowTheirPrompts() throws Exception {
        // not_active shows the server's message in a dialog that cannot be cancelled, and
        // is_force_location 1 makes the location prompt non-cancelable too.
        reply("/taxi/checkdriverupdate/", "{\"result\":{\"result\":\"not_active\",\"message\":\"حساب شما فعال نیست\",\"is_force_location\":1}}");
        MainActivity activity = open();
        await(() -> activity.updateChecked);
        assertEquals("حساب شما فعال نیست", message());
        assertFalse(app.getLoginManager().isLocationCancelable());
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());

        reply("/taxi/checkdriverupdate/", "{\"result\":{\"result\":\"force_update\",\"url\":\"https://up.test/a.apk\",\"is_force_location\":0}}");
        // force_update prompts the driver; its positive button opens the reply's URL and finishes
        // the activity.
        activity.presenter.checkUpdate();
        await(() -> "برای ادامه، برنامه را به روز کنید".equals(message()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://up.test/a.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void normalUpdateShowsAtCountsSevenAndZeroOfTheCycle() throws Exception {
        MainActivity activity = open();
        reply("/taxi/checkdriverupdate/", "{\"result\":{\"result\":\"normal_update\",\"url\":\"u\",\"is_force_location\":0}}");
        LoginManager session = app.getLoginManager();
        // Starting from 6, each check raises the count modulo 8, leaving 7, 0, 1 and 2 in turn;
        // the prompt appears on the second and third checks, whose counts before the check were 7
        // and 0.
        session.setUpdateCount(6);
        List<Boolean> shown = new ArrayList<>();
        for (int check = 0; check < 4; check++) {
            // Dialogs are reset each round, so message() reflects only that round's check.
            ShadowAlertDialog.reset();
            int before = count("/taxi/checkdriverupdate/");
            // The count this check should leave, for example (6 + 1) % 8 = 7 on the first round
            // and (7 + 1) % 8 = 0 on the second.
            int expected = (session.getUpdateCount() + 1) % 8;
            activity.presenter.checkUpdate();
            await(() -> count("/taxi/checkdriverupdate/") == before + 1 && session.getUpdateCount() == expected);
            shown.add(message() != null);
        }
        assertEquals(List.of(false, true, true, false), shown);
        assertEquals(2, session.getUpdateCount());
    }
}
