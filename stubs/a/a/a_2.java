// Stand-in for Dagger's double-check provider (short name a.a.a_2), handing on to dagger.internal.DoubleCheck.
package a.a;

import dagger.internal.DoubleCheck;

public final class a_2<T> implements javax.a.a_2<T> {
    private final javax.inject.Provider<T> provider;

    private a_2(javax.inject.Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> javax.a.a_2<T> a(b_2<T> factory) {
        return new a_2<T>(DoubleCheck.provider(factory));
    }

    @Override
    public T a() {
        return provider.get();
    }
}
