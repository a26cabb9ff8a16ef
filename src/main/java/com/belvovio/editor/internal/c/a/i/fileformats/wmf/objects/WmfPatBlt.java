package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfPointObject;

/**
 * The META_PATBLT record: paints the rectangle at the inherited point, Width by Height logical
 * units, with the current brush combined by the ternary raster operation.
 */
public class WmfPatBlt extends WmfPointObject {
	private int rasterOperation;
	private short height;
	private short width;

	public int getRasterOperation() {
		return this.rasterOperation;
	}

	public void setRasterOperation(int value) {
		this.rasterOperation = value;
	}

	public short getHeight() {
		return this.height;
	}

	public void setHeight(short value) {
		this.height = value;
	}

	public short getWidth() {
		return this.width;
	}

	public void setWidth(short value) {
		this.width = value;
	}
}
