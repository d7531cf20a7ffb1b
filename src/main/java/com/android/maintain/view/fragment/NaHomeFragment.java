/*
 * Runs the home tab: it decides which city to show and loads that city's home data through
 * HomePresenter into NaHomeAdapter. It keeps the choice in PreferenceHelper under city_default and
 * city_id and, on some paths, city_longitude and city_latitude. The first time the tab is visible,
 * it loads the saved city or a fixed default, then asks for location, requesting the
 * coarse-location permission first where needed. A location result may replace the city silently,
 * after a confirmation dialog, or not at all. The city list screen can also replace it and then
 * updates the map fragment; the city field is the current choice read by the refresh, permission
 * and failure handlers.
 */
package com.android.maintain.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.android.maintain.MyApplication;
import com.android.maintain.R;
import com.android.maintain.base.BaseFragment;
import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.model.entity.NaHomeEntity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.presenter.HomePresenter;
import com.android.maintain.view.activity.CityListActivity;
import com.android.maintain.view.adapter.NaHomeAdapter;
import com.android.maintain.view.constom.MyAlertDialog;
import com.android.maintain.view.constom.RefreshListView;

/**
 * 首页
 */
public class NaHomeFragment extends BaseFragment<HomePresenter> implements MyApplication.LocationCallback,
        NaHomeView {

    @BindView(R.id.list_view)
    RefreshListView listView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.img_point)
    ImageView imgPoint;

    private NaHomeAdapter adapter;
    /*首页默认城市*/
    private CityEntity city;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_na_home;
    }

    /**
     * The presenter is created here rather than in initPresenter, which is left empty.
     */
    @Override
    public void initViews() {
        presenter = new HomePresenter(this);
        adapter = new NaHomeAdapter(getActivity());
        listView.setAdapter(adapter);
        // Only pull-down refresh is enabled; load-more stays off, matching the empty onLoadMore
        // below.
        listView.setPullEnabled(true, false);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Relies on city being set, which onFirstVisible does before any refresh can start.
                presenter.loadHome(city.getId(), getActivity().getApplicationContext());
            }

            @Override
            public void onLoadMore() {
                //do nothing
            }
        });
        layoutMessage.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 100 matches the location permission request made in onFirstVisible.
        if (requestCode == 100) {
            // allGranted starts true, so an empty grantResults array, as when the request is
            // interrupted, counts as granted and location is requested.
            boolean allGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                // A single denial keeps the city that onFirstVisible chose: the saved one, or the
                // default.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                ((MyApplication) getActivity().getApplication()).requestLocation(this);
            } else {
                /*权限被禁止，使用默认城市*/
                tvLocation.setText(city.getName());
                // onFirstVisible already requested home data for this same city, so this loads it
                // a second time.
                presenter.loadHome(city.getId(), getActivity());
            }
        }
    }

    @Override
    public void onLocationReceived(AMapLocation aMapLocation) {
        final String cityName = aMapLocation.getCity();
        final String cityDefault = PreferenceHelper.getInstance().getString(getActivity(), "city_default");
        // With no saved city name, the located city is adopted without asking, provided
        // presenter.findCity can match its name.
        if (TextUtils.isEmpty(cityDefault)) {
            CityEntity entity = presenter.findCity(cityName);
            // On a match, the city becomes current, its name and id are saved and its home data is
            // loaded; longitude and latitude are not saved on this path.
            if (entity != null) {
                this.city = entity;
                tvLocation.setText(entity.getName());

                /*更新默认城市*/
                PreferenceHelper.getInstance().putString(getActivity(), "city_default", entity.getName());
                PreferenceHelper.getInstance().putString(getActivity(), "city_id", entity.getId());
                presenter.loadHome(entity.getId(),getActivity().getApplicationContext());
            } else {
                /*定位不到,使用默认城市*/
                tvLocation.setText("杭州市");
            }
        } else if (!TextUtils.equals(cityName, cityDefault)) {
            /*定位的城市与本地存储的城市不一致时弹出对话框*/
            final MyAlertDialog dialog = new MyAlertDialog(getActivity());
            // The saved city differs from the located one, so the user is asked whether to switch;
            // the message fills the located name into the default_city string.
            dialog.setMessage(String.format(getString(R.string.default_city), cityName));
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining keeps city and the preferences as they were and only shows the
                    // saved name.
                    tvLocation.setText(cityDefault);
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Accepting switches only if findCity knows the located name; the dialog
                    // closes either way, and on a match all four city preferences are written.
                    CityEntity entity = presenter.findCity(cityName);
                    if (entity != null) {
                        city = entity;
                        tvLocation.setText(entity.getName());
                        presenter.loadHome(entity.getId(),getActivity().getApplicationContext());
                        PreferenceHelper.getInstance().putString(getActivity(), "city_default", entity.getName());
                        PreferenceHelper.getInstance().putString(getActivity(), "city_id", entity.getId());
                        PreferenceHelper.getInstance().putString(getActivity(), "city_longitude", entity.getLongitude());
                        PreferenceHelper.getInstance().putString(getActivity(), "city_latitude", entity.getLatitude());
                    }
                }
            });
            dialog.show();
        } else {
            // The located city equals the saved one, whose data onFirstVisible already requested,
            // so only the label is updated.
            tvLocation.setText(cityName);
        }
    }

    @Override
    public void onLocationFailed() {
        // the city in use: the saved one, or the default
        tvLocation.setText(city.getName());
    }

    @Override
    public void showHome(NaHomeEntity entity) {
        adapter.bindEntity(entity);
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        listView.stopRefresh();
    }

    /**
     * 更新地图
     */
    public void updateMapFragment(boolean refresh) {
        // Expects the host activity's framework FragmentManager to hold a NaMaintainFragment
        // tagged "aMap".
        NaMaintainFragment maintainFragment = (NaMaintainFragment) getActivity()
                .getFragmentManager().findFragmentByTag("aMap");
        // true reloads the map's stores for the newly chosen city; false makes the map fragment
        // locate the user again.
        if (refresh) {
            maintainFragment.loadCityStores();
        } else {
            maintainFragment.requestLocation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                Intent intent = new Intent(getActivity(), CityListActivity.class);
                // Request code 100 also names the permission request, but permission replies and
                // activity results arrive through separate callbacks, so the two do not mix.
                startActivityForResult(intent, 100);
                break;
            case R.id.layout_message:
                openMessages();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessagePoint(){
        // The dot is only touched when its visibility would change; the null check covers calls
        // after unbind.
        if (imgPoint != null && imgPoint.getVisibility() != View.VISIBLE){
            imgPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMessagePoint(){
        if (imgPoint != null && imgPoint.getVisibility() != View.INVISIBLE){
            imgPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 懒加载数据
     */
    @Override
    protected void onFirstVisible() {
        // A fresh CityEntity replaces any earlier choice before the refresh listener or the
        // location callbacks read it.
        city = new CityEntity();
        String defaultCity = PreferenceHelper.getInstance().getString(getActivity(), "city_default");
        String defaultCityId = PreferenceHelper.getInstance().getString(getActivity(), "city_id");
        // A saved city is used only when both its name and id are present; otherwise a fixed
        // default id and name are used, and the label shows the map_location text instead of a
        // city name.
        if (!TextUtils.isEmpty(defaultCity) && !TextUtils.isEmpty(defaultCityId)) {
            city.setId(defaultCityId);
            city.setName(defaultCity);
            tvLocation.setText(defaultCity);
            presenter.loadHome(defaultCityId,getActivity());
        } else {
            city.setId("1324");
            city.setName("杭州市");
            tvLocation.setText(R.string.map_location);
            presenter.loadHome("1324",getActivity());
        }
        // From API 23, coarse location needs a runtime grant; below that it is granted at install,
        // so location is requested directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") ==
                    PackageManager.PERMISSION_GRANTED) {
                ((MyApplication) getActivity().getApplication()).requestLocation(this);
            } else {
                // 没有给予定位权限，申请授权
                requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 100);
            }
        } else {
            ((MyApplication) getActivity().getApplication()).requestLocation(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Banner auto-play follows visibility: showing or hiding through a fragment transaction
        // starts or stops it, as do pausing and resuming the host.
        if (!hidden) {
            adapter.startBannerAutoPlay();
        } else {
            adapter.stopBannerAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.stopBannerAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.startBannerAutoPlay();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is read through the activity instance; results other than OK, and other
        // request codes, go straight to super.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // Assumes the result carries a "city" parcelable; it becomes the current
                        // city, its data is loaded, and it is saved under all four preference
                        // keys.
                        city = data.getParcelableExtra("city");
                        presenter.loadHome(city.getId(), getActivity().getApplicationContext());
                        tvLocation.setText(city.getName());
                        PreferenceHelper.getInstance().putString(getActivity(), "city_default", city.getName());
                        PreferenceHelper.getInstance().putString(getActivity(), "city_longitude", city.getLongitude());
                        PreferenceHelper.getInstance().putString(getActivity(), "city_latitude", city.getLatitude());
                        PreferenceHelper.getInstance().putString(getActivity(), "city_id", city.getId());

                        // An empty or absent "position" extra reloads the map's stores for the new
                        // city; a non-empty one asks the map fragment to locate again.
                        if (TextUtils.isEmpty(data.getStringExtra("position"))) {
                            updateMapFragment(true);
                        }else {
                            updateMapFragment(false);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
