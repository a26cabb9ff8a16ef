package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.FlagByteProperty2;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * The handler for setting Flag properties.
 */
public class FlagHandler implements RecordHandler
{
	/**
	 * Handles given property record.
	 *
	 * @param record Property record
	 * @param context EMF record context
	 * @param document Metafile document
	 */
	@Override
	public void handle(final PropertyRecord record, final EmfRecordContext context, final Metafile document)
			throws RenderException
	{
		// The record must be a FlagByteProperty2, or the cast throws.
		FlagByteProperty2 record2 = (FlagByteProperty2) record;

		// The flags are read as an unsigned byte and passed as the width. For example, -56 becomes
		// 200.
		context.getCanvas().setWidth(record2.getFlagBits() & 255);
	}
}
