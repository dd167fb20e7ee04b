/*
 * Describes one doctor team and nests a page of doctor details inside it. The outer object holds
 * the team's own values, and DoctorsEntity mirrors the paging layout of the list beans around a
 * List of DoctorDetialEntity. Values are kept as set, and nothing derives the page numbers or
 * checks them against the list.
 */
package user.beiyunbang.cn.entity.home;

import java.util.List;

import user.beiyunbang.cn.entity.BaseEntity;
import user.beiyunbang.cn.entity.DoctorDetialEntity;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape.
 */
public class DoctorTeamEntity extends BaseEntity{
    private long createTime;
    /**
     * Null until setDoctors is called, so code reading the nested page must check for null first.
     */
    private DoctorsEntity doctors;
    private int id;
    /**
     * Typed Object, so it holds whatever the JSON parser produced for that key, and readers must
     * check its type and cast it.
     */
    private Object rows;
    private int status;
    private String typeName;
    private long updateTime;
    /**
     * An int code kept beside the text typeName; nothing here ties the two together.
     */
    private int type;
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setDoctors(DoctorsEntity doctors) {
        this.doctors = doctors;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setRows(Object rows) {
        this.rows = rows;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public long getCreateTime() {
        return createTime;
    }
    public DoctorsEntity getDoctors() {
        return doctors;
    }
    public int getId() {
        return id;
    }
    public Object getRows() {
        return rows;
    }
    public int getStatus() {
        return status;
    }
    public String getTypeName() {
        return typeName;
    }
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Static, so a deserializer can create it without an outer DoctorTeamEntity. It extends
     * neither BaseEntity nor Serializable, so Java serialization of a team whose doctors field is
     * set throws NotSerializableException.
     */
    public static class DoctorsEntity{
        private int count;
        private int currentPage;
        /**
         * Unlike in the other list beans, this list is not initialised, so getDataList returns
         * null until a list is set.
         */
        private List<DoctorDetialEntity> dataList;
        private int endIndex;
        private int nextPage;
        private int pageCount;
        private int pageSize;
        private int priviousPage;
        private int startIndex;
        public List<DoctorDetialEntity> getDataList() {
            return dataList;
        }
        public void setDataList(List<DoctorDetialEntity> dataList) {
            this.dataList = dataList;
        }
        public void setCount(int count) {
            this.count = count;
        }
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }
        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }
        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }
        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
        public void setPriviousPage(int priviousPage) {
            this.priviousPage = priviousPage;
        }
        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }
        public int getCount() {
            return count;
        }
        public int getCurrentPage() {
            return currentPage;
        }
        public int getEndIndex() {
            return endIndex;
        }
        public int getNextPage() {
            return nextPage;
        }
        public int getPageCount() {
            return pageCount;
        }
        public int getPageSize() {
            return pageSize;
        }
        public int getPriviousPage() {
            return priviousPage;
        }
        public int getStartIndex() {
            return startIndex;
        }

    }
}
