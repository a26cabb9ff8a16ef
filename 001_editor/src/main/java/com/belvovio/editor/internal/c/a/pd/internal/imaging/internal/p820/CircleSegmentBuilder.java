package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.PathPieceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p815.Intersections;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSinkEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;

import java.util.Iterator;
import java.util.List;

/**
 * Base class for building circular segments.
 *
 * @param <TCtx> The stroke state type.
 */
abstract class CircleSegmentBuilder<TCtx extends StrokeState> extends CurveSegmentBuilder<TCtx>
{
	/**
	 * Supplies the scale, stroke width and template path. ArcSegmentBuilder rotates that path in
	 * place.
	 */
	protected final Canvas settings;

	/**
	 * Initializes a new instance of the {@link CircleSegmentBuilder} class.
	 *
	 * @param source The source pen.
	 * @param settings The page scaling settings.
	 */
	protected CircleSegmentBuilder(StrokePen source, Canvas settings)
	{
		super(source);
		this.settings = settings;
	}

	/**
	 * Gets the length of the actual segment.
	 * 
	 * @return The length of the actual segment in graphics space.
	 */
	protected float scaledLength()
	{
		// For example, an original width of 4 at scale 0.5 gives 2.
		return this.source.getOriginalWidth() * this.settings.getWidthScale();
	}

	/**
	 * Creates the stroke path specific to the pen metrics.
	 *
	 * @return Returns the stroke path.
	 */
	protected abstract GraphicsPath2 createTemplate();

	/**
	 * Creates a physical instance of build context.
	 *
	 * @return The build context instance.
	 */
	protected abstract TCtx newContext();

	/**
	 * Creates the build context.
	 *
	 * @return The build context instance.
	 */
	protected TCtx buildContext()
	{
		TCtx ctx = newContext();
		// Flattening is applied to the cloned path, and collectPaths and minimumDistance read that
		// flattened result.
		ctx.path = (GraphicsPath2) createTemplate().deepClone();
		ctx.path.flatten();
		this.collectPaths(ctx);

		float minDistnace = this.minimumDistance(ctx);
		// minimumDistance returns a non-negative value, so lowerLimit is zero or below.
		ctx.lowerLimit = -minDistnace;

		float scale = this.computeScale();
		// limitDistance uses the scale before any doubling. For example, a minimum distance of 2,
		// a width value of 1.5 and a scale of 1 give 3.
		ctx.limitDistance = minDistnace * this.metrics.getWidthValue() * scale;

		if (this.scaledLength() >= this.source.getMinWidth())
		{
			// The doubling affects only offset, so it has to come after limitDistance is computed.
			scale *= 2;
		}

		ctx.offset = scale;

		return ctx;
	}

	/**
	 * Calculates the scale value for the actual line segment.
	 */
	protected float computeScale()
	{
		float scale = this.settings.getWidthScale();
		// A zero or negative scale is treated as 1, so the derived limits keep the sign of their
		// other factors.
		if (scale <= 0)
		{
			scale = 1;
		}

		return scale;
	}

	/**
	 * Calculates the step by which the start point is translated.
	 * 
	 * @return The translation step.
	 */
	private float estimateStep()
	{
		float scale = this.computeScale();
		// A zero step makes finish skip the translation.
		return this.settings.getWidth12() * this.metrics.getWidthValue() * scale;
	}

	/**
	 * Stores an end point of the last segment.
	 * 
	 * @param ctx The intermediate build context.
	 * @param x The X coordinate of the end point in graphics space.
	 * @param y The Y coordinate of the end point in graphics space.
	 */
	@Override
	protected void setEndPoint(TCtx ctx, float x, float y)
	{
		ctx.targetX = x;
		ctx.targetY = y;

		// A point farther than limitDistance from the current point ends processing. A
		// limitDistance of 0 disables this check.
		if (!ctx.finished && ctx.limitDistance != 0 && PointMath.distance(ctx.currentX, ctx.currentY, x, y) > ctx.limitDistance)
		{
			ctx.finished = true;
		}
	}

	/**
	 * Tests whether the start point may be translated.
	 * 
	 * @param ctx The intermediate build context.
	 * @return true if the start point may be translated.
	 */
	protected boolean shouldContinue(TCtx ctx)
	{
		return true;
	}

