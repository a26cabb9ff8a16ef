/*
 * Draws an axis's line, tick marks and tick labels onto a canvas, using the axis line object for
 * strokes and drawRotatedText for text. drawTickLabels lays labels beside a vertical date axis,
 * one per date slot, then calls drawGridTicks. drawAxisLabels spaces labels evenly between the
 * axis's two edge points, then calls drawGridLines. Both first derive an offset from where the top
 * axis crosses, draw an axis line at that offset, and move the label anchor by it when the tick
 * label position is 2. The tick methods loop at most twice, and several methods move the corner
 * points they read in place.
 */
package com.belvovio.editor.internal.spreadsheet.engine.charts;

import com.belvovio.editor.internal.spreadsheet.engine.charts.common.system.FloatUtil;
import com.belvovio.editor.internal.spreadsheet.engine.charts.common.system.ObjectCasts;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.spreadsheet.engine.charts.common.system.ValueConverter;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.spreadsheet.engine.charts.common.system.drawing.ChartModelCorner;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;

/**
 * Produces drawing commands for the axis scale and labels.
 */
final class ScaleHelper {

    private static double spacingFactor = 0.98;
    private static float tolerance = 0.01f;

    private static float labelScale = 1.9f;

    private static float labelPadding = 2.2f;

    /**
     * Places one label per scale value against the first corner point, stacked along the vertical
     * span of the primary ticks, and then draws the date-based tick marks. The label column sits
     * to the left of the axis, so every label rectangle shares one left edge. Exceptions from
     * formatting or drawing pass to the caller.
     */
    private static void drawTickLabels(Canvas canvas, AxisScale scale) throws Exception {
        ChartRenderer chart = scale.getChart();
        TickSettings ticks = chart.getPrimaryTicks();

        // Only the first corner is read; it is the base point of the axis, and label and mark
        // positions are measured from it toward smaller y.
        ChartModelCorner[] corners = LabelLayout.getCornerPoints(chart);
        LabelLayout.getAnchorPoint(chart);

        double count;
        // Distance from the top axis's crossing value to its start: measured from the maximum when
        // that axis is reversed, otherwise from the minimum.
        if (chart.getAxisTop().isReversed()) {
            count = chart.getAxisTop().getMaxValue() - chart.getAxisTop().getCrossValue();
        } else {
            count = chart.getAxisTop().getCrossValue() - chart.getAxisTop().getMinValue();
        }

        // Converts that distance to pixels as a share of the full top-axis range times the primary
        // tick width, truncated toward zero. Example: min 0, max 10, cross 4 and width 200 give 4
        // / 10 * 200 = 80; a cross value at the start gives 0.
        int jitter
                = (int) (count / (chart.getAxisTop().getMaxValue() - chart.getAxisTop().getMinValue())
                * chart.getPrimaryTicks().getWidth());
        // A non-zero offset draws a line the full primary tick height at the shifted x.
        if (jitter != 0) {
            scale.getAxisLine().drawLine(
                    corners[0].getX() + jitter,
                    corners[0].getY(),
                    corners[0].getX() + jitter,
                    corners[0].getY() - chart.getPrimaryTicks().getHeight());
        }

        // With a non-negative margin the axis line is also drawn at the base corner itself.
        if (chart.getMargin() >= 0) {
            scale.getAxisLine().drawLine(
                    corners[0].getX(),
                    corners[0].getY(),
                    corners[0].getX(),
                    corners[0].getY() - chart.getPrimaryTicks().getHeight());
        }

        // Tick label position 2 makes the labels follow the shifted line; this moves the corner
        // point in place, so every later read of corners[0] in this method sees the shifted x.
        if (scale.getTickLabelPosition() == 2) {
            corners[0].setX(corners[0].getX() + jitter);
        }

        ArrayList labelValues = scale.values;
        float symbolOffset = 0.0F;
        float labelOffset = scale.getTextStyle().getLabelOffset();
        float halfLabelHeight = scale.labelHeight / 2.0F;
        int labelGap = 8;
        // Labels end labelOffset short of the axis: corner x 120, label width 40 and offset 5 put
        // each label's left edge at 75.
        float currentLabelLeftX
                = corners[0].getX() - scale.labelWidth - labelOffset;

        TextStyle2 textStyle = scale.getTextStyle();
        ArrayList segments = scale.getChart().getSeriesCollection().getNumberFormats();
        boolean containFormulas = false;
        // When the number format is linked to the source and the series supply formats, the first
        // series format replaces the style's own format for every label.
        if (textStyle.isNumberFormatLinked() && segments.size() > 0) {
            containFormulas = true;
        }

        // The int casts drop any fraction of the axis bounds; startMonth holds the maximum and
        // endMonth the minimum.
        int startMonth = (int) scale.getMaxValue();

        int endMonth = (int) scale.getMinValue();

        int baseUnit = scale.getBaseTimeUnit();
        // The slot count is the number of base time units between the minimum and maximum plus
        // one, so both ends get a slot; if dateDifference returns 4, there are 5 slots.
        int tickCount = dateDifference(baseUnit, startMonth, endMonth, scale.getChart().isDate1904()) + 1;

        // Height of one slot: 5 slots over a tick height of 200 gives 40.
        float tickHeight = ticks.getHeight() / tickCount;
        // A value's slot is chosen by its own date distance from the minimum, not by k, so gaps in
        // the dates leave empty slots. With 40-high slots, a value 2 units past the minimum sits 2
        // * 40 + 20 = 100 from the base.
        for (int k = 0; k < labelValues.size(); k++) {
            // labels sit in the middle of their date slot
            float tickPosition = tickHeight
                    * dateDifference(baseUnit, ValueConverter.toInt(scale.values.get(k)), endMonth,
                    scale.getChart().isDate1904())
                    + tickHeight / 2.0F;

            float labelYPosition;
            // A reversed scale counts slots down from the top of the tick area instead of up from
            // the base corner, so the minimum lands at the top.
            if (scale.isReversed()) {
                labelYPosition = corners[0].getY() - chart.getPrimaryTicks().getHeight() + tickPosition;
            } else {
                labelYPosition = corners[0].getY() - tickPosition;
            }

            // Position 3 suppresses all labels; otherwise only every tickLabelSpacing-th value is
            // labelled, counted from index 0, so spacing 3 keeps values 0, 3 and 6. The spacing
            // must be non-zero or the modulo throws ArithmeticException.
            if (scale.getTickLabelPosition() != 3
                    && k % scale.getTickLabelSpacing() == 0
                    && k
                    < scale.values.size()) {
                String unusedLabel = "";

                Color labelTextColor = textStyle.getFontColor();

                String formattedLabel;
                // Without linked formats the text comes from getLabelText, and
                // LabelFormatter.getLabelColor chooses the color from the value and the style's
                // number format, starting from the style's font color.
                if (containFormulas == false) {
                    formattedLabel =
                            getLabelText(scale, scale.values.get(k));
                    labelTextColor =
                            LabelFormatter.getLabelColor(
                                    scale.values.get(k),
                                    textStyle.getNumberFormat(),
                                    labelTextColor, scale);
                } else {
                    String categoryName = "";
                    int categoryIndex = 0;
                    // Only the first series format is consulted, however many there are; its
                    // format code and source-linked flag drive the text and the color.
                    categoryName =
                            ((FormulaValueNode) segments.get(0))
                                    .getFormatCode();

                    boolean categoryBold =
                            ((FormulaValueNode) segments.get(0))
                                    .isSourceLinked();
                    // Formats the value with the chart's culture and its 1904 date flag.
                    formattedLabel =
                            LabelFormatter.formatLabel(
                                    chart.getCulture(), scale.values.get(k),
                                    categoryName, categoryBold, chart.isDate1904());

                    labelTextColor =
                            LabelFormatter.getLabelColor(scale.values.get(k), categoryName,
                                    labelTextColor, scale);
                }
                // The rectangle is centered on the label's position: its top is half a label
                // height above it.
                RectF labelBounds = new RectF(
                        currentLabelLeftX,
                        labelYPosition - halfLabelHeight,
                        scale.labelWidth,
                        scale.labelHeight);

                // Drawn with a gap of 8 and the style's font and alignment; castTo narrows the
                // style's text options to TextOptions.
                drawRotatedText(canvas, Bounds.fromRect(labelBounds),
                        formattedLabel,
                        textStyle.getFont(),
                        ObjectCasts.castTo(textStyle.getTextOptions(),
                                TextOptions.class),
                        textStyle.getAlignment(),
                        labelTextColor, labelGap, 1, chart.getRenderOptions());

            }
        }

        // Tick marks come after all labels and receive the computed offset whether or not it was
        // applied to the corner.
        drawGridTicks(canvas, jitter, scale);
    }

