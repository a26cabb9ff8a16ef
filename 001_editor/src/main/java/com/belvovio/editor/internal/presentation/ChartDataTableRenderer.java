/*
 * Draws a chart's data table: its grid borders, a header row of category captions with stacked
 * multi-level category labels, and one row per series holding a legend key, the series name and
 * each formatted point value. renderDataTable computes a depth once, orders the series through the
 * legend layout and then calls the border, category and series-row steps in that order. Each step
 * rebuilds the same two rectangles from the data table layout: inner for the value grid with its
 * header, and outer, which adds the series-name column on the left. Most drawing calls choose
 * between flat drawing and depth-aware drawing that takes the computed depth, using the latter
 * only when no series has been rendered and the axes are at right angles. The multi-level labels
 * always use the depth-aware LabelDrawer.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds only static drawing routines and keeps no state, so every call re-reads geometry and
 * styles from the ChartLayout passed in.
 */
class ChartDataTableRenderer {
	
	/**
	 * Skips everything when the X rotation is negative or the chart has no data table. Otherwise
	 * it computes one depth and passes it, with the ordered series, to the three drawing steps.
	 * The fixed order paints grid lines first, then category labels, then series rows, so text
	 * lands over the borders.
	 */
	static void renderDataTable(boolean hasRenderedSeries, ChartLayout chartLayout) {

	if (chartLayout.getChart().getRotation3D().getRotationX() < 0 || !chartLayout.getChart().hasDataTable()) {
		return;
	}

	IRotation3D rot = chartLayout.getChart().getRotation3D();
	// The series wall depth is scaled by the depth percentage, and the & 0xffff keeps each
	// percentage in 0..65535. Example: wall depth 80 with depth percent 50 gives 40.
	float depth = chartLayout.getSeriesWall().getDepth() * ((rot.getDepthPercents() & 0xffff) / 100f);
	// The gap depth of the first series' group widens the depth by its own percentage, so depth 40
	// with gap 150 becomes 40 + 60 = 100. Reading item 0 requires the chart data to hold at least
	// one series.
	depth += depth * ((chartLayout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth()
			& 0xffff) / 100f);

	// The offset stays 0 and is passed unchanged to the label and series-row steps.
	float offset = 0f;
	// Series rows are drawn in the order returned by the legend ordering routine, not in the raw
	// order of the data table layout.
	List<LegendEntryContext> series = ChartLegendLayout.orderSeries(true, hasRenderedSeries,
			chartLayout.getDataTableLayout().getSeries(), chartLayout);

	drawDataTableBorders(chartLayout, hasRenderedSeries, series, depth);
	drawCategoryLabels(chartLayout, hasRenderedSeries, offset, depth);
	drawSeriesLegend(chartLayout, hasRenderedSeries, series, offset, depth);
	}

