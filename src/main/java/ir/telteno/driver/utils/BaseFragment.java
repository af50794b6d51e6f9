/*
 * A thin layer over the support Fragment; getHostActivity and isAttached forward to getActivity
 * and isAdded.
 */
package ir.telteno.driver.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * The screens that DrawerActivity hosts. Back on a screen that was put on the back stack returns
 * to the screen before it.
 */
public class BaseFragment extends Fragment {

    public void onBackPressed() {
        // Popping an empty back stack does nothing.
        getFragmentManager().popBackStack();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public boolean isAttached() {
        return isAdded();
    }
}
