/*
 * Holds one page of HelpEntity items together with the paging counters stored beside them. Nothing
 * here computes currentPage, nextPage or the indices, so they are only as consistent as whatever
 * set them.
 */
package user.beiyunbang.cn.entity.home;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape.
 */
public class HelpListEntity extends BaseEntity{
    private int count;
    private int currentPage;
    private int endIndex;
    private int nextPage;
    private int pageCount;
    private int pageSize;
    private int priviousPage;
    private int startIndex;
    /**
     * Initialised to an empty list, so reads need no null check unless setDataList(null) was
     * called. The setter stores the caller's list without copying it.
     */
    private List<HelpEntity> dataList = new ArrayList<>();

    public List<HelpEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<HelpEntity> dataList) {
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
