/*
 * Draws chart trendlines and their legend entries. build makes one builder per chart and walks
 * every series' trendlines. For each one it turns the trendline's points into plot coordinates
 * held in the points field, then draws a curve, a straight segment or a moving average into
 * drawing slot 24, plus an equation label where one is asked for. writeTrendlines adds one legend
 * key and name per trendline. Both entry points do nothing unless isSupportedChart accepts the
 * chart, and points travel as packed longs made and read through PointFactory.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.PointList2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class TrendlineBuilder
{
    private DrawingContext context;
    private GraphicsContext2 scaler;
    private ChartModel2 chart;
    /**
     * Plot coordinates of the trendline being processed. processTrendline overwrites them for each
     * trendline, and the write methods read them.
     */
    private long[] points;

    private TrendlineBuilder(ChartModel2 chart, GraphicsContext2 scaler, DrawingContext context)
    {
        this.chart = chart;
        this.scaler = scaler;
        this.context = context;
    }

    static void build(ChartModel2 chart, GraphicsContext2 scaler, DrawingContext context) throws Exception
    {
        if (!isSupportedChart(chart))
        {
            return;
        }

        TrendlineBuilder builder = new TrendlineBuilder(chart, scaler, context);
        builder.processSeries();
    }

    static void writeTrendlines(ChartModel2 chart, LegendLayout legend, DrawingContext context) throws Exception
    {
        if (!isSupportedChart(chart))
        {
            return;
        }

        for (ChartSeries series : chart.getSeries())
        {
            if (series.getTrendlines().size() == 0)
            {
                continue;
            }

            for (Trendline trendline : series.getTrendlines())
            {
                String itemName = trendlineName(trendline, series.getName());
                legend.addEntry(StyleResolver2.createLegendKey(trendline.getShapeProperties(), legend.getSymbolWidth(), legend.getSymbolHeight(), context), itemName);
            }
        }
    }

    /**
     * An explicit name wins. Otherwise the name is built from the type code and the series name,
     * e.g. type 3 with period 2 on series Sales gives "2 per. Mov. Avg. (Sales)". Unknown type
     * codes throw.
     */
    private static String trendlineName(Trendline trendline, String series)
    {
        if (StringUtils.hasText(trendline.getName()))
        {
            return trendline.getName();
        }

        switch (trendline.getType())
        {
            case 0:
                return StringFormatter.format("Expon. ({0})", series);
            case 1:
                return StringFormatter.format("Linear ({0})", series);
            case 2:
                return StringFormatter.format("Log. ({0})", series);
            case 3:
                return StringFormatter.format("{0} per. Mov. Avg. ({1})", trendline.getPeriod(), series);
            case 4:
                return StringFormatter.format("Poly. ({0})", series);
            case 5:
                return StringFormatter.format("Power ({0})", series);
            default:
                throw new IllegalArgumentException("Unexpected TrendlineType");
        }
    }

    private void processSeries() throws Exception
    {
        for (int group = 0; group < this.chart.getSeries().getCount(); group++)
        {
            ChartSeries series = this.chart.getSeries().get(group);
            if (series.getTrendlines().size() == 0)
            {
                continue;
            }

            for (Trendline trendline : series.getTrendlines())
            {
                processTrendline(trendline, group);
            }
        }
    }

    /**
     * Invalid trendlines are skipped before any coordinates are computed. Types 0, 2, 4 and 5 are
     * drawn as a curve through all points, type 1 as one segment and type 3 as a moving average.
     */
    private void processTrendline(Trendline trendline, int group) throws Exception
    {
        if (!trendline.isValid())
        {
            return;
        }

        PointList2 points = trendline.getPoints();
        this.points = computeValues(points, trendline);

        switch (trendline.getType())
        {
            case 0:
            case 2:
            case 4:
            case 5:
                writePoints(trendline);
                break;
            case 1:
                writeLinearFit(trendline);
                break;
            case 3:
                writeMovingAverage(trendline, group);
                break;
            default:
                throw new IllegalArgumentException("Unexpected TrendlineType");
        }

        // The label is laid out only when an equation or R squared is requested, the x values are
        // real numbers rather than category indices, and the type is not moving average. It is
        // anchored at the last computed point.
        if ((trendline.getDisplayEquation() || trendline.getDisplayRSquared())
                && !trendline.getXValues().usesCategoryIndices()
                && trendline.getType() != 3)
        {
            long trendlineLast = this.points[this.points.length - 1];
            TrendlineLabel label =
                    new TrendlineLabel(trendline, this.context, trendlineLast, this.scaler);
            label.layout();
        }
    }

    private void writeMovingAverage(Trendline trendline, int major) throws Exception
    {
        int period = trendline.getPeriod();
        // At least period + 1 points are needed; e.g. 3 points with period 3 draw nothing.
        if (period >= trendline.getPoints().getCount())
        {
            return;
        }

        // On chart type 10, points are shifted along the category direction (vertically when
        // isInverted) by this series' offset inside its bar group, so the average lines up with
        // the series' bars. The shift is applied to this.points before the averages are taken.
        if (this.chart.getChartType() == 10)
        {
            BarChartModel chartAxisBinding = (BarChartModel) this.chart;
            int groups = chartAxisBinding.getSeries().getCount();
            float groupWidth = this.scaler.measureGlyph(groups, chartAxisBinding.getGapWidth(), chartAxisBinding.getOverlap());
            float plotWidth = groupWidth * groups;
            float offset = BarLayout.getGroupOffset(groupWidth, groups, major, chartAxisBinding.getOverlap(),
                    chartAxisBinding.getPrimaryAxis().getReverseOrder());

            Matrix3 matrix = new Matrix3();

            if (isInverted())
            {
                matrix.translate(0, -(offset - plotWidth / 2 + groupWidth / 2), 0);
            }
            else
            {
                matrix.translate(offset - plotWidth / 2 + groupWidth / 2, 0, 0);
            }

            matrix.transformPoints(this.points);
        }

        // One average is made per full window, so 5 points with period 3 give 3 averages and 2
        // segments.
        long[] ma = new long[this.points.length - (period - 1)];

        for (int i = 0; i < ma.length; i++)
        {
            float x = 0;
            float y = 0;

            for (int j = 0; j < period; j++)
            {
                // Points are packed into longs; the low 32 bits hold the x coordinate as float bits.
                long point = this.points[i + j];

                // Not inverted: y is summed and averaged while x keeps the window's last x, e.g.
                // (10,1), (20,2), (30,6) give (30,3). Inverted: the roles swap, so x is averaged
                // and the last y is kept.
                x = isInverted() ? x + Float.intBitsToFloat((int) point) : Float.intBitsToFloat((int) point);
                y = isInverted() ? PointFactory.getY(point) : y + PointFactory.getY(point);
            }

            x = isInverted() ? x / period : x;
            y = isInverted() ? y : y / period;

            ma[i] = PointFactory.create(x, y);
        }

        // Consecutive averages are joined by separate line segments rather than by one path.
        for (int i = 0; i < ma.length - 1; i++)
        {
            writeSegment(ma[i], ma[i + 1], trendline.getShapeProperties());
        }
    }

    private void writePoints(Trendline trendline)
            throws Exception
    {
        writeCurve(this.points, trendline.getShapeProperties());
    }

    /**
     * Only the first and last computed points are used, and the line is drawn straight between
     * them.
     */
    private void writeLinearFit(Trendline trendline)
            throws Exception
    {
        long point0 = this.points[0];
        long point1 = this.points[this.points.length - 1];
        writeSegment(point0, point1, trendline.getShapeProperties());
    }

    /**
     * Maps each trendline point to plot coordinates with hitTestPointEx, returning one packed
     * value per input point in the same order.
     */
    private long[] computeValues(PointList2 points, Trendline trendline)
            throws Exception
    {
        long[] values = new long[points.getCount()];

        boolean hasError = false;
        boolean stackError = trendline.getXValues().usesCategoryIndices();

        for (int i = 0; i < values.length; i++)
        {
            float x = Float.intBitsToFloat((int) points.get(i));

            if (stackError)
            {
                // Map the 1-based index onto the x values, interpolating between neighbours.
                int group = (int) x - 1;
                // For x = 2.5, group is 1 and f is 0.5, which gives the value halfway between x
                // values 1 and 2. A whole x such as 3 reads only entry 2, so the next entry is
                // looked up only for fractional positions.
                float f = x - (int) x;
                double stack = trendline.getXValues().get(group).getValue();

                if (f > 0)
                {
                    stack += (trendline.getXValues().get(group + 1).getValue() - stack) * f;
                }

                x = (float) stack;

                // True only when the mapped x is whole and this is the first or last point;
                // without category indices it stays false for every point.
                hasError = NumberUtil.isZero(x - (int) x) && (i == 0 || i == values.length - 1);
            }

            values[i] = this.scaler.hitTestPointEx(x, PointFactory.getY(points.get(i)), hasError);
        }

        return values;
    }

    /**
     * Converts the points to curve points and draws them as one path figure in slot 24, stroked
     * with the outline scaled by the context's scale factor.
     */
    private void writeCurve(long[] points, ShapeAppearanceImpl style)
            throws Exception
    {
        long[] levelPoints = StyleResolver2.toCurvePoints(points, true);

        ShapeNode shape = new ShapeNode();
        ListUtil.add(shape.getGeometry().getFigures(), Path2.fromPoints(levelPoints));
        shape.setStroke(ChartRenderHelper.createStroke(style.getOutline(), null, this.context.getMetrics().getScaleFactor(), 0));

        this.context.getSlot(24).add(shape);
    }

    private void writeSegment(long point1, long point2, ShapeAppearanceImpl style)
            throws Exception
    {
        this.context.getSlot(24)
                .add(createSegment(point1, point2, style, this.context));
    }

    /**
     * Each segment is its own line shape, with the same outline stroke that curves use.
     */
    private static ShapeNode createSegment(long point0, long point1, ShapeAppearanceImpl style,
                                           DrawingContext context) throws Exception
    {
        ShapeNode shape = ShapeNode.createLine(point0, point1);
        shape.setStroke(ChartRenderHelper.createStroke(style.getOutline(), null, context.getMetrics().getScaleFactor(), 0));
        return shape;
    }

    /**
     * Hidden and empty charts are rejected first; after that only chart types 0, 2, 4, 6, 10 and
     * 15 take trendlines.
     */
    private static boolean isSupportedChart(ChartModel2 model)
    {
        if (model.isHidden())
        {
            return false;
        }

        if (model.isEmpty())
        {
            return false;
        }

        switch (model.getChartType())
        {
            case 0:
            case 2:
            case 4:
            case 6:
            case 10:
            case 15:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only chart type 10 can be inverted, and only when chart property 15 is 0.
     */
    private boolean isInverted()
    {
        if (this.chart.getChartType() == 10)
        {
            int direction = (int) this.chart.getChartProperties().getProperty(15);
            if (direction == 0)
            {
                return true;
            }

            return false;
        }

        return false;
    }
}
