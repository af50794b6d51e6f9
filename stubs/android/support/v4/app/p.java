// Stand-in for the support FragmentTransaction (short name p), wrapping android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class p {
    private final FragmentTransaction transaction;

    p(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public p a(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    public p a(int containerId, h fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    public p b(int containerId, h fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    public p a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int b() {
        return transaction.commit();
    }
}
