/*
 * Plain record of one color change: the point coordinates and the colors before and after, with a
 * readable toString.
 */
package com.rallato.coloring.model;

public class History {
	public int oldColor;
	public int newColor;
	public int x;
	public int y;
	@Override
	public String toString() {
		return "History [oldColor=" + oldColor + ", newColor=" + newColor
				+ ", x=" + x + ", y=" + y + "]";
	}
}
