/*
 * Drives the driver's travel flow end to end against the fake socket server: offer, confirm,
 * arrival, start, finish and invoice, plus refusal, cancellation, put-off and foreign events. Each
 * test first calls ready, which logs in, queues the HTTP replies the main screen asks for on
 * start, creates the location service, opens MainActivity and waits for its reconnect emit. Only
 * then are events pushed, since offer and the step waits poll activity fields (suggestDialog,
 * travelStep, factorDialog) that the pushed events change. Emitted socket events are read back
 * through server.last and counted through server.emits.
 */
package ir.telteno.driver.MainPage;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ir.telteno.driver.AppTest;
import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.Map.BackgroundLocationService;
import ir.telteno.driver.R;
import ir.telteno.driver.api.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TravelTest extends AppTest {
    /**
     * Offer for travel t1 addressed to taxi d1, the driver id the logged-in session emits with.
     * Tests swap "d1" for "d9" to get an offer meant for another taxi.
     */
    static final String TRAVEL = "{\"_id\":\"t1\",\"taxi_id\":\"d1\",\"source_address\":\"میدان آزادی\",\"destination_address\":\"تجریش\",\"cost\":30000}";

    private LoginManager session;
    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    /** A logged-in driver with the service connected and the main screen shown. */
    private void ready() throws Exception {
        // The session is kept so tests can read the stored travel id after each step.
        session = loggedIn();
        reply("/taxi/info/", "{\"result\":{\"result\":false}}");
        reply("/taxi/appopen/", "{\"result\":{\"taxi_data\":{\"credit\":0,\"taxi_today_income\":0}}}");
        reply("/taxi/checkdriverupdate/", "{\"result\":{\"result\":\"no_update\",\"is_force_location\":0}}");
        // The service is created before the activity, and the wait for taxi_socket_reconnect
        // ensures the socket is live before any test pushes an event.
        Robolectric.buildService(BackgroundLocationService.class).create();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        await(() -> server.last("taxi_socket_reconnect") != null);
    }

    private TravelSuggestDialog offer() throws Exception {
        server.push("new-travel", new JSONObject(TRAVEL));
        // The dialog opens asynchronously after the push, so this waits until it exists and is
        // showing rather than checking once.
        await(() -> activity.suggestDialog != null && activity.suggestDialog.isShowing());
        return activity.suggestDialog;
    }

    private void waitForStep(int step) throws Exception {
        await(() -> activity.travelStep == step);
    }

    @Test
    public void travelRunsFromOfferToInvoice() throws Exception {
        ready();
        TravelSuggestDialog dialog = offer();
        assertEquals("t1", session.getTravelId());
        // One notification is posted for the offer and MainActivity is started again, bringing it
        // to the front.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
        Intent front = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
        assertEquals("تجریش", dialog.destinationAddressText.getText().toString());

        dialog.okButton.performClick();
        // Confirming moves the screen to step 2 and emits taxi_confirm_travel carrying the travel
        // id and the session token.
        waitForStep(2);
        JSONObject confirm = server.last("taxi_confirm_travel");
        assertEquals("t1", confirm.getString("travel_id"));
        assertEquals("tk", confirm.getString("token"));
        assertFalse(dialog.isShowing());

        // The same factorButton advances each step: from 2 it reports arrival (step 3), from 3 it
        // starts the travel (step 4), from 4 it finishes.
        activity.factorButton.performClick();
        waitForStep(3);
        assertEquals("t1", server.last("taxi_arrived").getString("travel_id"));
        activity.factorButton.performClick();
        waitForStep(4);
        assertEquals("d1", server.last("taxi_start_travel").getString("taxi_id"));

        // The invoice reply must be queued before the finish click. Worked numbers: cost 50000
        // less discount 5000 gives the 45000 shown as cost, and the cash message names both the
        // 5000 discount and the 45000 to collect.
        reply("/taxi/gettravelfactor/", "{\"result\":true,\"travel_data\":{\"payment_type\":\"cash\",\"taxi_gift_amount\":0,"
                + "\"cost\":50000,\"discount_amount\":5000,\"readable_date\":\"1398/02/11\",\"time\":\"10:20\",\"customer_name\":\"Sara\","
                + "\"income\":45000,\"commission_amount\":5000,\"taxi_today_income\":90000}}");
        // The rating set here is what taxi_finish_travel carries, 4 in this case.
        activity.rateBar.setRating(4);
        activity.factorButton.performClick();
        await(() -> activity.factorDialog != null && activity.factorDialog.costText != null
                && "45000 تومان".contentEquals(activity.factorDialog.costText.getText()));
        assertEquals(4, server.last("taxi_finish_travel").getInt("rate"));
        assertEquals("5000 تومان", activity.factorDialog.commissionText.getText().toString());
        assertTrue(sent("/taxi/gettravelfactor/").contains("travel_id=t1"));
        assertEquals("با کسر 5000 تومان تخفیف، هزینه سفر به مبلغ 45000 تومان را از مسافر نقدا دریافت کنید",
                activity.factorDialog.messageOne.getText().toString());

        // Closing the invoice clears the stored travel, resets the step to 0 and hides the info
        // panel.
        activity.factorDialog.findViewById(R.id.travel_factor_ok_btn).performClick();
        assertNull(session.getTravelId());
        assertEquals(0, activity.travelStep);
        assertEquals(View.GONE, activity.container_info.getVisibility());
    }

    @Test
    public void unansweredOfferIsRefused() throws Exception {
        ready();
        offer();
        // Idling the main looper 21 seconds lets the unanswered offer's timer fire, which emits
        // taxi_refuse_travel and clears the stored travel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        await(() -> server.last("taxi_refuse_travel") != null);
        assertEquals("t1", server.last("taxi_refuse_travel").getString("travel_id"));
        assertNull(session.getTravelId());

        // a cancelled offer closes and its timer stops, as does the timer of a destroyed screen
        TravelSuggestDialog dialog = offer();
        server.push("customer_canceled_travel", "t1", "d1");
        await(() -> "سفر از جانب مسافر کنسل شد".equals(message()));
        assertFalse(dialog.isShowing());
        offer();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Across the whole test only the first, timed-out offer is refused. The cancelled offer
        // and the offer left on the destroyed screen add no second refusal.
        assertEquals(1, server.emits.stream().filter(e -> e[0].equals("taxi_refuse_travel")).count());
    }

    @Test
    public void cancelAndPutOffWorkOnTheWayToThePassenger() throws Exception {
        ready();
        offer().okButton.performClick();
        waitForStep(2);
        activity.travel_info_popup_cancel_btn.performClick();
        // Cancelling on the way both emits taxi_cancel_travel and returns the screen to step 0
        // with no stored travel. Put-off below ends the same way.
        await(() -> server.last("taxi_cancel_travel") != null && activity.travelStep == 0);
        assertNull(session.getTravelId());

        offer().okButton.performClick();
        waitForStep(2);
        activity.travel_info_popup_put_off_btn.performClick();
        await(() -> server.last("taxi_put_off_travel") != null && activity.travelStep == 0);
    }

    @Test
    public void serverEventsChangeTheScreen() throws Exception {
        ready();
        offer();
        // The options change for the open offer updates the dialog in place: two_way true shows
        // the two-way label and stop_time is copied as given.
        server.push("travel_options_changed", new JSONObject("{\"result\":{\"_id\":\"t1\",\"taxi_id\":\"d1\",\"two_way\":true,\"stop_time\":\"10 دقیقه\"}}"));
        await(() -> "دو طرفه".contentEquals(activity.suggestDialog.twoWayText.getText()));
        assertEquals("10 دقیقه", activity.suggestDialog.stopTimeText.getText().toString());
        activity.suggestDialog.okButton.performClick();
        waitForStep(2);

        // A travel_started event for the current travel jumps straight from step 2 to step 4,
        // skipping arrival.
        server.push("travel_started", new JSONObject("{\"result\":{\"travel_data\":{\"_id\":\"t1\",\"taxi_id\":\"d1\"}}}"));
        waitForStep(4);
        server.push("travel_is_paid", new JSONObject("{\"result\":{\"_id\":\"t1\"}}"));
        await(() -> "مسافر هزینه سفر را پرداخت کرد".equals(message()));
        server.push("customer_canceled_travel", "t1", "d1");
        await(() -> activity.travelStep == 0 && "سفر از جانب مسافر کنسل شد".equals(message()));
    }

    @Test
    public void eventsForAnotherTravelOrTaxiAreNotTaken() throws Exception {
        ready();
        offer().okButton.performClick();
        waitForStep(2);
        // travel_finished for t1 but taxi d9 must not show the finish message. The following
        // travel_started for t9 still leaves the screen at step 0 with no stored travel.
        server.push("travel_finished", "t1", "d9");
        server.push("travel_started", new JSONObject("{\"result\":{\"travel_data\":{\"_id\":\"t9\",\"taxi_id\":\"d1\"}}}"));
        await(() -> activity.travelStep == 0);
        assertFalse("سفر پایان یافت".equals(message()));
        assertNull(session.getTravelId());

        // The offer for taxi d9 opens no dialog. The support cancellation for t5 still shows its
        // message and leaves no dialog showing or travel stored.
        server.push("new-travel", new JSONObject(TRAVEL.replace("\"d1\"", "\"d9\"")));
        server.push("support_canceled_travel", "t5", "d1");
        await(() -> "سفر بواسطه ی پشتیبانی، کنسل شد".equals(message()));
        assertFalse(activity.suggestDialog.isShowing());
        assertNull(session.getTravelId());
    }

    @Test
    public void serviceNotifiesOncePerTravelAndEvent() throws Exception {
        ready();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The travel id is set directly, without an offer, so only the service reacts. Two
        // cancellations of the same travel give a single notification.
        session.setTravelId("t1");
        server.push("customer_canceled_travel", "t1", "d1");
        await(() -> session.getTravelId() == null);
        session.setTravelId("t1");
        server.push("customer_canceled_travel", "t1", "d1");
        await(() -> session.getTravelId() == null);
        assertEquals(1, shadowOf(notifications).size());
        session.setTravelId("t1");
        server.push("travel_finished", "t1", "d1");
        await(() -> shadowOf(notifications).size() == 2);
        // The notify token records the last notified pair as travel id, underscore, event name,
        // which is how a repeat is recognised.
        assertEquals("t1_travel_finished", session.getNotifyToken());

        // an event for another travel keeps the stored one
        session.setTravelId("t2");
        // This cancellation names t1 while t2 is stored, so t2 stays. The later finish for t2
        // replaces the token.
        server.push("customer_canceled_travel", "t1", "d9");
        server.push("travel_finished", "t2", "d9");
        await(() -> "t2_travel_finished".equals(session.getNotifyToken()));
    }

    @Test
    public void addListenerKeepsAtMostTwoListeners() throws Exception {
        ready();
        TravelEventHandler handler = activity.presenter.getPresenter();
        List<io.socket.emitter.Emitter.Listener> added = new ArrayList<>();
        // Three listeners are added for one event. The socket keeps only the first two, and the
        // handler's map holds the second.
        for (int i = 0; i < 3; i++) {
            io.socket.emitter.Emitter.Listener listener = args -> { };
            added.add(listener);
            handler.addListener("travel_note", listener);
        }
        assertEquals(added.subList(0, 2), app.getSocketClient().getListeners("travel_note"));
        assertEquals(added.get(1), handler.listeners.get("travel_note"));
    }

    @Test
    public void formatFactorWritesTheInvoiceTexts() throws Exception {
        ready();
        List<Object[]> logged = new ArrayList<>();
        Logger logger = new Logger() {
            @Override
            public void log(String message) {
            }

            @Override
            public void log(Object... args) {
                logged.add(args);
            }
        };
        String base = "\"cost\":50000,\"discount_amount\":0,\"readable_date\":\"d\",\"time\":\"t\",\"customer_name\":\"c\"";
        // Three invoices go through formatFactor: paid wallet with a gift, cash with a gift, and
        // cash without taxi_gift_amount. The last one logs nothing, so two entries are recorded.
        activity.presenter.formatFactor(new JSONObject("{\"payment_type\":\"wallet\",\"is_paid\":true,\"taxi_gift_amount\":2000," + base + "}"), logger);
        activity.presenter.formatFactor(new JSONObject("{\"payment_type\":\"cash\",\"taxi_gift_amount\":2000," + base + "}"), logger);
        activity.presenter.formatFactor(new JSONObject("{\"payment_type\":\"cash\"," + base + "}"), logger);
        assertEquals(2, logged.size());
        // Argument 6 is the instruction line, 2 the payment label, 7 the closing line with the
        // 2000 gift, and 8 that closing line left empty for cash.
        assertEquals("از مسافر خود وجهی دریافت نکنید", logged.get(0)[6]);
        assertEquals("اعتباری", logged.get(0)[2]);
        assertTrue(((String) logged.get(0)[7]).endsWith("همچنین مبلغ 2000 تومان از طرف آسانرو به شما هدیه داده می شود."));
        assertEquals("مبلغ 50000 تومان را از مسافر نقدا دریافت کنید", logged.get(1)[6]);
        assertEquals("", logged.get(1)[8]);
    }
}
