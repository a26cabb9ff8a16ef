package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;

/**
 * Constructs path of translated arc segments.
 */
public class ArcSegmentBuilder extends CircleSegmentBuilder<ArcState>
{
	/**
	 * Initializes a new instance of the {@link ArcSegmentBuilder} class.
	 * 
	 * @param source The source pen.
	 * @param pageCanvas The page scaling settings.
	 */
	public ArcSegmentBuilder(StrokePen source, Canvas pageCanvas)
	{
		super(source, pageCanvas);
	}

	/**
	 * Creates the instance of graphics path related to the pen metrics.
	 *
	 * @return Returns the path of the settings.
	 */
	@Override
	protected GraphicsPath2 createTemplate()
	{
		// This returns the settings path itself, which emitArcPoint later rotates in place.
		return this.settings.getPath();
	}

	/**
	 * Creates a physical instance of {@link ArcState}.
	 *
	 * @return Returns the newly created {@link ArcState}.
	 */
	@Override
	protected ArcState newContext()
	{
		return new ArcState();
	}

	/**
	 * Creates the build context.
	 *
	 * @return The build context instance.
	 */
	@Override
	protected ArcState buildContext()
	{
		ArcState ctx = (ArcState) super.buildContext();

		// For example, an original width of 1 at scale 0.4 gives 0.8, which is narrow for a
		// minimum width of 1.
		if (2 * this.scaledLength() < this.source.getMinWidth())
		{
			ctx.narrow = true;
		}

		return ctx;
	}

	/**
	 * Calculates the scale value for the actual line segment.
	 *
	 * @return The scale value for the actual line segment.
	 */
	@Override
	protected float computeScale()
	{
		float scale = super.computeScale();
		// Negative original widths skip the halving.
		if (this.source.getOriginalWidth() >= 0 && scale * this.source.getOriginalWidth() < this.source.getMinWidth())
		{
			scale = scale / 2;
		}
		return scale;
	}

	/**
	 * Tests whether the start point may be translated.
	 *
	 * @param ctx The intermediate build context.
	 *
	 * @return false if the arc is narrow and the pen has a non-negative width.
	 */
	@Override
	protected boolean shouldContinue(ArcState ctx)
	{
		if (ctx.narrow && this.source.getOriginalWidth() >= 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Creates an arc segment in a failsafe way.
	 * 
	 * @param ctx The intermediate build context.
	 */
	protected void emitArcPoint(ArcState ctx)
	{
		float x = ctx.inputPoints[0];
		float y = ctx.inputPoints[1];
		float prevX = ctx.targetX;
		float prevY = ctx.targetY;
		double dist = PointMath.distance(ctx.currentX, ctx.currentY, x, y);
		// A narrow arc emits the point and finishes, unless the width is negative and the point is
		// still within the limit. Points closer than scale times width value add nothing.
		if (ctx.narrow)
		{
			if (this.source.getOriginalWidth() < 0 && dist < ctx.limitDistance)
			{
			}
			else
			{
				ctx.output.addLast(PathItem.lineTo(x, y));
				ctx.finished = true;
			}
		}
		else if (dist < this.settings.getWidthScale() * this.metrics.getWidthValue())
		{
		}
		else if (dist == ctx.limitDistance)
		{
			if (ctx.closed)
			{
				ctx.output.clear();
				ctx.output.addLast(PathItem.lineTo(x, y));
				ctx.finished = true;
			}
		}
		else if (dist > ctx.limitDistance)
		{
			if (ctx.closed)
			{
				PointF2 normal = new PointF2(0, ctx.lowerLimit);
				PointF2 offsetPoint = this.computeOffsetPoint(ctx, x, y, normal);
				ctx.output.clear();
				// The offset line is skipped when it falls within 0.01 of the previous target, so
				// no near-duplicate point is emitted.
				if (!GeometryUtils.nearlyEqual(offsetPoint, new PointF2(ctx.targetX, ctx.targetY), COARSE_TOLERANCE))
				{
					ctx.output.addLast(PathItem.lineTo(offsetPoint.getX(), offsetPoint.getY()));
				}
				ctx.output.addLast(PathItem.lineTo(x, y));
				ctx.finished = true;
			}
			else
			{
				ctx.output.addLast(PathItem.lineTo(x, y));
				ctx.finished = true;

				// An angle is solved only when the previous target differs from the current point,
				// that is, after at least one earlier line.
				if (ctx.currentX != prevX || ctx.currentY != prevY)
				{
					float arcAngle = this.computeArcAngle(ctx, prevX, prevY, x, y);
					if (arcAngle != 0)
					{
						Matrix2 matrix = new Matrix2();
						// Math.toDegrees converts the result of computeArcAngle before it is
						// passed to rotate8.
						matrix.rotate((float) Math.toDegrees(arcAngle));
						this.settings.getPath().transform(matrix);
						ctx.transform = this.settings;
					}
				}
			}
		}

		// Runs for every point, so the next call sees this point as the previous target, and the
		// limit check may set finished.
		this.setEndPoint(ctx, x, y);
	}

	/**
	 * Processes a line item of the actual stroke path.
	 *
	 * @param ctx The intermediate build context.
	 */
	@Override
	protected void processLine(ArcState ctx)
	{
		this.emitArcPoint(ctx);
	}
}
