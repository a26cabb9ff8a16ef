/*
 * Handles record type 85 by passing the inherited points field to the context's bezier method;
 * reading is left to the inherited ShortPointsRecord code, as no read override is declared here.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

public final class SelectObjectRecord extends ShortPointsRecord
{
	public SelectObjectRecord()
	{
	}

	@Override
	public int getRecordType()
	{
		return 85; // 0x0055
	}

	@Override
	protected void processRecord(EmfRecordContext context, Metafile metafile, int recordStatistics) throws RenderException
	{
		context.bezier(points);
	}
}
