// Stand-in for OkHttp's WebSocket (short name ag); only its factory a_2 is used, the real WebSocket.Factory.
package okhttp3;

public interface ag {
    interface a_2 extends WebSocket.Factory {
    }
}
