/*
 * Moves rows between caller byte arrays and one raster through a running raster offset; each call
 * copies one row and then advances that offset by a fixed stride, so successive calls address
 * successive raster rows in call order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class ByteRowWriter implements RowWriter {
	private final ByteRasterBuffer raster;
	private final int pixelSize;
	private final int rowStride;

	private int offset;

	public ByteRowWriter(ByteRasterBuffer raster, int offset, int pixelSize, int rowStride) {
		this.raster = raster;
		this.offset = offset;
		this.pixelSize = pixelSize;
		this.rowStride = rowStride;
	}

	@Override
	public void writeRow(byte[] bytes, int offset, int length, int depth) {
		// Copies length times pixelSize bytes, computed as a long, e.g. 100 pixels of 3 bytes give
		// 300; the offset then moves by rowStride, not by that count, so the stride may exceed the
		// row size.
		BufferUtils.copyBuffer(this.raster, this.offset, new ByteArrayBuffer(bytes), offset, (long) length * pixelSize);
		this.offset += rowStride;
	}

	@Override
	public void writeRowReversed(byte[] bytes, int offset, int length, int depth) {
		BufferUtils.copyBuffer(new ByteArrayBuffer(bytes), offset, this.raster, this.offset, (long) length * pixelSize);
		this.offset += rowStride;
	}
}
