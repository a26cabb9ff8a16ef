/*
 * Renders area-style chart series into the drawing context's item tree. Points are longs whose low
 * 32 bits hold the x float and whose PointFactory.highFloat half holds y. renderBody chooses
 * between two paths. Per-series rendering either closes each series' runs down to the current
 * position's y or, for stacked models, clips the series around that y and extrudes it into warped
 * quads. Crossing rendering draws each series against the previous one's points, starting from the
 * value axis crossing. Both paths record ChartOperation entries whose points lie midway between
 * the shapes and their baseline.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.PointList2;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import java.util.ArrayList;
import java.util.Iterator;

final class ChartSeriesRenderer3 extends ChartSeriesRenderer2 {
    private ChartAxisBinding chart5;

    public ChartSeriesRenderer3(ChartModel2 model) {
        super(model);
        this.chart5 = (ChartAxisBinding)model;
    }

    @Override
    protected final void renderBody(GraphicsContext2 graphics, DrawingContext context) throws Exception {
        // Series shapes reach context.currentItem() between this push and popItem, so they go into
        // the item pushed for the slot from getSlot(5); labels, helper output and trendlines are
        // produced after the pop.
        int slot = context.getSlot(5);
        context.pushItem(slot);
        // Property 12 values 1 and 2 select crossing rendering; any other value renders each
        // series on its own.
        switch (this.chart5.getChartProperties().getIntProperty12()) {
            case 1:
            case 2:
                this.renderCrossingSeries(graphics, context);
                break;
            default:
                this.renderAllSeries(graphics, context);
        }

        context.popItem();
        if (this.chart5.hasDataLabels()) {
            this.renderDataLabels(graphics, context);
        }

        this.getHelper().render(graphics, context);
        TrendlineBuilder.build(this.chart5, graphics, context);
    }

    /**
     * Picks each series through getSeriesIndex but passes the display position i as the series
     * number. Stacked output is inserted at index 0 of the current item, so later series come
     * before earlier ones there; non-stacked runs are appended.
     */
    private void renderAllSeries(GraphicsContext2 graphics, DrawingContext context) throws Exception {
        for(int i = 0; i < this.chart5.getSeries().getCount(); ++i) {
            int seriesIndex = this.chart5.getSeriesIndex(i);
            ChartSeries series = (ChartSeries)this.chart5.getSeries().get(seriesIndex);
            long[] values = graphics.getSeriesValues(series);
            if (this.chart5.isStacked()) {
                this.clipSeries(graphics, series, values, context, i);
            } else {
                this.renderSegments(graphics, series, values, graphics.getSeriesIndices(series), context);
            }
        }

    }

    /**
     * Each run from splitLongArrayBySegments becomes its own polyline closed to the current
     * position's y, but one operation covers the whole series, with midpoints computed from all
     * points.
     */
    private void renderSegments(GraphicsContext2 graphics, ChartSeries series, long[] values, int[] indices, DrawingContext context) throws Exception {
        ArrayList segments = ChartRenderHelper.splitLongArrayBySegments(values, indices);

        for(Iterator iterator = segments.iterator(); iterator.hasNext(); ) {
            long[] segment = (long[])iterator.next();
            context.currentItem().add(buildPolyline(segment, null, graphics, context, series));
        }

        long[] midpoints = computeMidpoints(graphics, values);
        this.addOperation(ChartOperation.createOperation(this.getContext(), series, midpoints, values));
    }

    /**
     * For each point, capped takes min(y, position y) and floored takes max(y, position y), so the
     * two outlines bound the band between the line and that y. Both lists get identical additions,
     * which keeps them equal in length for buildAreaPolygons.
     */
    private void clipSeries(GraphicsContext2 graphics, ChartSeries series, long[] values, DrawingContext context, int seriesNumber) throws Exception {
        long position = graphics.getCurrentPosition();
        // One slot for each point plus at most one crossing per neighbouring pair: 3 points give
        // 5; an empty array gives 0 rather than -1.
        int capacity = 0 == values.length ? 0 : (values.length << 1) - 1;
        PointList2 cappedPoints = new PointList2(capacity);
        PointList2 flooredPoints = new PointList2(capacity);

        for(int i = 0; i < values.length; ++i) {
            long point = values[i];
            long capped = PointFactory.highFloat(point) > PointFactory.highFloat(position) ? PointFactory.fromFloat(Float.intBitsToFloat((int)point), PointFactory.highFloat(position)) : point;
            long floored = PointFactory.highFloat(point) < PointFactory.highFloat(position) ? PointFactory.fromFloat(Float.intBitsToFloat((int)point), PointFactory.highFloat(position)) : point;
            cappedPoints.add(capped);
            flooredPoints.add(floored);
            if (i < values.length - 1) {
                long next = values[i + 1];
                // Neighbours must lie strictly on opposite sides; a point exactly on the position
                // y adds no crossing.
                if (PointFactory.highFloat(point) > PointFactory.highFloat(position) && PointFactory.highFloat(next) < PointFactory.highFloat(position) || PointFactory.highFloat(point) < PointFactory.highFloat(position) && PointFactory.highFloat(next) > PointFactory.highFloat(position)) {
                    // the segment crosses the axis line: add the crossing point to both outlines
                    float product = Float.intBitsToFloat((int)point) * PointFactory.highFloat(next) - PointFactory.highFloat(point) * Float.intBitsToFloat((int)next);
                    float offset = PointFactory.highFloat(position) * (Float.intBitsToFloat((int)point) - Float.intBitsToFloat((int)next));
                    float numerator = product - offset;
                    float denominator = PointFactory.highFloat(point) - PointFactory.highFloat(next);
                    denominator = -denominator;
                    // This is the segment's intersection with y = py: (x1*y2 - y1*x2 - py*(x1 -
                    // x2)) / (y2 - y1). For (0, 10) to (4, -10) with py 0, the numerator is -40
                    // and the negated denominator is -20, so x = 2.
                    float crossX = numerator / denominator;
                    long crossing = PointFactory.fromFloat(crossX, PointFactory.highFloat(position));
                    cappedPoints.add(crossing);
                    flooredPoints.add(crossing);
                }
            }
        }

        ShapeResult shapes = buildAreaPolygons(graphics, cappedPoints.toLongArray(), flooredPoints.toLongArray(), seriesNumber, context, series);
        context.currentItem().insertItem(0, shapes);
    }

    /**
     * For each neighbouring pair, adds four paths in this order: back quad, front quad, top or
     * bottom face, and the side face joining the right edges. front and back are both read up to
     * index i + 1, so their lengths must match; fewer than two points yield no faces. Also records
     * an operation built from the warped front tops.
     */
    private ShapeResult buildAreaPolygons(GraphicsContext2 graphics, long[] front, long[] back, int seriesNumber, DrawingContext context, ChartSeries series) throws Exception {
        WarpEffectApplier warp = new WarpEffectApplier(graphics, series, context, seriesNumber, this.getAxisPrecision());
        long[] frontTop = warp.mapPrimaryArray(front);
        long[] frontBottom = warp.mapSecondaryArray(frontTop);
        long[] backTop = warp.mapPrimaryArray(back);
        long[] backBottom = warp.mapSecondaryArray(backTop);
        float[] frontAngles = WarpEffectApplier.computeSegmentAngles(front);
        float[] backAngles = WarpEffectApplier.computeSegmentAngles(backTop);
        ShapeResult shapes = new ShapeResult();

        for(int i = 0; i < front.length - 1; ++i) {
            QuadBounds frontQuad = new QuadBounds(frontBottom[i], frontTop[i], frontTop[i + 1], frontBottom[i + 1]);
            QuadBounds backQuad = new QuadBounds(backBottom[i], backTop[i], backTop[i + 1], backBottom[i + 1]);
            long[] topFace = new long[]{frontQuad.getTopRight(), frontQuad.getTopLeft(), backQuad.getTopLeft(), backQuad.getTopRight()};
            long[] bottomFace = new long[]{frontQuad.getBottomRight(), frontQuad.getBottomLeft(), backQuad.getBottomLeft(), backQuad.getBottomRight()};
            long[] sideFace = new long[]{frontQuad.getBottomRight(), frontQuad.getTopRight(), backQuad.getTopRight(), backQuad.getBottomRight()};
            shapes.add(warp.createWarpedPath(backQuad.toArray(), true, series.getIndex(), backAngles[i]));
            shapes.add(warp.createWarpedPath(frontQuad.toArray(), true, series.getIndex(), frontAngles[i]));
            // The top face is used when the back quad's top-left x is below its top-right x,
            // otherwise the bottom face; these faces and the side face get fixed values 25 and 100
            // in the argument where the quads take their segment angle.
            shapes.add(warp.createWarpedPath(Float.intBitsToFloat((int)backQuad.getTopLeft()) < Float.intBitsToFloat((int)backQuad.getTopRight()) ? topFace : bottomFace, false, series.getIndex(), 25.0F));
            shapes.add(warp.createWarpedPath(sideFace, false, series.getIndex(), 100.0F));
        }

        if (this.chart5.hasDataLabels()) {
            applyPointLabels(frontTop, warp.mapPrimary(graphics.getCurrentPosition()), context, shapes);
        }

        long[] midpoints = computeMidpoints(graphics, frontTop);
        this.addOperation(ChartOperation.createOperation(this.getContext(), series, midpoints, frontTop));
        return shapes;
    }

    /**
     * Keeps each x and moves y halfway to the current position's y: y 40 with position y 100 gives
     * 70.
     */
    private static long[] computeMidpoints(GraphicsContext2 graphics, long[] points) throws Exception {
        long position = graphics.getCurrentPosition();
        long[] midpoints = new long[points.length];

        for(int i = 0; i < points.length; ++i) {
            midpoints[i] = PointFactory.fromFloat(Float.intBitsToFloat((int)points[i]), (PointFactory.highFloat(position) + PointFactory.highFloat(points[i])) / 2.0F);
        }

        return midpoints;
    }

    /**
     * Categories are the first series' non-NaN points. The baseline begins at each category's
     * point at crossesAt and is overwritten with each drawn series' points, so every later series
     * is drawn between itself and the previous qualifying one.
     */
    private void renderCrossingSeries(GraphicsContext2 graphics, DrawingContext context) throws Exception {
        double crossesAt = this.chart5.getValueAxis().getCrossesAt();
        ComparableValue[] categories = this.collectValidPoints();
        long[] baseline = new long[categories.length];

        for(ChartSeries series : this.chart5.getSeries()) {
            // Series whose raw Y values are not of value type 2, or are empty, are skipped and
            // leave the baseline unchanged.
            if (series.getYValues().getRawValue().getValueType() == 2 && series.getYValues().getRawValue().getLength() != 0) {
                long[] seriesPoints = new long[categories.length];
                long[] midpoints = new long[categories.length];
                ComparableValue[] seriesValues = new ComparableValue[categories.length];

                for(int i = 0; i < categories.length; ++i) {
                    ComparableValue category = categories[i];
                    if (PointFactory.equalBits(baseline[i], 0L)) {
                        baseline[i] = graphics.hitTestPoint(category.getValue(), crossesAt);
                    }

                    ComparableValue value = series.getYValues().getValueForIndex(category.getIndex());
                    seriesValues[i] = value;
                    // A NaN value is placed at crossesAt, so every array keeps one entry per
                    // category.
                    seriesPoints[i] = graphics.hitTestPoint(category.getValue(), ComparableValue.isNaNValue(value) ? crossesAt : value.getValue());
                    midpoints[i] = PointFactory.fromFloat(Float.intBitsToFloat((int)baseline[i]), (PointFactory.highFloat(seriesPoints[i]) + PointFactory.highFloat(baseline[i])) / 2.0F);
                }

                this.renderSeriesDelta(graphics, context, seriesPoints, baseline, series, midpoints, categories, seriesValues);
                System.arraycopy(seriesPoints, 0, baseline, 0, seriesPoints.length);
            }
        }
    }

    /**
     * Stacked: the shapes go to index 0 of the current item when the first point's y is not below
     * the baseline's first y, and are appended otherwise. Element 0 is read, so at least one
     * category is needed, and the operation comes from buildAreaPolygons. Non-stacked: a band of
     * points and the reversed baseline is added, together with its own operation carrying
     * categories and values.
     */
    private void renderSeriesDelta(GraphicsContext2 graphics, DrawingContext context, long[] points, long[] baseline, ChartSeries series, long[] midpoints, ComparableValue[] categories, ComparableValue[] values) throws Exception {
        if (this.chart5.isStacked()) {
            ShapeResult shapes = buildAreaPolygons(graphics, points, baseline, 0, context, series);
            if (!(PointFactory.highFloat(points[0]) < PointFactory.highFloat(baseline[0]))) {
                context.currentItem().insertItem(0, shapes);
                return;
            }

            context.currentItem().add(shapes);
        } else {
            ShapeElement2 polygon = buildPolyline(points, baseline, graphics, context, series);
            context.currentItem().add(polygon);
            this.addOperation(ChartOperation.createOperation(this.getContext(), series, midpoints, points, categories, values));
        }

    }

    /**
     * Needs at least one series. Dropping NaNs can leave fewer entries than points; each entry
     * keeps its own index for lookups in other series.
     */
    private ComparableValue[] collectValidPoints() {
        ChartSeries series = this.chart5.getSeries().get(0);
        ArrayList points = new ArrayList();

        for(int i = 0; i < series.getPointCount(); ++i) {
            ComparableValue value = series.getYValues().getValueForIndex(i);
            if (!ComparableValue.isNaNValue(value)) {
                ListUtil.add(points, value);
            }
        }

        return (ComparableValue[])points.toArray(new ComparableValue[0]);
    }

    /**
     * With returnPoints, the outline goes out along points and back along returnPoints reversed:
     * a,b,c with d,e,f gives a,b,c,f,e,d. Without them, it adds drops to the current position's y
     * at the first and last x, which needs at least one point. The border style comes from the
     * series' first data point.
     */
    private static ShapeElement2 buildPolyline(long[] points, long[] returnPoints, GraphicsContext2 graphics, DrawingContext context, ChartSeries series) throws Exception {
        long[] outline;
        if (returnPoints != null) {
            outline = new long[points.length + returnPoints.length];
            System.arraycopy(points, 0, outline, 0, points.length);
            int target = points.length;

            for(int i = returnPoints.length - 1; i >= 0; --i) {
                outline[target] = returnPoints[i];
                ++target;
            }
        } else {
            outline = new long[points.length + 2];
            System.arraycopy(points, 0, outline, 1, points.length);
            long position = graphics.getCurrentPosition();
            outline[0] = PointFactory.fromFloat(Float.intBitsToFloat((int)points[0]), PointFactory.highFloat(position));
            outline[outline.length - 1] = PointFactory.fromFloat(Float.intBitsToFloat((int)points[points.length - 1]), PointFactory.highFloat(position));
        }

        ShapeResult shapes = new ShapeResult();
        ShapeNode node = ShapeNode.fromPoints(outline, false, true);
        ChartRenderHelper.renderShapeBorderAt(node, shapes, series.getDataPoint(0), context.getMetrics().getBounds(), series.getIndex());
        return shapes;
    }

    private int getAxisPrecision() {
        // Unboxes property 10, so it must hold an Integer; a null throws.
        return (Integer)this.chart5.getChartProperties().getProperty(10);
    }
}
