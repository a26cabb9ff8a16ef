package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.rendering.charts.common.drawing.RectangleConverter;
import com.belvovio.editor.internal.office.rendering.charts.runtime.core.AdjustValueConverter;
import com.belvovio.editor.internal.office.rendering.charts.runtime.core.Canvas;
import com.belvovio.editor.internal.office.rendering.charts.runtime.core.FloatUtil;
import com.belvovio.editor.internal.office.rendering.charts.runtime.core.ValueConverter;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Renders chart axes, ticks and labels.
 */
final class AxisTickRenderer {
    //region Fields
    private static int defaultSpacing = 34;
    private static double epsilon = 1.0E-10;
    //endregion

    //region Methods
    /**
     * Draws a horizontal value axis: its line, its value labels and its tick marks.
     *
     * @param g    The canvas to draw onto.
     * @param axis the axis to draw
     * @throws Exception if rendering fails
     */
    static void drawValueAxis(DrawingCanvas g, Axis axis) throws Exception {
        // A hidden chart frame suppresses the axis line, labels and tick marks together.
        if (axis.getChart().getFrame().isHidden()) {
            return;
        }

        ChartModel ch = axis.getChart();

        ch.recalculate();
        ch.getAxisScale();
        PointF2[] points = AxisGeometry.getEndpoints(ch);

        BorderPainter.strokeBetween(g, points[0], points[1], axis.getBorder());

        LabelOptions t = axis.getLabelOptions();

        DrawingObject dataPoint = ch.getSeriesCollection().getSeries(0).getDataPoints().getDataPoint(0);
        // Without a first data point the format string is empty and xDisplay is false, so labels
        // fall back to formatAxisLabel.
        String formatString = (dataPoint != null) ? dataPoint.getFormatCode() : "";
        boolean sourceLinkedIg = (dataPoint != null) ? dataPoint.isSourceLinked() : true;

        boolean xDisplay = t.isEnabled() && (dataPoint != null);
        float xLabelXCoord = 0;
        float xLabelYCoord = 0;

        // Labels sit below the axis line, one tick length down from the start point.
        xLabelYCoord = points[0].getY() + axis.getTickLength();

        float linearRatio = (float) (ch.getAxisScale().getLength() / (axis.getMax() - axis.getMin()));

        ArrayList values = axis.values;

        // In logarithmic mode the bounds and step are taken as log10 so that they match the values
        // list, which holds exponents. For example, min 1 and max 1000 give 0..3, and a stored
        // value of 2 is placed at two thirds of the length and labelled 100.
        double max = (axis.isLogarithmic()) ? MathUtils.log10(axis.getMax()) : axis.getMax();
        double min = (axis.isLogarithmic()) ? MathUtils.log10(axis.getMin()) : axis.getMin();
        double step = (axis.isLogarithmic()) ? MathUtils.log10(axis.getStep()) : axis.getStep();

        for (int i = 0; i < axis.values.size(); i++) {
            double xValue = (Double) axis.values.get(i);
            double value2 = (axis.isLogarithmic()) ? MathUtils.pow10(xValue) : xValue;

            // a label is drawn only where the neighbouring value lies exactly one step away
            boolean yDisplay;
            // Indexes 0 and 1 both compare against the following value. A single-value axis always
            // gets its label. The comparison is exact equality on doubles.
            if (i - 1 > 0) {
                yDisplay = Math.abs(MathUtils.difference(xValue, AdjustValueConverter.toDouble(values.get(i - 1)))) == step;
            } else if (i + 1 < values.size()) {
                yDisplay = Math.abs(MathUtils.difference(xValue, AdjustValueConverter.toDouble(values.get(i + 1)))) == step;
            } else {
                yDisplay = true;
            }

            if (yDisplay) {

                // This is the fraction along the axis. For example, min 0, max 100 and value 25
                // give 0.25, which on a 400 px axis is 100 px from the start.
                double xDiv = (xValue - min) / (max - min);

                float xCoord = (float) (xDiv * ch.getAxisScale().getLength());
                // A reversed axis measures the same offset back from the far end point.
                if (!axis.isReversed()) {
                    xLabelXCoord = points[0].getX() + xCoord;
                } else {
                    xLabelXCoord = points[1].getX() - xCoord;
                }

                // Label position 3 suppresses the labels only; the tick marks below are still
                // drawn.
                if (axis.getLabelPosition() != 3) {
                    // Percent axes divide each value by 100 (50 becomes 0.5) and force the "0%"
                    // format for this and all remaining labels.
                    if (axis.isPercent()) {
                        value2 = value2 / 100.0;
                        formatString = "0%";
                    }
                    String text = "";
                    // Linear values are scaled by the number format's power of ten. For example,
                    // exponent 3 turns 2.5 into 2500. Logarithmic values are used as they stand.
                    double num = (axis.isLogarithmic()) ? value2 : (value2 * Math.pow(10.0, axis.getNumberFormat().getExponent()));

                    Color foreColorIg = t.getColor();
                    Color color;
                    if (xDisplay) {
                        text = LabelFormatter2.formatLabel(axis.getChart().getFormatter(), num, formatString, sourceLinkedIg, ch.isDateBased());

                        color = LabelFormatter2.resolveColor(num, formatString, foreColorIg);
                    } else {
                        text = formatAxisLabel(axis, num);

                        color = LabelFormatter2.resolveColor(num, t.getFormatString(), foreColorIg);
                    }

                    // The label box is centred on the tick position. For example, a 60 px label
                    // starts 30 px to its left.
                    drawText(g, Bounds.fromRect(new RectF(xLabelXCoord - axis.labelWidth / 2.0F, xLabelYCoord,
                            axis.labelWidth, axis.labelHeight)), text, t.getFontSize(), t.getFontStyle(), color, 1, 9);
                }
            }
        }

        drawGridLines(g, axis);
    }

