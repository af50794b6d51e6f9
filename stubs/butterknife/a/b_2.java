// Stand-in for ButterKnife's short-named view lookup butterknife.a.b_2: the same as Utils.a (find, then cast).
package butterknife.a;

import android.view.View;

import butterknife.internal.Utils;

public final class b_2 {
    private b_2() {
    }

    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return Utils.a(source, id, who, cls);
    }
}
