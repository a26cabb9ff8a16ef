/*
 * Fills a path area on the canvas for a positioned record. The paint is either a solid colour made
 * from getMode or a brush resource fetched from the context using getMode as its index. The
 * record's position becomes the bounding rectangle passed to drawPathWithMode.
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
import com.belvovio.editor.internal.c.a.s.internal.properties.PositionedRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * The handler for setting path fill mode.
 */
public class PathFillHandler implements RecordHandler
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
		PositionedRecord record2 = (PositionedRecord) record;

		TransformablePaint paint;
		// isLocked decides whether getMode holds an ARGB colour value or an index into the
		// context's object table.
		if (record2.isLocked()) {
			Color2 color = Color2.fromArgb(record2.getMode());
			paint = new BitmapSurface(color);
		} else {
			// The object at that index must be a Resource, or the cast throws ClassCastException
			// before anything is drawn.
			Resource pathBrush = (Resource) context.getFont(record2.getMode());
			paint = BrushConverter.convertBrush(pathBrush);
		}

		// Only the record's position is used for geometry; no path data is read from the record in
		// this handler.
		RectangleF2 pathBounds = RectangleConverter.toRectangle(record2.getPosition());

		// Only the paint and bounds are passed here; getMode has already been used above to choose
		// the paint.
		context.getCanvas().drawPathWithMode(paint, pathBounds);
	}
}
