package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.rendering.charts.shapes.common.geometry.GeometryConverter;
import com.belvovio.editor.internal.rendering.charts.shapes.core.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Draws chart axis lines, tick marks and tick labels.
 */
final class AxisTickRenderer {
    private static int defaultGap = 34;
    private static double epsilon = 1e-10;
    private static float LABEL_THRESHOLD = 0.01F;

    /**
     * Draws a vertical value axis at x = origin, along with its major ticks, minor ticks and
     * labels. It does nothing when bounds is empty. labelPosition 0 draws no labels, 1 places them
     * left of bounds, 2 right of bounds, and 3 beside origin on a side chosen by reversed.
     */
    static void drawValueAxis(DrawingCanvas canvas, Axis axis, boolean reversed, float origin, Bounds bounds, ChartSeries series)
            throws Exception {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }
        ChartModel model = axis.getChart();
        series.ensureData();
        LabelOptions labels = axis.getTickLabels();
        DrawingObject drawing = series.getNumberFormats().getItem(0);
        String format = drawing != null ? drawing.getFormatCode() : "";
        boolean sourceLinked = drawing != null ? drawing.isSourceLinked() : true;
        boolean lookupLabels = labels.usesSourceFormat() && drawing != null;
        BorderPainter.drawLine(canvas, origin, bounds.getTop(), origin, bounds.getBottom(), axis.getLineFormat());

        ShapeItem labelShape = axis.getLabelShape();
        int textAlign = 8;
        float labelLeft = 0.0F;
        // For example, a major tick length of 5 and a label offset of 3 give an offset of 13.
        float offset = 2 * axis.getMajorTickLength() + axis.getLabelOffset();
        // Half the label height, so each text box is centred on its tick.
        float charHeight = axis.labelAreaHeight / 2.0F;
        if (axis.labelPosition == 1) {
            labelLeft = bounds.getLeft() - axis.labelAreaWidth;
            // The label shape ends at labelLeft. The int cast truncates toward zero.
            labelShape.getFrame().area.setX((int) labelLeft - labelShape.getFrame().area.getWidth());
        } else if (axis.labelPosition == 2) {
            textAlign = 7;
            labelLeft = bounds.getRight() + offset;
            labelShape.getFrame().area.setX((int) (labelLeft + axis.labelAreaWidth));
        } else if (axis.labelPosition == 3) {
            if (reversed) {
                textAlign = 7;
                labelLeft = origin + offset;
                labelShape.getFrame().area.setX((int) (labelLeft + axis.labelAreaWidth));
            } else {
                labelLeft = origin - axis.labelAreaWidth;
                labelShape.getFrame().area.setX((int) labelLeft - labelShape.getFrame().area.getWidth());
            }
        }
        labelShape.getFrame().area.setY(bounds.getTop());

        ArrayList values = axis.labelValues;
        double maxValue = axis.getPlotMaximum();
        double minValue = axis.getPlotMinimum();
        double span = axis.getMajorUnit();
        axis.getBaseUnit();
        int i;
        double val;
        double roundedLabel;
        double linearLabel;
        Color labelColor;
        String labelText;

