/*
 * The spec rows come straight from the "list" extra, and this screen makes no request of its own.
 * Each tap reads the "entity" vehicle from the launching intent and sets the tapped spec on it
 * through setMolName. It then branches on whether "brand" is empty. Any other result from the
 * form, such as backing out, leaves this list open for another choice.
 */
package com.android.maintain.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.VehicleEntity;
import com.android.maintain.view.adapter.SpecificAdapter;

/**
 * Spec list passed under "list". A tap sets the vehicle's spec: in brand mode the vehicle goes back
 * with result 201, otherwise the form opens for a new car and its result 200 closes the chain.
 */
public class SpecificListActivity extends BaseActivity {
    private SpecificAdapter adapter;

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
        adapter = new SpecificAdapter(this);
        listView.setAdapter(adapter);
        adapter.setItems(getIntent().getParcelableArrayListExtra("list"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The vehicle already carries the series and year put in by the earlier picker
                // screens; only the spec is added here.
                VehicleEntity entity = getIntent().getParcelableExtra("entity");
                entity.setMolName(adapter.getEntity(position));
                // An empty or absent "brand" extra counts as the add-a-car path.
                if (TextUtils.isEmpty(getIntent().getStringExtra("brand"))) {
                    Intent intent = new Intent(SpecificListActivity.this, PublishActivity.class);
                    intent.putExtra("entity", entity);
                    // Request code 100 is not checked on return; onActivityResult acts on the
                    // result code alone.
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("entity", entity);
                    setResult(201, intent);
                    finish();
                }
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
        // Only 200 is passed up, and with no data; the picker screens above forward it and close
        // in turn.
        if (resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    @Override
    public void setUnreadState(int visibility) {

    }
}
