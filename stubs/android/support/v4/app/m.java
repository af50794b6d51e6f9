// Stand-in for the support FragmentManager (short name m), wrapping android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class m {
    private final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    public p a() {
        return new p(manager.beginTransaction());
    }

    public boolean b() {
        return manager.executePendingTransactions();
    }

    public int d() {
        return manager.getBackStackEntryCount();
    }

    public a_2 b(int index) {
        return new a_2(manager.getBackStackEntryAt(index));
    }

    public h a(String tag) {
        return (h) manager.findFragmentByTag(tag);
    }

    // A back-stack entry; f() is its name.
    public static class a_2 {
        private final FragmentManager.BackStackEntry entry;

        a_2(FragmentManager.BackStackEntry entry) {
            this.entry = entry;
        }

        public String f() {
            return entry.getName();
        }
    }
}
