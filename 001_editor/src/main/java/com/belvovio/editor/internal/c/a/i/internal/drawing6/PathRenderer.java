/*
 * Strokes a shape with a pen onto the Graphics2D of an ImageGraphics context. draw2 saves renderer
 * and brush state, moves the page transform into explicit geometry with the renderer left at
 * identity, then picks one of three routes. Plain solid pens get a direct draw, pattern-brush pens
 * are masked pixel by pixel through two offscreen bitmaps, and everything else goes through
 * PathStroker outline parts. The static renderToBitmap instead replaces a GraphicsPath2 with its
 * stroked outline, ready to be filled. The raw-format and render-mode checks together decide
 * whether shapes are shifted by half a pixel before drawing.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.PatternBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.RenderStateSnapshot;
import com.belvovio.editor.internal.c.a.i.internal.strokegeometry.OutlineParts;
import com.belvovio.editor.internal.strokerendering.PathStroker;
import com.belvovio.editor.internal.strokerendering.StrokeOptions;
import com.belvovio.editor.internal.strokerendering.StrokeState;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Renders path object into either image or bitmap graphics
 */
public class PathRenderer
{
	/**
	 * Supplies the Graphics2D, page transform, target image, raw format and render mode that every
	 * drawing method reads.
	 */
	private final ImageGraphics context;
	private final boolean disabled = false;
	// guaranties that line will occupy one bitmap pixel (instead of two as would be without offset)

	private final AffineTransform halfPixelOffset = AffineTransform.getTranslateInstance(0.5, 0.5);

	/**
	 * Cap on path segments counted for a spiky pen; once exceeded, draw2 falls back to drawing the
	 * untouched path.
	 */
	private final static int maxPointsToRender = 150000;

	public PathRenderer(ImageGraphics context)
	{
		this.context = context;
	}

	private void validateArgs(Pen2 pen, Shape path)
	{
		if (pen == null)
		{
			throw new ArgumentNullException("Value of 'pen' cannot be null");
		}

		if (path == null)
		{
			throw new ArgumentNullException("Value of 'path' cannot be null");
		}
	}

