/*
 * Computes radar chart geometry for one chart group. buildRadarPoints places each category on a
 * circle inside the bounds, turning its value into a radius scaled between the value axis minimum
 * and maximum. It returns descriptors only for labels whose anchor falls inside the chart, and
 * drawPoints later consumes those descriptors. The layout type decides where the points go: to
 * leader-line placement, or into a series path through addSeriesLine.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.system.ValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.List;

final class RadarLayoutHelper {
	static ArrayList buildRadarPoints(DrawingCanvas dc, ChartView
		chartGroup, Bounds bounds, int divisions) throws Exception {
		ChartRenderer chart = chartGroup.getRenderer();
		int direction = chartGroup.getMode();
		int[] radarTypes = new int[]{57, 58, 59};
		AxisModel categoryAxis;
		AxisModel valueAxis;
		// Mode 1 uses the X and top axes, and any other mode uses the secondary X and bottom axes.
		if (direction == 1) {
			categoryAxis = chart.getAxisX();
			valueAxis = chart.getAxisTop();
		} else {
			categoryAxis = chart.getAxisXSecondary();
			valueAxis = chart.getAxisBottom();
		}

		SeriesCollection series = chart.getSeriesCollection();
		series.getCount();
		ArrayList dataLabels = new ArrayList();
		double centerX = bounds.getX() + bounds.getWidth() / 2.0D;
		double centerY = bounds.getY() + bounds.getHeight() / 2.0D;
		double maxRadius = (double) bounds.getWidth() / 2.0D;
		// The first category sits straight up; each next one is one step around the circle
		double angle = Math.PI / 2D;
		// With zero divisions this value is infinite, but the loop then never runs.
		double deltaAngle = 2D * Math.PI / (double) divisions;
		int seriesIdx = chartGroup.getPaletteIndex();
		ArrayList points = new ArrayList();
		CategoryLayout categoryPlacement = new CategoryLayout();
		ArrayList centers = new ArrayList();
		PointSeries pointSeries = chartGroup.getPointSeries();
		for (int idx = 0; idx < divisions; idx++) {
			CategoryItem point = pointSeries.getItem3(idx);
			// An empty category still takes a slot, null in points and the centre in centers, so
			// both lists stay aligned with category indexes.
			if (point == null || point.isEmpty()) {
				ListUtil.add(points, null);
				categoryPlacement.add(idx);
				ListUtil.add(centers, new PointF2((float) centerX, (float) centerY));
			} else {
				double percentValue = point.getValue();
				double value;
				if (valueAxis.isInverted()) {
					// The distance is measured from the maximum when the value axis is inverted,
					// and from the minimum otherwise.
					value = Math.abs((double) valueAxis.getMaximum() - percentValue);
				} else {
					value = Math.abs(percentValue - (double) valueAxis.getMinimum());
				}

				// For example, an axis from 0 to 100, a value of 25 and maxRadius 80 give radius
				// 20. With 4 divisions, category 1 then sits at angle 0, at (centerX + 20,
				// centerY).
				double radius = maxRadius * value / (valueAxis.getMaximum() - valueAxis.getMinimum());
				double pointX = centerX + radius * Math.cos(angle);
				double pointY = centerY - radius * Math.sin(angle);
				PointF2 origin = new PointF2((float) pointX, (float) pointY);
				ListUtil.add(points, origin);
				categoryPlacement.add(idx);
				ListUtil.add(centers, origin);
				point.getLocation().set((float) pointX, (float) pointY);
				point.recalc();
				SizeF2 dim = LabelFormatter.measure(dc, categoryAxis, series, seriesIdx, idx, (int) maxRadius);
				// Labels are placed just outside the point, half the label size further out
				double labelDistance = radius + dim.getWidth() / 2.0F + dim.getHeight() / 2.0F;
				double offsetX = labelDistance * Math.cos(angle);
				double offsetY = labelDistance * Math.sin(angle);
				double labelX = centerX + offsetX;
				double labelY = centerY - offsetY;
				// Labels whose anchor falls outside the chart area, or exactly on its edge, are
				// dropped.
				if (labelX > 0.0D && labelY > 0.0D
					&& labelX < (double) chart.getWidth() && labelY < (double) chart.getHeight()) {
					// The descriptor holds series index, category index, label anchor, category
					// axis and maximum radius, and drawPoints reads it by these positions.
					ListUtil.add(dataLabels, new Object[]{Integer.valueOf(seriesIdx), Integer.valueOf(idx), new PointF2((float) labelX, (float) labelY), categoryAxis, Double.valueOf(maxRadius)});
				}
			}

			// Close the outline by repeating the first category at the end
			if (idx == divisions - 1) {
				// points gains one extra entry here, so it ends with divisions + 1 items while
				// centers keeps divisions items. The first point is recomputed at the starting
				// angle.
				CategoryItem firstPoint = pointSeries.getItem3(0);
				if (firstPoint != null && !firstPoint.isEmpty()) {
					double firstValue = firstPoint.getValue();
					double firstOffset;
					if (valueAxis.isInverted()) {
						firstOffset = Math.abs((double) valueAxis.getMaximum() - firstValue);
					} else {
						firstOffset = Math.abs(firstValue - (double) valueAxis.getMinimum());
					}

					double firstRadius = maxRadius * firstOffset / (valueAxis.getMaximum() - valueAxis.getMinimum());
					double firstX = centerX + firstRadius * Math.cos(Math.PI / 2D);
					double firstY = centerY - firstRadius * Math.sin(Math.PI / 2D);
					ListUtil.add(points, new PointF2((float) firstX, (float) firstY));
					categoryPlacement.add(0);
				} else {
					ListUtil.add(points, null);
					categoryPlacement.add(0);
				}
			}

			// Angles decrease unless the category axis is inverted, and inversion reverses the
			// winding.
			if (categoryAxis.isInverted()) {
				angle += deltaAngle;
			} else {
				angle -= deltaAngle;
			}
		}

		if (chartGroup.getLayoutType() != 59) {
			ChartSeriesLayout.placeLeaderLines(dc, chartGroup, points, categoryPlacement, bounds);
		} else {
			addSeriesLine(dc, centers, chartGroup);
		}

		return dataLabels;
	}

	static void drawPoints(DrawingCanvas dc, ChartRenderer chart, ArrayList dataLabels) throws Exception {
		for (int i = 0; i < dataLabels.size(); ++i) {
			Object[] pointData = (Object[]) dataLabels.get(i);
			int seriesIdx = ((Integer) pointData[0]).intValue();
			int idx = ((Integer) pointData[1]).intValue();
			PointF2 origin = (PointF2) pointData[2];
			AxisModel valueAxis = (AxisModel) pointData[3];
			// The maximum radius was stored as a Double and is converted back to an int here.
			int radius = ValueConverter.toInt(pointData[4]);
			LabelFormatter.applyLabel(chart, seriesIdx, idx);
			ChartSeriesLayout.positionDataLabel(dc, valueAxis, seriesIdx, idx, origin, radius);
		}

	}

	private static void addSeriesLine(DrawingCanvas graphics, List centers, ChartView chartGroup) throws Exception {
		// A path needs at least two points.
		if (centers.size() <= 1) {
			return;
		}

		PointF2[] coords = new PointF2[centers.size()];

		MathUtils.sort(coords);

		for (int i = 0; i < centers.size(); ++i) {
			PointF2 center = (PointF2) centers.get(i);
			coords[i] = center;
			CategoryItem categoryLabel = chartGroup.getPointSeries().getItem3(i);
			if (categoryLabel != null) {
				// Each category item gets zero-size bounds at its point.
				categoryLabel.setBounds(new RectF(center.getX(), center.getY(), 0.0F, 0.0F));
			}
		}

		GeometryPath path = new GeometryPath();
		path.setPoints(coords);
		// The same path object is added to both path lists.
		chartGroup.getPaths().add(path);
		chartGroup.getSecondaryPaths().add(path);
	}
}
