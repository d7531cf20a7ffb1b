/*
 * Lists the stores of one city and runs a maintenance booking from the chosen store.
 * MaintainPresenter answers loadMaintain through showMaintain, which fills the adapter and hides
 * the card. Tapping a row fills the card and, for a logged-in user, asks the presenter for that
 * store's vehicle, goods and costs, which arrive in showVehicle. The commit button leads to login
 * or to DialogMaintain; its submit goes through addVehicle and onVehicleAdded when the mileage
 * changed, or straight to showPay. showPay reads store, vehicle, goods, costs, time and memo, so
 * all of them must be set by then.
 */
package com.android.maintain.view.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.location.AMapLocation;
import com.android.maintain.MyApplication;
import com.android.maintain.R;
import com.android.maintain.base.BaseFragment;
import com.android.maintain.model.entity.MaintainEntity;
import com.android.maintain.model.entity.NaMaintainEntity;
import com.android.maintain.model.entity.StoreEntity;
import com.android.maintain.model.entity.VehicleListEntity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.presenter.MaintainPresenter;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.activity.LoginActivity;
import com.android.maintain.view.activity.OrderInfoActivity;
import com.android.maintain.view.activity.VehicleListActivity;
import com.android.maintain.view.adapter.MaintainListAdapter;
import com.android.maintain.view.constom.MyAlertDialog;
import com.android.maintain.view.constom.SelectNaDialog;
import com.android.maintain.view.constom.maintain.DialogMaintain;
import com.android.maintain.view.constom.maintain.DialogMaintainPay;

import java.util.Calendar;
import java.util.List;

/**
 * 养护: the stores of the saved city as a list (the app has no map SDK). A tapped store shows its
 * card: the address opens the navigation choice, the button books a maintenance with the default
 * car and the store's items.
 */
