package user.beiyunbang.cn.entity;

/**
 * The server's paged list: the page count plus dataList (empty, never null, until set).
 * Subclasses name the item type, e.g. FollicleListEntity extends PageEntity&lt;FollicleEntity&gt;.
 */
public class PageEntity<T> extends DataEntity<T> {

    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
