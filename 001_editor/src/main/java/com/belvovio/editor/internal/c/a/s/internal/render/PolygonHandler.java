/*
 * Draws a scaled array of rectangles for a scale-settings record. A pen is rebuilt from the object
 * that the context holds at the low byte of the flags. The record's data becomes points, and these
 * go with the alpha value and a fixed 0 to drawRectArrayScaled.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.PenConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics.internal.geometry.PointConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TableCell;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ScaleSettings;

/**
 * The handler for handling polygon records.
 */
public class PolygonHandler implements RecordHandler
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
		ScaleSettings settings = (ScaleSettings) record;

		// The & 255 takes the low byte as the index, so flags 0x1A02 select entry 2. The stored
		// object must be a TableCell for PenConverter.
		TableCell pen = (TableCell) context.getFont(settings.getFlags() & 255);
		Pen2 polygonPen = PenConverter.convertPen(pen);

		// isInverted is passed as the converter's second argument and the third is fixed at true,
		// the same as in EffectHandler.
		PointF2[] points = PointConverter.toPointFs(settings.getData(), settings.isInverted(), true);
		// getAlpha fills the third argument, and the last is always 0 in this handler.
		context.getCanvas().drawRectArrayScaled(polygonPen, points, settings.getAlpha(), 0);
	}
}
