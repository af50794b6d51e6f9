// Stand-in for the support library's Fragment (short name h), handing on to android.app.Fragment;
// the platform callbacks call the short lifecycle names that subclasses override.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        t();
    }

    @Override
    public void onPause() {
        super.onPause();
        b();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        f();
    }

    public void a(Activity activity) {
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void d(Bundle savedInstanceState) {
    }

    public void t() {
    }

    public void b() {
    }

    public void f() {
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public Activity l() {
        return getActivity();
    }

    public Resources m() {
        return getResources();
    }
}