	/**
	 * Draws whichever of the outline, horizontal and vertical borders the data table enables. It
	 * returns at once when none is set, before any geometry is read.
	 */
	private static void drawDataTableBorders(ChartLayout chartLayout, boolean hasRenderedSeries,
			List<LegendEntryContext> series, float depth) {
		DataTable dataTable = (DataTable) chartLayout.getChart().getChartDataTable();

		if (!(dataTable.hasBorderOutline() || dataTable.hasBorderHorizontal() || dataTable.hasBorderVertical())) {
			return;
		}
		IRotation3D rot = chartLayout.getChart().getRotation3D();

		Size2 labelSize = chartLayout.getDataTableLayout().getStyleContext().getSize();
		int tableX = chartLayout.getDataTableLayout().settings.getX();
		int tableY = chartLayout.getDataTableLayout().settings.getY();
		int tableWidth = chartLayout.getDataTableLayout().settings.getWidth();
		// The layout's series-index offset is added to the label height, so inner spans the
		// category header band as well as the value rows.
		int tableHeight = labelSize.getHeight() + chartLayout.getDataTableLayout().getSeriesIndex();

		// inner is the value grid with its header. outer starts one label width further left to
		// take in the series-name column, and is moved down by the same offset so its top is where
		// the first series row begins. Example: tableX 100, label width 60 and tableWidth 300 give
		// outer from x 40 to x 400.
		Rectangle2 inner = new Rectangle2(tableX, tableY, tableWidth, tableHeight);
		Rectangle2 outer = new Rectangle2(tableX - labelSize.getWidth(),
				tableY + chartLayout.getDataTableLayout().getSeriesIndex(), tableWidth + labelSize.getWidth(),
				labelSize.getHeight());

		if (dataTable.hasBorderOutline()) {
			GraphicsPath2 gp = new GraphicsPath2();
			try {
				// The top edge of inner is added only when multi-level category labels will be
				// drawn, which needs levels and categories present; otherwise the header stays
				// open.
				if (chartLayout.getCategoryLevels() != null && chartLayout.getCategoryLevels().length > 0
						&& chartLayout.getCategories2().size() > 0) {
					gp.addLine(inner.getRight(), inner.getTop(), inner.getLeft(), inner.getTop());
				}
				// The left, bottom and right edges of inner follow, then the whole outer
				// rectangle, all collected in one path.
				gp.addLine(inner.getX(), inner.getY(), inner.getX(), inner.getBottom());
				gp.addLine(inner.getX(), inner.getBottom(), inner.getRight(), inner.getBottom());
				gp.addLine(inner.getRight(), inner.getBottom(), inner.getRight(), inner.getY());
				gp.addRectanglePath(outer.copy());
				// The flat branch strokes inner and outer straight from their rectangles through
				// the data table format. Only the depth-aware branch uses the collected path,
				// applying it with the computed depth.
				if (hasRenderedSeries || !rot.getRightAngleAxes()) {
					Color2 defaultColor = chartLayout.getDataTableLayout().getAccentColor().getColor();
					ShapeLineRenderer.drawFormat(defaultColor.getColor(), Color2.ArgbConstants.getColor(), chartLayout,
							RectangleF2.fromBounds(inner).copyRect(), (Format) dataTable.getFormat());
					ShapeLineRenderer.drawFormat(defaultColor.getColor(), Color2.ArgbConstants.getColor(), chartLayout,
							RectangleF2.fromBounds(outer).copyRect(), (Format) dataTable.getFormat());
				} else {
					chartLayout.getDataTableLayout().applyFormatting(gp, 0, depth);
				}
			} finally {
				if (gp != null) {
					gp.dispose();
				}
			}
		}

		if (dataTable.hasBorderHorizontal()) {
			// Each row gets the same height
			float height = (float) chartLayout.getDataTableLayout().getStyleContext().getHeight() / series.size();
			// Lines go only between rows, for i = 1 to size - 1. Height 60 with 3 series draws
			// lines at outer top + 20 and + 40. With no series the loop never runs, so the float
			// division has no effect.
			for (int i = 1; i < series.size(); i++) {
				GraphicsPath2 gp = new GraphicsPath2();
				try {
					float valueX = outer.getLeft();
					float y = outer.getTop() + (height * i);
					gp.addLine(valueX, y, outer.getRight(), y);
					if (hasRenderedSeries || !rot.getRightAngleAxes()) {
						ShapeLineRenderer.drawLineGlow(
								chartLayout.getDataTableLayout().getAccentColor().getColor().getColor(), chartLayout,
								gp, (LineFormat) dataTable.getFormat().getLine(), null);
					} else {
						chartLayout.getDataTableLayout().applyFormatting(gp, 0, depth);
					}
				} finally {
					if (gp != null) {
						gp.dispose();
					}
				}

			}
		}

		if (dataTable.hasBorderVertical()) {
			// The column count is the largest category level count over all series, and the table
			// width is split evenly between columns. Width 300 with 4 columns gives lines at
			// tableX + 75, 150 and 225. Each line runs the full inner height from the header top.
			int maxCategoryLevel = ChartLayout.getMaxCategoryLevelCount(chartLayout.getAllSeries());
			float width = (float) tableWidth / maxCategoryLevel;

			for (int i = 1; i < maxCategoryLevel; i++) {
				GraphicsPath2 gp = new GraphicsPath2();
				try {
					float x = tableX + (width * i);
					float y = inner.getTop();
					gp.addLine(x, y, x, y + tableHeight);
					if (hasRenderedSeries || !rot.getRightAngleAxes()) {
						ShapeLineRenderer.drawLineGlow(
								chartLayout.getDataTableLayout().getAccentColor().getColor().getColor(), chartLayout,
								gp, (LineFormat) dataTable.getFormat().getLine(), null);
					} else {
						chartLayout.getDataTableLayout().applyFormatting(gp, 0, depth);
					}
				} finally {
					if (gp != null) {
						gp.dispose();
					}
				}
			}

		}
	}

