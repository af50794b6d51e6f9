/*
 * Gson model of a wallet reply: a success flag plus the wallet data, left as an untyped JsonObject
 * for callers to read.
 */
package ir.telteno.driver.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public class WalletResult {
    @Expose
    @SerializedName("result")
    public boolean result;

    @Expose
    @SerializedName("wallet_data")
    public JsonObject walletData;

}
