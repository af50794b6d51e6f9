// Stand-in for the date-time type (short name b_2) that api.TravelTypeAdapter reads: an immutable
// value parsed from ISO-8601-ish text ("2019-05-01T10:20:30", a space for T, an offset or only a
// date), handed on to java.time.
package org.a.a;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class b_2 {
    private final LocalDateTime value;

    public b_2(String text) {
        String s = text.trim().replace(' ', 'T');
        value = s.length() == 10 ? LocalDate.parse(s).atStartOfDay() : LocalDateTime.parse(s, DateTimeFormatter.ISO_DATE_TIME);
    }

    public LocalDateTime a() {
        return value;
    }
}
