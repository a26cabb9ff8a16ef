package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.core.system.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.core.system.AxisCategory;
import com.belvovio.editor.internal.shapes.core.system.ValueConverter;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;

import java.util.ArrayList;
import java.util.Iterator;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Draws axis lines, tick marks and tick labels for date and value axes.
 */
final class AxisTickRenderer {

    private static int defaultCount = 34;
    private static double epsilon = 1e-10;
    private static float LABEL_THRESHOLD = 0.01f;

    /**
     * Picks which side of the axis line the major tick occupies. Type 0 draws both halves and type
     * 2 draws none. Type 1 draws the upper half (y minus length) unless flag is set. Type 3 draws
     * the lower half unless flag is set. When the related axis is reversed, the side chosen by
     * flag is swapped.
     */
    private static void drawTicks(DrawingCanvas Canvas, Axis axis, boolean flag, float x, float y, Bounds bounds) {
        Axis axis2 = getRelatedAxis(axis);
        boolean bool1 = false;
        boolean bool2 = false;
        switch (axis.getMajorTickType()) {
            case 0:
                bool1 = true;
                bool2 = true;
                break;
            case 1:
                bool1 = true;
                if (flag) {
                    bool1 = false;
                    bool2 = true;
                }

                if (axis2.reversed) {
                    if (flag) {
                        bool1 = true;
                        bool2 = false;
                    } else {
                        bool1 = false;
                        bool2 = true;
                    }
                }

                break;
            case 3:
                bool2 = true;
                if (flag) {
                    bool2 = false;
                    bool1 = true;
                }

                if (axis2.reversed) {
                    if (!flag) {
                        bool1 = true;
                        bool2 = false;
                    } else {
                        bool1 = false;
                        bool2 = true;
                    }
                }

                break;
            case 2:
                break;
        }

        if (bool1) {
            BorderPainter.strokeLine(Canvas, x, y - (float) axis.getTickLength(), x, y, axis.getLineStyle());
        }

        if (bool2) {
            BorderPainter.strokeLine(Canvas, x, y, x, y + (float) axis.getTickLength(), axis.getLineStyle());
        }

    }

    /**
     * Same side selection as drawTicks, but driven by the minor tick type and drawn with the
     * alternate tick length.
     */
    private static void drawTicksAlt(DrawingCanvas Canvas, Axis axis, boolean flag, float x, float y, Bounds bounds) {
        Axis axis2 = getRelatedAxis(axis);
        boolean bool1 = false;
        boolean bool2 = false;
        switch (axis.getMinorTickType()) {
            case 0:
                bool1 = true;
                bool2 = true;
                break;
            case 1:
                bool1 = true;
                if (flag) {
                    bool1 = false;
                    bool2 = true;
                }

                if (axis2.reversed) {
                    if (flag) {
                        bool1 = true;
                        bool2 = false;
                    } else {
                        bool1 = false;
                        bool2 = true;
                    }
                }

                break;
            case 3:
                bool2 = true;
                if (flag) {
                    bool2 = false;
                    bool1 = true;
                }

                if (axis2.reversed) {
                    if (!flag) {
                        bool1 = true;
                        bool2 = false;
                    } else {
                        bool1 = false;
                        bool2 = true;
                    }
                }

                break;
            case 2:
                break;
        }

        if (bool1) {
            BorderPainter.strokeLine(Canvas, x, y - (float) axis.getTickLengthAlt(), x, y, axis.getLineStyle());
        }

        if (bool2) {
            BorderPainter.strokeLine(Canvas, x, y, x, y + (float) axis.getTickLengthAlt(), axis.getLineStyle());
        }

    }