	/**
	 * The pen's brush matrix and the renderer's transform and paint are changed here and always
	 * put back by the finally block, even after the early returns.
	 */
	public void draw2(Pen2 pen, Shape path)
	{
		validateArgs(pen, path);

		Graphics2D renderer = context.getGraphics2D();
		Brush2 solidBrush = pen.getBrush();

		// Saves original context state. It may be changed while drawing pattern
		// brush and/or matrix style
		GraphicsState originalStateSnapshot = new GraphicsState(context, renderer, pen);

		try
		{
			context.getAdjustedMatrix();

			// concat current transform and current matrix
			AffineTransform transform = context.getPageTransform();
			// The renderer's own transform is applied after the page transform, so transform maps
			// straight to device space and the renderer can then be reset to identity.
			transform.preConcatenate(renderer.getTransform());
			renderer.setTransform(Matrix.IDENTITY.getMatrix());

			if (!(solidBrush instanceof PatternBrush))
			{
				// all non-pattern brushes should have same transformation applied
				Matrix brushMatrix = solidBrush.getMatrix();
				// Non-pattern brushes get the device transform multiplied into their matrix so the
				// paint lines up with geometry drawn under the identity renderer transform; the
				// snapshot restores the old matrix afterwards.
				brushMatrix.multiplyWithOrder(Matrix.wrap(transform), 1);
				solidBrush.applyMatrix(brushMatrix);
			}

			// solid brushes are painted with their own paint
			if (solidBrush instanceof SolidBrush2)
			{
				renderer.setPaint(solidBrush.getPaint());
			}
			else
			{
				// Other brushes are themselves the Paint, so their matrix set above takes effect.
				renderer.setPaint(solidBrush);
			}

			// True only for a pen that is thin in device terms and has start cap 0, outside the
			// special raw formats; it gates both fast paths below.
			boolean closed = needsStrokeOutline(pen, transform);

			if (isSolidPaintFill(pen, closed))
			{
				drawTransformed(renderer, pen, transform, path);
				return;
			}
			else if (isImageFill(pen, closed))
			{
				rasterizeShape(pen, path);
				return;
			}

			// Stroke state gets 1 / device scale, for example 0.5 under a uniform scale of 2.
			StrokeState state = new StrokeState(pen, scaleFactor(transform, 1.0f));

			StrokeOptions options = new StrokeOptions();
			options.setShape(path);
			options.setStroke(state);
			options.setTransform(transform);
			options.setClosed(closed);

			Pen2 statePen = state.getGraphicsState();

			// try to predict if drawing will take too much time because pen is wide
			// and has spiked joins
			boolean tooSharpPen = (statePen.getLineJoin() == 2 || statePen.getLineJoin() == 3) &&
					statePen.getStartCap() == 5;

			// we should count rendered points total and if it is too much, fallback to default drawing
			int renderedPoints = 0;

			// Each outline part carries a body plus optional start and end cap shapes.
			List<OutlineParts> outlineParts = new PathStroker(options).getOutline().getParts();

			if (tooSharpPen)
			{
				for (OutlineParts part : outlineParts)
				{
					PathIterator iterator = part.body.getPathIterator(null);
					// The counter is shared across all parts and the loop stops one past the cap,
					// so counting stays bounded on huge outlines.
					while (!iterator.isDone() && renderedPoints <= maxPointsToRender)
					{
						iterator.next();
						renderedPoints++;
					}
				}

				// The fallback uses the brush's plain paint and the renderer's current stroke, not
				// the stroker outline.
				if (renderedPoints > maxPointsToRender)
				{
					// this path will take unreasonable time to draw as is
					// primitive drawing will produce artifacts but at least image will not
					// be totally missing due too much draw time
					renderer.setPaint(solidBrush.getPaint());

					drawTransformed(renderer, pen, transform, path);
					return;
				}
			}

			for (OutlineParts part : outlineParts)
			{
				drawPathParts(part, closed);
			}
		}
		finally
		{
			// Restores transform, paint, clip, stroke, context matrix and brush matrix captured
			// before any change.
			originalStateSnapshot.restore(context, renderer, pen);
		}
	}

	/**
	 * Closed outlines draw the body and fill the caps; open outlines without caps are filled
	 * whole; open outlines with caps are drawn as parts, or as one union when the half-pixel
	 * offset applies.
	 */
	private void drawPathParts(OutlineParts pathParts, boolean isClosed)
	{
		if (isClosed)
		{
			drawOutline(pathParts.body);
			fillShape(pathParts.startCap);
			fillShape(pathParts.endCap);
		}
		else
		{
			// open path parts are unclosed so we have to close them filling
			if (isEmptyPath(pathParts.startCap) && isEmptyPath(pathParts.endCap))
			{
				fillShape(pathParts.body);
			}
			else
			{
				if (!needsTransform())
				{
					// if we don't need to transform shape it is rendered as is
					drawOutline(pathParts.body);
					fillShape(pathParts.startCap);
					fillShape(pathParts.endCap);
				}
				else
				{
					fillShape(unionOfParts(pathParts));
				}
			}
		}
	}

	/**
	 * Merging body and caps into one Area removes overlaps, so the seams between them are not
	 * painted twice.
	 */
	private Area unionOfParts(OutlineParts pathParts)
	{
		// geometry can be not closed but have caps, this line avoids
		// drawing of cap lines and renders it as closed geometry
		Area unclosedGeometryShape = new Area(pathParts.body);
		unclosedGeometryShape.add(new Area(pathParts.startCap));
		unclosedGeometryShape.add(new Area(pathParts.endCap));
		return unclosedGeometryShape;
	}

	private void drawOutline(Shape shape)
	{
		shape = transformShape(shape);
		context.getGraphics2D().draw(shape);
	}

	private void fillShape(Shape shape)
	{
		shape = transformShape(shape);
		context.getGraphics2D().fill(shape);
	}

	/**
	 * True only when the raw format is 4 or 2 and the render mode is 0, 1 or 3; only then are
	 * shapes shifted by half a pixel.
	 */
	private boolean needsTransform()
	{
		return usesSpecialStyle() && hasSimpleStyle();
	}

