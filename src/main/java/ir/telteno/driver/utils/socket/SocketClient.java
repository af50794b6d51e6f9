/*
 * Wraps one io.socket Socket. on wraps each listener in one that posts to the main Handler, and
 * records the wrapper by listener and the listeners by event, so removeListener and removeEvent
 * can unregister the exact wrapper. emit with a callback posts either the ack or an immediate
 * error to the main thread.
 */
package ir.telteno.driver.utils.socket;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The app's one Socket.IO connection. Listeners and ack callbacks run on the main thread, since
 * they update the screens.
 */
public class SocketClient {
    private final Socket socket;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The socket knows only the wrappers, so removal needs the wrapper that on created for the
     * listener.
     */
    private final Map<Emitter.Listener, Emitter.Listener> wrappers = new ConcurrentHashMap<>();
    /**
     * Lets getListeners report each event's listeners and lets removeEvent forget their wrappers.
     */
    private final Map<String, List<Emitter.Listener>> listeners = new ConcurrentHashMap<>();

    public SocketClient(Socket socket) {
        this.socket = socket;
    }

    public SocketClient on(String event, final Emitter.Listener listener) {
        Emitter.Listener wrapper = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the main looper, after call has returned on the socket's
                        // thread.
                        listener.call(args);
                    }
                });
            }
        };
        wrappers.put(listener, wrapper);
        List<Emitter.Listener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        list.add(listener);
        socket.on(event, wrapper);
        return this;
    }

    public void off(String event, Emitter.Listener listener) {
        removeListener(event, listener);
    }

    public void removeListener(String event, Emitter.Listener listener) {
        List<Emitter.Listener> list = listeners.get(event);
        if (list != null) list.remove(listener);
        Emitter.Listener wrapper = wrappers.remove(listener);
        // A listener that was never passed to on has no wrapper, and nothing is removed from the
        // socket.
        if (wrapper != null) socket.off(event, wrapper);
    }

    public void removeEvent(String event) {
        List<Emitter.Listener> list = listeners.remove(event);
        if (list != null) for (Emitter.Listener listener : list) wrappers.remove(listener);
        // Removes every handler for the event from the socket, including ones registered on the
        // Socket directly.
        socket.off(event);
    }

    public List<Emitter.Listener> getListeners(String event) {
        List<Emitter.Listener> list = listeners.get(event);
        // Returns a copy, so callers can iterate while listeners change.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void emit(String event, Object data) {
        socket.emit(event, data);
    }

    public void emit(String event, Object data, final SocketCallback callback) {
        // With no connection no ack can come, so the callback is told right away, still
        // asynchronously on the main thread.
        if (!socket.connected()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError();
                }
            });
            return;
        }
        // Passing the arguments as an array selects the emit overload that takes a separate Ack.
        socket.emit(event, new Object[]{data}, new Ack() {
            @Override
            public void call(final Object... args) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(args);
                    }
                });
            }
        });
    }

    public void emitWithAck(String event, Object data, SocketCallback callback) {
        emit(event, data, callback);
    }

    public void connect() {
        socket.connect();
    }

    public boolean isConnected() {
        return socket.connected();
    }

    public void close() {
        socket.close();
    }
}
