package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.office.drawing.charts.platform.graphics.primitives.paths.GraphicsState;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.office.drawing.charts.rendering.pens.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.office.charts.shapes.platform.api.drawing.Brush;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.document.charts.shapes.system.core.collections.ListUtils;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import java.util.Collections;

// Lays out and draws pie-chart series, their slices and their labels.
final class PieChartRenderer
{
	/**
	 * Fraction of a radius used as the gap between a label box and its anchor and as the length of
	 * a connector's first bend; a radius of 100 gives 5 units. The field is not final, so any
	 * assignment changes the spacing for every later call.
	 */
	private static float TOLERANCE = 0.05f;
	/**
	 * Amount passed to rectsOverlap, which inflates both rectangles by half of it before testing,
	 * when a label shows its legend key; collectOverlapGroups passes -2 otherwise.
	 */
	private static float OVERLAP_RATIO = 0.6f;

	/**
	 * Draws only when the layout reports code 0 for this series; any other layout code, or a type
	 * other than 35, 36, 44, 46, 47 and 49, draws nothing. bounds is reassigned in the 44 and 47
	 * branches, so the slices are drawn into the rectangle drawPieChart shrank.
	 */
	static void drawPoint(DrawingCanvas canvas, Bounds bounds, PieSeries series) throws Exception
	{
		Bounds[] manualLayout;
		ChartModel model = series.getChartModel();
		// The layout's list for this series' index and type; only the ring drawers behind types 35
		// and 36 receive it.
		List series2 = model.getLayout().getLayoutList(series.getIndex(), series.getType());
		if (model.getLayout().getLayoutCode(series, series.getIndex(), series.getType()) == 0)
		{
			switch (series.getType())
			{
				case 35:
				{
					// Type 35 draws one ring per listed series inside the unmodified bounds; type
					// 36 goes through drawExplodedPieSeries, which first divides the radius by the
					// first series' explosion factor.
					PieChartRenderer.drawPieList(canvas, model, bounds, series2);
					break;
				}
				case 36:
				{
					PieChartRenderer.drawExplodedPieSeries(canvas, model, bounds, series2);
					break;
				}
				case 44:
				{
					// Runs before drawPieChart, so the rounding offsets stored on "0%" labels are
					// already in place when drawItem later formats the percentages.
					PieChartRenderer.adjustPercentages(series.getPoints());
					// The one-element array is how the rectangle drawPieChart shrinks in place
					// comes back to this method; manualLayout[0] is read on the next line.
					manualLayout = new Bounds[]{bounds};
					PieChartRenderer.drawPieChart(canvas, model, manualLayout, series);
					bounds = manualLayout[0];
					// The plot area takes a copy of the shrunk rectangle before
					// ChartUtil.drawShape paints it, so its background matches the pie drawn next
					// instead of the original bounds.
					model.getPlotArea().bounds = new Bounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
					ChartUtil.drawShape(canvas, model.getPlotArea());
					PieChartRenderer.drawPie(canvas, model, bounds, series);
					break;
				}
				case 46:
				{
					PieChartRenderer.drawPie2(canvas, model, bounds, series);
					break;
				}
				case 47:
				{
					// Same preparation as type 44; the two branches differ only in the pie drawer,
					// the single-series drawPieSeries here instead of drawPie.
					PieChartRenderer.adjustPercentages(series.getPoints());
					manualLayout = new Bounds[]{bounds};
					PieChartRenderer.drawPieChart(canvas, model, manualLayout, series);
					bounds = manualLayout[0];
					model.getPlotArea().bounds = new Bounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
					ChartUtil.drawShape(canvas, model.getPlotArea());
					PieChartRenderer.drawPieSeries(canvas, model, bounds, series);
					break;
				}
				case 49:
				{
					PieChartRenderer.drawPie3(canvas, model, bounds, series);
					break;
				}
			}
		}
	}

	/**
	 * Insets bounds[0] in place, and only when it has a positive size, the series shows labels and
	 * the plot area is laid out automatically; otherwise it is left as it is. After a fixed 9-unit
	 * inset the shorter side decides a second inset: below 80 it is negative (the rectangle grows
	 * back by 6% of the shortfall), from 80 up it is 7% of the excess. Example: 218 x 198 becomes
	 * 200 x 180, the shorter side 180 gives (180 - 80) / 100 * 7 = 7, and the result is 186 x 166.
	 */
	static void adjustBounds(ChartModel chart, Bounds[] bounds, PieSeries series)
	{
		int tempSpace;
		int finalSpace;
		int minSpaceError;
		if (bounds[0].getWidth() <= 0 || bounds[0].getHeight() <= 0 || !series.isLabelVisible())
		{
			return;
		}
		if (chart.getPlotArea().isAutoLayout())
		{
			// The fixed first inset; tempSpace is reused for three different amounts in this
			// method.
			tempSpace = 9;
			bounds[0].setX(bounds[0].getX() + tempSpace);
			bounds[0].setY(bounds[0].getY() + tempSpace);
			bounds[0].setWidth(bounds[0].getWidth() - 2 * tempSpace);
			bounds[0].setHeight(bounds[0].getHeight() - 2 * tempSpace);
			// Reset so the size-dependent inset is computed from zero.
			tempSpace = 0;
			finalSpace = bounds[0].getWidth();
			if (bounds[0].getWidth() > bounds[0].getHeight())
			{
				finalSpace = bounds[0].getHeight();
			}
			// A shorter side of 30 gives -(50 / 100 * 6) = -3, so every side moves outward by 3
			// and each dimension grows by 6. A shorter side of exactly 80 falls into the next
			// branch and gives an inset of 0.
			if (finalSpace < 80)
			{
				minSpaceError = 80 - finalSpace;
				tempSpace = -MathUtil.roundUp((float)minSpaceError / 100.0f * 6.0f);
			} else if (finalSpace < 200)
			{
				// From 80 to 199 the fractional inset goes through roundDown, from 200 up through
				// roundUp in the branch below.
				minSpaceError = finalSpace - 80;
				tempSpace = MathUtil.roundDown((float)minSpaceError / 100.0f * 7.0f);
			} else
			{
				minSpaceError = finalSpace - 80;
				tempSpace = MathUtil.roundUp((float)minSpaceError / 100.0f * 7.0f);
			}
			bounds[0].setX(bounds[0].getX() + tempSpace);
			bounds[0].setY(bounds[0].getY() + tempSpace);
			bounds[0].setWidth(bounds[0].getWidth() - 2 * tempSpace);
			bounds[0].setHeight(bounds[0].getHeight() - 2 * tempSpace);
			// Whatever the inset did, neither side ends below 10 units.
			tempSpace = 10;
			if (bounds[0].getWidth() < tempSpace)
			{
				bounds[0].setWidth(tempSpace);
			}
			if (bounds[0].getHeight() < tempSpace)
			{
				bounds[0].setHeight(tempSpace);
			}
		}
	}

	/**
	 * Draws one pie in three passes over the points: fill every slice, outline every slice, then
	 * position and draw the labels that have custom content, with connectors routed from label
	 * boxes to slice rims. The radius comes from the width alone, width / (2 * (1 +
	 * explosionPercent / 100)), so exploded slices still fit: a 300-wide rectangle with 50%
	 * explosion gives a radius of 100, centred in the rectangle. Each point receives its centre,
	 * radius and start and end angles through setBounds, setLeft and setTop.
	 */
	private static void drawPie(DrawingCanvas canvas, ChartModel chart, Bounds bounds, PieSeries series) throws Exception
	{
		GraphicsState gs;
		int iii;
		Brush2 brush;
		DataPoint item;
		int order = series.getOrder();
		// Sum of absolute values, so negative points draw as positive slices; a zero sum makes
		// every sweep 0, which the fill pass replaces with 0.01.
		double total = 0.0;
		ShapeList points = series.getPoints();
		for (int i = 0; i < points.getCount(); ++i)
		{
			total += Math.abs(points.getItem(i).getValue());
		}
		// startAngle is the angle handed to addPie; leftOverlapAngle starts at its negation and is
		// the form findAnchor and offsetPoint take, since offsetPoint flips y. Both move by the
		// same sweep in opposite directions, so they stay negations of each other.
		double startAngle = series.getStartAngle() - 90.0f;
		double angle = 0.0;
		double leftOverlapAngle = 90 - series.getStartAngle();
		GeometryPath maxPath = new GeometryPath();
		ArrayList<GeometryPath> cumulativePaths = new ArrayList<GeometryPath>();
		double s = bounds.getWidth();
		s = s / (2.0 * (1.0f + series.getExplosionPercent() / 100.0f));
		double centerX = (double) bounds.getX() + (double) bounds.getWidth() / 2.0;
		double centerY = (double) bounds.getY() + (double) bounds.getHeight() / 2.0;
		float xLeft = (float)(centerX - s);
		float yTop = (float)(centerY - s);
		float diameter = (float)(2.0 * s);
		// The circle is square and centred on the bounds centre, so on a tall rectangle its size
		// is set by the width only.
		RectF circleBounds = new RectF(xLeft, yTop, diameter, diameter);
		// Fill the slices.
		for (int i = 0; i < points.getCount(); ++i)
		{
			// Fill pass. The 0.01 substitution used below keeps a zero-valued point from producing
			// a zero-sweep sector for the path and for the brush rectangle.
			item = points.getItemAt(i);
			double sweepAngle = PieChartRenderer.proportionalAngle(points.getItem(i).getValue(), total);
			GeometryPath path = new GeometryPath();
			path.addPie(circleBounds.getX(), circleBounds.getY(), circleBounds.getWidth(), circleBounds.getHeight(), (float)startAngle, (float)((double)0.0f == sweepAngle ? 0.01 : sweepAngle));
			// The brush is created for the rectangle rotatedBounds derives from the circle and
			// this slice's start and sweep, not for the whole circle.
			RectF rotatedBounds = PieChartRenderer.rotatedBounds(circleBounds, (float)startAngle, (float)((double)0.0f == sweepAngle ? 0.01 : sweepAngle));
			brush = scatter.createBrush(item.getFill3(), rotatedBounds);
			try
			{
				// For exploded slices findAnchor translates the canvas; the restoreState in the
				// same branch removes that translation before the next slice is filled.
				gs = canvas.saveState();
				PointF2 textX = new PointF2((float)centerX, (float)centerY);
				if (item.getExplosion() > 0.0f)
				{
					// findAnchor returns the displaced slice centre, which is stored on the point;
					// slices that are not exploded keep the pie centre.
					textX = PieChartRenderer.findAnchor(item, circleBounds, startAngle, (float)((double)0.0f == sweepAngle ? 0.01 : sweepAngle), leftOverlapAngle);
					canvas.fillPath(brush, path);
					// maxPath gathers every slice for the overall bounds used in the label pass,
					// while cumulativePaths keeps them one by one as the shapes routeConnector
					// checks routes against.
					maxPath.addPath(path, false);
					ListUtil.add(cumulativePaths, path);
					canvas.restoreState(gs);
				} else
				{
					canvas.fillPath(brush, path);
					maxPath.addPath(path, false);
					ListUtil.add(cumulativePaths, path);
				}
				// The stored RectF is not a box: x and y are the slice centre, width and height
				// the radius, and left and top receive the start and end arc angles.
				item.setBounds(new RectF(textX.getX(), textX.getY(), (float)s, (float)s));
				item.setLeft((float)startAngle);
				item.setTop((float)(startAngle + sweepAngle));
			} finally
			{
				if (brush != null)
				{
					brush.dispose();
				}
			}
			// Advancing both running angles here makes the next slice begin where this one ended.
			startAngle += sweepAngle;
			leftOverlapAngle -= sweepAngle;
		}
		// The outline pass restarts from the same start angle so its edges line up with the fills.
		double startAngle2 = series.getStartAngle() - 90.0f;
		double sweepAngle2 = 0.0;
		PointF2 start = PointF2.zero();
		PointF2 end = PointF2.zero();
		PointF2 pt = new PointF2((float)centerX, (float)centerY);
		// Example with start angle 0: angleGap starts at 90, so the first edge point is straight
		// above the centre; a first slice of 90 degrees ends at angle 0, straight to the right.
		double angleGap = 90 - series.getStartAngle();
		iii = 0;
		// Outline the slices.
		for (int i = 0; i < points.getCount(); ++i)
		{
			item = points.getItemAt(i);
			gs = null;
			// A pen built from the point's line format; it is released in the finally block even
			// when drawing throws.
			Canvas canvas2 = ArcHelper.createCanvas(item.getLine2());
			double tempAngle;
			try
			{
				tempAngle = PieChartRenderer.proportionalAngle(points.getItem(i).getValue(), total);
				if (i == 0)
				{
					// Only the first slice computes its start edge point; later slices reuse the
					// previous end point, assigned at the bottom of the loop, so neighbouring
					// edges share exact coordinates.
					start = PieChartRenderer.offsetPoint(centerX, centerY, angleGap, s);
				}
				end = PieChartRenderer.offsetPoint(centerX, centerY, angleGap - tempAngle, s);
				if (item.getExplosion() > 0.0f)
				{
					gs = canvas.saveState();
					// Called for its canvas translation, so the outline follows the displaced
					// fill; the returned anchor is not needed in this pass.
					PieChartRenderer.findAnchor(item, circleBounds, startAngle2, (float)((double)0.0f == tempAngle ? 0.01 : tempAngle), angleGap);
				}
				// A zero-valued point with a visible line is drawn as a single radius from the
				// centre to its end point.
				if ((double)0.0f == tempAngle && item.getLine2().isFilled())
				{
					canvas.drawSegment(canvas2, pt.getX(), pt.getY(), end.getX(), end.getY());
				} else if (item.getLine2().isFilled())
				{
					GeometryPath path = new GeometryPath();
					// A point that takes the whole circle is outlined by its arc alone; with two
					// radius edges it would show a line from the centre to the rim.
					if (tempAngle == 360.0)
					{
						path.addArc(circleBounds, (float)startAngle2, (float)tempAngle);
					} else
					{
						path.addLine(pt, start);
						path.addArc(circleBounds, (float)startAngle2, (float)tempAngle);
						path.addLine(end, pt);
					}
					canvas.drawPath(canvas2, path);
				}
			} finally
			{
				if (canvas2 != null)
				{
					canvas2.release();
				}
			}
			// iii is a one-shot flag: the first unexploded point whose line is highlighted paints
			// a 1 x 1 dot at the centre, and later points do not repeat it.
			if (iii == 0 && item.getLine2().isHighlighted() && item.getExplosion() <= 0.0f)
			{
				canvas.fillArc(new SolidBrush2(item.getLine2().getColor()), pt.getX() - 0.5f, pt.getY() - 0.5f, 1.0f, 1.0f, 0.0f, 360.0f);
				iii = 1;
			}
			// Pairs with the saveState taken before findAnchor above; gs is only assigned for
			// exploded points, which are the only ones restored.
			if (item.getExplosion() > 0.0f)
			{
				canvas.restoreState(gs);
			}
			startAngle2 += tempAngle;
			angleGap -= tempAngle;
			start = end;
		}
		// The label pass runs on the negated angle, matching the outline pass, so each label's
		// mid-angle is measured the same way as its edges.
		double startAngle3 = 90.0f - series.getStartAngle();
		double sweepAngle3 = 0.0;
		PointF2[] labelCenterPoints = new PointF2[points.getCount()];
		MathUtil.clearArray(labelCenterPoints);
		// The connector's bend length, 5% of the radius; a radius of 100 gives 5 units.
		float pieCircleSpace = (float)(s * TOLERANCE);
		// Bounds of all slices together, handed to routeConnector as its first rectangle; the
		// single slice paths go along as the shapes routes are validated against.
		RectF dp_bounds_inEMU = PathBounds.fromPath(maxPath);
		// Place the labels and their leader lines.
		for (int i = 0; i < points.getCount(); ++i)
		{
			item = points.getItemAt(i);
			LabelInfo tb = item.getTextBox();
			// Only labels with custom content are positioned, drawn and connected in this pass.
			if (!tb.hasCustomContent())
			{
				continue;
			}
			// Share of the total used for the percentage text; a zero total gives 0 instead of
			// dividing by zero.
			double ratio = total == 0.0 ? 0.0 : Math.abs(points.getItem(i).getValue()) / total;
			sweepAngle3 = PieChartRenderer.proportionalAngle(points.getItem(i).getValue(), total);
			// Mid-angle in radians: start 0 and a first slice of 90 degrees give 90 - 45 = 45
			// degrees, the upper-right diagonal. Java's remainder keeps the sign of its left
			// operand, so negative angles stay negative.
			double tempAngle2_double = (startAngle3 - sweepAngle3 / 2.0) * Math.PI / 180.0 % 6.283185307179586;
			double explosionPercent = item.getExplosion() / 100.0f;
			// The label point sits on the rim of the displaced slice: radius 100 with 20%
			// explosion puts it 120 units from the centre along the mid-angle.
			double labelLeft = (1.0 + explosionPercent) * s * Math.cos(tempAngle2_double);
			double labelTop = (1.0 + explosionPercent) * s * Math.sin(tempAngle2_double);
			float labelX = (float)(centerX + labelLeft);
			// Subtracted because canvas y grows downward while the angle is measured with y up.
			float labelY = (float)(centerY - labelTop);
			tb.labelPosition = new PointF2(labelX, labelY);
			RectF labelBounds = tb.labelBounds;
			// The label is drawn at the bounds already stored on it; labelPosition only serves the
			// connector.
			PieChartRenderer.drawItem(canvas, chart, order, i, ratio, labelBounds, 0.0);
			// A connector needs labels shown and both a fill and a line on the label;
			// routeConnector also returns early when the leader style is disabled.
			if (series.isShowLabels() && !tb.labelFill.isEmpty() && !tb.labelLine.isEmpty())
			{
				PieChartRenderer.routeConnector(canvas, dp_bounds_inEMU, cumulativePaths, series.getLeaderStyle(), labelBounds, tb.labelPosition, pieCircleSpace);
			}
			startAngle3 -= sweepAngle3;
		}
	}

