/*
 * Draws a draw-state record through a mask composed from two bitmaps. It returns early when the
 * pen-derived bounds fall outside the source clip. A source rectangle is taken through the font
 * matrix and clamped to the mask size. The mask is drawn into boundSize using that rectangle. The
 * surface's graphics state is saved before drawing and restored afterwards.
 */
package com.belvovio.editor.internal.io;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.ColorOps;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers.DrawStateRecordHandler;
import com.belvovio.editor.internal.visitors.MaskCompositor;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.metafile.records9.DrawStateRecord;

/**
 * Handles {@link DrawStateRecord} records.
 */
public class PathDrawer extends DrawStateRecordHandler
{
	/**
	 * Initializes a new instance of the {@link PathDrawer} class.
	 *
	 * @param renderer The renderer.
	 */
	public PathDrawer(Renderer renderer)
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
	protected void renderDrawState(DrawStateRecord record, DeviceContext context)
	{
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		// The bounds used for the early clip test come from the record's pen.
		Rectangle2 recordBounds = record.getPen().toRectangle();
		// Works on a copy so the intersection leaves the context clip unchanged.
		ClipRegion clipRegion = context.getSourceClip().copy();
		clipRegion.intersect(RectangleF2.fromBounds(recordBounds));
		// Nothing is drawn when the pen bounds miss the clip entirely.
		if (clipRegion.isEmpty(renderContext2))
		{
			return;
		}
		Rectangle2 sourceBound = new Rectangle2(record.getRop(), record.getMode(), record.getLeft(), record.getTop());
		Rectangle2 boundSize = new Rectangle2(record.getWidth(), record.getHeight(), record.getLeft(), record.getTop());
		Vector2 bounds = new Vector2(record.getCy(), record.getCount());
		// The mask comes from the source and target bitmaps, offset by a vector built from two
		// record fields.
		RasterBitmap bitmap = MaskCompositor.composeMask(record.getSource8().toBitmap(context.getPalette()), record.getTarget().toBitmap(context.getPalette()), bounds);

		record.getColor();
		Matrix2 matrix = record.getFont().toMatrix();
		record.getBrush().toArgbColor();
		// The bounding box of sourceBound after the font matrix overwrites sourceBound in place.
		final ClipRegion clip = new ClipRegion(RectangleF2.fromBounds(sourceBound));
		clip.applyMatrix(matrix);
		RectangleF2 boundingBox = clip.boundsFor(renderContext2).copyRect();
		Rectangle2.fromRectangleF(boundingBox).CloneTo(sourceBound);
		GraphicsState format = renderContext2.getFormat();
		Matrix2 transform = context.computeMatrix();
		// The context transform and source clip are placed on the surface; the format saved just
		// above restores them at the end.
		renderContext2.setTransformOrdered(transform, 0);
		ClipRegion sourceClip = context.getSourceClip();
		renderContext2.setShapeMode(sourceClip, 0);
		Rectangle2 imageBounds = new Rectangle2(0, 0, bitmap.getWidth32(), bitmap.getHeight20());
		// Clamps sourceBound to the composed bitmap; for example, 10,10,200,50 on a 100x40 bitmap
		// becomes 10,10,90,30.
		Rectangle2 effectiveBounds = ColorOps.intersect(sourceBound.copy(), imageBounds);
		effectiveBounds.CloneTo(sourceBound);
		ImageAttributes2 imageAttributes = new ImageAttributes2();
		try
		{
			imageAttributes.resetAdjustment(3);
			renderContext2.setOriginY(2);
			renderContext2.setFlags(7);
			// Here boundSize is the destination and sourceBound gives the source coordinates
			// within the bitmap.
			renderContext2.drawImageTransformed(bitmap, boundSize.copy(), sourceBound.getX(), sourceBound.getY(), sourceBound.getWidth(), sourceBound.getHeight(), 2, imageAttributes);
		}
		finally
		{
			// The attributes are disposed in finally, so they are released even if drawing throws.
			if (imageAttributes != null)
			{
				imageAttributes.dispose();
			}
		}
		renderContext2.setFormat(format);
	}
}
