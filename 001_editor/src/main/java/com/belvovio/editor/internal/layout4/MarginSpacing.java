/*
 * Four-sided box edges whose base is given the "margin-" prefix, built either from explicit top,
 * right, bottom and left values or from a CssStyle. copy, sliceFrom and sliceTo return new
 * MarginSpacing instances through the base class's copy, rotated-copy and mirrored-copy
 * operations.
 */
package com.belvovio.editor.internal.layout4;

final class MarginSpacing extends BoxEdges {
	/// <summary>Constructor</summary>
	MarginSpacing() {
		super("margin-");
	}

	MarginSpacing(double top, double right, double bottom, double left) {
		this();

		this.setTop(top);
		this.setRight(right);
		this.setBottom(bottom);
		this.setLeft(left);
	}

	MarginSpacing(CssStyle cssStyle) {
		this();
		this.readFromStyle(cssStyle);
	}

	/// <summary>Copy constructor</summary>
	private MarginSpacing(MarginSpacing salt) {
		super(salt);
	}

	/// <summary>Methods</summary>
	@Override
	public final Object copy() {
		return new MarginSpacing(this);
	}

	final MarginSpacing sliceFrom(int count, boolean swap) {
		return (MarginSpacing) this.rotatedCopy(count, swap);
	}

	final MarginSpacing sliceTo(int count, boolean swap) {
		return (MarginSpacing) this.mirroredCopy(count, swap);
	}
}
