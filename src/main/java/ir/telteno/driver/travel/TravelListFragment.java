/*
 * Lists the driver's travels page by page. onCreateView wires the RecyclerView, the bottom pull
 * layout and the network retry panel, then loadPage asks getTravelsList for the current page under
 * one RequestManager key. Results are appended to items, which TravelAdapter renders, and
 * pageNumber advances only after a non-empty page. isLoading keeps requests from overlapping,
 * loaded resets the spinners on every reply, and onDestroyView cancels the pending request.
 */
package ir.telteno.driver.travel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ir.telteno.driver.Drawer.DrawerActivity;
import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.R;
import ir.telteno.driver.application.AppComponent;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.utils.BaseFragment;
import ir.telteno.driver.utils.BoldTextView;
import ir.telteno.driver.utils.RequestManager;
import ir.telteno.driver.utils.ResponseCallback;
import ir.telteno.driver.utils.SwipeRefreshLayoutBottom;

/**
 * The driver's travel history, ten travels a page; a pull at the bottom loads the next page.
 */
public class TravelListFragment extends BaseFragment {
    /**
     * Shared by loadPage and TravelAdapter, and it only grows, because pages are appended and
     * nothing here clears it.
     */
    private final ArrayList<TravelListResponse.TravelItem> items = new ArrayList<>();
    private final RequestManager client = new RequestManager();
    /**
     * The next page to ask for. A value of 1 means nothing has loaded yet, which decides whether
     * the full-screen spinner and the network panel are used.
     */
    private int pageNumber = 1;
    /**
     * Stays true from loadPage until loaded runs, so a pull during a request does not start a
     * second one.
     */
    private boolean isLoading = false;
    private AVLoadingIndicatorView loadingIndicator;
    private LinearLayout networkLayout;
    private SwipeRefreshLayoutBottom swipeRefresh;
    private TextView emptyText;
    private TravelAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.transaction_list_layout, container, false);
        loadingIndicator = rootView.findViewById(R.id.home_rotateloading);
        networkLayout = rootView.findViewById(R.id.relative_network);
        swipeRefresh = rootView.findViewById(R.id.ft_swipe_bottom_transaction);
        emptyText = rootView.findViewById(R.id.transactions_empty);
        emptyText.setText("سفری وجود ندارد");
        RecyclerView recyclerView = rootView.findViewById(R.id.transactiont_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TravelAdapter();
        recyclerView.setAdapter(adapter);
        // Stays off until a reply comes: a non-empty page or an error turns it on, and an empty
        // page keeps it off.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeResources(R.color.holo_red_dark, R.color.app_blue, R.color.holo_yellow_dark, R.color.green_dark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout shows its wheel before calling here, so when offline and idle the
                // wheel is hidden again; during a load, loaded hides it.
                if (isConnected() && !isLoading) {
                    loadPage();
                } else if (!isLoading) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        networkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel only appears for the first page, so a tap retries page 1.
                if (isConnected()) loadPage();
            }
        });
        if (isConnected()) {
            loadPage();
        } else {
            networkLayout.setVisibility(View.VISIBLE);
            loadingIndicator.smoothToHide();
        }
        return rootView;
    }

    private boolean isConnected() {
        return teltenoPartnerApplication.getInstance().getStorage().isConnected();
    }

    private void loadPage() {
        isLoading = true;
        networkLayout.setVisibility(View.GONE);
        // Later pages show only the bottom wheel that the pull started.
        if (pageNumber == 1) loadingIndicator.smoothToShow();
        AppComponent component = teltenoPartnerApplication.getInstance().appComponent;
        LoginManager loginInfo = component.getLoginManager();
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("taxi_id", loginInfo.getDriverId());
        // For example, after two full pages of ten, pageNumber is 3, so "3" is sent with per_page
        // "10".
        queryMap.put("page", "" + pageNumber);
        queryMap.put("per_page", "10");
        queryMap.put("token", loginInfo.getToken());
        // The key makes RequestManager dispose any earlier travel_list_req and lets onDestroyView
        // cancel this one. The call runs on the io scheduler and replies on the main thread,
        // because the callbacks touch views.
        client.request("travel_list_req", component.getApiService().getTravelsList(queryMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ResponseCallback<TravelListResponse>() {
                    @Override
                    public void onNext(TravelListResponse response) {
                        loaded();
                        // An empty page marks the end: pulls stop, and the user sees either the
                        // empty text when there are no travels at all or a message that there are
                        // no more.
                        if (response.travels.isEmpty()) {
                            swipeRefresh.setEnabled(false);
                            if (items.isEmpty()) {
                                emptyText.setVisibility(View.VISIBLE);
                            } else {
                                teltenoPartnerApplication.getInstance().showMessage("دیگر سفری وجود ندارد.", getActivity());
                            }
                        } else {
                            items.addAll(response.travels);
                            adapter.notifyDataSetChanged();
                            // Advanced only here, so a failed page is requested again on the next
                            // pull.
                            pageNumber++;
                            swipeRefresh.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loaded();
                        // Pulls stay enabled after an error so the same page can be retried; a
                        // failure on the first page also shows the network panel.
                        swipeRefresh.setEnabled(true);
                        if (pageNumber == 1) networkLayout.setVisibility(View.VISIBLE);
                    }
                }));
    }

    private void loaded() {
        isLoading = false;
        loadingIndicator.smoothToHide();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DrawerActivity) getActivity()).updateTitle("لیست سفرها");
    }

    @Override
    public void onDestroyView() {
        // Disposing stops onNext and onError from running against views that are gone.
        client.cancel("travel_list_req");
        super.onDestroyView();
    }

    class TravelAdapter extends RecyclerView.Adapter<TravelAdapter.TravelViewHolder> {
        /**
         * Prints createdAt as year/month/day, a literal Persian word, then the 24-hour time.
         */
        private final DateTimeFormatter format = DateTimeFormat.forPattern("yyyy/MM/dd 'ساعت' HH:mm");

        @Override
        public TravelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TravelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.travel_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(TravelViewHolder holder, int position) {
            TravelListResponse.TravelItem item = items.get(position);
            // createdAt stays null when the reply has no created_at, and it is shown as blank.
            holder.dateText.setText(item.createdAt == null ? "" : item.createdAt.toString(format));
            holder.addressText.setText(item.sourceAddress + " ← " + item.destinationAddress);
            holder.costText.setText(item.cost + " تومان");
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class TravelViewHolder extends RecyclerView.ViewHolder {
            final BoldTextView dateText, addressText, costText;

            TravelViewHolder(View view) {
                super(view);
                dateText = view.findViewById(R.id.row_travel_date);
                addressText = view.findViewById(R.id.row_travel_address);
                costText = view.findViewById(R.id.row_travel_cost);
            }
        }
    }
}
