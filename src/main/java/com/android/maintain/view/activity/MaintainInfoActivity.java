/*
 * Hosts the selection screen for tyre or engine-oil specifications. The "type" extra, 0 for tyre
 * and otherwise engine, picks the title and which of the two fragments goes into layout_content.
 * finishWithResult closes the screen with result code 200, the value MaintainActivity checks for
 * request 101. The back button finishes without setting a result.
 */
package com.android.maintain.view.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.view.fragment.FragmentOil;
import com.android.maintain.view.fragment.FragmentTyre;

public class MaintainInfoActivity extends BaseActivity implements SettingsView {
    private FragmentOil fragmentOil;
    private FragmentTyre fragmentTyre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        setLeftButton(R.drawable.black_back, "", true);
        int type = getIntent().getIntExtra("type", 0);
        setTitle(type == 0 ? R.string.tyre_select : R.string.engine_select);
        // Both fragments are created, but only the one matching type is added and shown, in a
        // single committed transaction.
        fragmentOil = new FragmentOil();
        fragmentTyre = new FragmentTyre();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (type == 0) {
            transaction.add(R.id.layout_content, fragmentTyre);
            transaction.show(fragmentTyre);
        } else {
            transaction.add(R.id.layout_content, fragmentOil);
            transaction.show(fragmentOil);
        }
        transaction.commit();
    }

    /**
     * 200 is the only result code MaintainActivity acts on. Leaving through the back button
     * returns no such code, so that screen stays open.
     */
    public void finishWithResult() {
        setResult(200);
        finish();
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
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintain_info;
    }

    @Override
    public void setUnreadState(int visibility) {

    }
}