public class NaMaintainFragment extends BaseFragment<MaintainPresenter> implements MaintainView,
        MyApplication.LocationCallback {

    private MaintainListAdapter adapter;
    private View storeLayout;
    private TextView titleView;
    private TextView locationView;
    private ImageView imgPoint;
    /**
     * Kept so pickTime and onActivityResult can reach the open booking dialog; null until the
     * first showBooking.
     */
    private DialogMaintain dialogMaintain;

    /**
     * Set by showStoreCard and read by the tv_location click and by showPay, so both need a card
     * to have been shown first.
     */
    private StoreEntity store;
    /**
     * Cleared on each new card, refilled by showVehicle once the presenter answers, and replaced
     * by the booking dialog's submit.
     */
    private VehicleListEntity vehicle;
    private List<MaintainEntity> goods;
    private List<MaintainEntity> costs;
    /**
     * Filled from the booking dialog's submit and passed on to the pay dialog.
     */
    private String time;
    private String memo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_na_maintain;
    }

    @Override
    public void initPresenter() {
        presenter = new MaintainPresenter(this);
    }

    @Override
    public void initViews() {
        imgPoint = rootView.findViewById(R.id.img_point);
        storeLayout = rootView.findViewById(R.id.layout_store);
        titleView = rootView.findViewById(R.id.tv_title);
        locationView = rootView.findViewById(R.id.tv_location);
        ListView listView = rootView.findViewById(R.id.list_view);
        adapter = new MaintainListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showStoreCard(adapter.getStore(position));
            }
        });
        // The fragment is the listener for all three views; onClick tells them apart by view id.
        rootView.findViewById(R.id.layout_message).setOnClickListener(this);
        rootView.findViewById(R.id.tv_commit).setOnClickListener(this);
        locationView.setOnClickListener(this);

        // This tab is shown at start without a hidden change, so it loads here.
        loadCityStores();
        // The answer, if an update exists, comes back through showUpdateDialog.
        presenter.checkUpdate(getActivity());
    }

    public void loadCityStores() {
        // An empty or null city_id falls back to 1324; the answer arrives in showMaintain.
        String cityId = PreferenceHelper.getInstance().getString(getActivity(), "city_id");
        presenter.loadMaintain(getActivity(), TextUtils.isEmpty(cityId) ? "1324" : cityId);
    }

    public void requestLocation() {
        ((MyApplication) getActivity().getApplication()).requestLocation(this);
    }

    @Override
    public void onLocationReceived(AMapLocation aMapLocation) {
        // The location passed in is not read; the list reloads for whatever city_id is saved.
        loadCityStores();
    }

    @Override
    public void onLocationFailed() {
        ToastUtil.show(getActivity(), R.string.location_failed_notice);
    }

    public void hideStoreCard() {
        // Null-checked because it can be called before initViews has found the view.
        if (storeLayout != null) {
            storeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the previous store's vehicle, goods and costs before anything else, so a booking
     * cannot pair this store with another store's items. Only with a non-empty uid does the
     * presenter load them for this store id; without login they stay null until showVehicle runs.
     */
    private void showStoreCard(StoreEntity store) {
        this.store = store;
        vehicle = null;
        goods = null;
        costs = null;
        titleView.setText(store.getTitle());
        // Country name and address are joined with no separator.
        locationView.setText(store.getCountry_name() + store.getAddress());
        storeLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(getActivity()))) {
            presenter.loadVehicle(getActivity(), store.getId());
        }
    }

    @Override
    public void showMaintain(NaMaintainEntity maintainEntity) {
        adapter.setItems(maintainEntity.getStore_list());
        // A new list closes the card, so no card stays open over stores that were replaced.
        hideStoreCard();
    }

    @Override
    public void showVehicle(VehicleListEntity vehicle, List<MaintainEntity> goods, List<MaintainEntity> costs) {
        // Stored as given, for this store; showBooking binds the vehicle and showPay sends all
        // three.
        this.vehicle = vehicle;
        this.goods = goods;
        this.costs = costs;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_message:
                openMessages();
                break;
            case R.id.tv_location:
                SelectNaDialog naDialog = new SelectNaDialog(getActivity());
                naDialog.setLocation(store.getLatitude(), store.getLongitude());
                naDialog.show();
                break;
            case R.id.tv_commit:
                // An empty uid means no one is logged in: login opens, sliding up from the bottom,
                // instead of the booking.
                if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(getActivity()))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
                } else {
                    showBooking();
                }
                break;
            default:
                break;
        }
    }

    private void showBooking() {
        // A new dialog on each tap replaces the field, so later picker and vehicle results go to
        // this one.
        dialogMaintain = new DialogMaintain(getActivity());
        dialogMaintain.setListener(new DialogMaintain.OnActionListener() {
            @Override
            public void onSubmit(String mileage, VehicleListEntity vehicle, String memo, String time, boolean changed) {
                // The dialog's choices overwrite the fragment's, so showPay sends what the user
                // confirmed.
                NaMaintainFragment.this.vehicle = vehicle;
                NaMaintainFragment.this.memo = memo;
                NaMaintainFragment.this.time = time;
                // A changed mileage is saved on the car first; onVehicleAdded then goes on to pay.
                if (changed) {
                    presenter.addVehicle(getActivity(), vehicle.getId(), mileage);
                } else {
                    showPay();
                }
            }

            @Override
            public void onVehicleAreaClick() {
                Intent intent = new Intent(getActivity(), VehicleListActivity.class);
                intent.putExtra("maintain", "true");
                // Request code 100 is what onActivityResult matches to rebind the chosen car.
                startActivityForResult(intent, 100);
            }

            @Override
            public void onTimeClick() {
                pickTime();
            }
        });
        // Binds the vehicle loaded for this store, which is still null if the presenter has not
        // answered or the user was not logged in when the card opened.
        dialogMaintain.bindVehicle(vehicle);
        dialogMaintain.show();
    }

    /**
     * Chains a date picker into a 24-hour time picker, both starting from now, and hands the
     * result to the booking dialog as epoch milliseconds in a string.
     */
    private void pickTime() {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(year, month, day);
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        // Only date, hour and minute are set, so the seconds and milliseconds stay
                        // those of the moment pickTime ran.
                        dialogMaintain.setAppointTime(String.valueOf(calendar.getTimeInMillis()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showPay() {
        // The booking dialog is dismissed first, so only the pay dialog stays on screen.
        dialogMaintain.dismiss();
        DialogMaintainPay payDialog = new DialogMaintainPay(getActivity());
        payDialog.setListener(new DialogMaintainPay.OnPaySuccessListener() {
            @Override
            public void onPaySuccess(String orderNo) {
                // A paid order opens its details by order number.
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                intent.putExtra("order_no", orderNo);
                startActivity(intent);
            }
        });
        // Needs a non-null vehicle for its id; goods and costs are whatever showVehicle last set
        // for the current store.
        payDialog.bindData(vehicle.getId(), goods, costs, store.getId(), time, memo);
        payDialog.show();
    }

    @Override
    public void onVehicleAdded() {
        // Reached once addVehicle has saved a changed mileage, which finishes the submit.
        showPay();
    }

    @Override
    public void onVehicleSaved(String license, String engineNo, String carNo) {

    }

    @Override
    public void showUpdateDialog(boolean force, final String url) {
        MyAlertDialog dialog = new MyAlertDialog(getActivity());
        dialog.setMessage("发现新版本，是否更新？");
        dialog.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The update url opens in whatever handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        // A forced update can't be declined.
        if (!force) {
            dialog.setNegativeButton(getString(R.string.cancel), null);
        }
        // When force is true there is no cancel button and back or an outside tap cannot close it,
        // so the only way on is the update.
        dialog.setCancelable(!force);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 from the request-100 vehicle list rebinds the car, and only while a
        // booking dialog exists; other results leave the dialog unchanged.
        if (requestCode == 100 && resultCode == 200 && data != null && dialogMaintain != null) {
            dialogMaintain.bindVehicle(data.getParcelableExtra("entity"));
        }
    }

    @Override
    public void showMessagePoint() {
        // Visibility changes only when it differs; hiding uses INVISIBLE, so the dot keeps its
        // space in the layout.
        if (imgPoint != null && imgPoint.getVisibility() != View.VISIBLE) {
            imgPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMessagePoint() {
        if (imgPoint != null && imgPoint.getVisibility() != View.INVISIBLE) {
            imgPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Passes a null message to the base loading dialog.
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
