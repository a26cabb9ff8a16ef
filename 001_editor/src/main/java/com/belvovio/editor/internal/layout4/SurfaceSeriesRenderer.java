/*
 * Draws a surface chart as coloured bands. buildGrid turns every series/category cell into a
 * projected point carrying its value, and each step to the next series is shifted diagonally.
 * renderBody then splits each grid cell into two triangles and clips each triangle to every band
 * between consecutive stops from graphics.getShapes(). The resulting shapes are collected per band
 * in ShapeGroup objects and finally appended to drawing slot 7. The legend gets one "low-high"
 * entry per adjacent pair of major ticks on the secondary axis.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.PointList;
import com.belvovio.editor.internal.support.internal.PointList2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class SurfaceSeriesRenderer extends ChartSeriesRenderer2
{
    /**
     * Ordered list of the shapes for one band. Shapes from a newer row are inserted ahead of those
     * from earlier rows, and shapes within a row keep their arrival order.
     */
    static final class ShapeGroup {
        private int count;
        /**
         * A null shape is ignored, so callers may pass empty triangle results directly.
         */
        public final void addShape(ShapeElement2 shape) {
            if (shape == null) {
                return;
            }

            this.shapes.insert(this.count, shape);
            count++;
        }

        public final ShapeResult getShapes() {
            return this.shapes;
        }

        private int index;

        /**
         * When the row changes, the insertion point goes back to 0. The next row's shapes then go
         * in front of everything already stored.
         */
        public final void setIndex(int value) {
            if (value == this.index) {
                return;
            }

            this.index = value;
            count = 0;
        }

        private ShapeResult shapes;

        private ShapeGroup() {
            shapes = new ShapeResult();
        }

    }

    /**
     * One grid vertex: its projected drawing position plus the data value used for band clipping.
     */
    final class GridPoint {
        public float x;
        public float y;
        public float value;

        // the x coordinate is stored in the low 32 bits of the packed point
        public GridPoint(long pt, float value) {
            this.x = Float.intBitsToFloat((int) pt);
            this.y = PointFactory.getY(pt);
            this.value = value;
        }
    }

    private ChartAxesSpec axesSpec;
    /**
     * NaN means the bounds have not been computed yet. getMaxValue and getMinValue fill them
     * lazily through updateBounds.
     */
    private float maxValue = Float.NaN;
    private float minValue = Float.NaN;

    /**
     * Band index to shape group. Entries are created on demand by getGroup.
     */
    private AngleMap<ShapeGroup> groups;

    public SurfaceSeriesRenderer(ChartModel2 spec) {
        super(spec);
        groups = new AngleMap<ShapeGroup>();
        axesSpec = (ChartAxesSpec) spec;
    }

    /**
     * Builds legend entries from the major ticks of the secondary axis. When that axis is not
     * initialized, a deep copy is configured and fed every series' values, which leaves the stored
     * axis untouched.
     */
    @Override
    protected final void renderAllSeries(LegendLayout legendLayout, DrawingContext context) throws Exception {
        ChartAxis axis;
        if (!axesSpec.getSecondaryAxis().getAxisSettings().isInitialized()) {
            axis = axesSpec.getSecondaryAxis().deepCopy();
            axis.setCacheSource(axesSpec.getChartSpace().buildCache(axesSpec, new RectF(0L, context.getScale()), context, true));
            axis.setContext(context);
            axis.setMultiLevel(true);
            axis.setAutoZeroDisplay(axesSpec.isAutoZero());

            for (ChartSeries series : axesSpec.getSeries()) {
                axis.getAxisSettings().add(series.getYValues(), series.getXValues(), series.getPointCount());
            }
        }
        else {
            axis = axesSpec.getSecondaryAxis();
        }

        // Legend positions 1 and 4 flip the index order of the entries.
        boolean reversed = legendLayout.getPosition() == 1 || legendLayout.getPosition() == 4;

        // The == binds before ^, so this tests reversed XOR (orientation == 0). With 4 ticks and
        // reversed false, this branch gives the 0-1 band index 2 and the 2-3 band index 0.
        if (reversed ^ axis.getScaling().getOrientation() == 0) {
            for (int i = 0; i < axis.getAxisSettings().getMajorTicks().length - 1; i++) {
                ComparableValue cv1 = axis.getAxisSettings().getMajorTicks()[i];
                ComparableValue cv2 = axis.getAxisSettings().getMajorTicks()[i + 1];

                String text = StringFormatter.format("{0}-{1}", (float) cv1.getValue(), (float) cv2.getValue());
                addAxisLabel(legendLayout, context, reversed ? i : axis.getAxisSettings().getMajorTicks().length - (i + 2), text);
            }
        }
        else {
            // Walks the ticks from the top. With 4 ticks and reversed false, i = 3 labels ticks
            // 2-3 with index 2. With reversed true, the same band gets index 0.
            for (int i = axis.getAxisSettings().getMajorTicks().length - 1; i > 0; i--) {
                ComparableValue cv1 = axis.getAxisSettings().getMajorTicks()[i - 1];
                ComparableValue cv2 = axis.getAxisSettings().getMajorTicks()[i];

                String text = StringFormatter.format("{0}-{1}", (float) cv1.getValue(), (float) cv2.getValue());
                addAxisLabel(legendLayout, context, reversed ? axis.getAxisSettings().getMajorTicks().length - (i + 1) : i - 1, text);
            }
        }
    }

    /**
     * The index selects both the data-label appearance and the fill that StyleResolver2 derives
     * for the legend swatch.
     */
    private void addAxisLabel(LegendLayout legendLayout, DrawingContext context, int index, String text) throws Exception {
        ShapeAppearanceImpl properties = axesSpec.getDataLabels().getLabelAt(index);
        legendLayout.addEntry(StyleResolver2.applyFill(properties, index, legendLayout.getMaxWidth(), axesSpec.isVisible(), context), text);
    }

    /**
     * The first-series legend is the same as the full legend for this chart type.
     */
    @Override
    protected final void renderFirstSeries(LegendLayout legendLayout, DrawingContext context) throws Exception {
        renderAllSeries(legendLayout, context);
    }

    /**
     * Renders every grid cell and then publishes the collected band groups.
     */
    @Override
    protected final void renderBody(GraphicsContext2 graphics, DrawingContext context) throws Exception {
        GridPoint[][] grid = buildGrid(graphics);
        // Corners are passed in ring order (i,n), (i+1,n), (i+1,n+1), (i,n+1), so corners 0-2 and
        // 1-3 are the two diagonals.
        for (int i = 0; i < axesSpec.getSeries().getCount() - 1; i++) {
            for (int n = 0; n < axesSpec.getCategoryCount() - 1; n++) {
                renderQuad(i, graphics, new GridPoint[] { grid[i][n], grid[i + 1][n], grid[i + 1][n + 1], grid[i][n + 1] }, context);
            }
        }

        ShapeResult slot = context.getSlot(7);
        for (int k = 0; k < groups.getCount(); k++) {

            // With no stops count, groups are emitted from last to first. Empty groups are
            // skipped.
            int index = graphics.getStopCount() == 0 ? groups.getCount() - (k + 1) : k;

            ShapeGroup group;
            if ((group = groups.valueAt(index)).getShapes().getCount() > 0) {
                slot.appendAll(group.getShapes());
            }
        }
    }

    /**
     * Returns a series-count by category-count grid. Each series is offset by (scaleX, -scaleY)
     * from the previous one. With reverse order the first series starts at n steps and each step
     * is negative. For 3 series that gives (2sx,-2sy), then (sx,-sy), then (0,0).
     */
    private GridPoint[][] buildGrid(GraphicsContext2 graphics) throws Exception {
        Matrix3 m = new Matrix3();
        boolean reverse;
        if (reverse = axesSpec.getAxis().getReverseOrder()) {
            int n = axesSpec.getSeries().getCount() - 1;
            m.translate(graphics.getScaleX() * n, -graphics.getScaleY() * n, 0);
        }

        GridPoint[][] grid = new GridPoint[axesSpec.getSeries().getCount()][axesSpec.getCategoryCount()];
        for (int i = 0; i < axesSpec.getSeries().getCount(); i++) {
            ChartSeries series = axesSpec.getSeries().get(i);
            // pts must hold no more entries than there are categories, because each row of the
            // grid has exactly that many cells.
            long[] pts = graphics.getSeriesValues(series);

            m.transformPoints(pts);

            for (int n = 0; n < pts.length; n++) {
                float v;
                ComparableValue cv;
                // A NaN value, or one the secondary axis skips, is replaced by the axis fallback
                // value so every grid point has a number.
                if (ComparableValue.isNaNValue(cv = series.getYValues().getValueForIndex(n)) || ChartRenderHelper.shouldSkipAxisValue(axesSpec.getSecondaryAxis(), cv.getValue())) {
                    v = (float) axesSpec.getSecondaryAxis().getAxisSettings().getFallbackValue();
                }
                else {
                    v = (float) cv.getValue();
                }

                grid[i][n] = new GridPoint(pts[n], v);
            }

            int k = reverse ? -1 : 1;
            m.translate(k * graphics.getScaleX(), -k * graphics.getScaleY(), 0);
        }

        return grid;
    }

    /**
     * Chooses the splitting diagonal and then, for each band between stops v1 and v2, clips both
     * triangles to that band. p is the style row: with 5 stops and a zero stop count, i1 = 0 maps
     * to p = 3.
     */
    private void renderQuad(int seriesIndex, GraphicsContext2 graphics, GridPoint[] pts, DrawingContext context) throws Exception {
        boolean twisted = isTwisted(pts, graphics);
        boolean reverse = graphics.getStopCount() == 0;

        GridPoint[] q1;
        GridPoint[] q2;
        // A twisted cell is split along diagonal 0-2, otherwise along diagonal 1-3. In both cases
        // the two triangles share that diagonal.
        if (twisted) {
            q1 = new GridPoint[] { pts[0], pts[1], pts[2] };
            q2 = new GridPoint[] { pts[0], pts[3], pts[2] };
        }
        else {
            q1 = new GridPoint[] { pts[1], pts[2], pts[3] };
            q2 = new GridPoint[] { pts[1], pts[0], pts[3] };
        }

        float[] angles = computeAngles(pts, twisted);

        for (int i1 = 0; i1 < graphics.getShapes().length - 1; i1++) {
            float v1;
            ComparableValue cv;
            v1 = (float) (cv = graphics.getShapes()[i1]).getValue();
            float v2 = (float) (cv = graphics.getShapes()[i1 + 1]).getValue();
            int p = reverse ? graphics.getShapes().length - (i1 + 2) : i1;
            // In the visible mode the two clipped triangles are merged into one outline where
            // possible. Both shapes use angles[0], and the group key is the stop count minus i1.
            if (axesSpec.isVisible()) {
                PointList2 first = clipToRange(q1, v1, v2);
                PointList2 second = clipToRange(q2, v1, v2);

                // After a successful join, second is empty, so only one shape is created.
                joinPairs(first, second);

                ShapeNode[] shapes = new ShapeNode[2];
                if (first.getCount() > 0) {
                    shapes[0] = makeShape(first, p, angles[0], axesSpec.getDataLabels().getLabelAt(p), context);
                }
                if (second.getCount() > 0) {
                    shapes[1] = makeShape(second, p, angles[0], axesSpec.getDataLabels().getLabelAt(p), context);
                }

                addShapes(twisted, graphics.getShapes().length - i1, seriesIndex, shapes);
                continue;
            }

            // In the other mode each triangle keeps its own angle, and the group key is i1 itself.
            ShapeNode[] shapes;
            (shapes = new ShapeNode[2])[0] = buildBandShape(q1, v1, v2, p, angles[0], context);
            shapes[1] = buildBandShape(q2, v1, v2, p, angles[1], context);
            addShapes(twisted, i1, seriesIndex, shapes);
        }
    }

    /**
     * Merges two clipped polygons that touch along exactly two shared points into one outline
     * stored in first, and clears second. With any other number of matches both lists stay as they
     * were.
     */
    private static void joinPairs(PointList2 first, PointList2 second) {
        if (first.getCount() == 0 || second.getCount() == 0) {
            return;
        }

        PointList matches = new PointList();
        for (int i = 0; i < first.getCount(); i++) {
            for (int k = 0; k < second.getCount(); k++) {
                long p1 = first.getPoint(i);
                long p2 = second.getPoint(k);
                if (MapUtil.isSamePoint(p1, p2)) {
                    matches.add(MapUtil.packPair(i, k));
                }
            }
        }

        if (matches.getCount() != 2) {
            return;
        }

        // each match holds the index in the first list in its low 32 bits and the index in the second list in its high 32 bits
        PointList2 merged = new PointList2();
        // first is walked from its first shared point to its second shared point. second is then
        // walked back from the second shared point to the first, which closes the outline.
        appendRotated(first, merged, (int) matches.getPoint(0), (int) matches.getPoint(1));
        appendRotated(second, merged, (int) (matches.getPoint(1) >> 32), (int) (matches.getPoint(0) >> 32));

        first.clear();
        second.clear();
        first.addAll(merged);
    }

    /**
     * Appends every point of source starting at index from. It walks away from to and wraps
     * around, so that to comes last when from and to are adjacent. For 4 points, from 1 and to 2
     * give 1,0,3,2, and from 2 and to 1 give 2,3,0,1.
     */
    private static void appendRotated(PointList2 source, PointList2 target, int from, int to) {
        // from is the first index and to is the last one, so the list is copied in its own order.
        if (from == 0 && to == source.getCount() - 1) {
            target.addAll(source);
            return;
        }

        // from is the last index and to is the first one, so the list is copied in reverse.
        if (to == 0 && from == source.getCount() - 1) {
            for (int i = source.getCount() - 1; i >= 0; i--) {
                target.add(source.getPoint(i));
            }

            return;
        }

        int n;
        if (from < to) {
            n = from;
            for (int i1 = 0; i1 < source.getCount(); i1++, n--) {
                target.add(source.getPoint(wrapIndex(n, source.getCount())));
            }
        }
        else {
            n = from;
            for (int i1 = 0; i1 < source.getCount(); i1++, n++) {
                target.add(source.getPoint(wrapIndex(n, source.getCount())));
            }
        }
    }

    /**
     * Maps any index into 0..n-1, and n must be positive. For n = 4, -1 gives 3 and -5 gives 3. -4
     * first gives 4, which the second check reduces to 0.
     */
    private static int wrapIndex(int i, int n) {
        if (i < 0) {
            i = i % n + n;
        }

        if (i >= n) {
            i %= n;
        }

        return i;
    }

    /**
     * Decides which diagonal splits the cell. iMin and iMax keep the first corner holding the
     * extreme value because the comparisons are strict.
     */
    private static boolean isTwisted(GridPoint[] pts, GraphicsContext2 graphics) throws Exception {
        int iMin = 0;
        float v1 = pts[0].value;
        int iMax = 0;
        float v2 = pts[0].value;
        int i = 0;

        while (i < pts.length) {
            if (v1 > pts[i].value) {
                v1 = pts[i].value;
                iMin = i;
            }

            if (v2 < pts[i].value) {
                v2 = pts[i].value;
                iMax = i;
            }

            ++i;
        }

        // With a zero stop count the cell is twisted only if diagonal 1-3 does not fit inside a
        // single band, and either the minimum lies on diagonal 0-2 or that diagonal fits inside
        // one band.
        boolean flag = graphics.getStopCount() == 0;

        if (flag) {
            boolean minOnDiagonal = iMin == 0 || iMin == 2;
            boolean firstDiagonalSpans = hasSpanningSegment(pts[0].value, pts[2].value, graphics);
            boolean secondDiagonalSpans = hasSpanningSegment(pts[1].value, pts[3].value, graphics);

            if (!minOnDiagonal && !firstDiagonalSpans || secondDiagonalSpans) {
                return false;
            }

            return true;
        }

        // Otherwise the cell is twisted exactly when the maximum lies on corner 0 or 2.
        if (iMax == 0 || iMax == 2) {
            return true;
        }

        return false;
    }

    /**
     * Produces two warp angles in the range 20..100. v1 and v2 are the value drops along edges 3-0
     * and 2-1, normalised by the overall value range. sin(atan2(z, v)) equals z / sqrt(z² + v²),
     * which lies in (0,1]. A flat edge (v = 0) therefore gives 60 ± 40.
     */
    private float[] computeAngles(GridPoint[] pts, boolean twisted) {
        float z = 1.0f / axesSpec.getCategoryCount();
        float v1 = (pts[0].value - pts[3].value) / (this.getMaxValue() - this.getMinValue());
        float v2 = (pts[1].value - pts[2].value) / (this.getMaxValue() - this.getMinValue());
        // Mean of the splitting diagonal. The signs of a1 and a2 tell whether the other two
        // corners lie above or below it, and a zero difference counts as below.
        float v3 = twisted ? (pts[0].value + pts[2].value) / 2.0f : (pts[1].value + pts[3].value) / 2.0f;

        float a1 = twisted ? pts[1].value - v3 : pts[0].value - v3;
        float a2 = twisted ? v3 - pts[3].value : v3 - pts[2].value;

        int d1 = a1 > 0 ? 1 : -1;
        int d2 = a2 > 0 ? 1 : -1;

        float v4 = (float) Math.sin(Math.atan2(z, v1)) * d1;
        float v5 = (float) Math.sin(Math.atan2(z, v2)) * d2;

        // Element 0 is built from edge 1-2 and element 1 from edge 0-3.
        return new float[] { 60.0f + 40.0f * v5, 60.0f + 40.0f * v4 };
    }

    private ShapeNode buildBandShape(GridPoint[] q, float fromVal, float toVal, int row, float angle,
                                     DrawingContext context) throws Exception {
        PointList2 points;
        // An empty clip returns null, which ShapeGroup.addShape ignores.
        if ((points = clipToRange(q, fromVal, toVal)).getCount() == 0) {
            return null;
        }

        return makeShape(points, row, angle, axesSpec.getDataLabels().getLabelAt(row), context);
    }

    /**
     * Builds the polygon of the part of a triangle whose values lie between fromVal and toVal. It
     * walks each edge, including the closing edge from the last vertex back to the first.
     * Consecutive duplicate points are dropped, and a final point that repeats the first one is
     * removed.
     */
    private static PointList2 clipToRange(GridPoint[] verts, float fromVal, float toVal) {
        PointList2 points = new PointList2();

        float minV = verts[0].value;
        float maxV = verts[0].value;

        for (GridPoint v2 : verts) {
            minV = Math.min(minV, v2.value);
            maxV = Math.max(maxV, v2.value);
        }

        if (!NumberUtil.isLessOrEqual(minV, toVal) && !NumberUtil.isGreaterOrEqual(maxV, fromVal)) {
            for (int i = 0; i < verts.length; i++) {
                GridPoint v2 = verts[i];
                GridPoint gridPoint = (i + 1 < verts.length) ? verts[i + 1] : verts[0];

                // The whole edge lies in the band, so both of its ends are kept.
                if (spansRange(v2.value, gridPoint.value, fromVal, toVal)) {
                    addPointIfNew(points, PointFactory.create(v2.x, v2.y));
                    addPointIfNew(points, PointFactory.create(gridPoint.x, gridPoint.y));
                }
                else {
                    if (isBetween(v2.value, fromVal, toVal)) {
                        addPointIfNew(points, PointFactory.create(v2.x, v2.y));
                    }

                    // Boundary crossings are added in the order they occur along the edge. On a
                    // rising edge from 2 to 8 with band 4..6, the crossings come at fractions 1/3
                    // and then 2/3.
                    if (v2.value < gridPoint.value) {
                        addCrossing(fromVal, v2, gridPoint, points);
                        addCrossing(toVal, v2, gridPoint, points);
                    }
                    else {
                        addCrossing(toVal, v2, gridPoint, points);
                        addCrossing(fromVal, v2, gridPoint, points);
                    }

                    if (isBetween(gridPoint.value, fromVal, toVal)) {
                        addPointIfNew(points, PointFactory.create(gridPoint.x, gridPoint.y));
                    }
                }
            }

            if (points.getCount() > 1 && MapUtil.isSamePoint(points.getPoint(0),
                points.getPoint(points.getCount() - 1))) {
                points.removeAt(points.getCount() - 1);
            }
        }

        return points;
    }

    /**
     * Adds the point where the edge a→b reaches target, found by linear interpolation of x and y.
     * Nothing is added when target lies outside the edge's value range.
     */
    private static void addCrossing(float target, GridPoint a, GridPoint b, PointList2 points) {
        if (!isBetween(target, a.value, b.value)) {
            return;
        }

        float frac = fractionAt(a.value, b.value, target);
        addPointIfNew(points,
                PointFactory.create(a.x + (b.x - a.x) * frac, a.y + (b.y - a.y) * frac));
    }

    /**
     * Only the previous point is compared, so a repeat further back in the list is still kept.
     */
    private static void addPointIfNew(PointList2 points, long pt) {
        if (points.getCount() != 0 && MapUtil.isSamePoint(pt, points.getPoint(points.getCount() - 1))) {
            return;
        }

        points.add(pt);
    }

    /**
     * Creates and styles the node for one clipped polygon. In the visible mode the fill is set to
     * null after the default label fill has been ensured. In the other mode the existing fill is
     * warped by angle first.
     */
    private ShapeNode makeShape(PointList2 points, int row, float angle, ShapeAppearanceImpl properties, DrawingContext context) throws Exception
    {
        ShapeNode shape;
        ChartRenderHelper.renderSeriesShape(shape = ShapeNode.create(points, false, true), properties, null, context.getMetrics().getSettings(), row);
        if (axesSpec.isVisible()) {
            ChartRenderHelper.ensureDefaultLabelFill(shape);
            shape.setFill(null);
        }
        else {
            shape.setFill(WarpEffectApplier.scaleWarpEffect(shape.getFill(), angle));
            ChartRenderHelper.ensureDefaultLabelFill(shape);
        }

        shape.getStyle().setMode(1);
        return shape;
    }

    /**
     * Registers the shapes of one cell under the group for band. Twisted cells add shapes[0]
     * before shapes[1], and other cells add them in the opposite order.
     */
    private void addShapes(boolean twisted, int band, int row, ShapeNode[] shapes) {
        ShapeGroup group = getGroup(band);
        group.setIndex(row);

        for (int i = 0; i < 2; i++) {
            group.addShape(shapes[twisted ? i : 2 - (i + 1)]);
        }
    }

    /**
     * True when both values fall within the same band between two consecutive stops. Fewer than
     * two stops gives false.
     */
    private static boolean hasSpanningSegment(float v1, float v2, GraphicsContext2 graphics) throws Exception {
        boolean b = false;
        for (int i = 0; i < graphics.getShapes().length - 1; i++) {
            ComparableValue cv;
            float v3 = (float) (cv = graphics.getShapes()[i]).getValue();
            float v4 = (float) (cv = graphics.getShapes()[i + 1]).getValue();
            b |= spansRange(v1, v2, v3, v4);
        }

        return b;
    }

    private static boolean spansRange(float v1, float v2, float v3, float v4) {
        if (isBetween(v1, v3, v4) && isBetween(v2, v3, v4)) {
            return true;
        }

        return false;
    }

    /**
     * Inclusive test that accepts the bounds in either order, so 5 is between both (4,6) and
     * (6,4). The comparisons go through NumberUtil.
     */
    private static boolean isBetween(float value, float v1, float v2) {
        if (NumberUtil.isLessOrEqual(value, v1) && NumberUtil.isGreaterOrEqual(value, v2) || NumberUtil.isLessOrEqual(value, v2) && NumberUtil.isGreaterOrEqual(value, v1)) {
            return true;
        }

        return false;
    }

    /**
     * Maps v to a 0..1 position between v1 and v2 by interpolating on the segment (0,v1)-(1,v2).
     * With v1 = 2, v2 = 8 and v = 4, the result is 1/3.
     */
    private static float fractionAt(float v1, float v2, float v) {
        return interpolateY(PointFactory.create(0.0f, v1), PointFactory.create(1.0f, v2), v);
    }

    /**
     * Returns the x at which segment a-b reaches height y, using the low 32 bits as x. A vertical
     * segment returns a's x, and a horizontal one returns NaN.
     */
    private static float interpolateY(long a, long b, float y) {
        float dx = Float.intBitsToFloat((int) b) - Float.intBitsToFloat((int) a);
        float dy = PointFactory.getY(b) - PointFactory.getY(a);

        if (NumberUtil.isZero(dx)) {
            return Float.intBitsToFloat((int) a);
        }

        if (NumberUtil.isZero(dy)) {
            return Float.NaN;
        }

        return (y - PointFactory.getY(a)) / (dy / dx) + Float.intBitsToFloat((int) a);
    }

    /**
     * Creates the group for a band the first time it is requested.
     */
    private ShapeGroup getGroup(int depth) {
        if (groups.get(depth) == null) {
            groups.set(depth, new ShapeGroup());
        }

        return groups.get(depth);
    }

    /**
     * Scans every series for the smallest and largest non-NaN y value. The first value found seeds
     * both bounds. If every value is NaN the bounds stay NaN and each getter scans again on the
     * next call.
     */
    private void updateBounds() {
        for (ChartSeries series : axesSpec.getSeries()) {
            for (int j = 0; j < series.getPointCount(); j++) {
                ComparableValue cv;
                if (ComparableValue.isNaNValue(cv = series.getYValues().getValueForIndex(j))) {
                    continue;
                }

                this.maxValue = Float.isNaN(this.maxValue) ? (float) cv.getValue() : Math.max(this.maxValue, (float) cv.getValue());
                this.minValue = Float.isNaN(this.minValue) ? (float) cv.getValue() : Math.min(this.minValue, (float) cv.getValue());
            }
        }
    }

    private float getMaxValue() {
        if (Float.isNaN(maxValue)) {
            updateBounds();
        }

        return maxValue;
    }

    private float getMinValue() {
        if (Float.isNaN(minValue)) {
            updateBounds();
        }

        return minValue;
    }

}
