/*
 * Gson response shapes for payment calls: a raw JSON result object, a plain success flag, and a
 * flag plus travel data.
 */
package ir.telteno.driver.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public class PaymentResponses {
    public class ResultPayload {
        @Expose
        @SerializedName("result")
        JsonObject result;

        public JsonObject getResult() {
            return result;
        }
    }
    /**
     * A missing key leaves the boolean false after Gson parsing, so a false getResult() can't be
     * told apart from an absent field.
     */
    public class ResultFlag {
        @Expose
        @SerializedName("result")
        boolean result;

        public boolean getResult() {
            return result;
        }
    }
    public class TravelResult {
        @Expose
        @SerializedName("travel_data")
        JsonObject travelData;

        @Expose
        @SerializedName("result")
        boolean result;

        public JsonObject getTravelData() {
            return travelData;
        }

        public boolean getResult() {
            return result;
        }
    }
}
