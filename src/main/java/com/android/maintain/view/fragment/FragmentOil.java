/*
 * Screen for choosing oil specifications from three scroll pickers. After the activity is created
 * it loads the option groups from the server, fills the picker for each recognised group title,
 * and records the default and later picks in a map keyed by that title. The commit button turns
 * the map into one line of text, passes it under the "key" extra to a shop search screen, and
 * closes the host, which must be a MaintainInfoActivity.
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
import com.android.maintain.model.api.CarOilApiImpl;
import com.android.maintain.model.entity.QiListEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.LogUtil;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.activity.MaintainInfoActivity;
import com.android.maintain.view.activity.SearchShopListActivity;
import com.android.maintain.view.constom.maintain.ScrollerOilPicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机油规格选择
 */
public class FragmentOil extends BaseFragment {

    @BindView(R.id.img_maintain)
    ImageView imgMaintain;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_thr)
    TextView tvThr;
    @BindView(R.id.select_one)
    ScrollerOilPicker selectOne;
    @BindView(R.id.select_two)
    ScrollerOilPicker selectTwo;
    @BindView(R.id.select_thr)
    ScrollerOilPicker selectThr;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Maps each of the three group titles to its current choice; created in initViews, filled by
     * loadSpecs and the picker listeners, read by onClick and buildSelectionText.
     */
    private Map<String, QiListEntity> productSelections;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_maintain;
    }

    @Override
    public void initViews() {
        // Float division, then truncation: a 1000px width gives 333, placing the labels at 333px
        // and 666px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int thirdWidth = (int) (screenWidth / 3f);

        RelativeLayout.LayoutParams param;
        param = (RelativeLayout.LayoutParams) tvLeft.getLayoutParams();
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        // On a 1080px screen, thirdWidth is 360, so tvLeft starts at 360px and tvRight at 720px.
        param.leftMargin = thirdWidth;
        tvLeft.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        param.leftMargin = thirdWidth * 2;
        tvRight.setLayoutParams(param);

        imgMaintain.setImageResource(R.drawable.engine_info);
        // Must exist before loadSpecs or onClick use it.
        productSelections = new HashMap<>();
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here and needs productSelections to have been created by initViews by
        // this point.
        loadSpecs();
    }

    private void loadSpecs() {
        showLoading(null);
        new CarOilApiImpl().loadCarOil(getActivity(), new RequestListener() {

            @Override
            public void onSuccess(ApiResponse response) {
                dismissLoadingDialog();
                // Each returned entry is one option group: its title selects the picker, getLists
                // supplies the rows and getDefault the preselected row.
                List<QiListEntity> specs = response.getItemList("list", new QiListEntity());
                // A null or empty list leaves the pickers unfilled and the map empty, so commit
                // can only show the hint toast.
                if (specs != null && specs.size() > 0) {
                    for (QiListEntity item : specs) {
                        // Titles are trimmed before matching; an entry matching none of the three
                        // keys is skipped, and a repeated title refills the same picker and
                        // overwrites its stored choice.
                        if ("品牌".equals(item.getTitle().trim())) {
                            QiListEntity selection = item.getDefault();
                            // With no default, the group stays out of the map until the user picks
                            // a row.
                            if (selection != null) {
                                productSelections.put("品牌", selection);
                            }
                            tvOne.setText(item.getTitle());
                            selectOne.setItems(item.getLists());
                            selectOne.setOnSelectListener(new ScrollerOilPicker.OnSelectListener() {

                                @Override
                                public void onSelect(QiListEntity item) {
                                    // Each pick overwrites the stored choice for this group, so
                                    // only the latest row per title is kept.
                                    productSelections.put("品牌", item);
                                    LogUtil.logDebug(productSelections.toString());
                                }

                            });
                        } else if ("温度".equals(item.getTitle().trim())) {
                            QiListEntity selection = item.getDefault();
                            if (selection != null) {
                                productSelections.put("温度", selection);
                            }
                            tvTwo.setText(item.getTitle());
                            selectTwo.setItems(item.getLists());
                            selectTwo.setOnSelectListener(new ScrollerOilPicker.OnSelectListener() {

                                @Override
                                public void onSelect(QiListEntity item) {
                                    productSelections.put("温度", item);
                                    LogUtil.logDebug(productSelections.toString());
                                }

                            });
                        } else if ("浓稀度".equals(item.getTitle().trim())) {
                            QiListEntity selection = item.getDefault();
                            if (selection != null) {
                                productSelections.put("浓稀度", selection);
                            }
                            tvThr.setText(item.getTitle());
                            selectThr.setItems(item.getLists());
                            selectThr.setOnSelectListener(new ScrollerOilPicker.OnSelectListener() {

                                @Override
                                public void onSelect(QiListEntity item) {
                                    productSelections.put("浓稀度", item);
                                    LogUtil.logDebug(productSelections.toString());
                                }

                            });
                        }
                    }
                    LogUtil.logDebug(productSelections.toString());
                }
            }

            @Override
            public void onError(String message) {
                // The progress dialog is dismissed again in onComplete, so both paths end with it
                // hidden.
                dismissLoadingDialog();
                // Shows the server message as a toast; the pickers stay as they were.
                ToastUtil.show(getActivity(), message);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }

        });
    }

    @Override
    public void showMessagePoint() {

    }

    @Override
    public void hideMessagePoint() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit: {
                // One choice from any group is enough to pass; an empty map means the specs never
                // loaded, or had no defaults and nothing was picked.
                if (productSelections.isEmpty()) {
                    ToastUtil.show(getActivity(), "请选择规格");
                } else {
                    Intent intent = new Intent(getActivity(), SearchShopListActivity.class);
                    intent.putExtra("key", buildSelectionText());
                    startActivity(intent);

                    ((MaintainInfoActivity)getActivity()).finishWithResult();
                    // The search activity has already been started, so finishing the host here
                    // does not cancel it.
                    getActivity().finish();
                }
                break;
            }
        }
    }

    /**
     * Joins the 品牌 choice plus a space, the 温度 choice, then a slash and the 浓稀度 choice: titles
     * "X", "Y" and "Z" give "X Y/Z". A missing group drops its part, so with only the last two
     * chosen the result is "Y/Z", and with only the first it is "X " with a trailing space.
     */
    private String buildSelectionText() {
        StringBuilder sb = new StringBuilder();
        QiListEntity selection = productSelections.get("品牌");
        if (selection != null) {
            sb.append(selection.getTitle());
            sb.append(" ");
        }

        selection = productSelections.get("温度");
        if (selection != null) {
            sb.append(selection.getTitle());
        }

        selection = productSelections.get("浓稀度");
        if (selection != null) {
            sb.append("/");
            sb.append(selection.getTitle());
        }

        return sb.toString();
    }

}
