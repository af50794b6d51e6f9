/*
 * createSocket copies the call and WebSocket factories from SocketOptions into IO.Options and
 * wraps the resulting Socket in a SocketClient. The two setters instead change IO's defaults for
 * sockets made afterwards.
 */
package ir.telteno.driver.utils.socket;

import java.net.URISyntaxException;

import io.socket.client.IO;
import okhttp3.Call;
import okhttp3.WebSocket;

/**
 * Creates the app's Socket.IO connection over the app's own OkHttp client.
 */
public class SocketUtils {

    public static class SocketOptions {
        public Call.Factory callFactory;
        public WebSocket.Factory webSocketFactory;
    }

    public static void setOkHttpBuilder(WebSocket.Factory factory) {
        IO.setDefaultOkHttpWebSocketFactory(factory);
    }

    public static void setCallFactory(Call.Factory factory) {
        IO.setDefaultOkHttpCallFactory(factory);
    }

    public static SocketClient createSocket(String url, SocketOptions options) throws URISyntaxException {
        IO.Options io = new IO.Options();
        io.callFactory = options.callFactory;
        io.webSocketFactory = options.webSocketFactory;
        // IO.socket throws URISyntaxException on a malformed url, and nothing connects until the
        // client's connect is called.
        return new SocketClient(IO.socket(url, io));
    }
}
