/*
 * Fills shapes on a render context. fillPath first tries the large-path route and otherwise calls
 * fillWithBrush. fillWithBrush maps a copy of the shape into device space with the target's scaled
 * transform, combined with the graphics transform in non-identity mode, and may snap its vertices
 * to whole pixels. It then clears the graphics transform and hands the shape to fillShape, whose
 * paintShape sets the paint and fills with an optional half-pixel offset. The graphics transform,
 * clip, target transform matrix and brush matrix are shared state, and each is saved before the
 * fill and put back in finally blocks.
 */
package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.e.internal.drawing.ColorPair;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.ported.graphics.engine.internal.drawing.DrawOperation;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathData;
import com.belvovio.editor.internal.compat.dotnet.runtime.internal.geometry.MatrixDecomposition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Fills path with given brush.
 */
class PathFiller 
{
	private final RenderContext2 target;
	/**
	 * Used only by fillWithOffset, for antialiased fills in render quality modes 0, 1 and 3.
	 */
	private final AffineTransform halfPixelTransform = AffineTransform.getTranslateInstance(0.5, 0.5);


	public PathFiller(RenderContext2 target)
	{
		this.target = target;
	}

	/**
	 * Fill path with given brush.
	 */
	public void fillPath(PaintBase brush, GraphicsPath2 path)
	{
        // large paths with a tiny scale are scaled down before filling
        if (!fillLargeShape(brush, path))
        {
            // Reached when fillLargeShape declines: for a null brush or path, for bounds within
            // 8000 on both axes, or for scale factors of at least 0.0002. With a null argument,
            // fillWithBrush then throws ArgumentNullException.
            fillWithBrush(brush, path);
        }
	}

	void fillShape(PaintBase brush, Shape shape) 
    {
		// Fills without stroking, because doDraw is false and doFill is true.
		paintShape(brush, shape, false, true);
	}

	private void paintShape(PaintBase brush, Shape shape, boolean doDraw,
			boolean doFill) 
    {
		Matrix2 savedMatrix = null;
		try
		{
	        // Solid and ColorPair brushes skip matrix handling. Other brushes get the target
	        // transform prepended, so their pattern moves with the shape. savedMatrix stays null
	        // under an identity transform, so this finally block does not undo the page transform
	        // set below; fillWithBrush restores that when the matrix differs.
	        if (!(brush instanceof SolidBrush2) && !(brush instanceof ColorPair) && !target.getTransformState().isIdentity())
	        {
	            savedMatrix = brush.getMatrix();
	            brush.prependMatrix(target.getTransformState());
	        }

			if (!(brush instanceof SolidBrush2) && !(brush instanceof ColorPair))
			{
				// Converts the brush matrix for the target's page unit and page scale. A
				// non-invertible result is discarded and the brush keeps its current matrix.
				Matrix2 matrix = Matrix2.wrap(ColorMatrixHelper.createPageTransform(
						brush.getMatrix().getTransform(),
						target.getPageUnit(), target.getPageScale()));
				if (matrix.isInvertible())
					brush.setMatrix(matrix);
			}

			if (brush instanceof SolidBrush2)
				target.getGraphics().setPaint(brush.createBasePaint());
			else
				target.getGraphics().setPaint(brush);

			// shapes filled with a gradient brush are rounded to whole pixels
			if (brush instanceof GradientBrush)
			{
				// Gradient fills use whole-pixel vertices. For example, (10.4, 20.6) becomes (10,
				// 21); Math.round sends 2.5 to 3 and -2.5 to -2.
				shape = roundToPixels(shape);
			}

			if (doDraw)
				target.getGraphics().draw(shape);
			if (doFill)
				fillWithOffset(shape);
		}
		finally 
        {
			if (savedMatrix != null)
				brush.setMatrix(savedMatrix);
		}
	}
	

	/**
	 * Rounds shape coordinates to whole pixels.
	 * 
	 * @param shape
	 *            source shape.
	 * @return rounded shape.
	 */
	private Shape roundToPixels(Shape shape) 
    {
		PathData pathData = GraphicsPath2.fromShape(shape).getPathData();
		FloatPoint[] points = pathData.getPoints();
		
		for (FloatPoint point : points)
		{
			point.setX((float) Math.round(point.getX()));
			point.setY((float) Math.round(point.getY()));
		}
		
		return new GraphicsPath2(points, pathData.getTypes()).getPath();
	}

