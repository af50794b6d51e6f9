// Stand-in for RxJava's Disposable (short name b_2): a() disposes, b() tells whether disposed.
package b.b.b;

public interface b_2 {
    void a();

    boolean b();
}
