/*
 * Draws a bit-block-transfer record. The source bitmap is first converted through the palette when
 * one is present. A flip mode is set when the signs of the source and destination extents differ
 * on either axis. Both rectangles are then normalized and passed to blitBitmap with a
 * default-constructed matrix and the default color.
 */
package com.belvovio.editor.internal.io;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers.BitBltRecord2Handler;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Handles {@link BitBltRecord2} records.
 */
public class BorderDrawer extends BitBltRecord2Handler
{
	/**
	 * Initializes a new instance of the {@link BorderDrawer} class.
	 *
	 * @param renderer The renderer.
	 */
	public BorderDrawer(Renderer renderer)
	{
		super(renderer);
	}

	/**
	 * Handles the record; the source bitmap is flipped when source and destination extents differ in sign.
	 *
	 * @param record The record instance.
	 * @param context The graphics context.
	 */
	@Override
	protected void renderBitBlt(BitBltRecord2 record, DeviceContext context)
	{
		// Stays null when the record carries no source bitmap, and the null is passed on to
		// blitBitmap unchanged.
		RasterBitmap rasterBitmap = null;
		if (record.getSourceBitmap() != null)
		{
			rasterBitmap = record.getSourceBitmap().toBitmap(context.getPalette());
		}

		Matrix2 transform = new Matrix2();
		int nWidthSrc = record.getCxSrc();
		int nHeightSrc = record.getCySrc();
		int nWidthDst = record.getCxDest();
		int nHeightDst = record.getCyDest();
		boolean horizontal = false;
		boolean vertical = false;
		if (rasterBitmap != null)
		{
			// A sign mismatch means the image is mirrored on that axis; for example, a source
			// width of 100 with a destination width of -100 sets horizontal.
			if (MathHelper.sign(nWidthSrc) != MathHelper.sign(nWidthDst))
			{
				horizontal = true;
			}
			if (MathHelper.sign(nHeightSrc) != MathHelper.sign(nHeightDst))
			{
				vertical = true;
			}
			// Each of the three mismatch combinations sets its own flip mode; when neither axis
			// differs, the bitmap's flip mode is not touched.
			if (horizontal)
			{
				if (vertical)
				{
					rasterBitmap.setFlipMode(2);
				}
				else
				{
					rasterBitmap.setFlipMode(4);
				}
			}
			else if (vertical)
			{
				rasterBitmap.setFlipMode(6);
			}
		}
		// Extents may be negative here, which is why both rectangles go through normalizeRect
		// before the blit.
		Rectangle2 sourceBound = normalizeRect(record.getXSrc(), record.getYSrc(), nWidthSrc, nHeightSrc).copy();
		Rectangle2 targetBound = normalizeRect(record.getXDest(), record.getYDest(), nWidthDst, nHeightDst).copy();
		blitBitmap(record.getRasterOperation(), rasterBitmap, (sourceBound).copy(), (targetBound).copy(), Color2.DEFAULT.toArgb(), transform, context);
	}
}
