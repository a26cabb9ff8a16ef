package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * The META_FLOODFILL record: fills from the start point outward to the border of ColorRef with
 * the current brush.
 */
public class WmfFloodFill extends WmfObject {
	private int colorRef;
	private short yStart;
	private short xStart;

	public int getColorRef() {
		return this.colorRef;
	}

	public void setColorRef(int value) {
		this.colorRef = value;
	}

	public short getYStart() {
		return this.yStart;
	}

	public void setYStart(short value) {
		this.yStart = value;
	}

	public short getXStart() {
		return this.xStart;
	}

	public void setXStart(short value) {
		this.xStart = value;
	}
}
