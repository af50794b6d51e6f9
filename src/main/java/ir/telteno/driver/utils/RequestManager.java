/*
 * Stores one Disposable per key. add and cancel are synchronized on the same lock, and the other
 * methods only forward to them.
 */
package ir.telteno.driver.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Keeps the running requests under string keys. A new request under a key that is still held
 * disposes the earlier one, so only the latest reply of a kind arrives.
 */
public class RequestManager {
    private final Map<String, Disposable> requests = new HashMap<>();

    public synchronized void add(String key, Disposable request) {
        // Disposing the earlier request first stops its callbacks, so a late reply cannot
        // overwrite the newer one.
        cancel(key);
        requests.put(key, request);
    }

    public void addRequest(String key, Disposable request) {
        add(key, request);
    }

    public void request(String key, Disposable request) {
        add(key, request);
    }

    public synchronized void cancel(String key) {
        // Removing the entry means a second cancel of the same key, or a cancel of an unknown key,
        // does nothing.
        Disposable request = requests.remove(key);
        if (request != null) {
            request.dispose();
        }
    }

    public void cancelRequest(String key) {
        cancel(key);
    }

    public void log(String event) {
        Log.d("RequestManager", event);
    }
}
