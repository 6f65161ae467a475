/*
 * Plain data holder for a coloring book, with a getter and setter for each field. Only sid takes
 * part in equality, so two Book objects built separately, one from a query and one from the
 * service, match when their sid strings match. The icon bitmap is set by callers at run time and
 * is otherwise null.
 */
package com.rallato.coloring.model;

import android.graphics.Bitmap;

/**
 * A coloring book as the database and the service describe it. The icon bitmap is not stored.
 */
public class Book {
	String id;
	String sid;
	String name;
	String desc;
	String iconPath;
	int downloadCount;
	String localIcon;
	int pageCount;
	int workPage;
	int starred;
	int state;
	/**
	 * Held in memory only. Callers that list books set it after loading the bitmap.
	 */
	Bitmap icon;

	/**
	 * All fields start as null or 0 until the setters fill them.
	 */
	public Book() {
	}

	/**
	 * Only sid is compared, and two null sids count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// For example, two books with sid "a" but different names and page counts are equal. A
		// book with sid "a" and one with a null sid are not.
		Book other = (Book) obj;
		if (sid == null) {
			if (other.sid != null)
				return false;
		} else if (!sid.equals(other.sid))
			return false;
		return true;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getSid() {
		return sid;
	}

	public final void setSid(String sid) {
		this.sid = sid;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getDesc() {
		return desc;
	}

	public final void setDesc(String desc) {
		this.desc = desc;
	}

	public final String getIconPath() {
		return iconPath;
	}

	public final void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public final int getDownloadCount() {
		return downloadCount;
	}

	public final void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public final String getLocalIcon() {
		return localIcon;
	}

	public final void setLocalIcon(String localIcon) {
		this.localIcon = localIcon;
	}

	public final int getPageCount() {
		return pageCount;
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public final int getWorkPage() {
		return workPage;
	}

	public final void setWorkPage(int workPage) {
		this.workPage = workPage;
	}

	public final int getStarred() {
		return starred;
	}

	public final void setStarred(int starred) {
		this.starred = starred;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final Bitmap getIcon() {
		return icon;
	}

	public final void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}
