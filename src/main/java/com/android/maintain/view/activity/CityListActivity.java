/*
 * Lets the user pick a city and returns it to the caller as the "city" extra with RESULT_OK. A
 * header row at list position 0 shows the located city; the application's location callback fills
 * it in after a runtime permission check. The remaining rows come from CityListAdapter and are
 * offset by one because of that header. showCities builds a letter index for LetterSelectorView,
 * so tapping a letter jumps to its first city. A search screen opened for a result can supply the
 * choice instead, and that choice is passed straight through as this screen's result.
 */
package com.android.maintain.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.android.maintain.MyApplication;
import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.db.CityDao;
import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.presenter.CityPresenter;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.CityListAdapter;
import com.android.maintain.view.constom.LetterSelectorView;

import java.util.List;
import java.util.TreeMap;

public class CityListActivity extends BaseActivity<CityPresenter> implements CityView, MyApplication.LocationCallback {

    /**
     * These header-row views are found in the inflated header, not bound like the fields below.
     */
    TextView cityNameText;
    TextView gpsText;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.text_letter_selector)
    LetterSelectorView letterSelectorView;
    @BindView(R.id.text_letter_selected)
    TextView textLetter;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private CityListAdapter adapter;

    /**
     * Request code for the search screen. onActivityResult compares against it as this.requestCode
     * because its own parameter has the same name.
     */
    private final int requestCode = 222;
    /**
     * City record matched to the located city name. It stays null until a location arrives whose
     * city is found in the local table.
     */
    private CityEntity locatedCity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CityPresenter(this);
        initView();
    }

    @Override
    public void setUnreadState(int index) {

    }

    public void initView() {
        setLeftButton(R.drawable.guideview_close, "", true);
        setTitle(R.string.city);
        View header = LayoutInflater.from(this).inflate(R.layout.item_city, null);
        cityNameText = (TextView) header.findViewById(R.id.text_city_name);
        TextView letterText = (TextView) header.findViewById(R.id.text_letter);
        letterText.setVisibility(View.VISIBLE);
        letterText.setText(R.string.location_city);
        gpsText = (TextView) header.findViewById(R.id.text_gps);
        cityNameText.setText(R.string.map_location);
        gpsText.setText(R.string.gps_location);
        header.findViewById(R.id.img_line).setVisibility(View.GONE);
        // The header becomes position 0, so each adapter index is the clicked position minus one.
        listView.addHeaderView(header);
        adapter = new CityListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//重新定位
                    // With a match, the located city is returned together with a "position" extra
                    // of "0" marking a header pick. Without one, the user is told and location is
                    // requested again.
                    if (locatedCity != null) {
                        Intent intent = new Intent();
                        intent.putExtra("city", locatedCity);
                        intent.putExtra("position", position + "");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(getApplicationContext(), R.string.location_failed_notice);
                        requestLocation();
                    }
                } else {
                    // For example, a click at position 4 returns adapter city 3.
                    CityEntity city = adapter.getCity(position - 1);
                    Intent intent = new Intent();
                    intent.putExtra("city", city);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        tvSearch.setOnClickListener(this);

        // With cities in the table, they are taken locally from getCitiesByName(""). With an empty
        // table, they are loaded through the presenter.
        if (!presenter.isCityTableEmpty()) {
            showCities(presenter.getCitiesByName(""));
        } else {
            presenter.loadCities(getApplicationContext());
        }

        requestLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 is the code requestLocation uses when asking for the location permission.
        if (requestCode == 100) {
            //权限是否被允许, 默认设置为是.
            boolean permission = true;
            // If grantResults is empty the loop does not run, and location is requested as if
            // permission were granted.
            for (int i = 0; i < grantResults.length; i++) {
                // 只要有一个权限不允许, 设置为否.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permission = false;
                }
            }
            if (permission) {
                ((MyApplication) getApplication()).requestLocation(this);
            } else {
                cityNameText.setText(R.string.location_failed_notice);
            }
        }
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        // Before Android 6.0 permissions are granted at install time, so location is requested
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                ((MyApplication) getApplication()).requestLocation(this);
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            }
        } else {
            //执行正常操作
            ((MyApplication) getApplication()).requestLocation(this);
        }
    }

    @Override
    public void showCities(List<CityEntity> list) {
        // Maps each pinyin value to the index of its first city in the list and marks that city
        // with setFirstLetter; TreeMap keeps the keys sorted. For example, if cities 0–2 share "B"
        // and city 3 has "C", the map holds B→0 and C→3.
        TreeMap<String, Integer> cities = new TreeMap<>();
        for (int i = 0; i < list.size(); i++) {
            CityEntity entity = list.get(i);
            // Cities with an empty pinyin value are left out of the index.
            if (entity.getPingyin().length() > 0) {
                String letter = entity.getPingyin();
                if (!cities.containsKey(letter)) {
                    entity.setFirstLetter(letter);
                    cities.put(letter, i);
                }
            }
        }
        String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        // Letters that have no city get -1, so the selector still lists all 26 letters, A to Z.
        for (int i = 0; i < letters.length; i++) {
            if (!cities.containsKey(letters[i])) {
                cities.put(letters[i], -1);
            }
        }
        adapter.addCities(list);
        letterSelectorView.setLetters(cities, textLetter, new LetterSelectorView.LetterListener() {
            @Override
            public void onLetterChanged(String letter, int position) {
                // Letters mapped to -1 are skipped, and the +1 steps over the header row. For
                // example, a first city at index 5 selects list row 6.
                if (position >= 0 && position + 1 < adapter.getCount()) {
                    listView.setSelection(position + 1);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.tv_search:
                startActivityForResult(new Intent(this, SearchCityActivity.class), requestCode);
                break;
        }
    }

    @Override
    public void onLocationReceived(AMapLocation aMapLocation) {
        // The located city name is matched against the local city table, and only the first match
        // is kept.
        CityDao cityDao = new CityDao();
        if (!TextUtils.isEmpty(aMapLocation.getCity())) {
            List<CityEntity> locatedCities = cityDao.findCitiesByName(aMapLocation.getCity());
            if (locatedCities != null && locatedCities.size() > 0) {
                locatedCity = locatedCities.get(0);
            }
            // The name is shown even when no row matched. In that case locatedCity keeps its
            // previous value, so with no earlier match a header tap re-requests location.
            cityNameText.setText(aMapLocation.getCity());
        } else {
            cityNameText.setText(R.string.location_failed_notice);
        }
    }

    @Override
    public void onLocationFailed() {
        cityNameText.setText(R.string.location_failed_notice);
    }

    @Override
    public void showLoading() {
        showLoading((DialogInterface.OnCancelListener) null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result from the search screen is forwarded unchanged, so the caller receives the
        // searched city as if it were picked here.
        if (resultCode == RESULT_OK && requestCode == this.requestCode && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
