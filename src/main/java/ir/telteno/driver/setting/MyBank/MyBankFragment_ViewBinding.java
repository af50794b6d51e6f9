/*
 * Binds eight views found under a root view to the fragment's fields at construction, and clears
 * them again on unbind. Each lookup is required, so a missing id or a view of the wrong class
 * throws at construction, naming the field. unbind works once; a second call throws
 * IllegalStateException because target is already null.
 */
package ir.telteno.driver.setting.MyBank;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import ir.telteno.driver.R;
import ir.telteno.driver.utils.CustomeEditText;

public class MyBankFragment_ViewBinding implements Unbinder {
  private MyBankFragment target;

  public MyBankFragment_ViewBinding(MyBankFragment target, View source) {
    this.target = target;

    // The description string appears only in the exception message when the view is missing or has
    // a different class.
    target.my_bank_shaba_number_input = Utils.findRequiredViewAsType(source, R.id.my_bank_shaba_number_input, "field 'my_bank_shaba_number_input'", CustomeEditText.class);
    target.my_bank_driver_name = Utils.findRequiredViewAsType(source, R.id.my_bank_driver_name, "field 'my_bank_driver_name'", CustomeEditText.class);
    target.ei_avatar_uploader_layout_img = Utils.findRequiredViewAsType(source, R.id.ei_avatar_uploader_layout_img, "field 'ei_avatar_uploader_layout_img'", AppCompatImageView.class);
    target.my_bank_cart_number_input = Utils.findRequiredViewAsType(source, R.id.my_bank_cart_number_input, "field 'my_bank_cart_number_input'", CustomeEditText.class);
    target.my_bank_confirm_btn = Utils.findRequiredViewAsType(source, R.id.my_bank_confirm_btn, "field 'my_bank_confirm_btn'", FrameLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", FrameLayout.class);
    target.relative_network = Utils.findRequiredViewAsType(source, R.id.relative_network, "field 'relative_network'", LinearLayout.class);
    // The id ei_loding feeds the field progressDialog, so field names and ids need not match.
    target.progressDialog = Utils.findRequiredViewAsType(source, R.id.ei_loding, "field 'progressDialog'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    MyBankFragment target = this.target;
    // target is nulled before the fields, so any repeated unbind is detected by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which its asynchronous callbacks test for.
    target.my_bank_shaba_number_input = null;
    target.my_bank_driver_name = null;
    target.ei_avatar_uploader_layout_img = null;
    target.my_bank_cart_number_input = null;
    target.my_bank_confirm_btn = null;
    target.content_layout = null;
    target.relative_network = null;
    target.progressDialog = null;
  }
}
