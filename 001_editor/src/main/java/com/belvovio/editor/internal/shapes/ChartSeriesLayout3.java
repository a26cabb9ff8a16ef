/*
 * Lays out and paints horizontal bar charts: plain, stacked and percent-stacked bars, plus
 * extruded per-point solids (boxes or rounded shapes) for a second family of charts measured along
 * a scaled axis, and the data labels for both. Each entry point picks the primary or secondary
 * axes from the series' axis group and switches to a value-positioned variant when the category
 * axis kind is 2. It then walks the points, derives a rectangle or shape, clips it to the bounds
 * and draws it. Bar layouts return Object[4] label entries for drawSeriesLabels to paint later;
 * the solid painters gather Object[3] marker entries that drawPoints paints after all shapes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.spreadsheet.core.shapes.platform.system.ObjectUnwrapper;
import com.belvovio.editor.internal.spreadsheet.core.shapes.platform.system.ValueConverter;
import com.belvovio.editor.internal.spreadsheet.core.shapes.platform.system.collections.EntryIterator;
import com.belvovio.editor.internal.spreadsheet.core.shapes.platform.system.collections.ListIterators;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.spreadsheet.core.shapes.rendering.pens.Pen;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * All members are static and the class holds no fields; results flow through parameters, returned
 * lists and objects reached from the chart, while DataPoint bounds, children and links and the
 * series render state are written as side effects.
 */
final class ChartSeriesLayout3 {

