/*
 * Translates a style record into a tile draw. Record fields are read as source and destination
 * rectangles, a raster-operation code, a background color and a source transform. The optional
 * fill bitmap is converted through the palette. Everything is then passed to the inherited
 * drawTile.
 */
package com.belvovio.editor.internal.io;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers.StyleRecordHandler;
import com.belvovio.editor.internal.metafile.records9.StyleRecord;

/**
 * Handles {@link StyleRecord} records.
 */
public class ImageDrawer extends StyleRecordHandler
{
	/**
	 * Initializes a new instance of the {@link ImageDrawer} class.
	 *
	 * @param renderer The renderer.
	 */
	public ImageDrawer(Renderer renderer)
	{
		super(renderer);
	}

	/**
	 * Handles the record.
	 *
	 * @param record The record instance.
	 * @param context The graphics context.
	 */
	@Override
	protected void renderStyle(StyleRecord record, DeviceContext context)
	{
		// Each rectangle takes four record fields in x, y, width, height order, read exactly as
		// the record names them.
		Rectangle2 sourceBound = new Rectangle2(record.getOrder(), record.getIndex(), record.getAlignment(), record.getRotation());
		Rectangle2 targetBound = new Rectangle2(record.getLineWidth(), record.getLineStyle(), record.getStartCap(), record.getEndCap());
		long rop4 = record.getOffset17();
		Color2 bkColorSrc = record.getPen().toArgbColor();
		Matrix2 xformScr = record.getBrush().toMatrix();
		RasterBitmap rasterBitmap = null;
		// When the record has no fill, a null bitmap goes to drawTile.
		if (record.getFill() != null)
		{
			rasterBitmap = record.getFill().toBitmap(context.getPalette());
		}
		drawTile(rop4, rasterBitmap, sourceBound.copy(), targetBound.copy(), bkColorSrc, xformScr, context);
	}
}
