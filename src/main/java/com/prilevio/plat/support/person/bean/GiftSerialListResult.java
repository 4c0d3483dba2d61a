/*
 * One page of held gift serials with its paging counts. Only totalPage and the item list can be
 * read back, and the list is null until it is set.
 */
package com.prilevio.plat.support.person.bean;

import java.util.ArrayList;

public class GiftSerialListResult {
	private int pageIndex;
	private int pageSize;
	private int total;
	private int totalPage;
	private ArrayList<GiftSerialItemBean> giftSerialItemBeans;

	public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
	public void setPageSize(int pageSize) { this.pageSize = pageSize; }
	public void setTotal(int total) { this.total = total; }
	public int getTotalPage() { return totalPage; }
	public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
	public ArrayList<GiftSerialItemBean> getGiftSerialItemBeans() { return giftSerialItemBeans; }
	public void setGiftSerialItemBeans(ArrayList<GiftSerialItemBean> giftSerialItemBeans) { this.giftSerialItemBeans = giftSerialItemBeans; }
}
