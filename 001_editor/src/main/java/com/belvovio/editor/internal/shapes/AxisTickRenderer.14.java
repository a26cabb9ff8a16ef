package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.charts.render.shapes.base.math.FloatUtil;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

// Draws axis lines, tick marks and category labels.
final class AxisTickRenderer {
    /**
     * The slope in degrees up to which category labels are placed as on a horizontal axis.
     */
    private static int maxFlatLabelAngle = 34;
    private static float tolerance = 0.01F;

    private static void drawIntervalTicks(DrawingCanvas canvas, int offset, Axis axis) {
        ChartModel chart = axis.getChart();
        AxisScale scale = chart.getScale();
        // Code 2 sets no side flag, so when both tick marks are 2 nothing is drawn.
        if (axis.getMajorTickMark() != 2 || axis.getMinorTickMark() != 2) {
            if (axis.getLine().isVisible()) {
                PointF2[] ends = AxisGeometry.getValueAxisEnds(chart);

                // Ticks are drawn at the axis, then once more shifted by the offset when one is given.
                while (true) {
                    boolean majorRight = false;
                    boolean majorLeft = false;
                    // Code 0 draws both sides, 1 only the right and 3 only the left. Any other
                    // code draws neither.
                    switch (axis.getMajorTickMark()) {
                        case 0:
                            majorRight = true;
                            majorLeft = true;
                            break;
                        case 1:
                            majorRight = true;
                            break;
                        case 3:
                            majorLeft = true;
                    }

                    PointF2 start;
                    PointF2 end;
                    if (axis.isReversed()) {
                        // Reversed axes run from the top down to ends[0], so step becomes
                        // positive.
                        start = new PointF2(ends[0].getX(), ends[0].getY() - scale.getHeight());
                        end = new PointF2(ends[0].getX(), ends[0].getY());
                    } else {
                        start = new PointF2(ends[0].getX(), ends[0].getY());
                        end = new PointF2(ends[0].getX(), ends[0].getY() - scale.getHeight());
                    }

                    int baseUnit = axis.getBaseUnit();
                    double divisor;
                    if (axis.getCategoryType() == 0 && axis.getScaleType() == 2) {
                        // For a date category axis with scale type 2, the span is counted in base
                        // units between minimum and maximum, inclusive, hence the +1.
                        divisor = dateDifference(baseUnit, (int) axis.getMaximum(), (int) axis.getMinimum(), axis.getChart().usesDate1904()) + 1;
                    } else {
                        divisor = axis.getMaximum() - axis.getMinimum();
                    }
                    // Pixels per unit, negative when the axis is not reversed: height 200, maximum
                    // 10, minimum 0 gives -20.
                    float step = (float) ((end.getY() - start.getY()) / divisor);

                    float y;
                    // The bounds accept y moving up or down, and the rounded comparisons keep the
                    // end ticks when float drift carries y just past them. Each pass adds step
                    // times the base units that one major unit spans from the minimum.
                    for (y = start.getY(); start.getY() <= y && y <= end.getY()
                            || start.getY() >= y && y >= end.getY()
                            || FloatUtil.round(y) == FloatUtil.round(start.getY())
                            || FloatUtil.round(y) == FloatUtil.round(end.getY()); y += step * dateDifference(baseUnit, addDateInterval(axis.getBaseUnit(), axis.getMajorUnitScale(), (int) axis.getMajorUnit(), (int) axis.getMinimum(), axis.getChart().usesDate1904()), (int) axis.getMinimum(), axis.getChart().usesDate1904())) {
                        if (majorRight) {
                            BorderPainter.drawLine(canvas, start.getX(), y, start.getX() + axis.getMajorTickLength(), y, axis.getLine());
                        }

                        if (majorLeft) {
                            BorderPainter.drawLine(canvas, start.getX() - axis.getMajorTickLength(), y, start.getX(), y, axis.getLine());
                        }
                    }

                    boolean minorRight = false;
                    boolean minorLeft = false;
                    switch (axis.getMinorTickMark()) {
                        case 0:
                            minorRight = true;
                            minorLeft = true;
                            break;
                        case 1:
                            minorRight = true;
                            break;
                        case 3:
                            minorLeft = true;
                    }

                    for (y = start.getY(); start.getY() <= y && y <= end.getY()
                            || start.getY() >= y && y >= end.getY()
                            || FloatUtil.round(y) == FloatUtil.round(start.getY())
                            || FloatUtil.round(y) == FloatUtil.round(end.getY()); y += step * dateDifference(baseUnit, addDateInterval(axis.getBaseUnit(), axis.getMinorUnitScale(), (int) axis.getMinorUnit(), (int) axis.getMinimum(), axis.getChart().usesDate1904()), (int) axis.getMinimum(), axis.getChart().usesDate1904())) {
                        if (minorRight) {
                            BorderPainter.drawLine(canvas, start.getX(), y, start.getX() + axis.getMinorTickLength(), y, axis.getLine());
                        }

                        if (minorLeft) {
                            BorderPainter.drawLine(canvas, start.getX() - axis.getMinorTickLength(), y, start.getX(), y, axis.getLine());
                        }
                    }

                    // The ends are drawn at most twice: the second pass only runs for a positive
                    // offset, which is then cleared so the loop ends.
                    if (offset <= 0) {
                        break;
                    }

                    // This moves ends[0] in place, so anything reading that point afterwards sees
                    // the shifted X.
                    ends[0].setX(ends[0].getX() + (float) offset);
                    offset = 0;
                }

            }
        }
    }

