/*
 * Draws chart axes onto a DrawingCanvas: the axis line, major and minor tick marks, grid or
 * sub-ticks for logarithmic scales, and value labels, all driven by an AxisModel's values list,
 * minimum, maximum and step. Horizontal routines map each value to an x between the area's left
 * and right edges, and vertical routines map it to a y within the area's height. Each public
 * routine first returns on an empty area, then draws the axis line, then walks axis.values forward
 * or backward depending on isReversed. A tick or label is kept only where the spacing to a
 * neighbouring value matches the step. The spacing tolerances come from the static fields shared
 * by every routine.
 */
package com.belvovio.editor.internal.core.rendering.shapes;

import com.belvovio.editor.internal.core.rendering.shapes.common.util.AdjustValueConverter;
import com.belvovio.editor.internal.core.rendering.shapes.common.util.ObjectCasts;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;

import java.util.ArrayList;

/**
 * Holds only static methods and static state, so every caller shares the same tolerance constants.
 */
final class ScaleHelper {

    /**
     * Fraction of the step used by the forward spacing test in renderPoints: with step 10, a gap
     * to the neighbour below 9.8 suppresses the tick.
     */
    private static double spacingFactor = 0.98;

    /**
     * Relative tolerance for the vertical spacing tests, where |step - gap| / step must not exceed
     * it: step 0.1 and gap 0.1000000000001 give a ratio near 1e-12, so the tick is kept.
     */
    private static double epsilon = 1e-10;

    /**
     * Widens the area's vertical bounds by 0.01 in renderAutoTickMarks, so major ticks that land
     * on an edge after float rounding are still drawn.
     */
    private static float tolerance = 0.01f;

    private static float LABEL_SCALE = 1.9f;

    private static float labelPadding = 2.2f;

