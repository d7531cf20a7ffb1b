/*
 * Shows one product's details in a RefreshListView driven by GoodsDetailAdapter, with a WebView
 * footer for the product's HTML description and a title bar that fades in as the list scrolls.
 * Every onResume shows a loading dialog and asks GoodsPresenter to load the goods named by the
 * "id" intent extra. The presenter answers through showGoodsDetail, which fills the adapter, the
 * WebView and the cart badge. It also refreshes the products, specs, shopInfo and shareUtil fields
 * that the dialogs and the share button read later. A non-empty "type" extra hides add-to-cart,
 * share and the spec dialog's buttons and relabels the purchase button.
 */
package com.android.maintain.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.CommentGoodsEntity;
import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.model.entity.ProductsEntity;
import com.android.maintain.model.entity.SpecEntity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.presenter.GoodsPresenter;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.HtmlUtil;
import com.android.maintain.util.ShareUtil;
import com.android.maintain.util.StatusBarUtils;
import com.android.maintain.view.adapter.GoodsDetailAdapter;
import com.android.maintain.view.constom.GoodsInfoDialog;
import com.android.maintain.view.constom.RefreshListView;
import com.android.maintain.view.constom.shop.SelectSpecDialog;
import com.android.maintain.view.constom.shop.ShopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品信息
 */
public class GoodsListActivity extends BaseActivity<GoodsPresenter> implements GoodsListView {
    //WebView请求
    private WebView webView;
    /**
     * Scroll distance in pixels, taken from 150dp, over which the title bar goes from transparent
     * to fully opaque.
     */
    private int titleFadeDistance;
    /**
     * 底部TextView说明字符串
     */
    private StringBuilder unSelectBuilder = new StringBuilder();
    /**
     * 购物车旁边小红点TextView
     */
    @BindView(R.id.tv_point)
    TextView tvPoint;
    /**
     * 返回
     */
    @BindView(R.id.back_img)
    ImageView backImg;
    /**
     * 底部加入购物车-----------
     */
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * 点击即时购买-------------
     */
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    /**
     * 购物车
     */
    @BindView(R.id.layout_cart)
    RelativeLayout layoutCart;
    /**
     * goods标题
     */
    @BindView(R.id.tv_center)
    TextView tvCenter;
    /**
     * 主页面listview------
     */
    @BindView(R.id.list_view)
    RefreshListView listView;
    /**
     * 分享---------------
     */
    @BindView(R.id.share_img)
    ImageView shareSmg;
    /**
     * 头部返回以上布局-----
     */
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    /**
     * Line image under the title; it is shown together with the title text and faded with the same
     * alpha.
     */
    @BindView(R.id.img_liner)
    ImageView imgLiner;
    //水平分割线
    @BindView(R.id.view_liner)
    View viewLiner;
    /**
     * Message entry; clicks go to onMsgClicked.
     */
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    /**
     * Unread marker, toggled through setUnreadState.
     */
    @BindView(R.id.img_point)
    ImageView imgPoint;
    /**
     * 产品适配器
     */
    private GoodsDetailAdapter goodsAdapter;
    /**
     * ListView某条状态的数据
     */
    private SparseArray<ItemMetrics> itemMetrics = new SparseArray<>();
    /**
     * When above zero, scrolling back near the top hides the title bar's views entirely instead of
     * only clearing their colours.
     */
    private int scrollOffset = 0;
    /**
     * 产品数据
     */
    private List<ProductsEntity> products;
    /**
     * 产品规格数据
     */
    private List<SpecEntity> specs;
    /**
     * Shop data built from the loaded goods and the badge count; it is null until the first
     * showGoodsDetail and is handed to the spec dialog each time it opens.
     */
    private ShopInfo shopInfo;

