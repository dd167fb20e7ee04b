package user.beiyunbang.cn.entity;

/**
 * The server's paged list: page fields plus dataList (empty, never null, until set).
 * Subclasses name the item type, e.g. FollicleListEntity extends PageEntity&lt;FollicleEntity&gt;.
 */
public class PageEntity<T> extends DataEntity<T> {

    private int count;
    private int currentPage;
    private int endIndex;
    private int nextPage;
    private int pageCount;
    private int pageSize;
    private int priviousPage; // sic: the JSON key
    private int startIndex;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public int getEndIndex() { return endIndex; }
    public void setEndIndex(int endIndex) { this.endIndex = endIndex; }
    public int getNextPage() { return nextPage; }
    public void setNextPage(int nextPage) { this.nextPage = nextPage; }
    public int getPageCount() { return pageCount; }
    public void setPageCount(int pageCount) { this.pageCount = pageCount; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public int getPriviousPage() { return priviousPage; }
    public void setPriviousPage(int priviousPage) { this.priviousPage = priviousPage; }
    public int getStartIndex() { return startIndex; }
    public void setStartIndex(int startIndex) { this.startIndex = startIndex; }
}
