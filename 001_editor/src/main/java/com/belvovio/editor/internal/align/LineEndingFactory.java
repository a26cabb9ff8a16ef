/*
 * Picks the alignment object that computes stroke margins at line endings, based on the pen in a
 * StrokeState and the shape of a BezierPath. buildEndings, buildForwardEndings,
 * buildBackwardEndings and buildSimpleEndings route through buildEndingsOrPath, buildStyledEndings
 * and buildPathEndings. The builders take their half width from halfExtent and sort the pen
 * transform into identity, scale-only or sheared, with one alignment class for each case. Dashed
 * pens get a CompoundAlignment that holds default endings plus one alignment per dash pair.
 * isSimpleEnding and isStraightPath inspect the pen and the path to choose between arc-style and
 * radial endings.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.core.api.impl.internal.drawing3.BezierPath;
import com.belvovio.editor.internal.core.api.impl.internal.geometry.ConicMatrix;
import com.belvovio.editor.internal.core.api.impl.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.strokerendering.StrokeState;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds alignment instances for different kinds of line endings.
 */
public class LineEndingFactory
{
	/**
	 * Gives half of either the state's non-zero width or the pen width, so a width of 4 gives 2.
	 * The flag therefore decides which width every margin below scales from.
	 */
	private static float halfExtent(StrokeState state, boolean useNonZeroWidth)
	{
		return useNonZeroWidth ? state.getNonZeroWidth() / 2 : state.getGraphicsState().getWidth() / 2;
	}

	/**
	 * Returns alignment for line endings.
	 * 
	 * @return the alignment
	 */
	public static Alignment buildEndings(StrokeState state, BezierPath path)
	{
		return buildEndingsOrPath(state, path, false);
	}

	/**
	 * Dashed pens, as judged by hasCustomDashes, take the per-dash builder; all other pens fall to
	 * buildPathEndings.
	 */
	private static Alignment buildEndingsOrPath(StrokeState state, BezierPath path, boolean useNonZeroWidth)
	{
		if (hasCustomDashes(state.getGraphicsState()))
		{
			return buildTransformedEndings(state, useNonZeroWidth);
		}
		return buildPathEndings(state, path, useNonZeroWidth);
	}

	private static Alignment buildTransformedEndings(StrokeState state, boolean useNonZeroWidth)
	{
		float halfWidth = halfExtent(state, useNonZeroWidth);
		AffineTransform transform = state.getGraphicsState().getTransform().toAffineTransform();
		float scaleX = (float)transform.getScaleX();
		float scaleY = (float)transform.getScaleY();
		float shearX = (float)transform.getShearX();
		float shearY = (float)transform.getShearY();
		// The flags are decided by exact float comparison, so any non-zero shear, however tiny,
		// leads to the matrix case.
		boolean identity = false;
		boolean scaleOnly = false;
		ConicMatrix matrix = null;
		if (scaleX == 1F && scaleY == 1F && shearX == 0F && shearY == 0F)
		{
			identity = true;
		}
		else if (shearX == 0F && shearY == 0F)
		{
			scaleOnly = true;
		}
		else
		{
			// The matrix is built only when there is shear, and only the InterpolatedEnding branch
			// reads it; in the other two cases it stays null.
			matrix = ConicMatrix.create(halfWidth, scaleX, shearX, shearY, scaleY);
		}
		List<PathAlignment> alignments = new ArrayList<PathAlignment>();
		float[] dashes = state.getGraphicsState().getDashPattern();

		// one alignment per pair of dash values
		for (int index = 0; index < (dashes.length - 1); index++)
		{
			// Only even indices start a pair, so [3, 1, 2, 2] yields (3, 1) and (2, 2), which is
			// two alignments. This method is reached only after hasCustomDashes succeeds, so the
			// pattern is non-null with an even length and index + 1 stays in range.
			if ((index % 2) == 0)
			{
				float dashStart = dashes[index];
				float dashEnd = dashes[index + 1];
				PathAlignment alignment = null;
				if (identity)
				{
					alignment = new SegmentAlignment(halfWidth, dashStart, dashEnd);
				}
				else if (scaleOnly)
				{
					alignment = new NonUniformScaledEnding(halfWidth, dashStart, dashEnd, scaleX, scaleY);
				}
				else
				{
					alignment = new InterpolatedEnding(dashStart, dashEnd, matrix);
				}
				alignments.add(alignment);
			}
		}
		// The default part always uses the pen width, whatever useNonZeroWidth says, and the dash
		// alignments are kept in pattern order.
		return new CompoundAlignment(buildDefaultEndings(state), alignments);
	}

