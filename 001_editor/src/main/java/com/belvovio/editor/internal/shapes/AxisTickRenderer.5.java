package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.drawing.shapes.system.common.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.ArrayList;
import java.util.Collections;
import com.belvovio.editor.internal.c.a.c.Color;

// Draws polar-style axis labels, spokes and tick marks, and measures the size of the label block for an axis.
final class AxisTickRenderer
{

    private static int defaultStep = 34;
    private static double epsilon = 1E-10;

    /**
     * Draws one label per category around the rim of the circular plot, placing each box outside
     * the ring according to its angle.
     */
    static void drawCategoryLabels(DrawingCanvas canvas, SeriesCollection2 c, Axis axis, Bounds rect2D) throws Exception
    {
        if (MathUtils.isEmpty(rect2D))
        {
            return;
        }
        // Label position 3 skips all labels.
        if ((axis.getLabelPosition() == 3 ? false : true) == false)
        {
            return;
        }
        ChartModel chartModel = axis.getChart();
        LabelOptions labelOptions = axis.getLabelOptions();
        c.getSeries(0);
        ArrayList arrayList;
        if (axis.getGroupIndex() == 0)
        {
            arrayList = chartModel.getCategoryData().getPrimaryItems();
            chartModel.getCategoryData().getPrimaryOptions();
        }
        else
        {
            arrayList = chartModel.getCategoryData().getSecondaryItems();
            chartModel.getCategoryData().getSecondaryOptions();
        }
        float num = axis.getLabelOptions().getOffset();
        int length = RangeChecker.getLength(c.getCategoryRange());
        // Angle between neighbouring spokes. For example, 6 categories give π/3 (60°). With zero
        // categories the loops below do not run.
        double num3 = 6.2831853071795862 / (double) length;
        double x = rect2D.getX() + rect2D.getWidth() / 2.0;
        double y = rect2D.getY() + rect2D.getHeight() / 2.0;
        PointF2 centerPoint = new PointF2((float) x, (float) y);
        // Starts one step past straight up so that category 0 lands at π/2, the top of the circle.
        // Later categories follow clockwise, and a reversed axis runs counter-clockwise from the
        // same point.
        double num6 = num3 + 1.5707963267948966;
        double num7 = (double) rect2D.getWidth() / 2.0;

        // Step between labelled categories, so that many categories do not crowd the chart
        int labelPointInterval = (int) Math.ceil((double) (length - ((length / 2 / 50) - 1)) / 2 / 50);

        // Bounded by both the category count and the number of axis values.
        for (int i = 0; i < length && i < axis.values.size(); i += labelPointInterval)
        {
            // Equals π/2 - i·num3.
            double baseAngle = num6 - (double) (i + 1) * num3;
            double num12 = baseAngle;
            if (axis.isReversed())
            {
                // Equals π/2 + i·num3.
                num12 = num6 + (double) (i - 1) * num3;
            }
            String text2 = "";
            Color white = labelOptions.getColor();
            // The measuring box comes from labelWidth and labelHeight, which measureValueLabels
            // stores on the axis.
            SizeF2 fontSize = new SizeF2(axis.labelWidth, axis.labelHeight);
            String text;
            Color textStyleColor;

            if (labelOptions.useSourceFormat() && arrayList.size() > 0)
            {
                String formatText = "";
                int formatIndex = 0;
                String string = null;
                // Categories beyond the item list fall back to an empty format and to not being
                // source-linked.
                if (i < arrayList.size())
                {
                    string = (((TreeItem) arrayList.get(i))).getFormat();
                }
                else
                {
                    string = "";
                }

                boolean u;
                if (i < arrayList.size())
                {
                    u = (((TreeItem) arrayList.get(i))).isSourceLinked();
                }
                else
                {
                    u = false;
                }

                text = LabelFormatter.format(axis.getChart().getFormatSettings(), axis.values.get(i), string, u,
                        chartModel.getCulture());
                textStyleColor = LabelFormatter.getColor(axis.values.get(i), string, white);
            }
            else
            {
                text = formatValue(axis, axis.values.get(i));
                textStyleColor = LabelFormatter.getColor(axis.values.get(i),
                        labelOptions.getNumberFormat(), white);
            }
            Border2 border2DForeground = labelOptions.getFont();
            int h = labelOptions.getRotation();
            Size2 size2 = TextLayout3.measureInBox(axis.getChart().getRenderContext(), text, h,
                    border2DForeground, fontSize, 1, 1, chartModel.getTextOptions());
            // Offset from the centre at the ring radius plus the label offset, with y counted
            // upward.
            double num15 = (num7 + (double) num) * Math.cos(num12);
            double num16 = (num7 + (double) num) * Math.sin(num12);
            // Converts the label angle to degrees and flips the sign when the axis is reversed.
            // Reversed angles grow counter-clockwise from the top, and the flip lets the quadrant
            // tests below handle both directions.
            double num17 = (double) ((!axis.isReversed()) ? 1 : -1) * num12
                    / 3.1415926535897931 * 180.0;
            // Shifts the label box horizontally so it hangs outward from the ring. Near the bottom
            // the shift runs from 0 at -45° to a full width at -135°, so at -90° the box is moved
            // half its width and centred. On the left side the box is moved a full width, and near
            // the top it blends back to half a width at 90°.
            if (num17 >= -135.0 && num17 <= -45.0)
            {
                num15 = (float) (num15 + (num17 - -45.0) * (double) size2.getWidth() / 90.0);
            }
            else if (num17 <= -225.0 && num17 >= -270.0)
            {
                num15 = (float) (num15 - (num17 - -315.0) * (double) size2.getWidth() / 90.0);
            }
            else if (num17 <= 90.0 && num17 >= 45.0)
            {
                num15 = (float) (num15 - (num17 - 45.0) * (double) size2.getWidth() / 90.0);
            }
            else if (num17 <= -135.0 && num17 >= -225.0)
            {
                num15 -= (double) size2.getWidth();
            }

            // Vertical placement uses the unreversed angle, and num16 still counts upward here.
            // Adding height lifts the box above the point. Along the left side the lift grows from
            // 0 at -135° to a full height at -225°, and along the right side from 0 at -45° to a
            // full height at 45°. Labels near the top are always fully lifted, and labels near the
            // bottom hang below the point.
            double num18 = baseAngle / 3.1415926535897931 * 180.0;
            if (num18 >= -225.0 && num18 <= -135.0)
            {
                num16 = (float) (num16 - (num18 - -135.0) * (double) size2.getHeight() / 90.0);
            }
            else if (num18 >= -45.0 && num18 <= 45.0)
            {
                num16 = (float) (num16 + (num18 + 45.0) * (double) size2.getHeight() / 90.0);
            }
            else if (num18 <= -225.0 && num18 >= -270.0)
            {
                num16 += (double) size2.getHeight();
            }
            else if (num18 <= 90.0 && num18 >= 45.0)
            {
                num16 += (double) size2.getHeight();
            }

            // Subtracting num16 turns the upward offset into screen coordinates, where y grows
            // downward. Both coordinates are truncated to int.
            drawText(canvas, new Bounds(
                            (int) (x + num15), (int) (y - num16), size2.getWidth(), size2.getHeight()), text, h, border2DForeground,
                    textStyleColor, 1, 1);
        }
    }

