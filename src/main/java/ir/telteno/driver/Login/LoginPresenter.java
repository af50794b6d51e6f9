/*
 * Runs the login flow for LoginActivity. validateAndLogin checks the inputs. login then sends the
 * credentials through TaxiApi on an io thread and handles the reply on the main thread. On a
 * positive reply, taxi_data is copied into the session, the login state is set to 1 and the view
 * moves to main; any other outcome ends in view.showError. The request is tracked in
 * requestTracker under "login_req", so dismissing the loading dialog from progressHelper cancels
 * it.
 */
package ir.telteno.driver.Login;

import android.content.DialogInterface;

import com.google.gson.JsonObject;

import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.payment.PaymentResponses;
import ir.telteno.driver.utils.Components.LoadingDialog;
import ir.telteno.driver.utils.ProgressHelper;
import ir.telteno.driver.utils.RequestManager;
import ir.telteno.driver.utils.ResponseCallback;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter {

    TaxiApi apiService;
    LoginManager session;
    LoginActivity view;

    LoadingDialog loadingDialog;
    /**
     * Requests are tracked by name, and "login_req" is the only name used here.
     */
    RequestManager requestTracker = new RequestManager();
    ProgressHelper progressHelper = new ProgressHelper();

    public LoginPresenter(LoginActivity view, TaxiApi apiService, LoginManager session) {
        this.view = view;
        this.apiService = apiService;
        this.session = session;
    }

    public void login(String username, String pass) {
        if (teltenoPartnerApplication.getInstance().getStorage().isNetworkAvailable()) {
            loadingDialog = progressHelper.createLoadingDialog(view, true);

            // Whenever the dialog is dismissed, the button is enabled again and the tracked
            // "login_req" request is cancelled.
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    view.login_btn.setEnabled(true);
                    requestTracker.cancelRequest("login_req");
                }
            });
            progressHelper.showLoading();

            // These two entries are the fields of the login request.
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", pass);

            // subscribeOn runs the call on the io scheduler wherever it appears in the chain, and
            // observeOn delivers onNext and onError on the main thread so they can touch views.
            requestTracker.addRequest("login_req",
                    apiService.login(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new ResponseCallback<PaymentResponses.ResultPayload>() {
                                @Override
                                public void onNext(PaymentResponses.ResultPayload taxiResponse) {

                                    handleResponse(taxiResponse);
                                }

                                public void handleResponse(PaymentResponses.ResultPayload result) {
                                    // Loading is hidden first on every reply path, before success
                                    // or error handling.
                                    progressHelper.hideLoading();
                                    // A null payload gives a fixed error message. A payload whose
                                    // "result" is false shows the server's "message" text instead.
                                    if (result.getResult() != null) {
                                        if (result.getResult().get("result").getAsBoolean()) {
                                            JsonObject taxiData = result.getResult().getAsJsonObject("taxi_data");

                                            // Every key below must be present with a non-null
                                            // value for the driver data to be saved.
                                            String uid = taxiData.get("_id").getAsString();

                                            String userState = taxiData.get("username").getAsString();
                                            String token = taxiData.get("token").getAsString();
                                            String taxiMake = taxiData.get("model").getAsString();
                                            String driverAvatar = taxiData.get("driver_avatar").getAsString();
                                            String driverName = taxiData.get("driver_name").getAsString();
                                            String driverTel = taxiData.get("driver_phone_number").getAsString();
                                            String carCode = taxiData.get("car_code").getAsString();
                                            String location_lat = taxiData.get("location_lat").getAsString();
                                            // The longitude comes from the key "location_lan" and
                                            // is stored in location_lang.
                                            String location_lang = taxiData.get("location_lan").getAsString();
                                            String yearOfTaxi = taxiData.get("year").getAsString();
                                            // "credit" and "is_online" are parsed as ints; every
                                            // other field is read as a string.
                                            int income = taxiData.get("credit").getAsInt();
                                            String email = taxiData.get("email").getAsString();
                                            String accountName = taxiData.get("account_name").getAsString();
                                            String accountBank = taxiData.get("account_bank").getAsString();
                                            String accountNumber = taxiData.get("account_number").getAsString();
                                            String passengerInviteCode = taxiData.get("passenger_invite_code").getAsString();
                                            String driverInviteCode = taxiData.get("driver_invite_code").getAsString();
                                            int isOnline = taxiData.get("is_online").getAsInt();
                                            String stateValue = taxiData.get("state").getAsString();

                                            // The arguments follow saveDriverData's parameter
                                            // order, not the order they were read; for example,
                                            // accountNumber goes first.
                                            session.saveDriverData(accountNumber, uid, driverTel, isOnline, taxiMake, driverName, userState, carCode, location_lat, location_lang, yearOfTaxi, stateValue, driverAvatar,
                                                    token, income, email, accountName, accountBank, passengerInviteCode, driverInviteCode);
                                            // LoginActivity checks for state 1 on a later launch,
                                            // together with isOldRemoved, to skip the login
                                            // screen.
                                            session.setLoginState(1);

                                            view.navigateToMain();

                                        } else {
                                            view.showError(result.getResult().get("message").getAsString());

                                        }
                                    } else {
                                        view.showError("خطایی رخ داده است.لطفا مجددا تلاش نمایید");
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(Throwable error) {
                                    // Network and stream errors end here with a fixed message
                                    // after the loading dialog is hidden.
                                    progressHelper.hideLoading();
                                    view.showError("خطایی رخ داده است.لطفا مجددا تلاش نمایید");
                                }
                            }));
        } else {
            // With no network, no dialog or request is created; only the error is shown.
            view.showError("شما به اینترنت متصل نیستید");
        }
    }

    /**
     * Checks run in order: phone not blank, password not blank, then the trimmed password longer
     * than 4. For example, " abcd " trims to 4 characters and is rejected, while "abcde" passes.
     * The trimmed phone is saved as the username before the request, so it stays stored even if
     * login fails.
     */
    public void validateAndLogin(String tel, String password) {
        if (!tel.trim().equals("")) {
            if (!password.trim().equals("")) {
                if (password.trim().length() > 4) {
                    session.setUsername(tel.trim());
                    login(tel.trim(), password.trim());
                } else
                    view.showError("پسورد بایستی حداقل پنج کاراکتر باشد");
            } else
                view.showError("پسورد نمیتواند خالی باشد");
        } else
            view.showError("لطفا شماره تلفن خود را وارد کنید");


    }
}