	/**
	 * Draws one category caption per column in the header band. When category levels exist, it
	 * then draws the stacked level labels through drawLabelRows.
	 */
	private static void drawCategoryLabels(ChartLayout chartLayout, boolean hasRenderedSeries, float offset,
			float depth) {
		IRotation3D rot = chartLayout.getChart().getRotation3D();
		float angle = rot.getRotationX();

		Size2 labelSize = chartLayout.getDataTableLayout().getStyleContext().getSize();
		int tableX = chartLayout.getDataTableLayout().settings.getX();
		int tableY = chartLayout.getDataTableLayout().settings.getY();
		int tableWidth = chartLayout.getDataTableLayout().settings.getWidth();
		int tableHeight = labelSize.getHeight() + chartLayout.getDataTableLayout().getSeriesIndex();

		Rectangle2 inner = new Rectangle2(tableX, tableY, tableWidth, tableHeight);
		Rectangle2 outer = new Rectangle2(tableX - labelSize.getWidth(),
				tableY + chartLayout.getDataTableLayout().getSeriesIndex(), tableWidth + labelSize.getWidth(),
				labelSize.getHeight());

		int maxTextHeight = 0;
		boolean hasCategoryNumberFormat = false;
		int maxCategoryLevels = ChartLayout.getMaxCategoryLevelCount(chartLayout.getAllSeries());
		List<CategoryTreeNode> categories = chartLayout.getCategories2();
		List<CategoryTreeNode>[] categoryLevels = chartLayout.getCategoryLevels();
		// Captions switch from axis value formatting to per-node formatting when the axis number
		// format is linked or any category levels exist. Either condition applies only while
		// categories are present.
		if (chartLayout.getPrimaryAxis().isNumberFormatLinked() && categories.size() > 0) {
			hasCategoryNumberFormat = true;
		}

		if (categoryLevels != null && categoryLevels.length > 0 && categories.size() > 0) {
			hasCategoryNumberFormat = true;
		}

		// This is the same column width used for the vertical borders, so each caption sits in its
		// own grid column.
		float width = (float) tableWidth / maxCategoryLevels;

		SizeF2 moreTextSize = SizeF2.empty.copySize();
		for (int i = 0; i < maxCategoryLevels; i++) {
			int seriesIndex = i;

			// With reversed plot order, column i shows category max - i - 1, so with 4 columns,
			// column 0 shows category 3. Columns past the end of the category list get empty text.
			if (chartLayout.getPrimaryAxis().getAxis().isPlotOrderReversed()) {
				seriesIndex = maxCategoryLevels - i - 1;
			}

			String text = StringHelper.empty;
			if (seriesIndex <= chartLayout.getCategories2().size() - 1) {
				CategoryTreeNode categoryTreeNode = (CategoryTreeNode) categories.get_Item(seriesIndex);

				if (!hasCategoryNumberFormat) {
					text = AxisLabelLayout2.formatValue(categoryTreeNode.getValue(), chartLayout.getPrimaryAxis());
				} else {
					String formatString = StringHelper.empty;
					if (seriesIndex < categories.size()) {
						formatString = categoryTreeNode.getText();
					}

					boolean lastLevel = false;
					if (seriesIndex < categories.size()) {
						lastLevel = categoryTreeNode.isLast();
					}

					// Per-node formatting uses the node's text as the format string, together with
					// its last-level flag.
					text = NumberFormatter2.formatLabel(categoryTreeNode.getValue(), formatString, lastLevel);
				}
			}

			// Only the caption's first character is measured, and its width times the axis
			// tick-label offset over 300 gives a downward shift. For example, width 9 with offset
			// 100 gives 3. maxTextHeight keeps the largest shift so far, and moreTextSize keeps
			// the size that produced it.
			if (!StringHelper.isNullOrEmpty(text)) {
				SizeF2 size = ChartLayoutHelper
						.measureText(CharHelper.fromChar(text.charAt(0)), chartLayout.getDataTableLayout()).copySize();
				int secondTextHeight = TypeHelper
						.toInt(size.getWidth() * chartLayout.getPrimaryAxis().getTickLabelOffset() / 300, 13);
				if (secondTextHeight > maxTextHeight) {
					maxTextHeight = secondTextHeight;
					size.copyTo(moreTextSize);
				}
			}

			// Each caption rectangle is pushed down by the running maximum at that moment. An
			// earlier column can therefore sit higher than a later one with a wider first
			// character. Its height is the layout's point count.
			RectangleF2 valueRect = new RectangleF2(tableX + (i * width), (float) tableY + maxTextHeight, width,
					chartLayout.getDataTableLayout().getPointCount());
			// In the depth-aware case the rectangle is narrowed by the stored character width
			// times (180 - cosine(angle)) / 180, which stays within 1/180 of that width because a
			// cosine lies in -1..1. Width 9 with cosine 1 gives 8.95, so the rectangle moves right
			// 4.475 and loses 8.95 in width.
			if (!hasRenderedSeries && rot.getRightAngleAxes()) {
				
				float textWidth = moreTextSize.getWidth();
				textWidth = textWidth * (180f - MathHelper.cosine(angle)) / 180f;

				RectangleF2 newRect = new RectangleF2(valueRect.getX() + (textWidth / 2), valueRect.getY(),
						valueRect.getWidth() - textWidth, valueRect.getHeight());

				LabelDrawer.drawLabel(newRect.copyRect(), text, 0, chartLayout.getDataTableLayout().getTextStyle(),
				chartLayout.getDataTableLayout().getDefaultColor().getColor(), 1, 2, chartLayout, depth);				
			}
			else {
				ShapeTextLayout.placeShape(valueRect.copyRect(), text, 0,
						chartLayout.getDataTableLayout().getTextStyle(),
						chartLayout.getDataTableLayout().getDefaultColor().getColor(), 1, 2, chartLayout);
			}
			
			
		}

		// Level labels need a text height even when no caption was measured, so an empty size
		// falls back to measuring "a" with the same formula.
		if (categoryLevels != null && categoryLevels.length > 0 && chartLayout.getCategories2().size() > 0) {

			if (SizeF2.areEqual(moreTextSize, SizeF2.empty)) {
				ChartLayoutHelper.measureText("a", chartLayout.getDataTableLayout()).copyTo(moreTextSize);
				maxTextHeight = TypeHelper
						.toInt(moreTextSize.getWidth() * chartLayout.getPrimaryAxis().getTickLabelOffset() / 300, 13);
			}

			AxisRenderer2 axis = chartLayout.getPrimaryAxis();
			float textSize = maxTextHeight;
			List<CategoryTreeNode>[] axisCategories = categoryLevels;
			float category = outer.getTop();
			float startX;
			// Level labels start at the left edge of inner, or at its right edge with reversed
			// plot order. Their baseline is the top of outer, just above the first series row.
			if (chartLayout.getPrimaryAxis().getAxis().isPlotOrderReversed() == false) {
				startX = inner.getLeft();
			} else {
				startX = inner.getRight();
			}

			PointF2 start = new PointF2(startX, category);
			drawLabelRows(axisCategories, start, textSize, width, 2, inner.copy(), axis, chartLayout, depth);
		}
	}

