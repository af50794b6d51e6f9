/*
 * Dialog where the driver enters an amount to add to their credit, with the current credit shown
 * beside it. The amount field reformats itself as the user types. OK checks the input and
 * connectivity, closes this dialog, opens a LoadingDialog and passes this dialog to the presenter
 * on MainActivity. The presenter then answers through openUrl, showBankError or
 * showConnectionError, each of which closes both dialogs. The Context has to be a MainActivity,
 * because every message and the payment request cast it to one.
 */
package ir.telteno.driver.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import ir.telteno.driver.MainPage.MainActivity;
import ir.telteno.driver.R;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.utils.Components.LoadingDialog;
import ir.telteno.driver.utils.RialTextView;

public class PaymentDialog extends Dialog {

    private Context context;
    private InputMethodManager inputMethodManager;
    private EditText costInput;
    private RelativeLayout okButton;
    private RelativeLayout closeButton;
    /**
     * Stays null until OK starts a request, so the three callbacks that dismiss it belong after
     * that point.
     */
    LoadingDialog loadingDialog;
    private RialTextView cashText;

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Opens the payment link in an outside browser app and stores the authority on MainActivity.
     * The authority is stored and both dialogs close even when no browser is found.
     */
    public void openUrl(String link, final String authority) {
        if (context != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                teltenoPartnerApplication.getInstance().showMessage("نرم افزار مرورگر اینترنتی برای باز کردن لینک آپدیت پیدا نشد. لطفا یک نرم افزار مرورگر اینترنت نظیر Google Chrome نصب کنید.", (MainActivity) context);
            }
            ((MainActivity) context).paymentAuthority = authority;
            loadingDialog.dismiss();
            dismiss();
        }
    }

    /**
     * Reports the failure as a message and closes both dialogs, in the same way as
     * showConnectionError.
     */
    public void showBankError(){
        if(context != null){
            teltenoPartnerApplication.getInstance().showMessage("خطا در اتصال به درگاه بانک", (MainActivity) context);
            loadingDialog.dismiss();
            dismiss();
        }
    }

    public void showConnectionError(){
        if(context != null){
            teltenoPartnerApplication.getInstance().showMessage("خطا در برقراری ارتباط با سرور، مجدد تلاش نمایید!", (MainActivity) context);
            loadingDialog.dismiss();
            dismiss();
        }
    }

    public PaymentDialog(Context context,boolean useInitialCost,int pm) {
        super(context);
        this.context = context;
        // Android only accepts a window feature request before content is set, so this call must
        // stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        this.setContentView(R.layout.payment_dialog);

        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        cashText = findViewById(R.id.pd_cash_txt);
        closeButton = findViewById(R.id.pd_close_btn);
        okButton = findViewById(R.id.pd_ok_btn);
        costInput = findViewById(R.id.pd_cost_input);
        // With useInitialCost, pm fills the amount field in advance. Otherwise the field starts
        // empty.
        if(useInitialCost){
            costInput.setText(cashText.formatNumber(String.valueOf(pm)));
        }
        // The displayed credit is read once from the login manager and does not refresh while the
        // dialog is open.
        cashText.setText(cashText.formatNumber(String.valueOf(teltenoPartnerApplication.getInstance().getLoginManager().getCredit())));

        costInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The listener detaches itself before setText because setText fires the watcher again
            // and would otherwise loop. It reattaches once the text is set.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-format the amount with separators, trimming input longer than nine digits
                costInput.removeTextChangedListener(this);
                if(s.toString().replaceAll(",","").length() > 9){
                    // This keeps all but the last two digits. A tenth digit that makes 1234567890
                    // becomes 12345678.
                    s = s.toString().replaceAll(",","").substring(0,s.toString().replaceAll(",","").length() - 2);
                }
                costInput.setText(cashText.formatNumber(s.toString().replaceAll(",","")));
                // The cursor only moves to the end when the formatted text is at most 11
                // characters long.
                if(cashText.formatNumber(s.toString().replaceAll(",","")).toString().length() <= 11){
                costInput.setSelection(cashText.formatNumber(s.toString().replaceAll(",","")).toString().length());}
                costInput.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden before any message appears, so it does not cover the
                // message or the loading view.
                if(inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(costInput.getWindowToken(), 0);
                }
                // Commas are stripped before each check and the parse, so only the digits count.
                if(costInput.getText().toString().replaceAll(",","").equals("")) {
                    teltenoPartnerApplication.getInstance().showMessage("مبلغ مورد نظر جهت افزایش اعتبار را وارد نمایید.",(MainActivity)context);
                }
                else if(Integer.parseInt(costInput.getText().toString().replaceAll(",","")) >= 0) {
                    if (teltenoPartnerApplication.getInstance().getStorage().isInternetConnected()){
                        // The dialog is cancelled before the request starts. Only the
                        // LoadingDialog stays on screen until a callback dismisses it.
                        cancel();
                        loadingDialog = new LoadingDialog(context);
                        // The presenter gets this dialog so that it can later call openUrl or one
                        // of the error methods on it.
                        loadingDialog.show();
                        ((MainActivity) context).presenter.requestFirstPayment(PaymentDialog.this, Integer.valueOf(costInput.getText().toString().replaceAll(",", "")));
                    } else {
                        teltenoPartnerApplication.getInstance().showMessage("خطا در اتصال به اینترنت", (MainActivity)context);
                    }
                }
                else {
                    teltenoPartnerApplication.getInstance().showMessage("حداقل مبلغ افزایش اعتبار " + cashText.formatNumber("1000").toString() + " تومان می باشد!", (MainActivity)context);
                }
            }
        });
        // Close hides the keyboard and dismisses the dialog without sending any request.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(costInput.getWindowToken(), 0);
                }
                dismiss();
            }
        });
    }
}
