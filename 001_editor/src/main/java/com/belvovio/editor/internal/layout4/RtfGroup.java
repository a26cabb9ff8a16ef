/*
 * Holds a ListNumberingData of children, dispatches itself to a DrawingVisitor and reports a fixed
 * size of 8.
 */
package com.belvovio.editor.internal.layout4;

final class RtfGroup extends CloneableNode3 {

	private ListNumberingData children = new ListNumberingData();

	@Override
	final void apply(DrawingVisitor visitor) {
		visitor.apply(this);
	}

	@Override
	final int getSize() {
		return 8;
	}

	final ListNumberingData getChildren() {
		return children;
	}
}
