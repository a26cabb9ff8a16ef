/*
 * Mutable holder for one layout rectangle's state: two flags, edge coordinates, a gap, start and
 * end points, and a combined rectangle. The constructor builds the points and the combined
 * rectangle from a base PlaceholderField. Getters for the points and the rectangle return the
 * stored objects, so changes made through them alter this instance.
 */
package com.belvovio.editor.internal.presentation;

class LayoutBounds {
	private boolean active;

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean value) {
		active = value;
	}

	private boolean locked;

	public boolean getLocked() {
		return locked;
	}

	public void setLocked(boolean value) {
		locked = value;
	}

	private double left;

	public double getLeft() {
		return left;
	}

	public void setLeft(double value) {
		left = value;
	}

	private double top;

	public double getTop() {
		return top;
	}

	public void setTop(double value) {
		top = value;
	}

	private double right;

	public double getRight() {
		return right;
	}

	public void setRight(double value) {
		right = value;
	}

	private double bottom;

	public double getBottom() {
		return bottom;
	}

	public void setBottom(double value) {
		bottom = value;
	}

	private double gap;

	public double getGap() {
		return gap;
	}

	public void setGap(double value) {
		gap = value;
	}

	private DoublePoint startRect = new DoublePoint();

	public DoublePoint getStartRect() {
		return startRect;
	}

	private DoublePoint endRect = new DoublePoint();

	public DoublePoint getEndRect() {
		return endRect;
	}

	private PlaceholderField combinedRect = new PlaceholderField();

	public PlaceholderField getCombinedRect() {
		return combinedRect;
	}

	/**
	 * Replaces the field initializers. The combined rectangle is built from copy() of the two
	 * points, not the points themselves. The left, top, right and bottom fields are not filled
	 * from baseRect and stay 0 until set.
	 */
	public LayoutBounds(PlaceholderField baseRect) {
		startRect = new DoublePoint(baseRect.getLeft(), baseRect.getTop());
		endRect = new DoublePoint(baseRect.getRight(), baseRect.getBottom());
		combinedRect = new PlaceholderField(startRect.copy(), endRect.copy());
	}
}