    /**
     * Renders a horizontal value axis. It draws the axis line, one tick per value that passes the
     * spacing test, log grid lines between consecutive kept values, and minor tick marks for
     * linear axes.
     */
    static void renderPoints(DrawingCanvas canvas, AxisModel axis, boolean mirrored, float axisPos, Bounds area, ChartSeries2 series) {
        if (MathUtil.isEmpty(area)) {
            return;
        }

        // When a second axis is attached, axisPos is moved past that axis's size plus this axis's
        // padding: increased for position 1 and decreased for position 2. Other positions leave it
        // unchanged.
        if (axis.otherAxis != null) {
            if (axis.position == 1) {
                axisPos += (float) (axis.otherAxis.bounds.getSize() + axis.getPadding());
            } else if (axis.position == 2) {
                axisPos -= (float) (axis.otherAxis.bounds.getSize() + axis.getPadding());
            }
        }

        // The axis line spans the full area width at the adjusted axisPos, and it is drawn before
        // any tick.
        axis.getLineDrawer().drawLine(area.getX(), axisPos, area.getRight(), axisPos);

        ArrayList arrayList = axis.values;

        // On logarithmic axes, Max, Min and Step pass through toLog, and the position formula
        // below compares the list values directly against these converted bounds.
        double Max = (axis.isLogarithmic() ? axis.toLog(axis.getMax()) : axis.getMax());
        double Min = (axis.isLogarithmic() ? axis.toLog(axis.getMin()) : axis.getMin());
        double Step = (axis.isLogarithmic() ? axis.toLog(axis.getStep()) : axis.getStep());

        if (!axis.isReversed()) {
            for (int i = 0; i < (arrayList.size()); ++i) {
                double Value = AdjustValueConverter.toDouble(arrayList.get(i));
                double xPos = (axis.isLogarithmic() ? axis.fromLog(Value) : Value);

                // The previous neighbour is compared only when i is 2 or more; indices 0 and 1
                // compare with the next value instead, and a single-value list keeps its tick.
                // Example: values 0, 10, 20, 25 with step 10 give 25 a gap of 5 < 9.8, so it gets
                // no tick.
                boolean isEqualStep = true;
                if (i - 1 > 0) {
                    isEqualStep = !(Math.abs(MathUtil.difference(Value, AdjustValueConverter.toDouble(arrayList.get(i - 1)))) <
                            Step * spacingFactor);
                } else if (i + 1 < arrayList.size()) {
                    isEqualStep = !(Math.abs(MathUtil.difference(Value, AdjustValueConverter.toDouble(arrayList.get(i + 1)))) <
                            Step * spacingFactor);
                }

                if (isEqualStep) {
                    // Linear mapping from value to x. With area x 100, width 200, Min 0, Max 50
                    // and value 20, the tick lands at 100 + 0.4 * 200 = 180.
                    float mMinX = (float) (area.getX() + (Value - Min) / (Max - Min) * area.getWidth());
                    // Grid lines run between the previous and the current value, starting from the
                    // second value, so each consecutive pair is drawn once.
                    if (axis.isLogarithmic() && i > 0) {
                        drawGridLines(canvas, axis, mirrored, axisPos, area.getX(), area.getRight(), AdjustValueConverter.toDouble(arrayList.get(i - 1)), AdjustValueConverter.toDouble(arrayList.get(i)));
                    }
                    drawTick(canvas, axis, mirrored, mMinX, axisPos, area);
                }
            }
        } else {

            // Reversed axes walk the list from last to first, and here the spacing must equal Step
            // exactly rather than reach spacingFactor times it.
            for (int i = arrayList.size() - 1; i >= 0; --i) {
                double Value = AdjustValueConverter.toDouble(arrayList.get(i));
                double xPos = (axis.isLogarithmic() ? axis.fromLog(Value) : Value);
                boolean isEqualStep = true;

                if (i - 1 > 0) {
                    isEqualStep = Math.abs(MathUtil.difference(Value, AdjustValueConverter.toDouble(arrayList.get(i - 1)))) == Step;
                } else if (i + 1 < arrayList.size()) {
                    isEqualStep = Math.abs(MathUtil.difference(Value, AdjustValueConverter.toDouble(arrayList.get(i + 1)))) == Step;
                }

                if (isEqualStep) {
                    // The mapping measures from Max, so with the same numbers as above, value 20
                    // lands at 100 + (50 - 20) / 50 * 200 = 220.
                    float mMinX = (float) (area.getX() + (Max - Value) / (Max - Min) * area.getWidth());
                    // Because the walk is backward, grid lines cover the pair (i, i+1), and the
                    // last index is skipped since it has no successor.
                    if (axis.isLogarithmic() && i < arrayList.size() - 1) {
                        drawGridLines(canvas, axis, mirrored, axisPos, area.getX(), area.getRight(), AdjustValueConverter.toDouble(arrayList.get(i)), AdjustValueConverter.toDouble(arrayList.get(i + 1)));
                    }
                    drawTick(canvas, axis, mirrored, mMinX, axisPos, area);
                }
            }
        }

        // Minor tick marks are added only on linear axes; logarithmic axes already got their
        // intermediate lines from drawGridLines.
        if (!axis.isLogarithmic()) {
            drawTickMarks(canvas, axis, mirrored, axisPos, area.getX(), area.getRight(), area);
        }
    }


