package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.e.internal.contour.ContourSegment;
import com.belvovio.editor.internal.c.a.e.internal.drawing.ColorPair;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsSettings;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.geompath.PathDescriptor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

/**
 * Draws path with given pen.
 */
public class PathDrawer 
{	
	private final boolean debugEnabled = false;
	private final RenderContext2 surface;

	private final AffineTransform halfPixelTransform = AffineTransform
			.getTranslateInstance(0.5, 0.5);

	/**
	 * Constructs path drawer for specified rendering context.
	 * 
	 * @param surface
	 */
	public PathDrawer(RenderContext2 surface) 
	{
		this.surface = surface;
	}

	private void validateArgs(Pen2 pen, Shape path)
	{
		if (pen == null)
			throw new ArgumentNullException("Value of 'pen' cannot be null");
		if (path == null)
			throw new ArgumentNullException("Value of 'path' cannot be null");
	}
	
	/**
	 * Draws path with given pen using its brush and settings.
	 * Pen can be rendered as:
	 * - solid stroke,
	 * - "rasterized" (special) stroke ,
	 * - user-defined stroke (in case of complex pen).
	 * 
	 * @param pen
	 * @param path
	 */
	public void drawPath(Pen2 pen, Shape path) 
	{
		validateArgs(pen, path);

		Graphics2D graphics = surface.getGraphics();
		PaintBase brush = pen.getBrush();

		// This captures graphics transform, paint, clip, stroke, context transform and brush
		// matrix. The finally block restores them whichever drawing path runs or throws.
		GraphicsState state = new GraphicsState(surface, graphics, pen);
		try 
		{
			// Transform pen and brush.
			surface.getAdjustedTransformState();
			AffineTransform penTransform = surface.getScaledTransform();
			// The graphics transform is applied after the scaled transform. The graphics transform
			// is then set to identity, so each shape and the brush are mapped into device space
			// here exactly once.
			penTransform.preConcatenate(graphics.getTransform());
				
			// Setup graphics for drawing.
			graphics.setTransform(Matrix2.IDENTITY.getTransform());
			// The brush pattern gets the same mapping as the path. ColorPair brushes are left as
			// they are.
			if (!(brush instanceof ColorPair) )
			{
				Matrix2 brushTransform = brush.getMatrix();
				brushTransform.multiply(Matrix2.wrap(penTransform), 1);
				brush.setMatrix(brushTransform);
			}
			if (brush instanceof SolidBrush2)
				graphics.setPaint(brush.createBasePaint());
			else
				graphics.setPaint(brush);

			// Draw path using the most appropriate method.
			boolean hairline = isHairline(pen, penTransform);
			// The order matters: a plain Graphics2D.draw is tried first, then the direct raster
			// copy, and only other pens build outline segments.
			if (canFillSolid(pen, hairline)) 
			{
				// Draw directly using java.awt.Graphics2D.draw(Shape).
				drawTransformed(graphics, pen, penTransform, path);

			} 
                        else 
                        {
                            if (canUseSpecialBrush(pen, hairline)) 
                            {
                                // Draw directly into image.
                                rasterizeShape(pen, path);
                            } 
                                else 
                                {
					// Build stroke outline segments and paint them.
					float deviceWidth = deviceScale(
							penTransform,
							1.0F);

					com.belvovio.editor.internal.geompath.StrokeSettings strokeSettings = new com.belvovio.editor.internal.geompath.StrokeSettings(
							pen, deviceWidth);
					PathDescriptor pathDescriptor = new PathDescriptor();
					pathDescriptor.setShape(path);
					pathDescriptor.setSettings(strokeSettings);
					pathDescriptor.setTransform(penTransform);
					pathDescriptor.setClosed(hairline);

					com.belvovio.editor.internal.geompath.StrokeSegmentBuilder segBuilder = new com.belvovio.editor.internal.geompath.StrokeSegmentBuilder(
							pathDescriptor);
					for (ContourSegment seg : segBuilder.getSegments().getItems())
						drawSegments(seg, hairline);
				}
			}
		}
		finally 
                {
			state.restore(surface, graphics, pen);
		}
	}

	private void drawSegments(
            ContourSegment seg,
            boolean hairline) 
        {
		if (hairline) 
                {
			// A hairline's solid part is stroked, not filled, so it stays visible even when
			// thinner than a pixel.
			strokeTransformed(seg.solid);
			fillTransformed(seg.firstCusp);
			fillTransformed(seg.secondCusp);
		} 
                else if (isEmptyPath(seg.firstCusp) && isEmptyPath(seg.secondCusp)) 
                {
			// Segment contains only solid part. Fill it directly
			// without unionSegments overhead.
			fillTransformed(seg.solid);
		} 
                    else if (!usesPixelOffset()) 
                    {
                        // Without pixel offset the parts are filled separately.
			fillTransformed(seg.solid);
			fillTransformed(seg.firstCusp);
			fillTransformed(seg.secondCusp);
		} 
                    else 
                    {
			// Segment parts are unioned before filling, because
			// they are translated right/down by half pixel.
			fillTransformed(unionSegments(seg));
		}
	}

