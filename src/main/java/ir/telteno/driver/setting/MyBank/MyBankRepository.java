/*
 * Sends the driver's profile request and account-update request and turns each reply into a Logger
 * callback. The requests subscribe on the io scheduler, deliver on the main thread, and are
 * registered with the shared RequestManager under a tag. Connection errors and a false update flag
 * reach log(String); a confirmed update calls log() with no data.
 */
package ir.telteno.driver.setting.MyBank;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.R;
import ir.telteno.driver.api.Logger;
import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.payment.PaymentResponses;
import ir.telteno.driver.utils.RequestManager;
import ir.telteno.driver.utils.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class MyBankRepository {

    /**
     * The application's shared event bus, obtained in the constructor. add() registers each
     * request under a tag, which the fragment later passes to cancel.
     */
    RequestManager executor;
    LoginManager driverInfo;
    public TaxiApi api;
    /**
     * Set to null by the fragment in onDestroyView; changeAccountInfo reads it to get the
     * err_server string.
     */
    MyBankFragment fragment;

    MyBankRepository(MyBankFragment fragment, TaxiApi api, LoginManager driverInfo) {
        this.executor = teltenoPartnerApplication.getInstance().getEventBus();
        this.fragment = fragment;
        this.api = api;
        this.driverInfo = driverInfo;
    }


    public void getUserInfo(final Logger logger) {
        Map<String, String> loginMap = new HashMap<>();
        // The driver id and token are read at call time, not at construction.
        loginMap.put("taxi_id", driverInfo.getDriverId());
        loginMap.put("token", driverInfo.getToken());
        // get_user_info is the tag that onDestroyView cancels.
        executor.add("get_user_info", api.appOpen(loginMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ResponseCallback() {
                    @Override
                    public void onNext(Object result) {
                        PaymentResponses.ResultPayload resultFlag = (PaymentResponses.ResultPayload) result;
                        handleResult(resultFlag);
                    }

                    public void handleResult(PaymentResponses.ResultPayload resultFlag) {
                        // A null result calls neither logger method, so the fragment gets no
                        // callback for that reply.
                        if (resultFlag.getResult() != null) {
                            logger.log(resultFlag.getResult());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the stream becomes one fixed message delivered through
                        // log(String).
                        logger.log("خطا در برقراری اتصال.لطفا مجددا تلاش فرمایید");


                    }

                    @Override
                    public void onComplete() {


                    }
                }));


    }

    public void changeAccountInfo(Map<String, String> new_data, final Logger logger) {
        // Registered under change_account_info, which the fragment does not cancel in
        // onDestroyView.
        executor.add("change_account_info", api.updateAccountInfo(new_data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ResponseCallback() {
                    @Override
                    public void onNext(Object result) {
                        PaymentResponses.ResultFlag resultFlag = (PaymentResponses.ResultFlag) result;
                        handleFlag(resultFlag);
                    }

                    public void handleFlag(PaymentResponses.ResultFlag resultFlag) {
                        // true calls log() with an empty data array; false sends the err_server
                        // string, read through the fragment's resources, to log(String).
                        if (resultFlag.getResult()) {
                            logger.log();
                        } else {
                            logger.log(fragment.getResources().getString(R.string.err_server));
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        logger.log("خطا در برقراری اتصال.لطفا مجددا تلاش فرمایید");


                    }

                    @Override
                    public void onComplete() {


                    }
                }));

    }


}
