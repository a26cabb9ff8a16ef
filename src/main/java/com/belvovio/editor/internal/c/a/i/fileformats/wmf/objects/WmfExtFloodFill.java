package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * The META_EXTFLOODFILL record: a flood fill from the start point; Mode says whether the fill
 * stops at the border of ColorRef (0) or fills the area of that colour (1).
 */
public class WmfExtFloodFill extends WmfObject {
	private int mode;
	private int colorRef;
	private short yStart;
	private short xStart;

	public int getMode() {
		return this.mode;
	}

	public void setMode(int value) {
		this.mode = value;
	}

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
