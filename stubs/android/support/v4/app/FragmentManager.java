// Stand-in for the support FragmentManager, wrapping android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }

    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    public BackStackEntry getBackStackEntryAt(int index) {
        return new BackStackEntry(manager.getBackStackEntryAt(index));
    }

    public Fragment findFragmentByTag(String tag) {
        // Casts to this stub's Fragment, so a fragment found under the tag that is of another
        // platform class throws ClassCastException; the support manager needs no cast.
        return (Fragment) manager.findFragmentByTag(tag);
    }

    // A back-stack entry; getName() is its name.
    public static class BackStackEntry {
        private final android.app.FragmentManager.BackStackEntry entry;

        BackStackEntry(android.app.FragmentManager.BackStackEntry entry) {
            this.entry = entry;
        }

        public String getName() {
            return entry.getName();
        }
    }
}
