package user.beiyunbang.cn.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list wrapped for the cache (CacheDatas.putObjList); the list must hold Serializable items.
 */
public class DataEntity<T> extends BaseEntity {

    private List<T> dataList = new ArrayList<>();

    public DataEntity() {
    }

    public DataEntity(List<T> dataList) {
        this.dataList = dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
