/*
 * Models goods as the server sends them for lists and the detail page, and feeds the spec dialog.
 * parsFromJson fills the scalar fields, copies the child array into a list of strings, and hands
 * products and spce_array to JsonParser.parseList. time and show are never parsed; callers set
 * them through their setters. getUnSelectText builds the prompt from the spec titles, and
 * newShopEntity copies id, price and logo into a ShopInfo together with the cart count.
 * Everything, including the nested lists, crosses screens as a Parcelable.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;
import com.android.maintain.view.constom.shop.ShopInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Goods in lists and on the detail page. child holds the picture addresses; time is the
 * flash sale's remaining time and show marks the first goods of a sale.
 */
public class GoodsListEntity implements ListItem {
    private String id;
    private String title;
    private String title_short;
    private String logo;
    private String price;
    private String market_price;
    private String num;
    private String sales_num;
    private String content;
    /**
     * Stays null when the JSON has no child array, while an empty array gives an empty list.
     */
    private List<String> child;
    private List<ProductsEntity> products;
    private List<SpecEntity> spce_array;
    /**
     * Local value with no JSON key; it stays 0 until setTime is called.
     */
    private long time;
    private boolean show;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_short() {
        return title_short;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getNum() {
        return num;
    }

    public String getSales_num() {
        return sales_num;
    }

    public String getContent() {
        return content;
    }

    public List<String> getChild() {
        return child;
    }

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public List<SpecEntity> getSpce_array() {
        return spce_array;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * The hint shown while no spec is chosen, e.g. "请选择属性:颜色、尺寸".
     */
    public String getUnSelectText() {
        StringBuilder builder = new StringBuilder("请选择属性:");
        if (spce_array != null) {
            for (SpecEntity spec : spce_array) {
                builder.append(spec.getTitle());
                builder.append("、");
            }
        }
        // Each title is followed by "、", so the last one is always the trailing separator. For
        // example, titles 颜色 and 尺寸 build "请选择属性:颜色、尺寸、", and deleting that last mark gives
        // "请选择属性:颜色、尺寸". With a null or empty spce_array the prefix holds no "、", so the bare
        // prefix is returned.
        int index = builder.lastIndexOf("、");
        if (index != -1) {
            builder.deleteCharAt(index);
        }
        return builder.toString();
    }

    /**
     * The goods as the spec dialog takes it, with the picture it shows and the cart count.
     */
    public ShopInfo newShopEntity(String cartCount) {
        // Only id, price and logo are copied from the goods; title, specs and products are not
        // carried into the ShopInfo.
        ShopInfo info = new ShopInfo();
        info.setId(id);
        info.setPrice(price);
        info.setLogo(logo);
        info.setCartCount(cartCount);
        return info;
    }

    @Override
    public GoodsListEntity newObject() {
        return new GoodsListEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        id = JsonParser.optString(json, "id");
        title = JsonParser.optString(json, "title");
        title_short = JsonParser.optString(json, "title_short");
        logo = JsonParser.optString(json, "logo");
        price = JsonParser.optString(json, "price");
        market_price = JsonParser.optString(json, "market_price");
        num = JsonParser.optString(json, "num");
        sales_num = JsonParser.optString(json, "sales_num");
        content = JsonParser.optString(json, "content");
        // Read directly with optJSONArray, so a missing or non-array value leaves child null.
        // optString turns each element into text, so numeric entries become their string form.
        JSONArray array = json.optJSONArray("child");
        if (array != null) {
            child = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                child.add(array.optString(i));
            }
        }
        // Each nested list is parsed by JsonParser.parseList under its own key and given a new
        // instance of its element type.
        products = JsonParser.parseList("products", json, new ProductsEntity());
        spce_array = JsonParser.parseList("spce_array", json, new SpecEntity());
    }

    public GoodsListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen values in a fixed order: nine strings, the three lists, time, then show as a
     * byte. The Parcel constructor reads them back in that exact order, so a field added here must
     * be added there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.title_short);
        dest.writeString(this.logo);
        dest.writeString(this.price);
        dest.writeString(this.market_price);
        dest.writeString(this.num);
        dest.writeString(this.sales_num);
        dest.writeString(this.content);
        // writeStringList and writeTypedList accept null, and the matching create calls then
        // return null, so a missing list stays missing after unparceling.
        dest.writeStringList(this.child);
        dest.writeTypedList(this.products);
        dest.writeTypedList(this.spce_array);
        dest.writeLong(this.time);
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
    }

    protected GoodsListEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.title_short = in.readString();
        this.logo = in.readString();
        this.price = in.readString();
        this.market_price = in.readString();
        this.num = in.readString();
        this.sales_num = in.readString();
        this.content = in.readString();
        this.child = in.createStringArrayList();
        // Rebuilding the nested lists uses the element classes' CREATOR fields, so ProductsEntity
        // and SpecEntity must themselves be Parcelable.
        this.products = in.createTypedArrayList(ProductsEntity.CREATOR);
        this.spce_array = in.createTypedArrayList(SpecEntity.CREATOR);
        this.time = in.readLong();
        this.show = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GoodsListEntity> CREATOR = new Parcelable.Creator<GoodsListEntity>() {
        @Override
        public GoodsListEntity createFromParcel(Parcel source) {
            return new GoodsListEntity(source);
        }

        @Override
        public GoodsListEntity[] newArray(int size) {
            return new GoodsListEntity[size];
        }
    };
}
