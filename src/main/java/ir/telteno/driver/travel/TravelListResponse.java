/*
 * Gson fills this from the reply. travels holds TravelItem objects, whose created_at goes through
 * the DateTime adapter registered in RetrofitModule.
 */
package ir.telteno.driver.travel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * One page of the driver's travels, as /taxi/travelslist/ sends it.
 */
public class TravelListResponse {
    @Expose
    @SerializedName("travels")
    ArrayList<TravelItem> travels = new ArrayList<>();

    public class TravelItem {
        @Expose
        @SerializedName("created_at")
        DateTime createdAt;
        @Expose
        @SerializedName("source_address")
        String sourceAddress;
        @Expose
        @SerializedName("destination_address")
        String destinationAddress;
        @Expose
        @SerializedName("cost")
        int cost;
    }
}
