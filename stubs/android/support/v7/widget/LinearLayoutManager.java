// Stand-in for the support LinearLayoutManager; the RecyclerView stand-in lays its rows out vertically, b(int) keeps the orientation.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void b(int orientation) {
        this.orientation = orientation;
    }
}
