/*
 * Holds tile counts, the start arrays for columns and rows, and two short values.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1headers;

public class TileLayout {
	public int tileCols, tileRows;
	public short[] colStarts;
	public short[] rowStarts;
	public short contextUpdateId;
	public short tileSizeBytes;
}
