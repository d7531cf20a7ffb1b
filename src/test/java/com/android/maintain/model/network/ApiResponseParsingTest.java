/*
 * Parses replies offline: getNestedItem and getNestedItemList read under the list object,
 * getItemList reads a top-level array, and each returns null for a missing key or unparsable text.
 */
package com.android.maintain.model.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.model.entity.MaintainEntity;
import com.android.maintain.model.entity.VehicleListEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseParsingTest {

    @Test
    public void nestedItemAndListAreReadFromInsideList() {
        // The shape of Map/get_user_default as MaintainPresenter reads it.
        ApiResponse response = new ApiResponse("{\"code\":\"200\",\"list\":{"
                + "\"car\":{\"id\":\"7\",\"brand_name\":\"大众\",\"mileage\":\"12000\"},"
                + "\"goods_list\":[{\"id\":\"1\",\"title\":\"机油\",\"price\":\"199.00\"},{\"id\":\"2\",\"title\":\"机滤\",\"price\":\"39.00\"}]}}");

        // car is not at the top level; the nested readers look for it inside the list object.
        VehicleListEntity car = response.getNestedItem("car", new VehicleListEntity());
        assertEquals("7", car.getId());
        assertEquals("12000", car.getMileage());

        List<MaintainEntity> goods = response.getNestedItemList("goods_list", new MaintainEntity());
        assertEquals(2, goods.size());
        // One prototype is passed in, yet each row comes back as its own object.
        assertNotSame(goods.get(0), goods.get(1));
        assertEquals("机油", goods.get(0).getTitle());
        assertEquals("39.00", goods.get(1).getPrice());

        // Keys missing from the list object give null, not an empty list or a blank entity.
        assertNull(response.getNestedItemList("cost_list", new MaintainEntity()));
        assertNull(response.getNestedItem("store", new VehicleListEntity()));
    }

    @Test
    public void itemListReadsEachRowOfATopLevelArray() {
        ApiResponse response = new ApiResponse("{\"code\":\"200\",\"list\":["
                + "{\"id\":\"1\",\"name\":\"张三\",\"city\":\"杭州市\",\"address\":\"文一路1号\"},"
                + "{\"id\":\"2\",\"name\":\"李四\",\"city\":\"湖州市\",\"address\":\"人民路2号\"}]}");

        // Here list is itself an array, so getItemList reads it directly, one entity per row.
        List<LocationEntity> addresses = response.getItemList("list", new LocationEntity());
        assertEquals(2, addresses.size());
        assertEquals("张三", addresses.get(0).getName());
        assertEquals("湖州市", addresses.get(1).getCity());
        assertNull(response.getItemList("ticket", new LocationEntity()));
        // Text that is not JSON also gives null instead of throwing.
        assertNull(new ApiResponse("not json").getItemList("list", new LocationEntity()));
    }
}
