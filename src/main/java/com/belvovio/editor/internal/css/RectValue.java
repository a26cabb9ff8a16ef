package com.belvovio.editor.internal.css;

/**
 * <h2>Rect value</h2>
 * <p>The four sides of a rect() value, held in top, right, bottom, left order (the order
 * RectFunction passes them).
 */
public class RectValue {
	private final CssProperty top;
	private final CssProperty right;
	private final CssProperty bottom;
	private final CssProperty left;

	private RectValue(CssProperty top, CssProperty right, CssProperty bottom, CssProperty left) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	public static RectValue create(CssProperty top, CssProperty right, CssProperty bottom, CssProperty left) {
		return new RectValue(top, right, bottom, left);
	}

	public CssProperty getTop() {
		return top;
	}

	public CssProperty getRight() {
		return right;
	}

	public CssProperty getBottom() {
		return bottom;
	}

	public CssProperty getLeft() {
		return left;
	}
}
