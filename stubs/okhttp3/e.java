// Stand-in for OkHttp's Call (short name e); only its factory a_2 is used, the real Call.Factory.
package okhttp3;

public interface e {
    interface a_2 extends Call.Factory {
    }
}
