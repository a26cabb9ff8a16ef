/*
 * Maps a point into the drawing path's bounds according to the brush's wrap mode. wrap undoes the
 * brush transform, lets the chosen strategy fold the point into the bounds, then reapplies the
 * transform. The bounds, both matrices and the strategy are fixed in the constructor.
 */
package com.belvovio.editor.internal.wrapping;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.awt.geom.Rectangle2D;

/// <summary>
/// The BrushWrapper class wraps points into the bounds of the drawing path, in brush space, according to
/// the wrap mode of the brush.
/// </summary>
public class BrushWrapper
{

	private RectangleF2 tileRegion;

	private Matrix2 transform;

	private Matrix2 inverseTransform;

	private WrapStrategy wrapStrategy;

	public BrushWrapper(GradientBrush brush, GraphicsPath2 drawingPath, Matrix2 brushTransform)
	{
		Rectangle2D bounds = drawingPath.getBounds2D();
		// Bounds are narrowed to float because the wrap strategies work on RectangleF2.
		tileRegion = new RectangleF2((float) bounds.getX(), (float) bounds.getY(), (float) bounds.getWidth(), (float) bounds.getHeight());

		transform = brushTransform;

		inverseTransform = brushTransform.copy();
		inverseTransform.invert();

		// Must follow the tileRegion assignment, since every tiling strategy captures that region.
		wrapStrategy = createWrapStrategy(brush);
	}

	public FloatPoint wrap(FloatPoint p)
	{
		FloatPoint p1 = GeometryUtil.transformPoint(p, inverseTransform);
		// A new point is created on each call, so results are not shared between calls.
		FloatPoint q = new FloatPoint();
		wrapStrategy.transform(p1, q);
		return GeometryUtil.transformPoint(q, transform);
	}

	private WrapStrategy createWrapStrategy(GradientBrush brush)
	{
		// Modes 0 to 3 tile with no flip, flip x, flip y, or both; mode 4 passes points through
		// unchanged; any other value throws.
		switch (brush.getWrapMode())
		{
		case 0:
			return new TileWrapper(tileRegion);

		case 1:
			return new FlipWrapper(tileRegion, true, false);

		case 2:
			return new FlipWrapper(tileRegion, false, true);

		case 3:
			return new FlipWrapper(tileRegion, true, true);

		case 4:
			return new IdentityWrapper();

		default:
			throw new ArgumentOutOfRangeException("brush.WrapMode");
		}

	}
}
