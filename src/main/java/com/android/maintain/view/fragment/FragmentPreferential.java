/*
 * Abstract paged coupon list; subclasses give the ticket type and the row layout. It calls
 * TicketListApi directly rather than through a presenter. The request callback updates the adapter
 * and also manages the page counter, the last-page flag and the loading indicators.
 */
package com.android.maintain.view.fragment;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseSupportFragment;
import com.android.maintain.model.api.TicketListApi;
import com.android.maintain.model.api.TicketListApiImpl;
import com.android.maintain.model.entity.PreferentialEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.view.adapter.PreferentialAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

/**
 * 优惠券列表
 */
public abstract class FragmentPreferential extends BaseSupportFragment {

    @BindView(R.id.list_view)
    RefreshListView listView;

    private int page;
    private PreferentialAdapter adapter;
    private boolean isLoadFinished;
    /**
     * Created in initPresenter; loadTickets dereferences it, so initPresenter must run before any
     * load.
     */
    private TicketListApi ticketApi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preferential;
    }

    @Override
    public void initViews() {
        adapter = new PreferentialAdapter(getActivity(), getItemLayoutId());
        listView.setAdapter(adapter);
        listView.setPullEnabled(true, true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                loadTickets();
            }

            @Override
            public void onLoadMore() {
                if (!isLoadFinished) {
                    loadTickets();
                }
            }

        });
    }

    @Override
    public void initPresenter() {
        ticketApi = new TicketListApiImpl();
    }

    @Override
    public void loadData() {
        // Starts over at page 1 with the loading dialog; a refresh also resets to 1 but shows no
        // dialog.
        page = 1;
        showLoading(null);
        loadTickets();
    }

    private void loadTickets() {
        ticketApi.loadTickets(getActivity(), getTicketType(), page + "", new RequestListener() {

            @Override
            public void onSuccess(ApiResponse response) {
                dismissLoadingDialog();
                listView.stopRefresh();

                // The last-page flag comes from the response itself, not from the item count, and
                // blocks further load-more requests.
                isLoadFinished = response.isLastPage();
                listView.setLoadFinish(isLoadFinished);

                // Rows are read from the nested "ticket" list of the response.
                List<PreferentialEntity> tickets = response.getNestedItemList("ticket", new PreferentialEntity());

                // Page 1 replaces the adapter's rows and later pages append. page advances only
                // after a non-empty result, so 8 coupons on page 1 move page to 2, while an empty
                // result requests the same page again next time.
                if (page == 1) {
                    adapter.setEntities(tickets);
                } else {
                    adapter.appendEntities(tickets);
                }

                if (tickets != null && tickets.size() > 0) {
                    page ++;
                }
            }

            @Override
            public void onError(String message) {
                dismissLoadingDialog();
                listView.stopRefresh();
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
                listView.stopRefresh();
            }

        });
    }

    public abstract String getTicketType();

    public abstract int getItemLayoutId();

}
