/*
 * Binds three required views of LoginActivity by id and type when constructed, and unbind sets
 * those fields back to null. findRequiredViewAsType fails if a view is missing or of the wrong
 * type. unbind clears target first, so a second call throws.
 */
package ir.telteno.driver.Login;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.telteno.driver.R;
import ir.telteno.driver.utils.CustomeEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.username_txt = Utils.findRequiredViewAsType(source, R.id.rl_edt_phone_number, "field 'username_txt'", CustomeEditText.class);
        target.password_txt = Utils.findRequiredViewAsType(source, R.id.rl_edt_shaba, "field 'password_txt'", CustomeEditText.class);
        target.login_btn = Utils.findRequiredViewAsType(source, R.id.rl_btn_register, "field 'login_btn'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.username_txt = null;
        target.password_txt = null;
        target.login_btn = null;
    }
}
