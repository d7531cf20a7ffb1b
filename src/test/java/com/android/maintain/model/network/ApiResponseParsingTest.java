package com.android.maintain.model.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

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

        VehicleListEntity car = response.getNestedItem("car", new VehicleListEntity());
        assertEquals("7", car.getId());
        assertEquals("12000", car.getMileage());

        List<MaintainEntity> goods = response.getNestedItemList("goods_list", new MaintainEntity());
        assertEquals(2, goods.size());
        assertNotSame(goods.get(0), goods.get(1));
        assertEquals("机油", goods.get(0).getTitle());
        assertEquals("39.00", goods.get(1).getPrice());

        assertNull(response.getNestedItemList("cost_list", new MaintainEntity()));
        assertNull(response.getNestedItem("store", new VehicleListEntity()));
    }

    @Test
    public void itemListReadsEachRowOfATopLevelArray() {
        ApiResponse response = new ApiResponse("{\"code\":\"200\",\"list\":["
                + "{\"id\":\"1\",\"name\":\"张三\",\"city\":\"杭州市\",\"address\":\"文一路1号\"},"
                + "{\"id\":\"2\",\"name\":\"李四\",\"city\":\"湖州市\",\"address\":\"人民路2号\"}]}");

        List<LocationEntity> addresses = response.getItemList("list", new LocationEntity());
        assertEquals(2, addresses.size());
        assertEquals("张三", addresses.get(0).getName());
        assertEquals("湖州市", addresses.get(1).getCity());
        assertNull(response.getItemList("ticket", new LocationEntity()));
        assertNull(new ApiResponse("not json").getItemList("list", new LocationEntity()));
    }

    private static <T extends ListItem> T roundTrip(T item, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void entitiesHandedInIntentsSurviveTheParcel() throws Exception {
        LocationEntity address = new LocationEntity();
        address.parsFromJson(new org.json.JSONObject("{\"id\":\"3\",\"name\":\"王五\",\"phone\":\"13800000000\","
                + "\"address\":\"文三路3号\",\"city\":\"杭州市\",\"is_default\":\"1\",\"province_id\":\"11\",\"city_id\":\"1324\","
                + "\"country_id\":\"1330\",\"province_name\":\"浙江省\",\"city_name\":\"杭州市\",\"country_name\":\"西湖区\"}"));
        LocationEntity addressCopy = roundTrip(address, LocationEntity.CREATOR);
        assertEquals("13800000000", addressCopy.getPhone());
        assertEquals("1", addressCopy.getIs_default());
        assertEquals("1324", addressCopy.getCity_id());
        assertEquals("西湖区", addressCopy.getCountry_name());

        VehicleListEntity car = new VehicleListEntity();
        car.parsFromJson(new org.json.JSONObject("{\"id\":\"9\",\"brand_id\":\"2\",\"brand_name\":\"丰田\",\"series_id\":\"21\","
                + "\"series_name\":\"卡罗拉\",\"spec_id\":\"211\",\"spec_name\":\"1.2T 自动\",\"mileage\":\"5000\",\"is_default\":\"1\"}"));
        VehicleListEntity carCopy = roundTrip(car, VehicleListEntity.CREATOR);
        assertEquals("9", carCopy.getId());
        assertEquals("卡罗拉", carCopy.getSeries_name());
        assertEquals("211", carCopy.getSpec_id());
        assertEquals("5000", carCopy.getMileage());
        assertEquals("1", carCopy.getIs_default());
    }
}
