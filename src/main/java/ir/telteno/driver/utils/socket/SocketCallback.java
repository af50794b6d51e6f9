/*
 * onResult forwards to onResponse, so a subclass that overrides only onResponse still gets the
 * ack; overriding onResult bypasses it.
 */
package ir.telteno.driver.utils.socket;

/**
 * The reply to an emit with an ack. Callers override onResult or onResponse, which receive the
 * server's ack arguments; onError runs when the socket is not connected and no ack can come.
 */
public abstract class SocketCallback {

    public void onResult(Object... args) {
        onResponse(args);
    }

    public void onResponse(Object... args) {
    }

    public void onError() {
    }
}
