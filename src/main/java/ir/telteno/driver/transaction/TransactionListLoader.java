/*
 * Fetches one page of transactions for the logged-in driver as soon as it is constructed, using
 * the login info and API service injected into the fragment. The request runs on the IO scheduler
 * and its results arrive on the main thread. The subscription is registered with a RequestManager
 * created for this loader alone. A successful page is pushed into the adapter item by item, the
 * adapter is refreshed, and then the fragment advances its page counter. A failed request goes to
 * the fragment's onLoadFailed.
 */
package ir.telteno.driver.transaction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.telteno.driver.utils.RequestManager;
import ir.telteno.driver.utils.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * For getting list of transactions
 */

public class TransactionListLoader {
    private TransactionListFragment fragment;
    private TransactionAdapter adapter;
    private String perPage;
    private String page;
    /**
     * A separate RequestManager per loader, whereas TravelInfoLoader uses the one the application
     * singleton returns.
     */
    RequestManager client = new RequestManager();

    public TransactionListLoader(TransactionListFragment fragment, TransactionAdapter adapter,
                                 String perPage, String page) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.perPage = perPage;
        this.page = page;
        loadTransactions();
    }

    private void loadTransactions() {
        Map<String, String> queryMap = new HashMap<>();
        // fragment.loginInfo and apiService must already be injected, or this line throws
        // NullPointerException; onAttach sets them before any loader is built.
        queryMap.put("taxi_id", fragment.loginInfo.getDriverId());
        queryMap.put("page", page);
        queryMap.put("per_page", perPage);
        queryMap.put("token", fragment.loginInfo.getToken());
        client.request("transaction_list_req", fragment.apiService.getTransactions(queryMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ResponseCallback<TransactionListResponse>() {
                    @Override
                    public void onNext(TransactionListResponse result) {
                        handleResponse(result);
                    }

                    public void handleResponse(TransactionListResponse response) {
                        ArrayList<TransactionListResponse.TransactionItem> transactions = response.getTransactions();
                        // showEmptyState runs before the loop, which then adds nothing. An empty
                        // first page leads to the empty text, and an empty later page leads to the
                        // message.
                        if (transactions.size() == 0) {
                            adapter.showEmptyState();
                        }
                        for (TransactionListResponse.TransactionItem current : transactions) {
                            adapter.addItem(current);
                        }
                        // The adapter is notified once after the whole page, not once per item.
                        adapter.notifyDataSetChanged();
                        // Also called for an empty page, so the fragment's page counter advances
                        // and isLoading clears in both cases.
                        fragment.onPageLoaded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failed page reaches the fragment, which shows the network view
                        // only for the first one.
                        fragment.onLoadFailed();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
