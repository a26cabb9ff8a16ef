/*
 * Lays out one radar-chart series. The first method maps each point's value to a radius along
 * evenly spaced spokes, draws markers, and either draws the series border or fills a polygon. It
 * returns label records that drawRadarSegments draws in a later pass.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.net.system.ConvertUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.shapes.render.vector.Pen;

import java.util.ArrayList;
import java.util.List;

final class RadarLayout
{
	static ArrayList buildRadarPoints(Canvas g, PieSeries chartSeries, Bounds rect, int valueCount) throws Exception
	{
		ChartPlot axisX;

		axisX = chartSeries.getPlot();
		int valCatInd = chartSeries.getAxisGroup();
		int intersectionType = 58;
		int axisCrosses = 57;
		int shapeType = 59;
		BorderSpec xAxisStyle;
		BorderSpec yAxisStyle;

		// Axis group 1 selects the primary axes; any other value selects the secondary pair.
		if (valCatInd == 1)
		{
			xAxisStyle = axisX.getCategoryAxis();
			yAxisStyle = axisX.getValueAxis();
		}
		else
		{
			xAxisStyle = axisX.getSecondaryCategoryAxis();
			yAxisStyle = axisX.getSecondaryValueAxis();
		}

		// On a log scale the axis limits are converted with MathUtil.toLogScale before scaling,
		// while point values are used as given.
		double maxXAxisValue = yAxisStyle.isLogScale() ? MathUtil.toLogScale(yAxisStyle.getMaximum()) : yAxisStyle.getMaximum();


		double minXAxisValue = yAxisStyle.isLogScale() ? MathUtil.toLogScale(yAxisStyle.getMinimum()) : yAxisStyle.getMinimum();
		CategoryLabels xAxisFormat = axisX.getCategoryLabels();
		xAxisFormat.getCount();
		ArrayList segments = new ArrayList();
		// The center is the middle of rect and the radius is half its width. The first spoke
		// points straight up (angle pi/2), and each later spoke is 2*pi/valueCount further round.
		double left = rect.getX() + rect.getWidth() / 2.0;
		double top = rect.getY() + rect.getHeight() / 2.0;
		double radius = rect.getWidth() / 2.0;
		double angle = 2 * Math.PI / valueCount;
		double startAngle = Math.PI / 2;
		int seriesIndex = chartSeries.getIndex();
		ArrayList polylinePoints = new ArrayList();
		PointIndex seriesPointPositions = new PointIndex();

		ArrayList originalPolylinePoints = new ArrayList();
		ShapeList pointList = chartSeries.getPoints();

		for (int i = 0; i < valueCount; i++)
		{
			ChartPoint dataPoint = pointList.getPoint(i);
			// A missing, blank or hidden point adds null to the drawn line and the center point to
			// the filled polygon, so the polygon collapses to the center there.
			if (dataPoint == null || dataPoint.isBlank() || dataPoint.isHidden())
			{
				ListUtil.add(polylinePoints, (Object)null);
				seriesPointPositions.add(i);
				ListUtil.add(originalPolylinePoints, new PointF2((float)left, (float)top));
			}
			else
			{
				// The distance is proportional to the value's offset from the axis minimum.
				// Example: min 0, max 100, value 25 and radius 80 give 20; on the first spoke that
				// is 20 units above the center.
				double length = radius * Math.abs(dataPoint.getValue() - minXAxisValue) / (maxXAxisValue - minXAxisValue);
				double px = left + length * Math.cos(startAngle);
				double py = top - length * Math.sin(startAngle);

				PointF2 pointPos = new PointF2((float)px, (float)py);
				ListUtil.add(polylinePoints, pointPos);
				seriesPointPositions.add(i);
				ListUtil.add(originalPolylinePoints, pointPos);

				ChartUtil.drawBulletGlyph(g, (float)px, (float)py, chartSeries.getMarker(), chartSeries.getMarker().getSymbol(),
					false);

				dataPoint.updateLabel();
				SizeF2 textSize = LabelFormatter2.measureLabel(g, xAxisStyle, xAxisFormat, seriesIndex,
					i, (int)radius);
				// The label is pushed outward beyond the point by half its measured width plus
				// half its height.
				double textTop = (length + textSize.getWidth() / 2.0f + textSize.getHeight() / 2.0f);
				double textLeft = left + textTop * Math.cos(startAngle);
				double textBottom = top - textTop * Math.sin(startAngle);

				// Record layout read back by drawRadarSegments: series index, point index, label
				// position, category axis style, radius.
				Object[] segment = new Object[]
				{
					seriesIndex,
					i,
					new PointF2((float)textLeft, (float)textBottom), xAxisStyle, radius
				};

				ListUtil.add(segments, (Object)segment);
			}

			// After the last point, the first point's position is appended again to close the
			// ring; here only a missing or blank first point adds null, and the position index
			// recorded is the last index, not 0.
			if (i == valueCount - 1)
			{
				ChartPoint firstPoint = pointList.getPoint(0);
				if (firstPoint == null || firstPoint.isBlank())
				{
					ListUtil.add(polylinePoints, (Object)null);
				}
				else
				{
					double length = radius * Math.abs(firstPoint.getValue() - minXAxisValue) / (maxXAxisValue - minXAxisValue);
					double px = left + length * Math.cos(Math.PI / 2);
					double py = top - length * Math.sin(Math.PI / 2);
					ListUtil.add(polylinePoints, new PointF2((float)px, (float)py));
				}
				seriesPointPositions.add(i);
			}

			// Because y is subtracted, raising the angle turns counter-clockwise on screen, so a
			// reversed category axis runs counter-clockwise and a normal one clockwise.
			if (xAxisStyle.isReversed())
			{
				startAngle += angle;
			}
			else
			{
				startAngle -= angle;
			}
		}

		// Radar style 59 draws the filled polygon from the original points; any other style passes
		// the ring to SeriesLabelLayout2 with a border pen that is disposed right afterwards.
		if (chartSeries.getRadarStyle() != shapeType)
		{
			Pen xAxisLabelCanvas = ArcHelper.createPen(chartSeries.getBorder());
			SeriesLabelLayout2.positionLabel(g, chartSeries, polylinePoints, seriesPointPositions, xAxisLabelCanvas,
				rect);
			xAxisLabelCanvas.dispose();
		}
		else
		{
			// draw polyline
			drawPolyline(g, originalPolylinePoints, chartSeries);
		}
		return segments;
	}

	static void drawRadarSegments(Canvas g, ChartPlot element, ArrayList segments) throws Exception
	{
		BorderSpec xAxisStyle;
		double radius;
		for (int i = 0; i < segments.size(); i++)
		{
			Object[] segment = (Object[])segments.get(i);

			int seriesIndex = ((Integer)segment[0]);
			int pointIndex = ((Integer)segment[1]);
			PointF2 pos = ((PointF2)segment[2]);
			xAxisStyle = (BorderSpec)segment[3];
			// The radius was stored as a double, and it is read back through ConvertUtil.toInt32
			// before being passed on as an int.
			radius = ConvertUtil.toInt32(segment[4]);

			// The point is resolved for the element before its label is drawn.
			LabelFormatter2.resolvePoint(element, seriesIndex, pointIndex);
			SeriesLabelLayout2.drawLabel(g, xAxisStyle, seriesIndex, pointIndex, pos, (int)radius);
		}
	}

	private static void drawPolyline(Canvas g, List points, PieSeries chartSeries) throws Exception
	{
		PointF2[] pathPoints = new PointF2[points.size()];
		MathUtil.initialize(pathPoints);

		for (int i = 0; i < points.size(); i++)
		{
			PointF2 px = (PointF2)points.get(i);

			pathPoints[i] = px;


			// Each data point's bounds become a zero-size rectangle at its polygon vertex, which
			// for skipped points is the chart center.
			ChartPoint dataPoint = chartSeries.getPoints().getPoint(i);
			if (dataPoint != null)
			{
				dataPoint.setBounds(new RectF(px.getX(), px.getY(), (float)0.0,
					(float)0.0));
			}
		}

		RectF polylineBounds = SeriesLabelLayout.boundsOfPoints(pathPoints);

		// The fill brush is sized to the polygon's bounding box, and it is released in finally
		// even if filling throws; the outline is drawn afterwards with the border pen.
		Brush2 b = GeometryUtil.createBrush(chartSeries.getArea(), polylineBounds);
		try
		{
			g.fillPolygon(b, pathPoints);
		}
		finally
		{
			if (b != null)
			{
				b.release();
			}
		}

		Pen bg = ArcHelper.createPen(chartSeries.getBorder());
		g.drawPolygon(bg, pathPoints);
	}
}