	/**
	 * Draws each category level as one row of labels, starting at coords and moving upward. Each
	 * label spans as many columns as its node has leaf items. Rows are separated by textSize plus
	 * the tallest label of the row just drawn.
	 */
	static void drawLabelRows(List<CategoryTreeNode>[] axisCategories, PointF2 coords, float textSize, double itemSize,
			int alignment, Rectangle2 limits, AxisRenderer2 axis, ChartLayout chartLayout, float depth) {
		float startX;

		float currentY = coords.getY();
		int textStyle = 0;
		ChartSeriesBuilder builder = chartLayout.getDataTableLayout();
		// Labels are measured against a box one column wide and half the height of limits.
		SizeF2 maxTextSize = new SizeF2((float) itemSize, limits.getHeight() / 2F);
		// foreach row

		for (int i = 0; i < axisCategories.length; i++) {
			List<CategoryTreeNode> currentSubCategories = axisCategories[i];
			// All labels in a row share that row's maximum extents, so they share one baseline and
			// width.
			Size2 maxExtents = ChartLayoutHelper.measureMaxExtents(currentSubCategories, textStyle, builder,
					maxTextSize.copySize()).getSize();

			startX = coords.getX();
			for (int j = 0; j < currentSubCategories.size(); j++) {
				CategoryTreeNode subCategory = (CategoryTreeNode) currentSubCategories.get_Item(j);
				String formatString = subCategory.getText();
				boolean lastLevel = subCategory.isLast();
				String text = NumberFormatter2.formatLabel(subCategory.getValue(), formatString, lastLevel);
				// Example: itemSize 75 and a node with 2 leaves give a span of 150. Starting at 0
				// with extents width 40, the label's left edge is 0 + 75 - 20 = 55 and the next
				// node starts at 150. Reversed from 300, the left edge is 300 - 75 - 20 = 205 and
				// the next node starts at 150.
				float x = (float) (AxisLabelLayout2.countLeafItems(subCategory) * itemSize);
				float centreX = 0;
				if (!axis.getAxis().isPlotOrderReversed()) {
					centreX = (float) (startX + (x / 2.0) - (maxExtents.getWidth() / 2.0));
				} else {
					centreX = (float) (startX - (x / 2.0) - (maxExtents.getWidth() / 2.0));
				}

				// The label sits above currentY, with its bottom on the current baseline.
				float y = currentY - maxExtents.getHeight();

				RectangleF2 bounds = new RectangleF2(centreX, y, maxExtents.getWidth(), maxExtents.getHeight());

				LabelDrawer.drawLabel(RectangleF2.fromBounds(Rectangle2.toRectangle(bounds.copyRect())).copyRect(),
						text, textStyle, builder.getTextStyle(), builder.getDefaultColor().getColor(), 1, alignment,
						chartLayout, depth);
				if (!axis.getAxis().isPlotOrderReversed()) {
					startX += x;
				} else {
					startX -= x;
				}
			}

			// Moving up by the row gap puts level i + 1 above level i.
			currentY -= textSize + maxExtents.getHeight();
		}

	}