	public static Shape transformShape(Shape shape, AffineTransform transform) 
    {
		// With a null or identity transform, the result of PathConverter.copyShape is returned as
		// it is; otherwise it is transformed.
		Shape copy = PathConverter.copyShape(shape);

		if ((transform == null) || transform.isIdentity())
			return copy;

		return transform.createTransformedShape(copy);
	}

	/**
	 * Fills a path wider or higher than 8000 under a very small scale by
	 * scaling the path down and the target up.
	 * 
	 * @return true if the path was filled here.
	 */
    private boolean fillLargeShape(PaintBase brush, GraphicsPath2 path)
    {
        if ((path != null) && (brush != null))
        {
            Rectangle2D fillRect = path.getBounds2D();
            // For example, a path 9000 wide under a scale factor of 0.0001 takes this route. The
            // clone is shrunk to a hundredth and the target is translated by (100, 100) before
            // filling; the target matrix is restored in the finally block.
            if ((fillRect.getWidth() > 8000.0) || (fillRect.getHeight() > 8000.0))
            {
            	float[] scale = MatrixDecomposition.scaleFactors(Matrix2.wrap(target.getScaledTransform()));
                if ((scale[0] < 0.0002) || (scale[1] < 0.0002))
                {
                    // The transform below acts on the deep clone, so the caller's path keeps its
                    // coordinates.
                    GraphicsPath2 scaledPath = (GraphicsPath2)path.deepClone();
                    Matrix2 savedTransform = target.getTransform();
                    try
                    {
                        scaledPath.transform(new Matrix2(0.01F, 0, 0, 0.01F, 0, 0));
                        target.translate(100, 100);
                        fillWithBrush(brush, scaledPath);
                    }
                    finally
                    {
                        target.setTransformMatrix(savedTransform);
                    }
                    return true;
                }
            }
        }
        return false;
    }
    