	/**
	 * Returns alignment for line forward endings.
	 * 
	 * @return the alignment
	 */
	public static Alignment buildForwardEndings(StrokeState state, BezierPath path)
	{
		return buildStyledEndings(state, state.getGraphicsState().getStartCap(), true, path);
	}

	/**
	 * Returns alignment for line backward endings.
	 * 
	 * @return the alignment
	 */
	public static Alignment buildBackwardEndings(StrokeState state, BezierPath path)
	{
		return buildStyledEndings(state, state.getGraphicsState().getEndCap(), false, path);
	}

	/**
	 * forward selects the custom start cap instead of the custom end cap when the style is 0xFF.
	 */
	private static Alignment buildStyledEndings(StrokeState state, int capStyle, boolean forward, BezierPath path)
	{
		// Styles with no bits set in 0xF0 use the path builders with the pen width. Only style 1
		// checks for dashes first, and every other such style goes straight to buildPathEndings.
		if ((capStyle & 0xF0) == 0)
		{
			if (capStyle != 1)
			{
				return buildPathEndings(state, path, false);
			}
			return buildEndingsOrPath(state, path, false);
		}
		else
		{
			// For the remaining styles the non-zero width is the default. Only 0xFF consults the
			// custom cap, and it switches to the pen width when that cap reports itself scalable.
			boolean useNonZeroWidth = true;
			if (capStyle == 0xFF)
			{
				try
				{
					useNonZeroWidth = !(forward ? state.getGraphicsState().getCustomStartCap() : state.getGraphicsState().getCustomEndCap()).isScalable();
				}
				catch (ArgumentException ignored)
				{
					// keeps the non-zero width when the custom cap cannot be read
				}
			}
			float halfWidth = halfExtent(state, useNonZeroWidth);
			// Neither ArcAlignment nor RadialAlignment is given the pen transform here, unlike the
			// alignments built in buildAffineEndings.
			if (isSimpleEnding(state.getGraphicsState(), path))
			{
				boolean straightPath = isStraightPath(path);
				return new ArcAlignment(halfWidth, straightPath);
			}
			else
			{
				return new RadialAlignment(halfWidth);
			}
		}
	}

	/**
	 * Returns alignment for simple line endings.
	 * 
	 * @return the alignment
	 */
	public static Alignment buildSimpleEndings(StrokeState state, BezierPath path)
	{
		return buildPathEndings(state, path, false);
	}

	/**
	 * Straightness is computed only for simple endings; all other cases get the scaled, non-curved
	 * endings.
	 */
	private static Alignment buildPathEndings(StrokeState state, BezierPath path, boolean useNonZeroWidth)
	{
		if (isSimpleEnding(state.getGraphicsState(), path))
		{
			boolean straightPath = isStraightPath(path);
			return buildAffineEndings(state, straightPath, useNonZeroWidth);
		}

		return buildScaledEnding(state, useNonZeroWidth);
	}

	/**
	 * Always uses the pen width rather than the non-zero width.
	 */
	private static Alignment buildUnscaledEndings(StrokeState state, boolean straightPath)
	{
		return buildAffineEndings(state, straightPath, false);
	}

