/*
 * Abstract base for chart renderers that draws series lines and builds legend entries. render sets
 * up an ImportContext2, wraps the subclass's renderBody in a drawing item taken from slot 15, and
 * leaves that context readable through getContext. Legend work goes through renderElement, which
 * picks per-point or per-series entries; both paths end in createLegendEntry and layout.addEntry.
 * renderPrimary, renderSecondary and renderPoints draw lines only for certain chart type codes.
 * The min and max series they need are built lazily from all series on first access. Operations
 * queued with addOperation run in two passes in finishOperations.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

import java.util.ArrayList;

abstract class ChartSeriesRenderer2 {
    /**
     * Built together by initSeries on the first call to getMinSeries or getMaxSeries; null until
     * then.
     */
    private ChartSeries minSeries;
    private ChartSeries maxSeries;
    private ChartModel2 chart;
    /**
     * Assigned by each render call, so getContext returns null before the first render.
     */
    private ImportContext2 context;

    protected ChartSeriesRenderer2(ChartModel2 chart) {
        this.chart = chart;
    }

    /**
     * The context is assigned before renderBody so that subclass code can reach it through
     * getContext while drawing.
     */
    final void render(GraphicsContext2 graphics, DrawingContext drawing) throws Exception {
        context = new ImportContext2(drawing, chart, graphics.getBaseTransform());

        drawing.pushItem(drawing.getSlot(15));
        renderBody(graphics, drawing);
        drawing.popItem();
    }

    protected abstract void renderBody(GraphicsContext2 graphics, DrawingContext drawing) throws Exception;

    /**
     * Filled by addOperation, which skips nulls, and drained in order by finishOperations.
     */
    protected ArrayList<ChartOperation> operations = new ArrayList<ChartOperation>();
    private SeriesRenderer helper;

    final void renderElement(LegendLayout layout, DrawingContext drawing) throws Exception {
        if (layout.isAutoScale()) {
            renderFirstSeries(layout, drawing);
        } else {
            renderAllSeries(layout, drawing);
        }
    }

    final void renderLabel(LegendLayout layout, DrawingContext drawing) throws Exception {
        TrendlineBuilder.writeTrendlines(chart, layout, drawing);
    }

    /**
     * Every operation is executed before any is committed, so a commit can rely on all executes
     * having finished.
     */
    final void finishOperations() throws Exception {
        // execute all operations first
        for (ChartOperation op : operations) {
            op.execute();
        }

        // then commit them
        for (ChartOperation op : operations) {
            op.commit();
        }
    }

    /**
     * Only series 0 is used, with one entry per X value. For example, X values "A" and "B" give
     * two entries whose markers come from data points 0 and 1.
     */
    protected void renderFirstSeries(LegendLayout layout, DrawingContext drawing) throws Exception {
        ChartSeries series = chart.getSeries().get(0);

        String[] names = getStringValues(series);

        for (int i = 0; i < names.length; i++) {
            addLegendEntry(layout, drawing, series.getIndex(), series.getDataPoint(i), names[i]);
        }
    }

    /**
     * Hidden series are skipped on both paths. The reversed path passes a null axis, while the
     * forward path passes the chart itself as the axis argument.
     */
    protected void renderAllSeries(LegendLayout layout, DrawingContext drawing) throws Exception {
        // entries in reverse series order
        if (needsAxisSwap(layout.getPosition())) {
            for (int count = chart.getSeries().getCount() - 1; count >= 0; count--) {
                ChartSeries chartSeries1 = chart.getSeries().get(count);

                if (chartSeries1.isVisibleInLegend()) {
                    addLegendEntry(layout, drawing, chartSeries1.getIndex(), chartSeries1.getDataPointDefaults(),
                            chartSeries1.getName());
                }
            }

            return;
        }

        for (ChartSeries chartSeries : chart.getSeries()) {
            ChartSeries series = chartSeries;

            if (series.isVisibleInLegend()) {
                addLegendEntryWithAxis(layout, drawing, series.getIndex(), series.getDataPointDefaults(),
                        series.getName(), chart
                );
            }
        }
    }

    /**
     * Renders legend entry for chart series by specified descriptor and adds it to layout.
     */
    protected final void addLegendEntry(LegendLayout layout, DrawingContext drawing, int nodeIndex,
                                        ChartDataPoint descr, String text) throws Exception {
        // Delegates with a null axis, matching the per-point and reversed legend paths.
        addLegendEntryWithAxis(layout, drawing, nodeIndex, descr, text, null);
    }

    /**
     * Renders legend entry for chart series by specified descriptor and adds it to layout.
     */
    private void addLegendEntryWithAxis(LegendLayout layout, DrawingContext drawing, int nodeIndex,
                                        ChartDataPoint descr, String text, ChartModel2 axis) throws Exception {
        ShapeScaler entry = createLegendEntry(nodeIndex, descr, layout, drawing);

        layout.addEntry(entry, text, axis);
    }

    /**
     * Overridable hook; the default fill is sized from the layout's maximum width and current
     * entry scale.
     */
    protected ShapeScaler createLegendEntry(int nodeIndex, ChartDataPoint descr,
                                              LegendLayout layout, DrawingContext drawing)
            throws Exception {
        return NodeTypeChecker.applyFill(nodeIndex, descr, layout.getMaxWidth(),
                layout.getCurrentEntryScale(), drawing);
    }

    /**
     * Does nothing unless the chart type code is 1 or 3.
     */
    protected final void renderPoints(long[] positions, long center, DrawingContext drawing, ShapeResult parent)
            throws Exception {
        if ((chart.getChartType() != 1) && (chart.getChartType() != 3)) {
            return;
        }

        ShapeAppearanceImpl props = (ShapeAppearanceImpl) chart.getChartProperties().getProperty(4);

        // draw a line from each position
        for (long pos : positions) {
            // The end point reuses the float held in the low 32 bits of pos as its first
            // coordinate and takes center's Y, giving a line from pos to center's Y level.
            addLine(pos, PointFactory.pack(Float.intBitsToFloat((int) pos), PointFactory.getY(center)), props, drawing,
                    parent);
        }
    }

    /**
     * Chart types 0, 2 and 4 draw in single mode, so types 2 and 4 also get the paired lines from
     * renderSecondary.
     */
    protected final void renderPrimary(GraphicsContext2 graphics, DrawingContext drawing) throws Exception {
        if ((chart.getChartType() != 0) && (chart.getChartType() != 2) &&
                (chart.getChartType() != 4)) {
            return;
        }

        renderSegments(graphics, drawing, true);
    }

    protected final void renderSecondary(GraphicsContext2 graphics, DrawingContext drawing) throws Exception {
        if ((chart.getChartType() != 2) && (chart.getChartType() != 4)) {
            return;
        }

        renderSegments(graphics, drawing, false);
    }

    /**
     * center is the graphics' current position. Categories where the X value, the min Y or the max
     * Y is NaN are skipped. In single mode, each of the min and max points gets a line to the
     * point below it at center's Y, added to slot 17. Otherwise one line joins the min and max
     * points in slot 18. The two modes read outline properties 4 and 6 respectively.
     */
    private void renderSegments(GraphicsContext2 graphics, DrawingContext drawing, boolean single) throws Exception {
        long center = graphics.getCurrentPosition();
        ShapeAppearanceImpl props = single
                ? (ShapeAppearanceImpl) chart.getChartProperties().getProperty(4)
                : (ShapeAppearanceImpl) chart.getChartProperties().getProperty(6);

        // draw line
        for (int i = 0; i < chart.getCategoryCount(); i++) {
            ComparableValue x = getMinSeries().getXValues().getValueForIndex(i);
            ComparableValue min = getMinSeries().getYValues().getValueForIndex(i);
            ComparableValue max = getMaxSeries().getYValues().getValueForIndex(i);

            if (ComparableValue.isNaNValue(x) || ComparableValue.isNaNValue(min) ||
                    ComparableValue.isNaNValue(max)) {
                continue;
            }

            long start = graphics.hitTestPoint(x.getValue(), min.getValue());
            long end = graphics.hitTestPoint(x.getValue(), max.getValue());

            if (single) {
                ShapeResult parent = drawing.getSlot(17);
                long center_pos = PointFactory.pack(Float.intBitsToFloat((int) start), PointFactory.getY(center));
                addLine(start, center_pos, props, drawing, parent);
                addLine(end, center_pos, props, drawing, parent);
            } else {
                addLine(start, end, props, drawing, drawing.getSlot(18));
            }
        }
    }

    /**
     * Builds a line node whose outline comes from props and the drawing's metric settings, then
     * appends it to parent.
     */
    private static void addLine(long start, long end, ShapeAppearanceImpl props, DrawingContext context,
                                ShapeResult parent) throws Exception {
        ShapeNode shape;

        shape = ShapeNode.createLine(start, end);
        shape.setOutline(ChartRenderHelper.buildOutlineLayout(props, context.getMetrics().getSettings(), 0));

        // add node to result
        parent.add(shape);
    }

    /**
     * The array length equals the point count, and a null X value yields an empty string.
     */
    static String[] getStringValues(ChartSeries series) {
        String[] result = new String[series.getPointCount()];

        for (int j = 0; j < series.getPointCount(); j++) {
            ComparableValue value = series.getXValues().getValueForIndex(j);

            result[j] = (value != null) ? value.getStringValue() : "";
        }

        return result;
    }

    /**
     * Adds a chart operation to the list.
     */
    final void addOperation(ChartOperation operation) {
        if (operation != null) {
            ListUtil.addItem(operations, operation);
        }
    }

    final void addOperations(ChartOperation[] operations) {
        for (ChartOperation op : operations) {
            addOperation(op);
        }
    }

    /**
     * Created on first use and cached for the renderer's lifetime.
     */
    protected final SeriesRenderer getHelper() {
        if (helper == null) {
            helper = new SeriesRenderer(chart);
        }

        return helper;
    }

    /**
     * Both derived series copy the X and Y value types of series 0. Every series is then walked
     * across all categories, so with two series and three categories each derived series receives
     * up to six X points. NaN X values are skipped in addToSeries, and NaN Y values never reach
     * updateExtremes.
     */
    private void initSeries() {
        ChartSeries firstSeries = chart.getSeries().get(0);

        minSeries = new ChartSeries(chart);
        minSeries.getXValues().setValue(
                new PointSeries(firstSeries.getXValues().getValueType()));
        minSeries.getYValues().setValue(
                new PointSeries(firstSeries.getYValues().getValueType()));

        maxSeries = new ChartSeries(chart);
        maxSeries.getXValues().setValue(
                new PointSeries(firstSeries.getXValues().getValueType()));
        maxSeries.getYValues().setValue(
                new PointSeries(firstSeries.getYValues().getValueType()));

        for (ChartSeries chartSeries : chart.getSeries()) {
            ChartSeries series = chartSeries;

            for (int i = 0; i < chart.getCategoryCount(); i++) {
                addToSeries(series.getXValues().getValueForIndex(i));

                ComparableValue value2 = series.getYValues().getValueForIndex(i);

                if (!ComparableValue.isNaNValue(value2)) {
                    updateExtremes(value2, i);
                }
            }
        }
    }

    private void addToSeries(ComparableValue value) {
        if (ComparableValue.isNaNValue(value)) {
            return;
        }

        minSeries.getXValues().getRawValue().addPoint(value);
        maxSeries.getXValues().getRawValue().addPoint(value);
    }

    /**
     * Adds value to maxSeries when its entry at i is NaN or greater than value. Adds value to
     * minSeries when its entry at i is NaN or less than value.
     */
    private void updateExtremes(ComparableValue value, int i) {
        ComparableValue yvalue2 = maxSeries.getYValues().getValueForIndex(i);

        if (ComparableValue.isNaNValue(yvalue2) || (!ComparableValue.isNaNValue(yvalue2) &&
                (yvalue2.getValue() > value.getValue()))) {
            maxSeries.getYValues().getRawValue().addPoint(value);
        }

        yvalue2 = minSeries.getYValues().getValueForIndex(i);

        if (ComparableValue.isNaNValue(yvalue2) || (!ComparableValue.isNaNValue(yvalue2) &&
                (yvalue2.getValue() < value.getValue()))) {
            minSeries.getYValues().getRawValue().addPoint(value);
        }
    }

    /**
     * The first call to either getter fills both series, so later calls return the cached ones.
     */
    protected ChartSeries getMinSeries() {
        if (minSeries == null) {
            initSeries();
        }

        return minSeries;
    }

    protected ChartSeries getMaxSeries() {
        if (maxSeries == null) {
            initSeries();
        }

        return maxSeries;
    }

    /**
     * isTopOrLeft is true for positions 2, 3 and 5. Without axes the result is false. With axes it
     * is true for a numeric, non-reversed primary axis on a non-horizontal chart, or for a
     * non-numeric axis on a horizontal chart at one of those positions.
     */
    private boolean needsAxisSwap(int legendPosition) {
        boolean isTopOrLeft = (legendPosition == 2) || (legendPosition == 3) ||
                (legendPosition == 5);

        if (chart.hasAxes()) {
            ChartAxis axis = ((AxisPair) chart).getPrimaryAxis();

            boolean result = ((axis.isNumericAxis()) && !axis.getReverseOrder() && !chart.isHorizontal()) ||
                    (!axis.isNumericAxis() && chart.isHorizontal() && isTopOrLeft);

            return result;
        }

        return false;
    }

    protected final ImportContext2 getContext() {
        return context;
    }
}
