package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

/** 
 Row writer that can skip rows and flush pending data.
*/
public interface RowEncoder extends RowWriter
{
	/** 
	 Skips the rows.
	 
	 @param count The count.
	*/
	void skipRows(int count);

	/** 
	 Flushes pending data if any left.
	*/
	void flush();
}
