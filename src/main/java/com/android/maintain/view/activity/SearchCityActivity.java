/*
 * Lets the user pick a city by typing part of its name: each text change runs a CityDao name
 * lookup and hands the matches to SearchCityAdapter, and tapping a row returns that CityEntity to
 * the caller. Views are found with findViewById in onCreate rather than through bindings, and the
 * keyboard search action only toggles the soft keyboard.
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
import com.android.maintain.model.db.CityDao;
import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.view.adapter.SearchCityAdapter;

import java.util.List;

/**
 * 选择城市
 */
public class SearchCityActivity extends BaseActivity {

    private EditText searchEdit;
    private SearchCityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftButton(R.drawable.guideview_close,"",true);
        setTitle(R.string.city);
        searchEdit = (EditText) findViewById(R.id.edt_city);
        // afterTextChanged fires on every edit, deletions included, so the list follows each
        // keystroke.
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
        adapter = new SearchCityAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null entity at the tapped position is ignored and the screen stays open;
                // otherwise the city goes back under the extra city with RESULT_OK.
                CityEntity cityEntity = adapter.getCityAt(position);
                if(null != cityEntity)
                {
                    Intent intent = new Intent();
                    intent.putExtra("city",cityEntity);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });




        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Only the search action toggles the keyboard; returning false leaves the editor's
                // normal handling of the action in place.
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

    /**
     * A new CityDao is created for each search. An empty key skips the lookup, so clearing the
     * field leaves the last results on screen.
     */
    private void search()
    {
        String key = searchEdit.getText().toString();
        if(!TextUtils.isEmpty(key))
        {
            CityDao cityDao = new CityDao();
            List<CityEntity> cities = cityDao.findCitiesByName(key);
            adapter.setCities(cities);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_city;
    }

    @Override
    public void setUnreadState(int id) {

    }
}
