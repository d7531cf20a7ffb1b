/*
 * Builds one title and one FlowLayout row per spec and tracks which value the user picked for each
 * spec title. After every pick or unpick it asks the server for the matching variant. A pick
 * changes selectedValues at once, then requestSelect calls loadGoodsSpec with the comma-joined
 * ids. On success it records the pick in selectedNames, sets the row's highlight, and has
 * fillShopMap rebuild shopMap and hand it to the listener. Without setShopEntity no request is
 * made. selectedNames is not cleared by setData, so rebuilt rows re-highlight earlier picks.
 */
package com.android.maintain.view.constom.shop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.maintain.R;
import com.android.maintain.model.api.GoodsSpecApi;
import com.android.maintain.model.api.GoodsSpecApiImpl;
import com.android.maintain.model.entity.SpecEntity;
import com.android.maintain.model.entity.ValueEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.view.constom.LoadingDialog;
import com.android.maintain.view.constom.ShowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingSelectView extends LinearLayout {
    /**
     * Keyed by spec title, so there is at most one pick per title; its size equals specs.size()
     * only when every spec has a pick.
     */
    private Map<String, ValueEntity> selectedValues;
    /**
     * Maps a spec title to the key read from that row's FlowLayout after a successful request;
     * buildSpecViews reads it to restore highlights.
     */
    private Map<String, String> selectedNames;
    private List<SpecEntity> specs;
    /**
     * Parallel to specs: entry i is the row whose view id is i, which requestSelect relies on to
     * find the row again.
     */
    private List<FlowLayout> flowLayouts;
    private ShopInfo shopInfo;
    /**
     * Variant data from the last successful request; cleared and refilled by fillShopMap.
     */
    private Map<String, String> shopMap;
    private LoadingDialog loadingDialog;
    private GoodsSpecApi shopService;
    private ShowToast toast;

    private OnShopSelectListener listener;

    /**
     * When true the spec request is sent with "store" as its third argument, otherwise with an
     * empty string.
     */
    private boolean isShop;

    public void setShop(boolean isShop) {
        this.isShop = isShop;
    }

    public ShoppingSelectView(Context context) {
        super(context);
        init();
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        selectedValues = new HashMap<>();
        selectedNames = new HashMap<>();
        shopMap = new HashMap<>();
        specs = new ArrayList<>();
        flowLayouts = new ArrayList<>();
        shopService = new GoodsSpecApiImpl();
        loadingDialog = new LoadingDialog(getContext(), null);
        toast = new ShowToast(getContext());
        // Vertical, so each title sits above its row of values.
        setOrientation(VERTICAL);
    }

    /**
     * Returns the live map, so changes made by the caller alter the selection state.
     */
    public Map<String, ValueEntity> getMap() {
        return selectedValues;
    }

    public void setShopEntity(ShopInfo shopEntity) {
        this.shopInfo = shopEntity;
    }

    /**
     * Appends a title TextView and a FlowLayout for each spec, in list order. It is called from
     * setData after all views and rows are removed, so row numbering restarts at 0 on each build.
     */
    private void buildSpecViews() {
        if (specs.size() != 0) {
            final int padding = CommonUtil.dpToPx(10.0F, getContext());
            for (int i = 0; i < specs.size(); i++) {
                SpecEntity entity = specs.get(i);
                TextView titleView = new TextView(getContext());
                titleView.setPadding(0, padding, 0, 0);
                titleView.setTextColor(Color.BLACK);
                final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                titleView.setText(entity.getTitle());
                titleView.setLayoutParams(params);
                addView(titleView);
                final FlowLayout flowLayout = new FlowLayout(getContext());
                // The id equals the row's index in flowLayouts; the listener passes it on to
                // requestSelect.
                flowLayout.setId(i);
                flowLayout.setOnSelectShopListener(new FlowLayout.OnSelectShopListener() {
                    @Override
                    public void onShopSelected(String title, ValueEntity valueEntity) {
                        // The selection changes before the request, so getIds already includes or
                        // leaves out this value.
                        selectedValues.put(title, valueEntity);
                        requestSelect(title, valueEntity, false, flowLayout.getId());
                    }

                    @Override
                    public void onShopDeselected(String title, ValueEntity valueEntity) {
                        selectedValues.remove(title);
                        requestSelect(title, valueEntity, true, flowLayout.getId());
                    }
                });
                flowLayout.setTitle(entity.getTitle());
                flowLayout.setData(entity.getValue());
                addView(flowLayout);
                // Re-applies a pick remembered from an earlier build. An index of -1 means the
                // stored key is not among this row's values, and the row stays unhighlighted.
                if (!selectedNames.isEmpty() && selectedNames.containsKey(entity.getTitle())) {
                    int index = flowLayout.indexOfValue(selectedNames.get(entity.getTitle()));
                    if (index != -1) {
                        flowLayout.setPosition(index);
                        flowLayout.highlightChild(index);
                    }
                }
                flowLayouts.add(flowLayout);
            }
        }
    }

    /**
     * Asks the server for the variant that matches the current picks. title, valueEntity and
     * delete describe the change already made to selectedValues, and index is the row to
     * re-highlight. With no shopInfo no request is made, and the change stays in selectedValues.
     */
    private void requestSelect(final String title, final ValueEntity valueEntity, final boolean delete, final int index) {
        if (shopInfo != null) {
            // Shown only when not already visible, since a pick can arrive while a request is
            // still running.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            shopService.loadGoodsSpec(shopInfo.getId(), getIds(), isShop ? "store" : "", new RequestListener() {
                @Override
                public void onSuccess(ApiResponse response) {
                    loadingDialog.dismiss();
                    // index stays valid only as long as the rows have not been rebuilt since the
                    // request began.
                    FlowLayout flowLayout = flowLayouts.get(index);
                    if (delete) {
                        selectedNames.remove(title);
                    } else {
                        selectedNames.put(title, flowLayout.getKey());
                    }
                    // highlightChild(-1) clears the row. The row keeps its highlight only while
                    // its title still has a pick; after an unpick the title is gone and the row is
                    // cleared.
                    if (selectedValues.isEmpty()) {
                        flowLayout.highlightChild(-1);
                    } else if (selectedValues.containsKey(title)) {
                        flowLayout.highlightChild(flowLayout.getPosition());
                    } else {
                        flowLayout.highlightChild(-1);
                    }
                    fillShopMap(response);
                }

                @Override
                public void onError(String msg) {
                    // Undoes the change made before the request: a failed pick is removed and a
                    // failed unpick is put back.
                    updateSelected(title, valueEntity, delete);
                    loadingDialog.dismiss();
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                    // onComplete also calls updateSelected, so if it runs after onSuccess the
                    // confirmed change is reverted in selectedValues; keep this in mind when
                    // changing the callback order.
                    updateSelected(title, valueEntity, delete);
                    loadingDialog.dismiss();
                }
            });
        }
    }

    public Map<String, String> getShopMap() {
        return shopMap;
    }

    /**
     * Copies each response field that is non-empty and not the text "null" into shopMap under its
     * own key. attr_name falls back to getNames() and price falls back to shopInfo's price.
     * sell_num is kept only when every spec has a pick. Because id, attr_name and price are always
     * set, even an empty response yields those three keys. shopInfo is non-null here because only
     * requestSelect calls this method.
     */
    private void fillShopMap(ApiResponse response) {
        shopMap.clear();
        String attrId = response.getListString("attr_id");
        String attrName = response.getListString("attr_name");
        String stock = response.getListString("stock");
        String price = response.getListString("price");
        String sellNum = response.getListString("sell_num");
        if (!TextUtils.isEmpty(attrId) && !TextUtils.equals("null", attrId)) {
            shopMap.put("attr_id", attrId);
        }
        if (!TextUtils.isEmpty(attrName) && !TextUtils.equals("null", attrName)) {
            shopMap.put("attr_name", attrName);
        } else {
            shopMap.put("attr_name", getNames());
        }
        if (!TextUtils.isEmpty(stock) && !TextUtils.equals("null", stock)) {
            shopMap.put("stock", stock);
        }
        if (!TextUtils.isEmpty(sellNum) && !TextUtils.equals("null", sellNum)) {
            if (specs.size() == selectedValues.size()) {
                shopMap.put("sell_num", sellNum);
            }
        }
        if (!TextUtils.isEmpty(price) && !TextUtils.equals("null", price)) {
            shopMap.put("price", price);
        } else {
            shopMap.put("price", shopInfo.getPrice());
        }
        // A full selection whose response lacks attr_id or stock is reported as out of stock.
        // attr_name is always present by now, so only the other two keys can be missing.
        if (selectedValues.size() == specs.size()) {
            if (!shopMap.containsKey("attr_id") || !shopMap.containsKey("attr_name") ||
                    !shopMap.containsKey("stock")) {
                toast.showMessage(R.string.stock);
            }
        }
        shopMap.put("id", shopInfo.getId());
        if (listener != null) {
            this.listener.onSelect(shopMap);
        }
    }

    public void setOnSelectListener(OnShopSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when specs exist, every spec has a pick, and the last response gave
     * attr_id, attr_name and stock. Each failing case shows its own toast and returns false.
     */
    public boolean validate() {
        boolean validate = false;
        if (specs.size() == 0) {
            toast.showMessage(R.string.stock);
        } else {
            if (selectedValues.size() != specs.size()) {
                toast.showMessage(getUnSelectText());
            } else {
                if (shopMap.containsKey("attr_id") && shopMap.containsKey("attr_name") &&
                        shopMap.containsKey("stock")) {
                    validate = true;
                } else {
                    toast.showMessage(R.string.stock);
                }
            }
        }
        return validate;
    }

    /**
     * Lists, in spec order, the titles of specs without a pick after a fixed prompt prefix. For
     * titles A, B and C with only B picked, the result is the prefix, A, the separator, then C.
     * When every spec is picked, only the prefix remains.
     */
    public String getUnSelectText() {
        StringBuilder builder = new StringBuilder("请选择属性:");
        for (SpecEntity specEntity : specs) {
            String key = specEntity.getTitle();
            if (!selectedValues.containsKey(key)) {
                builder.append(key);
                builder.append("、");
            }
        }
        // Removes only the trailing separator; -1 means no title was appended.
        int index = builder.lastIndexOf("、");
        if (index != -1) {
            builder.deleteCharAt(index);
        }
        return builder.toString();
    }

    // Restores the selection state that was changed before the request
    private void updateSelected(String title, ValueEntity valueEntity, boolean delete) {
        if (delete) {
            selectedValues.put(title, valueEntity);
        } else {
            selectedValues.remove(title);
        }
    }

    /**
     * Replaces every row with the given specs; a null or empty list leaves the view empty.
     * selectedValues and shopMap are not cleared here.
     */
    public void setData(List<SpecEntity> list) {
        this.removeAllViews();
        this.specs.clear();
        this.flowLayouts.clear();
        if (list != null && list.size() > 0) {
            specs.addAll(list);
        }
        buildSpecViews();
    }

    /**
     * Joins the picked value ids with commas, in HashMap iteration order, so ids 3 and 7 give
     * "3,7" or "7,3". The empty check matters because lastIndexOf would return -1 and deleteCharAt
     * would then throw.
     */
    private String getIds() {
        if (selectedValues.isEmpty()) {
            return "";
        }
        StringBuilder idBuilder = new StringBuilder();
        for (Map.Entry<String, ValueEntity> entry : selectedValues.entrySet()) {
            if (entry != null) {
                idBuilder.append(entry.getValue().getId());
                idBuilder.append(",");
            }
        }
        idBuilder.deleteCharAt(idBuilder.lastIndexOf(","));
        return idBuilder.toString();
    }

    /**
     * Uses the same joining as getIds but with display values; fillShopMap uses it as the
     * attr_name fallback.
     */
    public String getNames() {
        if (selectedValues.isEmpty()) {
            return "";
        }
        StringBuilder nameBuilder = new StringBuilder();
        for (Map.Entry<String, ValueEntity> entry : selectedValues.entrySet()) {
            if (entry != null) {
                nameBuilder.append(entry.getValue().getValue());
                nameBuilder.append(",");
            }
        }
        nameBuilder.deleteCharAt(nameBuilder.lastIndexOf(","));
        return nameBuilder.toString();
    }

    /**
     * Joins the picked values after a fixed prefix, using the same separator as the unselected
     * prompt.
     */
    public String getSelectValue() {
        if (selectedValues.isEmpty()) {
            return "";
        }
        StringBuilder nameBuilder = new StringBuilder("已选择 ");
        for (Map.Entry<String, ValueEntity> entry : selectedValues.entrySet()) {
            if (entry != null) {
                nameBuilder.append(entry.getValue().getValue());
                nameBuilder.append("、");
            }
        }
        nameBuilder.deleteCharAt(nameBuilder.lastIndexOf("、"));
        return nameBuilder.toString();
    }

    /**
     * Works like getUnSelectText but with a different prefix; getSpecText shows it while any spec
     * lacks a pick.
     */
    public String getUnSelectTag() {
        StringBuilder builder = new StringBuilder("请选择 ");
        for (SpecEntity specEntity : specs) {
            String key = specEntity.getTitle();
            if (!selectedValues.containsKey(key)) {
                builder.append(key);
                builder.append("、");
            }
        }
        int index = builder.lastIndexOf("、");
        if (index != -1) {
            builder.deleteCharAt(index);
        }
        return builder.toString();
    }

    /**
     * Chooses the summary text: empty when there are no specs, the missing titles while any spec
     * lacks a pick, otherwise the picked values.
     */
    public String getSpecText() {
        if (specs.size() == 0) {
            return "";
        } else if (specs.size() != selectedValues.size()) {
            return getUnSelectTag();
        } else {
            return getSelectValue();
        }
    }

    public void dismissToast() {
        if (toast != null) {
            toast.cancelTimer();
        }
    }


    /**
     * Receives shopMap after each successful spec request. The map is the view's own instance and
     * is cleared on the next success.
     */
    public interface OnShopSelectListener {
        void onSelect(Map<String, String> map);
    }

}
