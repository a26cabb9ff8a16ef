/*
 * Handles record type 43 by filling the rectangle in the inherited bounds field and, only when the
 * context reports a solid stroke, outlining the same rectangle.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.RectangleRecord;

public final class FillRectRecord extends RectangleRecord
{
	public FillRectRecord()
	{

	}

	@Override
	public int getRecordType()
	{
		return 43; // 0x002b
	}

	@Override
	protected void processRecord(EmfRecordContext context, Metafile metafile, int recordStatistics) throws RenderException
	{
		context.fillShape(bounds);
		// Fill comes first so the outline, when drawn, is painted on top of the filled area.
		if (context.isStrokeSolid())
		{
			context.strokeShape(bounds);
		}
	}
}
