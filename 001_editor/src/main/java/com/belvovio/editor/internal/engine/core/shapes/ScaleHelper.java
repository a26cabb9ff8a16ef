/*
 * Draws a category axis: its axis lines, one label per category placed along the axis, then grid
 * lines and a row of grouped labels underneath. The cross axis's range and cross value give a
 * pixel offset that shifts a second axis line and, for label position 2, the label baseline. Every
 * category gets a slot derived from the two axis end points held in `corners`, and each label's
 * rectangle depends on whether labels sit between ticks, the chart direction, and how steep the
 * axis is. Text goes to one of several drawing paths, chosen by the split runs, rotation and text
 * direction. The method reads `axis.values`, `axis.labelWidth` and `axis.labelHeight` and appends
 * lines to `axis.getLinePath()`.
 */
package com.belvovio.editor.internal.engine.core.shapes;

import com.belvovio.editor.internal.engine.core.shapes.common.system.ObjectCasts;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.engine.core.shapes.common.system.graphics.drawing2d.GraphicsState;
import java.util.ArrayList;

/**
 * A final, package-private class whose methods are all static, so it keeps no per-instance state.
 */
final class ScaleHelper {
    private static double spacingFactor = 0.98;
    private static double epsilon = 1e-10;
    private static float LABEL_SCALE = 1.9F;
    private static float labelPadding = 2.2F;

