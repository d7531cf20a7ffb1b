/*
 * Holds one eagerly created DbHelper and a fixed config for the db_exchange database at version 1,
 * and hands out the xUtils DbManager for it. getDb calls x.getDb on every call under the instance
 * lock and stores the result before returning it.
 */
package com.android.maintain.model.db;

import org.xutils.DbManager;
import org.xutils.x;

public class DbHelper {

    private DbManager db;
    private static final DbManager.DaoConfig dbConfig = createDbConfig();

    private DbHelper() {
    }

    private static DbHelper instance = new DbHelper();

    public static DbHelper getInstance() {
        return instance;
    }

    private static final DbManager.DaoConfig createDbConfig() {
        DbManager.DaoConfig config = new DbManager.DaoConfig();
        config.setDbName("db_exchange");
        // 数据库版本，升级的时候，要修改此版本号
        config.setDbVersion(1);
        return config;
    }

    public synchronized DbManager getDb() {
        db = x.getDb(dbConfig);
        return db;
    }
}