    /**
     * Renders a vertical axis divided into zeroOffset equal slots, with a tick at each tickSkip-th
     * slot boundary and a half-interval tick next to it. Axes of type 2 are handed to
     * renderAutoTickMarks instead.
     */
    static void renderTickMarks(DrawingCanvas canvas, AxisModel axis, boolean mirrored, float axisPos, Bounds area, int zeroOffset) {
        if (MathUtil.isEmpty(area)) {
            return;
        }

        if (axis.getAxisType() == 2) {
            renderAutoTickMarks(canvas, axis, mirrored, axisPos, area);
            return;
        }

        // Vertical axis line at axisPos covering the area's full height.
        axis.getLineDrawer().drawLine(axisPos, area.getY(), axisPos, area.getBottom());

        ChartRenderer chartCore = axis.getChart();

        // A non-category axis on a chart that is not hidden uses zeroOffset - 1 intervals, raised
        // to 1 so zeroOffset 1 cannot divide by zero; otherwise it uses zeroOffset intervals.
        // Example: height 300 and zeroOffset 4 give xStep 100 in the first case and 75 in the
        // second.
        int step;
        if (!axis.isCategoryAxis() && !chartCore.isHidden()) {
            step = zeroOffset - 1;
            if (step == 0) {
                step = 1;
            }
        } else {
            step = zeroOffset;
        }

        double xStep = (double) area.getHeight() / (double) step;
        float currentY;
        // currentY is the far boundary of slot i. It is measured up from the bottom edge normally,
        // and down from the top edge when reversed.
        for (int i = 0; i < zeroOffset; ++i) {
            if (axis.isReversed()) {
                currentY = (float) (area.getY() + (i + 1) * xStep);
            } else {
                currentY = (float) (area.getY() + area.getHeight() - (i + 1) * xStep);
            }
            float mLine;
            float mX;
            // Only the first iteration adds a tick on the starting edge and a tick half of xStep *
            // tickSkip away from it. Each is drawn only if it falls inside the area's vertical
            // span.
            if (i == 0) {
                if (axis.isReversed()) {
                    mLine = area.getY();
                } else {
                    mLine = area.getBottom();
                }
                if (mLine >= area.getY() && mLine <= area.getY() + area.getHeight()) {
                    drawTickLine(canvas, axis, mirrored, axisPos, mLine);
                }
                if (!axis.isReversed()) {
                    mX = mLine + (float) ((xStep * axis.getTickSkip()) / 2.0);
                } else {
                    mX = mLine - (float) ((xStep * axis.getTickSkip()) / 2.0);
                }

                if (mX >= area.getY() && mX <= area.getY() + area.getHeight()) {
                    drawAxisTicks(canvas, axis, mirrored, axisPos, mX, area);
                }
            }
            // Every tickSkip-th boundary gets a tick line plus a tick half of xStep * tickSkip
            // away, each bounds-checked; with tickSkip 2 this hits boundaries 2, 4, 6. A tickSkip
            // of zero would make the integer modulo throw.
            if ((i + 1) % axis.getTickSkip() == 0) {
                float currentY2 = currentY;
                if (currentY2 >= area.getY() && currentY2 <= area.getY() + area.getHeight()) {
                    drawTickLine(canvas, axis, mirrored, axisPos, currentY2);
                }
                if (!axis.isReversed()) {
                    mX = currentY2 + (float) ((xStep * axis.getTickSkip()) / 2.0);
                } else {
                    mX = currentY2 - (float) ((xStep * axis.getTickSkip()) / 2.0);
                }

                if (mX >= area.getY() && mX <= area.getY() + area.getHeight()) {
                    drawAxisTicks(canvas, axis, mirrored, axisPos, mX, area);
                }
            }
        }
    }

