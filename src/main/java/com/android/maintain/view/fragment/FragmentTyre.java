/*
 * Lets the user pick tyre specifications and then search for shops that carry them. Once the host
 * activity exists, it fetches the tyre list through CarTyreApiImpl behind a loading dialog and
 * hands it to MaintainLayout, which holds the selection. The commit button reads that selection
 * back. If nothing is chosen it shows a toast; otherwise the chosen keys go to
 * SearchShopListActivity and the host MaintainInfoActivity is closed through finishWithResult.
 */
package com.android.maintain.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseFragment;
import com.android.maintain.model.api.CarTyreApiImpl;
import com.android.maintain.model.entity.TyreListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.LogUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.activity.MaintainInfoActivity;
import com.android.maintain.view.activity.SearchShopListActivity;
import com.android.maintain.view.constom.maintain.MaintainLayout;

import java.util.List;
import java.util.Map;

/**
 * 保养-轮胎
 */
public class FragmentTyre extends BaseFragment {

    @BindView(R.id.img_maintain)
    ImageView imgMaintain;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_maintain)
    MaintainLayout layout;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_maintain_tyre;
    }

    @Override
    public void initViews() {
        // One third of the screen width in pixels, truncated; on a 1080 px wide screen this gives
        // 360, so the left label starts at 360 px and the right label at 720 px, splitting the row
        // into thirds.
        int width = (int) (getResources().getDisplayMetrics().widthPixels / 3f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvLeft.getLayoutParams();
        // Both labels are centred vertically in their RelativeLayout parent; only their left
        // margins differ.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = width;
        tvLeft.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = width * 2;
        tvRight.setLayoutParams(params);

        imgMaintain.setImageResource(R.drawable.tyre_info);

        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every onActivityCreated, so a recreated fragment fetches the tyre list again.
        loadMaintainData();
    }

    private void loadMaintainData() {
        showLoading(null);

        new CarTyreApiImpl().loadCarTyre(getActivity(), new RequestListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                dismissLoadingDialog();
                List<TyreListEntity> list = response.getItemList("list",
                        new TyreListEntity());
                // The selection listener is set before bindTyres, so it is already in place when
                // the tyres are shown; it only writes each new selection to the debug log.
                layout.setOnSelectListener(new MaintainLayout.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged(Map<String, TyreListEntity> selection) {
                        LogUtil.logDebug(selection.toString());
                    }
                });
                layout.bindTyres(list);
            }

            @Override
            public void onError(String msg) {
                // Progress is dismissed on success, on failure and again on completion, so
                // dismissLoadingDialog may run more than once per request.
                dismissLoadingDialog();
                ToastUtil.show(getActivity(), msg);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // getMap holds the current selection; with nothing chosen, the user gets a toast
                // and no navigation happens.
                if (layout.getMap().isEmpty()) {
                    ToastUtil.show(getActivity(), "请选择规格");
                    return;
                }
                Intent intent = new Intent(getActivity(), SearchShopListActivity.class);
                // getKeys is passed under the extra name "key" for SearchShopListActivity to read.
                intent.putExtra("key", layout.getKeys());
                // After starting the search, the host is cast to MaintainInfoActivity and
                // finished, so this fragment only works inside that activity.
                startActivity(intent);
                ((MaintainInfoActivity) getActivity()).finishWithResult();
                break;
            default:
                break;
        }
    }

    /**
     * No presenter is created; this fragment calls CarTyreApiImpl directly, and the message-point
     * hooks below are empty as well.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void showMessagePoint() {
    }

    @Override
    public void hideMessagePoint() {
    }
}