    /**
     * Draws the axis line, category labels, major ticks and minor ticks for a category or date
     * axis whose positions are measured in base-unit steps from the minimum.
     */
    private static void drawSeriesLabels(DrawingCanvas Canvas, Axis axis, boolean flag, float y, Bounds bounds) throws Exception {
        ArrayList ArrayList1 = axis.categories;
        ChartModel Chart = axis.getChartModel();
        BorderPainter.strokeLine(Canvas, bounds.getLeft(), y, bounds.getRight(), y, axis.getLineStyle());
        float f1 = 0.0F;
        // The label gap is the spacing plus the tick length, except at position 0. Position 0 also
        // draws no labels.
        float f2 = ((Axis) axis).getLabelOptions().getSpacing();
        if (((Axis) axis).position != 0) {
            f2 += (float) ((Axis) axis).getTickLength();
        }

        float f3 = 0.0F;
        // f1 is the top of the label box and f3 is the anchor for rotated text. Position 1 hangs
        // labels from the top and position 2 stacks them on the bottom. Position 3 puts them
        // beside y: above when flag is set, below otherwise.
        if (((Axis) axis).position == 1) {
            f1 = bounds.getTop() + f2;
            f3 = bounds.getTop() + f2;
        } else if (((Axis) axis).position == 2) {
            f1 = bounds.getBottom() - f2 - ((Axis) axis).labelHeight;
            f3 = bounds.getBottom() - f2;
        } else if (((Axis) axis).position == 3) {
            if (flag) {
                f1 = y - f2 - ((Axis) axis).labelHeight;
                f3 = y - f2;
            } else {
                f1 = y + f2;
                f3 = y + f2;
            }
        }

        LabelOptions labelOptions = ((Axis) axis).getLabelOptions();
        boolean bool2 = false;

        Object Object2;
        ArrayList[] ArrayArray;
        boolean bool;
        if (((Axis) axis).getSeriesSource() == 0) {
            Object2 = Chart.getSeriesInfo().getPrimaryItems();
            ArrayArray = Chart.getSeriesInfo().getPrimaryLists();
            bool = Chart.getSeriesInfo().primaryFlag;
        } else {
            Object2 = Chart.getSeriesInfo().getSecondaryItems();
            ArrayArray = Chart.getSeriesInfo().getSecondaryLists();
            bool = Chart.getSeriesInfo().secondaryFlag;
        }

        // Per-series label formats are used only when labels are shown or series lists exist, and
        // only when there is at least one item.
        boolean bool3 = false;
        if (labelOptions.isShowLabels() && ((ArrayList) Object2).size() > 0) {
            bool3 = true;
        }

        if (ArrayArray != null && ArrayArray.length > 0 && ((ArrayList) Object2).size() > 0) {
            bool3 = true;
        }

        boolean bool1 = false;
        int i1 = (int) ((Axis) axis).getMaxValue();
        int i2 = (int) ((Axis) axis).getMinValue();
        int i3 = ((Axis) axis).getBaseUnit();

        // Slot count across the width. With options enabled or a single series, an extra slot
        // holds the maximum itself. For example, min 10 and max 14 give 5 slots, so width 500
        // gives d = 100. Otherwise a zero difference is raised to 1 so the division below stays
        // finite.
        int i4;
        if (Chart.getOptions().isEnabled() || Chart.isSingleSeries()) {
            i4 = dateDifference(i3, i1, i2, ((Axis) axis).getChartModel().isDateAxis()) + 1;
        } else {
            i4 = dateDifference(i3, i1, i2, ((Axis) axis).getChartModel().isDateAxis());
            if (i4 == 0) {
                i4 = 1;
            }
        }

        double d = (double) bounds.getWidth() / (double) i4;
        float f7 = 0.0F;
        float f8 = 0.0F;
        float f9 = 0.0F;
        float f10 = 0.0F;
        float f;
        if (((Axis) axis).isInverted()) {
            f = bounds.getLeft() + bounds.getWidth();
        } else {
            f = bounds.getLeft();
        }

        SizeF2 sizeF = new SizeF2(((Axis) axis).labelWidth, ((Axis) axis).labelHeight);

        for (int i5 = 0; i5 < ArrayList1.size(); ++i5) {
            int i6 = ValueConverter.toInt(AxisCategory.toValue(((Axis) axis).categories.get(i5)));
            // Offset of this category from the minimum. For example, category 12 with min 10 and d
            // 100 gives 200. Centering adds half a slot, giving 250.
            float f3_1 = (float) (d * (double) dateDifference(i3, i6, i2, ((Axis) axis).getChartModel().isDateAxis()));
            // f4 is the width of one major step starting at this category. Adding it to f advances
            // the major tick position.
            float f4 = (float) (d * (double) dateDifference(i3, addDateInterval(((Axis) axis).getBaseUnit(), ((Axis) axis).getMajorStep(), (int) ((Axis) axis).getMajorLimit(), i6, ((Axis) axis).getChartModel().isDateAxis()), i6, ((Axis) axis).getChartModel().isDateAxis()));
            if (((Axis) axis).isCentered() || Chart.isSingleSeries()) {
                f3_1 += (float) (d / 2.0);
            }

            float f5;
            float f6;
            if (((Axis) axis).isInverted()) {
                f5 = bounds.getLeft() + bounds.getWidth() - f3_1;
                f6 = f5;
                f -= f4;
            } else {
                f5 = bounds.getLeft() + f3_1;
                f6 = f5;
                f += f4;
            }

            // Label and tick frequencies must be non-zero, because the modulo throws otherwise.
            if (((Axis) axis).position != 0 && i5 % ((Axis) axis).getLabelFrequency() == 0) {
                String valueString = "";
                Color color = labelOptions.getDefaultColor();
                if (bool3 && bool) {
                    String formatString = "";
                    bool2 = false;
                    valueString = formatAxisLabel(axis, ((Axis) axis).categories.get(i5));
                    color = LabelFormatter2.format(((Axis) axis).categories.get(i5), labelOptions.getFormatString(), color);
                    Iterator iterator = ((ArrayList) Object2).iterator();

                    // the first item whose range matches this category supplies the label format
                    while (iterator.hasNext()) {
                        TreeItem ChartSource = (TreeItem) iterator.next();
                        int parsedValue = 0;
                        int[] parsed = {0};
                        bool2 = DateRef.tryParse(ChartSource.getRange(), Chart.isDateAxis(), parsed) && parsedValue == AdjustValueConverter.toInt(((Axis) axis).categories.get(i5));
                        if (bool2) {
                            formatString = ChartSource.getFormat();
                            boolean bool4 = ChartSource.isPercent();
                            valueString = LabelFormatter2.format(((Axis) axis).getChartModel().getNumberFormat(), ((Axis) axis).categories.get(i5), formatString, bool4, Chart.isDateAxis());
                            color = LabelFormatter2.format(((Axis) axis).categories.get(i5), formatString, color);
                            break;
                        }
                    }
                } else {
                    valueString = formatAxisLabel(axis, ((Axis) axis).categories.get(i5));
                    color = LabelFormatter2.format(((Axis) axis).categories.get(i5), labelOptions.getFormatString(), color);
                }

                float f11 = ((Axis) axis).labelHeight;
                Size2 size2 = TextLayout3.measureRotated(Canvas, valueString, labelOptions.getRotation(), labelOptions.getFont(), sizeF, 1, 1, Chart.isWrapText());
                if (size2.getHeight() < ((Axis) axis).labelHeight) {
                    f11 = size2.getHeight();
                }

                // Rotation 0 centres the label box on the slot. Angles other than ±90 are drawn
                // turned around the (f6, f3) anchor. ±90 uses a plain text box.
                if (labelOptions.getRotation() == 0) {
                    boolean bool5 = true;
                    boolean bool6 = true;
                    size2 = TextLayout3.measureRotated(Canvas, valueString, labelOptions.getRotation(), labelOptions.getFont(), sizeF, 1, 1, Chart.isWrapText());
                    if (size2.getHeight() < ((Axis) axis).labelHeight) {
                        f11 = size2.getHeight();
                    }

                    drawTextAt(Canvas, Bounds.fromRect(new RectF(f5 - ((Axis) axis).labelWidth / 2.0F, f1, ((Axis) axis).labelWidth, f11)), valueString, labelOptions.getRotation(), labelOptions.getFont(), color, bool5 ? 1 : 0, bool6 ? 1 : 0);
                } else if (labelOptions.getRotation() != 90 && labelOptions.getRotation() != -90) {
                    drawRotatedText(Canvas, valueString, new PointF2(f6, f3), new SizeF2(((Axis) axis).labelWidth, f11), labelOptions.getRotation(), labelOptions.getFont(), color, ((Axis) axis).getLabelStroke());
                } else {
                    drawText(Canvas, Bounds.fromRect(new RectF(f5 - ((Axis) axis).labelWidth / 2.0F, f1, ((Axis) axis).labelWidth, f11)), valueString, labelOptions.getRotation(), labelOptions.getFont(), color, 1, 1);
                }
            }

            // The first category also puts a major tick on the starting edge.
            if (i5 == 0) {
                float f12;
                if (!((Axis) axis).isInverted()) {
                    f12 = bounds.getLeft();
                } else {
                    f12 = bounds.getRight();
                }

                drawTicks(Canvas, axis, flag, f12, y, bounds);
            }

            // The 0.01 px tolerance keeps a tick that lands on an edge from being lost to float
            // rounding.
            if (i5 % ((Axis) axis).getTickFrequency() == 0 && f + LABEL_THRESHOLD >= bounds.getLeft() && f - LABEL_THRESHOLD <= bounds.getLeft() + bounds.getWidth()) {
                drawTicks(Canvas, axis, flag, f, y, bounds);
            }
        }

        float f13;
        if (((Axis) axis).isInverted()) {
            f13 = bounds.getLeft() + bounds.getWidth();
        } else {
            f13 = bounds.getLeft();
        }

        // Walks minor positions from the minimum while i9 tracks the next major position.
        int i8 = i2;
        int i9 = addDateInterval(((Axis) axis).getBaseUnit(), ((Axis) axis).getMajorStep(), (int) ((Axis) axis).getMajorLimit(), i2, ((Axis) axis).getChartModel().isDateAxis());

        while (true) {
            boolean bool7 = true;
            int i10 = addDateInterval(((Axis) axis).getBaseUnit(), ((Axis) axis).getMinorStep(), (int) ((Axis) axis).getMinorLimit(), i8, ((Axis) axis).getChartModel().isDateAxis());
            // A minor position that meets a major one is not drawn, so it never overlaps the major
            // tick. The major position then moves on.
            if (i10 == i9) {
                bool7 = false;
                i9 = addDateInterval(((Axis) axis).getBaseUnit(), ((Axis) axis).getMajorStep(), (int) ((Axis) axis).getMajorLimit(), i9, ((Axis) axis).getChartModel().isDateAxis());
            }

            // A minor step that overshoots the major position also moves the major position on.
            if (i10 >= i9) {
                i9 = addDateInterval(((Axis) axis).getBaseUnit(), ((Axis) axis).getMajorStep(), (int) ((Axis) axis).getMajorLimit(), i9, ((Axis) axis).getChartModel().isDateAxis());
            }

            float f14 = (float) (d * (double) dateDifference(i3, i10, i8, ((Axis) axis).getChartModel().isDateAxis()));
            if (((Axis) axis).isInverted()) {
                f13 -= f14;
            } else {
                f13 += f14;
            }

            if (bool7 && f13 >= bounds.getLeft() && f13 <= bounds.getLeft() + bounds.getWidth()) {
                drawTicksAlt(Canvas, axis, flag, f13, y, bounds);
            }

            i8 = i10;
            // The loop ends once a minor position leaves the bounds, and that position is not
            // drawn.
            if (f13 < bounds.getLeft() || f13 > bounds.getLeft() + bounds.getWidth()) {
                break;
            }
        }

    }

