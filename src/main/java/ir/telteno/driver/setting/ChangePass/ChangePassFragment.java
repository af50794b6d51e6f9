/*
 * Collects a new password and its repeat, validates them, and sends a change request through the
 * presenter while a progress dialog stays up until a reply arrives. The views only exist between
 * onCreateView, which inflates rootView, and onDestroyView, which releases the bindings, so the
 * click listener installed in onActivityCreated works only inside that window. changePassword
 * builds the request map from the injected session and passes a Logger whose two log overloads
 * both close the dialog. One overload shows a fixed success message, and the other shows whatever
 * text it receives.
 */
package ir.telteno.driver.setting.ChangePass;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.telteno.driver.Drawer.DrawerActivity;
import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.R;
import ir.telteno.driver.api.Logger;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.utils.BaseFragment;
import ir.telteno.driver.utils.CustomeEditText;
import ir.telteno.driver.utils.ProgressHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Password change screen. DaggerChangePassComponent sets presenter and loginData in onAttach(Activity),
 * and ButterKnife binds the view fields in onActivityCreated(Bundle).
 */
public class ChangePassFragment extends BaseFragment {
    /**
     * Set in onCreateView and handed to ButterKnife in onActivityCreated. It is not cleared in
     * onDestroyView.
     */
    View rootView;
    @BindView(R.id.change_pass_pass_input)
    CustomeEditText change_pass_pass_input;
    @BindView(R.id.change_pass_repeat_pass_input)
    CustomeEditText change_pass_repeat_pass_input;
    @BindView(R.id.change_pass_confirm_btn)
    FrameLayout change_pass_confirm_btn;
    @BindView(R.id.content_layout)
    RelativeLayout content_layout;

    /**
     * Released once in onDestroyView. A second unbind on the same binding throws
     * IllegalStateException.
     */
    private Unbinder unbinder;
    private DrawerActivity drawerActivity;
    ChangePassPresenter presenter;
    LoginManager loginData;
    /**
     * One helper is reused for every request, and init runs again before each show.
     */
    ProgressHelper progressDialog = new ProgressHelper();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity is not a DrawerActivity.
        drawerActivity = (DrawerActivity) activity;
        // Injection happens here, so presenter and loginData stay null until onAttach(Activity) has run.
        DaggerChangePassComponent.builder().module(new ChangePassModule(this)).appComponent(teltenoPartnerApplication.getFromActivity(activity).appComponent).build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // framework.
        rootView = inflater.inflate(R.layout.change_pass_layout, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Depends on onActivityCreated(Bundle) having assigned unbinder. Unbinding also sets the four bound view
        // fields back to null.
        unbinder.unbind();
    }

    /**
     * Connectivity is checked again here, and when offline the method returns without a message or
     * a dialog. Both arguments arrive untrimmed, although the caller compared their trimmed forms.
     */
    private void changePassword(String password, String repeatPassword) {
        if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
            progressDialog.init(drawerActivity, true);
            progressDialog.show();

            // The map keys are the request field names, and the driver id and token come from the
            // injected session.
            Map<String, String> params = new HashMap<>();
            params.put("taxi_id", loginData.getDriverId());
            params.put("password", password);
            params.put("re_password", repeatPassword);
            params.put("token", loginData.getToken());
            // The presenter calls log() with no arguments on success, which resolves to the
            // Object... overload. Failures call log(String), which is the more specific match for
            // a single string.
            presenter.changePassword(params, new Logger() {
                @Override
                public void log(Object... objects) {
                    // The dialog is dismissed before the message, so the progress indicator never
                    // stays up over the result.
                    progressDialog.dismiss();
                    teltenoPartnerApplication.getInstance().showMessage("\u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0639\u0645\u0627\u0644 \u0634\u062f", ChangePassFragment.this.getDrawerActivity());
                }

                @Override
                public void log(String str) {
                    progressDialog.dismiss();
                    teltenoPartnerApplication.getInstance().showMessage(str, ChangePassFragment.this.getDrawerActivity());
                }
            });
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState);
        // Binds the views inside rootView, so onCreateView(LayoutInflater, ViewGroup, Bundle) must already
        // have inflated it.
        unbinder = ButterKnife.bind(this, rootView);
        // Checks run in order: connectivity, then a non-empty password, then a non-empty repeat
        // that matches. The first check that fails picks the message shown.
        change_pass_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
                    // Only trimmed text counts, so an input of three spaces is treated as empty.
                    if (!change_pass_pass_input.getText().toString().trim().equals("")) {
                        // The match is case-insensitive on trimmed text. For example, " Abc" and
                        // "abc" both trim and compare equal, so they pass.
                        if (!change_pass_repeat_pass_input.getText().toString().trim().equals("")
                                && change_pass_repeat_pass_input.getText().toString().trim().equalsIgnoreCase(change_pass_pass_input.getText().toString().trim())) {
                            // The raw texts go out, so in that example " Abc" and "abc" are sent
                            // unchanged.
                            changePassword(change_pass_pass_input.getText().toString(), change_pass_repeat_pass_input.getText().toString());
                        } else {
                            teltenoPartnerApplication.getInstance().showMessage("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0648 \u062a\u06a9\u0631\u0627\u0631 \u0622\u0646 \u0645\u0637\u0627\u0628\u0642\u062a \u0646\u062f\u0627\u0631\u0646\u062f", drawerActivity);
                        }
                    } else {
                        teltenoPartnerApplication.getInstance().showMessage("\u0644\u0637\u0641\u0627 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f", drawerActivity);
                    }
                } else {
                    teltenoPartnerApplication.getInstance().showMessage(getResources().getString(R.string.err_internet_no_connection), drawerActivity);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to this screen sets the title again and hides
        // the edit-profile button again.
        getDrawerActivity().updateTitle("\u062a\u063a\u06cc\u06cc\u0631 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631");
        getDrawerActivity().findViewById(R.id.ab_edit_profile_btn).setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception from flushing pending fragment transactions is swallowed so that
            // pausing cannot fail.
            getDrawerActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
        }
    }

    // falls back to the hosting activity when the attached one is not stored
    public DrawerActivity getDrawerActivity() {
        // drawerActivity is assigned only in onAttach(Activity). Before that, the result of getActivity() is cast,
        // which throws ClassCastException if it is not a DrawerActivity.
        if (drawerActivity != null)
            return drawerActivity;
        else
            return (DrawerActivity) getActivity();
    }
}
