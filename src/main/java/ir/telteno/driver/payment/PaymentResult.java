/*
 * Gson model of a payment reply holding a success flag, the payment result text and the
 * transaction id.
 */
package ir.telteno.driver.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResult {
    @Expose
    @SerializedName("result")
    public boolean result;

    @Expose
    @SerializedName("payment_result")
    public String paymentResult;

    @Expose
    @SerializedName("transaction_id")
    public String transactionId;
}