	/**
	 * Computes the control point and prepends the translated start point to the output.
	 *
	 * @param ctx The intermediate build context.
	 */
	@Override
	protected void finish(TCtx ctx)
	{
		// This runs before the start move is prepended, so the direction points at the end of the
		// first emitted item.
		this.updateControlPoint(ctx);

		PointF2 startPoint = new PointF2(ctx.currentX, ctx.currentY);

		float step = this.estimateStep();
		if (step != 0 && this.shouldContinue(ctx))
		{
			// lastPoint is set only when computeArcAngle found a crossing. Without it, the step
			// goes toward the end of the first output item, and that item may be removed.
			if (ctx.lastPoint == null)
			{
				Iterator<PathItem> segments = ctx.output.iterator();
				if (segments.hasNext())
				{
					startPoint = this.advanceIntersection(step, startPoint, segments.next().getEndPoint(), segments);
				}
			}
			else
			{
				startPoint = this.advanceIntersection(step, startPoint, ctx.lastPoint, null);
			}
		}

		// The result always starts with this move, even when the output is otherwise empty.
		ctx.output.addFirst(PathItem.moveTo(startPoint.getX(), startPoint.getY()));
	}

	/**
	 * Stores the unit direction from the current point to the end of the first output segment.
	 * 
	 * @param ctx The intermediate build context.
	 */
	private void updateControlPoint(TCtx ctx)
	{
		Iterator<PathItem> segments = ctx.output.iterator();
		if (segments.hasNext())
		{
			PathItem firstPoint = segments.next();
			PointF2 end = firstPoint.getEndPoint();

			// With an empty output, controlPoint keeps its earlier value.
			float[] unitDirection = this.matrixTool.directionOf(ctx.currentX, ctx.currentY, end.getX(), end.getY());
			ctx.controlPoint = new PointF2(unitDirection[0], unitDirection[1]);
		}
	}

