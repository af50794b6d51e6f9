// Stand-in for Retrofit's Gson converter factory (short name a_2): a() uses a default Gson stand-in,
// a(gson) the given one.
package d.b.a;

public final class a_2 {
    final com.google.a.f gson;

    private a_2(com.google.a.f gson) {
        this.gson = gson;
    }

    public static a_2 a() {
        return new a_2(new com.google.a.f());
    }

    public static a_2 a(com.google.a.f gson) {
        return new a_2(gson);
    }

    public com.google.a.f b() {
        return gson;
    }
}
