/*
 * Paints the axes of a radar chart and measures axis tick labels, reading and writing everything
 * through the AxisScale it is given. drawRadarAxis puts the center in the middle of the bounds,
 * draws one spoke per category, places tick labels to the left of the upward spoke, and draws a
 * short cross tick on every spoke for each major and minor step. measureAxis formats and measures
 * each selected tick label in much the same way. It stores the per-label sizes and the label area
 * width and height on the AxisScale, and also returns that size. Both methods use
 * axisScale.tickValues as the label positions, and drawRadarAxis sorts that shared list in place.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.model.shapes.base.drawing.AdjustValueConverter;
import com.belvovio.editor.internal.core.model.shapes.base.drawing.ObjectCasts;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import java.util.ArrayList;
import java.util.Collections;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Holds only static helpers; the two methods exchange data solely through the AxisScale fields
 * they read and write.
 */
final class AxisPainter {
    private static double scaleRatio = 0.98;
    private static double epsilon = 0.0000000001d;
    private static float defaultLabelPadding = 2.2f;

    /*
        drawRadarAxis
        Draws the spokes, the tick labels and the circular tick lines of a radar axis.
     */
    static void drawRadarAxis(Canvas canvas, SeriesCollection seriesCollection, AxisScale axisScale, Bounds bounds) throws Exception {
        // Nothing is drawn when the bounds are empty or the axis is hidden.
        if (MathUtils.isEmpty(bounds)) {
            return;
        }
        if (!axisScale.isVisible()) {
            return;
        }
        // Only the first series and its first point are consulted, and that point supplies the
        // number format when tick labels are linked to source. The null test below means a missing
        // point leaves linked formatting off.
        ChartView series = seriesCollection.get(0);
        ChartRenderer chartRenderer = axisScale.getRenderer();
        TextStyle2 labelStyle = axisScale.getTickLabelStyle();
        DataPoint2 point = series.getPoints().getAt(0);
        boolean useDataLabelNumberFormat = false;
        if (labelStyle.isLinkedToSource() && point != null) {
            useDataLabelNumberFormat = true;
        }
        // angleStep splits a full turn (2π) evenly over the categories. For example, 5 categories
        // give about 1.2566 rad, or 72 degrees, between spokes. With zero categories the spoke
        // loop and the per-spoke tick loops do not run.
        int spokeCount = LayoutFactory.countItems(seriesCollection.getCategoryData());
        double angleStep = 6.283185307179586 / spokeCount;
        // The center is the middle of the bounds, but the radius uses the width alone, so the
        // height of the bounds does not affect the circle's size.
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        PointF2 center = new PointF2((float) centerX, (float) centerY);
        // angle starts one step past π/2, which is straight up, because the loop subtracts
        // angleStep before drawing, so the first spoke is vertical. Decreasing the angle turns
        // clockwise on screen because y is subtracted below.
        double angle = 1.5707963267948966 + angleStep;
        double radius = bounds.getWidth() / 2.0;

        // one spoke per category, starting at the top and going clockwise
        for (int i = 0; i < spokeCount; i++) {
            angle -= angleStep;
            double angleInDegrees = angle / 3.141592653589793 * 180.0;
            double endX = centerX + radius * Math.cos(angle);
            // Sine is subtracted because screen y grows downward. For example, an angle of π/2
            // gives endY = centerY - radius, the top of the circle.
            double endY = centerY - radius * Math.sin(angle);
            PointF2 end = new PointF2((float) endX, (float) endY);
            axisScale.getLinePainter().drawLine(end, center);
        }
        double labelAngle = 0.0;
        // Sorts axisScale.tickValues in place by natural order, so the list owned by the AxisScale
        // stays sorted after this call. The label loops below compare neighboring entries of the
        // sorted list.
        Collections.sort(axisScale.tickValues);
        double maximum = axisScale.getMaximum();
        double minimum = axisScale.getMinimum();
        double majorUnit = axisScale.getMajorUnit();
        axisScale.getMinorUnit();
        ArrayList tickValues = axisScale.tickValues;

        // tick labels along the vertical spoke
        if (axisScale.isVisible() && axisScale.getTickLabelPosition() != 3) {
            // A tick label position of 3 suppresses all labels, while the spokes above and the
            // ticks below are still drawn. Non-reversed axes walk from the last, largest value to
            // the first, and each label sits at its own value's radius.
            if (!axisScale.isReversed()) {
                for (int i = axisScale.tickValues.size() - 1; i >= 0; i--) {
                    double value = AdjustValueConverter.toDouble(tickValues.get(i));
                    double realValue = axisScale.isLogarithmic() ? axisScale.fromLogScale(value) : value;
                    // For i of 2 or more, a label is drawn only if the gap to the previous value
                    // equals majorUnit exactly. Indexes 0 and 1 are drawn if they are last or
                    // their gap to the next value equals majorUnit. For example, ticks 0, 5, 10,
                    // 12 with unit 5: index 3 is skipped (gap 2), while indexes 2, 1 and 0 are
                    // drawn.
                    if (i - 1 > 0
                            ? Math.abs(MathUtils.subtract(value, AdjustValueConverter.toDouble(tickValues.get(i - 1)))) == majorUnit
                            : i + 1 >= tickValues.size()
                            || Math.abs(MathUtils.subtract(value, AdjustValueConverter.toDouble(tickValues.get(i + 1)))) == majorUnit) {
                        // The radius grows linearly from the center, so the minimum sits at the
                        // center and the maximum at the rim. For example, minimum 0, maximum 100,
                        // radius 200 and value 25 give 50.
                        double tickRadius = radius * Math.abs(value - minimum) / (maximum - minimum);
                        // cos(π/2) is about 0 and sin(π/2) is 1, so every label lies on the
                        // vertical spoke at labelY = centerY - tickRadius.
                        double labelX = centerX + tickRadius * Math.cos(1.5707963267948966);
                        double labelY = centerY - tickRadius * Math.sin(1.5707963267948966);
                        // Linear axes scale the value by 10 raised to the display unit's power
                        // before formatting, so power -3 turns 2500 into 2.5. Logarithmic axes
                        // show the value already converted back by fromLogScale.
                        double displayedValue = axisScale.isLogarithmic() ? realValue : realValue * Math.pow(10.0, axisScale.getDisplayUnit().getPower());
                        String text = formatValue(axisScale, Double.valueOf(displayedValue));
                        Color baseColor = axisScale.getTickLabelStyle().getColor();
                        Color labelColor = LabelFormatter.resolveColor(Double.valueOf(displayedValue), axisScale.getTickLabelStyle().getNumberFormat(), baseColor, axisScale);
                        // When labels are linked to source, the first point's number format and
                        // source-link flag replace the text. The color is resolved again, starting
                        // from the axis-derived color.
                        if (useDataLabelNumberFormat) {
                            text = LabelFormatter.format(chartRenderer.getLocale(), Double.valueOf(displayedValue), point.getNumberFormat(), point.isSourceLinked(), chartRenderer.isDate1904());
                            labelColor = LabelFormatter.resolveColor(Double.valueOf(displayedValue), point.getNumberFormat(), labelColor, axisScale);
                        }
                        Border2 border = axisScale.getTickLabelStyle().getBorder();
                        int alignment = axisScale.getTickLabelStyle().getAlignment();
                        // The text is measured with the tick label alignment and border, bounded
                        // by the plot extent. Label padding is then added to both sides of the
                        // width, matching measureAxis.
                        Size2 labelSize = TextLayout2.measure(axisScale.getRenderer().getGraphics(), text, alignment, border, bounds.getExtent(), 1, 1,
                                chartRenderer.getRenderScale());
                        labelSize.setWidth(labelSize.getWidth() + axisScale.getLabelPadding() * 2);
                        // The label box ends left of the spoke by its full width plus 1.1% of the
                        // renderer width, and it is centered vertically on the tick. The Bounds
                        // constructor receives the position truncated to int.
                        double left = labelX - labelSize.getWidth() - axisScale.getRenderer().getWidth() * 0.011;
                        double top = labelY - labelSize.getHeight() / 2.0;
                        drawTextWithOptions(canvas, new Bounds((int) left, (int) top, labelSize.getWidth(), labelSize.getHeight()), text,
                                alignment, ObjectCasts.cast(labelStyle.getOptions(), TextOptions.class), border,
                                labelColor, 1, 1, RenderHints.getDefault(), chartRenderer.getRenderScale());
                        double nextAngle = 1.5707963267948966;
                    }
                }
            } else {
                // Reversed axes walk forward. Value i supplies the text, while the entry at the
                // mirrored index size-1-i supplies the radius. For example, with ticks 0, 50, 100
                // the label "0" lands at the radius of 100, the rim.
                for (int i = 0; i < axisScale.tickValues.size(); i++) {
                    double value = AdjustValueConverter.toDouble(tickValues.get(i));
                    double realValue = axisScale.isLogarithmic() ? axisScale.fromLogScale(value) : value;
                    // This is the same gap test as the non-reversed loop, applied while walking
                    // upward through the indexes.
                    if (i - 1 > 0
                            ? Math.abs(MathUtils.subtract(value, AdjustValueConverter.toDouble(tickValues.get(i - 1)))) == majorUnit
                            : i + 1 >= tickValues.size()
                            || Math.abs(MathUtils.subtract(value, AdjustValueConverter.toDouble(tickValues.get(i + 1)))) == majorUnit) {
                        // reversed axis: the label is placed at the mirrored tick position
                        double tickRadius = radius
                                * Math.abs(AdjustValueConverter.toDouble(tickValues.get(tickValues.size() - 1 - i)) - minimum)
                                / (maximum - minimum);
                        double labelX = centerX + tickRadius * Math.cos(1.5707963267948966);
                        double labelY = centerY - tickRadius * Math.sin(1.5707963267948966);
                        double displayedValue = axisScale.isLogarithmic() ? realValue : realValue * Math.pow(10.0, axisScale.getDisplayUnit().getPower());
                        String text = formatValue(axisScale, Double.valueOf(displayedValue));
                        Color baseColor = axisScale.getTickLabelStyle().getColor();
                        Color labelColor = LabelFormatter.resolveColor(Double.valueOf(displayedValue), axisScale.getTickLabelStyle().getNumberFormat(), baseColor, axisScale);
                        if (useDataLabelNumberFormat) {
                            text = LabelFormatter.format(chartRenderer.getLocale(), Double.valueOf(displayedValue), point.getNumberFormat(), point.isSourceLinked(), chartRenderer.isDate1904());
                            labelColor = LabelFormatter.resolveColor(Double.valueOf(displayedValue), point.getNumberFormat(), labelColor, axisScale);
                        }
                        Border2 border = axisScale.getTickLabelStyle().getBorder();
                        int alignment = axisScale.getTickLabelStyle().getAlignment();
                        Size2 labelSize = TextLayout2.measure(axisScale.getRenderer().getGraphics(), text, alignment, border, bounds.getExtent(), 1, 1,
                                chartRenderer.getRenderScale());
                        labelSize.setWidth(labelSize.getWidth() + axisScale.getLabelPadding() * 2);
                        double left = labelX - labelSize.getWidth() - axisScale.getRenderer().getWidth() * 0.011;
                        double top = labelY - labelSize.getHeight() / 2.0;
                        drawTextWithOptions(canvas, new Bounds((int) left, (int) top, labelSize.getWidth(), labelSize.getHeight()), text,
                                alignment, ObjectCasts.cast(labelStyle.getOptions(), TextOptions.class), border,
                                labelColor, 1, 1, RenderHints.getDefault(), chartRenderer.getRenderScale());
                        double nextAngle = 1.5707963267948966;
                    }
                }
            }
        }

        // circular tick lines for the major and minor units
        if (axisScale.getRenderer().scaled && axisScale == axisScale.getRenderer().getAxisTop()) {
            double initialValue = 0.0;
            double gridMaximum = axisScale.isLogarithmic() ? axisScale.toLogScale(axisScale.maxValue) : axisScale.maxValue;
            double gridMinimum = axisScale.isLogarithmic() ? axisScale.toLogScale(axisScale.minValue) : axisScale.minValue;
            double gridMajorUnit = axisScale.isLogarithmic() ? axisScale.toLogScale(axisScale.majorUnitValue) : axisScale.majorUnitValue;
            double gridMinorUnit = axisScale.isLogarithmic() ? axisScale.toLogScale(axisScale.minorUnitValue) : axisScale.minorUnitValue;
            // A non-positive unit skips its ticks. Otherwise steps run from one unit above the
            // minimum up to the maximum inclusive, accumulated through MathUtils.add. For example,
            // minimum 0, maximum 100 and unit 25 give rings at 25, 50, 75 and 100, and the minimum
            // itself gets none.
            if (gridMajorUnit > 0.0) {
                for (double gridValue = gridMinimum + gridMajorUnit; gridValue <= gridMaximum; gridValue = MathUtils.add(gridValue, gridMajorUnit)) {
                    // This uses the same linear mapping as the labels, here over the grid range
                    // chosen above.
                    double gridRadius = radius * Math.abs(gridValue - gridMinimum) / (gridMaximum - gridMinimum);
                    double spokeAngle = 1.5707963267948966;
                    PointF2.empty();
                    for (int i = 0; i < spokeCount; i++) {
                        // A major tick is drawn only while the major and minor grid lines are both
                        // shown, the major tick mark is not 2, and the axis is visible. The test
                        // sits inside the spoke loop, so spokeAngle still advances when it fails.
                        if (!axisScale.getMajorGridLine().isHidden() && axisScale.getMajorTickMark() != 2
                                && !axisScale.getMinorGridLine().isHidden() && axisScale.isVisible()) {
                            // Each tick is a chord across the spoke. Its ends lie at
                            // sqrt(gridRadius² + length²) from the center, turned
                            // ±atan(length/gridRadius) from the spoke, which places them exactly
                            // one tick length to either side of the spoke point, perpendicular to
                            // it. For example, gridRadius 40 and length 3 give ends at about
                            // 40.112, ±0.0749 rad.
                            double halfAngle = Math.atan(axisScale.getMajorTickLength() / gridRadius);
                            double tickRadius = Math.sqrt(Math.pow(gridRadius, 2.0) + Math.pow(axisScale.getMajorTickLength(), 2.0));
                            double startX = centerX + tickRadius * Math.cos(spokeAngle + halfAngle);
                            double startY = centerY - tickRadius * Math.sin(spokeAngle + halfAngle);
                            PointF2 start = new PointF2((float) startX, (float) startY);
                            double endX = centerX + tickRadius * Math.cos(spokeAngle - halfAngle);
                            double endY = centerY - tickRadius * Math.sin(spokeAngle - halfAngle);
                            PointF2 end = new PointF2((float) endX, (float) endY);
                            axisScale.getLinePainter().drawLine(start, end);
                        }
                        // spokeAngle starts at π/2 and steps clockwise exactly like the spokes, so
                        // each tick crosses one of the spokes drawn earlier.
                        spokeAngle -= angleStep;
                    }
                }
            }
            // Minor ticks repeat the walk with the minor unit and minor tick length. They need
            // only the minor grid line shown, a minor tick mark other than 2, and a visible axis,
            // so rings that fall on a major step are visited here too.
            if (gridMinorUnit > 0.0) {
                for (double gridValue = gridMinimum + gridMinorUnit; gridValue <= gridMaximum; gridValue = MathUtils.add(gridValue, gridMinorUnit)) {
                    double gridRadius = radius * Math.abs(gridValue - gridMinimum) / (gridMaximum - gridMinimum);
                    double spokeAngle = 1.5707963267948966;
                    PointF2.empty();
                    for (int i = 0; i < spokeCount; i++) {
                        if (!axisScale.getMinorGridLine().isHidden() && axisScale.getMinorTickMark() != 2 && axisScale.isVisible()) {
                            double halfAngle = Math.atan(axisScale.getMinorTickLength() / gridRadius);
                            double tickRadius = Math.sqrt(Math.pow(gridRadius, 2.0) + Math.pow(axisScale.getMinorTickLength(), 2.0));
                            double startX = centerX + tickRadius * Math.cos(spokeAngle + halfAngle);
                            double startY = centerY - tickRadius * Math.sin(spokeAngle + halfAngle);
                            PointF2 start = new PointF2((float) startX, (float) startY);
                            double endX = centerX + tickRadius * Math.cos(spokeAngle - halfAngle);
                            double endY = centerY - tickRadius * Math.sin(spokeAngle - halfAngle);
                            PointF2 end = new PointF2((float) endX, (float) endY);
                            axisScale.getLinePainter().drawLine(start, end);
                        }
                        spokeAngle -= angleStep;
                    }
                }
            }
        } else {
            double initialValue = 0.0;
            // This branch makes the same two tick passes as above, with the range and units read
            // straight from the AxisScale getters.
            double gridMaximum = axisScale.getMaximum();
            double gridMinimum = axisScale.getMinimum();
            double gridMajorUnit = axisScale.getMajorUnit();
            double gridMinorUnit = axisScale.getMinorUnit();
            if (gridMajorUnit > 0.0) {
                for (double gridValue = gridMinimum + gridMajorUnit; gridValue <= gridMaximum; gridValue = MathUtils.add(gridValue, gridMajorUnit)) {
                    double gridRadius = radius * Math.abs(gridValue - gridMinimum) / (gridMaximum - gridMinimum);
                    double spokeAngle = 1.5707963267948966;
                    PointF2.empty();
                    for (int i = 0; i < spokeCount; i++) {
                        if (!axisScale.getMajorGridLine().isHidden() && axisScale.getMajorTickMark() != 2
                                && !axisScale.getMinorGridLine().isHidden() && axisScale.isVisible()) {
                            double halfAngle = Math.atan(axisScale.getMajorTickLength() / gridRadius);
                            double tickRadius = Math.sqrt(Math.pow(gridRadius, 2.0) + Math.pow(axisScale.getMajorTickLength(), 2.0));
                            double startX = centerX + tickRadius * Math.cos(spokeAngle + halfAngle);
                            double startY = centerY - tickRadius * Math.sin(spokeAngle + halfAngle);
                            PointF2 start = new PointF2((float) startX, (float) startY);
                            double endX = centerX + tickRadius * Math.cos(spokeAngle - halfAngle);
                            double endY = centerY - tickRadius * Math.sin(spokeAngle - halfAngle);
                            PointF2 end = new PointF2((float) endX, (float) endY);
                            axisScale.getLinePainter().drawLine(start, end);
                        }
                        spokeAngle -= angleStep;
                    }
                }
            }
            if (gridMinorUnit > 0.0) {
                for (double gridValue = gridMinimum + gridMinorUnit; gridValue <= gridMaximum; gridValue = MathUtils.add(gridValue, gridMinorUnit)) {
                    double gridRadius = radius * Math.abs(gridValue - gridMinimum) / (gridMaximum - gridMinimum);
                    double spokeAngle = 1.5707963267948966;
                    PointF2.empty();
                    for (int i = 0; i < spokeCount; i++) {
                        if (!axisScale.getMinorGridLine().isHidden() && axisScale.getMinorTickMark() != 2 && axisScale.isVisible()) {
                            double halfAngle = Math.atan(axisScale.getMinorTickLength() / gridRadius);
                            double tickRadius = Math.sqrt(Math.pow(gridRadius, 2.0) + Math.pow(axisScale.getMinorTickLength(), 2.0));
                            double startX = centerX + tickRadius * Math.cos(spokeAngle + halfAngle);
                            double startY = centerY - tickRadius * Math.sin(spokeAngle + halfAngle);
                            PointF2 start = new PointF2((float) startX, (float) startY);
                            double endX = centerX + tickRadius * Math.cos(spokeAngle - halfAngle);
                            double endY = centerY - tickRadius * Math.sin(spokeAngle - halfAngle);
                            PointF2 end = new PointF2((float) endX, (float) endY);
                            axisScale.getLinePainter().drawLine(start, end);
                        }
                        spokeAngle -= angleStep;
                    }
                }
            }
        }
    }

