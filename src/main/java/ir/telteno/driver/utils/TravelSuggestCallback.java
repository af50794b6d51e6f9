/*
 * Implementers handle acceptance and refusal in separate methods that take no arguments.
 */
package ir.telteno.driver.utils;

/**
 * The driver's answer to a travel offer.
 */
public interface TravelSuggestCallback {
    void onAccept();

    void onRefuse();
}
