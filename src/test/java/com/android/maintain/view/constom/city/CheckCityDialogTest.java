package com.android.maintain.view.constom.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.maintain.model.entity.CityInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckCityDialogTest {
    private Map<String, CityInfoEntity> picked;

    private static void findLists(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    @Test
    public void reportsThePickedProvinceCityAndCounty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckCityDialog dialog = new CheckCityDialog(activity);
        dialog.setOnCitySelectedListener(new CheckCityDialog.OnCitySelectedListener() {
            @Override
            public void onCitySelected(Map city) {
                picked = (Map<String, CityInfoEntity>) city;
            }
        });
        dialog.showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        List<ListView> columns = new ArrayList<>();
        findLists(dialog.getWindow().getDecorView(), columns);
        assertEquals(3, columns.size());
        assertEquals("浙江省", columns.get(0).getItemAtPosition(0));
        assertEquals(0, columns.get(1).getCount());

        // Another province refills the city column.
        columns.get(0).performItemClick(null, 1, 1);
        assertEquals("南京市", columns.get(1).getItemAtPosition(0));
        columns.get(0).performItemClick(null, 0, 0);
        assertEquals(3, columns.get(1).getCount());
        columns.get(1).performItemClick(null, 0, 0);
        assertEquals("西湖区", columns.get(2).getItemAtPosition(2));
        columns.get(2).performItemClick(null, 2, 2);

        assertFalse(dialog.isShowing());
        assertEquals("浙江省", picked.get("province").getName());
        assertEquals("330000", picked.get("province").getId());
        assertEquals("杭州市", picked.get("city").getName());
        assertEquals("330100", picked.get("city").getId());
        assertEquals("西湖区", picked.get("county").getName());
        assertEquals("330106", picked.get("county").getId());
    }
}
