/*
 * Mutable holder for one block's values: four int positions, start, end, weight and extent counts,
 * an array of Header rows, a BandKind and a CodecInfo, plus an int tag. Every setter stores its
 * argument unchanged with no range or null check, so callers must keep start and end consistent
 * themselves.
 */
package com.belvovio.editor.internal.c.a.i.internal.data;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.CodecInfo;

public class Block {
	private int column;
	private int row;
	private int span;
	private int align;
	private long start;
	private long end;
	/**
	 * Null until setLines is called; the getter hands back this same array, so writes through it
	 * change the block.
	 */
	private Header[] lines;
	private long weight;
	private BandKind brush;
	private CodecInfo pen;
	private long extent;
	private int tag;

	public int getColumn() {
		return column;
	}

	public void setColumn(int value) {
		column = value;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int value) {
		row = value;
	}

	public int getSpan() {
		return span;
	}

	public void setSpan(int value) {
		span = value;
	}

	public int getAlign() {
		return align;
	}

	public void setAlign(int value) {
		align = value;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long value) {
		start = value;
	}

	/**
	 * The tag has only this setter and getTag at the end of the class; no other member reads or
	 * changes it.
	 */
	public void setTag(int value) {
		tag = value;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long value) {
		end = value;
	}

	public Header[] getLines() {
		return lines;
	}

	public void setLines(Header[] value) {
		lines = value;
	}

	public long getWeight() {
		return weight;
	}

	public void setWeight(long value) {
		weight = value;
	}

	public BandKind getBrush() {
		return brush;
	}

	public void setBrush(BandKind value) {
		brush = value;
	}

	public CodecInfo getPen() {
		return pen;
	}

	public void setPen(CodecInfo value) {
		pen = value;
	}

	public long getExtent() {
		return extent;
	}

	public void setExtent(long value) {
		extent = value;
	}

	public int getTag() {
		return tag;
	}
}
