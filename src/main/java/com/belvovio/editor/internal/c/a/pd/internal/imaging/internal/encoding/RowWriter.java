package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

/** 
 Writes rows of raster data.
*/
public interface RowWriter
{
	/** 
	 Writes <paramref name="row"/> of <paramref name="rowIndex"/>.
	 
	 @param row The row.
	 @param rowIndex Index of the row.
	*/
	void writeRow(byte[] row, int rowIndex);
}