    // Draws the tick labels of a category axis, then its grid lines and the first level of grouped labels.
    static void renderAxisLabels(DrawingCanvas canvas, AxisScale axis, int count, Bounds bounds, boolean inverted)
            throws Exception {
        // Returning here leaves the line path, labels and grid lines untouched.
        if (axis.getChart().getRenderOptions().isAxisHidden()) {
            return;
        }

        // Type 2 axes are handed to a separate routine, and nothing below runs for them, not even
        // `drawGridLines`.
        if (axis.getType() == 2) {
            drawAlternateAxisLabels(canvas, axis);
            return;
        }

        ChartRenderer chart = axis.getChart();
        chart.getPlotBounds();
        // Both `addLine` calls draw between these two points, so `corners[0]` and `corners[1]` act
        // as the axis line's ends; they are also moved in place further down.
        PointF2[] corners = LabelLayout.getCornerPoints(chart);

        AxisScale crossAxis = chart.getCrossAxis();
        double maxValue = crossAxis.getMaxValue(); //upperbound
        double minValue = crossAxis.getMinValue(); //lowerbound
        double crossValue = crossAxis.getCrossValue();
        boolean bIsPrimary = crossAxis.getAxisGroup() == crossAxis.getPrimaryAxisGroup();

        // The distance is measured from the minimum, or from the maximum when the cross axis is
        // reversed. Example: min 0, max 100, cross 25 gives fraction 0.25, and a plot height of
        // 400 gives an offset of 100; reversed, it is 75/100 and 300. When max equals min, the
        // division gives NaN or infinity, and the int cast turns NaN into 0.
        double crossDistance = crossAxis.isReversed() ? maxValue - crossValue : crossValue - minValue;
        double crossFraction = crossDistance / (maxValue - minValue);
        int crossOffset = (int) (crossFraction * (double) chart.getPlotBounds().getHeight());
        // The shifted line is added only for a nonzero offset, and the base line only for a
        // non-negative direction, so either, both or neither may be drawn.
        if (crossOffset != 0) axis.getLinePath().addLine(corners[0].getX(), corners[0].getY() - crossOffset, corners[1].getX(), corners[1].getY() - crossOffset);
        if (chart.getDirection() >= 0) axis.getLinePath().addLine(corners[0].getX(), corners[0].getY(), corners[1].getX(), corners[1].getY());

        // This shift comes after both `addLine` calls, so those lines use the unshifted corners
        // while every label position and the later `baseY` use the shifted ones.
        if (axis.getLabelPosition() == 2) {
            corners[0].setY(corners[0].getY() - crossOffset);
            corners[1].setY(corners[1].getY() - crossOffset);
        }
        chart.getCategoryData();

        TextStyle tStyle = axis.getTextStyle();
        ArrayList<FormulaValueNode> labelNodes = chart.getCategoryData().getLabels();
        // Example: a line height of 12, spacing 4 and tick length 5 give an offset of 21; with
        // label position 3 it stays 12.
        float labelOffset = axis.getTextStyle().getLineHeight();
        if (axis.getLabelPosition() != 3) {
            labelOffset += (float) (axis.getLabelSpacing() + axis.getTickMarkLength());
        }

        // Between ticks, each category owns one of `count` slots; on ticks, the categories sit on
        // `count - 1` gaps. Example: 5 categories give 5 or 4 divisions, and a single on-tick
        // category would give 0, which is forced to 1 so the step division below stays finite.
        boolean betweenTicks = axis.isBetweenTicks() || chart.isCrossBetween();
        int divisions = betweenTicks ? count : count - 1;
        if (!betweenTicks && divisions == 0) divisions = 1;
        // The axis slope is taken as an absolute angle in [0, π/2], with a vertical axis set
        // straight to π/2. The branches below compare it with π/4 to treat the axis as shallow or
        // steep.
        double angle = corners[1].getX() == corners[0].getX() ? Math.PI / 2.0
                : Math.atan(Math.abs((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));
        double angleDegrees = 180.0 * angle / Math.PI;
        // Example: corners at x 100 and 500 with 4 divisions give `stepX` 100; the steps are
        // negative when `corners[1]` lies left of or above `corners[0]`.
        float stepX = (corners[1].getX() - corners[0].getX()) / divisions;
        float stepY = (corners[1].getY() - corners[0].getY()) / divisions;

        PointF2 labelAnchor = PointF2.empty();
        // `i` fixes the screen slot and `index` fixes the value, so a reversed axis with count 5
        // draws value 4 in slot 0.
        for (int i = 0; i < count; ++i) {
            int index = i;
            if (axis.isReversed()) {
                index = count - 1 - i;
            }
            // When `index` is past the end of `axis.values`, the label text stays empty and the
            // color stays the style color.
            String s = "";
            Color labelColor = tStyle.getColor();
            if (index < axis.values.size()) {
                s = formatValue(axis, axis.values.get(index));
                labelColor = LabelFormatter.resolveColor(axis.values.get(index), tStyle.getNumberFormat(), labelColor, axis);
                // For source-linked styles, the text and color are rebuilt from the category
                // node's own format; an index past the node list falls back to an empty format and
                // an unlinked node.
                if (tStyle.isSourceLinked() && labelNodes.size() > 0) {
                    String format = "";
                    boolean linked = false;
                    if (index < labelNodes.size()) format = labelNodes.get(index).getFormat();
                    if (index < labelNodes.size()) linked = labelNodes.get(index).isLinked();
                    s = LabelFormatter.formatLabel(chart.getFormatContext(), axis.values.get(index), format, linked, chart.isDateFormat());
                    labelColor = LabelFormatter.resolveColor(axis.values.get(index), format, labelColor, axis);
                }
            }

            // Only every `labelInterval`-th index gets a label, and label position 3 suppresses
            // them all. The modulo throws `ArithmeticException` if the interval is 0.
            if (axis.getLabelPosition() != 3 && index % axis.getLabelInterval() == 0) {
                // If no branch below matches, for example a negative direction on the primary
                // group, the rectangle stays at zero size at the origin.
                RectF labelRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
                boolean anchorSet = false;
                if (betweenTicks) {
                    if (chart.getDirection() >= 0) {
                        // On a horizontal axis, the rectangle covers the slot, starting at its
                        // left edge. A negative step puts that edge at `i + 1`. Example: corner x
                        // 100, step 100, i 2 give x 300 and width 100 × interval. Only this branch
                        // sets `labelAnchor`, which the rotated-text path needs.
                        if (corners[0].getY() == corners[1].getY()) {
                            labelRect.setX((double) stepX < 0.0
                                    ? corners[0].getX() + (i + 1) * stepX
                                    : corners[0].getX() + i * stepX);
                            labelRect.setY(corners[0].getY() + labelOffset);
                            labelRect.setWidth(Math.abs(stepX * axis.getLabelInterval()));
                            labelRect.setHeight(axis.labelHeight);
                            anchorSet = true;
                            labelAnchor.setX((double) stepX < 0.0
                                    ? labelRect.getX() - stepX / 2.0F
                                    : labelRect.getX() + stepX * axis.getLabelInterval() / 2.0F);
                            labelAnchor.setY(labelRect.getY());
                        } else if ((double) angle <= Math.PI / 4) {
                            labelRect.setX((double) stepX < 0.0
                                    ? corners[0].getX() + (i + 1) * stepX
                                    : corners[0].getX() + i * stepX);
                            labelRect.setY((double) stepY > 0.0
                                    ? corners[0].getY() + (i + 1) * stepY
                                    : corners[0].getY() + i * stepY);
                            labelRect.setWidth(Math.abs(stepX));
                            labelRect.setHeight(axis.labelHeight);
                        } else {
                            labelRect.setX((double) stepY > 0.0
                                    ? corners[0].getX() + i * stepX
                                    : corners[0].getX() + (i + 1) * stepX);
                            labelRect.setX(stepX * stepY <= 0.0
                                    ? labelRect.getX() + labelOffset * (float) Math.sin(angle)
                                    : labelRect.getX() - labelOffset * (float) Math.sin(angle) - axis.labelWidth);
                            labelRect.setY((double) stepY > 0.0
                                    ? corners[0].getY() + i * stepY
                                    : corners[0].getY() + (i + 1) * stepY);
                            labelRect.setY(labelRect.getY()
                                    + (Math.abs(stepY) - axis.labelHeight) * (float) Math.sin(angle) / 2.0F);
                            labelRect.setWidth(axis.labelWidth);
                            labelRect.setHeight(axis.labelHeight);
                        }
                    } else if (chart.getDirection() < 0 && !bIsPrimary && axis.getLabelPosition() == 2) {
                        if (corners[0].getY() == corners[1].getY()) {
                            labelRect.setX((double) stepX > 0.0
                                    ? corners[0].getX() + i * stepX
                                    : corners[0].getX() + (i + 1) * stepX);
                            labelRect.setY(corners[0].getY() - axis.labelHeight - labelOffset);
                            labelRect.setWidth(Math.abs(stepX));
                            labelRect.setHeight(axis.labelHeight);
                        } else if ((double) angle <= Math.PI / 4) {
                            labelRect.setX((double) stepX < 0.0
                                    ? corners[0].getX() + (i + 1) * stepX
                                    : corners[0].getX() + i * stepX);
                            labelRect.setY((double) stepY < 0.0
                                    ? corners[0].getY() + (i + 1) * stepY
                                    : corners[0].getY() + i * stepY);
                            labelRect.setY(labelRect.getY() - axis.labelHeight);
                            labelRect.setWidth(Math.abs(stepX));
                            labelRect.setHeight(axis.labelHeight);
                        } else {
                            labelRect.setX((double) stepY < 0.0
                                    ? corners[0].getX() + i * stepX
                                    : corners[0].getX() + (i + 1) * stepX);
                            labelRect.setX(stepX * stepY >= 0.0
                                    ? labelRect.getX() + labelOffset * (float) Math.sin(angle)
                                    : labelRect.getX() - labelOffset * (float) Math.sin(angle) - axis.labelWidth);
                            labelRect.setY((double) stepY < 0.0
                                    ? corners[0].getY() + i * stepY
                                    : corners[0].getY() + (i + 1) * stepY);
                            labelRect.setY(labelRect.getY()
                                    - (Math.abs(stepY) - axis.labelHeight) * (float) Math.sin(angle) / 2.0F);
                            labelRect.setY(labelRect.getY() - axis.labelHeight);
                            labelRect.setWidth(axis.labelWidth);
                            labelRect.setHeight(axis.labelHeight);
                        }
                    }
                } else if (chart.getDirection() >= 0) {
                        if (corners[0].getY() == corners[1].getY()) {
                            float labelWidth = axis.labelWidth;
                            labelRect.setX((double) stepX < 0.0
                                    ? corners[0].getX() + i * stepX + stepX / 2.0F
                                    : corners[0].getX() + i * stepX - labelWidth / 2.0F);
                            labelRect.setY(corners[0].getY() + labelOffset);
                            labelRect.setWidth(labelWidth);
                            labelRect.setHeight(axis.labelHeight);
                        } else if ((double) angle <= Math.PI / 4) {
                            labelRect.setX(corners[0].getX() + i * stepX - Math.abs(stepX) / 2.0F);
                            labelRect.setY(corners[0].getY() + i * stepY + labelOffset);
                            labelRect.setWidth(Math.abs(stepX));
                            labelRect.setHeight(axis.labelHeight);
                        } else {
                            // On a steep axis, the label centers vertically on the tick by
                            // subtracting half the label height.
                            labelRect.setX(corners[0].getX() + stepX * (float) i);
                            labelRect.setX(stepX * stepY <= 0.0
                                    ? labelRect.getX() + labelOffset * (float) Math.sin(angle)
                                    : labelRect.getX() - labelOffset * (float) Math.sin(angle) - axis.labelWidth);
                            labelRect.setY(corners[0].getY() + i * stepY - axis.labelHeight / 2.0F);
                            labelRect.setWidth(axis.labelWidth);
                            labelRect.setHeight(axis.labelHeight);
                        }
                    } else if (chart.getDirection() < 0 && !bIsPrimary && axis.getLabelPosition() == 2) {
                        if (corners[0].getY() == corners[1].getY()) {
                            labelRect.setX((double) stepX > 0.0
                                    ? corners[0].getX() + i * stepX - stepX / 2.0F
                                    : corners[0].getX() + i * stepX + stepX / 2.0F);
                            labelRect.setY(corners[0].getY() - axis.labelHeight - labelOffset);
                            labelRect.setWidth(Math.abs(stepX));
                            labelRect.setHeight(axis.labelHeight);
                        } else if ((double) angle <= Math.PI / 4) {
                            labelRect.setX(corners[0].getX() + i * stepX - Math.abs(stepX) / 2.0F);
                            labelRect.setY(corners[0].getY() + i * stepY);
                            labelRect.setY(labelRect.getY() - (axis.labelHeight + labelOffset));
                            labelRect.setWidth(Math.abs(stepX));
                            labelRect.setHeight(axis.labelHeight);
                        } else {
                            labelRect.setX(corners[0].getX() + stepX * (float) i);
                            labelRect.setX(stepX * stepY >= 0.0
                                    ? labelRect.getX() + labelOffset * (float) Math.sin(angle)
                                    : labelRect.getX() - labelOffset * (float) Math.sin(angle) - axis.labelWidth);
                            labelRect.setY(corners[0].getY() + i * stepY - axis.labelHeight / 2.0F);
                            labelRect.setWidth(axis.labelWidth);
                            labelRect.setHeight(axis.labelHeight);
                        }
                    }
                // Both codes start at 1; only the plain drawing path further down may change
                // `verticalAlign`, to 9 or 0, depending on `axis.labelAlignment`.
                int horizontalAlign = 1;
                int verticalAlign = 1;
                boolean bIsEmpty = MathUtil.isEmpty(s);
                ArrayList<String> list = MathUtil.splitRuns(s, tStyle.getTextRuns(), tStyle.getOptions(), false);
                // The flow-layout path is used only when splitting yields runs and the rotation is
                // 0 or ±90; any other rotation falls through to the else branch.
                if (list.size() > 0 && (Math.abs(tStyle.getRotation()) == 90 || tStyle.getRotation() == 0)) {
                    // The state is saved before translating and rotating, and restored after
                    // drawing, so later labels are not drawn in a rotated frame.
                    GraphicsState ctm = canvas.save();
                    RectF textRect = labelRect;
                    if (tStyle.getRotation() != 0) {
                        float centerX = textRect.getX() + textRect.getWidth() / 2.0F;
                        float centerY = textRect.getY() + textRect.getHeight() / 2.0F;
                        // For ±90 the box swaps width and height and is centered on the origin,
                        // then the canvas moves to the old center and rotates by the negated
                        // angle. Example: a 40×10 box at (100,200) gives center (120,205) and a
                        // text box of (-5,-20,10,40).
                        textRect = new RectF(-textRect.getHeight() / 2.0F, -textRect.getWidth() / 2.0F,
                                textRect.getHeight(), textRect.getWidth());
                        canvas.translate(centerX, centerY);
                        canvas.rotate((float) -tStyle.getRotation());
                    }

                    TextRunCollection runs = new TextRunCollection();
                    MathUtil.buildRuns(list, runs, tStyle.getFont(), labelColor, new FontEffects());
                    LayoutOptions2 tOptions = new LayoutOptions2();
                    tOptions.setHorizontalAlignment(TextLayout2.mapAlignment(horizontalAlign));
                    tOptions.setVerticalAlignment(TextLayout2.mapAlignment(verticalAlign));
                    TextFlowLayout tFlow = new TextFlowLayout(textRect, tOptions, runs, tStyle.getFont(), bIsEmpty);
                    tFlow.textOptions = ObjectCasts.as(tStyle.getOptions(), TextOptions.class);
                    tFlow.warningCallback = chart.getRenderSettings().getWarningCallback();
                    tFlow.draw(canvas, chart.getRenderContext());
                    canvas.restore(ctm);
                } else {
                    // A nonzero text direction takes priority over rotation: the text is measured
                    // first, and the measured size bounds the wrapped drawing.
                    if (tStyle.getTextDirection() != 0) {
                        Size2 size1 = TextLayout2.measureText(canvas, s, tStyle.getRotation(), tStyle.getFont(),
                                labelRect.getSize(), horizontalAlign, verticalAlign, tStyle.getTextDirection(),
                                chart.getRenderContext());

                        TextLayout2.drawWrappedText(canvas, s, tStyle.getFont(), labelColor, labelRect.getX(),
                                labelRect.getY(), size1.getWidth(), size1.getHeight(), tStyle.getTextDirection(),
                                axis.getLayoutSettings().getWrapMode());
                    }
                    else if (tStyle.getRotation() != 0 && tStyle.getRotation() != 90 && tStyle.getRotation() != -90
                            && anchorSet) {
                        if (list.size() == 0) {
                            drawAxisLabel(canvas, s, labelAnchor, new SizeF2(axis.labelWidth, axis.labelHeight),
                                    tStyle.getRotation(), tStyle.getFont(), labelColor, axis.getLabelOptions());
                          }
                        else {
                            drawAxisLabelWithOptions(canvas, s, labelAnchor,
                                    new SizeF2(axis.labelWidth, axis.labelHeight), tStyle.getRotation(),
                                    tStyle.getFont(), labelColor, axis.getLabelOptions(), tStyle);
                        }
                    }
                    else {
                        // The label alignment changes the vertical code only for unrotated text.
                        if (tStyle.getRotation() == 0) {
                            if (axis.labelAlignment == 1) {
                                verticalAlign = 9;
                            }
                            else if (axis.labelAlignment == 0) {
                                verticalAlign = 0;
                            }
                        }

                        Size2 fSize = TextLayout2.measureText(canvas, s, tStyle.getRotation(),
                                tStyle.getFont(), labelRect.getSize(), 1, 1, tStyle.getTextDirection(),
                                chart.getRenderContext());

                        // Only the height is replaced by the measured height; the width stays the
                        // slot or label width computed above.
                        labelRect.setHeight(fSize.getHeight());
                        drawTextWithOptions(canvas, Bounds.fromRect(labelRect), s, tStyle.getRotation(),
                                ObjectCasts.as(tStyle.getOptions(), TextOptions.class), tStyle.getFont(),
                                labelColor, horizontalAlign, verticalAlign, RenderHints.getDefault(),
                                chart.getRenderContext());
                    }
                }
            }
        }

        // Grid lines are drawn after every label, using the same cross offset that shifted the
        // axis line.
        drawGridLines(canvas, axis, crossOffset, count, 0, true);

        ArrayList<FormulaValueNode>[] labelLevels = chart.getCategoryData().getLabelLevels();
        chart.getCrossAxis().isReversed();
        float baseY = corners[0].getY();
        int groupAlign = 9;
        // Group labels need at least one level, at least one category node and a label position
        // other than 3. The first entry of level 0 is read directly, so that level must not be
        // empty.
        if (labelLevels != null && labelLevels.length > 0 && labelNodes.size() > 0
                && axis.getLabelPosition() != 3) {
            FormulaValueNode valueNode = labelLevels[0].get(0);
            String groupText = LabelFormatter.formatLabel(chart.getFormatContext(), valueNode.getValue(),
                    valueNode.getFormat(), valueNode.isLinked(), chart.isDateFormat());

            TextLayout2.measureText(
                    axis.getChart().getCanvas(), groupText, 0, tStyle.getFont(),
                    new SizeF2(bounds.getWidth(), bounds.getHeight()), 1, 1, tStyle.getTextDirection(),
                    chart.getRenderContext());

            // Groups start from the end where the first category is drawn, which is the far corner
            // when the axis is reversed.
            float groupX;
            if (!axis.isReversed()) {
                groupX = corners[0].getX();
            } else {
                groupX = corners[1].getX();
            }

            // The group row sits below one label row per level plus one more, plus the group
            // spacing. Example: baseY 300, offset 21 and 2 levels give 363 + `groupSpacing`.
            float groupY = baseY + labelOffset * (float) (labelLevels.length + 1) + axis.groupSpacing;
            // Groups are laid out only for a horizontal axis, and are silently skipped for slanted
            // or vertical ones.
            if (corners[0].getY() == corners[1].getY()) {
                layoutGroups(canvas, labelLevels, groupX, groupY, labelOffset, false,
                        axis, stepX, tStyle, groupAlign, baseY, bounds, inverted);
            }
        }
    }
}
