// Stand-in for javax.inject.Provider under its short name javax.a.a_2: a() gives the value, get() calls a().
package javax.a;

public interface a_2<T> extends javax.inject.Provider<T> {
    T a();

    @Override
    default T get() {
        return a();
    }
}
