package ir.telteno.driver.payment;

import com.google.a.a.a_2;
import com.google.a.a.c_2;
import com.google.a.o;

public class WalletResult {
    @a_2
    @c_2(a = "result")
    public boolean result;

    @a_2
    @c_2(a = "wallet_data")
    public o walletData;

}