	void fillWithBrush(PaintBase brush, Shape shape) 
    {
        if (brush == null)
        {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }
        if (shape == null)
        {
            throw new ArgumentNullException("Value of 'shape' cannot be null");
        }
        Shape oldClip = target.getGraphics().getClip();
        Matrix2 oldMatrix = brush.getMatrix();
        Shape copy = PathConverter.copyShape(shape);
        Matrix2 oldTarget = target.getTransform();
		target.getAdjustedTransformState();
		AffineTransform oldTransform = null;
		// at is the scaled transform followed by the graphics transform. It is cloned before
		// preConcatenate so the instance returned by getScaledTransform is not changed.
		if (target.isNotIdentityMode())
		{
			//use graphics transform
			oldTransform = target.getGraphics().getTransform();
			AffineTransform at = target.getScaledTransform();
			if (!oldTransform.isIdentity())
			{
				at = (AffineTransform)at.clone();
				at.preConcatenate(oldTransform);
			}

			Rectangle2D bounds2D = copy.getBounds2D();

			int minX = (int) bounds2D.getX();
			int minY = (int) bounds2D.getY();

			boolean ix = ColorMatrixHelper.compareValues((float) bounds2D.getX(), minX) == 0;
			boolean iy = ColorMatrixHelper.compareValues((float) bounds2D.getY(), minY) == 0;
			if (at.isIdentity() && (brush instanceof SolidBrush2))
			{
				if (target.getAntialiasing() != 4)
				{
					if (target.getAntialiasing() == 2)
					{
					}
				}
			}
			else
			{
				// Vertex snapping runs only for DrawOperation brushes whose getTransformed returns
				// false; every other brush keeps the shape as it is.
				if (!(brush instanceof DrawOperation) || ((DrawOperation)brush).getTransformed())
				{
					//do nothing
				}
				else
				{
					float scaleX =  1;

					double lastGradientRatioX = 0;
					double lastGradientRatioY = 0;
					int lastGradientCount = 0;
					if (ColorMatrixHelper.isPixelUnit(target.getPageUnit()))
					{
						;
					}
					else
					{
						// ceil path vertices in device space, then scale back to page units
						float scaledPageScale = (float) ColorMatrixHelper.convertUnits(1, target.getPageUnit(), 1.0);
						GraphicsPath2 graphicsPath = GraphicsPath2.fromShape(copy);
						graphicsPath.transform(new Matrix2(1 / scaledPageScale, 0, 0, 1 / scaledPageScale, 0, 0));
						boolean restoreTransform = target.getTransform().isInvertible();
						if (restoreTransform)
							graphicsPath.transform(target.getTransform());
						graphicsPath = ceilVertices(graphicsPath);
						if (target.getTransform().isInvertible())
						{
							Matrix2 m1 = target.getTransform();
							m1.invert();
							graphicsPath.transform(m1);
						}
						graphicsPath.transform(new Matrix2(scaledPageScale, 0, 0, scaledPageScale, 0, 0));
						copy = PathConverter.copyShape(GraphicsPath2.toShape(graphicsPath));
					}

					// bounds2D comes from before the ceiling step. With x = 3.7, minX is 3, so
					// restoreLeft = 4 - 3.7 = 0.3 and the left edge moves to 4.0. With x = -2.3,
					// the cast gives -2, and the shift of 0.3 moves the edge to -2.0.
					boolean needIntegerTranslate = !((bounds2D.getX() == (float) minX) && (bounds2D.getY() == (float) minY));
					if (!needIntegerTranslate)
					{
						;
					}
					else
					{
						double restoreLeft = Math.round(bounds2D.getX()) - bounds2D.getX();
						double restoreTop = Math.round(bounds2D.getY()) - bounds2D.getY();
						AffineTransform translate = AffineTransform.getTranslateInstance(restoreLeft, restoreTop);
						copy = translate.createTransformedShape(copy);	
					}
				}					
			}
			// at is applied after snapping, so the shape is already in device space when the
			// graphics transform is cleared below.
			copy = transformShape(copy, at);
		}
		else
		{
			// In identity mode only the scaled transform is applied to the shape, and the graphics
			// transform is left in place.
			AffineTransform at = target.getScaledTransform();
			if (!at.isIdentity())
			{
				copy = at.createTransformedShape(copy);
			}

            if (brush instanceof TextureBrush2)
            {
				TextureBrush2 textureBrush = (TextureBrush2)brush;
				if ((textureBrush.getWrapMode() == 4) && (target.getRenderQualityMode() == 4))
				{
					textureBrush.setOpacity(target.getRenderQualityMode());
				}
            }
        }

		target.getScaledTransform();
		
		if (oldTransform != null)
		{
			// The shape already carries the old graphics transform, so it is cleared here;
			// otherwise the fill would apply that transform twice.
			target.getGraphics().setTransform(Matrix2.IDENTITY.getTransform());
		}
		try
        {
			fillShape(brush, copy);
		}
		finally 
        {
			if (oldTransform != null)
			{
				target.getGraphics().setTransform(oldTransform);
			}
			if (oldTarget != null)
			{
				target.setTransformMatrix(oldTarget);
			}
            
            target.getGraphics().setClip(oldClip);
            // Puts back the brush matrix whenever it differs, which also undoes the page transform
            // that paintShape leaves in place when its savedMatrix is null.
            if ((oldMatrix != null) && !oldMatrix.equals(brush.getMatrix()))
            {
                brush.setMatrix(oldMatrix);
            }
        }
    }
    
	private GraphicsPath2 ceilVertices(GraphicsPath2 graphicsPath) 
	{
		FloatPoint[] points = graphicsPath.getPoints();
		byte[] types = graphicsPath.getPointTypes();
		for (int i = 0; i < types.length; i++)
		{
			// Every point is replaced by a new FloatPoint; for example, (-1.5, 2.1) becomes (-1,
			// 3).
			points[i] = new FloatPoint((float)Math.ceil(points[i].getX()), (float)Math.ceil(points[i].getY()));
		}
		return new GraphicsPath2(points, types);
	}

	private void fillWithOffset(Shape shape) 
	{
		// shift by half a pixel for antialiased rendering in these quality modes
		if (((target.getRenderQualityMode() == 0) ||
			(target.getRenderQualityMode() == 3) ||
			(target.getRenderQualityMode() == 1)) 
			&&
			((target.getAntialiasing() == 4) ||
			(target.getAntialiasing() == 2)))
		{
			// Shifts the shape right and down by half a pixel before filling.
			shape = halfPixelTransform.createTransformedShape(shape);
		}
		target.getGraphics().fill(shape);
	}
}
