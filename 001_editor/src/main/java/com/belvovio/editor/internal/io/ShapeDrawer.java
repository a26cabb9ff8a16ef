/*
 * Translates an extended bit-block-transfer record into a tile draw. It builds source and
 * destination rectangles from the record's positions and extents. It reads the raster operation,
 * background color and source transform. The optional source bitmap is converted through the
 * palette. Everything is handed to the inherited drawTile.
 */
package com.belvovio.editor.internal.io;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers.BitBltRecord3Handler;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord3;

/**
 * Handles {@link BitBltRecord3} records.
 */
public class ShapeDrawer extends BitBltRecord3Handler
{
	/**
	 * Initializes a new instance of the {@link ShapeDrawer} class.
	 *
	 * @param renderer The renderer.
	 */
	public ShapeDrawer(Renderer renderer)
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
	protected void renderExtendedBitBlt(BitBltRecord3 record, DeviceContext context)
	{
		Rectangle2 sourceBound = new Rectangle2(record.getXSrc(), record.getYSrc(), record.getCxDest(), record.getCyDest());
		Rectangle2 targetBound = new Rectangle2(record.getXDest(), record.getYDest(), record.getCxDest(), record.getCyDest());
		long rop4 = record.getRasterOperation();
		Color2 bkColorSrc = record.getBkColorSrc().toArgbColor();
		Matrix2 xformScr = record.getXformSrc().toMatrix();
		RasterBitmap rasterBitmap = null;
		// When the record has no source bitmap, a null bitmap goes to drawTile.
		if (record.getSourceBitmap() != null)
		{
			rasterBitmap = record.getSourceBitmap().toBitmap(context.getPalette());
		}
		drawTile(rop4, rasterBitmap, sourceBound.copy(), targetBound.copy(), bkColorSrc, xformScr, context);
	}
}
