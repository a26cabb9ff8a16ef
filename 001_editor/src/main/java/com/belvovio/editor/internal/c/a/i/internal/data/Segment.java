/*
 * Mutable holder for a segment: start and end points as int x/y pairs, a long offset and length, a
 * marker, an array of RecordTable runs, and Border objects for the left and right sides. No setter
 * validates its input.
 */
package com.belvovio.editor.internal.c.a.i.internal.data;

import com.belvovio.editor.internal.c.a.i.internal.styles.Border;

public class Segment {
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private long offset;
	private long length;
	/**
	 * Null until setRuns is called; the getter returns this same array, so changes made through it
	 * are seen by every holder.
	 */
	private RecordTable[] runs;
	private long marker;
	/**
	 * Both borders stay null until set.
	 */
	private Border leftBorder;
	private Border rightBorder;

	public int getStartX() {
		return startX;
	}

	public void setStartX(int value) {
		startX = value;
	}

	public int getStartY() {
		return startY;
	}

	public void setStartY(int value) {
		startY = value;
	}

	public int getEndX() {
		return endX;
	}

	public void setEndX(int value) {
		endX = value;
	}

	public int getEndY() {
		return endY;
	}

	public void setEndY(int value) {
		endY = value;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long value) {
		offset = value;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long value) {
		length = value;
	}

	public RecordTable[] getRuns() {
		return runs;
	}

	public void setRuns(RecordTable[] value) {
		runs = value;
	}

	public long getMarker() {
		return marker;
	}

	public void setMarker(long value) {
		marker = value;
	}

	public Border getLeftBorder() {
		return leftBorder;
	}

	public void setLeftBorder(Border value) {
		leftBorder = value;
	}

	public Border getRightBorder() {
		return rightBorder;
	}

	public void setRightBorder(Border value) {
		rightBorder = value;
	}
}
