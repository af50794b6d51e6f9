/*
 * Binds 31 MainActivity view fields to views in a given root by resource id and clears them again
 * on unbind. The constructor looks each id up in source and casts it to the field's declared type,
 * so the layout must contain every id. A missing id, or a view of another type, stops binding with
 * an error naming the field. unbind nulls every field and drops the target so the views can be
 * collected, and it can run only once per binding.
 */
package ir.telteno.driver.MainPage;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.telteno.driver.R;
import ir.telteno.driver.utils.BoldTextView;
import ir.telteno.driver.utils.RialTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null and relies on that to detect
   * a second call.
   */
  private MainActivity target;

  /**
   * source must be the inflated root that holds all these ids. Fields are assigned in this order,
   * so a failure partway leaves the earlier fields set and the later ones untouched.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted text is only used in the error message, to name the field whose view could not be
    // found or cast.
    target.ab_logout_icon = Utils.findRequiredViewAsType(source, R.id.ab_logout_icon, "field 'ab_logout_icon'", AppCompatImageView.class);
    target.ab_update_credit_btn = Utils.findRequiredViewAsType(source, R.id.ab_update_credit_btn, "field 'ab_update_credit_btn'", AppCompatImageView.class);
    target.map_overlay_fragment_income_loading = Utils.findRequiredViewAsType(source, R.id.map_overlay_fragment_income_loading, "field 'map_overlay_fragment_income_loading'", ProgressBar.class);
    target.map_fragment_map_btn = Utils.findRequiredViewAsType(source, R.id.map_fragment_map_btn, "field 'map_fragment_map_btn'", FrameLayout.class);
    target.container_info = Utils.findRequiredViewAsType(source, R.id.container_info, "field 'container_info'", FrameLayout.class);
    target.app_start_loading_layout = Utils.findRequiredViewAsType(source, R.id.app_start_loading_layout, "field 'app_start_loading_layout'", FrameLayout.class);
    // BoldTextView and RialTextView are project view classes, so the matching layout views must be
    // those classes or subclasses of them for the cast to succeed.
    target.app_start_loading_layout_try_txt = Utils.findRequiredViewAsType(source, R.id.app_start_loading_layout_try_txt, "field 'app_start_loading_layout_try_txt'", BoldTextView.class);
    // The field name and the id differ here: ab_center_txt is bound to R.id.ab_title, so renaming
    // either side means changing this line.
    target.ab_center_txt = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'ab_center_txt'", BoldTextView.class);
    target.map_fragment_travel_list_btn = Utils.findRequiredViewAsType(source, R.id.map_fragment_travel_list_btn, "field 'map_fragment_travel_list_btn'", FrameLayout.class);
    target.map_fragment_transaction_list_btn = Utils.findRequiredViewAsType(source, R.id.map_fragment_transaction_list_btn, "field 'map_fragment_transaction_list_btn'", FrameLayout.class);
    target.map_fragment_support_btn = Utils.findRequiredViewAsType(source, R.id.map_fragment_support_btn, "field 'map_fragment_support_btn'", FrameLayout.class);
    target.map_fragment_setting_btn = Utils.findRequiredViewAsType(source, R.id.map_fragment_setting_btn, "field 'map_fragment_setting_btn'", FrameLayout.class);
    target.map_fragment_edit_profile_btn = Utils.findRequiredViewAsType(source, R.id.map_fragment_edit_profile_btn, "field 'map_fragment_edit_profile_btn'", FrameLayout.class);
    target.travel_info_popup_cancel_btn = Utils.findRequiredViewAsType(source, R.id.travel_info_popup_cancel_btn, "field 'travel_info_popup_cancel_btn'", RelativeLayout.class);
    target.travel_info_popup_put_off_btn = Utils.findRequiredViewAsType(source, R.id.travel_info_popup_put_off_btn, "field 'travel_info_popup_put_off_btn'", BoldTextView.class);
    target.map_overlay_fragment = Utils.findRequiredViewAsType(source, R.id.map_overlay_fragment, "field 'map_overlay_fragment'", RelativeLayout.class);
    // Both the income and the credit text fields are typed as RialTextView.
    target.map_setting_income_txt = Utils.findRequiredViewAsType(source, R.id.map_setting_income_txt, "field 'map_setting_income_txt'", RialTextView.class);
    target.map_setting_credit_txt = Utils.findRequiredViewAsType(source, R.id.map_setting_credit_txt, "field 'map_setting_credit_txt'", RialTextView.class);
    target.map_setting_not_available_btn_container = Utils.findRequiredViewAsType(source, R.id.map_setting_not_available_btn_container, "field 'map_setting_not_available_btn_container'", FrameLayout.class);
    target.map_setting_available_btn_container = Utils.findRequiredViewAsType(source, R.id.map_setting_available_btn_container, "field 'map_setting_available_btn_container'", FrameLayout.class);
    // These two bottom lines use findRequiredView with no cast, so any View type in the layout
    // satisfies them; the not-available field is bound to the id that has _btn_ in its name.
    target.map_setting_not_available_bottom_line = Utils.findRequiredView(source, R.id.map_setting_not_available_btn_bottom_line, "field 'map_setting_not_available_bottom_line'");
    target.map_setting_available_btn_bottom_line = Utils.findRequiredView(source, R.id.map_setting_available_btn_bottom_line, "field 'map_setting_available_btn_bottom_line'");
    target.map_setting_not_available_btn_img = Utils.findRequiredViewAsType(source, R.id.map_setting_not_available_btn_img, "field 'map_setting_not_available_btn_img'", AppCompatImageView.class);
    target.map_setting_not_available_btn_txt = Utils.findRequiredViewAsType(source, R.id.map_setting_not_available_btn_txt, "field 'map_setting_not_available_btn_txt'", BoldTextView.class);
    target.map_setting_available_btn_img = Utils.findRequiredViewAsType(source, R.id.map_setting_available_btn_img, "field 'map_setting_available_btn_img'", AppCompatImageView.class);
    target.map_setting_available_btn_txt = Utils.findRequiredViewAsType(source, R.id.map_setting_available_btn_txt, "field 'map_setting_available_btn_txt'", BoldTextView.class);
    target.map_setting_center_state_txt = Utils.findRequiredViewAsType(source, R.id.map_setting_center_state_txt, "field 'map_setting_center_state_txt'", BoldTextView.class);
    // driver_state_info_img is bound to R.id.img_info, another case where the field and id names
    // differ.
    target.driver_state_info_img = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'driver_state_info_img'", AppCompatImageView.class);
    target.main_page_layout = Utils.findRequiredViewAsType(source, R.id.main_page_layout, "field 'main_page_layout'", RelativeLayout.class);
    target.main_page_my_location_btn = Utils.findRequiredViewAsType(source, R.id.main_page_my_location_btn, "field 'main_page_my_location_btn'", FrameLayout.class);
    // add_credit_btn is the last binding; a new field needs a line here and a matching null
    // assignment in unbind.
    target.add_credit_btn = Utils.findRequiredViewAsType(source, R.id.add_credit_btn, "field 'add_credit_btn'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above fails on any later call.
    this.target = null;

    // Each field set in the constructor is nulled here so the activity holds no references to the
    // views after unbinding; this list must stay in step with the constructor.
    target.ab_logout_icon = null;
    target.ab_update_credit_btn = null;
    target.map_overlay_fragment_income_loading = null;
    target.map_fragment_map_btn = null;
    target.container_info = null;
    target.app_start_loading_layout = null;
    target.app_start_loading_layout_try_txt = null;
    target.ab_center_txt = null;
    target.map_fragment_travel_list_btn = null;
    target.map_fragment_transaction_list_btn = null;
    target.map_fragment_support_btn = null;
    target.map_fragment_setting_btn = null;
    target.map_fragment_edit_profile_btn = null;
    target.travel_info_popup_cancel_btn = null;
    target.travel_info_popup_put_off_btn = null;
    target.map_overlay_fragment = null;
    target.map_setting_income_txt = null;
    target.map_setting_credit_txt = null;
    target.map_setting_not_available_btn_container = null;
    target.map_setting_available_btn_container = null;
    target.map_setting_not_available_bottom_line = null;
    target.map_setting_available_btn_bottom_line = null;
    target.map_setting_not_available_btn_img = null;
    target.map_setting_not_available_btn_txt = null;
    target.map_setting_available_btn_img = null;
    target.map_setting_available_btn_txt = null;
    target.map_setting_center_state_txt = null;
    target.driver_state_info_img = null;
    target.main_page_layout = null;
    target.main_page_my_location_btn = null;
    target.add_credit_btn = null;
  }
}
