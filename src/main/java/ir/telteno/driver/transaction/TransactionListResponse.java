/*
 * Gson model for the transaction list reply: a top-level transactions array whose items each carry
 * a time, a readable date, a turnover type, an integer amount and a long description. The list
 * starts out empty, so a reply that lacks the array yields an empty list rather than null. The
 * @Expose marks take effect only when Gson is built to honour them.
 */
package ir.telteno.driver.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionListResponse {
    @Expose
    @SerializedName("transactions")
    ArrayList<TransactionItem> transactions = new ArrayList<>();

    public ArrayList<TransactionItem> getTransactions() {
        return transactions;
    }

    public class TransactionItem{
        @Expose
        @SerializedName("time")
        private String time;
        @Expose
        @SerializedName("readable_date")
        private String readableDate;
        @Expose
        @SerializedName("turnover_type")
        private String turnoverType;//"debtor" marks a decrease in credit
        @Expose
        @SerializedName("amount")
        private int amount;
        @Expose
        @SerializedName("description_long")
        private String description;

        public String getTime() {
            return time;
        }

        public String getReadableDate() {
            return readableDate;
        }

        public int getAmount() {
            return amount;
        }

        public String getTurnoverType() {
            return turnoverType;
        }

        public String getDescription() {
            return description;
        }
    }
}
