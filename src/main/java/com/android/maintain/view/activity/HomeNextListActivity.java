/*
 * Lists stores in three tabbed RefreshListViews (all, points and nearby), each backed by its own
 * SalesListAdapter, and only the selected filter's list is visible. Requests carry a city id and
 * coordinates from queryParams. These start as fixed defaults and are replaced when MyApplication
 * reports a location, or reset to the defaults when location fails. Each location callback, or a
 * denied permission, reloads page 1 of the current filter, and the presenter answers through
 * showNews, showPointsNews or showNearbyNews. One page counter is shared by all three lists and
 * reset to 1 on every refresh or filter change.
 */
package com.android.maintain.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.android.maintain.MyApplication;
import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.model.entity.NewsListEntity;
import com.android.maintain.presenter.NewsListPresenter;
import com.android.maintain.util.ToastUtil;
import com.android.maintain.view.adapter.SalesListAdapter;
import com.android.maintain.view.constom.RefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeNextListActivity extends BaseActivity<NewsListPresenter> implements NewsView
    , MyApplication.LocationCallback {
  @BindView(R.id.list_view)
  RefreshListView listView;
  @BindView(R.id.list_view1)
  RefreshListView pointsListView;
  @BindView(R.id.list_view2)
  RefreshListView locListView;
  @BindView(R.id.tv_all)
  TextView tvAll;
  @BindView(R.id.tv_points)
  TextView tvPoints;
  @BindView(R.id.tv_loc)
  TextView tvLoc;

  private SalesListAdapter salesAdapter;
  private SalesListAdapter pointsAdapter;
  private SalesListAdapter locAdapter;

  /**
   * 0 is all, 1 is points, 2 is nearby. It starts at 0, so the first load after location fills the
   * all list.
   */
  private int filterType;
  /**
   * allLoaded and pointsLoaded are set from each response's isAll flag; while true, the matching
   * list ignores load-more.
   */
  private boolean allLoaded;
  private boolean pointsLoaded;
  private boolean locLoaded;
  /**
   * 获取城市id需要传递的参数
   */
  private Map<String, String> queryParams;
  /**
   * 上拉加载第一页为1
   */
  private int page = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new NewsListPresenter(this);
    initViews();
  }


  @Override
  public int getLayoutId() {
    return R.layout.activity_sale;
  }

  public void initViews() {
    setLeftButton(R.drawable.black_back, "", true);
    showMsgLayout(0);

    // Fixed defaults are used until a location arrives. Both location callbacks restore the same
    // three values when no city matches or location fails.
    queryParams = new HashMap<>();
    queryParams.put("city_id", "1324");
    queryParams.put("latitude", "30.287459");
    queryParams.put("longitude", "120.153576");

    tvAll.setOnClickListener(this);
    tvPoints.setOnClickListener(this);
    tvLoc.setOnClickListener(this);
    salesAdapter = new SalesListAdapter(this);
    pointsAdapter = new SalesListAdapter(this);
    locAdapter = new SalesListAdapter(this);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows of view type 0 open nothing. Other rows are looked up at position - 1, so list
        // position 1 reads the adapter's first news entry, whose id goes to StoreActivity as
        // source_id with type "store".
        if (salesAdapter.getItemViewType(position) != 0) {
          NewsListEntity news = salesAdapter.getNewsAt(position - 1);
          Intent intent = new Intent(HomeNextListActivity.this, StoreActivity.class);
          intent.putExtra("source_id", news.getId());
          intent.putExtra("type", "store");
          startActivity(intent);
        }
      }
    });
    pointsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // As in the first list, the empty placeholder (view type 0) opens nothing.
        if (pointsAdapter.getItemViewType(position) != 0) {
          NewsListEntity news = pointsAdapter.getNewsAt(position - 1);
          Intent intent = new Intent(HomeNextListActivity.this, StoreActivity.class);
          intent.putExtra("source_id", news.getId());
          intent.putExtra("type", "store");
          startActivity(intent);
        }
      }
    });
    locListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (locAdapter.getItemViewType(position) != 0) {
          NewsListEntity news = locAdapter.getNewsAt(position - 1);
          Intent intent = new Intent(HomeNextListActivity.this, StoreActivity.class);
          intent.putExtra("source_id", news.getId());
          intent.putExtra("type", "store");
          startActivity(intent);
        }
      }
    });
    listView.setAdapter(salesAdapter);
    pointsListView.setAdapter(pointsAdapter);
    locListView.setAdapter(locAdapter);

    locListView.setPullEnabled(true, false);

    // Refresh restarts at page 1. Load-more requests the current page, which the show methods have
    // already advanced past the last non-empty page, and is skipped once the server reports
    // everything loaded.
    listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
      @Override
      public void onRefresh() {
        page = 1;
        loadNewsPage(page, "");
      }

      @Override
      public void onLoadMore() {
        if (!allLoaded) {
          loadNewsPage(page, "");
        }
      }
    });
    pointsListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
      @Override
      public void onRefresh() {
        page = 1;
        loadNewsPage(page, "points");
      }

      @Override
      public void onLoadMore() {
        if (!pointsLoaded) {
          loadNewsPage(page, "points");
        }
      }
    });
    // The nearby list only refreshes: its request takes no page number and load-more does nothing.
    locListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
      @Override
      public void onRefresh() {
        page = 1;
        loadNearbyNews();
      }

      @Override
      public void onLoadMore() {
      }
    });
    // The first data load waits for the location or permission result.
    requestLocation();
  }

  /**
   * 按页加载列表
   *
   * @param page
   * @param type
   */
  public void loadNewsPage(int page, String type) {
    // The page is sent as a string; an empty type selects the all list and "points" the points
    // list.
    presenter.loadNews(getApplicationContext(), type, queryParams.get("city_id"), page + "");
  }

  /**
   * 按城市和经纬度加载列表
   */
  public void loadNearbyNews() {
    presenter.loadNewsPage(getApplicationContext(), queryParams.get("city_id"), queryParams.get("latitude"),
        queryParams.get("longitude"));
  }

  /**
   * The presenter matches the reported city name against known cities. On a match, its id and the
   * real coordinates replace the parameters; otherwise all three fall back to the defaults.
   */
  @Override
  public void onLocationReceived(AMapLocation aMapLocation) {
    String city = aMapLocation.getCity();
    CityEntity cityEntity = presenter.findCity(city);
    queryParams.clear();
    if (cityEntity != null) {
      queryParams.put("city_id", cityEntity.getId());
      queryParams.put("latitude", aMapLocation.getLatitude() + "");
      queryParams.put("longitude", aMapLocation.getLongitude() + "");
    } else {
      queryParams.put("city_id", "1324");
      queryParams.put("latitude", "30.287459");
      queryParams.put("longitude", "120.153576");
    }
    showLoading();

    reloadCurrentFilter();
  }

  @Override
  public void onLocationFailed() {
    // On failure a toast is shown, and the defaults are restored before reloading.
    ToastUtil.show(getApplicationContext(), R.string.location_failed_notice);
    queryParams.clear();
    queryParams.put("city_id", "1324");
    queryParams.put("latitude", "30.287459");
    queryParams.put("longitude", "120.153576");
    showLoading();
    reloadCurrentFilter();
  }

  /**
   * Restarts the current filter at page 1 and picks the request by filterType; any value other
   * than 0 or 1 loads the nearby list.
   */
  private void reloadCurrentFilter() {
    page = 1;
    if (filterType == 0) {
      loadNewsPage(page, "");
    } else if (filterType == 1) {
      loadNewsPage(page, "points");
    } else {
      loadNearbyNews();
    }
  }

  @Override
  public void showNews(String city, List<NewsListEntity> newsList, boolean isAll) {
    setTitle(city);
    // isAll both blocks further load-more for this list and tells the list view that loading is
    // finished.
    allLoaded = isAll;
    listView.setLoadFinish(isAll);
    // Page 1 replaces the rows and later pages append. The counter advances only on a non-empty
    // page; for example, 10 rows on page 1 set page to 2, which the next load-more requests.
    if (page == 1) {
      salesAdapter.setNews(newsList);
    } else {
      salesAdapter.appendNews(newsList);
    }
    if (newsList != null && newsList.size() > 0) {
      page++;
    }
  }

  @Override
  public void showPointsNews(String city, List<NewsListEntity> newsList, boolean isAll) {
    setTitle(city);
    this.pointsLoaded = isAll;
    pointsListView.setLoadFinish(isAll);
    if (page == 1) {
      pointsAdapter.setNews(newsList);
    } else {
      pointsAdapter.appendNews(newsList);
    }

    if (newsList != null && newsList.size() > 0) {
      page++;
    }
  }

  @Override
  public void showNearbyNews(String city, List<NewsListEntity> newsList, boolean isAll) {
    setTitle(city);
    this.locLoaded = isAll;
    locListView.setLoadFinish(isAll);
    if (page == 1) {
      locAdapter.setNews(newsList);
    } else {
      locAdapter.appendNews(newsList);
    }

    if (newsList != null && newsList.size() > 0) {
      page++;
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_all:
        selectFilter(0);
        break;
      case R.id.tv_points:
        selectFilter(1);
        break;
      case R.id.tv_loc:
        selectFilter(2);
        break;
      case R.id.base_left_layout:
        finish();
        break;
    }
  }

  /**
   * On Android 6.0 and later, location is requested only once coarse location permission is
   * granted. Otherwise the permission is asked for with request code 100 and
   * onRequestPermissionsResult continues; older versions request location directly.
   */
  public void requestLocation() {
    //动态请求权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
          == PackageManager.PERMISSION_GRANTED) {
        ((MyApplication) getApplication()).requestLocation(HomeNextListActivity.this);
      } else {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
            100);
      }
    } else {
      ((MyApplication) getApplication()).requestLocation(HomeNextListActivity.this);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Any denied entry counts as a refusal, while an empty result array leaves hasPermission true
    // and location is requested. On refusal, the current filter reloads with whatever queryParams
    // hold.
    boolean hasPermission = true;
    if (requestCode == 100) {
      for (int i = 0; i < grantResults.length; i++) {
        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
          hasPermission = false;
        }
      }
      if (hasPermission) {
        ((MyApplication) getApplication()).requestLocation(HomeNextListActivity.this);
      } else {
        ToastUtil.show(getApplicationContext(), R.string.location_failed_notice);
        reloadCurrentFilter();
      }
    }
  }

  @Override
  public void setUnreadState(int visibility) {

  }

  /**
   * Highlights the chosen tab, resets page, shows the loading dialog and shows only the chosen
   * list. It then requests location again, and the location callback performs the actual reload.
   */
  public void selectFilter(int which) {
    filterType = which;
    tvAll.setTextColor(getResources().getColor(which == 0 ? R.color.text_blue : R.color.black));
    tvPoints.setTextColor(getResources().getColor(which == 1 ? R.color.text_blue : R.color.black));
    tvLoc.setTextColor(getResources().getColor(which == 2 ? R.color.text_blue : R.color.black));

    page = 1;
    showLoading();
    switch (which) {
      case 0:
        listView.setVisibility(View.VISIBLE);
        pointsListView.setVisibility(View.GONE);
        locListView.setVisibility(View.GONE);
        requestLocation();
        break;
      case 1:
        listView.setVisibility(View.GONE);
        pointsListView.setVisibility(View.VISIBLE);
        locListView.setVisibility(View.GONE);
        requestLocation();
        break;
      case 2:
        listView.setVisibility(View.GONE);
        pointsListView.setVisibility(View.GONE);
        locListView.setVisibility(View.VISIBLE);
        requestLocation();
        break;
    }
  }

  @Override
  public void showLoading() {
    // The cast selects the BaseActivity overload with a cancel listener, passing none, instead of
    // calling this method again.
    showLoading((DialogInterface.OnCancelListener) null);
  }

  @Override
  public void hideLoading() {
    // Stops refresh on all three lists, since the response may belong to any of them.
    listView.stopRefresh();
    pointsListView.stopRefresh();
    locListView.stopRefresh();
    dismissLoadingDialog();
  }
}
