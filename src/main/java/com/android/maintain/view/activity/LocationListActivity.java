/*
 * Lists the user's addresses in a pull-to-refresh list backed by LocationListAdapter, which also
 * receives the presenter. When started with a "type" extra the list becomes a picker, and tapping
 * an address returns it with result code 2000. The edit button opens LocationEditActivity with
 * request code 1000. Its result is either forwarded to this screen's caller for "order", or
 * applied to the adapter as a default insert, an addition or a replacement.
 */
package com.android.maintain.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.presenter.LocationPresenter;
import com.android.maintain.view.adapter.LocationListAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

public class LocationListActivity extends BaseActivity<LocationPresenter> implements LocationListView {

    @BindView(R.id.list_view)
    RefreshListView listView;

    @BindView(R.id.tv_edit)
    TextView tvEdit;

    private LocationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LocationPresenter(this);
        initViews();
    }



    @Override
    public void removeLocation(final int position) {

        // Removes the row at the given position from the adapter.
        adapter.removeAt(position);


    }

    public void initViews() {
        setTitle(R.string.location_manager);
        setLeftButton(R.drawable.black_back,"",true);
        showMsgLayout(0);

        adapter = new LocationListAdapter(this,presenter);
        listView.setAdapter(adapter);

        // Pulling reloads the whole list; hideLoading stops the refresh as well as closing the
        // dialog.
        listView.setPullEnabled(true, false);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 重新进行加载
                presenter.loadLocations(getApplicationContext());
            }

            @Override
            public void onLoadMore() {

            }
        });

        final String type = getIntent().getStringExtra("type");
        // Item clicks are handled only in picker mode, when a non-empty type was passed in.
        if (!TextUtils.isEmpty(type)) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows of view type 0 are ignored. Other rows map to adapter entity position -
                    // 1, so tapping list position 3 returns entity 2.
                    if (adapter.getItemViewType(position) != 0) {
                        LocationEntity entity = adapter.getEntity(position - 1);
                        Intent intent = new Intent();
                        intent.putExtra("entity", entity);
                        intent.putExtra("type", type);
                        setResult(2000, intent);
                        finish();
                    }
                }
            });
        }

        tvEdit.setOnClickListener(this);
        showLoading();
        presenter.loadLocations(getApplicationContext());
    }



    @Override
    public void showLocations(List<LocationEntity> locations) {
        adapter.setEntities(locations);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                Intent intent = new Intent(this,LocationEditActivity.class);
                // Passes the picker type on, so the edit screen can send an "order" result
                // straight back.
                intent.putExtra("type", getIntent().getStringExtra("type"));
                startActivityForResult(intent,1000);
                break;
            case R.id.base_left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_list;
    }

    @Override
    public void showLoading() {
        showLoading((DialogInterface.OnCancelListener) null);
    }

    @Override
    public void hideLoading() {
        listView.stopRefresh();
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the edit screen with its 2000 code are handled, and a null data intent
        // is ignored.
        if (resultCode == 2000 && requestCode == 1000) {
            if (data != null) {
                String type = data.getStringExtra("type");
                LocationEntity entity = data.getParcelableExtra("entity");
                // For "order", the new address goes straight back to this screen's caller, and
                // this screen closes.
                if ("order".equals(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("entity", entity);
                    setResult(2000,intent);
                    finish();
                }else if ("first".equals(type)) {
                    // 包含设置默认地址
                    int position = data.getIntExtra("position", 0);
                    // "first" means the saved address is default; it is placed as default at
                    // position, which falls back to 0.
                    adapter.insertAsDefault(position,entity);
                }else{
                    // 新增或修改
                    int position = data.getIntExtra("position", -1);
                    // -1, the fallback, means no row was being edited, so the entity is appended;
                    // otherwise it replaces the row at position.
                    if (position == -1) {
                        // 新增
                        adapter.addEntity(entity);
                    }else{
                        adapter.replaceAt(position, entity);
                    }
                }
            }


        }
    }

    @Override
    public void setUnreadState(int visibility) {

    }
}