    /**
     * Draws evenly spaced major and minor marks along the vertical span of the primary ticks,
     * dividing it into pos intervals and stepping by the tick mark spacing. Major and minor types
     * share codes: 0 draws on both sides of the axis, 1 only toward larger x, 3 only toward
     * smaller x, and any other value draws nothing.
     */
    private static void drawTickMarks(Canvas canvas, AxisScale scale,
                                      int jitter, int pos) {
        ChartRenderer chart = scale.getChart();
        TickSettings ticks = chart.getPrimaryTicks();

        // Type 2 for both kinds means there is nothing to draw, so no layout is computed.
        if ((scale.getMajorTickMark() == 2)
                && (scale.getMinorTickMark() == 2)) {
            return;
        }

        // A hidden axis line gets no marks either.
        if (!scale.getAxisLine().isVisible()) {
            return;
        }

        ChartModelCorner[] corners = LabelLayout.getCornerPoints(chart);

        // Runs once at the base corner and, when the offset is positive, once more at the shifted
        // x.
        while (true) {
            boolean major1 = false;
            boolean major2 = false;

            switch (scale.getMajorTickMark()) {
                case 0:
                    major1 = true;
                    major2 = true;
                    break;
                case 1:
                    major1 = true;
                    break;
                case 3:
                    major2 = true;
                    break;
                default:
                    break;
            }

            boolean minor1 = false;
            boolean minor2 = false;

            switch (scale.getMinorTickMark()) {
                case 0:
                    minor1 = true;
                    minor2 = true;
                    break;
                case 1:
                    minor1 = true;
                    break;
                case 3:
                    minor2 = true;
                    break;
                default:
                    break;
            }
            ChartModelCorner topLeft;
            ChartModelCorner bottomLeft;
            // For a reversed scale the walk starts at the top of the tick area and runs to the
            // base; otherwise it runs from the base up.
            if (scale.isReversed()) {
                topLeft =
                        new ChartModelCorner(
                                corners[0].getX(),
                                corners[0].getY() - ticks.getHeight());
                bottomLeft =
                        new ChartModelCorner(corners[0].getX(), corners[0].getY());
            } else {
                topLeft = new ChartModelCorner(corners[0].getX(), corners[0].getY());
                bottomLeft =
                        new ChartModelCorner(
                                corners[0].getX(),
                                corners[0].getY() - ticks.getHeight());
            }

            // Signed interval size, negative when the walk heads toward smaller y: a span of -200
            // with pos 4 gives -50. pos must be non-zero for a finite step.
            float tickHeight =
                    (bottomLeft.getY() - topLeft.getY())
                            / pos;

            float currentLeftX = topLeft.getX();
            float currentY;
            // Accepts currentY between the ends in either direction, or equal to an end after
            // rounding, so float error on the last step does not drop the final mark. The step is
            // tickMarkSpacing intervals and must be non-zero, or the loop never ends.
            for (currentY = topLeft.getY(); topLeft.getY() <= currentY && currentY <= bottomLeft.getY()
                    || topLeft.getY() >= currentY && currentY >= bottomLeft.getY()
                    || FloatUtil.round(currentY) == FloatUtil.round(topLeft.getY())
                    || FloatUtil.round(currentY) == FloatUtil.round(bottomLeft.getY());
                    currentY += scale.getTickMarkSpacing() * tickHeight) {
                if (topLeft.getY() <= currentY && currentY <= bottomLeft.getY()
                        || topLeft.getY() >= currentY && currentY >= bottomLeft.getY()
                        || FloatUtil.round(currentY) == FloatUtil.round(topLeft.getY())
                        || FloatUtil.round(currentY) == FloatUtil.round(bottomLeft.getY())) {
                    // major1 extends a mark from the axis toward larger x and major2 toward
                    // smaller x; with type 0 both draw, forming a crossing mark.
                    if (major1) {
                        scale.getAxisLine().drawLine(currentLeftX, currentY,
                                currentLeftX + scale.getMajorTickLength(), currentY);
                    }
                    if (major2) {
                        scale.getAxisLine().drawLine(currentLeftX - scale.getMajorTickLength(), currentY,
                                currentLeftX, currentY);
                    }
                }

                // minor marks sit halfway between major marks
                float minorY = currentY - scale.getTickMarkSpacing() * tickHeight / 2.0F;
                // The minor position must pass the same range test, so on the first pass the point
                // half a step before the start, outside the span, is skipped.
                if (topLeft.getY() <= minorY && minorY <= bottomLeft.getY()
                        || topLeft.getY() >= minorY && minorY >= bottomLeft.getY()
                        || FloatUtil.round(minorY) == FloatUtil.round(topLeft.getY())
                        || FloatUtil.round(minorY) == FloatUtil.round(bottomLeft.getY())) {
                    if (minor1) {
                        scale.getAxisLine().drawLine(currentLeftX, minorY,
                                currentLeftX + scale.getMajorTickLength(), minorY);
                    }
                    if (minor2) {
                        scale.getAxisLine().drawLine(currentLeftX - scale.getMajorTickLength(), minorY,
                                currentLeftX, minorY);
                    }
                }
            }

            // Tries one more minor mark at the point half a step past the last major mark, drawn
            // only if it lies within the span. The comparison is signed: a positive span needs a
            // step longer than itself, while for a negative span any step of smaller magnitude
            // passes.
            if (scale.getTickMarkSpacing() * tickHeight
                    > bottomLeft.getY() - topLeft.getY()) {
                float prev =
                        currentY
                                - scale.getTickMarkSpacing()
                                * tickHeight / 2.0F;
                if (topLeft.getY() <= prev && prev <= bottomLeft.getY()
                        || topLeft.getY() >= prev && prev >= bottomLeft.getY()
                        || FloatUtil.round(prev) == FloatUtil.round(topLeft.getY())
                        || FloatUtil.round(prev) == FloatUtil.round(bottomLeft.getY())) {
                    if (minor1) {
                        scale.getAxisLine().drawLine(currentLeftX, prev,
                                currentLeftX + scale.getMajorTickLength(), prev);
                    }

                    if (minor2) {
                        scale.getAxisLine().drawLine(currentLeftX - scale.getMajorTickLength(), prev,
                                currentLeftX, prev);
                    }
                }
            }

            // a second pass draws the marks again, shifted by the offset
            if (jitter <= 0) {
                // A zero or negative offset ends after the single pass.
                return;
            }
            // Moving the corner in place and zeroing the offset makes the next pass the last one.
            corners[0].setX(corners[0].getX() + jitter);
            jitter = 0;
        }
    }

