/*
 * Handles record type 55 by building an arc shape from the inherited ArcRecord data, using the arc
 * direction from the context's current state, and passing it to the context's appendShape.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

public final class SetMapModeRecord extends ArcRecord
{
	public SetMapModeRecord()
	{
	}

	@Override
	public int getRecordType()
	{
		return 55; // 0x0037
	}

	@Override
	public void processRecord(EmfRecordContext context, Metafile metafile, int recordStatistics) throws RenderException
	{
		context.appendShape(createArcShape(context.getState().getArcDirection(), 0));
	}
}
