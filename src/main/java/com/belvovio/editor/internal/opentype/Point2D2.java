/*
 * Mutable point with x and y coordinates and a link to an owning ItemCollection. copy and
 * deepClone both return a new point with the same coordinates and no parent set. translate shifts
 * the point in place.
 */
package com.belvovio.editor.internal.opentype;

public class Point2D2 implements MutablePoint {
	private double x;

	public final double getX() {
		return x;
	}

	public final void setX(double value) {
		x = value;
	}

	private double y;

	public final double getY() {
		return y;
	}

	public final void setY(double value) {
		y = value;
	}

	private ItemCollection parent;

	final void setParent(ItemCollection value) {
		parent = value;
	}

	public Point2D2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public final MutablePoint copy() {
		return new Point2D2(x, y);
	}

	@Override
	public final void translate(double dx, double dy) {
		x += dx;
		y += dy;
	}

	@Override
	public final Object deepClone() {
		return new Point2D2(x, y);
	}
}
