package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.SegmentDirectionCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;

import java.util.Iterator;

/**
 * Base class for building curve segments.
 * 
 * @param <TCtx> The actual state context subclass.
 */
abstract class CurveSegmentBuilder<TCtx extends BuildContext> implements CurveBuilder
{
	// Tolerance values used for geometry calculations

	protected static final float COARSE_TOLERANCE = 0.01f;

	/**
	 * STANDARD_TOLERANCE stops a bisection once the parameter interval is narrower than it.
	 * COARSE_TOLERANCE stops it once the sampled distance is that close to the wanted distance.
	 */
	protected static final float STANDARD_TOLERANCE = 0.01f;

	protected static final float FINE_TOLERANCE = 0.0001f;

	/**
	 * Subclasses use this as the isNear tolerance when checking that a solved point lies on a
	 * segment.
	 */
	protected static final float SOLVER_TOLERANCE = 0.01f;

	/** The source pen. */
	protected final StrokePen source;

	/** The pen style taken from the source pen. */
	protected final Pen2 metrics;

	/** Calculates unit directions between points. */
	protected final SegmentDirectionCalculator matrixTool;

	/**
	 * Initializes a new instance of the {@link CurveSegmentBuilder}&lt;TCtx&gt; class.
	 * 
	 * @param source The source pen.
	 */
	protected CurveSegmentBuilder(StrokePen source)
	{
		this.source = source;
		// The style is read once, at construction, and later supplies the width values.
		this.metrics = source.getStyle();
		this.matrixTool = new SegmentDirectionCalculator();
	}

	/**
	 * Builds the translated path.
	 * 
	 * @param path The outline of the actual stroke path.
	 * 
	 * @return The build result.
	 */
	@Override
	public Result build(Path2 path)
	{
		// All per-call state lives in the context the subclass creates, not in the builder.
		TCtx ctx = createContext();
		Iterator<PathItem> segments = path.iterator();
		while (segments.hasNext())
		{
			PathItem segment = segments.next();
			// Once finished is set, every remaining item is copied to the output as it is, without
			// processing.
			if (ctx.finished)
			{
				ctx.output.addLast(segment);
				continue;
			}

			// Coordinates are replaced for every item before dispatch, and handlers read only from
			// inputPoints.
			ctx.inputPoints = segment.getCoords();
			switch (segment.getType())
			{
				// Type 2 resets the current point, types 4, 6 and 8 go to the handlers, and any
				// other code is ignored.
				case 2:
					this.loadInputPoint(ctx);
					break;

				case 4:
					this.processLine(ctx);
					break;

				case 6:
					this.processCurve(ctx);
					break;

				case 8:
					this.processArc(ctx);
					break;

				default:
					// Type 10 lets all later items pass through unchanged.
					if (segment.getType() == 10)
					{
						ctx.finished = true;
					}
					break;
			}
		}

		// finish runs on every call, including an empty path or an early finish.
		this.finish(ctx);

		return this.toResult(ctx);
	}

	/**
	 * Creates the build context.
	 * 
	 * @return The build context instance.
	 */
	protected abstract TCtx createContext();

	/**
	 * Populates the build result.
	 *
	 * @param ctx The intermediate build context.
	 *
	 * @return The build result.
	 */
	private Result toResult(TCtx ctx)
	{
		Result result = new Result();
		result.path = ctx.output;
		result.transform = ctx.transform;
		// controlPoint stays null if finish never sets it.
		result.currentPoint = new PointF2(ctx.currentX, ctx.currentY);
		result.controlPoint = ctx.controlPoint;

		return result;
	}

	/**
	 * Loads the input values into the build context for the entry point.
	 * 
	 * @param ctx The intermediate build context.
	 */
	protected void loadInputPoint(TCtx ctx)
	{
		// The current point and the target are set to the same coordinates, so an overriding
		// setEndPoint sees a distance of zero here.
		ctx.currentX = ctx.inputPoints[0];
		ctx.currentY = ctx.inputPoints[1];

		this.setEndPoint(ctx, ctx.inputPoints[0], ctx.inputPoints[1]);
	}

	/**
	 * Processes a line item of the actual stroke path.
	 *
	 * @param ctx The intermediate build context.
	 */
	protected abstract void processLine(TCtx ctx);

	/**
	 * Processes a curve item of the actual stroke path.
	 * 
	 * @param ctx The intermediate build context.
	 */
	protected abstract void processCurve(TCtx ctx);

	/**
	 * Processes an arc item of the actual stroke path.
	 * 
	 * @param ctx The intermediate build context.
	 */
	protected abstract void processArc(TCtx ctx);

	/**
	 * Called after all segments are processed.
	 * 
	 * @param ctx The intermediate build context.
	 */
	protected void finish(TCtx ctx)
	{
	}

	/**
	 * Stores an end point of the last segment.
	 * 
	 * @param ctx The intermediate build context.
	 * @param x The X coordinate of the end point in graphics space.
	 * @param y The Y coordinate of the end point in graphics space.
	 */
	protected void setEndPoint(TCtx ctx, float x, float y)
	{
		ctx.targetX = x;
		ctx.targetY = y;
	}

