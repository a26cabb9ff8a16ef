/*
 * Drives a pixel action across a rectangle of rows by columns and hands it the same raster and
 * byte cursors each time. After every row it moves both cursors past their row gaps.
 */
package com.belvovio.editor.internal.raster2;

public class RegionIterator {

	private int offsetX;
	private int offsetY;
	private int columns;
	private int rows;
	private RasterCursor rasterCursor;
	private ByteCursor byteCursor;

	public RegionIterator(int offsetX, int offsetY, int columns, int rows, RasterCursor rasterCursor, ByteCursor byteCursor)
	{
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.columns = columns;
		this.rows = rows;
		this.rasterCursor = rasterCursor;
		this.byteCursor = byteCursor;
	}

	public void forEachPixel(PixelAction action)
	{
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				// Each call must consume exactly one pixel from both cursors, since nothing else
				// moves them within a row.
				action.apply(rasterCursor, byteCursor);
			}
			// at the end of the row skip the skip size
			rasterCursor.skipRow();
			// Both cursors skip together, so the destination and source stay on the same row.
			byteCursor.skipRow();
		}
	}

	public static interface PixelAction {

		void apply(RasterCursor dest, ByteCursor source);
	}
}
