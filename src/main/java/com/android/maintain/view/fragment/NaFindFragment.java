/*
 * Shows a news list that reloads as a whole, plus a message entry with an unread dot. Data is
 * fetched lazily: the first time the fragment becomes visible, it shows a loading dialog and asks
 * NewsFragmentPresenter for the list, and pull-to-refresh repeats the same request. The presenter
 * replies through showNewsList, which replaces the adapter data, and through hideLoading, which
 * ends both the dialog and the refresh animation.
 */
package com.android.maintain.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseFragment;
import com.android.maintain.model.entity.NewsListEntity;
import com.android.maintain.presenter.NewsFragmentPresenter;
import com.android.maintain.view.adapter.NaFindAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.List;

public class NaFindFragment extends BaseFragment<NewsFragmentPresenter> implements NaFindView{

    @BindView(R.id.list_view)
    RefreshListView listView;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.img_point)
    ImageView imgPoint;

    private NaFindAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_na_find;
    }

    @Override
    public void showMessagePoint(){
        // The null check covers calls after unbind has cleared imgPoint; visibility is only set
        // when it would change.
        if (imgPoint != null && imgPoint.getVisibility() != View.VISIBLE){
            imgPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMessagePoint(){
        // INVISIBLE rather than GONE keeps the dot's space in the layout.
        if (imgPoint != null && imgPoint.getVisibility() != View.INVISIBLE){
            imgPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initViews() {
        adapter = new NaFindAdapter(getActivity());
        listView.setAdapter(adapter);
        // The list is marked finished up front and onLoadMore is empty, so load-more never
        // requests anything.
        listView.setLoadFinish(true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadNewsList(getActivity());
            }

            @Override
            public void onLoadMore() {
            }
        });
        layoutMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_message:
                openMessages();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showNewsList(List<NewsListEntity> data) {
        adapter.setData(data);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        listView.stopRefresh();
    }

    /**
     * 懒加载数据
     */
    @Override
    protected void onFirstVisible() {
        showLoading();
        presenter.loadNewsList(getActivity());
    }

    @Override
    public void initPresenter() {
        presenter = new NewsFragmentPresenter(this);
    }
}
