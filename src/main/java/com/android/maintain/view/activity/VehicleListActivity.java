package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.VehicleListEntity;
import com.android.maintain.presenter.VehicleListPresenter;
import com.android.maintain.view.adapter.VehicleListAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

/**
 * The user's cars. A row opens the edit form, or with the "maintain" extra returns the car with
 * result 200; the title bar's right button starts adding a car at the brand list.
 */
public class VehicleListActivity extends BaseActivity<VehicleListPresenter> implements VehicleListView {
    /**
     * Built with the presenter, so row actions such as delete can call the presenter directly.
     */
    private VehicleListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "我的爱车" = "My cars"; "添加" = "Add".
        setTitle("我的爱车");
        setLeftButton(R.drawable.black_back, "", true);
        setRightButton(0, "添加", true);
        presenter = new VehicleListPresenter(this);
        adapter = new VehicleListAdapter(this, presenter);
        RefreshListView listView = (RefreshListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        // a swipe uncovers a row's delete button; the list reloads in onResume, not by pulling
        listView.setOpenSlide(true);
        // Turns off both pull-to-refresh and load-more, so the whole list comes from a single
        // load.
        listView.setPullEnabled(false, false);
    }

    /**
     * Reloads on every return, since adding and editing a car come back here without a result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first open too, so onCreate does not need its own load.
        showLoading();
        presenter.loadVehicles(this);
    }

    @Override
    public void showVehicles(List<VehicleListEntity> list) {
        adapter.setEntities(list);
    }

    @Override
    public void removeVehicle(int position) {
        // Only the adapter row is removed here; nothing reloads the list.
        adapter.removeItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
            case R.id.base_right_layout:
                // Started without a result. The new car shows up through the reload in onResume.
                startActivity(new Intent(this, BrandListActivity.class));
                break;
        }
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
}