	private Area unionSegments(
            ContourSegment seg) 
        {
		Area result = new Area(seg.solid);
		result.add(new Area(seg.firstCusp));
		result.add(new Area(seg.secondCusp));
		return result;
	}

	/**
         * Draws shape using surface graphics, translated by half pixel
         * if pixel offset is used.
         * 
         * @param shape
         *            shape to draw.
         */
	private void strokeTransformed(Shape shape) 
        {
		Shape copy = offsetShape(shape);
		surface.getGraphics().draw(copy);
	}

	private void fillTransformed(Shape shape) 
        {
		Shape copy = offsetShape(shape);
		surface.getGraphics().fill(copy);
	}

	private boolean usesPixelOffset() 
        {
		return isAntialiased() && isPixelSnapped();
	}

	private Shape offsetShape(Shape shape) 
        {
		Shape copy = shape;
		if (usesPixelOffset())
			copy = halfPixelTransform.createTransformedShape(shape);
		return copy;
	}

	private boolean isHairline(Pen2 pen, AffineTransform penTransform) 
        {
		// Pen is hairline if its width is within 1.5 device pixels and it is solid.
		// Antialiased pen is never hairline.
		if (isAntialiased())
			return false;

		// With concatenate, penTransform is applied first and the pen's own transform after it.
		AffineTransform fullTransform = new AffineTransform(pen.getTransform()
				.getTransform());
		fullTransform.concatenate(penTransform);
		final float convertFromHuge = 1.5f;
		float devicePenWidth = deviceScale(fullTransform, convertFromHuge);
		// With identity transforms the limit is 1.5, so a solid pen up to 1.5 wide is a hairline.
		// Under a uniform scale of 3 the limit is 0.5.
		return (pen.getWidth() <= devicePenWidth || Float.isNaN(devicePenWidth))
				&& (pen.getDashStyle() == 0);
	}

	private boolean isAntialiased() 
        {
		return (surface.getAntialiasing() == 4 
                    || surface.getAntialiasing() == 2);
	}
	
	private boolean isPixelSnapped()
	{
		return (surface.getRenderQualityMode() == 0 
				|| surface.getRenderQualityMode() == 3
				|| surface.getRenderQualityMode() == 1);
	}

	/**
	 * Checks whether exist possibility to stroke path directly with sys.draw.
	 * 
	 * @param pen
	 * @param hairline
	 * @return
	 */
	private boolean canFillSolid(Pen2 pen, boolean hairline) 
        {
		if (!hairline)
			return false;
		return (pen.getBrush() instanceof SolidBrush2
				&& !pen.isCompoundArray()
				&& pen.getDashStyle() == 0
				&& pen.getStartCap() == 0
				&& pen.getEndCap() == 0 && pen.getTransform().isIdentity());
	}

	private void drawTransformed(Graphics2D graphics, Pen2 pen,
			AffineTransform transform, Shape path) 
        {
		Shape xformedPath = path;
		if (!transform.isIdentity())
			xformedPath = transform.createTransformedShape(path);
		graphics.draw(xformedPath);
	}

	/**
	 * Checks whether exist possibility to paint path directly into image
	 * with a texture or color pair brush.
	 * 
	 * @param pen
	 * @param hairline
	 * @return
	 */
	private boolean canUseSpecialBrush(Pen2 pen, boolean hairline) 
        {
		if (!hairline)
			return false;
		PaintBase brush = pen.getBrush();
		return !pen.isCompoundArray()
				&& pen.getDashStyle() == 0
				&& pen.getStartCap() == 0
				&& pen.getEndCap() == 0
				&& pen.getTransform().isIdentity()
                                && (brush instanceof TextureBrush2 || brush instanceof com.belvovio.editor.internal.c.a.e.internal.drawing.ColorPair);
	}

