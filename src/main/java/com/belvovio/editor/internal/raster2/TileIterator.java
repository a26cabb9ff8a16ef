/*
 * Calls a tile action for each cell of a rows-by-columns grid. It passes the cell's grid position,
 * that position shifted by the offsets, and one shared byte cursor.
 */
package com.belvovio.editor.internal.raster2;

public class TileIterator {

	private int offsetX;
	private int offsetY;
	private int columns;
	private int rows;
	private ByteCursor byteCursor;

	public TileIterator(int offsetX, int offsetY, int columns, int rows, ByteCursor byteCursor)
	{
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.columns = columns;
		this.rows = rows;
		this.byteCursor = byteCursor;
	}

	public void forEachTile(TileAction action)
	{
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				// With offsets (4, 2), cell (1, 0) receives origin (5, 2).
				action.apply(j, i, (j + offsetX), (i + offsetY), byteCursor);
			}
			// The action itself must move the cursor within a row; only the row skip happens here.
			byteCursor.skipRow(); // at the end of a row skip
		}

	}

	public static interface TileAction {

		void apply(int tileX, int tileY, int originX, int originY, ByteCursor byteCursor);
	}
}
