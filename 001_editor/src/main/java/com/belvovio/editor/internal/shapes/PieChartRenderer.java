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

// Lays out and draws pie-chart series, their slices and their labels.
final class PieChartRenderer
{
	private static float TOLERANCE = 0.05f;
	private static float OVERLAP_RATIO = 0.6f;

	static void drawPoint(DrawingCanvas canvas, Bounds bounds, PieSeries series) throws Exception
	{
		Bounds[] manualLayout;
		ChartModel model = series.getChartModel();
		List series2 = model.getLayout().getLayoutList(series.getIndex(), series.getType());
		// Only layout code 0 draws anything, and type codes not listed here draw nothing.
		if (model.getLayout().getLayoutCode(series, series.getIndex(), series.getType()) == 0)
		{
			switch (series.getType())
			{
				case 35:
				{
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
					PieChartRenderer.adjustPercentages(series.getPoints());
					// Passed in an array so drawPieChart can replace the box. The result is read
					// back and copied into the plot area before the plot area and slices are
					// drawn.
					manualLayout = new Bounds[]{bounds};
					PieChartRenderer.drawPieChart(canvas, model, manualLayout, series);
					bounds = manualLayout[0];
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

	static void adjustBounds(ChartModel chart, Bounds[] bounds, PieSeries series)
	{
		int tempSpace;
		int finalSpace;
		int minSpaceError;
		// Nothing changes when the box has no area or the labels are hidden. The box is edited in
		// place through the array slot.
		if (bounds[0].getWidth() <= 0 || bounds[0].getHeight() <= 0 || !series.isLabelVisible())
		{
			return;
		}
		if (chart.getPlotArea().isAutoLayout())
		{
			tempSpace = 9;
			bounds[0].setX(bounds[0].getX() + tempSpace);
			bounds[0].setY(bounds[0].getY() + tempSpace);
			bounds[0].setWidth(bounds[0].getWidth() - 2 * tempSpace);
			bounds[0].setHeight(bounds[0].getHeight() - 2 * tempSpace);
			tempSpace = 0;
			finalSpace = bounds[0].getWidth();
			if (bounds[0].getWidth() > bounds[0].getHeight())
			{
				finalSpace = bounds[0].getHeight();
			}
			// The shorter side, after the 9-unit inset, sets the extra margin. Below 80 it goes
			// negative and widens the box: 60 gives 20/100*6 = 1.2 before rounding. From 80 up it
			// shrinks the box: 180 gives 100/100*7 = 7 per side.
			if (finalSpace < 80)
			{
				minSpaceError = 80 - finalSpace;
				tempSpace = -MathUtil.roundUp((float)minSpaceError / 100.0f * 6.0f);
			} else if (finalSpace < 200)
			{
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
			tempSpace = 10;
			// Floor of 10 per side, so a negative margin or a tiny box never leaves a zero or
			// negative size.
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

	private static void drawPie(DrawingCanvas canvas, ChartModel chart, Bounds bounds, PieSeries series) throws Exception
	{
		GraphicsState gs;
		int iii;
		Brush2 brush;
		DataPoint item;
		int order = series.getOrder();
		double total = 0.0;
		ShapeList points = series.getPoints();
		for (int i = 0; i < points.getCount(); ++i)
		{
			// Absolute values, so negative points still take a slice by size.
			total += Math.abs(points.getItem(i).getValue());
		}
		double startAngle = series.getStartAngle() - 90.0f;
		double angle = 0.0;
		// Fill angles grow from start - 90, while this anchor angle falls from 90 - start.
		// findAnchor and offsetPoint take this mirrored angle.
		double leftOverlapAngle = 90 - series.getStartAngle();
		GeometryPath maxPath = new GeometryPath();
		ArrayList<GeometryPath> cumulativePaths = new ArrayList<GeometryPath>();
		double s = bounds.getWidth();
		// The radius comes from the width alone, shrunk so exploded slices still fit: width 200
		// with 25 percent explosion gives 200 / 2.5 = 80.
		s = s / (2.0 * (1.0f + series.getExplosionPercent() / 100.0f));
		double centerX = (double) bounds.getX() + (double) bounds.getWidth() / 2.0;
		double centerY = (double) bounds.getY() + (double) bounds.getHeight() / 2.0;
		float xLeft = (float)(centerX - s);
		float yTop = (float)(centerY - s);
		float diameter = (float)(2.0 * s);
		RectF circleBounds = new RectF(xLeft, yTop, diameter, diameter);
		// Fill the slices.
		for (int i = 0; i < points.getCount(); ++i)
		{
			item = points.getItemAt(i);
			double sweepAngle = PieChartRenderer.proportionalAngle(points.getItem(i).getValue(), total);
			GeometryPath path = new GeometryPath();
			// A zero sweep becomes 0.01 so a zero-value point still gets a path and rotated
			// bounds.
			path.addPie(circleBounds.getX(), circleBounds.getY(), circleBounds.getWidth(), circleBounds.getHeight(), (float)startAngle, (float)((double)0.0f == sweepAngle ? 0.01 : sweepAngle));
			RectF rotatedBounds = PieChartRenderer.rotatedBounds(circleBounds, (float)startAngle, (float)((double)0.0f == sweepAngle ? 0.01 : sweepAngle));
			brush = scatter.createBrush(item.getFill3(), rotatedBounds);
			try
			{
				gs = canvas.saveState();
				PointF2 textX = new PointF2((float)centerX, (float)centerY);
				// The state saved before findAnchor is restored after the fill, so each exploded
				// slice starts from the same canvas state.
				if (item.getExplosion() > 0.0f)
				{
					textX = PieChartRenderer.findAnchor(item, circleBounds, startAngle, (float)((double)0.0f == sweepAngle ? 0.01 : sweepAngle), leftOverlapAngle);
					canvas.fillPath(brush, path);
					maxPath.addPath(path, false);
					ListUtil.add(cumulativePaths, path);
					canvas.restoreState(gs);
				} else
				{
					canvas.fillPath(brush, path);
					maxPath.addPath(path, false);
					ListUtil.add(cumulativePaths, path);
				}
				item.setBounds(new RectF(textX.getX(), textX.getY(), (float)s, (float)s));
				// Left and top hold the slice's start and end angles, not coordinates.
				item.setLeft((float)startAngle);
				item.setTop((float)(startAngle + sweepAngle));
			} finally
			{
				if (brush != null)
				{
					brush.dispose();
				}
			}
			startAngle += sweepAngle;
			leftOverlapAngle -= sweepAngle;
		}
		double startAngle2 = series.getStartAngle() - 90.0f;
		double sweepAngle2 = 0.0;
		PointF2 start = PointF2.zero();
		PointF2 end = PointF2.zero();
		PointF2 pt = new PointF2((float)centerX, (float)centerY);
		double angleGap = 90 - series.getStartAngle();
		iii = 0;
		// Outline the slices.
		for (int i = 0; i < points.getCount(); ++i)
		{
			item = points.getItemAt(i);
			gs = null;
			Canvas canvas2 = ArcHelper.createCanvas(item.getLine2());
			double tempAngle;
			try
			{
				tempAngle = PieChartRenderer.proportionalAngle(points.getItem(i).getValue(), total);
				// Only the first edge point is computed here. Later slices reuse the previous end,
				// so adjacent outlines share an edge.
				if (i == 0)
				{
					start = PieChartRenderer.offsetPoint(centerX, centerY, angleGap, s);
				}
				end = PieChartRenderer.offsetPoint(centerX, centerY, angleGap - tempAngle, s);
				if (item.getExplosion() > 0.0f)
				{
					gs = canvas.saveState();
					PieChartRenderer.findAnchor(item, circleBounds, startAngle2, (float)((double)0.0f == tempAngle ? 0.01 : tempAngle), angleGap);
				}
				// A zero-value slice outlines as a single radius line.
				if ((double)0.0f == tempAngle && item.getLine2().isFilled())
				{
					canvas.drawSegment(canvas2, pt.getX(), pt.getY(), end.getX(), end.getY());
				} else if (item.getLine2().isFilled())
				{
					GeometryPath path = new GeometryPath();
					// A full circle gets only the arc, with no radius lines.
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
			// The centre dot is drawn at most once, for the first highlighted point that is not
			// exploded.
			if (iii == 0 && item.getLine2().isHighlighted() && item.getExplosion() <= 0.0f)
			{
				canvas.fillArc(new SolidBrush2(item.getLine2().getColor()), pt.getX() - 0.5f, pt.getY() - 0.5f, 1.0f, 1.0f, 0.0f, 360.0f);
				iii = 1;
			}
			// gs is set only for exploded points, so only those restore.
			if (item.getExplosion() > 0.0f)
			{
				canvas.restoreState(gs);
			}
			startAngle2 += tempAngle;
			angleGap -= tempAngle;
			start = end;
		}
		double startAngle3 = 90.0f - series.getStartAngle();
		double sweepAngle3 = 0.0;
		PointF2[] labelCenterPoints = new PointF2[points.getCount()];
		MathUtil.clearArray(labelCenterPoints);
		// The leader-line gap is 5 percent of the radius: 80 gives 4.
		float pieCircleSpace = (float)(s * TOLERANCE);
		RectF dp_bounds_inEMU = PathBounds.fromPath(maxPath);
		// Place the labels and their leader lines.
		for (int i = 0; i < points.getCount(); ++i)
		{
			item = points.getItemAt(i);
			LabelInfo tb = item.getTextBox();
			if (!tb.hasCustomContent())
			{
				continue;
			}
			// A zero total gives ratio 0 instead of dividing by zero.
			double ratio = total == 0.0 ? 0.0 : Math.abs(points.getItem(i).getValue()) / total;
			sweepAngle3 = PieChartRenderer.proportionalAngle(points.getItem(i).getValue(), total);
			// Mid-slice angle in radians, counterclockwise. With start angle 0 and a 90-degree
			// slice it is 45 degrees; radius 80 puts the label at centre + (56.6, -56.6). Y is
			// subtracted because screen y grows downward.
			double tempAngle2_double = (startAngle3 - sweepAngle3 / 2.0) * Math.PI / 180.0 % 6.283185307179586;
			double explosionPercent = item.getExplosion() / 100.0f;
			double labelLeft = (1.0 + explosionPercent) * s * Math.cos(tempAngle2_double);
			double labelTop = (1.0 + explosionPercent) * s * Math.sin(tempAngle2_double);
			float labelX = (float)(centerX + labelLeft);
			float labelY = (float)(centerY - labelTop);
			tb.labelPosition = new PointF2(labelX, labelY);
			RectF labelBounds = tb.labelBounds;
			PieChartRenderer.drawItem(canvas, chart, order, i, ratio, labelBounds, 0.0);
			// A leader line is drawn only when labels are shown and the label has both a fill and
			// a line.
			if (series.isShowLabels() && !tb.labelFill.isEmpty() && !tb.labelLine.isEmpty())
			{
				PieChartRenderer.routeConnector(canvas, dp_bounds_inEMU, cumulativePaths, series.getLeaderStyle(), labelBounds, tb.labelPosition, pieCircleSpace);
			}
			startAngle3 -= sweepAngle3;
		}
	}

}
