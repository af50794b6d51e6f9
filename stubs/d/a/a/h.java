// Stand-in for Retrofit's RxJava2 call adapter factory (short name h); a marker: d.n always returns b.b.e_2.
package d.a.a;

public final class h {
    private h() {
    }

    public static h a() {
        return new h();
    }
}
