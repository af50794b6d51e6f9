/*
 * One Jetty server on a loopback port carries both channels: requests under /socket.io/ go to the
 * Engine.IO engine, with WebSocket upgrades on the same path, and every other request is copied to
 * MockWebServer, whose answer is copied back. start must run before the other methods, since it
 * creates jetty and the connector; stop shuts down jetty first, then the engine, then
 * MockWebServer. sockets, connected and emits are filled from Socket.IO callbacks on server
 * threads while tests read them, hence the concurrent collections.
 */
package ir.telteno.driver;

import org.eclipse.jetty.io.EndPoint;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;
import org.eclipse.jetty.http.pathmap.ServletPathSpec;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The taxi backend's stand-in on loopback: Socket.IO under /socket.io/ records what the app emits
 * and answers acks with the replies set in acks; every other path is passed to MockWebServer,
 * which answers what the test enqueues.
 */
public class LoopbackServer {
    public final MockWebServer http = new MockWebServer();
    /** Each emit of the app as "event" and its first argument. */
    public final List<Object[]> emits = new CopyOnWriteArrayList<>();
    /**
     * Per event name, the arguments sent back when the app asks for an acknowledgement; an event
     * with no entry gets one JSONObject with result true.
     */
    public final Map<String, Object[]> acks = new ConcurrentHashMap<>();
    /**
     * sockets holds the live connections that push sends to, and connected counts connects minus
     * disconnects so tests can wait on it.
     */
    public final List<SocketIoSocket> sockets = new CopyOnWriteArrayList<>();
    public final java.util.concurrent.atomic.AtomicInteger connected = new java.util.concurrent.atomic.AtomicInteger();
    private final EngineIoServer engine = new EngineIoServer();
    private Server jetty;
    private ServerConnector connector;

    /**
     * Port 0 lets the connector pick a free port, which is known only after jetty.start; that is
     * why the returned URL is built last.
     */
    public String start() throws Exception {
        http.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The connection handler is registered before jetty starts, so no early connection can
        // miss it.
        new SocketIoServer(engine).namespace("/").on("connection", args -> {
            SocketIoSocket socket = (SocketIoSocket) args[0];
            sockets.add(socket);
            connected.incrementAndGet();
            socket.on("disconnect", a -> {
                sockets.remove(socket);
                connected.decrementAndGet();
            });
            socket.registerAllEventListener((event, data) -> {
                // Only the first argument of each event is kept, or null when there is none.
                emits.add(new Object[]{event, data.length > 0 ? data[0] : null});
                // When the app wants an acknowledgement, its callback arrives as the last
                // argument, and the reply is sent through it.
                Object last = data.length > 0 ? data[data.length - 1] : null;
                if (last instanceof SocketIoSocket.ReceivedByLocalAcknowledgementCallback) {
                    ((SocketIoSocket.ReceivedByLocalAcknowledgementCallback) last)
                            .sendAcknowledgement(acks.getOrDefault(event, new Object[]{new JSONObject(Map.of("result", true))}));
                }
            });
        });
        jetty = new Server();
        connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        // The catch-all servlet sends polling requests under /socket.io/ to the engine and
        // everything else to MockWebServer.
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                if (request.getRequestURI().startsWith("/socket.io/")) {
                    engine.handleRequest(request, response);
                } else {
                    forward(request, response);
                }
            }
        }), "/*");
        WebSocketUpgradeFilter.configureContext(context).addMapping(new ServletPathSpec("/socket.io/*"),
                (request, response) -> new JettyWebSocketHandler(engine));
        jetty.setHandler(context);
        jetty.start();
        return "http://127.0.0.1:" + connector.getLocalPort();
    }

    private void forward(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Path and query are kept unchanged; only the host and port become MockWebServer's.
        HttpURLConnection connection = (HttpURLConnection) new URL(http.url(request.getRequestURI()
                + (request.getQueryString() != null ? "?" + request.getQueryString() : "")).toString()).openConnection();
        connection.setRequestMethod(request.getMethod());
        // A body is copied only when the request declares a Content-Type; without one the request
        // goes out with no body.
        if (request.getContentType() != null) {
            connection.setRequestProperty("Content-Type", request.getContentType());
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                request.getInputStream().transferTo(out);
            }
        }
        response.setStatus(connection.getResponseCode());
        // The content type is always set to JSON, whatever MockWebServer answered.
        response.setContentType("application/json");
        // For a status of 400 or more, getInputStream throws, so the error stream is read instead;
        // it can be null, and then the body stays empty.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            if (in != null) in.transferTo(response.getOutputStream());
        }
    }

    /** Drops every link without a disconnect packet, as a lost network does: the app reconnects. */
    public void drop() {
        // Closing the endpoints cuts the transport directly; a socket leaves sockets only when its
        // disconnect handler runs.
        for (EndPoint link : connector.getConnectedEndPoints()) link.close();
    }

    /** Pushes an event to every connected app. */
    public void push(String event, Object... args) {
        // Sends to each socket in the list at the moment of the call.
        for (SocketIoSocket socket : sockets) socket.send(event, args);
    }

    /** The payload of the app's last emit of the event, or null. */
    public JSONObject last(String event) {
        // Searches from the newest record backwards; the cast throws if that event's first
        // argument was not a JSONObject.
        for (int i = emits.size() - 1; i >= 0; i--) {
            if (emits.get(i)[0].equals(event)) return (JSONObject) emits.get(i)[1];
        }
        return null;
    }

    public void stop() throws Exception {
        jetty.stop();
        engine.shutdown();
        http.shutdown();
    }
}
