/*
 * Wraps one page of journal entries. dataList holds the DoctorJournalEntity items, and the int
 * fields carry paging counters exactly as delivered. Nothing ties the counters to each other or to
 * the list size. Field names mirror the sample keys above, including priviousPage, so renaming any
 * field breaks that agreement.
 */
package user.beiyunbang.cn.entity.user;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.entity.BaseEntity;

public class DoctorJournalListEntity extends BaseEntity {

    /**
     * count : 1
     * currentPage : 1
     * dataList : [{"advice":"很好，不错。","content":"过段时间会来卖房子的一班有群一部分人","createTime":1411361075000,"draftsman":22,"id":4,"nextTime":1411273200000,"projectId":1,"sender":1,"status":1,"symptom":"医生写的日志","summaryProjectModel":{"createTime":1416214014000,"summaryProjectId":2,"title":"广告","updateTime":1416214023000},"updateTime":1416213453000,"userId":22}]
     * endIndex : 1
     * nextPage : 1
     * pageCount : 1
     * pageSize : 10
     * priviousPage : 1
     * startIndex : 1
     */

    private int count;
    /**
     * Each counter holds only what its setter was given. nextPage and priviousPage are not derived
     * from currentPage, nor clamped to pageCount. In the single-item sample, all three page fields
     * are 1 and startIndex equals endIndex.
     */
    private int currentPage;
    /**
     * Starts as an empty ArrayList, so getDataList returns a list rather than null when nothing
     * was set. setDataList replaces it wholesale, and passing null makes the getter return null.
     */
    private List<DoctorJournalEntity> dataList = new ArrayList<DoctorJournalEntity>();
    private int endIndex;
    private int nextPage;
    private int pageCount;
    private int pageSize;
    private int priviousPage;
    private int startIndex;

    /**
     * Returns the stored list itself, not a copy, so items a caller adds or removes change this
     * page object.
     */
    public List<DoctorJournalEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<DoctorJournalEntity> dataList) {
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
