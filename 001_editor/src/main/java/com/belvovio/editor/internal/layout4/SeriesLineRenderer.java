/*
 * Draws the series of a line chart. renderBody first lets the helper draw, then visits the series
 * in the order getSeriesIndex gives. When isSplitSeries is set, renderSeries maps each series
 * through a WarpEffectApplier into one quadrilateral per segment. Otherwise the points are split
 * into segments and drawn as paths into slot 16, then given markers. Labels, connector bars
 * between the first and last series, and trendlines are drawn last.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointList2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.Story;

import java.util.Iterator;

final class SeriesLineRenderer extends ChartSeriesRenderer2
{
	private SeriesAxisAccessor lineChart;

	public SeriesLineRenderer(ChartModel2 chart)
	{
		super(chart);
		// Throws ClassCastException unless the chart model also implements SeriesAxisAccessor.
		lineChart = ((SeriesAxisAccessor)chart);
	}

	@Override
	protected final void renderBody(GraphicsContext2 graphics, DrawingContext context) throws Exception {
		getHelper().render(graphics, context);

		for (int i = 0; i < lineChart.getSeries().getCount(); i++)
		{
			int index = lineChart.getSeriesIndex(i);

			ChartSeries chart = (ChartSeries)lineChart.getSeries().get(index);

			long[] point = graphics.getSeriesValues(chart);
			if (lineChart.isSplitSeries()) {
				renderSeries(graphics, chart, point, i, context);
			}
			else
			{
				// drawPath adds shapes to the context's current item, so the push and pop keep
				// each series' paths in slot 16.
				context.pushItem(context.getSlot(16));

				renderSplitSeries(chart, point, graphics.getSeriesIndices(chart), context);

				context.popItem();
			}
		}

		if (lineChart.isShowValue()) {
			renderValues(graphics, context);
		}

		if (lineChart.isShowCategory()) {
			renderCategories(graphics, context);
		}

		if ((lineChart.getDataLabels() != null) && (lineChart.getDataLabels().isVisible()) && (!lineChart.isSplitSeries())) {
			drawConnectors(graphics, context);
		}

		TrendlineBuilder.build(lineChart, graphics, context);
	}

	@Override
	protected final ShapeScaler createPointMarker(int index, ChartDataPoint chart, LegendLayout legend, DrawingContext context) throws Exception {
		if (lineChart.isSplitSeries()) {
			return NodeTypeChecker.applyFill(index, chart, legend.getMaxWidth(), legend.getCurrentEntryScale(), context);
		}
		return NodeTypeChecker.applyFill(true, lineChart.isShowLegendKey(), index, chart, legend.getMaxWidth(), legend.getCurrentEntryScale(), context);
	}

	private void drawConnectors(GraphicsContext2 graphics, DrawingContext context)
			throws Exception
	{
		// Needs at least two series. For each point index of the first series, a bar joins its
		// point to the same index in the last series. The bar is skipped when any of the four
		// values is NaN.
		if (lineChart.getSeries().getCount() <= 1) {
			return;
		}
		ChartSeries chart = lineChart.getSeries().get(0);
		ChartSeries lastSeries = lineChart.getSeries().get(lineChart.getSeries().getCount() - 1);

		float width = graphics.measureGlyph(1, lineChart.getDataLabels().getSize(), 0);
		for (int i = 0; i < chart.getPointCount(); i++)
		{
			ComparableValue value1 = chart.getYValues().getValueForIndex(i);
			ComparableValue value2 = chart.getXValues().getValueForIndex(i);
			ComparableValue value3 = lastSeries.getYValues().getValueForIndex(i);
			ComparableValue value4 = lastSeries.getXValues().getValueForIndex(i);
			if (ComparableValue.isNaNValue(value1) || ComparableValue.isNaNValue(value2) || ComparableValue.isNaNValue(value3) || ComparableValue.isNaNValue(value4))
			{
				continue;
			}
			long point = graphics.hitTestPoint(value1.getValue(), value2.getValue());
			long point2 = graphics.hitTestPoint(value3.getValue(), value4.getValue());
			StockSeriesWriter.writeBar(point, point2, width, lineChart.getDataLabels(), context);
		}
	}

	private void renderSeries(GraphicsContext2 graphics, ChartSeries chart, long[] point, int index, DrawingContext context) throws Exception
	{
		WarpEffectApplier mapper = new WarpEffectApplier(graphics, chart, context, index, getPrecision());

		ShapeResult item = new ShapeResult();
		// Goes to the front of slot 8 instead of being appended, and addSegments fills it after
		// the insert.
		context.getSlot(8).insertItem(0, item);

		addSegments(mapper, point, item);

		if (lineChart.isShowValue()) {
			long position = mapper.mapPrimary(graphics.getCurrentPosition());

			renderDataLabels(mapper.mapPrimaryArray(point), position, context, item);
		}

		long[] location = mapper.mapPrimaryArray(point);
		addOperation(ChartOperation.create(getContext(), chart, location));
	}

	private static void addSegments(WarpEffectApplier mapper, long[] point, ShapeResult item) throws Exception
	{
		// For n points this adds n minus one quadrilaterals, each built from the secondary and
		// primary mapped points of two neighbours. For example, three points give segments 0 and
		// 1.
		long[] top = mapper.mapPrimaryArray(point);
		long[] middle = mapper.mapSecondaryArray(top);

		float[] slopes = WarpEffectApplier.computeSegmentAngles(point);
		for (int i = 0; i < point.length - 1; i++)
			mapper.applyWarpedPathTo(new long[] { middle[i], top[i], top[(i + 1)], middle[(i + 1)] }, false, i, slopes[i], item);
	}

	private void renderSplitSeries(ChartSeries chart, long[] point, int[] index, DrawingContext context)
			throws Exception
	{
		// Smoothing is on when either the chart or this series requests it.
		boolean smooth = (lineChart.getSmooth()) || (chart.getSmooth());

		for (Iterator iterator = ChartRenderHelper.splitLongArrayBySegments(point, index).iterator(); iterator.hasNext(); ) {
			long[] segment = (long[])iterator.next();

			drawPath(segment, false, context, chart, false, smooth);
		}

		renderMarkers(chart, point, context);

		addOperation(ChartOperation.create(getContext(), chart, point));
	}

	private void renderMarkers(ChartSeries chart, long[] point, DrawingContext context) throws Exception
	{
		Story style = ChartRenderHelper.resolveMarkerPaint(context, chart);
		boolean flag = chart.getMarker().isVisible();

		if (flag) {
			double weight;
			LineFormat2 line = chart.getDataPointDefaults().getShapeFormat().getStyle().getOutline();
			// The outline weight is used only when its property 0 is set. Otherwise the weight is
			// the series line-style width divided by 12700.
			if (line != null)
			{
				LineFormat2 format = line;
				if (line.hasProperty(0))
					weight = line.getWeight();
				else
					weight = context.getMetrics().getNoteWriter().buildLine(chart.getIndex()).getWidth() / 12700.0D;
			}
			else
			{
				weight = context.getMetrics().getNoteWriter().buildLine(chart.getIndex()).getWidth() / 12700.0D;
			}

			double markerWeight = weight;

			// Size is twice the weight plus three, truncated. A width of 9525 gives a weight of
			// 0.75 and a size of 4.
			chart.getMarker().setSize((int)(markerWeight * 2.0D + 3.0D));
		}

		for (int i = 0; i < point.length; i++)
		{
			ComparableValue value = chart.getYValues().getValueForIndex(i);
			boolean skip = ComparableValue.isNaNValue(value);
			ComparableValue value2 = null;

			if (!skip)
			{
				// The X value is read at the Y value's own index rather than at i. A point hidden
				// on either axis, or with an invisible X value, gets no marker.
				value2 = chart.getXValues().getValueForIndex(value.getIndex());
				skip = (ComparableValue.isNaNValue(value2))
						|| (ChartRenderHelper.shouldSkipAxisValue(lineChart.getPrimaryAxis(), value.getValue()))
						|| (ChartRenderHelper.shouldSkipAxisValue(lineChart.getSecondaryAxis(), value2.getValue()));
			}

			if (!skip)
			{
				skip = !value2.isVisible();
			}

			if (skip)
			{
				continue;
			}
			int index = chart.indexOf(value);

			ChartDataPoint item = chart.getDataPoint(index);

			NodeTypeChecker.applyFill(point[i], item.getMarker(), chart.getIndex(), context, style);
		}

		if (flag)
		{
			chart.getMarker().getFormat().setStyle(1);
		}
	}

	static void drawPath(long[] point, boolean path, DrawingContext source, ChartSeries series, boolean context, boolean chart)
			throws Exception
	{
		// The boolean named context selects buildCurve and the one named chart forces smoothing.
		// The shape takes the context's clip when one is set.
		if (point.length <= 1) {
			return;
		}
		ShapeResult item = dispatchPath(point, path, source, series, context, chart);
		if (!source.getClip().isEmpty()) {
			item.setColumns(ColumnCollection.of(source.getClip()));
		}
		source.currentItem().add(item);
	}

	private static ShapeResult dispatchPath(long[] point, boolean path, DrawingContext source, ChartSeries series, boolean context, boolean chart)
			throws Exception
	{
		if (context) {
			return buildCurve(point, path, source, series, chart);
		}
		return buildPath(point, source, series, chart);
	}

	private static ShapeResult buildCurve(long[] point, boolean path, DrawingContext source, ChartSeries series, boolean context)
			throws Exception
	{
		AngleMap<Long> reduced = reducePoints(point, series, 12700.0F);
		long[] points = toLongArray(reduced);

		ShapeResult item = new ShapeResult();
		ShapeNode node = new ShapeNode();
		// Smoothed curves pass normalized coordinates to fromArray; otherwise the raw points and
		// the path flag go to fromCoordinates.
		Path2 shapePath = (context) || (series.getSmooth()) ? Path2.fromArray(NodeTypeChecker.normalizeCoordinates(points, false)) : Path2.fromCoordinates(points, path, false);

		ListUtil.add(node.getGeometry().getPaths(), shapePath);

		ChartRenderHelper.renderPointShape(node, item, series.getDataPointDefaults().getShapeFormat(), source.getMetrics().getDefaults(), series.getIndex());
		return item;
	}

	private static ShapeResult buildPath(long[] point, DrawingContext source, ChartSeries series, boolean context)
			throws Exception
	{
		ShapeResult item = new ShapeResult();
		AngleMap<Long> reduced = reducePoints(point, series, 12700.0F);
		if ((context) || (series.getSmooth())) {
			addSmoothRuns(series, reduced, item, source);
		}
		else {
			addPointRuns(series, reduced, item, source);
		}
		return item;
	}

	private static AngleMap<Long> reducePoints(long[] values, ChartSeries chart, float threshold)
	{
		AngleMap<Long> hashtable = new AngleMap<Long>();
		ChartDataPoint item = chart.getDataPoint(0);

		// Keys are the original point indices. The first and last points are always kept. A point
		// in between is kept when its data point differs from that of the last kept point, or when
		// it lies more than 12700 from it. With one data point and distances of 5000 and then
		// 20000 from point 0, point 1 is dropped and point 2 is kept.
		long last = values[0];
		hashtable.set(0, last);

		long lastValue = values[(values.length - 1)];
		hashtable.set(values.length - 1, lastValue);
		for (int i = 1; i < values.length; i++)
		{
			float distance = MapUtil.distance(last, values[i]);
			ChartDataPoint current = chart.getDataPoint(i);
			// keep a point when it belongs to another data point or lies far enough from the last kept one
			if ((current != item) || (distance > 12700.0F))
			{
				hashtable.set(i, values[i]);

				last = values[i];
				item = current;
			}
		}
		return hashtable;
	}

	private static long[] toLongArray(AngleMap<Long> map) {
		long[] numArray = new long[map.getCount()];
		for (int i = 0; i < map.getCount(); i++)
		{
			numArray[i] = map.get(i).longValue();
		}
		return numArray;
	}

	private static void addPointRuns(ChartSeries chart, AngleMap<Long> map, ShapeResult item, DrawingContext source)
			throws Exception
	{
		ChartDataPoint curPoint = null;
		PointList2 list = new PointList2();
		for (int i = 0; i < map.getCount(); i++)
		{
			int index = indexAt(i, map);
			ChartDataPoint dataPoint = chart.getDataPoint(index);

			if (i == 0) {
				curPoint = dataPoint;
			}
			long point = map.get(i).longValue();

			list.add(point);

			// Trace with data points A, A, B: at position 2 the data point changes, and that is
			// also the last position. So p0, p1 and p2 go out as one run formatted with A, and p2
			// starts the next list.
			if (((dataPoint != curPoint) || (i == map.getCount() - 1)) && (i > 0)) {
				addRun(item, chart, curPoint, source, list);

				list.clear();
				list.add(point);
			}

			curPoint = dataPoint;
		}
	}

	private static void addRun(ShapeResult item, ChartSeries chart, ChartDataPoint point, DrawingContext source, PointList2 list)
			throws Exception
	{
		ShapeNode node = ShapeNode.create(list, true, false);
		ChartRenderHelper.renderPointWithEffects(node, item, point, source.getMetrics().getNoteWriter(), chart.getIndex());
		if (node.getFlags() != null)
			node.getFlags().setHidden(1);
	}

	private static void addSmoothRuns(ChartSeries chart, AngleMap<Long> map, ShapeResult item, DrawingContext source)
			throws Exception
	{
		// After normalization the array holds a start point followed by three points per segment.
		// Removing the last stored point keeps a shared end point from appearing twice as segments
		// accumulate.
		long[] points = toLongArray(map);
		points = NodeTypeChecker.normalizeCoordinates(points, false);

		PointList2 list = new PointList2();
		ShapeStyleCollection styles = source.getMetrics().getNoteWriter();
		for (int i = 0; i < points.length - 3; i += 3)
		{
			long[] coords = { points[i], points[(i + 1)], points[(i + 2)], points[(i + 3)] };
			if (list.getCount() > 0) {
				list.removeAt(list.getCount() - 1);
			}
			list.addRange(coords);

			int index = indexAt(i / 3, map);

			boolean visible = chart.getDataPoints().isVisibleAt(index);
			boolean nextVisible = ((index = indexAt(i / 3 + 1, map)) > 0) && (chart.getDataPoints().isVisibleAt(index));
			// A segment is flushed when its data point or the next one is visible, or when it is
			// the final segment. Otherwise it carries over into the next shape, so a segment is
			// never dropped. A -1 from indexAt counts as not visible.
			if ((visible) || (nextVisible) || (i == points.length - 4))
			{
				ShapeNode node = new ShapeNode();
				ChartDataPoint point = chart.getDataPoint(indexAt(i / 3, map));
				ListUtil.add(node.getGeometry().getPaths(), Path2.fromSegmentsOpen(list));
				ChartRenderHelper.renderPointWithEffects(node, item, point, styles, chart.getIndex());
				list.clear();
			}
		}
	}

	private static int indexAt(int index, AngleMap<Long> map)
	{
		// With keys 0, 4 and 9, positions 0, 2 and 3 give 4, 9 and -1 respectively.
		if (index > map.getCount() - 1) {
			return -1;
		}
		int key = map.getIndex(index);
		if (index == map.getCount() - 1) {
			return key;
		}
		return Math.max(key, map.getIndex(index + 1));
	}

	private int getPrecision()
	{
		return ((Integer)lineChart.getChartProperties().getProperty(10)).intValue();
	}
}
