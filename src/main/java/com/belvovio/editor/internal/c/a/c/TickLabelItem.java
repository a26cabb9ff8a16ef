/*
 * Holds a tick label's position and size as four doubles read through getters; the default
 * constructor zeroes them and the copy constructor copies each from another item.
 */
package com.belvovio.editor.internal.c.a.c;

public class TickLabelItem {

	double originX;
	double originY;
	double itemWidth;
	double itemHeight;

	public double getX() {
		return originX;
	}

	public double getY() {
		return originY;
	}

	public double getWidth() {
		return itemWidth;
	}

	public double getHeight() {
		return itemHeight;
	}

	TickLabelItem() {
		originX = 0;
		originY = 0;
		itemWidth = 0;
		itemHeight = 0;
	}

	TickLabelItem(TickLabelItem tickLabelItem) {
		originX = tickLabelItem.getX();
		originY = tickLabelItem.getY();
		itemWidth = tickLabelItem.getWidth();
		itemHeight = tickLabelItem.getHeight();
	}
}
