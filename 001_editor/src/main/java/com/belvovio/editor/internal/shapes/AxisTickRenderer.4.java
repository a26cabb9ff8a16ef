package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.charts.shapes.base.types.AdjustValueConverter;
import com.belvovio.editor.internal.office.charts.shapes.base.types.DateTimeConverter;
import com.belvovio.editor.internal.office.charts.shapes.base.types.ValueConverter;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Static drawing helpers for chart axes: the axis line, grid lines, tick marks, value or date
 * labels and group labels, all drawn onto a DrawingCanvas. Nothing is drawn for empty bounds.
 */
final class AxisTickRenderer {
    private static int defaultCount = 34;
    private static double epsilon = 1e-10;
    /**
     * Tolerance in layout units for grid lines that land on the bounds edge.
     */
    private static float LABEL_THRESHOLD = 0.01F;

    /**
     * Draws a vertical axis split into equal divisions of the bounds height. Axes of kind 2 go to
     * drawCategoryAxis, which works from dates and ignores divisions.
     */
    static void drawVerticalAxis(DrawingCanvas canvas, Axis axis, boolean inverted, float offset, Bounds bounds,
            int divisions) throws Exception {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }
        if (axis.getKind() == 2) {
            drawCategoryAxis(canvas, axis, inverted, offset, bounds);
            return;
        }
        BorderPainter.strokeLine(canvas, offset, bounds.getTop(), offset, bounds.getBottom(), axis.getLinePen());
        ChartModel model = axis.getChartModel();
        float labelX = 0.0F;
        float rotationY = 0.0F;
        // Labels start past the tick offset, the tick length and the label spacing, so they never
        // overlap the ticks.
        float labelSpace = axis.getTickOffset() + axis.getTickLength() + axis.getLabelOptions().getSpacing();
        float hPitch = axis.pitchY / 2.0F;
        int align = 8;
        float autoPitch = 0.0F;
        if (axis.getLabelOptions().getRotation() == 0) {
            autoPitch = axis.pitchY;
        } else if (Math.abs(axis.getLabelOptions().getRotation()) == 90) {
            autoPitch = axis.pitchX;
        }
        // Alignment changes to 1 only when the pitch exceeds 1.5 times the font size. For example,
        // a 10-point font needs a pitch above 15. For angles other than 0 and ±90 the pitch stays
        // 0, so the alignment is never changed.
        if (autoPitch > axis.getLabelOptions().getFont().getSize() * 1.5F) {
            align = 1;
        }
        // Position 1 puts labels left of the bounds, shifted by their width offsetY. Position 2
        // puts them right of the bounds. Position 3 puts them beside the axis line at offset, on
        // the side chosen by inverted.
        if (axis.position == 1) {
            labelX = bounds.getLeft() - axis.offsetY - labelSpace;
            rotationY = bounds.getLeft() - labelSpace;
        } else if (axis.position == 2) {
            labelX = bounds.getRight() + labelSpace;
            rotationY = bounds.getRight() + labelSpace;
            align = 7;
        } else if (axis.position == 3) {
            if (inverted) {
                labelX = offset + labelSpace;
                rotationY = offset + labelSpace;
                align = 7;
            } else {
                labelX = offset - labelSpace - axis.offsetY;
                rotationY = offset - labelSpace;
            }
        }
        int labelCounter = 0;
        int stepsCount;
        // With ticks on the divisions, n divisions span n-1 gaps. For example, 5 divisions over
        // height 200 gives a step of 50. The clamp to 1 keeps a single division from dividing by
        // zero. In between mode the 5 divisions get 5 gaps, a step of 40, and labels move half a
        // step in.
        if (!axis.isBetweenTicks() && !model.isCrossBetween()) {
            stepsCount = divisions - 1;
            if (stepsCount == 0) {
                stepsCount = 1;
            }
        } else {
            stepsCount = divisions;
        }
        double step = (double) bounds.getHeight() / stepsCount;
        LabelOptions labelOptions = axis.getLabelOptions();
        ArrayList rowLabels;
        ArrayList[] columnGroups;
        if (axis.getDataSource() == 0) {
            rowLabels = model.getSeriesInfo().getRowLabels();
            columnGroups = model.getSeriesInfo().getRowGroups();
        } else {
            rowLabels = model.getSeriesInfo().getColumnLabels();
            columnGroups = model.getSeriesInfo().getColumnGroups();
        }
        boolean isFormat = false;
        if (labelOptions.isEnabled() && rowLabels.size() > 0) {
            isFormat = true;
        }
        for (int index = 0; index < divisions; index++) {
            // The label centre ends up at index*step from the starting edge, or index*step +
            // step/2 in between mode. The grid line at minTop sits a full step further, at
            // (index+1)*step.
            double top = (index + 1) * step;
            if (axis.isBetweenTicks() || axis.getChartModel().isCrossBetween()) {
                top += step / 2.0;
            }
            float minTop;
            float maxTop;
            float baseTop;
            // A reversed axis counts from the top edge downward, otherwise from the bottom edge
            // upward. For example, top 0, height 200, step 50, index 0, not reversed gives minTop
            // 150 and the label at 200.
            if (axis.isReversed()) {
                minTop = (float) (bounds.getTop() + (index + 1) * step);
                maxTop = (float) (bounds.getTop() + top - step);
                baseTop = (float) (bounds.getTop() + top - step);
            } else {
                minTop = (float) (bounds.getTop() + bounds.getHeight() - (index + 1) * step);
                maxTop = (float) (bounds.getTop() + bounds.getHeight() - top + step);
                baseTop = (float) (bounds.getTop() + bounds.getHeight() - top + step);
            }
            // Label interval and major interval must be non-zero, because int remainder by zero
            // throws ArithmeticException. Position 0 draws no labels, and indexes past the end of
            // axis.labels are skipped.
            if (axis.position != 0 && index % axis.getLabelInterval() == 0 && index < axis.labels.size()) {
                String emptyText = "";
                Color color = labelOptions.getBaseColor();
                String text;
                Color color1;
                if (!isFormat) {
                    text = formatAxisLabel(axis, axis.labels.get(index));
                    color1 = LabelFormatter2.pickColor(axis.labels.get(index), labelOptions.getTextColor(), color);
                } else {
                    String groupLabel = "";
                    int groupIndex = 0;
                    // A missing row label for this index gives an empty series name and no
                    // highlight.
                    String seriesName = index < rowLabels.size() ? ((TreeItem) rowLabels.get(index)).getLabel() : "";
                    boolean isHighlighted = index < rowLabels.size() ? ((TreeItem) rowLabels.get(index)).isHighlighted()
                            : false;
                    text = LabelFormatter2.formatLabel(axis.getChartModel().getLabelFormat(), axis.labels.get(index),
                            seriesName, isHighlighted, model.isLabelsVisible());
                    color1 = LabelFormatter2.pickColor(axis.labels.get(index), seriesName, color);
                }
                // The box is centred vertically on the label position, with width offsetY and
                // height thickness.
                RectF labelRect = new RectF(labelX, maxTop - hPitch, axis.offsetY, axis.thickness);
                // Only 0 and ±90 degrees use the label box. Other angles are drawn around
                // rotationY, which leaves out the offsetY shift applied to labelX.
                if (labelOptions.getRotation() != 0 && labelOptions.getRotation() != 90
                        && labelOptions.getRotation() != -90) {
                    drawRotatedText(canvas, text, new PointF2(rotationY, baseTop), new SizeF2(axis.pitchX, axis.pitchY),
                            labelOptions.getRotation(), labelOptions.getFont(), color1, axis.getTextSize());
                } else {
                    drawText(canvas, Bounds.of(labelRect), text, labelOptions.getRotation(), labelOptions.getFont(),
                            color1, align, 1);
                }
            }
            // Grid lines are placed at (index+1)*step, so the line at the starting edge is added
            // here once, on the first pass.
            if (index == 0) {
                float top2;
                if (axis.isReversed()) {
                    top2 = bounds.getTop();
                } else {
                    top2 = bounds.getBottom();
                }
                if (top2 >= bounds.getTop() && top2 <= bounds.getTop() + bounds.getHeight()) {
                    drawAxisLine(canvas, axis, inverted, offset, top2);
                }
                float top3 = top2;
                float tickTop;
                if (!axis.isReversed()) {
                    // The tick sits half a major span from the grid line, midway toward the
                    // previous major line. For example, step 50 with major interval 2 puts it 50
                    // away. The range check drops positions outside the bounds.
                    tickTop = top3 + (float) (step * axis.getMajorInterval() / 2.0);
                } else {
                    tickTop = top3 - (float) (step * axis.getMajorInterval() / 2.0);
                }
                if (tickTop >= bounds.getTop() && tickTop <= bounds.getTop() + bounds.getHeight()) {
                    drawTickMarks(canvas, axis, inverted, offset, tickTop, bounds);
                }
            }
            // Every majorInterval-th division gets a grid line and a tick. Those outside the
            // bounds are skipped.
            if ((index + 1) % axis.getMajorInterval() == 0) {
                if (minTop >= bounds.getTop() && minTop <= bounds.getTop() + bounds.getHeight()) {
                    drawAxisLine(canvas, axis, inverted, offset, minTop);
                }
                float top3 = minTop;
                float tickTop;
                if (!axis.isReversed()) {
                    tickTop = top3 + (float) (step * axis.getMajorInterval() / 2.0);
                } else {
                    tickTop = top3 - (float) (step * axis.getMajorInterval() / 2.0);
                }
                if (tickTop >= bounds.getTop() && tickTop <= bounds.getTop() + bounds.getHeight()) {
                    drawTickMarks(canvas, axis, inverted, offset, tickTop, bounds);
                }
            }
        }
        // Each group level takes a column of its own. The first column starts
        // labelSpace*(levels+1) beyond the labels, for example 6*(2+1) = 18 for two levels.
        if (columnGroups != null && columnGroups.length > 0 && rowLabels.size() > 0 && axis.position != 0) {
            float groupsOffsetY = labelSpace * (columnGroups.length + 1);
            boolean isReversed = false;
            float top3 = bounds.getLeft();
            if (axis.position == 1) {
                labelX = bounds.getLeft() - axis.pitchX - groupsOffsetY;
                isReversed = true;
                top3 = bounds.getLeft();
            } else if (axis.position == 2) {
                labelX = bounds.getRight() + groupsOffsetY + axis.pitchX;
                isReversed = false;
                top3 = bounds.getRight();
            } else if (axis.position == 3) {
                if (inverted) {
                    labelX = offset + groupsOffsetY + axis.pitchX;
                    isReversed = false;
                } else {
                    labelX = offset - groupsOffsetY - axis.pitchX;
                    isReversed = true;
                }
                top3 = offset;
            }
            float top4;
            if (!axis.isReversed()) {
                top4 = bounds.getBottom();
            } else {
                top4 = bounds.getTop();
            }
            drawSeriesLabels(canvas, columnGroups, isReversed, axis, labelOptions, step, bounds, labelSpace, top3,
                    labelX, top4);
        }
    }

    /**
     * Draws each tree level as a column of labels turned 90 degrees. Each item spans its leaf
     * count times the step and gets a separator at its start, plus one after the last item. The
     * next column moves out by the width measured for the level's last item plus extraLevelOffset.
     * An empty level moves by extraLevelOffset alone.
     */
    private static void drawSeriesLabels(DrawingCanvas canvas, ArrayList[] treeLevels, boolean isReversed, Axis axis,
            LabelOptions labelOptions, double infoStep, Bounds bounds, float extraLevelOffset, float alfa,
            float levelX, float top) throws Exception {
        ChartModel model = axis.getChartModel();
        float top4 = top;
        for (int nRow = 0; nRow < treeLevels.length; nRow++) {
            Size2 rotatedSize = new Size2(0, 0);
            List treeLevel = treeLevels[nRow];
            for (int item = 0; item < treeLevel.size(); item++) {
                TreeItem treeItem = (TreeItem) treeLevel.get(item);
                // For example, 3 leaves at step 40 span 120.
                float groupSize = (float) (countLeafItems(treeItem) * infoStep);
                String text = LabelFormatter2.formatLabel(axis.getChartModel().getLabelFormat(), treeItem.getKey(),
                        treeItem.getLabel(), treeItem.isHighlighted(), model.isLabelsVisible());
                rotatedSize = TextLayout3.measureRotated(axis.getChartModel().getCanvas(), text, 90,
                        labelOptions.getFont(), new SizeF2(bounds.getSize().getWidth(), groupSize), 1, 1,
                        model.isWrapText());
                // When isReversed the text begins at levelX, otherwise it ends there.
                float labelX = isReversed ? levelX : levelX - rotatedSize.getWidth();
                float top2;
                if (!axis.isReversed()) {
                    // Centres the text on the item's span. The span runs upward from top on a
                    // normal axis and downward on a reversed one.
                    top2 = top - groupSize / 2.0F - rotatedSize.getHeight() / 2;
                } else {
                    top2 = top + groupSize / 2.0F - rotatedSize.getHeight() / 2;
                }
                drawText(canvas, Bounds.of(new RectF(labelX, top2, rotatedSize.getWidth(), rotatedSize.getHeight())),
                        text, 90, labelOptions.getFont(), labelOptions.getBaseColor(), 1, 9);
                BorderPainter.strokeLine(canvas, alfa, top, levelX, top, axis.getLinePen());
                // Label mode 2 leaves out the separators between child items.
                if (axis.getLabelMode() != 2) {
                    float width = isReversed ? levelX + (extraLevelOffset + rotatedSize.getWidth())
                            : levelX - (extraLevelOffset + rotatedSize.getWidth());
                    drawGridRows(canvas, treeItem.getChildren(), alfa, width, top, axis, infoStep);
                }
                if (!axis.isReversed()) {
                    top -= groupSize;
                } else {
                    top += groupSize;
                }
            }
            BorderPainter.strokeLine(canvas, alfa, top, levelX, top, axis.getLinePen());
            // Every level restarts at the axis' starting edge.
            top = top4;
            levelX = isReversed ? levelX + rotatedSize.getWidth() + extraLevelOffset
                    : levelX - rotatedSize.getWidth() - extraLevelOffset;
        }
    }

    /**
     * Draws a separator at the end of each child's span. Spans add up from sy in the axis
     * direction, so the last line closes the parent item.
     */
    private static void drawGridRows(DrawingCanvas canvas, CellCollection2 cellCollection, float sx, float fx,
            float sy, Axis axis, double itemStep) {
        float sizeY = sy;
        for (int item = 0; item < cellCollection.getCount(); item++) {
            float d1 = (float) (countLeafItems((TreeItem) cellCollection.get(item)) * itemStep);
            if (!axis.isReversed()) {
                sizeY -= d1;
            } else {
                sizeY += d1;
            }
            BorderPainter.strokeLine(canvas, sx, sizeY, fx, sizeY, axis.getLinePen());
        }
    }

    /**
     * The flag passed in as isBetweenTicks is the caller's inverted or direction flag. A crossing
     * value other than 0, 1 or 3 draws no tick.
     */
    private static void drawTickMarks(DrawingCanvas canvas, Axis axis, boolean isBetweenTicks, float drawOrigin,
            float drawValue, Bounds bounds) {
        Axis oppositeAxis = getOppositeAxis(axis);
        int nDrawTick = 0;
        int nDrawTick2 = 0;
        // the side of the axis line a tick goes to depends on the crossing mode and on the opposite axis
        switch (axis.getCrossing()) {
            case 0:
                nDrawTick = 1;
                nDrawTick2 = 1;
                break;
            case 1:
                nDrawTick = 1;
                if (isBetweenTicks) {
                    nDrawTick = 0;
                    nDrawTick2 = 1;
                }
                if (oppositeAxis.crossed) {
                    if (isBetweenTicks) {
                        nDrawTick = 1;
                        nDrawTick2 = 0;
                    } else {
                        nDrawTick = 0;
                        nDrawTick2 = 1;
                    }
                }
                break;
            case 3:
                nDrawTick2 = 1;
                if (isBetweenTicks) {
                    nDrawTick2 = 0;
                    nDrawTick = 1;
                }
                if (oppositeAxis.crossed) {
                    if (!isBetweenTicks) {
                        nDrawTick = 1;
                        nDrawTick2 = 0;
                    } else {
                        nDrawTick = 0;
                        nDrawTick2 = 1;
                    }
                }
                break;
            default:
                break;
        }
        // The first flag draws toward increasing x from the axis line, the second toward
        // decreasing x.
        if (nDrawTick != 0) {
            BorderPainter.strokeLine(canvas, drawOrigin, drawValue, drawOrigin + axis.getTickLength(), drawValue,
                    axis.getLinePen());
        }
        if (nDrawTick2 != 0) {
            BorderPainter.strokeLine(canvas, drawOrigin - axis.getTickLength(), drawValue, drawOrigin, drawValue,
                    axis.getLinePen());
        }
    }

    /**
     * Places category labels by date. Each label's distance from the edge is the step times its
     * date difference to axisMax, in the axis date unit. Grid lines advance by one major interval
     * per label.
     */
    private static void drawCategoryAxis(DrawingCanvas canvas, Axis axis, boolean drawDirection, float beginDraw,
            Bounds bounds) throws Exception {
        ArrayList labels = axis.labels;
        ChartModel model = axis.getChartModel();
        BorderPainter.strokeLine(canvas, beginDraw, bounds.getTop(), beginDraw, bounds.getBottom(), axis.getLinePen());
        float labelBounds = 0.0F;
        float labelSpace = axis.getLabelOptions().getSpacing();
        int size = 8;
        if (axis.position == 1) {
            labelBounds = bounds.getLeft() - axis.pitchX - labelSpace;
        } else if (axis.position == 2) {
            labelBounds = bounds.getRight() + labelSpace;
            size = 7;
        } else if (axis.position == 3) {
            if (drawDirection) {
                labelBounds = beginDraw + labelSpace;
                size = 7;
            } else {
                labelBounds = beginDraw - labelSpace - axis.pitchX;
            }
        }
        LabelOptions options = axis.getLabelOptions();
        int labelsCount = 0;
        ArrayList rowLabels;
        ArrayList[] groupLabels;
        boolean hasLabels;
        if (axis.getDataSource() == 0) {
            rowLabels = model.getSeriesInfo().getRowLabels();
            groupLabels = model.getSeriesInfo().getRowGroups();
            hasLabels = model.getSeriesInfo().hasRowLabels;
        } else {
            rowLabels = model.getSeriesInfo().getColumnLabels();
            groupLabels = model.getSeriesInfo().getColumnGroups();
            hasLabels = model.getSeriesInfo().hasColumnLabels;
        }
        boolean isFormat = false;
        if (options.isEnabled() && rowLabels.size() > 0) {
            isFormat = true;
        }
        // Group labels also switch on formatting, even when label options are disabled.
        if (groupLabels != null && groupLabels.length > 0 && rowLabels.size() > 0) {
            isFormat = true;
        }
        int stepNum = 0;
        int axisMin = (int) axis.getMin();
        int axisMax = (int) axis.getMax();
        int dateUnit = axis.getDateUnit();
        int diff;
        // When labels sit on ticks, the span is the plain date difference, clamped to 1. Otherwise
        // one more slot gives each date a full cell. For example, 6 units between min and max give
        // 6 or 7 slots.
        if (!model.getPlotArea().isCategoryBased() && !model.isCrossBetween()) {
            diff = dateDifference(dateUnit, axisMin, axisMax, axis.getChartModel().isLabelsVisible());
            if (diff == 0) {
                diff = 1;
            }
        } else {
            diff = dateDifference(dateUnit, axisMin, axisMax, axis.getChartModel().isLabelsVisible()) + 1;
        }
        double step = (double) bounds.getHeight() / diff;
        float currentStep = 0.0F;
        float oldCurrentStep = 0.0F;
        float cx = 0.0F;
        float sizeY;
        if (axis.isReversed()) {
            sizeY = bounds.getTop();
        } else {
            sizeY = bounds.getTop() + bounds.getHeight();
        }
        for (int axisIndex = 0; axisIndex < labels.size(); axisIndex++) {
            int sdate = ValueConverter.toSerialNumber(DateTimeConverter.toDateTime(axis.labels.get(axisIndex)));
            float labelStep = (float) (step
                    * dateDifference(dateUnit, sdate, axisMax, axis.getChartModel().isLabelsVisible()));
            // The grid line moves by the span from this label's date to the date one major
            // interval later. This keeps it independent of where the label is drawn.
            float intervalStep = (float) (step * dateDifference(dateUnit,
                    addDateInterval(axis.getDateUnit(), axis.getSubStep(), (int) axis.getStep(), sdate,
                            axis.getChartModel().isLabelsVisible()),
                    sdate, axis.getChartModel().isLabelsVisible()));
            if (axis.isBetweenTicks() || model.isCrossBetween()) {
                labelStep += (float) (step / 2.0);
            }
            float labelY;
            if (axis.isReversed()) {
                sizeY += intervalStep;
                labelY = bounds.getTop() + labelStep;
            } else {
                sizeY -= intervalStep;
                labelY = bounds.getTop() + bounds.getHeight() - labelStep;
            }
            float labelTop = labelY - axis.pitchY / 2.0F;
            if (axis.position != 0 && axisIndex % axis.getLabelInterval() == 0) {
                String emptyText = "";
                Color color = options.getBaseColor();
                String text;
                Color color1;
                if (isFormat && hasLabels) {
                    String labelFormat = "";
                    int key = 0;
                    text = formatAxisLabel(axis, axis.labels.get(axisIndex));
                    color1 = LabelFormatter2.pickColor(axis.labels.get(axisIndex), options.getTextColor(), color);
                    // the first row label whose key matches the category value supplies the format
                    Iterator iterator = rowLabels.iterator();
                    while (iterator.hasNext()) {
                        TreeItem extItem = (TreeItem) iterator.next();
                        int[] parsedKey = {0};
                        if (RangeChecker.check(extItem.getKey(), model.isLabelsVisible(), parsedKey)
                                && parsedKey[0] == AdjustValueConverter.toInt(axis.labels.get(axisIndex))) {
                            String seriesName = extItem.getLabel();
                            boolean isHighlighted = extItem.isHighlighted();
                            text = LabelFormatter2.formatLabel(axis.getChartModel().getLabelFormat(),
                                    axis.labels.get(axisIndex), seriesName, isHighlighted, model.isLabelsVisible());
                            color1 = LabelFormatter2.pickColor(axis.labels.get(axisIndex), seriesName, color1);
                            break;
                        }
                    }
                } else {
                    text = formatAxisLabel(axis, axis.labels.get(axisIndex));
                    color1 = LabelFormatter2.pickColor(axis.labels.get(axisIndex), options.getTextColor(), color);
                }
                drawText(canvas, Bounds.of(new RectF(labelBounds, labelTop, axis.pitchX, axis.pitchY)), text,
                        options.getRotation(), options.getFont(), color1, size, 1);
            }
            if (axisIndex == 0) {
                float delta;
                if (axis.isReversed()) {
                    delta = bounds.getTop();
                } else {
                    delta = bounds.getBottom();
                }
                drawAxisLine(canvas, axis, drawDirection, beginDraw, delta);
            }
            // The 0.01 tolerance keeps float rounding at the edges from dropping the first or last
            // grid line.
            if (axisIndex % axis.getMajorInterval() == 0 && sizeY + LABEL_THRESHOLD >= bounds.getTop()
                    && sizeY - LABEL_THRESHOLD <= bounds.getTop() + bounds.getHeight()) {
                drawAxisLine(canvas, axis, drawDirection, beginDraw, sizeY);
            }
        }
        float tickY;
        if (axis.isReversed()) {
            tickY = bounds.getTop();
        } else {
            tickY = bounds.getTop() + bounds.getHeight();
        }
        // Minor ticks begin at the max date. nextDate tracks the next major date so that minor
        // dates landing on it can be skipped.
        int sdate = axisMax;
        int nextDate = addDateInterval(axis.getDateUnit(), axis.getSubStep(), (int) axis.getStep(), axisMax,
                axis.getChartModel().isLabelsVisible());
        // minor ticks advance by the alternate interval until they leave the bounds; those on a major date are skipped
        do {
            boolean draw = true;
            int nextDateAlt = addDateInterval(axis.getDateUnit(), axis.getAltSubStep(), (int) axis.getAltStep(), sdate,
                    axis.getChartModel().isLabelsVisible());
            // A minor date equal to the next major date gets no tick, and the major date moves on
            // by one interval.
            if (nextDateAlt == nextDate) {
                draw = false;
                nextDate = addDateInterval(axis.getDateUnit(), axis.getSubStep(), (int) axis.getStep(), nextDate,
                        axis.getChartModel().isLabelsVisible());
            }
            // Keeps nextDate ahead of the minor date being placed.
            if (nextDateAlt >= nextDate) {
                nextDate = addDateInterval(axis.getDateUnit(), axis.getSubStep(), (int) axis.getStep(), nextDate,
                        axis.getChartModel().isLabelsVisible());
            }
            float currentStepY = (float) (step
                    * dateDifference(dateUnit, nextDateAlt, sdate, axis.getChartModel().isLabelsVisible()));
            if (axis.isReversed()) {
                tickY += currentStepY;
            } else {
                tickY -= currentStepY;
            }
            if (draw && tickY >= bounds.getTop() && tickY <= bounds.getTop() + bounds.getHeight()) {
                drawTickMarks(canvas, axis, drawDirection, beginDraw, tickY, bounds);
            }
            sdate = nextDateAlt;
        } while (tickY >= bounds.getTop() && tickY <= bounds.getTop() + bounds.getHeight());
    }

    /**
     * Draws a horizontal value axis. Labels go in a row at f, and the axis title item is
     * positioned and drawn last, after the grid lines.
     */
    static void drawHorizontalValueAxis(DrawingCanvas canvas, Axis axis, boolean inverted, float offset,
            Bounds bounds, ChartSeries series) throws Exception {
        if (MathUtils.isEmpty(bounds)) {
            return;
        }
        ChartModel model = axis.getChartModel();
        BorderPainter.strokeLine(canvas, bounds.getLeft(), offset, bounds.getRight(), offset, axis.getLinePen());
        ShapeItem myTextItem = axis.getShapeItem();
        float f = 0.0F;
        float labelSpace = axis.getLabelOptions().getSpacing();
        if (axis.position == 1) {
            f = bounds.getBottom() + labelSpace;
            myTextItem.getTextBody().frame.setX((int) (f + axis.pitchY));
        } else if (axis.position == 2) {
            f = bounds.getTop() - labelSpace - axis.pitchY;
            myTextItem.getTextBody().frame.setX((int) f - myTextItem.getTextBody().frame.getWidth());
        } else if (axis.position == 3) {
            if (inverted) {
                f = offset - labelSpace - axis.pitchY;
                myTextItem.getTextBody().frame.setX((int) f - myTextItem.getTextBody().frame.getWidth());
            } else {
                f = offset + labelSpace;
                myTextItem.getTextBody().frame.setX((int) (f + axis.pitchY));
            }
        }
        myTextItem.getTextBody().frame.setY(bounds.getRight() - myTextItem.getTextBody().frame.getHeight());
        LabelOptions labelOptions = axis.getLabelOptions();
        // The first data point supplies the series name and highlight flag for every label. A null
        // point gives an empty name and counts as highlighted.
        DataPoint extItem = series.getPoints().get(0);
        String seriesName = extItem != null ? extItem.getLabel() : "";
        boolean isHighlighted = extItem != null ? extItem.isLabelVisible() : true;
        boolean valueFound = false;
        if (labelOptions.isEnabled() && extItem != null) {
            valueFound = true;
        }
        ArrayList labels = axis.labels;
        // Min, max and step are brought into the same scale as the label values, so the gap test
        // and the position mapping work in log units on a log axis. The shown value is turned back
        // with fromLog.
        double logMinVal = axis.isLogScale() ? MathUtils.toLog(axis.getMin()) : axis.getMin();
        double logMaxVal = axis.isLogScale() ? MathUtils.toLog(axis.getMax()) : axis.getMax();
        double logStepVal = axis.isLogScale() ? MathUtils.toLog(axis.getStep()) : axis.getStep();
        if (!axis.isReversed()) {
            for (int array = 0; array < labels.size(); array++) {
                double va = AdjustValueConverter.toDouble(labels.get(array));
                double vaLog = axis.isLogScale() ? MathUtils.fromLog(va) : va;
                boolean isTrue = false;
                double vb = 0;
                // Index 0 and 1 compare against the next label, later indexes against the previous
                // one, and a label with no neighbour is always drawn. A label is kept only when
                // that gap equals the step exactly, as a double compare; for labels 0, 10, 20 with
                // step 10 all three pass, while a gap of 9.999 drops it.
                if (array - 1 > 0) {
                    vb = AdjustValueConverter.toDouble(labels.get(array - 1));
                    if (Math.abs(MathUtils.difference(va, vb)) == logStepVal) {
                        isTrue = true;
                    }
                } else if (array + 1 >= labels.size()) {
                    isTrue = true;
                } else {
                    vb = AdjustValueConverter.toDouble(labels.get(array + 1));
                    if (Math.abs(MathUtils.difference(va, vb)) == logStepVal) {
                        isTrue = true;
                    }
                }
                if (isTrue) {
                    // Maps the value linearly so the maximum lands on the left edge and the
                    // minimum on the right. For example, min 0, max 100, width 200, value 25 gives
                    // (25-100)/(0-100) = 0.75, so 150 from the left.
                    float fVal = (float) (bounds.getLeft()
                            + (va - logMaxVal) / (logMinVal - logMaxVal) * bounds.getWidth());
                    if (axis.position != 0) {
                        String emptyText = "";
                        Color color2 = labelOptions.getBaseColor();
                        // On a linear axis the shown value is multiplied by 10 to the item's
                        // scale. For example, scale 3 and value 2.5 shows 2500.
                        double v = axis.isLogScale() ? vaLog
                                : vaLog * Math.pow(10.0, axis.getShapeItem().getScale());
                        String s;
                        Color color1;
                        if (valueFound) {
                            s = LabelFormatter2.formatLabel(axis.getChartModel().getLabelFormat(), Double.valueOf(v),
                                    seriesName, isHighlighted, model.isLabelsVisible());
                            color1 = LabelFormatter2.pickColor(Double.valueOf(v), seriesName, color2);
                        } else {
                            s = formatAxisLabel(axis, Double.valueOf(v));
                            color1 = LabelFormatter2.pickColor(Double.valueOf(v), labelOptions.getTextColor(), color2);
                        }
                        drawText(canvas, Bounds.of(new RectF(fVal - axis.pitchX / 2.0F, f, axis.pitchX, axis.pitchY)),
                                s, labelOptions.getRotation(), labelOptions.getFont(), color1, 1, 1);
                    }
                    // Ticks are drawn for every kept value, even when position 0 suppresses the
                    // labels.
                    drawTicks(canvas, axis, inverted, fVal, offset, bounds);
                }
            }
        } else {
            for (int array2 = labels.size() - 1; array2 >= 0; array2--) {
                boolean isTrue = false;
                double vb = 0;
                double va = AdjustValueConverter.toDouble(labels.get(array2));
                double vaLog = axis.isLogScale() ? MathUtils.fromLog(va) : va;
                if (array2 - 1 > 0) {
                    vb = AdjustValueConverter.toDouble(labels.get(array2 - 1));
                    if (Math.abs(MathUtils.difference(va, vb)) == logStepVal) {
                        isTrue = true;
                    }
                } else if (array2 + 1 >= labels.size()) {
                    isTrue = true;
                } else {
                    vb = AdjustValueConverter.toDouble(labels.get(array2 + 1));
                    if (Math.abs(MathUtils.difference(va, vb)) == logStepVal) {
                        isTrue = true;
                    }
                }
                if (isTrue) {
                    // Mirrors the forward mapping so the minimum lands on the left edge. The same
                    // min 0, max 100, width 200, value 25 gives 0.25, so 50 from the left.
                    float fVal = (float) (bounds.getLeft()
                            + (logMinVal - va) / (logMinVal - logMaxVal) * bounds.getWidth());
                    if (axis.position != 0) {
                        String emptyText = "";
                        Color color2 = labelOptions.getBaseColor();
                        double v = axis.isLogScale() ? vaLog
                                : vaLog * Math.pow(10.0, axis.getShapeItem().getScale());
                        String s;
                        Color color1;
                        if (valueFound) {
                            s = LabelFormatter2.formatLabel(axis.getChartModel().getLabelFormat(), Double.valueOf(v),
                                    seriesName, isHighlighted, model.isLabelsVisible());
                            color1 = LabelFormatter2.pickColor(Double.valueOf(v), seriesName, color2);
                        } else {
                            s = formatAxisLabel(axis, Double.valueOf(v));
                            color1 = LabelFormatter2.pickColor(Double.valueOf(v), labelOptions.getTextColor(), color2);
                        }
                        drawText(canvas, Bounds.of(new RectF(fVal - axis.pitchX / 2.0F, f, axis.pitchX, axis.pitchY)),
                                s, labelOptions.getRotation(), labelOptions.getFont(), color1, 1, 1);
                    }
                    drawTicks(canvas, axis, inverted, fVal, offset, bounds);
                }
            }
        }
        // Grid lines come after labels and ticks, so they are painted over them.
        drawGridLines(canvas, axis, inverted, offset, bounds.getLeft(), bounds.getRight(), bounds);
        ShapeItemRenderer.draw(axis.getChartModel(), myTextItem);
    }
}
