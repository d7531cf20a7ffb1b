/*
 * A middle step of the car picker. It asks the spec api for the series named by "id" and lists the
 * keys parsed out of the response, each one a year. A tap takes that year's specs from the same
 * api object and rewrites the vehicle's mapTwo to hold just that year. It then passes the specs,
 * the vehicle and the unchanged "brand" extra to SpecificListActivity. Any result from there other
 * than 200 or 201, such as a back press, keeps this list open for another year.
 */
package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.api.CarSpecApi;
import com.android.maintain.model.api.CarSpecApiImpl;
import com.android.maintain.model.entity.VehicleEntity;
import com.android.maintain.model.entity.VsListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.VSListAdapter;

import java.util.ArrayList;

/**
 * Year list of the series whose id is passed under "id". A tap keeps that year and its specs as
 * the vehicle's only mapTwo entry and opens the spec list; results 200 and 201 are passed back up.
 */
public class VSpecListActivity extends BaseActivity {
    private VSListAdapter adapter;
    private CarSpecApi specApi;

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
        adapter = new VSListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String year = adapter.getItemText(position);
                // specApi is assigned later in onCreate, but this code runs only on a tap, by
                // which time it exists. The specs come from the same instance that loaded and
                // parsed the response.
                ArrayList<VsListEntity> specs = specApi.getCachedSpecs(year);
                VehicleEntity entity = getIntent().getParcelableExtra("entity");
                // Clearing first keeps at most one year in mapTwo, whatever it held when passed
                // in.
                entity.getMapTwo().clear();
                entity.getMapTwo().put(year, specs);
                Intent intent = new Intent(VSpecListActivity.this, SpecificListActivity.class);
                intent.putParcelableArrayListExtra("list", specs);
                intent.putExtra("entity", entity);
                // brand is passed through unchanged, so the spec list can choose between returning
                // the vehicle and opening the form.
                intent.putExtra("brand", getIntent().getStringExtra("brand"));
                startActivityForResult(intent, 100);
            }
        });
        specApi = new CarSpecApiImpl();
        showLoading(null);
        specApi.loadCarSpec(getIntent().getStringExtra("id"), new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                dismissLoadingDialog();
                // The rows are the keys parsed from the response, shown as text; tapping one feeds
                // that text back to getCachedSpecs.
                adapter.setItems(specApi.parseSpecKeys(response));
            }

            @Override
            public void onError(String msg) {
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
        if (resultCode == 200 || resultCode == 201) {
            // data is forwarded as received: null for 200, and the vehicle for 201.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void setUnreadState(int visibility) {

    }
}