    /**
     * Draws the category axis line, an extra line at the value-axis crossing, the labels, and
     * finally the border lines. Axisless chart types draw nothing.
     */
    static void drawArcLabels(DrawingCanvas canvas, Axis axis) throws Exception {
        if (axis.getChart().getChartType().isAxisless()) {
            return;
        }
        ChartModel chart = axis.getChart();
        chart.getScale();
        PointF2[] ends = AxisGeometry.getCategoryAxisEnds(chart);
        Axis oppositeAxis = chart.getValueAxis();
        double scaleMax = oppositeAxis.getScaleMax();
        double scaleMin = oppositeAxis.getScaleMin();
        double cross = oppositeAxis.getCrossValue();
        boolean crossesAtMinimum = false;
        // This is an exact double comparison, so a crossing that differs only by rounding does not
        // count as the minimum.
        if (oppositeAxis.getMinimum() == oppositeAxis.getAxisCrossing()) {
            crossesAtMinimum = true;
        }

        double crossRatio;
        if (oppositeAxis.isReversed()) {
            crossRatio = scaleMax - cross;
        }
        else {
            crossRatio = cross - scaleMin;
        }

        // This is the pixel distance of the crossing from the axis start, measured from the
        // maximum when reversed, and truncated to int. With minimum 0, maximum 100, crossing 25
        // and height 400 it is 100.
        int crossOffset = (int) (crossRatio / (scaleMax - scaleMin) * chart.getScale().getHeight());
        // A second line is drawn at the crossing only when it is away from the axis start.
        if (crossOffset != 0) {
            BorderPainter.drawLine(canvas, ends[0].getX(), ends[0].getY() - crossOffset, ends[1].getX(), ends[1].getY() - crossOffset, axis.getLine());
        }

        if (chart.getAxisPlacement() >= 0) {
            BorderPainter.drawLine(canvas, ends[0].getX(), ends[0].getY(), ends[1].getX(), ends[1].getY(), axis.getLine());
        }

        // Label position 2 moves the label baseline onto the crossing line. ends is changed in
        // place, and drawBorderLines still receives crossOffset separately.
        if (axis.getLabelPosition() == 2) {
            ends[0].setY(ends[0].getY() - (float) crossOffset);
            ends[1].setY(ends[1].getY() - (float) crossOffset);
        }

        chart.getTickSet();
        LabelOptions labelOptions = axis.getLabelOptions();
        chart.getTickSet().getTitleOptions();
        float labelOffset = axis.getLabelOptions().getOffset();
        double angle;
        // A vertical axis would divide by zero in atan, so its angle is fixed at pi/2.
        if (ends[1].getX() == ends[0].getX()) {
            angle = 1.5707963267948966D;
        }
        else {
            angle = Math.atan(Math.abs((ends[0].getY() - ends[1].getY()) / (ends[1].getX() - ends[0].getX())));
        }

        // Axes sloped up to maxFlatLabelAngle degrees place labels centred below or above the
        // slot. Steeper axes place them beside it.
        int angleDegrees = MathUtils.round(angle * 180.0D / Math.PI);
        boolean nearlyFlat = angleDegrees <= maxFlatLabelAngle;
        // With no labels these divide by zero and give non-finite floats rather than throwing.
        // They are never used, because the loop returns at once and only the border lines are
        // drawn.
        float xStep = (ends[1].getX() - ends[0].getX()) / (float) axis.labels.size();
        float yStep = (ends[1].getY() - ends[0].getY()) / (float) axis.labels.size();
        int defaultHorizontalAlign = 1;
        int defaultVerticalAlign = 1;
        int position = 0;

        int labelIndex;
        while (true) {
            if (position >= axis.labels.size()) {
                drawBorderLines(canvas, axis, crossOffset, axis.labels.size());
                return;
            }

            // On a reversed axis the slots still advance from ends[0], but the labels are taken
            // from last to first.
            if (axis.isReversed()) {
                labelIndex = axis.labels.size() - 1 - position;
            }
            else {
                labelIndex = position;
            }

            String emptyText = "";
            String labelText = formatAxisLabel(axis, axis.labels.get(labelIndex));
            // Label position 3 hides every label. Otherwise only indices that are multiples of the
            // interval are drawn, and an interval of 0 would make % throw ArithmeticException.
            if (axis.getLabelPosition() != 3 && labelIndex % axis.getLabelInterval() == 0) {
                RectF labelBounds = RectF.empty();
                int horizontalAlign = 1;
                int verticalAlign = 1;
                if (chart.getAxisPlacement() >= 0) {
                    if (ends[0].getY() == ends[1].getY()) {
                        // When both ends coincide, xStep is zero and the label sits right of the
                        // start point, vertically centred.
                        if (xStep == 0.0F) {
                            labelBounds.setX(ends[0].getX() + labelOffset);
                            labelBounds.setY(ends[0].getY() - axis.labelHeight / 2.0F);
                            verticalAlign = 9;
                        }
                        else {
                            // This centres the label in its slot: start 0, xStep 50, position 2
                            // and width 40 give x = 105.
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - axis.labelWidth / 2.0F);
                            labelBounds.setY(ends[0].getY() + labelOffset);
                            verticalAlign = 9;
                        }

                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                    else if (nearlyFlat) {
                        labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - axis.labelWidth / 2.0F);
                        labelBounds.setY(ends[0].getY() + (float) position * yStep + yStep / 2.0F);
                        labelBounds.setY(labelBounds.getY() + labelOffset);
                        verticalAlign = 9;
                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                    else {
                        // This is the horizontal gap that keeps the label's vertical middle off
                        // the sloped axis, plus the offset taken along its normal. At 45°, height
                        // 20 and offset 5 it is 10 + 7.07, about 17.07.
                        float labelShift = (float) ((double) (axis.labelHeight / 2.0F) / Math.tan(angle) + (double) labelOffset / Math.sin(angle));
                        // The signs of the steps give the axis direction. Labels placed left of
                        // the axis (x minus width) use align 8, and those placed right of it use
                        // 7.
                        if (xStep > 0.0F && yStep > 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - labelShift - axis.labelWidth);
                            horizontalAlign = 8;
                        }
                        else if (xStep < 0.0F && yStep > 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F + labelShift);
                            horizontalAlign = 7;
                        }
                        else if (xStep < 0.0F && yStep < 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - labelShift - axis.labelWidth);
                            horizontalAlign = 8;
                        }
                        else {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F + labelShift);
                            horizontalAlign = 7;
                        }

                        labelBounds.setY(ends[0].getY() + (float) position * yStep + yStep / 2.0F - axis.labelHeight / 2.0F);
                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                }
                else if (chart.getAxisPlacement() < 0 && !crossesAtMinimum && axis.getLabelPosition() == 2) {
                    if (ends[0].getY() == ends[1].getY()) {
                        labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - axis.labelWidth / 2.0F);
                        labelBounds.setY(ends[0].getY() - axis.labelHeight - labelOffset);
                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                    else if (nearlyFlat) {
                        labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - axis.labelWidth / 2.0F);
                        labelBounds.setY(ends[0].getY() + (float) position * yStep + yStep / 2.0F);
                        labelBounds.setY(labelBounds.getY() - labelOffset);
                        labelBounds.setY(labelBounds.getY() - axis.labelHeight);
                        verticalAlign = 0;
                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                    else {
                        float labelShift = (float) ((double) (axis.labelHeight / 2.0F) / Math.tan(angle) + (double) labelOffset / Math.sin(angle));
                        if (xStep > 0.0F && yStep < 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - labelShift - axis.labelWidth);
                            horizontalAlign = 8;
                        }
                        else if (xStep < 0.0F && yStep < 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + labelShift);
                            horizontalAlign = 7;
                        }
                        else if (xStep < 0.0F && yStep > 0.0F) {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F - axis.labelWidth - labelShift);
                            horizontalAlign = 8;
                        }
                        else {
                            labelBounds.setX(ends[0].getX() + (float) position * xStep + xStep / 2.0F + labelShift);
                            horizontalAlign = 7;
                        }

                        labelBounds.setY(ends[0].getY() + (float) position * yStep + yStep / 2.0F - axis.labelHeight / 2.0F);
                        labelBounds.setWidth(axis.labelWidth);
                        labelBounds.setHeight(axis.labelHeight);
                    }
                }

                // Bounds stay empty when no placement branch matched, so those labels are skipped.
                if (!labelBounds.isEmpty() && labelBounds.getWidth() > 0.0F && labelBounds.getHeight() > 0.0F) {
                    drawText(canvas, Bounds.fromRect(labelBounds), labelText, labelOptions.getRotation(), labelOptions.getFont(), labelOptions.getColor(), horizontalAlign, verticalAlign);
                }
            }

            ++position;
        }
    }
}
