/*
 * Records gradient-brush state instead of drawing anything on the canvas. The X and Y values of a
 * position-settings record are each converted to a rectangle, and both are handed, together with
 * getZ and the rotation, to context.saveGradientBrush.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics.internal.geometry.RectangleConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PositionSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * The handler for setting gradient properties.
 */
public class GradientHandler implements RecordHandler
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
		PositionSettings settings = (PositionSettings) record;

		// getX supplies the brush bounds and getY the region bounds; saveGradientBrush receives
		// them in that order, right after getZ.
		RectangleF2 gradientBrushBounds = RectangleConverter.toRectangle(settings.getX());
		RectangleF2 gradientRegionBounds = RectangleConverter.toRectangle(settings.getY());
		int rotation = settings.getRotation();

		// The rotation is passed unchanged as an int, and getZ is passed without conversion.
		context.saveGradientBrush(settings.getZ(), gradientBrushBounds, gradientRegionBounds, rotation);
	}
}