	/**
	 * Draws one row per ordered series inside outer: an optional legend key, the series name, then
	 * each point value centered in its column. It returns when there are no series.
	 */
	private static void drawSeriesLegend(ChartLayout chartLayout, boolean hasRenderedSeries,
			List<LegendEntryContext> series, float offset, float depth) {
		if (series == null || series.size() == 0) {
			return;
		}

		IRotation3D rot = chartLayout.getChart().getRotation3D();
		
		SizeF2 symbolSize = ChartLegendLayout.getBarLabelSize(chartLayout).copySize();
		Size2 labelSize = chartLayout.getDataTableLayout().getStyleContext().getSize();

		// The label height is split evenly between rows, so 60 over 3 series puts rows at outer
		// top + 0, 20 and 40.
		float height = (float) labelSize.getHeight() / series.size();

		int tableX = chartLayout.getDataTableLayout().settings.getX();
		int tableY = chartLayout.getDataTableLayout().settings.getY();
		int tableWidth = chartLayout.getDataTableLayout().settings.getWidth();

		Rectangle2 outer = new Rectangle2(tableX - labelSize.getWidth(),
				tableY + chartLayout.getDataTableLayout().getSeriesIndex(), tableWidth + labelSize.getWidth(),
				labelSize.getHeight());

		EditorFont textStyle = chartLayout.getDataTableLayout().getTextStyle();

		float width = (float) tableWidth / ChartLayout.getMaxCategoryLevelCount(chartLayout.getAllSeries());
		for (int i = 0; i < series.size(); i++) {
			LegendEntryContext entry = (LegendEntryContext) series.get_Item(i);
			ItemInfo2 symbol = entry.getSymbol();

			float y = outer.getTop() + i * height;

			float textOffset = 0;
			// The key is as wide as the symbol and sits 4 units in from outer's left edge. The
			// name then shifts right by that width plus 4. Without a key, the name starts at the
			// outer edge.
			if (chartLayout.getChart().getChartDataTable().getShowLegendKey()) {
				RectangleF2 newBounds = new RectangleF2(outer.getLeft() + 4, y, symbolSize.getWidth(), height);
				if (!hasRenderedSeries && rot.getRightAngleAxes()) {
					drawLegendKey(chartLayout, newBounds.copyRect(), entry, depth);
				} else {
					ChartLegendLayout.drawSeriesMarker(newBounds.copyRect(), entry, chartLayout);
				}
				textOffset = symbolSize.getWidth() + 4;
			}

			String text = symbol.getSeriesName();

			// The name is measured with the scaled text style and centered vertically in its row.
			// sizeExists is then reused as the measuring buffer for every point value.
			SizeF2 sizeExists = ShapeTextLayout.measureTextUnbounded(text, chartLayout.getDataTableLayout().getScaledTextStyle()).copySize();

			PointF2 point = new PointF2(outer.getLeft() + textOffset,
					y + height / 2 - sizeExists.getHeight() / 2);
			
			if (!hasRenderedSeries && rot.getRightAngleAxes()) {
				LabelDrawer.drawLabel(new RectangleF2(point.copy(), sizeExists.copySize()), text, 0,
						textStyle, chartLayout.getDataTableLayout().getDefaultColor().getColor(), 2,
						2, chartLayout, depth);
			}
			else {
				ShapeTextLayout.placeShape(new RectangleF2(point.copy(), sizeExists.copySize()), text, 0, textStyle,
						chartLayout.getDataTableLayout().getDefaultColor().getColor(), 1, 2,
						chartLayout);
			}

			// With reversed plot order the point index runs backward while the column still
			// follows j, so the last point lands in the first column. Missing values are skipped,
			// but j still advances, which leaves their column blank.
			for (int j = 0; j < symbol.getPoints().size(); j++) {
				int index = j;
				if (chartLayout.getPrimaryAxis().getAxis().isPlotOrderReversed()) {
					index = symbol.getPoints().size() - j - 1;
				}
				ChartDataPointView pointSymbol = (ChartDataPointView) symbol.getPoints().get_Item(index);
				if (pointSymbol.isMissingValue()) {
					continue;
				}

				String format = pointSymbol.getNumberFormat();

				String numText = NumberFormatter2.formatLabel(pointSymbol.getValue12(), format, false);

				ShapeTextLayout.measureTextUnbounded(numText, chartLayout.getDataTableLayout().getScaledTextStyle()).copyTo(sizeExists);

				// Each value is centered in column j. Width 75, j 2 and text width 20 give x =
				// tableX + 150 + 37.5 - 10 = tableX + 177.5.
				point = new PointF2(tableX + (j * width) + (width / 2) - (sizeExists.getWidth() / 2),
						y + height / 2 - sizeExists.getHeight() / 2);
				
				if (!hasRenderedSeries && rot.getRightAngleAxes()) {
					LabelDrawer.drawLabel(new RectangleF2(point.copy(), sizeExists.copySize()), numText, 0, textStyle,
							chartLayout.getDataTableLayout().getDefaultColor().getColor(), 1, 2, chartLayout, depth);
				}
				else {
					ShapeTextLayout.placeShape(new RectangleF2(point.copy(), sizeExists.copySize()), numText, 0,
							textStyle, chartLayout.getDataTableLayout().getDefaultColor().getColor(), 1, 2, chartLayout);
				}

			}
		}
	}