    private static void drawGridLines(DrawingCanvas g, Axis xAxisIg) {
        ChartModel chart = xAxisIg.getChart();
        chart.getAxisScale();

        // Tick mark code 2 draws nothing. The switches below draw both sides for 0, only above the
        // line for 1, and only below it for 3.
        if (xAxisIg.getMajorTickMark() == 2 && xAxisIg.getMinorTickMark() == 2 || !xAxisIg.getBorder().isVisible()) {
            return;
        }
        PointF2[] points = AxisGeometry.getEndpoints(chart);

        boolean xDrawLines = false;
        boolean yDrawLines = false;
        switch (xAxisIg.getMajorTickMark()) {
            case 0:
                xDrawLines = true;
                yDrawLines = true;
                break;
            case 1:
                xDrawLines = true;
                break;
            case 3:
                yDrawLines = true;
                break;
            default:
                break;
        }

        PointF2 fp1, fp2;
        if (!xAxisIg.isReversed()) {
            fp1 = points[0];
            fp2 = points[1];
        } else {
            fp1 = points[1];
            fp2 = points[0];
        }

        // Pixels per axis unit, signed by walk direction. For example, end points at x 50 and 450
        // with range 0..100 give 4 px per unit. With step 20 a tick falls every 80 px, which gives
        // six ticks including both ends.
        float xFactor = (float) ((fp2.getX() - fp1.getX()) / (xAxisIg.getMax() - xAxisIg.getMin()));

        float xPos = fp1.getX();
        float yEdge = fp1.getY();
        // The two range tests accept either walk direction. The FloatUtil comparisons keep the end
        // ticks when float rounding lands just past an end point. The walk relies on a non-zero
        // step, since xPos would otherwise never move.
        for (; ((fp1.getX() <= xPos) && (xPos <= fp2.getX())) || ((fp1.getX() >= xPos) && (xPos >= fp2.getX())) ||
                (FloatUtil.toComparable(xPos) == FloatUtil.toComparable(fp1.getX())) || (FloatUtil.toComparable(xPos) == FloatUtil.toComparable(fp2.getX())); xPos += xFactor * (float) xAxisIg.getStep()) {
            if (xDrawLines) {
                BorderPainter.strokeLine(g, xPos, yEdge - xAxisIg.getTickLength(), xPos, yEdge, xAxisIg.getBorder());
            }
            if (yDrawLines) {
                BorderPainter.strokeLine(g, xPos, yEdge, xPos, yEdge + xAxisIg.getTickLength(), xAxisIg.getBorder());
            }
        }

        boolean minorXDrawLines = false;
        boolean minorYDrawLines = false;
        switch (xAxisIg.getMinorTickMark()) {
            case 0:
                minorXDrawLines = true;
                minorYDrawLines = true;
                break;
            case 1:
                minorXDrawLines = true;
                break;
            case 3:
                minorYDrawLines = true;
                break;
            default:
                break;
        }

        // Minor ticks walk the same span with the minor step and the minor tick length.
        float minorXPos = fp1.getX();
        float minorYEdge = fp1.getY();
        for (; ((fp1.getX() <= minorXPos) && (minorXPos <= fp2.getX())) || ((fp1.getX() >= minorXPos) && (minorXPos >= fp2.getX())) ||
                (FloatUtil.toComparable(minorXPos) == FloatUtil.toComparable(fp1.getX())) || (FloatUtil.toComparable(minorXPos) == FloatUtil.toComparable(fp2.getX())); minorXPos += xFactor * (float) xAxisIg.getMinorStep()) {
            if (minorXDrawLines) {
                BorderPainter.strokeLine(g, minorXPos, minorYEdge - xAxisIg.getMinorTickLength(), minorXPos, minorYEdge, xAxisIg.getBorder());
            }
            if (minorYDrawLines) {
                BorderPainter.strokeLine(g, minorXPos, minorYEdge, minorXPos, minorYEdge + xAxisIg.getMinorTickLength(), xAxisIg.getBorder());
            }
        }
    }

