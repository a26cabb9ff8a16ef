/*
 * Mutable holder for one page's data: an int left/top/right/bottom rectangle, offset, size, flags,
 * a float scale and an array of Segment entries. Setters store values as given, and nothing checks
 * that right is at least left or that bottom is at least top.
 */
package com.belvovio.editor.internal.c.a.i.internal.data;

public class PageInfo {
	private int left;
	private int top;
	private int right;
	private int bottom;
	private long offset;
	/**
	 * Null until setSegments is called; getSegments returns the same array, not a copy.
	 */
	private Segment[] segments;
	private long size;
	private int flags;
	private float scale;

	public int getLeft() {
		return left;
	}

	public void setLeft(int value) {
		this.left = value;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int value) {
		this.top = value;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int value) {
		right = value;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int value) {
		bottom = value;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long value) {
		offset = value;
	}

	public Segment[] getSegments() {
		return segments;
	}

	public void setSegments(Segment[] value) {
		segments = value;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long value) {
		size = value;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int value) {
		flags = value;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float value) {
		scale = value;
	}
}