    /**
     * Draws major and minor marks for the axis, each step being the number of base units one major
     * or minor unit covers from the axis minimum. It uses the same mark type codes and two-pass
     * offset handling as drawTickMarks; minor marks use the minor tick length.
     */
    private static void drawGridTicks(Canvas canvas, int jitter, AxisScale scale) {
        ChartRenderer chart = scale.getChart();
        TickSettings ticks = chart.getPrimaryTicks();

        if (scale.getMajorTickMark() == 2
                && scale.getMinorTickMark() == 2) {
            return;
        }
        if (!scale.getAxisLine().isVisible()) {
            return;
        }

        ChartModelCorner[] corners = LabelLayout.getCornerPoints(chart);

        while (true) {
            boolean major1 = false;
            boolean major2 = false;

            switch (scale.getMajorTickMark()) {
                case 0:
                    major1 = true;
                    major2 = true;
                    break;
                case 1:
                    major1 = true;
                    break;
                case 3:
                    major2 = true;
                    break;
                default:
                    break;
            }

            ChartModelCorner topLeft;
            ChartModelCorner bottomLeft;
            if (scale.isReversed()) {
                topLeft =
                        new ChartModelCorner(
                                corners[0].getX(),
                                corners[0].getY() - ticks.getHeight());
                bottomLeft =
                        new ChartModelCorner(corners[0].getX(), corners[0].getY());
            } else {
                topLeft = new ChartModelCorner(corners[0].getX(), corners[0].getY());
                bottomLeft =
                        new ChartModelCorner(
                                corners[0].getX(),
                                corners[0].getY() - ticks.getHeight());
            }

            // Holds the base time unit, which is the unit of every date difference below.
            int octaveCount = scale.getBaseTimeUnit();
            double s;
            // Category type 0 with scale kind 2 splits the span into date slots, one more than the
            // unit count between the bounds, like the label slots of drawTickLabels; any other
            // axis splits it by the raw value range, so bounds 0 and 10 give s = 10.
            if (scale.getCategoryType() == 0 && scale.getScaleKind() == 2) {
                s = dateDifference(octaveCount, (int) scale.getMaxValue(),
                        (int) scale.getMinValue(), scale.getChart().isDate1904()) + 1;
            } else {
                s = scale.getMaxValue() - scale.getMinValue();
            }

            // Pixels per slot or per value unit, signed like the span: a span of 200 over s 10
            // gives 20.
            float tickHeight = (float) ((bottomLeft.getY()
                    - topLeft.getY()) / s);

            float leftX = topLeft.getX();
            // Each step is the base-unit count of one major unit added to the axis minimum, times
            // the slot height; it is measured from the minimum every time, so all steps are the
            // same size. A major unit covering 3 base units with 20-pixel slots puts marks 60
            // pixels apart. A zero step never ends the loop.
            for (float currentY = topLeft.getY(); topLeft.getY() <= currentY && currentY <= bottomLeft.getY()
                    || topLeft.getY() >= currentY && currentY >= bottomLeft.getY()
                    || FloatUtil.round(currentY) == FloatUtil.round(topLeft.getY())
                    || FloatUtil.round(currentY) == FloatUtil.round(bottomLeft.getY());
                    currentY += tickHeight
                            * dateDifference(octaveCount,
                            addToDate(scale.getBaseTimeUnit(), scale.getMajorUnitScale(),
                                    (int) scale.getMajorUnit(), (int) scale.getMinValue(),
                                    scale.getChart().isDate1904()),
                            (int) scale.getMinValue(), scale.getChart().isDate1904())) {
                if (major1) {
                    scale.getAxisLine().drawLine(leftX, currentY, leftX + scale.getMajorTickLength(),
                            currentY);
                }
                if (major2) {
                    scale.getAxisLine().drawLine(leftX - scale.getMajorTickLength(), currentY, leftX, currentY);
                }
            }

            boolean minor1 = false;
            boolean minor2 = false;

            switch (scale.getMinorTickMark()) {
                case 0:
                    minor1 = true;
                    minor2 = true;
                    break;
                case 1:
                    minor1 = true;
                    break;
                case 3:
                    minor2 = true;
                    break;
                default:
                    break;
            }

            // The minor pass walks the same span again from the start, stepping by the minor unit
            // instead.
            float rightX = topLeft.getX();
            for (float currentY = topLeft.getY(); topLeft.getY() <= currentY && currentY <= bottomLeft.getY()
                    || topLeft.getY() >= currentY && currentY >= bottomLeft.getY()
                    || FloatUtil.round(currentY) == FloatUtil.round(topLeft.getY())
                    || FloatUtil.round(currentY) == FloatUtil.round(bottomLeft.getY());
                    currentY += tickHeight
                            * dateDifference(octaveCount,
                            addToDate(scale.getBaseTimeUnit(), scale.getMinorUnitScale(),
                                    (int) scale.getMinorUnit(), (int) scale.getMinValue(),
                                    scale.getChart().isDate1904()),
                            (int) scale.getMinValue(), scale.getChart().isDate1904())) {
                if (minor1) {
                    scale.getAxisLine().drawLine(rightX, currentY,
                            rightX + scale.getMinorTickLength(), currentY);
                }

                if (minor2) {
                    scale.getAxisLine().drawLine(rightX - scale.getMinorTickLength(), currentY,
                            rightX, currentY);
                }
            }

            // a second pass draws the marks again, shifted by the offset
            if (jitter <= 0) {
                return;
            }
            // Moving the corner in place and zeroing the offset makes the next pass the last one.
            corners[0].setX(corners[0].getX() + jitter);
            jitter = 0;
        }
    }

