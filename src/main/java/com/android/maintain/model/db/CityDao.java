/*
 * Wraps the shared xUtils DbManager for the city table: counting rows, saving an entity and
 * searching by name. Each method first checks for a missing database, then catches DbException,
 * logs it and falls back to false or null rather than throwing.
 */
package com.android.maintain.model.db;

import com.android.maintain.model.entity.CityEntity;
import com.android.maintain.util.LogUtil;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * Dao 一个实体类对应一张表, 表里面有一个唯一主键,一个实体类一般就对应着一张表, Dao就是封装了业务逻辑的一个方法
 */
public class CityDao {
	private DbManager db;

	public CityDao() {
		// Fetched once per CityDao, so each new instance asks DbHelper again.
		db = DbHelper.getInstance().getDb();
	}

	/**
	 * 是否存在城市
	 */
	public boolean hasCities() {
		boolean hasCities = false;
		if (db != null) {
			try {
				long num = db.selector(CityEntity.class).count();
				if (num > 0) {
					hasCities = true;
				}
			} catch (DbException e) {
				// A failed count leaves hasCities false, so callers treat the table as empty.
				LogUtil.logError(e.getMessage());
			}

		}
		return hasCities;
	}

	/**
	 * 保存实体
	 * 
	 * @param entity
	 *            实体类
	 * @return true:插入成功
	 */
	public boolean saveEntity(Object entity) {
		boolean result = false;
		if (db != null) {
			try {
				db.save(entity);
				result = true;
			} catch (DbException e) {
				LogUtil.logError(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * 通过名称查询城市
	 * 
	 * @param key 关键词
	 * @return 城市列表
	 */
	public List<CityEntity> findCitiesByName(String key) {
		List<CityEntity> cities = null;
		if (db != null) {
			try {
				// The key is wrapped as %key%, so "an" becomes "%an%" and matches any name
				// containing it; a null key becomes "%null%".
				cities = db.selector(CityEntity.class).where("name", "like", "%" + key + "%").findAll();
			} catch (DbException e) {
				LogUtil.logError(e.getMessage());
			}
		}

		return cities;
	}

}
