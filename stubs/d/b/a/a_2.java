// Stand-in for Retrofit's Gson converter factory (short name a_2): a(gson) holds the Gson stand-in
// that d.n binds replies with.
package d.b.a;

public final class a_2 {
    final com.google.a.f gson;

    private a_2(com.google.a.f gson) {
        this.gson = gson;
    }

    public static a_2 a(com.google.a.f gson) {
        return new a_2(gson);
    }

    public com.google.a.f b() {
        return gson;
    }
}
