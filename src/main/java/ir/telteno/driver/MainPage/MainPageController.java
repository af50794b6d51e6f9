/*
 * Sends the main screen's server requests and passes each reply back to the MainActivity or to a
 * Logger callback supplied by the caller. Each request builds a map of driver id and token, taken
 * either from the session argument or from the application's LoginManager, and calls a TaxiApi
 * method. The call runs on the RxJava IO scheduler, its callbacks come back on the Android main
 * thread, and the subscription is handed to requestHelper under a string key. Socket travel events
 * are handled by the TravelEventHandler built in the constructor, and logout trims that socket
 * client's travel listeners.
 */
package ir.telteno.driver.MainPage;

import android.content.pm.PackageManager;

import com.google.gson.JsonObject;

import ir.telteno.driver.api.Logger;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.dialog.PaymentDialog;
import ir.telteno.driver.payment.PaymentResponses.ResultFlag;
import ir.telteno.driver.payment.PaymentResponses.ResultPayload;
import ir.telteno.driver.payment.PaymentResponses.TravelResult;
import ir.telteno.driver.payment.PaymentResult;
import ir.telteno.driver.payment.WalletResult;
import ir.telteno.driver.utils.Components.LoadingDialog;
import ir.telteno.driver.utils.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import io.socket.emitter.Emitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainPageController {

    /**
     * Every request in this class adds its subscription here under a fixed key such as "logout" or
     * "getfactor".
     */
    ir.telteno.driver.utils.RequestManager requestHelper = new ir.telteno.driver.utils.RequestManager();

    MainActivity mainActivity;
    ir.telteno.driver.api.TaxiApi apiService;
    ir.telteno.driver.Login.LoginManager session;
    ir.telteno.driver.utils.ProgressHelper loader = new ir.telteno.driver.utils.ProgressHelper();
    /**
     * The socket client from the application singleton, which is also the one the presenter
     * listens on; logout reads the listeners again through the application rather than through
     * this field.
     */
    ir.telteno.driver.utils.socket.SocketClient appData;

    TravelEventHandler presenter;
    /**
     * The socket event names whose listeners logout trims; no other method uses this list.
     */
    String[] travelEventKeys=new String[]{"new-travel","support_canceled_travel","travel_started","customer_canceled_travel","travel_finished","travel_is_paid"};
    /**
     * Non-cancelable loading dialog that only setTaxiActive shows; hideProgress dismisses it.
     */
    private LoadingDialog progressDialog;

    /**
     * Connection and session come from the params, but the socket client comes from the
     * application singleton. The presenter gets that same socket client.
     */
    public MainPageController(MainActivity mainActivity, ir.telteno.driver.api.TaxiApi apiService, ir.telteno.driver.Login.LoginManager session) {
        this.mainActivity = mainActivity;
        this.apiService = apiService;
        this.session = session;
        this.appData = ((teltenoPartnerApplication) teltenoPartnerApplication.getAppContext()).getSocketClient();
        this.presenter = new TravelEventHandler(mainActivity,appData,session);
        progressDialog = new LoadingDialog(mainActivity).cancelable(false);
    }

    /**
     * Socket travel events reach the presenter only after this call, since the constructor just
     * builds the handler.
     */
    public void startPresenter() {
        presenter.registerSocketListeners();
    }

    public TravelEventHandler getPresenter() {
        return presenter;
    }

    /**
     * Sends the session's driver id and token to the app-open endpoint, and passes any non-null
     * result object to logger through its varargs log overload.
     */
    public void fetchUserInfo(final Logger logger) {
        Map<String, String> params = new HashMap();
        params.put("taxi_id", session.getDriverId());
        params.put("token", session.getToken());
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // delivers onNext and onError on the UI thread, so the callbacks may touch views and
        // dialogs.
        requestHelper.add("get_user_info", apiService.appOpen(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ResponseCallback<ResultPayload>() {

            @Override
            public void onNext(ResultPayload payload) {
                handlePayload(payload);
            }

            public void handlePayload(ResultPayload payload) {
                if (payload.getResult() != null) {
                    logger.log(payload.getResult());
                }
            }

            @Override
            public void onError(Throwable t) {
                logger.log("خطا در برقراری اتصال.لطفا مجددا تلاش فرمایید");
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Reads the credentials from the application's LoginManager instead of the session field, and
     * fills the activity header with the driver's avatar URL and name.
     */
    public void fetchDriverInfo() {
        HashMap<String, String> params = new HashMap();
        params.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
        params.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());

        requestHelper.add("getDriverInfo", apiService.getTaxiInfo(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ResponseCallback<ResultPayload>() {

            @Override
            public void onNext(ResultPayload payload) {
                handlePayload(payload);

            }

            public void handlePayload(ResultPayload payload) {
                try {
                    // A missing "result", "taxi_data", "driver_avatar" or "driver_name" throws
                    // inside this try, and the catch below ends the call with no UI change.
                    if (payload.getResult() != null && payload.getResult().get("result").getAsBoolean()) {
                        String avatarUrl = payload.getResult().getAsJsonObject("taxi_data").get("driver_avatar").getAsString();
                        String name = payload.getResult().getAsJsonObject("taxi_data").get("driver_name").getAsString();
                        mainActivity.setDriverInfo(avatarUrl, name);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable t) {


            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Asks the server to start a payment of first units and lets the dialog open the returned URL,
     * or show a bank or connection error.
     */
    public void requestFirstPayment(final PaymentDialog dialog, int first) {
        Map<String, String> params = new HashMap();
        params.put("taxi_id", session.getDriverId());
        params.put("token", session.getToken());
        // Amount and description get the same string: first = 20000 sends amount "20000" and
        // description "20000".
        params.put("amount", "" + first);
        params.put("description", "" + first);
        requestHelper.add("first_payment_request", apiService.requestPayment(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ResponseCallback<PaymentResult>() {

            @Override
            public void onNext(PaymentResult payload) {
                handlePayment(payload);
            }

            public void handlePayment(PaymentResult payment) {
                if (payment.result) {
                    dialog.openUrl(payment.paymentResult, payment.transactionId);
                } else {
                    dialog.showBankError();
                }
            }

            @Override
            public void onError(Throwable t) {
                dialog.showConnectionError();
            }

            @Override
            public void onComplete() {

            }
        }));
    }


    /**
     * data1 is sent as transaction_id, and the server's verdict is turned into one of three
     * MainActivity callbacks.
     */
    public void verifyCustomerPayment(String data1) {
        Map<String, String> params = new HashMap();
        params.put("taxi_id", session.getDriverId());
        params.put("token", session.getToken());
        params.put("transaction_id", data1);
        requestHelper.add("customer_paymentverification", apiService.verifyPayment(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ResponseCallback<WalletResult>() {

            @Override
            public void onNext(WalletResult payload) {
                handleWallet(payload);
            }

            public void handleWallet(WalletResult walletResult) {
                if (walletResult.result) {
                    // The wallet's "money" field is read as an int and passed on as the new
                    // balance; a verified reply without it throws here.
                    mainActivity.onPaymentVerified(walletResult.walletData.get("money").getAsInt());
                } else {
                    mainActivity.onPaymentNotVerified();
                }
            }

            @Override
            public void onError(Throwable t) {
                mainActivity.onPaymentVerificationError();
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Sets the driver online when status is true and offline when it is false. startProgress only
     * decides whether the blocking dialog appears. Each reply path calls hideProgress, which does
     * nothing if the dialog is not showing.
     */
    public void setTaxiActive(boolean startProgress, boolean status, final Logger logger) {
        HashMap<String, String> params = new HashMap();
        params.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
        params.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
        if(startProgress){
           progressDialog.show();
        }
        // The two branches differ only in the endpoint (setOnline or setOffline) and the request
        // key; their reply handling is the same.
        if (status) {

            requestHelper.add("settaxiactive", apiService.setOnline(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ResponseCallback<ir.telteno.driver.payment.PaymentResponses.ResultFlag>() {

                @Override
                public void onNext(ir.telteno.driver.payment.PaymentResponses.ResultFlag payload) {
                    handleFlag(payload);
                }

                public void handleFlag(ir.telteno.driver.payment.PaymentResponses.ResultFlag flag) {
                  if(flag!=null){
                      hideProgress();
                      if(flag.getResult()){
                          // On success log is called with no arguments, which goes to the varargs
                          // overload with an empty array; failures pass a fixed message instead.
                          logger.log();
                      }else{
                          logger.log("خطایی رخ داده است");
                      }
                  }else{
                      hideProgress();
                      logger.log("خطایی رخ داده است.لطفا مجددا تلاش کنید");
                  }
                }

                @Override
                public void onError(Throwable t) {
                    hideProgress();
                        logger.log("خطا در برقراری اتصال.لطفا مجددا تلاش فرمایید");
                }

                @Override
                public void onComplete() {

                }
            }));
        } else {
            requestHelper.add("settaxiunactive", apiService.setOffline(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ResponseCallback<ir.telteno.driver.payment.PaymentResponses.ResultFlag>() {

                @Override
                public void onNext(ir.telteno.driver.payment.PaymentResponses.ResultFlag payload) {
                    handleFlag(payload);
                }

                public void handleFlag(ir.telteno.driver.payment.PaymentResponses.ResultFlag flag) {
                    if(flag!=null){
                        hideProgress();
                        if(flag.getResult()){
                            logger.log();
                        }else{
                            logger.log("خطایی رخ داده است");
                        }
                    }else{
                        hideProgress();
                        logger.log("خطایی رخ داده است.لطفا مجددا تلاش کنید");
                    }
                }

                @Override
                public void onError(Throwable t) {
                    hideProgress();
                    logger.log("خطا در برقراری اتصال.لطفا مجددا تلاش فرمایید");
                }

                @Override
                public void onComplete() {

                }
            }));
        }
    }

    /**
     * Sends the installed versionCode and token to the update endpoint, but only while storage
     * reports a connection. The reply sets whether the location prompt may be cancelled and may
     * open the update dialog in one of three modes.
     */
    public void checkUpdate() {
        int var = 0;
        if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
            HashMap<String, String> params = new HashMap();
            try {
                // If the package lookup fails, var keeps 0 and the server receives current_version
                // "0".
                var = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            params.put("current_version", String.valueOf(var));
            params.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
            requestHelper.add("update_checker", apiService.checkDriverUpdate(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ResponseCallback<ResultPayload>() {

                @Override
                public void onNext(ResultPayload payload) {
                    handlePayload(payload);
                }

                public void handlePayload(ResultPayload payload) {
                    // updateChecked is set before any field is read, so a reply that fails to
                    // parse still counts as checked.
                    mainActivity.updateChecked = true;

                    JsonObject json = payload.getResult();

                    // is_force_location 0 makes the location prompt cancelable, and any other
                    // value makes it mandatory.
                    teltenoPartnerApplication.getInstance().getLoginManager().setLocationCancelable(json.get("is_force_location").getAsInt() == 0);
                    String part = "";
                    // "no_update" shows nothing. "not_active" calls show mode 2 with the server
                    // message, "force_update" calls mode 1 with the URL, and "normal_update" calls
                    // mode 0 with the URL, subject to the counter.
                    if (json.get("result").getAsString() != null && !json.get("result").getAsString().equals("no_update")) {
                        if (json.get("result").getAsString().equals("not_active")) {
                            part = json.get("message").getAsString();
                            mainActivity.updateDialog.show(2, "", part);
                        } else if (json.get("result").getAsString().equals("force_update")) {
                            part = json.get("url").getAsString();
                            mainActivity.updateDialog.show(1, part, null);
                        } else if (json.get("result").getAsString().equals("normal_update")) {
                            part = json.get("url").getAsString();
                            // the update counter cycles from 0 to 7; the prompt shows at 0 and 7
                            int count = teltenoPartnerApplication.getInstance().getLoginManager().getUpdateCount();
                            if (count == 0 || count == 7) {
                                mainActivity.updateDialog.show(0, part, null);
                            }
                            // The count is stored back before the next check: a stored 7 shows the
                            // prompt and writes 0, so the next check shows it again and writes 1.
                            // From there, six checks pass without the prompt before 7 comes round.
                            if (count + 1 == 8) {
                                teltenoPartnerApplication.getInstance().getLoginManager().setUpdateCount(0);
                            } else {
                                teltenoPartnerApplication.getInstance().getLoginManager().setUpdateCount(count + 1);
                            }

                        }
                    }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            }));
        }
    }

    /**
     * Fetches the current travel, identified by the session's travel id, and passes the raw travel
     * JsonObject to logger. A false result logs nothing, while a lost connection or a failed
     * request logs a fixed message.
     */
    public void fetchTravelUpdateInfo(final Logger logger) {
        if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
            HashMap<String, String> params = new HashMap();
            params.put("travel_id", session.getTravelId());
            params.put("taxi_id", session.getDriverId());
            params.put("token", session.getToken());
            requestHelper.add("gettravelupdateinfo", apiService.getTravelInfo(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ResponseCallback<TravelResult>() {

                @Override
                public void onNext(TravelResult payload) {
                    handleTravel(payload);
                }

                public void handleTravel(TravelResult travelResult) {
                    if (travelResult.getResult()) {
                        JsonObject obj = travelResult.getTravelData();

                        logger.log(obj);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    logger.log("خطایی رخ داده است.لطفا مجددا تلاش نمایید");
                }

                @Override
                public void onComplete() {

                }
            }));
        } else {
            logger.log("اتصال به اینترنت برقرار نیست.");
        }
    }


    /**
     * The server data is converted to org.json so formatFactor can read it. A false result or a
     * JSONException leaves the params's logger uncalled.
     */
    public void fetchFactor(final Logger logger) {
        if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
            HashMap<String, String> params = new HashMap();
            params.put("travel_id", session.getTravelId());
            params.put("taxi_id", session.getDriverId());
            params.put("token", session.getToken());
            requestHelper.add("getfactor", apiService.getTravelFactor(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ResponseCallback<TravelResult>() {

                @Override
                public void onNext(TravelResult payload) {
                    handleTravel(payload);
                }

                public void handleTravel(TravelResult travelResult) {
                    if (travelResult.getResult()) {
                        JsonObject obj = travelResult.getTravelData();
                        try {
                            formatFactor(new JSONObject(obj.toString()), new Logger() {

                                // Single-string messages are dropped here. Only the varargs output
                                // of formatFactor reaches the params's logger.
                                @Override
                                public void log(String message) {

                                }

                                @Override
                                public void log(Object... params) {
                                    logger.log(params);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }

                @Override
                public void onError(Throwable t) {
                    logger.log("خطایی رخ داده است.لطفا مجددا تلاش نمایید");
                }

                @Override
                public void onComplete() {

                }
            }));
        } else {
            logger.log("اتصال به اینترنت برقرار نیست.");
        }
    }

    /**
     * The try makes repeated calls harmless, so every reply path can call this whether or not the
     * dialog was shown.
     */
    public void hideProgress(){
        try {
            if(progressDialog!=null&&progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e){

        }
    }

    /**
     * Turns one trip invoice into nine display strings and passes them to logger in a single
     * varargs call. All fields are read inside one try, so a missing key or a wrong type skips the
     * log call entirely.
     */
    public void formatFactor(JSONObject json, Logger logger) {
        try {
            String type = json.getString("payment_type");
            // The bonus amount that decides whether the extra credit sentence is added comes from
            // "taxi_gift_amount", not from "commission_amount".
            int commission_amount = json.getInt("taxi_gift_amount");

            // Net fare is cost minus discount: cost 50000 with discount_amount 5000 gives income
            // 45000, which is the amount shown to the driver.
            int income = json.getInt("cost") - json.getInt("discount_amount");

            int discount = json.getInt("discount_amount");
            String part1 = "";
            String part2 = "";
            // Only a wallet trip that is already paid gets the "collect nothing" wording. An
            // unpaid wallet trip falls through to the same cash text as a non-wallet trip.
            if(type.equalsIgnoreCase("wallet")){
                if(json.getBoolean("is_paid")) {
                    part1 = "از مسافر خود وجهی دریافت نکنید";
                    part2 = "هزینه سفر " + ((discount != 0) ? "با اعمال " + discount + " تومان تخفیف، " : "");
                    if(commission_amount!=0){
                        part2 += income + " تومان است، مسافر به صورت آنلاین پرداخت کرده و به اعتبار شما بعد از سفر اضافه می شود. همچنین مبلغ "+commission_amount+" تومان از طرف آسانرو به شما هدیه داده می شود.";
                    }else{
                        part2 += income + " تومان است، مسافر به صورت آنلاین پرداخت کرده و به اعتبار شما بعد از سفر اضافه می شود.";
                    }
                }else{
                    // With no bonus, the cash branches fill only part1 and leave part2 as the
                    // empty string.
                    if(commission_amount!=0){
                        part1 = "مبلغ " + income + " تومان را از مسافر نقدا دریافت کنید";
                        part2 = ((discount != 0) ? "با کسر " + discount + " تومان تخفیف، " : "")+"مبلغ " + income + " تومان به صورت نقدی از مسافر دریافت کنید. همچنین مبلغ "+commission_amount+" تومان به صورت اعتبار از طرف آسانرو به شما هدیه داده می شود.";
                    }else{
                        part1 = ((discount != 0) ? "با کسر " + discount + " تومان تخفیف، " : "")+"هزینه سفر به مبلغ " + income + " تومان را از مسافر نقدا دریافت کنید";
                    }
                }
            }else{
                // A non-wallet payment_type is always shown as cash, whatever its is_paid value.
                if(commission_amount!=0){
                    part1 = "مبلغ " + income + " تومان را از مسافر نقدا دریافت کنید";
                    part2 = ((discount != 0) ? "با کسر " + discount + " تومان تخفیف، " : "")+"مبلغ " + income + " تومان به صورت نقدی از مسافر دریافت کنید. همچنین مبلغ "+commission_amount+" تومان به صورت اعتبار از طرف آسانرو به شما هدیه داده می شود.";
                }else{
                    part1 = ((discount != 0) ? "با کسر " + discount + " تومان تخفیف، " : "")+"هزینه سفر به مبلغ " + income + " تومان را از مسافر نقدا دریافت کنید";
                }
            }
            // Argument order: date and time, customer name, payment label, server income, computed
            // net fare, server commission, part1, part2, today's income. Optional keys that are
            // absent are passed as empty strings, so the count stays at nine.
            logger.log(json.getString("readable_date") + " ساعت " + json.getString("time"), json.getString("customer_name"), type.equalsIgnoreCase("wallet") ? (json.getBoolean("is_paid") ? "اعتباری" : "نقدی") : "نقدی", json.has("income") ? json.getInt("income") + " تومان" : "", (income) + " تومان", json.has("commission_amount") ? json.getInt("commission_amount") + " تومان" : "", part1, part2, json.has("taxi_today_income") ? json.getInt("taxi_today_income") + " تومان" : "");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loader, asks the server to end the session, and hides the loader again on every
     * reply path. The socket listeners are trimmed and the activity told of the logout only on a
     * true result.
     */
    public void logout() {
        if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
            Map<String, String> params = new HashMap();
            params.put("taxi_id", teltenoPartnerApplication.getInstance().getLoginManager().getDriverId());
            params.put("token", teltenoPartnerApplication.getInstance().getLoginManager().getToken());
            // The loader is created and shown only when storage reports a connection; the offline
            // branch shows just a message.
            loader.create(mainActivity, true);
            loader.show();
            requestHelper.add("logout", apiService.logout(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new ResponseCallback<ResultFlag>() {

                @Override
                public void onNext(ResultFlag payload) {
                    handleFlag(payload);
                }

                public void handleFlag(ResultFlag flag) {
                    if(flag!=null){
                        loader.hide();
                        if(flag.getResult()){

                            // keep the first listener of every travel event and remove the others
                            for(int i=0;i<travelEventKeys.length;i++){
                                // count marks the first listener met for this event; each later
                                // listener of the same event is removed, so one per key remains,
                                // e.g. three listeners on "new-travel" become one.
                                int count=0;
                                // The listeners are read from the application's socket client each
                                // time rather than through appData, though the constructor set
                                // both from the same source.
                                for(Emitter.Listener item:teltenoPartnerApplication.getInstance().getSocketClient().getListeners(travelEventKeys[i])){
                                    if(count==0){
                                        count++;
                                    }else {
                                        teltenoPartnerApplication.getInstance().getSocketClient().removeListener(travelEventKeys[i], item);
                                    }
                                }
                            }
                            // Runs only after the trimming, so the activity sees the reduced
                            // listener set when it handles the logout.
                            mainActivity.onLoggedOut();
                        }else{
                            mainActivity.showMessage("خطایی رخ داده است");
                        }
                    }else{
                        loader.hide();
                        mainActivity.showMessage("خطایی رخ داده است.لطفا مجددا تلاش کنید");
                    }
                }

                @Override
                public void onError(Throwable t) {
                    loader.hide();
                    mainActivity.showMessage("خطا در برقراری اتصال.لطفا مجددا تلاش فرمایید");
                }

                @Override
                public void onComplete() {

                }
            }));
        } else {
            mainActivity.showMessage("اتصال به اینترنت برقرار نیست.لطفا مجددا تلاش فرمایید");
        }
    }
}
