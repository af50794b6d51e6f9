/*
 * Shows the driver's paged transaction list, loading ten items per page and requesting the next
 * page when the bottom swipe-refresh fires. onAttach builds a TransactionComponent to inject the
 * login manager, API service and presenter, which the loader reads later. onActivityCreated binds
 * the views, then either starts page 1 or shows a network view that retries when tapped. Load
 * results come back through onItemLoaded, onPageLoaded, onListEmpty and onLoadFailed. These drive
 * the spinner, the swipe-refresh state, the static page counter and the isLoading guard.
 */
package ir.telteno.driver.transaction;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import ir.telteno.driver.Drawer.DrawerActivity;
import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.R;
import ir.telteno.driver.api.TaxiApi;
import ir.telteno.driver.application.teltenoPartnerApplication;
import ir.telteno.driver.utils.BaseFragment;
import ir.telteno.driver.utils.SwipeRefreshLayoutBottom;

public class TransactionListFragment extends BaseFragment {
    TransactionPresenter presenter;
    TaxiApi apiService;
    LoginManager loginInfo;
    /**
     * This counter is static, so it outlives any one fragment instance. bindViews resets it to 1
     * and onPageLoaded raises it after each page. For example, after pages 1 and 2 have loaded it
     * holds 3, the page the next refresh asks for.
     */
    private static int pageNumber = 1;
    private View rootView;
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView loadingIndicator;
    private LinearLayout networkLayout;
    private SwipeRefreshLayoutBottom swipeRefresh;
    private TransactionAdapter adapter;
    DrawerActivity drawerActivity;
    private LinearLayoutManager layoutManager;
    /**
     * Blocks overlapping page requests from the refresh listener. It is set after a request starts
     * and cleared by onPageLoaded or onLoadFailed.
     */
    private Boolean isLoading = false;
    private TextView emptyText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        drawerActivity = (DrawerActivity) activity;
        // Injection runs here, before any view exists, so loginInfo and apiService are set by the
        // time an adapter's loader reads them.
        TransactionComponent.builder()
                .setFragmentModule(new FragmentModule(this))
                .setAppComponent(teltenoPartnerApplication.getFromActivity(activity).appComponent)
                .build()
                .inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.transaction_list_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews finds the spinner and the RecyclerView that setupNetworkView then uses.
        // setupSwipeRefresh runs before setupNetworkView starts a load whose callbacks touch
        // swipeRefresh.
        bindViews();
        setupPlaceholder();
        setupSwipeRefresh();
        setupNetworkView();
    }

    private void bindViews() {
        // Resetting here makes a recreated view start again from page 1, even though the counter
        // is static.
        pageNumber = 1;//first page
        loadingIndicator = rootView.findViewById(R.id.home_rotateloading);
        recyclerView = rootView.findViewById(R.id.transactiont_recycler);
        emptyText = rootView.findViewById(R.id.transactions_empty);
        recyclerView.setHasFixedSize(true);
    }

    private void setupPlaceholder() {
    }

    private void setupNetworkView() {
        networkLayout = rootView.findViewById(R.id.relative_network);
        // With a connection, the spinner shows and page 1 loads at once; without one, the network
        // view is shown instead and nothing loads.
        if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
            networkLayout.setVisibility(View.GONE);
            loadingIndicator.smoothToShow();
            setupRecyclerView();
        } else {
            networkLayout.setVisibility(View.VISIBLE);
            loadingIndicator.smoothToHide();
        }

        // A tap retries only when a connection is present; otherwise the network view stays and
        // nothing happens.
        networkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
                    networkLayout.setVisibility(View.GONE);
                    loadingIndicator.smoothToShow();
                    setupRecyclerView();
                }
            }
        });
    }

    /**
     * Each call creates a new adapter for page 1, which clears the shared item list before
     * loading, so a retry does not duplicate rows.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getDrawerActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TransactionAdapter(this, "1");
        recyclerView.setAdapter(adapter);
    }


    private void setupSwipeRefresh() {
        swipeRefresh = rootView.findViewById(R.id.ft_swipe_bottom_transaction);
        // Refresh starts disabled and is turned on only after an item arrives or a load fails, so
        // a pull cannot request a page before page 1 has been answered.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeResources(R.color.holo_red_dark, R.color.app_blue, R.color.holo_yellow_dark, R.color.green_dark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (teltenoPartnerApplication.getInstance().getStorage().isConnected()) {
                    if (!isLoading) {
                        // This adapter is used only to start the next page's load. It shares the
                        // static item list with the adapter set on the RecyclerView, so the items
                        // it loads are added to that same list.
                        new TransactionAdapter(TransactionListFragment.this, "" + pageNumber);
                        isLoading = true;
                    }
                } else {
                    // Without a connection, the spinner is simply stopped and no request is made.
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The network view is shown only while on page 1. In every case the spinner stops and refresh
     * is enabled again, so the failed page can be asked for once more.
     */
    public void onLoadFailed() {
        // drawerActivity is cached in onAttach and never cleared here, so isAttached() is the
        // check that drops a response arriving after the fragment has left.
        if (getDrawerActivity() != null && isAttached()) {
            if (pageNumber == 1) {
                networkLayout.setVisibility(View.VISIBLE);
            }
            loadingIndicator.smoothToHide();
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(true);
            isLoading = false;
        }
    }

    /**
     * Runs once for each added item, so on a ten-item page the spinner and refresh state are set
     * ten times with the same result.
     */
    public void onItemLoaded() {
        if (getDrawerActivity() != null && isAttached()) {
            loadingIndicator.smoothToHide();
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
    }

    public void onListEmpty() {
        if (getDrawerActivity() != null && isAttached()) {
            loadingIndicator.smoothToHide();
            // Refresh is turned off here, so the bottom pull stops requesting pages once a page
            // comes back empty.
            swipeRefresh.setEnabled(false);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * This also runs after an empty page, so the counter advances either way. The spacing
     * decoration is added only while on page 1, so later pages do not stack more decorations on
     * the same RecyclerView.
     */
    public void onPageLoaded() {
        if (getDrawerActivity() != null && isAttached()) {
            if (pageNumber == 1) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(10));
            }
            pageNumber++;
            isLoading = false;
        }
    }

    public void showEmptyText() {
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        teltenoPartnerApplication.getInstance().logEvent("get_Around_taxies");
        teltenoPartnerApplication.getInstance().logEvent("costreq");
        teltenoPartnerApplication.getInstance().logEvent("centermarkeraddress");
        getDrawerActivity().updateTitle("لیست تراکنش ها");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flushes pending fragment transactions; any exception thrown is swallowed, so onPause
        // always returns normally.
        try {
            getDrawerActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            // ignored
        }

    }

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are in pixels as passed. The bottom gets none, so rows are separated only by
            // the top spacing of the row below.
            outRect.top = spacing;
            outRect.right = spacing;
            outRect.bottom = 0;
            outRect.left = spacing;
        }
    }

    public DrawerActivity getDrawerActivity() {
        // Prefers the activity cached in onAttach and falls back to the host activity; the cast
        // throws ClassCastException if that host is not a DrawerActivity.
        return (DrawerActivity) (drawerActivity != null ? drawerActivity : getHostActivity());
    }

}