	/**
	 * Calculates a valid stroke intersection point after translation.
	 * The segment is removed when the step covers its whole length.
	 *
	 * @param step A translation step value.
	 * @param point A raw stroke start point position.
	 * @param lastPoint An actual segment point.
	 * @param firstPoint The iterator positioned on the intersecting segment, or null.
	 * @return A valid stroke intersection point.
	 */
	private PointF2 advanceIntersection(float step, PointF2 point, PointF2 lastPoint, Iterator<PathItem> firstPoint)
	{
		Line2 line = new Line2(point, lastPoint);
		PointF2 offsetPoint = GeometryUtils.offsetAlongLine(line, point, lastPoint, step);
		// Removal happens only for a positive step covering the whole distance. For example, (0,0)
		// to (3,4) has length 5, so a step of 5 removes the item. The offset point is returned in
		// both cases.
		if (step > 0 && step >= PointMath.distance(point, lastPoint))
		{
			if (firstPoint != null)
			{
				firstPoint.remove();
			}
		}

		return offsetPoint;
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
	@Override
	protected final void processCurve(TCtx ctx)
	{
	}

	/**
	 * Processes an arc item of the actual stroke path.
	 * 
	 * @param ctx The intermediate build context.
	 */
	@Override
	protected final void processArc(TCtx ctx)
	{
	}

	/**
	 * Traverses the path and collects its segments.
	 *
	 * @param ctx The intermediate build context.
	 */
	private void collectPaths(StrokeState ctx)
	{
		// Fills the sub-paths, their segment lists and closed flags from the flattened path.
		PathBuilder pathBuilder = new PathBuilder();
		PathSinkEmitter.emitShape(ctx.path.getNativePath(), pathBuilder);

		ctx.paths = pathBuilder.getPaths();
		ctx.segments = pathBuilder.getSegmentLists();
		ctx.flags = pathBuilder.getClosedFlags();
	}

	/**
	 * Finds the minimal distance from origin for the path of the context.
	 *
	 * @param ctx The intermediate build context.
	 * @return Returns the minimal distance from the origin.
	 */
	private float minimumDistance(StrokeState ctx)
	{
		// Each segment's line is intersected with the line through (0,0) and (0,1). Only crossings
		// below the running minimum that lie on the segment count, and since the minimum starts at
		// 0, crossings above y = 0 are ignored.
		Line2 normal = new Line2(new PointF2(0, 0), new PointF2(0, 1));
		float distance = 0;
		int segmentCount = ctx.segments.size();
		for (int i = 0; i < segmentCount; i++)
		{
			List<Intersections> pathSegment = ctx.segments.get(i);
			for (Intersections seg : pathSegment)
			{
				PointF2 point = normal.intersect(new Line2(seg.getStart(), seg.getEnd()));
				if (point != null && GeometryUtils.isValid(point))
				{
					if (point.getY() < distance)
					{
						if (seg.isNear(point, SOLVER_TOLERANCE))
						{
							distance = point.getY();
							// closed is taken from the flag at index 0 whenever a crossing inside
							// a sub-path wins.
							ctx.closed = ctx.flags.get(0).booleanValue();
						}
					}
				}
			}

			// The gap between consecutive sub-paths is tested too, and a win there sets closed to
			// false.
			if (i > 0)
			{
				// the gap between the previous path and this one
				List<Intersections> prev = ctx.segments.get(i - 1);
				if (!prev.isEmpty() && !pathSegment.isEmpty())
				{
					Intersections endSeg = prev.get(prev.size() - 1);
					Intersections startSeg = pathSegment.get(0);
					Intersections seg = new Intersections(endSeg.getEnd(), startSeg.getStart());
					PointF2 point = normal.intersect(new Line2(seg.getStart(), seg.getEnd()));
					if (point != null && GeometryUtils.isValid(point))
					{
						if (point.getY() < distance)
						{
							if (seg.isNear(point, SOLVER_TOLERANCE))
							{
								distance = point.getY();
								ctx.closed = false;
							}
						}
					}
				}
			}
		}

		// For example, a lowest crossing at y = -3 returns 3.
		return Math.abs(distance);
	}

	/**
	 * Gets an offset point on a line segment according to the path angle.
	 *
	 * @param ctx The intermediate build context.
	 * @param currentX The X coordinate of the direction target.
	 * @param currentY The Y coordinate of the direction target.
	 * @param pos The normal point.
	 * @return An offset point position in graphics space.
	 */
	protected PointF2 computeOffsetPoint(StrokeState ctx, float currentX, float currentY, PointF2 pos)
	{

		float x0 = ctx.currentX;
		float y0 = ctx.currentY;

		float[] direction = this.matrixTool.directionOf(x0, y0, currentX, currentY);

		MarginBox offsetFactors = PathPieceFactory.createDefaultAlignment(this.source).computeVector(direction[0], direction[1]);

		// The margins are scaled by offset and negated before the rotation.
		float dx0 = -offsetFactors.left * ctx.offset;
		float dy0 = -offsetFactors.top * ctx.offset;

		return new PointF2(this.rotateX(x0, dx0, dy0, pos.getX(), pos.getY()), this.rotateY(y0, dx0, dy0, pos.getX(), pos.getY()));
	}

	/**
	 * Rotates the given point in X coordinate direction.
	 * 
	 * @param x0 X coordinate of start point.
	 * @param dx Horizontal offset.
	 * @param dy Vertical offset.
	 * @param u Direction in X.
	 * @param v Direction in Y.
	 * @return X coordinate of the translated point.
	 */
	private float rotateX(float x0, float dx, float dy, float u, float v)
	{
		// Rotates (dx, dy) by the direction (u, v). For example, u = 0, v = 1, dx = 2, dy = 0
		// gives x0 and y0 + 2.
		return x0 + u * dx - v * dy;
	}

	/**
	 * Rotates the given point in Y coordinate direction.
	 * 
	 * @param y0 Y coordinate of start point.
	 * @param dx Horizontal offset.
	 * @param dy Vertical offset.
	 * @param u Direction in X.
	 * @param v Direction in Y.
	 * @return Y coordinate of the translated point.
	 */
	private float rotateY(float y0, float dx, float dy, float u, float v)
	{
		return y0 + u * dy + v * dx;
	}

	/**
	 * Solves the curve angle of the last segment.
	 *
	 * @param ctx The intermediate build context.
	 * @param startX X coordinate of start point.
	 * @param startY Y coordinate of start point.
	 * @param endX X coordinate of end point.
	 * @param endY Y coordinate of end point.
	 * @return The solved angle, or 0 if the circle around the current point does not cross the segment.
	 */
	protected float computeArcAngle(StrokeState ctx, float startX, float startY, float endX, float endY)
	{
		Line2 line = new Line2(new PointF2(startX, startY), new PointF2(endX, endY));
		Intersections lineSegment = new Intersections(startX, startY, endX, endY);

		double centerX = ctx.currentX;
		double centerY = ctx.currentY;
		// Solves where the circle centred on the current point with radius limitDistance crosses
		// the segment's line.
		double radius = ctx.limitDistance;

		if (line.isVertical())
		{
			double tx = endX;

			double va = 1;
			double vb = -2 * centerY;
			// For x = tx, (y - cy)² + (tx - cx)² = r² expands to y² - 2·cy·y + the remaining
			// constant terms.
			double vc = (centerY * centerY) + (tx * tx) - (2 * tx * centerX) + (centerX * centerX) - (radius * radius);

			double[] quadraticRoots = PointMath.solveQuadratic(va, vb, vc);
			if (quadraticRoots == null)
			{
				return 0;
			}

			// The first root is tried first and the second only when two exist. A root lying on
			// the segment becomes lastPoint.
			double ty = quadraticRoots[0];
			if (lineSegment.isNear(new PointF2((float) tx, (float) ty), SOLVER_TOLERANCE))
			{
				ctx.lastPoint = new PointF2((float) tx, (float) ty);
				return PointMath.angleBetween((float) (endX - centerX), (float) (endY - centerY), (float) (tx - centerX), (float) (ty - centerY));
			}
			else if (quadraticRoots.length < 2)
			{
				return 0;
			}
			else
			{
				ty = quadraticRoots[1];
				if (lineSegment.isNear(new PointF2((float) tx, (float) ty), SOLVER_TOLERANCE))
				{
					ctx.lastPoint = new PointF2((float) tx, (float) ty);
					return PointMath.angleBetween((float) (endX - centerX), (float) (endY - centerY), (float) (tx - centerX), (float) (ty - centerY));
				}
			}
		}
		else
		{
			// The slope of ax + by + c = 0 is -a/b. Substituting y = slope·x - c/b into the circle
			// gives this quadratic in x.
			double directionSqrt = -line.a / line.b;

			double va = 1 + (directionSqrt * directionSqrt);
			double vb = (2 * directionSqrt * (-line.c / line.b - centerY)) - (2 * centerX);
			double vc = (centerX * centerX) + ((-line.c / line.b - centerY) * (-line.c / line.b - centerY)) - (radius * radius);

			double[] quadraticRoots = PointMath.solveQuadratic(va, vb, vc);
			if (quadraticRoots == null)
			{
				return 0;
			}

			double tx = quadraticRoots[0];
			double ty = line.yAt((float) tx);
			if (lineSegment.isNear(new PointF2((float) tx, (float) ty), SOLVER_TOLERANCE))
			{
				ctx.lastPoint = new PointF2((float) tx, (float) ty);
				return PointMath.angleBetween((float) (endX - centerX), (float) (endY - centerY), (float) (tx - centerX), (float) (ty - centerY));
			}
			else if (quadraticRoots.length < 2)
			{
				return 0;
			}
			else
			{
				tx = quadraticRoots[1];
				ty = line.yAt((float) tx);
				if (lineSegment.isNear(new PointF2((float) tx, (float) ty), SOLVER_TOLERANCE))
				{
					ctx.lastPoint = new PointF2((float) tx, (float) ty);
					return PointMath.angleBetween((float) (endX - centerX), (float) (endY - centerY), (float) (tx - centerX), (float) (ty - centerY));
				}
			}
		}

		// 0 means neither root lies on the segment, and callers apply no rotation for 0.
		return 0;
	}

	@Override
	protected TCtx createContext()
	{
		// Subclasses extend context setup by overriding buildContext.
		return buildContext();
	}
}
