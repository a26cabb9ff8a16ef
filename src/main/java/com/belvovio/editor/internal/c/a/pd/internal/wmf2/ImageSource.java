package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

/**
 * The object a played DIB pattern record (DibRecordBase) stores in the object table: only the DIB's colour usage.
 */
final class ImageSource
{
	final int colorUsage;

	ImageSource(int colorUsage)
	{
		this.colorUsage = colorUsage;
	}
}
