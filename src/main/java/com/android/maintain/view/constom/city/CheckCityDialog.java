/*
 * Builds three side-by-side lists in code, loads the region tree from an asset in the constructor,
 * and fills the first column from its "list" field. Each column shows the names of one level's
 * entries. Tapping an entry stores it in selected and fills the next column with that entry's
 * child array, clearing every column after it. A tap in the last column closes the dialog and
 * reports a copy of the stored picks.
 */
package com.android.maintain.view.constom.city;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.api.CityLoader;
import com.android.maintain.model.api.CityLoaderImpl;
import com.android.maintain.model.entity.CityInfoEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Region picker: three columns (province, city, county) from the city.json asset, each entry
 * {id, name, child[]}. Picking a county reports the three picks under the keys "province", "city"
 * and "county" and closes the dialog.
 */
public class CheckCityDialog extends Dialog {
    /**
     * Keys of selected, one per column in order. The array's length also sets how many columns and
     * levels are built.
     */
    private static final String[] KEYS = {"province", "city", "county"};
    private final ListView[] columns = new ListView[KEYS.length];
    /**
     * Holds the JSON shown in each column, so a tap position can be mapped back to its entry.
     */
    private final JSONArray[] levels = new JSONArray[KEYS.length];
    /**
     * Changing an earlier pick empties the later columns, so a county can only be tapped after the
     * city above it is picked again. The reported map therefore holds three picks that belong
     * together.
     */
    private final Map<String, CityInfoEntity> selected = new HashMap<>();
    private OnCitySelectedListener listener;

    public CheckCityDialog(Context context) {
        super(context, R.style.dialog_transparent);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < columns.length; i++) {
            final int level = i;
            columns[i] = new ListView(context);
            // The loop index is copied into a final local so each column's listener reports its
            // own level.
            columns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pick(level, position);
                }
            });
            // A width of 0 with weight 1 gives each column an equal third of the row; the height
            // is fixed at 260dp.
            layout.addView(columns[i], new LinearLayout.LayoutParams(0, CommonUtil.dpToPx(260, context), 1));
        }
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        new CityLoaderImpl().loadCityFromAsset(context, new CityLoader.CityLoaderCallback() {
            @Override
            public void onLoaded(ApiResponse response) {
                try {
                    // A parse failure is only logged, and all columns stay empty.
                    fill(0, new JSONArray(response.getString("list")));
                } catch (JSONException e) {
                    LogUtil.logError(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Shows the entries of one column and empties the columns below it.
     */
    private void fill(int level, JSONArray entries) {
        levels[level] = entries;
        List<String> names = new ArrayList<>();
        // A null array gives an empty column, which is how the lower columns are cleared. Each
        // entry is shown by its "name" field, or blank if that field is missing.
        for (int i = 0; entries != null && i < entries.length(); i++) {
            names.add(entries.optJSONObject(i).optString("name"));
        }
        columns[level].setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows from simple_list_item_1 are TextViews; their text is forced to black on the
                // white background.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(Color.BLACK);
                return view;
            }
        });
        if (level + 1 < columns.length) {
            // Clears downward by recursion: fill(0, list) clears columns 1 and 2, fill(1, cities)
            // clears column 2, and fill(2, ...) stops there.
            fill(level + 1, null);
        }
    }

    private void pick(int level, int position) {
        JSONObject entry = levels[level].optJSONObject(position);
        CityInfoEntity entity = new CityInfoEntity();
        entity.parsFromJson(entry);
        selected.put(KEYS[level], entity);
        if (level + 1 < columns.length) {
            fill(level + 1, entry.optJSONArray("child"));
        } else {
            dismiss();
            if (listener != null) {
                // A copy is passed so that later picks in this dialog do not change a map the
                // listener keeps.
                listener.onCitySelected(new HashMap<>(selected));
            }
        }
    }

    public void showDialog() {
        show();
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCitySelectedListener {
        void onCitySelected(Map<String, CityInfoEntity> city);
    }
}