	// Routes connectors around shapes, classifies where a point lies relative to a rectangle,
	// and places an offset point on a circle while keeping the result on the page.
	private static void routeConnector(DrawingCanvas canvas, RectF labelRect, ArrayList shapePaths, ShapeContext rootContext, RectF drawingArea, PointF2 rootCenter, float offset) {
		// With the style disabled nothing is validated or drawn and no pen is obtained.
		if (!rootContext.isEnabled()) {
			return;
		}
		// labelCenter is the centre of the first rectangle; drawPie passes the bounds of all
		// slices there, so the nudge below moves the target away from the pie's centre.
		PointF2 labelCenter = new PointF2(labelRect.getX() + (labelRect.getWidth() / 2.0f), labelRect.getY() + (labelRect.getHeight() / 2.0f));
		// The route ends one unit past the target, on the side away from the label
		PointF2 target = MathUtils.copy(rootCenter);
		// Example: a first-rectangle centre of (100, 100) and rootCenter (180, 60) give a target
		// of (181, 59). Routes are validated up to target, but the drawn path ends at rootCenter
		// itself.
		if (rootCenter.getX() < labelCenter.getX()) {
			target.setX(target.getX() - 1.0f);
		} else {
			target.setX(target.getX() + 1.0f);
		}
		if (rootCenter.getY() < labelCenter.getY()) {
			target.setY(target.getY() - 1.0f);
		} else {
			target.setY(target.getY() + 1.0f);
		}
		// Midpoints of the four sides of drawingArea, which is the label box; a connector always
		// leaves the box from one of them.
		PointF2 leftMid = new PointF2(drawingArea.getLeft(), drawingArea.getTop() + (drawingArea.getHeight() / 2.0f));
		PointF2 topMid = new PointF2(drawingArea.getLeft() + (drawingArea.getWidth() / 2.0f), drawingArea.getTop());
		PointF2 rightMid = new PointF2(drawingArea.getRight(), drawingArea.getTop() + (drawingArea.getHeight() / 2.0f));
		PointF2 bottomMid = new PointF2(drawingArea.getLeft() + (drawingArea.getWidth() / 2.0f), drawingArea.getBottom());
		// Where rootCenter lies relative to the box picks the side to leave from; 0, a point
		// within both spans of the box, matches no case and draws nothing.
		int side = classifySide(rootCenter, drawingArea);
		// validateConnectorRouteWithShape fills this list; after a successful check
		// canvases.get(0) is the pen the path is drawn with, and it is disposed once after the
		// switch.
		ArrayList canvases = new ArrayList();
		ArrayList route = new ArrayList();
		PointF2.getEmpty();
		switch (side) {
		// Point to the right: route rightMid, a bend offset to the right, then target. Example: a
		// box spanning x 200..260 and y 100..120, rootCenter (300, 110) and offset 5 give 260,110
		// to 265,110 to 300,110. The bend.x <= rootCenter.x test rejects a bend that would pass
		// the point.
		case 1: {
			PointF2 bend = new PointF2(rightMid.getX() + offset, rightMid.getY());
			route.clear();
			ListUtil.add(route, rightMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() <= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(rightMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		// Point below and to the right: the right side is tried first, and the break inside its if
		// skips the bottom-side fallback once that route is drawn.
		case 2: {
			PointF2 bend = new PointF2(rightMid.getX() + offset, rightMid.getY());
			route.clear();
			ListUtil.add(route, rightMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() <= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(rightMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
				break;
			}
			// Fallback from the bottom side with the bend below the box, drawn only when validated
			// and the bend is not below the point.
			PointF2 fallbackBend = new PointF2(bottomMid.getX(), bottomMid.getY() + offset);
			route.clear();
			ListUtil.add(route, bottomMid);
			ListUtil.add(route, fallbackBend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && fallbackBend.getY() <= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(bottomMid, fallbackBend);
				path.addLine(fallbackBend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		// Point directly below: only the bottom side is tried.
		case 3: {
			PointF2 bend = new PointF2(bottomMid.getX(), bottomMid.getY() + offset);
			route.clear();
			ListUtil.add(route, bottomMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getY() <= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(bottomMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		// Point below and to the left: the left side first, then the bottom side, mirroring case
		// 2.
		case 4: {
			PointF2 bend = new PointF2(leftMid.getX() - offset, leftMid.getY());
			route.clear();
			ListUtil.add(route, leftMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() >= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(leftMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
				break;
			}
			PointF2 fallbackBend = new PointF2(bottomMid.getX(), bottomMid.getY() + offset);
			route.clear();
			ListUtil.add(route, bottomMid);
			ListUtil.add(route, fallbackBend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && fallbackBend.getY() <= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(bottomMid, fallbackBend);
				path.addLine(fallbackBend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		// Point directly to the left: only the left side, with the bend left of the box and not
		// left of the point.
		case 5: {
			PointF2 bend = new PointF2(leftMid.getX() - offset, leftMid.getY());
			route.clear();
			ListUtil.add(route, leftMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() >= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(leftMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		// Point above and to the left: the left side first, then the top side.
		case 6: {
			PointF2 bend = new PointF2(leftMid.getX() - offset, leftMid.getY());
			route.clear();
			ListUtil.add(route, leftMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() >= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(leftMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
				break;
			}
			PointF2 fallbackBend = new PointF2(topMid.getX(), topMid.getY() - offset);
			route.clear();
			ListUtil.add(route, topMid);
			ListUtil.add(route, fallbackBend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && fallbackBend.getY() >= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(topMid, fallbackBend);
				path.addLine(fallbackBend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		// Point directly above: only the top side, with the bend above the box and not above the
		// point.
		case 7: {
			PointF2 bend = new PointF2(topMid.getX(), topMid.getY() - offset);
			route.clear();
			ListUtil.add(route, topMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getY() >= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(topMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		// Point above and to the right: the right side first, then the top side.
		case 8: {
			PointF2 bend = new PointF2(rightMid.getX() + offset, rightMid.getY());
			route.clear();
			ListUtil.add(route, rightMid);
			ListUtil.add(route, bend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && bend.getX() <= rootCenter.getX()) {
				GeometryPath path = new GeometryPath();
				path.addLine(rightMid, bend);
				path.addLine(bend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
				break;
			}
			PointF2 fallbackBend = new PointF2(topMid.getX(), topMid.getY() - offset);
			route.clear();
			ListUtil.add(route, topMid);
			ListUtil.add(route, fallbackBend);
			ListUtil.add(route, target);
			if (ConnectorRouteUtils.validateConnectorRouteWithShape(canvas, route, rootContext, shapePaths, canvases) && fallbackBend.getY() >= rootCenter.getY()) {
				GeometryPath path = new GeometryPath();
				path.addLine(topMid, fallbackBend);
				path.addLine(fallbackBend, rootCenter);
				canvas.drawPath((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0), path);
				path.release();
			}
			break;
		}
		default:
			break;
		}
		// Only the first pen in the list is disposed, and only if a validation call put one there.
		if (canvases.size() > 0 && canvases.get(0) != null) {
			((com.belvovio.editor.internal.render.engine.shapes.output.canvas.Canvas) canvases.get(0)).dispose();
		}
	}

	// 0 when the point lies within the rectangle's horizontal and vertical span
	private static int classifySide(PointF2 point, RectF rect) {
		// Codes: 1 right, 2 below right, 3 below, 4 below left, 5 left, 6 above left, 7 above, 8
		// above right, with y growing downward so below means a larger y than the bottom edge.
		// margin 0 makes every test strict, so a point lying on an edge counts as within that
		// span. Example: rect 0..10 by 0..10 and point (15, -3): the right edge 10 is less than 15
		// and the top 0 is greater than -3, so the result is 8.
		int result = 0;
		int aboveRight = 8;
		int above = 7;
		int aboveLeft = 6;
		int left = 5;
		int belowLeft = 4;
		int below = 3;
		int belowRight = 2;
		int right = 1;
		int margin = 0;
		if (rect.getRight() < (point.getX() - margin)) {
			if (rect.getBottom() < (point.getY() - margin)) {
				return belowRight;
			}
			if (rect.getTop() > (point.getY() - margin)) {
				return aboveRight;
			}
			return right;
		} else if (rect.getLeft() > (point.getX() + margin)) {
			if (rect.getBottom() < (point.getY() - margin)) {
				return belowLeft;
			}
			if (rect.getTop() > (point.getY() - margin)) {
				return aboveLeft;
			}
			return left;
		} else {
			if (rect.getBottom() < (point.getY() - margin)) {
				return below;
			}
			if (rect.getTop() > (point.getY() - margin)) {
				return above;
			}
			return result;
		}
	}

	/**
	 * Point at angleDegrees and distance from the centre, the angle measured from the positive x
	 * axis with y up and then flipped for the canvas. Example: centre (100, 100), 90 degrees and
	 * distance 50 give (100, 50), straight above. The remainder by a full turn leaves negative
	 * angles negative, which cos and sin accept.
	 */
	private static PointF2 offsetPoint(double centerX, double centerY, double angleDegrees, double distance) {
		double radians = angleDegrees * 3.141592653589793 / 180.0 % 6.283185307179586;
		double dx = Math.cos(radians) * distance;
		double dy = distance * Math.sin(radians);
		return new PointF2((float) (centerX + dx), (float) (centerY - dy));
	}

	/**
	 * Converts the page bounds to RectF and requires rect to lie fully inside; edges that touch
	 * count as inside.
	 */
	private static boolean isWithinPage(RectF rect, Bounds pageBounds) {
		return PieChartRenderer.isContainedIn(rect, new RectF(pageBounds.getX(), pageBounds.getY(), pageBounds.getWidth(), pageBounds.getHeight()));
	}

	/**
	 * Inclusive on all four sides, so a rectangle equal to outer is contained.
	 */
	private static boolean isContainedIn(RectF inner, RectF outer) {
		if (inner.getLeft() >= outer.getLeft() && inner.getRight() <= outer.getRight() && inner.getTop() >= outer.getTop() && inner.getBottom() <= outer.getBottom()) {
			return true;
		}
		return false;
	}

	/**
	 * Computes the centre of an exploded slice and translates the owner's canvas to it. Callers
	 * pass the circle as stringRect, the arc start angle as radius, the sweep as halfAngle and the
	 * negated running angle as totalAngle, so totalAngle - halfAngle / 2 is the slice's mid-angle.
	 * The distance is getOffsetPercent() percent of the circle's radius: a 200-wide circle at 25
	 * moves the centre 25 units. If the slice's rotated bounds leave the page (0, 0, owner width,
	 * owner height), the percentage steps toward 0 by 1 until they fit.
	 */
	private static PointF2 findAnchor(DrawingObject chart, RectF stringRect, double radius, double halfAngle, double totalAngle) throws Exception {
		PointF2 anchor;
		ChartModel owner = chart.getOwner();
		DrawingCanvas canvas = owner.getCanvas();
		Bounds pageBounds = new Bounds(0, 0, owner.getWidth(), owner.getHeight());
		float percent = chart.getOffsetPercent();
		double centerX = stringRect.getX() + (stringRect.getWidth() / 2.0);
		double centerY = stringRect.getY() + (stringRect.getHeight() / 2.0);
		double halfWidth = (double) stringRect.getWidth() / 2.0;
		anchor = PieChartRenderer.offsetPoint(centerX, centerY, totalAngle - (halfAngle / 2.0), ((double) ((double) percent * halfWidth)) / 100.0);
		// The displaced box is rebuilt from halfWidth on both axes, which keeps it the same square
		// as the circular rectangles the callers pass.
		RectF shifted = new RectF((float) (anchor.getX() - halfWidth), (float) (anchor.getY() - halfWidth), stringRect.getWidth(), stringRect.getHeight());
		RectF bounds = PieChartRenderer.rotatedBounds(shifted, radius, halfAngle);
		// Shrink the offset step by step until the bounds fit on the page
		if (percent > 0.0f) {
			// Example: with percent 3 and bounds still off the page, 2, 1 and 0 are tried in turn;
			// the loop stops once percent is no longer positive, whether or not the bounds fitted.
			while (!PieChartRenderer.isWithinPage(bounds, pageBounds)) {
				if (percent <= 0.0f) {
					break;
				}
				--percent;
				anchor = PieChartRenderer.offsetPoint(centerX, centerY, totalAngle - (halfAngle / 2.0), ((double) ((double) percent * halfWidth)) / 100.0);
				bounds = PieChartRenderer.rotatedBounds(new RectF((float) (anchor.getX() - halfWidth), (float) (anchor.getY() - halfWidth), stringRect.getWidth(), stringRect.getHeight()), radius, halfAngle);
			}
		} else {
			// Negative percentages step up toward 0 the same way.
			while (!PieChartRenderer.isWithinPage(bounds, pageBounds)) {
				if (percent >= 0.0f) {
					break;
				}
				++percent;
				anchor = PieChartRenderer.offsetPoint(centerX, centerY, totalAngle - (halfAngle / 2.0), ((double) ((double) percent * halfWidth)) / 100.0);
				bounds = PieChartRenderer.rotatedBounds(new RectF((float) (anchor.getX() - halfWidth), (float) (anchor.getY() - halfWidth), stringRect.getWidth(), stringRect.getHeight()), radius, halfAngle);
			}
		}
		// The translation is applied to the owner's canvas; callers wrap the call in saveState and
		// restoreState.
		Matrix2 matrix = new Matrix2();
		float dx = (float) (anchor.getX() - centerX);
		float dy = (float) (anchor.getY() - centerY);
		matrix.translate(MathUtils.convert(dx), MathUtils.convert(dy));
		canvas.applyTransform(matrix);
		return anchor;
	}

    /**
     * Draws one pie whose slices are filled and outlined in a single pass, each at its own
     * displaced centre, then draws all labels and leader lines in a second pass. The radius is
     * half the width divided by 1 + explosion / 100: width 240 with 20% explosion gives 100. A
     * slice whose getPercent() is 10 has its whole circle moved 10 units along its mid-angle
     * before the arc is added, so no canvas translation is used here.
     */
    private static void drawPieSeries(DrawingCanvas canvas, ChartModel data, Bounds bounds, ChartSeries series) throws Exception
    {
        data.prepare();
        int serIx = series.getIndex();

        double total = 0;
        ChartPointCollection points = series.getPoints();
        for (int i = 0; i < points.getCount(); i++)
            total += Math.abs(points.getItem(i).getValue());
        
        double x = bounds.getX() + bounds.getWidth() / 2.0;
        double y = bounds.getY() + bounds.getHeight() / 2.0;
        double startAngle = series.getStartAngle() - 90;
        double angleSum = 0;
        // The negation of startAngle, as in drawPie; it gives each slice's mid-angle for the
        // displacement.
        double currentAngle = 90 - series.getStartAngle();
        
        GeometryPath labelPath = new GeometryPath();

        ArrayList<GeometryPath> labelPaths = new ArrayList<GeometryPath>();

        double pointRadiusX = bounds.getWidth() / 2.0 / (1 + series.getExplosionPercent() / 100f);

        // Fill and outline each slice, moved away from the center by its explosion
        for (int i = 0; i < points.getCount(); i++)
        {
            points.getItemAt(i).getTextBox();
            double angle = proportionalAngle(points.getItem(i).getValue(), total);
            // Despite its name this is the slice's mid-angle in radians.
            double centerX = (currentAngle - angle / 2.0) * Math.PI / 180.0 % (2.0 * Math.PI);

            DrawingObject point = points.getItemAt(i);
            double cx = pointRadiusX * (point.getPercent() / (float)100.0);
            double offsetX = cx * Math.cos(centerX);
            double offsetY = cx * Math.sin(centerX);
            double pX = x + offsetX;
            double pY = y - offsetY;
            RectF pointBounds = new RectF((float) (pX - pointRadiusX), (float) (pY - pointRadiusX),
                    (float) (2 * pointRadiusX), (float) (2 * pointRadiusX));

            // The zero-to-0.001 replacement happens after the mid-angle was taken, so a zero
            // slice's mid-angle is its start angle.
            if (angle == 0)
            	angle = .001;                

            GeometryPath pointFigure = new GeometryPath();
            pointFigure.addArc(pointBounds.getX(), pointBounds.getY(), pointBounds.getWidth(), pointBounds.getHeight(),
                    (float) startAngle, (float) angle);

            RectF extents = rotatedBounds(pointBounds, (float) startAngle, (float) angle);
            
            // Brush sized to the slice's rotated bounds and disposed in the finally block.
            Brush brush = GeometryUtil.createBrush(point.getFill3(), extents);
            try
            {
                canvas.fill(brush, pointFigure);
            }
            finally
            {
                if (brush != null)
                {
                    brush.dispose();
                }
            }
            // labelPath unions all slice figures for the overall bounds used by the label pass;
            // labelPaths keeps them separately for connector validation.
            labelPath.append(pointFigure, false);
            ListUtil.add(labelPaths, pointFigure);

            com.belvovio.editor.internal.office.charts.shapes.render.drawing.Canvas pen2 = ArcHelper.createCanvas(point.getLine2());
            try
            {
                canvas.drawPath(pen2, pointFigure);
            }
            finally
            {
                if (pen2 != null)
                    pen2.release();
            }

            // Same encoding as drawPie: x and y are the displaced centre, width and height the
            // radius.
            point.setBounds(new RectF((float)pX, (float)pY, (float)pointRadiusX, (float) pointRadiusX));
            
            point.setLeft((float) startAngle);
            point.setTop((float) (startAngle + angle));

            startAngle += angle;
            currentAngle -= angle;
        }

		// The label pass restarts from the negated start angle so labels line up with the slices.
		double textboxAngle = 90 - series.getStartAngle();
        
        RectF labelBounds1 = PathBounds.getBounds(labelPath);
        // Anchor each data label at its slice's mid-angle and draw it
        for (int i = 0; i < points.getCount(); i++)
        {
            DrawingObject point = points.getItemAt(i);
            DataLabelState textbox = point.getTextBox();
            double currentIntensity = (total == 0) ? 0 : Math.abs(point.getValue()) / total;
            double angle = proportionalAngle(points.getItem(i).getValue(), total);
            // Mid-angle with the remainder taken in degrees before conversion; it is saved on the
            // label as its angle.
            double centerX = (textboxAngle - angle / 2.0) % 360.0 * Math.PI / 180.0;
            textbox.angle = centerX;
            double percent = point.getPercent() / (float)100.0;
            // The anchor lies on the rim of the displaced slice: radius 100 and percent 10 put it
            // 110 units out.
            double cx = (1 + percent) * pointRadiusX * Math.cos(centerX);
            double cy = (1 + percent) * pointRadiusX * Math.sin(centerX);
            double dx = x + cx;
            double dy = y - cy;

            RectF bds = textbox.bounds;
            // The label is drawn at its stored bounds before the anchor is set; the anchor is used
            // only by the connector.
            drawItem(canvas, data, serIx, i, currentIntensity, bds, 0.0);
            textbox.anchor = new PointF2((float)dx, (float)dy);
            // Bend length for the connector, 5% of the radius.
            float translate = (float) (pointRadiusX * TOLERANCE);
            // Connectors need leader lines enabled on the series and a label size code of 9 or 0.
            if (series.hasLeaderLines() && (textbox.getSize() == 9 || textbox.getSize() == 0))
            {
                routeConnector(canvas, labelBounds1, labelPaths, series.getLeaderLineStyle(), bds, textbox.anchor,
                        translate);
            }
            textboxAngle -= angle;
        }
    }

    // Draws a pie of pie: the main pie, the secondary pie made of the split-off points,
    // the lines connecting both pies and the data labels.
    private static void drawPieOfPie(DrawingCanvas canvas, ChartModel chartModel, Bounds bounds, ChartSeries series) throws Exception {
        // The margins serve as the radii of the main and secondary pies before the explosion
        // factor is applied.
        int leftMargin = chartModel.getLeftMargin();
        int rightMargin = chartModel.getRightMargin();
        chartModel.reset();

        DrawingObject seriesObject = series.getDrawingObject();

        // The main pie's centre is one left margin from the left edge and the secondary pie's one
        // right margin from the right edge, both at mid-height, so each unexploded pie touches its
        // side of the bounds.
        int core1CenterX = bounds.getX() + leftMargin;
        int core1CenterY = bounds.getY() + bounds.getHeight() / 2;
        int core2CenterX = bounds.getX() + bounds.getWidth() - rightMargin;
        int core2CenterY = bounds.getY() + bounds.getHeight() / 2;

        chartModel.getFontSettings();

        int seriesIdx = series.getSeriesIndex();
        ShapeList chartObjects = series.getPoints();
        int objectsCount = chartObjects.getCount();

        ArrayList<Double> values = new ArrayList<Double>();
        ArrayList<Double> explodedValues = new ArrayList<Double>();
        ArrayList<DrawingObject> objects = new ArrayList<DrawingObject>();
        ArrayList<DrawingObject> explodedObjects = new ArrayList<DrawingObject>();
        double valueSum = 0;
        double explodedValueSum = 0;
        double sumAbs = 0;

        // Absolute sum over all points; it feeds label percentages and split type 3.
        for (int i = 0; i < objectsCount; i++)
            sumAbs += Math.abs(chartObjects.getItem(i).getValue());

        // split the points between the main pie and the secondary pie
        if (series.getSplitType() == 4)
            for (int i = 0; i < objectsCount; i++) {
                // Split type 4: points whose index is listed in getExplodedIndexes go to the
                // secondary pie. The inner loop leaves j at the array length when no match is
                // found, which sends the point to the main pie; a null or empty array sends every
                // point there.
                int j = 0;
                for (; series.getExplodedIndexes() != null && j < series.getExplodedIndexes().length; j++)
                    if (i == series.getExplodedIndexes()[j]) {
                        // locked2 marks the point as moved to the secondary pie, and the flag
                        // stays set on the shared point.
                        chartObjects.getItemAt(i).locked2 = true;
                        ListUtil.add(explodedObjects, chartObjects.getItem(i));
                        ListUtil.add(explodedValues,  Math.abs(chartObjects.getItem(i).getValue()));
                        explodedValueSum += Math.abs(chartObjects.getItem(i).getValue());
                        break;
                    }

                if (series.getExplodedIndexes() == null || series.getExplodedIndexes().length == 0 || j == series.getExplodedIndexes().length) {
                    ListUtil.add(objects, chartObjects.getItem(i));
                    ListUtil.add(values,  Math.abs(chartObjects.getItem(i).getValue()));
                    valueSum += Math.abs(chartObjects.getItem(i).getValue());
                }
            }
        else if (series.getSplitType() == 3)
            for (int i = 0; i < objectsCount; i++) {
                // Split type 3 compares the signed value's share of the absolute sum, in percent,
                // with getSplitValue(), so negative points fall below any positive threshold and
                // move. With a zero sum the share is NaN, the comparison fails and every point
                // moves.
                if (chartObjects.getItem(i).getValue() / sumAbs * 100 >= series.getSplitValue()) {
                    ListUtil.add(objects, chartObjects.getItem(i));
                    ListUtil.add(values,  Math.abs(chartObjects.getItem(i).getValue()));
                    valueSum += Math.abs(chartObjects.getItem(i).getValue());
                } else {
                    chartObjects.getItemAt(i).locked2 = true;
                    ListUtil.add(explodedObjects, chartObjects.getItem(i));
                    ListUtil.add(explodedValues,  Math.abs(chartObjects.getItem(i).getValue()));
                    explodedValueSum += Math.abs(chartObjects.getItem(i).getValue());
                }
            }
        else if (series.getSplitType() == 2)
            for (int i = 0; i < objectsCount; i++) {
                // Split type 2 compares the raw signed value with the threshold.
                if (chartObjects.getItem(i).getValue() >= series.getSplitValue()) {
                    ListUtil.add(objects, chartObjects.getItem(i));
                    ListUtil.add(values,  Math.abs(chartObjects.getItem(i).getValue()));
                    valueSum += Math.abs(chartObjects.getItem(i).getValue());
                } else {
                    chartObjects.getItemAt(i).locked2 = true;
                    ListUtil.add(explodedObjects, chartObjects.getItem(i));
                    ListUtil.add(explodedValues,  Math.abs(chartObjects.getItem(i).getValue()));
                    explodedValueSum += Math.abs(chartObjects.getItem(i).getValue());
                }
            }
        else {
            // Other split types move the last splitCount points. Type 1 takes the count from
            // getSplitValue(), capped at the point count; otherwise it is a third of the count
            // rounded, so 7 points give 2 and points 5 and 6 move.
            int splitCount;

            if (series.getSplitType() == 1) {
                splitCount = (int) series.getSplitValue();
                if (splitCount > objectsCount) splitCount = objectsCount;
            } else
                splitCount = MathUtils.round((double) (objectsCount / 3f));


            for (int i = 0; i < objectsCount; i++)
                if (i < objectsCount - splitCount) {
                    ListUtil.add(objects, chartObjects.getItem(i));
                    ListUtil.add(values,  Math.abs(chartObjects.getItem(i).getValue()));
                    valueSum += Math.abs(chartObjects.getItem(i).getValue());
                } else {
                    chartObjects.getItemAt(i).locked2 = true;
                    ListUtil.add(explodedObjects, chartObjects.getItem(i));
                    ListUtil.add(explodedValues,  Math.abs(chartObjects.getItem(i).getValue()));
                    explodedValueSum += Math.abs(chartObjects.getItem(i).getValue());
                }
        }

        double rotation;

        // the first slice of the main pie stands for the whole secondary pie
        if (explodedValues.size() == 0) {
            // Slot 0 holds the series object and stands for the secondary pie: its value is the
            // secondary sum, or 0 when nothing moved, and valueSum grows by the same amount.
            values.add(0, 0d);
            objects.add(0, seriesObject);
        } else {
            values.add(0, explodedValueSum);
            valueSum += explodedValueSum;
            objects.add(0, seriesObject);
        }

        // The first slice is centred on arc angle 0: a secondary sum of 40 in a total of 100 spans
        // 144 degrees, so drawing starts at -72 and the slice covers -72..72.
        rotation = valueSum == 0 ? 0 : -Math.abs(values.get(0)) / valueSum * 360 / 2;

        // With only slot 0 present the start angle is 0.
        if (values.size() == 1) rotation = 0;

        double totalArea = 0;
        double totalRotation = rotation;
        double sectorRadius1 = (double) leftMargin / (1 + series.getExplosion() / 100F);
        RectF rect1 = new RectF((float) (core1CenterX - sectorRadius1), (float) (core1CenterY - sectorRadius1), (float) (2 * sectorRadius1), (float)(2 * sectorRadius1));
        // rotation is the negated running angle that findAnchor takes.
        rotation = -totalRotation;

        // fill the slices of the main pie
        for (int j = 0; j < values.size(); j++) {
            // Zero entries, including an empty slot 0, draw nothing and leave the angles
            // unchanged.
            if (values.get(j) != 0) {
                if (j == 0) {
                    // Slot 0 is recoloured with the palette colour at index objectsCount, written
                    // into the series object's fill before the brush is made from it.
                    Color fillColor = chartModel.getPalette(series.getColorIndex()).getColor(objectsCount);
                    if (seriesObject != null) seriesObject.getFill3().setColor(fillColor);
                }

                DrawingObject drawObj = objects.get(j);

                double startAngle = totalRotation;
                double sweepAngle = proportionalAngle(values.get(j), valueSum);
                if (sweepAngle == 0) sweepAngle = 0.001;
                PointF2 rectCenter = new PointF2(core1CenterX, core1CenterY);
                com.belvovio.editor.internal.core.render.shapes.drawing.base.graphics.drawing2d.GraphicsState state = null;

                // Exploded slices are filled under a saved state while findAnchor's translation
                // applies, and the returned anchor becomes their stored centre.
                if (drawObj.getExplosion() > 0) {
                    state = canvas.saveState();
                    rectCenter = findAnchor(drawObj, rect1, totalRotation, (float) (sweepAngle == 0 ? 0.01 : sweepAngle), rotation);
                }

                GeometryPath path = new GeometryPath();
                path.addPie(rect1.getX(), rect1.getY(), rect1.getWidth(), rect1.getHeight(), (float) totalRotation, (float) sweepAngle);
                RectF rotatedRect1 = rotatedBounds(rect1, (float) startAngle, (float) sweepAngle);
                Brush2 seriesBrush = FillHelper.createBrush(drawObj.getFill3(), rotatedRect1);

                canvas.fillPath(seriesBrush, path);

                if (seriesBrush != null) seriesBrush.release();

                if (drawObj.getExplosion() > 0) {
                    canvas.restoreState(state);
                }

                // Same encoding as the other pies: centre as x and y, half the circle's size as
                // width and height, arc angles as left and top.
                drawObj.setBounds(new RectF(rectCenter.getX(), rectCenter.getY(), (float) rect1.getWidth() / 2, (float) rect1.getHeight() / 2));
                drawObj.setLeft((float) totalRotation);
                drawObj.setTop((float) (totalRotation + sweepAngle));

                totalRotation += sweepAngle;
                rotation -= sweepAngle;
            }
        }

        // The outline pass recomputes the same start so its edges match the fills.
        totalRotation = valueSum == 0 ? 0 : -Math.abs(values.get(0)) / valueSum * 360 / 2;

        if (values.size() == 1) totalRotation = 0;

        rotation = -totalRotation;

        // outline the slices of the main pie
        for (int j = 0; j < values.size(); j++) {
            if (values.get(j) != 0) {
                DrawingObject drawObj = objects.get(j);

                com.belvovio.editor.internal.foundation.rendering.Canvas sPen = BorderPainter.createPen(drawObj.getLine2());
                double startAngle = totalRotation;
                double sweepAngle = proportionalAngle(values.get(j), valueSum);

                if (sweepAngle == 0) sweepAngle = 0.001;

                com.belvovio.editor.internal.core.render.shapes.drawing.base.graphics.drawing2d.GraphicsState state = null;

                if (drawObj.getExplosion() > 0) {
                    state = canvas.saveState();
                    findAnchor(drawObj, rect1, totalRotation, (float) (sweepAngle == 0 ? 0.01 : sweepAngle), rotation);
                }

                GeometryPath path = new GeometryPath();

                // A single slice covering 360 degrees is outlined with its arc only.
                if (sweepAngle == 360)
                    path.addArc(rect1, (float) startAngle, (float) sweepAngle);
                else
                    path.addPie(rect1.getX(), rect1.getY(), rect1.getWidth(), rect1.getHeight(), (float) totalRotation, (float) sweepAngle);

                canvas.drawPath(sPen, path);
                if (drawObj.getExplosion() > 0) {
                    canvas.restoreState(state);
                }


                if (sPen != null) sPen.dispose();

                totalRotation += sweepAngle;
                rotation -= sweepAngle;
            }
        }

        // The secondary pie starts at the positive half of slot 0's angle; with the 144-degree
        // example it starts at 72.
        totalRotation = valueSum == 0 ? 0 : Math.abs(values.get(0)) / valueSum * 360 / 2;

        if (values.size() == 1) totalRotation = 0;

        // Secondary radius from the right margin, reduced by the same series explosion.
        double sectorRadius2 = (double) rightMargin / (1 + series.getExplosion() / 100F);
        RectF rect2 = new RectF((float) (core2CenterX - sectorRadius2), (float) (core2CenterY - sectorRadius2), (float) (2 * sectorRadius2), (float) (2 * sectorRadius2));

        rotation = -totalRotation;
        // fill the slices of the secondary pie
        for (int j = 0; j < explodedValues.size(); j++) {
            if (explodedValues.get(j) != 0) {
                DrawingObject drawObj = explodedObjects.get(j);

                double startAngle = totalRotation;
                double sweepAngle = proportionalAngle(explodedValues.get(j), explodedValueSum);

                if (sweepAngle == 0) sweepAngle = 0.001;
                PointF2 rectCenter = new PointF2(core2CenterX, core2CenterY);
                com.belvovio.editor.internal.core.render.shapes.drawing.base.graphics.drawing2d.GraphicsState state = null;
                if (drawObj.getExplosion() > 0) {
                    state = canvas.saveState();
                    rectCenter = findAnchor(drawObj, rect2, totalRotation, (float) (sweepAngle == 0 ? 0.01 : sweepAngle), rotation);
                }

                GeometryPath path = new GeometryPath();
                path.addPie(rect2.getX(), rect2.getY(), rect2.getWidth(), rect2.getHeight(), (float) totalRotation, (float) sweepAngle);

                RectF rotatedRect2 = rotatedBounds(rect2, (float) startAngle, (float) sweepAngle);
                Brush2 seriesBrush = FillHelper.createBrush(drawObj.getFill3(), rotatedRect2);

                try {
                    canvas.fillPath(seriesBrush, path);
                } finally {
                    if (seriesBrush != null) seriesBrush.dispose();
                }


                if (drawObj.getExplosion() > 0) {
                    canvas.restoreState(state);
                }

                drawObj.setBounds(new RectF(rectCenter.getX(), rectCenter.getY(), (float) rect2.getWidth() / 2, (float) rect2.getHeight() / 2));
                drawObj.setLeft((float) totalRotation);
                drawObj.setTop((float) (totalRotation + sweepAngle));

                totalRotation += sweepAngle;
                rotation -= sweepAngle;
            }
        }

        totalRotation = valueSum == 0 ? 0 : Math.abs(values.get(0)) / valueSum * 360 / 2;

        if (values.size() == 1) totalRotation = 0;

        rotation = -totalRotation;

        // Each secondary slice's start and sweep are kept, with entries of zero-valued slices left
        // at 0, so the connector step can look up slice indexes from angles.
        double[] starts = new double[explodedValues.size()];
        double[] sweeps = new double[explodedValues.size()];

        // outline the slices of the secondary pie and remember their angles
        for (int j = 0; j < explodedValues.size(); j++) {
            if (explodedValues.get(j) != 0) {
                DrawingObject drawObj = explodedObjects.get(j);
                com.belvovio.editor.internal.core.render.shapes.drawing.base.graphics.drawing2d.GraphicsState state = null;
                com.belvovio.editor.internal.foundation.rendering.Canvas sPen = BorderPainter.createPen(drawObj.getLine2());
                double startAngle = totalRotation;
                double sweepAngle;

                try {
                    sweepAngle = proportionalAngle(explodedValues.get(j), explodedValueSum);
                    if (sweepAngle == 0) sweepAngle = 0.001;

                    if (drawObj.getExplosion() > 0) {
                        state = canvas.saveState();
                        findAnchor(drawObj, rect2, totalRotation, (float) (sweepAngle == 0 ? 0.01 : sweepAngle), rotation);
                    }

                    GeometryPath path = new GeometryPath();

                    if (sweepAngle == 360)
                        path.addArc(rect2, (float) startAngle, (float) sweepAngle);
                    else
                        path.addPie(rect2.getX(), rect2.getY(), rect2.getWidth(), rect2.getHeight(), (float) totalRotation, (float) sweepAngle);

                    canvas.drawPath(sPen, path);

                    if (drawObj.getExplosion() > 0) {
                        canvas.restoreState(state);
                    }
                } finally {
                    if (sPen != null) sPen.release();
                }

                starts[j] = totalRotation;
                sweeps[j] = sweepAngle;

                totalRotation += sweepAngle;
                rotation -= sweepAngle;
            }
        }

        // With no secondary points, rect2 is filled grey and stroked with a 3-wide black pen where
        // the secondary pie would be.
        if (explodedValues.size() == 0) {
            canvas.fillShape(new SolidBrush2(Color.fromArgb(64, 64, 64)), rect2.getX(), rect2.getY(), rect2.getWidth(), rect2.getHeight());
            canvas.strokeShape(new com.belvovio.editor.internal.foundation.rendering.Canvas(Color.fromArgb(0, 0, 0), 3f), rect2.getX(), rect2.getY(), rect2.getWidth(), rect2.getHeight());
        }

        // connector lines between the two pies
        if (series.hasConnectors() && valueSum != 0 && explodedValues.size() > 0) {
            // When slot 0 spans more than half a turn, both lines leave the main pie at plus and
            // minus phi and meet the secondary pie at the same angles, with cos(phi) = (r1 -
            // rightMargin) / centre distance. Example: r1 100, right margin 60 and centres 400
            // apart give acos(0.1), about 84.3 degrees.
            if (Math.abs(values.get(0)) / valueSum * 2 * Math.PI > Math.PI) {
                double phi = Math.acos((sectorRadius1 - rightMargin) / (core2CenterX - core1CenterX));
                PointF2 A = new PointF2((float) (core1CenterX + sectorRadius1 * Math.cos(phi)), (float) (core1CenterY - sectorRadius1 * Math.sin(phi)));
                PointF2 B = new PointF2((float) (core2CenterX + sectorRadius2 * Math.cos(phi)), (float) (core2CenterY - sectorRadius2 * Math.sin(phi)));
                PointF2 C = new PointF2((float) (core1CenterX + sectorRadius1 * Math.cos(-phi)), (float) (core1CenterY - sectorRadius1 * Math.sin(-phi)));
                PointF2 D = new PointF2((float) (core2CenterX + sectorRadius2 * Math.cos(-phi)), (float) (core2CenterY - sectorRadius2 * Math.sin(-phi)));

                // An exploded slot 0 moves both main-pie ends to the right by its explosion share
                // of r1: 10% of 100 is 10 units.
                if (seriesObject.getExplosion() > 0) {
                    float exp1 = (float) (sectorRadius1 * seriesObject.getExplosion() / 100.0);

                    A.setX(A.getX() + exp1);
                    C.setX(C.getX() + exp1);
                }

                int column = findSliceIndex(starts, sweeps, phi * 180 / Math.PI);
                // The slice index becomes a series point index by adding the number of main-pie
                // points, values.size() minus slot 0.
                DrawingObject itemI1 = series.getPoints().getItemAt(values.size() - 1 + column);

                if (itemI1.getExplosion() > 0) {
                    float offX = (float) (sectorRadius2 * itemI1.getExplosion() / 100.0);
                    // An exploded secondary slice moves the connector end along its mid-angle,
                    // turned from an arc angle into the y-up angle by subtracting it from 360.
                    double angle = (360 - starts[column] - sweeps[column] / 2) * Math.PI / 180;
                    angle %= Math.PI * 2;
                    D.setX(D.getX() + (float) (offX * Math.cos(angle)));
                    D.setY(D.getY() - (float) (offX * Math.sin(angle)));
                }

                column = findSliceIndex(starts, sweeps, 360 - phi * 180 / Math.PI);
                DrawingObject itemI2 = series.getPoints().getItemAt(values.size() - 1 + column);

                if (itemI2.getExplosion() > 0) {
                    float offX = (float) (sectorRadius2 * itemI2.getExplosion() / 100.0);
                    double angle = (360 - starts[column] - sweeps[column] / 2) * Math.PI / 180;
                    angle %= Math.PI * 2;
                    B.setX(B.getX() + (float) (offX * Math.cos(angle)));
                    B.setY(B.getY() - (float) (offX * Math.sin(angle)));
                }

                BorderPainter.strokeBetween(canvas,A, B, series.getConnectorPen());
                BorderPainter.strokeBetween(canvas,C, D, series.getConnectorPen());
            } else {
                // Otherwise the lines start at the edges of slot 0, at plus and minus half its
                // angle, and end on the secondary circle.
                double phi = valueSum == 0 ? 0 : Math.abs(values.get(0)) / valueSum * Math.PI;

                if (values.size() == 1) phi = 0;

                double E_1x = core1CenterX + sectorRadius1 * Math.cos(phi);
                double E_1y = core1CenterY - sectorRadius1 * Math.sin(phi);
                double l = Math.sqrt(Math.pow(E_1y - core2CenterY, 2f) + Math.pow(E_1x - core2CenterX, 2f));
                // alpha adds acos(r2 / l), the angle at the secondary centre between a tangent
                // point's radius and the line to E, to the direction from E toward that centre; B
                // uses pi - alpha and D mirrors it at pi + alpha.
                double alpha = Math.acos((core2CenterX - E_1x) / l) + Math.acos(sectorRadius2 / l);
                PointF2 A = new PointF2((float) E_1x, (float) E_1y);
                PointF2 B = new PointF2((float) (core2CenterX + sectorRadius2 * Math.cos(Math.PI - alpha)), (float) (core2CenterY - sectorRadius2 * Math.sin(Math.PI - alpha)));
                PointF2 C = new PointF2((float) (core1CenterX + sectorRadius1 * Math.cos(-phi)), (float) (core1CenterY - sectorRadius1 * Math.sin(-phi)));
                PointF2 D = new PointF2((float) (core2CenterX + sectorRadius2 * Math.cos(Math.PI + alpha)), (float) (core2CenterY - sectorRadius2 * Math.sin(Math.PI + alpha)));

                if (seriesObject.getExplosion() > 0) {
                    float exp1 = (float) (sectorRadius1 * seriesObject.getExplosion() / 100.0);

                    A.setX(A.getX() + exp1);
                    C.setX(C.getX() + exp1);
                }

                int column = findSliceIndex(starts, sweeps, alpha * 180 / Math.PI);
                DrawingObject itemI1 = series.getPoints().getItemAt(values.size() - 1 + column);

                if (itemI1.getExplosion() > 0) {
                    float offX = (float) (sectorRadius2 * itemI1.getExplosion() / 100.0);
                    double angle = (360 - starts[column] - sweeps[column] / 2) * Math.PI / 180;
                    angle %= Math.PI * 2;
                    D.setX(D.getX() + (float) (offX * Math.cos(angle)));
                    D.setY(D.getY() - (float) (offX * Math.sin(angle)));
                }

                column = findSliceIndex(starts, sweeps, 360 - alpha * 180 / Math.PI);
                DrawingObject itemI2 = series.getPoints().getItemAt(values.size() - 1 + column);

                if (itemI2.getExplosion() > 0) {
                    float offX = (float) (sectorRadius2 * itemI2.getExplosion() / 100.0);
                    double angle = (360 - starts[column] - sweeps[column] / 2) * Math.PI / 180;
                    angle %= Math.PI * 2;
                    B.setX(B.getX() + (float) (offX * Math.cos(angle)));
                    B.setY(B.getY() - (float) (offX * Math.sin(angle)));
                }

                BorderPainter.strokeBetween(canvas, A, B, series.getConnectorPen());
                BorderPainter.strokeBetween(canvas, C, D, series.getConnectorPen());
            }
        }

        // dl starts as the series-level label state and is replaced by each object's own label.
        DataLabelState dl = series.getDataLabelState();

        // Main-pie labels start at the positive half of slot 0's angle, measured with y up, the
        // negation of the arc start used for the fills.
        double curAngle = valueSum == 0 ? 0 : Math.abs(values.get(0)) / valueSum * 180;

        if (values.size() == 1) curAngle = 0;

        double currentSum = 0;
        float spacing = chartModel.getItemSpacing();

        // draw data labels
        for (int j = 0; j < values.size() + explodedValues.size(); j++) {
            Brush2 seriesBrush = null;
            DrawingObject obj = null;

            if (j < values.size()) obj = objects.get(j);
            else obj = explodedObjects.get(j - values.size());

            int pointIndx = obj.getIndex();

            // Slot 0 is labelled with index -1, which makes measureItem and drawItem use the total
            // label and the value passed last.
            if (j == 0) pointIndx = -1;

            double explosionParameter = 0;

            if (obj != null) {
                dl = obj.getTextBox();
                explosionParameter = obj.getExplosion() / 100F;
            }

            // 17.5% of the font height for bold label fonts, 20% otherwise, passed as
            // measureItem's width limit.
            float spacing1;

            if (dl.getSeriesData().getFont().isBold())
                spacing1 = chartModel.getFontHeight() * 0.175f;
            else
                spacing1 = chartModel.getFontHeight() * 0.2f;

            double angleI = 0, sweepAngle = 0, r = 0, R2 = 0, A = 0, B = 0;
            double percent;

            if (j < values.size()) {
                // Percentages are taken against all points, so slot 0 shows the share moved to the
                // secondary pie.
                percent = sumAbs == 0 ? 0 : values.get(j) / sumAbs;
                sweepAngle = valueSum == 0 ? 0 : values.get(j) / valueSum * 360;
                // angleI holds the radius of the pie this label belongs to, and r how far its
                // slice is pulled out.
                angleI = sectorRadius1;
                r = sectorRadius1 * explosionParameter;
            } else {
                percent = sumAbs == 0 ? 0 : explodedValues.get(j - values.size()) / sumAbs;

                // the secondary pie starts its labels from its own start angle
                if (j == values.size()) {
                    // Secondary labels restart at the negative half of slot 0's angle.
                    curAngle = valueSum == 0 ? 0 : -Math.abs(values.get(0)) / valueSum * 180;

                    if (values.size() == 1) curAngle = 0;
                }

                sweepAngle = explodedValueSum == 0 ? 0 : explodedValues.get(j - values.size()) / explodedValueSum * 360;
                angleI = sectorRadius2;
                r = sectorRadius2 * explosionParameter;
            }

            SizeF2 labelSize = new SizeF2(0, 0);

            labelSize = measureItem(canvas, chartModel.getFontSettings(), seriesIdx, pointIndx, percent, spacing1, spacing, values.get(0));

            // Slices with no sweep get no label, except slot 0, which is labelled even when empty.
            if (sweepAngle != 0 || j == 0) {
                double T = (curAngle - sweepAngle / 2f) % 360;

                double alpha = T * Math.PI / 180;
                double x = 0, y = 0;
                double textX = 0, textY = 0;

                // Position 1 centres the label at half the radius; 3 puts it just inside the rim
                // at 97% and offsets it by quadrant; every other code puts it just outside at 103%
                // and offsets it by angle, and code 9 then applies its own angle and offset.
                switch (dl.getPosition()) {
                    case 1:
                        A = r + angleI * 0.5;
                        x = A * Math.cos(alpha);
                        y = A * Math.sin(alpha);
                        x -= labelSize.getWidth() / 2F;
                        y += labelSize.getHeight() / 2F;
                        break;
                    case 3:
                        A = r + angleI * 0.97;
                        x = A * Math.cos(alpha);
                        y = A * Math.sin(alpha);
                        double[] Xs1 = new double[1];
                        double[] Ys1 = new double[1];
                        Xs1[0] = x;
                        Ys1[0] = y;
                        offsetByQuadrant(Xs1, Ys1, T, labelSize);
                        x = Xs1[0];
                        y = Ys1[0];
                        break;
                    default:
                        A = r + angleI * 1.03;
                        x = A * Math.cos(alpha);
                        y = A * Math.sin(alpha);

                        double[] Xs2 = new double[1];
                        double[] Ys2 = new double[1];
                        Xs2[0] = x;
                        Ys2[0] = y;
                        offsetByAngle(Xs2, Ys2, T, labelSize);
                        x = Xs2[0];
                        y = Ys2[0];

                        // custom position: apply the label's own angle and offset
                        if (dl.getPosition() == 9) {
                            // The custom offset is scaled by 1/500 of the radius: an offset of 100
                            // on radius 100 adds 20 units.
                            if (!dl.getSeriesData().isAutoRotate())
                                alpha = (alpha - dl.getSeriesData().getAngle() * Math.PI / 180) % (Math.PI * 2);

                            if (!dl.getSeriesData().isNoOffset())
                                A += angleI * dl.getSeriesData().getOffset() / 500.0;

                            x = A * Math.cos(alpha);
                            y = A * Math.sin(alpha);
                            double[] Xs3 = new double[1];
                            double[] Ys3 = new double[1];
                            Xs3[0] = x;
                            Ys3[0] = y;
                            offsetByAngle(Xs3, Ys3, T, labelSize);
                            x = Xs3[0];
                            y = Ys3[0];
                        }
                        break;
                }

                // x and y are relative to the owning pie's centre with y up, hence the
                // subtraction.
                if (j < values.size()) {
                    textX = core1CenterX + x;
                    textY = core1CenterY - y;
                } else {
                    textX = core2CenterX + x;
                    textY = core2CenterY - y;
                }

                drawItem(canvas, chartModel, seriesIdx, pointIndx, percent, new RectF((float) textX, (float) textY, labelSize.getWidth(), labelSize.getHeight()), values.get(0));

                curAngle -= sweepAngle;
            }
        }
    }

    /*
     * Renders pie chart shapes.
     */
    private static int findSegmentIndex(double[] angles, double[] values, double value) {
        // Returns the first index whose range, from angles[i] % 360 exclusive to angles[i] +
        // values[i] % 360 inclusive, contains value; the remainder binds only to values[i]. If
        // none matches, value is retried one turn higher, and 0 is returned when that fails too.
        // Example: angles {0, 120} and values {120, 240}: 200 lies in (120, 360] and gives 1; -30
        // misses, becomes 330 and also gives 1.
        for (int index = 0; index < angles.length; ++index) {
            if (value > angles[index] % 360.0D && value <= angles[index] + values[index] % 360.0D) {
                return index;
            }
        }
        value += 360.0D;

        for (int index = 0; index < angles.length; ++index) {
            if (value > angles[index] % 360.0D && value <= angles[index] + values[index] % 360.0D) {
                return index;
            }
        }

        return 0;
    }

    /**
     * Draws a pie with a stacked bar beside it holding points split off from the pie. The pie
     * centre is one radius from the left edge; the bar is ringWidth wide at the right edge and 2 *
     * ringWidth tall, centred vertically, with each moved point taking a share of the height in
     * proportion to its value. The first slice stands for the bar's total and is centred on arc
     * angle 0. Fills, outlines, bar, leader lines, pie labels and bar labels are drawn in that
     * order.
     */
    private static void drawPieSegments(DrawingCanvas ctx, ChartModel model, Bounds area, PieSeries series) throws Exception {
        int radius = model.getRadius();
        int ringWidth = model.getRingWidth();
        model.prepareLayout();
        DataPoint seriesData = series.getSeriesPoint();
        int centerX = area.getLeft() + radius;
        int centerY = area.getTop() + area.getHeight() / 2;
        int ringX = area.getLeft() + area.getWidth() - ringWidth;
        int ringY = area.getTop() + area.getHeight() / 2;
        model.getOptions();
        int seriesIndex = series.getSeriesIndex();
        ShapeList rawSeries = series.getPoints();
        int count = rawSeries.getCount();
        ArrayList points = new ArrayList();
        ArrayList tempOther = new ArrayList();
        ArrayList rawPoints = new ArrayList();
        ArrayList rawOfOther = new ArrayList();
        double total = 0.0D;
        double otherTotal = 0.0D;
        double absoluteSum = 0.0D;

        int index;
        for (index = 0; index < count; ++index) {
            absoluteSum += Math.abs(rawSeries.getItem(index).getValue());
        }

        // Split the points between the pie and the secondary bar according to the series' split mode.
        if (series.getLabelMode() == 4) {
            // Label mode 4 moves the points listed in getExplodedIndices; the inner loop ends at
            // the array length for an unlisted index, which keeps the point in the pie, and a null
            // or empty array keeps every point there.
            for (index = 0; index < count; ++index) {
                int index2;
                for (index2 = 0; series.getExplodedIndices() != null && index2 < series.getExplodedIndices().length; ++index2) {
                    if (index == series.getExplodedIndices()[index2]) {
                        // inSecondaryPlot stays set on each shared point that moved to the bar.
                        rawSeries.getItemAt(index).inSecondaryPlot = true;
                        ListUtil.add(rawOfOther, rawSeries.getItem(index));
                        ListUtil.add(tempOther, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                        otherTotal += Math.abs(rawSeries.getItem(index).getValue());
                        break;
                    }
                }

                if (series.getExplodedIndices() == null || series.getExplodedIndices().length == 0 || index2 == series.getExplodedIndices().length) {
                    ListUtil.add(rawPoints, rawSeries.getItem(index));
                    ListUtil.add(points, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    total += Math.abs(rawSeries.getItem(index).getValue());
                }
            }
        } else if (series.getLabelMode() == 3) {
            // Mode 3 compares each signed value's share of the absolute sum, in percent, with
            // getThreshold(); mode 2 below compares the raw signed value.
            for (index = 0; index < count; ++index) {
                if (rawSeries.getItem(index).getValue() / absoluteSum * 100.0D >= series.getThreshold()) {
                    ListUtil.add(rawPoints, rawSeries.getItem(index));
                    ListUtil.add(points, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    total += Math.abs(rawSeries.getItem(index).getValue());
                } else {
                    rawSeries.getItemAt(index).inSecondaryPlot = true;
                    ListUtil.add(rawOfOther, rawSeries.getItem(index));
                    ListUtil.add(tempOther, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    otherTotal += Math.abs(rawSeries.getItem(index).getValue());
                }
            }
        } else if (series.getLabelMode() == 2) {
            for (index = 0; index < count; ++index) {
                if (rawSeries.getItem(index).getValue() >= series.getThreshold()) {
                    ListUtil.add(rawPoints, rawSeries.getItem(index));
                    ListUtil.add(points, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    total += Math.abs(rawSeries.getItem(index).getValue());
                } else {
                    rawSeries.getItemAt(index).inSecondaryPlot = true;
                    ListUtil.add(rawOfOther, rawSeries.getItem(index));
                    ListUtil.add(tempOther, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    otherTotal += Math.abs(rawSeries.getItem(index).getValue());
                }
            }
        } else {
            // Other modes move the last otherCount points: mode 1 takes the count from
            // getThreshold(), capped at the point count, otherwise it is a third of the count
            // rounded, so 9 points move 3.
            int otherCount;
            if (series.getLabelMode() == 1) {
                otherCount = (int) series.getThreshold();
                if (otherCount > count) {
                    otherCount = count;
                }
            } else {
                otherCount = MathUtils.roundToInt((double) ((float) count / 3.0F));
            }

            for (index = 0; index < count; ++index) {
                if (index < count - otherCount) {
                    ListUtil.add(rawPoints, rawSeries.getItem(index));
                    ListUtil.add(points, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    total += Math.abs(rawSeries.getItem(index).getValue());
                } else {
                    rawSeries.getItemAt(index).inSecondaryPlot = true;
                    ListUtil.add(rawOfOther, rawSeries.getItem(index));
                    ListUtil.add(tempOther, Double.valueOf(Math.abs(rawSeries.getItem(index).getValue())));
                    otherTotal += Math.abs(rawSeries.getItem(index).getValue());
                }
            }
        }

        // The first pie slice stands for the points moved to the secondary bar.
        if (tempOther.size() == 0) {
            // Slot 0 holds the series point with the bar's total, or 0 when nothing moved, and
            // total grows by the same amount.
            points.add(0, Double.valueOf(0.0D));
            rawPoints.add(0, seriesData);
        } else {
            points.add(0, Double.valueOf(otherTotal));
            total += otherTotal;
            rawPoints.add(0, seriesData);
        }

        // Example: a bar total of 30 in 120 gives a 90-degree first slice starting at -45, so it
        // spans -45..45 toward the bar.
        double startAngle = total == 0.0D ? 0.0D : -Math.abs(((Double) points.get(0)).doubleValue()) / total * 360.0D / 2.0D;
        if (points.size() == 1) {
            startAngle = 0.0D;
        }

        double angleOffset = 0.0D;
        // The pie's radius is the model radius divided by 1 + ringPercent / 100.
        double arcRadius = (double) radius / (1.0F + series.getRingPercent() / 100.0F);
        RectF arcRect = new RectF((float) ((double) centerX - arcRadius), (float) ((double) centerY - arcRadius), (float) (2.0D * arcRadius), (float) (2.0D * arcRadius));

        double startAngle1 = -startAngle;
        for (index = 0; index < points.size(); ++index) {
            if (((Double) points.get(index)).doubleValue() != 0.0D) {
                if (index == 0) {
                    // Slot 0 takes the palette colour at index count, written into the series
                    // point's fill.
                    Color seriesPaletteColor = model.getSeriesPalette(series.getPaletteIndex()).getColor(count);
                    if (seriesData != null) {
                        seriesData.getFill3().setColor(seriesPaletteColor);
                    }
                }

                DataPoint point = (DataPoint) rawPoints.get(index);
                double sweepAngle = proportionalAngle(((Double) points.get(index)).doubleValue(), total);
                if (sweepAngle == 0.0D) {
                    sweepAngle = 0.001D;
                }

                PointF2 anchor = new PointF2(centerX, centerY);
                com.belvovio.editor.internal.graphics.drawing2d.GraphicsState savedState = null;
                // Exploded slices are filled under a saved state while findAnchor's canvas
                // translation applies.
                if (point.getExplosion() > 0.0F) {
                    savedState = ctx.saveState();
                    anchor = findAnchor(point, arcRect, startAngle, (float) (sweepAngle == 0.0D ? 0.01D : sweepAngle), startAngle1);
                }

                GeometryPath graphicsPath = new GeometryPath();
                graphicsPath.addArc(arcRect.getX(), arcRect.getY(), arcRect.getWidth(), arcRect.getHeight(), (float) startAngle, (float) sweepAngle);
                setArcAngles(arcRect, (float) startAngle, (float) sweepAngle);
                Brush2 backBrush = FillHelper.createBrush(point.getFill3(), PathBounds.of(graphicsPath));
                ctx.fillPath(backBrush, graphicsPath);
                if (backBrush != null) {
                    backBrush.dispose();
                }

                if (point.getExplosion() > 0.0F) {
                    ctx.restoreState(savedState);
                }

                // Same encoding as the other drawers: anchor as x and y, half the circle's size as
                // width and height, arc angles as left and top.
                point.setBounds(new RectF(anchor.getX(), anchor.getY(), arcRect.getWidth() / 2.0F, arcRect.getHeight() / 2.0F));
                point.setLeft((float) startAngle);
                point.setTop((float) (startAngle + sweepAngle));
                startAngle += sweepAngle;
                startAngle1 -= sweepAngle;
            }
        }

        double startAngle2 = total == 0.0D ? 0.0D : -Math.abs(((Double) points.get(0)).doubleValue()) / total * 360.0D / 2.0D;
        if (points.size() == 1) {
            startAngle2 = 0.0D;
        }

        double startAngle3 = -startAngle2;

        for (index = 0; index < points.size(); ++index) {
            if (((Double) points.get(index)).doubleValue() != 0.0D) {
                // Slot 0's line colour is set to black before it is outlined.
                if (index == 0) {
                    Color c = Color.getBlack();
                    if (seriesData != null) {
                        seriesData.getLine2().setColor(c);
                    }
                }

                DataPoint point = (DataPoint) rawPoints.get(index);
                double sweepAngle = proportionalAngle(((Double) points.get(index)).doubleValue(), total);
                if (sweepAngle == 0.0D) {
                    sweepAngle = 0.001D;
                }

                com.belvovio.editor.internal.graphics.drawing2d.GraphicsState savedState = null;
                if (point.getExplosion() > 0.0F) {
                    savedState = ctx.saveState();
                    findAnchor(point, arcRect, startAngle2, (float) (sweepAngle == 0.0D ? 0.01D : sweepAngle), startAngle3);
                }

                GeometryPath graphicsPath2 = new GeometryPath();
                if (sweepAngle == 360.0D) {
                    graphicsPath2.addArc(arcRect, (float) startAngle2, (float) sweepAngle);
                } else {
                    graphicsPath2.addArc(arcRect.getX(), arcRect.getY(), arcRect.getWidth(), arcRect.getHeight(), (float) startAngle2, (float) sweepAngle);
                }

                com.belvovio.editor.internal.pdf.content.Canvas p = BorderPainter.createPen(point.getLine2());
                ctx.strokePath(p, graphicsPath2);
                if (p != null) {
                    p.dispose();
                }

                if (point.getExplosion() > 0.0F) {
                    ctx.restoreState(savedState);
                }

                startAngle2 += sweepAngle;
                startAngle3 -= sweepAngle;
            }
        }

        // Secondary bar: one stacked rectangle per point moved out of the pie.
        double barY = ringY - ringWidth;
        // Each non-zero moved point gets a segment of height value / otherTotal * 2 * ringWidth,
        // stacked from the top: with ringWidth 50 and values 10 and 20 the segments are 33.3 and
        // 66.7 tall and fill the 100-unit bar.
        for (index = 0; index < tempOther.size(); ++index) {
            if (((Double) tempOther.get(index)).doubleValue() != 0.0D) {
                DataPoint otherPoint = (DataPoint) rawOfOther.get(index);
                double barHeight = Math.abs(((Double) tempOther.get(index)).doubleValue()) / otherTotal * 2.0D * ringWidth;
                RectF bar = new RectF(ringX, (float) barY, ringWidth, (float) barHeight);
                Brush2 p1 = FillHelper.createBrush(otherPoint.getFill3(), bar);
                try {
                    ctx.fillRect(p1, bar);
                } finally {
                    if (p1 != null) {
                        p1.release();
                    }
                }

                com.belvovio.editor.internal.pdf.content.Canvas p2 = BorderPainter.createPen(otherPoint.getLine2());
                try {
                    ctx.strokeRect(p2, ringX, (float) barY, ringWidth, (float) barHeight);
                } finally {
                    if (p2 != null) {
                        p2.release();
                    }
                }

                otherPoint.setBounds(new RectF(bar.getX(), bar.getY(), bar.getWidth(), bar.getHeight()));
                barY += barHeight;
            }
        }

        // With nothing moved, a grey bar with a 3-wide black outline fills the bar's place.
        if (tempOther.size() == 0) {
            RectF bar = new RectF(ringX, (float) barY, ringWidth, 2.0F * ringWidth);
            ctx.fillRect(new SolidBrush2(Color.fromArgb(64, 64, 64)), bar.getX(), bar.getY(), bar.getWidth(), bar.getHeight());
            ctx.strokeRect(new com.belvovio.editor.internal.pdf.content.Canvas(Color.fromArgb(0, 0, 0), 3.0F), bar.getX(), bar.getY(), bar.getWidth(), bar.getHeight());
        }

        // Leader lines from the first pie slice to the top and bottom of the bar.
        if (series.hasLeaders() && total != 0.0D && tempOther.size() > 0) {
            // The two leader lines end at the bar's top-left and bottom-left corners.
            PointF2 barCenter = new PointF2(ringX, ringY - ringWidth);
            PointF2 f2 = new PointF2(ringX, ringY + ringWidth);
            // When slot 0 spans more than half a turn, the leaders start at plus and minus
            // acos(arcRadius / pA) + asin(ringWidth / pA), where pA is the distance from the pie
            // centre to the bar's left midpoint.
            if (Math.abs(((Double) points.get(0)).doubleValue()) / total * 2.0D * 3.141592653589793D > 3.141592653589793D) {
                double halfAngle = total == 0.0D ? 0.0D : Math.abs(((Double) points.get(0)).doubleValue()) / total * 3.141592653589793D;
                if (points.size() == 1) {
                    halfAngle = 0.0D;
                }

                double pA = Math.sqrt(Math.pow(ringY - centerY, 2.0D) + Math.pow(ringX - centerX, 2.0D));
                double angleOfLeader = Math.acos(arcRadius / pA) + Math.asin(ringWidth / pA);
                PointF2 l1 = new PointF2((float) ((double) centerX + arcRadius * Math.cos(angleOfLeader)), (float) ((double) centerY - arcRadius * Math.sin(angleOfLeader)));
                PointF2 l2 = new PointF2((float) ((double) centerX + arcRadius * Math.cos(-angleOfLeader)), (float) ((double) centerY - arcRadius * Math.sin(-angleOfLeader)));
                // An exploded slot 0 shifts both start points right by its explosion share of the
                // arc radius.
                if (seriesData.getExplosion() > 0.0F) {
                    float offsetExplosionPixelsX = (float) (arcRadius * seriesData.getExplosion() / 100.0D);
                    l1.setX(l1.getX() + offsetExplosionPixelsX);
                    l2.setX(l2.getX() + offsetExplosionPixelsX);
                }

                BorderPainter.strokeBetween(ctx, l1, barCenter, series.getLeaderStyle());
                BorderPainter.strokeBetween(ctx, l2, f2, series.getLeaderStyle());
            } else {
                // Otherwise the leaders start at slot 0's edges, plus and minus half its angle: a
                // 90-degree slot 0 gives points 45 degrees above and below the horizontal.
                double halfAngle = Math.abs(((Double) points.get(0)).doubleValue()) / total * 3.141592653589793D;
                PointF2 lp1 = new PointF2((float) ((double) centerX + arcRadius * Math.cos(halfAngle)), (float) ((double) centerY - arcRadius * Math.sin(halfAngle)));
                PointF2 lp2 = new PointF2((float) ((double) centerX + arcRadius * Math.cos(-halfAngle)), (float) ((double) centerY - arcRadius * Math.sin(-halfAngle)));
                if (seriesData.getExplosion() > 0.0F) {
                    float offsetExplosionPixelsX2 = (float) (arcRadius * seriesData.getExplosion() / 100.0D);
                    lp1.setX(lp1.getX() + offsetExplosionPixelsX2);
                    lp2.setX(lp2.getX() + offsetExplosionPixelsX2);
                }

                BorderPainter.strokeBetween(ctx, lp1, barCenter, series.getLeaderStyle());
                BorderPainter.strokeBetween(ctx, lp2, f2, series.getLeaderStyle());
            }
        }

        DataLabelState labelState = series.getDataLabelState();
        double recentRadius = ((Double) points.get(0)).doubleValue();
        SizeF2 recentSize = new SizeF2(0.0F, 0.0F);
        double labelX = 0.0D;
        double labelY = 0.0D;
        // Pie labels start at the positive half of slot 0's angle, measured with y up.
        double firstLabelY = total == 0.0D ? 0.0D : Math.abs(((Double) points.get(0)).doubleValue()) / total * 180.0D;
        if (points.size() == 1) {
            firstLabelY = 0.0D;
        }

        double firstLabelX = 0.0D;
        float font = model.getLineHeight();

        for (index = 0; index < points.size(); ++index) {
            // Non-zero slices are labelled, and slot 0 always, under category index -1 so the
            // total label is shown.
            if (((Double) points.get(index)).doubleValue() != 0.0D || index == 0) {
                DataPoint localCategory = (DataPoint) rawPoints.get(index);
                int categoryIndex = localCategory.getIndex();
                if (index == 0) {
                    categoryIndex = -1;
                }

                double exploded = 0.0D;
                if (localCategory != null) {
                    labelState = localCategory.getTextBox();
                    exploded = localCategory.getExplosion() / 100.0F;
                }

                float fontSz;
                // 17.5% of the font size for compact formats, 20% otherwise, passed as
                // measureItem's width limit.
                if (labelState.getSeriesData().getFormat().isCompact()) {
                    fontSz = model.getFontSize() * 0.175F;
                } else {
                    fontSz = model.getFontSize() * 0.2F;
                }

                double percent = absoluteSum == 0.0D ? 0.0D : ((Double) points.get(index)).doubleValue() / absoluteSum;
                SizeF2 size = measureItem(ctx, model.getOptions(), seriesIndex, categoryIndex, percent, fontSz, font, ((Double) points.get(0)).doubleValue());
                double angle = total == 0.0D ? 0.0D : ((Double) points.get(index)).doubleValue() / total * 2.0D * 180.0D;
                // The label's pull-out distance uses the model radius, not arcRadius.
                double piePlotWidth = (double) radius * exploded;
                double midAngle = (firstLabelY - angle / 2.0D) % 360.0D;
                double angleRad = midAngle * 3.141592653589793D / 180.0D;
                double offsetX = 0.0D;
                double offsetY = 0.0D;
                double x;
                double y;
                // Positions as in the pie drawers above: 1 at half the arc radius, 3 at 97% offset
                // by quadrant, others at 103% offset by angle, with code 9 applying its own
                // rotation and an offset of getOffset() / 500 of the arc radius.
                switch (labelState.getLabelPosition()) {
                    case 1: {
                        double labelRadius = piePlotWidth + arcRadius * 0.5D;
                        double cosX = labelRadius * Math.cos(angleRad);
                        double sinY = labelRadius * Math.sin(angleRad);
                        x = cosX - size.getWidth() / 2.0F;
                        y = sinY + size.getHeight() / 2.0F;
                        break;
                    }
                    case 3: {
                        double labelRadius = piePlotWidth + arcRadius * 0.97D;
                        double cosX = labelRadius * Math.cos(angleRad);
                        double sinY = labelRadius * Math.sin(angleRad);
                        double[] plotX = new double[] {cosX};
                        double[] plotY = new double[] {sinY};
                        offsetByQuadrant(plotX, plotY, midAngle, size);
                        x = plotX[0];
                        y = plotY[0];
                        break;
                    }
                    default: {
                        double labelRadius = piePlotWidth + arcRadius * 1.03D;
                        double cosX = labelRadius * Math.cos(angleRad);
                        double sinY = labelRadius * Math.sin(angleRad);
                        double[] plotX = new double[] {cosX};
                        double[] plotY = new double[] {sinY};
                        offsetByAngle(plotX, plotY, midAngle, size);
                        x = plotX[0];
                        y = plotY[0];
                        if (labelState.getLabelPosition() == 9) {
                            if (!labelState.getSeriesData().isOutside()) {
                                angleRad = (angleRad - labelState.getSeriesData().getRotation() * 3.141592653589793D / 180.0D) % 6.283185307179586D;
                            }

                            if (!labelState.getSeriesData().isAutoPlaced()) {
                                labelRadius += arcRadius * labelState.getSeriesData().getOffset() / 500.0D;
                            }

                            double adjustedCosX = labelRadius * Math.cos(angleRad);
                            double adjustedSinY = labelRadius * Math.sin(angleRad);
                            double[] adjustedX = new double[] {adjustedCosX};
                            double[] adjustedY = new double[] {adjustedSinY};
                            offsetByAngle(adjustedX, adjustedY, midAngle, size);
                            x = adjustedX[0];
                            y = adjustedY[0];
                        }
                        break;
                    }
                }

                // x and y are relative to the pie centre with y up, hence centerY - y.
                drawItem(ctx, model, seriesIndex, categoryIndex, percent, new RectF((float) (centerX + x), (float) (centerY - y), size.getWidth(), size.getHeight()), ((Double) points.get(0)).doubleValue());
                firstLabelY -= angle;
            }
        }

        // Bar labels walk the same stacked segments as the bar loop, so each label lines up with
        // its own segment.
        double barLabelY = ringY - ringWidth;
        DataLabelState otherLabelState = series.getDataLabelState();

        for (index = 0; index < tempOther.size(); ++index) {
            if (((Double) tempOther.get(index)).doubleValue() != 0.0D) {
                DataPoint localCategory1 = (DataPoint) rawOfOther.get(index);
                int categoryIndex1 = localCategory1.getIndex();
                if (localCategory1 != null) {
                    otherLabelState = localCategory1.getTextBox();
                }

                float fontSz1;
                if (otherLabelState.getSeriesData().getFormat().isCompact()) {
                    fontSz1 = model.getFontSize() * 0.175F;
                } else {
                    fontSz1 = model.getFontSize() * 0.2F;
                }

                double rectSize = Math.abs(((Double) tempOther.get(index)).doubleValue()) / otherTotal * 2.0D * ringWidth;
                double namePosX = ringX;
                double namePosY = barLabelY;
                barLabelY += rectSize;
                double percent1 = absoluteSum == 0.0D ? 0.0D : ((Double) tempOther.get(index)).doubleValue() / absoluteSum;
                SizeF2 size1 = measureItem(ctx, model.getOptions(), seriesIndex, categoryIndex1, percent1, fontSz1, font, ((Double) points.get(0)).doubleValue());
                double textOffset = 0.0D;
                double textX;
                // Position 1 centres the label in its segment; 3 centres it horizontally at the
                // segment's top; other codes place it one unit right of the bar, vertically
                // centred. Example: a 40-tall segment and a 20-tall label put the label 10 below
                // the segment top.
                switch (otherLabelState.getLabelPosition()) {
                    case 1:
                        textX = namePosX + (ringWidth - size1.getWidth()) / 2.0F;
                        namePosY += (rectSize - size1.getHeight()) / 2.0D;
                        break;
                    case 3:
                        textX = namePosX + (ringWidth - size1.getWidth()) / 2.0F;
                        break;
                    default:
                        textX = namePosX + ringWidth + 1.0D;
                        namePosY += (rectSize - size1.getHeight()) / 2.0D;
                        break;
                }

                drawItem(ctx, model, seriesIndex, categoryIndex1, percent1, new RectF((float) textX, (float) namePosY, size1.getWidth(), size1.getHeight()), ((Double) points.get(0)).doubleValue());
            }
        }
    }

	// Draws pie series as concentric rings, one ring per series, and lays out their data labels.
	private static void drawPieSeries(DrawingCanvas canvas, ChartModel chartArea, Bounds tempBounds,
			List<PieSeries> selectedPieSeriesList) throws Exception {
		Brush2 br;
		com.belvovio.editor.internal.document.charts.shapes.rendering.pens.Canvas p;
		// The first series supplies the start angle and hole size used for every ring.
		PieSeries chartSeries = (PieSeries) selectedPieSeriesList.get(0);
		int startAngle = chartSeries.getFirstSliceAngle();
		int explodedPecent = chartSeries.getHoleSize();

		// n is the outer radius, r the hole radius and rStep each ring's thickness: width 200,
		// hole 50 and two series give n 100, r 50 and rStep 25, so the rings span 50..75 and
		// 75..100.
		double n = tempBounds.getWidth() / 2.0;
		double r = n * (double) explodedPecent / 100.0;
		double rStep = (n - r) / (double) selectedPieSeriesList.size();

		double xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2;
		double yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2;

		RectF originBound = new RectF(tempBounds.getX(), tempBounds.getY(), tempBounds.getWidth(), tempBounds.getHeight());
		// org and originBound are one object, so these setters shrink originBound by n - r on
		// every side; in the example it becomes the 100-wide hole circle.
		RectF org = originBound;
		float x0 = org.getX();
		org.setX(x0 + ((float) (n - r)));
		float y0 = org.getY();
		org.setY(y0 + ((float) (n - r)));
		float h0 = org.getWidth();
		org.setWidth(h0 - 2.0f * (float) (n - r));
		float w0 = org.getHeight();
		org.setHeight(w0 - 2.0f * (float) (n - r));
		double ringRadius = r;

		for (int i = 0; i < selectedPieSeriesList.size(); ++i) {
			DataPoint chartPoint;
			PieSeries chartSerie = (PieSeries) selectedPieSeriesList.get(i);
			chartSerie.getIndex();
			double sumValue = 0.0;
			ShapeList chartPointsList = chartSerie.getPoints();
			for (int k = 0; k < chartPointsList.getCount(); ++k) {
				sumValue += Math.abs(chartPointsList.get(k).getValue());
			}
			double angle = 0.0;
			double startAngleValue = (double) startAngle - 90.0;
			for (int j = 0; j < chartPointsList.getCount(); ++j) {
				p = null;
				br = null;
				chartPoint = chartPointsList.getPoint(j);
				// Zero-valued points are skipped; they have no sweep, so the running angle needs
				// no advance.
				if (chartPointsList.get(j).getValue() == 0.0) continue;
				angle = proportionalAngle(chartPointsList.get(j).getValue(), sumValue);
				if (0.0 == angle) {
					angle = 0.001;
				}
				// On the last, outermost ring each slice is pulled out along its mid-angle by its
				// explosion percent of n, and originBound is re-centred there at the ring's inner
				// radius.
				if (i == selectedPieSeriesList.size() - 1) {
					double thetaPie = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
					double xItemPercentage = n * (double) chartPoint.getExplosion() / 100.0;
					double xItem = xItemPercentage * Math.cos(thetaPie);
					double yItem = xItemPercentage * Math.sin(thetaPie);
					xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2 + xItem;
					yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2 - yItem;
					RectF rc = originBound;
					rc.setX((float) (xCenter - ringRadius));
					rc.setY((float) (yCenter - ringRadius));
					rc.setWidth((float) (2.0 * ringRadius));
					rc.setHeight((float) (2.0 * ringRadius));
				}
				// Slice outline: arc on the inner circle, radial line out at the end angle, arc
				// back along the circle grown by rStep, radial line in at the start angle, then
				// close.
				GeometryPath gp = new GeometryPath();
				RectF outerCircle = MathUtils.copy(originBound);
				gp.addArc(outerCircle, (float) startAngleValue, (float) angle);
				// An arc angle a corresponds to the y-up angle 360 - a used for the edge points.
				double startThetaDegree = 360.0 - startAngleValue;
				double endThetaDegree = 360.0 - startAngleValue - angle;
				double startTheta = startThetaDegree * 3.141592653589793 / 180.0;
				double endTheta = endThetaDegree * 3.141592653589793 / 180.0;
				double x1 = ringRadius * Math.cos(endTheta);
				double y1 = ringRadius * Math.sin(endTheta);
				PointF2 startPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				x1 = (ringRadius + rStep) * Math.cos(endTheta);
				y1 = (ringRadius + rStep) * Math.sin(endTheta);
				PointF2 endPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				gp.addLine(startPF, endPF);
				// Despite its name, innerCircle is originBound grown by rStep, the ring's outer
				// circle.
				RectF innerCircle = MathUtils.copy(originBound);
				x0 = innerCircle.getX();
				innerCircle.setX(x0 -= (float) rStep);
				y0 = innerCircle.getY();
				innerCircle.setY(y0 -= (float) rStep);
				h0 = innerCircle.getWidth();
				innerCircle.setWidth(h0 += 2.0f * (float) rStep);
				w0 = innerCircle.getHeight();
				innerCircle.setHeight(w0 += 2.0f * (float) rStep);
				gp.addArc(innerCircle, (float) (startAngleValue + angle), -((float) angle));
				x1 = ringRadius * Math.cos(startTheta);
				y1 = ringRadius * Math.sin(startTheta);
				PointF2 lastStartPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				x1 = (ringRadius + rStep) * Math.cos(startTheta);
				y1 = (ringRadius + rStep) * Math.sin(startTheta);
				PointF2 lastEndPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				gp.addLine(lastEndPF, lastStartPF);
				gp.closeFigure();
				RectF rectFVal = PathBounds.getBounds(gp);
				br = FillHelper.createBrush(chartPoint.getFill(), rectFVal);
				try {
					canvas.fillPath(br, gp);
				} finally {
					if (br != null) {
						br.dispose();
					}
				}
				p = BorderPainter.createPen(chartPoint.getBorder());
				try {
					canvas.drawPath(p, gp);
				} finally {
					if (p != null) {
						p.dispose();
					}
				}
				// The point stores the outer circle's centre and radius in its bounds and the
				// inner radius through setRotation.
				chartPoint.setBounds(new RectF(innerCircle.getX() + innerCircle.getWidth() / 2.0f, innerCircle.getY() + innerCircle.getHeight() / 2.0f, innerCircle.getWidth() / 2.0f, innerCircle.getHeight() / 2.0f));
				chartPoint.setRotation(outerCircle.getWidth() / 2.0f);
				chartPoint.setLeft((float) startAngleValue);
				chartPoint.setTop((float) (startAngleValue + angle));
				startAngleValue += angle;
			}
			// After each series the radius and originBound grow by one ring.
			ringRadius += rStep;
			RectF rc = originBound;
			x0 = rc.getX();
			rc.setX(x0 -= (float) rStep);
			y0 = rc.getY();
			rc.setY(y0 -= (float) rStep);
			h0 = rc.getWidth();
			rc.setWidth(h0 += 2.0f * (float) rStep);
			w0 = rc.getHeight();
			rc.setHeight(w0 += 2.0f * (float) rStep);
		}
		// Inner rings are drawn around the chart centre, so their labels start from it too.
		xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2;
		// With the layout's x at its default, the width limit for measuring labels is the full
		// diameter, otherwise 20% of the chart width; the height limit is the chart height.
		yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2;
		float labelAnchor = 0.0f;
		float labelWidthLowerBound = 0.0f;
		labelAnchor = chartArea.getLayout().isDefaultX() ? (float) (2.0 * n) : chartArea.getWidth() * 0.2f;
		labelWidthLowerBound = chartArea.getHeight();
		for (int i = 0; i < selectedPieSeriesList.size(); ++i) {
			PieSeries chartSerie = (PieSeries) selectedPieSeriesList.get(i);
			double sumValue = 0.0;
			int totalCnt = chartSerie.getIndex();
			ShapeList chartPointsList = chartSerie.getPoints();
			for (int k = 0; k < chartPointsList.getCount(); ++k) {
				sumValue += Math.abs(chartPointsList.get(k).getValue());
			}
			double angle = 0.0;
			double startAngleValue = (double) startAngle - 90.0;
			for (int j = 0; j < chartPointsList.getCount(); ++j) {
				DataPoint chartPoint = chartPointsList.getPoint(j);
				LabelInfo label = chartPoint.getDataLabel();
				double percentage = 0.0;
				if (sumValue != 0.0) {
					percentage = Math.abs(chartPoint.getValue()) / sumValue;
				}
				SizeF2 borrowedObject = PieChartRenderer.measureItem(canvas, chartArea.getTextFormat(), totalCnt, j, percentage, labelAnchor, labelWidthLowerBound, 0.0);
				angle = proportionalAngle(chartPointsList.get(j).getValue(), sumValue);
				if (i == selectedPieSeriesList.size() - 1) {
					double thetaPie = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
					double xItemPercentage = n * chartPointsList.get(j).getExplosion() / 100.0;
					double xItem = xItemPercentage * Math.cos(thetaPie);
					double yItem = xItemPercentage * Math.sin(thetaPie);
					xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2 + xItem;
					yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2 - yItem;
				}
				double thetaText = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
				// Labels sit in the middle of their own ring: in the example ring 0 at 62.5 and
				// ring 1 at 87.5.
				double xItemPercentage = r + (double) i * rStep + rStep / 2.0;
				double xItem = xItemPercentage * Math.cos(thetaText);
				double yItem = xItemPercentage * Math.sin(thetaText);
				// Manual position 9: a non-default x rotates the label angle by that many degrees,
				// and a non-default y scales the radius by y / 500, so 50 moves it 10% further
				// out.
				if (label.getPosition() == 9) {
					if (!label.getManualLayout().isDefaultX()) {
						thetaText = (thetaText - label.getManualLayout().getX() * 3.141592653589793 / 180.0) % 6.283185307179586;
					}
					if (!label.getManualLayout().isDefaultY()) {
						xItemPercentage += xItemPercentage * label.getManualLayout().getY() / 500.0;
					}
					xItem = xItemPercentage * Math.cos(thetaText);
					yItem = xItemPercentage * Math.sin(thetaText);
				}
				// The measured box is centred on the computed point.
				double xText = xCenter + xItem - (double) (borrowedObject.getWidth() / 2.0f);
				double yText = yCenter - yItem - (double) (borrowedObject.getHeight() / 2.0f);
				PieChartRenderer.drawItem(canvas, chartArea, totalCnt, j, percentage, new RectF((float) xText, (float) yText, borrowedObject.getWidth(), borrowedObject.getHeight()), 0.0);
				startAngleValue += angle;
			}
		}
	}

	/**
	 * Draws and labels rings like the list overload of drawPieSeries, except that the outer radius
	 * is first divided by 1 + the first series' explosion / 100 (width 240 at 20% gives 100), the
	 * starting circle is built directly at the hole radius around the bounds centre, and the label
	 * pass uses its own centre variables, so inner rings are labelled about the bounds centre.
	 */
	private static void drawExplodedPieSeries(DrawingCanvas canvas, ChartModel chartArea, Bounds tempBounds,
											  List<PieSeries> selectedPieSeriesList) throws Exception {
		Brush2 br;
		com.belvovio.editor.internal.document.charts.shapes.rendering.pens.Canvas p;
		PieSeries chartSeries = (PieSeries) selectedPieSeriesList.get(0);
		int startAngle = chartSeries.getFirstSliceAngle();
		int explodedPecent = chartSeries.getHoleSize();

		double n = tempBounds.getWidth() / 2.0 / (1.0f + chartSeries.getExplosion() / 100.0f);
		double r = n * (double) explodedPecent / 100.0;
		double rStep = (n - r) / (double) selectedPieSeriesList.size();

		double xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2;
		double yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2;
		double ringRadius = r;

		RectF originBound = RectF.empty();
		originBound.setX((float) (xCenter - ringRadius));
		originBound.setY((float) (yCenter - ringRadius));
		originBound.setWidth((float) (2.0 * ringRadius));
		originBound.setHeight((float) (2.0 * ringRadius));

		for (int i = 0; i < selectedPieSeriesList.size(); ++i) {
			DataPoint chartPoint;
			PieSeries chartSerie = (PieSeries) selectedPieSeriesList.get(i);
			chartSerie.getIndex();
			double sumValue = 0.0;
			ShapeList chartPointsList = chartSerie.getPoints();
			for (int k = 0; k < chartPointsList.getCount(); ++k) {
				sumValue += Math.abs(chartPointsList.get(k).getValue());
			}
			double angle = 0.0;
			double startAngleValue = (double) startAngle - 90.0;
			for (int j = 0; j < chartPointsList.getCount(); ++j) {
				p = null;
				br = null;
				chartPoint = chartPointsList.getPoint(j);
				if (chartPointsList.get(j).getValue() == 0.0) continue;
				angle = proportionalAngle(chartPointsList.get(j).getValue(), sumValue);
				if (0.0 == angle) {
					angle = 0.001;
				}
				if (i == selectedPieSeriesList.size() - 1) {
					double thetaPie = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
					double xItemPercentage = n * (double) chartPoint.getExplosion() / 100.0;
					double xItem = xItemPercentage * Math.cos(thetaPie);
					double yItem = xItemPercentage * Math.sin(thetaPie);
					xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2 + xItem;
					yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2 - yItem;
					RectF rc = originBound;
					rc.setX((float) (xCenter - ringRadius));
					rc.setY((float) (yCenter - ringRadius));
					rc.setWidth((float) (2.0 * ringRadius));
					rc.setHeight((float) (2.0 * ringRadius));
				}
				GeometryPath gp = new GeometryPath();
				RectF outerCircle = MathUtils.copy(originBound);
				gp.addArc(outerCircle, (float) startAngleValue, (float) angle);
				double startThetaDegree = 360.0 - startAngleValue;
				double endThetaDegree = 360.0 - startAngleValue - angle;
				double startTheta = startThetaDegree * 3.141592653589793 / 180.0;
				double endTheta = endThetaDegree * 3.141592653589793 / 180.0;
				double x1 = ringRadius * Math.cos(endTheta);
				double y1 = ringRadius * Math.sin(endTheta);
				PointF2 startPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				x1 = (ringRadius + rStep) * Math.cos(endTheta);
				y1 = (ringRadius + rStep) * Math.sin(endTheta);
				PointF2 endPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				gp.addLine(startPF, endPF);
				RectF innerCircle = MathUtils.copy(originBound);
				float x0 = innerCircle.getX();
				innerCircle.setX(x0 -= (float) rStep);
				float y0 = innerCircle.getY();
				innerCircle.setY(y0 -= (float) rStep);
				float h0 = innerCircle.getWidth();
				innerCircle.setWidth(h0 += 2.0f * (float) rStep);
				float w0 = innerCircle.getHeight();
				innerCircle.setHeight(w0 += 2.0f * (float) rStep);
				gp.addArc(innerCircle, (float) (startAngleValue + angle), -((float) angle));
				x1 = ringRadius * Math.cos(startTheta);
				y1 = ringRadius * Math.sin(startTheta);
				PointF2 lastStartPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				x1 = (ringRadius + rStep) * Math.cos(startTheta);
				y1 = (ringRadius + rStep) * Math.sin(startTheta);
				PointF2 lastEndPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				gp.addLine(lastEndPF, lastStartPF);
				gp.closeFigure();
				RectF rectFVal = PathBounds.getBounds(gp);
				br = FillHelper.createBrush(chartPoint.getFill(), rectFVal);
				try {
					canvas.fillPath(br, gp);
				} finally {
					if (br != null) {
						br.dispose();
					}
				}
				p = BorderPainter.createPen(chartPoint.getBorder());
				try {
					canvas.drawPath(p, gp);
				} finally {
					if (p != null) {
						p.dispose();
					}
				}
				chartPoint.setBounds(new RectF(innerCircle.getX() + innerCircle.getWidth() / 2.0f, innerCircle.getY() + innerCircle.getHeight() / 2.0f, innerCircle.getWidth() / 2.0f, innerCircle.getHeight() / 2.0f));
				chartPoint.setRotation(outerCircle.getWidth() / 2.0f);
				chartPoint.setLeft((float) startAngleValue);
				chartPoint.setTop((float) (startAngleValue + angle));
				startAngleValue += angle;
			}
			ringRadius += rStep;
			RectF rc = originBound;
			float x0 = rc.getX();
			rc.setX(x0 -= (float) rStep);
			float y0 = rc.getY();
			rc.setY(y0 -= (float) rStep);
			float h0 = rc.getWidth();
			rc.setWidth(h0 += 2.0f * (float) rStep);
			float w0 = rc.getHeight();
			rc.setHeight(w0 += 2.0f * (float) rStep);
		}
		float labelAnchor = 0.0f;
		float labelWidthLowerBound = 0.0f;
		double xCenter2 = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2;
		double yCenter2 = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2;
		// After the loop ringRadius has grown to n, so the width limit equals the outer diameter.
		labelAnchor = chartArea.getLayout().isDefaultX() ? (float) (2.0 * ringRadius) : chartArea.getWidth() * 0.2f;
		labelWidthLowerBound = chartArea.getHeight();
		for (int i = 0; i < selectedPieSeriesList.size(); ++i) {
			PieSeries chartSerie = (PieSeries) selectedPieSeriesList.get(i);
			int totalCnt = chartSerie.getIndex();
			double sumValue = 0.0;
			ShapeList chartPointsList = chartSerie.getPoints();
			for (int k = 0; k < chartPointsList.getCount(); ++k) {
				sumValue += Math.abs(chartPointsList.get(k).getValue());
			}
			double angle = 0.0;
			double startAngleValue = (double) startAngle - 90.0;
			for (int j = 0; j < chartPointsList.getCount(); ++j) {
				DataPoint chartPoint = chartPointsList.getPoint(j);
				LabelInfo label = chartPoint.getDataLabel();
				double percentage = 0.0;
				if (sumValue != 0.0) {
					percentage = Math.abs(chartPoint.getValue()) / sumValue;
				}
				SizeF2 borrowedObject = PieChartRenderer.measureItem(canvas, chartArea.getTextFormat(), totalCnt, j, percentage, labelAnchor, labelWidthLowerBound, 0.0);
				angle = proportionalAngle(chartPointsList.get(j).getValue(), sumValue);
				if (i == selectedPieSeriesList.size() - 1) {
					double thetaPie = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
					double xItemPercentage = n * chartPointsList.get(j).getExplosion() / 100.0;
					double xItem = xItemPercentage * Math.cos(thetaPie);
					double yItem = xItemPercentage * Math.sin(thetaPie);
					xCenter2 = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2 + xItem;
					yCenter2 = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2 - yItem;
				}
				double xItemPercentage = r + (double) i * rStep + rStep / 2.0;
				double thetaText = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
				double xItem = xItemPercentage * Math.cos(thetaText);
				double yItem = xItemPercentage * Math.sin(thetaText);
				if (label.getPosition() == 9) {
					if (!label.getManualLayout().isDefaultX()) {
						thetaText = (thetaText - label.getManualLayout().getX() * 3.141592653589793 / 180.0) % 6.283185307179586;
					}
					if (!label.getManualLayout().isDefaultY()) {
						xItemPercentage += xItemPercentage * label.getManualLayout().getY() / 500.0;
					}
					xItem = xItemPercentage * Math.cos(thetaText);
					yItem = xItemPercentage * Math.sin(thetaText);
				}
				double xText = xCenter2 + xItem - (double) (borrowedObject.getWidth() / 2.0f);
				double yText = yCenter2 - yItem - (double) (borrowedObject.getHeight() / 2.0f);
				PieChartRenderer.drawItem(canvas, chartArea, totalCnt, j, percentage, new RectF((float) xText, (float) yText, borrowedObject.getWidth(), borrowedObject.getHeight()), 0.0);
				startAngleValue += angle;
			}
		}
	}

	/**
	 * Positions labels and resizes plotAreaRct[0] in place before the pie is drawn. When the
	 * series' layout x is default, the rectangle is shrunk on every side by the largest amount an
	 * ungrouped label sticks out of it, capped at 30% of its width; then labels are laid out for
	 * the final rectangle, anchors prepared and overlapping groups pushed apart for up to 10
	 * passes. Example: width 400 and an overflow of 150 are capped at 120, so x grows by 120 and
	 * the width drops to 160.
	 */
	static void drawPieChart(DrawingCanvas canvas, ChartModel chartArea, Bounds[] plotAreaRct, PieSeries chartSerie)
			throws Exception {
		PieChartRenderer.positionLabels(canvas, chartArea, plotAreaRct[0], chartSerie);
		if (chartSerie.getChart().getLayout().isDefaultX()) {
			float maxOverflow = 0.0f;
			// A first estimate of the overflow from the first label layout, capped at 30% of the
			// width.
			float labelLeaderLine = PieChartRenderer.computeLeaderLength(plotAreaRct[0], chartSerie);
			if (labelLeaderLine > plotAreaRct[0].getWidth() * 0.3f) {
				labelLeaderLine = plotAreaRct[0].getWidth() * 0.3f;
			}
			RectF rect = new RectF();
			rect.setX(plotAreaRct[0].getX() + labelLeaderLine);
			rect.setWidth(plotAreaRct[0].getWidth() - 2.0f * labelLeaderLine);
			rect.setY(plotAreaRct[0].getY() + labelLeaderLine);
			rect.setHeight(plotAreaRct[0].getHeight() - 2.0f * labelLeaderLine);
			// Labels are laid out in the rectangle inset by that estimate, and the overlap groups
			// are taken from that layout before the labels are laid out again in the full
			// rectangle.
			PieChartRenderer.positionLabels(canvas, chartArea, rect, chartSerie);
			ArrayList<ArrayList<Integer>> groups = PieChartRenderer.findOverlappingGroups(chartSerie, plotAreaRct[0]);
			PieChartRenderer.positionLabels(canvas, chartArea, plotAreaRct[0], chartSerie);
			// Labels in an overlap group are left out of the overflow; positions 0 and 4 are
			// measured by bounds, position 9 by customBounds, and other positions are ignored.
			for (int i = 0; i < chartSerie.getPoints().getCount(); ++i) {
				boolean skip = false;
				for (int g = 0; g < groups.size(); ++g) {
					ArrayList<Integer> group = groups.get(g);
					for (int j = 0; j < group.size(); ++j) {
						if (group.get(j) != i) continue;
						skip = true;
						break;
					}
					if (!skip) continue;
					break;
				}
				if (skip) continue;
				LabelInfo label = chartSerie.getPoints().getPoint(i).getDataLabel();
				if (label.getPosition() == 0 || label.getPosition() == 4) {
					float[] fArray = new float[1];
					fArray[0] = maxOverflow;
					PieChartRenderer.updateMaxOverflowFromRect(plotAreaRct[0], label.bounds, fArray);
					maxOverflow = fArray[0];
					continue;
				}
				if (label.getPosition() != 9) continue;
				float[] fArray = new float[1];
				fArray[0] = maxOverflow;
				PieChartRenderer.updateMaxOverflowFromRect(plotAreaRct[0], label.customBounds, fArray);
				maxOverflow = fArray[0];
			}
			if (maxOverflow > plotAreaRct[0].getWidth() * 0.3f) {
				maxOverflow = plotAreaRct[0].getWidth() * 0.3f;
			}
			// Casting to int truncates the overflow, so 12.7 shrinks each side by 12.
			plotAreaRct[0].setX(plotAreaRct[0].getX() + (int) maxOverflow);
			plotAreaRct[0].setWidth(plotAreaRct[0].getWidth() - (int) (maxOverflow * 2.0f));
			plotAreaRct[0].setY(plotAreaRct[0].getY() + (int) maxOverflow);
			plotAreaRct[0].setHeight(plotAreaRct[0].getHeight() - (int) (maxOverflow * 2.0f));
		}
		PieChartRenderer.positionLabels(canvas, chartArea, plotAreaRct[0], chartSerie);
		// Anchors use 5% of half the plot width as their gap.
		PieChartRenderer.prepareLabelAnchors(chartSerie, plotAreaRct[0].getWidth() / 2.0f);
		ArrayList<ArrayList<Integer>> groups = PieChartRenderer.findOverlappingGroups(chartSerie, plotAreaRct[0]);
		// Move overlapping labels apart, at most 10 passes, until no more labels get placed.
		int attempt = 0;
		while (attempt < 10 && groups.size() > 0) {
            PieChartRenderer.adjustLabelPositions(chartSerie, plotAreaRct[0].getWidth() / 2.0f, groups);
			// Copies of the group index lists are taken before layoutLabelGroups runs and are
			// handed to resetUnlistedAnchors.
			ArrayList<ArrayList<Integer>> checkedGroups = new ArrayList<ArrayList<Integer>>();
			for (int g = 0; g < groups.size(); ++g) {
				ArrayList<Integer> group = groups.get(g);
				ArrayList<Integer> checkedGroup = new ArrayList<Integer>();
				for (int i = 0; i < group.size(); ++i) {
					ListUtils.add(checkedGroup, (Object) group.get(i));
				}
				ListUtils.add(checkedGroups, (Object) checkedGroup);
			}
			ArrayList<Integer> checkedIndices = new ArrayList<Integer>();
            PieChartRenderer.layoutLabelGroups(chartSerie, groups, plotAreaRct[0], plotAreaRct[0], checkedIndices);
            PieChartRenderer.resetUnlistedAnchors(chartSerie, plotAreaRct[0].getWidth() / 2.0f, checkedGroups, checkedIndices);
			groups = PieChartRenderer.findOverlappingGroups(chartSerie, plotAreaRct[0]);
			int validCnt = 0;
			for (ArrayList<Integer> group : groups) {
				validCnt += group.size();
			}
			// The loop ends when the number of indices layoutLabelGroups reported equals the
			// number still in overlap groups, which also covers no groups remaining.
			if (checkedIndices.size() == validCnt) break;
			++attempt;
		}
	}

    /**
     * Converts the integer bounds to RectF for the overload below.
     */
    static float computeLeaderLength(Bounds bounds, PieSeries series) {
        return computeLeaderLength(new RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()), series);
    }

    /**
     * Returns how far the worst ungrouped label sticks out of rect on any side, or 0 when all fit.
     * Size codes 0 and 4 are measured by bounds, 9 by textRect, and other codes are not measured.
     * Example: rect from x 0 to 300 and a label whose right edge is at 320 give 20.
     */
    static float computeLeaderLength(RectF rect, PieSeries series) {
        ArrayList<ArrayList<Integer>> groups = collectOverlapGroups(series, rect);
        float result = 0.0F;

        for(int i = 0; i < series.getDataSeries().getCount(); ++i) {
            boolean grouped = false;

            for(int g = 0; g < groups.size(); ++g) {
                ArrayList<Integer> group = (ArrayList)groups.get(g);

                for(int k = 0; k < group.size(); ++k) {
                    if ((Integer)group.get(k) == i) {
                        grouped = true;
                        break;
                    }
                }

                if (grouped) {
                    break;
                }
            }

            if (!grouped) {
                LabelInfo textBox = series.getDataSeries().getItemAt(i).getTextBox();
                if (textBox.getSize() != 0 && textBox.getSize() != 4) {
                    if (textBox.getSize() == 9) {
                        float[] boxedResult = new float[]{result};
                        updateMaxOverflow(rect, textBox.textRect, boxedResult);
                        result = boxedResult[0];
                    }
                } else {
                    float[] boxedResult = new float[]{result};
                    updateMaxOverflow(rect, textBox.bounds, boxedResult);
                    result = boxedResult[0];
                }
            }
        }

        return result;
    }

    /**
     * Converts the integer bounds to RectF for the overload below.
     */
    static void positionLabels(Canvas canvas, ArcGeometry metrics, Bounds chartArea, PieSeries series) throws Exception {
        positionLabels(canvas, metrics, new RectF(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight()), series);
    }

    /**
     * Computes every label's box, rim point and angle for a pie centred in chartArea, without
     * drawing. Each label is measured, its slice's mid-angle is saved on it in radians, position
     * is set on the rim of the pulled-out slice, and bounds and initialBounds follow from the size
     * code. Example: width 200 and a point percentage of 25, with a layout type other than 44,
     * give radius 80 and pull-out 20, so position lies 100 from the centre and a code-1 label is
     * centred 60 from it.
     */
    static void positionLabels(Canvas canvas, ArcGeometry metrics, RectF chartArea, PieSeries series) throws Exception {
        int seriesIndex = series.getSeriesIndex();
        double total = 0.0D;
        DataSeries dataSeries = series.getDataSeries();

        int i;
        for(i = 0; i < dataSeries.getCount(); ++i) {
            total += Math.abs(dataSeries.getItem(i).getValue());
        }

        double xCenter = (double)chartArea.getX() + (double)chartArea.getWidth() / 2.0D;
        double yCenter = (double)chartArea.getY() + (double)chartArea.getHeight() / 2.0D;
        // Running angle with y up; each slice subtracts its sweep at the end of the loop.
        double angle = (double)(90.0F - series.getStartAngle());
        double prevAngle = 0.0D;

        for(i = 0; i < dataSeries.getCount(); ++i) {
            DataPoint item = dataSeries.getItemAt(i);
            LabelInfo textBox = item.getTextBox();
            // 17.5% of the metrics radius for compact formats, 20% otherwise, as measureItem's
            // width limit.
            float labelMargin = textBox.getSeriesData().getFormat().isCompact() ? metrics.getRadius() * 0.175F : metrics.getRadius() * 0.2F;
            float labelSpacing = metrics.getLabelSpacing();
            double percentage = total == 0.0D ? 0.0D : Math.abs(dataSeries.getItem(i).getValue()) / total;
            SizeF2 textSize = measureItem(canvas, metrics.getLabelStyle(), seriesIndex, i, percentage, labelMargin, labelSpacing, 0.0D);
            double currentAngle = (double)proportionalAngle(dataSeries.getItem(i).getValue(), total);
            double avgAngle = (angle - currentAngle / 2.0D) % 360.0D;
            double avgAngleRad = avgAngle * Math.PI / 180.0D;
            double xAdd = 0.0D;
            double yAdd = 0.0D;
            textBox.angle = avgAngleRad;
            double percentageFraction = item.getPercentage() / 100.0F;
            double radius;
            // Layout type 44 uses the full half width as radius; other types shrink it by the
            // point's pull-out so the pulled-out slice stays inside.
            if (metrics.getLayoutType() == 44) {
                radius = (double)chartArea.getWidth() / 2.0D;
            } else {
                radius = (double)chartArea.getWidth() / 2.0D / (1.0D + percentageFraction);
            }

            // distance the slice is pulled out from the centre
            double radiusValue = radius * percentageFraction;
            // position is the rim point of the pulled-out slice along the mid-angle.
            double xOuter = radius * (percentageFraction + 1.0D) * Math.cos(avgAngleRad);
            double yOuter = radius * (percentageFraction + 1.0D) * Math.sin(avgAngleRad);
            textBox.position = new PointF2((float)(xCenter + xOuter), (float)(yCenter - yOuter));
            switch (textBox.getSize()) {
                case 1:
                    xAdd = (radiusValue + radius * 0.5D) * Math.cos(avgAngleRad);
                    yAdd = (radiusValue + radius * 0.5D) * Math.sin(avgAngleRad);
                    xAdd -= (double)textSize.getWidth() / 2.0D;
                    yAdd += (double)textSize.getHeight() / 2.0D;
                    break;
                case 3:
                    xAdd = (radiusValue + radius * 0.97D) * Math.cos(avgAngleRad);
                    yAdd = (radiusValue + radius * 0.97D) * Math.sin(avgAngleRad);
                    double[] xVal = new double[]{xAdd};
                    double[] yVal = new double[]{yAdd};
                    offsetByQuadrant(xVal, yVal, avgAngle, textSize);
                    xAdd = xVal[0];
                    yAdd = yVal[0];
                    break;
                default:
                    double radiusValue2 = radiusValue + radius * 1.03D;
                    double xOuterText = radiusValue2 * Math.cos(avgAngleRad);
                    double yOuterText = radiusValue2 * Math.sin(avgAngleRad);
                    PointF2 outerPointText = new PointF2((float)xOuterText, (float)yOuterText);
                    double[] xVal3 = new double[]{xOuterText};
                    double[] yVal3 = new double[]{yOuterText};
                    offsetByAngle(xVal3, yVal3, avgAngle, textSize);
                    xOuterText = xVal3[0];
                    yOuterText = yVal3[0];
                    // textRect keeps the default outside placement before any custom angle or
                    // offset; computeLeaderLength measures code-9 labels by it.
                    textBox.textRect = new RectF((float)(xCenter + xOuterText), (float)(yCenter - yOuterText), textSize.getWidth(), textSize.getHeight());
                    xAdd = xOuterText;
                    yAdd = yOuterText;
                    // Code 9: unless the angle is fixed, the label's own angle in degrees is
                    // subtracted from the mid-angle, and unless the offset is fixed, offset / 500
                    // of the radius is added, so an offset of 100 on radius 80 adds 16.
                    if (textBox.getSize() == 9) {
                        if (!textBox.getSeriesData().isFixedAngle()) {
                            avgAngleRad -= textBox.getSeriesData().getAngle() * Math.PI / 180.0D;
                            avgAngleRad %= Math.PI * 2D;
                        }

                        if (!textBox.getSeriesData().isOffsetFixed()) {
                            radiusValue2 += radius * (double)textBox.getSeriesData().getOffset() / 500.0D;
                        }

                        double[] xVal2 = new double[]{radiusValue2 * Math.cos(avgAngleRad)};
                        double[] yVal2 = new double[]{radiusValue2 * Math.sin(avgAngleRad)};
                        offsetByAngle(xVal2, yVal2, avgAngle, textSize);
                        xAdd = xVal2[0];
                        yAdd = yVal2[0];
                    }
                    break;
            }

            RectF layoutBox = new RectF((float)(xCenter + xAdd), (float)(yCenter - yAdd), textSize.getWidth(), textSize.getHeight());
            angle -= currentAngle;
            // bounds and initialBounds reference one RectF, so later in-place setX or setY calls
            // on bounds also move initialBounds.
            textBox.bounds = layoutBox;
            textBox.initialBounds = layoutBox;
        }

    }

    // Shifts a label origin so that the box sits outside the slice edge at the given angle (in degrees).
    private static void offsetByAngle(double[] xval, double[] yval, double startAngle, SizeF2 boxSize) {
        // Angles are in degrees with y up, and callers use y as the distance of the box's top
        // above the centre line, so adding to y raises the box. Horizontally, within 17.5 degrees
        // of -90 (bottom) the left shift grows linearly across 35 degrees, the whole left side
        // from -107.5 to -252.5 shifts a full width, and the bands near -270 and from 72.5 to 90
        // blend back. Examples: -90 shifts half a width with no lift, so the box hangs centred
        // below the point; 0 leaves x and lifts half a height, centring it to the right; 90 shifts
        // half a width and lifts a full height, centring it above.
        double CORRECT_DEGREE_1 = 17.5D;
        double CORRECT_DEGREE_2 = CORRECT_DEGREE_1 * 2.0D;
        if (startAngle <= -90.0D + CORRECT_DEGREE_1 && startAngle >= -90.0D - CORRECT_DEGREE_1) {
            xval[0] -= (-90.0D + CORRECT_DEGREE_1 - startAngle) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        } else if (startAngle <= -90.0D - CORRECT_DEGREE_1 && startAngle >= -270.0D + CORRECT_DEGREE_1) {
            xval[0] -= (double)boxSize.getWidth();
        } else if (startAngle <= -270.0D + CORRECT_DEGREE_1 && startAngle >= -270.0D - CORRECT_DEGREE_1) {
            xval[0] -= (startAngle - (-270.0D - CORRECT_DEGREE_1)) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        } else if (startAngle >= 90.0D - CORRECT_DEGREE_1 && startAngle <= 90.0D) {
            xval[0] -= (startAngle - (90.0D - CORRECT_DEGREE_1)) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        }

        // Lift is 0 on the bottom (-45 to -135), grows linearly from -45 to 45 on the right and
        // from -135 to -225 on the left, stays full across the top, and from -315 to -360 falls
        // back to half, matching 0 one turn later.
        if (startAngle <= -135.0D && startAngle >= -225.0D) {
            yval[0] += (-135.0D - startAngle) * (double)boxSize.getHeight() / 90.0D;
        } else if (startAngle <= -225.0D && startAngle >= -315.0D || startAngle <= 90.0D && startAngle >= 45.0D) {
            yval[0] += (double)boxSize.getHeight();
        } else if (startAngle < -315.0D && startAngle >= -360.0D) {
            yval[0] += (startAngle - -405.0D) * (double)boxSize.getHeight() / 90.0D;
        } else if (startAngle <= 45.0D && startAngle >= -45.0D) {
            yval[0] += (startAngle - -45.0D) * (double)boxSize.getHeight() / 90.0D;
        }

    }

    // Shifts a label origin for labels placed just inside the slice edge.
    private static void offsetByQuadrant(double[] xval, double[] yval, double startAngle, SizeF2 boxSize) {
        // The inside-the-rim counterpart of offsetByAngle, blending over 45-degree bands centred
        // 22.5 degrees either side of each axis, so the box extends toward the pie centre.
        // Examples: 0 shifts a full width left and lifts half a height, placing the box left of
        // the point and vertically centred; -90 shifts half a width and lifts a full height,
        // placing it centred above the point, inside the pie.
        double CORRECT_DEGREE_1 = 22.5D;
        double CORRECT_DEGREE_2 = 45.0D;
        if (startAngle >= -90.0D - CORRECT_DEGREE_1 && startAngle <= -90.0D + CORRECT_DEGREE_1) {
            xval[0] -= (startAngle - (-90.0D - CORRECT_DEGREE_1)) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        } else if (startAngle >= -270.0D - CORRECT_DEGREE_1 && startAngle <= -270.0D + CORRECT_DEGREE_1) {
            xval[0] -= (-270.0D + CORRECT_DEGREE_1 - startAngle) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        } else if (startAngle > 90.0D - CORRECT_DEGREE_1 && startAngle <= 90.0D) {
            xval[0] -= (90.0D + CORRECT_DEGREE_1 - startAngle) * (double)boxSize.getWidth() / CORRECT_DEGREE_2;
        } else if (startAngle >= -90.0D + CORRECT_DEGREE_1 && startAngle <= 90.0D - CORRECT_DEGREE_1 || startAngle <= -270.0D - CORRECT_DEGREE_1) {
            xval[0] -= (double)boxSize.getWidth();
        }

        if (startAngle <= 0.0D + CORRECT_DEGREE_1 && startAngle >= 0.0D - CORRECT_DEGREE_1) {
            yval[0] += (0.0D + CORRECT_DEGREE_1 - startAngle) * (double)boxSize.getHeight() / CORRECT_DEGREE_2;
        } else if (startAngle <= -360.0D + CORRECT_DEGREE_1) {
            yval[0] += (-360.0D + CORRECT_DEGREE_1 - startAngle) * (double)boxSize.getHeight() / CORRECT_DEGREE_2;
        } else if (startAngle >= -180.0D - CORRECT_DEGREE_1 && startAngle <= -180.0D + CORRECT_DEGREE_1) {
            yval[0] += (startAngle - (-180.0D - CORRECT_DEGREE_1)) * (double)boxSize.getHeight() / CORRECT_DEGREE_2;
        } else if (startAngle >= -180.0D + CORRECT_DEGREE_1 && startAngle <= 0.0D - CORRECT_DEGREE_1) {
            yval[0] += (double)boxSize.getHeight();
        }

    }

    /**
     * When the series has custom labels, each code-9 label is marked placed and, if its anchor is
     * valid, gets a leader point at the middle of the box side facing the pie (left side for
     * right-half labels, right side otherwise) and an anchor DISTANCE beyond it toward the pie.
     * Example: gap 100 gives DISTANCE 5, so a right-half box at x 200 gets leader x 200 and anchor
     * x 195.
     */
    private static void prepareLabelAnchors(PieSeries series, double gap) {
        DataSeries dataSeries = series.getDataSeries();
        double DISTANCE = gap * (double)TOLERANCE;
        double radialShift = gap * (double)TOLERANCE;
        ArrayList<Integer> customLabelIndices = new ArrayList();
        if (series.hasCustomLabels()) {
            for(int i = 0; i < dataSeries.getCount(); ++i) {
                if (dataSeries.getItemAt(i).getTextBox().getSize() == 9) {
                    ListUtil.add(customLabelIndices, Integer.valueOf(i));
                    LabelInfo item = dataSeries.getItemAt(i).getTextBox();
                    item.placed = true;
                    if (item.anchor.isValid()) {
                        if (!item.isLeftHalf()) {
                            item.leaderPoint = new PointF2(item.bounds.getX(), item.bounds.getY() + item.bounds.getHeight() / 2.0F);
                            item.anchor = new PointF2(item.bounds.getX() - (float)DISTANCE, item.leaderPoint.getY());
                        } else {
                            item.leaderPoint = new PointF2(item.bounds.getRight(), item.bounds.getTop() + item.bounds.getHeight() / 2.0F);
                            item.anchor = new PointF2(item.bounds.getRight() + (float)DISTANCE, item.leaderPoint.getY());
                        }
                    }
                }
            }
        }

    }

    /**
     * Moves each grouped label with a valid anchor out from its rim point: horizontally by
     * DISTANCE plus radialShift * |cos(angle)|, to the right for right-half labels and to the left
     * otherwise, and vertically by radialShift * |sin(angle)| with a sign set by isNearHorizontal,
     * centred on the point; then the leader point and anchor are rebuilt from the new box.
     * Example: gap 100 and angle 0 put a right-half box 10 units right of position. Boxes change
     * in place, which also moves initialBounds.
     */
    private static void adjustLabelPositions(PieSeries series, double gap, ArrayList overlappingGroups) {
        double DISTANCE = gap * (double)TOLERANCE;
        double radialShift = gap * (double)TOLERANCE;

        for(int group = 0; group < overlappingGroups.size(); ++group) {
            ArrayList overlappingItems = (ArrayList)overlappingGroups.get(group);

            for(int itemA = 0; itemA < overlappingItems.size(); ++itemA) {
                LabelInfo item = series.getDataSeries().getItemAt((Integer)overlappingItems.get(itemA)).getTextBox();
                item.placed = true;
                if (item.anchor.isValid()) {
                    if (!item.isLeftHalf()) {
                        item.bounds.setX((float)(item.position.getX() + DISTANCE + radialShift * Math.abs(Math.cos(item.angle))));
                    } else {
                        item.bounds.setX((float)(item.position.getX() - item.bounds.getWidth() - DISTANCE - radialShift * Math.abs(Math.cos(item.angle))));
                    }

                    if (item.isNearHorizontal()) {
                        item.bounds.setY((float)((double)item.position.getY() + radialShift * Math.abs(Math.sin(item.angle)) - (double)(item.bounds.getHeight() / 2.0F)));
                    } else {
                        item.bounds.setY((float)((double)item.position.getY() - radialShift * Math.abs(Math.sin(item.angle)) - (double)(item.bounds.getHeight() / 2.0F)));
                    }

                    if (!item.isLeftHalf()) {
                        item.leaderPoint = new PointF2(item.bounds.getX(), item.bounds.getY() + item.bounds.getHeight() / 2.0F);
                        item.anchor = new PointF2(item.bounds.getX() - (float)DISTANCE, item.leaderPoint.getY());
                    } else {
                        item.leaderPoint = new PointF2(item.bounds.getRight(), item.bounds.getTop() + item.bounds.getHeight() / 2.0F);
                        item.anchor = new PointF2(item.bounds.getRight() + (float)DISTANCE, item.leaderPoint.getY());
                    }
                }
            }
        }

    }

    /**
     * Rebuilds the leader point and anchor from the current box for every grouped label whose
     * index is absent from labeledIndices, with the same side rule and DISTANCE as
     * prepareLabelAnchors; listed labels keep what layoutLabelGroups set.
     */
    private static void resetUnlistedAnchors(PieSeries series, double gap, ArrayList overlappingGroups, ArrayList labeledIndices) {
        double DISTANCE = gap * (double)TOLERANCE;
        double radialShift = gap * (double)TOLERANCE;

        for(int group = 0; group < overlappingGroups.size(); ++group) {
            ArrayList overlappingItems = (ArrayList)overlappingGroups.get(group);

            for(int itemA = 0; itemA < overlappingItems.size(); ++itemA) {
                int k = 0;

                while(k < labeledIndices.size() && (Integer)overlappingItems.get(itemA) != (Integer)labeledIndices.get(k)) {
                    ++k;
                }

                if (k == labeledIndices.size()) {
                    LabelInfo item = series.getDataSeries().getItemAt((Integer)overlappingItems.get(itemA)).getTextBox();
                    if (!item.isLeftHalf()) {
                        item.leaderPoint = new PointF2(item.bounds.getX(), item.bounds.getY() + item.bounds.getHeight() / 2.0F);
                        item.anchor = new PointF2(item.bounds.getX() - (float)DISTANCE, item.leaderPoint.getY());
                    } else {
                        item.leaderPoint = new PointF2(item.bounds.getRight(), item.bounds.getTop() + item.bounds.getHeight() / 2.0F);
                        item.anchor = new PointF2(item.bounds.getRight() + (float)DISTANCE, item.leaderPoint.getY());
                    }
                }
            }
        }

    }

    /**
     * Runs alignShapeRun on each group, then for every index in labeledIndices restores the label
     * box to initialBounds and empties its leader point and anchor.
     */
    private static void layoutLabelGroups(PieSeries series, ArrayList overlappingGroups, Bounds diagramFrame, Bounds clipFrame, ArrayList labeledIndices) {
        for(int group = 0; group < overlappingGroups.size(); ++group) {
            ArrayList overlappingItems = (ArrayList)overlappingGroups.get(group);
            alignShapeRun(series, overlappingItems, diagramFrame, clipFrame, labeledIndices);
        }

        for(int i = 0; i < labeledIndices.size(); ++i) {
            LabelInfo textBox = series.getDataSeries().getItemAt((Integer)labeledIndices.get(i)).getTextBox();
            textBox.bounds = textBox.initialBounds;
            textBox.leaderPoint = PointF2.empty();
            textBox.anchor = PointF2.empty();
        }

    }
	
    /**
     * Aligns the shapes in run.
     *
     * @param series the Series.
     * @param run the Run of shapes indices.
     */
    private static void alignShapeRun(PieSeries series, java.util.ArrayList run, Rectangle bounds,
            Rectangle otherBounds, java.util.ArrayList otherRun)
    {
    	  // The plot area's bounds are the limits labels are pushed toward and clamped to.
    	  Rectangle plotPictureBounds = series.getPlotArea().bounds;
          // A group of one label is left unchanged.
          if (run.size() > 1)
          {
        	  float OffsetKoef = OVERLAP_RATIO;
        	  float dist = 2;

              java.util.ArrayList tmp = new java.util.ArrayList();
              ListUtil.add(tmp, run.get(0));

              // Collect the leading indices that are consecutive or only separated by empty labels
              int ppp;
              // Collects the leading indices of the run that follow one another; a gap is bridged
              // only when every label inside it has an empty rect. Example: run {2, 3, 5, 8}, with
              // label 4 empty and 6 not, gives tmp {2, 3, 5} and stops with ppp at 3.
              for (ppp = 1; ppp < run.size(); ppp++)
              {
                  int prev = (int)((Integer)(tmp.get(tmp.size() - 1)));
                  int _pre = (int)((Integer)(run.get(ppp)));
                  if (_pre == prev + 1)
                  {
                      ListUtil.add(tmp, run.get(ppp));
                  }
                  else
                  {
                      int ix = prev + 1;
                      while (ix < _pre)
                      {
                          LabelInfo containerSrl = series.getDataPoints().get(ix).getLabelInfo();
                          if (containerSrl.rect.getWidth() != 0 && containerSrl.rect.getHeight() != 0)
                          {
                              break;
                          }
                          ix++;
                      }

                      if (ix != _pre)
                      {
                          break;
                      }
                      else
                      {
                          ListUtil.add(tmp, run.get(ppp));
                      }
                  }
              }

              java.util.ArrayList newSeries = new java.util.ArrayList();
              if (ppp == run.size())
              {
                  ListUtil.add(newSeries, run);
              }
              else
              {
                  for (int i = ppp; i < run.size(); ++i)
                  {
                      ListUtil.add(newSeries, run.get(i));
                  }

                  ListUtil.add(newSeries, tmp);
              }

              LabelInfo prevMid;
              // The middle entry is the fixed reference; with 5 entries it is the third, and with
              // two entries the first.
              int midPos = newSeries.size() / 2;
              if (newSeries.size() == 2)
              {
                  midPos = 0;
              }

				// The middle label's quadrant index decides how the group is spread: the middle
				// label is nudged toward a plot edge, then the labels before and after it are
				// pushed away from their neighbours in turn.
				switch(series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo()
				    .getQuadrantIndex()) {
				// Quadrant 1: the middle label moves up by half its height and right by half its
				// width, each limited by the plot edge; earlier labels are pushed left and raised
				// a full height, later ones pushed down and right.
				case 1:
				    {
						LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						if (inf.rect.getY() > plotPictureBounds.getTop())
						{
						    if (inf.rect.getY() - (inf.rect.getHeight() / 2) > plotPictureBounds.getTop())
						        inf.rect.setY(inf.rect.getY() - (inf.rect.getHeight() / 2));
						    else
						        inf.rect.setY(plotPictureBounds.getTop());
						}

						if (inf.rect.getRight() < plotPictureBounds.getRight())
						{
						    if (inf.rect.getRight() + (inf.rect.getWidth() / 2) < plotPictureBounds.getRight())
						        inf.rect.setX(inf.rect.getX() + (inf.rect.getWidth() / 2));
						    else
						        inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());
						}

						prevMid = inf;
						for (int i = midPos - 1; i >= 0; --i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    // Each push is the distance between the facing edges plus dist (2): a
						    // box whose right edge is at 110 beside a neighbour starting at 100
						    // moves left by 12, ending at 98 with a 2-unit gap.
						    float _yd = Math.abs(prevMid.rect.getX() - inf.rect.getRight());
						    inf.rect.setX(inf.rect.getX() - (_yd + dist));
						    prevMid = inf;

						    if (inf.rect.getY() > plotPictureBounds.getTop())
						    {
						        if (inf.rect.getY() - inf.rect.getHeight() > plotPictureBounds.getTop())
						            inf.rect.setY(inf.rect.getY() - inf.rect.getHeight());
						        else
						            inf.rect.setY(plotPictureBounds.getTop());
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    float _yd = Math.abs(prevMid.rect.getBottom() - inf.rect.getY());
						    inf.rect.setY(inf.rect.getY() + (_yd + dist));
						    prevMid = inf;

						    if (inf.rect.getRight() < plotPictureBounds.getRight())
						    {
						        if (inf.rect.getRight() + (inf.rect.getWidth() / 2) < plotPictureBounds.getRight())
						            inf.rect.setX(inf.rect.getX() + (inf.rect.getWidth() / 2));
						        else
						            inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());
						    }
						}

						break;
				    }
				// Quadrant 2: every label moves right by half its width within the plot; labels
				// before the middle stack upward and labels after it downward.
				case 2:
				    {
						LabelInfo start = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = 0; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    if (inf.rect.getRight() < plotPictureBounds.getRight())
						    {
						        if (inf.rect.getRight() + inf.rect.getWidth() / 2 < plotPictureBounds.getRight())
						            inf.rect.setX(inf.rect.getX() + inf.rect.getWidth() / 2);
						        else
						            inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos - 1; i >= 0; --i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getY() - inf.rect.getBottom());
						    inf.rect.setY(inf.rect.getY() - (d + dist));
						    prevMid = inf;
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getBottom() - inf.rect.getY());
						    inf.rect.setY(inf.rect.getY() + (d + dist));
						    prevMid = inf;
						}

						break;
				    }
				// Quadrant 3: the middle label moves down and right by half its size; earlier
				// labels stack upward and move right, later ones stack downward.
				case 3:
				    {
						LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						if (inf.rect.getBottom() < plotPictureBounds.getBottom())
						{
						    if (inf.rect.getBottom() + inf.rect.getHeight() / 2 < plotPictureBounds.getBottom())
						        inf.rect.setY(inf.rect.getY() + inf.rect.getHeight() / 2);
						    else
						        inf.rect.setY(plotPictureBounds.getBottom() - inf.rect.getHeight());
						}

						if (inf.rect.getRight() < plotPictureBounds.getRight())
						{
						    if (inf.rect.getRight() + inf.rect.getWidth() / 2 < plotPictureBounds.getRight())
						        inf.rect.setX(inf.rect.getX() + inf.rect.getWidth() / 2);
						    else
						        inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos - 1; i >= 0; --i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float _yd = Math.abs(prevMid.rect.getY() - inf.rect.getBottom());
						    inf.rect.setY(inf.rect.getY() - (_yd + dist));
						    prevMid = inf;

						    if (inf.rect.getRight() < plotPictureBounds.getRight())
						    {
						        if (inf.rect.getRight() + inf.rect.getWidth() / 2 < plotPictureBounds.getRight())
						            inf.rect.setX(inf.rect.getX() + inf.rect.getWidth() / 2);
						        else
						            inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getBottom() - inf.rect.getY());
						    inf.rect.setY(inf.rect.getY() + (d + dist));
						    prevMid = inf;
						}

						break;
				    }
				// Quadrant 4: the middle label shifts left by half its width when its angle is
				// above -pi/2 and the group has more than two labels, then moves down a full
				// height within the plot; earlier labels are pushed right and later ones left.
				case 4:
				    {
						LabelInfo start = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						if (start.angle > -Math.PI / 2 && newSeries.size() > 2)
						    start.rect.setX(start.rect.getX() - start.rect.getWidth() / 2);

						if (start.rect.getBottom() < plotPictureBounds.getBottom())
						{
						    if (start.rect.getBottom() + start.rect.getHeight() < plotPictureBounds.getBottom())
						        start.rect.setY(start.rect.getY() + start.rect.getHeight());
						    else
						        start.rect.setY(plotPictureBounds.getBottom() - start.rect.getHeight());
						}

						prevMid = start;
						for (int i = midPos - 1; i >= 0; --i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    float d = Math.abs(prevMid.rect.getRight() - inf.rect.getX());
						    inf.rect.setX(inf.rect.getX() + (d + dist));
						    prevMid = inf;
						}

						// With two or more labels before the middle their vertical spacing is
						// evened out: delta1 is the room below the label just before the middle
						// divided by midPos - 1. Example: plot bottom 400, that label's bottom 340
						// and midPos 3 give 30; a label closer than 30 to its predecessor moves
						// down by the gap plus 2, otherwise by 30.
						if (midPos >= 2)
						{
						    LabelInfo lastX = series.getDataPoints().get(((Integer)newSeries.get(newSeries.size() - 1)).intValue()).getLabelInfo();
						    float delta = 0;
						    float delta1 = 0;

						    LabelInfo prev = series.getDataPoints().get(((Integer)newSeries.get(midPos - 1)).intValue()).getLabelInfo();
						    delta1 = (float)(plotPictureBounds.getBottom() - prev.rect.getBottom()) / (midPos - 1);
						    LabelInfo first = series.getDataPoints().get(((Integer)newSeries.get(0)).intValue()).getLabelInfo();
						   
						    for (int i = 1; i < midPos; ++i)
						    {
						        LabelInfo cur = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						        float d = Math.abs(first.rect.getBottom() - cur.rect.getY());
						        if (d < delta1)
						        {
						            cur.rect.setY(cur.rect.getY() + (d + dist));
						        }
						        else
						        {
						            if (delta1 > 0)
						                cur.rect.setY(cur.rect.getY() + delta1);
						        }

						        first = cur;
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getX() - inf.rect.getRight());
						    inf.rect.setX(inf.rect.getX() - (d + dist));
						    prevMid = inf;
						}

						// The same spreading for the labels after the middle, walking back from
						// the last one.
						if (newSeries.size() - (midPos + 1) >= 2)
						{
						    LabelInfo last = series.getDataPoints().get(((Integer)newSeries.get(newSeries.size() - 1)).intValue()).getLabelInfo();
						    float delta = 0;
						    float delta1 = 0;
						    LabelInfo firstX = series.getDataPoints().get(((Integer)newSeries.get(midPos + 1)).intValue()).getLabelInfo();
						    delta1 = (float)(plotPictureBounds.getBottom() - firstX.rect.getBottom()) / (midPos - 1);
						    for (int i = newSeries.size() - 2; i > midPos; --i)
						    {
						        LabelInfo cur = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						        float d = Math.abs(last.rect.getBottom() - cur.rect.getY());
						        if (d < delta1)
						        {
						            cur.rect.setY(cur.rect.getY() + (d + dist));
						        }
						        else
						        {
						            if (delta1 > 0)
						                cur.rect.setY(cur.rect.getY() + delta1);
						        }

						        last = cur;
						    }
						}

						break;
				    }
				// Quadrant 5: the middle label moves down by half its height and left by half its
				// width; earlier labels are pushed right and down, later ones up and left.
				case 5:
				    {
						LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						if (inf.rect.getBottom() < plotPictureBounds.getBottom())
						{
						    if (inf.rect.getBottom() + inf.rect.getHeight() / 2 < plotPictureBounds.getBottom())
						        inf.rect.setY(inf.rect.getY() + inf.rect.getHeight() / 2);
						    else
						        inf.rect.setY(plotPictureBounds.getBottom() - inf.rect.getHeight());
						}

						if (inf.rect.getX() > plotPictureBounds.getLeft())
						{
						    if (inf.rect.getX() + inf.rect.getWidth() / 2 > plotPictureBounds.getLeft())
						        inf.rect.setX(inf.rect.getX() - inf.rect.getWidth() / 2);
						    else
						        inf.rect.setX(plotPictureBounds.getLeft() + inf.rect.getWidth());
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos - 1; i >= 0; --i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    float d = Math.abs(prevMid.rect.getRight() - inf.rect.getX());
						    inf.rect.setX(inf.rect.getX() + (d + dist));
						    prevMid = inf;

						    if (inf.rect.getBottom() < plotPictureBounds.getBottom())
						    {
						        if (inf.rect.getBottom() + inf.rect.getHeight() < plotPictureBounds.getBottom())
						            inf.rect.setY(inf.rect.getY() + inf.rect.getHeight());
						        else
						            inf.rect.setY(plotPictureBounds.getBottom() - inf.rect.getHeight());
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getY() - inf.rect.getBottom());
						    inf.rect.setY(inf.rect.getY() - (d + dist));
						    prevMid = inf;

						    if (inf.rect.getX() > plotPictureBounds.getLeft())
						    {
						        if (inf.rect.getX() + inf.rect.getWidth() > plotPictureBounds.getLeft())
						            inf.rect.setX(inf.rect.getX() - inf.rect.getWidth());
						        else
						            inf.rect.setX(plotPictureBounds.getLeft() + inf.rect.getWidth());
						    }
						}

						break;
				    }
				// Quadrant 6: every label moves left by half its width within the plot; labels
				// after the middle stack upward and labels before it downward.
				case 6:
				    {
						LabelInfo start = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = 0; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    if (inf.rect.getX() > plotPictureBounds.getLeft())
						    {
						        if (inf.rect.getX() + inf.rect.getWidth() / 2 > plotPictureBounds.getLeft())
						            inf.rect.setX(inf.rect.getX() - inf.rect.getWidth() / 2);
						        else
						            inf.rect.setX(plotPictureBounds.getLeft() + inf.rect.getWidth());
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    float d = Math.abs(prevMid.rect.getY() - inf.rect.getBottom());
						    inf.rect.setY(inf.rect.getY() - (d + dist));
						    prevMid = inf;
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos - 1; i >= 0; --i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getBottom() - inf.rect.getY());
						    inf.rect.setY(inf.rect.getY() + (d + dist));
						    prevMid = inf;
						}

						break;
				    }
				// Quadrant 7: the middle label moves up and left by half its size; earlier labels
				// stack downward and move left, later ones move right and up.
				case 7:
				    {
						LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						if (inf.rect.getY() > plotPictureBounds.getTop())
						{
						    if (inf.rect.getY() - inf.rect.getHeight() / 2 > plotPictureBounds.getTop())
						        inf.rect.setY(inf.rect.getY() - inf.rect.getHeight() / 2);
						    else
						        inf.rect.setY(plotPictureBounds.getTop());
						}

						if (inf.rect.getX() > plotPictureBounds.getLeft())
						{
						    if (inf.rect.getX() + inf.rect.getWidth() / 2 > plotPictureBounds.getLeft())
						        inf.rect.setX(inf.rect.getX() - inf.rect.getWidth() / 2);
						    else
						        inf.rect.setX(plotPictureBounds.getLeft() + inf.rect.getWidth());
						}

						prevMid = inf;
						for (int i = midPos - 1; i >= 0; --i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    float d = Math.abs(prevMid.rect.getBottom() - inf.rect.getY());
						    inf.rect.setY(inf.rect.getY() + (d + dist));
						    prevMid = inf;

						    if (inf.rect.getX() > plotPictureBounds.getLeft())
						    {
						        if (inf.rect.getX() + inf.rect.getWidth() > plotPictureBounds.getLeft())
						            inf.rect.setX(inf.rect.getX() - inf.rect.getWidth());
						        else
						            inf.rect.setX(plotPictureBounds.getLeft() + inf.rect.getWidth());
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getRight() - inf.rect.getX());
						    inf.rect.setX(inf.rect.getX() + (d + dist));
						    prevMid = inf;

						    if (inf.rect.getY() > plotPictureBounds.getTop())
						    {
						        if (inf.rect.getY() - inf.rect.getHeight() > plotPictureBounds.getTop())
						            inf.rect.setY(inf.rect.getY() - inf.rect.getHeight());
						        else
						            inf.rect.setY(plotPictureBounds.getTop());
						    }
						}

						break;
				    }
				// Quadrant 8: the middle label shifts right by half its width when its angle lies
				// between -3pi/2 and 0 and the group has more than two labels, then moves up a
				// full height within the plot; earlier labels are pushed left and later ones
				// right, with vertical spacing evened out toward the plot top.
				case 8:
				    {
						LabelInfo start = null;
						start = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						if (start.angle < 0 && start.angle > -3 * (Math.PI / 2) && newSeries.size() > 2)
						    start.rect.setX(start.rect.getX() + start.rect.getWidth() / 2);

						if (start.rect.getY() > plotPictureBounds.getTop())
						{
						    if (start.rect.getY() - start.rect.getHeight() > plotPictureBounds.getTop())
						        start.rect.setY(start.rect.getY() - start.rect.getHeight());
						    else
						        start.rect.setY(plotPictureBounds.getTop());
						}

						prevMid = start;
						for (int i = midPos - 1; i >= 0; --i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    float d = Math.abs(prevMid.rect.getX() - inf.rect.getRight());
						    inf.rect.setX(inf.rect.getX() - (d + dist));
						    prevMid = inf;
						}

						if (midPos >= 2)
						{
						    LabelInfo lastX = series.getDataPoints().get(((Integer)newSeries.get(newSeries.size() - 1)).intValue()).getLabelInfo();
						    float delta = 0;
						    float delta1 = 0;

						    LabelInfo prev = series.getDataPoints().get(((Integer)newSeries.get(midPos - 1)).intValue()).getLabelInfo();
						   
						    delta1 = (float)(prev.rect.getY() - plotPictureBounds.getTop()) / (midPos - 1);
						    LabelInfo first = series.getDataPoints().get(((Integer)newSeries.get(0)).intValue()).getLabelInfo();

						    for (int i = 1; i < midPos; ++i)
						    {
						        LabelInfo cur = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						        delta = Math.abs(first.rect.getY() - cur.rect.getBottom());

						        if (delta < delta1)
						        {
						            cur.rect.setY(cur.rect.getY() - (delta + dist));
						        }
						        else
						        {
						            if (delta1 > 0)
						                cur.rect.setY(cur.rect.getY() - delta1);
						        }

						        first = cur;
						    }
						}


						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getRight() - inf.rect.getX());
						    inf.rect.setX(inf.rect.getX() + (d + dist));
						    prevMid = inf;
						}

						if (newSeries.size() - (midPos + 1) >= 2)
						{
						    LabelInfo last = series.getDataPoints().get(((Integer)newSeries.get(newSeries.size() - 1)).intValue()).getLabelInfo();
						    float delta = 0;
						    float delta1 = 0;

						    LabelInfo firstX = series.getDataPoints().get(((Integer)newSeries.get(midPos + 1)).intValue()).getLabelInfo();

						    delta1 = (float)(firstX.rect.getY() - plotPictureBounds.getTop()) / (midPos - 1);
						    for (int i = newSeries.size() - 2; i > midPos; --i)
						    {
						        LabelInfo cur = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						        delta = Math.abs(last.rect.getY() - cur.rect.getBottom());
						        if (delta < delta1)
						        {
						            cur.rect.setY(cur.rect.getY() - (delta + dist));
						        }
						        else
						        {
						            if (delta1 > 0)
						                cur.rect.setY(cur.rect.getY() - delta1);
						        }

						        last = cur;
						    }
						}

						break;
				    }

            }

              // Keep every label inside the plot area
              for (int i = 0; i < newSeries.size(); ++i)
              {
                  // Right and bottom are checked after left and top, so a box wider or taller than
                  // the plot ends flush with its right or bottom edge.
                  LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

                  if (inf.rect.getX() < plotPictureBounds.getLeft())
                      inf.rect.setX(plotPictureBounds.getLeft());

                  if (inf.rect.getY() < plotPictureBounds.getTop())
                      inf.rect.setY(plotPictureBounds.getTop());

                  if (inf.rect.getRight() > plotPictureBounds.getRight())
                      inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());

                  if (inf.rect.getBottom() > plotPictureBounds.getBottom())
                      inf.rect.setY(plotPictureBounds.getBottom() - inf.rect.getHeight());
              }
          }
    }

    // internals
    private static boolean rectsOverlap(
            RectF rect1,
            RectF rect2,
            float ratio)
    {
        // Works on new copies, so inflating never changes the caller's rectangles. Any empty
        // rectangle means no overlap. Both are inflated by ratio / 2, and collectOverlapGroups
        // passes -2 when the label does not show its legend key.
        rect1 = new RectF(rect1.getX(), rect1.getY(),
                rect1.getWidth(), rect1.getHeight());
        rect2 = new RectF(rect2.getX(), rect2.getY(),
                rect2.getWidth(), rect2.getHeight());

        if (rect1.getWidth() != 0 && rect1.getHeight() != 0 && rect2.getWidth() != 0 && rect2.getHeight() != 0)
        {
            rect1.inflate(ratio / 2, ratio / 2);
            rect2.inflate(ratio / 2, ratio / 2);

            // Overlap means an x edge of one box lies within the other's x span and a y edge
            // within its y span, tested both ways round; the bounds are inclusive, so boxes that
            // just touch count. The second test covers one box inside the other along an axis: x
            // 4..6 within 0..10 fails the first test but passes this one.
            if (((rect2.getLeft() >= rect1.getLeft() && rect2.getLeft() <= rect1.getRight()) ||
                    (rect2.getRight() >= rect1.getLeft() && rect2.getRight() <= rect1.getRight())) &&
                    ((rect2.getTop() >= rect1.getTop() && rect2.getTop() <= rect1.getBottom()) ||
                            (rect2.getBottom() >= rect1.getTop() && rect2.getBottom() <= rect1.getBottom())))
            {
                return true;
            }
            else
            {
                RectF first = rect1;
                RectF second = rect2;

                if (((first.getLeft() >= second.getLeft() && first.getLeft() <= second.getRight()) ||
                        (first.getRight() >= second.getLeft() && first.getRight() <= second.getRight())) &&
                        ((first.getTop() >= second.getTop() && first.getTop() <= second.getBottom()) ||
                                (first.getBottom() >= second.getTop() && first.getBottom() <= second.getBottom())))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Converts the integer bounds to RectF for collectOverlapGroups.
     */
    private static ArrayList findOverlappingGroups(
            ChartSeries series,
            Bounds bounds)
    {
        return collectOverlapGroups(series, new RectF(bounds.getX(), bounds.getY(),
                bounds.getWidth(), bounds.getHeight()));
    }

    // Collects sorted groups of point indices whose label bounds overlap;
    // a group contained in another group is dropped.
    private static ArrayList collectOverlapGroups(
            ChartSeries seriesData,
            RectF bounds)
    {
        float ratio = OVERLAP_RATIO;
        ShapeList seriesPoints = seriesData.getPoints();
        ArrayList groups = new ArrayList();

        for (int pntIndex = 0; pntIndex < seriesPoints.getCount(); pntIndex++)
        {
            DataLabelState label = seriesPoints.getItemAt(pntIndex).getTextBox();
            // Only labels with size code 0, or flagged shouldNeverOverlap, with a non-empty box
            // take part, on both sides of the comparison.
            if ((label.getSize() != 0 && !label.shouldNeverOverlap()) ||
                    label.bounds.getWidth() == 0 || label.bounds.getHeight() == 0)
                continue;

            ArrayList overlaps = new ArrayList();
            boolean overlaps1 = false;

            for (int pointIndex = 0; pointIndex < seriesPoints.getCount(); pointIndex++)
            {
                DataLabelState point = seriesPoints.getItemAt(pointIndex).getTextBox();
                if ((point.getSize() != 0 && !point.shouldNeverOverlap()) ||
                        point.bounds.getWidth() == 0 || point.bounds.getHeight() == 0)
                    continue;

                if (pntIndex != pointIndex)
                {
                    // The inflation follows the outer label only: OVERLAP_RATIO when it shows its
                    // legend key, -2 otherwise.
                    float overlapRatio = label.getSeriesData().getTextBox().isShowLegendKey() ? OVERLAP_RATIO : -2;

                    if (rectsOverlap(label.bounds, point.bounds, overlapRatio))
                    {
                        overlaps1 = true;
                        com.belvovio.editor.internal.rendering.drawing.shapes.platform.common.collections.ListUtils.add(overlaps, pointIndex);
                    }
                }
            }

            if (overlaps1)
            {
                // Each label with any overlap yields its own sorted group including itself, so two
                // labels overlapping each other first produce two equal groups.
                com.belvovio.editor.internal.rendering.drawing.shapes.platform.common.collections.ListUtils.add(overlaps, pntIndex);
                Collections.sort(overlaps);
                com.belvovio.editor.internal.rendering.drawing.shapes.platform.common.collections.ListUtils.add(groups, (Object) overlaps);
            }
        }

        // Groups contained in another group are removed, and of two equal groups the earlier goes.
        // Example: 0 overlapping 1 and 1 overlapping 2 give {0,1}, {0,1,2} and {1,2}, which reduce
        // to {0,1,2}.
        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++)
        {
            ArrayList group = (ArrayList) groups.get(groupIndex);

            for (int innerIndex = groupIndex + 1; innerIndex < groups.size(); innerIndex++)
            {
                ArrayList innerGroup = (ArrayList) groups.get(innerIndex);

                if (group.size() <= innerGroup.size())
                {
                    if (containsAll(group, innerGroup))
                    {
                        // Stepping groupIndex back before the break re-examines the group that
                        // moved into this index against the rest.
                        groups.remove(groupIndex);
                        groupIndex--;
                        break;
                    }
                }
                else if (containsAll(innerGroup, group))
                {
                    groups.remove(innerIndex);
                    innerIndex--;
                }
            }
        }

        return groups;
    }

    /**
     * True when every element of group is found in lookup by equals; an empty group counts as
     * contained in any list.
     */
    private static boolean containsAll(ArrayList group, ArrayList lookup)
    {
        for (int index = 0; index < group.size(); index++)
        {
            if (!lookup.contains(group.get(index)))
                return false;
        }

        return true;
    }

    /**
     * Converts the integer container to RectF for updateMaxOverflow.
     */
    private static void updateMaxOverflowFromRect(Bounds container, RectF rect, float[] maxOverflow)
    {
        updateMaxOverflow(new RectF(container.getX(), container.getY(),
                container.getWidth(), container.getHeight()), rect, maxOverflow);
    }

    /**
     * Keeps the largest single-side overshoot in maxOverflow[0], raising it but never lowering it.
     * Example: container 0..100 and rect -5..108 give 5 and then 8, so the value becomes 8 if it
     * was smaller.
     */
    private static void updateMaxOverflow(RectF container, RectF rect, float[] maxOverflow)
    {
        if (rect.getLeft() < container.getLeft())
        {
            float overflow = container.getLeft() - rect.getLeft();
            if (overflow > maxOverflow[0])
                maxOverflow[0] = overflow;
        }

        if (rect.getTop() < container.getTop())
        {
            float overflow = container.getTop() - rect.getTop();
            if (overflow > maxOverflow[0])
                maxOverflow[0] = overflow;
        }

        if (rect.getRight() > container.getRight())
        {
            float overflow = rect.getRight() - container.getRight();
            if (overflow > maxOverflow[0])
                maxOverflow[0] = overflow;
        }

        if (rect.getBottom() > container.getBottom())
        {
            float overflow = rect.getBottom() - container.getBottom();
            if (overflow > maxOverflow[0])
                maxOverflow[0] = overflow;
        }
    }

    /**
     * Degrees of a full turn for value's share of total: 25 of 200 gives 45. A zero total returns
     * 0 rather than dividing by zero; callers pass sums of absolute values.
     */
    private static double proportionalAngle(double value, double total)
    {
        if (total == 0)
            return 0;

        return Math.abs(value) / total * 360;
    }

    /**
     Gets the bounds of the path built from the given rectangle and the two angles.
     @param rect The rectangle the path is built from.
     @param sweep The first angle passed to the path.
     @param rotation The second angle passed to the path.
     @return {@link RectF}
     */
    static RectF rotatedBounds(RectF rect, double sweep, double rotation)
    {
        // A temporary black 1-wide pen supplies the stroke set on the path, and it is disposed in
        // the finally block even when computing the bounds throws.
        com.belvovio.editor.internal.rendering.drawing.graphics.Canvas graphics = new com.belvovio.editor.internal.rendering.drawing.graphics.Canvas(Color.getBlack(), 1.0f);

        try
        {
            GraphicsPath path = new GraphicsPath();

            path.setRotatedRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                    (float) sweep, (float) rotation);
            path.setStroke(graphics.getStroke());

            // return the bounds of the path
            return PathBounds.computeBounds(path);
        }
        finally
        {
            if (graphics != null)
                graphics.dispose();
        }
    }

    /**
     Measures the size the data label of a series point would take up.
     @param canvas The canvas used for measuring.
     @param model The series collection holding the series.
     @param seriesIndex The index of the series this item belongs to.
     @param pointIndex The index of the item inside the series
     (-1 uses the total label and the given value).
     @param percent The percentage shown in the label.
     @param maxWidth The maximum width for this item.
     @param maxHeight The maximum height for this item.
     @param value The value shown when pointIndex is -1.
     @return {@link SizeF2}
     */
    static SizeF2 measureItem(final DrawingCanvas canvas, SeriesCollection2 model, int seriesIndex, int pointIndex, double percent, float maxWidth, float maxHeight, double value) throws Exception
    {
        ChartSeries series = model.getSeries(seriesIndex);
        ChartModel parentModel = series.getModel();
        DrawingObject point = series.getPoints().getItemAt(pointIndex);

        // A missing point falls back to the series' default point; a hidden point of type 3
        // measures as 0 x 0.
        if (point == null)
            point = series.getDefaultPoint();
        else if (point.getType() == 3 && point.isHidden())
            return new SizeF2(0F, 0F);

        Axis axis;
        ArrayList labelItems;

        // Series kind 1 takes its texts from the category axis and items, other kinds from the
        // value axis and items.
        if (series.getKind() == 1)
        {
            axis = parentModel.getCategoryAxis();
            labelItems = parentModel.getSeriesCollection().getCategoryItems();
        }
        else
        {
            axis = parentModel.getValueAxis();
            labelItems = parentModel.getSeriesCollection().getValueItems();
        }

        DataLabelState label = point.getTextBox();
        boolean linked = label.isLinkedSource();
        boolean custom = label.isAutoText();
        // format is empty when isShowCategoryName is set; pctformat falls back to "0%" when the
        // label's format is empty.
        String format = label.isShowCategoryName() ? "" : label.getLabel();
        String pctformat = "".equals(label.getLabel()) ? "0%" : label.getLabel();
        String seriesname = series.getName();
        String valueLabel = "";
        String seriesLabel = "";

        // valueLabel is the axis category text formatted with format; index -1 gives the total
        // label, and an index past the categories leaves it empty.
        if (pointIndex == -1)
            valueLabel = parentModel.getTotalLabel();
        else if (pointIndex < axis.categories.size())
            valueLabel = LabelFormatter2.format(parentModel.getFormatter(), axis.categories.get(pointIndex), format, linked, parentModel.getCulture());

        // For auto text the category is formatted again with the matching tree item's text and
        // highlight flag, or with an empty text and false when the index has no item.
        if (custom)
        {
            String section;
            boolean useLabels;

            if (pointIndex >= 0 && pointIndex < labelItems.size())
            {
                section = ((TreeItem) labelItems.get(pointIndex)).getText();
            }
            else
                section = "";

            if (pointIndex >= 0 && pointIndex < labelItems.size())
                useLabels = ((TreeItem) labelItems.get(pointIndex)).isHighlighted();
            else
                useLabels = false;

            if (pointIndex == -1)
                valueLabel = parentModel.getTotalLabel();
            else if (pointIndex < axis.categories.size())
                valueLabel = LabelFormatter2.format(parentModel.getFormatter(), axis.categories.get(pointIndex), section, useLabels, parentModel.getCulture());
        }

        if (pointIndex == -1)
            seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), value, format, linked, parentModel.getCulture());
        else
            seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), point.getValue(), format, linked, parentModel.getCulture());

        // For auto text the point's value is formatted with the point's custom text and
        // custom-format flag instead.
        if (custom)
        {
            if (pointIndex == -1)
                seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), value, format, linked, parentModel.getCulture());
            else
                seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), point.getValue(), point.getCustomText(), point.isCustomFormat(), parentModel.getCulture());
        }

        String percentLabel = LabelFormatter2.format(parentModel.getFormatter(), percent, pctformat, linked, parentModel.getCulture());
        String sep = label.getSeparator();
        Border2 border = label.getSeriesData().getBorder();
        int align = label.getHorizontalAlignment();
        int valign = label.getVerticalAlignment();
        int numberFormatIndex = label.getNumberFormatIndex();
        SizeF2 symsize = new SizeF2(label.computeLabelHeight(), label.computeLabelSize());
        String str = "";

        // Without a note the parts are joined with the separator in a fixed order: series name
        // (isShowBubbleSize), valueLabel (isShowValue), seriesLabel (isShowLegendKey),
        // percentLabel (isShowCategoryName); a note replaces them all. With only the last two
        // flags the text is seriesLabel, sep, percentLabel.
        if (label.getNote() == null)
        {
            if (label.isShowBubbleSize())
                str += seriesname;

            if (label.isShowValue())
            {
                if (!"".equals(str))
                    str = str + sep;

                str += valueLabel;
            }

            if (label.isShowLegendKey())
            {
                if (!"".equals(str))
                    str = str + sep;

                str += seriesLabel;
            }

            if (label.isShowCategoryName())
            {
                if (!"".equals(str))
                    str = str + sep;

                str += percentLabel;
            }
        }
        else
        {
            str = label.getNote();
        }

        // The text is measured even when empty, but an empty text then returns 0 x 0.
        Size2 size = TextLayout3.measureRotatedBySize(canvas, str, align, border, new SizeF2(maxWidth, maxHeight), valign, numberFormatIndex, parentModel.isRotated());

        if ("".equals(str))
            return new SizeF2(0, 0);

        SizeF2 result;

        // With isShowSeriesName the symbol's width and twice the padding are added to the width;
        // twice the padding is always added to the height.
        if (label.isShowSeriesName())
            result = new SizeF2(size.getWidth() + symsize.getWidth(), size.getHeight());
        else
            result = new SizeF2(size.getWidth(), size.getHeight());

        if (label.isShowSeriesName())
            result.setWidth(result.getWidth() + 2 * LabelFormatter2.padding);

        result.setHeight(result.getHeight() + 2 * LabelFormatter2.padding);
        return result;
    }

    /**
     Draws the data label of a series point.
     @param graphics The canvas used to draw this chart on.
     @param parentModel The model of the chart being drawn.
     @param seriesIndex The index of the series this item belongs to.
     @param pointIndex The index of the item inside the series
     (-1 uses the total label and the given value).
     @param percent The percentage shown in the label.
     @param bounds The bounds of the label.
     @param value The value shown when pointIndex is -1.
     */
    static void drawItem(
            final DrawingCanvas graphics,
            ChartModel parentModel,
            int seriesIndex,
            int pointIndex,
            double percent,
            RectF bounds,
            double value) throws Exception
    {

        // clampBounds can adjust or replace the rectangle through the one-element array.
        RectF[] rectFs = {bounds};
        parentModel.clampBounds(rectFs);
        bounds = rectFs[0];

        ChartSeries series = parentModel.getSeriesCollection().getSeries(seriesIndex);
        // Same fallback as measureItem; a hidden type-3 point draws nothing, not even its frame.
        DrawingObject point = series.getPoints().getItemAt(pointIndex);

        if (point == null)
            point = series.getDefaultPoint();
        else if (point.getType() == 3 && point.isHidden())
            return;

        Axis axis;
        ArrayList labelItems;

        if (series.getKind() == 1)
        {
            axis = parentModel.getCategoryAxis();
            labelItems = parentModel.getSeriesCollection().getCategoryItems();
        }
        else
        {
            axis = parentModel.getValueAxis();
            labelItems = parentModel.getSeriesCollection().getValueItems();
        }

        DataLabelState label = point.getTextBox();
        boolean linked = label.isLinkedSource();
        boolean custom = label.isAutoText();
        String format = label.isShowCategoryName() ? "" : label.getLabel();
        String pctformat = "".equals(label.getLabel()) ? "0%" : label.getLabel();
        String seriesname = series.getName();
        String valueLabel = "";
        String seriesLabel = "";

        // highlighted and valueHighlighted can only become true for auto-text labels whose
        // category or value matches the tree item's text or the custom text; either one turns the
        // fill red.
        boolean highlighted = false;
        if (pointIndex == -1)
            valueLabel = parentModel.getTotalLabel();
        else if (pointIndex < axis.categories.size())
            valueLabel = LabelFormatter2.format(parentModel.getFormatter(), axis.categories.get(pointIndex), format, linked, parentModel.getCulture());

        if (custom)
        {
            String section;
            boolean useLabels;

            if (pointIndex >= 0 && pointIndex < labelItems.size())
                section = ((TreeItem) labelItems.get(pointIndex)).getText();
            else
                section = "";

            if (pointIndex >= 0 && pointIndex < labelItems.size())
                useLabels = ((TreeItem) labelItems.get(pointIndex)).isHighlighted();
            else
                useLabels = false;

            if (pointIndex == -1)
                valueLabel = parentModel.getTotalLabel();
            else if (pointIndex < axis.categories.size())
                valueLabel = LabelFormatter2.format(parentModel.getFormatter(), axis.categories.get(pointIndex), section, useLabels, parentModel.getCulture());

            if (pointIndex >= 0 && pointIndex < axis.categories.size())
                highlighted = LabelFormatter2.matches(axis.categories.get(pointIndex), section);
        }

        boolean valueHighlighted = false;

        if (pointIndex == -1)
            seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), value, format, linked, parentModel.getCulture());
        else
            seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), point.getValue(), format, linked, parentModel.getCulture());

        if (custom)
        {
            if (pointIndex == -1)
                seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), value, format, linked, parentModel.getCulture());
            else
                seriesLabel = LabelFormatter2.format(parentModel.getFormatter(), point.getValue(), point.getCustomText(), point.isCustomFormat(), parentModel.getCulture());

            if (pointIndex != -1)
                valueHighlighted = LabelFormatter2.matches(point.getValue(), point.getCustomText());
        }

        // Adds the rounding offset adjustPercentages stored on the label, so a share of 0.3333
        // with an offset of 0.00667 is formatted from 0.34.
        percent = percent + label.explosion;
        String percentLabel = LabelFormatter2.format(parentModel.getFormatter(), percent, pctformat, linked, parentModel.getCulture());
        String sep = label.getSeparator();
        Border2 border = label.getSeriesData().getBorder();
        Color fillColor = label.getSeriesData().getFillColor();
        int align = label.getHorizontalAlignment();
        int valign = label.getVerticalAlignment();
        int numberFormatIndex = label.getNumberFormatIndex();
        SizeF2 symsize = new SizeF2(label.computeLabelHeight(), label.computeLabelSize());

        // The label frame takes the integer-truncated bounds and is drawn by BorderRenderer before
        // the text.
        label.getSeriesData().area = new Bounds((int) bounds.getX(), (int) bounds.getY(),
                (int) (bounds.getWidth()), (int) bounds.getHeight());
        label.getSeriesData().box = label.getSeriesData().area;

        BorderRenderer.drawShape(graphics, label.getSeriesData());
        // Text area inside the padding: vertically always, horizontally only with
        // isShowSeriesName, in which case the legend symbol also takes the left part.
        int tleft = label.isShowSeriesName() ? (int) (bounds.getX() + LabelFormatter2.padding) : (int) bounds.getX();
        int ttop = (int) bounds.getY() + LabelFormatter2.padding;
        int twidth = label.isShowSeriesName() ? (int) (bounds.getWidth() - 2 * LabelFormatter2.padding) : (int) bounds.getWidth();
        int theight = (int) bounds.getHeight() - 2 * LabelFormatter2.padding;

        if (label.isShowSeriesName())
        {
            ListLayout.drawListItem(graphics, new RectF(bounds.getX() + LabelFormatter2.padding, bounds.getY() + LabelFormatter2.padding, symsize.getWidth(), symsize.getHeight()), series, pointIndex);
            tleft += (int) symsize.getWidth();
            twidth -= (int) symsize.getWidth();
        }

        String str = "";

        if (label.getNote() == null)
        {
            if (label.isShowBubbleSize())
                str += seriesname;

            if (label.isShowValue())
            {
                if (!"".equals(str))
                    str += sep;

                str += valueLabel;
            }

            if (label.isShowLegendKey())
            {
                if (!"".equals(str))
                    str += sep;

                str += seriesLabel;
            }

            if (label.isShowCategoryName())
            {
                if (!"".equals(str))
                    str += sep;

                str += percentLabel;
            }
        }
        else
        {
            str = label.getNote();
        }

        // An empty string draws no text, though the frame was already drawn.
        if (!"".equals(str))
        {
            Bounds rect = new Bounds(tleft, ttop, twidth, theight);

            if (highlighted || valueHighlighted)
                fillColor = Color.getRed();

            LabelFormatter2.drawLabel(graphics, label, rect, str, align, border, fillColor, valign, numberFormatIndex);
        }
    }

    // Sets a rounding offset on labels formatted as "0%" so that the
    // rounded percentages of all points come closer to 100.
    public static void adjustPercentages(ShapeList points)
    {

        double total = 0;
        double min1 = 1;
        double max1 = 0;
        int min1Idx = -1;
        int max1Idx = -1;
        int percent1 = 0;

        // A zero total leaves every label untouched.
        for (int i = 0; i < points.getCount(); i++)
            total += Math.abs(points.getItem(i).getValue());

        if (total == 0)
            return;

        // Rounds every share to a whole percent and sums them in percent1, while max1 tracks the
        // largest fraction below 0.5 and min1 the smallest above 0.5. Example: three equal values
        // give 33.333 each, percent1 99 and max1 0.333 at index 0, the first of the equal
        // fractions.
        for (int i = 0; i < points.getCount(); i++)
        {
            points.getItemAt(i);
            double value = Math.abs(points.getItem(i).getValue());
            double angle = value / total * 100;
            percent1 += (int) (angle + 0.5);
            double dec1 = angle - (int) angle;

            if (dec1 < 0.5 && dec1 > max1)
            {
                max1 = dec1;
                max1Idx = i;
            }

            if (dec1 > 0.5 && dec1 < min1)
            {
                min1 = dec1;
                min1Idx = i;
            }
        }

        double min2 = 0;
        double max2 = 1;
        int min2Idx = -1;
        int max2Idx = -1;

        // Second candidates are sought only when the rounded sum is off by more than one: min2 is
        // the largest fraction up to max1 at another index, max2 the smallest from min1 up at
        // another index.
        if (percent1 < 99 || percent1 > 101)
        {
            for (int i = 0; i < points.getCount(); i++)
            {
                points.getItemAt(i);
                double value = Math.abs(points.getItem(i).getValue());
                double angle = value / total * 100;
                percent1 += (int) (angle + 0.5);
                double dec1 = angle - (int) angle;

                if (i != max1Idx && dec1 <= max1 && dec1 > min2)
                {
                    min2 = dec1;
                    min2Idx = i;
                }

                if (i != min1Idx && dec1 >= min1 && dec1 < max2)
                {
                    max2 = dec1;
                    max2Idx = i;
                }
            }
        }

        DataLabelState labels;
        String str;

        // A rounded sum below 100 lifts the max1 point: in the example its label gets (1 - 0.333)
        // / 100 = 0.00667, drawItem shows 34%, and the labels add up to 34 + 33 + 33 = 100.
        if (max1Idx != -1 && percent1 < 100)
        {
            labels = points.getItemAt(max1Idx).getTextBox();
            boolean value = labels.isAutoText();

            // Only labels whose effective format is "0%" get an offset; auto text and an empty
            // format both count as "0%".
            if (value)
                str = "0%";
            else if ("".equals(labels.getLabel()))
                str = "0%";
            else
                str = labels.getLabel();

            if ("0%".equals(str))
                labels.explosion = (1 - max1) / 100;
        }

        // A sum below 99 also lifts the min2 point by the rest of its fraction.
        if (min2Idx != -1 && percent1 < 99)
        {
            labels = points.getItemAt(min2Idx).getTextBox();
            boolean value = labels.isAutoText();

            if (value)
                str = "0%";
            else if ("".equals(labels.getLabel()))
                str = "0%";
            else
                str = labels.getLabel();

            if ("0%".equals(str))
                labels.explosion = (1 - min2) / 100;
        }

        // A rounded sum above 100 lowers the min1 point by (min1 - 1) / 100: a share of 16.6% gets
        // -0.004 and is shown as 16%.
        if (min1Idx != -1 && percent1 > 100)
        {
            labels = points.getItemAt(min1Idx).getTextBox();
            boolean value = labels.isAutoText();

            if (value)
                str = "0%";
            else if ("".equals(labels.getLabel()))
                str = "0%";
            else
                str = labels.getLabel();

            if ("0%".equals(str))
                labels.explosion = (min1 - 1) / 100;
        }

        // A sum above 101 also lowers the max2 point in the same way.
        if (max2Idx != -1 && percent1 > 101)
        {
            labels = points.getItemAt(max2Idx).getTextBox();
            boolean value = labels.isAutoText();

            if (value)
                str = "0%";
            else if ("".equals(labels.getLabel()))
                str = "0%";
            else
                str = labels.getLabel();

            if ("0%".equals(str))
                labels.explosion = (max2 - 1) / 100;
        }
    }

}
