/*
 * Lays out a chart's plot area. It starts from the chart area shrunk by a fixed border and passes
 * one working rectangle through clamping, legend, title, inset, data-label and axis-label steps,
 * each of which may narrow it. Steps receive the rectangle as a one-element array and the caller
 * copies the result back before the next step. Many steps hand a copy of the rectangle to
 * ChartLayout3D.layoutRotated3D, and later steps read the series wall and back wall sizes from the
 * layout. Along the way the axis entries are built, crowded series labels are hidden, and the axis
 * titles, data table and walls are placed from the final rectangle.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.Iterator;

class ChartLayoutHelper2 {

	/**
	 * Entry point. The order of the calls below matters: each step reads the rectangle left by the
	 * one before, and axis entries are filled only after the legend and titles have taken their
	 * space.
	 */
	static void layoutPlotArea(ChartLayout layout) {
		// Does nothing when there are no series or when no series has values, so the code below
		// may take item 0 of the series list without checking.
		if (layout.getAllSeries().size() != 0 && ChartLayout.countSeriesWithValues(layout.getAllSeries()) != 0) {
			List list = layout.getAllSeries();
			AxisRenderer2 primaryAxis = layout.getPrimaryAxis();
			AxisRenderer2 crossAxis = layout.getPrimaryCrossAxis();
			ChartPlotArea plotArea = (ChartPlotArea) layout.getChart().getPlotArea();
			ChartScaleUtil.prepareAxes(layout.getAllSeries(), (ChartSeriesAdapter) layout.getAllSeries().get_Item(0),
					primaryAxis, crossAxis);
			boolean chartTypeBar = ChartTypeCharacterizer.isChartTypeBar(layout.getChart().getType());
			ChartSeriesAdapter firstSeries = (ChartSeriesAdapter) layout.getAllSeries().get_Item(0);

			// start from the chart area shrunk by a fixed border
			Rectangle2 bounds = new Rectangle2(TypeHelper.toInt(layout.getAreaX(), 13) + 11,
					TypeHelper.toInt(layout.getAreaY(), 13) + 11,
					TypeHelper.toInt(layout.getAreaWidth(), 13) - 22,
					TypeHelper.toInt(layout.getAreaHeight(), 13) - 22);
			// Keeps the rectangle before any step narrows it, so its height can later scale the
			// measured label length. Example: an area at 0,0 of size 400x300 gives 11,11 with size
			// 378x278.
			RectangleF2 initialBounds = RectangleF2.fromRectangle(bounds).copyRect();

			// One-element array used as an in-out parameter. After each call the array slot is
			// copied back into bounds and reset to bounds before the next call.
			Rectangle2[] boundsRef = { bounds };
			clampToPlotArea(layout, boundsRef);
			boundsRef[0].copyTo(bounds);
			// The plot area first receives the clamped rectangle. For an auto-calculated location
			// it is overwritten below with the fully narrowed one, while a manual location keeps
			// this value.
			bounds.copyTo(layout.plotArea.bounds);
			boundsRef[0] = bounds;
			AxisScaleBuilder.adjustBounds(layout, boundsRef);
			boundsRef[0].copyTo(bounds);
			boundsRef[0] = bounds;
			placeLegend(layout, boundsRef);
			boundsRef[0].copyTo(bounds);
			// The 3D geometry is rebuilt from the rectangle as it stands after the legend has
			// taken its space.
			ChartLayout3D.layoutRotated3D(layout, chartTypeBar, bounds.copy());
			boundsRef[0] = bounds;
			placeTitles(layout, boundsRef);
			boundsRef[0].copyTo(bounds);
			boundsRef[0] = bounds;
			SeriesBoundsAdjuster.adjust(boundsRef, firstSeries);
			boundsRef[0].copyTo(bounds);

			// Only an auto-calculated plot area takes the narrowed rectangle. A manual one keeps
			// what clampToPlotArea computed.
			if (plotArea.isLocationAutocalculated()) {
				bounds.copyTo(layout.plotArea.bounds);
			}

			// One-element arrays receive the minimum and maximum of the series values on the cross
			// axis.
			double[] minRef = { 0.0 };
			double[] maxRef = { 0.0 };
			AxisScaleBuilder.computeValueRange(list, minRef, maxRef, crossAxis);
			double minValue = minRef[0];
			double maxValue = maxRef[0];

			// A missing axis counts as automatic. These flags are reused if the value entries have
			// to be rebuilt further down.
			boolean autoMajorUnit = crossAxis.getAxis() == null || crossAxis.isAutoMajorUnit();
			boolean autoMinorUnit = crossAxis.getAxis() == null || crossAxis.isAutoMinorUnit();

			// Value entries go to the cross axis and category entries to the primary axis. Both
			// are computed against copies, so neither call changes bounds.
			AxisScaleBuilder.fillValueEntries(maxValue, minValue, crossAxis.entries, layout.getChart().getType(),
					bounds.copy(), chartTypeBar, (ChartSeriesAdapter) list.get_Item(0), layout.getPrimaryCrossAxis(),
					layout.getPrimaryCrossAxis().getTextStyle());
			AxisScaleBuilder.fillCategoryEntries(primaryAxis.entries, bounds.copy(), layout.getChart().getType(), list,
					chartTypeBar, primaryAxis);

			// The series-axis entries must exist before expandBoundsForSeries measures them.
			fillSeriesValues(layout);
			boundsRef[0] = bounds;
			expandBoundsForSeries(layout, boundsRef);
			boundsRef[0].copyTo(bounds);
			boundsRef[0] = bounds;
			insetBounds(layout, boundsRef);
			boundsRef[0].copyTo(bounds);
			// Data labels are prepared only after the 2-pixel inset, so they are fitted to the
			// inset rectangle.
			DataLabelLayout.prepare(layout);
			boundsRef[0] = bounds;
			DataLabelLayout.adjustBounds(layout, boundsRef);
			boundsRef[0].copyTo(bounds);

			Size2 valueAxisLabelSize = new Size2();
			Size2 categoryAxisLabelSize = new Size2();
			Size2 perspectiveLabelSize = new Size2();
			List[] seriesRef = { list };
			Size2[] valueSizeRef = { valueAxisLabelSize };
			Size2[] categorySizeRef = { categoryAxisLabelSize };
			Size2[] perspectiveSizeRef = { perspectiveLabelSize };
			int[] borderRef = { 0 };
			// Returns the label sizes for the value, category and perspective (series) axes plus a
			// border distance, all through one-element arrays. The arrays are copied out before
			// use.
			AxisLabelMeasurer.measure(layout, seriesRef, bounds.copy(), valueSizeRef, categorySizeRef,
					perspectiveSizeRef, borderRef);
			valueSizeRef[0].copyTo(valueAxisLabelSize);
			categorySizeRef[0].copyTo(categoryAxisLabelSize);
			perspectiveSizeRef[0].copyTo(perspectiveLabelSize);
			int borderDistance = borderRef[0];

			boundsRef[0] = bounds;
			positionAxisLabels(layout, boundsRef, valueAxisLabelSize.copy(), categoryAxisLabelSize.copy(),
					perspectiveLabelSize.copy(), borderDistance);
			boundsRef[0].copyTo(bounds);

			// Checks the longest value label against the wall side it runs along, and rebuilds the
			// entries when they crowd that side.
			if (crossAxis.getAxis() != null && crossAxis.getAxis().isVisible()) {
				float labelSize = AxisScaleBuilder.measureLongestLabel(chartTypeBar,
						(ChartSeriesAdapter) layout.getAllSeries().get_Item(0), bounds.copy(),
						layout.getPrimaryCrossAxis(), layout.getPrimaryCrossAxis().getTextStyle());
				int type = layout.getChart().getType();
				// For type code 73 the first series' type decides instead of the chart's. Types 3
				// and 4 are scaled the same way.
				if (ChartTypeCharacterizer.isChartTypeVerticalScaled(type != 73 ? type
						: layout.getChart().getChartData().getSeries().get_Item(0).getType())
						|| layout.getChart().getType() == 4 || layout.getChart().getType() == 3) {
					// Scales the label length by how much the height has shrunk since the start.
					// Example: label 50, initial height 278, current height 200 gives about 36.
					labelSize *= bounds.getHeight() / initialBounds.getHeight();
				}

				// Bar charts compare against the wall width, other charts against the wall height.
				int wallSize;
				if (chartTypeBar) {
					wallSize = ChartScaleUtil.toPixels(layout.getSeriesWall().getWidth());
				} else {
					wallSize = ChartScaleUtil.toPixels(layout.getSeriesWall().getHeight());
				}

				// labels do not fit: rebuild the value entries with automatic units
				if (autoMajorUnit && crossAxis.entries.size() > 3 && labelSize > wallSize && wallSize != 0) {
					// The entries are cleared and the units set to zero, then refilled. The refill
					// uses the first series' own chart type rather than the chart's.
					crossAxis.entries.clear();
					crossAxis.setAutoMajorUnit(autoMajorUnit);
					crossAxis.setAutoMinorUnit(autoMinorUnit);
					if (autoMajorUnit) {
						crossAxis.setMajorUnit(0.0);
					}
					if (autoMinorUnit) {
						crossAxis.setMinorUnit(0.0);
					}
					AxisScaleBuilder.fillValueEntries(maxValue, minValue, crossAxis.entries,
							((ChartSeriesAdapter) layout.getAllSeries().get_Item(0)).getChartSeries().getType(),
							bounds.copy(), chartTypeBar, (ChartSeriesAdapter) layout.getAllSeries().get_Item(0),
							crossAxis, crossAxis.getTextStyle());
				}
			}

			// Runs after the axis entries and the 3D geometry are final, because it reads the
			// series-axis entry count and the wall depth.
			hideOverlappingLabels(layout, chartTypeBar);
			boundsRef[0] = bounds;
			// Titles are positioned last from the final label sizes. The plot rectangle itself is
			// not narrowed here.
			placeAxisTitles(layout, valueAxisLabelSize.copy(), categoryAxisLabelSize.copy(),
					perspectiveLabelSize.copy(), borderDistance, boundsRef);
			boundsRef[0].copyTo(bounds);
			layoutDataTable(layout);
			// Walls are drawn only for charts that use perspective, with the final rectangle.
			applyOffsetIfRotated(layout, RectangleF2.fromRectangle(bounds).copyRect());
			return;
		}
	}

	/**
	 * Only for 3D charts without right-angle axes whose back wall is more than four times as wide
	 * as it is tall. Shrinks the rectangle to make room for the widest series label, then rebuilds
	 * the 3D layout.
	 */
	private static void expandBoundsForSeries(ChartLayout layout, Rectangle2[] bounds) {

		if (!ChartCheck.isThreeD(layout.getChart())
				|| layout.getChart().getRotation3D().getRightAngleAxes()) {
			return;
		}

		if (layout.getBackWall().getWidth() <= 4 * layout.getBackWall().getHeight()) {
			return;
		}

		AxisRenderer2 seriesAxis = layout.getSeriesAxis2();

		// Uses the axis text style when one is set, otherwise the scaled style.
		EditorFont font = seriesAxis.getTextStyle() != null ? seriesAxis.getTextStyle()
				: seriesAxis.getScaledTextStyle();

		Color2 color = seriesAxis.getBaseTextStyle().getColor();

		int spanCount = 1;
		int lineSpacing = 2;

		// The axis left margin is the starting width, so a label narrower than it changes nothing.
		float longest = seriesAxis.leftMargin;

		Iterator iterator = seriesAxis.entries.iterator();
		try {
			while (iterator.hasNext()) {

				String label = AxisLabelLayout2.formatValue(iterator.next(), seriesAxis);

				SizeF2 sz = measureTextBox(label, font, color.copy(), seriesAxis.getLabelRotation(),
						spanCount, lineSpacing, layout).copy();

				if (longest < sz.getWidth()) {
					longest = sz.getWidth();
				}
			}
		} finally {
			// The iterator is disposed in the finally block even when formatting or measuring
			// throws.
			if (TypeHelper.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// Half the label width comes off the left and top, and the full width comes off the
		// overall width. Example: longest 30 turns 10,10 with size 300x200 into 25,25 with size
		// 270x185.
		bounds[0] = new Rectangle2(TypeHelper.toInt(bounds[0].getLeft() + longest / 2, 13),
				TypeHelper.toInt(bounds[0].getTop() + longest / 2, 13),
				TypeHelper.toInt(bounds[0].getWidth() - longest, 13),
				TypeHelper.toInt(bounds[0].getHeight() - longest / 2, 13));

		ChartLayout3D.layoutRotated3D(layout, false, bounds[0].copy());
	}

	public static SizeF2 measureTextBox(String value, EditorFont format, Color2 color,
			float angle, int spanCount, int lineSpacing, ChartLayout _context) {
		AutoShape autoShape2 = LabelDrawer.createShape(value, format, color.copy(), spanCount, lineSpacing,
				_context);

		// Bounds are reset before reading the line bounds, and again after resizing, so the lines
		// are recomputed for each size.
		TextFrameLayout2.resetShapeBounds(autoShape2.getShape().frame);

		RectangleF2 box = GeometryUtils2
				.union(TextFrameLayout2.getLineBounds(autoShape2.getShape().frame))
				.copyRect();

		TextFrameFormat tbFormat = (TextFrameFormat) autoShape2.getShape()
				.getTextFrameFormat();

		// add margin to the bounds
		float marginW = (float) (tbFormat.getMargins().left + tbFormat.getMargins().right);
		float marginH = (float) (tbFormat.getMargins().top + tbFormat.getMargins().bottom);

		// A NaN margin sum is skipped so it does not turn the box size into NaN.
		if (!SingleUtils.isNaN(marginW)) {
			box.setWidth(box.getWidth() + marginW);
		}

		if (!SingleUtils.isNaN(marginH)) {
			box.setHeight(box.getHeight() + marginH);
		}

		Polygon poly = new Polygon(box.copyRect());

		if (angle != 0)
			poly.rotate(angle);

		// For these vertical text types the shape takes the box with width and height swapped. The
		// returned size is still unswapped.
		boolean isVerticalText = tbFormat.getTextVerticalType() == 4
				|| tbFormat.getTextVerticalType() == 3
				|| tbFormat.getTextVerticalType() == 5
				|| tbFormat.getTextVerticalType() == 6;

		if (isVerticalText) {
			autoShape2.setWidth((float) MathHelper.ceiling(poly.getHeight()));
			autoShape2.setHeight((float) MathHelper.ceiling(poly.getWidth()));
		} else {
			autoShape2.setWidth((float) MathHelper.ceiling(poly.getWidth()));
			autoShape2.setHeight((float) MathHelper.ceiling(poly.getHeight()));
		}

		TextFrameLayout2.resetShapeBounds(autoShape2.getShape().frame);
		return new SizeF2(poly.getWidth(), poly.getHeight());
	}

	private static void applyOffsetIfRotated(ChartLayout layout, RectangleF2 bounds) {
		if (ChartCheck.usesPerspective(layout.getChart())) {
			ChartWallRenderer.drawWalls(layout, bounds.copyRect());
		}
	}

	/**
	 * Hides series-axis labels that do not fit along the wall depth, for visible series axes on
	 * non-bar charts.
	 */
	static void hideOverlappingLabels(ChartLayout layout, boolean isBar) {

		if (layout.getSeriesAxis2().getAxis() == null
				|| !layout.getSeriesAxis2().getAxis().isVisible() || isBar) {
			return;
		}

		// Both percentages are read as unsigned 16-bit values. Scaling down and then up by (1 +
		// gap) leaves depth equal to wall depth times the depth fraction. Example: wall depth 200,
		// depth 100% and gap 150% give 80, then 200.
		float rX = layout.getChart().getRotation3D().getDepthPercents() & 0xffff;
		rX /= 100;

		float obj = layout.getChart().getChartData().getSeries().get_Item(0)
				.getParentSeriesGroup().getGapDepth() & 0xffff;

		obj /= 100;

		float depth = layout.getSeriesWall().getDepth() * rX / (1 + obj);
		depth += depth * obj;

		int labelCount = layout.getSeriesAxis2().entries.size();
		// Each label is allowed 2.5 times the axis top margin. Nothing is hidden when all labels
		// fit.
		float size = 2.5f * layout.getSeriesAxis2().topMargin;

		if (labelCount * size <= depth) {
			return;
		}

		// first and last labels are kept in preference to the ones in between
		List<Integer> labelsToHide = new List<Integer>();
		// Order is first, last, then the middle labels. The first is never hidden, and the last is
		// checked before the middle ones.
		labelsToHide.addItem(0);
		labelsToHide.addItem(labelCount - 1);

		for (int i = 1; i < labelCount - 1; ++i) {
			labelsToHide.addItem(i);
		}

		// The entry at list position i is set to null when (i + 1) labels would reach the depth.
		// Nulling keeps the other indices in place. Example: 5 labels, size 10, depth 35 keeps
		// labels 0, 4 and 1.
		for (int i = 1; i < labelsToHide.size(); ++i) {
			if ((i + 1) * size >= depth) {
				layout.getSeriesAxis2().entries.set_Item(labelsToHide.get_Item(i), null);
			}
		}
	}

	/**
	 * Manual plot-area layout only. Converts the fractional position and size into pixels against
	 * the chart area, then pulls the rectangle back inside the area.
	 */
	static void clampToPlotArea(ChartLayout layout, Rectangle2[] bounds) {

		ChartPlotArea plotArea = (ChartPlotArea) layout.getChart().getPlotArea();

		if (plotArea.isLocationAutocalculated()) {
			return;
		}

		int pWidth = TypeHelper.toInt(layout.getAreaWidth(), 13);
		int pHeight = TypeHelper.toInt(layout.getAreaHeight(), 13);

		// Example: area X 0 and width 400 with plot X 0.1 and width 0.5 give left 20 and width 400
		// × (0.05 + 0.5) = 220.
		bounds[0].setLeft(
				TypeHelper.toInt(layout.getAreaX() + plotArea.getX() * pWidth / 2, 13));
		bounds[0].setTop(
				TypeHelper.toInt(layout.getAreaY() + plotArea.getY() * pHeight / 2, 13));
		bounds[0].setWidth(TypeHelper.toInt(pWidth * (plotArea.getX() / 2 + plotArea.getWidth()), 13));
		bounds[0].setHeight(TypeHelper.toInt(pHeight * (plotArea.getY() + plotArea.getHeight()), 13));

		// A top above the area is moved to the area top and the old top is added to the height.
		// The left edge is handled the same way below.
		if (bounds[0].getTop() < layout.getAreaY()) {
			bounds[0].setHeight(bounds[0].getHeight() + bounds[0].getTop());
			bounds[0].setTop(TypeHelper.toInt(layout.getAreaY(), 13));
		}

		if (bounds[0].getLeft() < layout.getAreaX()) {
			bounds[0].setWidth(bounds[0].getWidth() + bounds[0].getLeft());
			bounds[0].setLeft(TypeHelper.toInt(layout.getAreaX(), 13));
		}

		// Overflow past the right or bottom is first removed by shifting the rectangle back. If it
		// still sticks out, the width or height is trimmed.
		if (bounds[0].getWidth() + bounds[0].getLeft() > layout.getAreaX() + pWidth) {
			bounds[0].setLeft(TypeHelper.toInt(layout.getAreaX(), 13) + pWidth - bounds[0].getWidth());
		}

		if (bounds[0].getHeight() + bounds[0].getTop() > layout.getAreaY() + pHeight) {
			bounds[0].setTop(TypeHelper.toInt(layout.getAreaY(), 13) + pHeight - bounds[0].getHeight());
		}

		if (bounds[0].getRight() > layout.getAreaX() + layout.getAreaWidth()) {
			bounds[0].setWidth(
					TypeHelper.toInt(layout.getAreaX(), 13)
							+ TypeHelper.toInt(layout.getAreaWidth(), 13) - bounds[0].getLeft());
		}

		if (bounds[0].getBottom() > layout.getAreaY() + layout.getAreaHeight()) {
			bounds[0].setHeight(
					(TypeHelper.toInt(layout.getAreaY(), 13)
							+ TypeHelper.toInt(layout.getAreaHeight(), 13)) - bounds[0].getTop());
		}
	}

	private static void placeLegend(ChartLayout layout, Rectangle2[] bounds) {
		if (layout.getChart().hasLegend()) {
			// Type codes 30 and 27, and overlay legends, go through positionLegend with the first
			// series. All others use positionLegendOnPlot. Both may change the rectangle.
			if (layout.getChart().getType() == 30
					|| layout.getChart().getType() == 27
					|| layout.getLegendLayout().isOverlay()) {
				ChartLegendLayout.positionLegend(
						(ChartSeriesAdapter) layout.getAllSeries().get_Item(0), bounds, layout);
			} else {
				ChartLegendLayout.positionLegendOnPlot(bounds, layout);
			}
		}
	}

	/**
	 * Reserves space in the rectangle for the titles of visible axes that have one.
	 */
	private static void placeTitles(ChartLayout layout, Rectangle2[] bounds) {
		AxisRenderer2 primaryAxis = layout.getPrimaryAxis();

		AxisRenderer2 crossAxis = layout.getPrimaryCrossAxis();
		boolean flag = ChartTypeCharacterizer.isChartTypeBar(layout.getChart().getType());

		if (primaryAxis.getAxis() != null && primaryAxis.getAxis().hasTitle()
				&& primaryAxis.getAxis().isVisible()) {
			placeAxisTitle(primaryAxis, bounds, flag, layout);
		}

		if (crossAxis.getAxis() != null && crossAxis.getAxis().hasTitle()
				&& crossAxis.getAxis().isVisible()) {
			// A cross-axis title without a rotation defaults to 90.
			if (SingleUtils.isNaN(crossAxis.getAxisTitle().getRotation())) {
				crossAxis.getAxisTitle().setRotation(90);
			}

			placeAxisTitle(crossAxis, bounds, flag, layout);
		}

		if (layout.getSeriesAxis2().getAxis() != null && layout.getSeriesAxis2().getAxis().hasTitle()
				&& layout.getSeriesAxis2().getAxis().isVisible()) {

			ChartTitleBox sAxis = layout.getSeriesAxis2().getAxisTitle();
			// The series-axis title is measured against 80% of the rectangle, and its width comes
			// off the right side.
			SizeF2 size = new SizeF2(bounds[0].getWidth() * 0.8f, bounds[0].getHeight() * 0.8f);
			Size2 availableSpace = sAxis.buildLayout(size.copy()).getSize();

			bounds[0].setWidth(bounds[0].getWidth() - availableSpace.getWidth());
			ChartLayout3D.layoutRotated3D(layout, flag, bounds[0].copy());
		}
	}

	/**
	 * Takes 2 pixels off each side unless the rectangle is degenerate, then rebuilds the 3D
	 * layout.
	 */
	private static void insetBounds(ChartLayout layout, Rectangle2[] bounds) {

		if (!ChartScaleUtil.isDegenerateSize(bounds[0].copy())) {
			bounds[0].setLeft(bounds[0].getLeft() + 2);
			bounds[0].setTop(bounds[0].getTop() + 2);
			bounds[0].setWidth(bounds[0].getWidth() - 4);
			bounds[0].setHeight(bounds[0].getHeight() - 4);

			boolean flag = ChartTypeCharacterizer.isChartTypeBar(layout.getChart().getType());
			ChartLayout3D.layoutRotated3D(layout, flag, bounds[0].copy());
		}
	}

	/**
	 * Places title boxes from the measured label sizes. Each axis gets a copy of the rectangle, so
	 * only the title bounds change.
	 */
	private static void placeAxisTitles(ChartLayout layout, Size2 valueAxisSize,
			Size2 categoryAxisSize, Size2 seriesAxisSize, int gap,
			Rectangle2[] bounds) {
		boolean flag = ChartTypeCharacterizer.isChartTypeBar(layout.getChart().getType());
		AxisRenderer2 primaryAxis = layout.getPrimaryAxis();

		AxisRenderer2 crossAxis = layout.getPrimaryCrossAxis();

		if (primaryAxis.getAxis() != null && primaryAxis.getAxis().hasTitle()
				&& primaryAxis.getAxis().isVisible()) {
			placeTitleBesideAxis(primaryAxis, bounds[0].copy(), flag, valueAxisSize.copy(),
					categoryAxisSize.copy(), gap);
		}

		if (crossAxis.getAxis() != null && crossAxis.getAxis().hasTitle()
				&& crossAxis.getAxis().isVisible()) {
			placeTitleBesideAxis(crossAxis, bounds[0].copy(), flag, valueAxisSize.copy(),
					categoryAxisSize.copy(), gap);
		}

		if (layout.getSeriesAxis2().getAxis() != null && layout.getSeriesAxis2().getAxis().hasTitle()
				&& layout.getSeriesAxis2().getAxis().isVisible()) {

			ChartTitleBox sAxis = layout.getSeriesAxis2().getAxisTitle();
			SizeF2 size = new SizeF2(bounds[0].getWidth() * 0.8f, bounds[0].getHeight() * 0.8f);
			Size2 availableSpace = sAxis.buildLayout(size.copy()).getSize().copy();

			Rectangle2 bound = layout.plotArea.bounds.copy();

			// The series-axis title sits at the plot area's right edge. Vertically it is centred
			// on the wall top plus the series label height.
			sAxis.format.bounds.setLeft(bound.getRight());
			sAxis.format.bounds.setTop(
					TypeHelper.toInt(layout.getSeriesWall().getY()
							+ seriesAxisSize.getHeight() - availableSpace.getHeight() / 2, 13));
			sAxis.format.bounds.setSize(availableSpace.copy());
		}
	}

	/**
	 * Axis type 2 uses the value-label size and flips the side. Other axes use the category-label
	 * size, plus the separator unless tick label position is 3.
	 */
	private static void placeTitleBesideAxis(AxisRenderer2 axis, Rectangle2 bounds,
			boolean flag, Size2 valueAxisSize, Size2 categoryAxisSize,
			int seperatorLength) {
		Size2 titleSize = Size2.empty.copy();
		ChartLayout chartContext = axis.getChartContext();

		if (axis.getAxisType() == 2) {
			valueAxisSize.copyTo(titleSize);
			flag = !flag;
		} else {
			categoryAxisSize.copyTo(titleSize);

			if (axis.getAxis().getTickLabelPosition() != 3) {
				titleSize.setWidth(titleSize.getWidth() + seperatorLength);
			}
		}

		ItemInfo info = axis.getAxisTitle().format;

		// When flag is set the title goes left of the wall, above its vertical middle. Otherwise
		// it is centred on the wall horizontally, above it for position 3 and below otherwise.
		if (flag) {
			SizeF2 availableSize = new SizeF2(bounds.getWidth() * 0.8f, bounds.getHeight() * 0.8f);
			Size2 actualSize = axis.getAxisTitle().buildLayout(availableSize.copy()).getSize();
			info.bounds.setSize(actualSize.copy());

			info.bounds.setLeft(
					TypeHelper.toInt(chartContext.getSeriesWall().getX() - titleSize.getWidth(), 13));
			info.bounds.setTop(
					TypeHelper.toInt(chartContext.getSeriesWall().getY()
							- chartContext.getSeriesWall().getHeight() / 2 - actualSize.getHeight(), 13));
		} else {
			SizeF2 availableSize = new SizeF2(bounds.getWidth() * 0.8f, bounds.getHeight() * 0.7f);
			Size2 actualSize = axis.getAxisTitle().buildLayout(availableSize.copy()).getSize();
			info.bounds.setSize(actualSize.copy());
			if (axis.getAxis().getPosition() == 3) {
				info.bounds.setTop(
						TypeHelper.toInt(chartContext.getSeriesWall().getY()
								- chartContext.getSeriesWall().getHeight() - titleSize.getHeight()
								- 2 * seperatorLength - 4, 13));
			} else {
				info.bounds.setTop(
						TypeHelper.toInt(chartContext.getSeriesWall().getY()
								+ titleSize.getHeight() + seperatorLength, 13));
			}
			info.bounds.setLeft(TypeHelper.toInt(chartContext.getSeriesWall().getCenterX()
					- actualSize.getWidth() / 2, 13));
		}
	}

	/**
	 * Axis type 2 flips the side. When flag is set the title's width comes off the left. Otherwise
	 * its height plus 2 comes off, from the top for position 3 and from the bottom otherwise. The
	 * 3D layout is then rebuilt.
	 */
	private static void placeAxisTitle(AxisRenderer2 axis, Rectangle2[] bounds,
			boolean flag, ChartLayout _context) {
		if (axis.getAxisType() == 2) {
			flag = !flag;
		}

		ChartTitleBox block = axis.getAxisTitle();

		if (flag) {
			SizeF2 availableSize = new SizeF2(bounds[0].getWidth() * 0.8f, bounds[0].getHeight() * 0.8f);
			Size2 actualSize = block.buildLayout(availableSize.copy()).getSize();
			bounds[0].setLeft(bounds[0].getLeft() + actualSize.getWidth());
			bounds[0].setWidth(bounds[0].getWidth() - actualSize.getWidth());
		} else {
			SizeF2 availableSize = new SizeF2(bounds[0].getWidth() * 0.8f, bounds[0].getHeight() * 0.7f);
			Size2 actualSize = block.buildLayout(availableSize.copy()).getSize();

			if (axis.getAxis().getPosition() == 3) {
				bounds[0].setTop(bounds[0].getTop() + (actualSize.getHeight() + 2));
			}

			bounds[0].setHeight(bounds[0].getHeight() - (actualSize.getHeight() + 2));
		}

		ChartLayout3D.layoutRotated3D(_context, flag, bounds[0].copy());
	}

	/**
	 * Sets the data table offset to the series index plus the style height.
	 */
	private static void layoutDataTable(ChartLayout layout) {
		boolean flag = ChartTypeCharacterizer.isChartTypeBar(layout.getChart().getType());
		if (layout.getChart().hasDataTable()) {
			ChartSeriesBuilder builder = layout.getDataTableLayout();

			Size2 size2 = builder.getStyleContext().getSize();

			int value = builder.getSeriesIndex();
			int num2 = value + size2.getHeight();

			builder.settings.setOffset(num2);

			// Bar charts and charts without right-angle axes put the table along the plot area's
			// bottom, indented by the style width.
			if (!(!flag
					&& layout.getChart().getRotation3D().getRightAngleAxes())) {
				Rectangle2 rectangle2 = layout.plotArea.bounds.copy();

				builder.settings.setX(rectangle2.getLeft() + size2.getWidth());

				builder.settings.setY(rectangle2.getBottom() - num2);

				builder.settings
						.setWidth(rectangle2.getWidth() - size2.getWidth());

			} else {
				// Otherwise the table spans the wall's width from its left end. This applies only
				// when the X rotation is positive; with zero or negative rotation only the offset
				// is set.
				float angle = layout.getChart().getRotation3D().getRotationX();

				float width = layout.getSeriesWall().getWidth();

				float x = layout.getSeriesWall().getCenterX();
				float y = layout.getSeriesWall().getY();

				PointF2 pt = new PointF2(
						(float) (x - width / 2), y);

				PointF2 pt2 = new PointF2(
						(float) (x + width / 2), y);

				if (angle > 0) {
					if (pt.getX() < pt2.getX()) {
						builder.settings.setX(
								TypeHelper.toInt(pt.getX(), 13));
						builder.settings.setY(
								TypeHelper.toInt(pt.getY(), 13));
					} else {
						builder.settings.setX(
								TypeHelper.toInt(pt2.getX(), 13));
						builder.settings.setY(
								TypeHelper.toInt(pt2.getY(), 13));

					}

					builder.settings
							.setWidth(TypeHelper.toInt(MathHelper
									.abs(pt2.getX() - pt.getX()), 13));
				}
			}

		}
	}

	/**
	 * 3D only. Appends each series name as a series-axis entry and sets the axis range to 0
	 * through the series count. Example: 3 series with tick spacing 1 give max 3, major 1, minor
	 * 0.5.
	 */
	private static void fillSeriesValues(ChartLayout layout) {
		if (!ChartCheck.isThreeD(layout.getChart())) {
			return;
		}

		AxisRenderer2 seriesAxis = layout.getSeriesAxis2();
		List seriesValues = seriesAxis.entries;
		List series = layout.getAllSeries();
		for (int i = 0; i < series.size(); i++) {
			seriesValues.addItem(((ChartSeriesAdapter) series.get_Item(i))
					.getSeriesName());
		}

		seriesAxis.setMinimum(0D);
		seriesAxis.setMaximum((double) series.size());
		seriesAxis.setMajorUnit((double) seriesAxis.getTickMarkSpacing());
		seriesAxis.setMinorUnit(seriesAxis.getMajorUnit() / 2.0);
	}

	/**
	 * Fits the value, category and series labels around the wall, narrowing the rectangle and
	 * rebuilding the 3D layout after each change.
	 */
	private static void positionAxisLabels(ChartLayout layout, Rectangle2[] bounds,
			Size2 valueAxisLabelSize, Size2 categoryAxisLabelSize, Size2 perspectiveLabelSize,
			int borderDistance) {

		float rotationX = layout.getChart().getRotation3D().getRotationX();
		boolean flag = ChartTypeCharacterizer.isChartTypeBar(layout.getChart().getType());

		boolean autoCalc = TypeHelper.as(layout.getChart().getPlotArea(), ChartPlotArea.class)
				.isLocationAutocalculated();

		// For a manual layout the rectangle and the plot area both grow by the label sizes before
		// being fitted.
		if (!autoCalc) {
			bounds[0].setWidth(
					bounds[0].getWidth()
							+ (perspectiveLabelSize.getWidth() + valueAxisLabelSize.getWidth()));

			bounds[0]
					.setHeight(bounds[0].getHeight() + categoryAxisLabelSize.getHeight());

			layout.plotArea.bounds
					.setWidth(layout.plotArea.bounds.getWidth()
							+ (perspectiveLabelSize.getWidth() + valueAxisLabelSize.getWidth()));

			layout.plotArea.bounds
					.setHeight(layout.plotArea.bounds.getHeight()
							+ categoryAxisLabelSize.getHeight());
		}

		AxisRenderer2 primaryAxis = layout.getPrimaryAxis();

		AxisRenderer2 crossAxis = layout.getPrimaryCrossAxis();

		AxisRenderer2 seriesAxis = layout.getSeriesAxis2();

		if (!ChartScaleUtil.isDegenerateSize(bounds[0].copy()) && seriesAxis.getAxis() != null
				&& seriesAxis.getAxis().getTickLabelPosition() != 3
				&& seriesAxis.getAxis().isVisible()) {
			float plotRight = layout.getSeriesWall().getX() + layout.getSeriesWall().getWidth();

			// A negative dx means the series labels run past the right edge, and the width is cut
			// by that overflow. Example: right 500, wall right 480, labels 30 give dx -10.
			float dx = bounds[0].getRight() - plotRight - perspectiveLabelSize.getWidth();

			if (dx < 0) {
				bounds[0].setWidth(TypeHelper.toInt(bounds[0].getWidth() + dx,
						13));

				ChartLayout3D.layoutRotated3D(layout, flag, bounds[0].copy());
			}
		}

		if (crossAxis.getAxis() != null
				&& !ChartScaleUtil.isDegenerateSize(bounds[0].copy())
				&& crossAxis.getAxis().getTickLabelPosition() != 3
				&& crossAxis.getAxis().isVisible()
				&& !layout.getChart().hasDataTable()) {
			if (!flag) {
				bounds[0].setLeft(bounds[0].getLeft() + valueAxisLabelSize.getWidth());
				bounds[0].setWidth(bounds[0].getWidth() - valueAxisLabelSize.getWidth());

				ChartLayout3D.layoutRotated3D(layout, flag, bounds[0].copy());
			} else {
				// In bar charts the value labels sit below the wall. Any shortfall reduces the
				// height, and the top moves down for position 3 or for position 0 with a reversed
				// primary axis.
				float dx = bounds[0].getBottom() - (layout.getSeriesWall().getY()
						+ layout.getSeriesWall().getFrontOffset() + valueAxisLabelSize.getHeight());

				if (dx < 0 && rotationX >= 0) {
					bounds[0].setHeight(bounds[0].getHeight() + (int) dx);

					int position = crossAxis.getAxis().getPosition();
					if (position == 3
							|| position == 0 && primaryAxis.getAxis().isPlotOrderReversed()) {
						bounds[0].setTop(bounds[0].getTop() - (int) dx);
						if (ChartCheck.isThreeD(layout.getChart())) {
							bounds[0].setHeight(bounds[0].getHeight()
									- valueAxisLabelSize.getHeight() / 2);
						}
					}

					ChartLayout3D.layoutRotated3D(layout, flag, bounds[0].copy());
				}
			}
		}

		if (primaryAxis.getAxis() != null
				&& !ChartScaleUtil.isDegenerateSize(bounds[0].copy())
				&& primaryAxis.getAxis().getTickLabelPosition() != 3
				&& primaryAxis.getAxis().isVisible()
				&& !layout.getChart().hasDataTable()) {
			// This size stays 0 by 0, so dy is simply the room between the rectangle bottom and
			// the wall front.
			Size2 dataTableSize = new Size2(0, 0);

			float wallY = layout.getSeriesWall().getY();

			if (!flag) {
				int offset = categoryAxisLabelSize.getHeight() + borderDistance;

				if (rotationX >= 0) {
					float dy = bounds[0].getBottom() - dataTableSize.getHeight() - wallY
							- layout.getSeriesWall().getFrontOffset();

					// Example: label height 20 plus border 5 gives offset 25. With dy 15 the
					// height drops by 10.
					if (dy < offset) {
						bounds[0].setHeight(bounds[0].getHeight() - (int) (offset - dy));
						ChartLayout3D.layoutRotated3D(layout, flag, bounds[0].copy());
					}
				}
			} else {
				// In 3D, half the perspective label width is subtracted from the space needed for
				// the category labels.
				int offset = categoryAxisLabelSize.getWidth() + borderDistance
						- (ChartCheck.isThreeD(layout.getChart()) ? perspectiveLabelSize.getWidth() / 2 : 0);

				int num2 = TypeHelper.toInt(bounds[0].getLeft() - (layout.getSeriesWall().getX()
						- layout.getSeriesWall().getOffsetX()), 13);

				if (num2 < offset) {
					// A manual layout with target type 0 widens the rectangle to the left.
					// Otherwise the labels' space comes off the left side.
					if (!autoCalc
							&& layout.getChart().getPlotArea().getLayoutTargetType() == 0) {
						bounds[0].setLeft(bounds[0].getLeft() - offset);
						bounds[0].setWidth(bounds[0].getWidth() + offset);
					} else {
						bounds[0].setLeft(bounds[0].getLeft() + offset);
						bounds[0].setWidth(bounds[0].getWidth() - offset);
					}
				}

				// The 3D layout is rebuilt only for an auto-calculated location or target type 1.
				if (autoCalc
						|| layout.getChart().getPlotArea().getLayoutTargetType() == 1) {
					ChartLayout3D.layoutRotated3D(layout, flag, bounds[0].copy());
				}
			}
		}

	}

}
