package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.AttributeByte;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * The handler for setting attributes.
 */
public class AttributeHandler implements RecordHandler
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
		// The record must be an AttributeByte, or the cast throws.
		AttributeByte settings = (AttributeByte) record;

		// The attribute is read as an unsigned byte and then reduced by one, so the height ranges
		// from -1 to 254. For example, 0 gives -1 and 1 gives 0.
		int height = (settings.getAttribute() & 255) - 1;

		context.getCanvas().setHeight(height);
	}
}
