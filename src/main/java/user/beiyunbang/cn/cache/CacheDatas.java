/*
 * Static helpers that store and read strings, serializable objects and entity lists in the one
 * cache held by MyApplication.ACACHE. Lists are wrapped in a DataEntity on write and unwrapped on
 * read, so putObjList and getObjList must be used as a pair on a key.
 */
package user.beiyunbang.cn.cache;

import java.io.Serializable;
import java.util.List;

import user.beiyunbang.cn.base.MyApplication;
import user.beiyunbang.cn.entity.BaseEntity;
import user.beiyunbang.cn.entity.DataEntity;
import user.beiyunbang.cn.utils.CacheUtil;

/**
 * 用户基本数据,缓存的存取
 *
 */
public class CacheDatas {
    public static CacheUtil getCache() {
        return MyApplication.ACACHE;
    }

    public static void putString(String key, String value) {
        getCache().put(key, value);
    }

    public static String getString(String key) {
        return getCache().getAsString(key);
    }

    public static void putObj(String key, Serializable value) {
        // A null value is skipped, so it never clears an existing entry; removeObj does that.
        if (value != null) {
            getCache().put(key, value);
        }
    }

    public static <T extends BaseEntity> T getObj(String key) {
        // The cast to T erases to BaseEntity, so a stored object of another type throws inside the
        // try and yields null, as does any error from the cache.
        try {
            return (T) getCache().getAsObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static void removeObj(String key) {
        getCache().remove(key);
    }

    public static synchronized <T extends BaseEntity> void putObjList(String key, List<T> objList) {
        // A null or empty list is not written, so an earlier list cached under the key stays in
        // place.
        if (objList != null && objList.size() != 0) {
            DataEntity<T> data = new DataEntity<T>(objList);
            putObj(key, data);
        }
    }

    public static <T extends BaseEntity> List<T> getObjList(String key) {
        DataEntity<T> data = (DataEntity<T>) getObj(key);
        return data == null ? null : data.getDataList();
    }

}