    /**
     * Draws a vertical category axis with {@code count} label slots, its tick marks
     * and, when present, the multi-level category labels.
     */
    static void drawValueLabels(DrawingCanvas g, Axis axis, int count, Bounds bounds) throws Exception {
        if (axis.getChart().getFrame().isHidden()) {
            return;
        }
        // Axis type 2 is drawn by the indexed layout, which places values by their offset from the
        // axis minimum instead of by slot index.
        if (axis.getAxisType() == 2) {
            drawIndexedAxis(g, axis);
            return;
        }
        ChartModel chart = axis.getChart();
        chart.getAxisScale();

        PointF2[] points = AxisGeometry.getEndpoints(chart);
        AxisGeometry.ensureLayout(chart);

        // This is the distance of the value axis crossing from the value axis start, measured from
        // the max end when that axis is reversed.
        double crossingOffset;
        if (chart.getValueAxis().isReversed()) {
            crossingOffset = chart.getValueAxis().getMax() - chart.getValueAxis().getCrossing();
        } else {
            crossingOffset = chart.getValueAxis().getCrossing() - chart.getValueAxis().getMin();
        }
        // The distance is converted to pixels. For example, a value range of -50..50, crossing 0
        // and length 400 give 200. A second vertical line is drawn there only when this is
        // positive.
        int zeroLineSize = (int) (crossingOffset / (chart.getValueAxis().getMax() - chart.getValueAxis().getMin()) * chart.getAxisScale().getLength());
        BorderPainter.strokeLine(g, points[0].getX(), points[0].getY(), points[0].getX(), points[0].getY() - chart.getAxisScale().getExtent(), axis.getBorder());
        if (zeroLineSize > 0) {
            BorderPainter.strokeLine(g, points[0].getX() + zeroLineSize, points[0].getY(), points[0].getX() + zeroLineSize, points[0].getY() - chart.getAxisScale().getExtent(), axis.getBorder());
        }
        // Label position 2 moves the start x to the crossing line, so the labels and category
        // levels below follow it.
        if (axis.getLabelPosition() == 2) {
            points[0].setX(points[0].getX() + zeroLineSize);
        }

        float unusedOffset = 0.0F;
        float itemLineSize = axis.getLabelOptions().getSpacing();
        int labelFlags = 8;
        // Labels sit to the left of the axis, one spacing gap plus a full label width away from
        // it.
        float labelX = points[0].getX() - axis.categoryLabelWidth - itemLineSize;
        // Each of the count slots gets an equal share of the extent. For example, an extent of 300
        // with 6 slots gives 50, and slot 0 is centred 25 px from the start.
        float slotHeight = chart.getAxisScale().getExtent() / count;

        LabelOptions t = axis.getLabelOptions();
        ArrayList categories = axis.getChart().getSeriesCollection().getCategories();
        boolean xDisplay = t.isEnabled() && categories.size() > 0;

        for (int i = 0; i < count; i++) {
            double slotCenter = (double) (i * slotHeight) + slotHeight / 2.0F;
            float labelY;
            // Reversed axes count slots down from the top end. Otherwise they count up from the
            // bottom start point.
            if (axis.isReversed()) {
                labelY = (float) (points[0].getY() - chart.getAxisScale().getExtent() + slotCenter) - axis.categoryLabelHeight / 2.0F;
            } else {
                labelY = (float) (points[0].getY() - slotCenter) - axis.categoryLabelHeight / 2.0F;
            }

            // Only every getLabelSkip()-th slot is labelled. Slots beyond the values list get no
            // label even when count is larger.
            if (axis.getLabelPosition() != 3 && i % axis.getLabelSkip() == 0 && i < axis.values.size()) {
                String unusedText = "";
                Color foreColorIg = t.getColor();
                String text;
                Color color;
                if (!xDisplay) {
                    text = formatAxisLabel(axis, axis.values.get(i));
                    color = LabelFormatter2.resolveColor(axis.values.get(i), t.getFormatString(), foreColorIg);
                } else {
                    String unusedLabel = "";
                    int unusedIndex = 0;
                    // Slots past the category list get an empty, invisible category.
                    String cat = i < categories.size() ? ((TreeItem) categories.get(i)).getLabel() : "";
                    boolean catVisible = i < categories.size() ? ((TreeItem) categories.get(i)).isVisible() : false;
                    text = LabelFormatter2.formatLabel(axis.getChart().getFormatter(), axis.values.get(i), cat, catVisible, chart.isDateBased());
                    color = LabelFormatter2.resolveColor(axis.values.get(i), cat, foreColorIg);
                }
                drawText(g, Bounds.fromRect(new RectF(labelX, labelY, axis.categoryLabelWidth, axis.categoryLabelHeight)),
                        text, t.getFontSize(), t.getFontStyle(), color, labelFlags, 1);
            }
        }

        drawTicks(g, axis, zeroLineSize, count);

        chart.getValueAxis().isReversed();
        ArrayList[] levels = chart.getSeriesCollection().getCategoryLevels();
        // Multi-level labels need at least one level, at least one category and labels that are
        // not suppressed.
        if (levels != null && levels.length > 0 && categories.size() > 0 && axis.getLabelPosition() != 3) {
            TreeItem firstItem = (TreeItem) levels[0].get(0);
            String firstText = LabelFormatter2.formatLabel(axis.getChart().getFormatter(), firstItem.getValue(), firstItem.getLabel(), firstItem.isVisible(), chart.isDateBased());
            TextMeasurer.measure(axis.getChart().getMeasureContext(), firstText, 0, t.getFontStyle(),
                    RectangleConverter.toRectangle(bounds.getRectangle()), 1, 1, chart.getRenderSettings());
            float unusedLevelOffset = 0.0F;
            float levelY;
            if (!axis.isReversed()) {
                levelY = points[0].getY();
            } else {
                levelY = points[0].getY() - chart.getAxisScale().getExtent();
            }
            // Room is left for one spacing gap per level plus one, and a label width. For example,
            // spacing 10, 2 levels and width 40 start the levels 70 px left of the axis.
            float levelX = points[0].getX() - itemLineSize * (levels.length + 1) - axis.labelWidth;
            drawCategoryLevels(g, levels, true, axis, t, slotHeight, bounds, itemLineSize, points[0].getX(), levelX, levelY);
        }
    }