	private Shape transformShape(Shape shape)
	{
		if (needsTransform())
		{
			shape = halfPixelOffset.createTransformedShape(shape);
		}

		return shape;
	}

	/**
	 * Threshold is 1.5 device units converted into pen units. Example: pen transform identity and
	 * device scale 2 give 0.75, so a width 0.5 pen with start cap 0 counts as thin.
	 */
	private boolean needsStrokeOutline(Pen2 pen, AffineTransform transform)
    {
        final float MinimumLineWidth = 1.5f;

        if (usesSpecialStyle())
        {
            return false;
        }

        // Pen transform is applied first, then the device transform.
        AffineTransform transformMatrix = new AffineTransform(pen.getTransform().getMatrix());
        transformMatrix.concatenate(transform);

        // if pen width is not thick enough - disable line end caps

        float width = scaleFactor(transformMatrix, MinimumLineWidth);

        // A NaN threshold is treated as thin.
        boolean thin = pen.getWidth() <= width || Float.isNaN(width);

        return thin && pen.getStartCap() == 0;
    }

    // monochrome and some others styles should not be affected by pixel offset
    private boolean usesSpecialStyle()
	{
		return context.getRawFormat() == 4
				|| context.getRawFormat() == 2;
	}

	private boolean hasSimpleStyle()
	{
		return context.getRenderMode() == 0
				|| context.getRenderMode() == 3
				|| context.getRenderMode() == 1;
	}

	/**
	 * Direct draw needs a solid brush, no dashes, all caps 0 and an identity pen transform.
	 */
	private boolean isSolidPaintFill(Pen2 pen, boolean closed)
	{
		if (!closed)
		{
			return false;
		}

		return pen.getBrush() instanceof SolidBrush2 && pen.hasDashPattern() == false
				&& pen.getStartCap() == 0
				&& pen.getEndCap() == 0
				&& pen.getDashCap() == 0
				&& pen.getTransform().isIdentity();
	}

	/**
	 * The renderer is at identity here, so the device transform is applied to the geometry itself;
	 * the renderer's current stroke is used.
	 */
	private void drawTransformed(Graphics2D renderer, Pen2 pen, AffineTransform transform, Shape path)
	{
		if (!transform.isIdentity())
		{
			path = transform.createTransformedShape(path);
		}

		renderer.draw(path);
	}

	/**
	 * Accepts the PatternBrush from this package or from drawing3, with the same dash, cap and
	 * transform limits as the solid case.
	 */
	private boolean isImageFill(Pen2 pen, boolean closed)
	{
		if (!closed)
		{
			return false;
		}

		Brush2 brush = pen.getBrush();

		return (brush instanceof com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush || brush instanceof PatternBrush)
				&& pen.hasDashPattern() == false
				&& pen.getStartCap() == 0
				&& pen.getEndCap() == 0
				&& pen.getDashCap() == 0
				&& pen.getTransform().isIdentity();
	}