	/**
	 * Picks the intersection point of a curve which is nearest to the given point.
	 *
	 * @param ax First curve value.
	 * @param ay Second curve value.
	 * @param bx Third curve value.
	 * @param by Fourth curve value.
	 * @param cx Fifth curve value.
	 * @param k X coordinate of the reference point.
	 * @param l Y coordinate of the reference point.
	 * @return Returns the calculated point.
	 */
	protected PointF2 solveNearest(float ax, float ay, float bx, float by, float cx, float k, float l)
	{
		// Only the first two candidates are compared. When their distances are equal, the second
		// one is returned.
		PointF2[] nearestPoints = GeometryUtils.circleIntersections(ax, ay, bx, by, cx, k, l);
		if (nearestPoints.length == 1)
		{
			return nearestPoints[0];
		}
		else
		{
			double distToANearest = PointMath.distance(nearestPoints[0].getX(), nearestPoints[0].getY(), k, l);
			double distToBNearest = PointMath.distance(nearestPoints[1].getX(), nearestPoints[1].getY(), k, l);

			if (distToANearest < distToBNearest)
			{
				return nearestPoints[0];
			}
			else
			{
				return nearestPoints[1];
			}
		}
	}

	/**
	 * Returns the parameter where the actual point lies on the parametric curve.
	 *
	 * @param distance A convenient distance value between the source point and the
	 * nearest point on the curve.
	 * @param currentX X coordinate of the chosen point.
	 * @param currentY Y coordinate of the chosen point.
	 * @param ax The X coordinate of the start point of the curve.
	 * @param ay The Y coordinate of the start point of the curve.
	 * @param bx The X coordinate of the control point of the curve.
	 * @param by The Y coordinate of the control point of the curve.
	 * @param cx The X coordinate of the end point of the curve.
	 * @param cy The Y coordinate of the end point of the curve.
	 * @return Position of parameter t of parametric function with respect to
	 * precision.
	 */
	protected float bisectParameter(float distance, float currentX, float currentY, float ax, float ay, float bx, float by, float cx, float cy)
	{
		// This assumes the distance from the chosen point grows with t on [0, 1]. The interval
		// halves each pass, so at most 7 passes are needed (1/2^7 ≈ 0.0078 < 0.01).
		float tMin = 0;
		float tMax = 1;
		float t = 0;
		while (true)
		{
			t = (tMin + tMax) / 2;

			if (Math.abs(tMin - tMax) < STANDARD_TOLERANCE)
			{
				return t;
			}

			PointF2 tPoint = GeometryUtils.quadPointAt(t, ax, ay, bx, by, cx, cy);
			double tDistance = PointMath.distance(currentX, currentY, tPoint.getX(), tPoint.getY());

			if (Math.abs(tDistance - distance) < COARSE_TOLERANCE)
			{
				return t;
			}

			if (tDistance < distance)
			{
				tMin = t;
			}
			else
			{
				tMax = t;
			}
		}
	}

	/**
	 * Returns the parameter where the actual point lies on the parametric arc.
	 * The range is first narrowed in steps of 0.1 and then bisected.
	 *
	 * @param distance A convenient distance value between the source point and the
	 * nearest point on the arc.
	 * @param currentX The X coordinate of the chosen point.
	 * @param currentY The Y coordinate of the chosen point.
	 * @param ax First arc value.
	 * @param ay Second arc value.
	 * @param bx Third arc value.
	 * @param by Fourth arc value.
	 * @param cx Fifth arc value.
	 * @param cy Sixth arc value.
	 * @param startAngle Seventh arc value.
	 * @param sweepAngle Eighth arc value.
	 * @return Position of parameter t of parametric function with respect to
	 * precision.
	 */
	protected float searchParameterRange(float distance, float currentX, float currentY, float ax, float ay, float bx, float by, float cx, float cy, float startAngle, float sweepAngle)
	{
		// A coarse scan in steps of 0.1 finds the first sample at or beyond the wanted distance.
		float testT = 0.1f;
		float maxT = 1;
		float minT;

		// If no sample reaches the distance, the loop leaves minT equal to maxT, because both are
		// built from the same float sums. The bisection then returns that end at once.
		for (minT = 0; minT <= 1 - testT; minT += testT)
		{
			maxT = minT + testT;
			PointF2 tPoint = GeometryUtils.cubicPointAt(maxT, ax, ay, bx, by, cx, cy, startAngle, sweepAngle);
			double tDistance = PointMath.distance(currentX, currentY, tPoint.getX(), tPoint.getY());

			if (tDistance >= distance)
			{
				break;
			}
		}

		// Same bisection rule as bisectParameter, but limited to the range the scan found.
		while (true)
		{
			float t = (minT + maxT) / 2;

			if (Math.abs(minT - maxT) < STANDARD_TOLERANCE)
			{
				return t;
			}

			PointF2 tPoint = GeometryUtils.cubicPointAt(t, ax, ay, bx, by, cx, cy, startAngle, sweepAngle);
			double tDistance = PointMath.distance(currentX, currentY, tPoint.getX(), tPoint.getY());

			if (Math.abs(tDistance - distance) < COARSE_TOLERANCE)
			{
				return t;
			}

			if (tDistance < distance)
			{
				minT = t;
			}
			else
			{
				maxT = t;
			}
		}
	}
}
