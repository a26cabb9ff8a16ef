/*
 * Draws pie chart slices as shape nodes added to the owner's current item, and provides static
 * geometry helpers for hit-testing and for placing a label angle. drawSector builds a flat slice
 * from an outer arc, closed either through that arc's own start, middle and end points or, for a
 * ring, through a reversed inner arc, and styles it with the secondary style. drawSectors splits a
 * slice at 90-degree boundaries, inserts two side-wall polygons for each piece, then adds a fill
 * band and a top outline with the primary style. The insertion indices come from leftSlots,
 * rightSlots and baseOffset, which persist across calls, so the order in which slices are drawn
 * with one instance changes where their walls land.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;

final class PieSliceRenderer
{
	/**
	 * Supplies the data point for each index; owner supplies the current item that receives every
	 * node and the metrics that hold both styles.
	 */
	private ChartSeries series;
	private DrawingContext owner;
	/**
	 * Running counters used only by allocateSlot; they are never reset, so each instance lays out
	 * one sequence of slices.
	 */
	private int leftSlots;
	private int rightSlots;
	private int baseOffset;

	PieSliceRenderer(ChartSeries series, DrawingContext owner)
	{
		this.series = series;
		this.owner = owner;
	}

	final void drawSector(double startAngle, double sweepAngle, RectF outerBounds, RectF innerBounds, int index) throws Exception
	{
		ShapeNode shape = new ShapeNode();
		Path2 path = new Path2();
		ArcPath arc = new ArcPath(outerBounds, startAngle, sweepAngle);
		path.addShape(arc);

		if (innerBounds.isEmpty())
		{
			path.addCoordinates(new long[] {arc.getStartPoint(), arc.getMiddlePoint(), arc.getEndPoint()}, false);
		}
		else
		{
			// The inner arc runs from the far end back to the start, so the outer arc, connector
			// line, inner arc and connector line form one closed ring outline.
			ArcPath arc1 = new ArcPath(innerBounds, startAngle + sweepAngle, -sweepAngle);
			path.addLine(arc.getStartPoint(), arc1.getEndPoint());
			path.addShape(arc1);
			path.addLine(arc1.getStartPoint(), arc.getEndPoint());
		}

		path.setClosed(true);
		ListUtil.add(shape.getGeometry().getPaths(), path);
		ChartRenderHelper.renderPointWithEffects(shape, this.owner.currentItem(), this.series.getDataPoint(index), this.getSecondaryStyle(), index);
	}

	final void drawSectors(float radius, double startAngle, double sweepAngle, RectF bounds, int index) throws Exception
	{
		// pointX holds the start angle and pointY the sweep, in degrees.
		DoublePoint piece = new DoublePoint(startAngle, sweepAngle);
		DoublePoint[] decomposed = PieSliceRenderer.splitByQuadrant(piece);
		Matrix3 scaleMatrix = new Matrix3();
		scaleMatrix.setRotation(0.0f, radius, 0);

		ArcPath[] arcs = new ArcPath[decomposed.length];
		double half = Double.NaN;
		double total = 0.0;
		for (int i = 0; i < decomposed.length; i++)
		{
			DoublePoint dp = decomposed[i];
			// Each piece gets its own bounds, because adjustBounds shrinks the rectangle
			// vertically for some start angles.
			RectF expanded = PieSliceRenderer.adjustBounds(bounds, dp.pointX);
			RectF mirrored = scaleMatrix.transformRect(expanded);
			ArcPath sectionArc = new ArcPath(expanded, dp.pointX, dp.pointY);
			// The second arc uses the transformed rectangle and runs in reverse, giving the
			// opposite edge of the side wall for this piece.
			drawSectorPiece(dp, sectionArc, new ArcPath(mirrored, dp.pointX + dp.pointY, -dp.pointY), index);

			// Only pieces that pass this start-angle test feed the fill band; half keeps the first
			// such start and total sums their sweeps, and if none pass, half stays NaN and
			// drawFill draws nothing.
			if (NumberUtil.isEqual(dp.pointX, 0.0) && dp.pointX < 180.0)
			{
				total += dp.pointY;
				if (Double.isNaN(half))
				{
					half = dp.pointX;
				}
			}

			arcs[i] = sectionArc;
		}

		drawFill(bounds, scaleMatrix, index, half, total);
		drawOutline(arcs, index);
	}

	/**
	 * The polygons join matching points of the two arcs, and the offsets 50 and 75 are passed to
	 * WarpEffectApplier.offsetCoordinates so the two walls are shifted differently.
	 */
	private void drawSectorPiece(DoublePoint piece, ArcPath outerArc, ArcPath innerArc, int slotIndex) throws Exception
	{
		ArrayList shapes = new ArrayList(2);
		ShapeNode leftMask = buildPolygon(new long[] {outerArc.getEndPoint(), outerArc.getMiddlePoint(), innerArc.getMiddlePoint(), innerArc.getStartPoint()}, slotIndex, 50.0f);
		ShapeNode rightMask = buildPolygon(new long[]{outerArc.getStartPoint(), outerArc.getMiddlePoint(), innerArc.getMiddlePoint(), innerArc.getEndPoint()}, slotIndex, 75.0f);

		// The order of the two walls within the list sets which one is inserted first, and so
		// which one lies above the other.
		if (NumberUtil.isEqual(piece.pointX, 90.0) && piece.pointX < 270.0)
		{
			ListUtil.add(shapes, rightMask);
			ListUtil.add(shapes, leftMask);
		}
		else
		{
			ListUtil.add(shapes, leftMask);
			ListUtil.add(shapes, rightMask);
		}

		// A zero-sweep piece still builds both polygons but inserts nothing; splitByQuadrant
		// yields such a piece when a slice ends exactly on a multiple of 90, for example start 90
		// and sweep 90.
		if (NumberUtil.isZero(piece.pointY))
		{
			return;
		}

		int insertionPoint = allocateSlot(piece);
		owner.currentItem().insertNodes(insertionPoint, shapes);
	}

	// Picks the insertion index for a piece's side walls depending on the quadrant it starts in.
	private int allocateSlot(DoublePoint piece)
	{
		int position = 0;
		if (NumberUtil.isEqual(piece.pointX, -90.0) && piece.pointX < 90.0)
		{
			position = baseOffset;
			leftSlots += 2;
		}
		else if (NumberUtil.isEqual(piece.pointX, 90.0) && piece.pointX < 270.0)
		{
			position = baseOffset - (leftSlots + rightSlots);
			rightSlots += 2;
		}
		else if (NumberUtil.isEqual(piece.pointX, 270.0))
		{
			position = baseOffset - leftSlots;
		}

		baseOffset += 2;
		return position;
	}

	private ShapeNode buildPolygon(long[] vertices, int index, float offset) throws Exception
	{
		ShapeNode shape = ShapeNode.create(vertices, false, true);
		ChartRenderHelper.renderDataPoint(shape, this.series.getDataPoint(index), this.getPrimaryStyle(), index);
		shape.setCoordinates(WarpEffectApplier.offsetCoordinates(shape.getCoordinates(), offset));
		ChartRenderHelper.ensureDefaultLabelFill(shape);
		return shape;
	}

	private void drawFill(RectF bounds, Matrix3 scaleMatrix, int index, double startAngle, double sweepAngle) throws Exception
	{
		if (Double.isNaN(startAngle))
		{
			return;
		}

		RectF original = bounds;
		RectF mirrored = scaleMatrix.transformRect(original);
		ShapeNode shape = PieSliceRenderer.buildSectorPath(original, mirrored, startAngle, sweepAngle);
		ChartRenderHelper.renderDataPoint(shape, this.series.getDataPoint(index), this.getPrimaryStyle(), index);

		// Coordinates are clipped to the union of both rectangles so the band stays within the
		// area covered by its two arcs.
		shape.setCoordinates(WarpEffectApplier.clipCoordinates(shape.getCoordinates(), true, RectF.union(original, mirrored)));
		this.owner.currentItem().addNode(shape);
	}

	private static ShapeNode buildSectorPath(RectF bounds, RectF adjusted, double startAngle, double sweepAngle)
	{
		ArcPath arcOuter = new ArcPath(bounds, startAngle, sweepAngle);
		ArcPath arcInner = new ArcPath(adjusted, startAngle + sweepAngle, -sweepAngle);

		ShapeNode shape = new ShapeNode();
		Path2 path = new Path2();
		path.addShape(arcOuter);
		path.addLine(arcOuter.getStartPoint(), arcInner.getEndPoint());
		path.addShape(arcInner);
		path.addLine(arcInner.getStartPoint(), arcOuter.getEndPoint());
		path.setClosed(true);
		ListUtil.add(shape.getGeometry().getPaths(), path);
		return shape;
	}

	private void drawOutline(ArcPath[] arcs, int index) throws Exception
	{
		ShapeNode shape = new ShapeNode();
		Path2 path = new Path2();
		path.setClosed(true);
		ListUtil.add(shape.getGeometry().getPaths(), path);

		// The arcs are joined in piece order, and the closing coordinates run from the last arc's
		// start point through the first arc's middle and end points.
		ArcPath[] arcCopy = arcs;
		int arcCount = arcs.length;
		for (int i = 0; i < arcCount; i++)
		{
			path.addShape(arcCopy[i]);
		}

		path.addCoordinates(new long[] {arcs[arcs.length - 1].getStartPoint(), arcs[0].getMiddlePoint(), arcs[0].getEndPoint()}, false);
		ChartRenderHelper.renderDataPoint(shape, this.series.getDataPoint(index), this.getPrimaryStyle(), index);
		ChartRenderHelper.ensureDefaultLabelFill(shape);
		// The fill rule is set after rendering, so it overrides whatever renderDataPoint applied
		// to this outline.
		shape.getStyle().setFillRule(1);
		this.owner.currentItem().addNode(shape);
	}

	private static DoublePoint[] splitByQuadrant(DoublePoint piece)
	{
		// The split is made in absolute quadrants. Example: start 80 and sweep 120 give end 200
		// and quadrants 0 to 2, producing pieces (80, 10), (90, 90) and (180, 20).
		double start = piece.pointX % 360.0;
		double end = start + piece.pointY;
		int firstQuadrant = (int)Math.floor(start / 90.0);
		int lastQuadrant = (int)Math.floor(end / 90.0);

		if (firstQuadrant == lastQuadrant)
		{
			return new DoublePoint[] {new DoublePoint(start, piece.pointY)};
		}

		DoublePoint[] result = new DoublePoint[lastQuadrant - firstQuadrant + 1];
		double cursor = start;
		for (int q = firstQuadrant; q <= lastQuadrant; q++)
		{
			// limit is the next 90-degree boundary, cut back to end for the last quadrant.
			double limit = (q + 1) * 90;
			if (limit > end)
			{
				limit = end;
			}

			result[q - firstQuadrant] = new DoublePoint(cursor, (limit - cursor) % 360.0);
			cursor = limit % 360.0;
		}

		return result;
	}

	static RectF adjustBounds(RectF bounds, double angle)
	{
		// Applies to negative angles and to angles NumberUtil.isEqual matches to 180. Example: a
		// 200 by 100 rectangle gives ratio 0.5 and offset about 8.33, so y moves down by 8.33 and
		// the height becomes about 83.33.
		if (angle < 0.0 || NumberUtil.isEqual(angle, 180.0))
		{
			float ratio = 1.0f - bounds.getHeight() / bounds.getWidth();
			float offset = ratio * bounds.getHeight() / 6.0f;
			return new RectF(bounds.getX(), bounds.getY() + offset, bounds.getWidth(), bounds.getHeight() - offset * 2.0f);
		}

		return bounds;
	}

	static double[] sampleTriangleAreas(double startAngle, RectF bounds)
	{
		// Samples 360 consecutive one-degree arcs starting at startAngle; entry i belongs to the
		// arc beginning at startAngle plus i.
		double[] areas = new double[360];
		double angle = startAngle;

		for (int i = 0; i < 360; i++)
		{
			ArcPath arc = new ArcPath(bounds, angle, 1.0);
			long chord1 = arc.getEndPoint();
			long chord2 = arc.getStartPoint();
			long chord3 = arc.getMiddlePoint();

			// The low 32 bits of each packed point are read as the float x; the three sides join
			// the arc's end, start and middle points.
			double a = Math.sqrt(Math.pow(Float.intBitsToFloat((int)chord2) - Float.intBitsToFloat((int)chord1), 2.0) + Math.pow(PointFactory.getY(chord2) - PointFactory.getY(chord1), 2.0));
			double b = Math.sqrt(Math.pow(Float.intBitsToFloat((int)chord2) - Float.intBitsToFloat((int)chord3), 2.0) + Math.pow(PointFactory.getY(chord2) - PointFactory.getY(chord3), 2.0));
			double c = Math.sqrt(Math.pow(Float.intBitsToFloat((int)chord3) - Float.intBitsToFloat((int)chord1), 2.0) + Math.pow(PointFactory.getY(chord3) - PointFactory.getY(chord1), 2.0));
			// Heron's formula for the triangle spanned by the arc's start, middle and end points
			double half = (a + b + c) / 2.0;
			areas[i] = Math.sqrt(half * (half - a) * (half - b) * (half - c));
			angle += 1.0;
		}

		return areas;
	}

	private static double[] sampleAreas(double startAngle, double sweepAngle, RectF bounds)
	{
		// A zero sweep returns a single zero entry, so findMedianAngle still has one segment to
		// divide by.
		if (NumberUtil.isZero(sweepAngle))
		{
			return new double[] {0.0};
		}

		double step;
		int segments;

		// For sweeps matched to 10 the step is one degree with the sweep rounded up as the count;
		// otherwise the sweep is cut into 10 equal steps, for example 45 degrees gives steps of
		// 4.5.
		if (NumberUtil.isEqual(sweepAngle, 10.0))
		{
			step = 1.0;
			segments = (int)Math.ceil(sweepAngle);
		}
		else
		{
			step = sweepAngle / 10.0;
			segments = 10;
		}

		double[] areas = new double[segments];
		double angle = startAngle;

		for (int i = 0; i < segments; i++)
		{
			ArcPath arc = new ArcPath(bounds, angle, step);
			long chord1 = arc.getEndPoint();
			long chord2 = arc.getStartPoint();
			long chord3 = arc.getMiddlePoint();

			double a = Math.sqrt(Math.pow(Float.intBitsToFloat((int)chord2) - Float.intBitsToFloat((int)chord1), 2.0) + Math.pow(PointFactory.getY(chord2) - PointFactory.getY(chord1), 2.0));
			double b = Math.sqrt(Math.pow(Float.intBitsToFloat((int)chord2) - Float.intBitsToFloat((int)chord3), 2.0) + Math.pow(PointFactory.getY(chord2) - PointFactory.getY(chord3), 2.0));
			double c = Math.sqrt(Math.pow(Float.intBitsToFloat((int)chord3) - Float.intBitsToFloat((int)chord1), 2.0) + Math.pow(PointFactory.getY(chord3) - PointFactory.getY(chord1), 2.0));
			// Heron's formula for the triangle spanned by the arc's start, middle and end points
			double half = (a + b + c) / 2.0;
			areas[i] = Math.sqrt(half * (half - a) * (half - b) * (half - c));
			angle += step;
		}

		return areas;
	}

	static double findMedianAngle(double startAngle, double sweepAngle, RectF bounds)
	{
		// When the bounds pass the 1:1 aspect-ratio check, equal angles cover equal area and the
		// plain midpoint is used, for example start 30 and sweep 60 give 60.
		if (NumberUtil.isAspectRatio(bounds.getWidth(), bounds.getHeight(), 1.0f))
		{
			return NumberUtil.normalizeAngle(startAngle + sweepAngle / 2.0);
		}

		double[] areas = sampleAreas(startAngle, sweepAngle, bounds);

		double total = 0.0;
		for (int i = 0; i < areas.length; i++)
		{
			total += areas[i];
		}

		double target = total / 2.0;
		double running = 0.0;
		int position = 0;
		// Accumulates segment areas until the running sum is matched to half the total; the result
		// is the angle at the end of that segment.
		while (position < areas.length && !NumberUtil.isEqual(running += areas[position], target))
		{
			position++;
		}

		return NumberUtil.normalizeAngle(startAngle + (position + 1) * (sweepAngle / areas.length));
	}

	static boolean isPointInSector(long point, long center, double startAngle, double sweepAngle, float radius, float ellipseRatio, float innerRadius)
	{
		// Uses innerRadius for both inner radii, so the hole is circular.
		return isPointInSector(point, center, startAngle, sweepAngle, radius, ellipseRatio, innerRadius, innerRadius);
	}

	static boolean isPointInSector(long point, long center, double startAngle, double sweepAngle, float radius, float ellipseRatio, float innerRadius, float innerEllipse)
	{
		// The outer test passes radius as the horizontal radius and ellipseRatio directly as the
		// vertical radius; a NaN inner radius means there is no hole.
		if (!PieSliceRenderer.isWithinRadius(point, center, radius, ellipseRatio))
		{
			return false;
		}

		if (!NumberUtil.isNaN(innerRadius) && !NumberUtil.isNaN(innerEllipse) && PieSliceRenderer.isWithinRadius(point, center, innerRadius, innerEllipse))
		{
			return false;
		}

		double angle = PieSliceRenderer.computeAngle(point, center);
		// A negative sweep is turned into an equivalent positive one. Example: start 30 and sweep
		// -60 become start -30 and sweep 60.
		if (sweepAngle < 0.0)
		{
			startAngle += sweepAngle;
			sweepAngle = Math.abs(sweepAngle);
		}

		double start = NumberUtil.normalizeAngle(startAngle);
		double end = NumberUtil.normalizeAngle(start + sweepAngle);

		// A start after the end means the sector wraps past 0, so the point matches at or after
		// start, or before end; the non-wrapping case allows a tolerance of 0.01.
		if (start > end)
		{
			if ((NumberUtil.isEqual(angle, start) && NumberUtil.isLess(angle, 360.0)) || NumberUtil.isLess(angle, end))
			{
				return true;
			}

			return false;
		}

		if (NumberUtil.isAtLeast(angle, start, 0.01) && NumberUtil.isAtMost(angle, end, 0.01))
		{
			return true;
		}

		return false;
	}

	static double computeAngle(long point, long center)
	{
		// The offset from the center is taken in x and y, so a point straight along positive x
		// gives atan2 of 0 and angle 0.
		long delta = PointFactory.createPoint(Float.intBitsToFloat((int)point) - Float.intBitsToFloat((int)center), PointFactory.getY(point) - PointFactory.getY(center));
		double rad = Math.atan2(PointFactory.getY(delta), Float.intBitsToFloat((int)delta));
		return NumberUtil.normalizeAngle(NumberUtil.toDegrees(rad));
	}

	private static boolean isWithinRadius(long point, long center, float radiusX, float radiusY)
	{
		long delta = PointFactory.createPoint(Float.intBitsToFloat((int)point) - Float.intBitsToFloat((int)center), PointFactory.getY(point) - PointFactory.getY(center));
		// Evaluates x squared over radiusX squared plus y squared over radiusY squared, which
		// equals 1 on the ellipse boundary; the result is compared with 1 through
		// NumberUtil.areClose.
		float distance = Float.intBitsToFloat((int)delta) * Float.intBitsToFloat((int)delta) / (radiusX * radiusX) + PointFactory.getY(delta) * PointFactory.getY(delta) / (radiusY * radiusY);
		return NumberUtil.areClose(distance, 1.0f);
	}

	private DocumentFormatProvider getPrimaryStyle()
	{
		return this.owner.getMetrics().getPrimaryStyle();
	}

	private DocumentFormatProvider getSecondaryStyle()
	{
		return this.owner.getMetrics().getSecondaryStyle();
	}
}
