/*
 * Shows two ButterKnife-bound buttons. onClick sends the admin button to the system's
 * add-device-admin screen for OkReciever, and sends any other view to the battery optimisation
 * settings while marking the protected dialog as shown. The binding made in onCreateView is
 * released in onDestroyView, and onResume sets the drawer's title.
 */
package ir.telteno.driver.setting.SystemSettings;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import ir.telteno.driver.Drawer.DrawerActivity;
import ir.telteno.driver.R;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.receivers.OkReciever;
import ir.telteno.driver.utils.BaseFragment;

/**
 * The settings that keep the app running: device admin for OkReciever, and leaving the battery
 * optimisation.
 */
public class SettingsFragment extends BaseFragment {
    @BindView(R.id.setting_admin_btn)
    LinearLayout setting_admin_btn;
    @BindView(R.id.setting_protected_btn)
    LinearLayout setting_protected_btn;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_layout, container, false);
        // The Unbinder is kept so that onDestroyView can drop the bound view references, because
        // the fragment can outlive its view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.setting_admin_btn) {
            // The component names OkReciever as the admin receiver, and the Persian explanation
            // extra is shown on the system's confirmation screen.
            startActivity(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(getActivity(), OkReciever.class))
                    .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "برای اجرای همیشگی برنامه، آن را مدیر دستگاه کنید"));
        } else {
            startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            // This is recorded as soon as the settings screen is opened, whatever the user then
            // does there.
            teltenoPartnerApplication.getInstance().getLoginManager().setProtectedDialogShown(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DrawerActivity) getActivity()).updateTitle("تنظیمات");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
