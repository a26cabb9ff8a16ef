/*
 * Handles record type 62 by stroking the context's current path; it declares no read override, so
 * parsing is left to the inherited BoundsRecord code.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

public final class BeginPathRecord extends BoundsRecord
{

	public BeginPathRecord()
	{
	}

	@Override
	public int getRecordType()
	{
		return 62;
	}

	@Override
	protected void processRecord(EmfRecordContext context, Metafile metafile, int recordStatistics) throws RenderException
	{
		context.strokePath();
	}
}
