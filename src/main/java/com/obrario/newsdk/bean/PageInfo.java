/*
 * Paging data for a list reply: the item count and the current page currpage, both ints that stay
 * 0 when never set.
 */
package com.obrario.newsdk.bean;

public class PageInfo {
	private int count;
	private int currpage;

	public int getCount() {
		return count;
	}

	public int getCurrpage() {
		return currpage;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCurrpage(int currpage) {
		this.currpage = currpage;
	}

}
