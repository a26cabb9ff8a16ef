/*
 * Mutable holder for a raw frame's geometry and layout values, set and read through plain
 * accessors with no checks. RawUnpacker reads height, width and the four margins masked to 16
 * bits, treating them as unsigned there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode;

public class RawHeader {
	private int height;
	private int width;
	private int left;
	private int top;
	private int right;
	private int bottom;
	private int pitch;
	private int planes;
	private long offset;
	private double scale;
	private int bitDepth;
	/**
	 * Each instance starts with its own zeroed 8 by 4 table; getTable returns this live array and
	 * setTable stores the given reference as it is.
	 */
	private int[][] table = new int[8][4];

	
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public int getPitch() {
		return pitch;
	}

	public void setPitch(int pitch) {
		this.pitch = pitch;
	}

	public int getPlanes() {
		return planes;
	}

	public void setPlanes(int planes) {
		this.planes = planes;
	}

	public int getBitDepth() {
		return bitDepth;
	}

	public void setBitDepth(int bitDepth) {
		this.bitDepth = bitDepth;
	}

	public int[][] getTable() {
		return table;
	}

	public void setTable(int[][] table) {
		this.table = table;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}
}