    /**
     * Draws tick marks for type-2 axes in two passes. The first places a tick line per value by
     * accumulating step counts from countSteps; the second walks the scale with advanceIndex,
     * placing smaller ticks until the position leaves the area.
     */
    private static void renderAutoTickMarks(DrawingCanvas canvas, AxisModel axis, boolean mirrored, float axisPos, Bounds area) {
        ArrayList arrayList = axis.values;

        ChartRenderer chartCore = axis.getChart();

        axis.getLineDrawer().drawLine(axisPos, area.getY(), axisPos, area.getBottom());

        int Max = 0;

        // Scale bounds are truncated to int because countSteps and advanceIndex work on integer
        // indices.
        Max = (int) axis.getMax();

        int Min = 0;

        Min = (int) axis.getMin();

        int scaleIndex = axis.getScaleIndex();
        int totalSteps;
        // If the X axis is disabled and the chart is not hidden, the interval count is countSteps
        // between Min and Max, floored at 1. Otherwise it is one more than that count, which makes
        // each interval smaller.
        if (!chartCore.getAxisX().isEnabled() && !chartCore.isHidden()) {
            totalSteps = countSteps(scaleIndex, Max, Min, axis.getChart().isReversed());
            if (totalSteps == 0) {
                totalSteps = 1;
            }
        } else {
            totalSteps = countSteps(scaleIndex, Max, Min, axis.getChart().isReversed()) + 1;
        }

        double yStep = (double) area.getHeight() / (double) totalSteps;
        float categoryY = 0;
        float lastTickY = 0;
        float curY;
        // curY starts at the top edge when reversed and at the bottom otherwise. It is not reset
        // inside the loop, so each value's offset adds to the previous position.
        if (axis.isReversed()) {
            curY = area.getY();
        } else {
            curY = area.getY() + area.getHeight();
        }

        for (int i = 0; i < arrayList.size(); ++i) {
            int index = AdjustValueConverter.toInt(axis.values.get(i));

            int minId = axis.getMinIndex();
            int maxId = (int) axis.getStep();

            int j = 0;
            // j counts the steps from the value's index to the index advanceIndex yields after it,
            // so curY moves by one such interval before this value's tick is considered.
            j = countSteps(scaleIndex, advanceIndex(axis.getScaleIndex(), minId, maxId, index, axis.getChart().isReversed()), index, axis.getChart().isReversed());
            float offSet = (float) (yStep * j);
            if (axis.isReversed()) {
                curY += offSet;
            } else {
                curY -= offSet;
            }

            // The first value also gets a tick line exactly on the starting edge, independent of
            // tickSkip and bounds checks.
            if (i == 0) {
                if (axis.isReversed()) {
                    categoryY = area.getY();
                } else {
                    categoryY = area.getBottom();
                }
                drawTickLine(canvas, axis, mirrored, axisPos, categoryY);
            }

            // Only values at positions 0, tickSkip, 2 * tickSkip and so on get a tick line, and
            // only if curY lies within the area widened by tolerance.
            if (i % axis.getTickSkip() == 0) {
                if (curY + tolerance >= area.getY() && curY - tolerance <= (area.getY() + area.getHeight())) {
                    drawTickLine(canvas, axis, mirrored, axisPos, curY);
                }
            }
        }

        // The position is reset so the second pass measures from the same starting edge as the
        // first.
        if (axis.isReversed()) {
            curY = area.getY();
        } else {
            curY = area.getY() + area.getHeight();
        }

        // Walk the scale from its minimum and place the minor ticks until they leave the plot area
        Max = Min;
        // From here Max holds the current scale position, starting at the old minimum, and Min
        // holds the next major boundary, one advanceIndex step ahead using minIndex and step.
        Min = advanceIndex(axis.getScaleIndex(), axis.getMinIndex(), (int) axis.getStep(), Min, axis.getChart().isReversed());

        while (true) {
            int index = Max;
            boolean drawStdTick = true;
            // index keeps the previous position while Max advances by one minor unit using
            // maxIndex and maxValue.
            Max = advanceIndex(axis.getScaleIndex(), axis.getMaxIndex(), (int) axis.getMaxValue(), Max, axis.getChart().isReversed());

            // A minor position that lands exactly on the major boundary gets no tick, since the
            // first pass already drew a line there, and the boundary moves one step further.
            if (Max == Min) {

                drawStdTick = false;

                Min = advanceIndex(axis.getScaleIndex(), axis.getMinIndex(), (int) axis.getStep(), Min, axis.getChart().isReversed());
            }


            // If the minor position reached or passed the boundary, the boundary is advanced
            // again, keeping it ahead of the walk.
            if (Max >= Min) {
                Min = advanceIndex(axis.getScaleIndex(), axis.getMinIndex(), (int) axis.getStep(), Min, axis.getChart().isReversed());
            }

            int j = 0;
            // The distance moved is the step count from the previous position to the new one,
            // scaled by yStep and accumulated on curY.
            j = countSteps(scaleIndex, Max, index, axis.getChart().isReversed());

            float offSet = (float) (yStep * j);
            if (axis.isReversed()) {
                curY += offSet;
            } else {
                curY -= offSet;
            }

            if (drawStdTick) {
                if (curY >= area.getY() && curY <= area.getY() + area.getHeight()) {
                    drawAxisTicks(canvas, axis, mirrored, axisPos, curY, area);
                }
            }
            // Leaving the area's vertical span is the only exit from the loop.
            if (!(curY >= area.getY() && curY <= area.getY() + area.getHeight())) {
                break;
            }
        }
    }


