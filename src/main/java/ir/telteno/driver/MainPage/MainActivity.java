/*
 * Drives the driver's home screen from the saved session in loginManager and the socket presenter,
 * keeping credit, online status and the current travel on screen. onCreate first draws the stored
 * values, so the screen shows something before any reply, then asks the server for fresh data and
 * registers the socket, hub and EventBus listeners. Travel changes arrive from socket replies, the
 * "new-travel" push, TravelEvents, hub results and polled updates. All of them meet in onResult,
 * moveTo, setTravelState and endTravel, which keep travelStep, the stored travel id and state, and
 * the views in step. suggestDialog, offerTimer and factorDialog outlive single callbacks, so
 * endTravel and onDestroy must clear them.
 */
package ir.telteno.driver.MainPage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatImageView;

import com.google.gson.JsonObject;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import ir.telteno.driver.Drawer.DrawerActivity;
import ir.telteno.driver.DriverEventHub;
import ir.telteno.driver.Login.LoginActivity;
import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.R;
import ir.telteno.driver.api.Logger;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.dialog.PaymentDialog;
import ir.telteno.driver.utils.BoldTextView;
import ir.telteno.driver.utils.CustomButton;
import ir.telteno.driver.utils.RialTextView;
import ir.telteno.driver.utils.TravelEvent;
import ir.telteno.driver.utils.TravelSuggestCallback;
import ir.telteno.driver.utils.socket.SocketCallback;
import io.socket.emitter.Emitter;

