// Stand-in for the multidex Application (short name b_2); one dex is enough here, so it is a plain Application.
package android.support.f;

public class b_2 extends android.app.Application {
}
