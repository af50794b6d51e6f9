/*
 * The login screen reads a phone number and password, passes them to LoginPresenter, and opens
 * MainActivity on success. onCreate binds views first, then injects session and presenter, and
 * only then reads the session. The session then decides the path. If already marked, a login state
 * of 1 skips straight to main. If not marked and a token is still stored, a one-button dialog
 * makes the user clear it. The login button disables itself on tap; navigateToMain or showError
 * enables it again.
 */
package ir.telteno.driver.Login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.telteno.driver.MainPage.MainActivity;
import ir.telteno.driver.R;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.utils.BoldTextView;
import ir.telteno.driver.utils.CustomeEditText;

public class LoginActivity extends android.support.v7.app.AppCompatActivity {

    @BindView(R.id.rl_edt_phone_number)
    CustomeEditText username_txt;
    @BindView(R.id.rl_edt_shaba)
    CustomeEditText password_txt;
    @BindView(R.id.rl_btn_register)
    FrameLayout login_btn;


    LoginPresenter presenter;

    LoginManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        // Views must be bound before password_txt is configured, and injection must finish before
        // session is read below.
        ButterKnife.bind(this);

        LoginComponent.builder()
                .setLoginModule(new LoginModule(LoginActivity.this))
                .setAppComponent(teltenoPartnerApplication.getFromActivity(this).appComponent)
                .build().inject(this);

        password_txt.setTransformationMethod(new PasswordTransformationMethod());
        password_txt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        password_txt.applyFontWeight(true);

        // When isOldRemoved is true, a login state of 1 means the driver is logged in, so this
        // screen is skipped. Otherwise a stored token triggers the dialog that calls clear2, and
        // with no token the flag is set at once.
        if ((session.isOldRemoved())) {
            if (session.getLoginState() == 1) {
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                finish();
            }
        } else {
            if (session.getToken() != null) {

                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                dialog.setContentView(R.layout.question_travel_dialog);
                // The dialog cannot be cancelled and the cancel button is hidden, so the confirm
                // button is the only way the user can close it, and that runs clear2 first.
                dialog.setCancelable(false);

                TextView text = dialog.findViewById(R.id.qtd_message_txt);
                RelativeLayout yesBtn = dialog.findViewById(R.id.qtd_ok);
                RelativeLayout noBtn = dialog.findViewById(R.id.qtd_cancel);
                BoldTextView yesBtnTxt = dialog.findViewById(R.id.qtd_ok_txt);
                BoldTextView noBtnTxt = dialog.findViewById(R.id.qtd_cancel_txt);
                noBtn.setVisibility(View.GONE);

                text.setText("برای استفاده لطفا دوباره به حساب خود وارد شوید");
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        session.clear2();
                        dialog.dismiss();
                        // The flag is set after clearing, so this dialog does not come back on
                        // later launches.
                        session.setOldRemoved(true);
                    }
                });

                dialog.show();
            } else {
                session.setOldRemoved(true);
            }
        }

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled to block repeated taps. Every outcome through the
                // presenter ends in showError or navigateToMain, and both enable it again.
                login_btn.setEnabled(false);

                // onClick already runs on the UI thread, so the runnable runs immediately. The
                // network is checked here and again inside LoginPresenter.login.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (teltenoPartnerApplication.getInstance().getStorage().isNetworkAvailable()) {
                            presenter.validateAndLogin(username_txt.getText().toString(), password_txt.getText().toString());
                        } else {
                            showError(getResources().getString(R.string.err_internet_no_connection));
                        }
                    }
                });


            }
        });


    }


    /**
     * The activity finishes so a back press from main does not return to the login screen.
     */
    public void navigateToMain() {
        login_btn.setEnabled(true);
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Enables the button again before showing the message, so the user can retry.
     */
    public void showError(String message) {
        login_btn.setEnabled(true);
        teltenoPartnerApplication.getInstance().showMessage(message, this);
    }
}
