/*
 * Carries one page of system messages: a list of SystemMsgEntity records plus paging numbers such
 * as count, current page and page size. Every member is a plain getter or setter, so nothing here
 * computes pageCount from count and pageSize or checks the indices against the list.
 */
package user.beiyunbang.cn.entity.message;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.entity.BaseEntity;

public class SystemMsgListEntity extends BaseEntity{

	/**
	 * Starts as an empty list so getDataList is non-null before any set; setDataList keeps the
	 * caller's reference as given, including null.
	 */
	private List<SystemMsgEntity> dataList = new ArrayList<>();
	private int count;
	private int currentPage;
	private int endIndex;
	private int nextPage;
	private int pageCount;
	private int pageSize;
	private int priviousPage;
	private int startIndex;
	public List<SystemMsgEntity> getDataList() {
		return dataList;
	}
	public void setDataList(List<SystemMsgEntity> dataList) {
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
