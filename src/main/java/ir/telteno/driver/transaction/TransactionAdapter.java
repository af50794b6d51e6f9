/*
 * Backs the transaction RecyclerView with a list of items and starts loading one page of them when
 * it is constructed. The item list is static, so every adapter instance reads and appends to the
 * same list. Page "1" clears the list, while later pages add to what earlier pages loaded.
 * TransactionListLoader calls addItem for each item in a page and calls showEmptyState when a page
 * comes back empty. The adapter reports back to the fragment through onItemLoaded, showEmptyText
 * and onListEmpty.
 */
package ir.telteno.driver.transaction;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.telteno.driver.Drawer.DrawerActivity;
import ir.telteno.driver.R;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.utils.BoldTextView;
import ir.telteno.driver.utils.RialTextView;

import java.util.ArrayList;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    private static ArrayList<TransactionListResponse.TransactionItem> items = new ArrayList<>();
    private TransactionListResponse.TransactionItem currentItem;
    private TransactionListFragment fragment;

    public TransactionAdapter(TransactionListFragment fr, String page) {

        this.fragment = fr;
        // parseInt throws NumberFormatException for a page string that is not a number. Only page
        // 1 resets the shared list, so loading page 2 keeps the rows already held.
        if (Integer.parseInt(page) == 1) {//first page
            items.clear();
        }
        // The loader sends its request from its own constructor, so the adapter keeps no reference
        // to it; ten items are asked for per page.
        new TransactionListLoader(fragment, this, "10", "" + page);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.transaction_list_row, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, final int position) {
        // currentItem is a field reused across binds, so it only ever holds the item bound most
        // recently.
        currentItem = items.get(position);
        holder.dateText.setText(currentItem.getReadableDate() + " ساعت " + currentItem.getTime());
        // The amount is turned into a string for RialTextView's formatNumber, and a fixed currency
        // label is then appended.
        holder.walletText.setText(holder.walletText.formatNumber(String.valueOf(currentItem.getAmount())) + " " + "تومان");
        holder.descriptionText.setText(currentItem.getDescription());
        // Only a case-insensitive match of "debtor" shows the decrease icon; any other value shows
        // the increase icon, and a null type throws NullPointerException.
        if (currentItem.getTurnoverType().equalsIgnoreCase("debtor")) {
            holder.creditImage.setImageResource(R.drawable.ic_credit_decrease);
        } else {
            holder.creditImage.setImageResource(R.drawable.ic_credit_increase);
        }
    }

    public void addItem(TransactionListResponse.TransactionItem current) {
        // Items are dropped when the fragment has no host activity, so a page that arrives after
        // the fragment has left is not stored.
        if (fragment.getHostActivity() != null && fragment.getHostActivity() != null) {
            items.add(current);
            fragment.onItemLoaded();
        }
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * Called for a page with no items. If the shared list is empty, nothing was ever loaded, so
     * the empty text is shown. Otherwise earlier pages exist, and a message is shown through the
     * application singleton instead. Both paths stop the spinner and turn swipe refresh off.
     */
    public void showEmptyState() {
        if (fragment.getHostActivity() != null) {
            if (items.isEmpty()) {
                fragment.showEmptyText();
                fragment.onListEmpty();
            } else {
                teltenoPartnerApplication.getInstance().showMessage("دیگر تراکنشی وجود ندارد.", (DrawerActivity) fragment.getHostActivity());
                fragment.onListEmpty();
            }
        }
    }


    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        private final BoldTextView dateText;
        private final RialTextView walletText;
        private final RialTextView descriptionText;
        private final AppCompatImageView creditImage;

        TransactionViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.row_transaction_date);
            walletText = view.findViewById(R.id.row_transaction_wallet_description);
            descriptionText = view.findViewById(R.id.row_transaction_description);
            creditImage = view.findViewById(R.id.row_transaction_credit_image);
        }
    }
}
