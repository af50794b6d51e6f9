// Stand-in for the support library's Fragment, handing on to android.app.Fragment; the lifecycle
// methods that subclasses override (onAttach, onCreateView, onActivityCreated, onResume, onPause,
// onDestroyView), setArguments, getActivity and getResources are the platform's.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
