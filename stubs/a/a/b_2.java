// Stand-in for Dagger's Factory (short name a.a.b_2): a() gives the value, get() hands it to dagger.internal.Factory.
package a.a;

public interface b_2<T> extends dagger.internal.Factory<T> {
    Object a();

    @SuppressWarnings("unchecked")
    @Override
    default T get() {
        return (T) a();
    }
}
