package ir.telteno.driver.Login;

import android.content.DialogInterface;

import com.google.a.o;

import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.payment.PaymentResponses;
import ir.telteno.driver.utils.Components.LoadingDialog;
import ir.telteno.driver.utils.ObservableCallback;
import ir.telteno.driver.utils.ProgressHelper;
import ir.telteno.driver.utils.RequestManager;
import ir.telteno.driver.utils.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives login for LoginActivity. It checks the input and sends the request, then saves the
 * returned driver data and tells the view to open the main screen or show an error.
 */
public class LoginPresenter {

    TaxiApi apiService;
    LoginManager session;
    LoginActivity view;

    LoadingDialog loadingDialog;
    RequestManager requestTracker = new RequestManager();
    ProgressHelper progressHelper = new ProgressHelper();

    public LoginPresenter(LoginActivity view, TaxiApi apiService, LoginManager session) {
        this.view = view;
        this.apiService = apiService;
        this.session = session;
    }

    public void login(String username, String pass) {
        // LoginActivity checks the network too before calling validateAndLogin. Without a network,
        // no request is built here.
        if (teltenoPartnerApplication.getInstance().getStorage().isNetworkAvailable()) {
            loadingDialog = progressHelper.createLoadingDialog(view, true);

            // Dismissing the loading dialog re-enables the button and cancels "login_req". That
            // key must match the one passed to addRequest below.
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    view.login_btn.setEnabled(true);
                    requestTracker.cancelRequest("login_req");
                }
            });
            progressHelper.showLoading();

            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", pass);

            requestTracker.addRequest("login_req",
                    (ObservableCallback) apiService.login(params)
                            .a(b.b.a.b.a_2.a())
                            .b(b.b.g.a_2.a())
                            .c(new ResponseCallback<PaymentResponses.ResultPayload>() {
                                @Override
                                public void a_(PaymentResponses.ResultPayload taxiResponse) {

                                    handleResponse(taxiResponse);
                                }

                                public void handleResponse(PaymentResponses.ResultPayload result) {
                                    progressHelper.hideLoading();
                                    // A null result is handled like a failed call and gets the
                                    // generic error message.
                                    if (result.getResult() != null) {
                                        // The boolean "result" field selects success. When it is
                                        // false, the server's "message" text is shown unchanged.
                                        if (result.getResult().a("result").f()) {
                                            o taxiData = result.getResult().b("taxi_data");

                                            // All fields come from taxi_data. The key
                                            // "location_lan" is stored as location_lang, and
                                            // "credit" and "is_online" are read as ints.
                                            String uid = taxiData.a("_id").b();

                                            String userState = taxiData.a("username").b();
                                            String token = taxiData.a("token").b();
                                            String taxiMake = taxiData.a("model").b();
                                            String driverAvatar = taxiData.a("driver_avatar").b();
                                            String driverName = taxiData.a("driver_name").b();
                                            String driverTel = taxiData.a("driver_phone_number").b();
                                            String carCode = taxiData.a("car_code").b();
                                            String location_lat = taxiData.a("location_lat").b();
                                            String location_lang = taxiData.a("location_lan").b();
                                            String yearOfTaxi = taxiData.a("year").b();
                                            int income = taxiData.a("credit").e();
                                            String email = taxiData.a("email").b();
                                            String accountName = taxiData.a("account_name").b();
                                            String accountBank = taxiData.a("account_bank").b();
                                            String accountNumber = taxiData.a("account_number").b();
                                            String passengerInviteCode = taxiData.a("passenger_invite_code").b();
                                            String driverInviteCode = taxiData.a("driver_invite_code").b();
                                            int isOnline = taxiData.a("is_online").e();
                                            String stateValue = taxiData.a("state").b();

                                            // Arguments follow saveDriverData's own order, which
                                            // differs from the read order above; match them by
                                            // name when editing.
                                            session.saveDriverData(accountNumber, uid, driverTel, isOnline, taxiMake, driverName, userState, carCode, location_lat, location_lang, yearOfTaxi, stateValue, driverAvatar,
                                                    token, income, email, accountName, accountBank, passengerInviteCode, driverInviteCode);
                                            // LoginActivity checks for state 1 to skip the login
                                            // screen on the next start.
                                            session.setLoginState(1);

                                            view.navigateToMain();

                                        } else {
                                            view.showError(result.getResult().a("message").b());

                                        }
                                    } else {
                                        view.showError("خطایی رخ داده است.لطفا مجددا تلاش نمایید");
                                    }
                                }

                                @Override
                                public void g_() {

                                }

                                // Any request error hides the loading dialog and shows the same
                                // generic message as a null result.
                                @Override
                                public void a(Throwable error) {
                                    progressHelper.hideLoading();
                                    view.showError("خطایی رخ داده است.لطفا مجددا تلاش نمایید");
                                }
                            }));
        } else {
            view.showError("شما به اینترنت متصل نیستید");
        }
    }

    /**
     * Input is trimmed before every check and before sending. The password needs at least five
     * characters after trimming: " abcd " trims to 4 and is rejected, while "abcde" passes.
     */
    public void validateAndLogin(String tel, String password) {
        if (!tel.trim().equals("")) {
            if (!password.trim().equals("")) {
                if (password.trim().length() > 4) {
                    // The username is saved before the request goes out, so it is kept even if the
                    // login fails.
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
