/*
 * Calls a visitor width × height times with one shared RasterCursor and PixelStream, then calls
 * skipRow on both after each row. The visitor must advance both itself, by exactly one pixel's
 * elements per call, so that the row skips land on the next row's start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams;

public class RegionPixelIterator {
	public interface PixelVisitor {
		void accept(RasterCursor cursor, PixelStream stream);
	}

	private int offsetX;
	private int offsetY;
	private int width;
	private int height;
	private RasterCursor cursor;
	private PixelStream stream;

	public RegionPixelIterator(int offsetX, int offsetY, int width, int height, RasterCursor cursor,
							   PixelStream stream) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
		this.cursor = cursor;
		this.stream = stream;
	}

	public void forEachPixel(PixelVisitor visitor) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				visitor.accept(cursor, stream);
			}

			cursor.skipRow();
			stream.skipRow();
		}
	}
}
