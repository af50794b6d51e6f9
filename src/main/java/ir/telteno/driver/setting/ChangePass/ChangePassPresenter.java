/*
 * Sends a password change request through the API and reports the outcome to a Logger. Each
 * request is registered with the application's request manager. The work subscribes on the io
 * scheduler and observes on the main thread, so the Logger callbacks run where the fragment can
 * show messages. A true result flag calls the no-argument log, while a false flag or a stream
 * error calls the single-string log.
 */
package ir.telteno.driver.setting.ChangePass;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.R;
import ir.telteno.driver.api.Logger;
import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.payment.PaymentResponses;
import ir.telteno.driver.utils.RequestManager;
import ir.telteno.driver.utils.ResponseCallback;

import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePassPresenter {

    public TaxiApi api;
    ChangePassFragment fragment;
    LoginManager session;
    RequestManager requestManager;

    ChangePassPresenter(ChangePassFragment fragment, TaxiApi api, LoginManager session) {
        // The request manager is read from getEventBus once at construction, and every later
        // request goes to that same instance.
        requestManager = teltenoPartnerApplication.getInstance().getEventBus();
        this.fragment = fragment;
        this.api = api;
        this.session = session;

    }

    public void changePassword(Map<String, String> params, Logger logger) {

        // Every call adds a new subscription under this same fixed key.
        requestManager.add("change_pass_info",
                api.changePassword(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeWith(new ResponseCallback() {
                            @Override
                            public void onNext(Object o) {
                                // The cast assumes that each emitted item is a
                                // PaymentResponses.ResultFlag.
                                handleResult((PaymentResponses.ResultFlag) o);
                            }

                            public void handleResult(PaymentResponses.ResultFlag response) {
                                // A false result reports the err_server string, read through
                                // fragment.getResources().
                                if (response.getResult()) {
                                    // With no arguments this call resolves to the Logger's
                                    // Object... overload, which the fragment treats as success.
                                    logger.log();
                                } else {
                                    logger.log(fragment.getResources().getString(R.string.err_server));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Any error from the stream reaches the caller as one fixed
                                // message through the String overload.
                                logger.log("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u062a\u0635\u0627\u0644.\u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0641\u0631\u0645\u0627\u06cc\u06cc\u062f");
                            }

                            // Nothing happens on completion because onNext or onError has already
                            // reported to the Logger.
                            @Override
                            public void onComplete() {
                            }
                        })
        );

    }
}