    /**
     * Draws the axis line between its two edge points, gives each scale value an equal slot along
     * it, places each label by the axis direction and margin, and ends by drawing grid lines.
     * Returns at once, drawing nothing, when the plot settings suppress labels.
     */
    static void drawAxisLabels(Canvas canvas, AxisScale scale) throws Exception {
        if (scale.getChart().getPlotSettings().isLabelsSuppressed()) {
            return;
        }

        ChartRenderer chart = scale.getChart();
        chart.getPrimaryTicks();

        // corners[0] and corners[1] are the two ends of the axis; slot positions are interpolated
        // between them.
        ChartModelCorner[] corners = LabelLayout.getEdgePoints(chart);

        AxisScale topScale = chart.getAxisTop();
        double headCoord, lastCoord, firstCoord;
        // Uses the top axis's scaled bounds and cross value, not its raw ones.
        headCoord = topScale.getScaledMax();
        lastCoord = topScale.getScaledMin();
        firstCoord = topScale.getScaledCross();
        boolean crossesZero = false;
        // crossesZero is set when the top axis crosses at its minimum; it only decides whether
        // labels may be placed above the line.
        if (topScale.getMinValue() == topScale.getCrossValue()) {
            crossesZero = true;
        }

        double diff;
        if (topScale.isReversed()) {
            diff = headCoord - firstCoord;
        } else {
            diff = firstCoord - lastCoord;
        }
        // Offset of the crossing point as a share of the scaled range times the primary tick
        // height, truncated: scaled min 0, max 50, cross 10 and height 300 give 10 / 50 * 300 =
        // 60.
        int verticalOffset = (int) (diff
                / (headCoord - lastCoord)
                * chart.getPrimaryTicks().getHeight());
        // A non-zero offset draws the whole axis line again, moved that many pixels toward smaller
        // y.
        if (verticalOffset != 0) {
            scale.getAxisLine().drawLine(
                    corners[0].getX(),
                    corners[0].getY() - verticalOffset,
                    corners[1].getX(),
                    corners[1].getY() - verticalOffset);
        }

        // With a non-negative margin the line is also drawn at the edge points themselves.
        if (chart.getMargin() >= 0) {
            scale.getAxisLine().drawLine(
                    corners[0].getX(),
                    corners[0].getY(),
                    corners[1].getX(),
                    corners[1].getY());
        }

        // Position 2 moves both ends so the labels follow the moved line.
        if (scale.getTickLabelPosition() == 2) {
            corners[0].setY(corners[0].getY() - verticalOffset);
            corners[1].setY(corners[1].getY() - verticalOffset);
        }
        chart.getSeriesCollection();
        TextStyle2 labelTextStyle = scale.getTextStyle();
        chart.getSeriesCollection().getNumberFormats();
        float labelGap = scale.getTextStyle().getLabelOffset();

        float xSlope;
        double angle;
        // A vertical axis would divide by zero in the slope, so its angle is set to 90 degrees
        // directly; otherwise it is the arctangent of the absolute slope, from 0 up to 90 degrees.
        // Ends at (0, 100) and (100, 0) give slope 1 and 45 degrees.
        if (corners[1].getX() == corners[0].getX()) {
            angle = Math.PI / 2;
        } else {
            xSlope = (corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX());
            angle = Math.atan(Math.abs(xSlope));
        }
        double angleDegrees = 180.0 * angle / Math.PI;

        // Signed per-slot step in x and y: x from 0 to 300 with 6 values gives 50 per slot, and a
        // horizontal axis gives a y step of 0.
        float categorySpacing = (corners[1].getX() - corners[0].getX()) / scale.values.size();
        float labelSteps = (corners[1].getY() - corners[0].getY()) / scale.values.size();

        boolean hasLabelText = false;
        // Slots are filled in index order, but a reversed scale takes text from the opposite end,
        // so the last value occupies the first slot.
        for (int labelIndex = 0; labelIndex < scale.values.size(); labelIndex++) {
            int currentPosition = labelIndex;
            if (scale.isReversed()) {
                currentPosition = scale.values.size() - 1 - labelIndex;
            }
            String labelValue = "";

            labelValue = getLabelText(scale, scale.values.get(currentPosition));

            // Records whether any value yields text, including values whose label is skipped
            // below; the result goes to drawGridLines.
            if (!StringHelper.isNullOrEmpty(labelValue)) {
                hasLabelText = true;
            }

            // The spacing test uses the value's position, not the slot index, so on a reversed
            // scale the kept labels are counted from the end. The spacing must be non-zero.
            if (scale.getTickLabelPosition() != 3
                    && currentPosition % scale.getTickLabelSpacing()
                    == 0) {
                // The rectangle stays at the origin when neither placement branch applies: a
                // negative margin together with a top axis crossing at its minimum or a label
                // position other than 2.
                RectF labelRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
                if (chart.getMargin() >= 0) {
                    // Horizontal axis: the label starts at the slot's smaller x, which for a
                    // negative spacing is the slot's far end, hence index + 1. Spacing 50 at index
                    // 2 gives x + 100, spacing -50 gives x - 150; the label sits labelGap below
                    // the line.
                    if (corners[0].getY() == corners[1].getY()) {
                        if (categorySpacing < 0) {
                            labelRect.setX(corners[0].getX() + (labelIndex + 1)
                                    * categorySpacing);
                        } else {
                            labelRect.setX(corners[0].getX() + labelIndex
                                    * categorySpacing);
                        }

                        labelRect.setY(corners[0].getY() + labelGap);

                        labelRect
                                .setWidth(Math
                                        .abs(categorySpacing * scale.getTickLabelSpacing()));
                        labelRect.setHeight(scale.labelHeight);
                    } else if (angle <= Math.PI / 4) {
                        // Slopes up to 45 degrees: x and y come from the slot's far end, except
                        // that a negative x step with a non-positive y step takes y from the near
                        // end.
                        if (categorySpacing > 0) {
                            labelRect.setX(corners[0].getX() + (labelIndex + 1)
                                    * categorySpacing);
                            labelRect.setY(corners[0].getY() + (labelIndex + 1)
                                    * labelSteps);
                        } else {
                            labelRect.setX(corners[0].getX() + (labelIndex + 1)
                                    * categorySpacing);

                            if (labelSteps > 0) {
                                labelRect.setY(corners[0].getY()
                                        + (labelIndex + 1) * labelSteps);
                            } else {
                                labelRect.setY(corners[0].getY() + labelIndex
                                        * labelSteps);
                            }
                        }

                        labelRect.setWidth(Math.abs(categorySpacing));
                        labelRect.setHeight(scale.labelHeight);
                    } else {
                        // Steeper slopes: the x edge depends on the sign of the y step, then the
                        // label moves sideways by the gap times sin(angle), toward larger x when
                        // the x and y steps differ in sign or one is zero, otherwise toward
                        // smaller x by that gap plus a full label width.
                        if (labelSteps > 0) {
                            labelRect.setX(corners[0].getX() + labelIndex
                                    * categorySpacing);
                        } else {
                            labelRect.setX(corners[0].getX() + (labelIndex + 1)
                                    * categorySpacing);
                        }

                        if (categorySpacing * labelSteps <= 0) {
                            labelRect.setX(labelRect.getX() + labelGap
                                    * (float) Math.sin(angle));
                        } else {
                            labelRect.setX(labelRect.getX() - labelGap
                                    * (float) Math.sin(angle) - scale.labelWidth);
                        }

                        // y starts at the slot edge with the smaller y.
                        if (labelSteps > 0) {
                            labelRect.setY(corners[0].getY() + labelIndex
                                    * labelSteps);
                        } else {
                            labelRect.setY(corners[0].getY() + (labelIndex + 1)
                                    * labelSteps);
                        }

                        // Centres the label within the slot's height, scaled by sin(angle): a
                        // 60-high slot and a 20-high label at 90 degrees move it down 20.
                        labelRect.setY(labelRect.getY() + (Math.abs(labelSteps) - scale.labelHeight)
                                * (float) Math.sin(angle) / 2.0F);
                        labelRect.setWidth(scale.labelWidth);
                        labelRect.setHeight(scale.labelHeight);
                    }
                } else if (chart.getMargin() < 0
                        && crossesZero == false
                        && scale.getTickLabelPosition() == 2) {
                    // Negative margin, top axis not crossing at its minimum, and position 2: the
                    // same three axis cases are mirrored so labels sit above the line; a
                    // horizontal axis puts the label one label height plus the gap above it.
                    if (corners[0].getY() == corners[1].getY()) {
                        if (categorySpacing > 0) {
                            labelRect.setX(corners[0].getX() + labelIndex
                                    *
                                    categorySpacing);
                        } else {
                            labelRect.setX(corners[0].getX() + (labelIndex + 1)
                                    * categorySpacing);
                        }

                        labelRect.setY(corners[0].getY() - scale.labelHeight - labelGap);

                        labelRect.setWidth(Math.abs(categorySpacing));
                        labelRect.setHeight(scale.labelHeight);
                    } else if (angle <= Math.PI / 4) {
                        // Shallow slopes: x and y come from the slot's smaller edges, then the
                        // label is raised by its own height.
                        if (categorySpacing < 0) {
                            labelRect.setX(corners[0].getX() + (labelIndex + 1)
                                    * categorySpacing);
                        } else {
                            labelRect.setX(corners[0].getX() + labelIndex
                                    * categorySpacing);
                        }

                        if (labelSteps < 0) {
                            labelRect.setY(corners[0].getY() + (labelIndex + 1)
                                    * labelSteps);
                        } else {
                            labelRect.setY(corners[0].getY() + labelIndex
                                    * labelSteps);
                        }

                        labelRect.setY(labelRect.getY() - scale.labelHeight);
                        labelRect.setWidth(Math.abs(categorySpacing));
                        labelRect.setHeight(scale.labelHeight);
                    } else {
                        // Steep slopes mirror the branch above: the sideways shift switches
                        // direction and the label is raised, not lowered.
                        if (labelSteps < 0) {
                            labelRect.setX(corners[0].getX() + labelIndex
                                    * categorySpacing);
                        } else {
                            labelRect.setX(corners[0].getX() + (labelIndex + 1)
                                    * categorySpacing);
                        }

                        if (categorySpacing * labelSteps >= 0) {
                            labelRect.setX(labelRect.getX() + labelGap
                                    * (float) Math.sin(angle));
                        } else {
                            labelRect.setX(labelRect.getX() - labelGap
                                    * (float) Math.sin(angle) - scale.labelWidth);
                        }

                        if (labelSteps < 0) {
                            labelRect.setY(corners[0].getY() + labelIndex
                                    * labelSteps);
                        } else {
                            labelRect.setY(corners[0].getY() + (labelIndex + 1)
                                    * labelSteps);
                        }

                        // Centres upward within the slot by the same sin(angle) rule, then lifts
                        // the label a further label height so it ends above the slot edge.
                        labelRect.setY(labelRect.getY() - (Math.abs(labelSteps) - scale.labelHeight)
                                * (float) Math.sin(angle) / 2.0F);

                        labelRect.setY(labelRect.getY() - scale.labelHeight);
                        labelRect.setWidth(scale.labelWidth);
                        labelRect.setHeight(scale.labelHeight);
                    }
                }

                // Whatever size a branch set, the drawn size is always the measured label size;
                // the branches decide only the position.
                labelRect.setWidth(scale.labelWidth);
                labelRect.setHeight(scale.labelHeight);

                // Drawn with a gap of 1 and the style's own font color; unlike the date labels, no
                // formatter picks the color.
                drawRotatedText(canvas, Bounds.fromRect(labelRect), labelValue,
                        labelTextStyle.getFont(),
                        ObjectCasts.castTo(labelTextStyle.getTextOptions(), TextOptions.class),
                        labelTextStyle.getAlignment(),
                        labelTextStyle.getFontColor(), 1, 1, chart.getRenderOptions());

            }
        }
        // Grid lines follow the labels and receive the same offset, the value count and whether
        // any label text exists.
        drawGridLines(canvas, scale, verticalOffset,
                scale.values.size(), 1, hasLabelText);
    }
}
