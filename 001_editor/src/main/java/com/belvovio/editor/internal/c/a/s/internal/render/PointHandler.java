package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.Margins2;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * The handler for handling point records.
 */
public class PointHandler implements RecordHandler
{
	/**
	 * Handles given property record and draws it in the given context.
	 *
	 * @param record Property record
	 * @param context EMF record context
	 * @param document Metafile document
	 */
	@Override
	public void handle(final PropertyRecord record, final EmfRecordContext context, final Metafile document)
		throws RenderException
	{
		// The record must be a Margins2, or the cast throws.
		Margins2 record2 = (Margins2) record;

		// A new Vector2 is built for each record, so the render context never holds the record
		// itself.
		Vector2 point = new Vector2(record2.getX(), record2.getY());

		context.getCanvas().setPointSet(point);
	}
}
