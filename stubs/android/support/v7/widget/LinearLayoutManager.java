// Stand-in for the support LinearLayoutManager; the RecyclerView stand-in lays its rows out vertically, whatever setOrientation(int) sets.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
    }
}