    /**
     * Renders a horizontal axis like renderPoints, but without log handling or a shift for a
     * second axis. Values are cast straight to double, and minor tick marks are always added.
     */
    static void renderOffsetPoints(DrawingCanvas canvas, AxisModel axis, boolean mirrored, float axisPos, Bounds area, ChartSeries2 series) {
        if (MathUtil.isEmpty(area)) {
            return;
        }

        axis.getLineDrawer().drawLine(area.getX(), axisPos, area.getRight(), axisPos);

        if (!axis.isReversed()) {
            for (int i = 0; i < (axis.values.size()); ++i) {
                double Value = (double) axis.values.get(i);

                boolean isEqualStep = true;
                if (i - 1 > 0) {
                    // The step is rounded to the precision digitsBetween reports for the pair
                    // before the exact equality test. This lets a gap computed at limited
                    // precision match the step.
                    int precission = MathUtil.digitsBetween(Value, (double) axis.values.get(i - 1));
                    isEqualStep = Math.abs(MathUtil.difference(Value, (double) axis.values.get(i - 1))) == MathUtil.roundTo(axis.getStep(), precission);
                } else if (i + 1 < axis.values.size()) {
                    int precission = MathUtil.digitsBetween(Value, (double) axis.values.get(i + 1));
                    isEqualStep = Math.abs(MathUtil.difference(Value, (double) axis.values.get(i + 1))) == MathUtil.roundTo(axis.getStep(), precission);
                }

                if (isEqualStep) {
                    // Linear mapping using the raw axis minimum and maximum, measured from the
                    // left edge.
                    float mMinX = (float) (area.getX() + (Value - axis.getMin()) / (axis.getMax() - axis.getMin()) * area.getWidth());
                    drawTick(canvas, axis, mirrored, mMinX, axisPos, area);
                }
            }
        } else {

            for (int i = axis.values.size() - 1; i >= 0; --i) {
                double Value = (double) axis.values.get(i);

                boolean isEqualStep = true;
                if (i - 1 > 0) {
                    int precission = MathUtil.digitsBetween(Value, (double) axis.values.get(i - 1));
                    isEqualStep = Math.abs(MathUtil.difference(Value, (double) axis.values.get(i - 1))) == MathUtil.roundTo(axis.getStep(), precission);
                } else if (i + 1 < axis.values.size()) {
                    int precission = MathUtil.digitsBetween(Value, (double) axis.values.get(i + 1));
                    isEqualStep = Math.abs(MathUtil.difference(Value, (double) axis.values.get(i + 1))) == MathUtil.roundTo(axis.getStep(), precission);
                }

                if (isEqualStep) {
                    // Reversed mapping measured from the maximum, so larger values sit further
                    // left.
                    float mMinX = (float) (area.getX() + (axis.getMax() - Value) / (axis.getMax() - axis.getMin()) * area.getWidth());
                    drawTick(canvas, axis, mirrored, mMinX, axisPos, area);
                }
            }
        }

        drawTickMarks(canvas, axis, mirrored, axisPos, area.getX(), area.getRight(), area);
    }


