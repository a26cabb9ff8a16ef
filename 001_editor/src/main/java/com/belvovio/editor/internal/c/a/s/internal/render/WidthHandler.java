package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.WidthProperty;

/**
 * The handler for setting width properties.
 */
public class WidthHandler implements RecordHandler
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
		// The record must be a WidthProperty, or the cast throws.
		WidthProperty record2 = (WidthProperty) record;

		// The enabled flag is passed as 1 or 0. For example, a disabled record gives
		// setOpacityMode(width, 0).
		int outlineOpacity = record2.isRelative() ? 1 : 0;

		context.getCanvas().setOpacityMode(record2.getWidth(), outlineOpacity);
	}
}