    private static void drawIndexedAxis(DrawingCanvas g, Axis axis) throws Exception {
        ChartModel chart = axis.getChart();
        AxisScale scale = chart.getAxisScale();
        PointF2[] endpoints = AxisGeometry.getEndpoints(chart);
        AxisGeometry.ensureLayout(chart);

        // Despite its name, angle is the crossing offset computed the same way as in
        // drawValueLabels.
        double angle = (chart.getValueAxis().isReversed()) ?
                (chart.getValueAxis().getMax() - chart.getValueAxis().getCrossing()) :
                (chart.getValueAxis().getCrossing() - chart.getValueAxis().getMin());
        int lineOffset = (int) ((angle / (chart.getValueAxis().getMax() - chart.getValueAxis().getMin())) * chart.getAxisScale().getLength());
        BorderPainter.strokeLine(g, endpoints[0].getX(), endpoints[0].getY(), endpoints[0].getX(), endpoints[0].getY() - chart.getAxisScale().getExtent(), axis.getBorder());
        if (lineOffset > 0) {
            BorderPainter.strokeLine(g, endpoints[0].getX() + lineOffset, endpoints[0].getY(), endpoints[0].getX() + lineOffset, endpoints[0].getY() - chart.getAxisScale().getExtent(), axis.getBorder());
        }

        if (axis.getLabelPosition() == 2) {
            endpoints[0].setX(endpoints[0].getX() + lineOffset);
        }

        ArrayList tempXArray = axis.values;
        float zeroLineSize = 0;
        float itemLineSize = axis.getLabelOptions().getSpacing();
        float middleOfLine = axis.labelHeight / 2.0F;
        int labelFlags = 8;

        // lineY holds the left x of every label: label width plus the spacing gap to the left of
        // the axis.
        float lineY = endpoints[0].getX() - axis.labelWidth - itemLineSize;

        LabelOptions t = axis.getLabelOptions();

        Iterable categories = axis.getChart().getSeriesCollection().getCategories();

        // The axis bounds are truncated to int before the slot count is taken.
        int catStart = (int) axis.getMax();
        int catEnd = (int) axis.getMin();
        int catCount = axis.getDivisions();
        int dataCount = dateDifference(catCount, catStart, catEnd, axis.getChart().isDateBased()) + 1;

        // This is one slot's height along the extent.
        float axisCoord = scale.getExtent() / dataCount;
        for (int i = 0; i < tempXArray.size(); i++) {
            int xValue = ValueConverter.toInt(Canvas.toValue(axis.values.get(i)));

            // Each value is centred half a slot past its offset from catEnd. For example, slot
            // height 60 and offset 2 give 150.
            float xDiv = axisCoord * dateDifference(catCount, xValue, catEnd, axis.getChart().isDateBased()) + axisCoord / 2.0F;
            float xLabelYCoord;
            if (axis.isReversed()) {
                xLabelYCoord = endpoints[0].getY() - chart.getAxisScale().getExtent() + xDiv;
            } else {
                xLabelYCoord = endpoints[0].getY() - xDiv;
            }

            if (axis.getLabelPosition() != 3 && i % axis.getLabelSkip() == 0 && i < axis.values.size()) {
                String unusedText = "";
                Color foreColorIg = t.getColor();
                // The numeric label and colour apply unless a category below matches this value.
                String text = formatAxisLabel(axis, xValue);
                Color color = LabelFormatter2.resolveColor(xValue, t.getFormatString(), foreColorIg);
                if (t.isEnabled() && chart.getSeriesCollection().enabled) {
                    String unusedLabel = "";
                    int unusedIndex = 0;
                    for (Object categoryItem : categories) {
                        // This is a one-element array that receives the index found by isInRange.
                        int[] uIndexIg = {0};
                        // The first category whose in-range index equals the value replaces the
                        // text and colour; later matches are ignored.
                        if (RangeChecker.isInRange(((TreeItem) categoryItem).getValue(), chart.isDateBased(), uIndexIg)
                                && uIndexIg[0] == AdjustValueConverter.toInt(xValue)) {
                            String cat = ((TreeItem) categoryItem).getLabel();
                            boolean catVisible = ((TreeItem) categoryItem).isVisible();
                            text = LabelFormatter2.formatLabel(axis.getChart().getFormatter(), xValue, cat, catVisible, chart.isDateBased());
                            color = LabelFormatter2.resolveColor(xValue, cat, color);
                            break;
                        }
                    }
                }

                RectF rf = new RectF(lineY, xLabelYCoord - middleOfLine, axis.labelWidth, axis.labelHeight);
                Bounds b = Bounds.fromRect(rf);

                drawText(g, b, text, t.getFontSize(), t.getFontStyle(), color, labelFlags, 1);
            }
        }

        drawSpacedBorderLines(g, lineOffset, axis);
    }