    /*
        measureAxis
        Measures the tick labels of an axis, stores each label size and the size of the label area,
        and returns that size.
     */
    static Size2 measureAxis(Canvas canvas, AxisScale axisScale, ChartView series, boolean isVerticalAxis) throws Exception {
        // A hidden axis, a tick label position of 3 or a hidden plot area measure as 0 by 0. In
        // those cases labelSizes, labelAreaWidth and labelAreaHeight keep their previous values.
        if (!axisScale.isVisible()) {
            return new Size2(0, 0);
        }

        if (axisScale.getTickLabelPosition() == 3) {
            return new Size2(0, 0);
        }

        if (axisScale.getRenderer().getPlotArea().isHidden()) {
            return new Size2(0, 0);
        }

        ChartRenderer chartRenderer = axisScale.getRenderer();
        // The first point drives the labels when they are linked to source. With no point, the
        // format is empty, source linking defaults to true, and linked formatting is off.
        DataPoint2 point = series.getPoints().getAt(0);
        series.prepare();

        TextStyle2 dataLabelStyle = axisScale.getTickLabelStyle();
        String dataLabelNumberFormat = point != null ? point.getNumberFormat() : "";
        boolean sourceFormatting = point != null ? point.isSourceLinked() : true;
        boolean useDataLabelNumberFormat = dataLabelStyle.isLinkedToSource() && point != null;

        int axisBreadth = 0;
        int maxLabelDimension = 0;

        ArrayList axisValues = axisScale.tickValues;
        double minimumValue = axisScale.isLogarithmic() ? axisScale.toLogScale(axisScale.getMinimumBound()) : axisScale.getMinimumBound();
        double maximumValue = axisScale.isLogarithmic() ? axisScale.toLogScale(axisScale.getMaximumBound()) : axisScale.getMaximumBound();
        // The bound major unit, moved to log scale on a logarithmic axis, is the expected gap
        // between neighboring tick values in the label test below.
        double totalLogarithmicWidth = axisScale.isLogarithmic() ? axisScale.toLogScale(axisScale.getMajorUnitBound()) : axisScale.getMajorUnitBound();
        double axisRangeEpsilon = 0.0000000001D;

        // labelSizes is replaced with one zero-size entry per tick value, so skipped ticks stay 0
        // by 0 and the indexes line up with tickValues.
        axisScale.labelSizes = new Size2[axisValues.size()];
        for (int i = 0; i < axisValues.size(); ++i) {
            axisScale.labelSizes[i] = new Size2(0, 0);
        }

        // Ticks are read in their stored order, because this method does not sort the list the way
        // drawRadarAxis does.
        for (int i = 0; i < axisScale.tickValues.size(); ++i) {
            double value = AdjustValueConverter.toDouble(axisValues.get(i));
            double numericValue = axisScale.isLogarithmic() ? axisScale.fromLogScale(value) : value;

            boolean showLabel;
            // For i of 2 or more, the gap to the previous value is compared with the unit as a
            // relative difference, and a ratio above 1E10 hides the label. For example, unit 10
            // and gap 10 give ratio 0, so the label is shown.
            if (i - 1 > 0) {
                double previousDifference = Math.abs(MathUtils.subtract(value, AdjustValueConverter.toDouble(axisValues.get(i - 1))));
                double ratio = Math.abs(MathUtils.subtract(totalLogarithmicWidth, previousDifference)) / totalLogarithmicWidth;
                showLabel = !(ratio > 1E10);
            } else if (i + 1 >= axisValues.size()) {
                showLabel = true;
            } else {
                double nextDifference = Math.abs(MathUtils.subtract(value, AdjustValueConverter.toDouble(axisValues.get(i + 1))));
                // For index 0 or 1 with a next value, the difference is divided by
                // axisRangeEpsilon. For example, unit 10 and gap 10.000001 give about 1E4, which
                // is still shown.
                double ratio = Math.abs(MathUtils.subtract(totalLogarithmicWidth, nextDifference)) / axisRangeEpsilon;
                showLabel = !(ratio > 1E10);
            }

            if (!showLabel) {
                continue;
            }

            double displayedValue;
            // Percent axes force the format to "0%" and skip display-unit scaling. The replaced
            // format stays in dataLabelNumberFormat for every later tick, and it takes effect only
            // in the linked-to-source branch.
            if (axisScale.isPercent()) {
                dataLabelNumberFormat = "0%";
                displayedValue = numericValue;
            } else if (axisScale.isLogarithmic()) {
                displayedValue = numericValue;
            } else {
                displayedValue = numericValue * Math.pow(10.0D, axisScale.getDisplayUnit().getPower());
            }

            String unusedText = "";
            Color axisLabelColor = dataLabelStyle.getColor();
            String formattedText;

            if (useDataLabelNumberFormat) {
                formattedText = LabelFormatter.format(chartRenderer.getLocale(), Double.valueOf(displayedValue),
                        dataLabelNumberFormat, sourceFormatting, chartRenderer.isDate1904());
                LabelFormatter.resolveColor(Double.valueOf(displayedValue), dataLabelNumberFormat, axisLabelColor, axisScale);
            } else {
                formattedText = formatValue(axisScale, Double.valueOf(displayedValue));
                LabelFormatter.resolveColor(Double.valueOf(displayedValue), dataLabelStyle.getNumberFormat(), axisLabelColor, axisScale);
            }

            // Measured against the plot area's extent with the style's alignment and border, then
            // padded on each side, giving the same box that drawRadarAxis draws.
            Size2 labelSize = TextLayout2.measure(chartRenderer.getGraphics(), formattedText, dataLabelStyle.getAlignment(),
                    dataLabelStyle.getBorder(), chartRenderer.getPlotArea().bounds.getExtent(),
                    1, 1, chartRenderer.getRenderScale());
            labelSize.setWidth(labelSize.getWidth() + axisScale.getLabelPadding() * 2);

            axisScale.labelSizes[i] = labelSize;
            // axisBreadth tracks the widest label and maxLabelDimension the tallest.
            if (labelSize.getWidth() > axisBreadth) {
                axisBreadth = labelSize.getWidth();
            }
            if (labelSize.getHeight() > maxLabelDimension) {
                maxLabelDimension = labelSize.getHeight();
            }
        }

        // room for the tick marks on both sides of the axis line
        if (isVerticalAxis) {
            // Twice the major tick length, rounded half up to an int, goes into the height for a
            // vertical axis and into the width otherwise. For example, a length of 3.4 adds
            // (int)(7.3), which is 7.
            maxLabelDimension += (int) (2 * axisScale.getMajorTickLength() + 0.5D);
        } else {
            axisBreadth += (int) (2 * axisScale.getMajorTickLength() + 0.5D);
        }

        // The area size is kept on axisScale as well as returned.
        axisScale.labelAreaWidth = axisBreadth;
        axisScale.labelAreaHeight = maxLabelDimension;

        return new Size2(axisBreadth, maxLabelDimension);
    }

}
