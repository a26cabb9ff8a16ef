/*
 * Data holder on top of ContentBase for one segment: a sequence number, start, middle and end
 * ItemGroup references, and closed and visible flags. Every field can be set freely and starts as
 * 0, null or false.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class SegmentInfo extends ContentBase {
	public final long getSequence() {
		return sequence;
	}

	public final void setSequence(long value) {
		sequence = value;
	}

	private long sequence;

	public final ItemGroup getStartNode() {
		return startNode;
	}

	public final void setStartNode(ItemGroup value) {
		startNode = value;
	}

	private ItemGroup startNode;

	public final ItemGroup getEndNode() {
		return endNode;
	}

	public final void setEndNode(ItemGroup value) {
		endNode = value;
	}

	private ItemGroup endNode;

	public final ItemGroup getMiddleNode() {
		return middleNode;
	}

	public final void setMiddleNode(ItemGroup value) {
		middleNode = value;
	}

	private ItemGroup middleNode;

	public final boolean isClosed() {
		return closed;
	}

	public final void setClosed(boolean value) {
		closed = value;
	}

	private boolean closed;

	public final boolean isVisible() {
		return visible;
	}

	/**
	 * Unlike the other setters this one is not final, so subclasses can override it.
	 */
	public void setVisible(boolean value) {
		visible = value;
	}

	private boolean visible;
}