    /**
     * Draws a spoke from the rim to the centre for each category. It then labels the values along
     * the upward spoke and draws major and minor ticks across every spoke at each unit step.
     */
    static void drawValueAxis(DrawingCanvas canvas, SeriesCollection2 c, Axis axis, Bounds rect2D) throws Exception
    {
        if (MathUtils.isEmpty(rect2D))
        {
            return;
        }
        if (!axis.isVisible())
        {
            return;
        }

        ChartModel chartModel = axis.getChart();
        ChartSeries groupedSeries = c.getSeries(0);
        LabelOptions gbLabelOptions = axis.getLabelOptions();
        DrawingObject cSeriesDataPoint = groupedSeries.getDataPoints().get(0);
        boolean bShowAllLabels = false;
        if (gbLabelOptions.useSourceFormat() && cSeriesDataPoint != null)
        {
            bShowAllLabels = true;
        }

        int length = RangeChecker.getLength(c.getCategoryRange());
        double num3 = 6.2831853071795862 / (double) length;
        double num4 = rect2D.getX() + rect2D.getWidth() / 2.0;
        double num5 = rect2D.getY() + rect2D.getHeight() / 2.0;
        PointF2 centerPoint = new PointF2((float) num4, (float) num5);
        // Decremented before first use, so the first spoke points straight up.
        double num7 = num3 + 1.5707963267948966;
        double num8 = (float) rect2D.getWidth() / 2.0F;
        for (int i = 0; i < length; i++)
        {
            num7 -= num3;
            double num10 = num7 / 3.1415926535897931 * 180.0;
            double num11 = num4 + num8 * Math.cos(num7);
            // Subtracted because screen y grows downward.
            double num12 = num5 - num8 * Math.sin(num7);
            BorderPainter.drawLine(canvas, new PointF2((float) num11, (float) num12),
                    centerPoint, axis.getLineFormat());
        }
        double num13 = 0.0;
        // Sorts the axis's own value list in place, which the neighbour checks below depend on.
        // The elements must be mutually comparable, or Collections.sort throws ClassCastException.
        Collections.sort(axis.values);

        double num14 = axis.getMaximum();
        double num15 = axis.getMinimum();
        double num16 = axis.getMajorUnit();
        double num17 = axis.getMinorUnit();

        ArrayList obj3 = axis.values;
        // Label position 3 suppresses value labels but not the spokes or ticks.
        if (axis.isVisible() && axis.getLabelPosition() != 3)
        {
            for (int i = 0; i < axis.values.size(); i++)
            {
                double num19 = AdjustValueConverter.toDouble(obj3.get(i));
                double num20 = num19;
                if (axis.isLogarithmic())
                {
                    num20 = MathUtils.fromLogScale(num19);
                }

                // Only values one major unit apart from their neighbour get a label
                boolean drawLabel;
                // Indices 0 and 1 are compared with the following value, and later ones with the
                // preceding value. A value with no follower at index 0 or 1 is always labelled.
                // The match against the major unit is exact equality.
                if (i - 1 > 0)
                {
                    drawLabel = Math.abs(MathUtils.subtract(num19,
                            AdjustValueConverter.toDouble(obj3.get(i - 1)))) == num16;
                }
                else
                {
                    drawLabel = i + 1 >= obj3.size() || Math.abs(MathUtils.subtract(num19,
                            AdjustValueConverter.toDouble(obj3.get(i + 1)))) == num16;
                }

                if (drawLabel)
                {
                    // Radial distance is proportional to the value's position within the axis
                    // range. For example, a radius of 100 with min 0, max 50 and value 25 gives
                    // 50.
                    double num23 = num8 * Math.abs(num19 - num15)
                            / (num14 - num15);
                    // At π/2 the point lies on the vertical spoke directly above the centre.
                    double num24 = num4 + num23 * Math.cos(1.5707963267948966);
                    double num25 = num5 - num23 * Math.sin(1.5707963267948966);
                    double num26 = num20;
                    if (!axis.isLogarithmic())
                    {
                        // Scales by the display unit. For example, an exponent of -3 turns 5000
                        // into 5.
                        num26 *= Math.pow(10.0, ((double) axis.getDisplayUnit().getExponent()));
                    }

                    String text = formatValue(axis, num26);
                    Color white = axis.getLabelOptions().getColor();
                    Color black = LabelFormatter
                            .getColor((Object) num26,
                                    axis.getLabelOptions().getNumberFormat(), white);
                    // When source formatting applies, the first data point's number format
                    // overrides both the text and the colour. The colour falls back to the one
                    // computed above.
                    if (bShowAllLabels)
                    {
                        text = LabelFormatter.format(axis.getChart().getFormatSettings(), num26,
                                cSeriesDataPoint.getNumberFormat(), cSeriesDataPoint.isSourceLinked(),
                                chartModel.getCulture());
                        black = LabelFormatter.getColor(num26,
                                cSeriesDataPoint.getNumberFormat(), black);
                    }

                    Border2 border2DForeground = axis.getLabelOptions().getFont();
                    int h = axis.getLabelOptions().getRotation();
                    Size2 size2 = TextLayout3.measure(axis.getChart().getRenderContext(), text, h,
                            border2DForeground, rect2D.getSize(), 1, 1,
                            chartModel.getTextOptions());
                    // Padding goes on both sides of the label.
                    size2.setWidth(size2.getWidth() + axis.getLabelPadding() * 2);
                    // Places the box left of the spoke, with a gap of 1.1% of the chart width. A
                    // chart 1000 wide gives an 11 unit gap.
                    double num27 = num24 - (double) size2.getWidth()
                            - (double) axis.getChart().getChartWidth() * 0.011;
                    // Centres the box vertically on the tick point, using integer halving of the
                    // height.
                    double num28 = num25 - (double) (size2.getHeight() / 2);
                    drawTextStyled(canvas, new Bounds((int) num27,
                                    (int) num28, size2.getWidth(), size2.getHeight()), text, h, border2DForeground, black, 1, 1,
                            RenderHints.getDefault());
                }
            }
        }

        Axis axis2 = axis;
        // The explicit-scale axis reads the raw fields and converts each to the log scale when the
        // axis is logarithmic. The else branch uses the getters unchanged.
        if (axis2.getChart().useExplicitScale && axis2 == axis2.getChart().getScaleAxis())
        {
            num13 = 0.0;
            double num30 = axis2.maximum;
            if (axis2.isLogarithmic())
            {
                num30 = MathUtils.toLogScale(num30);
            }

            double num31 = axis2.minimum;
            if (axis2.isLogarithmic())
            {
                num31 = MathUtils.toLogScale(num31);
            }

            double num32 = axis2.majorUnit;
            if (axis2.isLogarithmic())
            {
                num32 = MathUtils.toLogScale(num32);
            }

            double num33 = axis2.minorUnit;
            if (axis2.isLogarithmic())
            {
                num33 = MathUtils.toLogScale(num33);
            }

            double num34 = num32;
            double num35 = num33;
            // Major tick marks across each spoke
            if (num34 > 0.0)
            {
                // Starts one unit above the minimum, so no tick is drawn at the centre, and stops
                // once the value passes the maximum.
                for (double num36 = num31 + num32; num36 <= num30; num36 = MathUtils
                        .add(num36, num34))
                {
                    double num21 = num8 * Math.abs(num36 - num31)
                            / (num30 - num31);
                    double lineStartY = 1.5707963267948966;
                    PointF2.getEmpty();

                    for (int i = 0; i < length; i++)
                    {
                        if (!axis2.getMajorTickFormat().isNone()
                                && axis2.getMajorTickMarkType() != 2
                                && !axis2.getMinorTickFormat().isNone() && axis2.isVisible())
                        {
                            // Each tick is a segment across the spoke at radius num21. Its ends
                            // sit at angle ± atan(L/r) and distance sqrt(r² + L²), which puts each
                            // end L off the spoke, so the tick spans 2L. For example, r = 40 and L
                            // = 3 give about ±0.075 rad at a distance of about 40.11.
                            double marginAngle = Math.atan(axis2.getMajorTickLength()
                                    / num21);
                            double num38 = Math
                                    .sqrt(Math.pow(num21, 2.0)
                                            + Math
                                            .pow(axis2
                                                            .getMajorTickLength(),
                                                    2.0));
                            double num39 = num4
                                    + num38
                                    * Math.cos(lineStartY + marginAngle);
                            double num40 = num5
                                    - num38
                                    * Math.sin(lineStartY + marginAngle);
                            PointF2 point1 = new PointF2(
                                    (float) num39, (float) num40);
                            double num41 = num4
                                    + num38
                                    * Math.cos(lineStartY - marginAngle);
                            double num42 = num5
                                    - num38
                                    * Math.sin(lineStartY - marginAngle);
                            PointF2 point2 = new PointF2(
                                    (float) num41, (float) num42);
                            BorderPainter.drawLine(canvas, point1, point2,
                                    axis2.getLineFormat());
                        }

                        // Moves to the next spoke in the same clockwise order the spokes were
                        // drawn.
                        lineStartY -= num3;
                    }
                }
            }

            // Minor tick marks across each spoke
            if (num35 > 0.0)
            {
                for (double num43 = num31 + num35; num43 <= num30; num43 = MathUtils
                        .add(num43, num35))
                {
                    double num21 = num8 * Math.abs(num43 - num31)
                            / (num30 - num31);
                    double num44 = 1.5707963267948966;
                    PointF2.getEmpty();

                    for (int i = 0; i < length; i++)
                    {
                        if (!axis2.getMinorTickFormat().isNone()
                                && axis2.getMinorTickMarkType() != 2 && axis2.isVisible())
                        {
                            double tickAngle = Math.atan(axis2.getMinorTickLength()
                                    / num21);
                            double start2StartY = Math
                                    .sqrt(Math.pow(num21, 2.0)
                                            + Math
                                            .pow(axis2
                                                            .getMinorTickLength(),
                                                    2.0));
                            double num46 = num4
                                    + start2StartY
                                    * Math.cos(num44 + tickAngle);
                            double num47 = num5
                                    - start2StartY
                                    * Math.sin(num44 + tickAngle);
                            PointF2 point1 = new PointF2(
                                    (float) num46, (float) num47);
                            double num48 = num4
                                    + start2StartY
                                    * Math.cos(num44 - tickAngle);
                            num47 = num5
                                    - start2StartY
                                    * Math.sin(num44 - tickAngle);
                            PointF2 point2 = new PointF2((float) num48,
                                    (float) num47);
                            BorderPainter.drawLine(canvas, point1, point2,
                                    axis2.getLineFormat());
                        }

                        // Moves to the next spoke in the same clockwise order the spokes were
                        // drawn.
                        num44 -= num3;
                    }
                }
            }

        }
        else
        {
            num13 = 0.0;
            double num49 = axis2.getMaximum();
            double num50 = axis2.getMinimum();
            double num51 = axis2.getMajorUnit();
            double minorUnit = axis2.getMinorUnit();
            double num53 = num51;
            double num54 = minorUnit;
            // Major tick marks across each spoke
            if (num53 > 0.0)
            {
                for (double num55 = num50 + num51; num55 <= num49; num55 = MathUtils
                        .add(num55, num53))
                {
                    double num21 = num8 * Math.abs(num55 - num50)
                            / (num49 - num50);
                    double num56 = 1.5707963267948966;
                    PointF2.getEmpty();

                    for (int i = 0; i < length; i++)
                    {
                        if (!axis2.getMajorTickFormat().isNone()
                                && axis2.getMajorTickMarkType() != 2
                                && !axis2.getMinorTickFormat().isNone() && axis2.isVisible())
                        {
                            double tickAngle = Math.atan(axis2.getMajorTickLength()
                                    / num21);
                            double start2StartY = Math
                                    .sqrt(Math.pow(num21, 2.0)
                                            + Math
                                            .pow(axis2
                                                            .getMajorTickLength(),
                                                    2.0));
                            double num58 = num4
                                    + start2StartY
                                    * Math.cos(num56 + tickAngle);
                            double num59 = num5
                                    - start2StartY
                                    * Math.sin(num56 + tickAngle);
                            PointF2 point1 = new PointF2((float) num58,
                                    (float) num59);
                            double num60 = num4
                                    + start2StartY
                                    * Math.cos(num56 - tickAngle);
                            double num61 = num5
                                    - start2StartY
                                    * Math.sin(num56 - tickAngle);
                            PointF2 point2 = new PointF2((float) num60,
                                    (float) num61);
                            BorderPainter.drawLine(canvas, point1, point2,
                                    axis2.getLineFormat());
                        }

                        num56 -= num3;
                    }
                }
            }

            // Minor tick marks across each spoke
            if (num54 > 0.0)
            {
                for (double num62 = num50 + num54; num62 <= num49; num62 = MathUtils
                        .add(num62, num54))
                {
                    double num21 = num8 * Math.abs(num62 - num50)
                            / (num49 - num50);
                    double num63 = 1.5707963267948966;
                    PointF2.getEmpty();

                    for (int i = 0; i < length; i++)
                    {
                        if (!axis2.getMinorTickFormat().isNone()
                                && axis2.getMinorTickMarkType() != 2 && axis2.isVisible())
                        {
                            double tickAngle = Math.atan(axis2.getMinorTickLength()
                                    / num21);
                            double start2StartY = Math
                                    .sqrt(Math.pow(num21, 2.0)
                                            + Math
                                            .pow(axis2
                                                            .getMinorTickLength(),
                                                    2.0));
                            double num65 = num4
                                    + start2StartY
                                    * Math.cos(num63 + tickAngle);
                            double num66 = num5
                                    - start2StartY
                                    * Math.sin(num63 + tickAngle);
                            PointF2 point1 = new PointF2(
                                    (float) num65, (float) num66);
                            double num67 = num4
                                    + start2StartY
                                    * Math.cos(num63 - tickAngle);
                            double num68 = num5
                                    - start2StartY
                                    * Math.sin(num63 - tickAngle);
                            PointF2 point2 = new PointF2(
                                    (float) num67, (float) num68);
                            BorderPainter.drawLine(canvas, point1, point2,
                                    axis2.getLineFormat());
                        }

                        num63 -= num3;
                    }
                }
            }
        }
    }

