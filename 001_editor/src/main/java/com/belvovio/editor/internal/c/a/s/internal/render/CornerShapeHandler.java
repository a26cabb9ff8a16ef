/*
 * Draws an ellipse-style shape described by a corner-shape record onto the context's canvas. The
 * paint comes either from a colour value held in the record itself or from a brush resource that
 * the context looks up by index. The record's corners are converted to a rectangle, and its
 * position and size go to drawEllipseWithMode along with the record's own width and height.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.BrushConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics.internal.geometry.RectangleConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Resource;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.CornerShape;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * The handler for handling corner shape records.
 */
public class CornerShapeHandler implements RecordHandler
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
		// The cast assumes the dispatcher sends only CornerShape records here; any other
		// PropertyRecord throws ClassCastException before anything is drawn.
		CornerShape record2 = (CornerShape) record;

		TransformablePaint paint;
		// isSquare decides how getCornerCount is read: as an ARGB value turned straight into a
		// solid BitmapSurface, or as an index into the context's object table.
		if (record2.isSquare()) {
			Color2 colorSurface = Color2.fromArgb(record2.getCornerCount());
			paint = new BitmapSurface(colorSurface);
		} else {
			// The object stored at that index must be a Resource, or the cast fails;
			// BrushConverter then builds the paint from it.
			Resource cornerResource = (Resource) context.getFont(record2.getCornerCount());
			paint = BrushConverter.convertBrush(cornerResource);
		}

		RectangleF2 rect = RectangleConverter.toRectangle(record2.getCorners());

		// The record's width and height are passed after the rectangle's four values, so the
		// ellipse call receives six numbers besides the paint.
		context.getCanvas().drawEllipseWithMode(paint, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), record2.getWidth(), record2.getHeight());
	}
}