    /**
     * Renders a vertical value axis with tick lines at values that pass the spacing test, log
     * sub-ticks between kept values, and a span for linear axes.
     */
    static void renderMirroredPoints(DrawingCanvas canvas, AxisModel axis, boolean mirrored, float axisPos, Bounds area, ChartSeries2 series) {
        if (MathUtil.isEmpty(area)) {
            return;
        }

        axis.getLineDrawer().drawLine(axisPos, area.getBottom(), axisPos, area.getY());

        ArrayList arrayList = axis.values;

        double Max = (axis.isLogarithmic() ? axis.toLog(axis.getMax()) : axis.getMax());
        double Min = (axis.isLogarithmic() ? axis.toLog(axis.getMin()) : axis.getMin());
        double Step = (axis.isLogarithmic() ? axis.toLog(axis.getStep()) : axis.getStep());
        // A digit count of 15 or more disables the spacing test below, so every tick is kept.
        int digits = MathUtil.digitCount(Step);

        if (!axis.isReversed()) {
            for (int i = arrayList.size() - 1; i >= 0; --i) {

                // The non-reversed walk goes from last to first and builds Value as Min + Step * k
                // instead of reading the list. Example: Min 0, Step 5 and five values give 0 at i
                // = 4 and 20 at i = 0; the list drives only the spacing test.
                double Value = Min + Step * (arrayList.size() - 1 - i);

                // a tick is drawn where the spacing to the neighbour matches the step within a relative epsilon
                boolean isEqualStep = true;
                if (digits < 15) {
                    if (i - 1 > 0) {
                        double x = Math.abs(MathUtil.difference(Step, Math.abs(MathUtil.difference(AdjustValueConverter.toDouble(arrayList.get(i)), AdjustValueConverter.toDouble(arrayList.get(i - 1))))));
                        x = x / Step;
                        isEqualStep = !(x > epsilon);
                    } else if (i + 1 < arrayList.size()) {
                        isEqualStep = !(Math.abs(MathUtil.difference(Step, Math.abs(MathUtil.difference(AdjustValueConverter.toDouble(arrayList.get(i)), AdjustValueConverter.toDouble(arrayList.get(i + 1))))))
                                / Step > epsilon);
                    }
                } else {
                    isEqualStep = true;
                }

                if (isEqualStep) {
                    // Max is at the top of the area: with y 50, height 400, Min 0 and Max 20,
                    // value 5 lands at 50 + 15 / 20 * 400 = 350.
                    float mMinY = (float) (area.getY() + (Max - Value) / (Max - Min) * area.getHeight());
                    // Log sub-ticks are drawn between list values i - 1 and i, from the second
                    // index onward.
                    if (axis.isLogarithmic() && i > 0) {
                        drawLogTicks(canvas, axis, mirrored, axisPos, area.getY(), area.getBottom(), AdjustValueConverter.toDouble(arrayList.get(i - 1)), AdjustValueConverter.toDouble(arrayList.get(i)));
                    }
                    drawTickLine(canvas, axis, mirrored, axisPos, mMinY);
                }
            }
        } else {
            // The reversed walk goes forward over the actual list values, and its spacing test has
            // no digit-count guard.
            for (int i = 0; i < (arrayList.size()); ++i) {
                double Value = AdjustValueConverter.toDouble(arrayList.get(i));
                double xPos = (axis.isLogarithmic() ? axis.fromLog(Value) : Value);
                boolean isEqualStep = true;

                if (i - 1 > 0) {
                    double x = Math.abs(MathUtil.difference(Step, Math.abs(MathUtil.difference(Value, AdjustValueConverter.toDouble(arrayList.get(i - 1))))));
                    x = x / Step;
                    isEqualStep = !(x > epsilon);
                } else if (i + 1 < arrayList.size()) {
                    isEqualStep = !(Math.abs(MathUtil.difference(Step, Math.abs(MathUtil.difference(Value, AdjustValueConverter.toDouble(arrayList.get(i + 1))))))
                            / Step > epsilon);
                }

                if (isEqualStep) {
                    // Min is at the top here: with the same area, value 5 lands at 50 + 5 / 20 *
                    // 400 = 150.
                    float mMinY = (float) (area.getY() + (Value - Min) / (Max - Min) * area.getHeight());
                    if (axis.isLogarithmic() && i < arrayList.size() - 1) {
                        drawLogTicks(canvas, axis, mirrored, axisPos, area.getY(), area.getBottom(), AdjustValueConverter.toDouble(arrayList.get(i)), AdjustValueConverter.toDouble(arrayList.get(i + 1)));
                    }
                    drawTickLine(canvas, axis, mirrored, axisPos, mMinY);
                }
            }
        }

        if (!axis.isLogarithmic()) {
            // The span across the full height is drawn only for linear axes.
            drawSpan(canvas, axis, mirrored, axisPos, area.getY(), area.getBottom());
        }
    }

