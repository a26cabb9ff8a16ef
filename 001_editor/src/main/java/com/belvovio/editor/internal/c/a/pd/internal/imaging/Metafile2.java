package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;
import com.belvovio.editor.internal.html.rendering.ListCursor;

/**
 * A metafile drawing surface: a bitmap of the frame size that keeps the WMF records drawn on it (by
 * drawing5.WmfGraphics) in the order they were added.
 */
public class Metafile2 extends Bitmap2
{
	private final GenericList<WmfRecord2> records = new GenericList<WmfRecord2>();

	public Metafile2(int width, int height)
	{
		super(width, height);
	}

	public void addRecord(WmfRecord2 record)
	{
		records.add(record);
	}

	/** A cursor over the records, first added first. */
	public Enumerator<WmfRecord2> getRecords()
	{
		return new ListCursor<WmfRecord2>(records);
	}
}
