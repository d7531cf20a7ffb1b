/*
 * Holds one product's id, price, logo and cart count as strings for the spec selection view. The
 * price getter returns an empty string when the price is unset, empty or the literal text "null".
 */
package com.android.maintain.view.constom.shop;

import android.text.TextUtils;

public class ShopInfo {
    private String id;
    private String price;
    private String logo;
    private String cartCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        if (TextUtils.isEmpty(price) || "null".equals(price)) {
            return "";
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCartCount() {
        return cartCount;
    }

    public void setCartCount(String cartCount) {
        this.cartCount = cartCount;
    }
}
