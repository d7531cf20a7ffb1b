/*
 * Loads the series of the brand named by "id" and lists them. A tap stores the chosen series in
 * the "entity" vehicle's mapOne. It then forwards the series id, the vehicle and the "brand" extra
 * to VSpecListActivity. A 200 or 201 result from there is forwarded with its data to this screen's
 * caller before closing. Any other result keeps the list open so another series can be picked.
 */
package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.CarSeriesApiImpl;
import com.android.maintain.model.entity.BrandEntity;
import com.android.maintain.model.entity.VehicleEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.VehicleMolAdapter;

/**
 * Series list of the brand whose id is passed under "id". A tap puts the series into the vehicle
 * under "mol_id" and opens the year list; results 200 and 201 are passed back up the chain.
 */
public class VehicleMolActivity extends BaseActivity {
    private VehicleMolAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_v_mol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.vehicle_type);
        setLeftButton(R.drawable.black_back, "", true);
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new VehicleMolAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandEntity series = adapter.getBrand(position);
                VehicleEntity entity = getIntent().getParcelableExtra("entity");
                // The series object itself is kept on the vehicle, not just its id.
                entity.getMapOne().put("mol_id", series);
                Intent intent = new Intent(VehicleMolActivity.this, VSpecListActivity.class);
                // The next screen loads the years by this series id, not by the brand id received
                // here.
                intent.putExtra("id", series.getId());
                intent.putExtra("entity", entity);
                intent.putExtra("brand", getIntent().getStringExtra("brand"));
                // The request code is not checked in onActivityResult; only the result code
                // matters.
                startActivityForResult(intent, 100);
            }
        });
        showLoading(null);
        new CarSeriesApiImpl().loadCarSeries(getIntent().getStringExtra("id"), new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                dismissLoadingDialog();
                // Each row is a BrandEntity; getBrand returns the one at the tapped position.
                adapter.setBrands(response.getItemList("list", new BrandEntity()));
            }

            @Override
            public void onError(String msg) {
                // On error the list stays empty and the message is shown; this screen has no
                // retry.
                dismissLoadingDialog();
                ToastUtil.show(getApplicationContext(), msg);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_left_layout) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 closes the normal flow, 201 carries the vehicle back in brand mode.
        if (resultCode == 200 || resultCode == 201) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void setUnreadState(int visibility) {

    }
}