    /**
     * Draws one text label per value that passes the spacing test, beside a vertical axis. Labels
     * use either the series' linked number format or the axis's own format, and the painter layout
     * is positioned before drawing and finished afterward.
     */
    static void renderValueLabels(DrawingCanvas canvas, AxisModel axis, boolean mirrored, float axisPos, Bounds area, ChartSeries2 series, int offset) throws Exception {
        if (MathUtil.isEmpty(area)) {
            return;
        }

        ChartRenderer chartCore = axis.getChart();

        // The series is refreshed before its first item supplies the format text and visibility
        // used when the text style is linked.
        series.refresh();
        TextStyle2 textbox = axis.getTextStyle();

        CategoryItem textitem = series.getSeries().get(0);
        String srcFormat = textitem != null ? textitem.getText() : "";
        boolean srcVisible = textitem != null ? textitem.isVisible() : true;
        boolean useLinked = textbox.isLinked() && textitem != null;

        ChartPainter painter = axis.getPainter();
        // tag is 8 by default and becomes 7 for position 2 and for mirrored position 3. It is
        // passed to drawTextWithOptions and selects the one-pixel nudge applied below.
        int tag = 8;
        // Gap between the axis and the label column; for example, padding 3, gap 4 and offset 2
        // give 2 * 3 + 4 + 2 = 12.
        final float dist = (float) (2 * axis.getPadding() + axis.getGap()) + offset;
        float x = 0;
        // dY is subtracted from each tick's y to give the label rectangle's top.
        float dY = axis.labelHeight / 2f + textbox.getOffset() / 10000;

        // Position 1 puts labels left of the area, position 2 puts them right of it by dist, and
        // position 3 places them beside axisPos on the side chosen by mirrored. The layout's x is
        // set next to the label column in each case, and any other position leaves x at 0.
        if (axis.position == 1) {
            x = area.getX() - axis.labelWidth;
            painter.getLayout().area.setX((int) x - painter.getLayout().area.getWidth());
        } else if (axis.position == 2) {
            tag = 7;
            x = area.getRight() + dist;
            painter.getLayout().area.setX(((int) (x + axis.labelWidth)));
        } else if (axis.position == 3) {
            if (mirrored) {
                tag = 7;
                x = axisPos + dist;
                painter.getLayout().area.setX(((int) (x + axis.labelWidth)));
            } else {

                x = axisPos - axis.labelWidth;
                painter.getLayout().area.setX((int) x - painter.getLayout().area.getWidth());
            }
        }
        // The layout's top is aligned with the area's top for every position.
        painter.getLayout().area.setY(area.getY());

        ArrayList arrayList = axis.values;

        double Max = (axis.isLogarithmic() ? axis.toLog(axis.getMax()) : axis.getMax());
        double Min = (axis.isLogarithmic() ? axis.toLog(axis.getMin()) : axis.getMin());
        double Step = (axis.isLogarithmic() ? axis.toLog(axis.getStep()) : axis.getStep());
        // askDigits is the largest digit count among Max, Min and Step. It drives both the
        // rounding of label values and the 15-digit cutoff for the spacing test.
        int maxDigits = MathUtil.digitCount(Max);
        int minDigits = MathUtil.digitCount(Min);
        int stepDigits = MathUtil.digitCount(Step);
        int askDigits = maxDigits > stepDigits ? maxDigits : stepDigits;
        askDigits = minDigits > askDigits ? minDigits : askDigits;

        if (!axis.isReversed()) {
            for (int i = arrayList.size() - 1; i >= 0; --i) {

                double Value = Min + Step * (arrayList.size() - 1 - i);

                boolean isEqualStep = true;
                if (askDigits < 15) {
                    if (i - 1 > 0) {
                        double x1 = Math.abs(MathUtil.difference(Step, Math.abs(MathUtil.difference(AdjustValueConverter.toDouble(arrayList.get(i)), AdjustValueConverter.toDouble(arrayList.get(i - 1))))));
                        x1 = x1 / Step;
                        isEqualStep = !(x1 > epsilon);
                    } else if (i + 1 < arrayList.size() && arrayList.size() > 2) {
                        isEqualStep = !(Math.abs(MathUtil.difference(Step, Math.abs(MathUtil.difference(AdjustValueConverter.toDouble(arrayList.get(i)), AdjustValueConverter.toDouble(arrayList.get(i + 1))))))
                                / Step > epsilon);
                    }
                } else {
                    isEqualStep = true;
                }

                if (isEqualStep) {
                    float mMinY = (float) (area.getY() + (Max - Value) / (Max - Min) * area.getHeight());

                    // Labels whose y falls above the area's top are skipped.
                    if (mMinY < area.getY()) {

                        continue;
                    } else {
                        double xPos = 0;

                        // Position 0 never gets labels, even though the spacing and bounds work
                        // above has run.
                        if (axis.position == 0)
                            continue;

                        // Value built from Min + Step * k is rounded to askDigits before
                        // formatting, as long as the digit count is below 15.
                        if (askDigits < 15)
                            Value = MathUtil.roundTo(Value, askDigits);

                        xPos = (axis.isLogarithmic() ? axis.fromLog(Value) : Value);
                        // Percent axes overwrite srcFormat with "0%", and it stays overwritten for
                        // later labels. Other linear values are scaled by 10 to the painter's
                        // decimals, so decimals 2 turn 1.5 into 150; log values are not scaled.
                        if (axis.isPercent()) {
                            srcFormat = "0%";
                        } else {
                            xPos = (axis.isLogarithmic() ? xPos : xPos * Math.pow(10.0, axis.getPainter().getDecimals()));
                        }

                        String text = "";
                        Color textColor = textbox.getFontColor();

                        // Linked styles format through LabelFormatter with the series format;
                        // otherwise formatValue uses the axis format. The colour comes from
                        // LabelFormatter in both cases.
                        if (useLinked) {
                            text = LabelFormatter.formatLabel(chartCore.getFormatInfo(), xPos, srcFormat, srcVisible, chartCore.isReversed());
                            textColor = LabelFormatter.colorFor(xPos, srcFormat, textColor, axis);
                        } else {
                            text = formatValue(axis, xPos);
                            textColor = LabelFormatter.colorFor(xPos, textbox.getFormat(), textColor, axis);
                        }

                        // Width is the label column minus dist plus offset; the reversed branch
                        // below leaves out the offset.
                        RectF labelRect = new RectF(x, mMinY - dY, axis.labelWidth - dist + offset, axis.labelHeight);
                        drawAxisLabel(axis, text, labelRect);

                        // The nudge is applied after drawAxisLabel has used the rectangle, so only
                        // drawTextWithOptions sees it. Tag 8 moves the rectangle 1 left and
                        // increases its y by 1, while tag 7 only increases y by 1.
                        if (axis.position != 3) {
                            if (tag == 8) {
                                labelRect.setX(labelRect.getX() - 1);
                                labelRect.setY(labelRect.getY() + 1);
                            }

                            if (tag == 7) {
                                labelRect.setY(labelRect.getY() + 1);
                            }
                        }

                        // Font settings are cast to TextOptions, and the chart's dirty flag is
                        // passed through with default render hints.
                        drawTextWithOptions(canvas, Bounds.of(labelRect), text, textbox.getSize(), ObjectCasts.cast(textbox.getFontSettings(), TextOptions.class), textbox.getFont(), textColor, tag, 1, RenderHints.defaults(), chartCore.isDirty());
                    }
                }
            }
        } else {
            // The reversed walk reads actual list values in order. It has no 15-digit guard and no
            // check against the area's top edge.
            for (int i = 0; i < (arrayList.size()); ++i) {
                double Value = AdjustValueConverter.toDouble(arrayList.get(i));
                double xPos = (Value);

                boolean isEqualStep = true;
                if (i - 1 > 0) {
                    double x2 = Math.abs(MathUtil.difference(Step, Math.abs(MathUtil.difference(Value, AdjustValueConverter.toDouble(arrayList.get(i - 1))))));
                    x2 = x2 / Step;
                    isEqualStep = !(x2 > epsilon);
                } else if (i + 1 < arrayList.size()) {
                    isEqualStep = !(Math.abs(MathUtil.difference(Step, Math.abs(MathUtil.difference(Value, AdjustValueConverter.toDouble(arrayList.get(i + 1))))))
                            / Step > epsilon);
                }

                if (isEqualStep) {
                    // Min is at the top of the area, matching renderMirroredPoints in its reversed
                    // case.
                    float mMinY = (float) (area.getY() + (Value - Min) / (Max - Min) * area.getHeight());

                    if (axis.position == 0)
                        continue;
                    if (askDigits < 15)
                        Value = MathUtil.roundTo(Value, askDigits);

                    xPos = (axis.isLogarithmic() ? axis.fromLog(Value) : Value);
                    if (axis.isPercent()) {
                        srcFormat = "0%";
                    } else {
                        xPos = (axis.isLogarithmic() ? xPos : xPos * Math.pow(10.0, axis.getPainter().getDecimals()));
                    }

                    String text2 = "";
                    Color textColor2 = textbox.getFontColor();

                    if (useLinked) {
                        text2 = LabelFormatter.formatLabel(chartCore.getFormatInfo(), xPos, srcFormat, srcVisible, chartCore.isReversed());
                        textColor2 = LabelFormatter.colorFor(xPos, srcFormat, textColor2, axis);
                    } else {
                        text2 = formatValue(axis, xPos);
                        textColor2 = LabelFormatter.colorFor(xPos, textbox.getFormat(), textColor2, axis);
                    }

                    // The width here is labelWidth minus dist, without adding offset.
                    RectF labelRect2 = new RectF(x, mMinY - dY, axis.labelWidth - dist, axis.labelHeight);

                    drawAxisLabel(axis, text2, labelRect2);

                    if (axis.position != 3) {
                        if (tag == 8) {
                            labelRect2.setX(labelRect2.getX() - 1);
                            labelRect2.setY(labelRect2.getY() + 1);
                        }

                        if (tag == 7) {
                            labelRect2.setY(labelRect2.getY() + 1);
                        }
                    }

                    drawTextWithOptions(canvas, Bounds.of(labelRect2), text2, textbox.getSize(), ObjectCasts.cast(textbox.getFontSettings(), TextOptions.class), textbox.getFont(), textColor2, tag, 1, RenderHints.defaults(), chartCore.isDirty());
                }
            }
        }

        // Runs once after either loop, even if no label was drawn; the early return on an empty
        // area skips it.
        painter.finish();
    }

}
