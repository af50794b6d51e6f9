package ir.telteno.driver.utils.socket;

import java.net.URISyntaxException;

import io.socket.client.IO;

/**
 * Creates the app's Socket.IO connection over the app's own OkHttp client.
 */
public class SocketUtils {

    public static class SocketOptions {
        public okhttp3.Call.Factory callFactory;
        public okhttp3.WebSocket.Factory webSocketFactory;
    }

    public static void setOkHttpBuilder(okhttp3.WebSocket.Factory factory) {
        IO.setDefaultOkHttpWebSocketFactory(factory);
    }

    public static void setCallFactory(okhttp3.Call.Factory factory) {
        IO.setDefaultOkHttpCallFactory(factory);
    }

    public static SocketClient createSocket(String url, SocketOptions options) throws URISyntaxException {
        IO.Options io = new IO.Options();
        io.callFactory = options.callFactory;
        io.webSocketFactory = options.webSocketFactory;
        return new SocketClient(IO.socket(url, io));
    }
}
