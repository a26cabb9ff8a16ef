/*
 * Computes and draws the 3D layouts of a bar chart on a ChartLayout: clustered, stacked and
 * percent-stacked columns, depth columns and ribbons, then places each point's data label. Each
 * layout entry point branches to a date-axis twin when the category axis type is 1. Axis values
 * become pixels through the series wall's width, depth and baseline, and the geometry goes to
 * applyShape or applyDepthShape for solids, or to applyGroupSeries for ribbons. computeBarVertex
 * is the shared projection: it builds a rotated quad and returns one corner, which every shape
 * routine and label anchor uses. Stacked variants sort segments with insertSortedSegment before
 * drawing, and draw labels per category.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

/**
 * Has no fields. Every layout routine is static and receives the ChartLayout, so the copy, clone
 * and equality members below have no state to carry or compare.
 */
class Bar3DLayout extends PropertyBase {
	public Bar3DLayout() {
	}

	/**
	 * Lays out side-by-side 3D columns, with one slot per series inside each category, then draws
	 * all their labels in one pass at the end. Example: a wall 600 px wide with 3 categories gives
	 * categoryWidth 200. With a series slot of 50 px and a gap width of 150, the inner gap is 75,
	 * so series 1 of category 2 starts 400 + 37.5 + 50 = 487.5 px right of the wall's left edge.
	 */
	static void layoutClusteredColumns(float actualWallTransparency, double extrusionDepthPx, int categoryCount, ChartLayout layout) {
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		int seriesCount = allSeries.size();
		AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
		AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
		// Category axis type 1 positions categories by date units rather than by index, so the
		// whole layout goes to the date variant.
		if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
			layoutStackedColumnsCentered(actualWallTransparency, extrusionDepthPx, layout);
			return;
		}
		List<LayoutSlot> plans = new List<LayoutSlot>();
		float categoryWidth = layout.getSeriesWall().getWidth() / (float)categoryCount;
		// computeSlotSize receives the series count here. The stacked layouts pass 1 instead,
		// because a whole stack shares one slot.
		float seriesSlotWidth = layout.getSeriesWall().computeSlotSize(false, categoryCount, seriesCount);
		float faceLeftPx = layout.getSeriesWall().getThickness();
		// Gap width is read from the first series' group and masked with 0xFFFF, so it is handled
		// as an unsigned 16-bit percentage. Dividing by 100 turns it into a fraction of one slot.
		float innerGap = seriesSlotWidth * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100.0F;
		for (int cat = 0; cat < categoryCount; cat++) {
			int localCat = cat;
			// Past 180 degrees of Y rotation, the categories (and, below, the series) are visited
			// in mirror order. Only the visiting order changes, because x is computed from the
			// mirrored localCat and localSer themselves.
			if (layout.getRotationY2() > 180) {
				localCat = categoryCount - 1 - cat;
			}
			List<ChartSeriesAdapter> series = allSeries;
			// Starts each category at 1. The value read back from applyShape's one-element array
			// is carried from series to series within that category.
			double baseHeightPx = 1.0D;
			for (int ser = 0; ser < series.size(); ser++) {
				int localSer = ser;
				if (layout.getRotationY2() > 180) {
					localSer = series.size() - 1 - ser;
				}
				ChartSeriesAdapter serie = series.get_Item(localSer);
				int index = serie.getIndex();
				float x = layout.getSeriesWall().getLeft() + (categoryWidth * localCat + innerGap / 2.0F + seriesSlotWidth * localSer);
				List<ChartDataPointView> points = serie.getPoints();
				// k is the point index inside the series. A reversed category axis reads points
				// from the end: with 4 categories, localCat 0 reads point 3.
				int k = localCat;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					k = categoryCount - 1 - localCat;
				}
				// A series shorter than the category count contributes no column for the missing
				// categories.
				if (k <= serie.getPoints().size() - 1) {
					ChartDataPointView en = points.get_Item(k);
					if (en != null && !en.isMissingValue()) {
						// Height in pixels is the difference subtractWithPrecision returns between
						// extrusionDepthPx and the value clamped to the axis range. It is taken as
						// a fraction of the axis span and multiplied by the wall depth. Example: a
						// difference of -25 on a 0..100 axis with a 400 px deep wall gives y =
						// -100.
						float y = ((float)ChartScaleUtil.subtractWithPrecision(extrusionDepthPx, valueAxis.clampToRange(en.getValue12())) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum())) * layout.getSeriesWall().getDepth();
						// A reversed value axis flips the sign, so columns extend the other way
						// from their base.
						if (valueAxis.getAxis().isPlotOrderReversed()) {
							y = -y;
						}
						// A one-element array lets applyShape read the running value it uses as
						// both shape ratios for zero-valued points.
						double[] widthScale = { baseHeightPx };
						applyShape(en, x, seriesSlotWidth, faceLeftPx, actualWallTransparency, y, Double.NaN, widthScale, layout);
						baseHeightPx = widthScale[0];
						// In this layout a height of exactly zero counts as negative. createShape
						// then subtracts 8 px from the height for its label anchor instead of
						// adding 8 px.
						boolean negative = ChartScaleUtil.subtractWithPrecision(y, 0.0D) <= 0.0D;
						PointF2 bottomLeft = createShape(layout, x, seriesSlotWidth, actualWallTransparency, y, negative).copy();
						// Each slot records the series index, point index, label anchor and sign.
						// drawDataLabels later uses the series index to look the series up in
						// getAllSeries, so the index must match the series' position in that list.
						plans.addItem(new LayoutSlot(index, k, bottomLeft.copy(), negative));
					}
				}
			}
		}
		// Labels are drawn only after every column of this layout exists, so no column from this
		// layout is painted over them.
		drawDataLabels(plans, layout);
	}

	/**
	 * Date-axis counterpart of layoutClusteredColumns. The number of category slots is the
	 * date-unit difference between the axis bounds plus one, and each category is placed at its
	 * own date distance from the minimum, so gaps in time leave empty slots. Example: bounds 5
	 * units apart give 6 slots of width/6 each, and a category 3 units after the minimum starts at
	 * 3 * width/6.
	 */
	private static void layoutStackedColumnsCentered(float actualWallTransparency, double extrusionDepthPx, ChartLayout layout) {
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		int seriesCount = allSeries.size();
		AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
		AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
		List<LayoutSlot> plans = new List<LayoutSlot>();
		int max = TypeHelper.toInt(Double.valueOf(categoryAxis.getMaximum()), 14);
		int min = TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14);
		int dateType = categoryAxis.getAxis().getBaseUnitScale();
		// The slot count is the date-unit difference between the integer axis bounds plus 1, so
		// both end dates get a slot.
		int categoryCount = AxisLabelLayout2.dateDiffUnits(dateType, max, min, false) + 1;
		float categoryWidth = layout.getSeriesWall().getWidth() / (float)categoryCount;
		float seriesSlotWidth = layout.getSeriesWall().computeSlotSize(false, categoryCount, seriesCount);
		float faceLeftPx = layout.getSeriesWall().getThickness();
		float innerGap = seriesSlotWidth * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100.0F;
		// Category values as integers. The loop below runs over these listed categories, not over
		// every date slot.
		List<Integer> xCategories = ChartAxisScaler.toIntegerList(layout.getCategories2(), false);
		int totCount = xCategories.size();
		for (int cat = 0; cat < totCount; cat++) {
			int localCat = cat;
			if (layout.getRotationY2() > 180) {
				localCat = totCount - 1 - cat;
			}
			// Distance in date units from the axis minimum to this category's value. It uses the
			// same dateDiffUnits as the slot count, so slot sizes and positions agree.
			float xStart = AxisLabelLayout2.dateDiffUnits(dateType, AxisLabelLayout2.getDateUnitMultiplier(dateType, xCategories.get_Item(localCat).intValue(), false), TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14), false);
			float x = layout.getSeriesWall().getLeft() + innerGap / 2.0F + categoryWidth * xStart;
			List<ChartSeriesAdapter> series = allSeries;
			double baseHeightPx = 1.0D;
			for (int ser = 0; ser < series.size(); ser++) {
				int localSer = ser;
				if (layout.getRotationY2() > 180) {
					localSer = series.size() - 1 - ser;
				}
				ChartSeriesAdapter serie = series.get_Item(localSer);
				int index = serie.getIndex();
				// Series slots sit side by side from the category's start.
				float xLayout = x + seriesSlotWidth * localSer;
				List<ChartDataPointView> points = serie.getPoints();
				int k = localCat;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					k = totCount - 1 - localCat;
				}
				// Each series is read at index k, so each must hold at least totCount points.
				ChartDataPointView en = points.get_Item(k);
				if (en != null && !en.isMissingValue()) {
					float y = ((float)ChartScaleUtil.subtractWithPrecision(extrusionDepthPx, valueAxis.clampToRange(en.getValue12())) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum())) * layout.getSeriesWall().getDepth();
					if (valueAxis.getAxis().isPlotOrderReversed()) {
						y = -y;
					}
					double[] widthScale = { baseHeightPx };
					applyShape(en, xLayout, seriesSlotWidth, faceLeftPx, actualWallTransparency, y, Double.NaN, widthScale, layout);
					baseHeightPx = widthScale[0];
					// Only a strictly negative height flips the label offset here; a height of
					// zero keeps the +8 px offset.
					boolean negative = ChartScaleUtil.subtractWithPrecision(y, 0.0D) < 0.0D;
					PointF2 bottomLeft = createShape(layout, xLayout, seriesSlotWidth, actualWallTransparency, y, negative).copy();
					plans.addItem(new LayoutSlot(index, k, bottomLeft.copy(), negative));
				}
			}
		}
		// Labels for every category are drawn once all columns exist.
		drawDataLabels(plans, layout);
	}

	/**
	 * Lays out stacked 3D columns, with one slot per category and each series stacked within it.
	 * Values are stacked by ChartScaleUtil.tryAdjustStack and converted to signed pixel segments.
	 * The segments are sorted by insertSortedSegment and drawn in that order, and the category's
	 * labels are drawn before the next category starts.
	 */
	static void layoutStackedColumns(double extrusionDepthPx, int categoryCount, ChartLayout layout) {
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
		AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
		List<ChartSeriesAdapter> stackComponent = allSeries;
		// classifySeriesSign picks the stack base. Sign 1 anchors stacks at the axis minimum, sign
		// 2 at the axis maximum, and any other result at value 0.
		int sign = ChartAxisScaler.classifySeriesSign(stackComponent);
		double embeddedAxisAnchorValue = 0.0D;
		if (sign == 1) {
			embeddedAxisAnchorValue = valueAxis.getMinimum();
		} else if (sign == 2) {
			embeddedAxisAnchorValue = valueAxis.getMaximum();
		}
		float baseOffset = 0.0F;
		float embeddedAxisAnchor;
		if (valueAxis.getAxis().isPlotOrderReversed()) {
			// Pixel y of the stack base: the wall top minus the clamped fraction (axis end minus
			// anchor value, over the span), times the wall depth. Example: on a 0..100 axis with
			// an anchor value of 0, the fraction is 0, so the base sits on the wall top.
			embeddedAxisAnchor = layout.getSeriesWall().getTop() - (float)MathHelper.clamp((valueAxis.getMaximum() - embeddedAxisAnchorValue) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum())) * layout.getSeriesWall().getDepth();
		} else {
			embeddedAxisAnchor = layout.getSeriesWall().getTop() - (float)MathHelper.clamp((valueAxis.getMinimum() - embeddedAxisAnchorValue) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum())) * layout.getSeriesWall().getDepth();
		}
		// The date variant receives the base pixel already computed above, which is why this check
		// comes after the anchor calculation.
		if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
			layoutFullStackedColumnsAt(embeddedAxisAnchor, extrusionDepthPx, layout);
			return;
		}
		List<LayoutSlot> plans = new List<LayoutSlot>();
		float categoryWidth = layout.getSeriesWall().getWidth() / (float)categoryCount;
		// A whole stack shares one slot, hence a series count of 1.
		float seriesSlotWidth = layout.getSeriesWall().computeSlotSize(false, categoryCount, 1);
		float faceLeftPx = layout.getSeriesWall().getThickness();
		float innerGap = seriesSlotWidth * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100.0F;
		for (int cat = 0; cat < categoryCount; cat++) {
			int localCat = cat;
			if (layout.getRotationY2() > 180) {
				localCat = categoryCount - 1 - cat;
			}
			// Stacks have no per-series offset: every segment of a category shares this x.
			float xLayout = layout.getSeriesWall().getLeft() + categoryWidth * localCat + innerGap / 2.0F;
			// Segments of one category, kept in drawing order by insertSortedSegment.
			List<BarSegment> barPoints = new List<BarSegment>();
			// Rotation does not mirror the series order inside a stack; the drawing order comes
			// from the sort instead.
			for (int ser = 0; ser < stackComponent.size(); ser++) {
				ChartSeriesAdapter serie = stackComponent.get_Item(ser);
				int index = serie.getIndex();
				List<ChartDataPointView> points = serie.getPoints();
				int k = localCat;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					k = categoryCount - 1 - localCat;
				}
				ChartDataPointView en = points.get_Item(k);
				if (en != null && !en.isMissingValue()) {
					double[] adjustedLowerLimit = { en.getValue12() };
					double baseAxisPos = 0.0D;
					double predictedAxisPosition = 0.0D;
					double[] stackingAxisValue = { predictedAxisPosition };
					// adjustedLowerLimit starts as the point value and stackingAxisValue as 0.
					// After the call they are read back as baseAxisPos and predictedAxisPosition.
					// A false result drops the point, so it gets neither a segment nor a label.
					boolean baseValid = ChartScaleUtil.tryAdjustStack(adjustedLowerLimit, stackingAxisValue, stackComponent, ser, k, valueAxis.getMaximum(), valueAxis.getMinimum());
					baseAxisPos = adjustedLowerLimit[0];
					predictedAxisPosition = stackingAxisValue[0];
					if (!baseValid) {
						continue;
					}
					// Only the first series of a stack is shifted by the anchor value chosen from
					// the sign classification.
					if (sign == 1 && ser == 0) {
						baseAxisPos -= embeddedAxisAnchorValue;
					} else if (sign == 2 && ser == 0) {
						baseAxisPos -= embeddedAxisAnchorValue;
					}
					// Worked example: a 0..100 axis, a 400 px wall depth, anchor value 0 and
					// anchor pixel 500. A base of 20 and a stacked position of 50 give depthPx 80
					// and predictedDepthPx 200. On a non-reversed axis, y = 500 - 120 = 380 and
					// depthPx becomes -80, so y and y + depthPx bound the pixels 300 to 380.
					float depthPx = (float)baseAxisPos / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
					float predictedDepthPx = (float)(predictedAxisPosition - embeddedAxisAnchorValue) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
					float y;
					if (valueAxis.getAxis().isPlotOrderReversed()) {
						y = embeddedAxisAnchor + (predictedDepthPx - depthPx);
					} else {
						y = embeddedAxisAnchor - (predictedDepthPx - depthPx);
						depthPx = -depthPx;
					}
					// The segment keeps its x, start y, signed pixel length and stacked position.
					// The stacked position later feeds applyShape's shape ratios as yPredictValue.
					insertSortedSegment(baseAxisPos, new BarSegment(en, xLayout, y, depthPx, predictedAxisPosition), barPoints, valueAxis);
					// The label anchor sits at the middle of the segment, because createShape uses
					// y + depthPx / 2 as its vertical centre.
					PointF2 bottomLeft = createShape(layout, xLayout, seriesSlotWidth, faceLeftPx, y, depthPx).copy();
					plans.addItem(new LayoutSlot(index, k, bottomLeft.copy()));
				}
			}
			// All segments of this category are drawn only after sorting, so their painting order
			// follows the sort, not the series order.
			double baseHeightPx = 1.0D;
			for (int i = 0; i < barPoints.size(); i++) {
				BarSegment bs = barPoints.get_Item(i);
				double[] widthScale = { baseHeightPx };
				applyShape(bs.getDataPoint(), bs.getX(), seriesSlotWidth, faceLeftPx, bs.getY(), bs.getWidth(), bs.getValue(), widthScale, layout);
				baseHeightPx = widthScale[0];
			}
			barPoints.clear();
			// Labels are drawn and cleared per category, so each category's labels are painted
			// before the next category's columns.
			drawDataLabels(plans, layout);
			plans.clear();
		}
	}

	/**
	 * Date-axis counterpart of layoutStackedColumns. Slots and x positions come from date-unit
	 * distances, and heightAnchor is the base pixel already computed by the caller.
	 */
	private static void layoutFullStackedColumnsAt(float heightAnchor, double extrudeAxisAnchor, ChartLayout layout) {
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
		AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
		List<LayoutSlot> plans = new List<LayoutSlot>();
		int max = TypeHelper.toInt(Double.valueOf(categoryAxis.getMaximum()), 14);
		int min = TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14);
		int dateType = categoryAxis.getAxis().getBaseUnitScale();
		int categoryCount = AxisLabelLayout2.dateDiffUnits(dateType, max, min, false) + 1;
		float categoryWidth = layout.getSeriesWall().getWidth() / (float)categoryCount;
		float seriesSlotWidth = layout.getSeriesWall().computeSlotSize(false, categoryCount, 1);
		float faceLeftPx = layout.getSeriesWall().getThickness();
		float innerGap = seriesSlotWidth * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100.0F;
		List<Integer> xCategories = ChartAxisScaler.toIntegerList(layout.getCategories2(), false);
		int totCount = xCategories.size();
		for (int cat = 0; cat < totCount; cat++) {
			int localCat = cat;
			if (layout.getRotationY2() > 180) {
				localCat = totCount - 1 - cat;
			}
			float xStart = categoryWidth * AxisLabelLayout2.dateDiffUnits(dateType, AxisLabelLayout2.getDateUnitMultiplier(dateType, xCategories.get_Item(localCat).intValue(), false), TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14), false);
			float x = layout.getSeriesWall().getLeft() + innerGap / 2.0F + xStart;
			List<BarSegment> barPoints = new List<BarSegment>();
			List<ChartSeriesAdapter> stackComponent = allSeries;
			for (int ser = 0; ser < stackComponent.size(); ser++) {
				ChartSeriesAdapter serie = stackComponent.get_Item(ser);
				int index = serie.getIndex();
				List<ChartDataPointView> points = serie.getPoints();
				int k = localCat;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					k = totCount - 1 - localCat;
				}
				ChartDataPointView en = points.get_Item(k);
				if (en != null && !en.isMissingValue()) {
					double[] adjustedLowerLimit = { en.getValue12() };
					double baseAxisPos = 0.0D;
					double predictedAxisPosition = 0.0D;
					double[] stackingAxisValue = { predictedAxisPosition };
					boolean baseValid = ChartScaleUtil.tryAdjustStack(adjustedLowerLimit, stackingAxisValue, stackComponent, ser, k, valueAxis.getMaximum(), valueAxis.getMinimum());
					baseAxisPos = adjustedLowerLimit[0];
					predictedAxisPosition = stackingAxisValue[0];
					if (!baseValid) {
						continue;
					}
					float depthPx = (float)baseAxisPos / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
					// Here the stacked position is scaled directly, with no anchor value
					// subtracted and no first-series adjustment.
					float predictedDepthPx = (float)predictedAxisPosition / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
					float y;
					if (valueAxis.getAxis().isPlotOrderReversed()) {
						y = heightAnchor + (predictedDepthPx - depthPx);
					} else {
						y = heightAnchor - (predictedDepthPx - depthPx);
						depthPx = -depthPx;
					}
					insertSortedSegment(baseAxisPos, new BarSegment(en, x, y, depthPx, predictedAxisPosition), barPoints, valueAxis);
					PointF2 p1 = createShape(layout, x, seriesSlotWidth, faceLeftPx, y, depthPx).copy();
					plans.addItem(new LayoutSlot(index, k, p1.copy()));
				}
			}
			double baseHeightPx = 1.0D;
			for (int i = 0; i < barPoints.size(); i++) {
				BarSegment bs = barPoints.get_Item(i);
				double[] widthScale = { baseHeightPx };
				applyShape(bs.getDataPoint(), bs.getX(), seriesSlotWidth, faceLeftPx, bs.getY(), bs.getWidth(), bs.getValue(), widthScale, layout);
				baseHeightPx = widthScale[0];
			}
			barPoints.clear();
			drawDataLabels(plans, layout);
			plans.clear();
		}
	}

	/**
	 * Lays out 100%-stacked 3D columns. It works like layoutStackedColumns, but each segment is
	 * divided by its category total, so every stack is expressed in percent before being scaled to
	 * the value axis span.
	 */
	static void layoutPercentColumns(double extrudeAxisAnchor, int categoryCount, ChartLayout layout) {
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
		AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
		float heightAnchor = 0.0F;
		// The base pixel uses the axis maximum when the value axis is reversed and the minimum
		// otherwise. On a 0..100 axis, the minimum gives fraction 0 and a base on the wall top.
		if (layout.getPrimaryCrossAxis().getAxis().isPlotOrderReversed()) {
			heightAnchor = layout.getSeriesWall().getTop() - (float)MathHelper.clamp(valueAxis.getMaximum() / (float)(valueAxis.getMaximum() - valueAxis.getMinimum())) * layout.getSeriesWall().getDepth();
		} else {
			heightAnchor = layout.getSeriesWall().getTop() - (float)MathHelper.clamp(valueAxis.getMinimum() / (float)(valueAxis.getMaximum() - valueAxis.getMinimum())) * layout.getSeriesWall().getDepth();
		}
		if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
			layoutPercentStackedColumnsAt(heightAnchor, extrudeAxisAnchor, layout);
			return;
		}
		List<LayoutSlot> plans = new List<LayoutSlot>();
		float categoryWidth = layout.getSeriesWall().getWidth() / (float)categoryCount;
		float seriesSlotWidth = layout.getSeriesWall().computeSlotSize(false, categoryCount, 1);
		float faceLeftPx = layout.getSeriesWall().getThickness();
		float innerGap = seriesSlotWidth * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100.0F;
		for (int cat = 0; cat < categoryCount; cat++) {
			int localCat = cat;
			if (layout.getRotationY2() > 180) {
				localCat = categoryCount - 1 - cat;
			}
			float xLayout = layout.getSeriesWall().getLeft() + categoryWidth * localCat + innerGap / 2.0F;
			List<BarSegment> barPoints = new List<BarSegment>();
			List<ChartSeriesAdapter> stackComponent = allSeries;
			for (int ser = 0; ser < stackComponent.size(); ser++) {
				ChartSeriesAdapter serie = stackComponent.get_Item(ser);
				int index = serie.getIndex();
				List<ChartDataPointView> points = serie.getPoints();
				int k = localCat;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					k = categoryCount - 1 - localCat;
				}
				ChartDataPointView en = points.get_Item(k);
				if (en != null && !en.isMissingValue()) {
					// A category whose total is zero gets no segments or labels, which also keeps
					// the percentage divisions below from dividing by zero.
					double categoryTotal = ChartScaleUtil.getCategoryTotal(stackComponent, k);
					if (categoryTotal != 0.0D) {
						double value = en.getValue12();
						double predictedValue = value;
						double[] adjustedLowerLimit = { value };
						double[] stackingAxisValue = { predictedValue };
						// tryAdjustPercentStack starts with the point value in both arrays and
						// writes back the base and stacked positions read below. A false result
						// drops the point.
						boolean baseValid = ChartScaleUtil.tryAdjustPercentStack(adjustedLowerLimit, stackingAxisValue, stackComponent, ser, k, categoryTotal, valueAxis);
						double baseAxisPos = adjustedLowerLimit[0];
						double predictedAxisPosition = stackingAxisValue[0];
						if (baseValid) {
							// Percent conversion before scaling: a base of 20 in a category
							// totalling 80 is 25 percent. On a 0..100 axis with a 400 px deep
							// wall, that is 100 px.
							float depthPx = (float)baseAxisPos * 100.0F / (float)categoryTotal / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
							float predictedDepthPx = (float)predictedAxisPosition * 100.0F / (float)categoryTotal / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
							float y;
							if (valueAxis.getAxis().isPlotOrderReversed()) {
								y = heightAnchor + (predictedDepthPx - depthPx);
							} else {
								y = heightAnchor - (predictedDepthPx - depthPx);
								depthPx = -depthPx;
							}
							insertSortedSegment(baseAxisPos, new BarSegment(en, xLayout, y, depthPx, predictedAxisPosition), barPoints, valueAxis);
							PointF2 bottomLeft = createShape(layout, xLayout, seriesSlotWidth, faceLeftPx, y, depthPx).copy();
							plans.addItem(new LayoutSlot(index, k, bottomLeft.copy()));
						}
					}
				}
			}
			double baseHeightPx = 1.0D;
			for (int i = 0; i < barPoints.size(); i++) {
				BarSegment bs = barPoints.get_Item(i);
				double[] widthScale = { baseHeightPx };
				applyShape(bs.getDataPoint(), bs.getX(), seriesSlotWidth, faceLeftPx, bs.getY(), bs.getWidth(), bs.getValue(), widthScale, layout);
				baseHeightPx = widthScale[0];
			}
			barPoints.clear();
			drawDataLabels(plans, layout);
			plans.clear();
		}
	}

	/**
	 * Date-axis counterpart of layoutPercentColumns. The slot count and x positions come from
	 * date-unit distances, and heightAnchor is supplied by the caller.
	 */
	private static void layoutPercentStackedColumnsAt(float heightAnchor, double extrudeAxisAnchor, ChartLayout layout) {
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
		AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
		List<LayoutSlot> plans = new List<LayoutSlot>();
		int max = TypeHelper.toInt(Double.valueOf(categoryAxis.getMaximum()), 14);
		int min = TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14);
		int dateType = categoryAxis.getAxis().getBaseUnitScale();
		int categoryCount = AxisLabelLayout2.dateDiffUnits(dateType, max, min, false) + 1;
		float categoryWidth = layout.getSeriesWall().getWidth() / (float)categoryCount;
		float seriesSlotWidth = layout.getSeriesWall().computeSlotSize(false, categoryCount, 1);
		float faceLeftPx = layout.getSeriesWall().getThickness();
		float innerGap = seriesSlotWidth * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100.0F;
		List<Integer> xCategories = ChartAxisScaler.toIntegerList(layout.getCategories2(), false);
		int totCount = xCategories.size();
		for (int cat = 0; cat < totCount; cat++) {
			int localCat = cat;
			if (layout.getRotationY2() > 180) {
				localCat = totCount - 1 - cat;
			}
			float xStart = categoryWidth * AxisLabelLayout2.dateDiffUnits(dateType, AxisLabelLayout2.getDateUnitMultiplier(dateType, xCategories.get_Item(localCat).intValue(), false), TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14), false);
			float x = layout.getSeriesWall().getLeft() + innerGap / 2.0F + xStart;
			List<BarSegment> barPoints = new List<BarSegment>();
			List<ChartSeriesAdapter> stackComponent = allSeries;
			for (int ser = 0; ser < stackComponent.size(); ser++) {
				ChartSeriesAdapter serie = stackComponent.get_Item(ser);
				int index = serie.getIndex();
				List<ChartDataPointView> points = serie.getPoints();
				int k = localCat;
				if (categoryAxis.getAxis().isPlotOrderReversed()) {
					k = totCount - 1 - localCat;
				}
				ChartDataPointView en = points.get_Item(k);
				if (en != null && !en.isMissingValue()) {
					double categoryTotal = ChartScaleUtil.getCategoryTotal(stackComponent, k);
					if (categoryTotal != 0.0D) {
						double value = en.getValue12();
						double predictedValue = value;
						double[] adjustedLowerLimit = { value };
						double[] stackingAxisValue = { predictedValue };
						boolean baseValid = ChartScaleUtil.tryAdjustPercentStack(adjustedLowerLimit, stackingAxisValue, stackComponent, ser, k, categoryTotal, valueAxis);
						double baseAxisPos = adjustedLowerLimit[0];
						double predictedAxisPosition = stackingAxisValue[0];
						if (baseValid) {
							float depthPx = (float)baseAxisPos * 100.0F / (float)categoryTotal / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
							float predictedDepthPx = (float)predictedAxisPosition * 100.0F / (float)categoryTotal / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
							float y;
							if (valueAxis.getAxis().isPlotOrderReversed()) {
								y = heightAnchor + (predictedDepthPx - depthPx);
							} else {
								y = heightAnchor - (predictedDepthPx - depthPx);
								depthPx = -depthPx;
							}
							insertSortedSegment(baseAxisPos, new BarSegment(en, x, y, depthPx, predictedAxisPosition), barPoints, valueAxis);
							PointF2 p1 = createShape(layout, x, seriesSlotWidth, faceLeftPx, y, depthPx).copy();
							plans.addItem(new LayoutSlot(index, k, p1.copy()));
						}
					}
				}
			}
			double baseHeightPx = 1.0D;
			for (int i = 0; i < barPoints.size(); i++) {
				BarSegment bs = barPoints.get_Item(i);
				double[] widthScale = { baseHeightPx };
				applyShape(bs.getDataPoint(), bs.getX(), seriesSlotWidth, faceLeftPx, bs.getY(), bs.getWidth(), bs.getValue(), widthScale, layout);
				baseHeightPx = widthScale[0];
			}
			barPoints.clear();
			drawDataLabels(plans, layout);
			plans.clear();
		}
	}

	/**
	 * Lays out standard 3D columns, where each series occupies its own row in depth rather than a
	 * slot across the category. Each point's solid is drawn by applyDepthShape and its label right
	 * after it. The loop order chosen from the Y rotation therefore decides which bars and labels
	 * paint over which.
	 */
	static void layoutStandardColumns(float anchorY, double crossValue, int categoryCount, ChartLayout layout) {
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
		AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
		if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
			layoutStandardColumnsOnDateAxis(anchorY, crossValue, layout);
			return;
		}
		// Depth percent and the gap settings are percentages turned into fractions. The gaps are
		// masked to unsigned 16 bits first.
		float depthRatio = layout.getDepthPercent() / 100.0F;
		float gapDepth = (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F;
		float gapWidth = (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100.0F;
		List<LayoutSlot> plans = new List<LayoutSlot>();
		float categoryWidth = layout.getSeriesWall().getWidth() / categoryCount;
		// Bar and gap share the category. With a category 120 px wide and a gap width of 150
		// percent, barWidth is 120 / 2.5 = 48 and gapWidthPx is 72, so each bar starts 36 px into
		// its category. barDepth follows the same rule along depth, scaled by the depth percent.
		float barWidth = categoryWidth / (1.0F + gapWidth);
		float gapWidthPx = barWidth * gapWidth;
		float barDepth = categoryWidth * depthRatio / (1.0F + gapDepth);
		List<ChartSeriesAdapter> series = allSeries;
		// Rotations in [0,90) and [180,270) draw series by series, with categories inside.
		// Rotations in [90,180) and [270,360) draw category by category, with series inside. A
		// rotation outside 0..359 matches neither branch and draws nothing.
		if (layout.getRotationY2() >= 0 && layout.getRotationY2() < 90 || layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
			for (int ser = 0; ser < series.size(); ser++) {
				// Series start from the last one. In [180,270) that order is flipped back to
				// first-to-last, and a reversed series axis flips the result again. Example with 3
				// series, rotation 30 and a normal series axis: ser 0 draws series 2.
				int localSer = series.size() - 1 - ser;
				if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
					localSer = series.size() - 1 - localSer;
				}
				if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
					localSer = series.size() - 1 - localSer;
				}
				ChartSeriesAdapter serie = series.get_Item(localSer);
				int index = serie.getIndex();
				List<ChartDataPointView> points = serie.getPoints();
				for (int cat = 0; cat < categoryCount; cat++) {
					int localCat = cat;
					if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
						localCat = categoryCount - 1 - localCat;
					}
					float x = layout.getSeriesWall().getLeft() + (categoryWidth * localCat + gapWidthPx / 2.0F);
					int k = localCat;
					if (categoryAxis.getAxis().isPlotOrderReversed()) {
						k = categoryCount - 1 - localCat;
					}
					ChartDataPointView en = points.get_Item(k);
					if (en != null && !en.isMissingValue()) {
						// Height is measured from crossValue to the clamped point value, as a
						// fraction of the axis span times the wall depth.
						float heightPx = (float)ChartScaleUtil.subtractWithPrecision(crossValue, valueAxis.clampToRange(en.getValue12())) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
						if (valueAxis.getAxis().isPlotOrderReversed()) {
							heightPx = -heightPx;
						}
						// index + 1 makes the series ordinal 1-based, which matches the depth-row
						// arithmetic in drawDepthBox and computeLabelAnchor.
						applyDepthShape(en, anchorY, heightPx, x, barWidth, barDepth, index + 1, series.size(), layout);
						boolean negative = ChartScaleUtil.subtractWithPrecision(heightPx, 0.0D) < 0.0D;
						PointF2 anchor = computeLabelAnchor(anchorY, heightPx, x, barWidth, barDepth, index + 1, series.size(), negative, layout).copy();
						// plans holds just this point, so its label is drawn right after its bar.
						plans.clear();
						plans.addItem(new LayoutSlot(index, k, anchor.copy(), negative));
						drawDataLabels(plans, layout);
					}
				}
			}
		} else if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 180 || layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
			for (int cat = 0; cat < categoryCount; cat++) {
				int localCat = cat;
				// In [270,360), both categories and series are visited from the end.
				if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
					localCat = categoryCount - 1 - localCat;
				}
				for (int ser = 0; ser < series.size(); ser++) {
					int localSer = ser;
					if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
						localSer = series.size() - 1 - localSer;
					}
					if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
						localSer = series.size() - 1 - localSer;
					}
					ChartSeriesAdapter serie = series.get_Item(localSer);
					int index = serie.getIndex();
					float x = layout.getSeriesWall().getLeft() + (categoryWidth * localCat + gapWidthPx / 2.0F);
					List<ChartDataPointView> points = serie.getPoints();
					int k = localCat;
					if (categoryAxis.getAxis().isPlotOrderReversed()) {
						k = categoryCount - 1 - localCat;
					}
					ChartDataPointView en = points.get_Item(k);
					if (en != null && !en.isMissingValue()) {
						float heightPx = (float)ChartScaleUtil.subtractWithPrecision(crossValue, valueAxis.clampToRange(en.getValue12())) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
						if (valueAxis.getAxis().isPlotOrderReversed()) {
							heightPx = -heightPx;
						}
						applyDepthShape(en, anchorY, heightPx, x, barWidth, barDepth, index + 1, series.size(), layout);
						boolean negative = ChartScaleUtil.subtractWithPrecision(heightPx, 0.0D) < 0.0D;
						PointF2 anchor = computeLabelAnchor(anchorY, heightPx, x, barWidth, barDepth, index + 1, series.size(), negative, layout).copy();
						plans.clear();
						plans.addItem(new LayoutSlot(index, k, anchor.copy(), negative));
						drawDataLabels(plans, layout);
					}
				}
			}
		}
	}

	/**
	 * Date-axis counterpart of layoutStandardColumns. The slot count and x positions come from
	 * date-unit distances from the axis minimum, while series rows and drawing order follow the
	 * same rotation rules.
	 */
	private static void layoutStandardColumnsOnDateAxis(float anchorY, double crossValue, ChartLayout layout) {
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
		AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
		AxisRenderer2 seriesAxis = layout.getSeriesAxis2();
		float depthRatio = layout.getDepthPercent() / 100.0F;
		float gapDepth = (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F;
		float gapWidth = (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100.0F;
		List<LayoutSlot> plans = new List<LayoutSlot>();
		int max = TypeHelper.toInt(Double.valueOf(categoryAxis.getMaximum()), 14);
		int min = TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14);
		int dateType = categoryAxis.getAxis().getBaseUnitScale();
		int categoryCount = AxisLabelLayout2.dateDiffUnits(dateType, max, min, false) + 1;
		float categoryWidth = layout.getSeriesWall().getWidth() / categoryCount;
		float barWidth = categoryWidth / (1.0F + gapWidth);
		float gapWidthPx = barWidth * gapWidth;
		float barDepth = categoryWidth * depthRatio / (1.0F + gapDepth);
		List<ChartSeriesAdapter> series = allSeries;
		List<Integer> xCategories = ChartAxisScaler.toIntegerList(layout.getCategories2(), false);
		int totCount = xCategories.size();
		if (layout.getRotationY2() >= 0 && layout.getRotationY2() < 90 || layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
			for (int ser = 0; ser < series.size(); ser++) {
				int localSer = series.size() - 1 - ser;
				if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
					localSer = series.size() - 1 - localSer;
				}
				if (seriesAxis.getAxis().isPlotOrderReversed()) {
					localSer = series.size() - 1 - localSer;
				}
				ChartSeriesAdapter serie = series.get_Item(localSer);
				int index = serie.getIndex();
				List<ChartDataPointView> points = serie.getPoints();
				for (int cat = 0; cat < totCount; cat++) {
					int localCat = cat;
					if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
						localCat = totCount - 1 - localCat;
					}
					// Offset of this category from the axis minimum in date units, times the slot
					// width.
					float xStart = categoryWidth * AxisLabelLayout2.dateDiffUnits(dateType,
							AxisLabelLayout2.getDateUnitMultiplier(dateType, xCategories.get_Item(localCat).intValue(), false),
							TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14), false);
					float x = layout.getSeriesWall().getLeft() + xStart + gapWidthPx / 2.0F;
					int k = localCat;
					if (categoryAxis.getAxis().isPlotOrderReversed()) {
						k = totCount - 1 - localCat;
					}
					ChartDataPointView en = points.get_Item(k);
					if (en != null && !en.isMissingValue()) {
						float heightPx = (float)ChartScaleUtil.subtractWithPrecision(crossValue, valueAxis.clampToRange(en.getValue12())) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
						if (valueAxis.getAxis().isPlotOrderReversed()) {
							heightPx = -heightPx;
						}
						applyDepthShape(en, anchorY, heightPx, x, barWidth, barDepth, index + 1, series.size(), layout);
						boolean negative = ChartScaleUtil.subtractWithPrecision(heightPx, 0.0D) < 0.0D;
						PointF2 anchor = computeLabelAnchor(anchorY, heightPx, x, barWidth, barDepth, index + 1, series.size(), negative, layout).copy();
						plans.clear();
						plans.addItem(new LayoutSlot(index, k, anchor.copy(), negative));
						drawDataLabels(plans, layout);
					}
				}
			}
		} else if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 180 || layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
			for (int cat = 0; cat < totCount; cat++) {
				int localCat = cat;
				if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
					localCat = totCount - 1 - localCat;
				}
				float xStart = categoryWidth * AxisLabelLayout2.dateDiffUnits(dateType,
						AxisLabelLayout2.getDateUnitMultiplier(dateType, xCategories.get_Item(localCat).intValue(), false),
						TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14), false);
				float x = layout.getSeriesWall().getLeft() + xStart + gapWidthPx / 2.0F;
				for (int ser = 0; ser < series.size(); ser++) {
					int localSer = ser;
					if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
						localSer = series.size() - 1 - localSer;
					}
					if (seriesAxis.getAxis().isPlotOrderReversed()) {
						localSer = series.size() - 1 - localSer;
					}
					ChartSeriesAdapter serie = series.get_Item(localSer);
					int index = serie.getIndex();
					List<ChartDataPointView> points = serie.getPoints();
					int k = localCat;
					if (categoryAxis.getAxis().isPlotOrderReversed()) {
						k = totCount - 1 - localCat;
					}
					ChartDataPointView en = points.get_Item(k);
					if (en != null && !en.isMissingValue()) {
						float heightPx = (float)ChartScaleUtil.subtractWithPrecision(crossValue, valueAxis.clampToRange(en.getValue12())) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
						if (valueAxis.getAxis().isPlotOrderReversed()) {
							heightPx = -heightPx;
						}
						applyDepthShape(en, anchorY, heightPx, x, barWidth, barDepth, index + 1, series.size(), layout);
						boolean negative = ChartScaleUtil.subtractWithPrecision(heightPx, 0.0D) < 0.0D;
						PointF2 anchor = computeLabelAnchor(anchorY, heightPx, x, barWidth, barDepth, index + 1, series.size(), negative, layout).copy();
						plans.clear();
						plans.addItem(new LayoutSlot(index, k, anchor.copy(), negative));
						drawDataLabels(plans, layout);
					}
				}
			}
		}
	}

	/**
	 * Lays out 3D ribbons. Each point becomes a pair of corners spanning its series' depth row.
	 * The consecutive pairs of one series are joined into faces by applyGroupSeries, and then that
	 * series' labels are drawn.
	 */
	static void layoutRibbons(float anchorY, double crossValue, int categoryCount, ChartLayout layout) {
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
		AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
		if (layout.getPrimaryAxis().getAxis().getCategoryAxisType() == 1) {
			layoutRibbonsOnDateAxis(anchorY, crossValue, layout);
			return;
		}
		float depthRatio = layout.getDepthPercent() / 100.0F;
		float gapDepth = (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F;
		List<LayoutSlot> plans = new List<LayoutSlot>();
		double scaleMaximum = valueAxis.getScaleMaximum();
		double scaleMinimum = valueAxis.getScaleMinimum();
		// On a logarithmic value axis, the cross value is converted to log scale so it is
		// comparable with the scale bounds used for the height.
		double scaledCrossValue = valueAxis.getAxis().isLogarithmic() ? valueAxis.toLogScale(crossValue) : crossValue;
		// 1 when points sit in the middle of their category slot
		int centered = !categoryAxis.isBetweenCategories() && !layout.getChart().hasDataTable() ? 0 : 1;
		// When points sit on category boundaries, there is one slot fewer than categories.
		// Example: 5 categories give 4 slots, so points land at 0, 1/4, ..., 4/4 of the wall
		// width. A single category would give 0 slots, hence the floor of 1.
		int slotCount;
		if (centered != 0) {
			slotCount = categoryCount;
		} else {
			slotCount = categoryCount - 1;
			if (slotCount == 0) {
				slotCount = 1;
			}
		}
		float categoryWidth = layout.getSeriesWall().getWidth() / slotCount;
		float barDepth = categoryWidth * depthRatio / (1.0F + gapDepth);
		List<BarPointPolygons> polygons = new List<BarPointPolygons>();
		List<ChartSeriesAdapter> series = allSeries;
		if (layout.getRotationY2() >= 0 && layout.getRotationY2() < 90 || layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
			for (int ser = 0; ser < series.size(); ser++) {
				int localSer = series.size() - 1 - ser;
				if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
					localSer = series.size() - 1 - localSer;
				}
				if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
					localSer = series.size() - 1 - localSer;
				}
				ChartSeriesAdapter serie = series.get_Item(localSer);
				int index = serie.getIndex();
				List<ChartDataPointView> points = serie.getPoints();
				for (int cat = 0; cat < categoryCount; cat++) {
					int localCat = cat;
					if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
						localCat = categoryCount - 1 - localCat;
					}
					// Boundary placement puts point k at k slot widths; centred placement adds
					// half a slot.
					float x = layout.getSeriesWall().getLeft() + categoryWidth * localCat;
					if (centered != 0) {
						x += categoryWidth / 2.0F;
					}
					int k = localCat;
					if (categoryAxis.getAxis().isPlotOrderReversed()) {
						k = categoryCount - 1 - localCat;
					}
					ChartDataPointView en = points.get_Item(k);
					if (en != null && !en.isMissingValue()) {
						// This height uses the axis scale bounds as the span.
						float heightPx = (float)(scaledCrossValue - valueAxis.clampToRange(en.getValue12())) / (float)(scaleMaximum - scaleMinimum) * layout.getSeriesWall().getDepth();
						if (valueAxis.getAxis().isPlotOrderReversed()) {
							heightPx = -heightPx;
						}
						// computeBarCorners takes anchorY + heightPx as the vertical centre and x
						// as the horizontal position compared with the baseline. It returns the
						// point's two depth corners.
						BarPointPolygons polygon = new BarPointPolygons(en, computeBarCorners(anchorY, heightPx, x, barDepth, index + 1, series.size(), layout));
						polygons.addItem(polygon);
						int cornerIndex = 0;
						// The label anchor is the first corner for rotations outside [90,270) and
						// the second corner inside it.
						if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 270) {
							cornerIndex = 1;
						}
						plans.addItem(new LayoutSlot(index, k, polygon.getVertices()[cornerIndex].copy()));
					} else {
						// A null entry marks a missing point, so applyGroupSeries does not join
						// the faces on either side of it.
						polygons.addItem(null);
					}
				}
				// Faces are joined and labelled series by series, and both buffers are cleared for
				// the next series.
				applyGroupSeries(layout, polygons);
				polygons.clear();
				drawDataLabels(plans, layout);
				plans.clear();
			}
		} else if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 180 || layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
			for (int ser = 0; ser < series.size(); ser++) {
				int localSer = ser;
				if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
					localSer = series.size() - 1 - localSer;
				}
				if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
					localSer = series.size() - 1 - localSer;
				}
				ChartSeriesAdapter serie = series.get_Item(localSer);
				int index = serie.getIndex();
				List<ChartDataPointView> points = serie.getPoints();
				for (int cat = 0; cat < categoryCount; cat++) {
					int localCat = cat;
					if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
						localCat = categoryCount - 1 - localCat;
					}
					float x = layout.getSeriesWall().getLeft() + categoryWidth * localCat;
					if (centered != 0) {
						x += categoryWidth / 2.0F;
					}
					int k = localCat;
					if (categoryAxis.getAxis().isPlotOrderReversed()) {
						k = categoryCount - 1 - localCat;
					}
					ChartDataPointView en = points.get_Item(k);
					if (en != null && !en.isMissingValue()) {
						float heightPx = (float)(scaledCrossValue - valueAxis.clampToRange(en.getValue12())) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
						if (valueAxis.getAxis().isPlotOrderReversed()) {
							heightPx = -heightPx;
						}
						BarPointPolygons polygon = new BarPointPolygons(en, computeBarCorners(anchorY, heightPx, x, barDepth, index + 1, series.size(), layout));
						polygons.addItem(polygon);
						int cornerIndex = 0;
						if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 270) {
							cornerIndex = 1;
						}
						plans.addItem(new LayoutSlot(index, k, polygon.getVertices()[cornerIndex].copy()));
					}
				}
				applyGroupSeries(layout, polygons);
				polygons.clear();
				drawDataLabels(plans, layout);
				plans.clear();
			}
		}
	}

	/**
	 * Date-axis counterpart of layoutRibbons. The slot count is the category axis' own count. Each
	 * point's x is its date-unit distance from the axis minimum, plus half a slot when points are
	 * centred.
	 */
	private static void layoutRibbonsOnDateAxis(float anchorY, double crossValue, ChartLayout layout) {
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		AxisRenderer2 categoryAxis = layout.getPrimaryAxis();
		AxisRenderer2 valueAxis = layout.getPrimaryCrossAxis();
		float depthRatio = layout.getDepthPercent() / 100.0F;
		float gapDepth = (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F;
		List<LayoutSlot> plans = new List<LayoutSlot>();
		int dateType = categoryAxis.getAxis().getBaseUnitScale();
		int slotCount = categoryAxis.getCategoryCount();
		// 1 when points sit in the middle of their category slot
		int centered = !categoryAxis.isBetweenCategories() && !layout.getChart().hasDataTable() ? 0 : 1;
		float categoryWidth = layout.getSeriesWall().getWidth() / slotCount;
		float barDepth = categoryWidth * depthRatio / (1.0F + gapDepth);
		List<BarPointPolygons> polygons = new List<BarPointPolygons>();
		List<ChartSeriesAdapter> series = allSeries;
		List<Integer> xCategories = ChartAxisScaler.toIntegerList(layout.getCategories2(), false);
		int totCount = xCategories.size();
		if (layout.getRotationY2() >= 0 && layout.getRotationY2() < 90 || layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
			for (int ser = 0; ser < series.size(); ser++) {
				int localSer = series.size() - 1 - ser;
				if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
					localSer = series.size() - 1 - localSer;
				}
				if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
					localSer = series.size() - 1 - localSer;
				}
				ChartSeriesAdapter serie = series.get_Item(localSer);
				int index = serie.getIndex();
				List<ChartDataPointView> points = serie.getPoints();
				for (int cat = 0; cat < totCount; cat++) {
					int localCat = cat;
					if (layout.getRotationY2() >= 180 && layout.getRotationY2() < 270) {
						localCat = totCount - 1 - localCat;
					}
					// Offset of this category from the axis minimum in date units, times the slot
					// width.
					float xStart = categoryWidth * AxisLabelLayout2.dateDiffUnits(dateType,
							AxisLabelLayout2.getDateUnitMultiplier(dateType, xCategories.get_Item(localCat).intValue(), false),
							TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14), false);
					float x = layout.getSeriesWall().getLeft() + xStart;
					if (centered != 0) {
						x += categoryWidth / 2.0F;
					}
					int k = localCat;
					if (categoryAxis.getAxis().isPlotOrderReversed()) {
						k = totCount - 1 - localCat;
					}
					ChartDataPointView en = points.get_Item(k);
					if (en != null && !en.isMissingValue()) {
						float heightPx = (float)(crossValue - valueAxis.clampToRange(en.getValue12())) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
						if (valueAxis.getAxis().isPlotOrderReversed()) {
							heightPx = -heightPx;
						}
						BarPointPolygons polygon = new BarPointPolygons(en, computeBarCorners(anchorY, heightPx, x, barDepth, index + 1, series.size(), layout));
						polygons.addItem(polygon);
						int cornerIndex = 0;
						if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 270) {
							cornerIndex = 1;
						}
						plans.addItem(new LayoutSlot(index, k, polygon.getVertices()[cornerIndex].copy()));
					} else {
						polygons.addItem(null);
					}
				}
				applyGroupSeries(layout, polygons);
				polygons.clear();
				drawDataLabels(plans, layout);
				plans.clear();
			}
		} else if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 180 || layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
			for (int ser = 0; ser < series.size(); ser++) {
				int localSer = ser;
				if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
					localSer = series.size() - 1 - localSer;
				}
				if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
					localSer = series.size() - 1 - localSer;
				}
				ChartSeriesAdapter serie = series.get_Item(localSer);
				int index = serie.getIndex();
				List<ChartDataPointView> points = serie.getPoints();
				for (int cat = 0; cat < totCount; cat++) {
					int localCat = cat;
					if (layout.getRotationY2() >= 270 && layout.getRotationY2() < 360) {
						localCat = totCount - 1 - localCat;
					}
					float xStart = categoryWidth * AxisLabelLayout2.dateDiffUnits(dateType,
							AxisLabelLayout2.getDateUnitMultiplier(dateType, xCategories.get_Item(localCat).intValue(), false),
							TypeHelper.toInt(Double.valueOf(categoryAxis.getMinimum()), 14), false);
					float x = layout.getSeriesWall().getLeft() + xStart;
					if (centered != 0) {
						x += categoryWidth / 2.0F;
					}
					int k = localCat;
					if (categoryAxis.getAxis().isPlotOrderReversed()) {
						k = totCount - 1 - localCat;
					}
					ChartDataPointView en = points.get_Item(k);
					if (en != null && !en.isMissingValue()) {
						float heightPx = (float)(crossValue - valueAxis.clampToRange(en.getValue12())) / (float)(valueAxis.getMaximum() - valueAxis.getMinimum()) * layout.getSeriesWall().getDepth();
						if (valueAxis.getAxis().isPlotOrderReversed()) {
							heightPx = -heightPx;
						}
						BarPointPolygons polygon = new BarPointPolygons(en, computeBarCorners(anchorY, heightPx, x, barDepth, index + 1, series.size(), layout));
						polygons.addItem(polygon);
						int cornerIndex = 0;
						if (layout.getRotationY2() >= 90 && layout.getRotationY2() < 270) {
							cornerIndex = 1;
						}
						plans.addItem(new LayoutSlot(index, k, polygon.getVertices()[cornerIndex].copy()));
					}
				}
				applyGroupSeries(layout, polygons);
				polygons.clear();
				drawDataLabels(plans, layout);
				plans.clear();
			}
		}
	}

	/**
	 * Keeps barPoints ordered by a depth key: the segment's far end y + width, plus 0.5, converted
	 * to int. With an X rotation of 0 or more, the list is kept in descending key order; otherwise
	 * ascending. Example with X rotation 10 and keys [300, 200]: a new key 250 is not above 300
	 * but is above 200, so it is inserted at index 1, giving [300, 250, 200].
	 */
	private static void insertSortedSegment(double y0Value, BarSegment segment, List<BarSegment> barPoints, AxisRenderer2 valueAxis) {
		ChartLayout layout = valueAxis.getChartContext();
		int backDrawIndex = TypeHelper.toInt(Float.valueOf(segment.getY() + segment.getWidth() + 0.5F), 13);
		if (barPoints.size() == 0) {
			barPoints.addItem(segment);
		} else {
			for (int i = 0; i < barPoints.size(); i++) {
				BarSegment bd = barPoints.get_Item(i);
				int backDrawProcessed = TypeHelper.toInt(Float.valueOf(bd.getY() + bd.getWidth() + 0.5F), 13);
				if (layout.getRotationX2() >= 0) {
					if (backDrawIndex > backDrawProcessed) {
						barPoints.insertItem(i, segment);
						return;
					}
					// Equal keys are ordered by the sign of y0Value, which is the caller's
					// baseAxisPos. On a non-reversed axis, a negative value goes before the
					// matching entry and any other value after it. A reversed axis switches that
					// test to positive values.
					if (backDrawIndex == backDrawProcessed) {
						if (valueAxis.getAxis().isPlotOrderReversed()) {
							if (y0Value > 0.0D) {
								barPoints.insertItem(i, segment);
								return;
							}
							barPoints.insertItem(i + 1, segment);
							return;
						}
						if (y0Value < 0.0D) {
							barPoints.insertItem(i, segment);
							return;
						}
						barPoints.insertItem(i + 1, segment);
						return;
					}
					// Reaching the last entry without inserting means the new key belongs at the
					// end.
					if (i == barPoints.size() - 1) {
						barPoints.addItem(segment);
						return;
					}
				} else if (backDrawIndex < backDrawProcessed) {
					barPoints.insertItem(i, segment);
					return;
				} else if (backDrawIndex == backDrawProcessed) {
					if (!valueAxis.getAxis().isPlotOrderReversed()) {
						if (y0Value > 0.0D) {
							barPoints.insertItem(i, segment);
							return;
						}
						barPoints.insertItem(i + 1, segment);
						return;
					}
					if (y0Value < 0.0D) {
						barPoints.insertItem(i, segment);
						return;
					}
					barPoints.insertItem(i + 1, segment);
					return;
				} else if (i == barPoints.size() - 1) {
					barPoints.addItem(segment);
					return;
				}
			}
		}
	}

	/**
	 * Label anchor for a clustered column. The horizontal centre of the slot is compared with the
	 * wall baseline, and twice their distance becomes the quad's face side. Corner 0 is returned
	 * when the centre is at or before the baseline, corner 1 otherwise. The vertical centre is
	 * actualWallTransparency plus heightPx, minus 8 px when negative and plus 8 px otherwise.
	 */
	private static PointF2 createShape(ChartLayout layout, float layoutAx, float faceWidthPx, float actualWallTransparency, float heightPx, boolean negative) {
		float x = faceWidthPx / 2.0F;
		float y = negative ? heightPx - 8.0F : heightPx + 8.0F;
		float zeroCoord = layout.getSeriesWall().getBaseline();
		float center = layoutAx + x;
		if (center <= zeroCoord) {
			float radialHeight = 2.0F * (zeroCoord - center);
			return computeBarVertex(layout, actualWallTransparency + y, radialHeight, 0.0F, 0);
		}
		float radialHeight = 2.0F * (center - zeroCoord);
		return computeBarVertex(layout, actualWallTransparency + y, radialHeight, 0.0F, 1);
	}

	/**
	 * Label anchor for a stacked segment. Rotation / 45 selects an octant, which sets how far
	 * across the slot the reference point lies (half the width, the full width or none). Octants
	 * 1, 2, 5 and 6 also drop the depth side to 0, and octants 3 and 4 use corners 3 or 2 instead
	 * of 0 or 1. Example: rotation 100 is octant 2, so the full slot width is added and no depth
	 * is applied.
	 */
	static PointF2 createShape(ChartLayout layout, float layoutAx, float faceWidthPx, float actualWallTransparency, float heightPx, float offset) {
		int degreeAngle = layout.getRotationY2() / 45;
		float singleBarSide = 0.0F;
		int baseVertexIndex = 0;
		switch (degreeAngle) {
			case 0: case 8:
				singleBarSide = faceWidthPx / 2.0F;
				break;
			case 1:
				singleBarSide = faceWidthPx;
				actualWallTransparency = 0.0F;
				break;
			case 2:
				singleBarSide = faceWidthPx;
				actualWallTransparency = 0.0F;
				break;
			case 3:
				singleBarSide = faceWidthPx / 2.0F;
				baseVertexIndex = 1;
				break;
			case 4:
				singleBarSide = faceWidthPx / 2.0F;
				baseVertexIndex = 2;
				break;
			case 5:
				singleBarSide = 0.0F;
				actualWallTransparency = 0.0F;
				break;
			case 6:
				singleBarSide = 0.0F;
				actualWallTransparency = 0.0F;
				break;
			case 7:
				singleBarSide = faceWidthPx / 2.0F;
				break;
		}
		float zeroCoord = layout.getSeriesWall().getBaseline();
		float center = layoutAx + singleBarSide;
		if (center <= zeroCoord) {
			float radialHeight = 2.0F * (zeroCoord - center);
			int corner = (baseVertexIndex == 0) ? 0 : 3;
			// The vertical centre is the segment's midpoint, heightPx + offset / 2: a y of 380
			// with a -80 px segment gives 340.
			return computeBarVertex(layout, heightPx + offset / 2.0F, radialHeight, actualWallTransparency, corner);
		}
		float radialHeight = 2.0F * (center - zeroCoord);
		int corner = (baseVertexIndex == 0) ? 1 : 2;
		return computeBarVertex(layout, heightPx + offset / 2.0F, radialHeight, actualWallTransparency, corner);
	}

	/**
	 * Draws one label per slot. The slot's row picks the series from getAllSeries and its column
	 * picks the point. The label is measured against the wall width and centred on the anchor,
	 * then measureLabelAt is called with the label's fill format. Example: anchor (200, 100) and
	 * size 40 x 20 place the label at (180, 90).
	 */
	static void drawDataLabels(List<LayoutSlot> plans, ChartLayout layout) {
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		for (int plansIdx = 0; plansIdx < plans.size(); plansIdx++) {
			LayoutSlot plan = plans.get_Item(plansIdx);
			int seriesIndex = plan.getRow();
			int catIndex = plan.getColumn();
			PointF2 c = plan.getItems().copy();
			boolean negative = plan.isWeightSet();
			boolean vertical3DLabel = plan.isWrapText();
			ChartSeriesAdapter mainSeries = layout.getAllSeries().get_Item(seriesIndex);
			ChartDataPointView en = (ChartDataPointView)mainSeries.getPoints().get_Item(catIndex);
			DataLabelFormatter label = en.getDataLabel();
			// The wall width, converted to int, is the width the label is measured against.
			SizeF2 labelSize = NumberFormatter2.measureLabel(allSeries, seriesIndex, catIndex, TypeHelper.toInt(Float.valueOf(layout.getSeriesWall().getWidth()), 13), layout, layout.getPrimaryAxis()).getSize();
			float labelX = c.getX() - labelSize.getWidth() / 2.0F;
			float babelY = c.getY() - labelSize.getHeight() / 2.0F;
			// When the slot's isWeightSet flag (read as negative) is set, the label moves off the
			// anchor. Its top edge sits on the anchor, or its bottom edge when isWrapText is also
			// set.
			if (negative) {
				if (vertical3DLabel) {
					babelY = c.getY() - labelSize.getHeight();
				} else {
					babelY = c.getY();
				}
			}
			NumberFormatter2.drawLabel(labelX, babelY, label, labelSize.copy(), layout);
			NumberFormatter2.measureLabelAt(allSeries, seriesIndex, catIndex, label.textFormat.format.getFillFormat(), layout, layout.getPrimaryAxis());
		}
	}

	/**
	 * Draws one clustered or stacked solid according to the series' bar shape code. In the draw
	 * helpers, shapeWidth scales the top outline and shapeHeight the bottom one, and both start at
	 * 1. Codes 0, 4 and 5 end in drawBarSolid, codes 1 to 3 in drawConeSurface, and any other code
	 * draws nothing.
	 */
	private static void applyShape(ChartDataPointView en, float x, float faceWidth, float actualWallTransparency, float y, float faceHeight, double yPredictValue, double[] offset, ChartLayout layout) {
		ChartSeriesAdapter serie = en.getSeries();
		double shapeWidth = 1.0D;
		double shapeHeight = 1.0D;
		switch (serie.getSeries().getBar3DShape()) {
			case 0:
				drawBarSolid(en, layout, x, faceWidth, actualWallTransparency, y, faceHeight, (float)shapeWidth, (float)shapeHeight);
				break;
			case 1:
				// When neither chart-type test on the series type holds, the top collapses to
				// width 0.
				if (!ChartTypeCharacterizer.xb(serie.getSeries().getType()) && !ChartTypeCharacterizer.b4(serie.getSeries().getType())) {
					shapeWidth = 0.0D;
				} else {
					double[] maximum = { 0.0D };
					double[] minimum = { 0.0D };
					populateGroupShape(serie.getChart().getAllSeries(), en.getIndex(), maximum, minimum);
					// A zero value takes both ratios from offset[0], the running value the caller
					// carries within a category.
					if (en.getValue12() == 0.0D) {
						shapeWidth = offset[0];
						shapeHeight = offset[0];
					} else if (en.getValue12() > 0.0D) {
						// Ratios shrink with stack height. Example: a positive-side total of 100,
						// a stacked position of 60 and a value of 20 give shapeWidth (100 - 60) /
						// 100 = 0.4 and shapeHeight (100 - 40) / 100 = 0.6. A total of 0 keeps the
						// ratio at 1, and negative values use the negative-side total instead.
						shapeWidth = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - yPredictValue) / maximum[0]);
						shapeHeight = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - (yPredictValue - en.getValue12())) / maximum[0]);
					} else {
						shapeWidth = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - yPredictValue) / minimum[0]);
						shapeHeight = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - (yPredictValue - en.getValue12())) / minimum[0]);
					}
				}
				drawConeSurface(en, layout, x, faceWidth, actualWallTransparency, y, faceHeight, (float)shapeWidth, (float)shapeHeight);
				break;
			case 2:
				if (ChartTypeCharacterizer.xb(serie.getSeries().getType())) {
					double[] maximum = { 0.0D };
					double[] minimum = { 0.0D };
					// This call passes layout, so the totals are the largest positive and most
					// negative category sums across all categories, not just this point's
					// category.
					populateGroupShape(serie.getChart().getAllSeries(), en.getIndex(), maximum, minimum, layout);
					if (en.getValue12() == 0.0D) {
						shapeWidth = offset[0];
						shapeHeight = offset[0];
					} else if (en.getValue12() > 0.0D) {
						shapeWidth = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - yPredictValue) / maximum[0]);
						shapeHeight = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - (yPredictValue - en.getValue12())) / maximum[0]);
					} else {
						shapeWidth = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - yPredictValue) / minimum[0]);
						shapeHeight = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - (yPredictValue - en.getValue12())) / minimum[0]);
					}
				} else if (ChartTypeCharacterizer.b4(serie.getSeries().getType())) {
					double[] maximum = { 0.0D };
					double[] minimum = { 0.0D };
					populateGroupShape(serie.getChart().getAllSeries(), en.getIndex(), maximum, minimum);
					if (en.getValue12() == 0.0D) {
						shapeWidth = offset[0];
						shapeHeight = offset[0];
					} else if (en.getValue12() > 0.0D) {
						shapeWidth = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - yPredictValue) / maximum[0]);
						shapeHeight = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - (yPredictValue - en.getValue12())) / maximum[0]);
					} else {
						shapeWidth = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - yPredictValue) / minimum[0]);
						shapeHeight = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - (yPredictValue - en.getValue12())) / minimum[0]);
					}
				} else {
					// Other chart types scale the top by computeBarValueRatio and keep the bottom
					// at full size.
					shapeWidth = (float)computeBarValueRatio(en, layout);
					shapeHeight = 1.0D;
				}
				drawConeSurface(en, layout, x, faceWidth, actualWallTransparency, y, faceHeight, (float)shapeWidth, (float)shapeHeight);
				break;
			case 3:
				drawConeSurface(en, layout, x, faceWidth, actualWallTransparency, y, faceHeight, (float)shapeWidth, (float)shapeHeight);
				break;
			case 4:
				if (ChartTypeCharacterizer.xb(serie.getSeries().getType())) {
					// For this chart-type test, the ratios are measured from the cross value
					// picked by the series sign classification (minimum for 1, maximum for 2, else
					// 0). Only the first series has that value subtracted from its own. Example:
					// total 100, cross 20, stacked position 60 and a first-series value of 30 (so
					// 10): shapeWidth (100 - 60) / 80 = 0.5 and shapeHeight (100 - 50) / 80 =
					// 0.625.
					List<ChartSeriesAdapter> series = layout.getAllSeries();
					ChartSeriesAdapter dataSeries = series.get_Item(0);
					int seriesLocation = ChartAxisScaler.classifySeriesSign(series);
					double crossAxisValue = 0.0D;
					if (seriesLocation == 1) {
						crossAxisValue = layout.getPrimaryCrossAxis().getMinimum();
					} else if (seriesLocation == 2) {
						crossAxisValue = layout.getPrimaryCrossAxis().getMaximum();
					}
					double[] maximum = { 0.0D };
					double[] minimum = { 0.0D };
					populateGroupShape(serie.getChart().getAllSeries(), en.getIndex(), maximum, minimum);
					if (en.getValue12() == 0.0D) {
						shapeWidth = offset[0];
						shapeHeight = offset[0];
					} else if (en.getValue12() > 0.0D) {
						double realValue = en.getValue12();
						if (serie == dataSeries) {
							realValue -= crossAxisValue;
						}
						shapeWidth = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - yPredictValue) / (maximum[0] - crossAxisValue));
						shapeHeight = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - (yPredictValue - realValue)) / (maximum[0] - crossAxisValue));
					} else {
						double realValue = en.getValue12();
						if (serie == dataSeries) {
							realValue -= crossAxisValue;
						}
						shapeWidth = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - yPredictValue) / (minimum[0] - crossAxisValue));
						shapeHeight = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - (yPredictValue - realValue)) / (minimum[0] - crossAxisValue));
					}
				} else if (ChartTypeCharacterizer.b4(serie.getSeries().getType())) {
					double[] maximum = { 0.0D };
					double[] minimum = { 0.0D };
					populateGroupShape(serie.getChart().getAllSeries(), en.getIndex(), maximum, minimum);
					if (en.getValue12() == 0.0D) {
						shapeWidth = offset[0];
						shapeHeight = offset[0];
					} else if (en.getValue12() > 0.0D) {
						shapeWidth = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - yPredictValue) / maximum[0]);
						shapeHeight = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - (yPredictValue - en.getValue12())) / maximum[0]);
					} else {
						shapeWidth = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - yPredictValue) / minimum[0]);
						shapeHeight = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - (yPredictValue - en.getValue12())) / minimum[0]);
					}
				} else {
					// Without either chart-type match, the top collapses to width 0.
					shapeWidth = 0.0D;
				}
				drawBarSolid(en, layout, x, faceWidth, actualWallTransparency, y, faceHeight, (float)shapeWidth, (float)shapeHeight);
				break;
			case 5:
				if (ChartTypeCharacterizer.xb(serie.getSeries().getType())) {
					double[] maximum = { 0.0D };
					double[] minimum = { 0.0D };
					populateGroupShape(serie.getChart().getAllSeries(), en.getIndex(), maximum, minimum, layout);
					if (en.getValue12() == 0.0D) {
						shapeWidth = offset[0];
						shapeHeight = offset[0];
					} else if (en.getValue12() > 0.0D) {
						shapeWidth = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - yPredictValue) / maximum[0]);
						shapeHeight = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - (yPredictValue - en.getValue12())) / maximum[0]);
					} else {
						shapeWidth = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - yPredictValue) / minimum[0]);
						shapeHeight = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - (yPredictValue - en.getValue12())) / minimum[0]);
					}
				} else if (ChartTypeCharacterizer.b4(serie.getSeries().getType())) {
					double[] maximum = { 0.0D };
					double[] minimum = { 0.0D };
					populateGroupShape(serie.getChart().getAllSeries(), en.getIndex(), maximum, minimum);
					if (en.getValue12() == 0.0D) {
						shapeWidth = offset[0];
						shapeHeight = offset[0];
					} else if (en.getValue12() > 0.0D) {
						shapeWidth = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - yPredictValue) / maximum[0]);
						shapeHeight = (maximum[0] == 0.0D) ? 1.0D : ((maximum[0] - (yPredictValue - en.getValue12())) / maximum[0]);
					} else {
						shapeWidth = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - yPredictValue) / minimum[0]);
						shapeHeight = (minimum[0] == 0.0D) ? 1.0D : ((minimum[0] - (yPredictValue - en.getValue12())) / minimum[0]);
					}
				} else {
					shapeWidth = (float)computeBarValueRatio(en, layout);
					shapeHeight = 1.0D;
				}
				drawBarSolid(en, layout, x, faceWidth, actualWallTransparency, y, faceHeight, (float)shapeWidth, (float)shapeHeight);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a four-corner quad centred horizontally on the wall's middle at yCenter and returns
	 * the requested corner. The Y rotation's octant decides which side runs across and which along
	 * depth. The depth side is skewed horizontally by the folded Y angle and vertically by the X
	 * rotation. Example: octant 0, Y 20, X 15, face 100, depth 40, centre (300, 200) give offsets
	 * 13.7 and 10.4, so corners lie at x 243.2, 343.2, 356.8 and 256.8. Corners 0 and 1 have y
	 * 205.2, corners 2 and 3 have y 194.8.
	 */
	static PointF2 computeBarVertex(ChartLayout layout, float yCenter, float zSideLength, float riserHeight, int cornerIndex) {
		PointF2 bottomLeft = new PointF2(layout.getSeriesWall().getLeft() + layout.getSeriesWall().getWidth() / 2.0F, yCenter);
		// The angle is folded into 0..45: 70 becomes 20, and 30 stays 30.
		int angle = layout.getRotationY2() % 90;
		if (angle >= 45) {
			angle = 90 - angle;
		}
		// For rotations 0..360, this gives octants 0 to 7, and 8 only at exactly 360, which is
		// handled like 0.
		int octant = layout.getRotationY2() / 45;
		float faceSide;
		float depthSide;
		switch (octant) {
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				// In octants 0, 3, 4, 7 and 8, zSideLength runs across the face and riserHeight
				// along depth. In the other octants they swap.
				faceSide = zSideLength;
				depthSide = riserHeight;
				break;
			default:
				faceSide = riserHeight;
				depthSide = zSideLength;
				break;
		}
		float verticalEdgeOffset = depthSide * (float)MathHelper.sin(angle * Math.PI / 180.0D);
		float horizontalEdgeOffset = depthSide * (float)MathHelper.sin(layout.getRotationX2() * Math.PI / 180.0D);
		// Every slot is written through setX and setY below, so the created array already holds a
		// point in each slot.
		PointF2[] quadVertices = (PointF2[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), 4));
		switch (octant) {
			case 0: case 8:
				quadVertices[0].setX(bottomLeft.getX() - (faceSide + verticalEdgeOffset) / 2.0F);
				quadVertices[1].setX(quadVertices[0].getX() + faceSide);
				quadVertices[2].setX(quadVertices[1].getX() + verticalEdgeOffset);
				quadVertices[3].setX(quadVertices[0].getX() + verticalEdgeOffset);
				quadVertices[0].setY(bottomLeft.getY() + horizontalEdgeOffset / 2.0F);
				quadVertices[1].setY(quadVertices[0].getY());
				quadVertices[2].setY(quadVertices[1].getY() - horizontalEdgeOffset);
				quadVertices[3].setY(quadVertices[2].getY());
				break;
			case 1:
				quadVertices[0].setX(bottomLeft.getX() - (faceSide + verticalEdgeOffset) / 2.0F);
				quadVertices[1].setX(quadVertices[0].getX() + verticalEdgeOffset);
				quadVertices[2].setX(quadVertices[1].getX() + faceSide);
				quadVertices[3].setX(quadVertices[0].getX() + faceSide);
				quadVertices[0].setY(bottomLeft.getY() - horizontalEdgeOffset / 2.0F);
				quadVertices[1].setY(quadVertices[0].getY() + horizontalEdgeOffset);
				quadVertices[2].setY(quadVertices[1].getY());
				quadVertices[3].setY(quadVertices[0].getY());
				break;
			case 2:
				quadVertices[1].setX(bottomLeft.getX() - (faceSide + verticalEdgeOffset) / 2.0F);
				quadVertices[0].setX(quadVertices[1].getX() + verticalEdgeOffset);
				quadVertices[2].setX(quadVertices[1].getX() + faceSide);
				quadVertices[3].setX(quadVertices[0].getX() + faceSide);
				quadVertices[0].setY(bottomLeft.getY() - horizontalEdgeOffset / 2.0F);
				quadVertices[1].setY(quadVertices[0].getY() + horizontalEdgeOffset);
				quadVertices[2].setY(quadVertices[1].getY());
				quadVertices[3].setY(quadVertices[0].getY());
				break;
			case 3:
				quadVertices[1].setX(bottomLeft.getX() - (faceSide + verticalEdgeOffset) / 2.0F);
				quadVertices[0].setX(quadVertices[1].getX() + faceSide);
				quadVertices[2].setX(quadVertices[1].getX() + verticalEdgeOffset);
				quadVertices[3].setX(quadVertices[2].getX() + faceSide);
				quadVertices[0].setY(bottomLeft.getY() - horizontalEdgeOffset / 2.0F);
				quadVertices[1].setY(quadVertices[0].getY());
				quadVertices[2].setY(quadVertices[1].getY() + horizontalEdgeOffset);
				quadVertices[3].setY(quadVertices[2].getY());
				break;
			case 4:
				quadVertices[0].setX(bottomLeft.getX() + (faceSide + verticalEdgeOffset) / 2.0F);
				quadVertices[1].setX(quadVertices[0].getX() - faceSide);
				quadVertices[2].setX(quadVertices[1].getX() - verticalEdgeOffset);
				quadVertices[3].setX(quadVertices[2].getX() + faceSide);
				quadVertices[0].setY(bottomLeft.getY() - horizontalEdgeOffset / 2.0F);
				quadVertices[1].setY(quadVertices[0].getY());
				quadVertices[2].setY(quadVertices[1].getY() + horizontalEdgeOffset);
				quadVertices[3].setY(quadVertices[2].getY());
				break;
			case 5:
				quadVertices[0].setX(bottomLeft.getX() + (faceSide + verticalEdgeOffset) / 2.0F);
				quadVertices[1].setX(quadVertices[0].getX() - verticalEdgeOffset);
				quadVertices[2].setX(quadVertices[1].getX() - faceSide);
				quadVertices[3].setX(quadVertices[0].getX() - faceSide);
				quadVertices[0].setY(bottomLeft.getY() + horizontalEdgeOffset / 2.0F);
				quadVertices[1].setY(quadVertices[0].getY() - horizontalEdgeOffset);
				quadVertices[2].setY(quadVertices[1].getY());
				quadVertices[3].setY(quadVertices[0].getY());
				break;
			case 6:
				quadVertices[1].setX(bottomLeft.getX() + (faceSide + verticalEdgeOffset) / 2.0F);
				quadVertices[0].setX(quadVertices[1].getX() - verticalEdgeOffset);
				quadVertices[2].setX(quadVertices[1].getX() - faceSide);
				quadVertices[3].setX(quadVertices[0].getX() - faceSide);
				quadVertices[0].setY(bottomLeft.getY() + horizontalEdgeOffset / 2.0F);
				quadVertices[1].setY(quadVertices[0].getY() - horizontalEdgeOffset);
				quadVertices[2].setY(quadVertices[1].getY());
				quadVertices[3].setY(quadVertices[0].getY());
				break;
			case 7:
				quadVertices[1].setX(bottomLeft.getX() + (faceSide + verticalEdgeOffset) / 2.0F);
				quadVertices[0].setX(quadVertices[1].getX() - faceSide);
				quadVertices[2].setX(quadVertices[1].getX() - verticalEdgeOffset);
				quadVertices[3].setX(quadVertices[2].getX() - faceSide);
				quadVertices[0].setY(bottomLeft.getY() + horizontalEdgeOffset / 2.0F);
				quadVertices[1].setY(quadVertices[0].getY());
				quadVertices[2].setY(quadVertices[1].getY() - horizontalEdgeOffset);
				quadVertices[3].setY(quadVertices[2].getY());
				break;
			// A rotation outside 0..360 leaves the quad as created.
			default:
				break;
		}
		return quadVertices[cornerIndex];
	}

	/**
	 * Returns a ribbon point's two corners at either edge of its series' depth row. The first two
	 * arguments add up to the vertical centre, the third is the horizontal position compared with
	 * the baseline, and faceHeightPx is the row's depth. Depth offsets are doubled before being
	 * passed, because computeBarVertex shifts a corner by half of the depth side.
	 */
	static PointF2[] computeBarCorners(float layoutAx, float actualWallTransparency, float heightPx, float faceHeightPx, int yOrdinal, int yCount, ChartLayout layout) {
		float groupOffset = faceHeightPx * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F;
		PointF2[] barCorners = (PointF2[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), 2));
		float zeroCoord = layout.getSeriesWall().getBaseline();
		float depthSlotSize = layout.getSeriesWall().getHeight() / yCount;
		float yMid = yCount / 2.0F;
		// A reversed series axis renumbers ordinals from the other end, so ordinal 1 of 4 becomes
		// 4. Reversed rows then always take the second formula below.
		if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
			yOrdinal = yCount + 1 - yOrdinal;
		}
		if (yOrdinal <= yMid && !layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
			// Rows in the front half count from the middle towards the front. Example: 4 series,
			// ordinal 1, wall height 200 (slot 50), gap offset 10 and depth 20 give (1 * 50 + 5 +
			// 20) * 2 = 150 for one corner and 150 - 40 = 110 for the other.
			float frontYPx = ((yMid - yOrdinal) * depthSlotSize + groupOffset / 2.0F + faceHeightPx) * 2.0F;
			// A horizontal position at or before the baseline uses corner 0, and one beyond it
			// uses corner 1. The back half uses corners 3 and 2 the same way.
			if (heightPx <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - heightPx);
				computeBarVertex(layout, layoutAx + actualWallTransparency, radialHeight, frontYPx, 0).copyTo(barCorners[0]);
				computeBarVertex(layout, layoutAx + actualWallTransparency, radialHeight, frontYPx - faceHeightPx * 2.0F, 0).copyTo(barCorners[1]);
			} else {
				float radialHeight = 2.0F * (heightPx - zeroCoord);
				computeBarVertex(layout, layoutAx + actualWallTransparency, radialHeight, frontYPx, 1).copyTo(barCorners[0]);
				computeBarVertex(layout, layoutAx + actualWallTransparency, radialHeight, frontYPx - faceHeightPx * 2.0F, 1).copyTo(barCorners[1]);
			}
		} else {
			float frontYPx = ((yOrdinal - yMid) * depthSlotSize - groupOffset / 2.0F - faceHeightPx) * 2.0F;
			if (heightPx <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - heightPx);
				computeBarVertex(layout, layoutAx + actualWallTransparency, radialHeight, frontYPx, 3).copyTo(barCorners[0]);
				computeBarVertex(layout, layoutAx + actualWallTransparency, radialHeight, frontYPx + faceHeightPx * 2.0F, 3).copyTo(barCorners[1]);
			} else {
				float radialHeight = 2.0F * (heightPx - zeroCoord);
				computeBarVertex(layout, layoutAx + actualWallTransparency, radialHeight, frontYPx, 2).copyTo(barCorners[0]);
				computeBarVertex(layout, layoutAx + actualWallTransparency, radialHeight, frontYPx + faceHeightPx * 2.0F, 2).copyTo(barCorners[1]);
			}
		}
		return barCorners;
	}

	/**
	 * Picks the depth solid from the series' bar shape code. Code 0 is a box with a full top and 4
	 * is a box whose top shrinks to its centre. Code 1 is a round solid whose top shrinks to a
	 * point and 3 is a round solid with a full top. Other codes draw nothing in this layout.
	 */
	private static void applyDepthShape(ChartDataPointView en, float anchorY, float heightPx, float x, float barWidth, float barDepth, int seriesOrdinal, int seriesCount, ChartLayout layout) {
		switch (en.getSeries().getSeries().getBar3DShape()) {
			case 0:
				drawDepthBox(en, anchorY, heightPx, x, barWidth, barDepth, seriesOrdinal, seriesCount, 1.0F, layout);
				break;
			case 1:
				drawDepthCylinder(en, anchorY, heightPx, x, barWidth, barDepth, seriesOrdinal, seriesCount, 0.0F, layout);
				break;
			case 3:
				drawDepthCylinder(en, anchorY, heightPx, x, barWidth, barDepth, seriesOrdinal, seriesCount, 1.0F, layout);
				break;
			case 4:
				drawDepthBox(en, anchorY, heightPx, x, barWidth, barDepth, seriesOrdinal, seriesCount, 0.0F, layout);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the eight vertices of a box in the series' depth row and hands them to
	 * drawBarOutline. Vertices 0 and 1 come from frontDepth and 3 and 2 from backDepth, forming
	 * the base ring. Vertices 4 to 7 repeat that ring for the top, shifted by heightPx and
	 * narrowed by topRatio: at 1 the top matches the base, at 0 it shrinks to the centre.
	 */
	private static void drawDepthBox(ChartDataPointView en, float anchorY, float heightPx, float x, float barWidth, float barDepth, int seriesOrdinal, int seriesCount, float topRatio, ChartLayout layout) {
		float gapDepthPx = barDepth * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F;
		PointF2[] vertices = (PointF2[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), 8));
		float zeroCoord = layout.getSeriesWall().getBaseline();
		float bottomX = x;
		float topX = x + barWidth * (1.0F - topRatio) / 2.0F;
		float depthSlotSize = layout.getSeriesWall().getHeight() / seriesCount;
		float depthMid = seriesCount / 2.0F;
		if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
			seriesOrdinal = seriesCount + 1 - seriesOrdinal;
		}
		boolean front = seriesOrdinal <= depthMid && !layout.getSeriesAxis2().getAxis().isPlotOrderReversed();
		// Same depth-row formula as computeBarCorners. Front rows negate it below so it counts
		// towards the front: ((1 - 2) * 50 - 5 - 20) * 2 = -150 becomes 150.
		float frontDepth = ((seriesOrdinal - depthMid) * depthSlotSize - gapDepthPx / 2.0F - barDepth) * 2.0F;
		int nearCorner;
		int farCorner;
		if (front) {
			frontDepth = -frontDepth;
			nearCorner = 0;
			farCorner = 1;
		} else {
			nearCorner = 3;
			farCorner = 2;
		}
		// backOffset puts the back vertex at index 3 on the first pass and index 2 on the second,
		// so the base ring closes as 0, 1, 2, 3.
		int backOffset = 3;
		PointF2 vertex = PointF2.empty.copy();
		for (int side = 0; side < 2; side++) {
			if (bottomX <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - bottomX);
				computeBarVertex(layout, anchorY, radialHeight, frontDepth, nearCorner).copyTo(vertices[side]);
				float backDepth;
				if (front) {
					backDepth = frontDepth - barDepth * 2.0F;
				} else {
					backDepth = frontDepth + barDepth * 2.0F;
				}
				computeBarVertex(layout, anchorY, radialHeight, backDepth, nearCorner).copyTo(vertices[side + backOffset]);
			} else {
				float radialHeight = 2.0F * (bottomX - zeroCoord);
				computeBarVertex(layout, anchorY, radialHeight, frontDepth, farCorner).copyTo(vertices[side]);
				float backDepth;
				if (front) {
					backDepth = frontDepth - barDepth * 2.0F;
				} else {
					backDepth = frontDepth + barDepth * 2.0F;
				}
				computeBarVertex(layout, anchorY, radialHeight, backDepth, farCorner).copyTo(vertices[side + backOffset]);
			}
			float topDepth = ((seriesOrdinal - depthMid) * depthSlotSize - gapDepthPx / 2.0F - barDepth) * 2.0F;
			if (front) {
				topDepth = -topDepth;
			}
			if (topX <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - topX);
				// With topRatio 0, both top vertices of a side sit at the middle of the row. For a
				// front row with topDepth 150 and barDepth 20, both get 130, halfway between the
				// front 150 and the back 110.
				computeBarVertex(layout, anchorY, radialHeight, shrinkOffset(topDepth, front, barDepth, topRatio), nearCorner).copyTo(vertex);
				vertices[side + 4].setX(vertex.getX());
				vertices[side + 4].setY(vertex.getY() + heightPx);
				if (topRatio == 1.0F) {
					if (front) {
						topDepth -= barDepth * 2.0F;
					} else {
						topDepth += barDepth * 2.0F;
					}
				}
				computeBarVertex(layout, anchorY, radialHeight, shrinkOffset(topDepth, front, barDepth, topRatio), nearCorner).copyTo(vertex);
				vertices[side + backOffset + 4].setX(vertex.getX());
				vertices[side + backOffset + 4].setY(vertex.getY() + heightPx);
			} else {
				float radialHeight = 2.0F * (topX - zeroCoord);
				computeBarVertex(layout, anchorY, radialHeight, shrinkOffset(topDepth, front, barDepth, topRatio), farCorner).copyTo(vertex);
				vertices[side + 4].setX(vertex.getX());
				vertices[side + 4].setY(vertex.getY() + heightPx);
				if (topRatio == 1.0F) {
					if (front) {
						topDepth -= barDepth * 2.0F;
					} else {
						topDepth += barDepth * 2.0F;
					}
				}
				computeBarVertex(layout, anchorY, radialHeight, shrinkOffset(topDepth, front, barDepth, topRatio), farCorner).copyTo(vertex);
				vertices[side + backOffset + 4].setX(vertex.getX());
				vertices[side + backOffset + 4].setY(vertex.getY() + heightPx);
			}
			// Second pass: move to the other side of the bar. The top moves by barWidth *
			// topRatio, so a ratio of 0 keeps both top sides at the centre.
			backOffset = 1;
			bottomX += barWidth;
			topX += barWidth * topRatio;
			frontDepth = ((seriesOrdinal - depthMid) * depthSlotSize - gapDepthPx / 2.0F - barDepth) * 2.0F;
			if (front) {
				frontDepth = -frontDepth;
			}
		}
		// heightPx goes into drawBarOutline's ratio parameter, so a zero height draws only the
		// base face.
		drawBarOutline(layout, en, vertices, heightPx);
	}

	/**
	 * Builds the base and top rings of a round solid as maps from degrees 0..360 to projected
	 * points. It samples degrees 0..180 and mirrors each sample to 360 - i. Across the bar a
	 * sample sits at centre + half width * cos; along depth it sits barDepth * sin from the row
	 * centre. The top ring uses radii scaled by topRatio and is moved by heightPx.
	 */
	private static void drawDepthCylinder(ChartDataPointView en, float anchorY, float heightPx, float x, float barWidth, float barDepth, int seriesOrdinal, int seriesCount, float topRatio, ChartLayout layout) {
		float zeroCoord = layout.getSeriesWall().getBaseline();
		Dictionary<Integer, PointF2> lowerBoundPoints = new Dictionary<Integer, PointF2>();
		Dictionary<Integer, PointF2> higherBoundPoints = new Dictionary<Integer, PointF2>();
		float centerX = x + barWidth / 2.0F;
		float gapDepthPx = barDepth * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F;
		float depthSlotSize = layout.getSeriesWall().getHeight() / seriesCount;
		float depthMid = seriesCount / 2.0F;
		if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
			seriesOrdinal = seriesCount + 1 - seriesOrdinal;
		}
		boolean front = seriesOrdinal <= depthMid && !layout.getSeriesAxis2().getAxis().isPlotOrderReversed();
		// Row centre: the depth-row formula with half the bar depth, negated for front rows.
		float centerDepth = ((seriesOrdinal - depthMid) * depthSlotSize - gapDepthPx / 2.0F - barDepth / 2.0F) * 2.0F;
		int nearCorner;
		int farCorner;
		if (front) {
			centerDepth = -centerDepth;
			nearCorner = 0;
			farCorner = 1;
		} else {
			nearCorner = 3;
			farCorner = 2;
		}
		for (int i = 0; i <= 180; i++) {
			double angleRadian = i * Math.PI / 180.0D;
			float radius = (float)(barDepth * MathHelper.sin(angleRadian));
			float pointX = (float)(centerX + barWidth / 2.0F * MathHelper.cos(angleRadian));
			if (pointX <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - pointX);
				// containsKey keeps the first point written for each key. Degrees 0 and 360 are
				// both written in the first step, and degree 180 is written once, so all 361 keys
				// exist.
				if (!lowerBoundPoints.containsKey(360 - i)) {
					lowerBoundPoints.addItem(Integer.valueOf(360 - i), computeBarVertex(layout, anchorY, radialHeight, offsetBySide(360 - i, front, centerDepth, radius), nearCorner).copy());
				}
				if (!lowerBoundPoints.containsKey(i)) {
					lowerBoundPoints.addItem(Integer.valueOf(i), computeBarVertex(layout, anchorY, radialHeight, offsetBySide(i, front, centerDepth, radius), nearCorner).copy());
				}
			} else {
				float radialHeight = 2.0F * (pointX - zeroCoord);
				if (!lowerBoundPoints.containsKey(360 - i)) {
					lowerBoundPoints.addItem(Integer.valueOf(360 - i), computeBarVertex(layout, anchorY, radialHeight, offsetBySide(360 - i, front, centerDepth, radius), farCorner).copy());
				}
				if (!lowerBoundPoints.containsKey(i)) {
					lowerBoundPoints.addItem(Integer.valueOf(i), computeBarVertex(layout, anchorY, radialHeight, offsetBySide(i, front, centerDepth, radius), farCorner).copy());
				}
			}
			float topPointX = (float)(centerX + barWidth / 2.0F * topRatio * MathHelper.cos(angleRadian));
			float topRadius = (float)(barDepth * topRatio * MathHelper.sin(angleRadian));
			if (topPointX <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - topPointX);
				if (!higherBoundPoints.containsKey(360 - i)) {
					PointF2 h = computeBarVertex(layout, anchorY, radialHeight, offsetBySide(360 - i, front, centerDepth, topRadius), nearCorner).copy();
					h.setY(h.getY() + heightPx);
					higherBoundPoints.addItem(Integer.valueOf(360 - i), h.copy());
				}
				if (!higherBoundPoints.containsKey(i)) {
					PointF2 h = computeBarVertex(layout, anchorY, radialHeight, offsetBySide(i, front, centerDepth, topRadius), nearCorner).copy();
					h.setY(h.getY() + heightPx);
					higherBoundPoints.addItem(Integer.valueOf(i), h.copy());
				}
			} else {
				float radialHeight = 2.0F * (topPointX - zeroCoord);
				if (!higherBoundPoints.containsKey(360 - i)) {
					PointF2 h = computeBarVertex(layout, anchorY, radialHeight, offsetBySide(360 - i, front, centerDepth, topRadius), farCorner).copy();
					h.setY(h.getY() + heightPx);
					higherBoundPoints.addItem(Integer.valueOf(360 - i), h.copy());
				}
				if (!higherBoundPoints.containsKey(i)) {
					PointF2 h = computeBarVertex(layout, anchorY, radialHeight, offsetBySide(i, front, centerDepth, topRadius), farCorner).copy();
					h.setY(h.getY() + heightPx);
					higherBoundPoints.addItem(Integer.valueOf(i), h.copy());
				}
			}
		}
		// The lower ring is the base and the higher ring the top. drawCylinderFaces uses heightPx
		// to choose which cap it fills.
		drawCylinderFaces(en, lowerBoundPoints, higherBoundPoints, heightPx);
	}

	/**
	 * Mirrors a sample across the row centre. For a front row, degrees up to 180 move to smaller
	 * depth values and the rest to larger ones; back rows do the opposite. Example: front, centre
	 * 130, radius 10: degree 30 gives 120 and degree 330 gives 140.
	 */
	private static float offsetBySide(int angle, boolean front, float centerDepth, float radius) {
		if (front) {
			if (angle <= 180) {
				return centerDepth - radius;
			}
			return centerDepth + radius;
		}
		if (angle <= 180) {
			return centerDepth + radius;
		}
		return centerDepth - radius;
	}

	/**
	 * Moves a top depth by barDepth * (1 - topRatio): to smaller values for front rows and larger
	 * values for back rows. A ratio of 1 leaves it unchanged.
	 */
	private static float shrinkOffset(float depth, boolean front, float barDepth, float topRatio) {
		float result;
		if (front) {
			result = depth - barDepth * (1.0F - topRatio);
		} else {
			result = depth + barDepth * (1.0F - topRatio);
		}
		return result;
	}

	/**
	 * Joins each ribbon point to the next non-null point of the same series. The first non-null
	 * entry only seeds the chain, and a null entry resets it. Example: [A, B, null, C, D] joins
	 * A-B and C-D only. A list with fewer than two entries draws nothing.
	 */
	private static void applyGroupSeries(ChartLayout layout, List<BarPointPolygons> polyList) {
		if (polyList.size() > 1) {
			PointF2[] preBox = null;
			int i;
			for (i = 0; i < polyList.size(); i++) {
				if (polyList.get_Item(i) != null) {
					preBox = polyList.get_Item(i).getVertices();
					i++;
					break;
				}
			}
			for (int j = i; j < polyList.size(); j++) {
				if (polyList.get_Item(j) != null) {
					BarPointPolygons bppa = polyList.get_Item(j);
					ChartDataPointView en = bppa.getPoint();
					PointF2[] box = bppa.getVertices();
					connectBarFaces(layout, en, preBox, box);
					preBox = box;
				} else {
					preBox = null;
				}
			}
		}
	}

	/**
	 * Fills and outlines the quad between two consecutive ribbon points. drawPathScaled gets 2/3
	 * instead of 1 depending on how the quad lies at the current Y rotation, and then the four
	 * edges are drawn as connectors. A null argument draws nothing.
	 */
	private static void connectBarFaces(ChartLayout layout, ChartDataPointView en, PointF2[] preBox, PointF2[] box) {
		if (preBox == null || box == null || en == null) {
			return;
		}
		GraphicsPath2 gp1 = new GraphicsPath2();
		gp1.addPolygon(new PointF2[] { preBox[0], box[0], box[1], preBox[1] });
		gp1.closeSubpaths();
		float scaleRatio = 1.0F;
		// At 0 and 360 degrees, the ratio is 2/3 when box[1] has a larger y than box[0]; at 180
		// degrees, when it does not. At 90 and 270 degrees, the ratio is 2/3 unless box[0] has a
		// larger y than preBox[0].
		if (layout.getRotationY2() == 0 || layout.getRotationY2() == 360 || layout.getRotationY2() == 180) {
			if (box[1].getY() > box[0].getY()) {
				if (layout.getRotationY2() == 0 || layout.getRotationY2() == 360) {
					scaleRatio = 0.6666667F;
				}
			} else if (layout.getRotationY2() != 0 && layout.getRotationY2() != 360) {
				scaleRatio = 0.6666667F;
			}
		} else if (layout.getRotationY2() == 90 || layout.getRotationY2() == 270) {
			if (!(box[0].getY() > preBox[0].getY())) {
				scaleRatio = 0.6666667F;
			}
		} else if (preBox[1].getX() != box[1].getX() && preBox[1].getY() != box[1].getY()) {
			float value0Y = 0.0F;
			float formulaM = (value0Y - preBox[1].getY() - (value0Y - box[1].getY())) / (preBox[1].getX() - box[1].getX());
			float formulaB = value0Y - box[1].getY() - formulaM * box[1].getX();
			float formulaRight = value0Y - box[0].getY();
			float formulaLeft = formulaM * box[0].getX() + formulaB;
			if (layout.getRotationY2() > 0 && layout.getRotationY2() < 90 || layout.getRotationY2() > 270 && layout.getRotationY2() < 360) {
				if (formulaRight > formulaLeft) {
					scaleRatio = 0.6666667F;
				}
			} else if (layout.getRotationY2() > 90 && layout.getRotationY2() < 270 && formulaRight < formulaLeft) {
				scaleRatio = 0.6666667F;
			}
		}
		en.drawPathScaled(gp1, scaleRatio);
		en.drawConnector(preBox[0].copy(), box[0].copy());
		en.drawConnector(box[0].copy(), box[1].copy());
		en.drawConnector(box[1].copy(), preBox[1].copy());
		en.drawConnector(preBox[1].copy(), preBox[0].copy());
	}

	/**
	 * Label anchor for a depth column, like createShape, but the depth position comes from the
	 * series' row formula, pulled back by verticalOffset. That offset is 0, half or all of the bar
	 * depth depending on the octant. yMid is horizontal here: the bar's x plus singleBarSide.
	 * Example for a front row in octant 0 (2 series, ordinal 1, slot 100, gap offset 10, depth
	 * 40): (0 + 5 + 40) * 2 = 90. Octant 3 gives (0 + 5 + 40 - 40) * 2 = 10.
	 */
	private static PointF2 computeLabelAnchor(float layoutAx, float heightPx, float actualWallTransparency, float faceWidthPx, float faceHeightPx, int yOrdinal, int yCount, boolean negative, ChartLayout layout) {
		float singleBarSide = 0.0F, verticalOffset = 0.0F;
		switch (layout.getRotationY2() / 45) {
			case 0: case 8:
				singleBarSide = faceWidthPx / 2.0F;
				break;
			case 1:
				singleBarSide = faceWidthPx;
				verticalOffset = faceHeightPx / 2.0F;
				break;
			case 2:
				singleBarSide = faceWidthPx;
				verticalOffset = faceHeightPx / 2.0F;
				break;
			case 3:
				singleBarSide = faceWidthPx / 2.0F;
				verticalOffset = faceHeightPx;
				break;
			case 4:
				singleBarSide = faceWidthPx / 2.0F;
				verticalOffset = faceHeightPx;
				break;
			case 5:
				singleBarSide = 0.0F;
				verticalOffset = faceHeightPx / 2.0F;
				break;
			case 6:
				singleBarSide = 0.0F;
				verticalOffset = faceHeightPx / 2.0F;
				break;
			case 7:
				singleBarSide = faceWidthPx / 2.0F;
				break;
		}
		float zeroCoord = layout.getSeriesWall().getBaseline();
		float yMid = actualWallTransparency + singleBarSide;
		// Gap of 8 px between the bar end and its label, subtracted for negative bars and added
		// otherwise.
		float peekOut = 8.0F;
		float y = negative ? heightPx - peekOut : heightPx + peekOut;
		PointF2 topLeft = new PointF2();
		float groupOffset = faceHeightPx * (layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100.0F;
		float depthSlotSize = layout.getSeriesWall().getHeight() / yCount;
		float yCenter = yCount / 2.0F;
		if (layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
			yOrdinal = yCount + 1 - yOrdinal;
		}
		if (yOrdinal <= yCenter && !layout.getSeriesAxis2().getAxis().isPlotOrderReversed()) {
			float frontYPx = ((yCenter - yOrdinal) * depthSlotSize + groupOffset / 2.0F + faceHeightPx - verticalOffset) * 2.0F;
			if (yMid <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - yMid);
				computeBarVertex(layout, layoutAx + y, radialHeight, frontYPx, 0).copyTo(topLeft);
			} else {
				float radialHeight = 2.0F * (yMid - zeroCoord);
				computeBarVertex(layout, layoutAx + y, radialHeight, frontYPx, 1).copyTo(topLeft);
			}
		} else {
			float frontYPx = ((yOrdinal - yCenter) * depthSlotSize - groupOffset / 2.0F - faceHeightPx + verticalOffset) * 2.0F;
			if (yMid <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - yMid);
				computeBarVertex(layout, layoutAx + y, radialHeight, frontYPx, 3).copyTo(topLeft);
			} else {
				float radialHeight = 2.0F * (yMid - zeroCoord);
				computeBarVertex(layout, layoutAx + y, radialHeight, frontYPx, 2).copyTo(topLeft);
			}
		}
		return topLeft;
	}

	/**
	 * Returns a top-scale ratio for a solid. The scan covers every point index of this point's
	 * series in every series and finds the largest distance above and below the cross value. The
	 * clamped value's distance is then taken off that maximum. Example: cross 0, a largest
	 * positive value of 80 and a point of 20 give (80 - 20) / 80 = 0.75. If no value lies on that
	 * side, the result is 1. Each series must hold at least as many points as this one.
	 */
	static double computeBarValueRatio(ChartDataPointView point, ChartLayout layout) {
		double maxPos = 0.0D;
		double maxneg = 0.0D;
		double crossAxisValue = layout.getPrimaryCrossAxis().getCrossesAt();
		List<ChartSeriesAdapter> allSeries = layout.getAllSeries();
		for (int i = 0; i < point.getSeries().getPoints().size(); i++) {
			for (int ser = 0; ser < allSeries.size(); ser++) {
				ChartSeriesAdapter s = allSeries.get_Item(ser);
				ChartDataPointView en = s.getPoints().get_Item(i);
				if (en != null) {
					double ptValue = en.getValue12();
					if (ptValue > crossAxisValue && maxPos < ptValue - crossAxisValue) {
						maxPos = ptValue - crossAxisValue;
					}
					if (ptValue < crossAxisValue && maxneg < crossAxisValue - ptValue) {
						maxneg = crossAxisValue - ptValue;
					}
				}
			}
		}
		double clampedValue = layout.getPrimaryCrossAxis().clampToRange(point.getValue12());
		if (point.getValue12() >= crossAxisValue) {
			return (maxPos == 0.0D) ? 1.0D : ((maxPos - (clampedValue - crossAxisValue)) / maxPos);
		}
		return (maxneg == 0.0D) ? 1.0D : ((maxneg - (crossAxisValue - clampedValue)) / maxneg);
	}

	/**
	 * Sums one point index across all series: positives go into maximum[0] and negatives into
	 * minimum[0], while zeros add nothing. Example: 10, -5 and 20 give 30 and -5. Every series
	 * must hold a point at index.
	 */
	static void populateGroupShape(List<ChartSeriesAdapter> series, int index, double[] maximum, double[] minimum) {
		maximum[0] = 0.0D;
		minimum[0] = 0.0D;
		for (int i = 0; i < series.size(); i++) {
			ChartSeriesAdapter serie = series.get_Item(i);
			ChartDataPointView en = serie.getPoints().get_Item(index);
			double elementValue = en.getValue12();
			if (elementValue > 0.0D) {
				maximum[0] += elementValue;
			}
			if (elementValue < 0.0D) {
				minimum[0] += elementValue;
			}
		}
	}

	/**
	 * Scans every category index up to getMaxCategoryLevelCount and keeps the largest positive sum
	 * and the most negative sum. Example: sums (30, -5) and (45, 0) give 45 and -5. Both results
	 * start at 0, so maximum never ends below 0 and minimum never above 0.
	 */
	static void populateGroupShape(List<ChartSeriesAdapter> series, int index, double[] maximum, double[] minimum, ChartLayout layout) {
		maximum[0] = 0.0D;
		minimum[0] = 0.0D;
		int categoryCount = ChartLayout.getMaxCategoryLevelCount(series);
		for (int ser = 0; ser < categoryCount; ser++) {
			double[] maxpa = { 0.0D };
			double[] minma = { 0.0D };
			populateGroupShape(series, ser, maxpa, minma);
			double maxp = maxpa[0];
			double minm = minma[0];
			if (maxp > maximum[0]) {
				maximum[0] = maxp;
			}
			if (minm < minimum[0]) {
				minimum[0] = minm;
			}
		}
	}

	/**
	 * Builds the eight vertices of a box solid and hands them to drawBarOutline. As the body uses
	 * them, layoutAx is the left x, heightPx the width across, actualWallTransparency the depth,
	 * faceWidthPx the base's vertical centre and faceHeightPx the height. zRatio narrows the base
	 * and yRatio the top, each around the centre. Example: left 100, width 40 and zRatio 0.5 make
	 * the base span 110 to 130.
	 */
	private static void drawBarSolid(ChartDataPointView en, ChartLayout layout, float layoutAx, float heightPx, float actualWallTransparency, float faceWidthPx, float faceHeightPx, float yRatio, float zRatio) {
		PointF2[] vertices = (PointF2[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), 8));
		float zeroCoord = layout.getSeriesWall().getBaseline();
		// angle holds the index step to the back vertex: 3 on the first pass and 1 on the second,
		// giving rings 0-1-2-3 and 4-5-6-7.
		int angle = 3;
		PointF2 rerscentPoint = PointF2.empty.copy();
		float topLefty = layoutAx + heightPx * (1.0F - yRatio) / 2.0F;
		float topLeftz = layoutAx + heightPx * (1.0F - zRatio) / 2.0F;
		for (int index = 0; index < 2; index++) {
			if (topLeftz <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - topLeftz);
				computeBarVertex(layout, faceWidthPx, radialHeight, actualWallTransparency * zRatio, 0).copyTo(vertices[index]);
				computeBarVertex(layout, faceWidthPx, radialHeight, actualWallTransparency * zRatio, 3).copyTo(vertices[index + angle]);
			} else {
				float radialHeight = 2.0F * (topLeftz - zeroCoord);
				computeBarVertex(layout, faceWidthPx, radialHeight, actualWallTransparency * zRatio, 1).copyTo(vertices[index]);
				computeBarVertex(layout, faceWidthPx, radialHeight, actualWallTransparency * zRatio, 2).copyTo(vertices[index + angle]);
			}
			if (topLefty <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - topLefty);
				computeBarVertex(layout, faceWidthPx, radialHeight, actualWallTransparency * yRatio, 0).copyTo(rerscentPoint);
				vertices[index + 4].setX(rerscentPoint.getX());
				vertices[index + 4].setY(rerscentPoint.getY() + faceHeightPx);
				computeBarVertex(layout, faceWidthPx, radialHeight, actualWallTransparency * yRatio, 3).copyTo(rerscentPoint);
				vertices[index + angle + 4].setX(rerscentPoint.getX());
				vertices[index + angle + 4].setY(rerscentPoint.getY() + faceHeightPx);
			} else {
				float radialHeight = 2.0F * (topLefty - zeroCoord);
				computeBarVertex(layout, faceWidthPx, radialHeight, actualWallTransparency * yRatio, 1).copyTo(rerscentPoint);
				vertices[index + 4].setX(rerscentPoint.getX());
				vertices[index + 4].setY(rerscentPoint.getY() + faceHeightPx);
				computeBarVertex(layout, faceWidthPx, radialHeight, actualWallTransparency * yRatio, 2).copyTo(rerscentPoint);
				vertices[index + angle + 4].setX(rerscentPoint.getX());
				vertices[index + angle + 4].setY(rerscentPoint.getY() + faceHeightPx);
			}
			angle = 1;
			topLeftz += heightPx * zRatio;
			topLefty += heightPx * yRatio;
		}
		// faceHeightPx goes into drawBarOutline's ratio parameter, so a zero height draws only the
		// base.
		drawBarOutline(layout, en, vertices, faceHeightPx);
	}

	/**
	 * Outlines and fills a box from eight vertices: the base is 0 to 3 and the top 4 to 7. yRatio
	 * carries the signed height, and at zero only the base ring is filled, at 2/3 for positive X
	 * rotation and 1/3 otherwise. Otherwise the top ring and the verticals are outlined, and two
	 * side faces chosen by Y rotation are filled, one in full and one scaled by 0.5. A nonzero X
	 * rotation then adds a cap.
	 */
	private static void drawBarOutline(ChartLayout layout, ChartDataPointView en, PointF2[] vertices, float yRatio) {
		new GraphicsPath2().addPolygon(vertices);

		en.drawConnector(vertices[0].copy(), vertices[1].copy());
		en.drawConnector(vertices[1].copy(), vertices[2].copy());
		en.drawConnector(vertices[2].copy(), vertices[3].copy());
		en.drawConnector(vertices[0].copy(), vertices[3].copy());

		if (yRatio != 0.0F) {
			en.drawConnector(vertices[4].copy(), vertices[5].copy());
			en.drawConnector(vertices[5].copy(), vertices[6].copy());
			en.drawConnector(vertices[6].copy(), vertices[7].copy());
			en.drawConnector(vertices[4].copy(), vertices[7].copy());
			en.drawConnector(vertices[0].copy(), vertices[4].copy());
			en.drawConnector(vertices[1].copy(), vertices[5].copy());
			en.drawConnector(vertices[2].copy(), vertices[6].copy());
			en.drawConnector(vertices[3].copy(), vertices[7].copy());
		}
		if (yRatio != 0.0F) {
			GraphicsPath2 gp1 = null;
			GraphicsPath2 gp2 = null;
			// Up to 45 degrees, and at exactly 360, the faces 0-1-5-4 and 1-2-6-5 are used. Each
			// 45-degree band after that pairs a fully filled face with a neighbour scaled by 0.5.
			// Example: 100 degrees fills 1-2-6-5 in full and 2-3-7-6 at 0.5.
			if ((layout.getRotationY2() > 45) && (layout.getRotationY2() != 360)) {
				if (layout.getRotationY2() > 45 && layout.getRotationY2() <= 90) {
					gp1 = new GraphicsPath2();
					gp1.addPolygon(new PointF2[] { vertices[1], vertices[2], vertices[6], vertices[5] });
					en.drawPath(gp1);
					gp2 = new GraphicsPath2();
					gp2.addPolygon(new PointF2[] { vertices[0], vertices[1], vertices[5], vertices[4] });
					en.drawPathScaled(gp2, 0.5F);
					en.drawOutline(gp1);
					en.drawOutline(gp2);
				} else if (layout.getRotationY2() > 90 && layout.getRotationY2() <= 135) {
					gp1 = new GraphicsPath2();
					gp1.addPolygon(new PointF2[] { vertices[1], vertices[2], vertices[6], vertices[5] });
					en.drawPath(gp1);
					gp2 = new GraphicsPath2();
					gp2.addPolygon(new PointF2[] { vertices[2], vertices[3], vertices[7], vertices[6] });
					en.drawPathScaled(gp2, 0.5F);
					en.drawOutline(gp1);
					en.drawOutline(gp2);
				} else if (layout.getRotationY2() > 135 && layout.getRotationY2() <= 180) {
					gp1 = new GraphicsPath2();
					gp1.addPolygon(new PointF2[] { vertices[2], vertices[3], vertices[7], vertices[6] });
					en.drawPath(gp1);
					gp2 = new GraphicsPath2();
					gp2.addPolygon(new PointF2[] { vertices[1], vertices[2], vertices[6], vertices[5] });
					en.drawPathScaled(gp2, 0.5F);
					en.drawOutline(gp1);
					en.drawOutline(gp2);
				} else if (layout.getRotationY2() > 180 && layout.getRotationY2() <= 225) {
					gp1 = new GraphicsPath2();
					gp1.addPolygon(new PointF2[] { vertices[2], vertices[3], vertices[7], vertices[6] });
					en.drawPath(gp1);
					gp2 = new GraphicsPath2();
					gp2.addPolygon(new PointF2[] { vertices[3], vertices[0], vertices[4], vertices[7] });
					en.drawPathScaled(gp2, 0.5F);
					en.drawOutline(gp1);
					en.drawOutline(gp2);
				} else if (layout.getRotationY2() > 225 && layout.getRotationY2() <= 270) {
					gp1 = new GraphicsPath2();
					gp1.addPolygon(new PointF2[] { vertices[3], vertices[0], vertices[4], vertices[7] });
					en.drawPath(gp1);
					gp2 = new GraphicsPath2();
					gp2.addPolygon(new PointF2[] { vertices[2], vertices[3], vertices[7], vertices[6] });
					en.drawPathScaled(gp2, 0.5F);
					en.drawOutline(gp1);
					en.drawOutline(gp2);
				} else if (layout.getRotationY2() > 270 && layout.getRotationY2() <= 315) {
					gp1 = new GraphicsPath2();
					gp1.addPolygon(new PointF2[] { vertices[3], vertices[0], vertices[4], vertices[7] });
					en.drawPath(gp1);
					gp2 = new GraphicsPath2();
					gp2.addPolygon(new PointF2[] { vertices[0], vertices[1], vertices[5], vertices[4] });
					en.drawPathScaled(gp2, 0.5F);
					en.drawOutline(gp1);
					en.drawOutline(gp2);
				} else if ((layout.getRotationY2() > 315) && (layout.getRotationY2() < 360)) {
					gp1 = new GraphicsPath2();
					gp1.addPolygon(new PointF2[] { vertices[0], vertices[1], vertices[5], vertices[4] });
					en.drawPath(gp1);
					gp2 = new GraphicsPath2();
					gp2.addPolygon(new PointF2[] { vertices[3], vertices[0], vertices[4], vertices[7] });
					en.drawPathScaled(gp2, 0.5F);
					en.drawOutline(gp1);
					en.drawOutline(gp2);
				}
			} else {
				gp1 = new GraphicsPath2();
				gp1.addPolygon(new PointF2[] { vertices[0], vertices[1], vertices[5], vertices[4] });
				en.drawPath(gp1);
				gp2 = new GraphicsPath2();
				gp2.addPolygon(new PointF2[] { vertices[1], vertices[2], vertices[6], vertices[5] });
				en.drawPathScaled(gp2, 0.5F);
				en.drawOutline(gp1);
				en.drawOutline(gp2);
			}
			GraphicsPath2 gp3 = null;
			// Positive X rotation fills, at 2/3, the top ring for a negative height and the base
			// ring otherwise. Negative X rotation does the reverse at 1/3. Zero X rotation fills
			// no cap.
			if (layout.getRotationX2() > 0) {
				if (yRatio <= 0.0F) {
					gp3 = new GraphicsPath2();
					gp3.addPolygon(new PointF2[] { vertices[4], vertices[5], vertices[6], vertices[7] });
					en.drawPathScaled(gp3, 0.6666667F);
					en.drawOutline(gp3);
				} else {
					gp3 = new GraphicsPath2();
					gp3.addPolygon(new PointF2[] { vertices[0], vertices[1], vertices[2], vertices[3] });
					en.drawPathScaled(gp3, 0.6666667F);
					en.drawOutline(gp3);
				}
			} else if (layout.getRotationX2() < 0) {
				if (yRatio <= 0.0F) {
					gp3 = new GraphicsPath2();
					gp3.addPolygon(new PointF2[] { vertices[0], vertices[1], vertices[2], vertices[3] });
					en.drawPathScaled(gp3, 0.33333334F);
					en.drawOutline(gp3);
				} else {
					gp3 = new GraphicsPath2();
					gp3.addPolygon(new PointF2[] { vertices[4], vertices[5], vertices[6], vertices[7] });
					en.drawPathScaled(gp3, 0.33333334F);
					en.drawOutline(gp3);
				}
			}
		} else {
			GraphicsPath2 gp3 = new GraphicsPath2();
			gp3.addPolygon(new PointF2[] { vertices[0], vertices[1], vertices[2], vertices[3] });
			if (layout.getRotationX2() > 0) {
				en.drawPathScaled(gp3, 0.6666667F);
			} else {
				en.drawPathScaled(gp3, 0.33333334F);
			}
			en.drawOutline(gp3);
		}
	}

	/**
	 * Builds the base and top rings of a round solid for the clustered and stacked layouts, as
	 * maps from degrees 0..360 to projected points, and passes them to drawCylinderFaces. Across
	 * the slot a sample sits at centre + width * ratio / 2 * cos; along depth its riser is depth *
	 * sin * ratio. zRatio scales the base and yRatio the top, so a top ratio of 0 ends in a point.
	 */
	private static void drawConeSurface(ChartDataPointView en, ChartLayout layout, float layoutAx, float heightPx, float actualWallTransparency, float faceWidthPx, float faceHeightPx, float yRatio, float zRatio) {
		float zeroCoord = layout.getSeriesWall().getBaseline();
		Dictionary<Integer, PointF2> lowerBoundPoints = new Dictionary<Integer, PointF2>();
		Dictionary<Integer, PointF2> higherBoundPoints = new Dictionary<Integer, PointF2>();
		float topLeftx = layoutAx + heightPx / 2.0F;
		for (int i = 0; i <= 180; i++) {
			double angleRadian = i * Math.PI / 180.0D;
			float clcRadius = (float)(actualWallTransparency * MathHelper.sin(angleRadian));
			float yMid = (float)(topLeftx + heightPx * zRatio / 2.0F * MathHelper.cos(angleRadian));
			if (yMid <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - yMid);
				// Keys 360 - i take corner 0 or 1, and keys i take corner 3 or 2, so the two
				// halves of each ring come from opposite depth edges of the quad. containsKey
				// stops degree 180 from being written twice.
				if (!lowerBoundPoints.containsKey(360 - i)) {
					lowerBoundPoints.addItem(Integer.valueOf(360 - i), computeBarVertex(layout, faceWidthPx, radialHeight, clcRadius * zRatio, 0).copy());
				}
				if (!lowerBoundPoints.containsKey(i)) {
					lowerBoundPoints.addItem(Integer.valueOf(i), computeBarVertex(layout, faceWidthPx, radialHeight, clcRadius * zRatio, 3).copy());
				}
			} else {
				float radialHeight = 2.0F * (yMid - zeroCoord);
				if (!lowerBoundPoints.containsKey(360 - i)) {
					lowerBoundPoints.addItem(Integer.valueOf(360 - i), computeBarVertex(layout, faceWidthPx, radialHeight, clcRadius * zRatio, 1).copy());
				}
				if (!lowerBoundPoints.containsKey(i)) {
					lowerBoundPoints.addItem(Integer.valueOf(i), computeBarVertex(layout, faceWidthPx, radialHeight, clcRadius * zRatio, 2).copy());
				}
			}
			float yTop = (float)(topLeftx + heightPx * yRatio / 2.0F * MathHelper.cos(angleRadian));
			if (yTop <= zeroCoord) {
				float radialHeight = 2.0F * (zeroCoord - yTop);
				if (!higherBoundPoints.containsKey(360 - i)) {
					PointF2 h = computeBarVertex(layout, faceWidthPx, radialHeight, clcRadius * yRatio, 0).copy();
					h.setY(h.getY() + faceHeightPx);
					higherBoundPoints.addItem(Integer.valueOf(360 - i), h.copy());
				}
				if (!higherBoundPoints.containsKey(i)) {
					PointF2 h = computeBarVertex(layout, faceWidthPx, radialHeight, clcRadius * yRatio, 3).copy();
					h.setY(h.getY() + faceHeightPx);
					higherBoundPoints.addItem(Integer.valueOf(i), h.copy());
				}
			} else {
				float radialHeight = 2.0F * (yTop - zeroCoord);
				if (!higherBoundPoints.containsKey(360 - i)) {
					PointF2 h = computeBarVertex(layout, faceWidthPx, radialHeight, clcRadius * yRatio, 1).copy();
					h.setY(h.getY() + faceHeightPx);
					higherBoundPoints.addItem(Integer.valueOf(360 - i), h.copy());
				}
				if (!higherBoundPoints.containsKey(i)) {
					PointF2 h = computeBarVertex(layout, faceWidthPx, radialHeight, clcRadius * yRatio, 2).copy();
					h.setY(h.getY() + faceHeightPx);
					higherBoundPoints.addItem(Integer.valueOf(i), h.copy());
				}
			}
		}
		drawCylinderFaces(en, lowerBoundPoints, higherBoundPoints, faceHeightPx);
	}

	/**
	 * Draws a round solid from its two rings: the outline of the side, a gradient overlay on it, a
	 * cap chosen by X rotation and height, and the side edges. findExtremes supplies each ring's
	 * points with the largest and smallest x, together with their degree keys.
	 */
	private static void drawCylinderFaces(ChartDataPointView en, Dictionary<Integer, PointF2> lowerBoundPoints, Dictionary<Integer, PointF2> higherBoundPoints, float faceHeightPx) {
		ChartLayout layout = en.getSeries().getChart();
		int rotation = layout.getRotationY2();
		PointF2 rightLow = new PointF2();
		PointF2 leftLow = new PointF2();
		PointF2[] rightLowRef = { rightLow };
		PointF2[] leftLowRef = { leftLow };
		int[] rightLowPosRef = { 0 };
		int[] leftLowPosRef = { 0 };
		findExtremes(lowerBoundPoints, rightLowRef, leftLowRef, rightLowPosRef, leftLowPosRef);
		rightLowRef[0].copyTo(rightLow);
		leftLowRef[0].copyTo(leftLow);
		int rightLowPos = rightLowPosRef[0];
		int leftLowPos = leftLowPosRef[0];
		PointF2 rightHigh = new PointF2();
		PointF2 leftHigh = new PointF2();
		PointF2[] rightHighRef = { rightHigh };
		PointF2[] leftHighRef = { leftHigh };
		int[] rightHighPosRef = { 0 };
		int[] leftHighPosRef = { 0 };
		findExtremes(higherBoundPoints, rightHighRef, leftHighRef, rightHighPosRef, leftHighPosRef);
		rightHighRef[0].copyTo(rightHigh);
		leftHighRef[0].copyTo(leftHigh);
		int rightHighPos = rightHighPosRef[0];
		int leftHighPos = leftHighPosRef[0];
		// visible half of the side surface: top arc forward, bottom arc backward
		PointF2[] outline = (PointF2[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), 360));
		int outlineIndex = 0;
		// Walks 181 degrees starting at 180 + rotation, wrapping the keys with % 360. Example:
		// rotation 30 reads keys 210 to 359 and then 0 to 30.
		for (float angle = 180.0F + rotation; angle <= 360.0F + rotation; angle += 1.0F) {
			int key = TypeHelper.toInt(Float.valueOf(angle % 360.0F), 13);
			PointF2 lowPoint = lowerBoundPoints.get_Item(key).copy();
			higherBoundPoints.get_Item(key).copy().copyTo(outline[outlineIndex]);
			lowPoint.copyTo(outline[outline.length - 1 - outlineIndex]);
			outlineIndex++;
		}
		GraphicsPath2 sidePath = new GraphicsPath2();
		sidePath.addPolygon(outline);
		en.drawPath(sidePath);
		GraphicsPath2 shadingPath = new GraphicsPath2();
		shadingPath.addPolygon(outline);
		// The overlay copies the point's fill and switches it to a gradient with type 2, shape 0
		// and angle 0. It then sets three stops: a dark stop, the base colour at alpha 130 and
		// transparent white.
		FillFormat format = new FillFormat(en.getFill());
		format.setFillType((byte)2);
		format.getGradientFormat().setGradientShape((byte)0);
		format.getGradientFormat().setLinearGradientAngle(0.0F);
		Color2 baseColor = en.getFill().getColor().copy();
		// Rotations from 30 up to 160 put the dark stop at position 1 and mirror the others. The
		// other bands keep the dark stop at 0 and vary only its alpha (143, 170 or 200). A
		// rotation of exactly 240 matches no explicit band and takes the final branch.
		if (rotation >= 0 && rotation < 30) {
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.0F, Color2.fromArgb(143, 0, 0, 0).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.64F, Color2.fromArgb(130, baseColor.getR() & 0xFF, baseColor.getG() & 0xFF, baseColor.getB() & 0xFF).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(1.0F, Color2.fromArgb(0, 255, 255, 255).copy());
		} else if (rotation >= 30 && rotation < 160) {
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(1.0F, Color2.fromArgb(143, 0, 0, 0).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.36F, Color2.fromArgb(130, baseColor.getR() & 0xFF, baseColor.getG() & 0xFF, baseColor.getB() & 0xFF).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.0F, Color2.fromArgb(0, 255, 255, 255).copy());
		} else if (rotation >= 160 && rotation < 200) {
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.0F, Color2.fromArgb(143, 0, 0, 0).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.64F, Color2.fromArgb(130, baseColor.getR() & 0xFF, baseColor.getG() & 0xFF, baseColor.getB() & 0xFF).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(1.0F, Color2.fromArgb(0, 255, 255, 255).copy());
		} else if (rotation >= 200 && rotation < 240) {
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.0F, Color2.fromArgb(170, 0, 0, 0).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.64F, Color2.fromArgb(130, baseColor.getR() & 0xFF, baseColor.getG() & 0xFF, baseColor.getB() & 0xFF).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(1.0F, Color2.fromArgb(0, 255, 255, 255).copy());
		} else if (rotation > 240 && rotation < 320) {
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.0F, Color2.fromArgb(200, 0, 0, 0).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.64F, Color2.fromArgb(130, baseColor.getR() & 0xFF, baseColor.getG() & 0xFF, baseColor.getB() & 0xFF).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(1.0F, Color2.fromArgb(0, 255, 255, 255).copy());
		} else if (rotation >= 320 && rotation < 340) {
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.0F, Color2.fromArgb(170, 0, 0, 0).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.64F, Color2.fromArgb(130, baseColor.getR() & 0xFF, baseColor.getG() & 0xFF, baseColor.getB() & 0xFF).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(1.0F, Color2.fromArgb(0, 255, 255, 255).copy());
		} else {
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.0F, Color2.fromArgb(143, 0, 0, 0).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(0.64F, Color2.fromArgb(130, baseColor.getR() & 0xFF, baseColor.getG() & 0xFF, baseColor.getB() & 0xFF).copy());
			((GradientStopCollection)format.getGradientFormat().getGradientStops())
					.w9(1.0F, Color2.fromArgb(0, 255, 255, 255).copy());
		}
		// The gradient is laid over the side already drawn, using FillRenderer.
		FillRenderer.fillPath(Color2.empty.copy(), en.getSeries().getChart(), shadingPath, format, 1.0F, null);
		GraphicsPath2 lowerPath = new GraphicsPath2();
		GraphicsPath2 higherPath = new GraphicsPath2();
		// Both arrays are sized from the lower ring, and the loop reads keys 0 to 360. Each ring
		// must therefore hold all 361 keys, as drawConeSurface and drawDepthCylinder produce.
		PointF2[] lowerPoints = (PointF2[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), lowerBoundPoints.size()));
		PointF2[] higherPoints = (PointF2[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), lowerBoundPoints.size()));
		for (int i = 0; i <= 360; i++) {
			lowerBoundPoints.get_Item(i).copyTo(lowerPoints[i]);
			higherBoundPoints.get_Item(i).copyTo(higherPoints[i]);
		}
		lowerPath.addLines(lowerPoints);
		higherPath.addLines(higherPoints);
		// With positive X rotation, a negative height fills the top ring at 0.7 and outlines the
		// base arc. A positive height fills the base ring and outlines the top arc, and a zero
		// height fills only the base. Negative X rotation swaps the rings and uses 1/3. Zero X
		// rotation draws straight lines between each ring's extreme points instead.
		if (layout.getRotationX2() > 0) {
			if (faceHeightPx < 0.0F) {
				en.drawPathScaled(higherPath, 0.7F);
				en.drawOutline(higherPath);
				addArcFace(en, rightLowPos, leftLowPos, lowerBoundPoints);
			} else if (faceHeightPx > 0.0F) {
				en.drawPathScaled(lowerPath, 0.7F);
				en.drawOutline(lowerPath);
				addArcFace(en, rightLowPos, leftLowPos, higherBoundPoints);
			} else {
				en.drawPathScaled(lowerPath, 0.7F);
				en.drawOutline(lowerPath);
			}
		} else if (layout.getRotationX2() < 0) {
			if (faceHeightPx < 0.0F) {
				en.drawPathScaled(lowerPath, 0.33333334F);
				en.drawOutline(lowerPath);
				addArcFace(en, rightLowPos, leftLowPos, higherBoundPoints);
			} else if (faceHeightPx > 0.0F) {
				en.drawPathScaled(higherPath, 0.33333334F);
				en.drawOutline(higherPath);
				addArcFace(en, rightLowPos, leftLowPos, lowerBoundPoints);
			} else {
				en.drawPathScaled(lowerPath, 0.33333334F);
				en.drawOutline(lowerPath);
			}
		} else {
			GraphicsPath2 edgePath = new GraphicsPath2();
			edgePath.addLine(leftLow.getX(), leftLow.getY(), rightLow.getX(), rightLow.getY());
			edgePath.addLine(leftHigh.getX(), leftHigh.getY(), rightHigh.getX(), rightHigh.getY());
			en.drawOutline(edgePath);
		}
		// A nonzero height adds the two vertical edges that join the rings' leftmost and rightmost
		// points.
		if (faceHeightPx != 0.0F) {
			GraphicsPath2 edgePath = new GraphicsPath2();
			edgePath.startFigure();
			edgePath.addLine(leftLow.getX(), leftLow.getY(), leftHigh.getX(), leftHigh.getY());
			edgePath.startFigure();
			edgePath.addLine(rightLow.getX(), rightLow.getY(), rightHigh.getX(), rightHigh.getY());
			en.drawOutline(edgePath);
		}
	}

	/**
	 * Scans a ring for its extreme points. minPointLow receives the point with the largest x and
	 * maxPointLow the one with the smallest x, each with its degree key. A slot still equal to
	 * PointF2.empty counts as unset and takes the next point, and ties keep the point met first in
	 * iteration order.
	 */
	private static void findExtremes(Dictionary<Integer, PointF2> lowerBoundPoints, PointF2[] minPointLow, PointF2[] maxPointLow, int[] minPointLowPos, int[] maxPointLowPos) {
		PointF2.empty.copyTo(minPointLow[0]);
		PointF2.empty.copyTo(maxPointLow[0]);
		minPointLowPos[0] = 0;
		maxPointLowPos[0] = 0;
		Iterator iterator = lowerBoundPoints.iterator();
		try {
			while (iterator.hasNext()) {
				KeyValuePair<Integer, PointF2> kvp = (KeyValuePair<Integer, PointF2>)iterator.next();
				if (PointF2.isEqualTo(minPointLow[0], PointF2.empty) || ((PointF2)kvp.getValue()).getX() > minPointLow[0].getX()) {
					((PointF2)kvp.getValue()).copyTo(minPointLow[0]);
					minPointLowPos[0] = (Integer)kvp.getKey();
				}
				if (!PointF2.isEqualTo(maxPointLow[0], PointF2.empty) && !(((PointF2)kvp.getValue()).getX() < maxPointLow[0].getX())) {
					continue;
				}
				((PointF2)kvp.getValue()).copyTo(maxPointLow[0]);
				maxPointLowPos[0] = (Integer)kvp.getKey();
			}
		} finally {
			// The iterator is disposed when it implements IDisposable, even if the scan throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Outlines a ring's arc from endAngleInDegree round to startAngleInDegree, wrapping past 360.
	 * Example: start 10 and end 200 make the start 370, giving 171 points for keys 200 to 359 and
	 * 0 to 10. The arc is only outlined, not filled.
	 */
	static void addArcFace(ChartDataPointView en, int startAngleInDegree, int endAngleInDegree, Dictionary<Integer, PointF2> points) {
		if (endAngleInDegree > startAngleInDegree) {
			startAngleInDegree += 360;
		}
		PointF2[] path = (PointF2[])ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), MathHelper.ceil(startAngleInDegree - endAngleInDegree + 1)));
		int index = 0;
		for (int i = endAngleInDegree; i <= startAngleInDegree; i++) {
			points.get_Item(i % 360).copyTo(path[index]);
			index++;
		}
		GraphicsPath2 gp = new GraphicsPath2();
		gp.addLines(path);
		en.drawOutline(gp);
	}

	/**
	 * There are no fields, so nothing is copied.
	 */
	public void copyTo(Bar3DLayout target) {
	}

	public Bar3DLayout createCopy() {
		Bar3DLayout copy = new Bar3DLayout();
		copyTo(copy);
		return copy;
	}

	@Override
	public Object clone() {
		return this.createCopy();
	}

	/**
	 * With no state, any two instances compare equal.
	 */
	private boolean isEqualTo(Bar3DLayout other) {
		return true;
	}

	/**
	 * Null is never equal, while any other Bar3DLayout always is, through isEqualTo.
	 */
	@Override
	public boolean equals(Object other) {
		if (ObjectHelper.areSame(null, other)) {
			return false;
		}
		if (ObjectHelper.areSame(this, other)) {
			return true;
		}
		if (!(other instanceof Bar3DLayout)) {
			return false;
		}
		return isEqualTo((Bar3DLayout)other);
	}

	@Override
	public Object Clone() {
		return this.createCopy();
	}

	/**
	 * A target that is not a Bar3DLayout fails the cast with a ClassCastException.
	 */
	@Override
	public void CloneTo(Object target) {
		copyTo((Bar3DLayout)target);
	}

	/**
	 * Pairs a ribbon point with the two corners computeBarCorners produced for it.
	 * applyGroupSeries joins consecutive pairs into faces.
	 */
	private static class BarPointPolygons {
		private ChartDataPointView point;
		private PointF2[] vertices;

		public BarPointPolygons(ChartDataPointView point, PointF2[] vertices) {
			this.point = point;
			this.vertices = vertices;
		}

		public final ChartDataPointView getPoint() {
			return this.point;
		}

		public final PointF2[] getVertices() {
			return this.vertices;
		}
	}

	/**
	 * One segment of a stack. x is the slot's left edge and y the segment's start pixel. width is
	 * its signed pixel length, negated when the value axis is not reversed, and value is the
	 * stacked position passed to applyShape as yPredictValue.
	 */
	private static class BarSegment {
		private ChartDataPointView dataPoint;
		private float x;
		private float y;
		private float width;
		private double value;

		public BarSegment(ChartDataPointView dp, float x, float y, float w, double value) {
			this.dataPoint = dp;
			this.x = x;
			this.y = y;
			this.width = w;
			this.value = value;
		}

		public final ChartDataPointView getDataPoint() {
			return this.dataPoint;
		}

		public final float getX() {
			return this.x;
		}

		public final float getY() {
			return this.y;
		}

		public final float getWidth() {
			return this.width;
		}

		public final double getValue() {
			return this.value;
		}
	}
}
