/*
 * Wraps one page of consult records together with a count of system messages. The outer class
 * stores a nested ConsultEntity page object and an int counter. The nested page holds a list of
 * the package-level ConsultEntity records plus page-number and index fields. All members are plain
 * accessors, so each value is whatever the caller sets, and nothing checks that the paging numbers
 * agree with each other or with the list size.
 */
package user.beiyunbang.cn.entity.message;

import java.util.ArrayList;
import java.util.List;

import user.beiyunbang.cn.entity.BaseEntity;

public class ConsultListEntity extends BaseEntity{

	/**
	 * Null until setConsult runs, so callers reading the page need a null check.
	 */
	private ConsultEntity consult;
	private int systemMsgCount;

	public void setConsult(ConsultEntity consult) {
		this.consult = consult;
	}

	public void setSystemMsgCount(int systemMsgCount) {
		this.systemMsgCount = systemMsgCount;
	}

	public ConsultEntity getConsult() {
		return consult;
	}

	public int getSystemMsgCount() {
		return systemMsgCount;
	}
	/**
	 * This nested class shares its simple name with
	 * user.beiyunbang.cn.entity.message.ConsultEntity, and inside it that name means the nested
	 * class itself, so the record list spells out the full package name to reach the other type.
	 */
	public static class ConsultEntity{
		private List<user.beiyunbang.cn.entity.message.ConsultEntity> dataList = new ArrayList<>();
		private int count;
		private int currentPage;
		private int endIndex;
		private int nextPage;
		private int pageCount;
		private int pageSize;
		private int priviousPage;
		private int startIndex;
		public List<user.beiyunbang.cn.entity.message.ConsultEntity> getDataList() {
			return dataList;
		}
		public void setDataList(List<user.beiyunbang.cn.entity.message.ConsultEntity> dataList) {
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