    /**
     * Draws the axis line, numeric labels and ticks for a value axis, then the minor ticks and the
     * label body. Empty bounds return before the series is prepared.
     */
    static void drawValueLabels(DrawingCanvas Canvas, Axis axis, boolean flag, float y, Bounds bounds, ChartSeries ChartSource) throws Exception {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }
        ChartSource.prepare();
        ChartModel Chart = axis.getChartModel();
        LabelOptions labelOptions = axis.getLabelOptions();
        boolean bool = false;
        boolean bool2 = true;
        DataPoint DataPoint = ChartSource.getDataPoints().get(0);
        String valueString = "";
        if (DataPoint != null) {
            valueString = DataPoint.getCustomText();
        }

        if (DataPoint != null) {
            bool2 = DataPoint.isAutoText();
        }

        if (labelOptions.isShowLabels() && DataPoint != null) {
            bool = true;
        }

        BorderPainter.strokeLine(Canvas, bounds.getLeft(), y, bounds.getRight(), y, axis.getLineStyle());
        LabelBody labelBody = axis.getLabelBody();
        float f1 = 0.0F;
        // Labels sit two tick lengths from the line.
        float f2 = (float) (2 * axis.getTickLength());
        float f3 = axis.labelWidth / 2.0F;
        if (axis.position == 1) {
            f1 = bounds.getTop() + f2;
            labelBody.getFrame().position.setLeft((int) (f1 + axis.labelOffset));
        } else if (axis.position == 2) {
            f1 = bounds.getBottom() - axis.labelOffset;
            labelBody.getFrame().position.setLeft((int) f1 - labelBody.getFrame().getWidth());
        } else if (axis.position == 3) {
            if (flag) {
                f1 = y - axis.labelOffset;
                labelBody.getFrame().position.setLeft((int) f1 - labelBody.getFrame().getWidth());
            } else {
                f1 = y + f2;
                labelBody.getFrame().position.setLeft((int) (f1 + axis.labelOffset));
            }
        }

