/*
 * Walks a width-by-height region row by row. It hands the callback the region-relative coordinates
 * and the source coordinates shifted by the offsets, and calls skipRow on the stream after each
 * row so the stream's row padding is applied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams;

public class PixelRegionIterator {
	public interface PixelCallback {
		void accept(int dx, int dy, int sx, int sy, PixelStream ps);
	}

	private int offsetX;
	private int offsetY;
	private int width;
	private int height;
	private PixelStream stream;

	public PixelRegionIterator(int offsetX, int offsetY, int width, int height, PixelStream stream) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
		this.stream = stream;
	}

	public void forEachPixel(PixelCallback callback) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				callback.accept(x, y, x + offsetX, y + offsetY, stream);
			}

			stream.skipRow();
		}
	}
}
