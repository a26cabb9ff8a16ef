/*
 * Copies a locked bitmap's pixel memory into a Java byte array and keeps its width, height and
 * stride alongside, for reading rows from it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Marshal2;

class PixelBuffer {

	private final byte[] data;
	private final int height;
	private final int stride;
	private final int width;

	public PixelBuffer(LockedBitmap bitmap) {
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		this.stride = bitmap.getStride();

		// The copy takes stride times height bytes, so row r starts at r * stride and any row
		// padding is copied too.
		int imageBytes = bitmap.getStride() * bitmap.getHeight();
		this.data = new byte[imageBytes];

		Marshal2.copyToManaged(
				bitmap.getBuffer(),
				this.data,
				0,
				imageBytes);
	}

	/**
	 * Returns the internal array itself, not a copy.
	 */
	public byte[] getData() {
		return this.data;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public int getStride() {
		return this.stride;
	}
}
