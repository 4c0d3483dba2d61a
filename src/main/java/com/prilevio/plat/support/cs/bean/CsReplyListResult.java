/*
 * One page of question items with its paging counts. Only totalPage and the item list can be read
 * back, so totalPage is the only value a reader can use to tell whether more pages remain.
 */
package com.prilevio.plat.support.cs.bean;

import java.util.ArrayList;

public class CsReplyListResult {
	private int pageIndex;
	private int pageSize;
	private int total;
	private int totalPage;
	/**
	 * This is null until it is set, so check it before iterating.
	 */
	private ArrayList<CsReplyItemBean> csReplyItemBeans;

	public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
	public void setPageSize(int pageSize) { this.pageSize = pageSize; }
	public void setTotal(int total) { this.total = total; }
	public int getTotalPage() { return totalPage; }
	public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
	public ArrayList<CsReplyItemBean> getCsReplyItemBeans() { return csReplyItemBeans; }
	public void setCsReplyItemBeans(ArrayList<CsReplyItemBean> csReplyItemBeans) { this.csReplyItemBeans = csReplyItemBeans; }
}
