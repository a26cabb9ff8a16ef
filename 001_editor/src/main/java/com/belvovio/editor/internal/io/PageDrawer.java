/*
 * Draws a stretch record through a mask built from two bitmaps. It returns early when the record
 * bounds fall outside the current source clip. The source rectangle is passed through the brush
 * matrix and clamped to the composed bitmap's size. The bitmap is then drawn to three destination
 * points under the context's transform and clip. The surface's graphics state is saved first and
 * restored after drawing.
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
import com.belvovio.editor.internal.visitors.MaskCompositor;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.metafile.records9.EmfStretchDibRecord;

/**
 * Draws {@link EmfStretchDibRecord} records through a composed mask.
 */
public class PageDrawer extends MaskCompositor
{
	/**
	 * Initializes a new instance of the {@link PageDrawer} class.
	 *
	 * @param next The next renderer.
	 */
	public PageDrawer(Renderer next)
	{
		super(next);
	}

	/**
	 * Draws the record onto the device surface.
	 *
	 * @param pageRecord The page record.
	 * @param context The device context.
	 */
	@Override
	protected void renderStretchDib(EmfStretchDibRecord pageRecord, DeviceContext context)
	{
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		Rectangle2 recordBounds = pageRecord.getBounds().toRectangle();
		// Works on a copy so intersecting with the record bounds leaves the context's clip
		// unchanged.
		ClipRegion clipRegion = context.getSourceClip().copy();
		clipRegion.intersect(RectangleF2.fromBounds(recordBounds));
		// Nothing is drawn when the record bounds miss the clip entirely.
		if (clipRegion.isEmpty(renderContext2))
		{
			return;
		}
		// Only the first three points are used; they give the destination for
		// drawPointsMaskedEffect.
		Vector2[] destPoints = new Vector2[] { pageRecord.getPoints()[0].toPointF(), pageRecord.getPoints()[1].toPointF(), pageRecord.getPoints()[2].toPointF() };
		Rectangle2 boundSize = new Rectangle2(pageRecord.getPolygonCount(), pageRecord.getSrcWidth(), pageRecord.getSrcHeight(), pageRecord.getDestWidth());

		Matrix2 matrix = pageRecord.getBrush().toMatrix();

		// The bounding box of the transformed rectangle overwrites boundSize in place.
		final ClipRegion clip = new ClipRegion(RectangleF2.fromBounds(boundSize));
		clip.applyMatrix(matrix);
		RectangleF2 boundingBox = clip.boundsFor(renderContext2).copyRect();
		Rectangle2.fromRectangleF(boundingBox).CloneTo(boundSize);
		pageRecord.getColor().toArgbColor();
		// The mask is composed from the start and end bitmaps, offset by the vector built from two
		// record fields.
		RasterBitmap bitmap = MaskCompositor.composeMask(pageRecord.getMatrixStart().toBitmap(context.getPalette()), pageRecord.getMatrixEnd().toBitmap(context.getPalette()), new Vector2(pageRecord.getDestY(), pageRecord.getSrcX()));

		GraphicsState format = renderContext2.getFormat();
		Matrix2 transform = context.computeMatrix();
		// The context transform and source clip are put on the surface before drawing, and the
		// saved format undoes them afterwards.
		renderContext2.setTransformOrdered(transform, 0);
		ClipRegion sourceClip = context.getSourceClip();
		renderContext2.setShapeMode(sourceClip, 0);
		Rectangle2 imageBounds = new Rectangle2(0, 0, bitmap.getWidth32(), bitmap.getHeight20());
		// Clamps the source rectangle to the bitmap; for example, a 0,0,120,80 rectangle on a
		// 100x50 bitmap becomes 0,0,100,50.
		Rectangle2 effectiveBounds = ColorOps.intersect(boundSize.copy(), imageBounds);
		effectiveBounds.CloneTo(boundSize);
		ImageAttributes2 imageAttributes = new ImageAttributes2();
		try
		{
			imageAttributes.resetAdjustment(3);
			renderContext2.setOriginY(2);
			renderContext2.setFlags(7);
			renderContext2.drawPointsMaskedEffect(bitmap, destPoints, boundSize.copy(), 2, imageAttributes);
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
