package ir.telteno.driver.utils.socket;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import b.c.c.a_2.a_3;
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
    private final Map<a_3, Emitter.Listener> wrappers = new ConcurrentHashMap<>();
    private final Map<String, List<a_3>> listeners = new ConcurrentHashMap<>();

    public SocketClient(Socket socket) {
        this.socket = socket;
    }

    public SocketClient on(String event, final a_3 listener) {
        Emitter.Listener wrapper = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(args);
                    }
                });
            }
        };
        wrappers.put(listener, wrapper);
        List<a_3> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        list.add(listener);
        socket.on(event, wrapper);
        return this;
    }

    public void off(String event, a_3 listener) {
        removeListener(event, listener);
    }

    public void removeListener(String event, a_3 listener) {
        List<a_3> list = listeners.get(event);
        if (list != null) list.remove(listener);
        Emitter.Listener wrapper = wrappers.remove(listener);
        if (wrapper != null) socket.off(event, wrapper);
    }

    public void removeEvent(String event) {
        List<a_3> list = listeners.remove(event);
        if (list != null) for (a_3 listener : list) wrappers.remove(listener);
        socket.off(event);
    }

    public List<a_3> getListeners(String event) {
        List<a_3> list = listeners.get(event);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void emit(String event, Object data) {
        socket.emit(event, data);
    }

    public void emit(String event, Object data, final SocketCallback callback) {
        if (!socket.connected()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError();
                }
            });
            return;
        }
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
