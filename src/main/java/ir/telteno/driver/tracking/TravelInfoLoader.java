/*
 * Asks the server for travel data on behalf of the background location service and hands any
 * returned travel data to a Logger supplied by the caller. Both request methods do nothing while
 * the app storage reports no connection. Otherwise they build a query map from the login manager,
 * run the API call on the IO scheduler, deliver results on the Android main thread, and register
 * the subscription with the application's RequestManager under a fixed key. A response whose
 * result flag is false is dropped without logging.
 */
package ir.telteno.driver.tracking;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.Map.BackgroundLocationService;
import ir.telteno.driver.api.Logger;
import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.payment.PaymentResponses.TravelResult;
import ir.telteno.driver.utils.RequestManager;
import ir.telteno.driver.utils.ResponseCallback;

import java.util.HashMap;

public class TravelInfoLoader {

    LoginManager loginInfo;
    private final BackgroundLocationService service;
    public TaxiApi apiService;
    /**
     * Read from the application singleton while the object is being constructed, so the
     * application instance must already exist at that point.
     */
    RequestManager client = teltenoPartnerApplication.getInstance().getEventBus();

    TravelInfoLoader(BackgroundLocationService service, TaxiApi apiService, LoginManager info) {
        this.service = service;
        this.apiService = apiService;
        this.loginInfo = info;
    }

    public void handleResponse(final Logger log) {
        if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
            HashMap<String, String> queryMap = new HashMap<>();
            // Travel id, driver id and token are read when the call is made, so the request
            // reflects the current login state rather than the state at construction.
            queryMap.put("travel_id", loginInfo.getTravelId());
            queryMap.put("taxi_id", loginInfo.getDriverId());
            queryMap.put("token", loginInfo.getToken());
            // subscribeOn(io) runs the network call off the main thread wherever it sits in the
            // chain, while observeOn(mainThread) moves onNext and onError onto the UI thread.
            client.request("gettravelupdateinfo", apiService.getTravelInfo(queryMap)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribeWith(new ResponseCallback<TravelResult>() {
                        @Override
                        public void onNext(TravelResult value) {
                            handleResult(value);
                        }

                        public void handleResult(TravelResult result) {
                            // Only a true result flag leads to the travel data being logged; any
                            // other reply produces no output at all.
                            if (result.getResult()) {
                                JsonObject data = result.getTravelData();
                                log.log(data);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, with a tag that tells this request apart
                            // from the one in requestNewTravel; no retry follows.
                            log.log("without_id " + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * Same flow as handleResponse, but sent without a travel id and through the haveNewTravel
     * endpoint, under its own request key.
     */
    public void requestNewTravel(final Logger log) {
        if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("taxi_id", loginInfo.getDriverId());
            queryMap.put("token", loginInfo.getToken());
            client.request("getnewtravelinfo", apiService.haveNewTravel(queryMap)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribeWith(new ResponseCallback<TravelResult>() {
                        @Override
                        public void onNext(TravelResult value) {
                            handleResult(value);
                        }

                        public void handleResult(TravelResult result) {
                            if (result.getResult()) {
                                JsonObject data = result.getTravelData();
                                log.log(data);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Uses a different tag from handleResponse's error, so log readers can
                            // tell which request failed.
                            log.log("with_id " + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

}