/**
 * The driver's main screen: credit and income, going online and offline, the menu, and the
 * current travel from offer to invoice. Travel steps: 0 free, 2 going to the passenger, 3 arrived,
 * 4 travelling, 5 invoice confirmed (ends the travel).
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity implements DriverEventHub.ResultListener,
        DriverEventHub.ProgressListener, DriverEventHub.ServiceCallbacks {

    @BindView(R.id.ab_logout_icon)
    AppCompatImageView ab_logout_icon;
    @BindView(R.id.ab_update_credit_btn)
    AppCompatImageView ab_update_credit_btn;
    @BindView(R.id.map_overlay_fragment_income_loading)
    ProgressBar map_overlay_fragment_income_loading;
    @BindView(R.id.map_fragment_map_btn)
    FrameLayout map_fragment_map_btn;
    @BindView(R.id.container_info)
    FrameLayout container_info;
    @BindView(R.id.app_start_loading_layout)
    FrameLayout app_start_loading_layout;
    @BindView(R.id.app_start_loading_layout_try_txt)
    BoldTextView app_start_loading_layout_try_txt;
    @BindView(R.id.ab_title)
    BoldTextView ab_center_txt;
    @BindView(R.id.map_fragment_travel_list_btn)
    FrameLayout map_fragment_travel_list_btn;
    @BindView(R.id.map_fragment_transaction_list_btn)
    FrameLayout map_fragment_transaction_list_btn;
    @BindView(R.id.map_fragment_support_btn)
    FrameLayout map_fragment_support_btn;
    @BindView(R.id.map_fragment_setting_btn)
    FrameLayout map_fragment_setting_btn;
    @BindView(R.id.map_fragment_edit_profile_btn)
    FrameLayout map_fragment_edit_profile_btn;
    @BindView(R.id.travel_info_popup_cancel_btn)
    RelativeLayout travel_info_popup_cancel_btn;
    @BindView(R.id.travel_info_popup_put_off_btn)
    BoldTextView travel_info_popup_put_off_btn;
    @BindView(R.id.map_overlay_fragment)
    RelativeLayout map_overlay_fragment;
    @BindView(R.id.map_setting_income_txt)
    RialTextView map_setting_income_txt;
    @BindView(R.id.map_setting_credit_txt)
    RialTextView map_setting_credit_txt;
    @BindView(R.id.map_setting_not_available_btn_container)
    FrameLayout map_setting_not_available_btn_container;
    @BindView(R.id.map_setting_available_btn_container)
    FrameLayout map_setting_available_btn_container;
    @BindView(R.id.map_setting_not_available_btn_bottom_line)
    View map_setting_not_available_bottom_line;
    @BindView(R.id.map_setting_available_btn_bottom_line)
    View map_setting_available_btn_bottom_line;
    @BindView(R.id.map_setting_not_available_btn_img)
    AppCompatImageView map_setting_not_available_btn_img;
    @BindView(R.id.map_setting_not_available_btn_txt)
    BoldTextView map_setting_not_available_btn_txt;
    @BindView(R.id.map_setting_available_btn_img)
    AppCompatImageView map_setting_available_btn_img;
    @BindView(R.id.map_setting_available_btn_txt)
    BoldTextView map_setting_available_btn_txt;
    @BindView(R.id.map_setting_center_state_txt)
    BoldTextView map_setting_center_state_txt;
    @BindView(R.id.img_info)
    AppCompatImageView driver_state_info_img;
    @BindView(R.id.main_page_layout)
    RelativeLayout main_page_layout;
    @BindView(R.id.main_page_my_location_btn)
    FrameLayout main_page_my_location_btn;
    @BindView(R.id.add_credit_btn)
    AppCompatImageView add_credit_btn;

    /**
     * Nothing in this class assigns these three fields; the component's inject call in onCreate
     * must fill them before showCredit first reads loginManager.
     */
    Picasso picasso;
    LoginManager loginManager;
    public MainPageController presenter;

    /**
     * onCreate calls checkUpdate only while this is false; it is public so other code can mark the
     * check as done.
     */
    public boolean updateChecked = false;
    public UpdateDialog updateDialog = new UpdateDialog();
    /**
     * Read once in onResume, which verifies the payment and then clears it, so a later resume does
     * not verify the same payment again.
     */
    public String paymentAuthority;
    /**
     * The single action button for steps 2 to 4; it is disabled while a request is pending and
     * while the invoice is open.
     */
    public CustomButton factorButton;
    ImageView avatarImage;
    BoldTextView travelInfoText;
    RatingBar rateBar;
    TravelSuggestDialog suggestDialog;
    /**
     * The countdown for the offer on screen; accepting, endTravel and onDestroy all cancel it, so
     * a late finish cannot refuse a travel that is already settled.
     */
    CountDownTimer offerTimer;
    /**
     * Non-null while a location prompt exists; setOnline checks it so repeated "location off"
     * reports do not stack prompts.
     */
    AlertDialog locationDialog;
    TravelFactorDialog factorDialog;
    /**
     * The step currently drawn (0 free, 2 to 4 in a travel); only setTravelState writes it, and
     * step 5 is never stored.
     */
    int travelStep = 0;
    /**
     * onResult frees the screen for these states; it compares String.valueOf(state), so a null
     * state becomes the text "null" and matches none of them.
     */
    static final List<String> ENDED_STATES = Arrays.asList("", "customer_canceled",
            "support_canceled", "taxi_not_found", "finish_commented", "taxi_canceled", "put_off_searching");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come first, because every later line in onCreate touches bound views.
        ButterKnife.bind(this);
        // The injection fills loginManager, presenter and picasso, which the lines below use at
        // once, so it must run before showCredit.
        DaggerMainComponent.builder()
                .mainModule(new MainModule(this))
                .appComponent(teltenoPartnerApplication.getFromActivity(this).appComponent)
                .build().inject(this);
        // These four views are looked up by hand and must be set before setTravelState below reads
        // rateBar, factorButton and travelInfoText.
        factorButton = findViewById(R.id.travel_action_btn);
        avatarImage = findViewById(R.id.main_driver_avatar);
        travelInfoText = findViewById(R.id.travel_info_txt);
        rateBar = findViewById(R.id.travel_rate_bar);

        // onDestroy sets all three back to null, so this registration lasts only as long as the
        // screen does.
        DriverEventHub.getInstance().setResultListener(this);
        DriverEventHub.getInstance().setProgressListener(this);
        DriverEventHub.getInstance().setServiceCallbacks(this);
        // Enables onTravelEvent; each register is paired with the unregister in onDestroy, and
        // EventBus rejects a second register of the same object.
        EventBus.getDefault().register(this);

        // Stored credit, income and online flag are drawn before any network reply, so the screen
        // is not blank while fetches run.
        showCredit();
        showOnline(loginManager.getIsOnline() == 1);
        // A stored travel id restores the step from the stored state text, for example
        // "taxi_arrived" gives step 3; with no id the screen starts free whatever state is left
        // stored.
        setTravelState(loginManager.getTravelId() != null ? stepOf(loginManager.getTravelState()) : 0);
        presenter.fetchDriverInfo();
        fetchCredit();
        if (!updateChecked) {
            presenter.checkUpdate();
        }
        presenter.startPresenter();
        // With a stored travel, the server's answer to the app-open message is replayed through
        // onResult; only a reply with result true and a travel_data object does anything, so a
        // failed reply keeps the restored step.
        if (loginManager.getTravelId() != null) {
            presenter.getPresenter().sendAppOpen(new SocketCallback() {
                @Override
                public void onResponse(Object... args) {
                    JSONObject travel = accepted(args) ? ((JSONObject) args[0]).optJSONObject("travel_data") : null;
                    if (travel != null) onResult(travel.optString("state"), travel);
                }
            });
        }
        // An offer pushed for a travel is shown only when its _id equals the stored travel id and
        // its taxi_id equals this driver; with no stored id, equalsIgnoreCase(null) is false, so
        // nothing is shown.
        presenter.getPresenter().addListener("new-travel", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject travel = (JSONObject) args[0];
                    if (travel.getString("_id").equalsIgnoreCase(loginManager.getTravelId())
                            && travel.getString("taxi_id").equalsIgnoreCase(loginManager.getDriverId())) {
                        showSuggestion(travel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Any reconnect hides the reconnect cover that onProgress may have shown.
        presenter.getPresenter().addListener("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // the link is back, with or without a stored travel
                app_start_loading_layout.setVisibility(View.GONE);
            }
        });
        bindClicks();
    }

    private void bindClicks() {
        // Both status buttons go through requestOnline, so their look changes only after the
        // server confirms.
        map_setting_available_btn_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOnline(true);
            }
        });
        map_setting_not_available_btn_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOnline(false);
            }
        });
        add_credit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PaymentDialog(MainActivity.this, false, 0).show();
            }
        });
        ab_update_credit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCredit();
            }
        });
        ab_logout_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.logout();
            }
        });
        // Every menu entry opens the same DrawerActivity; the text passed is the screen key it
        // reads from the "replaced_fragment" extra.
        map_fragment_travel_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer("travel_list_item");
            }
        });
        map_fragment_transaction_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer("transaction_list");
            }
        });
        map_fragment_setting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer("required_setting");
            }
        });
        map_fragment_edit_profile_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer("my_bank");
            }
        });
        map_fragment_support_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // the number is the support number that fetchCredit saves.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + loginManager.getCallDriverSupport())));
            }
        });
        // What a tap sends depends on travelStep at tap time; see travelAction.
        factorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                travelAction();
            }
        });
        travel_info_popup_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and put-off both end the travel locally only when the server answers with
                // result true; otherwise the step stays and a message is shown.
                presenter.getPresenter().sendCancelTravel(loginManager.getTravelId(), endOnSuccess());
            }
        });
        travel_info_popup_put_off_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getPresenter().sendPutOffTravel(loginManager.getTravelId(), endOnSuccess());
            }
        });
    }

    private void openDrawer(String screen) {
        startActivity(new Intent(this, DrawerActivity.class).putExtra("replaced_fragment", screen));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These flags and the showing flag are true only between onResume and onPause, which sets
        // them back in mirror.
        teltenoPartnerApplication.appInForeground = true;
        teltenoPartnerApplication.notificationsEnabled = true;
        loginManager.setMainActivityShowing(true);
        // A payment that came back while the screen was away is verified here exactly once.
        if (paymentAuthority != null) {
            presenter.verifyCustomerPayment(paymentAuthority);
            paymentAuthority = null;
        }
        // With a stored travel, its current data is fetched again after each resume; replies go
        // through updateWithData, which acts only on a changed state for this driver, and error
        // texts are shown as messages.
        if (loginManager.getTravelId() != null) {
            presenter.fetchTravelUpdateInfo(new Logger() {
                @Override
                public void log(String message) {
                    showMessage(message);
                }

                @Override
                public void log(Object... args) {
                    updateWithData(false, (JsonObject) args[0]);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // The flags are cleared before super.onPause, the reverse order of onResume.
        teltenoPartnerApplication.appInForeground = false;
        teltenoPartnerApplication.notificationsEnabled = false;
        loginManager.setMainActivityShowing(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the offer timer keeps its finish from calling onRefuse on a destroyed screen.
        if (offerTimer != null) offerTimer.cancel();
        EventBus.getDefault().unregister(this);
        DriverEventHub.getInstance().setResultListener(null);
        DriverEventHub.getInstance().setProgressListener(null);
        DriverEventHub.getInstance().setServiceCallbacks(null);
        // Drops the socket listeners added in onCreate, so a later activity does not get duplicate
        // callbacks from this one.
        presenter.getPresenter().removeListeners();
        super.onDestroy();
    }

    // region credit, online state and account
    private void fetchCredit() {
        // Both callbacks hide the spinner again, whether the fetch failed or succeeded.
        map_overlay_fragment_income_loading.setVisibility(View.VISIBLE);
        presenter.fetchUserInfo(new Logger() {
            @Override
            public void log(String message) {
                map_overlay_fragment_income_loading.setVisibility(View.GONE);
                showMessage(message);
            }

            @Override
            public void log(Object... args) {
                map_overlay_fragment_income_loading.setVisibility(View.GONE);
                // Credit and income are read outside the try, so a reply without them stops the
                // callback before showCredit; the profile values sit inside the try, so one
                // missing field skips the whole profile save while credit and income still update.
                JsonObject taxiData = ((JsonObject) args[0]).getAsJsonObject("taxi_data");
                loginManager.setCredit(taxiData.get("credit").getAsInt());
                loginManager.setTaxiTodayIncome(taxiData.get("taxi_today_income").getAsInt());
                try {
                    // the profile, with the support number that the support button dials
                    JsonObject supportData = ((JsonObject) args[0]).getAsJsonObject("support_data");
                    // The call is positional, so every argument must stay in the order of
                    // saveProfileAndBanners' parameters, including the unused slots.
                    loginManager.saveProfileAndBanners(taxiData.get("username").getAsString(), taxiData.get("email").getAsString(),
                            taxiData.get("driver_avatar").getAsString(), taxiData.get("driver_name").getAsString(),
                            taxiData.get("driver_phone_number").getAsString(), taxiData.get("driver_invite_code").getAsString(),
                            taxiData.get("passenger_invite_code").getAsString(), supportData.get("driver_support").getAsString(),
                            "", "", "", "", taxiData.get("sheba_number").getAsString(), taxiData.get("account_name").getAsString(),
                            taxiData.get("account_number").getAsString(), "");
                } catch (Exception ignored) {
                }
                // Draws the values just stored instead of reading the reply again.
                showCredit();
            }
        });
    }

    /**
     * Reads from loginManager rather than from any reply, so the same method serves the start-up
     * draw, a fetch and a verified payment.
     */
    private void showCredit() {
        map_setting_credit_txt.setText(String.valueOf(loginManager.getCredit()));
        map_setting_income_txt.setText(String.valueOf(loginManager.getTaxiTodayIncome()));
    }

    /**
     * The avatar path is relative to the server: for "img/a.png" the loaded address is serverUrl +
     * "/img/a.png". A null or empty path loads nothing and leaves the view as it is; the grey
     * circle shows while loading.
     */
    public void setDriverInfo(String avatarUrl, String name) {
        ab_center_txt.setText(name);
        if (avatarUrl != null && !avatarUrl.equals("")) {
            picasso.load(teltenoPartnerApplication.serverUrl + "/" + avatarUrl).placeholder(R.drawable.grey_circle).into(avatarImage);
        }
    }

    /**
     * Nothing changes locally until the server accepts; on failure only the message shows and the
     * buttons keep their old look.
     */
    private void requestOnline(final boolean online) {
        presenter.setTaxiActive(true, online, new Logger() {
            @Override
            public void log(String message) {
                showMessage(message);
            }

            @Override
            public void log(Object... args) {
                // On success the flag is stored as 1 or 0, the application switches mode, going
                // offline also tells the socket, and a local broadcast announces the change to
                // listeners elsewhere before the buttons are redrawn.
                loginManager.setIsOnline(online ? 1 : 0);
                if (online) {
                    teltenoPartnerApplication.goOnline();
                } else {
                    teltenoPartnerApplication.goOffline();
                    presenter.getPresenter().sendGetOffline();
                }
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(online ? "driveron" : "driveroff"));
                showOnline(online);
            }
        });
    }

    /**
     * Only changes views: the active side is green when online or red when offline, the other side
     * is light, and the underline shows only under the active side.
     */
    private void showOnline(boolean online) {
        int on = getColor(R.color.green_dark), off = getColor(R.color.textLight);
        map_setting_available_btn_txt.setTextColor(online ? on : off);
        map_setting_not_available_btn_txt.setTextColor(online ? off : getColor(R.color.holo_red_dark));
        map_setting_available_btn_img.setColorFilter(online ? on : off);
        map_setting_not_available_btn_img.setColorFilter(online ? off : getColor(R.color.holo_red_dark));
        map_setting_available_btn_bottom_line.setVisibility(online ? View.VISIBLE : View.INVISIBLE);
        map_setting_not_available_bottom_line.setVisibility(online ? View.INVISIBLE : View.VISIBLE);
        map_setting_center_state_txt.setText(online ? "شما آنلاین هستید" : "شما آفلاین هستید");
    }

    /**
     * The verified amount replaces the stored credit rather than adding to it, so money must be
     * the new total.
     */
    public void onPaymentVerified(int money) {
        loginManager.setCredit(money);
        showCredit();
        showMessage("اعتبار شما با موفقیت افزایش یافت");
    }

    public void onPaymentNotVerified() {
        showMessage("پرداخت تایید نشد");
    }

    public void onPaymentVerificationError() {
        showMessage("خطا در بررسی پرداخت، مجددا تلاش نمایید");
    }

    /**
     * The session is cleared before the login screen opens, and finish removes this screen so Back
     * does not return to a logged-out home.
     */
    public void onLoggedOut() {
        loginManager.clear2();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public void showMessage(String message) {
        teltenoPartnerApplication.getInstance().showMessage(message, this);
    }
    // endregion

    // region travel
    private void showSuggestion(final JSONObject travel) {
        // Only one offer is shown at a time; an offer arriving while one is open is dropped, not
        // queued.
        if (suggestDialog != null && suggestDialog.isShowing()) return;
        // The id is captured now, so accept and refuse always act on this offer even if the stored
        // id changes meanwhile.
        final String travelId = travel.optString("_id");
        suggestDialog = new TravelSuggestDialog(this, android.R.style.Theme_Material_Light_NoActionBar, new TravelSuggestCallback() {
            @Override
            public void onAccept() {
                // Any reply closes the dialog: result true moves to step 2 through
                // "taxi_confirmed", and false means the travel went elsewhere, so it ends. A
                // connection error keeps the dialog open with loading turned off.
                presenter.getPresenter().sendConfirmTravel(travelId, new SocketCallback() {
                    @Override
                    public void onResponse(Object... args) {
                        suggestDialog.dismiss();
                        if (accepted(args)) {
                            moveTo("taxi_confirmed");
                        } else {
                            showMessage("سفر به راننده دیگری داده شد");
                            endTravel();
                        }
                    }

                    @Override
                    public void onError() {
                        suggestDialog.setLoading(false);
                        showMessage("خطا در برقراری اتصال.لطفا مجددا تلاش فرمایید");
                    }
                });
            }

            @Override
            public void onRefuse() {
                // The refusal is sent with an empty callback and the screen is freed right away,
                // without waiting for the server.
                presenter.getPresenter().sendRefuseTravel(travelId, new SocketCallback() {
                });
                endTravel();
            }
        });
        suggestDialog.show();
        suggestDialog.sourceAddressText.setText(travel.optString("source_address"));
        suggestDialog.destinationAddressText.setText(travel.optString("destination_address"));
        suggestDialog.defaultCostText.setText(travel.optString("cost") + " تومان");
        String second = travel.optString("second_destination_address");
        // optString gives an empty text for a missing key, so an offer without a second
        // destination hides that row.
        suggestDialog.secondDestinationLayout.setVisibility(second.isEmpty() ? View.GONE : View.VISIBLE);
        suggestDialog.secondDestinationAddressText.setText(second);
        suggestDialog.updateTravelOptions(travel.optBoolean("two_way"), 1, null);
        suggestDialog.updateTravelOptions(!travel.optString("stop_time").isEmpty(), 2, travel.optString("stop_time"));
    }

    /**
     * Shows whole seconds left, truncated, so 19500 ms left shows "19". After 20 s with no accept,
     * the offer is refused as if the driver had refused it.
     */
    public void onTravelSuggestDialogShown(final TravelSuggestCallback callback) {
        offerTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long left) {
                suggestDialog.timerText.setText(String.valueOf(left / 1000));
            }

            @Override
            public void onFinish() {
                callback.onRefuse();
            }
        }.start();
        suggestDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled before the request, so a timeout cannot refuse the offer
                // while the accept is still pending.
                offerTimer.cancel();
                suggestDialog.setLoading(true);
                callback.onAccept();
            }
        });
    }

    /**
     * Only a first argument that is a JSONObject with "result" true counts; no arguments, another
     * type, or a missing or false result all give false.
     */
    private boolean accepted(Object... args) {
        return args.length > 0 && args[0] instanceof JSONObject && ((JSONObject) args[0]).optBoolean("result");
    }

    /**
     * A new callback for each request; cancel and put-off share it, and it ends the travel only on
     * an accepted reply.
     */
    private SocketCallback endOnSuccess() {
        return new SocketCallback() {
            @Override
            public void onResponse(Object... args) {
                if (accepted(args)) {
                    endTravel();
                } else {
                    showMessage("خطایی رخ داده است");
                }
            }

            @Override
            public void onError() {
                showMessage("خطا در برقراری اتصال.لطفا مجددا تلاش فرمایید");
            }
        };
    }

    /**
     * The action button moves the travel on: arrived, then start, then finish with the rate.
     */
    private void travelAction() {
        final String travelId = loginManager.getTravelId();
        // The button stays disabled until a reply or an error, so a double tap cannot send the
        // same step twice; both paths enable it again.
        factorButton.setEnabled(false);
        SocketCallback next = new SocketCallback() {
            @Override
            public void onResponse(Object... args) {
                factorButton.setEnabled(true);
                // The branch reads travelStep again at reply time; for example step 2 sends
                // arrived, and on success moveTo("taxi_arrived") maps to 3, which relabels the
                // button.
                if (!accepted(args)) {
                    showMessage("خطایی رخ داده است");
                } else if (travelStep == 2) {
                    moveTo("taxi_arrived");
                } else if (travelStep == 3) {
                    moveTo("travel_started");
                } else {
                    // Finishing stores "finished" before the invoice opens, so a restart maps it
                    // back to step 4.
                    loginManager.setTravelState("finished");
                    showFactor();
                }
            }

            @Override
            public void onError() {
                factorButton.setEnabled(true);
                showMessage("خطا در برقراری اتصال.لطفا مجددا تلاش فرمایید");
            }
        };
        if (travelStep == 2) {
            presenter.getPresenter().sendArrived(travelId, next);
        } else if (travelStep == 3) {
            presenter.getPresenter().sendStartTravel(travelId, next);
        } else {
            // Step 4 sends the finish with the rating cast to int, which drops any half star: 3.5
            // stars are sent as 3.
            presenter.getPresenter().sendFinishTravel(travelId, (int) rateBar.getRating(), next);
        }
    }

    private void showFactor() {
        // The button stays disabled while the invoice is open; only the next setTravelState
        // enables it.
        factorButton.setEnabled(false);
        factorDialog = new TravelFactorDialog(this, loginManager.getTravelId(), "", "", "", "", "", "", "", "");
        factorDialog.show();
        factorDialog.loadFactor(true);
    }

    /**
     * Shows the screen for a travel step; 5 ends the travel and frees the screen.
     */
    public void setTravelState(int state) {
        // Step 5 is never drawn or stored; it closes the invoice and hands over to endTravel,
        // which comes back here with 0.
        if (state == 5) {
            if (factorDialog != null) factorDialog.dismiss();
            endTravel();
            return;
        }
        travelStep = state;
        // The info panel is hidden when free, cancel and put-off show only before arrival (step
        // 2), and the rating shows only while travelling (step 4).
        container_info.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        travel_info_popup_cancel_btn.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        travel_info_popup_put_off_btn.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        rateBar.setVisibility(state == 4 ? View.VISIBLE : View.GONE);
        // Every step change enables the button again after travelAction or showFactor disabled it.
        factorButton.setEnabled(true);
        // Any step other than 2 or 3 gets the finish texts; that is what step 4 shows, and at 0
        // the panel is hidden anyway.
        factorButton.setText(state == 2 ? "رسیدم" : state == 3 ? "شروع سفر" : "پایان سفر");
        travelInfoText.setText(state == 2 ? "در حال رفتن به مبدا" : state == 3 ? "منتظر مسافر" : "در حال سفر");
    }

    /**
     * Stores the travel's state and shows its step.
     */
    private void moveTo(String state) {
        // The state text is stored before drawing, so onCreate can restore the same step after a
        // restart.
        loginManager.setTravelState(state);
        setTravelState(stepOf(state));
    }

    private void endTravel() {
        // The offer timer and dialog go first, so a pending timeout cannot refuse a travel that is
        // already over.
        if (offerTimer != null) offerTimer.cancel();
        if (suggestDialog != null) suggestDialog.dismiss();
        // Clearing the stored id and state keeps onCreate and onResume from restoring this travel
        // again.
        loginManager.setTravelId(null);
        loginManager.setTravelState(null);
        setTravelState(0);
        presenter.getPresenter().sendChangeStatus();
    }

    private int stepOf(String state) {
        // String.valueOf turns a null state into the text "null", which falls to the default 0
        // instead of making the string switch throw.
        switch (String.valueOf(state)) {
            case "taxi_confirmed":
                return 2;
            case "taxi_arrived":
                return 3;
            case "travel_started":
            // "finished" shares step 4, so a travel stored as finished while the invoice was open
            // comes back on the travelling screen.
            case "finished":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Each end decided elsewhere shows its own message and then clears the travel through
     * endTravel, like any other end.
     */
    public void onSupportCanceledTravel() {
        showMessage("سفر بواسطه ی پشتیبانی، کنسل شد");
        endTravel();
    }

    public void onCustomerCanceledTravel() {
        showMessage("سفر از جانب مسافر کنسل شد");
        endTravel();
    }

    public void onTravelFinished() {
        showMessage("سفر پایان یافت");
        endTravel();
    }

    @Subscribe
    public void onTravelEvent(TravelEvent event) {
        // Event names not listed here are ignored.
        switch (event.name) {
            case "travel_started":
                moveTo("travel_started");
                break;
            case "travel_options_changed":
                // A change of options only matters while an offer is on screen; otherwise it is
                // dropped.
                if (suggestDialog != null && suggestDialog.isShowing()) {
                    suggestDialog.updateTravelOptions(event.data.optBoolean("two_way"), 1, null);
                    suggestDialog.updateTravelOptions(!event.data.optString("stop_time").isEmpty(), 2, event.data.optString("stop_time"));
                }
                break;
            case "travel_is_paid":
                showMessage("مسافر هزینه سفر را پرداخت کرد");
                // A payment reloads the invoice only if it is open at that moment.
                if (factorDialog != null && factorDialog.isShowing()) factorDialog.loadFactor(true);
                break;
            case "clear_travel":
                endTravel();
                break;
        }
    }

    /**
     * A travel state from the server: an offer is shown, a step of the travel is shown, and a
     * state that ended the travel (or none, when the server has no such travel) frees the screen.
     */
    @Override
    public void onResult(String state, JSONObject result) {
        // The order matters: an offer comes first, then any state with a step, then the ended
        // list. For example "taxi_arrived" gives step 3 and moves there, "customer_canceled" has
        // step 0 and is in the list so it ends the travel, and a null state matches nothing and is
        // ignored.
        if ("taxi_founded".equals(state)) {
            showSuggestion(result);
        } else if (stepOf(state) > 0) {
            moveTo(state);
        } else if (ENDED_STATES.contains(String.valueOf(state))) {
            endTravel();
        }
    }

    @Override
    public void onProgress(int value) {
        // a lost link that came back before the screen was shown again covers nothing
        boolean lost = value == 2 && !teltenoPartnerApplication.getInstance().getSocketClient().isConnected();
        // Only value 2 with the socket down shows the cover; any other value, or 2 while
        // connected, hides it.
        app_start_loading_layout.setVisibility(lost ? View.VISIBLE : View.GONE);
        if (lost) app_start_loading_layout_try_txt.setText("در حال اتصال مجدد به سرور...");
    }

    /**
     * Location off asks once, until it is on again, to turn it on; the server's is_force_location
     * makes the prompt one that can'Picasso be cancelled.
     */
    @Override
    public void setOnline(boolean isLocationOn) {
        // The info icon shows whenever location is off, whether or not the prompt is open.
        driver_state_info_img.setVisibility(isLocationOn ? View.GONE : View.VISIBLE);
        if (isLocationOn && locationDialog != null) {
            locationDialog.dismiss();
            locationDialog = null;
        } else if (!isLocationOn && locationDialog == null) {
            // A cancelled prompt keeps its reference here, so later "off" reports open nothing new
            // until an "on" report dismisses it and clears the field; the button opens the system
            // location settings.
            locationDialog = new AlertDialog.Builder(this).setCancelable(loginManager.isLocationCancelable())
                    .setMessage("لطفا موقعیت مکانی (GPS) را روشن کنید")
                    .setPositiveButton("تنظیمات", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    }).show();
        }
    }

    /**
     * Travel data polled by the service: a travel found for this driver is offered, a changed
     * state is shown.
     */
    @Override
    public void updateWithData(boolean isReCatch, JsonObject taxiData) {
        try {
            // The Gson object is converted through its text into an org.json object, so onResult
            // gets the same type that the socket callbacks pass.
            JSONObject travel = new JSONObject(taxiData.toString());
            String state = travel.getString("state");
            boolean forThisDriver = travel.getString("taxi_id").equalsIgnoreCase(loginManager.getDriverId());
            // Polled data is ignored unless it is for this driver and its state differs from the
            // stored one, so repeated polls of the same state change nothing.
            if (forThisDriver && !state.equals(loginManager.getTravelState())) {
                onResult(state, travel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLocationUpdates(double lat, double lon, int refreshRate, GoogleApiClient mLocationClient) {
        // the screen shows no map, so a fix changes nothing here
    }

    @Override
    public void setTitle(String title) {
        // This writes to the same text view that showOnline fills, so whichever call runs last
        // decides what shows.
        map_setting_center_state_txt.setText(title);
    }
    // endregion

    /**
     * The update prompt: 0 a normal update that can wait, 1 a forced update, 2 an account that is
     * not active, with the server's message.
     */
    public class UpdateDialog {
        public void show(final int mode, final String url, String message) {
            // Only mode 0 can be dismissed by Back or an outside tap; modes 1 and 2 stay until a
            // button is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this).setCancelable(mode == 0);
            if (mode == 2) {
                // message is used only here; modes 0 and 1 show fixed texts, and Exit finishes
                // only this activity.
                builder.setMessage(message).setPositiveButton("خروج", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else {
                builder.setMessage(mode == 1 ? "برای ادامه، برنامه را به روز کنید" : "نسخه جدید برنامه آماده است")
                        .setPositiveButton("به روز رسانی", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The URL is opened as given, in whatever app handles it.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                // a forced update leaves no way on with this version
                                if (mode == 1) finish();
                            }
                        });
                // Only the normal update gets a "later" button; with a null listener, tapping it
                // just closes the dialog.
                if (mode == 0) builder.setNegativeButton("بعدا", null);
            }
            builder.show();
        }
    }
}