	/**
	 * Lays out one series as horizontal bars from the value `target`, drawing each visible bar as
	 * it goes, and returns the label entries for drawSeriesLabels. `baseline` is the pixel x where
	 * bars start, and `categoryCount` is the number of category bands. Points are placed by their
	 * index; when the category axis kind is 2, positions come from category values instead and
	 * layoutLinePoints does the work.
	 */
	static ArrayList layoutBarPoints(DrawingCanvas canvas, ChartModel chart, ChartSeries series, Bounds bounds, float baseline, double target, int categoryCount) throws Exception {
		int seriesAxis = series.getAxisGroup();
		// The group number 6 is used both for the slot count and for this series' stack index, so
		// both calls count the same set of series.
		int groupType = 6;
		SeriesCollection2 seriesCollection = chart.getSeries();
		seriesCollection.getCount();
		Axis catAxis;
		Axis valAxis;
		int slots;
		// Axis group 1 selects the primary axes; any other value falls to the secondary pair.
		if (seriesAxis == 1) {
			catAxis = chart.getCategoryAxis();
			valAxis = chart.getPrimaryValueAxis();
			slots = seriesCollection.getSlotCount(1, 6);
		} else {
			catAxis = chart.getSecondaryCategoryAxis();
			valAxis = chart.getSecondaryValueAxis();
			slots = seriesCollection.getSlotCount(2, 6);
		}
		if (catAxis.getAxisKind() == 2) {
			return layoutLinePoints(canvas, chart, series, bounds, baseline, target);
		}
		// On a log-scale value axis the maximum, minimum, total and target all go through
		// MathUtils.logValue, so the pixel ratios below are taken in the same scaled space.
		double valueMax = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMax()) : valAxis.getMax();
		double axisMin = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMin()) : valAxis.getMin();
		double valueSpan = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getTotal()) : valAxis.getTotal();
		double baselineScaled = valAxis.isLogScale() ? MathUtils.logValue(target) : target;
		// Gap and overlap are stored as percentages; a gap width of 150 becomes 1.5 and an overlap
		// of 0 stays 0.
		float gapScale = series.getGapWidth() / 100.0F;
		float overlapScale = series.getOverlapPercent() / 100.0F;
		ArrayList labelEntries = new ArrayList();
		int catCount;
		// When categories sit between ticks and the chart is not centered, n categories span n - 1
		// intervals, so 5 categories give 4 bands; a single category would give 0, which is raised
		// to 1 so the division below never divides by zero.
		if (!catAxis.isOnTick() && !chart.isCentered()) {
			catCount = categoryCount - 1;
			if (catCount == 0) {
				catCount = 1;
			}
		} else {
			catCount = categoryCount;
		}
		// Pixel height of one category band; with a height of 240 and 4 bands each band is 60
		// pixels.
		double catHeight = (double) bounds.getHeight() / catCount;
		float startY = 0.0F;
		int groupIndex = seriesCollection.getStackIndex(series, seriesAxis, groupType);
		int seriesIdx = series.getSeriesIndex();
		ShapeList pts = series.getPoints();
		for (int pIdx = 0; pIdx < pts.getCount(); pIdx++) {
			DataPoint point = pts.getItemAt(pIdx);
			// Bar thickness makes the slots, minus shared gaps, fill the band. With a band of 60,
			// 3 slots, gap 0.5 and overlap 0, the divisor is 3 - 0.5 * 2 + 0 = 2, so each bar is
			// 30 pixels.
			float barHeight = (float) catHeight / (slots - gapScale * (slots - 1) + overlapScale);
			// Offset inside the band: half the overlap margin, then one step of (barHeight -
			// barHeight * gap) per stack index. With the numbers above each step is 15, so slots
			// 0, 1 and 2 start at 0, 15 and 30 and the last one ends at 60.
			float pos = (float) catHeight * pIdx + barHeight * overlapScale / 2.0F + groupIndex * (barHeight - barHeight * gapScale);
			// In the between-ticks layout the first category sits on the band edge, so every bar
			// is pulled back by half a band to centre it on its tick.
			if (!catAxis.isOnTick() && !chart.isCentered()) {
				pos -= (float) (catHeight / 2.0);
			}
			float yStart;
			// A non-reversed category axis counts up from the bottom edge, so the first point is
			// drawn lowest; a reversed one counts down from the top.
			if (!catAxis.isReversed()) {
				yStart = bounds.getTop() + bounds.getHeight() - pos - barHeight;
			} else {
				yStart = bounds.getTop() + pos;
			}
			if (point != null && !point.isEmpty()) {
				double ptValue = point.getValue();
				// The sign of barWidth is set by the difference from the target. With target 0,
				// value 25, an axis from 0 to 100 and a width of 400, barWidth is -100: negative
				// means the value lies above the target.
				float barWidth = (float) ((baselineScaled - ptValue) / (valueMax - axisMin) * bounds.getWidth());
				// Very short bars are widened to one pixel unless they are negligible against the axis span.
				if (barWidth < 0.0F && barWidth > -1.0F) {
					if (Math.abs(barWidth) < 0.1 && valueSpan / Math.abs(ptValue) > 1E08) {
						barWidth = 0.0F;
					} else {
						barWidth = -1.0F;
					}
				}
				// Positive widths use the lower ratio threshold of 1E07. For example a width of
				// 0.05 with a span of 1E09 and a value of 1 gives a ratio of 1E09, so the bar
				// collapses to 0; with a span of 100 it becomes 1 pixel.
				if (barWidth > 0.0F && barWidth < 1.0F) {
					if (Math.abs(barWidth) < 0.1 && valueSpan / Math.abs(ptValue) > 1E07) {
						barWidth = 0.0F;
					} else {
						barWidth = 1.0F;
					}
				}
				boolean isEmptyFill = false;
				// A zero width skips the bar shape later, yet the point still gets a render-state
				// entry and, if it survives clipping, a label entry.
				if (barWidth == 0.0F) {
					isEmptyFill = true;
				}
				ShapeRenderState renderState = series.getRenderState();
				PointF2 center = new PointF2(baseline, yStart + barHeight / 2.0F);
				double fillVal = 0.0;
				double strokeVal = 0.0;
				float fillLen = 0.0F;
				float strokeLen = 0.0F;
				if (renderState != null) {
					// The render state's line-width code chooses the lengths: 0 reads per-point
					// transforms at this point's index, falling back to 0 when the list is
					// shorter; 1 uses the opacity for both; 2 takes opacity as a percentage of the
					// value. Opacity 10 and value 50 give 5, for example.
					switch (renderState.getLineWidth()) {
						case 0:
							fillVal = renderState.getFillTransforms().size() > pIdx ? renderState.toNumber(renderState.getFillTransforms().get(pIdx)) : 0.0;
							strokeVal = renderState.getStrokeTransforms().size() > pIdx ? renderState.toNumber(renderState.getStrokeTransforms().get(pIdx)) : 0.0;
							break;
						case 1:
							fillVal = renderState.getOpacity();
							strokeVal = fillVal;
							break;
						case 2:
							fillVal = renderState.getOpacity() * ptValue / 100.0;
							strokeVal = fillVal;
							break;
						default:
							break;
					}
					// Fill and stroke values use the same pixels-per-unit ratio as the bar, so a
					// value of 5 on a 0 to 100 axis that is 400 wide becomes 20 pixels.
					fillLen = (float) fillVal / (float) (valueMax - axisMin) * bounds.getWidth();
					strokeLen = (float) strokeVal / (float) (valueMax - axisMin) * bounds.getWidth();
					// The centre starts at the baseline and moves by the signed width still in
					// hand, so it lands on the bar's far end; with barWidth -100 and a
					// non-reversed axis it ends at baseline + 100.
					if (!valAxis.isReversed()) {
						center.setX(center.getX() - barWidth);
					} else {
						center.setX(center.getX() + barWidth);
					}
				}
				renderState.addPoint(center, fillLen, strokeLen);
				// Here the signed width becomes a left edge plus a positive width. Non-reversed,
				// -100 gives a bar from baseline to baseline + 100, and +40 gives one from
				// baseline - 40 to baseline. Reversed, a negative width is mirrored to the left of
				// the baseline.
				float barLeft = baseline;
				if (valAxis.isReversed()) {
					if (barWidth < 0.0F) {
						barWidth = -barWidth;
						barLeft -= barWidth;
					}
				} else if (barWidth < 0.0F) {
					barWidth = -barWidth;
				} else {
					barLeft -= barWidth;
				}
				RectF rect = new RectF(barLeft, yStart, barWidth, barHeight);
				// fullRect keeps the unclipped geometry for labels and for the label-side test,
				// while rect is trimmed for drawing.
				RectF fullRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
				// Horizontal clipping trims the left edge to the bounds exactly, but the right
				// edge only once it is more than one pixel past the bounds.
				if (rect.getX() < bounds.getLeft()) {
					rect.setWidth(rect.getWidth() - (bounds.getLeft() - rect.getX()));
					rect.setX(bounds.getLeft());
				}
				if (rect.getRight() > bounds.getRight() + 1) {
					rect.setWidth(rect.getWidth() - (rect.getRight() - bounds.getRight()));
				}
				// Bars lying wholly above or below the bounds get neither a drawing nor a label
				// entry; the rest are trimmed vertically at the top or the bottom.
				if (rect.getBottom() >= bounds.getTop() && rect.getY() <= bounds.getBottom()) {
					if (rect.getY() < bounds.getTop()) {
						rect.setHeight(rect.getHeight() - (bounds.getTop() - rect.getY()));
						rect.setY(bounds.getTop());
					} else if (rect.getBottom() > bounds.getBottom()) {
						rect.setHeight(rect.getHeight() - (rect.getBottom() - bounds.getBottom()));
					}
					// A bar counts as visible only if about a third of its thickness remains after
					// clipping: with a barHeight of 31 the limit is (31 - 1) / 3 = 10, so a
					// clipped height of 9 or more passes.
					if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
						if (isEmptyFill == false) {
							Color barColor = chart.getPalette(series.getPaletteIndex()).getColor(seriesIdx);
							drawBarShape(canvas, point, rect, barColor, baseline, valAxis);
						}
						boolean canDrawLabel;
						// The label goes on the right side unless the unclipped bar starts left of
						// the baseline. A zero value still gets the right side, except on a
						// reversed value axis.
						if (fullRect.getX() < baseline) {
							canDrawLabel = false;
						} else if (ptValue != 0.0) {
							canDrawLabel = true;
						} else if (valAxis.isReversed()) {
							canDrawLabel = false;
						} else {
							canDrawLabel = true;
						}
						// Label entry: series index, point index, unclipped bar, label on the right side.
						Object[] entry = new Object[4];
						// drawSeriesLabels reads these slots back with casts to Integer, Integer,
						// RectF and Boolean, so the element order and boxed types here must stay
						// in step with it.
						entry[0] = seriesIdx;
						entry[1] = pIdx;
						entry[2] = fullRect;
						entry[3] = canDrawLabel;
						ListUtil.addItem(labelEntries, (Object) entry);
					}
				}
			}
		}
		return labelEntries;
	}

	/**
	 * Paints one bar rectangle for a point: an optional fill, the stroked border and, for outlined
	 * points, a two-pixel shadow along the bottom and right edges. The rectangle passed in is
	 * changed in place, so callers that use it afterwards see the trimmed and truncated version.
	 */
	private static void drawBarShape(DrawingCanvas canvas, DataPoint point, RectF rect, Color fillColor, float baseline, Axis valAxis) throws Exception {
		// The point's stored bounds are copied before any of the edits below, so they describe the
		// clipped bar as laid out.
		if (point.getFill3().getType() != 0 || point.getLine2().needsRefresh()) {
			point.setBounds(new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
		}
		// Bars thinner than 10 pixels have their top cast to an int, dropping the fraction, so
		// thin bars start on a whole-pixel row.
		if (rect.getHeight() < 10.0F) {
			rect.setY((int) rect.getY());
		}
		// The series visibility setting is the default; when the fill is not enabled, the fill's
		// isSolid result decides instead.
		boolean drawText = point.getOwner().getSeries().getSettings().isVisible();
		if (!point.getFill3().enabled) {
			drawText = point.getFill3().isSolid();
		}
		boolean isTextVisible = false;
		// The flag passed to the brush is true when the bar reaches more than 2 pixels past the
		// baseline on its growing side: leftwards on a normal value axis, rightwards on a reversed
		// one.
		if (rect.getX() + 2.0F < baseline && drawText && !valAxis.isReversed() || rect.getRight() - 2.0F > baseline && drawText && valAxis.isReversed()) {
			isTextVisible = true;
		}
		// A fill type of 0 means no fill is painted; the brush is disposed in the finally block
		// even if the fill call throws.
		if (point.getFill3().getType() != 0) {
			Brush2 brush = FillHelper.createBrush(point.getFill3(), rect, isTextVisible);
			try {
				canvas.fillRect(brush, rect);
			} finally {
				if (brush != null) {
					brush.dispose();
				}
			}
		}
		// For borders wider than 2, each dimension larger than half the stroke shrinks by half the
		// stroke. A 4-pixel border turns a 30 by 20 rectangle into 28 by 18, so the stroke stays
		// closer to the filled area.
		if (point.getLine2().getStrokeInfo().getWidth() > 2.0) {
			if (rect.getWidth() > point.getLine2().getStrokeInfo().getWidth() / 2.0) {
				rect.setWidth(rect.getWidth() - (float) point.getLine2().getStrokeInfo().getWidth() / 2.0F);
			}
			if (rect.getHeight() > point.getLine2().getStrokeInfo().getWidth() / 2.0) {
				rect.setHeight(rect.getHeight() - (float) point.getLine2().getStrokeInfo().getWidth() / 2.0F);
			}
		}
		BorderPainter.strokeBounds(canvas, rect, point.getLine2());
		boolean isStartPoint = false;
		// If the right edge ends more than 2 pixels left of the baseline, the shadow's vertical
		// leg is left out and only the bottom line is drawn.
		if (rect.getRight() - 2.0F < baseline) {
			isStartPoint = true;
		}
		// The shadow needs an outline and either a fill or a dash style other than 0; its pen is
		// black and 2 pixels wide and is disposed in a finally block.
		if (point.hasOutline() && (point.getFill3().getType() != 0 || point.getLine2().getDashStyle() != 0)) {
			Pen pathPen = new Pen(Color.getBlack(), 2.0F);
			try {
				int shift = 2;
				int syncShift = 1;
				GeometryPath path = new GeometryPath();
				// The bottom leg starts 2 pixels in from the left edge and runs 1 pixel below the
				// bar; the right leg runs 1 pixel outside the right edge, up to 2 pixels below the
				// top.
				path.addLine(rect.getX() + shift, rect.getBottom() + syncShift, rect.getRight() + syncShift, rect.getBottom() + syncShift);
				if (!isStartPoint) {
					path.addLine(rect.getRight() + syncShift, rect.getBottom() + syncShift, rect.getRight() + syncShift, rect.getY() + shift);
				}
				canvas.drawPath(pathPen, path);
			} finally {
				if (pathPen != null) {
					pathPen.dispose();
				}
			}
		}
	}

	/**
	 * Paints the labels recorded by the bar layouts after all bars are drawn, so no later bar
	 * covers a label. Each entry is decoded and handed to drawDataLabel along with the category
	 * axis that matches the entry's series.
	 */
	static void drawSeriesLabels(DrawingCanvas canvas, ChartModel chart, Bounds bounds, ArrayList entries) throws Exception {
		// Bounds that MathUtils.isEmptyBounds rejects stop all label painting for this call.
		if (MathUtils.isEmptyBounds(bounds)) {
			return;
		}
		SeriesCollection2 seriesCollection = chart.getSeries();
		for (int i = 0; i < entries.size(); i++) {
			Object[] entry = (Object[]) entries.get(i);
			int seriesIdx = (Integer) entry[0];
			int pointIdx = (Integer) entry[1];
			RectF rect = (RectF) entry[2];
			boolean canDrawLabel = (Boolean) entry[3];
			Axis catAxis;
			// The axis choice mirrors the layouts: group 1 uses the primary category axis, any
			// other group the secondary one.
			if (seriesCollection.getSeries(seriesIdx).getAxisGroup() == 1) {
				catAxis = chart.getCategoryAxis();
			} else {
				catAxis = chart.getSecondaryCategoryAxis();
			}
			// The plot width is passed through as the measuring width hint for the label text.
			drawDataLabel(canvas, catAxis, seriesCollection, seriesIdx, pointIdx, rect, canDrawLabel, bounds.getWidth());
		}
	}

	/**
	 * Places and draws one bar label. The size comes from LabelFormatter2, the vertical centre
	 * from the bar and the horizontal position from the label position code and the side flag. The
	 * result is written into the label state's bounds and laid out, and the label is drawn unless
	 * its anchor falls outside the plot.
	 */
	private static void drawDataLabel(DrawingCanvas canvas, Axis catAxis, SeriesCollection2 seriesCollection, int seriesIdx, int pointIdx, RectF rect, boolean canDrawLabel, int widthHint) throws Exception {
		// The label state is taken from the point itself, so each bar carries its own label
		// settings and layout rectangle.
		DataPoint point = seriesCollection.getSeries(seriesIdx).getPoints().getItemAt(pointIdx);
		DataLabelState labelState = point.getTextBox();
		SizeF2 labelSize = LabelFormatter2.measureLabel(canvas, catAxis, seriesCollection, seriesIdx, pointIdx, widthHint);
		// The label is centred on the bar's thickness: a bar at y 100 with height 30 and a label
		// 12 high gives posY = 100 + (30 - 12) / 2 = 109.
		float posY = rect.getY() + (rect.getHeight() - labelSize.getHeight()) / 2.0F;
		int labelPos = labelState.getPosition();
		// Position 9 means the series default placement.
		if (labelPos == 9) {
			labelPos = LabelFormatter2.mapLabelPosition(seriesCollection.getSeriesAt(seriesIdx).getFormat());
		}
		boolean insideRange = false;
		float posX;
		// Code 1 centres the label on the bar. Codes 2 and 3 place it just inside one end, with
		// the end swapped by the side flag. Any other code puts it outside the bar, 5 pixels past
		// the right or left end.
		switch (labelPos) {
		case 1:
			posX = rect.getX() + rect.getWidth() / 2.0F - labelSize.getWidth() / 2.0F;
			break;
		case 2:
			// With a right-side label, code 2 sits 5 pixels inside the left edge; otherwise it is
			// right-aligned against the right edge.
			if (canDrawLabel) {
				posX = rect.getX() + 5;
				break;
			}
			posX = rect.getX() + rect.getWidth() - labelSize.getWidth();
			break;
		case 3:
			// Code 3 mirrors code 2: right-aligned, one pixel in, for right-side labels, else 6
			// pixels inside the left edge.
			if (canDrawLabel) {
				posX = rect.getX() + rect.getWidth() - labelSize.getWidth() + -1;
				break;
			}
			posX = rect.getX() + 6;
			break;
		default:
			// Only the outside placement computes insideRange, true when the value lies above the
			// range's lower value and at or below its upper value; such labels are drawn even when
			// their anchor leaves the plot.
			if (point.getValue() <= catAxis.getValueRange().getUpper() && point.getValue() > catAxis.getValueRange().getLower()) {
				insideRange = true;
			}
			if (canDrawLabel) {
				posX = rect.getX() + rect.getWidth() + 5;
				break;
			}
			// A left-side outside label is placed so that its right edge stops 5 pixels before the
			// bar's left edge.
			posX = rect.getX() - labelSize.getWidth() + -5;
			break;
		}
		ChartSeries drawSeries = seriesCollection.getSeries(seriesIdx);
		// Series option 6 keeps the label, with its padding, from crossing the bar's left edge
		// (right-side labels) or right edge (left-side ones). If posX minus padding sits 3 pixels
		// left of rect.x, the label moves 3 pixels right.
		if (drawSeries.isOptionEnabled(6)) {
			if (canDrawLabel) {
				if (posX - LabelFormatter2.PADDING < rect.getX()) {
					posX += rect.getX() - (posX - LabelFormatter2.PADDING);
				}
			} else {
				if (posX + LabelFormatter2.PADDING + labelSize.getWidth() > rect.getRight()) {
					posX -= posX + LabelFormatter2.PADDING + labelSize.getWidth() - rect.getRight();
				}
				// With the default position code and a bar no wider than 3 pixels, the label is
				// pinned to the bar's right edge instead.
				if (labelState.getPosition() == 9 && rect.getWidth() <= 3.0F) {
					posX = rect.getRight();
				}
			}
		}
		// Left and top are rounded and width and height are rounded up, so the layout rectangle
		// never comes out smaller than the measured text.
		labelState.getSeriesData().bounds = new Bounds(MathUtils.roundToInt((double) posX), MathUtils.roundToInt((double) posY), MathUtils.ceilToInt((double) labelSize.getWidth()), MathUtils.ceilToInt((double) labelSize.getHeight()));
		labelState.getSeriesData().updateLayout();
		boolean shouldSkipDraw = false;
		// The anchor is the bottom-right corner of the laid-out rectangle, tested against the plot
		// rectangle's width and height starting from 0.
		PointF2 anchorPoint = new PointF2(labelState.getSeriesData().rect.getLeft() + labelState.getSeriesData().rect.getWidth(), labelState.getSeriesData().rect.getTop() + labelState.getSeriesData().rect.getHeight());
		if (!insideRange && (anchorPoint.getX() < 0.0F || anchorPoint.getX() > catAxis.getPlotRect().getWidth() || anchorPoint.getY() < 0.0F || anchorPoint.getY() > catAxis.getPlotRect().getHeight())) {
			shouldSkipDraw = true;
		}
		// The formatter's stored bounds are reset whether or not the label is drawn.
		LabelFormatter2.resetBounds(catAxis.getPlotRect(), seriesIdx, pointIdx);
		if (!shouldSkipDraw) {
			LabelFormatter2.drawLabel(canvas, catAxis, seriesCollection, seriesIdx, pointIdx, labelState.getSeriesData().rect);
		}
	}

	/**
	 * The value-positioned form of layoutBarPoints, used when the category axis kind is 2. Each
	 * category's value is converted to a distance from the axis minimum, and that distance decides
	 * the band, so gaps in the category values leave empty bands. The return value and the entry
	 * format match layoutBarPoints.
	 */
	private static ArrayList layoutLinePoints(DrawingCanvas canvas, ChartModel chart, ChartSeries series, Bounds bounds, float baseline, double target) throws Exception {
		int seriesAxis = series.getAxisGroup();
		int groupType = 6;
		chart.getSeries().getCount();
		SeriesCollection2 seriesCollection = chart.getSeries();
		Axis catAxis;
		Axis valAxis;
		int slots;
		ArrayList categories;
		if (seriesAxis == 1) {
			catAxis = chart.getCategoryAxis();
			valAxis = chart.getPrimaryValueAxis();
			slots = seriesCollection.getSlotCount(1, 6);
			// The category list comes from the primary or secondary series list run through
			// RangeChecker.filterRanges with the chart's label options, and its length sets how
			// many points are visited.
			categories = RangeChecker.filterRanges(chart.getSeries().getPrimaryList(), chart.getLabelOptions());
		} else {
			catAxis = chart.getSecondaryCategoryAxis();
			valAxis = chart.getSecondaryValueAxis();
			slots = seriesCollection.getSlotCount(2, 6);
			categories = RangeChecker.filterRanges(chart.getSeries().getSecondaryList(), chart.getLabelOptions());
		}
		double valueMax = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMax()) : valAxis.getMax();
		double axisMin = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMin()) : valAxis.getMin();
		double valueSpan = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getTotal()) : valAxis.getTotal();
		double baselineScaled = valAxis.isLogScale() ? MathUtils.logValue(target) : target;
		float gapScale = series.getGapWidth() / 100.0F;
		float overlapScale = series.getOverlapPercent() / 100.0F;
		ArrayList labelEntries = new ArrayList();
		int categoryTotal = categories.size();
		int groupingMode = catAxis.getGroupingMode();
		int catMin = (int) catAxis.getMin();
		int catMax = (int) catAxis.getMax();
		int catCount;
		// The band count comes from the CategoryMath distance between the axis maximum and
		// minimum: that distance in the between-ticks layout (raised to 1 when it is 0), one more
		// otherwise.
		if (!catAxis.isOnTick() && !chart.isCentered()) {
			catCount = CategoryMath.distance(groupingMode, catMax, catMin, chart.getLabelOptions());
			if (catCount == 0) {
				catCount = 1;
			}
		} else {
			catCount = CategoryMath.distance(groupingMode, catMax, catMin, chart.getLabelOptions()) + 1;
		}
		double catHeight = (double) bounds.getHeight() / catCount;
		// The loop is driven by the category count, and each point is fetched at the same index as
		// its category.
		for (int pIdx = 0; pIdx < categoryTotal; pIdx++) {
			DataPoint point = series.getPoints().getItemAt(pIdx);
			float barHeight = (float) (catHeight / (slots - gapScale * (slots - 1) + overlapScale));
			float gapSpace = barHeight * gapScale;
			float overlapSpace = barHeight * overlapScale;
			// Each category value is unwrapped, converted to an integer, normalized for the
			// grouping mode and measured from the axis minimum; the distance times the band height
			// gives the band offset.
			float pos = (float) (catHeight * CategoryMath.distance(groupingMode, CategoryMath.normalize(groupingMode, ValueConverter.toInteger(ObjectUnwrapper.unwrap(categories.get(pIdx))), chart.getLabelOptions()), catMin, chart.getLabelOptions()));
			if (!catAxis.isOnTick() && !chart.isCentered()) {
				pos -= (float) (catHeight / 2.0);
			}
			float slotStart;
			// slotStart is the first slot's edge, offset by half the overlap margin; the stack
			// index step is applied afterwards, down for a reversed axis and up for a normal one.
			if (catAxis.isReversed()) {
				slotStart = bounds.getTop() + pos + overlapSpace / 2.0F;
			} else {
				slotStart = bounds.getTop() + bounds.getHeight() - barHeight - pos - overlapSpace / 2.0F;
			}
			int groupIndex = seriesCollection.getStackIndex(series, seriesAxis, groupType);
			int seriesIdx = series.getSeriesIndex();
			float yStart;
			if (catAxis.isReversed()) {
				yStart = slotStart + groupIndex * (barHeight - gapSpace);
			} else {
				yStart = slotStart - groupIndex * (barHeight - gapSpace);
			}
			if (point != null && !point.isEmpty()) {
				double ptValue = point.getValue();
				// The width, its sign and the one-pixel widening follow the same rules as in
				// layoutBarPoints.
				float barWidth = (float) ((baselineScaled - ptValue) / (valueMax - axisMin) * bounds.getWidth());
				if (barWidth < 0.0F && barWidth > -1.0F) {
					if (Math.abs(barWidth) < 0.1 && valueSpan / Math.abs(ptValue) > 1E08) {
						barWidth = 0.0F;
					} else {
						barWidth = -1.0F;
					}
				}
				if (barWidth > 0.0F && barWidth < 1.0F) {
					if (Math.abs(barWidth) < 0.1 && valueSpan / Math.abs(ptValue) > 1E07) {
						barWidth = 0.0F;
					} else {
						barWidth = 1.0F;
					}
				}
				boolean isEmptyFill = false;
				if (barWidth == 0.0F) {
					isEmptyFill = true;
				}
				float barLeft = baseline;
				ShapeRenderState renderState = series.getRenderState();
				PointF2 center = new PointF2(baseline, yStart + barHeight / 2.0F);
				double fillVal = 0.0;
				double strokeVal = 0.0;
				float fillLen = 0.0F;
				float strokeLen = 0.0F;
				if (renderState != null) {
					switch (renderState.getLineWidth()) {
						case 0:
							fillVal = renderState.getFillTransforms().size() > pIdx ? renderState.toNumber(renderState.getFillTransforms().get(pIdx)) : 0.0;
							strokeVal = renderState.getStrokeTransforms().size() > pIdx ? renderState.toNumber(renderState.getStrokeTransforms().get(pIdx)) : 0.0;
							break;
						case 1:
							fillVal = renderState.getOpacity();
							strokeVal = fillVal;
							break;
						case 2:
							fillVal = renderState.getOpacity() * ptValue / 100.0;
							strokeVal = fillVal;
							break;
						default:
							break;
					}
					fillLen = (float) fillVal / (float) (valueMax - axisMin) * bounds.getWidth();
					strokeLen = (float) strokeVal / (float) (valueMax - axisMin) * bounds.getWidth();
					if (!valAxis.isReversed()) {
						center.setX(center.getX() - barWidth);
					} else {
						center.setX(center.getX() + barWidth);
					}
				}
				renderState.addPoint(center, fillLen, strokeLen);
				// This converts the signed width to a left edge and positive width, just as
				// layoutBarPoints does, with the branches in a different order.
				if (!valAxis.isReversed()) {
					if (barWidth < 0.0F) {
						barWidth = -barWidth;
					} else {
						barLeft -= barWidth;
					}
				} else if (barWidth < 0.0F) {
					barWidth = -barWidth;
					barLeft -= barWidth;
				}
				RectF rect = new RectF(barLeft, yStart, barWidth, barHeight);
				RectF fullRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
				// Here the vertical edges are trimmed first, with one pixel of slack at the
				// bottom; only bars that overlap the bounds horizontally are trimmed at the sides
				// and then drawn.
				if (rect.getY() < bounds.getTop()) {
					rect.setHeight(rect.getHeight() - (bounds.getTop() - rect.getY()));
					rect.setY(bounds.getTop());
				}
				if (rect.getBottom() > bounds.getBottom() + 1) {
					rect.setHeight(rect.getHeight() - (rect.getBottom() - bounds.getBottom()));
				}
				if (rect.getRight() >= bounds.getLeft() && rect.getMinX() <= bounds.getRight()) {
					if (rect.getX() < bounds.getLeft()) {
						rect.setWidth(rect.getWidth() - (bounds.getLeft() - rect.getX()));
						rect.setX(bounds.getLeft());
					} else if (rect.getRight() > bounds.getRight()) {
						rect.setWidth(rect.getWidth() - (rect.getRight() - bounds.getRight()));
					}
					if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
						if (isEmptyFill == false) {
							Color barColor = chart.getPalette(series.getPaletteIndex()).getColor(seriesIdx);
							drawBarShape(canvas, point, rect, barColor, baseline, valAxis);
						}
						boolean canDrawLabel;
						if (fullRect.getX() < baseline) {
							canDrawLabel = false;
						} else if (ptValue != 0.0) {
							canDrawLabel = true;
						} else if (valAxis.isReversed()) {
							canDrawLabel = false;
						} else {
							canDrawLabel = true;
						}
						Object[] entry = new Object[4];
						entry[0] = seriesIdx;
						entry[1] = pIdx;
						entry[2] = fullRect;
						entry[3] = canDrawLabel;
						ListUtil.addItem(labelEntries, (Object) entry);
					}
				}
			}
		}
		return labelEntries;
	}

	/**
	 * Lays out one series of a stacked bar group, group number 7, and draws each segment. A
	 * segment starts where the same-signed values of the earlier series in the group end, and
	 * neighbouring segments can be joined by connector lines. The baseline is derived here from
	 * the value axis rather than passed in; the label entries use the same format as
	 * layoutBarPoints.
	 */
	static ArrayList layoutStackedBars(DrawingCanvas canvas, ChartModel chart, ChartSeries series, Bounds bounds, int categoryCount) throws Exception {
		int seriesAxis = series.getAxisGroup();
		int groupType = 7;
		SeriesCollection2 seriesCollection = chart.getSeries();
		seriesCollection.getCount();
		Axis categoryAxis;
		Axis valAxis;
		int slots;
		if (seriesAxis == 1) {
			categoryAxis = chart.getCategoryAxis();
			valAxis = chart.getPrimaryValueAxis();
			slots = seriesCollection.getSlotCount(1, groupType);
		} else {
			categoryAxis = chart.getSecondaryCategoryAxis();
			valAxis = chart.getSecondaryValueAxis();
			slots = seriesCollection.getSlotCount(2, groupType);
		}
		float baseline;
		// The baseline is the pixel x of value 0. For an axis from -50 to 150 that is 400 wide
		// with a right edge of 500, it is 500 - 150 / 200 * 400 = 200, which is 100 pixels from
		// the left edge.
		if (valAxis.isReversed()) {
			baseline = bounds.getLeft() + (float) valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
		} else {
			baseline = bounds.getRight() - (float) valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
		}
		if (categoryAxis.getAxisKind() == 2) {
			return layoutStackedBarsAt(canvas, chart, series, bounds, baseline);
		}
		// These two getter calls keep no result, so the layout below does not depend on them.
		valAxis.getMin();
		valAxis.getMax();
		float gapScale = series.getGapWidth() / 100.0F;
		float overlapScale = series.getOverlapPercent() / 100.0F;
		ArrayList collected = new ArrayList();
		int catCount;
		if (!categoryAxis.isOnTick() && !chart.isCentered()) {
			catCount = categoryCount - 1;
			if (catCount == 0) {
				catCount = 1;
			}
		} else {
			catCount = categoryCount;
		}
		double catHeight = (double) bounds.getHeight() / catCount;
		float startY = 0.0F;
		// The group's series list sets the stacking order: only the series before this one, by
		// index in this list, count toward the offset.
		List seriesList = seriesCollection.getSeriesList(seriesAxis, groupType);
		int groupIndex = seriesCollection.getStackIndex(series, seriesAxis, groupType);
		// A series the group does not know gets no bars, no label entries and no connectors.
		if (groupIndex == -1) {
			return collected;
		}
		int seriesIdx = series.getSeriesIndex();
		ShapeList pts = series.getPoints();
		// previousConnector carries the last drawn segment's rectangle and side flag from one
		// category to the next, so the connector code can link them.
		ArrayList previousConnector = new ArrayList();
		for (int pIdx = 0; pIdx < pts.getCount(); pIdx++) {
			DataPoint point = pts.getItemAt(pIdx);
			float barHeight = (float) catHeight / (slots - gapScale * (slots - 1) + overlapScale);
			float pos = (float) catHeight * pIdx + barHeight * overlapScale / 2.0F + groupIndex * (barHeight - barHeight * gapScale);
			if (!categoryAxis.isOnTick() && !chart.isCentered()) {
				pos -= (float) (catHeight / 2.0);
			}
			float yStart;
			if (!categoryAxis.isReversed()) {
				yStart = bounds.getTop() + bounds.getHeight() - pos - barHeight;
			} else {
				yStart = bounds.getTop() + pos;
			}
			ArrayList connectorEntry = new ArrayList();
			// A null point draws nothing, but the connector step still runs with an empty entry,
			// so the previous segment is kept for the next category.
			if (point != null) {
				double ptValue = point.getValue();
				double stackSum = ptValue;
				// Sum the same-signed values of the series stacked below this one.
				if (ptValue >= 0.0) {
					for (int j = 0; j < groupIndex; j++) {
						DataPoint prev = ((ChartSeries) seriesList.get(j)).getPoints().getItemAt(pIdx);
						if (prev != null) {
							double prevVal = prev.getValue();
							if (prevVal > 0.0) {
								stackSum += prevVal;
							}
						}
					}
				} else {
					for (int j = 0; j < groupIndex; j++) {
						DataPoint prev = ((ChartSeries) seriesList.get(j)).getPoints().getItemAt(pIdx);
						if (prev != null) {
							double prevVal = prev.getValue();
							if (prevVal <= 0.0) {
								stackSum += prevVal;
							}
						}
					}
				}
				// seg1 is the pixel length of this value and seg2 that of the whole stack up to
				// its outer end; on a 0 to 100 axis that is 400 wide, 15 and 45 give 60 and 180
				// pixels.
				float seg1 = (float) (Math.abs(ptValue) / (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth());
				float seg2 = (float) (Math.abs(stackSum) / (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth());
				boolean isEmptyFill = false;
				if (seg1 == 0.0F) {
					isEmptyFill = true;
				}
				ShapeRenderState renderState = series.getRenderState();
				PointF2 center = new PointF2(baseline, yStart + barHeight / 2.0F);
				double fillVal = 0.0;
				double strokeVal = 0.0;
				float fillLen = 0.0F;
				float strokeLen = 0.0F;
				if (renderState != null) {
					switch (renderState.getLineWidth()) {
						case 0:
							fillVal = renderState.getFillTransforms().size() > pIdx ? renderState.toNumber(renderState.getFillTransforms().get(pIdx)) : 0.0;
							strokeVal = renderState.getStrokeTransforms().size() > pIdx ? renderState.toNumber(renderState.getStrokeTransforms().get(pIdx)) : 0.0;
							break;
						case 1:
							fillVal = renderState.getOpacity();
							strokeVal = fillVal;
							break;
						case 2:
							fillVal = renderState.getOpacity() * ptValue / 100.0;
							strokeVal = fillVal;
							break;
						default:
							break;
					}
					fillLen = (float) fillVal / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
					strokeLen = (float) strokeVal / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
					// The render-state centre sits at the stack's outer end, moved by seg2 away
					// from the baseline in the direction the sign and the axis orientation give.
					if (!valAxis.isReversed()) {
						if (ptValue <= 0.0) {
							center.setX(center.getX() - seg2);
						} else {
							center.setX(center.getX() + seg2);
						}
					} else if (ptValue <= 0.0) {
						center.setX(center.getX() + seg2);
					} else {
						center.setX(center.getX() - seg2);
					}
				}
				renderState.addPoint(center, fillLen, strokeLen);
				float barLeft;
				// On a normal axis a positive segment runs from baseline + seg2 - seg1 to baseline
				// + seg2, 120 to 180 pixels past the baseline in the example. A negative one
				// starts at baseline - seg2 and runs seg1 to the right. A reversed axis mirrors
				// both.
				if (!valAxis.isReversed()) {
					if (ptValue >= 0.0) {
						barLeft = baseline + seg2 - seg1;
					} else {
						barLeft = baseline - seg2;
					}
				} else if (ptValue >= 0.0) {
					barLeft = baseline - seg2;
				} else {
					barLeft = baseline + seg2 - seg1;
				}
				RectF rect = new RectF(barLeft, yStart, seg1, barHeight);
				RectF fullRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
				if (rect.getX() < bounds.getLeft()) {
					rect.setWidth(rect.getWidth() - (bounds.getLeft() - rect.getX()));
					rect.setX(bounds.getLeft());
				}
				if (rect.getRight() > bounds.getRight() + 1) {
					rect.setWidth(rect.getWidth() - (rect.getRight() - bounds.getRight()));
				}
				if (rect.getBottom() >= bounds.getTop() && rect.getY() <= bounds.getBottom()) {
					if (rect.getY() < bounds.getTop()) {
						rect.setHeight(rect.getHeight() - (bounds.getTop() - rect.getY()));
						rect.setY(bounds.getTop());
					} else if (rect.getBottom() > bounds.getBottom()) {
						rect.setHeight(rect.getHeight() - (rect.getBottom() - bounds.getBottom()));
					}
					if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
						if (isEmptyFill == false) {
							Color barColor = chart.getPalette(series.getPaletteIndex()).getColor(seriesIdx);
							drawBarShape(canvas, point, rect, barColor, baseline, valAxis);
						}
						boolean canDrawLabel;
						// In stacked layouts the label side is decided by the segment's midpoint,
						// not its left edge.
						if (fullRect.getX() + fullRect.getWidth() / 2.0F < baseline) {
							canDrawLabel = false;
						} else if (ptValue != 0.0) {
							canDrawLabel = true;
						} else if (valAxis.isReversed()) {
							canDrawLabel = false;
						} else {
							canDrawLabel = true;
						}
						Object[] entry = new Object[4];
						entry[0] = seriesIdx;
						entry[1] = pIdx;
						entry[2] = fullRect;
						entry[3] = canDrawLabel;
						// Empty points can still be laid out and drawn here, but they get no label
						// entry.
						if (!point.isEmpty()) {
							ListUtil.addItem(collected, (Object) entry);
						}
						// The connector entry holds the clipped rectangle, as left by
						// drawBarShape, and the side flag, in that order; drawConnector reads them
						// by position.
						if (series.hasConnectors()) {
							ListUtil.addItem(connectorEntry, rect);
							ListUtil.addItem(connectorEntry, Boolean.valueOf(canDrawLabel));
						}
					}
				}
			}
			// A one-element array lets drawConnector replace the kept previous entry, which is
			// read back right after the call.
			ArrayList[] holder = {previousConnector};
			drawConnector(canvas, series, holder, connectorEntry);
			previousConnector = holder[0];
		}
		return collected;
	}

	/**
	 * Draws one connector line between the previous segment and the current one with the series
	 * connector pen, then makes the current entry the new previous one. Nothing is drawn when
	 * either entry is empty or the series has no connectors.
	 */
	private static void drawConnector(DrawingCanvas canvas, ChartSeries series, ArrayList[] holder, ArrayList next) {
		if (holder[0].size() > 0 && next.size() > 0 && series.hasConnectors()) {
			RectF prevRect = (RectF) holder[0].get(0);
			boolean prevRight = (Boolean) holder[0].get(1);
			RectF currRect = (RectF) next.get(0);
			boolean currRight = (Boolean) next.get(1);
			PointF2 p1;
			PointF2 p2;
			// If the previous rectangle is higher on screen, the line runs from its bottom edge to
			// the current top edge; otherwise from its top to the current bottom. The side flag
			// picks the right edge (true) or the left edge (false) at each end.
			if (prevRect.getY() < currRect.getY()) {
				if (prevRight) {
					p1 = new PointF2(prevRect.getRight(), prevRect.getBottom());
				} else {
					p1 = new PointF2(prevRect.getMinX(), prevRect.getBottom());
				}
				if (currRight) {
					p2 = new PointF2(currRect.getRight(), currRect.getTop());
				} else {
					p2 = new PointF2(currRect.getMinX(), currRect.getTop());
				}
			} else {
				if (prevRight) {
					p1 = new PointF2(prevRect.getRight(), prevRect.getTop());
				} else {
					p1 = new PointF2(prevRect.getMinX(), prevRect.getTop());
				}
				if (currRight) {
					p2 = new PointF2(currRect.getRight(), currRect.getBottom());
				} else {
					p2 = new PointF2(currRect.getMinX(), currRect.getBottom());
				}
			}
			BorderPainter.strokeBetween(canvas, p1, p2, series.getConnectorPen());
		}
		// An empty entry keeps the old previous one, so a line can bridge a category whose segment
		// was null or clipped away.
		if (next.size() > 0) {
			holder[0] = next;
		}
	}

	/**
	 * The value-positioned form of layoutStackedBars for category axis kind 2. Stacking,
	 * connectors and label entries work the same way, but bands come from the distance of each
	 * category value to the axis minimum, and the baseline is the one computed by the caller.
	 */
	private static ArrayList layoutStackedBarsAt(DrawingCanvas canvas, ChartModel chart, ChartSeries series, Bounds bounds, float baseline) throws Exception {
		int seriesAxis = series.getAxisGroup();
		int groupType = 7;
		SeriesCollection2 seriesCollection = chart.getSeries();
		seriesCollection.getCount();
		Axis categoryAxis;
		Axis valAxis;
		int slots;
		ArrayList categories;
		if (seriesAxis == 1) {
			categoryAxis = chart.getCategoryAxis();
			valAxis = chart.getPrimaryValueAxis();
			slots = seriesCollection.getSlotCount(1, groupType);
			categories = RangeChecker.filterRanges(chart.getSeries().getPrimaryList(), chart.getLabelOptions());
		} else {
			categoryAxis = chart.getSecondaryCategoryAxis();
			valAxis = chart.getSecondaryValueAxis();
			slots = seriesCollection.getSlotCount(2, groupType);
			categories = RangeChecker.filterRanges(chart.getSeries().getSecondaryList(), chart.getLabelOptions());
		}
		valAxis.getMin();
		valAxis.getMax();
		float gapScale = series.getGapWidth() / 100.0F;
		float overlapScale = series.getOverlapPercent() / 100.0F;
		ArrayList labelEntries = new ArrayList();
		int n = categories.size();
		int groupingMode = categoryAxis.getGroupingMode();
		int catMin = (int) categoryAxis.getMin();
		int catMax = (int) categoryAxis.getMax();
		int catCount;
		if (!categoryAxis.isOnTick() && !chart.isCentered()) {
			catCount = CategoryMath.distance(groupingMode, catMax, catMin, chart.getLabelOptions());
			if (catCount == 0) {
				catCount = 1;
			}
		} else {
			catCount = CategoryMath.distance(groupingMode, catMax, catMin, chart.getLabelOptions()) + 1;
		}
		double catVal = (double) bounds.getHeight() / catCount;
		ArrayList previousConnector = new ArrayList();
		for (int i = 0; i < n; i++) {
			DataPoint point = series.getPoints().getItemAt(i);
			float barHeight = (float) (catVal / (slots - gapScale * (slots - 1) + overlapScale));
			float gapSize = barHeight * gapScale;
			float overlapSize = barHeight * overlapScale;
			// The band offset is the normalized category value's distance from the axis minimum
			// times the band height, pulled back half a band in the between-ticks layout.
			float catOffset = (float) (catVal * CategoryMath.distance(groupingMode, CategoryMath.normalize(groupingMode, ValueConverter.toInteger(ObjectUnwrapper.unwrap(categories.get(i))), chart.getLabelOptions()), catMin, chart.getLabelOptions()));
			if (!categoryAxis.isOnTick() && !chart.isCentered()) {
				catOffset -= (float) (catVal / 2.0);
			}
			float startY;
			if (categoryAxis.isReversed()) {
				startY = bounds.getTop() + catOffset + overlapSize / 2.0F;
			} else {
				startY = bounds.getTop() + bounds.getHeight() - barHeight - catOffset - overlapSize / 2.0F;
			}
			List seriesGroup = seriesCollection.getSeriesList(seriesAxis, groupType);
			int stackIdx = seriesCollection.getStackIndex(series, seriesAxis, groupType);
			// The stack index is looked up on every category; a result of -1 returns the entries
			// gathered so far.
			if (stackIdx == -1) {
				return labelEntries;
			}
			int seriesIdx = series.getSeriesIndex();
			float stackY;
			// Each stack index moves the bar by one bar minus one gap: down on a reversed category
			// axis, up otherwise.
			if (categoryAxis.isReversed()) {
				stackY = startY + stackIdx * (barHeight - gapSize);
			} else {
				stackY = startY - stackIdx * (barHeight - gapSize);
			}
			ArrayList connectorEntry = new ArrayList();
			if (point != null) {
				double ptValue = point.getValue();
				double stackSum = ptValue;
				if (ptValue >= 0.0) {
					for (int j = 0; j < stackIdx; j++) {
						DataPoint prev = ((ChartSeries) seriesGroup.get(j)).getPoints().getItemAt(i);
						if (prev != null) {
							double prevVal = prev.getValue();
							if (prevVal > 0.0) {
								stackSum += prevVal;
							}
						}
					}
				} else {
					for (int j = 0; j < stackIdx; j++) {
						DataPoint prev = ((ChartSeries) seriesGroup.get(j)).getPoints().getItemAt(i);
						if (prev != null) {
							double prevVal = prev.getValue();
							if (prevVal <= 0.0) {
								stackSum += prevVal;
							}
						}
					}
				}
				float seg1 = (float) (Math.abs(ptValue) / (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth());
				float seg2 = (float) (Math.abs(stackSum) / (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth());
				boolean isEmptyFill = false;
				if (seg1 == 0.0F) {
					isEmptyFill = true;
				}
				ShapeRenderState renderState = series.getRenderState();
				PointF2 center = new PointF2(baseline, stackY + barHeight / 2.0F);
				double fillVal = 0.0;
				double strokeVal = 0.0;
				float fillLen = 0.0F;
				float strokeLen = 0.0F;
				if (renderState != null) {
					switch (renderState.getLineWidth()) {
						case 0:
							fillVal = renderState.getFillTransforms().size() > i ? renderState.toNumber(renderState.getFillTransforms().get(i)) : 0.0;
							strokeVal = renderState.getStrokeTransforms().size() > i ? renderState.toNumber(renderState.getStrokeTransforms().get(i)) : 0.0;
							break;
						case 1:
							fillVal = renderState.getOpacity();
							strokeVal = fillVal;
							break;
						case 2:
							fillVal = renderState.getOpacity() * ptValue / 100.0;
							strokeVal = fillVal;
							break;
						default:
							break;
					}
					fillLen = (float) fillVal / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
					strokeLen = (float) strokeVal / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
					if (!valAxis.isReversed()) {
						if (ptValue <= 0.0) {
							center.setX(center.getX() - seg2);
						} else {
							center.setX(center.getX() + seg2);
						}
					} else if (ptValue <= 0.0) {
						center.setX(center.getX() + seg2);
					} else {
						center.setX(center.getX() - seg2);
					}
				}
				renderState.addPoint(center, fillLen, strokeLen);
				float barLeft;
				if (!valAxis.isReversed()) {
					if (ptValue >= 0.0) {
						barLeft = baseline + seg2 - seg1;
					} else {
						barLeft = baseline - seg2;
					}
				} else if (ptValue >= 0.0) {
					barLeft = baseline - seg2;
				} else {
					barLeft = baseline + seg2 - seg1;
				}
				RectF rect = new RectF(barLeft, stackY, seg1, barHeight);
				RectF fullRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
				if (rect.getY() < bounds.getTop()) {
					rect.setHeight(rect.getHeight() - (bounds.getTop() - rect.getY()));
					rect.setY(bounds.getTop());
				}
				// The bottom trim allows one pixel of slack; the sides are only trimmed, and the
				// bar only drawn, when it overlaps the bounds horizontally.
				if (rect.getBottom() > bounds.getBottom() + 1) {
					rect.setHeight(rect.getHeight() - (rect.getBottom() - bounds.getBottom()));
				}
				if (rect.getRight() >= bounds.getLeft() && rect.getMinX() <= bounds.getRight()) {
					if (rect.getX() < bounds.getLeft()) {
						rect.setWidth(rect.getWidth() - (bounds.getLeft() - rect.getX()));
						rect.setX(bounds.getLeft());
					} else if (rect.getRight() > bounds.getRight()) {
						rect.setWidth(rect.getWidth() - (rect.getRight() - bounds.getRight()));
					}
					if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
						if (isEmptyFill == false) {
							Color barColor = chart.getPalette(series.getPaletteIndex()).getColor(seriesIdx);
							drawBarShape(canvas, point, rect, barColor, baseline, valAxis);
						}
						boolean canDrawLabel;
						if (fullRect.getX() + fullRect.getWidth() / 2.0F < baseline) {
							canDrawLabel = false;
						} else if (ptValue != 0.0) {
							canDrawLabel = true;
						} else if (valAxis.isReversed()) {
							canDrawLabel = false;
						} else {
							canDrawLabel = true;
						}
						Object[] entry = new Object[4];
						entry[0] = seriesIdx;
						entry[1] = i;
						entry[2] = fullRect;
						entry[3] = canDrawLabel;
						if (!point.isEmpty()) {
							ListUtil.addItem(labelEntries, (Object) entry);
						}
						if (series.hasConnectors()) {
							ListUtil.addItem(connectorEntry, rect);
							ListUtil.addItem(connectorEntry, Boolean.valueOf(canDrawLabel));
						}
					}
				}
			}
			ArrayList[] holder = {previousConnector};
			drawConnector(canvas, series, holder, connectorEntry);
			previousConnector = holder[0];
		}
		return labelEntries;
	}

	/**
	 * Lays out one series of a percent-stacked bar group, group number 7's counterpart with number
	 * 8. Each segment is scaled by the summed magnitudes of all series at the same point before it
	 * is placed like a stacked segment. Connectors, clipping and label entries behave as in
	 * layoutStackedBars.
	 */
	static ArrayList layoutPercentBars(DrawingCanvas canvas, ChartModel chart, ChartSeries series, Bounds bounds, int categoryCount) throws Exception {
		int seriesAxis = series.getAxisGroup();
		int groupType = 8;
		SeriesCollection2 seriesCollection = chart.getSeries();
		seriesCollection.getCount();
		Axis categoryAxis;
		Axis valAxis;
		int slots;
		if (seriesAxis == 1) {
			categoryAxis = chart.getCategoryAxis();
			valAxis = chart.getPrimaryValueAxis();
			slots = seriesCollection.getSlotCount(1, groupType);
		} else {
			categoryAxis = chart.getSecondaryCategoryAxis();
			valAxis = chart.getSecondaryValueAxis();
			slots = seriesCollection.getSlotCount(2, groupType);
		}
		float baseline;
		if (valAxis.isReversed()) {
			baseline = bounds.getLeft() + (float) valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
		} else {
			baseline = bounds.getRight() - (float) valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
		}
		if (categoryAxis.getAxisKind() == 2) {
			return layoutPercentBarsAt(canvas, chart, series, bounds, baseline);
		}
		valAxis.getMin();
		valAxis.getMax();
		float gapScale = series.getGapWidth() / 100.0F;
		float overlapScale = series.getOverlapPercent() / 100.0F;
		ArrayList collected = new ArrayList();
		int catCount;
		if (!categoryAxis.isOnTick() && !chart.isCentered()) {
			catCount = categoryCount - 1;
			if (catCount == 0) {
				catCount = 1;
			}
		} else {
			catCount = categoryCount;
		}
		double catHeight = (double) bounds.getHeight() / catCount;
		float startY = 0.0F;
		List seriesList = seriesCollection.getSeriesList(seriesAxis, groupType);
		int groupIndex = seriesCollection.getStackIndex(series, seriesAxis, groupType);
		if (groupIndex == -1) {
			return collected;
		}
		int seriesIdx = series.getSeriesIndex();
		ArrayList previousConnector = new ArrayList();
		ShapeList pts = series.getPoints();
		for (int pIdx = 0; pIdx < pts.getCount(); pIdx++) {
			DataPoint point = pts.getItemAt(pIdx);
			float barHeight = (float) catHeight / (slots - gapScale * (slots - 1) + overlapScale);
			float pos = (float) catHeight * pIdx + barHeight * overlapScale / 2.0F + groupIndex * (barHeight - barHeight * gapScale);
			if (!categoryAxis.isOnTick() && !chart.isCentered()) {
				pos -= (float) (catHeight / 2.0);
			}
			float yStart;
			if (!categoryAxis.isReversed()) {
				yStart = bounds.getTop() + bounds.getHeight() - pos - barHeight;
			} else {
				yStart = bounds.getTop() + pos;
			}
			ArrayList connectorEntry = new ArrayList();
			if (point != null) {
				double ptValue = point.getValue();
				double stackSum = ptValue;
				double totalAbs = 0.0;
				if (ptValue >= 0.0) {
					for (int j = 0; j < groupIndex; j++) {
						DataPoint prev = ((ChartSeries) seriesList.get(j)).getPoints().getItemAt(pIdx);
						if (prev != null) {
							double prevVal = prev.getValue();
							if (prevVal > 0.0) {
								stackSum += prevVal;
							}
						}
					}
				} else {
					for (int j = 0; j < groupIndex; j++) {
						DataPoint prev = ((ChartSeries) seriesList.get(j)).getPoints().getItemAt(pIdx);
						if (prev != null) {
							double prevVal = prev.getValue();
							if (prevVal <= 0.0) {
								stackSum += prevVal;
							}
						}
					}
				}
				// The total adds the absolute values of every series in the group at this point,
				// this one included. For values 30, 10 and -60 the total is 100, so the second
				// series (stackSum 40) covers 10% of the value axis and ends at 40%.
				for (int j = 0; j < seriesList.size(); j++) {
					DataPoint prev = ((ChartSeries) seriesList.get(j)).getPoints().getItemAt(pIdx);
					if (prev != null) {
						totalAbs += Math.abs(prev.getValue());
					}
				}
				float segActual = 0.0F;
				float segStack = 0.0F;
				// With a total of 0 both lengths stay 0, which marks the segment as empty so only
				// its label and connector entries can remain.
				if (totalAbs != 0.0) {
					// The share is turned into a percentage and then into pixels: 10 * 100 / 100 =
					// 10 on a 0 to 100 axis that is 400 wide gives 40 pixels, and the stack end of
					// 40 gives 160.
					segActual = (float) (Math.abs(ptValue) * 100.0 / totalAbs / (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth());
					segStack = (float) (Math.abs(stackSum) * 100.0 / totalAbs / (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth());
				}
				boolean isEmptyFill = false;
				if (segActual == 0.0F) {
					isEmptyFill = true;
				}
				ShapeRenderState renderState = series.getRenderState();
				PointF2 center = new PointF2(baseline, yStart + barHeight / 2.0F);
				double fillVal = 0.0;
				double strokeVal = 0.0;
				float fillLen = 0.0F;
				float strokeLen = 0.0F;
				if (renderState != null) {
					switch (renderState.getLineWidth()) {
						case 0:
							fillVal = renderState.getFillTransforms().size() > pIdx ? renderState.toNumber(renderState.getFillTransforms().get(pIdx)) : 0.0;
							strokeVal = renderState.getStrokeTransforms().size() > pIdx ? renderState.toNumber(renderState.getStrokeTransforms().get(pIdx)) : 0.0;
							break;
						case 1:
							fillVal = renderState.getOpacity();
							strokeVal = fillVal;
							break;
						case 2:
							fillVal = renderState.getOpacity() * ptValue / 100.0;
							strokeVal = fillVal;
							break;
						default:
							break;
					}
					// Render-state fill and stroke values are also scaled by the point's total
					// before they become pixel lengths, so they match the percent segments.
					double strokePercent = strokeVal * 100.0 / totalAbs;
					fillLen = (float) (fillVal * 100.0 / totalAbs) / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
					strokeLen = (float) strokePercent / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
					if (!valAxis.isReversed()) {
						if (ptValue <= 0.0) {
							center.setX(center.getX() - segStack);
						} else {
							center.setX(center.getX() + segStack);
						}
					} else if (ptValue <= 0.0) {
						center.setX(center.getX() + segStack);
					} else {
						center.setX(center.getX() - segStack);
					}
				}
				renderState.addPoint(center, fillLen, strokeLen);
				float barLeft;
				if (!valAxis.isReversed()) {
					if (ptValue >= 0.0) {
						barLeft = baseline + segStack - segActual;
					} else {
						barLeft = baseline - segStack;
					}
				} else if (ptValue >= 0.0) {
					barLeft = baseline - segStack;
				} else {
					barLeft = baseline + segStack - segActual;
				}
				RectF rect = new RectF(barLeft, yStart, segActual, barHeight);
				RectF fullRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
				if (rect.getX() < bounds.getLeft()) {
					rect.setWidth(rect.getWidth() - (bounds.getLeft() - rect.getX()));
					rect.setX(bounds.getLeft());
				}
				if (rect.getRight() > bounds.getRight() + 1) {
					rect.setWidth(rect.getWidth() - (rect.getRight() - bounds.getRight()));
				}
				if (rect.getBottom() >= bounds.getTop() && rect.getY() <= bounds.getBottom()) {
					if (rect.getY() < bounds.getTop()) {
						rect.setHeight(rect.getHeight() - (bounds.getTop() - rect.getY()));
						rect.setY(bounds.getTop());
					} else if (rect.getBottom() > bounds.getBottom()) {
						rect.setHeight(rect.getHeight() - (rect.getBottom() - bounds.getBottom()));
					}
					if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
						if (isEmptyFill == false) {
							Color barColor = chart.getPalette(series.getPaletteIndex()).getColor(seriesIdx);
							drawBarShape(canvas, point, rect, barColor, baseline, valAxis);
						}
						boolean canDrawLabel;
						if (fullRect.getX() + fullRect.getWidth() / 2.0F < baseline) {
							canDrawLabel = false;
						} else if (ptValue != 0.0) {
							canDrawLabel = true;
						} else if (valAxis.isReversed()) {
							canDrawLabel = false;
						} else {
							canDrawLabel = true;
						}
						Object[] entry = new Object[4];
						entry[0] = seriesIdx;
						entry[1] = pIdx;
						entry[2] = fullRect;
						entry[3] = canDrawLabel;
						if (!point.isEmpty()) {
							ListUtil.addItem(collected, (Object) entry);
						}
						if (series.hasConnectors()) {
							ListUtil.addItem(connectorEntry, rect);
							ListUtil.addItem(connectorEntry, Boolean.valueOf(canDrawLabel));
						}
					}
				}
			}
			ArrayList[] holder = {previousConnector};
			drawConnector(canvas, series, holder, connectorEntry);
			previousConnector = holder[0];
		}
		return collected;
	}

	/**
	 * The value-positioned form of layoutPercentBars for category axis kind 2: percent scaling and
	 * stacking as there, with bands placed by category value distance and the baseline supplied by
	 * the caller.
	 */
	private static ArrayList layoutPercentBarsAt(DrawingCanvas canvas, ChartModel chart, ChartSeries series, Bounds bounds, float baseline) throws Exception {
		int seriesAxis = series.getAxisGroup();
		int groupType = 8;
		SeriesCollection2 seriesCollection = chart.getSeries();
		seriesCollection.getCount();
		Axis categoryAxis;
		Axis valAxis;
		int slots;
		ArrayList categories;
		if (seriesAxis == 1) {
			categoryAxis = chart.getCategoryAxis();
			valAxis = chart.getPrimaryValueAxis();
			slots = seriesCollection.getSlotCount(1, groupType);
			categories = RangeChecker.filterRanges(chart.getSeries().getPrimaryList(), chart.getLabelOptions());
		} else {
			categoryAxis = chart.getSecondaryCategoryAxis();
			valAxis = chart.getSecondaryValueAxis();
			slots = seriesCollection.getSlotCount(2, groupType);
			categories = RangeChecker.filterRanges(chart.getSeries().getSecondaryList(), chart.getLabelOptions());
		}
		valAxis.getMin();
		valAxis.getMax();
		float gapScale = series.getGapWidth() / 100.0F;
		float overlapScale = series.getOverlapPercent() / 100.0F;
		ArrayList labelEntries = new ArrayList();
		int n = categories.size();
		int groupingMode = categoryAxis.getGroupingMode();
		int catMin = (int) categoryAxis.getMin();
		int catMax = (int) categoryAxis.getMax();
		int catCount;
		if (!categoryAxis.isOnTick() && !chart.isCentered()) {
			catCount = CategoryMath.distance(groupingMode, catMax, catMin, chart.getLabelOptions());
			if (catCount == 0) {
				catCount = 1;
			}
		} else {
			catCount = CategoryMath.distance(groupingMode, catMax, catMin, chart.getLabelOptions()) + 1;
		}
		double catVal = (double) bounds.getHeight() / catCount;
		ArrayList previousConnector = new ArrayList();
		for (int i = 0; i < n; i++) {
			DataPoint point = series.getPoints().getItemAt(i);
			float barHeight = (float) (catVal / (slots - gapScale * (slots - 1) + overlapScale));
			float gapSize = barHeight * gapScale;
			float overlapSize = barHeight * overlapScale;
			float catOffset = (float) (catVal * CategoryMath.distance(groupingMode, CategoryMath.normalize(groupingMode, ValueConverter.toInteger(ObjectUnwrapper.unwrap(categories.get(i))), chart.getLabelOptions()), catMin, chart.getLabelOptions()));
			if (!categoryAxis.isOnTick() && !chart.isCentered()) {
				catOffset -= (float) (catVal / 2.0);
			}
			float startY;
			if (categoryAxis.isReversed()) {
				startY = bounds.getTop() + catOffset + overlapSize / 2.0F;
			} else {
				startY = bounds.getTop() + bounds.getHeight() - barHeight - catOffset - overlapSize / 2.0F;
			}
			List seriesGroup = seriesCollection.getSeriesList(seriesAxis, groupType);
			int stackIdx = seriesCollection.getStackIndex(series, seriesAxis, groupType);
			if (stackIdx == -1) {
				return labelEntries;
			}
			int seriesIdx = series.getSeriesIndex();
			float stackY;
			if (categoryAxis.isReversed()) {
				stackY = startY + stackIdx * (barHeight - gapSize);
			} else {
				stackY = startY - stackIdx * (barHeight - gapSize);
			}
			ArrayList connectorEntry = new ArrayList();
			if (point != null) {
				double ptValue = point.getValue();
				double stackSum = ptValue;
				double totalAbs = 0.0;
				if (ptValue >= 0.0) {
					for (int j = 0; j < stackIdx; j++) {
						DataPoint prev = ((ChartSeries) seriesGroup.get(j)).getPoints().getItemAt(i);
						if (prev != null) {
							double prevVal = prev.getValue();
							if (prevVal > 0.0) {
								stackSum += prevVal;
							}
						}
					}
				} else {
					for (int j = 0; j < stackIdx; j++) {
						DataPoint prev = ((ChartSeries) seriesGroup.get(j)).getPoints().getItemAt(i);
						if (prev != null) {
							double prevVal = prev.getValue();
							if (prevVal <= 0.0) {
								stackSum += prevVal;
							}
						}
					}
				}
				// The total is taken over every series in the group at this category index,
				// whatever their stack position.
				for (int j = 0; j < seriesGroup.size(); j++) {
					DataPoint prev = ((ChartSeries) seriesGroup.get(j)).getPoints().getItemAt(i);
					if (prev != null) {
						totalAbs += Math.abs(prev.getValue());
					}
				}
				float segActual = 0.0F;
				float segStack = 0.0F;
				if (totalAbs != 0.0) {
					segActual = (float) (Math.abs(ptValue) * 100.0 / totalAbs / (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth());
					segStack = (float) (Math.abs(stackSum) * 100.0 / totalAbs / (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth());
				}
				boolean isEmptyFill = false;
				if (segActual == 0.0F) {
					isEmptyFill = true;
				}
				ShapeRenderState renderState = series.getRenderState();
				PointF2 center = new PointF2(baseline, stackY + barHeight / 2.0F);
				double fillVal = 0.0;
				double strokeVal = 0.0;
				float fillLen = 0.0F;
				float strokeLen = 0.0F;
				if (renderState != null) {
					switch (renderState.getLineWidth()) {
						case 0:
							fillVal = renderState.getFillTransforms().size() > i ? renderState.toNumber(renderState.getFillTransforms().get(i)) : 0.0;
							strokeVal = renderState.getStrokeTransforms().size() > i ? renderState.toNumber(renderState.getStrokeTransforms().get(i)) : 0.0;
							break;
						case 1:
							fillVal = renderState.getOpacity();
							strokeVal = fillVal;
							break;
						case 2:
							fillVal = renderState.getOpacity() * ptValue / 100.0;
							strokeVal = fillVal;
							break;
						default:
							break;
					}
					double strokePercent = strokeVal * 100.0 / totalAbs;
					fillLen = (float) (fillVal * 100.0 / totalAbs) / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
					strokeLen = (float) strokePercent / (float) (valAxis.getMax() - valAxis.getMin()) * bounds.getWidth();
					if (!valAxis.isReversed()) {
						if (ptValue <= 0.0) {
							center.setX(center.getX() - segStack);
						} else {
							center.setX(center.getX() + segStack);
						}
					} else if (ptValue <= 0.0) {
						center.setX(center.getX() + segStack);
					} else {
						center.setX(center.getX() - segStack);
					}
				}
				renderState.addPoint(center, fillLen, strokeLen);
				float barLeft;
				if (!valAxis.isReversed()) {
					if (ptValue >= 0.0) {
						barLeft = baseline + segStack - segActual;
					} else {
						barLeft = baseline - segStack;
					}
				} else if (ptValue >= 0.0) {
					barLeft = baseline - segStack;
				} else {
					barLeft = baseline + segStack - segActual;
				}
				RectF rect = new RectF(barLeft, stackY, segActual, barHeight);
				RectF fullRect = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
				if (rect.getY() < bounds.getTop()) {
					rect.setHeight(rect.getHeight() - (bounds.getTop() - rect.getY()));
					rect.setY(bounds.getTop());
				}
				if (rect.getBottom() > bounds.getBottom() + 1) {
					rect.setHeight(rect.getHeight() - (rect.getBottom() - bounds.getBottom()));
				}
				if (rect.getRight() >= bounds.getLeft() && rect.getMinX() <= bounds.getRight()) {
					if (rect.getX() < bounds.getLeft()) {
						rect.setWidth(rect.getWidth() - (bounds.getLeft() - rect.getX()));
						rect.setX(bounds.getLeft());
					} else if (rect.getRight() > bounds.getRight()) {
						rect.setWidth(rect.getWidth() - (rect.getRight() - bounds.getRight()));
					}
					if (rect.getHeight() + 1.0F >= (barHeight - 1.0F) / 3.0F) {
						if (isEmptyFill == false) {
							Color barColor = chart.getPalette(series.getPaletteIndex()).getColor(seriesIdx);
							drawBarShape(canvas, point, rect, barColor, baseline, valAxis);
						}
						boolean canDrawLabel;
						if (fullRect.getX() + fullRect.getWidth() / 2.0F < baseline) {
							canDrawLabel = false;
						} else if (ptValue != 0.0) {
							canDrawLabel = true;
						} else if (valAxis.isReversed()) {
							canDrawLabel = false;
						} else {
							canDrawLabel = true;
						}
						Object[] entry = new Object[4];
						entry[0] = seriesIdx;
						entry[1] = i;
						entry[2] = fullRect;
						entry[3] = canDrawLabel;
						if (!point.isEmpty()) {
							ListUtil.addItem(labelEntries, (Object) entry);
						}
						if (series.hasConnectors()) {
							ListUtil.addItem(connectorEntry, rect);
							ListUtil.addItem(connectorEntry, Boolean.valueOf(canDrawLabel));
						}
					}
				}
			}
			ArrayList[] holder = {previousConnector};
			drawConnector(canvas, series, holder, connectorEntry);
			previousConnector = holder[0];
		}
		return labelEntries;
	}

	/**
	 * Draws one extruded solid per point for every series and category, all rising from `baseline`
	 * along the scaled axis by the value's distance from `reference`. Series in a category sit
	 * side by side, one gap apart. Label anchors are gathered during the pass and drawn by
	 * drawPoints at the end, so labels paint over every solid.
	 */
	static void drawLineSeries(DrawingCanvas canvas, ChartModel chart, float baseline, double reference, int categoryCount) throws Exception {
		SeriesCollection2 seriesCollection = chart.getSeries();
		int count = seriesCollection.getCount();
		Axis valAxis = chart.getPrimaryValueAxis();
		Axis catAxis = chart.getCategoryAxis();
		if (catAxis.getAxisKind() == 2) {
			drawLineSeriesGrouped(canvas, chart, baseline, reference);
			return;
		}
		ArrayList points = new ArrayList();
		// Each category gets an equal share of the axis scale's total length; `categoryCount` must
		// be nonzero for this division.
		float step = chart.getAxisScale().getTotalLength() / categoryCount;
		double valueMax = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMax()) : valAxis.getMax();
		double axisMin = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMin()) : valAxis.getMin();
		double referenceScaled = valAxis.isLogScale() ? MathUtils.logValue(reference) : reference;
		// The gap is asked for with the series count, so one category's slot can hold a solid for
		// each series side by side.
		float gap = chart.getAxisScale().computeGap(true, categoryCount, count);
		float barSpacing = chart.getAxisScale().getBarSpacing();
		// The overlap margin is the chart's overlap percentage of one gap; half of it shifts the
		// first solid in each category.
		float overlap = gap * chart.getOverlap() / 100.0F;
		for (int time = 0; time < categoryCount; time++) {
			ArrayList allSeries = seriesCollection.getAllSeries();
			for (int c = 0; c < allSeries.size(); c++) {
				ChartSeries workSeries = (ChartSeries) allSeries.get(c);
				int seriesIdx = workSeries.getSeriesIndex();
				// Positions run backwards from the scale's start: category t moves by t steps and
				// series c by c gaps, so with a step of 50 and a gap of 10, category 2 and series
				// 1 sit at start - (100 + overlap / 2 + 10).
				float x = chart.getAxisScale().getStart() - (step * time + overlap / 2.0F + c * gap);
				ShapeList seriesPoints = workSeries.getPoints();
				int pointIdx = time;
				// A reversed category axis reads points from the far end, so the last point is
				// drawn at the first position.
				if (catAxis.isReversed()) {
					pointIdx = categoryCount - 1 - pointIdx;
				}
				DataPoint point = seriesPoints.getItemAt(pointIdx);
				// Null, empty and empty-text points draw nothing and get no label.
				if (point != null && !point.isEmpty() && !point.isEmptyText()) {
					// The extrusion length is the scaled value minus the scaled reference, in axis
					// units, times the extent. On an axis from 0 to 100 with an extent of 200, a
					// value of 30 and a reference of 0 gives 60; a reversed value axis flips the
					// sign.
					float depth = (float) ((valAxis.getScaledValue(point.getValue()) - referenceScaled) / (valueMax - axisMin) * chart.getAxisScale().getExtent());
					if (valAxis.isReversed()) {
						depth = -depth;
					}
					// NaN is passed as the stacked value because these solids are not stacked.
					drawSeriesPoint(canvas, point, chart, x, gap, barSpacing, baseline, depth, Double.NaN);
					PointF2 labelPoint = computeLabelPoint(chart, x, gap, barSpacing, baseline, depth);
					Object[] entry = new Object[3];
					entry[0] = seriesIdx;
					entry[1] = pointIdx;
					entry[2] = labelPoint;
					ListUtil.addItem(points, (Object) entry);
				}
			}
		}
		drawPoints(canvas, chart, points);
	}

	/**
	 * The value-positioned form of drawLineSeries for category axis kind 2: each category's slot
	 * comes from its value's distance to the axis minimum, and the number of slots is that
	 * distance range plus one.
	 */
	private static void drawLineSeriesGrouped(DrawingCanvas canvas, ChartModel chart, float baseline, double reference) throws Exception {
		SeriesCollection2 seriesCollection = chart.getSeries();
		AxisScale axisScale = chart.getAxisScale();
		int count = seriesCollection.getCount();
		Axis valAxis = chart.getPrimaryValueAxis();
		Axis catAxis = chart.getCategoryAxis();
		ArrayList points = new ArrayList();
		int catMax = (int) catAxis.getMax();
		int catMin = (int) catAxis.getMin();
		int groupingMode = catAxis.getGroupingMode();
		int slotCount = CategoryMath.distance(groupingMode, catMax, catMin, chart.getLabelOptions()) + 1;
		float step = axisScale.getTotalLength() / slotCount;
		double valueMax = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMax()) : valAxis.getMax();
		double axisMin = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMin()) : valAxis.getMin();
		double referenceScaled = valAxis.isLogScale() ? MathUtils.logValue(reference) : reference;
		float gap = chart.getAxisScale().computeGap(true, slotCount, count);
		float barSpacing = chart.getAxisScale().getBarSpacing();
		float overlap = gap * chart.getOverlap() / 100.0F;
		ArrayList cats = RangeChecker.filterRanges(chart.getSeries().getPrimaryList(), chart.getLabelOptions());
		int categoryTotal = cats.size();
		for (int t = 0; t < categoryTotal; t++) {
			// The offset is the slot distance times the step plus half the overlap margin,
			// measured from the scale's start.
			float offset = step * CategoryMath.distance(groupingMode, CategoryMath.normalize(groupingMode, ValueConverter.toInteger(ObjectUnwrapper.unwrap(cats.get(t))), chart.getLabelOptions()), (int) catAxis.getMin(), chart.getLabelOptions()) + overlap / 2.0F;
			// x starts one gap to the right because the series loop subtracts a gap before drawing
			// each series, so the first series ends up at start - offset.
			float x = chart.getAxisScale().getStart() - offset + gap;
			List allSeries = seriesCollection.getAllSeries();
			for (int a = 0; a < allSeries.size(); a++) {
				ChartSeries workSeries = (ChartSeries) allSeries.get(a);
				int seriesIdx = workSeries.getSeriesIndex();
				x -= gap;
				ShapeList seriesPoints = workSeries.getPoints();
				int pointIdx = t;
				// Reversal here uses the filtered category count, so points are mirrored within
				// the categories actually present.
				if (catAxis.isReversed()) {
					pointIdx = categoryTotal - 1 - pointIdx;
				}
				DataPoint point = seriesPoints.getItemAt(pointIdx);
				if (point != null && !point.isEmpty() && !point.isEmptyText()) {
					float depth = (float) ((valAxis.getScaledValue(point.getValue()) - referenceScaled) / (valueMax - axisMin) * chart.getAxisScale().getExtent());
					if (valAxis.isReversed()) {
						depth = -depth;
					}
					drawSeriesPoint(canvas, point, chart, x, gap, barSpacing, baseline, depth, Double.NaN);
					PointF2 labelPoint = computeLabelPoint(chart, x, gap, barSpacing, baseline, depth);
					Object[] entry = new Object[3];
					entry[0] = seriesIdx;
					entry[1] = pointIdx;
					entry[2] = labelPoint;
					ListUtil.addItem(points, (Object) entry);
				}
			}
		}
		drawPoints(canvas, chart, points);
	}

	/**
	 * Draws stacked solids: within each category the series pile on one another along the scaled
	 * axis, each segment starting where the stack below it ends. Segments are collected per
	 * category, sorted by their far edge and then drawn, and their label markers are drawn by
	 * drawPoints after everything else.
	 */
	static void drawAreaSeries(DrawingCanvas canvas, ChartModel chart, double reference, int categoryCount) throws Exception {
		SeriesCollection2 seriesCollection = chart.getSeries();
		Axis valAxis = chart.getPrimaryValueAxis();
		Axis catAxis = chart.getCategoryAxis();
		float base;
		// The base is the pixel position of value 0. With a minimum of -20, a maximum of 80, an
		// origin of 50 and an extent of 300, the non-reversed base is 50 + 20 / 100 * 300 = 110;
		// the reversed form uses the maximum instead.
		if (chart.getPrimaryValueAxis().isReversed()) {
			base = chart.getAxisScale().getOrigin() + (float) Math.abs(valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin())) * chart.getAxisScale().getExtent();
		} else {
			base = chart.getAxisScale().getOrigin() + (float) Math.abs(valAxis.getMin() / (float) (valAxis.getMax() - valAxis.getMin())) * chart.getAxisScale().getExtent();
		}
		if (catAxis.getAxisKind() == 2) {
			drawAreaSeriesGrouped(canvas, chart, base, reference);
			return;
		}
		ArrayList points = new ArrayList();
		float step = chart.getAxisScale().getTotalLength() / categoryCount;
		double valueMax = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMax()) : valAxis.getMax();
		double axisMin = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMin()) : valAxis.getMin();
		double referenceScaled = valAxis.isLogScale() ? MathUtils.logValue(reference) : reference;
		// A series count of 1 gives one shared width, since every series in a category sits at the
		// same x.
		float gap = chart.getAxisScale().computeGap(true, categoryCount, 1);
		float barSpacing = chart.getAxisScale().getBarSpacing();
		float overlap = gap * chart.getOverlap() / 100.0F;
		for (int time = 0; time < categoryCount; time++) {
			// The per-category list is rebuilt for each category, so sorting only orders segments
			// that share a position.
			ArrayList collected = new ArrayList();
			List allSeries = seriesCollection.getAllSeries();
			for (int c = 0; c < allSeries.size(); c++) {
				ChartSeries workSeries = (ChartSeries) allSeries.get(c);
				int seriesIdx = workSeries.getSeriesIndex();
				float x = chart.getAxisScale().getStart() - (step * time + overlap / 2.0F);
				ShapeList seriesPoints = workSeries.getPoints();
				int pointIdx = time;
				if (catAxis.isReversed()) {
					pointIdx = categoryCount - 1 - pointIdx;
				}
				DataPoint point = seriesPoints.getItemAt(pointIdx);
				int stackPosition = c;
				if (point != null && !point.isEmpty() && !point.isEmptyText()) {
					double ptValue = point.getValue();
					double[] current = {ptValue};
					double[] stacked = {0.0};
					// clampSegmentFlow writes the segment's value into current[0] and the stacked
					// total into stacked[0] and reports whether anything is left to show; only
					// visible segments are drawn or labelled.
					boolean visible = ConnectorRouteUtils.clampSegmentFlow(current, stacked, allSeries, stackPosition, pointIdx, valAxis.getMax(), valAxis.getMin());
					double segmentValue = current[0];
					double stackValue = stacked[0];
					if (visible) {
						float segmentLen = (float) (segmentValue / (valueMax - axisMin) * chart.getAxisScale().getExtent());
						float stackLen = (float) (stackValue / (valueMax - axisMin) * chart.getAxisScale().getExtent());
						float startY;
						// The segment ends at the stack's end and starts one segment back. With a
						// base of 110, a stack of 40 and a segment of 15 pixels, the normal axis
						// gives a start of 135 and an end of 150; a reversed axis mirrors this
						// below the base with a negative length.
						if (valAxis.isReversed()) {
							startY = base - (stackLen - segmentLen);
							segmentLen = -segmentLen;
						} else {
							startY = base + (stackLen - segmentLen);
						}
						float endY = startY + segmentLen;
						// Both ends are clamped to the range from the origin to origin + extent,
						// and the length is taken after clamping so a partly hidden segment is
						// drawn only up to the edge.
						if (startY < chart.getAxisScale().getOrigin()) {
							startY = chart.getAxisScale().getOrigin();
						}
						if (startY > chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent()) {
							startY = chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent();
						}
						if (endY < chart.getAxisScale().getOrigin()) {
							endY = chart.getAxisScale().getOrigin();
						}
						if (endY > chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent()) {
							endY = chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent();
						}
						float length = endY - startY;
						// Deferred drawing entry: point, x, start, length, stacked value.
						Object[] inner = new Object[5];
						inner[0] = point;
						inner[1] = x;
						inner[2] = startY;
						inner[3] = length;
						inner[4] = stackValue;
						// Segments are kept in far-edge order so nearer ones are painted first and
						// farther ones over them.
						insertSortedEntry(segmentValue, inner, collected, valAxis);
						// The marker sits at the middle of the clamped segment and becomes the
						// label anchor.
						PointF2 marker = computeMarkerPoint(chart, x, gap, barSpacing, startY, length);
						Object[] value = new Object[3];
						value[0] = seriesIdx;
						value[1] = pointIdx;
						value[2] = marker;
						ListUtil.addItem(points, (Object) value);
					}
				}
			}
			// The casts match the boxing used when each entry was built: a DataPoint, Floats for
			// x, start and length, and a Double for the stack value.
			for (int c = 0; c < collected.size(); c++) {
				Object[] pack = (Object[]) collected.get(c);
				drawSeriesPoint(canvas, (DataPoint) pack[0], chart, ((Float) pack[1]).floatValue(), gap, barSpacing, ((Float) pack[2]).floatValue(), ((Float) pack[3]).floatValue(), ((Double) pack[4]).doubleValue());
			}
			collected.clear();
		}
		drawPoints(canvas, chart, points);
	}

	/**
	 * The value-positioned form of drawAreaSeries for category axis kind 2; `baseline` is the zero
	 * position the caller worked out, and categories come from the filtered primary list.
	 */
	private static void drawAreaSeriesGrouped(DrawingCanvas canvas, ChartModel chart, float baseline, double reference) throws Exception {
		SeriesCollection2 seriesCollection = chart.getSeries();
		seriesCollection.getCount();
		Axis valAxis = chart.getPrimaryValueAxis();
		Axis catAxis = chart.getCategoryAxis();
		ArrayList points = new ArrayList();
		int catMax = (int) catAxis.getMax();
		int catMin = (int) catAxis.getMin();
		int groupingMode = catAxis.getGroupingMode();
		int slotCount = CategoryMath.distance(groupingMode, catMax, catMin, chart.getLabelOptions()) + 1;
		float step = chart.getAxisScale().getTotalLength() / slotCount;
		double valueMax = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMax()) : valAxis.getMax();
		double axisMin = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMin()) : valAxis.getMin();
		double referenceScaled = valAxis.isLogScale() ? MathUtils.logValue(reference) : reference;
		float gap = chart.getAxisScale().computeGap(true, slotCount, 1);
		float barSpacing = chart.getAxisScale().getBarSpacing();
		float overlap = gap * chart.getOverlap() / 100.0F;
		ArrayList cats = RangeChecker.filterRanges(chart.getSeries().getPrimaryList(), chart.getLabelOptions());
		int categoryTotal = cats.size();
		for (int t = 0; t < categoryTotal; t++) {
			ArrayList collected = new ArrayList();
			float offset = step * CategoryMath.distance(groupingMode, CategoryMath.normalize(groupingMode, ValueConverter.toInteger(ObjectUnwrapper.unwrap(cats.get(t))), chart.getLabelOptions()), (int) catAxis.getMin(), chart.getLabelOptions()) + overlap / 2.0F;
			// Every series in a category shares this x, since stacked segments sit on top of one
			// another rather than side by side.
			float x = chart.getAxisScale().getStart() - offset;
			List allSeries = seriesCollection.getAllSeries();
			for (int a = 0; a < allSeries.size(); a++) {
				ChartSeries workSeries = (ChartSeries) allSeries.get(a);
				int seriesIdx = workSeries.getSeriesIndex();
				ShapeList seriesPoints = workSeries.getPoints();
				int pointIdx = t;
				if (catAxis.isReversed()) {
					pointIdx = categoryTotal - 1 - pointIdx;
				}
				DataPoint point = seriesPoints.getItemAt(pointIdx);
				int stackPosition = a;
				if (point != null && !point.isEmpty() && !point.isEmptyText()) {
					double ptValue = point.getValue();
					double[] current = {ptValue};
					double[] stacked = {0.0};
					boolean visible = ConnectorRouteUtils.clampSegmentFlow(current, stacked, allSeries, stackPosition, pointIdx, valAxis.getMax(), valAxis.getMin());
					double segmentValue = current[0];
					double stackValue = stacked[0];
					if (visible) {
						float segmentLen = (float) (segmentValue / (valueMax - axisMin) * chart.getAxisScale().getExtent());
						float stackLen = (float) (stackValue / (valueMax - axisMin) * chart.getAxisScale().getExtent());
						float startY;
						if (valAxis.isReversed()) {
							startY = baseline - (stackLen - segmentLen);
							segmentLen = -segmentLen;
						} else {
							startY = baseline + (stackLen - segmentLen);
						}
						float endY = startY + segmentLen;
						if (startY < chart.getAxisScale().getOrigin()) {
							startY = chart.getAxisScale().getOrigin();
						}
						if (startY > chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent()) {
							startY = chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent();
						}
						if (endY < chart.getAxisScale().getOrigin()) {
							endY = chart.getAxisScale().getOrigin();
						}
						if (endY > chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent()) {
							endY = chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent();
						}
						float length = endY - startY;
						Object[] inner = new Object[5];
						inner[0] = point;
						inner[1] = x;
						inner[2] = startY;
						inner[3] = length;
						inner[4] = stackValue;
						insertSortedEntry(segmentValue, inner, collected, valAxis);
						PointF2 marker = computeMarkerPoint(chart, x, gap, barSpacing, startY, length);
						Object[] value = new Object[3];
						value[0] = seriesIdx;
						value[1] = pointIdx;
						value[2] = marker;
						ListUtil.addItem(points, (Object) value);
					}
				}
			}
			for (int c = 0; c < collected.size(); c++) {
				Object[] pack = (Object[]) collected.get(c);
				drawSeriesPoint(canvas, (DataPoint) pack[0], chart, ((Float) pack[1]).floatValue(), gap, barSpacing, ((Float) pack[2]).floatValue(), ((Float) pack[3]).floatValue(), ((Double) pack[4]).doubleValue());
			}
			collected.clear();
		}
		drawPoints(canvas, chart, points);
	}

	/**
	 * Draws percent-stacked solids: like drawAreaSeries, but each segment and stack end is divided
	 * by the sum of absolute values of all series at that point, so every category fills the same
	 * span.
	 */
	static void drawPercentAreaSeries(DrawingCanvas canvas, ChartModel chart, double reference, int categoryCount) throws Exception {
		SeriesCollection2 seriesCollection = chart.getSeries();
		Axis valAxis = chart.getPrimaryValueAxis();
		Axis catAxis = chart.getCategoryAxis();
		float base;
		// On a normal axis the base is measured back from the far end by the maximum's share: with
		// a maximum of 100, a minimum of 0, an origin of 50 and an extent of 300 the base is 50.
		if (chart.getPrimaryValueAxis().isReversed()) {
			base = chart.getAxisScale().getOrigin() + (float) Math.abs(valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin())) * chart.getAxisScale().getExtent();
		} else {
			base = chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent() - (float) Math.abs(valAxis.getMax() / (float) (valAxis.getMax() - valAxis.getMin())) * chart.getAxisScale().getExtent();
		}
		if (catAxis.getAxisKind() == 2) {
			drawPercentAreaGrouped(canvas, chart, base, reference);
			return;
		}
		ArrayList points = new ArrayList();
		float step = chart.getAxisScale().getTotalLength() / categoryCount;
		double valueMax = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMax()) : valAxis.getMax();
		double axisMin = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMin()) : valAxis.getMin();
		double referenceScaled = valAxis.isLogScale() ? MathUtils.logValue(reference) : reference;
		float gap = chart.getAxisScale().computeGap(true, categoryCount, 1);
		float barSpacing = chart.getAxisScale().getBarSpacing();
		float overlap = gap * chart.getOverlap() / 100.0F;
		for (int time = 0; time < categoryCount; time++) {
			ArrayList collected = new ArrayList();
			List allSeries = seriesCollection.getAllSeries();
			for (int c = 0; c < allSeries.size(); c++) {
				ChartSeries workSeries = (ChartSeries) allSeries.get(c);
				int seriesIdx = workSeries.getSeriesIndex();
				float x = chart.getAxisScale().getStart() - (step * time + overlap / 2.0F);
				ShapeList seriesPoints = workSeries.getPoints();
				int pointIdx = time;
				if (catAxis.isReversed()) {
					pointIdx = categoryCount - 1 - pointIdx;
				}
				DataPoint point = seriesPoints.getItemAt(pointIdx);
				int stackPosition = c;
				if (point != null && !point.isEmpty() && !point.isEmptyText()) {
					// The point's total magnitude across all series is the percent divisor; a
					// total of 0 skips the point entirely.
					double pointTotal = ConnectorRouteUtils.sumAbsoluteValues(allSeries, pointIdx);
					if (pointTotal != 0.0) {
						double ptValue = point.getValue();
						double stackStart = ptValue;
						double[] current = {ptValue};
						// Unlike drawAreaSeries, the stack slot starts at the point's own value
						// before clampSegmentFlowByBounds adjusts it.
						double[] stacked = {stackStart};
						boolean visible = ConnectorRouteUtils.clampSegmentFlowByBounds(current, stacked, allSeries, stackPosition, pointIdx, valAxis, pointTotal);
						double segmentValue = current[0];
						double stackValue = stacked[0];
						if (visible) {
							// Values become percentages of the total before pixel scaling: 25 out
							// of a total of 50 is 50%, which on a 0 to 100 axis with an extent of
							// 300 gives 150 pixels.
							float segmentLen = (float) (segmentValue * 100.0 / pointTotal / (valueMax - axisMin) * chart.getAxisScale().getExtent());
							float stackLen = (float) (stackValue * 100.0 / pointTotal / (valueMax - axisMin) * chart.getAxisScale().getExtent());
							float startY;
							if (valAxis.isReversed()) {
								startY = base - (stackLen - segmentLen);
								segmentLen = -segmentLen;
							} else {
								startY = base + (stackLen - segmentLen);
							}
							float endY = startY + segmentLen;
							if (startY < chart.getAxisScale().getOrigin()) {
								startY = chart.getAxisScale().getOrigin();
							}
							if (startY > chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent()) {
								startY = chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent();
							}
							if (endY < chart.getAxisScale().getOrigin()) {
								endY = chart.getAxisScale().getOrigin();
							}
							if (endY > chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent()) {
								endY = chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent();
							}
							float length = endY - startY;
							Object[] inner = new Object[5];
							inner[0] = point;
							inner[1] = x;
							inner[2] = startY;
							inner[3] = length;
							inner[4] = stackValue;
							insertSortedEntry(segmentValue, inner, collected, valAxis);
							PointF2 marker = computeMarkerPoint(chart, x, gap, barSpacing, startY, length);
							Object[] value = new Object[3];
							value[0] = seriesIdx;
							value[1] = pointIdx;
							value[2] = marker;
							ListUtil.addItem(points, (Object) value);
						}
					}
				}
			}
			for (int c = 0; c < collected.size(); c++) {
				Object[] pack = (Object[]) collected.get(c);
				drawSeriesPoint(canvas, (DataPoint) pack[0], chart, ((Float) pack[1]).floatValue(), gap, barSpacing, ((Float) pack[2]).floatValue(), ((Float) pack[3]).floatValue(), ((Double) pack[4]).doubleValue());
			}
			collected.clear();
		}
		drawPoints(canvas, chart, points);
	}

	/**
	 * The value-positioned form of drawPercentAreaSeries for category axis kind 2, positioning
	 * categories by the distance of their values from the axis minimum.
	 */
	private static void drawPercentAreaGrouped(DrawingCanvas canvas, ChartModel chart, float baseline, double reference) throws Exception {
		SeriesCollection2 seriesCollection = chart.getSeries();
		Axis valAxis = chart.getPrimaryValueAxis();
		Axis catAxis = chart.getCategoryAxis();
		ArrayList points = new ArrayList();
		int catMax = (int) catAxis.getMax();
		int catMin = (int) catAxis.getMin();
		int groupingMode = catAxis.getGroupingMode();
		int slotCount = CategoryMath.distance(groupingMode, catMax, catMin, chart.getLabelOptions()) + 1;
		float step = chart.getAxisScale().getTotalLength() / slotCount;
		double valueMax = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMax()) : valAxis.getMax();
		double axisMin = valAxis.isLogScale() ? MathUtils.logValue(valAxis.getMin()) : valAxis.getMin();
		double referenceScaled = valAxis.isLogScale() ? MathUtils.logValue(reference) : reference;
		float gap = chart.getAxisScale().computeGap(true, slotCount, 1);
		float barSpacing = chart.getAxisScale().getBarSpacing();
		float overlap = gap * chart.getOverlap() / 100.0F;
		ArrayList cats = RangeChecker.filterRanges(chart.getSeries().getPrimaryList(), chart.getLabelOptions());
		int categoryTotal = cats.size();
		for (int t = 0; t < categoryTotal; t++) {
			ArrayList collected = new ArrayList();
			float offset = step * CategoryMath.distance(groupingMode, CategoryMath.normalize(groupingMode, ValueConverter.toInteger(ObjectUnwrapper.unwrap(cats.get(t))), chart.getLabelOptions()), (int) catAxis.getMin(), chart.getLabelOptions()) + overlap / 2.0F;
			float x = chart.getAxisScale().getStart() - offset;
			List allSeries = seriesCollection.getAllSeries();
			for (int a = 0; a < allSeries.size(); a++) {
				ChartSeries workSeries = (ChartSeries) allSeries.get(a);
				int seriesIdx = workSeries.getSeriesIndex();
				ShapeList seriesPoints = workSeries.getPoints();
				int pointIdx = t;
				if (catAxis.isReversed()) {
					pointIdx = categoryTotal - 1 - pointIdx;
				}
				DataPoint point = seriesPoints.getItemAt(pointIdx);
				int stackPosition = a;
				if (point != null && !point.isEmpty() && !point.isEmptyText()) {
					double pointTotal = ConnectorRouteUtils.sumAbsoluteValues(allSeries, pointIdx);
					if (pointTotal != 0.0) {
						double ptValue = point.getValue();
						double stackStart = ptValue;
						double[] current = {ptValue};
						double[] stacked = {stackStart};
						boolean visible = ConnectorRouteUtils.clampSegmentFlowByBounds(current, stacked, allSeries, stackPosition, pointIdx, valAxis, pointTotal);
						double segmentValue = current[0];
						double stackValue = stacked[0];
						if (visible) {
							float segmentLen = (float) (segmentValue * 100.0 / pointTotal / (valueMax - axisMin) * chart.getAxisScale().getExtent());
							float stackLen = (float) (stackValue * 100.0 / pointTotal / (valueMax - axisMin) * chart.getAxisScale().getExtent());
							float startY;
							if (valAxis.isReversed()) {
								startY = baseline - (stackLen - segmentLen);
								segmentLen = -segmentLen;
							} else {
								startY = baseline + (stackLen - segmentLen);
							}
							float endY = startY + segmentLen;
							if (startY < chart.getAxisScale().getOrigin()) {
								startY = chart.getAxisScale().getOrigin();
							}
							if (startY > chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent()) {
								startY = chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent();
							}
							if (endY < chart.getAxisScale().getOrigin()) {
								endY = chart.getAxisScale().getOrigin();
							}
							if (endY > chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent()) {
								endY = chart.getAxisScale().getOrigin() + chart.getAxisScale().getExtent();
							}
							float length = endY - startY;
							Object[] inner = new Object[5];
							inner[0] = point;
							inner[1] = x;
							inner[2] = startY;
							inner[3] = length;
							inner[4] = stackValue;
							insertSortedEntry(segmentValue, inner, collected, valAxis);
							PointF2 marker = computeMarkerPoint(chart, x, gap, barSpacing, startY, length);
							Object[] value = new Object[3];
							value[0] = seriesIdx;
							value[1] = pointIdx;
							value[2] = marker;
							ListUtil.addItem(points, (Object) value);
						}
					}
				}
			}
			for (int c = 0; c < collected.size(); c++) {
				Object[] pack = (Object[]) collected.get(c);
				drawSeriesPoint(canvas, (DataPoint) pack[0], chart, ((Float) pack[1]).floatValue(), gap, barSpacing, ((Float) pack[2]).floatValue(), ((Float) pack[3]).floatValue(), ((Double) pack[4]).doubleValue());
			}
			collected.clear();
		}
		drawPoints(canvas, chart, points);
	}

	// Inserts the entry ordered by its far edge (start + length); ties are ordered by the value sign.
	private static void insertSortedEntry(double val, Object[] payload, ArrayList list, Axis axis) {
		axis.getPlotRect();
		// The sort key is the far edge, start plus length, from the Float slots 2 and 3 of the
		// entry.
		float sizeSum = (Float) payload[2] + (Float) payload[3];
		if (list.size() != 0) {
			for (int c = 0; c < list.size(); c++) {
				Object[] next = (Object[]) list.get(c);
				float nextSize = (Float) next[2] + (Float) next[3];
				// The list is scanned from the front and the entry goes in before the first one
				// with a larger far edge; with far edges 120 and 150, a new 135 is placed at index
				// 1.
				if (sizeSum < nextSize) {
					list.add(c, payload);
					return;
				}
				// On a tie with the first equal entry, a normal axis places negative values before
				// it and others after it; a reversed axis does the opposite. Later equal entries
				// are not examined.
				if (sizeSum == nextSize) {
					if (axis.isReversed()) {
						if (val >= 0.0) {
							list.add(c, payload);
							return;
						}
						list.add(c + 1, payload);
						return;
					}
					if (val < 0.0) {
						list.add(c, payload);
						return;
					}
					list.add(c + 1, payload);
					return;
				}
				// If no stored entry has a larger or equal far edge, the new one is appended; an
				// empty list is handled by the append below.
				if (c == list.size() - 1) {
					ListUtil.addItem(list, (Object) payload);
					return;
				}
			}
			return;
		}
		ListUtil.addItem(list, (Object) payload);
	}

	/**
	 * Finds the label anchor for an unstacked solid. The x comes from the corner of the solid's
	 * far end, picked by which side of the zero position that end lies on and which way the solid
	 * runs; the y comes from a fixed reference point raised by half the gap and the rotation rise.
	 */
	private static PointF2 computeLabelPoint(ChartModel chart, float x, float gap, float barSpacing, float start, float length) {
		float end = start + length;
		float zero = chart.getAxisScale().getZeroPosition();
		PointF2 labelPoint;
		// The height passed on is twice the far end's distance from zero; corners 0 and 3 are used
		// at or below zero and corners 1 and 2 above it, the first of each pair when the solid
		// runs back towards smaller positions.
		if (end <= zero) {
			float height = 2.0F * (zero - end);
			int corner;
			if (start > end) {
				corner = 0;
			} else {
				corner = 3;
			}
			labelPoint = SeriesLabelLayout2.calcCornerPoint(chart, x, height, barSpacing, corner);
		} else {
			int corner;
			if (start > end) {
				corner = 1;
			} else {
				corner = 2;
			}
			labelPoint = SeriesLabelLayout2.calcCornerPoint(chart, x, 2.0F * (end - zero), barSpacing, corner);
		}
		// The y comes from corner 0 at height 1, so labels for all solids in a category share one
		// line, whatever their values.
		PointF2 topPoint = SeriesLabelLayout2.calcCornerPoint(chart, x, 1.0F, barSpacing, 0);
		// The rotation adds barSpacing times the sine of the rotation angle in degrees: at 30
		// degrees with a spacing of 20 the rise is 10, and with a gap of 14 the label sits (14 +
		// 10) / 2 = 12 above.
		float rise = barSpacing * (float) Math.sin(chart.getRotation() * 3.141592653589793 / 180.0);
		return new PointF2(labelPoint.getX(), topPoint.getY() - (gap + rise) / 2.0F);
	}

	/**
	 * Returns the anchor for a stacked segment's label: the segment's midpoint, converted through
	 * corner 0 when at or below the zero position and corner 1 above it, with x moved back half a
	 * gap.
	 */
	private static PointF2 computeMarkerPoint(ChartModel chart, float x, float gap, float barSpacing, float start, float length) {
		float middle = start + length / 2.0F;
		float zero = chart.getAxisScale().getZeroPosition();
		if (middle <= zero) {
			return SeriesLabelLayout2.calcCornerPoint(chart, x - gap / 2.0F, 2.0F * (zero - middle), barSpacing, 0);
		}
		return SeriesLabelLayout2.calcCornerPoint(chart, x - gap / 2.0F, 2.0F * (middle - zero), barSpacing, 1);
	}

	/**
	 * Draws the labels gathered by the solid painters. Each one is measured, centred on its
	 * marker, written into the series label state as rounded bounds, laid out and drawn with the
	 * primary category axis.
	 */
	private static void drawPoints(DrawingCanvas canvas, ChartModel chart, ArrayList items) throws Exception {
		SeriesCollection2 seriesCollection = chart.getSeries();
		for (int i = 0; i < items.size(); i++) {
			Object[] pack = (Object[]) items.get(i);
			int seriesIndex = (Integer) pack[0];
			int pointIndex = (Integer) pack[1];
			PointF2 marker = (PointF2) pack[2];
			// Unlike bar labels, these use the series' shared label state, which each entry
			// overwrites before it is drawn.
			DataLabelState labelState = seriesCollection.getSeries(seriesIndex).getDataLabels();
			SizeF2 labelSize = LabelFormatter2.measureLabel(canvas, chart.getCategoryAxis(), seriesCollection, seriesIndex, pointIndex, (int) chart.getAxisScale().getExtent());
			// The label rectangle is centred on the marker: a 40 by 12 label at (200, 80) spans x
			// 180 to 220 and y 74 to 86.
			RectF tempRect = new RectF(marker.getX() - labelSize.getWidth() / 2.0F, marker.getY() - labelSize.getHeight() / 2.0F, labelSize.getWidth(), labelSize.getHeight());
			labelState.getSeriesData().bounds = new Bounds(MathUtils.roundToInt((double) tempRect.getX()), MathUtils.roundToInt((double) tempRect.getY()), MathUtils.ceilToInt((double) tempRect.getWidth()), MathUtils.ceilToInt((double) tempRect.getHeight()));
			labelState.getSeriesData().updateLayout();
			// The formatter's stored label is reset just before drawing, for every entry.
			LabelFormatter2.resetLabel(chart, seriesIndex, pointIndex);
			LabelFormatter2.drawLabel(canvas, chart.getCategoryAxis(), seriesCollection, seriesIndex, pointIndex, tempRect);
		}
	}

	/**
	 * Chooses the shape for one point by its series chart type and works out two width scales: one
	 * for the far end and one for the base. Types 0 to 2 draw boxed shapes and 3 to 5 rounded
	 * ones; any other type draws nothing.
	 */
	private static void drawSeriesPoint(DrawingCanvas canvas, DataPoint point, ChartModel chart, float x, float gap, float barSpacing, float start, float length, double stackValue) throws Exception {
		ChartSeries series = point.getOwner().getSeries();
		double topScale = 1.0;
		double bottomScale = 1.0;
		switch (series.getChartType()) {
			case 0:
				drawCurvedShape(canvas, point, chart, x, gap, barSpacing, start, length, (float) topScale, (float) bottomScale);
				break;
			case 1:
				{
					double scale;
					// Without normalization or cumulation the far-end scale is 0 and the base
					// scale stays 1, so the shape narrows to nothing at its far end.
					if (!series.isNormalized() && !series.isCumulative()) {
						scale = 0.0;
					} else {
						double[] max = {0.0};
						double[] min = {0.0};
						// The sums of positive and negative values across the collection at this
						// point index set the taper limit for the point's sign.
						SeriesLabelLayout2.sumPositiveNegative(series.getSeriesCollection(), point.getIndex(), max, min);
						double maxValue = max[0];
						double minValue = min[0];
						// Scales taper linearly with the stack: with a positive total of 100, a
						// stack end of 60 and a value of 20, the far end gets (100 - 60) / 100 =
						// 0.4 and the base (100 - 40) / 100 = 0.6. A total of 0 gives 1 to avoid
						// dividing by zero.
						if (point.getValue() > 0.0) {
							scale = maxValue == 0.0 ? 1.0 : (maxValue - stackValue) / maxValue;
							bottomScale = maxValue == 0.0 ? 1.0 : (maxValue - (stackValue - point.getValue())) / maxValue;
						} else {
							scale = minValue == 0.0 ? 1.0 : (minValue - stackValue) / minValue;
							bottomScale = minValue == 0.0 ? 1.0 : (minValue - (stackValue - point.getValue())) / minValue;
						}
					}
					drawCurvedShape(canvas, point, chart, x, gap, barSpacing, start, length, (float) scale, (float) bottomScale);
					break;
				}
			case 2:
				{
					double scale;
					double endScale;
					// A normalized series tapers against findExtremes' results instead of the
					// sums; a cumulative one uses the sums as above.
					if (series.isNormalized()) {
						double[] max = {0.0};
						double[] min = {0.0};
						SeriesLabelLayout2.findExtremes(series.getSeriesCollection(), point.getIndex(), max, min);
						double maxValue = max[0];
						double minValue = min[0];
						if (point.getValue() > 0.0) {
							scale = maxValue == 0.0 ? 1.0 : (maxValue - stackValue) / maxValue;
							endScale = maxValue == 0.0 ? 1.0 : (maxValue - (stackValue - point.getValue())) / maxValue;
						} else {
							scale = minValue == 0.0 ? 1.0 : (minValue - stackValue) / minValue;
							endScale = minValue == 0.0 ? 1.0 : (minValue - (stackValue - point.getValue())) / minValue;
						}
					} else if (series.isCumulative()) {
						double[] max = {0.0};
						double[] min = {0.0};
						SeriesLabelLayout2.sumPositiveNegative(series.getSeriesCollection(), point.getIndex(), max, min);
						double maxValue = max[0];
						double minValue = min[0];
						if (point.getValue() > 0.0) {
							scale = maxValue == 0.0 ? 1.0 : (maxValue - stackValue) / maxValue;
							endScale = maxValue == 0.0 ? 1.0 : (maxValue - (stackValue - point.getValue())) / maxValue;
						} else {
							scale = minValue == 0.0 ? 1.0 : (minValue - stackValue) / minValue;
							endScale = minValue == 0.0 ? 1.0 : (minValue - (stackValue - point.getValue())) / minValue;
						}
					} else {
						// Otherwise the far end uses the point's own scale factor and the base
						// keeps full width.
						scale = (float) SeriesLabelLayout2.computeScaleFactor(point);
						endScale = 1.0;
					}
					drawCurvedShape(canvas, point, chart, x, gap, barSpacing, start, length, (float) scale, (float) endScale);
					break;
				}
			case 3:
				drawRadialShape(canvas, point, chart, x, gap, barSpacing, start, length, (float) topScale, (float) bottomScale);
				break;
			case 4:
				{
					double scale;
					if (!series.isNormalized() && !series.isCumulative()) {
						scale = 0.0;
					} else {
						double[] max = {0.0};
						double[] min = {0.0};
						SeriesLabelLayout2.sumPositiveNegative(series.getSeriesCollection(), point.getIndex(), max, min);
						double maxValue = max[0];
						double minValue = min[0];
						if (point.getValue() > 0.0) {
							scale = maxValue == 0.0 ? 1.0 : (maxValue - stackValue) / maxValue;
							bottomScale = maxValue == 0.0 ? 1.0 : (maxValue - (stackValue - point.getValue())) / maxValue;
						} else {
							scale = minValue == 0.0 ? 1.0 : (minValue - stackValue) / minValue;
							bottomScale = minValue == 0.0 ? 1.0 : (minValue - (stackValue - point.getValue())) / minValue;
						}
					}
					drawRadialShape(canvas, point, chart, x, gap, barSpacing, start, length, (float) scale, (float) bottomScale);
					break;
				}
			case 5:
				{
					double scale;
					double endScale;
					if (series.isNormalized()) {
						double[] max = {0.0};
						double[] min = {0.0};
						SeriesLabelLayout2.findExtremes(series.getSeriesCollection(), point.getIndex(), max, min);
						double maxValue = max[0];
						double minValue = min[0];
						if (point.getValue() > 0.0) {
							scale = maxValue == 0.0 ? 1.0 : (maxValue - stackValue) / maxValue;
							endScale = maxValue == 0.0 ? 1.0 : (maxValue - (stackValue - point.getValue())) / maxValue;
						} else {
							scale = minValue == 0.0 ? 1.0 : (minValue - stackValue) / minValue;
							endScale = minValue == 0.0 ? 1.0 : (minValue - (stackValue - point.getValue())) / minValue;
						}
					} else if (series.isCumulative()) {
						double[] max = {0.0};
						double[] min = {0.0};
						SeriesLabelLayout2.sumPositiveNegative(series.getSeriesCollection(), point.getIndex(), max, min);
						double maxValue = max[0];
						double minValue = min[0];
						if (point.getValue() > 0.0) {
							scale = maxValue == 0.0 ? 1.0 : (maxValue - stackValue) / maxValue;
							endScale = maxValue == 0.0 ? 1.0 : (maxValue - (stackValue - point.getValue())) / maxValue;
						} else {
							scale = minValue == 0.0 ? 1.0 : (minValue - stackValue) / minValue;
							endScale = minValue == 0.0 ? 1.0 : (minValue - (stackValue - point.getValue())) / minValue;
						}
					} else {
						scale = (float) SeriesLabelLayout2.computeScaleFactor(point);
						endScale = 1.0;
					}
					drawRadialShape(canvas, point, chart, x, gap, barSpacing, start, length, (float) scale, (float) endScale);
					break;
				}
			default:
				break;
		}
	}

	/**
	 * Draws a boxed solid as eight projected corners: base-face corners at the start scaled by
	 * fillScaleY2 and at the end scaled by fillScaleY1, each copied one scaled width up. It fills
	 * the front, top and one side face with different brush factors and outlines them. The corners
	 * are also added to the point's children and links lists.
	 */
	private static void drawCurvedShape(DrawingCanvas canvas, DataPoint point, ChartModel chart, float x, float gap, float barSpacing, float start, float length, float fillScaleY1, float fillScaleY2) throws Exception {
		BrushStyle finalBrush = point.getFill3();
		// Corners 0-3 are the base face, 4-7 the same corners raised by the bar width.
		PointF2[] wallpoints = new PointF2[8];
		MathUtils.initPoints(wallpoints);
		float zero = chart.getAxisScale().getZeroPosition();
		float offsetY = start;
		int num = 3;
		PointF2.empty();
		// The first pass uses the base scale; the loop switches to the far-end scale before the
		// second pass.
		float depth = barSpacing * fillScaleY2;
		float width = gap * fillScaleY2;
		// A narrowed shape stays centred in its gap: with a gap of 20 and a scale of 0.5 it starts
		// 5 pixels in and is 10 wide.
		float left = x - gap * (1.0F - fillScaleY2) / 2.0F;
		for (int i = 0; i < 2; i++) {
			// Positions at or below the zero position use corners 0 and 3 with twice the distance
			// below zero; positions above it use corners 1 and 2.
			if (offsetY <= zero) {
				float argument = 2.0F * (zero - offsetY);
				wallpoints[i] = SeriesLabelLayout2.calcCornerPoint(chart, left, argument, depth, 0);
				wallpoints[i + 4].setX(wallpoints[i].getX());
				wallpoints[i + 4].setY(wallpoints[i].getY() - width);
				wallpoints[i + num] = SeriesLabelLayout2.calcCornerPoint(chart, left, argument, depth, 3);
				wallpoints[i + num + 4].setX(wallpoints[i + num].getX());
				wallpoints[i + num + 4].setY(wallpoints[i + num].getY() - width);
			} else {
				float argument = 2.0F * (offsetY - zero);
				wallpoints[i] = SeriesLabelLayout2.calcCornerPoint(chart, left, argument, depth, 1);
				wallpoints[i + 4].setX(wallpoints[i].getX());
				wallpoints[i + 4].setY(wallpoints[i].getY() - width);
				wallpoints[i + num] = SeriesLabelLayout2.calcCornerPoint(chart, left, argument, depth, 2);
				wallpoints[i + num + 4].setX(wallpoints[i + num].getX());
				wallpoints[i + num + 4].setY(wallpoints[i + num].getY() - width);
			}
			// The first pass fills slots 0 and 3 at the start, the second slots 1 and 2 at start +
			// length, so 0-1 and 3-2 run along the length.
			num = 1;
			offsetY += length;
			left = x - gap * (1.0F - fillScaleY1) / 2.0F;
			depth = barSpacing * fillScaleY1;
			width = gap * fillScaleY1;
		}
		// New PointF2 copies are added, so later changes to the array do not touch the stored
		// geometry.
		ListUtil.addItem(point.children, new PointF2(wallpoints[0].getX(), wallpoints[0].getY()));
		ListUtil.addItem(point.children, new PointF2(wallpoints[1].getX(), wallpoints[1].getY()));
		ListUtil.addItem(point.children, new PointF2(wallpoints[2].getX(), wallpoints[2].getY()));
		ListUtil.addItem(point.children, new PointF2(wallpoints[3].getX(), wallpoints[3].getY()));
		ListUtil.addItem(point.links, new PointF2(wallpoints[4].getX(), wallpoints[4].getY()));
		ListUtil.addItem(point.links, new PointF2(wallpoints[5].getX(), wallpoints[5].getY()));
		ListUtil.addItem(point.links, new PointF2(wallpoints[6].getX(), wallpoints[6].getY()));
		ListUtil.addItem(point.links, new PointF2(wallpoints[7].getX(), wallpoints[7].getY()));
		Pen pen = BorderPainter.createPen(point.getLine2());
		try {
			// A nonzero length draws the front face (0, 1, 5, 4) with the plain brush and the top
			// face (4, 5, 6, 7) with factor 0.6666667; a zero length skips both.
			if (length != 0.0F) {
				GeometryPath wallpath = new GeometryPath();
				wallpath.addPolyline(new PointF2[]{wallpoints[0], wallpoints[1], wallpoints[5], wallpoints[4]});
				Brush2 brush = FillHelper.createBrush(finalBrush, PathBounds.computeBounds(wallpath));
				try {
					canvas.fillPath(brush, wallpath);
				} finally {
					if (brush != null) {
						brush.dispose();
					}
				}
				GeometryPath topPath = new GeometryPath();
				topPath.addPolyline(new PointF2[]{wallpoints[4], wallpoints[5], wallpoints[6], wallpoints[7]});
				Brush2 topBrush = FillHelper.createBrush(finalBrush, PathBounds.computeBounds(topPath), 0.6666667F);
				try {
					canvas.fillPath(topBrush, topPath);
				} finally {
					if (topBrush != null) {
						topBrush.dispose();
					}
				}
				canvas.drawPath(pen, wallpath);
				canvas.drawPath(pen, topPath);
			}
			// The third face depends on the sign: a positive length uses the side 1-2-6-5 at
			// factor 0.5, a negative one the end face 0-3-7-4 at 0.0, and zero length the same end
			// face at 0.5.
			if (length > 0.0F) {
				GeometryPath wallpath = new GeometryPath();
				wallpath.addPolyline(new PointF2[]{wallpoints[1], wallpoints[2], wallpoints[6], wallpoints[5]});
				Brush2 brush = FillHelper.createBrush(finalBrush, PathBounds.computeBounds(wallpath), 0.5F);
				try {
					canvas.fillPath(brush, wallpath);
				} finally {
					if (brush != null) {
						brush.dispose();
					}
				}
				canvas.drawPath(pen, wallpath);
			} else if (length < 0.0F) {
				GeometryPath wallpath = new GeometryPath();
				wallpath.addPolyline(new PointF2[]{wallpoints[0], wallpoints[3], wallpoints[7], wallpoints[4]});
				Brush2 brush = FillHelper.createBrush(finalBrush, PathBounds.computeBounds(wallpath), 0.0F);
				try {
					canvas.fillPath(brush, wallpath);
				} finally {
					if (brush != null) {
						brush.dispose();
					}
				}
				canvas.drawPath(pen, wallpath);
			} else {
				GeometryPath wallpath = new GeometryPath();
				wallpath.addPolyline(new PointF2[]{wallpoints[0], wallpoints[3], wallpoints[7], wallpoints[4]});
				Brush2 brush = FillHelper.createBrush(finalBrush, PathBounds.computeBounds(wallpath), 0.5F);
				try {
					canvas.fillPath(brush, wallpath);
				} finally {
					if (brush != null) {
						brush.dispose();
					}
				}
				canvas.drawPath(pen, wallpath);
			}
		} finally {
			if (pen != null) {
				pen.dispose();
			}
		}
	}

	/**
	 * Draws a rounded solid from two projected ellipse outlines, one at the start and one at the
	 * end, keyed by whole degrees from 0 to 360. For nonzero length, shaded slices fill the
	 * visible side; then an end face is filled and outlined, or only diameter lines drawn,
	 * depending on the fill mode.
	 */
	private static void drawRadialShape(DrawingCanvas canvas, DataPoint point, ChartModel chart, float x, float gap, float barSpacing, float start, float length, float fillScaleY1, float fillScaleY2) throws Exception {
		BrushStyle finalBrush = point.getFill3();
		float position = start;
		float zero = chart.getAxisScale().getZeroPosition();
		// Outline points of the start and end ellipses, keyed by angle in degrees.
		HashMap leftpath = new HashMap();
		HashMap rightpath = new HashMap();
		// flatX is the centre of the solid's slot, half a gap back from x.
		float flatX = x - gap / 2.0F;
		for (int i = 0; i <= 90; i++) {
			double angle = i * 3.141592653589793 / 180.0;
			// Around each outline the cosine sets the depth and the sine the horizontal spread: at
			// 0 degrees the point has full depth and no spread, at 90 degrees half the scaled gap
			// of spread and no depth.
			float depth = (float) (barSpacing * fillScaleY2 * Math.cos(angle));
			float leftX = (float) (flatX - gap * fillScaleY2 / 2.0F * Math.sin(angle));
			float rightX = (float) (flatX + gap * fillScaleY2 / 2.0F * Math.sin(angle));
			if (position <= zero) {
				float span = 2.0F * (zero - position);
				// Angles are filled in four quarter arcs from one loop, and arcs meet at their
				// ends (180 - 0 and 180 + 0, 180 - 90 and 90), so the first value stored for a key
				// is kept.
				if (!leftpath.containsKey(180 - i)) {
					leftpath.put(180 - i, SeriesLabelLayout2.calcCornerPoint(chart, leftX, span, depth, 0));
				}
				if (!leftpath.containsKey(180 + i)) {
					leftpath.put(180 + i, SeriesLabelLayout2.calcCornerPoint(chart, rightX, span, depth, 0));
				}
				if (!leftpath.containsKey(i)) {
					leftpath.put(i, SeriesLabelLayout2.calcCornerPoint(chart, leftX, span, depth, 3));
				}
				if (!leftpath.containsKey(360 - i)) {
					leftpath.put(360 - i, SeriesLabelLayout2.calcCornerPoint(chart, rightX, span, depth, 3));
				}
			} else {
				float span = 2.0F * (position - zero);
				if (!leftpath.containsKey(180 - i)) {
					leftpath.put(180 - i, SeriesLabelLayout2.calcCornerPoint(chart, leftX, span, depth, 1));
				}
				if (!leftpath.containsKey(180 + i)) {
					leftpath.put(180 + i, SeriesLabelLayout2.calcCornerPoint(chart, rightX, span, depth, 1));
				}
				if (!leftpath.containsKey(i)) {
					leftpath.put(i, SeriesLabelLayout2.calcCornerPoint(chart, leftX, span, depth, 2));
				}
				if (!leftpath.containsKey(360 - i)) {
					leftpath.put(360 - i, SeriesLabelLayout2.calcCornerPoint(chart, rightX, span, depth, 2));
				}
			}
			// The end outline repeats the same construction at start + length with the far-end
			// scale.
			float endPosition = position + length;
			float endDepth = (float) (barSpacing * fillScaleY1 * Math.cos(angle));
			float endLeftX = (float) (flatX - gap * fillScaleY1 / 2.0F * Math.sin(angle));
			float endRightX = (float) (flatX + gap * fillScaleY1 / 2.0F * Math.sin(angle));
			if (endPosition <= zero) {
				float span = 2.0F * (zero - endPosition);
				if (!rightpath.containsKey(180 - i)) {
					rightpath.put(180 - i, SeriesLabelLayout2.calcCornerPoint(chart, endLeftX, span, endDepth, 0));
				}
				if (!rightpath.containsKey(180 + i)) {
					rightpath.put(180 + i, SeriesLabelLayout2.calcCornerPoint(chart, endRightX, span, endDepth, 0));
				}
				if (!rightpath.containsKey(i)) {
					rightpath.put(i, SeriesLabelLayout2.calcCornerPoint(chart, endLeftX, span, endDepth, 3));
				}
				if (!rightpath.containsKey(360 - i)) {
					rightpath.put(360 - i, SeriesLabelLayout2.calcCornerPoint(chart, endRightX, span, endDepth, 3));
				}
			} else {
				float span = 2.0F * (endPosition - zero);
				if (!rightpath.containsKey(180 - i)) {
					rightpath.put(180 - i, SeriesLabelLayout2.calcCornerPoint(chart, endLeftX, span, endDepth, 1));
				}
				if (!rightpath.containsKey(180 + i)) {
					rightpath.put(180 + i, SeriesLabelLayout2.calcCornerPoint(chart, endRightX, span, endDepth, 1));
				}
				if (!rightpath.containsKey(i)) {
					rightpath.put(i, SeriesLabelLayout2.calcCornerPoint(chart, endLeftX, span, endDepth, 2));
				}
				if (!rightpath.containsKey(360 - i)) {
					rightpath.put(360 - i, SeriesLabelLayout2.calcCornerPoint(chart, endRightX, span, endDepth, 2));
				}
			}
		}
		// Keys 0 to 359 are appended in order: start points to links and end points to children.
		for (int i = 0; i < 360; i++) {
			ListUtil.addItem(point.links, leftpath.get(Integer.valueOf(i)));
			ListUtil.addItem(point.children, rightpath.get(Integer.valueOf(i)));
		}
		PointF2[] leftHighest = {null};
		PointF2[] leftLowest = {null};
		int[] leftHighestKey = {0};
		int[] leftLowestKey = {0};
		// The highest and lowest point of each outline by y give the silhouette edges and the
		// limits of the shaded slices.
		findExtremePoints(leftpath, leftHighest, leftLowest, leftHighestKey, leftLowestKey);
		PointF2 leftMaxY = leftHighest[0];
		PointF2 leftMinY = leftLowest[0];
		int leftMaxKey = leftHighestKey[0];
		int leftMinKey = leftLowestKey[0];
		PointF2[] rightHighest = {null};
		PointF2[] rightLowest = {null};
		int[] rightHighestKey = {0};
		int[] rightLowestKey = {0};
		findExtremePoints(rightpath, rightHighest, rightLowest, rightHighestKey, rightLowestKey);
		PointF2 rightMaxY = rightHighest[0];
		PointF2 rightMinY = rightLowest[0];
		if (length != 0.0F) {
			int baseangle = 90;
			int endangle = 270;
			int rotation = chart.getRotation();
			float widthtop = 7.5F;
			float widthbottom;
			// The visible side is shaded in slices whose brightness depends on their angle.
			for (float angle = baseangle - rotation; angle <= endangle - rotation; angle = angle + (widthbottom - widthtop) + widthtop) {
				int index = (int) (angle % 360.0F);
				PointF2 pt1 = (PointF2) leftpath.get(index);
				PointF2 pt2 = (PointF2) rightpath.get(index);
				// The first slice starts at the lowest points of both outlines rather than at its
				// angle's keys.
				if (angle == baseangle - rotation) {
					pt1 = leftMinY;
					pt2 = rightMinY;
				}
				widthbottom = widthtop;
				// At 30 degrees past the base (rotation up to 30), at 75, and at 120 (rotation
				// above 30) the slice is twice as wide.
				if (angle - baseangle == 30.0F && rotation <= 30 || angle - baseangle == 75.0F || angle - baseangle == 120.0F && rotation > 30) {
					widthbottom = 2.0F * widthtop;
				}
				// When the rotation is not a multiple of 7.5, the first slice takes the remainder:
				// rotation 20 gives 20 % 7.5 = 5 degrees.
				if (angle == baseangle - rotation && rotation % widthtop != 0.0F) {
					widthbottom = rotation % widthtop;
				}
				// The next angle is capped at the end angle, and the last slice closes on the
				// highest points of both outlines.
				int nextIndex = angle + widthbottom > endangle - rotation ? (endangle - rotation) % 360 : (int) ((angle + widthbottom) % 360.0F);
				PointF2 pt3 = (PointF2) leftpath.get(nextIndex);
				PointF2 pt4 = (PointF2) rightpath.get(nextIndex);
				if (angle + widthbottom >= endangle - rotation) {
					pt3 = leftMaxY;
					pt4 = rightMaxY;
				}
				GeometryPath sector = new GeometryPath();
				PointF2[] templinks = new PointF2[(int) widthbottom + 1];
				MathUtils.initPoints(templinks);
				int num1 = 0;
				for (int j = (int) angle; j <= (int) angle + (int) widthbottom; j++) {
					templinks[num1] = (PointF2) leftpath.get(j % 360);
					num1++;
				}
				// Each slice is a four-sided path from the start outline to the end outline at its
				// two bounding angles.
				sector.connect(pt1, pt3);
				sector.connect(pt3, pt4);
				PointF2[] tempchilds = new PointF2[(int) widthbottom + 1];
				MathUtils.initPoints(tempchilds);
				int num2 = 0;
				for (int j = (int) angle + (int) widthbottom; j >= (int) angle; j--) {
					tempchilds[num2] = (PointF2) rightpath.get(j % 360);
					num2++;
				}
				sector.connect(pt4, pt2);
				sector.connect(pt2, pt1);
				float shade;
				// Shading rises and falls linearly with the slice angle: for rotation 0 to 30 it
				// peaks at 30 degrees past the base (0.9166667 at 0 offset, 1.0 at 30), otherwise
				// at 120 degrees.
				if (rotation >= 0 && rotation <= 30) {
					if (angle - baseangle <= 30.0F) {
						shade = 0.9166667F + 0.5F * ((angle - baseangle) / 180.0F);
					} else {
						shade = 1.0833334F - 0.5F * ((angle - baseangle) / 180.0F);
					}
				} else if (angle - baseangle <= 120.0F) {
					shade = 0.6666666F + 0.5F * ((angle - baseangle) / 180.0F);
				} else {
					shade = 1.3333334F - 0.5F * ((angle - baseangle) / 180.0F);
				}
				// A factor of exactly 1.0 is nudged down to 0.98888889 before the brush is made.
				if (shade == 1.0F) {
					shade -= 0.011111111F;
				}
				// The slice's edges are stroked with a pen built from its own brush before it is
				// filled, so adjoining slices share edge colour; the brush is released afterwards.
				Brush2 brush = FillHelper.createBrush(finalBrush, PathBounds.computeBounds(sector), shade);
				Pen slicePen = new Pen(brush);
				canvas.drawLine(slicePen, pt1, pt2);
				canvas.drawLine(slicePen, pt3, pt4);
				canvas.drawLine(slicePen, pt4, pt2);
				canvas.drawLine(slicePen, pt1, pt3);
				canvas.fillPath(brush, sector);
				if (brush != null) {
					brush.release();
				}
			}
		}
		Pen pen = BorderPainter.createPen(point.getLine2());
		try {
			PointF2[] leftrender = new PointF2[leftpath.size()];
			PointF2[] rightrender = new PointF2[rightpath.size()];
			MathUtils.initPoints(leftrender);
			MathUtils.initPoints(rightrender);
			// The render arrays take keys 0 to 360 in order, so each outline curve is drawn as a
			// closed loop through the angle sequence.
			for (int angle = 0; angle <= 360; angle++) {
				leftrender[angle] = (PointF2) leftpath.get(angle);
				rightrender[angle] = (PointF2) rightpath.get(angle);
			}
			GeometryPath topRadialPath = new GeometryPath();
			topRadialPath.addCurve(leftrender);
			GeometryPath bottomRadialPath = new GeometryPath();
			bottomRadialPath.addCurve(rightrender);
			// A fill mode other than 0 fills and outlines one end face; mode 0 only draws a line
			// between the highest and lowest points of each outline.
			if (chart.getFillMode() != 0) {
				// A positive length fills the end outline at factor 0.7 and fills a sector of the
				// start outline between its extreme keys.
				if (length > 0.0F) {
					Brush2 brush = FillHelper.createBrush(finalBrush, PathBounds.computeBounds(bottomRadialPath), 0.7F);
					try {
						canvas.fillPath(brush, bottomRadialPath);
					} finally {
						if (brush != null) {
							brush.dispose();
						}
					}
					canvas.drawPath(pen, bottomRadialPath);
					SeriesLabelLayout2.fillSector(canvas, leftMaxKey, leftMinKey, leftpath, pen);
				} else if (length < 0.0F) {
					Brush2 brush = FillHelper.createBrush(finalBrush, PathBounds.computeBounds(bottomRadialPath), 0.0F);
					try {
						canvas.fillPath(brush, topRadialPath);
					} finally {
						if (brush != null) {
							brush.dispose();
						}
					}
					canvas.drawPath(pen, topRadialPath);
					SeriesLabelLayout2.fillSector(canvas, leftMaxKey, leftMinKey, rightpath, pen);
				} else {
					Brush2 brush = FillHelper.createBrush(finalBrush, PathBounds.computeBounds(bottomRadialPath), 0.7F);
					try {
						canvas.fillPath(brush, topRadialPath);
					} finally {
						if (brush != null) {
							brush.dispose();
						}
					}
					canvas.drawPath(pen, topRadialPath);
				}
			} else {
				canvas.drawLineXY(pen, leftMinY.getX(), leftMinY.getY(), leftMaxY.getX(), leftMaxY.getY());
				canvas.drawLineXY(pen, rightMinY.getX(), rightMinY.getY(), rightMaxY.getX(), rightMaxY.getY());
			}
			// For nonzero length two silhouette lines join the lowest points and the highest
			// points of the two outlines.
			if (length != 0.0F) {
				canvas.drawLineXY(pen, leftMinY.getX(), leftMinY.getY(), rightMinY.getX(), rightMinY.getY());
				canvas.drawLineXY(pen, leftMaxY.getX(), leftMaxY.getY(), rightMaxY.getX(), rightMaxY.getY());
			}
		} finally {
			if (pen != null) {
				pen.dispose();
			}
		}
	}

	/**
	 * Scans an angle-to-point map and returns through the single-slot arrays the points with the
	 * largest and smallest y and their integer keys.
	 */
	private static void findExtremePoints(HashMap data, PointF2[] highest, PointF2[] lowest, int[] highestKey, int[] lowestKey) {
		// PointF2.empty() is the "not yet set" marker that the first entry replaces in both slots.
		highest[0] = PointF2.empty();
		lowest[0] = PointF2.empty();
		highestKey[0] = 0;
		lowestKey[0] = 0;
		EntryIterator hash = ListIterators.iteratorOf(data);
		while (hash.hasNext()) {
			PointF2 workpoint = (PointF2) hash.next();
			// Strict comparisons keep the first point met, in the map's iteration order, when
			// several share the extreme y.
			if (PointF2.isEqual(highest[0], PointF2.empty()) || workpoint.getY() > highest[0].getY()) {
				highest[0] = workpoint;
				highestKey[0] = (Integer) hash.getKey();
			}
			if (PointF2.isEqual(lowest[0], PointF2.empty()) || workpoint.getY() < lowest[0].getY()) {
				lowest[0] = workpoint;
				lowestKey[0] = (Integer) hash.getKey();
			}
		}
	}
}
