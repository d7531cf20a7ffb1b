/*
 * Reads the bundled city_location.json asset and hands it to a RequestListener, and writes parsed
 * CityEntity lists to the city table on a worker thread. saveCities builds a Handler bound to the
 * calling thread, so that thread needs a Looper. The worker posts message 1 through that Handler,
 * which runs onDone on the calling thread. Emptiness checks and name searches go straight to
 * CityDao.
 */
package com.android.maintain.model.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.maintain.model.db.CityDao;
import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.model.network.RequestListener;
import com.android.maintain.util.AssetReader;
import com.android.maintain.util.LogUtil;

import java.util.List;

public class CityLocalModel implements CityRepository {
    /**
     * Checked before each insert; when true, the loop stops early but still reports completion.
     */
    private boolean stopInsert;//是否停止存库程序
    /**
     * Replaced on each saveCities call; CityInsertTask posts its done message through it.
     */
    private Handler mainHandler;

    @Override
    public void loadCities(Context context, RequestListener callback) {
        String str = new AssetReader().readAssetFile(context,
                "city_location.json");
        ApiResponse response = new ApiResponse(str);

        if (callback != null && response != null) {
            callback.onSuccess(response);
        }

    }

    /**
     * Also true when CityDao has no database or its count fails.
     */
    @Override
    public boolean isEmpty() {
        // true while the city table is still empty
        return !new CityDao().hasCities();
    }

    @Override
    public void saveCities(List<CityEntity> cities, final CityListCallback callback) {
        mainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg != null) {
                    int what = msg.what;
                    switch (what) {
                        case 1:
                            if (callback != null) {
                                callback.onDone();
                            }
                            break;

                        default:
                            break;
                    }
                }
                // Returning false lets the Handler's own handleMessage run too.
                return false;
            }
        });
        CityInsertTask task = new CityInsertTask(cities);
        new Thread(task).start();

    }

    class CityInsertTask implements Runnable {

        private List<CityEntity> cities;

        public CityInsertTask(List<CityEntity> cities) {

            this.cities = cities;
        }

        @Override
        public void run() {
            if (cities != null) {
                CityDao cityDao = new CityDao();
                for (int i = 0; i < cities.size(); i++) {
                    if (stopInsert) {
                        LogUtil.logDebug("**************stopInsertCity1********************");
                        break;
                    }
                    // A failed save is only logged, and the loop moves on.
                    cityDao.saveEntity(cities.get(i));
                }
                // Sent even after an early stop or failed inserts; a null list sends nothing, so
                // onDone is not called.
                mainHandler.sendEmptyMessage(1);
                LogUtil.logDebug("**************stopInsertCity********************");
            }

        }
    }

    /**
     * 城市名搜索
     */
    @Override
    public List<CityEntity> findCitiesByName(String key) {
        // Null when the database is missing or the query fails.
        return new CityDao().findCitiesByName(key);
    }

}
