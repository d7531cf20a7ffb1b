/*
 * Drives the maintenance screen: it loads a city's store map, loads the default store together
 * with the car's goods and cost lists, adds or saves vehicle details through CarInfoUpdater, and
 * checks for a newer app version. Each success reaches the view only while it is attached, and
 * each error is shown with ToastUtil. The four model fields are independent, so no method needs
 * another to have run first.
 */
package com.android.maintain.presenter;

import android.content.Context;

import com.android.maintain.base.BasePresenter;
import com.android.maintain.model.api.AndroidVersionApi;
import com.android.maintain.model.api.AndroidVersionApiImpl;
import com.android.maintain.model.api.CarInfoUpdater;
import com.android.maintain.model.api.CarInfoUpdaterImpl;
import com.android.maintain.model.api.StoreMapQuery;
import com.android.maintain.model.api.StoreMapQueryImpl;
import com.android.maintain.model.api.UserDefaultStoreQuery;
import com.android.maintain.model.api.UserDefaultStoreQueryImpl;
import com.android.maintain.model.entity.MaintainEntity;
import com.android.maintain.model.entity.NaMaintainEntity;
import com.android.maintain.model.entity.VehicleListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.fragment.MaintainView;

import java.util.List;

public class MaintainPresenter extends BasePresenter<MaintainView> {

    private UserDefaultStoreQuery defaultStoreModel = new UserDefaultStoreQueryImpl();
    private StoreMapQuery storeMapModel = new StoreMapQueryImpl();
    private CarInfoUpdater vehicleModel = new CarInfoUpdaterImpl();
    private AndroidVersionApi versionModel = new AndroidVersionApiImpl();

    public MaintainPresenter(MaintainView view) {
        super(view);
    }

    /**
     * A null parsed entity leaves the view untouched after loading is hidden.
     */
    public void loadMaintain(final Context context, String city) {
        showLoading();
        storeMapModel.queryStoreMap(city, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    NaMaintainEntity maintain = response.getItem("list",
                            new NaMaintainEntity());
                    if (maintain != null) {
                        view.showMaintain(maintain);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(context, msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    public void loadVehicle(final Context context, String carId) {
        showLoading();
        defaultStoreModel.queryUserDefaultStore(context, carId, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // One reply holds three parts: the car under "car" and two MaintainEntity
                    // lists under "goods_list" and "cost_list", all read with the nested getters.
                    VehicleListEntity vehicle = response.getNestedItem("car",
                            new VehicleListEntity());
                    List<MaintainEntity> maintains = response.getNestedItemList("goods_list",
                            new MaintainEntity());
                    List<MaintainEntity> costs = response.getNestedItemList("cost_list",
                            new MaintainEntity());
                    // None of the three is null-checked, so showVehicle gets each exactly as
                    // parsed.
                    view.showVehicle(vehicle, maintains, costs);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(context, msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    public void addVehicle(final Context context, String license, String carNo) {
        showLoading();
        // license and carNo fill the two car-info fields; on success nothing from the reply is
        // passed to the view.
        vehicleModel.setCarInfo(context, license, carNo, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    view.onVehicleAdded();
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(context, msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    public void saveVehicle(final Context context, final String license, String vin,
                            final String engineNo, final String carNo) {
        showLoading();
        // Only license and vin are sent. engineNo and carNo stay out of the request and are handed
        // back with license once the save succeeds.
        vehicleModel.setCarInfo(context, license, vin, new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    view.onVehicleSaved(license, engineNo, carNo);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtil.show(context, msg);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Compares the installed and server versions part by part, for example 1.2 < 1.3 offers the
     * update; "is_force" equal to "1" makes it mandatory.
     */
    public void checkUpdate(final Context context) {
        versionModel.loadAndroidVersion(new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading();
                if (isViewAttached()) {
                    // All three values come from the reply's list object. The version strings are
                    // split on literal dots, so "2.1" becomes ["2", "1"].
                    String last = response.getListString("version");
                    String force = response.getListString("is_force");
                    String url = response.getListString("url");
                    String version = CommonUtil.getVersionName(context);
                    // offer the update only when the server version is newer than the installed one,
                    // comparing part by part, so 1.10 is newer than 1.9
                    try {
                        // A part that is not a plain integer, such as "3-beta", or a null version
                        // string throws here, and the empty catch then ends the check with no
                        // dialog.
                        String[] installed = version.split("\\."), offered = last.split("\\.");
                        // newer keeps the first non-zero difference, offered minus installed, and
                        // the loop stops there. Missing parts count as "0": installed 2.0.1
                        // against offered 2.1 gives 0, then 1 - 0 = 1, so the dialog opens;
                        // installed 2.0 against offered 2 gives 0 twice, so nothing is offered.
                        int newer = 0;
                        for (int i = 0; newer == 0 && i < Math.max(installed.length, offered.length); i++) {
                            newer = Integer.parseInt(i < offered.length ? offered[i] : "0")
                                    - Integer.parseInt(i < installed.length ? installed[i] : "0");
                        }
                        // The dialog is non-forced for any is_force value other than the exact
                        // string "1", null included.
                        if (newer > 0) {
                            view.showUpdateDialog("1".equals(force), url);
                        }
                    } catch (Exception e) {}
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(context, msg);
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
