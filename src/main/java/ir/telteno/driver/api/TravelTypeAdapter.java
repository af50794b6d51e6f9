/*
 * A Gson deserializer that reads a JSON text element through getAsString and hands it to the Joda
 * DateTime constructor, which parses ISO 8601 text; no other date format is tried.
 */
package ir.telteno.driver.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * Reads the server's date-time text, such as "2019-05-01T10:20:30", into the date-time type.
 */
public class TravelTypeAdapter implements JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new DateTime(json.getAsString());
    }
}
