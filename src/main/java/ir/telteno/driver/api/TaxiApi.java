package ir.telteno.driver.api;

import com.google.a.o;

import d.c.d_2;
import d.c.e;
import d.c.f;
import d.c.x;

import ir.telteno.driver.payment.PaymentResponses;
import ir.telteno.driver.payment.PaymentResult;
import ir.telteno.driver.payment.WalletResult;
import ir.telteno.driver.transaction.TransactionListResponse;
import ir.telteno.driver.travel.TravelListResponse;

import java.util.Map;

/**
 * Every call but fetchUrl goes to a fixed /taxi/ path and takes all of its fields in one string
 * map that the caller fills. Each returns a b.b.e_2 of the reply type named in its signature.
 */
public interface TaxiApi {

    @d.c.o(a="/taxi/login/") @e
    b.b.e_2<PaymentResponses.ResultPayload> login(@d_2 Map<String, String> parameters);

    @e
    @d.c.o(a = "/taxi/appopen/")
    b.b.e_2<PaymentResponses.ResultPayload> appOpen(@d_2 Map<String, String> parameters);

    @e
    @d.c.o(a = "/taxi/logout/")
    b.b.e_2<PaymentResponses.ResultFlag> logout(@d_2 Map<String, String> parameters);


    @e
    @d.c.o(a = "/taxi/checkdriverupdate/")
    b.b.e_2<PaymentResponses.ResultPayload> checkDriverUpdate(@d_2 Map<String, String> parameters);

    @e
    @d.c.o(a = "/taxi/havenewtravel/")
    b.b.e_2<PaymentResponses.TravelResult> haveNewTravel(@d_2 Map<String, String> parameters);


    @e
    @d.c.o(a = "/taxi/setoffline/")
    b.b.e_2<PaymentResponses.ResultFlag> setOffline(@d_2 Map<String, String> parameters);

    @e
    @d.c.o(a = "/taxi/gettravelinfo/")
    b.b.e_2<PaymentResponses.TravelResult> getTravelInfo(@d_2 Map<String, String> parameters);

    @e
    @d.c.o(a = "/taxi/gettravelfactor/")
    b.b.e_2<PaymentResponses.TravelResult> getTravelFactor(@d_2 Map<String, String> parameters);

    @e
    @d.c.o(a = "/taxi/updateaccountinfo/")
    b.b.e_2<PaymentResponses.ResultFlag> updateAccountInfo(@d_2 Map<String, String> parameters);

    @e
    @d.c.o(a = "/taxi/info/")
    b.b.e_2<PaymentResponses.ResultPayload> getTaxiInfo(@d_2 Map<String, String> parameters);

    @e
    @d.c.o(a = "/taxi/travelslist/")
    b.b.e_2<TravelListResponse> getTravelsList(@d_2 Map<String, String> parameters);

    @e
    @d.c.o(a = "/taxi/transactions/")
    b.b.e_2<TransactionListResponse> getTransactions(@d_2 Map<String, String> parameters);

    @d.c.o(a = "/taxi/setonline/")
    @e
    b.b.e_2<PaymentResponses.ResultFlag> setOnline(@d_2 Map<String, String> parameters);

    @d.c.o(a = "/taxi/changepassword/")
    @e
    b.b.e_2<PaymentResponses.ResultFlag> changePassword(@d_2 Map<String, String> parameters);

    /**
     * The whole address comes from the argument instead of a fixed path, and the reply is taken as
     * a com.google.a.o.
     */
    @f
    b.b.e_2<o> fetchUrl(@x String url);

    /**
     * Unlike the paths above, this one and verifyPayment's have no trailing slash; they are sent
     * exactly as written.
     */
    @d.c.o(a="/taxi/paymentrequest")
    @e
    b.b.e_2<PaymentResult> requestPayment(@d_2 Map<String, String> parameters);

    @d.c.o(a="/taxi/paymentverification")
    @e
    b.b.e_2<WalletResult> verifyPayment(@d_2 Map<String, String> parameters);
}