        // Without reversed order the values are walked from last to first. In reversed order they
        // are walked from first to last.
        if (!axis.isReversedOrder()) {
            for (i = values.size() - 1; i >= 0; --i) {
                val = AdjustValueConverter.toDouble(values.get(i));
                roundedLabel = axis.isLogarithmic() ? MathUtils.roundValue(val) : val;
                // skip values whose distance to the neighbouring value differs from the major unit
                if (i - 1 > 0) {
                    Object prevObj = values.get(i - 1);
                    if (Math.abs(MathUtils.subtract(span, Math.abs(MathUtils.subtract(val, AdjustValueConverter.toDouble(prevObj))))) / span > epsilon) {
                        continue;
                    }
                } else if (i + 1 < values.size()) {
                    Object nextObj = values.get(i + 1);
                    if (Math.abs(MathUtils.subtract(span, Math.abs(MathUtils.subtract(val, AdjustValueConverter.toDouble(nextObj))))) / span > epsilon) {
                        continue;
                    }
                }
                // The value is mapped linearly from the plot maximum at the top to the plot
                // minimum at the bottom. For example, with a range of 0..100, top 0 and height
                // 200, the value 25 lands at y = 150.
                float yPos1 = (float) (bounds.getTop() + (maxValue - val) / (maxValue - minValue) * bounds.getHeight());
                if (axis.labelPosition != 0) {
                    if (axis.isPercentScale()) {
                        // On a percent scale the value is divided by 100, so 50 becomes 0.5 and
                        // formats as "50%". The "0%" format stays in place for all later values of
                        // this call.
                        roundedLabel /= 100.0;
                        format = "0%";
                    }
                    // Only linear axes are scaled by the display unit power. For example, a power
                    // of 3 turns 2.5 into 2500.
                    linearLabel = axis.isLogarithmic() ? roundedLabel : roundedLabel * Math.pow(10.0, axis.getLabelShape().getDisplayUnitPower());
                    labelColor = labels.getColor();
                    // The first number format of the series is used only when the labels use the
                    // source format and that format exists. If it is missing, format is "" and
                    // sourceLinked is true, but this branch is not taken.
                    if (lookupLabels) {
                        labelText = LabelFormatter2.formatValue(axis.getChart().getFormatSettings(), Double.valueOf(linearLabel), format, sourceLinked, model.getCulture());
                        labelColor = LabelFormatter2.getFormatColor(Double.valueOf(linearLabel), format, labelColor);
                    } else {
                        labelText = formatAxisLabel(axis, Double.valueOf(linearLabel));
                        labelColor = LabelFormatter2.getFormatColor(Double.valueOf(linearLabel), labels.getNumberFormat(), labelColor);
                    }

                    // The text box is labelAreaWidth - offset wide and labelAreaHeight tall,
                    // centred on the tick y.
                    Bounds textBounds = Bounds.fromRect(new RectF(labelLeft, yPos1 - charHeight, axis.labelAreaWidth - offset, axis.labelAreaHeight));
                    drawTextStyled(canvas, textBounds, labelText, labels.getRotation(), labels.getFont(), labelColor, textAlign, 1, RenderHints.getDefault());
                }

                // The logarithmic minor ticks cover the gap to the previous value, because this
                // loop runs downward. The reversed loop covers the gap to the next value instead.
                if (axis.isLogarithmic() && i > 0) {
                    drawGridTicks(canvas, axis, reversed, origin, bounds.getTop(), bounds.getBottom(), AdjustValueConverter.toDouble(values.get(i - 1)), AdjustValueConverter.toDouble(values.get(i)));
                }
                drawAxisLine(canvas, axis, reversed, origin, yPos1);
            }
        } else {
            for (i = 0; i < values.size(); ++i) {
                val = AdjustValueConverter.toDouble(values.get(i));
                roundedLabel = axis.isLogarithmic() ? MathUtils.roundValue(val) : val;
                // skip values whose distance to the neighbouring value differs from the major unit
                if (i - 1 > 0) {
                    Object prevObj = values.get(i - 1);
                    if (Math.abs(MathUtils.subtract(span, Math.abs(MathUtils.subtract(val, AdjustValueConverter.toDouble(prevObj))))) / span > epsilon) {
                        continue;
                    }
                } else if (i + 1 < values.size()) {
                    Object nextObj = values.get(i + 1);
                    if (Math.abs(MathUtils.subtract(span, Math.abs(MathUtils.subtract(val, AdjustValueConverter.toDouble(nextObj))))) / span > epsilon) {
                        continue;
                    }
                }
                // In reversed order, getMinimum and getMaximum are used instead of the plot
                // bounds, and the minimum is at the top. With the same numbers, 25 lands at y =
                // 50.
                float labelY = (float) (bounds.getTop() + (val - axis.getMinimum()) / (axis.getMaximum() - axis.getMinimum()) * bounds.getHeight());
                if (axis.labelPosition != 0) {
                    if (axis.isPercentScale()) {
                        roundedLabel /= 100.0;
                        format = "0%";
                    }
                    linearLabel = axis.isLogarithmic() ? roundedLabel : roundedLabel * Math.pow(10.0, axis.getLabelShape().getDisplayUnitPower());
                    labelColor = labels.getColor();
                    if (lookupLabels) {
                        labelText = LabelFormatter2.formatValue(axis.getChart().getFormatSettings(), Double.valueOf(linearLabel), format, sourceLinked, model.getCulture());
                        labelColor = LabelFormatter2.getFormatColor(Double.valueOf(linearLabel), format, labelColor);
                    } else {
                        labelText = formatAxisLabel(axis, Double.valueOf(linearLabel));
                        labelColor = LabelFormatter2.getFormatColor(Double.valueOf(linearLabel), labels.getNumberFormat(), labelColor);
                    }

                    Bounds textBounds = Bounds.fromRect(new RectF(labelLeft, labelY - charHeight, axis.labelAreaWidth - offset, axis.labelAreaHeight));
                    drawTextStyled(canvas, textBounds, labelText, labels.getRotation(), labels.getFont(), labelColor, textAlign, 1, RenderHints.getDefault());
                }

                if (axis.isLogarithmic() && i < values.size() - 1) {
                    drawGridTicks(canvas, axis, reversed, origin, bounds.getTop(), bounds.getBottom(), AdjustValueConverter.toDouble(values.get(i)), AdjustValueConverter.toDouble(values.get(i + 1)));
                }
                drawAxisLine(canvas, axis, reversed, origin, labelY);
            }
        }

