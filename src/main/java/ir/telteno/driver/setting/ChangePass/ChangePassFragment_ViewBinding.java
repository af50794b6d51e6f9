/*
 * Binds the four view fields of a ChangePassFragment by id from a source view, and clears them
 * again on unbind. Each lookup goes through findRequiredViewAsType, which fails when the id is
 * missing or the view has another type. The stored target records whether the bindings are still
 * live.
 */
package ir.telteno.driver.setting.ChangePass;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.telteno.driver.R;
import ir.telteno.driver.utils.CustomeEditText;

public class ChangePassFragment_ViewBinding implements Unbinder {
    private ChangePassFragment target;

    public ChangePassFragment_ViewBinding(ChangePassFragment target, View source) {
        this.target = target;

        target.change_pass_pass_input = Utils.findRequiredViewAsType(source, R.id.change_pass_pass_input, "field 'change_pass_pass_input'", CustomeEditText.class);
        target.change_pass_repeat_pass_input = Utils.findRequiredViewAsType(source, R.id.change_pass_repeat_pass_input, "field 'change_pass_repeat_pass_input'", CustomeEditText.class);
        target.change_pass_confirm_btn = Utils.findRequiredViewAsType(source, R.id.change_pass_confirm_btn, "field 'change_pass_confirm_btn'", FrameLayout.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChangePassFragment target = this.target;
        // Because target is nulled next, a second unbind reaches this check and throws, so each
        // binding can be released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the destroyed view hierarchy.
        target.change_pass_pass_input = null;
        target.change_pass_repeat_pass_input = null;
        target.change_pass_confirm_btn = null;
        target.content_layout = null;
    }
}
