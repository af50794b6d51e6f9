package ir.telteno.driver.payment;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

public class PaymentResult {
    @a_2
    @c_2(a = "result")
    public boolean result;

    @a_2
    @c_2(a = "payment_result")
    public String paymentResult;

    @a_2
    @c_2(a = "transaction_id")
    public String transactionId;
}
