/*
 * A full-screen dialog that cannot be cancelled and shows a travel's invoice: income, cost,
 * commission and two messages, first from constructor values. loadFactor asks the activity's
 * presenter for fresh values. Its Logger callback passes them to updateFactor, which stores them
 * and writes them into the views once onCreate has bound them. The OK button moves the activity to
 * travel state 5. The back button re-enables the activity's factor button and dismisses the
 * dialog. Two helpers toggle a progress bar and a popup spinner, and both tolerate views that are
 * not yet bound.
 */
package ir.telteno.driver.MainPage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ir.telteno.driver.R;
import ir.telteno.driver.api.Logger;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.utils.BoldTextView;
import ir.telteno.driver.utils.Components.LoadingDialog;
import ir.telteno.driver.utils.Components.RadialProgressView;
import ir.telteno.driver.utils.RialTextView;

public class TravelFactorDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    MainActivity activity;

    /* Factor Layout */
    FrameLayout okButton;
    AppCompatImageView backButton;
    BoldTextView messageOne;
    BoldTextView messageTwo;
    RialTextView commissionText;
    BoldTextView incomeText;
    BoldTextView costText;
    ProgressBar loadingBar;

    ir.telteno.driver.utils.Components.RadialProgressView popupLoading;
    BoldTextView popupOkText;
    private LoadingDialog progressDialog;

    RelativeLayout updateButton;

    /**
     * Only income, cost, commission and the two message texts are written to views in this class.
     * The id, date, time and title are just kept as fields.
     */
    String travelId, travelDate, travelTime,
            income, travelTitle, cost, commission,
            messageOneText, messageTwoText;

    public TravelFactorDialog(MainActivity a, String travelId, String travelDate, String travelTime,
                              String income, String cost, String commission,
                              String messageOneText, String messageTwoText,
                              String travelTitle) {
        super(a);
        this.activity = a;
        this.travelId = travelId;
        this.travelDate = travelDate;
        this.travelTime = travelTime;
        this.income = income;
        this.travelTitle = travelTitle;
        this.cost = cost;
        this.commission = commission;
        this.messageOneText = messageOneText;
        this.messageTwoText = messageTwoText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.travel_factor);
        // The back key and outside touches do not close the dialog. It closes through the back
        // button's dismiss call or code elsewhere.
        setCancelable(false);

        // Fills the whole window, and the null background removes the default dialog frame around
        // the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(null);
        setOnShowListener(this);
        setOnDismissListener(this);

        progressDialog = new LoadingDialog(activity).setCancellable(true);

        /* Find Factor Popup Views */
        loadingBar = findViewById(R.id.travel_factor_update_loading);
        // Below API 21 the drawable goes through DrawableCompat and is set back. From
        // 21 on, an SRC_IN filter with secondaryColor is applied directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(loadingBar.getIndeterminateDrawable());
            android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable, android.support.v4.content.ContextCompat.getColor(activity, R.color.secondaryColor));
            loadingBar.setIndeterminateDrawable(android.support.v4.graphics.drawable.DrawableCompat.unwrap(drawable));
        } else {
            loadingBar.getIndeterminateDrawable().setColorFilter(android.support.v4.content.ContextCompat.getColor(activity, R.color.secondaryColor), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        popupLoading = findViewById(R.id.travel_factor_popup_loading);
        popupOkText = findViewById(R.id.travel_factor_popup_ok_btn_txt);
        updateButton = findViewById(R.id.travel_factor_update_btn);
        messageOne = findViewById(R.id.travel_factor_message_one);
        backButton = findViewById(R.id.travel_factor_back_btn);
        messageTwo = findViewById(R.id.travel_factor_message_two);
        commissionText = findViewById(R.id.travel_factor_layout_commission_amount_txt);
        incomeText = findViewById(R.id.travel_factor_layout_income_txt);
        costText = findViewById(R.id.travel_factor_layout_cost_txt);
        okButton = findViewById(R.id.travel_factor_ok_btn);

        // Shows the constructor values right away. A later updateFactor can replace them.
        messageOne.setText(messageOneText);
        messageTwo.setText(messageTwoText);
        commissionText.setText(commission);
        incomeText.setText(income);
        costText.setText(cost);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so repeated taps do not set the state again. Nothing in this class
                // turns it back on.
                okButton.setEnabled(false);
                activity.setTravelState(5);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity's factor button is re-enabled before dismissing so the invoice can
                // be opened again.
                activity.factorButton.setEnabled(true);
                dismiss();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFactor(true);
            }
        });
    }

    /**
     * Checks the stored connection flag first; when offline, the presenter is never called. The
     * first flag only controls whether the progress bar is shown before the fetch. The success and
     * failure callbacks both hide it.
     */
    public void loadFactor(boolean first) {
        if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
            if (first)
                setLoadingVisible(true);
            activity.presenter.fetchFactor(new Logger() {
                @Override
                public void log(Object... message) {
                    setLoadingVisible(false);
                    // Argument order is: message[0] travel id, [1] date, [2] time, [3] income, [4]
                    // cost, [5] commission, [6] and [7] the two messages, [8] title.
                    // String.valueOf turns a null into "null", which is not empty and so would be
                    // displayed. The cast slots throw ClassCastException if a value is not a
                    // String.
                    updateFactor(activity,
                            String.valueOf(message[0]),
                            String.valueOf(message[1]),
                            String.valueOf(message[2]),
                            (String) message[3],
                            (String) message[4],
                            String.valueOf(message[5]),
                            (String) message[6],
                            (String) message[7],
                            (String) message[8]);
                }

                @Override
                public void log(String message) {
                    setLoadingVisible(false);
                    activity.showMessage("خطایی رخ داده است");
                }
            });
        } else {
            setLoadingVisible(false);
            activity.showMessage("اتصال به اینترنت برقرار نیست");
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Clears both listeners, so if this same instance is shown again, neither onShow nor
        // onDismiss fires.
        this.setOnShowListener(null);
        this.setOnDismissListener(null);
    }

    public void updateFactor(MainActivity a, String travelId,
                             String travelDate, String travelTime,
                             String income, String cost, String commission,
                             String messageOneText, String messageTwoText, String travelTitle) {
        this.activity = a;
        this.travelId = travelId;
        this.travelDate = travelDate;
        this.travelTime = travelTime;
        // An empty income keeps the previous value and its text. A null income throws a
        // NullPointerException at the toString call.
        if (!income.toString().equalsIgnoreCase("")) {
            this.income = income;
            if (incomeText != null) {
                incomeText.setText(income);
            }
        }
        // Cost is always replaced, even when empty. For example, cost "" blanks costText, while
        // income "" leaves the old income shown.
        this.cost = cost;
        // An empty commission keeps the previous value and its text.
        if (!commission.equalsIgnoreCase("")) {
            this.commission = commission;
            if (commissionText != null) {
                commissionText.setText(commission);
            }
        }
        this.messageOneText = messageOneText;
        this.messageTwoText = messageTwoText;
        // The null checks let updateFactor run before onCreate. The values are then only stored,
        // and onCreate later writes the stored fields into the views.
        if (messageOne != null) {
            messageOne.setText(messageOneText);
        }
        if (messageTwo != null) {
            messageTwo.setText(messageTwoText);
        }
        if (costText != null) {
            costText.setText(cost);
        }
    }

    /**
     * The spinner and the OK label are shown one at a time: visible=true shows the spinner and
     * hides the text, and false does the reverse. Unbound views are skipped.
     */
    public void setPopupLoading(boolean visible) {
        try {
            if (!visible) {
                if (popupLoading != null) {
                    popupLoading.setVisibility(View.GONE);
                }
                if (popupOkText != null) {
                    popupOkText.setVisibility(View.VISIBLE);
                }
            } else {
                if (popupLoading != null) {
                    popupLoading.setVisibility(View.VISIBLE);
                }
                if (popupOkText != null) {
                    popupOkText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows or hides the update progress bar. It does nothing while the bar is unbound, and any
     * exception is swallowed.
     */
    public void setLoadingVisible(boolean visible) {
        try {
            if (!visible) {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
            } else {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }
}
