/*
 * Takes log output either as one message string or as varargs values.
 */
package ir.telteno.driver.api;

public interface Logger {
    void log(String message);
    void log(Object... args);
}
