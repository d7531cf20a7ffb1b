/*
 * Loads one store and shows it in a single list. onCreate sets up the adapter, raises the loading
 * dialog and asks the presenter for the store by the "type" and "source_id" extras. The presenter
 * answers through showStore, which titles the screen with the store name and hands the whole
 * entity to the adapter. It ends the wait through hideLoading.
 */
package com.android.maintain.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.StoreEntity;
import com.android.maintain.presenter.StorePresenter;
import com.android.maintain.view.adapter.StoreAdapter;

/**
 * 门店详情: the store named by the "source_id" extra, with its pictures, address, hours and latest comments.
 */
public class StoreActivity extends BaseActivity<StorePresenter> implements StoreView {

    private StoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the load call below, which uses it.
        presenter = new StorePresenter(this);
        setLeftButton(R.drawable.black_back, "", true);
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new StoreAdapter(this);
        listView.setAdapter(adapter);
        showLoading();
        presenter.loadStore(this, getIntent().getStringExtra("type"), getIntent().getStringExtra("source_id"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    public void showStore(StoreEntity storeEntity) {
        setTitle(storeEntity.getTitle());
        // The title is set here rather than in onCreate, because the store name is known only
        // after the load.
        adapter.bindStore(storeEntity);
    }

    /**
     * Opens the dialer with the store's number; a store without one does nothing.
     */
    public void callPhone(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
            // permission is needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    public void showLoading() {
        showLoading((DialogInterface.OnCancelListener) null);
    }

    @Override
    public void hideLoading() {
        // Only the dialog is dismissed, since this plain ListView has no refresh spinner to stop.
        dismissLoadingDialog();
    }
}
