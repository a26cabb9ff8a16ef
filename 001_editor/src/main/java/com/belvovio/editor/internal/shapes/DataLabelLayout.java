/*
 * Places and draws the labelled slices of a pie-style chart series. applyLabelPlacement acts only
 * on chart types 45 and 48. It pads the plot bounds by an amount that grows with the smaller chart
 * side, then fitLabelToRotation reshapes them to the projected height that rotation and depth
 * allow and stores the resulting depth ratio on the chart. drawDataLabels colours the points,
 * builds label texts, asks layoutPlotArea for final bounds and paints slices and labels through a
 * PieSeries. buildLabelShapes writes each label's rectangle into its DataLabelState and the extent
 * measurement reads those back, so it must run first.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.drawing.shapes.graphics.common.collections.ListHelper;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

final class DataLabelLayout
{
	/**
	 * Bounds arrive as a one-element array, so changes made here and in fitLabelToRotation show
	 * through element 0 to the caller.
	 */
	static void applyLabelPlacement(ChartModel chart, Bounds[] plotBounds) throws Exception
	{
		// Nothing is laid out in an empty or negative plot area.
		if (plotBounds[0].getWidth() <= 0 || plotBounds[0].getHeight() <= 0)
			return;

		if (chart.getChartType() != 45 && chart.getChartType() != 48)
			return;

		// Padding comes from the smaller chart side. Example: a 400 by 300 chart gives 6 +
		// round((300 - 70) * 14 / 230) = 6 + 14 = 20, and sides under 70 give padding below 6.
		int zOrder = chart.getWidth();
		if (chart.getHeight() < zOrder)
			zOrder = chart.getHeight();

		// padding grows with the smaller chart side
		int padding = 6 + MathUtil.roundToInt((double) ((zOrder - 70) * 14.0f / 230.0f));

		// Inset layout takes the padding off every side, and fitLabelToRotation may take the same
		// padding off again when the projected height fits.
		if (chart.getLabelOptions().isInset())
		{
			plotBounds[0].setX(plotBounds[0].getX() + padding);
			plotBounds[0].setY(plotBounds[0].getY() + padding);
			plotBounds[0].setWidth(plotBounds[0].getWidth() - 2 * padding);
			plotBounds[0].setHeight(plotBounds[0].getHeight() - 2 * padding);
		}

		fitLabelToRotation(plotBounds, chart, padding);
	}

	/**
	 * Projects the bounds through the chart's rotation. perpendicular is the height the current
	 * width would need and parallel is the width the current height allows, both using
	 * sin(rotation) plus a depth term scaled by depthPercent. If the needed height fits, the
	 * bounds shrink by z on each side and are centred vertically at that height. Otherwise they
	 * keep their height and are centred horizontally at the allowed width, and z is not applied.
	 */
	static void fitLabelToRotation(Bounds[] labelBounds, ChartModel chart, int z)
	{
		// Fixed depth factor divided by the cosine of a fixed angle; every projection here scales
		// depthPercent by it.
		double heightRatio = 0.1428571492433548 / Math.cos(0.17453292519943295);

		double rad = chart.getRotation() * Math.PI / 180;
		double perpendicular = labelBounds[0].getWidth() * (Math.sin(rad) + heightRatio * chart.getDepthPercent() / 100 * Math.cos(rad));
		double parallel = labelBounds[0].getHeight() / (Math.sin(rad) + heightRatio * chart.getDepthPercent() / 100 * Math.cos(rad));

		// Example: at rotation 90 the factor is about 1. Width 200 and height 300 with z 10 shrink
		// to 180 by 280, then y moves down a further 140 - 90 = 50 and the height becomes 180.
		if (perpendicular <= labelBounds[0].getHeight())
		{
			labelBounds[0].setX(labelBounds[0].getX() + (z));
			labelBounds[0].setY(labelBounds[0].getY() + z);
			labelBounds[0].setWidth(labelBounds[0].getWidth() - 2 * z);
			labelBounds[0].setHeight(labelBounds[0].getHeight() - 2 * z);

			// Recomputed because the width has just changed; parallel is left as is since only the
			// other branch uses it.
			perpendicular = labelBounds[0].getWidth() * (Math.sin(rad) + heightRatio * chart.getDepthPercent() / 100 * Math.cos(rad));
			labelBounds[0].setY(MathUtil.roundValue(labelBounds[0].getY() + labelBounds[0].getHeight() / 2.0f - perpendicular / 2));
			labelBounds[0].setHeight(MathUtil.roundValue(perpendicular));
		}
		else
		{
			labelBounds[0].setX(MathUtil.roundValue(labelBounds[0].getX() + labelBounds[0].getWidth() / 2.0f - parallel / 2));
			labelBounds[0].setWidth(MathUtil.roundValue(parallel));
		}
		// Computed from the final width and height, so the stored ratio matches the reshaped
		// bounds.
		chart.setDepthRatio((float)(labelBounds[0].getWidth() * heightRatio * chart.getDepthPercent() / 100 * Math.cos(rad) / labelBounds[0].getHeight()));
	}

	/**
	 * Only the first series is drawn. Colours, absolute values and label texts are built in point
	 * order into parallel arrays, so index i in each array refers to the same point.
	 */
	static void drawDataLabels(DrawingCanvas graphics, ChartModel chart) throws Exception
	{
		ChartSeries series = (ChartSeries) chart.getChartData().getSeries().get(0);

		ShapeList points = series.getPoints();

		Color[] colorValues = new Color[points.getCount()];

		for (int i = 0; i < points.getCount(); i++)
		{
			DrawingObject point = points.getItemAt(i);

			// With varied colours each point takes colour i of the series' scheme; otherwise every
			// point takes the series fill colour.
			if (series.isVaryColors())
			{
				point.getFill3().setFillColor(chart.getColorScheme(series.getColorIndex()).getColor(i));
			}
			else
			{
				point.getFill3().setFillColor(series.getFill().getColor());
			}
			colorValues[i] = point.getFill3().getColor();
		}

		double[] numericValues = new double[points.getCount()];
		for (int i = 0; i < points.getCount(); i++)
		{
			numericValues[i] = Math.abs(points.getItemAt(i).getValue());
		}

		String[] formattedLabels = new String[points.getCount()];

		// Sum of absolute values, so negative points count as positive shares.
		double total = 0;

		for (int i = 0; i < points.getCount(); i++)
		{
			total += Math.abs(points.getItem(i).getValue());
		}

		for (int i = 0; i < points.getCount(); i++)
		{
			double value = points.getItemAt(i).getValue();
			// A zero total gives every point a share of 0 instead of dividing by zero.
			formattedLabels[i] = formatLabelText(series, i, total == 0 ? 0 : Math.abs(value) / total);
		}


		// drawBounds is the label options' own Bounds object, so the type 48 trim of 5 at top and
		// bottom changes it in place.
		Bounds drawBounds = chart.getLabelOptions().labelBounds;

		if (chart.getChartType() == 48)
		{
			drawBounds.setY(chart.getLabelOptions().labelBounds.getY() + 5);
			drawBounds.setHeight(chart.getLabelOptions().labelBounds.getHeight() - 10);
		}

		// layoutPlotArea can return this same object, shrunk further; a fresh copy is stored back
		// before the border is drawn.
		Bounds layoutBounds = layoutPlotArea(graphics, series, drawBounds, numericValues, colorValues, formattedLabels);

		chart.getLabelOptions().labelBounds = new Bounds(layoutBounds.getX(), layoutBounds.getY(), layoutBounds.getWidth(), layoutBounds.getHeight());
		BorderRenderer.drawShape(graphics, chart.getLabelOptions());

		// A second PieSeries on the final bounds paints the slices; the one inside layoutPlotArea
		// only positions labels on the earlier area.
		PieSeries drawer = new PieSeries(layoutBounds.getX(), layoutBounds.getY(), layoutBounds.getWidth(), layoutBounds.getHeight(), numericValues, colorValues, chart.getHoleRatio(), formattedLabels, points);

		drawer.loadFromSeries(series);
		drawer.paint(graphics);

		drawer.paintLabels(graphics, series);
	}

	/**
	 * Joins up to four pieces in a fixed order, each preceded by the label separator unless
	 * nothing comes before it: series name when isShowBubbleSize, category text when isShowValue,
	 * value when isShowLegendKey, percentage when isShowCategoryName. With no flag set the result
	 * is an empty string.
	 */
	private static String formatLabelText(ChartSeries series, int pointIndex, double percentage)
	{
		ChartModel chart = series.getChart();
		DrawingObject point = series.getPoints().getItemAt(pointIndex);
		ArrayList categories = chart.getChartData().getCategories();
		Axis axis = chart.getAxis();
		DataLabelState label = point.getTextBox();

		boolean isPercentageSign = label.isLinkedSource();
		boolean displayCategoryName = label.isAutoText();

		// Category and value use the label's format string unless isShowCategoryName is set, which
		// gives them an empty format.
		String formatValue = label.isShowCategoryName() ? "" : label.getLabel();

		// Percentages fall back to the format 0% when the label has none.
		String percentageSymbol = "".equals(label.getLabel()) ? "0%" : label.getLabel();
		String formattedSeries = series.getSeriesName();
		// Points past the end of the axis category list get empty category text.
		String formattedCategory = pointIndex < axis.categories.size() ? LabelFormatter2.format(chart.getCulture(), axis.categories.get(pointIndex), formatValue, isPercentageSign, chart.isShowSeparators()) : "";

		// With auto text the category is reformatted from the category item's text and checked
		// flag, and the value from the point's own format code and link flag.
		if (displayCategoryName)
		{
			String categoryName = (pointIndex >= 0 && pointIndex < categories.size()) ? ((CategoryItem) categories.get(pointIndex)).getText() : "";

			boolean hasCustomFormat = pointIndex >= 0 && pointIndex < categories.size() ? ((CategoryItem) categories.get(pointIndex)).isChecked() : false;
			formattedCategory = pointIndex >= 0 && pointIndex < axis.categories.size() ? LabelFormatter2.format(chart.getCulture(), axis.categories.get(pointIndex), categoryName, hasCustomFormat, chart.isShowSeparators()) : "";
		}

		String valueLabel = LabelFormatter2.format(chart.getCulture(), (Double)(point.getValue()), formatValue, isPercentageSign, chart.isShowSeparators());

		if (displayCategoryName)
		{
			valueLabel = LabelFormatter2.format(chart.getCulture(), (Double)(point.getValue()), point.getFormatCode(), point.isFormatLinked(), chart.isShowSeparators());
		}

		String percentLabel = LabelFormatter2.format(chart.getCulture(), (Double)(percentage), percentageSymbol, isPercentageSign, chart.isShowSeparators());

		String separator = label.getSeparator();

		label.getSeriesData().refresh();
		label.getHorizontalAlignment();
		label.getVerticalAlignment();
		label.getNumberFormatIndex();
		String preFormatString = "";

		if (label.isShowBubbleSize())
		{
			preFormatString += formattedSeries;
		}

		if (label.isShowValue())
		{
			if (!"".equals(preFormatString)) preFormatString += separator;
			preFormatString += formattedCategory;
		}

		if (label.isShowLegendKey())
		{
			if (!"".equals(preFormatString)) preFormatString += separator;
			preFormatString += valueLabel;
		}

		if (label.isShowCategoryName())
		{
			if (!"".equals(preFormatString)) preFormatString += separator;
			preFormatString += percentLabel;
		}

		return preFormatString;

	}

	/**
	 * rc starts as chartArea itself, so the inner-layout shrink also changes the caller's Bounds,
	 * which is then returned.
	 */
	static Bounds layoutPlotArea(DrawingCanvas graphics, ChartSeries series, Bounds chartArea, double[] values, Color[] colors, String[] labels) throws Exception
	{
		ChartModel chart = series.getChart();
		ShapeList points = series.getPoints();

		PieSeries pieSeries = new PieSeries(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight(), values, colors, chart.getHoleRatio(), labels, points);

		pieSeries.loadFromSeries(series);
		Bounds rc = new Bounds();

		rc = chartArea;

		// Must run before the extent measurement, which reads the label bounds this call stores.
		buildLabelShapes(graphics, pieSeries);

		if (chart.getLabelOptions().isInnerLayout())
		{
			SizeF2 extent = measureLabelExtentFromBounds(chartArea, series);

			// Overflow is capped at 30% of each side, so at least 40% of the area remains.
			// Example: width 500 with a 200 overflow caps at 150, leaving x + 150 and width 200.
			if (extent.getWidth() > chartArea.getWidth() * 0.3f) extent.setWidth(chartArea.getWidth() * 0.3f);
			if (extent.getHeight() > chartArea.getHeight() * 0.3f) extent.setHeight(chartArea.getHeight() * 0.3f);


			rc.setX(chartArea.getX() + ((int)extent.getWidth()));
			rc.setWidth(chartArea.getWidth() - 2 * ((int)extent.getWidth()));

			rc.setY(chartArea.getY() + ((int)extent.getHeight()));
			rc.setHeight(chartArea.getHeight() - 2 * ((int)extent.getHeight()));

			Bounds[] rcRef =
				{ rc };

			// Passing z as 0 reshapes for rotation without extra padding.
			fitLabelToRotation(rcRef, chart, 0);
			rc = rcRef[0];

		}

		return rc;

	}

	/**
	 * Measures each slice's label, places it according to the label's size state and stores the
	 * rectangle on the point's DataLabelState. The returned list holds the same rectangles.
	 */
	private static ArrayList buildLabelShapes(DrawingCanvas graphics, PieSeries drawer) throws Exception
	{
		RenderHints hints = new RenderHints();
		hints.setQuality(1);
		hints.setPrecision(1);

		ChartModel chart = drawer.getLabels().getParentChart();

		double total = 0;

		double[] values = drawer.getValues();

		for (double val : values)
		{
			total += val;
		}

		ArrayList rectFs = new ArrayList();

		for (PieSegment3D slice : drawer.getSlices())
		{
			if (slice == null || slice.getX().length() < 1) continue;
			DrawingObject point = slice.getPoint();
			ChartSeries series = point.getShape().getSeries();
			DataLabelState label = point.getTextBox();

			double ratio = 0.0;

			// The ratio is the point's absolute value over the sum of the drawer's values, and 0
			// when that sum is 0.
			ratio = (total == 0 ? 0.0 : Math.abs(point.getValue()) / total);

			float labelWidth = 0;
			// Both layouts use the same widths: 17.5% of the chart width when the format has a
			// legend key and 20% otherwise. The height is bounded by the full chart height.
			if (chart.getLabelOptions().isInnerLayout())
			{
				if (label.getSeriesData().getFormat().isLegendKey())
				{
					labelWidth = chart.getWidth() * 0.175f;
				}
				else
				{
					labelWidth = (chart.getWidth()) * 0.2f;
				}
			}
			else
			{
				if (label.getSeriesData().getFormat().isLegendKey())
				{
					labelWidth = chart.getWidth() * 0.175f;
				}
				else
				{
					labelWidth = (chart.getWidth()) * 0.2f;
				}
			}

			float labelHeight = chart.getHeight();

			SizeF2 labelSize = PieChartRenderer.measureItem(graphics, (chart.getChartData()), series.getSeriesIndex(),
				 point.getIndex(), ratio, labelWidth, labelHeight, 0.0);

			PointF2 tp;
			RectF.reset();
			float labelOffset = 0.0f;
			float[] angleRef =
				{ 0.0f };

			// Size state 1 centres the label on the point a quarter of the way out. State 3
			// anchors at the halfway point and pulls back by the label size along the slice angle.
			// Any other state anchors at the halfway point and shifts by angle bands.
			switch (label.getSize())
			{
				case 1:
					angleRef = new float[]
					{ 0.0f };
					tp = slice.getMidPoint(0.25f, angleRef);
					float angle = angleRef[0];
					tp.setX(tp.getX() - (labelSize.getWidth() / 2));
					tp.setY(tp.getY() - (labelSize.getHeight() / 2));
					break;
				case 3:
					angleRef = new float[]
					{ 0.0f };
					tp = slice.getMidPoint(0.5f, angleRef);
					angle = angleRef[0];
					// The angle is in degrees; cos and sin below take this converted value.
					double angleInDegrees = angle * Math.PI / 180;

					// Only angles outside 90 to 270 move the label left by width times cos, and
					// only angles between 0 and 180 move it up by height times sin.
					if (angle > 270 || angle < 90)
					{
						tp.setX(tp.getX() - ((float)(labelSize.getWidth() * Math.cos(angleInDegrees))));
					}

					if (angle > 0 && angle < 180)
					{
						tp.setY(tp.getY() - ((float)(labelSize.getHeight() * Math.sin(angleInDegrees))));
					}

					break;
				default:
					angleRef = new float[]
					{ 0.0f };
					tp = slice.getMidPoint(0.5f, angleRef);
					angle = angleRef[0];

					// Between 67.5 and 112.5 the left shift grows linearly to the full width; at
					// 90 it is (90 - 67.5) / 45, half the width, which centres the label. Between
					// 247.5 and 292.5 it shrinks back the same way.
					if ((angle > 67.5) && (angle < 112.5))
					{
						tp.setX((float)(tp.getX() - (angle - 67.5) * labelSize.getWidth() / 45));
					}
					else if ((angle >= 112.5) && (angle <= 247.5))
					{
						tp.setX(tp.getX() - (labelSize.getWidth()));
					}
					else if ((angle > 247.5) && (angle < 292.5))
					{
						tp.setX((float)(tp.getX() - (labelSize.getWidth()) + ((angle - 247.5) * labelSize.getWidth() / 45)));
					}

					// Angles 0 to 180 push the label down by the slice depth. Above 180 it rises
					// from half its height to the full height at 225, stays there to 315, then
					// eases back to half its height at 360.
					if (angle >= 0 && angle <= 180)
					{
						tp.setY(tp.getY() + (slice.getDepth()));
					}
					else if (angle < 225 && angle > 180)
					{
						tp.setY(tp.getY() - (((angle - 135) * labelSize.getHeight()) / 90));
					}
					else if (angle >= 225 && angle <= 315)
					{
						tp.setY(tp.getY() - (labelSize.getHeight()));
					}
					else if (angle > 315 && angle <= 360)
					{
						tp.setY(tp.getY() - (labelSize.getHeight()) + ((angle - 315) * labelSize.getHeight() / 90));
					}

					break;

			}

			RectF bounds = new RectF(tp, labelSize);

			// The label gets its own copy of the rectangle, which is what
			// measureLabelExtentFromShape reads later.
			label.bounds = new RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
			ListHelper.add(rectFs, bounds);
		}
		return rectFs;
	}

	/**
	 * Largest overflow of the stored label bounds beyond chartArea, measured horizontally and
	 * vertically. Only labels with size state 0, 4 or 9 count.
	 */
	static private SizeF2 measureLabelExtentFromShape(RectF chartArea, ChartSeries series)
	{
		SizeF2 result = new SizeF2(0.0f, 0.0f);

		for (int i = 0; i < series.getPoints().getCount(); i++)
		{
			DataLabelState label = series.getPoints().getItemAt(i).getTextBox();
			int state = label.getSize();

			if (state == 0 || state == 4 || state == 9)
			{
				SizeF2[] ref =
					{ result };
				expandExtent(chartArea, label.bounds, ref);
				result = ref[0];
			}
		}
		return result;
	}

	static private SizeF2 measureLabelExtentFromBounds(Bounds chartArea, ChartSeries series)
	{
		return measureLabelExtentFromShape(new RectF(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight()), series);
	}

	/**
	 * Each axis keeps the largest single overflow on either side, not their sum. A label 12 past
	 * the left edge and another 8 past the right give width 12. Null or empty label bounds are
	 * ignored.
	 */
	static private void expandExtent(RectF chartArea, RectF labelArea, SizeF2[] extentRef)
	{
		if (labelArea == null || labelArea.isEmpty()) return;

		if (labelArea.getLeft() < chartArea.getLeft())
		{
			float delta = chartArea.getLeft() - labelArea.getLeft();
			if (delta > extentRef[0].getWidth()) extentRef[0].setWidth(delta);
		}

		if (labelArea.getRight() > chartArea.getRight())
		{
			float delta = labelArea.getRight() - chartArea.getRight();
			if (delta > extentRef[0].getWidth()) extentRef[0].setWidth(delta);
		}

		if (labelArea.getTop() < chartArea.getTop())
		{
			float delta = chartArea.getTop() - labelArea.getTop();
			if (delta > extentRef[0].getHeight()) extentRef[0].setHeight(delta);
		}

		if (labelArea.getBottom() > chartArea.getBottom())
		{
			float delta = labelArea.getBottom() - chartArea.getBottom();
			if (delta > extentRef[0].getHeight()) extentRef[0].setHeight(delta);
		}
	}
}