	/**
	 * Draws the legend key in the depth-aware case, choosing the shape by the entry's index and
	 * the series chart type. Index values other than 1 and 2 draw nothing.
	 */
	private static void drawLegendKey(ChartLayout chartLayout, RectangleF2 bounds, LegendEntryContext entry, float depth) {
		// Index 2 draws a horizontal line through the vertical middle of bounds. It uses the
		// marker fill color with the series line and fill formats.
		if (entry.getIndex() == 2) {
			PointF2 lineLeft = new PointF2(bounds.getX(), bounds.getY() + (bounds.getHeight() / 2));
			PointF2 lineRight = new PointF2(bounds.getRight(), bounds.getY() + (bounds.getHeight() / 2));

			GraphicsPath2 gp = new GraphicsPath2();
			try {
				gp.addLine(lineLeft.copy(), lineRight.copy());
				Color2 markerFillColor = entry.getMarker().getFill().getColor();
				LineFormat markerBorder = (LineFormat) entry.getMarker().getSeries().getFormat()
						.getLine();
				FillFormat seriesFill = (FillFormat) entry.getMarker().getSeries().getFormat()
						.getFill();
				LabelDrawer.drawPathWithFill(markerFillColor.getColor(), Color2.ArgbConstants.getColor(),
						chartLayout, gp, markerBorder, seriesFill, 1, depth);
			} finally {
				if (gp != null) {
					gp.dispose();
				}
			}
		} else if (entry.getIndex() == 1) {
			ItemInfo2 series = entry.getSymbol();
			ItemInfo2 markerSeries = entry.getSymbol();
			// Bubble series get a square of the legend bubble size at the left of bounds, centered
			// vertically. Its fill is applied before its line.
			if (ChartTypeCharacterizer.isChartTypeBubble(series.getSeries().getType())) {
				float size = chartLayout.getLegendLayout().getBubbleSize();
				RectangleF2 newBounds = new RectangleF2(bounds.getX(),
						bounds.getY() + (bounds.getHeight() - size) / 2, size, size);

				GraphicsPath2 gp = new GraphicsPath2();
				try {
					gp.addRectangle(newBounds.copyRect());
					series.applyMarkerFill(gp, depth);
					series.applyMarkerLine(gp, depth);
				} finally {
					if (gp != null) {
						gp.dispose();
					}
				}
			} else if (ChartTypeCharacterizer.v6(series.getSeries().getType())) {
				if (series.getSeries().getFormat().getLine().getFillFormat().getFillType() != 0
						|| series.getSeries().getFormat().getLine().getFillFormat().getFillType() != -1) {
					GraphicsPath2 gp = new GraphicsPath2();
					try {

						gp.addLine(bounds.getX(), bounds.getY() + bounds.getHeight() / 2, bounds.getX() + bounds.getWidth(),
								bounds.getY() + bounds.getHeight() / 2);
						series.applyMarkerLine(gp, depth);
					} finally {
						if (gp != null) {
							gp.dispose();
						}
					}
				}

				// Symbol 4 skips the marker. The marker size is capped at half the bounds height,
				// and a size of 0 uses that cap. With height 20 the cap is 10, so a size of 7
				// stays 7 and a size of 12 becomes 10.
				if (markerSeries.getSeries().getMarker().getSymbol() != 4) {
					float centreX = bounds.getX() + (bounds.getWidth() / 2);
					float centreY = bounds.getY() + (bounds.getHeight() / 2);
					float size = 0;

					if (markerSeries.getSeries().getMarker().getSize() == 0) {
						size = bounds.getHeight() * 0.5f;
					} else if (markerSeries.getSeries().getMarker().getSize() <= bounds.getHeight() * 0.5f) {
						size = markerSeries.getSeries().getMarker().getSize();
					} else {
						size = bounds.getHeight() * 0.5f;
					}

					markerSeries.getMarker().drawAt(centreX, centreY, size);
				}
			} else if (!ChartTypeCharacterizer.isChartTypeStock(series.getSeries().getType())) {
				float barWidth = bounds.getWidth();
				float barHeight = chartLayout.getLegendLayout().getBubbleSize();

				RectangleF2 newBounds = new RectangleF2(bounds.getX() - barWidth / 2,
						bounds.getY() + (bounds.getHeight() / 2) - barHeight / 2, barWidth, barHeight);
				GraphicsPath2 gp = new GraphicsPath2();
				try {
					gp.addRectanglePath(newBounds.copyRect());
					series.applyMarkerFill(gp, depth);
					series.applyMarkerLine(gp, depth);
				} finally {
					if (gp != null) {
						gp.dispose();
					}
				}
			}
		}
	}
}