        // Top is set so the frame's bottom edge meets the right edge of the bounds.
        labelBody.getFrame().position.setTop(bounds.getRight() - labelBody.getFrame().position.getHeight());
        ArrayList ArrayList1 = ((Axis) axis).categories;

        ((Axis) axis).prepareValues();
        ((Axis) axis).prepareLabels();
        // The scale range is read between prepareLabels and finishValues.
        double d = ((Axis) axis).getScaleRange();
        ((Axis) axis).finishValues();
        // Relative tolerance for the divisibility test below.
        double d1 = 1.0E-10;
        double d2;
        double d3;
        float f4;
        int i1;
        if (!((Axis) axis).isInverted()) {
            i1 = 0;

            while (i1 < ((Axis) axis).categories.size()) {
                d2 = ((Double) ((Axis) axis).categories.get(i1)).doubleValue();
                // Indexes 0 and 1 are tested against the next value and later ones against the
                // previous value. A value is skipped when the scale range, divided by its
                // remainder against that neighbour, leaves a remainder above 1e-10 of the range.
                if (i1 - 1 > 0) {
                    d3 = Math.abs(MathUtils.remainder(d, Math.abs(MathUtils.remainder(d2, AdjustValueConverter.toDouble(ArrayList1.get(i1 - 1))))));
                    if (d3 / d > d1) {
                        ++i1;
                        continue;
                    }
                } else if (i1 + 1 < ArrayList1.size()) {
                    d3 = Math.abs(MathUtils.remainder(d, Math.abs(MathUtils.remainder(d2, AdjustValueConverter.toDouble(ArrayList1.get(i1 + 1))))));
                    if (d3 / d > d1) {
                        ++i1;
                        continue;
                    }
                }

                // Linear map from value to x. For example, min 0, max 100, value 25, left 10 and
                // width 200 give x = 60. Max equal to min makes this non-finite.
                f4 = (float) ((double) bounds.getLeft() + (d2 - ((Axis) axis).getMinValue()) / (((Axis) axis).getMaxValue() - ((Axis) axis).getMinValue()) * (double) bounds.getWidth());
                if (((Axis) axis).position != 0) {
                    // Percentage axes show the value as a fraction with a "0%" format, so 25
                    // becomes 0.25.
                    if (((Axis) axis).isPercentage()) {
                        d2 /= 100.0;
                        valueString = "0%";
                    }

                    String valueString2 = "";
                    Color color = labelOptions.getDefaultColor();
                    // Applies the label body's power-of-ten scale. For example, 2500 with exponent
                    // -3 gives 2.5.
                    double d5 = d2 * Math.pow(10.0, ((Axis) axis).getLabelBody().getScaleExponent());
                    if (bool) {
                        valueString2 = LabelFormatter2.format(((Axis) axis).getChartModel().getNumberFormat(), Double.valueOf(d5), valueString, bool2, Chart.isDateAxis());
                        color = LabelFormatter2.format(Double.valueOf(d5), valueString, color);
                    } else {
                        valueString2 = formatAxisLabel(axis, Double.valueOf(d5));
                        color = LabelFormatter2.format(Double.valueOf(d5), labelOptions.getFormatString(), color);
                    }

                    // The box height is the label offset less the tick gap.
                    drawText(Canvas, Bounds.fromRect(new RectF(f4 - f3, f1, ((Axis) axis).labelWidth, ((Axis) axis).labelOffset - f2)), valueString2, labelOptions.getRotation(), labelOptions.getFont(), color, 1, 1);
                }

                drawTicks(Canvas, axis, flag, f4, y, bounds);
                ++i1;
            }
        } else {
            // Inverted axes walk the values from last to first and map max to the left edge. For
            // example, value 25 in 0..100 over width 200 from left 10 gives x = 160.
            i1 = ((Axis) axis).categories.size() - 1;

            while (i1 >= 0) {
                d2 = ((Double) ((Axis) axis).categories.get(i1)).doubleValue();
                // Same neighbour test as the forward walk.
                if (i1 - 1 > 0) {
                    d3 = Math.abs(MathUtils.remainder(d, Math.abs(MathUtils.remainder(d2, AdjustValueConverter.toDouble(ArrayList1.get(i1 - 1))))));
                    if (d3 / d > d1) {
                        --i1;
                        continue;
                    }
                } else if (i1 + 1 < ArrayList1.size()) {
                    d3 = Math.abs(MathUtils.remainder(d, Math.abs(MathUtils.remainder(d2, AdjustValueConverter.toDouble(ArrayList1.get(i1 + 1))))));
                    if (d3 / d > d1) {
                        --i1;
                        continue;
                    }
                }

                f4 = (float) ((double) bounds.getLeft() + (((Axis) axis).getMaxValue() - d2) / (((Axis) axis).getMaxValue() - ((Axis) axis).getMinValue()) * (double) bounds.getWidth());
                if (((Axis) axis).position != 0) {
                    if (((Axis) axis).isPercentage()) {
                        d2 /= 100.0;
                        valueString = "0%";
                    }

                    String valueString3 = "";
                    Color color = labelOptions.getDefaultColor();
                    double d5 = d2 * Math.pow(10.0, ((Axis) axis).getLabelBody().getScaleExponent());
                    if (bool) {
                        valueString3 = LabelFormatter2.format(((Axis) axis).getChartModel().getNumberFormat(), Double.valueOf(d5), valueString, bool2, Chart.isDateAxis());
                        color = LabelFormatter2.format(Double.valueOf(d5), valueString, color);
                    } else {
                        valueString3 = formatAxisLabel(axis, Double.valueOf(d5));
                        color = LabelFormatter2.format(Double.valueOf(d5), labelOptions.getFormatString(), color);
                    }

                    drawText(Canvas, Bounds.fromRect(new RectF(f4 - f3, f1, ((Axis) axis).labelWidth, ((Axis) axis).labelOffset - f2)), valueString3, labelOptions.getRotation(), labelOptions.getFont(), color, 1, 1);
                }

                drawTicks(Canvas, axis, flag, f4, y, bounds);
                --i1;
            }
        }

