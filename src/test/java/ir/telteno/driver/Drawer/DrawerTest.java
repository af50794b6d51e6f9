/*
 * Robolectric tests for the drawer activity's screens, each chosen by the "replaced_fragment"
 * extra: the paged transaction and travel lists with pull-to-load, their offline and empty states,
 * the bank details form, the password screen pushed on the back stack, the settings buttons, and
 * the receivers with the event hub's close request. Each test sets its canned replies before
 * opening the screen, because the first request goes out during setup. It then waits on UI state
 * and checks the request bodies the app sent. The controller field holds the most recently opened
 * activity, so pause and resume act on that instance.
 */
package ir.telteno.driver.Drawer;

import android.app.Fragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ir.telteno.driver.AppTest;
import ir.telteno.driver.DriverEventHub;
import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.Map.BackgroundLocationService;
import ir.telteno.driver.R;
import ir.telteno.driver.receivers.BootCompletedReceiver;
import ir.telteno.driver.receivers.RestartServiceReceiver;
import ir.telteno.driver.setting.ChangePass.ChangePassFragment;
import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTest {
    /**
     * JSON for one transaction row; String.format fills turnover_type, the integer amount and
     * description_long in that order, while time and date stay fixed so every row's date text is
     * known in advance.
     */
    static final String ROW = "{\"time\":\"10:20\",\"readable_date\":\"1398/02/11\",\"turnover_type\":\"%s\",\"amount\":%d,\"description_long\":\"%s\"}";

    private ActivityController<DrawerActivity> controller;

    /**
     * Logs the driver in, then builds the activity with the screen name as its extra and runs it
     * through setup; each call replaces the controller, so later pause and resume calls reach only
     * the newest activity.
     */
    private DrawerActivity open(String screen) {
        loggedIn();
        controller = Robolectric.buildActivity(DrawerActivity.class,
                new Intent(app, DrawerActivity.class).putExtra("replaced_fragment", screen)).setup();
        return controller.get();
    }

    /**
     * Throws ClassCastException when the id is not a TextView and NullPointerException when no
     * view under root has it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A drag upwards on the list's frame, as a pull at the bottom. */
    private static void pullUp(View frame) {
        // Both events share the same down time, and the move goes from y=600 to y=300, a 300-pixel
        // drag upwards; no ACTION_UP follows, so the layout must react to the move alone.
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
    }

    @Test
    public void transactionsLoadPageByPage() throws Exception {
        reply("/taxi/transactions/", "{\"transactions\":[" + String.format(ROW, "debtor", 12000, "کمیسیون سفر") + ","
                + String.format(ROW, "creditor", 30000, "افزایش اعتبار") + "]}");
        DrawerActivity activity = open("transaction_list");
        ListView list = activity.findViewById(R.id.transactiont_recycler);
        // Waits until the adapter holds both rows of the first reply; only then has the first
        // request surely been sent.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        String body = sent("/taxi/transactions/");
        // The first request asks for page 1 with ten rows per page and carries the token; the body
        // is the assertion message, so a failure shows what was sent.
        assertTrue(body, body.contains("page=1") && body.contains("per_page=10") && body.contains("token=tk"));
        // The adapter count comes first, and the child count follows only after layout, so both
        // waits are needed before the rows are read.
        await(() -> list.getChildCount() == 2);
        // An amount of 12000 is shown grouped as "12,000" followed by the currency word, and the
        // date line joins readable_date and time.
        assertEquals("12,000 تومان", text(list.getChildAt(0), R.id.row_transaction_wallet_description));
        assertEquals("1398/02/11 ساعت 10:20", text(list.getChildAt(0), R.id.row_transaction_date));
        assertEquals("لیست تراکنش ها", text(activity.getWindow().getDecorView(), R.id.ab_title));

        // a row without a description shows it empty
        reply("/taxi/transactions/", "{\"transactions\":[{\"time\":\"10:20\",\"readable_date\":\"1398/02/11\",\"turnover_type\":\"creditor\",\"amount\":5000}]}");
        pullUp(activity.findViewById(R.id.ft_swipe_bottom_transaction));
        // Three children after the second page means the new row is appended after the two old
        // ones, not swapped in for them.
        await(() -> count("/taxi/transactions/") == 2 && list.getChildCount() == 3);
        assertTrue(sent("/taxi/transactions/").contains("page=2"));
        assertEquals("5,000 تومان", text(list.getChildAt(2), R.id.row_transaction_wallet_description));

        // the rows now pass the screen's bottom: scroll to the end before pulling again
        list.setSelection(2);
        // canScrollVertically(1) returning false means the list is at its bottom, so the drag that
        // follows counts as a pull at the end and not as a scroll.
        await(() -> !list.canScrollVertically(1));
        // a failed page stops the wheel and is asked for again on the next pull
        replies.put("/taxi/transactions/", new MockResponse().setResponseCode(500));
        ViewGroup swipe = activity.findViewById(R.id.ft_swipe_bottom_transaction);
        pullUp(swipe);
        // A server error on a later page only hides the wheel; the full-screen network view stays
        // GONE, unlike a failure on the first page.
        await(() -> count("/taxi/transactions/") == 3 && swipe.getChildAt(1).getVisibility() == View.GONE); // the wheel, brought to the front
        assertEquals(View.GONE, activity.findViewById(R.id.relative_network).getVisibility());
        // The retry still asks for page 3: the failed page was not counted, so the page number did
        // not advance past it.
        reply("/taxi/transactions/", "{\"transactions\":[]}");
        pullUp(swipe);
        await(() -> "دیگر تراکنشی وجود ندارد.".equals(message()));
        assertTrue(sent("/taxi/transactions/").contains("page=3"));
        // An empty page ends paging: the end-of-list message appears and the swipe layout is
        // disabled, so further pulls send nothing.
        assertFalse(activity.findViewById(R.id.ft_swipe_bottom_transaction).isEnabled());
    }

    @Test
    public void emptyAndOfflineTransactionLists() throws Exception {
        // With no active network the screen shows the network view and sends no request at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        DrawerActivity activity = open("transaction_list");
        View network = activity.findViewById(R.id.relative_network);
        assertEquals(View.VISIBLE, network.getVisibility());
        assertEquals(0, requests.size());

        // Restores a connected Wi-Fi network; clicking the network view then retries the first
        // page.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        reply("/taxi/transactions/", "{\"transactions\":[]}");
        network.performClick();
        // An empty first page shows the empty-list text and hides the network view again.
        await(() -> activity.findViewById(R.id.transactions_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, network.getVisibility());
    }

    @Test
    public void travelHistoryListsTheDriversTravels() throws Exception {
        // created_at is a full timestamp, and the row shows it as "2019/05/01" plus the time
        // without seconds; source and destination are joined with an arrow.
        reply("/taxi/travelslist/", "{\"travels\":[{\"created_at\":\"2019-05-01T10:20:30\",\"source_address\":\"ونک\","
                + "\"destination_address\":\"تجریش\",\"cost\":30000}]}");
        DrawerActivity activity = open("travel_list_item");
        ListView list = activity.findViewById(R.id.transactiont_recycler);
        await(() -> list.getChildCount() == 1);
        assertEquals("2019/05/01 ساعت 10:20", text(list.getChildAt(0), R.id.row_travel_date));
        assertEquals("ونک ← تجریش", text(list.getChildAt(0), R.id.row_travel_address));
        assertTrue(sent("/taxi/travelslist/").contains("per_page=10"));

        // The travel list also ends on an empty page, which brings its own end message after a
        // request for page 2.
        reply("/taxi/travelslist/", "{\"travels\":[]}");
        pullUp(activity.findViewById(R.id.ft_swipe_bottom_transaction));
        await(() -> "دیگر سفری وجود ندارد.".equals(message()));
        assertTrue(sent("/taxi/travelslist/").contains("page=2"));
    }

    @Test
    public void emptyTravelHistoryShowsItsText() throws Exception {
        // A 500 on the first travel page shows the network view; the click after an empty good
        // reply shows the travel list's own empty text.
        replies.put("/taxi/travelslist/", new MockResponse().setResponseCode(500));
        DrawerActivity activity = open("travel_list_item");
        await(() -> activity.findViewById(R.id.relative_network).getVisibility() == View.VISIBLE);
        reply("/taxi/travelslist/", "{\"travels\":[]}");
        activity.findViewById(R.id.relative_network).performClick();
        await(() -> activity.findViewById(R.id.transactions_empty).getVisibility() == View.VISIBLE);
        assertEquals("سفری وجود ندارد", text(activity.getWindow().getDecorView(), R.id.transactions_empty));
    }

    @Test
    public void bankDetailsLoadCheckAndSave() throws Exception {
        // a reply without support_data offers the retry
        reply("/taxi/appopen/", "{\"result\":{\"taxi_data\":{\"username\":\"0912\"}}}");
        DrawerActivity activity = open("my_bank");
        // A reply that lacks support_data counts as a failure, so the network view is shown and
        // the fields are left unfilled.
        await(() -> activity.findViewById(R.id.relative_network).getVisibility() == View.VISIBLE);
        reply("/taxi/appopen/", "{\"result\":{\"taxi_data\":{\"username\":\"0912\",\"email\":\"\",\"driver_avatar\":\"\","
                + "\"driver_name\":\"Reza\",\"driver_phone_number\":\"0912\",\"driver_invite_code\":\"\",\"passenger_invite_code\":\"\","
                + "\"account_name\":\"رضا احمدی\",\"account_number\":\"6037\",\"sheba_number\":\"IR12\",\"credit\":800},"
                + "\"support_data\":{\"driver_support\":\"021\"}}}");
        activity.findViewById(R.id.relative_network).performClick();
        await(() -> "IR12".equals(text(activity.getWindow().getDecorView(), R.id.my_bank_shaba_number_input)));
        assertEquals("رضا احمدی", text(activity.getWindow().getDecorView(), R.id.my_bank_driver_name));
        // Loading the bank screen also stores the reply's credit, 800, in the login manager.
        assertEquals(800, app.getLoginManager().getCredit());

        View save = activity.findViewById(R.id.my_bank_confirm_btn);
        int[] fields = {R.id.my_bank_driver_name, R.id.my_bank_shaba_number_input, R.id.my_bank_cart_number_input};
        String[] messages = {"نام نمی تواند خالی باشد", "شماره شبا نمی تواند خالی باشد", "شماره کارت نمی تواند خالی باشد"};
        // Each round blanks one field to a single space and restores it afterwards, so exactly one
        // field is empty per click; a lone space counts as empty, and the checks run in the order
        // name, sheba number, card number.
        for (int i = 0; i < fields.length; i++) {
            String kept = text(activity.getWindow().getDecorView(), fields[i]);
            ((TextView) activity.findViewById(fields[i])).setText(" ");
            save.performClick();
            assertEquals(messages[i], message());
            ((TextView) activity.findViewById(fields[i])).setText(kept);
        }
        ((TextView) activity.findViewById(R.id.my_bank_cart_number_input)).setText(" 6104 ");
        reply("/taxi/updateaccountinfo/", "{\"result\":true}");
        save.performClick();
        await(() -> "تغییرات با موفقیت اعمال شد".equals(message()));
        assertTrue(sent("/taxi/updateaccountinfo/").contains("account_number=6104"));
        assertEquals("6104", app.getSharedPreferences("userData", 0).getString("account_number", null));
    }

    @Test
    public void changePasswordChecksSendsAndGoesBack() throws Exception {
        DrawerActivity activity = open("my_bank");
        // The edit button pushes the password screen onto the back stack under the name
        // "change_pass".
        activity.findViewById(R.id.ab_edit_profile_btn).performClick();
        await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
        assertEquals("change_pass", activity.getSupportFragmentManager().getBackStackEntryAt(0).getName());
        View confirm = activity.findViewById(R.id.change_pass_confirm_btn);
        // An empty password and then two different ones are each refused at once, with no await,
        // because neither check sends a request.
        confirm.performClick();
        assertEquals("لطفا رمز عبور را وارد کنید", message());
        ((TextView) activity.findViewById(R.id.change_pass_pass_input)).setText("abcde");
        ((TextView) activity.findViewById(R.id.change_pass_repeat_pass_input)).setText("abcdf");
        confirm.performClick();
        assertEquals("رمز عبور و تکرار آن مطابقت ندارند", message());

        ((TextView) activity.findViewById(R.id.change_pass_repeat_pass_input)).setText("abcde");
        // result false shows the generic server error string and result true shows the success
        // text; the body carries the password twice and the driver id d1 as taxi_id.
        reply("/taxi/changepassword/", "{\"result\":false}");
        confirm.performClick();
        await(() -> app.getString(R.string.err_server).equals(message()));
        reply("/taxi/changepassword/", "{\"result\":true}");
        confirm.performClick();
        await(() -> "تغییرات با موفقیت اعمال شد".equals(message()));
        String body = sent("/taxi/changepassword/");
        assertTrue(body, body.contains("password=abcde") && body.contains("re_password=abcde") && body.contains("taxi_id=d1"));

        // Back pops the password screen instead of finishing the activity, and afterwards no
        // fragment is left under that tag.
        activity.onBackPressed();
        await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertFalse(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("change_pass"));
    }

    @Test
    public void settingsAskForDeviceAdminAndBatteryOptimisation() throws Exception {
        DrawerActivity activity = open("required_setting");
        activity.findViewById(R.id.setting_admin_btn).performClick();
        // The admin button starts the add-device-admin action; the battery button starts the
        // ignore-optimisation settings and records that the protected dialog was shown.
        Intent admin = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.app.admin.DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        await(() -> true);
        activity.findViewById(R.id.setting_protected_btn).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(app.getLoginManager().isProtectedDialogShown());
    }

    @Test
    public void receiversStartTheServiceAndTheHubClosesTheDrawer() throws Exception {
        // Clears services started earlier so that getNextStartedService sees only the ones the
        // receivers start.
        shadowOf(app).clearStartedServices();
        // The restart broadcast and the boot broadcast each start BackgroundLocationService; once
        // the application's service-started flag is set, boot starts nothing.
        new RestartServiceReceiver().onReceive(app, new Intent("IWillStartAuto"));
        assertEquals(BackgroundLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(BackgroundLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ir.telteno.driver.application.teltenoPartnerApplication.setServiceStarted(true);
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());

        DrawerActivity activity = open("required_setting");
        // A close request that arrives while the screen is paused is held back, and the activity
        // finishes only when it resumes.
        controller.pause();
        DriverEventHub.getInstance().closeDrawer();
        assertFalse(activity.isFinishing());
        controller.resume();
        assertTrue(activity.isFinishing());
        // a screen paused once and shown again closes at once
        DrawerActivity second = open("required_setting");
        // After one pause and resume the screen is in the foreground, so the close request takes
        // effect immediately.
        controller.pause().resume();
        DriverEventHub.getInstance().closeDrawer();
        assertTrue(second.isFinishing());
    }
}
