package ir.telteno.driver.api;

import com.google.a.k;
import com.google.a.l;

import org.joda.time.DateTime;

/**
 * Reads the server's date-time text, such as "2019-05-01T10:20:30", into the date-time type.
 */
public class TravelTypeAdapter implements k<DateTime> {

    @Override
    public DateTime a(l json) {
        return new DateTime(json.b());
    }
}
