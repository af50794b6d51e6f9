package ir.telteno.driver.utils;

import android.app.Activity;
import android.support.v4.app.h;

/**
 * The screens that DrawerActivity hosts. Back on a screen that was put on the back stack returns
 * to the screen before it.
 */
public class BaseFragment extends h {

    public void onBackPressed() {
        getFragmentManager().popBackStack();
    }

    public Activity getHostActivity() {
        return l();
    }

    public boolean isAttached() {
        return isAdded();
    }
}
