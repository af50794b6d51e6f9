/*
 * Shows and edits the driver's bank details: sheba number, account name and account number.
 * onAttach builds the component and injects userInfo, picasso and repository. onCreateView
 * inflates the layout, and onActivityCreated binds the views, wires the confirm button and calls
 * checkNetworkAndLoad, which fetches the profile and fills the inputs. The confirm button
 * validates the three fields, and saveBankInfo posts them, copying them into userInfo on success.
 * Because replies arrive asynchronously, callbacks null-check the views, and onDestroyView cancels
 * the pending profile request before unbinding.
 */
package ir.telteno.driver.setting.MyBank;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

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

public class MyBankFragment extends BaseFragment {

    @BindView(R.id.my_bank_shaba_number_input)
    CustomeEditText my_bank_shaba_number_input;
    @BindView(R.id.my_bank_driver_name)
    CustomeEditText my_bank_driver_name;
    @BindView(R.id.ei_avatar_uploader_layout_img)
    AppCompatImageView ei_avatar_uploader_layout_img;
    @BindView(R.id.my_bank_cart_number_input)
    CustomeEditText my_bank_cart_number_input;
    @BindView(R.id.my_bank_confirm_btn)
    FrameLayout my_bank_confirm_btn;
    @BindView(R.id.content_layout)
    FrameLayout content_layout;
    @BindView(R.id.relative_network)
    LinearLayout relative_network;
    /**
     * The field name differs from its view id, ei_loding; the binding class maps that id to this
     * field.
     */
    @BindView(R.id.ei_loding)
    AVLoadingIndicatorView progressDialog;
    private Unbinder unbinder;
    /**
     * Keeps the inflated root because binding is deferred until onActivityCreated.
     */
    View view;
    /**
     * A modal dialog used only for the save request, separate from the inline progressDialog shown
     * while loading.
     */
    ProgressHelper loadingDialog = new ProgressHelper();
    Picasso picasso;
    LoginManager userInfo;
    MyBankRepository repository;
    /**
     * Held from onAttach until onDestroy; getDrawerActivity falls back to getActivity() when this
     * is null.
     */
    private DrawerActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = (DrawerActivity) activity;
        DaggerMyBankComponent.builder()
                .setModule(new MyBankModule(this))
                .setAppComponent(teltenoPartnerApplication.getFromActivity(activity).appComponent)
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.edit_info, container, false);

        return view;
    }


    /**
     * When online, hides the retry layout and starts loading; otherwise it shows the retry layout.
     * In both cases the retry click listener is installed. Each tap re-checks connectivity, so
     * tapping while still offline does nothing.
     */
    private void checkNetworkAndLoad() {
        if (teltenoPartnerApplication.getInstance().getStorage().isNetworkAvailable()) {
            relative_network.setVisibility(View.GONE);
            // Indicator calls are wrapped so that an animation failure cannot stop the load from
            // starting.
            try {
                progressDialog.smoothToShow();
            } catch (Exception ignored) {
            }
            loadUserInfo();
        } else {
            relative_network.setVisibility(View.VISIBLE);
            try {
                progressDialog.smoothToHide();
            } catch (Exception ignored) {
            }
        }
        relative_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teltenoPartnerApplication.getInstance().getStorage().isNetworkAvailable()) {
                    try {
                        relative_network.setVisibility(View.GONE);
                        progressDialog.smoothToShow();
                    } catch (Exception ignored) {
                    }
                    loadUserInfo();

                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Clears repository.fragment and cancels the request tagged get_user_info before the views
        // are unbound. The tag must match the one getUserInfo registers with the executor.
        try {
            if (repository != null && repository.executor != null) {
                repository.fragment = null;
                repository.executor.cancel("get_user_info");
            }
        } catch (Exception ex) {

        }
        super.onDestroyView();
        // Null if onActivityCreated never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * A successful reply arrives as data[0], a JsonObject holding "taxi_data" and "support_data".
     * Every view is null-checked because the reply can land after unbind. Any exception while
     * reading goes to the error path, so content_layout and the confirm button are shown only after
     * every field has been read and stored.
     */
    private void loadUserInfo() {
        // When offline, shows the retry layout and the no-connection string resource instead of
        // sending a request.
        if (teltenoPartnerApplication.getInstance().getStorage().isNetworkAvailable()) {


            repository.getUserInfo(new Logger() {
                @Override
                public void log(Object... data) {
                    try {
                        // The indicator is hidden first, on success and failure alike.
                        if (progressDialog != null)
                            progressDialog.smoothToHide();
                    } catch (Exception ignored) {
                    }
                    try {


                        // An empty data array or a non-object value throws here. Missing keys make
                        // get() return null and then throw. Every such exception lands in the
                        // catch below.
                        JsonObject result = (JsonObject) data[0];
                        JsonObject taxi_data = result.getAsJsonObject("taxi_data");
                        JsonObject support_data = result.getAsJsonObject("support_data");

                        String username = taxi_data.get("username").getAsString();
                        String email = taxi_data.get("email").getAsString();
                        String driver_avatar = taxi_data.get("driver_avatar").getAsString();
                        // The avatar is loaded only for a non-empty path, built as serverUrl + "/"
                        // + path; for example, the path a.png gives serverUrl/a.png. Picasso loads
                        // asynchronously, so this request keeps running even if a later field
                        // throws.
                        if (!driver_avatar.equals("") && ei_avatar_uploader_layout_img != null) {
                            picasso.load(teltenoPartnerApplication.serverUrl + "/" + driver_avatar).placeholder(R.drawable.grey_circle).into(ei_avatar_uploader_layout_img);
                        }
                        String driver_name = taxi_data.get("driver_name").getAsString();
                        String driver_phone_number = taxi_data.get("driver_phone_number").getAsString();
                        String driver_invite_code = taxi_data.get("driver_invite_code").getAsString();
                        String passenger_invite_code = taxi_data.get("passenger_invite_code").getAsString();
                        String driver_support = support_data.get("driver_support").getAsString();
                        String account_name = taxi_data.get("account_name").getAsString();
                        String account_number = taxi_data.get("account_number").getAsString();
                        String sheba_number = taxi_data.get("sheba_number").getAsString();
                        // getAsInt throws if credit is not numeric, which sends the whole reply to
                        // the error path even though the avatar load has already started.
                        int credit = taxi_data.get("credit").getAsInt();

                        if (userInfo != null) {
                            userInfo.setCredit(credit);
                            // Takes sixteen positional arguments; the literal empty strings fill
                            // slots this reply does not supply. Any reordering must follow
                            // LoginManager's parameter order.
                            userInfo.saveProfileAndBanners(username, email, driver_avatar, driver_name, driver_phone_number, driver_invite_code, passenger_invite_code, driver_support, "", "", "", "", sheba_number, account_name, account_number, "");
                        }


                        // The inputs show the same three values that saveBankInfo later sends
                        // back.
                        if (my_bank_shaba_number_input != null)
                            my_bank_shaba_number_input.setText(sheba_number);
                        if (my_bank_driver_name != null)
                            my_bank_driver_name.setText(account_name);

                        if (my_bank_cart_number_input != null)
                            my_bank_cart_number_input.setText(account_number);

                        if (content_layout != null)
                            content_layout.setVisibility(View.VISIBLE);
                        if (my_bank_confirm_btn != null)
                            my_bank_confirm_btn.setVisibility(View.VISIBLE);


                    } catch (Exception e) {
                        // A reply without a field shows the retry layout, as a failed one does.
                        log(e.toString());
                    }
                }

                // Handles both the repository's failure messages and exceptions rerouted from the
                // parser above. The incoming text is not shown; a fixed message is shown instead.
                @Override
                public void log(String errorMessage) {
                    showNetworkLayout();
                    teltenoPartnerApplication.getInstance().showMessage("خطایی رخ داده است", getDrawerActivity());
                }
            });
        } else {
            showNetworkLayout();
            teltenoPartnerApplication.getInstance().showMessage(getResources().getString(R.string.err_internet_no_connection), getDrawerActivity());
        }
    }

    /**
     * Package-private, and every step is guarded, so it can run after unbind without throwing.
     */
    void showNetworkLayout() {
        try {

            if (progressDialog != null)
                progressDialog.smoothToHide();
        } catch (Exception ignored) {
        }
        try {

            if (relative_network != null)
                relative_network.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends nothing when offline. The parameter order is sheba, name, number; the map keys, not
     * the positions, decide what the server receives.
     */
    private void saveBankInfo(final String sheba, final String accountName, final String accountNumber) {
        if (teltenoPartnerApplication.getInstance().getStorage().isNetworkAvailable()) {
            try {
                // Dialog failures are ignored so that the request is still sent.
                loadingDialog.create(activity, true);
                loadingDialog.show();
            } catch (Exception ignored) {
            }

            // Keys sent are taxi_id, sheba_number, account_number, account_name and token. The id
            // and token are read from userInfo at send time.
            Map<String, String> new_data = new HashMap<>();
            new_data.put("taxi_id", userInfo.getDriverId());
            new_data.put("sheba_number", sheba);
            new_data.put("account_number", accountNumber);
            new_data.put("account_name", accountName);
            new_data.put("token", userInfo.getToken());
            repository.changeAccountInfo(new_data, new Logger() {
                @Override
                public void log(Object... data) {
                    // userInfo is updated only after the server confirms, so a failed save leaves
                    // the stored values unchanged. setAccountBank receives the sheba value.
                    try {
                        loadingDialog.dismiss();
                        userInfo.setAccountName(accountName);
                        userInfo.setAccountNumber(accountNumber);
                        userInfo.setAccountBank(sheba);

                    } catch (Exception ignored) {
                    }

                    // Shown even if the dismiss or the setters above threw.
                    teltenoPartnerApplication.getInstance().showMessage("تغییرات با موفقیت اعمال شد", getDrawerActivity());
                }

                @Override
                public void log(String errorMessage) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    teltenoPartnerApplication.getInstance().showMessage(errorMessage, getDrawerActivity());
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds to the view kept from onCreateView; every @BindView field is usable from this
        // point on.
        unbinder = ButterKnife.bind(this, view);

        // Checks the name, then the sheba, then the card number, all after trimming, and reports
        // only the first empty one. For example, a blank name and a blank sheba produce just the
        // name message.
        my_bank_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teltenoPartnerApplication.getInstance().getStorage().isNetworkAvailable()) {

                    if (!my_bank_driver_name.getText().toString().trim().equals("")) {
                        if (!my_bank_shaba_number_input.getText().toString().trim().equals("")) {
                            if (!my_bank_cart_number_input.getText().toString().trim().equals("")) {


                                // Trimmed values are passed, so leading and trailing spaces never
                                // reach the server.
                                saveBankInfo(my_bank_shaba_number_input.getText().toString().trim(), my_bank_driver_name.getText().toString().trim(), my_bank_cart_number_input.getText().toString().trim());


                            } else {
                                //cart
                                teltenoPartnerApplication.getInstance().showMessage("شماره کارت نمی تواند خالی باشد", activity);
                            }
                        } else {
                            //shaba
                            teltenoPartnerApplication.getInstance().showMessage("شماره شبا نمی تواند خالی باشد", activity);
                        }
                    } else {
                        //name
                        teltenoPartnerApplication.getInstance().showMessage("نام نمی تواند خالی باشد", activity);
                    }
                } else {
                    teltenoPartnerApplication.getInstance().showMessage(getResources().getString(R.string.err_internet_no_connection), activity);

                }
            }
        });
        // Loading starts only after the views are bound and the button listener is set.
        checkNetworkAndLoad();
    }


    /**
     * After onDestroy sets activity to null, this falls back to getActivity(), cast to DrawerActivity.
     */
    public DrawerActivity getDrawerActivity() {
        return activity != null ? (DrawerActivity) activity : (DrawerActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded so that a missing host or a missing ab_edit_profile_btn view is ignored.
        try {

            // Sets a fixed title on the host and shows its edit-profile button while this screen
            // is resumed.
            getDrawerActivity().updateTitle("تغییر مشخصات");
            getDrawerActivity().findViewById(R.id.ab_edit_profile_btn).setVisibility(View.VISIBLE);


        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Flushes the host's pending fragment transactions on pause; any exception is
            // swallowed.
            getDrawerActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling activity makes getDrawerActivity fall back to getActivity(), and nulling
        // repository drops the injected instance.
        activity = null;
        repository = null;
    }
}
