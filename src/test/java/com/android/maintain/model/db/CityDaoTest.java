/*
 * Checks CityDao on its xUtils table: empty at first, saving keyed by id so a repeat id is
 * refused, and search by any part of the name.
 */
package com.android.maintain.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.maintain.model.entity.CityEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityDaoTest {

    private static CityEntity city(String id, String name) {
        CityEntity city = new CityEntity();
        city.setId(id);
        city.setName(name);
        // Every city is saved with the pingyin hangzhou, yet the search below expects H back.
        city.setPingyin("hangzhou");
        return city;
    }

    @Test
    public void savedCitiesAreFoundByPartOfTheirName() throws Exception {
        // xUtils keeps its database open across tests: start from an empty table.
        DbHelper.getInstance().getDb().dropTable(CityEntity.class);
        CityDao dao = new CityDao();
        assertFalse(dao.hasCities());
        assertTrue(dao.saveEntity(city("1324", "杭州市")));
        assertTrue(dao.saveEntity(city("1325", "湖州市")));
        // The id is the key: the same id again is refused.
        assertFalse(dao.saveEntity(city("1324", "杭州")));
        assertTrue(dao.hasCities());

        // 杭 finds only 杭州市 because the refused 杭州 was never saved; 州 finds both saved rows.
        List<CityEntity> found = dao.findCitiesByName("杭");
        assertEquals(1, found.size());
        assertEquals("1324", found.get(0).getId());
        assertEquals("H", found.get(0).getPingyin());
        assertEquals(2, dao.findCitiesByName("州").size());
    }
}