        // Minor ticks are drawn after all labels and major ticks, across the full width.
        drawGridLines(Canvas, axis, flag, y, bounds.getLeft(), bounds.getRight(), bounds);
        ShapeDrawingHelper.drawShapeItem(((Axis) axis).getChartModel(), labelBody);
    }

    /**
     * Draws minor ticks at even pixel spacing across startX..endX. It returns at once for minor
     * tick type 2, which draws nothing.
     */
    private static void drawGridLines(DrawingCanvas Canvas, Axis axis, boolean flag, float y, float startX, float endX, Bounds bounds) {
        if (((Axis) axis).getMinorTickType() == 2) {
            return;
        }
        Axis axis2 = getRelatedAxis(axis);
        boolean bool = false;
        boolean bool2 = false;
        switch (((Axis) axis).getMinorTickType()) {
            case 0:
                bool = true;
                bool2 = true;
                break;
            case 1:
                bool = true;
                if (flag) {
                    bool = false;
                    bool2 = true;
                }

                if (axis2.reversed) {
                    if (flag) {
                        bool = true;
                        bool2 = false;
                    } else {
                        bool = false;
                        bool2 = true;
                    }
                }

                break;
            case 3:
                bool2 = true;
                if (flag) {
                    bool2 = false;
                    bool = true;
                }

                if (axis2.reversed) {
                    if (!flag) {
                        bool = true;
                        bool2 = false;
                    } else {
                        bool = false;
                        bool2 = true;
                    }
                }

                break;
            case 2:
                break;
        }

        // The step is the minor limit as a share of the value range, in pixels. For example, limit
        // 5 over range 0..100 and width 400 gives 20 px. A range of zero makes this division
        // non-finite.
        float f = (float) (((Axis) axis).getMinorLimit() / (((Axis) axis).getMaxValue() - ((Axis) axis).getMinValue()) * (double) (endX - startX));
        float f2;
        // An inverted axis starts at the right edge and steps left.
        if (((Axis) axis).isInverted()) {
            f2 = endX;
            f = -f;
        } else {
            f2 = startX;
        }

        // The do-while always draws the first tick at the start edge. Ticks then continue until
        // the position leaves the span.
        do {
            if (bool) {
                BorderPainter.strokeLine(Canvas, f2, y, f2, y - (float) ((Axis) axis).getTickLengthAlt(), ((Axis) axis).getLineStyle());
            }

            if (bool2) {
                BorderPainter.strokeLine(Canvas, f2, y, f2, y + (float) ((Axis) axis).getTickLengthAlt(), ((Axis) axis).getLineStyle());
            }

            f2 += f;
        } while (startX <= f2 && f2 <= endX);

    }
}
