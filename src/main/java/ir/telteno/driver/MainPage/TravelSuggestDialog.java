/*
 * Shows a trip offer as a full-screen dialog that cannot be cancelled by the user, can appear over
 * the lock screen and can wake the display. onCreate, which Android runs when the dialog is first
 * shown, sets up the window, inflates the layout, registers the dialog as its own show and dismiss
 * listener and looks up the views. On show it passes its callback to
 * MainActivity.onTravelSuggestDialogShown; on dismiss it unregisters both listeners. The activity
 * then drives the content through updateTravelOptions, which needs onCreate to have run, and
 * setLoading.
 */
package ir.telteno.driver.MainPage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ir.telteno.driver.R;
import ir.telteno.driver.utils.BoldTextView;
import ir.telteno.driver.utils.Components.RadialProgressView;
import ir.telteno.driver.utils.TravelSuggestCallback;

public class TravelSuggestDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    /**
     * View fields stay null until onCreate assigns them after setContentView.
     */
    FrameLayout operatorTravelLayout;

    BoldTextView defaultCostText;

    BoldTextView sourceAddressText;

    BoldTextView destinationAddressText;

    View destinationLine;

    FrameLayout okButton;

    BoldTextView timerText;

    AppCompatImageView twoWayImage;

    BoldTextView twoWayText;

    AppCompatImageView stopTimeImage;

    BoldTextView stopTimeText;

    BoldTextView okButtonText;

    RadialProgressView okButtonLoading;

    BoldTextView secondDestinationAddressText;

    public AppCompatImageView secondDestinationImage;

    public RelativeLayout secondDestinationLayout;

    private int[] colors = new int[] {
            0xffffff00, 0xff00ffff,
            0xff0000ff, 0xff00ff00};

    /**
     * Not called in this class; it is handed to the activity when the dialog appears.
     */
    TravelSuggestCallback callback;

    MainActivity activity;

    public TravelSuggestDialog(MainActivity activity, int themeResId, TravelSuggestCallback callback) {
        super(activity, themeResId);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These flags let the dialog show over the keyguard, turn the screen on and keep it on
        // while the dialog is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.new_travel_suggest_popup_layout);
        // Back presses and outside touches do not close the dialog; only code calling dismiss or
        // cancel does.
        setCancelable(false);
        // FILL_PARENT in both dimensions makes the window cover the screen instead of wrapping its
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setOnShowListener(this);
        setOnDismissListener(this);

        // The lookups run after setContentView, which supplies these views; run any earlier, they
        // would return null.
        okButtonLoading = findViewById(R.id.new_travel_suggest_popup_ok_btn_loading);
        operatorTravelLayout = findViewById(R.id.new_travel_suggest_popup_operator_travel_lay);
        destinationLine = findViewById(R.id.new_travel_suggest_popup_destination_line);
        defaultCostText = findViewById(R.id.new_travel_suggest_popup_default_cost_txt);
        secondDestinationImage = findViewById(R.id.new_travel_suggest_popup_second_destination_img);
        sourceAddressText = findViewById(R.id.new_travel_suggest_popup_source_address_txt);
        destinationAddressText = findViewById(R.id.new_travel_suggest_popup_destination_address_txt);
        okButton = findViewById(R.id.new_travel_suggest_popup_ok_btn);
        timerText = findViewById(R.id.new_travel_suggest_popup_timer_txt);
        twoWayImage = findViewById(R.id.new_travel_suggest_popup_two_way_img);
        twoWayText = findViewById(R.id.new_travel_suggest_popup_two_way_txt);
        stopTimeImage = findViewById(R.id.new_travel_suggest_popup_stop_time_img);
        stopTimeText = findViewById(R.id.new_travel_suggest_popup_stop_time_txt);
        okButtonText = findViewById(R.id.new_travel_suggest_popup_ok_btn_txt);
        secondDestinationAddressText = findViewById(R.id.new_travel_suggest_popup_second_destination_address_txt);
        secondDestinationLayout = findViewById(R.id.new_travel_suggest_popup_second_destination_layout);
    }

    @Override
    public void cancel() {
        // cancel still dismisses the dialog, so onDismiss runs and the listeners are removed.
        super.cancel();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Fires on the first show of this instance. onCreate runs once per dialog, so listeners
        // cleared in onDismiss are not set again, and a later show of the same instance does not
        // reach the activity.
        activity.onTravelSuggestDialogShown(callback);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing both listeners stops later show and dismiss events of this instance from
        // calling back.
        setOnShowListener(null);
        setOnDismissListener(null);
    }

    // type 1: two-way trip option, type 2: stop time option
    public void updateTravelOptions(boolean isEnabled, int type, String time) {
        // Types other than 1 and 2 change nothing, and time is used only for type 2 when enabled.
        // For example, updateTravelOptions(true, 2, "10") shows "10" with ic_wait_active and dark
        // text, while updateTravelOptions(false, 1, null) shows the fixed disabled label with
        // ic_return and light text.
        switch (type) {
            case 1:
                if (isEnabled) {
                    twoWayText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.textDark));
                    twoWayImage.setImageResource(R.drawable.ic_return_active);
                    twoWayText.setText("دو طرفه");
                } else {
                    twoWayText.setText("یک طرفه");
                    twoWayImage.setImageResource(R.drawable.ic_return);
                    twoWayText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.textLight));
                }
                break;
            case 2:
                if (isEnabled) {
                    stopTimeImage.setImageResource(R.drawable.ic_wait_active);
                    stopTimeText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.textDark));
                    stopTimeText.setText(time);

                } else {
                    stopTimeImage.setImageResource(R.drawable.ic_wait_deactive);
                    stopTimeText.setTextColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.textLight));
                    stopTimeText.setText("بدون توقف");
                }
                break;
        }
    }

    /**
     * true hides the button text and shows the spinner, and false does the reverse. The null
     * checks make the call a no-op before onCreate has found the views.
     */
    public void setLoading(boolean loading) {
        try {
            if (!loading) {
                if (okButtonText != null)
                    okButtonText.setVisibility(View.VISIBLE);
                if (okButtonLoading != null)
                    okButtonLoading.setVisibility(View.GONE);
            } else {
                if (okButtonText != null)
                    okButtonText.setVisibility(View.GONE);
                if (okButtonLoading != null)
                    okButtonLoading.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }
}