    /**
     * Built lazily on the first showSpecDialog, then reused.
     */
    private SelectSpecDialog specDialog;
    /**
     * Created on the first successful load; the share click does nothing while it is still null.
     */
    private ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initViews, which passes it to GoodsDetailAdapter.
        presenter = new GoodsPresenter(this);
        // These lists are only cleared and refilled later, never replaced, so the same objects go
        // to the dialogs each time.
        products = new ArrayList<>();
        specs = new ArrayList<>();
        initViews();
    }

    public void initViews() {
        //6.0及以上为状态栏留出顶部空白
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            layoutTitle.setPadding(0, statusBarHeight, 0, 0);
        }
        // The WebView sits in a footer inflated without a parent, so it scrolls below the
        // adapter's rows as the last list item.
        View view = LayoutInflater.from(this).inflate(R.layout.view_web_view, null);
        webView = (WebView) view.findViewById(R.id.web_view);
        listView.addFooterView(view);
        //多少dp转为px
        titleFadeDistance = CommonUtil.dpToPx(150f, this);
        //初始化产品详情适配器赋值
        goodsAdapter = new GoodsDetailAdapter(this, presenter);
        listView.setAdapter(goodsAdapter);
        //设置产品详情html
        setupWebView(webView);

        listView.setPullEnabled(true, false);
        // Pull-to-refresh reloads the same goods id from the intent; load-more does nothing here.
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadGoods(getApplicationContext(), getIntent().getStringExtra("id"));
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView.setOnListScrollListener(new RefreshListView.OnListScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount) {
                // The title text and its line are shown only once the first list row has scrolled
                // out of view.
                if (firstVisibleItem == 0) {
                    tvCenter.setVisibility(View.GONE);
                    imgLiner.setVisibility(View.GONE);
                } else {
                    tvCenter.setVisibility(View.VISIBLE);
                    imgLiner.setVisibility(View.VISIBLE);
                }

                if (itemMetrics == null) {
                    itemMetrics = new SparseArray<>();
                }
                // Records the height and top of whichever row is currently first, keyed by its
                // position. append replaces an earlier record for the same key, so each position
                // keeps its latest measurement, and rows never seen as the first child have no
                // record.
                View firstView = view.getChildAt(0);
                if (firstView != null) {
                    ItemMetrics im = itemMetrics.get(firstVisibleItem);
                    if (im == null) {
                        im = new ItemMetrics();
                    }
                    im.height = firstView.getHeight();
                    im.top = firstView.getTop();
                    itemMetrics.append(firstVisibleItem, im);
                }
                // Example: row 0 recorded as 400px tall and row 1 now first with top -50 gives
                // scrollY 450.
                int scrollY = computeScrollY(firstVisibleItem);
                // Within 3px of the top, the bar background and title text are made fully
                // transparent.
                if (scrollY < 3) {
                    int background = Color.argb(0, 255, 255, 255);
                    int titleTextColor = Color.argb(0, 0, 0, 0);
                    layoutTitle.setBackgroundColor(background);
                    tvCenter.setTextColor(titleTextColor);
                    // With a positive scrollOffset the views themselves are hidden through alpha
                    // 0. Otherwise their alpha is restored to 1, so only the colours stay
                    // transparent.
                    if (scrollOffset > 0) {
                        if (layoutTitle.getAlpha() > 0.) {
                            layoutTitle.setAlpha(0.f);
                            tvCenter.setAlpha(0.f);
                            imgLiner.setAlpha(0);
                        }
                    } else {
                        if (layoutTitle.getAlpha() == 0.f) {
                            layoutTitle.setAlpha(1.f);
                            tvCenter.setAlpha(1.f);
                            imgLiner.setAlpha(1);
                        }
                    }
                } else {
                    // Past the threshold the view alpha is restored once, and then the colour
                    // alpha scales with scrollY.
                    if (layoutTitle.getAlpha() == 0.f) {
                        layoutTitle.setAlpha(1.f);
                        tvCenter.setAlpha(1.f);
                        imgLiner.setAlpha(1);
                    }

                    // Example: with titleFadeDistance 300 and scrollY 150, alpha = 255*150/300 =
                    // 127. Any scrollY at or beyond titleFadeDistance clamps to 255, which gives
                    // an opaque white bar with a black title.
                    int alpha = (int) (255f * scrollY / titleFadeDistance);
                    if (alpha > 255) {
                        alpha = 255;
                    }

                    int background = Color.argb(alpha, 255, 255, 255);
                    int titleTextColor = Color.argb(alpha, 0, 0, 0);
                    layoutTitle.setBackgroundColor(background);
                    tvCenter.setTextColor(titleTextColor);
                    imgLiner.setAlpha(alpha);
                }
            }
        });

        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            tvAdd.setVisibility(View.GONE);
            viewLiner.setVisibility(View.GONE);
            shareSmg.setVisibility(View.GONE);
            tvPurchase.setText("立即进货");
        }

        backImg.setOnClickListener(this);
        shareSmg.setOnClickListener(this);
        tvPurchase.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        layoutCart.setOnClickListener(this);
        layoutMessage.setOnClickListener(this);
    }

    /**
     * Estimates the list's pixel scroll by summing the recorded heights of all rows above
     * firstVisibleItem and subtracting the first visible row's top. That top is negative while the
     * row is partly scrolled off. Rows without a record add 0, and a missing record for the first
     * row counts as top 0.
     */
    private int computeScrollY(int firstVisibleItem) {
        int offset = 0;
        for (int i = 0; i < firstVisibleItem; i++) {
            ItemMetrics itemRecord = itemMetrics.get(i);
            if (itemRecord != null) {
                offset += itemRecord.height;
            }
        }
        ItemMetrics itemFirstVisible = itemMetrics.get(firstVisibleItem);
        if (itemFirstVisible == null) {
            itemFirstVisible = new ItemMetrics();
        }
        return offset - itemFirstVisible.top;
    }

    /**
     * 设置产品详情
     *
     * @param webView
     */
    public void setupWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);  //支持js
        webView.getSettings().setSupportZoom(false);  //不支持放大
        // The cache is cleared and disabled, so each load renders the HTML supplied by
        // showGoodsDetail.
        webView.clearCache(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        // Tapped links load inside the same footer WebView; returning true tells WebView the app
        // has handled the URL.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading dialog opened in onResume is closed only once the HTML has finished
                // rendering, or by hideLoading.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 使用数据显示。
     *
     * @param goodsEntity 产品数据
     * @param point       服务器返回数据
     * @param comment     评论信息
     * @param commentCount 评论数
     */
    @Override
    public void showGoodsDetail(GoodsListEntity goodsEntity, String point, CommentGoodsEntity comment, String commentCount) {
        // The unselected-spec text is taken only on the first load. Later reloads skip this block,
        // so this call does not overwrite spec text set through onSpecChanged.
        if (TextUtils.isEmpty(unSelectBuilder.toString())) {
            unSelectBuilder.append(goodsEntity.getUnSelectText());
            goodsAdapter.setSpec(unSelectBuilder.toString());
        }
        //网络加载数据显示
        goodsAdapter.bind(goodsEntity, comment, commentCount);
        //设置产品详情html
        String html = HtmlUtil.toHtml(goodsEntity.getContent());
        // The HTML is passed in as data rather than fetched from a URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        //显示tvPoint
        setPointText(point);
        // Clearing and then adding keeps the same list objects. A null or empty list from the
        // entity leaves them empty, so showGoodsInfo then shows nothing and the spec dialog gets
        // no specs.
        products.clear();
        specs.clear();
        List<ProductsEntity> entities = goodsEntity.getProducts();
        if (entities != null && entities.size() > 0) {
            products.addAll(entities);
        }
        List<SpecEntity> specEntities = goodsEntity.getSpce_array();
        if (specEntities != null && specEntities.size() > 0) {
            specs.addAll(specEntities);
        }
        // Rebuilt on every load, so the spec dialog binds the latest shop data and badge count.
        shopInfo = goodsEntity.newShopEntity(point);
        if (shareUtil == null) {
            shareUtil = new ShareUtil(this);
        }
        // The share text follows the current title on each load.
        shareUtil.setText(goodsEntity.getTitle());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.share_img:
                // An empty stored uid means no user is logged in, so login opens with a slide-up
                // animation instead of sharing.
                if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(this))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    this.overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
                } else {
                    if (shareUtil != null) {
                        shareUtil.shareText();
                    }
                }
                break;
            // Buy now and add to cart both open the spec dialog through showSpecDialog.
            case R.id.tv_purchase://点击即时购买
            case R.id.tv_add://加入购物车
                showSpecDialog();
                break;
            case R.id.layout_message:
                onMsgClicked();
                break;
            case R.id.layout_cart:
                // Same login check as sharing; logged-in users go to CartListActivity.
                if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(this))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    this.overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
                } else {
                    Intent intent = new Intent(GoodsListActivity.this, CartListActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shows the product info dialog, and only when there are products.
     */
    @Override
    public void showGoodsInfo() {
        //显示产品信息对话框
        if (products.size() > 0) {
            // A new dialog is built on each call, unlike the reused spec dialog.
            GoodsInfoDialog dialog = new GoodsInfoDialog(this);
            dialog.setProducts(products);
            dialog.show();
        }
    }

    /**
     * Opens the spec dialog. It is built once, and then rebound on every
     * call to the latest shop and spec data.
     */
    @Override
    public void showSpecDialog() {
        if (specDialog == null) {
            specDialog = new SelectSpecDialog(this);
            // With a non-empty "type" extra the dialog's buttons are hidden, matching the hidden
            // add-to-cart button.
            String type = getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                specDialog.setButtonsVisibility(View.GONE);
            }
            // Adding to the cart pushes the returned count into the badge, and a spec change
            // replaces the spec line shown by the adapter.
            specDialog.setOnAddCartListener(new SelectSpecDialog.OnAddCartListener() {
                @Override
                public void onCartAdded(String count) {
                    setPointText(count);
                }
            });
            specDialog.setOnSpecChangeListener(new SelectSpecDialog.OnSpecChangeListener() {
                @Override
                public void onSpecChanged(String spec) {
                    goodsAdapter.setSpec(spec);
                }
            });
        }
        // Until the first load finishes, shopInfo is null and specs is empty.
        specDialog.bindShop(shopInfo);
        specDialog.setSpecs(specs);
        specDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    /**
     * 设置控件，购物车旁边小红点
     */
    public void setPointText(String count) {
        // The raw count is formatted first; an empty result hides the badge and clears its text.
        count = CommonUtil.formatBadgeCount(count);
        tvPoint.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
        tvPoint.setText(TextUtils.isEmpty(count) ? "" : count);
    }

    @Override
    public void showLoading() {
        // The cast selects the BaseActivity overload that takes a cancel listener, passing none,
        // instead of calling this method again.
        showLoading((DialogInterface.OnCancelListener) null);
    }

    @Override
    public void hideLoading() {
        // Ends any pull-to-refresh animation as well as the loading dialog.
        listView.stopRefresh();
        dismissLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the goods and badge count are fetched again after returning
        // from login or the cart.
        showLoading();
        presenter.loadGoods(getApplicationContext(), getIntent().getStringExtra("id"));
    }

    @Override
    public void setUnreadState(int visibility) {
        imgPoint.setVisibility(visibility);
    }

    //记录ListView条目的高度和顶部位置
    class ItemMetrics {
        /**
         * Height and top in pixels of a row, as last measured when it was the first visible child.
         */
        private int height;
        private int top;
    }
}
