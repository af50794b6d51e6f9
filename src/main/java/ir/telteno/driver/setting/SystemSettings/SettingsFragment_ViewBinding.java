/*
 * Looks up the two settings buttons in the source view and stores them in the fragment's fields.
 * Clicks on either button go to the fragment's single onClick method, which must tell them apart
 * by the clicked view. The views are also kept here so that unbind can detach their listeners;
 * unbind may run once per binding, and afterwards the fragment's fields are null.
 */
package ir.telteno.driver.setting.SystemSettings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.telteno.driver.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;
    private View adminBtnView;
    private View protectedBtnView;

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        // findRequiredView fails when the id is absent from source, so the layout must contain
        // both buttons.
        View adminView = Utils.findRequiredView(source, R.id.setting_admin_btn, "field 'setting_admin_btn' and method 'onClick'");
        target.setting_admin_btn = Utils.castView(adminView, R.id.setting_admin_btn, "field 'setting_admin_btn'", LinearLayout.class);
        adminBtnView = adminView;
        // The debouncing listener drops rapid repeat clicks before they reach the fragment.
        adminView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View protectedView = Utils.findRequiredView(source, R.id.setting_protected_btn, "field 'setting_protected_btn' and method 'onClick'");
        target.setting_protected_btn = Utils.castView(protectedView, R.id.setting_protected_btn, "field 'setting_protected_btn'", LinearLayout.class);
        protectedBtnView = protectedView;
        protectedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A null target marks a binding already cleared, so a second unbind throws instead of
        // touching released views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.setting_admin_btn = null;
            target.setting_protected_btn = null;
            adminBtnView.setOnClickListener(null);
            adminBtnView = null;
            protectedBtnView.setOnClickListener(null);
            protectedBtnView = null;
        }
    }
}