	/**
	 * Draws the path in an opaque colour into a mask bitmap, fills a second bitmap with the pen's
	 * brush, then copies brush pixels wherever the mask alpha is non-zero. Cost grows with image
	 * width times height.
	 */
	private void rasterizeShape(Pen2 pen, Shape shape)
	{
		GraphicsPath2 path = GraphicsPath2.fromShape(shape);
		float offsetX = (float)path.getBounds2D().getMinX();
		float offsetY = (float)path.getBounds2D().getMinY();

		int width = context.image.getWidth11();
		int height = context.image.getHeight7();

		// We need two context to draw shape that should be filled and shape fill
		// context must be cloned from image context because fill shape may be clipped
		Bitmap2 shapeBitmap = new Bitmap2(width, height);
		Rasterizer shapeContext = Rasterizer.createContext(shapeBitmap);

		// Both offscreen contexts take state from the main context so their clip and transform
		// match it.
		RenderStateSnapshot originalStateSnapshot =
				new RenderStateSnapshot(context, null, false);

		originalStateSnapshot.applyTo(shapeContext);

		shapeContext.drawPath(new Pen2(Color2.getOpaqueColor()), path);

		Bitmap2 imageBitmap = new Bitmap2(width, height);

		Rasterizer imageContext = Rasterizer.createContext(imageBitmap);
		RenderStateSnapshot imageSnapshot = new RenderStateSnapshot(context, null, false);
		imageSnapshot.applyTo(imageContext);

		// Example: bounds starting at (10.4, 3.6) on a 100x50 image give the arguments (10, 4,
		// 111, 55).
		Rectangle2 rect = new Rectangle2(Math.round(offsetX), Math.round(offsetY), width + Math.round(offsetX) + 1, height + Math.round(offsetY) + 1);
		imageContext.fillRectangle(pen.getBrush(), rect);

		for (int x = 0; x < width; x++)
		{
			for (int y = 0; y < height; y++)
			{
				Color2 shapePixel = shapeBitmap.getPixel(x, y);

				if (shapePixel.getAlpha() != 0)
				{
					// Bitmap2 targets get pixels set directly; other targets get one 1x1 drawImage
					// per masked pixel.
					if (context.image instanceof Bitmap2)
					{
						((Bitmap2)context.image).setPixel(x, y, imageBitmap.getPixel(x, y));
					}
					else
					{
						context.drawImage(imageBitmap,
								new RectangleF2(x, y, 1, 1),
								new RectangleF2(x, y, 1, 1),
								imageContext.getPageUnit());
					}
				}
			}
		}
	}

	/**
	 * Returns length divided by the transform's approximate scale. Example: a general scale of (2,
	 * 8) has determinant 16, scale 4, so 1.5 becomes 0.375.
	 */
	private float scaleFactor(AffineTransform t, float length)
	{

		double scaleX = t.getScaleX();
		double scaleY = t.getScaleY();

		// Either axis being exactly 1 skips scaling, even if the other is not; scale (1, 3)
		// returns length unchanged.
		if (scaleX == 1 || scaleY == 1)
		{
			return length;
		}

		//sqrt of the transform matrix determinant gives approximate scale factor
		double scale;

		double determinant = t.getDeterminant();

		if ((t.getType() & (AffineTransform.TYPE_GENERAL_TRANSFORM | AffineTransform.TYPE_GENERAL_SCALE)) != 0
				&& determinant >= 0)
		{
			scale = Math.sqrt(determinant);
		}
		else
		{
			// A, B and C form the matrix M transposed times M. l0 is its largest eigenvalue, so
			// its root is the largest stretch; a uniform scale 2 gives l0 4 and scale 2.
			double me0 = t.getScaleX();
			double me1 = t.getShearX();
			double me2 = t.getShearY();
			double me3 = t.getScaleY();
			double A = me0 * me0 + me2 * me2;
			double B = 2.0 * (me0 * me1 + me2 * me3);
			double C = me1 * me1 + me3 * me3;
			double k = (A + C) / 2.0;
			double d = Math.sqrt(B * B + (A - C) * (A - C));
			double l0 = k + d / 2.0;

			scale = Math.sqrt(l0);
		}

		return (float)(length / scale);
	}

	/**
	 * True when the part has no segments at all.
	 */
	private boolean isEmptyPath(Shape pathPart)
	{
		return pathPart.getPathIterator(null).isDone();
	}

	/**
	 * Outlines each non-null part in blue and marks its points in black.
	 */
	private void drawPathPartsRaw(Graphics2D renderer, OutlineParts part)
	{
		drawDebugShape(renderer, part.body);
		drawDebugShape(renderer, part.startCap);
		drawDebugShape(renderer, part.endCap);
	}

	private void drawDebugShape(Graphics2D renderer, Shape path)
	{
		if (path == null)
		{
			return;
		}

		java.awt.Paint oldPaint = renderer.getPaint();

		renderer.setPaint(Color.BLUE);
		renderer.draw(path);
		renderer.setPaint(Color.BLACK);
		markPathPoints(path);
		renderer.setPaint(oldPaint);
	}

