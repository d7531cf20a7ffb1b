/*
 * Screen contract that receives the brand list plus a TreeMap, sorted by its string keys, of
 * integer positions.
 */
package com.android.maintain.view.activity;

import com.android.maintain.base.BaseView;
import com.android.maintain.model.entity.BrandEntity;

import java.util.List;
import java.util.TreeMap;

public interface BrandListView extends BaseView
{
    void showBrands(List<BrandEntity> list, TreeMap<String, Integer> positionMap);
}
