/*
 * Plain holder for one image group: the path of its cover image, a title and an item count, all
 * shown by GroupGridAdapter.
 */
package com.pelranex.dongbao.imagescan;

public class GroupItem {

	private String path;
	private String title;
	private int count;
	

	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