	/**
	 * Marks each end and control point with a 1x1 rectangle at truncated integer coordinates;
	 * close segments carry no point and are not marked.
	 */
	private void markPathPoints(Shape shape)
	{
		PathIterator i = shape.getPathIterator(null);
		float[] coords = new float[6];
		int w = 1, h = 1;
		while (!i.isDone())
		{
			switch (i.currentSegment(coords))
			{
				case PathIterator.SEG_MOVETO:
					context.getGraphics2D().fillRect((int)coords[0], (int)coords[1], w, h);
					break;

				case PathIterator.SEG_LINETO:
					context.getGraphics2D().fillRect((int)coords[0], (int)coords[1], w, h);
					break;

				case PathIterator.SEG_QUADTO:
					context.getGraphics2D().fillRect((int)coords[0], (int)coords[1], w, h);
					context.getGraphics2D().fillRect((int)coords[2], (int)coords[3], w, h);
					break;

				case PathIterator.SEG_CUBICTO:
					context.getGraphics2D().fillRect((int)coords[0], (int)coords[1], w, h);
					context.getGraphics2D().fillRect((int)coords[2], (int)coords[3], w, h);
					context.getGraphics2D().fillRect((int)coords[4], (int)coords[5], w, h);
					break;
			}
			i.next();
		}
	}

	/**
	 * Flattening happens in device space so resolutionQuality applies to device pixels. The path
	 * is then mapped back, stroked as open with scale 1, and replaced by the combined outline with
	 * fill mode 1.
	 */
	static public void renderToBitmap(GraphicsPath2 path, Pen2 pen, Matrix pageTransform, float resolutionQuality)
	{
		if (pageTransform != null)
		{
			path.transform(pageTransform);
		}

		path.flatten((Matrix) null, resolutionQuality);

		// inverse page transform to pass those coordinates to path stroker
		if (pageTransform != null)
		{
			// The inverse of pageTransform comes from clone3 and invert; applying it returns the
			// flattened points to their original space, while setTransform below still receives
			// pageTransform.
			Matrix move = pageTransform.clone3();
			move.invert();

			path.transform(move);
		}

		StrokeState state = new StrokeState(pen, 1);

		StrokeOptions options = new StrokeOptions();
		options.setShape(path);
		options.setStroke(state);
		options.setTransform((pageTransform != null) ? pageTransform.getMatrix() : new AffineTransform());
		options.setClosed(false);

		List<OutlineParts> outlineParts = new PathStroker(options).getOutline().getParts();

		GraphicsPath2 fillPath = new GraphicsPath2();
		for (OutlineParts part : outlineParts)
		{
			fillPath.getPath().addPath(part.body, false);

			// Caps can be null here, so only present caps are appended.
			if (part.startCap != null)
			{
				fillPath.getPath().addPath(part.startCap, false);
			}

			if (part.endCap != null)
			{
				fillPath.getPath().addPath(part.endCap, false);
			}
		}

		path.toShape(fillPath.getPath());
		path.setFillMode(1);
	}

	/**
	 * Captures the renderer's transform, paint, clip and stroke, the context matrix and the pen
	 * brush matrix. It must be built before draw2 changes any of them, and restore writes all six
	 * back.
	 */
	static class GraphicsState
	{
		AffineTransform savedTransform;
		Paint savedPaint;
		Shape savedClip;
		Stroke savedStroke;
		Matrix savedLayer;
		Matrix savedLayerStyle;

		GraphicsState(Rasterizer context, Graphics2D renderer, Pen2 pen)
		{
			savedTransform = renderer.getTransform();
			savedPaint = renderer.getPaint();
			savedClip = renderer.getClip();
			savedStroke = renderer.getStroke();

			savedLayer = context.getMatrix();
			savedLayerStyle = pen.getBrush().getMatrix();
		}

		public void restore(Rasterizer context, Graphics2D renderer, Pen2 pen)
		{
			renderer.setTransform(savedTransform);
			renderer.setPaint(savedPaint);
			renderer.setClip(savedClip);
			renderer.setStroke(savedStroke);

			context.setMatrix(savedLayer);
			pen.getBrush().applyMatrix(savedLayerStyle);
		}
	}
}
