/*
 * An immutable name with optional JSON; the one-argument constructor leaves data null, so readers
 * must check it.
 */
package ir.telteno.driver.utils;

import org.json.JSONObject;

/**
 * A travel change posted on the event bus for the main screen: its name and the server's data.
 */
public class TravelEvent {
    public final String name;
    public final JSONObject data;

    public TravelEvent(String name) {
        this(name, null);
    }

    public TravelEvent(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }
}
