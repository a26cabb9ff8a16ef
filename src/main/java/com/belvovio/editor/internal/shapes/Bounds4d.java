/*
 * Holds four mutable double edges, each starting at 0.0, behind plain getters and setters; nothing
 * checks that left ≤ right or top ≤ bottom.
 */
package com.belvovio.editor.internal.shapes;

class Bounds4d {
	private double left = 0.0;
	private double top = 0.0;
	private double right = 0.0;
	private double bottom = 0.0;

	double getLeft() {
		return left;
	}

	void setLeft(final double value) {
		left = value;
	}

	double getTop() {
		return top;
	}

	void setTop(final double value) {
		top = value;
	}

	double getRight() {
		return right;
	}

	void setRight(final double value) {
		right = value;
	}

	double getBottom() {
		return bottom;
	}

	void setBottom(final double value) {
		bottom = value;
	}
}
