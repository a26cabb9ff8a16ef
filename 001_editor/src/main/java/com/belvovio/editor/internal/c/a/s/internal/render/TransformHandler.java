/*
 * Sets the canvas path fill mode for a transform record. The record's transform value is converted
 * to a clipping rectangle, and the low byte of its flags gives the mode value; both go to
 * setPathFillMode.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics.internal.geometry.RectangleConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.TransformByte;

/**
 * The handler for setting transform properties.
 */
public class TransformHandler implements RecordHandler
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
		TransformByte record2 = (TransformByte) record;

		// getTransform supplies rectangle data, which RectangleConverter turns into a RectangleF2.
		RectangleF2 pathClipRect = RectangleConverter.toRectangle(record2.getTransform());
		// Masking with 255 keeps values in 0 to 255; for example, flag bits 0x0102 give 2.
		int value = record2.getFlagBits() & 255;

		// The rectangle and the masked value are passed together in one call to the canvas.
		context.getCanvas().setPathFillMode(pathClipRect, value);
	}
}