    /**
     * Measures the widest and tallest value label and stores them in labelWidth and labelHeight
     * for drawCategoryLabels. A hidden axis, label position 3 or a suppressed plot area returns 0
     * × 0 and leaves those fields untouched.
     */
    static Size2 measureValueLabels(DrawingCanvas canvas, Axis axis, ChartSeries groupedSeries,
                                    boolean isLogSc)
            throws Exception
    {
        int num = 0;
        if (axis.isVisible() && axis.getLabelPosition() != 3 && !axis.getChart().getPlotArea().isSuppressed())
        {

            ChartModel chartModel = axis.getChart();
            DrawingObject cSeriesDataPoint = groupedSeries.getDataPoints()
                    .get(0);
            groupedSeries.getCategories();
            LabelOptions gbLabelOptions = axis.getLabelOptions();
            String str4 = "";
            boolean bShowDefaultValue = true;
            // Without a first data point the format stays empty and the value counts as
            // source-linked.
            if (cSeriesDataPoint != null)
            {
                str4 = cSeriesDataPoint.getNumberFormat();
                bShowDefaultValue = cSeriesDataPoint.isSourceLinked();
            }

            boolean bCondLabels = false;
            if (gbLabelOptions.useSourceFormat() && cSeriesDataPoint != null)
            {
                bCondLabels = true;
            }

            int num2 = 0;
            ArrayList arrayList2 = axis.values;
            double num3 = axis.getScaleMaximum();
            double num4 = axis.isLogarithmic() ? MathUtils.toLogScale(num3) : num3;
            double num5 = axis.getScaleMinimum();
            double num6 = axis.isLogarithmic() ? MathUtils.toLogScale(num5) : num5;
            double num7 = axis.getScaleMajorUnit();
            double num8 = axis.isLogarithmic() ? MathUtils.toLogScale(num7) : num7;
            double num9 = 1E-10;
            for (int i = 0; i < axis.values.size(); i++)
            {
                double num10 = AdjustValueConverter.toDouble(arrayList2.get(i));
                double num11 = axis.isLogarithmic() ? MathUtils.fromLogScale(num10)
                        : num10;
                double num12;
                double num13;
                // Skip values whose distance to the neighbour is not a major unit
                boolean include;
                if (i - 1 > 0)
                {
                    num12 = Math.abs(MathUtils.subtract(num10,
                            AdjustValueConverter.toDouble(arrayList2.get(i - 1))));
                    num13 = Math.abs(MathUtils.subtract(num8, num12));
                    // A value is dropped only when its spacing differs from the major unit by more
                    // than 1E+10 times that unit.
                    include = !(num13 / num8 > 1E+10);
                }
                else if (i + 1 >= arrayList2.size())
                {
                    include = true;
                }
                else
                {
                    num12 = Math.abs(MathUtils.subtract(num10,
                            AdjustValueConverter.toDouble(arrayList2.get(i + 1))));
                    num13 = Math.abs(MathUtils.subtract(num8, num12));
                    // Here the divisor is num9, so a value is dropped once its spacing differs
                    // from the major unit by more than 1 (1E+10 × 1E-10).
                    include = !(num13 / num9 > 1E+10);
                }

                if (!include)
                {
                    continue;
                }

                // The percentage format replaces str4 for this value and every later one in the
                // loop, because str4 is never reset.
                if (axis.isPercentage())
                {
                    num11 /= 100.0;
                    str4 = "0%";
                }

                String text = "";
                if (!axis.isLogarithmic())
                {
                    num11 *= Math.pow(10.0, ((double) axis.getDisplayUnit().getExponent()));
                }

                Color white = gbLabelOptions.getColor();
                if (bCondLabels)
                {
                    text = LabelFormatter.format(chartModel.getFormatSettings(), num11, str4,
                            bShowDefaultValue, chartModel.getCulture());
                    LabelFormatter.getColor(num11, str4, white);
                }
                else
                {
                    text = formatValue(axis, num11);
                    LabelFormatter.getColor(num11, gbLabelOptions.getNumberFormat(),
                            white);
                }

                Border2 border2DForeground = gbLabelOptions.getFont();
                int h = gbLabelOptions.getRotation();
                Size2 size2 = Size2.getEmpty();
                size2 = TextLayout3.measure(chartModel.getRenderContext(), text, h,
                        border2DForeground, chartModel.getPlotArea().bounds.getSize(),
                        1, 1, chartModel.getTextOptions());
                // Padding goes on both sides of the label.
                size2.setWidth(size2.getWidth() + axis.getLabelPadding() * 2);
                if (size2.getWidth() > num)
                {
                    num = size2.getWidth();
                }

                if (size2.getHeight() > num2)
                {
                    num2 = size2.getHeight();
                }
            }

            // Reserves room for ticks on both sides, rounded to the nearest integer. For example,
            // a tick length of 3.4 gives 7. With isLogSc the room is added to the height,
            // otherwise to the width.
            if (isLogSc)
            {
                num2 += (int) (2.0 * axis.getMajorTickLength() + 0.5);
            }
            else
            {
                num = (int) (2.0 * axis.getMajorTickLength() + 0.5) + num;
            }

            axis.labelWidth = num;
            axis.labelHeight = num2;
            return new Size2(num, num2);
        }

        return new Size2(num, num);
    }

}
