package ir.telteno.driver.api;

import com.google.a.k;
import com.google.a.l;

/**
 * Reads the server's date-time text, such as "2019-05-01T10:20:30", into the date-time type.
 */
public class TravelTypeAdapter implements k<org.a.a.b_2> {

    @Override
    public org.a.a.b_2 a(l json) {
        return new org.a.a.b_2(json.b());
    }
}
