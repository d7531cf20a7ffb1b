/*
 * Vehicle-brand list with a letter index bar and a search entry. It sends the chosen brand to
 * VehicleMolActivity and relays results back. BrandPresenter loads the brands and calls
 * showBrands, which fills the adapter and the letter-to-row index. The "brand" extra on the
 * starting Intent picks the mode. When it is empty, request 100 is used, and result 200 finishes
 * this screen. When it is set, request 101 is used with "brand"="true", and result 201 passes the
 * returned entity up with the same code. The search screen, started with request 102, reports a
 * chosen brand back with result 202.
 */
package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.BrandEntity;
import com.android.maintain.model.entity.SearchBrandEntity;
import com.android.maintain.model.entity.VehicleEntity;
import com.android.maintain.presenter.BrandPresenter;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.BrandListAdapter;
import com.android.maintain.view.constom.LetterSelectorView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BrandListActivity extends BaseActivity<BrandPresenter> implements BrandListView {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.text_letter_selector)
    LetterSelectorView selectorView;
    @BindView(R.id.text_letter_selected)
    TextView textLetter;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    private BrandListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BrandPresenter(this);
        initView();
    }

    public void initView() {
        setTitle(R.string.vehicle_type);
        setLeftButton(R.drawable.black_back, "", true);
        adapter = new BrandListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked brand goes into a fresh VehicleEntity's first map under "brand_name".
                // VehicleMolActivity receives it as "entity", with the brand's id as "id".
                VehicleEntity entity = new VehicleEntity();
                BrandEntity brandEntity = adapter.getBrand(position);
                entity.getMapOne().put("brand_name", brandEntity);
                if (TextUtils.isEmpty(getIntent().getStringExtra("brand"))) {
                    Intent intent = new Intent(BrandListActivity.this, VehicleMolActivity.class);
                    intent.putExtra("id", brandEntity.getId());
                    intent.putExtra("entity", entity);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(BrandListActivity.this, VehicleMolActivity.class);
                    intent.putExtra("id", brandEntity.getId());
                    intent.putExtra("entity", entity);
                    intent.putExtra("brand", "true");
                    startActivityForResult(intent, 101);
                }
            }
        });
        // Loading starts only after the adapter and click listener are in place. The results
        // arrive in showBrands.
        presenter.loadBrands(getApplicationContext());
        searchLayout.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                Map<String, List<BrandEntity>> map = presenter.getBrandMap();
                // The presenter's map is empty until brands have loaded or when none came back. In
                // that case a "未加载到数据" toast replaces opening the search.
                if (map.isEmpty())
                    ToastUtil.show(getApplicationContext(), "未加载到数据");
                else {
                    SearchBrandEntity searchBrandEntity = new SearchBrandEntity();
                    // The presenter's brand map is placed in a SearchBrandEntity and passed to
                    // SearchVehicleActivity as the "map" extra.
                    searchBrandEntity.reset(map);
                    Intent intent = new Intent(this, SearchVehicleActivity.class);
                    intent.putExtra("map", searchBrandEntity);
                    startActivityForResult(intent, 102);
                }
                break;
            case R.id.base_left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showBrands(List<BrandEntity> list, TreeMap<String, Integer> map) {
        adapter.setBrands(list);
        // The letter map gives each letter's row index. Dragging the selector passes that index
        // back, and textLetter is handed to the selector to show the current letter.
        selectorView.setLetters(map, textLetter, new LetterSelectorView.LetterListener() {
            @Override
            public void onLetterChanged(String letter, int index) {
                // Only indexes inside the adapter are used. For example, with 40 rows an index of
                // 40 or -1 is ignored.
                if (index >= 0 && index < adapter.getCount()) {
                    listView.setSelection(index);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 closes this screen only in the plain mode, request 100. A 200 on request 101
        // is ignored.
        if (resultCode == 200) {
            if (requestCode == 100) {
                finish();
            }
        } else if (resultCode == 202) {
            // Result 202 on request 102 is a brand picked in the search screen; it goes on to
            // VehicleMolActivity in the same mode as a tap in this list.
            if (requestCode == 102 && data != null) {
                VehicleEntity entity = new VehicleEntity();
                BrandEntity brandEntity = data.getParcelableExtra("entity");
                entity.getMapOne().put("brand_name", brandEntity);
                Intent intent = new Intent(this, VehicleMolActivity.class);
                intent.putExtra("id", brandEntity.getId());
                intent.putExtra("entity", entity);
                // Uses the same mode choice as a tap in the list, so search and list lead to the
                // same flow.
                if (TextUtils.isEmpty(getIntent().getStringExtra("brand"))) {
                    startActivityForResult(intent, 100);
                } else {
                    intent.putExtra("brand", "true");
                    startActivityForResult(intent, 101);
                }
            }
        } else if (resultCode == 201) {
            if (requestCode == 101) {
                // Passes the vehicle built in VehicleMolActivity on to this screen's caller as
                // result 201.
                VehicleEntity entity = data.getParcelableExtra("entity");
                Intent intent = new Intent();
                intent.putExtra("entity", entity);
                setResult(201, intent);
                finish();
            }
        }
    }
}
