/*
 * Retrofit interface for the driver app's server calls: sign-in and app start, online and offline
 * status, travel queries, account changes and wallet payments. Every fixed path begins with a
 * slash, so Retrofit resolves it against the root of the base URL's host and drops any path the
 * base URL carries. The returned Observables are cold, so no request goes out until something
 * subscribes.
 */
package ir.telteno.driver.api;

import com.google.gson.JsonObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import ir.telteno.driver.payment.PaymentResponses;
import ir.telteno.driver.payment.PaymentResult;
import ir.telteno.driver.payment.WalletResult;
import ir.telteno.driver.transaction.TransactionListResponse;
import ir.telteno.driver.travel.TravelListResponse;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Every call but fetchUrl goes to a fixed /taxi/ path and takes all of its fields in one string
 * map that the caller fills. Each returns an Observable of the reply type named in its signature.
 */
public interface TaxiApi {

    @POST("/taxi/login/") @FormUrlEncoded
    Observable<PaymentResponses.ResultPayload> login(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("/taxi/appopen/")
    Observable<PaymentResponses.ResultPayload> appOpen(@FieldMap Map<String, String> parameters);

    /**
     * logout, setOffline, updateAccountInfo, setOnline and changePassword all decode into the
     * simpler ResultFlag, while login, appOpen, checkDriverUpdate and getTaxiInfo share
     * ResultPayload.
     */
    @FormUrlEncoded
    @POST("/taxi/logout/")
    Observable<PaymentResponses.ResultFlag> logout(@FieldMap Map<String, String> parameters);


    @FormUrlEncoded
    @POST("/taxi/checkdriverupdate/")
    Observable<PaymentResponses.ResultPayload> checkDriverUpdate(@FieldMap Map<String, String> parameters);

    /**
     * haveNewTravel, getTravelInfo and getTravelFactor all decode into TravelResult, so a change
     * to that class affects all three calls.
     */
    @FormUrlEncoded
    @POST("/taxi/havenewtravel/")
    Observable<PaymentResponses.TravelResult> haveNewTravel(@FieldMap Map<String, String> parameters);


    @FormUrlEncoded
    @POST("/taxi/setoffline/")
    Observable<PaymentResponses.ResultFlag> setOffline(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("/taxi/gettravelinfo/")
    Observable<PaymentResponses.TravelResult> getTravelInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("/taxi/gettravelfactor/")
    Observable<PaymentResponses.TravelResult> getTravelFactor(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("/taxi/updateaccountinfo/")
    Observable<PaymentResponses.ResultFlag> updateAccountInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("/taxi/info/")
    Observable<PaymentResponses.ResultPayload> getTaxiInfo(@FieldMap Map<String, String> parameters);

    /**
     * The two list calls each have their own reply class rather than one of the PaymentResponses
     * types.
     */
    @FormUrlEncoded
    @POST("/taxi/travelslist/")
    Observable<TravelListResponse> getTravelsList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("/taxi/transactions/")
    Observable<TransactionListResponse> getTransactions(@FieldMap Map<String, String> parameters);

    @POST("/taxi/setonline/")
    @FormUrlEncoded
    Observable<PaymentResponses.ResultFlag> setOnline(@FieldMap Map<String, String> parameters);

    @POST("/taxi/changepassword/")
    @FormUrlEncoded
    Observable<PaymentResponses.ResultFlag> changePassword(@FieldMap Map<String, String> parameters);

    /**
     * The whole address comes from the argument instead of a fixed path, and the reply is taken as
     * a JsonObject.
     */
    @GET
    Observable<JsonObject> fetchUrl(@Url String url);

    /**
     * This path and verifyPayment's have no trailing slash, unlike the other fixed paths, and
     * Retrofit sends each path exactly as written.
     */
    @POST("/taxi/paymentrequest")
    @FormUrlEncoded
    Observable<PaymentResult> requestPayment(@FieldMap Map<String, String> parameters);

    /**
     * Verification replies as a WalletResult, a different type from the PaymentResult that
     * requestPayment returns.
     */
    @POST("/taxi/paymentverification")
    @FormUrlEncoded
    Observable<WalletResult> verifyPayment(@FieldMap Map<String, String> parameters);
}
