package ir.telteno.driver.api;

import com.google.a.k;
import com.google.a.l;

import org.a.a.b_2;

/**
 * Reads the server's date-time text, such as "2019-05-01T10:20:30", into the date-time type.
 */
public class TravelTypeAdapter implements k<b_2> {

    @Override
    public b_2 a(l json) {
        return new b_2(json.b());
    }
}
