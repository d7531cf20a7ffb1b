package com.android.maintain.presenter;

import android.content.Context;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.CityLocalModel;
import com.android.maintain.model.api.CityRepository;
import com.android.maintain.model.api.TicketDrawApi;
import com.android.maintain.model.api.TicketDrawApiImpl;
import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.activity.MainView;

import java.util.List;

/**
 * The main screen's presenter: refreshes the stored city list at start and draws the user's ticket.
 */
public class MainPresenter extends BasePresenter<MainView> {

    private TicketDrawApi ticketModel = new TicketDrawApiImpl();
    private CityRepository cityStore = new CityLocalModel();

    public MainPresenter(MainView view) {
        super(view);
    }

    /**
     * Reloads cities only when isEmpty is true, so an empty local store is filled and a full one
     * is left as it is.
     */
    public void checkCities(Context context) {
        boolean updateCache = cityStore.isEmpty();
        if (updateCache) {
            loadCities(context);
        }
    }

    /**
     * Fetches the city list and overwrites local storage; failures are ignored silently.
     */
    public void loadCities(Context context) {
        // Unlike checkCities, this never looks at isEmpty and asks for the list on every call. No
        // loading is shown.
        cityStore.loadCities(context, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                List<CityEntity> cities = response.getItemList("list",
                        new CityEntity());
                // An empty or null reply never reaches the store, so the existing cache stays in
                // place.
                if (cities != null && cities.size() > 0) {
                    // Saving waits on an attached view, so a reply that arrives after detaching is
                    // thrown away.
                    if (isViewAttached()) {
                        cityStore.saveCities(cities, null);
                    }
                }
            }

            // Failure and completion do nothing: no toast, no loading to hide, and the stored
            // table keeps what it had.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Calls the ticket API; success only tells the view to show the lucky draw.
     */
    public void drawTicket(final Context context) {
        // Loading is shown before the request; every callback hides it, so hideLoading may run
        // twice.
        showLoading();
        ticketModel.drawTicket(context, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // The reply's content is not read; any success opens the draw.
                    view.showLuckyDraw();
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                // The toast shows even when the view is detached.
                ToastUtil.show(context, msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
