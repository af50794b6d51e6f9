// Stand-in for AppCompatActivity (short name c_2), a plain platform Activity; f() gives its fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.m;

public class c_2 extends Activity {
    private m fragments;

    public m f() {
        if (fragments == null) {
            fragments = new m(getFragmentManager());
        }
        return fragments;
    }
}