	/**
	 * Draws path directly into image.
	 * 
	 * @param pen
	 * @param shape
	 */
	private void rasterizeShape(Pen2 pen, Shape shape) 
        {
		GraphicsPath2 path = GraphicsPath2.fromShape(shape);

		float minX = (float)path.getBounds2D().getMinX();
		float minY = (float)path.getBounds2D().getMinY();
		
		// Mask and brush image match the surface size. Both get GraphicsSettings built from the
		// surface, so the pen mask and the brush fill rasterize under the same settings.
		int width = surface.image.width();
		int height = surface.image.height();
		RasterBitmap mask = new RasterBitmap(width, height);

		Graphics2 dc = Graphics2.create(mask);
		new GraphicsSettings(surface, null, false).applyTo(dc);
		dc.drawPath(new Pen2(Color32.getKnownColor164()), path);
			
		RasterBitmap brushImage = new RasterBitmap(width, height);
		Graphics2 brushDc = Graphics2.create(brushImage);
		new GraphicsSettings(surface, null, false).applyTo(brushDc);
		brushDc.fillRectI(pen.getBrush(), new Rectangle2(Math.round(minX), Math.round(minY), width + (Math.round(minX))+1, height + (Math.round(minY)) + 1));

		// copy brush pixels wherever the mask was painted
		for(int y = 0; y < width; y++)
			for(int x = 0; x < height; x++)
			{
				Color32 c = mask.getPixel(y, x);
				// Only pixels the mask pen touched (non-zero ARGB) take the brush color. All other
				// surface pixels keep their current value.
				if (c.toArgb() != 0)
				{
					// A RasterBitmap surface is written pixel by pixel. Other images receive a 1x1
					// drawImage for each masked pixel.
					if (surface.image instanceof RasterBitmap)
					{
						((RasterBitmap)surface.image).setPixel(y, x, brushImage.getPixel(y,x));
					}
					else
						surface.drawImageRegion(brushImage, new RectangleF2(y, x, 1, 1), new RectangleF2(y, x, 1, 1), brushDc.getPageUnit());
				}
			}	
	}

	/**
	 * Scales the given length by the inverse of the transform's scale factor.
	 * 
	 * @param transform
	 * @param pixels
	 * @return
	 */
	private float deviceScale(AffineTransform transform, float pixels) 
        {
		double sx = transform.getScaleX();
		double sy = transform.getScaleY();

		// If either scale entry is exactly 1, the length is returned unscaled even when the other
		// entry differs. For example, scales 1 and 4 give 1.5 for 1.5.
		if (sx == 1 || sy == 1) 
                {
			sx = sy = pixels;
			return (float) sx;
		}

		double det = transform.getDeterminant();
		double sqrt;
		// For a general scale with non-negative determinant, the geometric mean of the scales is
		// used: scales 2 and 8 give det 16, root 4, so 1.5 becomes 0.375.
		if ((transform.getType() & (AffineTransform.TYPE_GENERAL_SCALE | AffineTransform.TYPE_GENERAL_TRANSFORM)) != 0 && det >= 0) 
                    {
			sqrt = Math.sqrt(det);
		} 
                else 
                {
			// largest singular value of the linear part
			double A = transform.getScaleX();
			double B = transform.getShearX();
			double C = transform.getShearY();
			double D = transform.getScaleY();
			double info1 = A * A + C * C;
			double info2 = A * B + C * D;
			double info3 = B * B + D * D;

			sx = (Math.sqrt((info1 + info3
					+ Math.sqrt(4 * info2 * info2 + (info1 - info3)
							* (info1 - info3))) / 2d));
			sqrt = sx;
		}
		sx = sy = (pixels / sqrt);

		return (float) sx;
	}

	private boolean isEmptyPath(Shape shape) 
        {
		// A shape whose iterator is done at once has no segments and is skipped as empty.
		return shape.getPathIterator(null).isDone();
	}
	
	static class GraphicsState
	{
		GraphicsState(Graphics2 context, Graphics2D graphics, Pen2 pen) 
	    {
			savedTransform = graphics.getTransform();
			savedPaint = graphics.getPaint();
			savedClip = graphics.getClip();
			savedStroke = graphics.getStroke();
			savedRenderState = context.getTransform();
			savedBrushState = pen.getBrush().getMatrix();
	    }
		AffineTransform savedTransform;
		Paint savedPaint;
		Shape savedClip;
		Stroke savedStroke;
		com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2 savedRenderState;
		com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2 savedBrushState;
		
		public void restore(Graphics2 context, Graphics2D graphics, Pen2 pen) 
		{
            // The transform is restored before the clip because Graphics2D interprets setClip in
            // the current user space, and savedClip was read under savedTransform.
            graphics.setTransform(savedTransform);
            graphics.setPaint(savedPaint);
            graphics.setClip(savedClip);
            graphics.setStroke(savedStroke);
            context.setTransformMatrix(savedRenderState);
            pen.getBrush().setMatrix(savedBrushState);           
		}
	}
}
