/*
 * Holds one page of IntroductionEntity items plus the paging counters that came with them. Each
 * counter is a separately stored int, so count, pageCount and the indices are not recomputed from
 * the size of dataList.
 */
package user.beiyunbang.cn.entity.home;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape.
 */
public class IntroductionListEntity extends BaseEntity{
    private int count;
    private int currentPage;
    private int endIndex;
    private int nextPage;
    private int pageCount;
    private int pageSize;
    private int priviousPage;
    private int startIndex;
    /**
     * Empty by default, so getDataList is non-null. setDataList replaces the list with the
     * caller's own, including null.
     */
    private List<IntroductionEntity> dataList = new ArrayList<>();


    public List<IntroductionEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<IntroductionEntity> dataList) {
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

    /**
     * The getter and setter spelling sets the property name, so it has to match the incoming key.
     */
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