        // Linear axes get evenly spaced minor ticks here. Logarithmic axes already got them
        // interval by interval above.
        if (!axis.isLogarithmic()) {
            drawTickMarks(canvas, axis, reversed, origin, bounds.getTop(), bounds.getBottom());
        }

        // The label shape is resized to the plot bounds only after it has been positioned, and is
        // then drawn.
        labelShape.getFrame().setWidth(bounds.getWidth());
        labelShape.getFrame().setHeight(bounds.getHeight());
        ShapeDrawingHelper.drawShapeItem(axis.getChart(), labelShape);
    }

    private static void drawAxisLine(DrawingCanvas canvas, Axis axis, boolean reversed, float position, float baseline) {
        Axis otherAxis = getCrossAxis(axis);
        boolean needDrawAfter = false;
        boolean needDrawBefore = false;
        // Major tick mark 0 draws on both sides and 2 or any other unlisted value draws nothing.
        // For 1 and 3, reversed and a cross axis that crosses at max each flip the side once, so
        // both together restore the default side. "After" means toward larger x.
        switch (axis.getMajorTickMark()) {
            case 0:
                needDrawAfter = true;
                needDrawBefore = true;
                break;
            case 1:
                needDrawAfter = true;
                if (reversed) {
                    needDrawAfter = false;
                    needDrawBefore = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            case 3:
                needDrawBefore = true;
                if (reversed) {
                    needDrawBefore = false;
                    needDrawAfter = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (!reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            default:
                break;
        }

        if (needDrawAfter) {
            BorderPainter.drawLine(canvas, position, baseline, position + axis.getMajorTickLength(), baseline, axis.getLineFormat());
        }
        if (needDrawBefore) {
            BorderPainter.drawLine(canvas, position - axis.getMajorTickLength(), baseline, position, baseline, axis.getLineFormat());
        }
    }

    /**
     * Draws evenly spaced minor ticks along the whole axis. Minor tick mark 2 draws none. The side
     * rules match those for major ticks.
     */
    private static void drawTickMarks(DrawingCanvas canvas, Axis axis, boolean reversed, float position, float top, float bottom) {
        if (axis.getMinorTickMark() == 2) {
            return;
        }

        Axis otherAxis = getCrossAxis(axis);
        boolean needDrawAfter = false;
        boolean needDrawBefore = false;
        switch (axis.getMinorTickMark()) {
            case 0:
                needDrawAfter = true;
                needDrawBefore = true;
                break;
            case 1:
                needDrawAfter = true;
                if (reversed) {
                    needDrawAfter = false;
                    needDrawBefore = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            case 3:
                needDrawBefore = true;
                if (reversed) {
                    needDrawBefore = false;
                    needDrawAfter = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (!reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            default:
                break;
        }

        float y = top;
        // This converts the minor unit to pixels. For example, a minor unit of 5 on a 0..100 axis
        // that is 200 px tall gives 10 px. Without reversed order the ticks start at the bottom
        // and step upward.
        float step = (float) (axis.getMinorUnit() / (axis.getMaximum() - axis.getMinimum()) * (bottom - top));
        if (!axis.isReversedOrder()) {
            y = bottom;
            step = -step;
        }

        // The loop is a do-while, so the tick at the start edge is always drawn. The loop stops as
        // soon as y leaves [top, bottom].
        do {
            if (needDrawAfter) {
                BorderPainter.drawLine(canvas, position, y, position + axis.getMinorTickLength(), y, axis.getLineFormat());
            }

            if (needDrawBefore) {
                BorderPainter.drawLine(canvas, position - axis.getMinorTickLength(), y, position, y, axis.getLineFormat());
            }

            y += step;
        } while (top <= y && y <= bottom);
    }

    /**
     * Draws minor ticks on a logarithmic axis between two major values. The spacing is delta =
     * firstLinear / logBase. Ticks go at multiples of delta that lie above secondLinear + 0.4 *
     * delta and below firstLinear - 0.5 * delta, so neither major value gets a minor tick. For
     * example, base 10, firstLinear 100 and secondLinear 10 give delta 10 and ticks at 20, 30,
     * ..., 90. Nothing is drawn unless firstLinear is larger than secondLinear.
     */
    private static void drawGridTicks(DrawingCanvas canvas, Axis axis, boolean reversed, float position, float top, float bottom, double firstValue, double secondValue) {
        if (axis.getMinorTickMark() == 2) {
            return;
        }

        Axis otherAxis = getCrossAxis(axis);
        boolean needDrawAfter = false;
        boolean needDrawBefore = false;
        switch (axis.getMinorTickMark()) {
            case 0:
                needDrawAfter = true;
                needDrawBefore = true;
                break;
            case 1:
                needDrawAfter = true;
                if (reversed) {
                    needDrawAfter = false;
                    needDrawBefore = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            case 3:
                needDrawBefore = true;
                if (reversed) {
                    needDrawBefore = false;
                    needDrawAfter = true;
                }

                if (otherAxis.crossesAtMax) {
                    if (!reversed) {
                        needDrawAfter = true;
                        needDrawBefore = false;
                    } else {
                        needDrawAfter = false;
                        needDrawBefore = true;
                    }
                }
                break;
            default:
                break;
        }

        double secondLinear = axis.toLinear(secondValue);
        double firstLinear = axis.toLinear(firstValue);
        double delta = firstLinear / axis.getLogBase();
        double y = delta;
        // minor ticks between two major values of a logarithmic axis
        if (!axis.isReversedOrder()) {
            for (; y < firstLinear - delta * 0.5; y += delta) {
                if (y > secondLinear + delta * 0.4) {
                    // Without reversed order the plot minimum maps to the bottom. In reversed
                    // order it maps to the top, as at line 362.
                    float lineY = (float) (bottom - (axis.toScaled(y) - axis.getPlotMinimum()) * (bottom - top) / (axis.getPlotMaximum() - axis.getPlotMinimum()));
                    if (needDrawAfter) {
                        BorderPainter.drawLine(canvas, position, lineY, position + axis.getMinorTickLength(), lineY, axis.getLineFormat());
                    }
                    if (needDrawBefore) {
                        BorderPainter.drawLine(canvas, position, lineY, position - axis.getMinorTickLength(), lineY, axis.getLineFormat());
                    }
                }
            }
        } else {
            for (; y < firstLinear - delta * 0.5; y += delta) {
                if (y > secondLinear + delta * 0.4) {
                    float lineY = (float) (top + (axis.toScaled(y) - axis.getPlotMinimum()) * (bottom - top) / (axis.getPlotMaximum() - axis.getPlotMinimum()));
                    if (needDrawAfter) {
                        BorderPainter.drawLine(canvas, position, lineY, position + axis.getMinorTickLength(), lineY, axis.getLineFormat());
                    }
                    if (needDrawBefore) {
                        BorderPainter.drawLine(canvas, position, lineY, position - axis.getMinorTickLength(), lineY, axis.getLineFormat());
                    }
                }
            }
        }
    }

    /**
     * Draws a horizontal category axis at y = position, along with its labels, ticks and
     * multi-level label groups. It does nothing when bounds is empty. Category type 2 is handed to
     * the date axis path.
     */
    static void drawAxisLabels(DrawingCanvas canvas, Axis axis, boolean reversed, float position, Bounds bounds, int categoryCount,
            boolean wrapLabels) throws Exception {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }

        if (axis.getCategoryType() == 2) {
            drawDateAxisLabels(canvas, axis, reversed, position, bounds);
            return;
        }

        BorderPainter.drawLine(canvas, bounds.getLeft(), position, bounds.getRight(), position, axis.getLineFormat());
        float labelTop = 0.0F;
        int textAlign = 9;
        float offset = axis.getTickLabels().getOffset();
        // Tick lengths are added to the gap only when labels are shown.
        if (axis.labelPosition != 0) {
            offset += (float) (axis.getMajorTickLength() + axis.getMinorTickLength());
        }

        float labelNear = 0.0F;
        // Position 1 places labels below bounds, 2 above bounds, and 3 beside position. Labels
        // above are anchored at their bottom through labelNear.
        if (axis.labelPosition == 1) {
            labelTop = bounds.getBottom() + offset;
            labelNear = bounds.getBottom() + offset;
        } else if (axis.labelPosition == 2) {
            textAlign = 0;
            labelTop = bounds.getTop() - offset - axis.labelHeight;
            labelNear = bounds.getTop() - offset;
        } else if (axis.labelPosition == 3) {
            if (reversed) {
                labelTop = position - offset - axis.labelHeight;
                labelNear = position - offset;
                textAlign = 0;
            } else {
                labelTop = position + offset;
                labelNear = position + offset;
            }
        }

        ChartModel model = axis.getChart();
        model.getCategoryData();
        LabelOptions labels = axis.getTickLabels();
        ArrayList labelList;
        ArrayList[] labelGroups;
        if (axis.getAxisGroup() == 0) {
            labelList = model.getCategoryData().getPrimaryLabels();
            labelGroups = model.getCategoryData().getPrimaryLabelLevels();
        } else {
            labelList = model.getCategoryData().getSecondaryLabels();
            labelGroups = model.getCategoryData().getSecondaryLabelLevels();
        }

        // Per-category formats are used when the labels use the source format, or when multi-level
        // groups exist, provided there are labels.
        boolean useSourceFormat = false;
        if (labels.usesSourceFormat() && labelList.size() > 0) {
            useSourceFormat = true;
        }
        if (labelGroups != null && labelGroups.length > 0 && labelList.size() > 0) {
            useSourceFormat = true;
        }

        // The label count starts as categoryCount. It is replaced by the label list size when all
        // categories are used, and then by the truncated axis maximum when counting from the
        // maximum, so 7.9 gives 7.
        int labelCount = categoryCount;
        if (model.getSettings().useAllCategories()) {
            labelCount = labelList.size();
        }

        if (axis.countFromMaximum) {
            labelCount = (int) axis.getMaximum();
        }

        int stepCount;
        // When labels sit on the tick boundaries, N labels cover N - 1 steps. The step count is
        // raised to 1 so that a single label does not divide the width by zero. Otherwise each
        // label gets its own slot.
        if (!axis.isCrossBetween() && !model.plotsBetweenCategories()) {
            stepCount = labelCount - 1;
            if (stepCount == 0) {
                stepCount = 1;
            }
        } else {
            stepCount = labelCount;
        }

        // For example, a width of 300 with 4 on-boundary labels gives 3 steps of 100. The same 4
        // labels between categories give slots of 75.
        double slotWidth = (double) bounds.getWidth() / stepCount;
        SizeF2 labelSize = new SizeF2(axis.labelWidth, axis.labelHeight);
        float lastMajorTick = -1.0F;
        float lastMinorTick = -1.0F;

        for (int index = 0; index < labelCount; index++) {
            // When labels sit on the tick boundaries, slotEnd moves back half a slot, so slotStart
            // + slotWidth / 2 equals left + index * slotWidth. Label 0 is then centred on the left
            // edge. In the between-categories layout it is centred at left + (index + 0.5) *
            // slotWidth.
            double slotEnd = (index + 1) * slotWidth;
            if (!axis.isCrossBetween() && !axis.getChart().plotsBetweenCategories()) {
                slotEnd -= slotWidth / 2.0;
            }

            float boundary;
            float slotStart;
            float slotCentre;
            if (!axis.isReversedOrder()) {
                boundary = (float) (bounds.getLeft() + (index + 1) * slotWidth);
                slotStart = (float) (bounds.getLeft() + slotEnd - slotWidth);
                slotCentre = (float) (bounds.getLeft() + (index + 1) * slotWidth - slotWidth / 2.0);
            } else {
                boundary = (float) (bounds.getLeft() + bounds.getWidth() - (index + 1) * slotWidth);
                slotStart = (float) (bounds.getLeft() + bounds.getWidth() - slotEnd);
                slotCentre = (float) (bounds.getLeft() + bounds.getWidth() - (index + 1) * slotWidth + slotWidth / 2.0);
            }

            // Only every getLabelInterval()-th index gets a label, and only while labelValues
            // still has an entry at that index.
            if (axis.labelPosition != 0 && index % axis.getLabelInterval() == 0 && index < axis.labelValues.size()) {
                Color labelColor = labels.getColor();
                String labelText;
                Color textColor;
                if (!useSourceFormat) {
                    labelText = formatAxisLabel(axis, axis.labelValues.get(index));
                    textColor = LabelFormatter2.getFormatColor(axis.labelValues.get(index), labels.getNumberFormat(), labelColor);
                } else {
                    // Indexes past the label list get an empty format that is not source linked.
                    String categoryFormat = index < labelList.size() ? ((TreeItem) labelList.get(index)).getFormatCode() : "";
                    boolean categoryLinked = index < labelList.size() ? ((TreeItem) labelList.get(index)).isSourceLinked() : false;
                    labelText = LabelFormatter2.formatValue(axis.getChart().getFormatSettings(), axis.labelValues.get(index), categoryFormat, categoryLinked, model.getCulture());
                    textColor = LabelFormatter2.getFormatColor(axis.labelValues.get(index), categoryFormat, labelColor);
                }

                float effectiveHeight = axis.labelHeight;
                Size2 textLayout = TextLayout3.measureText(canvas, labelText, labels.getRotation(), labels.getFont(), labelSize, 1, 1, model.getRenderingOptions());
                // The box shrinks to the measured text height when that is smaller than the label
                // height.
                if (textLayout.getHeight() < axis.labelHeight) {
                    effectiveHeight = textLayout.getHeight();
                }

                RectF labelBox = new RectF((float) (slotStart + slotWidth / 2.0 - axis.labelWidth / 2.0F), labelTop, axis.labelWidth, effectiveHeight);
                if (labels.getRotation() != 0 && labels.getRotation() != 90 && labels.getRotation() != -90) {
                    // 255 marks stacked (vertical) text
                    if (labels.getRotation() == 255) {
                        TextLayout3.drawStackedText(canvas, labelText, labels.getFont(), textColor, slotCentre, labelTop, axis.labelWidth, axis.labelHeight, labels.getTextOrientation());
                    } else {
                        drawRotatedText(canvas, labelText, new PointF2(slotCentre, labelNear),
                                new SizeF2(axis.labelWidth, effectiveHeight), labels.getRotation(), labels.getFont(), textColor,
                                axis.getTextDirection());
                    }
                } else {
                    // Both are fixed at 1, so the wrap == 1 test below always holds.
                    int wrap = 1;
                    int alignment = 1;
                    if (labels.getRotation() != 90 && labels.getRotation() != -90) {
                        int verticalAlign = textAlign;
                        RectF boundBox = new RectF(labelBox.getX(), labelBox.getY(), labelBox.getWidth(), labelBox.getHeight());
                        // If the box is shorter than one font size, the text is measured with a
                        // 10000 width limit. When it does not fit, the box grows to the measured
                        // size.
                        if (boundBox.getHeight() < labels.getFont().getSize()) {
                            // measure the text on a single line
                            RenderHints hints = new RenderHints(RenderHints.getDefault());
                            hints.setFormatFlags(hints.getFormatFlags() | 0x800);
                            SizeF2 frame = canvas.measureString(labelText, labels.getFont(), 10000, hints);
                            if (boundBox.getWidth() < frame.getWidth()) {
                                boundBox.setWidth(MathUtils.toFloat((double) frame.getWidth()));
                                boundBox.setHeight(MathUtils.toFloat((double) frame.getHeight()));
                            }
                        }

                        // An unrotated label less than 1.5 font sizes tall and narrower than its
                        // slot is widened to the full slot width around the same centre. For
                        // example, x 40 with width 30 in a slot of 60 becomes x 25 with width 60.
                        float scaleFactor = boundBox.getHeight() / labels.getFont().getSize();
                        if (labels.getRotation() == 0 && scaleFactor < 1.5F && wrap == 1 && slotWidth > boundBox.getWidth()) {
                            boundBox.setX(boundBox.getX() - ((float) slotWidth - boundBox.getWidth()) / 2.0F);
                            boundBox.setWidth((float) slotWidth);
                        }

                        drawTextInRect(canvas, boundBox, labelText, labels.getRotation(), labels.getFont(), textColor, wrap, verticalAlign);
                    } else {
                        Size2 labelTextSize = TextLayout3.measureText(canvas, labelText, labels.getRotation(), labels.getFont(), labelBox.getSize(), wrap, alignment,
                                model.getRenderingOptions());
                        SizeF2 labelTextBounds = MathUtils.measureText(canvas, model.getRenderingOptions(), labelText, labels.getFont(),
                                new SizeF2(labelBox.getHeight(), labelBox.getWidth()));
                        // For image types 2 and 71, a zero measured width or height is replaced by
                        // the laid-out height and the font size. This keeps the vertical centring
                        // below from using a zero width.
                        if ((model.getImageOptions().getImageType() == 2 || model.getImageOptions().getImageType() == 71)
                                && (labelTextBounds.getWidth() == 0.0F || labelTextBounds.getHeight() == 0.0F)) {
                            labelTextBounds = new SizeF2(labelTextSize.getHeight(), labels.getFont().getSize());
                        }

                        RectF textRect = new RectF((float) (slotStart + slotWidth / 2.0 - labelTextSize.getWidth() / 2.0F), labelTop, labelTextSize.getWidth(), labelTextSize.getHeight());
                        // With position 2, the rotated text ends at labelNear. In every case it is
                        // shifted by half the difference between the laid-out height and the
                        // measured width.
                        if (axis.labelPosition == 2) {
                            textRect.setY(labelNear - labelTextSize.getHeight());
                            textRect.setY(textRect.getY() + (labelTextSize.getHeight() - labelTextBounds.getWidth()) / 2.0F);
                        } else {
                            textRect.setY(textRect.getY() - (labelTextSize.getHeight() - labelTextBounds.getWidth()) / 2.0F);
                        }

                        drawText(canvas, Bounds.fromRect(textRect), labelText, labels.getRotation(), labels.getFont(), textColor, wrap, alignment);
                    }
                }
            }

            if (index == 0) {
                float tickPos;
                if (!axis.isReversedOrder()) {
                    tickPos = bounds.getLeft();
                } else {
                    tickPos = bounds.getRight();
                }

                if (tickPos >= bounds.getLeft() && tickPos <= bounds.getLeft() + bounds.getWidth()) {
                    drawTicks(canvas, axis, reversed, tickPos, position, bounds);
                }

                float tickPos2;
                if (!axis.isReversedOrder()) {
                    tickPos2 = tickPos - (float) (slotWidth * axis.getTickMarkInterval() / 2.0);
                } else {
                    tickPos2 = tickPos + (float) (slotWidth * axis.getTickMarkInterval() / 2.0);
                }

                if (tickPos2 > bounds.getLeft() && tickPos2 < bounds.getLeft() + bounds.getWidth()) {
                    drawTicksAlt(canvas, axis, reversed, tickPos2, position, bounds);
                }
            }

            // Every getTickMarkInterval()-th slot boundary gets a major tick, and a minor tick
            // goes half an interval back. For example, with interval 2 and slot 50, major ticks go
            // at left + 100 and left + 200 and minor ticks at left + 50 and left + 150. A tick
            // within half a pen width of the previous tick of its kind is skipped.
            if ((index + 1) % axis.getTickMarkInterval() == 0) {
                // skip ticks closer than half a line width to the previous one
                if (boundary >= bounds.getLeft() && boundary <= bounds.getLeft() + bounds.getWidth()
                        && Math.abs(lastMajorTick - boundary) > (float) axis.getLineFormat().getPen().getWidth() / 2.0F) {
                    drawTicks(canvas, axis, reversed, boundary, position, bounds);
                    lastMajorTick = boundary;
                }

                float midTick;
                if (!axis.isReversedOrder()) {
                    midTick = boundary - (float) (slotWidth * axis.getTickMarkInterval() / 2.0);
                } else {
                    midTick = boundary + (float) (slotWidth * axis.getTickMarkInterval() / 2.0);
                }

                if (midTick > bounds.getLeft() && midTick < bounds.getLeft() + bounds.getWidth()
                        && Math.abs(lastMinorTick - midTick) > (float) axis.getLineFormat().getPen().getWidth() / 2.0F) {
                    drawTicksAlt(canvas, axis, reversed, midTick, position, bounds);
                    lastMinorTick = midTick;
                }
            }
        }

        // Groups sit (levels + 1) * offset away from bounds. For example, 2 levels with an offset
        // of 8 give 24. Only the first item of the first level is measured for the text height.
        if (labelGroups != null && labelGroups.length > 0 && labelList.size() > 0 && axis.labelPosition != 0) {
            float groupOffset = (labelGroups.length + 1) * offset;
            TreeItem firstGroupItem = (TreeItem) labelGroups[0].get(0);
            String formatted = LabelFormatter2.formatValue(axis.getChart().getFormatSettings(), firstGroupItem.getValue(), firstGroupItem.getFormatCode(),
                    firstGroupItem.isSourceLinked(), model.getCulture());
            Size2 labelTextSize = TextLayout3.measureText(axis.getChart().getCanvas(), formatted, 0, labels.getFont(),
                    GeometryConverter.toSizeF(bounds.getSize()), 1, 1, axis.getChart().getRenderingOptions());
            float startY = 0.0F;
            boolean labelsAbove = true;
            if (axis.labelPosition == 1) {
                labelTop = bounds.getBottom() + groupOffset + axis.labelAreaHeight;
                startY = bounds.getBottom();
                labelsAbove = false;
            } else if (axis.labelPosition == 2) {
                labelTop = bounds.getTop() - groupOffset - axis.labelAreaHeight;
                startY = bounds.getTop();
                labelsAbove = true;
            } else if (axis.labelPosition == 3) {
                if (reversed) {
                    labelTop = position - groupOffset - axis.labelAreaHeight + labelTextSize.getHeight();
                    labelsAbove = true;
                } else {
                    labelTop = position + groupOffset + axis.labelAreaHeight - labelTextSize.getHeight();
                    labelsAbove = false;
                }

                startY = position;
            }

            float groupStart;
            // In reversed order the groups start from the right edge.
            if (!axis.isReversedOrder()) {
                groupStart = bounds.getLeft();
            } else {
                groupStart = bounds.getRight();
            }

            drawLabelGroups(canvas, labelGroups, groupStart, labelTop, offset, labelsAbove, axis, slotWidth, labels, textAlign, startY, bounds, wrapLabels);
        }
    }
}