    /**
     * This draws the category tick marks along the vertical extent, with one major step per
     * getTickSpacing() categories.
     */
    private static void drawTicks(DrawingCanvas g, Axis axis, int lineOffset, int catCount) {

        ChartModel chart = axis.getChart();
        AxisScale scaleIg = chart.getAxisScale();

        if (axis.getMajorTickMark() == 2 && axis.getMinorTickMark() == 2 || !axis.getBorder().isVisible()) {
            return;
        }
        PointF2[] points = AxisGeometry.getEndpoints(chart);
        // runs a second time, shifted by lineOffset, when the axis line is offset
        while (true) {
            boolean xDrawLines = false;
            boolean yDrawLines = false;
            switch (axis.getMajorTickMark()) {
                case 0:
                    xDrawLines = true;
                    yDrawLines = true;
                    break;
                case 1:
                    xDrawLines = true;
                    break;
                case 3:
                    yDrawLines = true;
                    break;
                default:
                    break;
            }

            boolean minorXDrawLines = false;
            boolean minorYDrawLines = false;
            switch (axis.getMinorTickMark()) {
                case 0:
                    minorXDrawLines = true;
                    minorYDrawLines = true;
                    break;
                case 1:
                    minorXDrawLines = true;
                    break;
                case 3:
                    minorYDrawLines = true;
                    break;
                default:
                    break;
            }

            PointF2 fp1, fp2;
            if (axis.isReversed()) {
                fp1 = new PointF2(points[0].getX(), points[0].getY() - scaleIg.getExtent());
                fp2 = new PointF2(points[0].getX(), points[0].getY());
            } else {
                fp1 = new PointF2(points[0].getX(), points[0].getY());
                fp2 = new PointF2(points[0].getX(), points[0].getY() - scaleIg.getExtent());
            }
            // Pixels per category, signed. Without reversal fp2 is above fp1, so for example an
            // extent of 300 with 6 categories gives -50, and tick spacing 2 puts a major tick
            // every 100 px.
            float yFactor = (fp2.getY() - fp1.getY()) / catCount;
            float xEdge = fp1.getX();
            float yLower;

            for (yLower = fp1.getY(); ((fp1.getY() <= yLower) && (yLower <= fp2.getY())) || ((fp1.getY() >= yLower) && (yLower >= fp2.getY())) ||
                    (FloatUtil.toComparable(yLower) == FloatUtil.toComparable(fp1.getY())) || (FloatUtil.toComparable(yLower) == FloatUtil.toComparable(fp2.getY())); yLower += axis.getTickSpacing() * yFactor) {

                if (((fp1.getY() <= yLower) && (yLower <= fp2.getY())) || ((fp1.getY() >= yLower) && (yLower >= fp2.getY())) ||
                        (FloatUtil.toComparable(yLower) == FloatUtil.toComparable(fp1.getY())) || (FloatUtil.toComparable(yLower) == FloatUtil.toComparable(fp2.getY()))) {
                    if (xDrawLines) {
                        BorderPainter.strokeLine(g, xEdge, yLower, xEdge + axis.getTickLength(), yLower, axis.getBorder());
                    }
                    if (yDrawLines) {
                        BorderPainter.strokeLine(g, xEdge - axis.getTickLength(), yLower, xEdge, yLower, axis.getBorder());
                    }
                }
                // A minor tick sits half a major step behind each major tick. On the first pass it
                // lies outside the span and is skipped.
                float yMiddle = yLower - axis.getTickSpacing() * yFactor / 2.0F;
                if (((fp1.getY() <= yMiddle) && (yMiddle <= fp2.getY())) || ((fp1.getY() >= yMiddle) && (yMiddle >= fp2.getY())) ||
                        (FloatUtil.toComparable(yMiddle) == FloatUtil.toComparable(fp1.getY())) || (FloatUtil.toComparable(yMiddle) == FloatUtil.toComparable(fp2.getY()))) {
                    if (minorXDrawLines) {
                        BorderPainter.strokeLine(g, xEdge, yMiddle, xEdge + axis.getTickLength(), yMiddle, axis.getBorder());
                    }
                    if (minorYDrawLines) {
                        BorderPainter.strokeLine(g, xEdge - axis.getTickLength(), yMiddle, xEdge, yMiddle, axis.getBorder());
                    }
                }
            }

            // Once the loop exits, yLower has moved one step past the span. When one step is
            // longer than the span, the midpoint of that step is checked here as well.
            if (axis.getTickSpacing() * yFactor > fp2.getY() - fp1.getY()) {
                float yMiddle = yLower - axis.getTickSpacing() * yFactor / 2.0F;
                if (((fp1.getY() <= yMiddle) && (yMiddle <= fp2.getY())) || ((fp1.getY() >= yMiddle) && (yMiddle >= fp2.getY())) ||
                        (FloatUtil.toComparable(yMiddle) == FloatUtil.toComparable(fp1.getY())) || (FloatUtil.toComparable(yMiddle) == FloatUtil.toComparable(fp2.getY()))) {
                    if (minorXDrawLines) {
                        BorderPainter.strokeLine(g, xEdge, yMiddle, xEdge + axis.getTickLength(), yMiddle, axis.getBorder());
                    }
                    if (minorYDrawLines) {
                        BorderPainter.strokeLine(g, xEdge - axis.getTickLength(), yMiddle, xEdge, yMiddle, axis.getBorder());
                    }
                }
            }

            // When the axis line is offset, the second pass redraws the ticks at the offset line.
            // Zeroing lineOffset ends the loop after that pass.
            if (lineOffset <= 0) {
                return;
            }
            points[0].setX(points[0].getX() + lineOffset);
            lineOffset = 0;
        }
    }
    //endregion
}