	/**
	 * Identity transforms get ArcAlignment, scale-only ones get OpenEnding with the two scales,
	 * and sheared ones get ReversedEnding with a matrix built from the half width and the four
	 * transform terms.
	 */
	private static Alignment buildAffineEndings(StrokeState state, boolean straightPath, boolean useNonZeroWidth)
	{
		float halfWidth = halfExtent(state, useNonZeroWidth);
		AffineTransform transform = state.getGraphicsState().getTransform().toAffineTransform();
		float scaleX = (float)transform.getScaleX();
		float scaleY = (float)transform.getScaleY();
		float shearX = (float)transform.getShearX();
		float shearY = (float)transform.getShearY();

		if (scaleX == 1F && scaleY == 1F && shearX == 0F && shearY == 0F)
		{
			return new ArcAlignment(halfWidth, straightPath);
		}
		else if (shearX == 0F && shearY == 0F)
		{
			return new OpenEnding(halfWidth, straightPath, scaleX, scaleY);
		}
		else
		{
			return new ReversedEnding(straightPath, ConicMatrix.create(halfWidth, scaleX, shearX, shearY, scaleY));
		}
	}

	/**
	 * Returns default alignment for line endings.
	 * 
	 * @return the alignment
	 */
	public static Alignment buildDefaultEndings(StrokeState state)
	{
		return buildScaledEnding(state, false);
	}

	/**
	 * Uses the same three-way split as buildAffineEndings but builds the symmetric endings:
	 * RadialAlignment, ScaledEnding or TransformedEnding.
	 */
	private static Alignment buildScaledEnding(StrokeState state, boolean useNonZeroWidth)
	{
		float halfWidth = halfExtent(state, useNonZeroWidth);
		AffineTransform transform = state.getGraphicsState().getTransform().toAffineTransform();
		float scaleX = (float)transform.getScaleX();
		float scaleY = (float)transform.getScaleY();
		float shearX = (float)transform.getShearX();
		float shearY = (float)transform.getShearY();
		if (scaleX == 1F && scaleY == 1F && shearX == 0F && shearY == 0F)
		{
			return new RadialAlignment(halfWidth);
		}
		else if (shearX == 0F && shearY == 0F)
		{
			return new ScaledEnding(halfWidth, scaleX, scaleY);
		}
		else
		{
			return new TransformedEnding(ConicMatrix.create(halfWidth, scaleX, shearX, shearY, scaleY));
		}
	}

