/*
 * Filters a brand list handed in through the map parcelable extra as the user types, and returns
 * the tapped BrandEntity to the caller. The SearchBrandEntity's map groups brands under a letter
 * key; search picks the group from the first letter of the typed text's pinyin, then keeps brands
 * whose name begins with the raw typed text. Layout, keyboard handling and click wiring follow the
 * city search screen, including use of activity_search_city.
 */
package com.android.maintain.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.model.entity.BrandEntity;
import com.android.maintain.model.entity.SearchBrandEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.view.adapter.SearchVehicleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索车型
 */
public class SearchVehicleActivity extends BaseActivity {

    private EditText searchEdit;
    private SearchVehicleAdapter adapter;
    private SearchBrandEntity brandData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftButton(R.drawable.guideview_close,"",true);
        setTitle(R.string.vehicle_type);

        // brandData is read once here and used by every later search call.
        brandData = getIntent().getParcelableExtra("map");
        searchEdit = (EditText) findViewById(R.id.edt_city);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });


        ListView listView = (ListView)findViewById(R.id.list_view);
        adapter = new SearchVehicleAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null brand is ignored; otherwise it is returned under the extra entity with
                // result code 202 and the screen closes.
                BrandEntity brandEntity = adapter.getBrand(position);
                if(null != brandEntity)
                {
                    Intent intent = new Intent();
                    intent.putExtra("entity",brandEntity);
                    setResult(202,intent);
                    finish();
                }
            }
        });




        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Only the search action toggles the keyboard; returning false keeps the editor's
                // own handling of the action.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    //搜索键监听
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(3, 0);
                }

                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

    private void search()
    {
        String key = searchEdit.getText().toString();
        if(!TextUtils.isEmpty(key))
        {
            // The map key is the upper-cased first character of CommonUtil.toPinyin(key): if that
            // string begins with b, the bucket B is read. Matching inside the bucket uses
            // startsWith on the typed text itself, not on its pinyin.
            String pinyin = CommonUtil.toPinyin(key);
            if(!TextUtils.isEmpty(pinyin))
            {
                String tag = pinyin.substring(0, 1).toUpperCase();
                List<BrandEntity> items = brandData.getMap().get(tag);
                // A missing or empty bucket, like an empty pinyin, leaves the adapter showing its
                // previous list.
                if(null != items && items.size() > 0)
                {
                    List<BrandEntity> targetList = new ArrayList<>();
                    for(BrandEntity entity : items)
                    {
                        if(entity.getName().startsWith(key))
                        {
                            targetList.add(entity);
                        }
                    }
                    adapter.setBrands(targetList);
                }
            }
        }
        else
        {
            // Clearing the field empties the list by passing null to the adapter.
            adapter.setBrands(null);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_city;
    }

    @Override
    public void setUnreadState(int visibility) {

    }
}
