package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.StyleProperty;

/**
 * The handler for setting size properties.
 */
public class SizedShapeHandler implements RecordHandler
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
		// The cast only checks the record type. No field of the record is read.
		StyleProperty record2 = (StyleProperty) record;

		// Every record of this type begins a layer, whatever its contents.
		context.getCanvas().beginLayer();
	}
}