	/**
	 * Returns true only when the pen alignment equals 1, the pen has no custom dashes and the path
	 * has no open figure.
	 */
	private static boolean isSimpleEnding(Pen2 pen, BezierPath path)
	{
		if (pen.getAlignment() == 1 && !hasCustomDashes(pen))
		{
			if (path.hasOpenFigure())
			{
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Determines whether the pen has custom dashes.
	 * 
	 * @return true, if successful
	 */
	public static boolean hasCustomDashes(Pen2 pen)
	{
		// Returns false for null, for a single value, for odd lengths and for exactly [0, 1]. [5]
		// gives false, [0, 1] gives false and [2, 3] gives true.
		float[] dashes = pen.getDashPattern();
		return dashes != null && dashes.length > 1 && (dashes.length % 2) != 1 &&
			!(dashes.length == 2 && dashes[0] == 0F && dashes[1] == 1F);
	}

	/**
	 * Walks the path only until a start and an end direction are both known, then asks
	 * LineGeometry whether those two direction vectors are collinear.
	 */
	private static boolean isStraightPath(BezierPath path)
	{
		PathIterator iterator = path.getPathIterator(null);
		float[] coords = new float[6];
		PointF2 first = null;
		PointF2 last = null;
		float lastX = 0;
		float lastY = 0;

		// stops once the start and the end directions are known
		while (!iterator.isDone() && (first == null || last == null))
		{
			switch (iterator.currentSegment(coords))
			{
				case PathIterator.SEG_MOVETO:
				{
					lastX = coords[0];
					lastY = coords[1];
					break;
				}
				case PathIterator.SEG_LINETO:
				{
					float pointX = coords[0];
					float pointY = coords[1];
					PointF2 direction = new PointF2(pointX - lastX, pointY - lastY);
					// The first line segment fixes the start direction and a later one sets the
					// end direction. After moveTo(0,0), lineTo(2,0) and lineTo(5,0), first is
					// (2,0) and last is (3,0).
					if (first == null)
					{
						first = direction;
					}
					else
					{
						last = direction;
					}

					lastX = coords[0];
					lastY = coords[1];
					break;
				}
				case PathIterator.SEG_QUADTO:
				{
					float controlX = coords[0];
					float controlY = coords[1];
					float endX = coords[2];
					float endY = coords[3];
					float startDx = controlX - lastX;
					float startDy = controlY - lastY;
					// A control point that coincides with the current point gives no direction, so
					// the chord to the end point is used instead.
					if (startDx == 0 && startDy == 0)
					{
						startDx = endX - lastX;
						startDy = endY - lastY;
					}

					float endDx = endX - controlX;
					float endDy = endY - controlY;
					if (endDx == 0 && endDy == 0)
					{
						endDx = endX - lastX;
						endDy = endY - lastY;
					}

					PointF2 startDirection = new PointF2(startDx, startDy);
					PointF2 endDirection = new PointF2(endDx, endDy);
					// A curve met first supplies both directions at once, which ends the loop.
					if (first == null)
					{
						first = startDirection;
						last = endDirection;
					}
					else
					{
						last = endDirection;
					}

					lastX = endX;
					lastY = endY;
					break;
				}
				case PathIterator.SEG_CUBICTO:
				{
					float control1X = coords[0];
					float control1Y = coords[1];
					float control2X = coords[2];
					float control2Y = coords[3];
					float endX = coords[4];
					float endY = coords[5];
					float startDx = control1X - lastX;
					float startDy = control1Y - lastY;
					// Falls back control point by control point until one differs from the current
					// point, ending with the chord to the end point.
					if (startDx == 0 && startDy == 0)
					{
						startDx = control2X - lastX;
						startDy = control2Y - lastY;
						if (startDx == 0 && startDy == 0)
						{
							startDx = endX - lastX;
							startDy = endY - lastY;
						}
					}

					float endDx = endX - control2X;
					float endDy = endY - control2Y;
					if (endDx == 0 && endDy == 0)
					{
						endDx = endX - control1X;
						endDy = endY - control1Y;
						if (endDx == 0 && endDy == 0)
						{
							endDx = endX - lastX;
							endDy = endY - lastY;
						}
					}

					PointF2 startDirection = new PointF2(startDx, startDy);
					PointF2 endDirection = new PointF2(endDx, endDy);
					if (first == null)
					{
						first = startDirection;
						last = endDirection;
					}
					else
					{
						last = endDirection;
					}

					lastX = endX;
					lastY = endY;
					break;
				}
				// Closing a figure adds no direction.
				case PathIterator.SEG_CLOSE:
					break;
			}
			iterator.next();
		}
		float firstX = first.getX();
		float firstY = first.getY();
		float lastDx = last.getX();
		float lastDy = last.getY();
		return LineGeometry.isCollinear(firstX, firstY, lastDx, lastDy);
	}

	/**
	 * Unboxes each Byte into the array passed with the points; a null element would throw
	 * NullPointerException during unboxing.
	 */
	private static BezierPath makePath(List<PointF2> points, List<Byte> types)
	{
		byte[] typeBytes = new byte[types.size()];
		for (int index = 0; index < typeBytes.length; index++)
		{
			typeBytes[index] = types.get(index);
		}

		return new BezierPath(points.toArray(new PointF2[points.size()]), typeBytes);
	}
}
