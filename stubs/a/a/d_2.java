// Stand-in for Dagger's not-null check (short name a.a.d_2), handing on to dagger.internal.Preconditions.
package a.a;

import dagger.internal.Preconditions;

public final class d_2 {
    private d_2() {
    }

    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T a(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
