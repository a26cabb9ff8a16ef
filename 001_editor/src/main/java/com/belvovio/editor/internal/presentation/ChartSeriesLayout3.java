/*
 * Lays out and draws 3D chart series as connected segments across their points, either as one
 * strip per series at its own depth slot or as stacked layers that can be scaled to percentages.
 * layoutClustered and layoutStackedPercent hand off to a date-axis variant when the primary axis
 * reports category axis type 1; each variant differs from its partner only in how a point's
 * horizontal offset is found. Every pass turns point values into screen corner pairs through
 * Bar3DLayout and createBarCorners and collects them in lists. Those lists go to the outline or
 * connector helpers, which fill polygons styled by a data point, and then
 * Bar3DLayout.drawDataLabels draws labels at the collected LayoutSlot positions. No state survives
 * between calls; all working lists are local.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Holds only static layout routines; the instance side declares no fields of its own, so the copy,
 * clone and equality members below have nothing to move or compare.
 */
class ChartSeriesLayout3 extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase
{
	public ChartSeriesLayout3()
	{
	}

	/**
	 * Draws each series as its own strip at depth slot seriesIdx + 1, reading seriesCount points
	 * from every series. Fewer than two points return at once, because drawSegmentOutlines needs
	 * the corner pairs of at least two points. Series and points are visited in an order chosen by
	 * rotationY2, and each series is fully drawn before the next, so later series paint over
	 * earlier ones. A rotation outside 0 to 360 matches neither branch and draws nothing.
	 */
	static void layoutClustered(float zDepth, double baseY, int seriesCount, ChartLayout layout)
	{
		if (seriesCount < 2)
		{
			return;
		}
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 yAxis = layout.getPrimaryCrossAxis();
		// Category axis type 1 goes to layoutStacked, which places points by date units instead of
		// equal steps and counts the points itself.
		if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1)
		{
			layoutStacked(zDepth, baseY, layout);
			return;
		}
		// Width and gap depth both become fractions of one, and the mask keeps only the low 16
		// bits of the gap depth. The gap depth comes from the first series' parent group and
		// applies to every series. Example: default width 150 and gap depth 150 give 1.5 and 1.5.
		float seriesWidthFraction = (float)layout.getDefaultWidth() / 100f;
		float gapFraction = (float)(layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 65535) / 100f;
		List<LayoutSlot> labelPositions = new List<LayoutSlot>();
		// A between-category axis or a shown data table centres each point in a full segment, so
		// the wall is split into seriesCount parts. Otherwise points sit on tick marks and the
		// wall spans seriesCount - 1 steps.
		boolean isCategoryAxis = layout.getPrimaryAxis().isBetweenCategories() || layout.getChart().hasDataTable();
		int groups;
		if (isCategoryAxis)
		{
			groups = seriesCount;
		}
		else
		{
			groups = seriesCount - 1;
			if (groups == 0)
			{
				groups = 1;
			}
		}
		// Example: wall width 600 with four points between categories gives segments of 150; with
		// both fractions at 1.5 the bar width is 150 * 1.5 / 2.5 = 90.
		float segmentWidth = layout.getSeriesWall().getWidth() / (float)groups;
		float barWidth = (segmentWidth * seriesWidthFraction / ((float)1.0f + gapFraction));
		// Gets two corner pairs per point for the current series, first the baseline pair and then
		// the value pair, plus a null after each missing point. It is cleared after every series.
		List<PointF2[]> barTotals = new List<PointF2[]>();
		// In [0,90) series run from the last index down; [180,270) flips this to run from the
		// first. A reversed series axis flips whichever order applies.
		if (layout.getRotationY2() >= 0 && layout.getRotationY2() < 90 || layout.getRotationY2() >= 180 && layout.getRotationY2() < 270)
		{
			for (int n = 0; n < allSeries.size(); n++)
			{
				int seriesOrder = allSeries.size() - 1 - n;
				if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270)
				{
					seriesOrder = allSeries.size() - 1 - seriesOrder;
				}
				if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed())
				{
					seriesOrder = allSeries.size() - 1 - seriesOrder;
				}
				ChartSeriesAdapter seriesAdapter = allSeries.get_Item(seriesOrder);
				int seriesIdx = seriesAdapter.getIndex();
				List<ChartDataPointView> points = seriesAdapter.getPoints();
				// Last non-missing point of the series. It styles drawSegmentOutlines, which skips
				// the series if this stays null.
				ChartDataPointView visiblePoint = null;
				for (int catIdx = 0; catIdx < seriesCount; catIdx++)
				{
					// In [180,270) points are visited from the last slot to the first.
					int drawOrder = catIdx;
					if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270)
					{
						drawOrder = seriesCount - 1 - drawOrder;
					}
					// Left edge of the point's segment. On a between-category axis it moves half a
					// segment right, to the segment's centre.
					float leftEdge = layout.getSeriesWall().getX() + segmentWidth * (float)drawOrder;
					if (isCategoryAxis)
					{
						leftEdge += segmentWidth / 2.0f;
					}
					// The screen slot and the data index differ: a reversed category axis reads
					// points from the far end, while leftEdge still follows drawOrder.
					int pointOrder = drawOrder;
					if (layout.getPrimaryAxis().getAxis().isPlotOrderReversed())
					{
						pointOrder = seriesCount - 1 - drawOrder;
					}
					ChartDataPointView dataPoint = points.get_Item(pointOrder);
					// A missing point is drawn at value 0, so its value pair is built from baseY
					// alone.
					double pointValue = 0;
					if (dataPoint != null && !dataPoint.isMissingValue())
					{
						pointValue = dataPoint.getValue12();
						visiblePoint = dataPoint;
					}
					// Gap between baseY and the value, as a share of the axis range times the wall
					// height. Example: baseY 0, value 25, axis 0 to 100 and wall height 400 give
					// (0 - 25) / 100 * 400 = -100. A reversed cross axis flips this to 100.
					float relY = (float)(baseY - pointValue) / ((float)(yAxis.getMaximum() - yAxis.getMinimum())) * layout.getSeriesWall().getHeight();
					if (layout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed())
					{
						relY = -relY;
					}
					// Both pairs use the same edge, width and depth slot; only the offset differs,
					// 0 for the baseline and relY for the value. drawSegmentOutlines reads them
					// back in this order.
					PointF2[] corners1 = Bar3DLayout.computeBarCorners(zDepth, 0f, leftEdge, barWidth, seriesIdx + 1, allSeries.size(), layout);
					barTotals.addItem(corners1);
					PointF2[] corners2 = Bar3DLayout.computeBarCorners(zDepth, relY, leftEdge, barWidth, seriesIdx + 1, allSeries.size(), layout);
					barTotals.addItem(corners2);
					if (dataPoint != null && !dataPoint.isMissingValue())
					{
						PointF2 labelPos = new PointF2(0, 0);
						// For rotations in [90,270) the label uses corner 1 of each pair,
						// otherwise corner 0. It sits halfway between the baseline corner and the
						// value corner.
						if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 270)
						{
							labelPos.setX((corners1[1].getX() + corners2[1].getX()) / 2.0f);
							labelPos.setY((corners1[1].getY() + corners2[1].getY()) / 2.0f);
						}
						else
						{
							labelPos.setX((corners1[0].getX() + corners2[0].getX()) / 2.0f);
							labelPos.setY((corners1[0].getY() + corners2[0].getY()) / 2.0f);
						}
						// The slot keeps the data index pointOrder, not the screen slot, so the
						// label matches its point on a reversed axis.
						labelPositions.addItem(new LayoutSlot(seriesIdx, pointOrder, labelPos.copy()));
					}
					else
					{
						barTotals.addItem(null);
					}
				}
				// Each series is outlined and labelled before the next one starts, so the visiting
				// order decides which strip overlaps which.
				drawSegmentOutlines(layout, visiblePoint, barTotals);
				barTotals.clear();
				Bar3DLayout.drawDataLabels(labelPositions, layout);
				labelPositions.clear();
			}
		}
		else if((layout.getRotationY2() >= 90 && layout.getRotationY2() < 180) || (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360))
		{
			// In [90,180) series start from the first index. [270,360) and a reversed series axis
			// each reverse that order, and [270,360) also visits points from last to first.
			for (int n = 0; n < allSeries.size(); n++)
			{
				int seriesOrder = n;
				if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360)
				{
					seriesOrder = allSeries.size() - 1 - seriesOrder;
				}
				if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed())
				{
					seriesOrder = allSeries.size() - 1 - seriesOrder;
				}
				ChartSeriesAdapter seriesAdapter = allSeries.get_Item(seriesOrder);
				int seriesIdx = seriesAdapter.getIndex();
				List<ChartDataPointView> points = seriesAdapter.getPoints();
				ChartDataPointView visiblePoint = null;
				for (int catIdx = 0; catIdx < seriesCount; catIdx++)
				{
					int drawOrder = catIdx;
					if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360)
					{
						drawOrder = seriesCount - 1 - drawOrder;
					}
					float leftEdge = layout.getSeriesWall().getX() + segmentWidth * (float)drawOrder;
					if (isCategoryAxis)
					{
						leftEdge += segmentWidth / 2.0f;
					}
					int pointOrder = drawOrder;
					if (layout.getPrimaryAxis().getAxis().isPlotOrderReversed())
					{
						pointOrder = seriesCount - 1 - drawOrder;
					}
					ChartDataPointView dataPoint = points.get_Item(pointOrder);
					double pointValue = dataPoint.getValue12();
					if (dataPoint != null && !dataPoint.isMissingValue())
					{
						pointValue = dataPoint.getValue12();
						visiblePoint = dataPoint;
					}
					float relY = (float)(baseY - pointValue) / ((float)(yAxis.getMaximum() - yAxis.getMinimum())) * layout.getSeriesWall().getHeight();
					if (layout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed())
					{
						relY = -relY;
					}
					PointF2[] corners1 = Bar3DLayout.computeBarCorners(zDepth, 0f, leftEdge, barWidth, seriesIdx + 1, allSeries.size(), layout);
					barTotals.addItem(corners1);
					PointF2[] corners2 = Bar3DLayout.computeBarCorners(zDepth, relY, leftEdge, barWidth, seriesIdx + 1, allSeries.size(), layout);
					barTotals.addItem(corners2);
					if (dataPoint != null && !dataPoint.isMissingValue())
					{
						PointF2 labelPos = new PointF2(0, 0);
						if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 270)
						{
							labelPos.setX((corners1[1].getX() + corners2[1].getX()) / 2.0f);
							labelPos.setY((corners1[1].getY() + corners2[1].getY()) / 2.0f);
						}
						else
						{
							labelPos.setX((corners1[0].getX() + corners2[0].getX()) / 2.0f);
							labelPos.setY((corners1[0].getY() + corners2[0].getY()) / 2.0f);
						}
						labelPositions.addItem(new LayoutSlot(seriesIdx, pointOrder, labelPos.copy()));
					}
					else
					{
						barTotals.addItem(null);
					}
				}
				drawSegmentOutlines(layout, visiblePoint, barTotals);
				barTotals.clear();
				Bar3DLayout.drawDataLabels(labelPositions, layout);
				labelPositions.clear();
			}
		}
	}

	/**
	 * Date-axis form of layoutClustered. The point count is the number of category values turned
	 * into integers, and the wall is split into getBaseTickIndex segments. Each point's left edge
	 * is its date-unit distance from the axis minimum, measured in segment widths. Visiting order,
	 * missing values, label placement and per-series drawing follow layoutClustered.
	 */
	private static void layoutStacked(float zDepth, double baseY, ChartLayout layout)
	{
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 xAxis = layout.getPrimaryAxis();
		AxisRenderer2 yAxisForY = layout.getPrimaryCrossAxis();
		float seriesWidthFraction = (float)layout.getDefaultWidth() / 100f;
		float gapFraction = (float)(layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 65535) / 100f;
		List<LayoutSlot> labelPositions = new List<LayoutSlot>();
		int axisBaseScale = xAxis.getAxis().getBaseUnitScale();
		boolean isCategoryAxis = layout.getPrimaryAxis().isBetweenCategories() || layout.getChart().hasDataTable();
		// The segment count comes from the axis base tick index and does not depend on how many
		// points there are.
		int groups = layout.getPrimaryAxis().getBaseTickIndex();
		float segmentWidth = layout.getSeriesWall().getWidth() / (float)groups;
		float barWidth = (segmentWidth * seriesWidthFraction / ((float)1.0f + gapFraction));
		List<PointF2[]> barTotals = new List<PointF2[]>();
		// The integer categories give both the loop bound and each point's date value, so every
		// series is read for that many points.
		List<Integer> xValues = ChartAxisScaler.toIntegerList(layout.getCategories2(), false);
		int yVal = xValues.size();
		if (layout.getRotationY2() >= 0 && layout.getRotationY2() < 90 || layout.getRotationY2() >= 180 && layout.getRotationY2() < 270)
		{
			for (int n = 0; n < allSeries.size(); n++)
			{
				int order = allSeries.size() - 1 - n;
				if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270)
				{
					order = allSeries.size() - 1 - order;
				}
				if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed())
				{
					order = allSeries.size() - 1 - order;
				}
				ChartSeriesAdapter seriesAdapter = allSeries.get_Item(order);
				int seriesIdx = seriesAdapter.getIndex();
				List<ChartDataPointView> seriesList = seriesAdapter.getPoints();
				ChartDataPointView maxPoint = null;
				for (int catIdx = 0; catIdx < yVal; catIdx++)
				{
					int drawOrder = catIdx;
					if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270)
					{
						drawOrder = yVal - 1 - drawOrder;
					}
					// offset of the category on the date axis, in segment widths
					float offset = segmentWidth * DateUnitConverter.getDateUnitMultiplier(axisBaseScale, DateUnitConverter.toDateUnits(axisBaseScale, xValues.get_Item(drawOrder), false), TypeHelper.toInt(xAxis.getMinimum(), 14), false);
					// The date offset is added to the wall's left edge. A between-category axis
					// then adds half a segment, as in layoutClustered.
					float leftEdge = layout.getSeriesWall().getX() + offset;
					if (isCategoryAxis)
					{
						leftEdge += segmentWidth / 2.0f;
					}
					int pointOrder = drawOrder;
					if (layout.getPrimaryAxis().getAxis().isPlotOrderReversed())
					{
						pointOrder = yVal - 1 - drawOrder;
					}
					// pointOrder indexes both the series points and, through drawOrder, the
					// category list, so the two must have the same length.
					ChartDataPointView dataPoint = seriesList.get_Item(pointOrder);
					double pointValue = 0;
					if (dataPoint != null && !dataPoint.isMissingValue())
					{
						pointValue = dataPoint.getValue12();
						maxPoint = dataPoint;
					}
					float relY = (float)(baseY - pointValue) / ((float)(yAxisForY.getMaximum() - yAxisForY.getMinimum())) * layout.getSeriesWall().getHeight();
					if (layout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed())
					{
						relY = -relY;
					}
					PointF2[] corners1 = Bar3DLayout.computeBarCorners(zDepth, 0f, leftEdge, barWidth, seriesIdx + 1, allSeries.size(), layout);
					barTotals.addItem(corners1);
					PointF2[] corners2 = Bar3DLayout.computeBarCorners(zDepth, relY, leftEdge, barWidth, seriesIdx + 1, allSeries.size(), layout);
					barTotals.addItem(corners2);
					if (dataPoint != null && !dataPoint.isMissingValue())
					{
						PointF2 labelPos = new PointF2(0f, 0f);
						if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 270)
						{
							labelPos.setX((corners1[1].getX() + corners2[1].getX()) / 2.0f);
							labelPos.setY((corners1[1].getY() + corners2[1].getY()) / 2.0f);
						}
						else
						{
							labelPos.setX((corners1[0].getX() + corners2[0].getX()) / 2.0f);
							labelPos.setY((corners1[0].getY() + corners2[0].getY()) / 2.0f);
						}
						labelPositions.addItem(new LayoutSlot(seriesIdx, pointOrder, labelPos.copy()));
					}
					else
					{
						barTotals.addItem(null);
					}
				}
				// maxPoint is the last non-missing point in visiting order, not the largest value,
				// and it styles this series' outlines.
				drawSegmentOutlines(layout, maxPoint, barTotals);
				barTotals.clear();
				Bar3DLayout.drawDataLabels(labelPositions, layout);
				labelPositions.clear();
			}
		}
		else if((layout.getRotationY2() >= 90 && layout.getRotationY2() < 180) || (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360))
		{
			// Same quadrant split as layoutClustered: [90,180) starts from the first series, and
			// [270,360) and a reversed series axis each reverse the order.
			for (int n = 0; n < allSeries.size(); n++)
			{
				int order = n;
				if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360)
				{
					order = allSeries.size() - 1 - order;
				}
				if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed())
				{
					order = allSeries.size() - 1 - order;
				}
				ChartSeriesAdapter seriesAdapter = allSeries.get_Item(order);
				int seriesIdx = seriesAdapter.getIndex();
				List<ChartDataPointView> seriesList = seriesAdapter.getPoints();
				ChartDataPointView maxPoint = null;
				for (int catIdx = 0; catIdx < yVal; catIdx++)
				{
					int drawOrder = catIdx;
					if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360)
					{
						drawOrder = yVal - 1 - drawOrder;
					}
					float offset = segmentWidth * DateUnitConverter.getDateUnitMultiplier(axisBaseScale, DateUnitConverter.toDateUnits(axisBaseScale, xValues.get_Item(drawOrder), false), TypeHelper.toInt(xAxis.getMinimum(), 14), false);
					float leftEdge = layout.getSeriesWall().getX() + offset;
					if (isCategoryAxis)
					{
						leftEdge += segmentWidth / 2.0f;
					}
					int pointOrder = drawOrder;
					if (layout.getPrimaryAxis().getAxis().isPlotOrderReversed())
					{
						pointOrder = yVal - 1 - drawOrder;
					}
					ChartDataPointView dataPoint = seriesList.get_Item(pointOrder);
					double pointValue = dataPoint.getValue12();
					if (dataPoint != null && !dataPoint.isMissingValue())
					{
						pointValue = dataPoint.getValue12();
						maxPoint = dataPoint;
					}
					float relY = (float)(baseY - pointValue) / ((float)(yAxisForY.getMaximum() - yAxisForY.getMinimum())) * layout.getSeriesWall().getHeight();
					if (layout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed())
					{
						relY = -relY;
					}
					PointF2[] corners1 = Bar3DLayout.computeBarCorners(zDepth, 0f, leftEdge, barWidth, seriesIdx + 1, allSeries.size(), layout);
					barTotals.addItem(corners1);
					PointF2[] corners2 = Bar3DLayout.computeBarCorners(zDepth, relY, leftEdge, barWidth, seriesIdx + 1, allSeries.size(), layout);
					barTotals.addItem(corners2);
					if (dataPoint != null && !dataPoint.isMissingValue())
					{
						PointF2 labelPos = new PointF2(0f, 0f);
						if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 270)
						{
							labelPos.setX((corners1[1].getX() + corners2[1].getX()) / 2.0f);
							labelPos.setY((corners1[1].getY() + corners2[1].getY()) / 2.0f);
						}
						else
						{
							labelPos.setX((corners1[0].getX() + corners2[0].getX()) / 2.0f);
							labelPos.setY((corners1[0].getY() + corners2[0].getY()) / 2.0f);
						}
						labelPositions.addItem(new LayoutSlot(seriesIdx, pointOrder, labelPos.copy()));
					}
					else
					{
						barTotals.addItem(null);
					}
				}
				drawSegmentOutlines(layout, maxPoint, barTotals);
				barTotals.clear();
				Bar3DLayout.drawDataLabels(labelPositions, layout);
				labelPositions.clear();
			}
		}
	}

	/**
	 * Stacks the series. Each series gets a row of corners at the running sum of its own value and
	 * the values of all earlier series at that point, optionally shown as a percentage of the
	 * point's absolute total. A baseline row comes first, then one row per series in list order,
	 * whatever the rotation. All rows are drawn together by drawConnectorLines. Fewer than two
	 * points return early, and category axis type 1 goes to layoutStackedPercentSeries.
	 */
	static void layoutStackedPercent(float zDepth, double baseY, int seriesCount, boolean accumulatePercent, ChartLayout layout)
	{
		if (seriesCount < 2)
		{
			return;
		}
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 yAxis = layout.getPrimaryCrossAxis();
		if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1)
		{
			layoutStackedPercentSeries(zDepth, baseY, accumulatePercent, layout);
			return;
		}
		float seriesWidthFraction = (float)layout.getDefaultWidth() / 100f;
		float gapFraction = (float)(layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 65535) / 100f;
		// yOrigin is the screen y of value 0. Example: wall y 500, height 400 and axis -50 to 150
		// give 150 / 200 * 400 = 300, so the origin is 500 - 400 + 300 = 400. With a reversed axis
		// it is 500 - 300 = 200.
		float yOrigin = 0;
		if (!layout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed())
		{
			yOrigin = (layout.getSeriesWall().getY() - layout.getSeriesWall().getHeight() + ((float)yAxis.getMaximum()) / ((float)(yAxis.getMaximum() - yAxis.getMinimum())) * layout.getSeriesWall().getHeight());
		}
		else
		{
			yOrigin = (layout.getSeriesWall().getY() - ((float)yAxis.getMaximum()) / ((float)(yAxis.getMaximum() - yAxis.getMinimum())) * layout.getSeriesWall().getHeight());
		}
		List<LayoutSlot> labelPositions = new List<LayoutSlot>();
		boolean isCategoryAxis = layout.getPrimaryAxis().isBetweenCategories() || layout.getChart().hasDataTable();
		int groups;
		if (isCategoryAxis)
		{
			groups = seriesCount;
		}
		else
		{
			groups = seriesCount - 1;
			if (groups == 0)
			{
				groups = 1;
			}
		}
		float segmentWidth = layout.getSeriesWall().getWidth() / (float)groups;
		float barWidth = (segmentWidth * seriesWidthFraction / ((float)1.0f + gapFraction));
		// Rows of corner pairs: entry 0 is the baseline row and entry n + 1 belongs to series n,
		// with one pair for each point that was not skipped.
		List<List<PointF2[]>> barTotals = new List<List<PointF2[]>>();
		List<PointF2[]> accumulatedCorners = new List<PointF2[]>();
		// Baseline row, with one pair per point. It passes zDepth in the place where series rows
		// pass their stacked screen y.
		for (int c = 0; c < seriesCount; c++)
		{
			float leftEdge = layout.getSeriesWall().getX() + segmentWidth * (float)c;
			if (isCategoryAxis)
			{
				leftEdge += segmentWidth / 2.0f;
			}
			PointF2[] currentCorners = createBarCorners(layout, leftEdge, barWidth, zDepth);
			accumulatedCorners.addItem(currentCorners);
		}
		barTotals.addItem(accumulatedCorners);
		// Per series, the last point that has a value. drawConnectorLines takes each layer's style
		// from here, and a series with no visible point leaves null.
		ChartDataPointView[] lastVisiblePoint = new ChartDataPointView[allSeries.size()];
		List<PointF2[]> previousSeriesCorners = null;
		for (int n = 0; n < allSeries.size(); n++)
		{
			ChartSeriesAdapter seriesAdapter = allSeries.get_Item(n);
			int seriesIdx = seriesAdapter.getIndex();
			int r = n;
			List<ChartDataPointView> points = seriesAdapter.getPoints();
			List<PointF2[]> seriesCorners = new List<PointF2[]>();
			// The first series' previous row is the baseline, so its labels are centred between
			// the baseline and its own top.
			if (n == 0)
			{
				previousSeriesCorners = accumulatedCorners;
			}
			for (int catIdx = 0; catIdx < seriesCount; catIdx++)
			{
				int drawOrder = catIdx;
				float leftEdge = layout.getSeriesWall().getX() + segmentWidth * (float)drawOrder;
				if (isCategoryAxis)
				{
					leftEdge += segmentWidth / 2.0f;
				}
				int pointOrder = catIdx;
				if (layout.getPrimaryAxis().getAxis().isPlotOrderReversed())
				{
					pointOrder = seriesCount - 1 - catIdx;
				}
				ChartDataPointView dataPointVal = points.get_Item(pointOrder);
				double pointValue = 0;
				double total = 0;
				double maxVal = 0;
				// A missing point keeps pointValue 0 and is not recorded in lastVisiblePoint, but
				// it still gets corners in the row.
				if (dataPointVal == null || dataPointVal.isMissingValue())
				{
				}
				else
				{
					lastVisiblePoint[n] = dataPointVal;
					pointValue = dataPointVal.getValue12();
					// stack on top of the values of the preceding series
					for (int k = 0; k < r; k++)
					{
						ChartDataPointView dataPoint = allSeries.get_Item(k).getPoints().get_Item(pointOrder);
						if (dataPoint != null)
						{
							pointValue += dataPoint.getValue12();
						}
					}
				}
				// maxVal sums the absolute values of every series at this point, the current one
				// included. Example: values 30, 10 and -40 give 80.
				for (int k = 0; k < allSeries.size(); k++)
				{
					ChartDataPointView dataPoint = allSeries.get_Item(k).getPoints().get_Item(pointOrder);
					if (dataPoint != null)
					{
						maxVal += MathHelper.abs(dataPoint.getValue12());
					}
				}
				float relY = 0f;
				// Plain stacking scales the running sum by the axis range. Percent stacking first
				// turns it into a percentage of maxVal. Example: a running sum of 40 out of 80 is
				// 50 percent, which on a 0 to 100 axis with wall height 400 is 200.
				if (!accumulatePercent)
				{
					relY = (float)MathHelper.abs(pointValue) / ((float)(yAxis.getMaximum() - yAxis.getMinimum())) * layout.getSeriesWall().getHeight();
				}
				else if (maxVal != 0)
				{
					relY = (float)MathHelper.abs(pointValue) * 100.0f / (float)maxVal / ((float)(yAxis.getMaximum() - yAxis.getMinimum())) * layout.getSeriesWall().getHeight();
				}
				else
				{
					// If all values at the point are zero, no percentage exists, so the point adds
					// no corners to this row and gets no label.
					continue;
				}
				// Positive sums move from yOrigin by subtracting relY, and zero or negative sums
				// move the other way; a reversed cross axis swaps the two. Example: origin 400 and
				// relY 200 give 200 for a positive sum.
				if (!layout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed())
				{
					if (pointValue <= 0)
					{
						relY = yOrigin + relY;
					}
					else
					{
						relY = yOrigin - relY;
					}
				}
				else
				{
					if (pointValue <= 0)
					{
						relY = yOrigin - relY;
					}
					else
					{
						relY = yOrigin + relY;
					}
				}
				// The left edge goes in as createBarCorners' first position argument and the bar
				// width as its second, with the stacked screen y last, matching the baseline call.
				PointF2[] currentCorners = createBarCorners(layout, leftEdge, barWidth, relY);
				seriesCorners.addItem(currentCorners);
				if (dataPointVal == null || dataPointVal.isMissingValue())
				{
				}
				else
				{
					PointF2 labelPos = new PointF2(0f, 0f);
					// Label x comes from the current corner. Label y is the midpoint between this
					// row and the previous row at the same index, the middle of this series'
					// layer.
					PointF2[] previousCorners = previousSeriesCorners.get_Item(catIdx);
					if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 270)
					{
						labelPos.setX(currentCorners[1].getX());
						labelPos.setY((previousCorners[1].getY() + currentCorners[1].getY()) / 2.0f);
					}
					else
					{
						labelPos.setX(currentCorners[0].getX());
						labelPos.setY((previousCorners[0].getY() + currentCorners[0].getY()) / 2.0f);
					}
					labelPositions.addItem(new LayoutSlot(seriesIdx, pointOrder, labelPos.copy()));
				}
			}
			barTotals.addItem(seriesCorners);
			previousSeriesCorners = seriesCorners;
		}
		// All rows are drawn in one call after the loop, and then every label is drawn over them.
		drawConnectorLines(lastVisiblePoint, barTotals, layout);
		Bar3DLayout.drawDataLabels(labelPositions, layout);
	}

	/**
	 * Date-axis form of layoutStackedPercent. The point count is the number of integer category
	 * values, and the wall is split into getBaseTickIndex segments. Each point's left edge is its
	 * date-unit offset from the axis minimum, in segment widths. Stacking, percentage scaling,
	 * skipping of all-zero points and label placement follow layoutStackedPercent.
	 */
	static void layoutStackedPercentSeries(float zDepth, double baseY, boolean accumulatePercent, ChartLayout layout)
	{
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 yAxis = layout.getPrimaryCrossAxis();
		AxisRenderer2 xAxis = layout.getPrimaryAxis();
		float seriesWidthFraction = (float)layout.getDefaultWidth() / 100f;
		float gapFraction = (float)(layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 65535) / 100f;
		float yOrigin = 0;
		if (!layout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed())
		{
			yOrigin = (layout.getSeriesWall().getY() - layout.getSeriesWall().getHeight() + ((float)yAxis.getMaximum()) / ((float)(yAxis.getMaximum() - yAxis.getMinimum())) * layout.getSeriesWall().getHeight());
		}
		else
		{
			yOrigin = (layout.getSeriesWall().getY() - ((float)yAxis.getMaximum()) / ((float)(yAxis.getMaximum() - yAxis.getMinimum())) * layout.getSeriesWall().getHeight());
		}
		List<LayoutSlot> labelPositions = new List<LayoutSlot>();
		int axisBaseScale = xAxis.getAxis().getBaseUnitScale();
		boolean isCategoryAxis = layout.getPrimaryAxis().isBetweenCategories() || layout.getChart().hasDataTable();
		int groups = layout.getPrimaryAxis().getBaseTickIndex();
		float segmentWidth = layout.getSeriesWall().getWidth() / (float)groups;
		float barWidth = (segmentWidth * seriesWidthFraction / ((float)1.0f + gapFraction));
		List<Integer> xValues = ChartAxisScaler.toIntegerList(layout.getCategories2(), false);
		int yVal = xValues.size();
		List<List<PointF2[]>> barTotals = new List<List<PointF2[]>>();
		List<PointF2[]> accumulatedCorners = new List<PointF2[]>();
		// Baseline row. Its positions use the same formula as the per-series loop below, so the
		// layers line up with it.
		for (int c = 0; c < yVal; c++)
		{
			float leftEdge = (segmentWidth * DateUnitConverter.getDateUnitMultiplier(axisBaseScale, DateUnitConverter.toDateUnits(axisBaseScale, xValues.get_Item(c), false), TypeHelper.toInt(xAxis.getMinimum(), 14), false));
			leftEdge += layout.getSeriesWall().getX();
			if (isCategoryAxis)
			{
				leftEdge += segmentWidth / 2.0f;
			}
			PointF2[] currentCorners = createBarCorners(layout, leftEdge, barWidth, zDepth);
			accumulatedCorners.addItem(currentCorners);
		}
		barTotals.addItem(accumulatedCorners);
		ChartDataPointView[] lastVisiblePoint = new ChartDataPointView[allSeries.size()];
		List<PointF2[]> previousSeriesCorners = null;
		for (int n = 0; n < allSeries.size(); n++)
		{
			ChartSeriesAdapter seriesAdapter = allSeries.get_Item(n);
			int seriesIdx = seriesAdapter.getIndex();
			int r = n;
			List<ChartDataPointView> points = seriesAdapter.getPoints();
			List<PointF2[]> seriesCorners = new List<PointF2[]>();
			if (n == 0)
			{
				previousSeriesCorners = accumulatedCorners;
			}
			for (int catIdx = 0; catIdx < yVal; catIdx++)
			{
				int drawOrder = catIdx;
				float leftEdge = (segmentWidth * DateUnitConverter.getDateUnitMultiplier(axisBaseScale, DateUnitConverter.toDateUnits(axisBaseScale, xValues.get_Item(drawOrder), false), TypeHelper.toInt(xAxis.getMinimum(), 14), false));
				leftEdge += layout.getSeriesWall().getX();
				if (isCategoryAxis)
				{
					leftEdge += segmentWidth / 2.0f;
				}
				int pointOrder = drawOrder;
				if (layout.getPrimaryAxis().getAxis().isPlotOrderReversed())
				{
					pointOrder = yVal - 1 - drawOrder;
				}
				ChartDataPointView dataPointVal = points.get_Item(pointOrder);
				double pointValue = 0f;
				double total = 0;
				double maxVal = 0;
				if (dataPointVal == null || dataPointVal.isMissingValue())
				{
				}
				else
				{
					lastVisiblePoint[n] = dataPointVal;
					pointValue = dataPointVal.getValue12();
					for (int k = 0; k < r; k++)
					{
						ChartDataPointView dataPoint = allSeries.get_Item(k).getPoints().get_Item(pointOrder);
						if (dataPoint != null)
						{
							pointValue += dataPoint.getValue12();
						}
					}
				}
				for (int k = 0; k < allSeries.size(); k++)
				{
					ChartDataPointView dataPoint = allSeries.get_Item(k).getPoints().get_Item(pointOrder);
					if (dataPoint != null && !dataPointVal.isMissingValue())
					{
						maxVal += MathHelper.abs(dataPoint.getValue12());
					}
				}
				float relY = 0f;
				if (!accumulatePercent)
				{
					relY = (float)MathHelper.abs(pointValue) / ((float)(yAxis.getMaximum() - yAxis.getMinimum())) * layout.getSeriesWall().getHeight();
				}
				else if (maxVal != 0)
				{
					relY = (float)MathHelper.abs(pointValue) * 100.0f / (float)maxVal / ((float)(yAxis.getMaximum() - yAxis.getMinimum())) * layout.getSeriesWall().getHeight();
				}
				else
				{
					continue;
				}
				if (!layout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed())
				{
					if (pointValue <= 0.0f)
					{
						relY = yOrigin + relY;
					}
					else
					{
						relY = yOrigin - relY;
					}
				}
				else
				{
					if (pointValue <= 0.0f)
					{
						relY = yOrigin - relY;
					}
					else
					{
						relY = yOrigin + relY;
					}
				}
				PointF2[] currentCorners = createBarCorners(layout, leftEdge, barWidth, relY);
				seriesCorners.addItem(currentCorners);
				if (dataPointVal == null || dataPointVal.isMissingValue())
				{
				}
				else
				{
					PointF2 labelPos = new PointF2(0, 0);
					// The previous row's entry at this index is coerced to a corner-pair array
					// before its corners are read.
					PointF2[] previousCorners = TypeHelper.<PointF2[]>coerce(previousSeriesCorners.get_Item(drawOrder), PointF2[].class);
					if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 270)
					{
						labelPos.setX(currentCorners[1].getX());
						labelPos.setY((previousCorners[1].getY() + currentCorners[1].getY()) / 2.0f);
					}
					else
					{
						labelPos.setX(currentCorners[0].getX());
						labelPos.setY((previousCorners[0].getY() + currentCorners[0].getY()) / 2.0f);
					}
					labelPositions.addItem(new LayoutSlot(seriesIdx, pointOrder, labelPos.copy()));
				}
			}
			previousSeriesCorners = seriesCorners;
			barTotals.addItem(seriesCorners);
		}
		drawConnectorLines(lastVisiblePoint, barTotals, layout);
		Bar3DLayout.drawDataLabels(labelPositions, layout);
	}

	/**
	 * Draws one series from the flat list built by layoutClustered or layoutStacked, reading even
	 * entries as baseline pairs and odd entries as value pairs. Fewer than four entries, which is
	 * two points, or a null style point draw nothing. Each stretch between neighbouring points
	 * becomes an eight-corner box for drawRectOutline. drawStackedEdges then fills one polygon
	 * across all points.
	 */
	private static void drawSegmentOutlines(ChartLayout layout, ChartDataPointView point, List<PointF2[]> barTotals)
	{
		if (barTotals.size() < 4 || point == null)
		{
			return;
		}
		// Four parallel arrays of size / 2 hold, for point i, baseline corner 0, baseline corner
		// 1, value corner 0 and value corner 1. Example: 6 entries give 3 points.
		PointF2[] x1lc = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), barTotals.size() / 2));
		PointF2[] x1rc = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), barTotals.size() / 2));
		PointF2[] y1lc = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), barTotals.size() / 2));
		PointF2[] y1rc = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), barTotals.size() / 2));
		for (int n = 0; n < barTotals.size(); n += 2)
		{
			PointF2[] boxLeft = barTotals.get_Item(n);
			PointF2[] boxRight = barTotals.get_Item(n + 1);
			boxLeft[0].copyTo(x1lc[n / 2]);
			boxLeft[1].copyTo(x1rc[n / 2]);
			boxRight[0].copyTo(y1lc[n / 2]);
			boxRight[1].copyTo(y1rc[n / 2]);
		}
		for (int n = 1; n < x1lc.length; n++)
		{
			PointF2[] boxLeft = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), 8));
			PointF2 p1 = new PointF2();
			PointF2 p2 = new PointF2();
			PointF2[] pbuf = new PointF2[] { p1 };
			// Checks whether the baseline line and the value line through corner 0 cross between
			// the two points.
			boolean val1 = findIntersection(x1lc[n - 1].copy(), x1lc[n].copy(), y1lc[n - 1].copy(), y1lc[n].copy(), pbuf);
			pbuf[0].copyTo(p1);
			// If the corner-0 lines cross but the corner-1 lines do not, no box is drawn for this
			// stretch.
			if (val1)
			{
				pbuf = new PointF2[] { p2 };
				boolean val2 = findIntersection(x1rc[n - 1].copy(), x1rc[n].copy(), y1rc[n - 1].copy(), y1rc[n].copy(), pbuf);
				pbuf[0].copyTo(p2);
				if (val2)
				{
					// the segment crosses the base: draw it as two boxes split at the crossing
					x1lc[n - 1].copyTo(boxLeft[0]);
					p1.copyTo(boxLeft[1]);
					p2.copyTo(boxLeft[2]);
					x1rc[n - 1].copyTo(boxLeft[3]);
					y1lc[n - 1].copyTo(boxLeft[4]);
					p1.copyTo(boxLeft[5]);
					p2.copyTo(boxLeft[6]);
					y1rc[n - 1].copyTo(boxLeft[7]);
					drawRectOutline(layout, point, boxLeft);
					p1.copyTo(boxLeft[0]);
					x1lc[n].copyTo(boxLeft[1]);
					x1rc[n].copyTo(boxLeft[2]);
					p2.copyTo(boxLeft[3]);
					p1.copyTo(boxLeft[4]);
					y1lc[n].copyTo(boxLeft[5]);
					y1rc[n].copyTo(boxLeft[6]);
					p2.copyTo(boxLeft[7]);
					drawRectOutline(layout, point, boxLeft);
				}
			}
			else
			{
				// Box corners 0 to 3 form the baseline quad and 4 to 7 the value quad. Each runs
				// left point corner 0, right point corner 0, right point corner 1, left point
				// corner 1.
				x1lc[n - 1].copyTo(boxLeft[0]);
				x1lc[n].copyTo(boxLeft[1]);
				x1rc[n].copyTo(boxLeft[2]);
				x1rc[n - 1].copyTo(boxLeft[3]);
				y1lc[n - 1].copyTo(boxLeft[4]);
				y1lc[n].copyTo(boxLeft[5]);
				y1rc[n].copyTo(boxLeft[6]);
				y1rc[n - 1].copyTo(boxLeft[7]);
				drawRectOutline(layout, point, boxLeft);
			}
		}
		// The polygon across all points is drawn after every box, so it paints over them.
		drawStackedEdges(layout, point, x1lc, x1rc, y1lc, y1rc);
	}

	// Intersection of the lines p1-p2 and p3-p4; true only if it lies strictly inside both x ranges.
	private static boolean findIntersection(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4, PointF2[] outPoint)
	{
		// outPoint is replaced first, so any false result leaves (0,0) there for the caller.
		outPoint[0] = new PointF2(0, 0);
		// A vertical line has no finite slope, so it never reports an intersection.
		if (p1.getX() == p2.getX())
		{
			return false;
		}
		if (p3.getX() == p4.getX())
		{
			return false;
		}
		float m1 = (p1.getY() - p2.getY()) / (p1.getX() - p2.getX());
		float b1 = (p1.getY() - m1 * p1.getX());
		float m2 = (p3.getY() - p4.getY()) / (p3.getX() - p4.getX());
		float b2 = (p3.getY() - m2 * p3.getX());
		// Equal slopes mean parallel or identical lines, with no single crossing.
		if (m1 == m2)
		{
			return false;
		}
		// Example: (0,0)-(10,10) and (0,10)-(10,0) give slopes 1 and -1 and intercepts 0 and 10.
		// So x = 10 / 2 = 5 and y = 5, which lies inside both ranges.
		outPoint[0].setX ((b2 - b1) / (m1 - m2));
		outPoint[0].setY (m1 * outPoint[0].getX() + b1);
		// Both segments must run in the same x direction. A point inside ranges that run in
		// opposite directions still returns false.
		if ((p1.getX() < outPoint[0].getX() && p2.getX() > outPoint[0].getX() && p3.getX() < outPoint[0].getX() && p4.getX() > outPoint[0].getX())
				|| (p1.getX() > outPoint[0].getX() && p2.getX() < outPoint[0].getX() && p3.getX() > outPoint[0].getX() && p4.getX() < outPoint[0].getX()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Fills and outlines an eight-corner box given as two quads, corners 0 to 3 and 4 to 7, plus
	 * the side quad 1, 2, 6, 5 between them. The sign of rotationX2 and which quad has the larger
	 * y sum decide which quad is drawn first; the one drawn last ends up on top. Quads are filled
	 * through drawPathScaled with factor 0.6666666716337204, and the side with 0.5.
	 */
	private static void drawRectOutline(ChartLayout layout, ChartDataPointView point, PointF2[] p)
	{
		new GraphicsPath2().addPolygon(p);
		// isTop is true when the y values of the first quad add up to more than those of the
		// second.
		boolean isTop = p[0].getY() + p[1].getY() + p[2].getY() + p[3].getY() > p[4].getY() + p[5].getY() + p[6].getY() + p[7].getY();
		// With rotationX2 above 0, the first quad is drawn first when isTop holds. At 0 or below,
		// that order is reversed.
		if (layout.getRotationX2() > 0)
		{
			if (isTop)
			{
				GraphicsPath2 b = new GraphicsPath2();
				b.addPolygon(new PointF2[] { p[0], p[1], p[2], p[3] });
				point.drawPathScaled(b, 0.6666666716337204f);
				point.drawOutline(b);
				GraphicsPath2 b1 = new GraphicsPath2();
				b1.addPolygon(new PointF2[] { p[4], p[5], p[6], p[7] });
				point.drawPathScaled(b1, 0.6666666716337204f);
				point.drawOutline(b1);
			}
			else
			{
				GraphicsPath2 b = new GraphicsPath2();
				b.addPolygon(new PointF2[] { p[4], p[5], p[6], p[7] });
				point.drawPathScaled(b, 0.6666666716337204f);
				point.drawOutline(b);
				GraphicsPath2 b1 = new GraphicsPath2();
				b1.addPolygon(new PointF2[] { p[0], p[1], p[2], p[3] });
				point.drawPathScaled(b1, 0.6666666716337204f);
				point.drawOutline(b1);
			}
		}
		else
		{
			if (!isTop)
			{
				GraphicsPath2 b = new GraphicsPath2();
				b.addPolygon(new PointF2[] { p[0], p[1], p[2], p[3] });
				point.drawPathScaled(b, 0.6666666716337204f);
				point.drawOutline(b);
				GraphicsPath2 b1 = new GraphicsPath2();
				b1.addPolygon(new PointF2[] { p[4], p[5], p[6], p[7] });
				point.drawPathScaled(b1, 0.6666666716337204f);
				point.drawOutline(b1);
			}
			else
			{
				GraphicsPath2 b = new GraphicsPath2();
				b.addPolygon(new PointF2[] { p[4], p[5], p[6], p[7] });
				point.drawPathScaled(b, 0.6666666716337204f);
				point.drawOutline(b);
				GraphicsPath2 b1 = new GraphicsPath2();
				b1.addPolygon(new PointF2[] { p[0], p[1], p[2], p[3] });
				point.drawPathScaled(b1, 0.6666666716337204f);
				point.drawOutline(b1);
			}
		}
		// The side quad is drawn for every rotationY2 up to 360. Above 360 no branch matches and
		// it is skipped.
		if (layout.getRotationY2() > 90 && layout.getRotationY2() != 360)
		{
			if (layout.getRotationY2() > 90 && layout.getRotationY2() <= 180)
			{
				GraphicsPath2 b = new GraphicsPath2();
				b.addPolygon(new PointF2[] { p[1], p[2], p[6], p[5] });
				point.drawPathScaled(b, 0.5f);
				point.drawOutline(b);
			}
			else if (layout.getRotationY2() > 180 && layout.getRotationY2() <= 270)
			{
				GraphicsPath2 b = new GraphicsPath2();
				b.addPolygon(new PointF2[] { p[1], p[2], p[6], p[5] });
				point.drawPathScaled(b, 0.5f);
				point.drawOutline(b);
			}
			else if (layout.getRotationY2() > 270 && layout.getRotationY2() < 360)
			{
				GraphicsPath2 b = new GraphicsPath2();
				b.addPolygon(new PointF2[] { p[1], p[2], p[6], p[5] });
				point.drawPathScaled(b, 0.5f);
				point.drawOutline(b);
			}
		}
		else
		{
			GraphicsPath2 b = new GraphicsPath2();
			b.addPolygon(new PointF2[] { p[1], p[2], p[6], p[5] });
			point.drawPathScaled(b, 0.5f);
			point.drawOutline(b);
		}
	}

	/**
	 * Fills one polygon along all points, joining either the corner-0 or the corner-1 points of
	 * the baseline and value rows. Rotations in (90,270] use corner 1; rotations up to 90 or in
	 * (270,360] use corner 0; above 360 nothing is drawn. The fill is unscaled through drawPath.
	 */
	private static void drawStackedEdges(ChartLayout layout, ChartDataPointView point, PointF2[] x1lc, PointF2[] x1rc, PointF2[] y1lc, PointF2[] y1rc)
	{
		if ((layout.getRotationY2() > 90 && layout.getRotationY2() != 360 && (layout.getRotationY2() <= 270 || layout.getRotationY2() >= 360)) == false)
		{
			// Baseline corners run forward and value corners run backward, so the outline goes
			// around the shape without crossing itself. Example: three points give x0, x1, x2, y2,
			// y1, y0.
			PointF2[] polygon = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), x1lc.length * 2));
			for (int i = 0; i < x1lc.length; i++)
			{
				x1lc[i].copyTo(polygon[i]);
				y1lc[i].copyTo(polygon[polygon.length - i - 1]);
			}
			GraphicsPath2 b = new GraphicsPath2();
			b.addPolygon(polygon);
			point.drawPath(b);
			point.drawOutline(b);
		}
		else if ((layout.getRotationY2() > 90 && layout.getRotationY2() <= 180) || (layout.getRotationY2() > 180 && layout.getRotationY2() <= 270))
		{
			PointF2[] polygon = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), x1rc.length * 2));
			for (int i = 0; i < x1rc.length; i++)
			{
				x1rc[i].copyTo(polygon[i]);
				y1rc[i].copyTo(polygon[polygon.length - i - 1]);
			}
			GraphicsPath2 b = new GraphicsPath2();
			b.addPolygon(polygon);
			point.drawPath(b);
			point.drawOutline(b);
		}
	}

	/**
	 * Returns two screen points from Bar3DLayout.computeBarVertex. The distance of base from the
	 * wall's centre x, doubled, is passed on, and the side of the centre picks the vertices: at or
	 * below the centre gives vertices 0 and 3, above it gives 1 and 2. Example: centre 300 and
	 * base 250 give 100 with vertices 0 and 3, and base 350 gives 100 with vertices 1 and 2.
	 */
	private static PointF2[] createBarCorners(ChartLayout layout, float base, float leftEdge, float ySize)
	{
		PointF2[] corners = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), 2));
		float zWallCenter = layout.getSeriesWall().getCenterX();
		if (base <= zWallCenter)
		{
			float sideWall = (zWallCenter - base) * 2;
			Bar3DLayout.computeBarVertex(layout, ySize, sideWall, leftEdge, 0).copyTo(corners[0]);
			Bar3DLayout.computeBarVertex(layout, ySize, sideWall, leftEdge, 3).copyTo(corners[1]);
		}
		else
		{
			float sideWall = (base - zWallCenter) * 2;
			Bar3DLayout.computeBarVertex(layout, ySize, sideWall, leftEdge, 1).copyTo(corners[0]);
			Bar3DLayout.computeBarVertex(layout, ySize, sideWall, leftEdge, 2).copyTo(corners[1]);
		}
		return corners;
	}

	/**
	 * Draws the stacked layers from rows where row 0 is the baseline and row n + 1 is series n. It
	 * first fills stretches between the baseline and the top row where the checks below allow.
	 * Next it draws an end cap between each pair of neighbouring rows at the first or last point.
	 * Last it draws the face of each layer as one polygon. Fewer than two rows draw nothing.
	 */
	private static void drawConnectorLines(ChartDataPointView[] lastVisiblePoint, List<List<PointF2[]>> barTotals, ChartLayout layout)
	{
		if (barTotals.size() < 2)
		{
			return;
		}
		List<PointF2[]> firstseriesInclEmpty = barTotals.get_Item(0);
		if (barTotals.size() >= 2)
		{
			List<PointF2[]> lastseriesInclEmpty = barTotals.get_Item(barTotals.size() - 1);
			PointF2[] crossingLine = null;
			// l walks neighbouring point pairs l - 1 and l, bounded by the length of the baseline
			// row.
			for (int l = 1; l < firstseriesInclEmpty.size(); l++)
			{
				if (layout.getRotationX2() >= 0)
				{
					// These fills take their style from the last series, which owns the last row.
					ChartDataPointView lastpoint = lastVisiblePoint[barTotals.size() - 1 - 1];
					PointF2[][] crossingLineBuf = new PointF2[][] { crossingLine };
					boolean val = findCrossingLine(lastseriesInclEmpty, firstseriesInclEmpty, l, crossingLineBuf);
					crossingLine = crossingLineBuf[0];
					if (!layout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed())
					{
						// With a normal cross axis, a stretch is filled only when the top row has
						// the smaller y at both points. It is drawn as a quad from the top row's
						// two corner pairs.
						if (isRisingStep(lastseriesInclEmpty, firstseriesInclEmpty, l))
						{
							List<PointF2[]> otherSeries = barTotals.get_Item(barTotals.size() - 1);
							PointF2[] p1 = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), 4));
							PointF2[] aCorner = TypeHelper.<PointF2[]>coerce(otherSeries.get_Item(l - 1), PointF2[].class);
							aCorner[0].copyTo(p1[0]);
							aCorner[1].copyTo(p1[1]);
							PointF2[] bCorner = otherSeries.get_Item(l);
							bCorner[1].copyTo(p1[2]);
							bCorner[0].copyTo(p1[3]);
							GraphicsPath2 b = new GraphicsPath2();
							b.addPolygon(p1);
							lastpoint.drawPathScaled(b, 0.6666666716337204f);
							lastpoint.drawOutline(b);
						}
					}
					else
					{
						// With a reversed cross axis, a stretch where the top row crosses the
						// baseline is filled as two quads that meet at the crossing line. Each
						// quad uses the baseline corners when the top row's corner-0 y is at most
						// the crossing y, and otherwise the top row's corners.
						if (val)
						{
							List<PointF2[]> otherSeries = barTotals.get_Item(barTotals.size() - 1);
							PointF2[] p1 = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), 4));
							PointF2[] aCorner = otherSeries.get_Item(l - 1);
							if (crossingLine[0].getY() >= aCorner[0].getY())
							{
								PointF2[] bCorner = firstseriesInclEmpty.get_Item(l - 1);
								bCorner[0].copyTo(p1[0]);
								bCorner[1].copyTo(p1[1]);
								crossingLine[1].copyTo(p1[2]);
								crossingLine[0].copyTo(p1[3]);
								GraphicsPath2 b = new GraphicsPath2();
								b.addPolygon(p1);
								lastpoint.drawPathScaled(b, 0.6666666716337204f);
								lastpoint.drawOutline(b);
							}
							else
							{
								aCorner[0].copyTo(p1[0]);
								aCorner[1].copyTo(p1[1]);
								crossingLine[1].copyTo(p1[2]);
								crossingLine[0].copyTo(p1[3]);
								GraphicsPath2 b = new GraphicsPath2();
								b.addPolygon(p1);
								lastpoint.drawPathScaled(b, 0.6666666716337204f);
								lastpoint.drawOutline(b);
							}
							PointF2[] cCorner = otherSeries.get_Item(l);
							if (crossingLine[0].getY() >= cCorner[0].getY())
							{
								PointF2[] dCorner = firstseriesInclEmpty.get_Item(l);
								dCorner[0].copyTo(p1[0]);
								dCorner[1].copyTo(p1[1]);
								crossingLine[1].copyTo(p1[2]);
								crossingLine[0].copyTo(p1[3]);
								GraphicsPath2 b = new GraphicsPath2();
								b.addPolygon(p1);
								lastpoint.drawPathScaled(b, 0.6666666716337204f);
								lastpoint.drawOutline(b);
							}
							else
							{
								cCorner[0].copyTo(p1[0]);
								cCorner[1].copyTo(p1[1]);
								crossingLine[1].copyTo(p1[2]);
								crossingLine[0].copyTo(p1[3]);
								GraphicsPath2 b = new GraphicsPath2();
								b.addPolygon(p1);
								lastpoint.drawPathScaled(b, 0.6666666716337204f);
								lastpoint.drawOutline(b);
							}
						}
					}
				}
			}
			// Each layer is styled by the series that owns the later row of the pair,
			// lastVisiblePoint[l - 1].
			for (int l = 1; l < barTotals.size(); l++)
			{
				ChartDataPointView lastpoint = lastVisiblePoint[l - 1];
				List<PointF2[]> otherSeries = barTotals.get_Item(l - 1);
				List<PointF2[]> currentseries = barTotals.get_Item(l);
				PointF2[] aCorner = null;
				PointF2[] bCorner = null;
				// The end cap is at the last point for rotationY2 up to 180 and at the first point
				// otherwise. It joins both corners of the two rows and is filled with factor 0.5.
				if (layout.getRotationY2() <= 180)
				{
					aCorner = otherSeries.get_Item(otherSeries.size() - 1);
					bCorner = currentseries.get_Item(currentseries.size() - 1);
				}
				else
				{
					aCorner = otherSeries.get_Item(0);
					bCorner = currentseries.get_Item(0);
				}
				GraphicsPath2 b1 = new GraphicsPath2();
				b1.addPolygon(new PointF2[] { aCorner[0], aCorner[1], bCorner[1], bCorner[0] });
				lastpoint.drawPathScaled(b1, 0.5f);
				lastpoint.drawOutline(b1);
			}
			for (int l = 1; l < barTotals.size(); l++)
			{
				ChartDataPointView lastpoint = lastVisiblePoint[l - 1];
				List<PointF2[]> otherSeries = barTotals.get_Item(l - 1);
				List<PointF2[]> currentseries = barTotals.get_Item(l);
				// Polygon twice the row length: the earlier row's corners go forward from the
				// start and the later row's corners fill backward from the end, index by index.
				int flen = currentseries.size() * 2;
				PointF2[] p1 = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), flen));
				for (int m = 0; m < otherSeries.size(); m++)
				{
					PointF2[] aCorner = otherSeries.get_Item(m);
					PointF2[] bCorner = currentseries.get_Item(m);
					// Rotations in (90,270], or above 360, use corner 1 and the others corner 0,
					// the same split as drawStackedEdges.
					if (layout.getRotationY2() > 90 && layout.getRotationY2() != 360 && (layout.getRotationY2() <= 270 || layout.getRotationY2() >= 360))
					{
						aCorner[1].copyTo(p1[m]);
						bCorner[1].copyTo(p1[flen - m - 1]);
					}
					else
					{
						aCorner[0].copyTo(p1[m]);
						bCorner[0].copyTo(p1[flen - m - 1]);
					}
				}
				GraphicsPath2 b = new GraphicsPath2();
				b.addPolygon(p1);
				lastpoint.drawPath(b);
				lastpoint.drawOutline(b);
			}
		}
	}

	/**
	 * True only when a's corner 0 has the smaller y at both n - 1 and n. Example: a at y 100 and
	 * 120 against b at 300 and 300 gives true.
	 */
	private static boolean isRisingStep(List<PointF2[]> a, List<PointF2[]> b, int n)
	{
		PointF2 aLast = a.get_Item(n - 1)[0].copy();
		PointF2 aCurrent = a.get_Item(n)[0].copy();
		PointF2 bLast = b.get_Item(n - 1)[0].copy();
		PointF2 bCurrent = b.get_Item(n)[0].copy();
		if (aLast.getY() < bLast.getY() && aCurrent.getY() < bCurrent.getY())
		{
			return true;
		}
		return false;
	}

	/**
	 * Intersects a and b between points n - 1 and n twice, once along corner 0 and once along
	 * corner 1, and stores both points as a new two-point array in crossingLine[0]. Only the
	 * corner-0 result is returned. A failed corner-1 intersection leaves (0,0) as the second
	 * point.
	 */
	private static boolean findCrossingLine(List<PointF2[]> a, List<PointF2[]> b, int n, PointF2[][] crossingLine)
	{
		PointF2 aLast = a.get_Item(n - 1)[0].copy();
		PointF2 aCurrent = a.get_Item(n)[0].copy();
		PointF2 bLast = b.get_Item(n - 1)[0].copy();
		PointF2 bCurrent = b.get_Item(n)[0].copy();
		PointF2 pFirst = new PointF2();
		PointF2 pSecond = new PointF2();
		PointF2[] pbuf = new PointF2[] { pFirst };
		boolean val1 = findIntersection(aLast.copy(), aCurrent.copy(), bLast.copy(), bCurrent.copy(), pbuf);
		pbuf[0].copyTo(pFirst);
		// The four scratch points are refilled with the corner-1 points once the corner-0
		// intersection has been taken.
		a.get_Item(n - 1)[1].copyTo(aLast);
		a.get_Item(n)[1].copyTo(aCurrent);
		b.get_Item(n - 1)[1].copyTo(bLast);
		b.get_Item(n)[1].copyTo(bCurrent);
		pbuf = new PointF2[] { pSecond };
		findIntersection(aLast.copy(), aCurrent.copy(), bLast.copy(), bCurrent.copy(), pbuf);
		pbuf[0].copyTo(pSecond);
		crossingLine[0] = (PointF2[]) ArrayHelper.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), 2));
		pFirst.copyTo(crossingLine[0][0]);
		pSecond.copyTo(crossingLine[0][1]);
		return val1;
	}

	/**
	 * The class declares no fields, so there is nothing to copy.
	 */
	public void copyFrom(ChartSeriesLayout3 src)
	{
	}

	/**
	 * Returns a new instance; with no fields there is no state to carry over.
	 */
	public ChartSeriesLayout3 copy()
	{
		ChartSeriesLayout3 dest = new ChartSeriesLayout3();
		copyFrom(dest);
		return dest;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * Always true because there are no fields to compare, so equals treats any two instances of
	 * this class as equal.
	 */
	private boolean isStateEqual(ChartSeriesLayout3 that)
	{
		return true;
	}

	/**
	 * Null and other types are unequal and the same reference is equal; any other instance defers
	 * to isStateEqual.
	 */
	@Override
	public boolean equals(Object that)
	{
		if (ObjectHelper.areSame(null, that))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, that))
		{
			return true;
		}
		if (!(that instanceof ChartSeriesLayout3))
		{
			return false;
		}
		return isStateEqual((ChartSeriesLayout3)that);
	}

	/**
	 * Same result as clone: a new instance from copy.
	 */
	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object destObject)
	{
		// The cast throws ClassCastException for a target of another type; for a matching target
		// nothing changes.
		this.copyFrom((ChartSeriesLayout3)destObject);
	}
}
